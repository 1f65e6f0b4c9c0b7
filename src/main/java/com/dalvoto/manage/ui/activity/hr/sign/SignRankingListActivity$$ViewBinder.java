/*
 * Wires the view fields of SignRankingListActivity to views found in a given source, and later
 * releases them. bind hands the work to InnerUnbinder. Its constructor looks up every view by
 * resource id through the Finder and stores it in the matching field of the target, and unbind
 * nulls the same fields. The two lists of fields must stay in step: a field added to only one of
 * them is either never set or never released.
 */
package com.dalvoto.manage.ui.activity.hr.sign;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

/**
 * Keeps no state of its own, so each bind call returns a separate unbinder tied to one target.
 */
public class SignRankingListActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.hr.sign.SignRankingListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The returned unbinder is what the caller keeps and calls once to release the fields.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Simple class that provide the basic implementation of the {@link Unbinder}.
     * Sub classes can have specific implementation based on the their View.
     */
    protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.hr.sign.SignRankingListActivity> implements Unbinder {
        /**
         * The bound activity; it becomes null once unbind has run, which is how a second unbind is
         * detected.
         */
        protected T target;

        /**
         * Does every lookup at once, so all fields are set before the constructor returns. Several
         * field names differ from their ids: bottom_bar_ll comes from title_radio_bg_ll, right_tv
         * from bar_right_tv, and header_date_ll from statistic_noheader_date_ll.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required: if a view is absent from the source, or is not of the class
            // passed, findRequiredViewAsType throws rather than leaving the field null.
            target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
            target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
            target.bottom_bar_ll = finder.findRequiredViewAsType(source, R.id.title_radio_bg_ll, "field 'bottom_bar_ll'", LinearLayout.class);
            target.right_tv = finder.findRequiredViewAsType(source, R.id.bar_right_tv, "field 'right_tv'", TextView.class);
            target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
            target.title_statistic_left = finder.findRequiredViewAsType(source, R.id.title_statistic_left, "field 'title_statistic_left'", TextView.class);
            target.iv_dateText = finder.findRequiredViewAsType(source, R.id.iv_dateText, "field 'iv_dateText'", ImageView.class);
            target.list_recycler = finder.findRequiredViewAsType(source, R.id.sign_ranking_list_recycler, "field 'list_recycler'", RecyclerView.class);
            target.statistic_haveheader_ll = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_ll, "field 'statistic_haveheader_ll'", LinearLayout.class);
            target.statistic_noheader_ll = finder.findRequiredViewAsType(source, R.id.statistic_noheader_ll, "field 'statistic_noheader_ll'", LinearLayout.class);
            target.nodata_lay = finder.findRequiredViewAsType(source, R.id.nodata_lay, "field 'nodata_lay'", RelativeLayout.class);
            target.header_date_ll = finder.findRequiredViewAsType(source, R.id.statistic_noheader_date_ll, "field 'header_date_ll'", LinearLayout.class);
            target.header_date_tv = finder.findRequiredViewAsType(source, R.id.statistic_noheader_date_tv, "field 'header_date_tv'", TextView.class);
            target.rank_num_tv = finder.findRequiredViewAsType(source, R.id.item_rank_num_tv, "field 'rank_num_tv'", TextView.class);
            target.rank_name_tv = finder.findRequiredViewAsType(source, R.id.item_rank_name_tv, "field 'rank_name_tv'", TextView.class);
            target.rank_time_tv = finder.findRequiredViewAsType(source, R.id.item_rank_time_tv, "field 'rank_time_tv'", TextView.class);
            target.rank_header_iv = finder.findRequiredViewAsType(source, R.id.item_rank_header_iv, "field 'rank_header_iv'", ImageView.class);
            target.rank_praise_iv = finder.findRequiredViewAsType(source, R.id.item_rank_praise_iv, "field 'rank_praise_iv'", ImageView.class);
            target.rank_praise_num_tv = finder.findRequiredViewAsType(source, R.id.item_rank_praise_num_tv, "field 'rank_praise_num_tv'", TextView.class);
            target.rank_zan_ll = finder.findRequiredViewAsType(source, R.id.item_rank_zan_ll, "field 'rank_zan_ll'", LinearLayout.class);
            // This last lookup closes the set; each field set here has a matching null assignment
            // in unbind.
            target.item_rank_self = finder.findRequiredViewAsType(source, R.id.item_rank_self, "field 'item_rank_self'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second call, because target is cleared at the end of the first one.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // After these assignments the activity no longer holds references to its bound views.
            target.left_bar_ll = null;
            target.right_bar_ll = null;
            target.bottom_bar_ll = null;
            target.right_tv = null;
            target.title_tv = null;
            target.title_statistic_left = null;
            target.iv_dateText = null;
            target.list_recycler = null;
            target.statistic_haveheader_ll = null;
            target.statistic_noheader_ll = null;
            target.nodata_lay = null;
            target.header_date_ll = null;
            target.header_date_tv = null;
            target.rank_num_tv = null;
            target.rank_name_tv = null;
            target.rank_time_tv = null;
            target.rank_header_iv = null;
            target.rank_praise_iv = null;
            target.rank_praise_num_tv = null;
            target.rank_zan_ll = null;
            target.item_rank_self = null;

            // Cleared after the fields, so the guard above trips on any later call.
            this.target = null;
        }
    }
}
