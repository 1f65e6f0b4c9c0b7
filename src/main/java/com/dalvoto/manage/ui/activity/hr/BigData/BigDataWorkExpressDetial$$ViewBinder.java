/*
 * Generated ButterKnife binder that assigns the activity's position_tv field from the view with id
 * position_tv; findRequiredViewAsType fails when that view is missing or is not a TextView. bind
 * returns an InnerUnbinder holding the target, whose unbind nulls the field and drops the target.
 */
package com.dalvoto.manage.ui.activity.hr.BigData;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class BigDataWorkExpressDetial$$ViewBinder<T extends com.dalvoto.manage.ui.activity.hr.BigData.BigDataWorkExpressDetial> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.hr.BigData.BigDataWorkExpressDetial> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.position_tv = finder.findRequiredViewAsType(source, R.id.position_tv, "field 'position_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws, so each binding can be released
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.position_tv = null;

      this.target = null;
    }
  }
}
