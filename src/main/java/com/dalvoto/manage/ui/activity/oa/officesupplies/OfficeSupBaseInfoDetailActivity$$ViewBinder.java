/*
 * Binds the office-supplies detail screen's view fields to views looked up by resource id through
 * a ButterKnife Finder, and clears them again later. bind does no lookups itself: it builds an
 * InnerUnbinder, and that constructor sets all seventeen fields before bind returns. Calling
 * unbind on the returned object nulls the same seventeen fields and drops its reference to the
 * activity, so each binding can be undone once.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class OfficeSupBaseInfoDetailActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.officesupplies.OfficeSupBaseInfoDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder is the only handle that can later clear these fields, so the caller
    // must keep it if it wants to unbind.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.officesupplies.OfficeSupBaseInfoDetailActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; a null value here marks this unbinder as already
     * used.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup requires the view to exist in source and be of the given class, otherwise it
      // fails and the quoted field name appears in the error; a layout without one of these ids
      // cannot be bound.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
      target.button_menu = finder.findRequiredViewAsType(source, R.id.button_menu, "field 'button_menu'", ImageView.class);
      target.bar_right_tv = finder.findRequiredViewAsType(source, R.id.bar_right_tv, "field 'bar_right_tv'", TextView.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.name_tv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
      target.serial_number_tv = finder.findRequiredViewAsType(source, R.id.serial_number_tv, "field 'serial_number_tv'", TextView.class);
      target.specification_tv = finder.findRequiredViewAsType(source, R.id.specification_tv, "field 'specification_tv'", TextView.class);
      target.supplies_type_name_tv = finder.findRequiredViewAsType(source, R.id.supplies_type_name_tv, "field 'supplies_type_name_tv'", TextView.class);
      target.mnemonic_code_tv = finder.findRequiredViewAsType(source, R.id.mnemonic_code_tv, "field 'mnemonic_code_tv'", TextView.class);
      target.bar_code_tv = finder.findRequiredViewAsType(source, R.id.bar_code_tv, "field 'bar_code_tv'", TextView.class);
      target.measure_uint_name_tv = finder.findRequiredViewAsType(source, R.id.measure_uint_name_tv, "field 'measure_uint_name_tv'", TextView.class);
      target.upper_limit_tv = finder.findRequiredViewAsType(source, R.id.upper_limit_tv, "field 'upper_limit_tv'", TextView.class);
      target.lower_limit_tv = finder.findRequiredViewAsType(source, R.id.lower_limit_tv, "field 'lower_limit_tv'", TextView.class);
      target.is_effective_tv = finder.findRequiredViewAsType(source, R.id.is_effective_tv, "field 'is_effective_tv'", TextView.class);
      target.common_detail_muit_tv = finder.findRequiredViewAsType(source, R.id.common_detail_muit_tv, "field 'common_detail_muit_tv'", TextView.class);
      target.common_detail_muit_tv_data = finder.findRequiredViewAsType(source, R.id.common_detail_muit_tv_data, "field 'common_detail_muit_tv_data'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails loudly here instead of silently nulling fields of an activity that
      // may have been bound again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.right_bar_ll = null;
      target.button_menu = null;
      target.bar_right_tv = null;
      target.title_tv = null;
      target.name_tv = null;
      target.serial_number_tv = null;
      target.specification_tv = null;
      target.supplies_type_name_tv = null;
      target.mnemonic_code_tv = null;
      target.bar_code_tv = null;
      target.measure_uint_name_tv = null;
      target.upper_limit_tv = null;
      target.lower_limit_tv = null;
      target.is_effective_tv = null;
      target.common_detail_muit_tv = null;
      target.common_detail_muit_tv_data = null;

      // Dropping the reference lets the activity be collected and makes any later unbind call hit
      // the check above.
      this.target = null;
    }
  }
}
