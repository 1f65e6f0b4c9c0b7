/*
 * Binds three views in the activity's layout into its package-visible fields, and clears them
 * again. bind creates an InnerUnbinder, whose constructor looks up each view by id and type. Its
 * unbind nulls the same fields and drops the target, so it can run only once.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class TargetCheckDetial_new$$ViewBinder<T extends TargetCheckDetial_new> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TargetCheckDetial_new> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and typed, so a missing id or wrong view class fails here rather
      // than leaving a null field.
      target.state_left_ll = finder.findRequiredViewAsType(source, R.id.state_left_ll, "field 'state_left_ll'", LinearLayout.class);
      target.item_bottom_ll = finder.findRequiredViewAsType(source, R.id.item_bottom_ll, "field 'item_bottom_ll'", LinearLayout.class);
      target.state_left_tv = finder.findRequiredViewAsType(source, R.id.state_left_tv, "field 'state_left_tv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.state_left_ll = null;
      target.item_bottom_ll = null;
      target.state_left_tv = null;

      this.target = null;
    }
  }
}
