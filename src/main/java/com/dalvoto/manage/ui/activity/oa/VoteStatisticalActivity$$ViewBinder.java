/*
 * Binds the vote statistics screen's views into its activity's fields, and clears them again. bind
 * creates an InnerUnbinder whose constructor looks up each required view by resource ID through
 * the Finder and stores it in the target. unbind later sets those same fields to null and drops
 * the target, so it can succeed once per bind.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public class VoteStatisticalActivity$$ViewBinder<T extends VoteStatisticalActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends VoteStatisticalActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required and typed, so a missing ID or a view of another class makes
            // binding fail here instead of leaving a null field behind.
            target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
            target.vote_title_ll = finder.findRequiredViewAsType(source, R.id.vote_title_ll, "field 'vote_title_ll'", LinearLayout.class);
            target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
            target.vote_title_tv = finder.findRequiredViewAsType(source, R.id.vote_title_tv, "field 'vote_title_tv'", TextView.class);
            target.mPieChart = finder.findRequiredViewAsType(source, R.id.mPieChart, "field 'mPieChart'", PieChart.class);
            target.barChart1 = finder.findRequiredViewAsType(source, R.id.barChart1, "field 'barChart1'", BarChart.class);
            // Field name and resource ID differ here: list_recycler is filled from
            // empl_count_list_recycler.
            target.list_recycler = finder.findRequiredViewAsType(source, R.id.empl_count_list_recycler, "field 'list_recycler'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a second call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.left_bar_ll = null;
            target.vote_title_ll = null;
            target.title_tv = null;
            target.vote_title_tv = null;
            target.mPieChart = null;
            target.barChart1 = null;
            target.list_recycler = null;

            // Dropping the reference releases the activity and marks this unbinder as spent.
            this.target = null;
        }
    }
}
