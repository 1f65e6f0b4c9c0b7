/*
 * Binds the activity's attachment-row field to its view and clears it again. bind wraps the
 * target, finder and source in an InnerUnbinder, and its constructor looks up and assigns the
 * view. unbind nulls the held target and then the field. A second unbind finds target already null
 * and throws IllegalStateException.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class approveFormTrainDetial$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.approveFormTrainDetial> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.approveFormTrainDetial> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The view is required, so a layout without this id fails here instead of leaving the field
      // null.
      target.plan_detail_attach_ll = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_ll, "field 'plan_detail_attach_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.plan_detail_attach_ll = null;
    }
  }
}
