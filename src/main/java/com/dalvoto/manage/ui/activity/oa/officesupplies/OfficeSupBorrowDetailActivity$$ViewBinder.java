/*
 * Binds twelve view fields of the borrow-detail activity by looking up resource IDs in the given
 * source through a Finder, and later nulls them again. bind hands the work to an InnerUnbinder,
 * whose constructor does every lookup at once and keeps the target. Its unbind clears the same
 * fields and then its own target reference, so unbind works only once.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class OfficeSupBorrowDetailActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.officesupplies.OfficeSupBorrowDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run inside the constructor, so every field is set by the time bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  /** Simple unbinder that holds references needed to inject View IDs and unbind them when released. */
  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.officesupplies.OfficeSupBorrowDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing ID makes the Finder fail, and the quoted field name is
      // the description it uses when reporting that.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
      target.button_menu = finder.findRequiredViewAsType(source, R.id.button_menu, "field 'button_menu'", ImageView.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      // These three fields are bound to IDs whose names differ from the field names, so searching
      // the layout by field name will not find them.
      target.head_iv = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_left_iv, "field 'head_iv'", ImageView.class);
      target.name_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_top_tv, "field 'name_tv_data'", TextView.class);
      target.perfor_checkName_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_bottom_tv, "field 'perfor_checkName_tv_data'", TextView.class);
      target.borrow_day_tv = finder.findRequiredViewAsType(source, R.id.borrow_day_tv, "field 'borrow_day_tv'", TextView.class);
      target.borrow_time_tv = finder.findRequiredViewAsType(source, R.id.borrow_time_tv, "field 'borrow_time_tv'", TextView.class);
      target.return_time_tv = finder.findRequiredViewAsType(source, R.id.return_time_tv, "field 'return_time_tv'", TextView.class);
      target.use_remark_tv = finder.findRequiredViewAsType(source, R.id.use_remark_tv, "field 'use_remark_tv'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.performance_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.right_bar_ll = null;
      target.button_menu = null;
      target.title_tv = null;
      target.head_iv = null;
      target.name_tv_data = null;
      target.perfor_checkName_tv_data = null;
      target.borrow_day_tv = null;
      target.borrow_time_tv = null;
      target.return_time_tv = null;
      target.use_remark_tv = null;
      target.mRecyclerView = null;

      // Dropping the reference releases the activity and marks this unbinder as used.
      this.target = null;
    }
  }
}
