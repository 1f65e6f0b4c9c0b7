/*
 * Binds and releases the delete_annex TextView field of WorkExpAddActivity for ButterKnife. bind
 * looks up the required view in the source and stores it on the target, and unbind clears it
 * again. A second unbind throws IllegalStateException, because the first call drops the target.
 */
package com.dalvoto.manage.ui.activity.hr.empl.workexp;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class WorkExpAddActivity$$ViewBinder<T extends WorkExpAddActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WorkExpAddActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.delete_annex = finder.findRequiredViewAsType(source, R.id.delete_annex, "field 'delete_annex'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.delete_annex = null;

      this.target = null;
    }
  }
}
