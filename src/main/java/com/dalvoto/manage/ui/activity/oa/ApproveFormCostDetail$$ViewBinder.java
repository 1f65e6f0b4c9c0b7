/*
 * Binds the six @BindView fields of ApproveFormCostDetail. bind returns an InnerUnbinder whose
 * constructor finds each view by id in the source and stores it in the target. unbind later sets
 * the same fields back to null. The unbinder keeps the target only until unbind runs, so it can be
 * used once.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class ApproveFormCostDetail$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.ApproveFormCostDetail> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.ApproveFormCostDetail> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when no view with this id exists or the view has another
      // type; the quoted field name goes into that error.
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
      target.deduction_ll = finder.findRequiredViewAsType(source, R.id.deduction_ll, "field 'deduction_ll'", LinearLayout.class);
      target.is_deduct_tv = finder.findRequiredViewAsType(source, R.id.is_deduct_tv, "field 'is_deduct_tv'", TextView.class);
      target.borrow_serial_num_tv = finder.findRequiredViewAsType(source, R.id.borrow_serial_num_tv, "field 'borrow_serial_num_tv'", TextView.class);
      target.deduct_price_tv = finder.findRequiredViewAsType(source, R.id.deduct_price_tv, "field 'deduct_price_tv'", TextView.class);
      target.not_deduct_price_tv = finder.findRequiredViewAsType(source, R.id.not_deduct_price_tv, "field 'not_deduct_price_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeat call throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.scrollView = null;
      target.deduction_ll = null;
      target.is_deduct_tv = null;
      target.borrow_serial_num_tv = null;
      target.deduct_price_tv = null;
      target.not_deduct_price_tv = null;

      // Dropping the reference lets the activity be collected and makes a second unbind hit the
      // check above.
      this.target = null;
    }
  }
}
