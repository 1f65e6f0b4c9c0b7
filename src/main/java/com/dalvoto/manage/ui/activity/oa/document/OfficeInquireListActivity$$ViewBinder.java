/*
 * Binds the twelve view fields of OfficeInquireListActivity to views looked up by id in a source,
 * and hands back an unbinder that clears them again. bind builds an InnerUnbinder, whose
 * constructor does every lookup at once. unbind later nulls the same fields and can run only once
 * per binding, because a second call finds no target and throws.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import com.dalvoto.manage.R;

public class OfficeInquireListActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.document.OfficeInquireListActivity> implements butterknife.internal.ViewBinder<T> {

  /**
   * Each call makes a new InnerUnbinder, so every binding keeps its own unbinder holding its own
   * target.
   */
  @Override
  public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target,
      Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.document.OfficeInquireListActivity> implements butterknife.Unbinder {

    /**
     * Kept until unbind runs; null afterwards marks this binding as cleared.
     */
    protected T target;

    /**
     * findRequiredViewAsType fails when the id is absent or the view is not of the given class,
     * and the quoted field name goes into that error. The recycler and refresh layout sit under
     * ids whose names differ from their field names.
     */
    protected InnerUnbinder(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", android.widget.LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", android.widget.TextView.class);
      target.common_double_top_left_ll = finder.findRequiredViewAsType(source, R.id.common_double_top_left_ll, "field 'common_double_top_left_ll'", android.widget.LinearLayout.class);
      target.common_double_top_center_ll = finder.findRequiredViewAsType(source, R.id.common_double_top_center_ll, "field 'common_double_top_center_ll'", android.widget.LinearLayout.class);
      target.common_double_top_right_ll = finder.findRequiredViewAsType(source, R.id.common_double_top_right_ll, "field 'common_double_top_right_ll'", android.widget.LinearLayout.class);
      target.common_double_top_left_tv = finder.findRequiredViewAsType(source, R.id.common_double_top_left_tv, "field 'common_double_top_left_tv'", android.widget.TextView.class);
      target.common_double_top_center_tv = finder.findRequiredViewAsType(source, R.id.common_double_top_center_tv, "field 'common_double_top_center_tv'", android.widget.TextView.class);
      target.common_double_top_right_tv = finder.findRequiredViewAsType(source, R.id.common_double_top_right_tv, "field 'common_double_top_right_tv'", android.widget.TextView.class);
      target.common_double_bottom_key_et = finder.findRequiredViewAsType(source, R.id.common_double_bottom_key_et, "field 'common_double_bottom_key_et'", android.widget.EditText.class);
      target.common_double_bottom_search_tv = finder.findRequiredViewAsType(source, R.id.common_double_bottom_search_tv, "field 'common_double_bottom_search_tv'", android.widget.TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.performance_list_recycler, "field 'mRecyclerView'", android.support.v7.widget.RecyclerView.class);
      target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.performance_mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call ends here, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
      target.mRecyclerView = null;
      target.mSwipeRefreshLayout = null;

      // Dropping the reference releases the activity and arms the check above.
      this.target = null;
    }
  }
}
