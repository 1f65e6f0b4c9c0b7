/*
 * Binds twelve view fields of the audit list activity by looking each one up by id in a given
 * source object. bind creates an InnerUnbinder, and its constructor does all the lookups and keeps
 * the activity as target. Calling unbind nulls the same fields and then target, so unbind must run
 * once per bind. The fields, their view types and the ids they are read from must match the
 * activity's layout.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;

public class OfficeSupReturnAuditListActivity$$ViewBinder<T extends OfficeSupReturnAuditListActivity>
    implements ViewBinder<T>
{
    /**
     * Holds the activity it filled so that unbind clears exactly the fields the constructor set;
     * each bind call makes its own instance.
     */
    protected static class InnerUnbinder<T extends OfficeSupReturnAuditListActivity>
        implements Unbinder
    {

        @Override
        public void unbind()
        {
            // A null target means unbind already ran, so a second call fails loudly instead of
            // doing nothing.
            if (target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            } else
            {
                ((OfficeSupReturnAuditListActivity) (target)).left_bar_ll = null;
                ((OfficeSupReturnAuditListActivity) (target)).title_tv = null;
                ((OfficeSupReturnAuditListActivity) (target)).common_double_top_left_ll = null;
                ((OfficeSupReturnAuditListActivity) (target)).common_double_top_center_ll = null;
                ((OfficeSupReturnAuditListActivity) (target)).common_double_top_right_ll = null;
                ((OfficeSupReturnAuditListActivity) (target)).common_double_top_left_tv = null;
                ((OfficeSupReturnAuditListActivity) (target)).common_double_top_center_tv = null;
                ((OfficeSupReturnAuditListActivity) (target)).common_double_top_right_tv = null;
                ((OfficeSupReturnAuditListActivity) (target)).common_double_bottom_key_et = null;
                ((OfficeSupReturnAuditListActivity) (target)).common_double_bottom_search_tv = null;
                ((OfficeSupReturnAuditListActivity) (target)).mRecyclerView = null;
                ((OfficeSupReturnAuditListActivity) (target)).mSwipeRefreshLayout = null;
                // Clearing target marks this unbinder as used, which makes the null check above
                // throw on any later call.
                target = null;
                return;
            }
        }

        /**
         * Set in the constructor before any lookup and released only by unbind.
         */
        protected T target;

        /**
         * Binding happens here rather than in bind; the source is the object the views are
         * searched in, and finder decides how the search is done.
         */
        protected InnerUnbinder(T activity, Finder finder, Object source)
        {
            target = activity;
            // Each required lookup casts the found view to the given class, and the quoted field
            // description names the field in the error when the view is absent or of another type.
            activity.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
            activity.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
            activity.common_double_top_left_ll = finder.findRequiredViewAsType(source, R.id.common_double_top_left_ll, "field 'common_double_top_left_ll'", LinearLayout.class);
            activity.common_double_top_center_ll = finder.findRequiredViewAsType(source, R.id.common_double_top_center_ll, "field 'common_double_top_center_ll'", LinearLayout.class);
            activity.common_double_top_right_ll = finder.findRequiredViewAsType(source, R.id.common_double_top_right_ll, "field 'common_double_top_right_ll'", LinearLayout.class);
            activity.common_double_top_left_tv = finder.findRequiredViewAsType(source, R.id.common_double_top_left_tv, "field 'common_double_top_left_tv'", TextView.class);
            activity.common_double_top_center_tv = finder.findRequiredViewAsType(source, R.id.common_double_top_center_tv, "field 'common_double_top_center_tv'", TextView.class);
            activity.common_double_top_right_tv = finder.findRequiredViewAsType(source, R.id.common_double_top_right_tv, "field 'common_double_top_right_tv'", TextView.class);
            activity.common_double_bottom_key_et = finder.findRequiredViewAsType(source, R.id.common_double_bottom_key_et, "field 'common_double_bottom_key_et'", EditText.class);
            activity.common_double_bottom_search_tv = finder.findRequiredViewAsType(source, R.id.common_double_bottom_search_tv, "field 'common_double_bottom_search_tv'", TextView.class);
            // For the last two fields the ids differ from the field names: the recycler comes from
            // performance_list_recycler and the swipe layout from performance_mSwipeRefreshLayout,
            // so the layout must define those ids.
            activity.mRecyclerView = finder.findRequiredViewAsType(source, R.id.performance_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
            activity.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.performance_mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
        }
    }


    public OfficeSupReturnAuditListActivity$$ViewBinder()
    {
    }

    @Override
    public Unbinder bind(Finder finder, T activity, Object source)
    {
        // All twelve fields are assigned before this returns; the caller keeps the unbinder to
        // clear them later.
        return new InnerUnbinder<>(activity, finder, source);
    }
}
