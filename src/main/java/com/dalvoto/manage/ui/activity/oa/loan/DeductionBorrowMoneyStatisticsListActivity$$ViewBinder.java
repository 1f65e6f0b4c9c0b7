/*
 * Wires the statistics activity's views to its fields and later clears them. bind creates an
 * InnerUnbinder. Its constructor looks up each view by resource id in source, casts it to the
 * field's type and stores it straight into the target activity. The unbinder keeps the target so
 * that unbind can null the same fields. bind must run before unbind, and each binding can be
 * released only once.
 */
package com.dalvoto.manage.ui.activity.oa.loan;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;

public class DeductionBorrowMoneyStatisticsListActivity$$ViewBinder<T extends DeductionBorrowMoneyStatisticsListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder holds target, so callers keep it to release the views later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DeductionBorrowMoneyStatisticsListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a view missing from source, or of another type, makes the finder
      // throw. The quoted field text names the field in that error, so layout ids and field types
      // must match the activity's layout.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.common_double_top_left_ll = finder.findRequiredViewAsType(source, R.id.common_double_top_left_ll, "field 'common_double_top_left_ll'", LinearLayout.class);
      target.common_double_top_center_ll = finder.findRequiredViewAsType(source, R.id.common_double_top_center_ll, "field 'common_double_top_center_ll'", LinearLayout.class);
      target.common_double_top_right_ll = finder.findRequiredViewAsType(source, R.id.common_double_top_right_ll, "field 'common_double_top_right_ll'", LinearLayout.class);
      target.common_double_top_left_tv = finder.findRequiredViewAsType(source, R.id.common_double_top_left_tv, "field 'common_double_top_left_tv'", TextView.class);
      target.common_double_top_center_tv = finder.findRequiredViewAsType(source, R.id.common_double_top_center_tv, "field 'common_double_top_center_tv'", TextView.class);
      target.common_double_top_right_tv = finder.findRequiredViewAsType(source, R.id.common_double_top_right_tv, "field 'common_double_top_right_tv'", TextView.class);
      target.common_double_bottom_key_et = finder.findRequiredViewAsType(source, R.id.common_double_bottom_key_et, "field 'common_double_bottom_key_et'", EditText.class);
      target.common_double_bottom_search_tv = finder.findRequiredViewAsType(source, R.id.common_double_bottom_search_tv, "field 'common_double_bottom_search_tv'", TextView.class);
      target.total_loan_amount_tv = finder.findRequiredViewAsType(source, R.id.total_loan_amount_tv, "field 'total_loan_amount_tv'", TextView.class);
      target.total_deduction_amount_tv = finder.findRequiredViewAsType(source, R.id.total_deduction_amount_tv, "field 'total_deduction_amount_tv'", TextView.class);
      target.total_outstanding_amount_tv = finder.findRequiredViewAsType(source, R.id.total_outstanding_amount_tv, "field 'total_outstanding_amount_tv'", TextView.class);
      // Field names differ from ids here: the list and the refresh layout come from the
      // performance_ ids, so renaming either side must keep this pairing.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.performance_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
      target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.performance_mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of passing silently, so each
      // binding is released once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every bound field drops the activity's view references, and any code that reads
      // these fields afterwards sees null.
      target.left_bar_ll = null;
      target.title_tv = null;
      target.common_double_top_left_ll = null;
      target.common_double_top_center_ll = null;
      target.common_double_top_right_ll = null;
      target.common_double_top_left_tv = null;
      target.common_double_top_center_tv = null;
      target.common_double_top_right_tv = null;
      target.common_double_bottom_key_et = null;
      target.common_double_bottom_search_tv = null;
      target.total_loan_amount_tv = null;
      target.total_deduction_amount_tv = null;
      target.total_outstanding_amount_tv = null;
      target.mRecyclerView = null;
      target.mSwipeRefreshLayout = null;

      // Clearing target last is what arms the null check above for the next call.
      this.target = null;
    }
  }
}
