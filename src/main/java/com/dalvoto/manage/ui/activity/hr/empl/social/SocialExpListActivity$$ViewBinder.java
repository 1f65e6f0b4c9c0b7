/*
 * Binds the activity's no-data layout by its view id for ButterKnife and releases it again. bind
 * returns an InnerUnbinder whose constructor does the lookup at once; unbind nulls that field and
 * its own target, so a second unbind throws IllegalStateException.
 */
package com.dalvoto.manage.ui.activity.hr.empl.social;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SocialExpListActivity$$ViewBinder<T extends SocialExpListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SocialExpListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup: the id must exist in the bound layout.
      target.nodata_lay = finder.findRequiredViewAsType(source, R.id.nodata_lay, "field 'nodata_lay'", AutoLinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.nodata_lay = null;

      this.target = null;
    }
  }
}
