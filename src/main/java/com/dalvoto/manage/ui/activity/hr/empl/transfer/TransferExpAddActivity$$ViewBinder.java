/*
 * Butter Knife binder for the transfer screen. bind finds the required delete_annex view in the
 * given source and stores it on the activity. The unbinder it returns clears that field again.
 */
package com.dalvoto.manage.ui.activity.hr.empl.transfer;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class TransferExpAddActivity$$ViewBinder<T extends TransferExpAddActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TransferExpAddActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.delete_annex = finder.findRequiredViewAsType(source, R.id.delete_annex, "field 'delete_annex'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binder can be cleared just
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.delete_annex = null;

      this.target = null;
    }
  }
}
