/*
 * Looks up the seven views that ApproveFormCostAdd marks with @BindView by their ids, casts each
 * to its declared type and stores it in the activity's field. The returned Unbinder later sets
 * those fields back to null. bind itself does no lookups: they all run in the InnerUnbinder
 * constructor, which keeps the target so unbind can clear it.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class ApproveFormCostAdd$$ViewBinder<T extends ApproveFormCostAdd> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ApproveFormCostAdd> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required, and the quoted field name is passed along for the error
            // raised when the id is missing or the view has another type.
            target.deduction_ll = finder.findRequiredViewAsType(source, R.id.deduction_ll, "field 'deduction_ll'", LinearLayout.class);
            target.loan_form_ll = finder.findRequiredViewAsType(source, R.id.loan_form_ll, "field 'loan_form_ll'", LinearLayout.class);
            target.loan_form_tv = finder.findRequiredViewAsType(source, R.id.loan_form_tv, "field 'loan_form_tv'", TextView.class);
            target.deduction_money_tv = finder.findRequiredViewAsType(source, R.id.deduction_money_tv, "field 'deduction_money_tv'", TextView.class);
            target.reimbursement_money_tv = finder.findRequiredViewAsType(source, R.id.reimbursement_money_tv, "field 'reimbursement_money_tv'", TextView.class);
            target.deduction_iv = finder.findRequiredViewAsType(source, R.id.deduction_iv, "field 'deduction_iv'", ImageView.class);
            target.delete_annex = finder.findRequiredViewAsType(source, R.id.delete_annex, "field 'delete_annex'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Setting target to null at the end makes a second unbind call throw here instead of
            // touching the activity again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.deduction_ll = null;
            target.loan_form_ll = null;
            target.loan_form_tv = null;
            target.deduction_money_tv = null;
            target.reimbursement_money_tv = null;
            target.deduction_iv = null;
            target.delete_annex = null;

            this.target = null;
        }
    }
}
