/*
 * Binds the one_ll layout of a Performance360EvalueRate. The InnerUnbinder constructor finds it in
 * the source and stores it on the target. unbind nulls it and drops the target, and throws if the
 * bindings were already cleared.
 */
package com.dalvoto.manage.ui.activity.hr.performance360;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class Performance360EvalueRate$$ViewBinder<T extends Performance360EvalueRate> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Performance360EvalueRate> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.one_ll = finder.findRequiredViewAsType(source, R.id.one_ll, "field 'one_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.one_ll = null;

      this.target = null;
    }
  }
}
