/*
 * Wires the views of ReceiveOfficeInitiateActivity through Butter Knife. bind hands the target,
 * finder and source to an InnerUnbinder, whose constructor looks up each view by resource id and
 * stores it, cast to the field's type, in the matching activity field. unbind reverses this by
 * nulling the same eighteen fields and then dropping the target. The two calls therefore go in
 * that order, and unbind works only once per bind.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class ReceiveOfficeInitiateActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.document.ReceiveOfficeInitiateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A fresh unbinder is made per call, so each bind keeps its own target reference; the returned
    // Unbinder is what clears these fields later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind; a null target marks bindings that are already
   * cleared.
   */
  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.document.ReceiveOfficeInitiateActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when a view id is absent from source, and the quoted field
      // name only labels that failure, so every view listed here must exist in the layout.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.one_data_tv = finder.findRequiredViewAsType(source, R.id.one_data_tv, "field 'one_data_tv'", TextView.class);
      target.two_data_tv = finder.findRequiredViewAsType(source, R.id.two_data_tv, "field 'two_data_tv'", TextView.class);
      target.three_data_tv = finder.findRequiredViewAsType(source, R.id.three_data_tv, "field 'three_data_tv'", TextView.class);
      target.four_data_tv = finder.findRequiredViewAsType(source, R.id.four_data_tv, "field 'four_data_tv'", TextView.class);
      target.five_data_tv = finder.findRequiredViewAsType(source, R.id.five_data_tv, "field 'five_data_tv'", TextView.class);
      target.six_data_tv = finder.findRequiredViewAsType(source, R.id.six_data_tv, "field 'six_data_tv'", TextView.class);
      target.receive_cc_tv = finder.findRequiredViewAsType(source, R.id.receive_cc_tv, "field 'receive_cc_tv'", TextView.class);
      target.add_line = finder.findRequiredViewAsType(source, R.id.add_line, "field 'add_line'", LinearLayout.class);
      target.vote_item_add_ll = finder.findRequiredViewAsType(source, R.id.vote_item_add_ll, "field 'vote_item_add_ll'", RelativeLayout.class);
      // Two fields are bound under ids that differ from their names: rvRecyclerView comes from
      // R.id.taskChild, and submit_btn below comes from R.id.work_feedback_submit_btn.
      target.rvRecyclerView = finder.findRequiredViewAsType(source, R.id.taskChild, "field 'rvRecyclerView'", RecyclerView.class);
      target.plan_detail_attach_ll = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_ll, "field 'plan_detail_attach_ll'", LinearLayout.class);
      target.plan_detail_attach_tv = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_tv, "field 'plan_detail_attach_tv'", TextView.class);
      target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
      target.required_tv = finder.findRequiredViewAsType(source, R.id.required_tv, "field 'required_tv'", TextView.class);
      target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
      target.submit_btn = finder.findRequiredViewAsType(source, R.id.work_feedback_submit_btn, "field 'submit_btn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.one_data_tv = null;
      target.two_data_tv = null;
      target.three_data_tv = null;
      target.four_data_tv = null;
      target.five_data_tv = null;
      target.six_data_tv = null;
      target.receive_cc_tv = null;
      target.add_line = null;
      target.vote_item_add_ll = null;
      target.rvRecyclerView = null;
      target.plan_detail_attach_ll = null;
      target.plan_detail_attach_tv = null;
      target.common_add_title_tv = null;
      target.required_tv = null;
      target.common_add_et = null;
      target.submit_btn = null;

      // Dropping the reference last lets the check above catch a repeated call.
      this.target = null;
    }
  }
}
