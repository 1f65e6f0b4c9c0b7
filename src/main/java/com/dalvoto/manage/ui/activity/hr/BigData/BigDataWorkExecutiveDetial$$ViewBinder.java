/*
 * Ties the detail screen's position_tv field to its layout view when bind runs, and returns an
 * unbinder that clears that field again; the unbinder holds the screen only until unbind, so a
 * second unbind call throws.
 */
package com.dalvoto.manage.ui.activity.hr.BigData;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class BigDataWorkExecutiveDetial$$ViewBinder<T extends com.dalvoto.manage.ui.activity.hr.BigData.BigDataWorkExecutiveDetial> implements ViewBinder<T> {

  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.hr.BigData.BigDataWorkExecutiveDetial> implements Unbinder {

    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails here if the layout lacks R.id.position_tv or it is not a
      // TextView.
      target.position_tv = finder.findRequiredViewAsType(source, R.id.position_tv, "field 'position_tv'", TextView.class);

    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.position_tv = null;

      this.target = null;
    }
  }
}
