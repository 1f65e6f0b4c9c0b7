/*
 * Binds and releases the view fields of the office supplies statistics activity. bind creates an
 * InnerUnbinder whose constructor looks up each required view in source by id and stores it on the
 * target. unbind later nulls those same fields. The unbinder holds the target as its only state,
 * so each bind allows exactly one unbind.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.github.mikephil.charting.charts.BarChart;

public class OfficeSupStatisticsListActivity$$ViewBinder<T extends OfficeSupStatisticsListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OfficeSupStatisticsListActivity> implements Unbinder {
    protected T target;

    /**
     * Each findRequiredViewAsType call gets the view with the given id from source and casts it to
     * the class; the quoted string names the field in the error raised when the view is missing.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.start_ll = finder.findRequiredViewAsType(source, R.id.start_ll, "field 'start_ll'", LinearLayout.class);
      target.end_ll = finder.findRequiredViewAsType(source, R.id.end_ll, "field 'end_ll'", LinearLayout.class);
      target.start_tv = finder.findRequiredViewAsType(source, R.id.start_tv, "field 'start_tv'", TextView.class);
      target.end_tv = finder.findRequiredViewAsType(source, R.id.end_tv, "field 'end_tv'", TextView.class);
      target.seartch_tv = finder.findRequiredViewAsType(source, R.id.seartch_tv, "field 'seartch_tv'", TextView.class);
      target.barChart1 = finder.findRequiredViewAsType(source, R.id.barChart1, "field 'barChart1'", BarChart.class);
      // The field name and the id differ here: list_recycler is filled from
      // empl_count_list_recycler, as the @BindView on the activity field declares.
      target.list_recycler = finder.findRequiredViewAsType(source, R.id.empl_count_list_recycler, "field 'list_recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is cleared at the end, a second unbind call fails here instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.start_ll = null;
      target.end_ll = null;
      target.start_tv = null;
      target.end_tv = null;
      target.seartch_tv = null;
      target.barChart1 = null;
      target.list_recycler = null;

      this.target = null;
    }
  }
}
