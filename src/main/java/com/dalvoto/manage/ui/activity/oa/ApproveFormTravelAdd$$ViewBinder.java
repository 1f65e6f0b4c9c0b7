/*
 * Connects an ApproveFormTravelAdd activity to its layout. bind creates an InnerUnbinder, which
 * looks up the required delete_annex TextView in the source and stores it in the target. unbind
 * clears that field and drops the held target.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class ApproveFormTravelAdd$$ViewBinder<T extends ApproveFormTravelAdd> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ApproveFormTravelAdd> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.delete_annex = finder.findRequiredViewAsType(source, R.id.delete_annex, "field 'delete_annex'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws, so each binding can be cleared
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.delete_annex = null;

      this.target = null;
    }
  }
}
