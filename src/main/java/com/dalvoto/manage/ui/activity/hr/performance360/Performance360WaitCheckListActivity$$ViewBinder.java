/*
 * Binds the two ButterKnife-annotated views of Performance360WaitCheckListActivity: building an
 * InnerUnbinder looks up the tab strip and the pager by id and assigns them to the target, and
 * unbind clears both fields.
 */
package com.dalvoto.manage.ui.activity.hr.performance360;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class Performance360WaitCheckListActivity$$ViewBinder<T extends Performance360WaitCheckListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Performance360WaitCheckListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the view is absent or of another type, so the layout must
      // contain both ids.
      target.mTableLayout = finder.findRequiredViewAsType(source, R.id.tl_tabs, "field 'mTableLayout'", TabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_view, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTableLayout = null;
      target.mViewPager = null;

      this.target = null;
    }
  }
}
