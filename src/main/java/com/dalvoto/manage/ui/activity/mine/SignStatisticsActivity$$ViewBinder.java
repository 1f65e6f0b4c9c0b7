/*
 * Generated-style ButterKnife binder that fills the view fields of a SignStatisticsActivity from
 * its layout and clears them again. bind hands the work to InnerUnbinder, whose constructor looks
 * up each view by resource id and casts it to the field's type. The returned Unbinder keeps the
 * target until unbind nulls every bound field and then its own reference, so each binding can be
 * cleared only once.
 */
package com.dalvoto.manage.ui.activity.mine;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

/**
 * Entry point that ButterKnife.bind reaches for SignStatisticsActivity and its subclasses. The
 * type bound T lets the same binder serve any subclass.
 */
public class SignStatisticsActivity$$ViewBinder<T extends SignStatisticsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the constructor, so by the time this returns every field listed there
    // is assigned or an exception has been thrown.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind. A null target marks bindings that are already
   * cleared.
   */
  protected static class InnerUnbinder<T extends SignStatisticsActivity> implements Unbinder {
    protected T target;

    /**
     * The quoted "field '...'" strings only label the error that findRequiredViewAsType raises
     * when an id is absent from the source view tree. They have no other effect.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout that lacks any one of these ids makes binding fail at
      // once instead of leaving a null field behind.
      target.rank_early_ll = finder.findRequiredViewAsType(source, R.id.statistic_rank_early_ll, "field 'rank_early_ll'", LinearLayout.class);
      target.rank_work_ll = finder.findRequiredViewAsType(source, R.id.statistic_rank_work_ll, "field 'rank_work_ll'", LinearLayout.class);
      target.rank_late_ll = finder.findRequiredViewAsType(source, R.id.statistic_rank_late_ll, "field 'rank_late_ll'", LinearLayout.class);
      target.statistic_day_ll = finder.findRequiredViewAsType(source, R.id.statistic_day_ll, "field 'statistic_day_ll'", LinearLayout.class);
      target.statistic_month_ll = finder.findRequiredViewAsType(source, R.id.statistic_month_ll, "field 'statistic_month_ll'", LinearLayout.class);
      target.statistic_my_ll = finder.findRequiredViewAsType(source, R.id.statistic_my_ll, "field 'statistic_my_ll'", LinearLayout.class);
      target.tv_textview1 = finder.findRequiredViewAsType(source, R.id.tv_textview1, "field 'tv_textview1'", TextView.class);
      target.tv_textview2 = finder.findRequiredViewAsType(source, R.id.tv_textview2, "field 'tv_textview2'", TextView.class);
      target.tv_textview3 = finder.findRequiredViewAsType(source, R.id.tv_textview3, "field 'tv_textview3'", TextView.class);
      target.tv_textview4 = finder.findRequiredViewAsType(source, R.id.tv_textview4, "field 'tv_textview4'", TextView.class);
      target.tv_textview5 = finder.findRequiredViewAsType(source, R.id.tv_textview5, "field 'tv_textview5'", TextView.class);
      target.tv_textview6 = finder.findRequiredViewAsType(source, R.id.tv_textview6, "field 'tv_textview6'", TextView.class);
      target.tv_textview41 = finder.findRequiredViewAsType(source, R.id.tv_textview41, "field 'tv_textview41'", TextView.class);
      target.tv_textview51 = finder.findRequiredViewAsType(source, R.id.tv_textview51, "field 'tv_textview51'", TextView.class);
      target.tv_textview61 = finder.findRequiredViewAsType(source, R.id.tv_textview61, "field 'tv_textview61'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call lands here, because the first call ends by nulling this.target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Dropping the view references lets the destroyed activity's views be garbage-collected even
      // if the activity object itself stays reachable.
      target.rank_early_ll = null;
      target.rank_work_ll = null;
      target.rank_late_ll = null;
      target.statistic_day_ll = null;
      target.statistic_month_ll = null;
      target.statistic_my_ll = null;
      target.tv_textview1 = null;
      target.tv_textview2 = null;
      target.tv_textview3 = null;
      target.tv_textview4 = null;
      target.tv_textview5 = null;
      target.tv_textview6 = null;
      target.tv_textview41 = null;
      target.tv_textview51 = null;
      target.tv_textview61 = null;

      // Cleared last, after every field, so the guard above only trips once the full clear has
      // run.
      this.target = null;
    }
  }
}
