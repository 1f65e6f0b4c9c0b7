/*
 * Connects the views of SelectShiftedPersonActivity's layout to its package-visible fields and
 * clears them again. bind creates an InnerUnbinder whose constructor does every lookup at once, so
 * the fields can be used as soon as bind returns. The returned Unbinder keeps the target and, on
 * unbind, sets each field it filled back to null. Each bind allows exactly one unbind.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;

public class SelectShiftedPersonActivity$$ViewBinder<T extends SelectShiftedPersonActivity> implements ViewBinder<T> {

    /**
     * The activity is the target, and source is what the finder searches for each id. All the work
     * happens in the InnerUnbinder constructor.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SelectShiftedPersonActivity> implements Unbinder {
        /**
         * Non-null from construction until unbind. unbind treats null as the sign that the
         * bindings were already cleared.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup requires the id to exist with the given view type. The quoted field name
            // is the label Butter Knife uses when it reports a missing or mistyped view. Some
            // field names differ from their ids: keyName_et, for example, is bound to
            // common_double_bottom_key_et.
            target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll,
                    "field 'left_bar_ll'", LinearLayout.class);
            target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll,
                    "field 'right_bar_ll'", LinearLayout.class);
            target.common_double_top_ll = finder.findRequiredViewAsType(source,
                    R.id.common_double_top_ll, "field 'common_double_top_ll'", LinearLayout.class);
            target.bar_right_tv = finder.findRequiredViewAsType(source,
                    R.id.bar_right_tv, "field 'bar_right_tv'", TextView.class);
            target.title_tv = finder.findRequiredViewAsType(source,
                    R.id.title_tv, "field 'title_tv'", TextView.class);
            target.keyName_et = finder.findRequiredViewAsType(source,
                    R.id.common_double_bottom_key_et, "field 'keyName_et'", EditText.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source,
                    R.id.performance_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
            target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source,
                    R.id.performance_mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
            target.common_double_bottom_search_tv = finder.findRequiredViewAsType(source,
                    R.id.common_double_bottom_search_tv, "field 'common_double_bottom_search_tv'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind fails at once instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.left_bar_ll = null;
            target.right_bar_ll = null;
            target.common_double_top_ll = null;
            target.bar_right_tv = null;
            target.title_tv = null;
            target.keyName_et = null;
            target.mRecyclerView = null;
            target.mSwipeRefreshLayout = null;
            target.common_double_bottom_search_tv = null;
            // Dropping the reference lets the activity be garbage-collected and makes any later
            // unbind fail the check above.
            this.target = null;
        }
    }
}
