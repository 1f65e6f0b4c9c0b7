/*
 * Binds the five annotated view fields of the detail list activity to views looked up by resource
 * id, and clears them again on unbind. bind only creates an InnerUnbinder, whose constructor does
 * all lookups; the returned Unbinder may be unbound once.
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

public class CostPaidStatisticsDetailListActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.loan.CostPaidStatisticsDetailListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.loan.CostPaidStatisticsDetailListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and type-checked: a missing id or wrong view class raises an error
      // naming the quoted field instead of leaving the field null.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.total_reimbursement_tv = finder.findRequiredViewAsType(source, R.id.total_reimbursement_tv, "field 'total_reimbursement_tv'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.performance_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
      target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.performance_mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of the first unbind, so any second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.total_reimbursement_tv = null;
      target.mRecyclerView = null;
      target.mSwipeRefreshLayout = null;

      // Dropping the reference lets the activity be collected after unbind.
      this.target = null;
    }
  }
}
