/*
 * Wires the cost-statistics screen's views into its fields and clears them again. bind returns an
 * InnerUnbinder. Its constructor looks up the back bar, title, year picker row and text, scroll
 * view, bar chart and list, and assigns each to the activity. unbind later sets those fields back
 * to null and releases the activity.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.github.mikephil.charting.charts.BarChart;

public class OfficeSupInventoryPriceStatisticsListActivity$$ViewBinder<T extends OfficeSupInventoryPriceStatisticsListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OfficeSupInventoryPriceStatisticsListActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required, so a missing id or wrong view type throws. The chart and list come
     * from barChart1 and empl_count_list_recycler, not from ids matching their field names.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.start_ll = finder.findRequiredViewAsType(source, R.id.start_ll, "field 'start_ll'", LinearLayout.class);
      target.start_tv = finder.findRequiredViewAsType(source, R.id.start_tv, "field 'start_tv'", TextView.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
      target.barChart = finder.findRequiredViewAsType(source, R.id.barChart1, "field 'barChart'", BarChart.class);
      target.list_recycler = finder.findRequiredViewAsType(source, R.id.empl_count_list_recycler, "field 'list_recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      // The target reference doubles as the bound flag: after the first unbind it is null, so a
      // second call throws instead of clearing fields again.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.start_ll = null;
      target.start_tv = null;
      target.scrollView = null;
      target.barChart = null;
      target.list_recycler = null;

      this.target = null;
    }
  }
}
