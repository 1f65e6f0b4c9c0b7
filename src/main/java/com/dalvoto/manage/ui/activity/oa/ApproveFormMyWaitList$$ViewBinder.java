/*
 * Binds the six views that ApproveFormMyWaitList declares as fields by looking up each one by id
 * through the Finder, and clears them again on unbind. bind returns an InnerUnbinder whose
 * constructor does all the lookups at once. That unbinder holds the target until unbind sets every
 * bound field to null and then drops its own reference.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class ApproveFormMyWaitList$$ViewBinder<T extends ApproveFormMyWaitList> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ApproveFormMyWaitList> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so the Finder fails with the quoted field description if the
      // source lacks that id or the view has another type; the layout must contain all six views.
      target.button_wait = finder.findRequiredViewAsType(source, R.id.button_wait, "field 'button_wait'", TextView.class);
      target.button_approved = finder.findRequiredViewAsType(source, R.id.button_approved, "field 'button_approved'", TextView.class);
      target.scrollbar = finder.findRequiredViewAsType(source, R.id.scrollbar, "field 'scrollbar'", ImageView.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
      target.mTableLayout = finder.findRequiredViewAsType(source, R.id.tl_tabs, "field 'mTableLayout'", TabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_view, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws, because the first call set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.button_wait = null;
      target.button_approved = null;
      target.scrollbar = null;
      target.viewPager = null;
      target.mTableLayout = null;
      target.mViewPager = null;

      this.target = null;
    }
  }
}
