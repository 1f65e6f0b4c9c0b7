/*
 * Binds the activity's scrollView field to the view with id scrollView in the given source. bind
 * creates an InnerUnbinder, whose constructor does the lookup and keeps the target. unbind nulls
 * both the field and the stored target, so calling it a second time throws IllegalStateException.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class ApproveFormBorrowMoneyDetial$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.ApproveFormBorrowMoneyDetial> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.ApproveFormBorrowMoneyDetial> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The required lookup fails at bind time if the source has no scrollView view.
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.scrollView = null;

      this.target = null;
    }
  }
}
