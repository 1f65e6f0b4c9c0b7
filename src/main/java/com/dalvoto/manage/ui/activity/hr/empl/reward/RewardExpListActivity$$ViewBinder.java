/*
 * Binds RewardExpListActivity.nodata_lay to the view with id R.id.nodata_lay for ButterKnife. bind
 * returns an InnerUnbinder that finds and assigns the required view. Its unbind clears that field
 * and the held target, so calling unbind a second time throws IllegalStateException.
 */
package com.dalvoto.manage.ui.activity.hr.empl.reward;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.zhy.autolayout.AutoLinearLayout;

public class RewardExpListActivity$$ViewBinder<T extends RewardExpListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RewardExpListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.nodata_lay = finder.findRequiredViewAsType(source, R.id.nodata_lay, "field 'nodata_lay'", AutoLinearLayout.class);
    }

    @Override
    public void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      T target = this.target;

      target.nodata_lay = null;

      this.target = null;
    }
  }
}
