/*
 * Binds and releases the two LinearLayout fields of TrainFeedbackAdd that carry @BindView. bind
 * looks up each view by id in source and assigns it to the target. unbind sets those fields to
 * null and drops the target, so each binder can be unbound only once.
 */
package com.dalvoto.manage.ui.activity.hr.train;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class TrainFeedbackAdd$$ViewBinder<T extends TrainFeedbackAdd> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TrainFeedbackAdd> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.common_add_center_ll = finder.findRequiredViewAsType(source, R.id.common_add_center_ll, "field 'common_add_center_ll'", LinearLayout.class);
      target.common_add_bottom_ll = finder.findRequiredViewAsType(source, R.id.common_add_bottom_ll, "field 'common_add_bottom_ll'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call fails here because target was cleared at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.common_add_center_ll = null;
      target.common_add_bottom_ll = null;

      this.target = null;
    }
  }
}
