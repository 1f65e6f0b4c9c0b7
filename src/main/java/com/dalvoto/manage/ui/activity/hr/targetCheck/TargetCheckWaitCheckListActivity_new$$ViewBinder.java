/*
 * Assigns the activity's mTableLayout and mViewPager from the tl_tabs and vp_view views, failing
 * if either is missing or has the wrong type, and returns an unbinder that sets both fields back
 * to null.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class TargetCheckWaitCheckListActivity_new$$ViewBinder<T extends TargetCheckWaitCheckListActivity_new> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TargetCheckWaitCheckListActivity_new> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTableLayout = finder.findRequiredViewAsType(source, R.id.tl_tabs, "field 'mTableLayout'", TabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_view, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind may run only once; a second call throws because target was cleared the first time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTableLayout = null;
      target.mViewPager = null;

      this.target = null;
    }
  }
}
