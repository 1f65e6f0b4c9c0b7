/*
 * Binds and unbinds EducateListActivity's nodata_lay field: bind returns an InnerUnbinder whose
 * constructor looks up the required view R.id.nodata_lay as an AutoLinearLayout, and unbind clears
 * that field and the held target.
 */
package com.dalvoto.manage.ui.activity.hr.empl.educate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.zhy.autolayout.AutoLinearLayout;

public class EducateListActivity$$ViewBinder<T extends EducateListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends EducateListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.nodata_lay = finder.findRequiredViewAsType(source, R.id.nodata_lay, "field 'nodata_lay'", AutoLinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.nodata_lay = null;

      this.target = null;
    }
  }
}
