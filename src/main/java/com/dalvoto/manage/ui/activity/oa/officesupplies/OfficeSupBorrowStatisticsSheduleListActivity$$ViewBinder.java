/*
 * Binds five views of OfficeSupBorrowStatisticsSheduleListActivity to its fields and clears them
 * again. bind returns an InnerUnbinder, whose constructor looks up each view in source by resource
 * id and stores it on the target. unbind nulls the same fields and drops its own reference to the
 * target. The recycler and swipe-refresh fields are filled from the performance_list_recycler and
 * performance_mSwipeRefreshLayout ids, not from ids matching their field names.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;

public class OfficeSupBorrowStatisticsSheduleListActivity$$ViewBinder<T extends OfficeSupBorrowStatisticsSheduleListActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target between bind and unbind. A null target marks the bindings as cleared.
     */
    protected static class InnerUnbinder<T extends OfficeSupBorrowStatisticsSheduleListActivity> implements Unbinder {
        protected T target;


        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup fails at bind time if the id is missing from source or the view
            // has another type. The quoted field name is used in that error message.
            target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
            target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
            target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.performance_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
            target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.performance_mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // This guard makes unbind one-shot: a second call throws instead of silently doing
            // nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.left_bar_ll=null;
            target.right_bar_ll=null;
            target.title_tv=null;
            target.mRecyclerView=null;
            target.mSwipeRefreshLayout=null;

            this.target = null;
        }
    }
}
