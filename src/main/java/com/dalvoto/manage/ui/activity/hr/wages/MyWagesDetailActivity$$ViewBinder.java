/*
 * Binds four TextView fields of a MyWagesDetailActivity to views looked up by id in the given
 * source, and clears them again on unbind. bind returns an InnerUnbinder, and its constructor does
 * every lookup at once. Each lookup is required, so a missing view or a view of the wrong type
 * fails during binding rather than on later use.
 */
package com.dalvoto.manage.ui.activity.hr.wages;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class MyWagesDetailActivity$$ViewBinder<T extends MyWagesDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyWagesDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.right_tv = finder.findRequiredViewAsType(source, R.id.bar_right_tv, "field 'right_tv'", TextView.class);
      target.year_tv = finder.findRequiredViewAsType(source, R.id.wages_detail_year_tv, "field 'year_tv'", TextView.class);
      target.emplname_tv = finder.findRequiredViewAsType(source, R.id.wages_detail_emplname_tv, "field 'emplname_tv'", TextView.class);
      target.empl_name_tv = finder.findRequiredViewAsType(source, R.id.empl_name_tv, "field 'empl_name_tv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call lands here, because the first one nulled this.target at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.right_tv = null;
      target.year_tv = null;
      target.emplname_tv = null;
      target.empl_name_tv = null;

      this.target = null;
    }
  }
}
