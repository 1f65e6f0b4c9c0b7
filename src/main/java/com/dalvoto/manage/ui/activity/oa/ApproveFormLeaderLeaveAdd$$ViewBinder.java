/*
 * ButterKnife-style binder that looks up the workflow_tv and delete_annex TextViews in the given
 * source and assigns them to the activity's package-visible fields. bind returns an InnerUnbinder
 * that keeps the target. Its unbind nulls both fields and the target, so a second unbind call
 * throws IllegalStateException.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class ApproveFormLeaderLeaveAdd$$ViewBinder<T extends ApproveFormLeaderLeaveAdd> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ApproveFormLeaderLeaveAdd> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent or not a TextView, and the quoted field
      // name appears in that error.
      target.workflow_tv = finder.findRequiredViewAsType(source, R.id.workflow_tv, "field 'workflow_tv'", TextView.class);
      target.delete_annex = finder.findRequiredViewAsType(source, R.id.delete_annex, "field 'delete_annex'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.workflow_tv = null;
      target.delete_annex = null;

      this.target = null;
    }
  }
}
