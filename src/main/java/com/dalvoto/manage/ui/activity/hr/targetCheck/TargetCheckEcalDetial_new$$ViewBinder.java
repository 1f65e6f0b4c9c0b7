/*
 * Looks up the activity's three annotated views by id in the source and assigns them to the
 * target, then nulls them again on unbind. The unbinder holds the target until unbind, and unbind
 * may run only once.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class TargetCheckEcalDetial_new$$ViewBinder<T extends TargetCheckEcalDetial_new> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TargetCheckEcalDetial_new> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.head_picture_ll = finder.findRequiredViewAsType(source, R.id.head_picture_ll, "field 'head_picture_ll'", AutoRelativeLayout.class);
      target.waitcheck = finder.findRequiredViewAsType(source, R.id.waitcheck, "field 'waitcheck'", AutoLinearLayout.class);
      target.margin = finder.findRequiredView(source, R.id.margin, "field 'margin'");
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds the target already cleared and throws rather than silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.head_picture_ll = null;
      target.waitcheck = null;
      target.margin = null;

      this.target = null;
    }
  }
}
