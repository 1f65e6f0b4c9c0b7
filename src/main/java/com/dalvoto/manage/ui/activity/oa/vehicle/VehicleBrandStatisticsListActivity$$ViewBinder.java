/*
 * Connects the activity's eight view fields to views in its layout, and later clears them. bind
 * creates an InnerUnbinder. Its constructor looks up each view by resource id in the source and
 * assigns it, typed, to the target field. unbind sets all eight fields back to null and drops the
 * target, so it can run once per bind.
 */
package com.dalvoto.manage.ui.activity.oa.vehicle;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;

public class VehicleBrandStatisticsListActivity$$ViewBinder<T extends VehicleBrandStatisticsListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends VehicleBrandStatisticsListActivity> implements Unbinder {
        protected T target;

        /**
         * Each lookup is required: a missing id or a view of another type makes the finder throw,
         * with the quoted field name in the message. A layout that drops one of these ids
         * therefore fails at bind time, not later.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
            target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
            target.vehicle_state_ll = finder.findRequiredViewAsType(source, R.id.vehicle_state_ll, "field 'vehicle_state_ll'", LinearLayout.class);
            target.vehicle_state_tv = finder.findRequiredViewAsType(source, R.id.vehicle_state_tv, "field 'vehicle_state_tv'", TextView.class);
            target.common_double_bottom_key_et = finder.findRequiredViewAsType(source, R.id.common_double_bottom_key_et, "field 'common_double_bottom_key_et'", EditText.class);
            target.common_double_bottom_search_tv = finder.findRequiredViewAsType(source, R.id.common_double_bottom_search_tv, "field 'common_double_bottom_search_tv'", TextView.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.performance_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
            target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.performance_mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds the target already null and throws instead of doing nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.left_bar_ll = null;
            target.title_tv = null;
            target.vehicle_state_ll = null;
            target.vehicle_state_tv = null;
            target.common_double_bottom_key_et = null;
            target.common_double_bottom_search_tv = null;
            target.mRecyclerView = null;
            target.mSwipeRefreshLayout = null;
            // Clearing the reference last marks this unbinder as used and stops it from holding
            // the activity.
            this.target = null;
        }
    }
}
