/*
 * Butter Knife binder for the target-check add screen. bind creates an InnerUnbinder whose
 * constructor finds the required LinearLayout common_add_layout in the source and stores it on the
 * activity. unbind clears that field and drops the target.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class TargetApproveFormTargetCheckAdd$$ViewBinder<T extends TargetApproveFormTargetCheckAdd> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TargetApproveFormTargetCheckAdd> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.common_add_layout = finder.findRequiredViewAsType(source, R.id.common_add_layout, "field 'common_add_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of returning quietly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.common_add_layout = null;

      this.target = null;
    }
  }
}
