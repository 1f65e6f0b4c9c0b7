/*
 * Binds the views of the accident insurance add/edit screen into the activity's fields, and clears
 * them again. bind returns an InnerUnbinder whose constructor looks up each of the thirteen views
 * by its layout id and assigns it to the matching field. unbind later sets those same fields to
 * null. The fields filled in the constructor and the fields cleared in unbind must be kept in step
 * whenever a view is added to or removed from the layout.
 */
package com.dalvoto.manage.ui.activity.hr.empl.insurance;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class AccidentInsuranceAddActivity$$ViewBinder<T extends AccidentInsuranceAddActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All binding happens in the constructor, so calling bind is what fills the target's
        // fields; the returned Unbinder is the only handle for clearing them.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends AccidentInsuranceAddActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is a required one: if an id is absent from source the finder throws
            // instead of leaving the field null, and the quoted string names the field in that
            // error. The class argument casts the found view, so a layout whose view type differs
            // from the declared field type fails here.
            target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
            target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
            target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
            target.policy_number_tv = finder.findRequiredViewAsType(source, R.id.policy_number_tv, "field 'policy_number_tv'", EditText.class);
            target.insurance_tv = finder.findRequiredViewAsType(source, R.id.insurance_tv, "field 'insurance_tv'", EditText.class);
            target.buy_date_tv = finder.findRequiredViewAsType(source, R.id.buy_date_tv, "field 'buy_date_tv'", TextView.class);
            target.maturity_date_tv = finder.findRequiredViewAsType(source, R.id.maturity_date_tv, "field 'maturity_date_tv'", TextView.class);
            target.insurance_cost_tv = finder.findRequiredViewAsType(source, R.id.insurance_cost_tv, "field 'insurance_cost_tv'", EditText.class);
            target.pay_amount_tv = finder.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'pay_amount_tv'", EditText.class);
            target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
            target.required_tv = finder.findRequiredViewAsType(source, R.id.required_tv, "field 'required_tv'", TextView.class);
            target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
            target.insurance_add_submit_btn = finder.findRequiredViewAsType(source, R.id.insurance_add_submit_btn, "field 'insurance_add_submit_btn'", Button.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call is rejected, because the first call already set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.left_bar_ll = null;
            target.right_bar_ll = null;
            target.title_tv = null;
            target.policy_number_tv = null;
            target.insurance_tv = null;
            target.buy_date_tv = null;
            target.maturity_date_tv = null;
            target.insurance_cost_tv = null;
            target.pay_amount_tv = null;
            target.common_add_title_tv = null;
            target.required_tv = null;
            target.common_add_et = null;
            target.insurance_add_submit_btn = null;

            // Dropping the reference releases the unbinder's hold on the activity and marks it as
            // spent for the check above.
            this.target = null;
        }
    }
}
