/*
 * Binds the nodata_lay field of TransferListActivity for ButterKnife: bind creates an
 * InnerUnbinder that looks the view up as a required AutoLinearLayout. unbind clears the field and
 * the stored target.
 */
package com.dalvoto.manage.ui.activity.hr.empl.transfer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.zhy.autolayout.AutoLinearLayout;

public class TransferListActivity$$ViewBinder<T extends TransferListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }
  protected static class InnerUnbinder<T extends TransferListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      target.nodata_lay = finder.findRequiredViewAsType(source, R.id
          .nodata_lay, "field 'nodata_lay'", AutoLinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled on the first unbind, so a second call throws.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      target.nodata_lay = null;

      this.target = null;
    }
  }
}
