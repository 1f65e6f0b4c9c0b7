/*
 * Binds the four views of the core talent report screen into the activity's fields, and clears
 * them again when unbinding. bind creates an InnerUnbinder; its constructor does the lookups, and
 * its unbind sets the same four fields back to null.
 */
package com.dalvoto.manage.ui.activity.hr.BigData;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class BigDataCoreTalentReportActivity$$ViewBinder<T extends BigDataCoreTalentReportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BigDataCoreTalentReportActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup uses findRequiredViewAsType, which fails with the quoted field description if
     * source lacks the id or the view is not of the given class. It is not a silent null.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.mTableLayout = finder.findRequiredViewAsType(source, R.id.tl_tabs, "field 'mTableLayout'", TabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_view, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws here, because the first call nulls target as its last step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.mTableLayout = null;
      target.mViewPager = null;

      // Dropping the reference marks the bindings as cleared, which the null check above relies
      // on.
      this.target = null;
    }
  }
}
