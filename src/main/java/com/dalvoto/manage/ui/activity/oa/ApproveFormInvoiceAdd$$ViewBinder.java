/*
 * Butter Knife binder for ApproveFormInvoiceAdd: bind wraps the target in an InnerUnbinder, whose
 * constructor assigns the delete_annex TextView. unbind nulls that field and the stored target, so
 * a second unbind throws IllegalStateException.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class ApproveFormInvoiceAdd$$ViewBinder<T extends ApproveFormInvoiceAdd> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ApproveFormInvoiceAdd> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Required lookup: Butter Knife fails with the quoted field name if the layout lacks this id
      // or it is not a TextView.
      target.delete_annex = finder.findRequiredViewAsType(source, R.id.delete_annex, "field 'delete_annex'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.delete_annex = null;

      this.target = null;
    }
  }
}
