/*
 * Binds the two status text views of a Performance360DeptSelfScoreDetial. bind returns an
 * InnerUnbinder whose constructor finds check_type_tv and check_stage_tv in the source and stores
 * them on the target. unbind later nulls both fields and drops the target.
 */
package com.dalvoto.manage.ui.activity.hr.performance360;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class Performance360DeptSelfScoreDetial$$ViewBinder<T extends Performance360DeptSelfScoreDetial> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Performance360DeptSelfScoreDetial> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.check_type_tv = finder.findRequiredViewAsType(source, R.id.check_type_tv, "field 'check_type_tv'", TextView.class);
      target.check_stage_tv = finder.findRequiredViewAsType(source, R.id.check_stage_tv, "field 'check_stage_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already cleared and throws, so each binding can be undone
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.check_type_tv = null;
      target.check_stage_tv = null;

      this.target = null;
    }
  }
}
