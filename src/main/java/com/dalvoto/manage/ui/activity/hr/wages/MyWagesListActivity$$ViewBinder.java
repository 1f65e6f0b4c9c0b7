/*
 * Binds the year stepper buttons, the year text and the no-data layout of a MyWagesListActivity to
 * views found by id in the given source. bind hands the work to InnerUnbinder, whose constructor
 * performs every required lookup at once, so a missing id or mismatched type fails immediately.
 * unbind nulls those fields and then the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.dalvoto.manage.ui.activity.hr.wages;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class MyWagesListActivity$$ViewBinder<T extends MyWagesListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyWagesListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.minus_iv = finder.findRequiredViewAsType(source, R.id.mywages_minus_iv, "field 'minus_iv'", ImageView.class);
      target.add_iv = finder.findRequiredViewAsType(source, R.id.mywages_add_iv, "field 'add_iv'", ImageView.class);
      target.year_tv = finder.findRequiredViewAsType(source, R.id.mywages_year_tv, "field 'year_tv'", TextView.class);
      target.nodata_lay = finder.findRequiredViewAsType(source, R.id.nodata_lay, "field 'nodata_lay'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The stored target is nulled at the end of the first unbind call, so a repeated call lands
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.minus_iv = null;
      target.add_iv = null;
      target.year_tv = null;
      target.nodata_lay = null;

      this.target = null;
    }
  }
}
