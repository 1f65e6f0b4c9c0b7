/*
 * Binds the activity's layout views into its fields and later clears them. bind hands the finder,
 * target and source to an InnerUnbinder. Its constructor looks up each view by resource ID and
 * casts it to the field's type, so every view is resolved as soon as bind returns. unbind nulls
 * those same fields and drops its reference to the target, so a second unbind call throws instead
 * of silently doing nothing.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

@SuppressWarnings({"unchecked", "UnusedParameters"})
public class OfficeSupReceiveApplyAddActivity$$ViewBinder<T extends OfficeSupReceiveApplyAddActivity > implements ViewBinder<T> {

  // Returns the unbinder directly; all lookups run inside its constructor, so bind does no work of
  // its own.
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OfficeSupReceiveApplyAddActivity> implements Unbinder {
    /**
     * Kept so unbind can reach the bound fields; it becomes null after unbind, which is how a
     * repeated call is detected.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder,Object source) {
      this.target = target;

      // Each lookup is required: a missing ID or a view of another type raises an exception whose
      // message uses the quoted field description.
      target.left_bar_ll
          = finder.findRequiredViewAsType(source,  R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv
          = finder.findRequiredViewAsType(source,  R.id.title_tv, "field 'title_tv'", TextView.class);
      target.empl_tv
          = finder.findRequiredViewAsType(source,  R.id.empl_tv, "field 'empl_tv'", TextView.class);
      target.depart_ev
          = finder.findRequiredViewAsType(source,  R.id.depart_ev, "field 'depart_ev'", TextView.class);
      target.time_tv
          = finder.findRequiredViewAsType(source,  R.id.time_tv, "field 'time_tv'", TextView.class);
      target.receive_time_tv
          = finder.findRequiredViewAsType(source,  R.id.receive_time_tv, "field 'receive_time_tv'", TextView.class);
      target.common_add_layout
          = finder.findRequiredViewAsType(source,  R.id.common_add_layout, "field 'common_add_layout'", LinearLayout.class);
      target.add_line
          = finder.findRequiredViewAsType(source,  R.id.add_line, "field 'add_line'", LinearLayout.class);
      target.vote_item_add_ll
          = finder.findRequiredViewAsType(source,  R.id.vote_item_add_ll, "field 'vote_item_add_ll'", RelativeLayout.class);
      // The field name and the resource ID differ here: mRecyclerView is bound to the taskChild
      // view.
      target.mRecyclerView
          = finder.findRequiredViewAsType(source,  R.id.taskChild, "field 'mRecyclerView'", RecyclerView.class);
      target.common_add_title_tv
          = finder.findRequiredViewAsType(source,  R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
      target.common_add_et
          = finder.findRequiredViewAsType(source,  R.id.common_add_et, "field 'common_add_et'", EditText.class);
      // submit_btn is bound to work_feedback_submit_btn, the ID the activity's click switch checks
      // before submitting.
      target.submit_btn
          = finder.findRequiredViewAsType(source,  R.id.work_feedback_submit_btn, "field 'submit_btn'", Button.class);
      target.images_gv
          = finder.findRequiredViewAsType(source,  R.id.images_gv, "field 'images_gv'", GridView.class);
      target.delete_annex
          = finder.findRequiredViewAsType(source,  R.id.delete_annex, "field 'delete_annex'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run on this instance.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.empl_tv = null;
      target.depart_ev = null;
      target.time_tv = null;
      target.receive_time_tv = null;
      target.common_add_layout = null;
      target.add_line = null;
      target.vote_item_add_ll = null;
      target.mRecyclerView = null;
      target.common_add_title_tv = null;
      target.common_add_et = null;
      target.submit_btn = null;
      target.images_gv = null;
      target.delete_annex = null;

      // Clearing the target last marks this unbinder as spent for the check above.
      this.target = null;
    }
  }
}
