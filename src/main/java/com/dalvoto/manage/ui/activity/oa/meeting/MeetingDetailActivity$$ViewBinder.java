/*
 * Binds the views of a MeetingDetailActivity to its annotated fields through ButterKnife, and
 * clears them again. bind creates an InnerUnbinder. Its constructor looks up each view by resource
 * id in the source and assigns it, cast to the expected widget type, to the matching field of the
 * target. unbind sets those same fields back to null. The target is held until unbind runs, so
 * unbind may run only once for each bind.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

/**
 * The type parameter lets one binder serve MeetingDetailActivity and its subclasses, since every
 * field is written through the T reference.
 */
public class MeetingDetailActivity$$ViewBinder<T extends MeetingDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All the lookups happen in the InnerUnbinder constructor, so the returned object is both the
    // result of binding and the handle for releasing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound target so that unbind clears exactly the fields this instance set.
   */
  protected static class InnerUnbinder<T extends MeetingDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if the id is absent from source or the view is not of the given
      // class, the finder fails with the quoted field description. A layout that drops one of
      // these ids therefore breaks binding instead of leaving a null field.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
      target.button_menu = finder.findRequiredViewAsType(source, R.id.button_menu, "field 'button_menu'", ImageView.class);
      target.plan_detail_attach_ll = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_ll, "field 'plan_detail_attach_ll'", LinearLayout.class);
      target.plan_detail_attach_tv = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_tv, "field 'plan_detail_attach_tv'", TextView.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      // These three person-row views are bound under ids that differ from their field names, so a
      // rename on either side must keep each pair in step.
      target.head_iv = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_left_iv, "field 'head_iv'", ImageView.class);
      target.name_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_top_tv, "field 'name_tv_data'", TextView.class);
      target.perfor_checkName_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_bottom_tv, "field 'perfor_checkName_tv_data'", TextView.class);
      target.apply_date_tv = finder.findRequiredViewAsType(source, R.id.apply_date_tv, "field 'apply_date_tv'", TextView.class);
      target.meeting_title_tv = finder.findRequiredViewAsType(source, R.id.meeting_title_tv, "field 'meeting_title_tv'", TextView.class);
      target.start_time_tv = finder.findRequiredViewAsType(source, R.id.start_time_tv, "field 'start_time_tv'", TextView.class);
      target.end_time_tv = finder.findRequiredViewAsType(source, R.id.end_time_tv, "field 'end_time_tv'", TextView.class);
      target.meeting_type_tv = finder.findRequiredViewAsType(source, R.id.meeting_type_tv, "field 'meeting_type_tv'", TextView.class);
      target.meeting_cost_tv = finder.findRequiredViewAsType(source, R.id.meeting_cost_tv, "field 'meeting_cost_tv'", TextView.class);
      target.host_tv = finder.findRequiredViewAsType(source, R.id.host_tv, "field 'host_tv'", TextView.class);
      target.recorder_tv = finder.findRequiredViewAsType(source, R.id.recorder_tv, "field 'recorder_tv'", TextView.class);
      target.is_sms_notice_tv = finder.findRequiredViewAsType(source, R.id.is_sms_notice_tv, "field 'is_sms_notice_tv'", TextView.class);
      target.advance_notice_time_tv = finder.findRequiredViewAsType(source, R.id.advance_notice_time_tv, "field 'advance_notice_time_tv'", TextView.class);
      target.location_type_tv = finder.findRequiredViewAsType(source, R.id.location_type_tv, "field 'location_type_tv'", TextView.class);
      target.meeting_location_tv = finder.findRequiredViewAsType(source, R.id.meeting_location_tv, "field 'meeting_location_tv'", TextView.class);
      target.participant_tv = finder.findRequiredViewAsType(source, R.id.participant_tv, "field 'participant_tv'", TextView.class);
      target.meeting_content_tv = finder.findRequiredViewAsType(source, R.id.meeting_content_tv, "field 'meeting_content_tv'", TextView.class);
      target.button_ll = finder.findRequiredViewAsType(source, R.id.button_ll, "field 'button_ll'", LinearLayout.class);
      target.work_plan_feedback_btn = finder.findRequiredViewAsType(source, R.id.work_plan_feedback_btn, "field 'work_plan_feedback_btn'", Button.class);
      target.work_look_evaluate_btn = finder.findRequiredViewAsType(source, R.id.work_look_evaluate_btn, "field 'work_look_evaluate_btn'", Button.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
      // Read into a local so the null check and all the clears act on one reference.
      T target = this.target;
      // A second unbind finds target already null and throws, so a double release shows up as an
      // error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.right_bar_ll = null;
      target.button_menu = null;
      target.plan_detail_attach_ll = null;
      target.plan_detail_attach_tv = null;
      target.title_tv = null;
      target.head_iv = null;
      target.name_tv_data = null;
      target.perfor_checkName_tv_data = null;
      target.apply_date_tv = null;
      target.meeting_title_tv = null;
      target.start_time_tv = null;
      target.end_time_tv = null;
      target.meeting_type_tv = null;
      target.meeting_cost_tv = null;
      target.host_tv = null;
      target.recorder_tv = null;
      target.is_sms_notice_tv = null;
      target.advance_notice_time_tv = null;
      target.location_type_tv = null;
      target.meeting_location_tv = null;
      target.participant_tv = null;
      target.meeting_content_tv = null;
      target.button_ll = null;
      target.work_plan_feedback_btn = null;
      target.work_look_evaluate_btn = null;
      target.scrollView = null;

      // Dropping the reference lets the activity be collected, and it arms the check above against
      // a repeat call.
      this.target = null;
    }
  }
}
