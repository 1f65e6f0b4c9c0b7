/*
 * Connects the view fields of WelfareReportActivity to its layout, and later disconnects them.
 * bind returns an InnerUnbinder. Its constructor looks up each view by id in source through the
 * Finder and stores it in the matching field of target. unbind later sets those same fields to
 * null. The two lists of fields must stay in step: a field added to only one of them is either
 * never filled or never released.
 */
package com.dalvoto.manage.ui.activity.hr.empl.welfare;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.github.mikephil.charting.charts.BarChart;

public class WelfareReportActivity$$ViewBinder<T extends WelfareReportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind call makes a new InnerUnbinder, and the caller keeps it so the views can be
    // released later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the activity between bind and unbind; a null target marks the bindings as already
   * released.
   */
  protected static class InnerUnbinder<T extends WelfareReportActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required and typed, so the layout must contain every id with a view of the
     * given class. The quoted text names the field in any failure message.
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
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
      // Here and at the recycler below, the field name differs from the id (barChart from
      // barChart1, list_recycler from empl_count_list_recycler), so renaming either side means
      // changing this line too.
      target.barChart = finder.findRequiredViewAsType(source, R.id.barChart1, "field 'barChart'", BarChart.class);
      target.list_recycler = finder.findRequiredViewAsType(source, R.id.empl_count_list_recycler, "field 'list_recycler'", RecyclerView.class);
      target.total_ll = finder.findRequiredViewAsType(source, R.id.total_ll, "field 'total_ll'", LinearLayout.class);
      target.left_tv_data = finder.findRequiredViewAsType(source, R.id.left_tv_data, "field 'left_tv_data'", TextView.class);
      target.rigth_tv_data = finder.findRequiredViewAsType(source, R.id.rigth_tv_data, "field 'rigth_tv_data'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.start_ll = null;
      target.end_ll = null;
      target.start_tv = null;
      target.end_tv = null;
      target.seartch_tv = null;
      target.scrollView = null;
      target.barChart = null;
      target.list_recycler = null;
      target.total_ll = null;
      target.left_tv_data = null;
      target.rigth_tv_data = null;

      // Dropping the reference lets the activity be released and arms the check above against a
      // second call.
      this.target = null;
    }
  }
}
