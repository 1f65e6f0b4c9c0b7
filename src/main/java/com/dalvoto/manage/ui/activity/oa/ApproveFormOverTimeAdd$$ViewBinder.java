/*
 * ButterKnife binder for the overtime form: bind looks up the required R.id.delete_annex view as a
 * TextView and stores it in the activity's delete_annex field. unbind nulls that field and drops
 * the activity reference.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class ApproveFormOverTimeAdd$$ViewBinder<T extends ApproveFormOverTimeAdd> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ApproveFormOverTimeAdd> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.delete_annex = finder.findRequiredViewAsType(source, R.id.delete_annex, "field 'delete_annex'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.delete_annex = null;

      this.target = null;
    }
  }
}
