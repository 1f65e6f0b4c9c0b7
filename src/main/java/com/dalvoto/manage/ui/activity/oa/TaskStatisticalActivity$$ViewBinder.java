/*
 * Binds four views of a TaskStatisticalActivity to its fields by id when the activity is bound,
 * and clears them again on unbind.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.github.mikephil.charting.charts.PieChart;

public class TaskStatisticalActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.TaskStatisticalActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.TaskStatisticalActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required, so a missing id or wrong view type makes the bind fail; the quoted
     * field name is used in that error.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.mPieChart = finder.findRequiredViewAsType(source, R.id.mPieChart, "field 'mPieChart'", PieChart.class);
      target.list_recycler = finder.findRequiredViewAsType(source, R.id.empl_count_list_recycler, "field 'list_recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.mPieChart = null;
      target.list_recycler = null;

      this.target = null;
    }
  }
}
