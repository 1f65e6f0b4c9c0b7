/*
 * Binds the list screen's seven view fields to views found by id, and clears them again later.
 * bind hands off to InnerUnbinder, whose constructor does every lookup through the Finder at once,
 * so the target's fields are set before bind returns. unbind later nulls those same fields and
 * drops the target reference.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;

public class OfficeDocSuperviseListActivity$$ViewBinder<T extends OfficeDocSuperviseListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound activity until unbind runs; a null target marks that the bindings were
     * already cleared.
     */
    protected static class InnerUnbinder<T extends OfficeDocSuperviseListActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup is required: the Finder looks up the id in source and casts the view to
            // the given class, and the quoted field name labels the lookup if it fails.
            target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
            target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
            target.common_double_top_ll = finder.findRequiredViewAsType(source, R.id.common_double_top_ll, "field 'common_double_top_ll'", LinearLayout.class);
            target.common_double_bottom_key_et = finder.findRequiredViewAsType(source, R.id.common_double_bottom_key_et, "field 'common_double_bottom_key_et'", EditText.class);
            target.common_double_bottom_search_tv = finder.findRequiredViewAsType(source, R.id.common_double_bottom_search_tv, "field 'common_double_bottom_search_tv'", TextView.class);
            // The two list widgets come from the ids performance_list_recycler and
            // performance_mSwipeRefreshLayout, not from ids that match the field names.
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.performance_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
            target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.performance_mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds the target already null and throws rather than clearing twice.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.left_bar_ll = null;
            target.title_tv = null;
            target.common_double_top_ll = null;
            target.common_double_bottom_key_et = null;
            target.common_double_bottom_search_tv = null;
            target.mRecyclerView = null;
            target.mSwipeRefreshLayout = null;
            this.target = null;
        }
    }
}
