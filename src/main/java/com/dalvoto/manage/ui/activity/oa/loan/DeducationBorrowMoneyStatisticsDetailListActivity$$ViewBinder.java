/*
 * Binds the seven views of DeducationBorrowMoneyStatisticsDetailListActivity from the source by id
 * into the activity's package-visible fields through ButterKnife. It returns an unbinder that sets
 * those fields back to null. bind only creates InnerUnbinder, whose constructor does every lookup.
 * unbind may run once; a second call finds target already cleared and throws.
 */
package com.dalvoto.manage.ui.activity.oa.loan;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;

public class DeducationBorrowMoneyStatisticsDetailListActivity$$ViewBinder<T extends DeducationBorrowMoneyStatisticsDetailListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Binding happens inside the InnerUnbinder constructor, so the returned object already holds a
    // fully bound target.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DeducationBorrowMoneyStatisticsDetailListActivity> implements Unbinder {
    /**
     * Reference to the bound activity, which unbind sets to null, so it also records whether the
     * bindings are still live.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted description appears in the error ButterKnife raises when the id is absent or
      // the view has another type, so every one of these ids must exist in the layout.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.total_loan_amount_tv = finder.findRequiredViewAsType(source, R.id.total_loan_amount_tv, "field 'total_loan_amount_tv'", TextView.class);
      target.total_deduction_amount_tv = finder.findRequiredViewAsType(source, R.id.total_deduction_amount_tv, "field 'total_deduction_amount_tv'", TextView.class);
      target.total_outstanding_amount_tv = finder.findRequiredViewAsType(source, R.id.total_outstanding_amount_tv, "field 'total_outstanding_amount_tv'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.performance_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
      target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.performance_mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.total_loan_amount_tv = null;
      target.total_deduction_amount_tv = null;
      target.total_outstanding_amount_tv = null;
      target.mRecyclerView = null;
      target.mSwipeRefreshLayout = null;

      // Clearing target last makes any repeated unbind fail the check above instead of silently
      // nulling the fields again.
      this.target = null;
    }
  }
}
