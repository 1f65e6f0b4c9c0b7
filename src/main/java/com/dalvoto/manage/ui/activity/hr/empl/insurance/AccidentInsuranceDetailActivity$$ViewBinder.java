/*
 * Connects the detail screen's thirteen view fields to their layout views and clears them again
 * later. bind passes the work to InnerUnbinder, whose constructor looks up each view in source by
 * resource id and casts it to the field's type. unbind sets the same fields to null and drops its
 * reference to the target, so it can run only once for each bind.
 */
package com.dalvoto.manage.ui.activity.hr.empl.insurance;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class AccidentInsuranceDetailActivity$$ViewBinder<T extends AccidentInsuranceDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A new InnerUnbinder is made on every call, and each one holds only its own target.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps a reference to the bound target so that unbind can later null out the same fields the
   * constructor filled.
   */
  protected static class InnerUnbinder<T extends AccidentInsuranceDetailActivity> implements Unbinder {
    /**
     * Stays non-null from construction until unbind, and unbind uses this to detect a second call.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // ButterKnife's findRequiredViewAsType fails when the id is missing from source or the view
      // is of another class, so the layout must contain all thirteen ids.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.button_menu = finder.findRequiredViewAsType(source, R.id.button_menu, "field 'button_menu'", ImageView.class);
      // The ids for head_iv and emplName do not share their field names, so a layout change must
      // keep those two ids.
      target.head_iv = finder.findRequiredViewAsType(source, R.id.jobtitleexp_detail_img_iv, "field 'head_iv'", ImageView.class);
      target.emplName = finder.findRequiredViewAsType(source, R.id.jobtitleexp_detail_emplname_tv, "field 'emplName'", TextView.class);
      target.policy_number_tv = finder.findRequiredViewAsType(source, R.id.policy_number_tv, "field 'policy_number_tv'", TextView.class);
      target.insurance_tv = finder.findRequiredViewAsType(source, R.id.insurance_tv, "field 'insurance_tv'", TextView.class);
      target.buy_date_tv = finder.findRequiredViewAsType(source, R.id.buy_date_tv, "field 'buy_date_tv'", TextView.class);
      target.maturity_date_tv = finder.findRequiredViewAsType(source, R.id.maturity_date_tv, "field 'maturity_date_tv'", TextView.class);
      target.insurance_fee_tv = finder.findRequiredViewAsType(source, R.id.insurance_fee_tv, "field 'insurance_fee_tv'", TextView.class);
      target.pay_amount_tv = finder.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'pay_amount_tv'", TextView.class);
      target.remake_tv = finder.findRequiredViewAsType(source, R.id.remake_tv, "field 'remake_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here rather than silently nulling fields of an activity it no
      // longer tracks.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.right_bar_ll = null;
      target.title_tv = null;
      target.button_menu = null;
      target.head_iv = null;
      target.emplName = null;
      target.policy_number_tv = null;
      target.insurance_tv = null;
      target.buy_date_tv = null;
      target.maturity_date_tv = null;
      target.insurance_fee_tv = null;
      target.pay_amount_tv = null;
      target.remake_tv = null;

      // Dropping the target is what makes any later unbind call reach the exception above.
      this.target = null;
    }
  }
}
