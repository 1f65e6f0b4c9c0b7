/*
 * Binds the tab strip and the pager of PerforMyListActivity and clears them again. bind builds an
 * InnerUnbinder: its constructor does the view lookups, and its unbind sets the fields back to
 * null.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class PerforMyListActivity$$ViewBinder<T extends PerforMyListActivity> implements ViewBinder<T>{

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {

        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PerforMyListActivity> implements Unbinder{

        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails if the id is missing or the view has another type, and
            // the quoted field name is what its error message reports.
            target.mTableLayout = finder.findRequiredViewAsType(source, R.id.tl_tabs, "field 'mTableLayout'", TabLayout.class);
            target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_view, "field 'mViewPager'", ViewPager.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, because the first call already cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mTableLayout = null;
            target.mViewPager = null;
            this.target = null;
        }
    }
}
