/*
 * Binds sixteen view fields of SignOfMonthActivity to views in its layout, and clears them again.
 * bind creates an InnerUnbinder whose constructor finds each view by id in source and assigns it
 * to the matching field of the target. unbind sets the same sixteen fields back to null and drops
 * the target. Each id and view type here must match the @BindView annotation on the activity
 * field, because a missing view or a wrong type makes the lookup fail.
 */
package com.dalvoto.manage.ui.activity.hr.sign;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.haibin.calendarview.CalendarView;

/**
 * ButterKnife uses this ViewBinder for the activity. Each bind call returns a new unbinder that
 * owns that set of bindings.
 */
public class SignOfMonthActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.hr.sign.SignOfMonthActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.hr.sign.SignOfMonthActivity> implements Unbinder {
    protected T target;

    /**
     * Several fields are filled from an id with a different name, for example tv_title from
     * title_tv and tv_header_des3 from statistic_haveheader_phone_tv. The quoted string names the
     * field in the error raised when its view is missing.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.tv_title = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'tv_title'", TextView.class);
      target.statistic_haveheader_ll = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_ll, "field 'statistic_haveheader_ll'", LinearLayout.class);
      target.iv_header_picture = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_iv, "field 'iv_header_picture'", ImageView.class);
      target.tv_header_name = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_nike_tv, "field 'tv_header_name'", TextView.class);
      target.tv_header_des2 = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_des_tv, "field 'tv_header_des2'", TextView.class);
      target.tv_header_des3 = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_phone_tv, "field 'tv_header_des3'", TextView.class);
      target.tv_header_date = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_date_tv, "field 'tv_header_date'", TextView.class);
      target.iv_down = finder.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
      target.statistic_noheader_ll = finder.findRequiredViewAsType(source, R.id.statistic_noheader_ll, "field 'statistic_noheader_ll'", LinearLayout.class);
      target.tv_shWorkTime = finder.findRequiredViewAsType(source, R.id.tv_shWorkTime, "field 'tv_shWorkTime'", TextView.class);
      target.nodata_lay = finder.findRequiredViewAsType(source, R.id.nodata_lay, "field 'nodata_lay'", RelativeLayout.class);
      target.tv_nodata = finder.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
      target.sign_check_recycle = finder.findRequiredViewAsType(source, R.id.sign_check_recycle, "field 'sign_check_recycle'", RecyclerView.class);
      target.calendarView = finder.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws here instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls every bound field, so the activity no longer refers to its views after unbinding.
      target.left_bar_ll = null;
      target.tv_title = null;
      target.statistic_haveheader_ll = null;
      target.iv_header_picture = null;
      target.tv_header_name = null;
      target.tv_header_des2 = null;
      target.tv_header_des3 = null;
      target.tv_header_date = null;
      target.iv_down = null;
      target.statistic_noheader_ll = null;
      target.tv_shWorkTime = null;
      target.nodata_lay = null;
      target.tv_nodata = null;
      target.sign_check_recycle = null;
      target.calendarView = null;
      target.scrollView = null;

      // Cleared last, so the check above rejects any later call.
      this.target = null;
    }
  }
}
