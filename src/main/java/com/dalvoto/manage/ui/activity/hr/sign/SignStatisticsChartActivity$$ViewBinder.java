/*
 * Wires the chart activity's view fields to views in a layout and clears them again. bind creates
 * an InnerUnbinder, whose constructor looks up each view by resource ID in the given source and
 * stores it in the matching field of the target. unbind later sets each of those fields to null
 * and drops its own target reference. The unbinder holds the only link back to the target, so the
 * first unbind call releases the views and a second call fails.
 */
package com.dalvoto.manage.ui.activity.hr.sign;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.github.mikephil.charting.charts.PieChart;

public class SignStatisticsChartActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.hr.sign.SignStatisticsChartActivity> implements ViewBinder<T> {
  /**
   * Returns a fresh unbinder on each call; the lookups run inside its constructor, so the target's
   * fields are already filled when this method returns.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between binding and unbinding; a null target field means the bindings were
   * already cleared.
   */
  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.hr.sign.SignStatisticsChartActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: when the ID is absent from the source or the view has a different
      // type, the finder fails, and the quoted field description goes into its message. Several
      // fields take IDs with other names, for example bottom_bar_ll comes from title_radio_bg_ll
      // and right_tv from bar_right_tv.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
      target.bottom_bar_ll = finder.findRequiredViewAsType(source, R.id.title_radio_bg_ll, "field 'bottom_bar_ll'", LinearLayout.class);
      target.right_tv = finder.findRequiredViewAsType(source, R.id.bar_right_tv, "field 'right_tv'", TextView.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.list_recycler = finder.findRequiredViewAsType(source, R.id.sign_statistics_list_recycler, "field 'list_recycler'", RecyclerView.class);
      target.mPiechart = finder.findRequiredViewAsType(source, R.id.mPieChart, "field 'mPiechart'", PieChart.class);
      target.default_ll = finder.findRequiredViewAsType(source, R.id.mPieChart_default, "field 'default_ll'", LinearLayout.class);
      target.noheader_ll = finder.findRequiredViewAsType(source, R.id.statistic_noheader_ll, "field 'noheader_ll'", LinearLayout.class);
      target.header_date_ll = finder.findRequiredViewAsType(source, R.id.statistic_noheader_date_ll, "field 'header_date_ll'", LinearLayout.class);
      target.header_date_tv = finder.findRequiredViewAsType(source, R.id.statistic_noheader_date_tv, "field 'header_date_tv'", TextView.class);
      target.haveheader_date_ll = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_date_ll, "field 'haveheader_date_ll'", LinearLayout.class);
      target.haveheader_date_tv = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_date_tv, "field 'haveheader_date_tv'", TextView.class);
      target.haveheader_iv = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_iv, "field 'haveheader_iv'", ImageView.class);
      target.haveheader_ll = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_ll, "field 'haveheader_ll'", LinearLayout.class);
      target.tv_header_userName = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_nike_tv, "field 'tv_header_userName'", TextView.class);
      target.getTv_header_des_two = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_des_tv, "field 'getTv_header_des_two'", TextView.class);
      target.tv_header_des_three = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_phone_tv, "field 'tv_header_des_three'", TextView.class);
      // The empty-state view is looked up without a type argument because the field is a plain
      // View.
      target.view_empty_dit = finder.findRequiredView(source, R.id.view_empty_dit, "field 'view_empty_dit'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Makes unbind single-use: after the first call target is null, so any further call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.right_bar_ll = null;
      target.bottom_bar_ll = null;
      target.right_tv = null;
      target.title_tv = null;
      target.list_recycler = null;
      target.mPiechart = null;
      target.default_ll = null;
      target.noheader_ll = null;
      target.header_date_ll = null;
      target.header_date_tv = null;
      target.haveheader_date_ll = null;
      target.haveheader_date_tv = null;
      target.haveheader_iv = null;
      target.haveheader_ll = null;
      target.tv_header_userName = null;
      target.getTv_header_des_two = null;
      target.tv_header_des_three = null;
      target.view_empty_dit = null;

      // The reference is cleared last so that the guard above can detect repeat calls.
      this.target = null;
    }
  }
}
