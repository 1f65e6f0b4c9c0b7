/*
 * Connects CostDeductionDetailListActivity's view fields to the views in its layout, and later
 * clears them. bind creates an InnerUnbinder. Its constructor looks up each id in source through
 * the Finder and assigns the view to the matching field. unbind sets the same fields back to null
 * and drops its activity reference, so each binding can be undone once.
 */
package com.dalvoto.manage.ui.activity.oa.loan;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;

public class CostDeductionDetailListActivity$$ViewBinder<T extends CostDeductionDetailListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends CostDeductionDetailListActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required. The string names the field for the Finder's error message,
            // and the class is the type the view is cast to before assignment.
            target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
            target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
            target.start_ll = finder.findRequiredViewAsType(source, R.id.start_ll, "field 'start_ll'", LinearLayout.class);
            target.end_ll = finder.findRequiredViewAsType(source, R.id.end_ll, "field 'end_ll'", LinearLayout.class);
            target.start_tv = finder.findRequiredViewAsType(source, R.id.start_tv, "field 'start_tv'", TextView.class);
            target.end_tv = finder.findRequiredViewAsType(source, R.id.end_tv, "field 'end_tv'", TextView.class);
            target.seartch_tv = finder.findRequiredViewAsType(source, R.id.seartch_tv, "field 'seartch_tv'", TextView.class);
            // These two fields take views whose ids do not match their names: both come from the
            // performance_* ids.
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.performance_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
            target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.performance_mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already run, so a second call throws instead of
            // quietly doing nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.left_bar_ll = null;
            target.title_tv = null;
            target.start_ll = null;
            target.end_ll = null;
            target.start_tv = null;
            target.end_tv = null;
            target.seartch_tv = null;
            target.mRecyclerView = null;
            target.mSwipeRefreshLayout = null;

            // Clearing this reference is what makes a later unbind call fail the check above.
            this.target = null;
        }
    }
}
