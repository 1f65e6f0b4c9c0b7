/*
 * Binds the views of the meeting form layout into the matching fields of a MeetingAddActivity and
 * clears those fields again later. bind hands the work to InnerUnbinder, whose constructor looks
 * up each view by id and stores it on the target, so every field is filled once bind returns.
 * unbind sets the same fields and the held target to null. Binding has to happen before the
 * activity touches any of these fields, and unbind can run only once per binding.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

/**
 * Typed on T extends MeetingAddActivity, so it also binds subclasses that keep the same
 * package-visible fields.
 */
public class MeetingAddActivity$$ViewBinder<T extends MeetingAddActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups run inside the constructor, so the returned Unbinder is the only handle needed
    // to undo this binding.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity until unbind; a null target marks the bindings as already released.
   */
  protected static class InnerUnbinder<T extends MeetingAddActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with an exception naming the quoted field when the id is
      // missing from the layout or the view has another type, so a layout change surfaces here
      // rather than as a later NullPointerException.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.empl_tv = finder.findRequiredViewAsType(source, R.id.empl_tv, "field 'empl_tv'", TextView.class);
      target.depart_ev = finder.findRequiredViewAsType(source, R.id.depart_ev, "field 'depart_ev'", TextView.class);
      target.time_tv = finder.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
      target.meeting_title_tv = finder.findRequiredViewAsType(source, R.id.meeting_title_tv, "field 'meeting_title_tv'", EditText.class);
      target.start_time_tv = finder.findRequiredViewAsType(source, R.id.start_time_tv, "field 'start_time_tv'", TextView.class);
      target.end_time_tv = finder.findRequiredViewAsType(source, R.id.end_time_tv, "field 'end_time_tv'", TextView.class);
      target.meeting_type_tv = finder.findRequiredViewAsType(source, R.id.meeting_type_tv, "field 'meeting_type_tv'", TextView.class);
      target.meeting_cost_tv = finder.findRequiredViewAsType(source, R.id.meeting_cost_tv, "field 'meeting_cost_tv'", EditText.class);
      target.host_tv = finder.findRequiredViewAsType(source, R.id.host_tv, "field 'host_tv'", TextView.class);
      target.recorder_tv = finder.findRequiredViewAsType(source, R.id.recorder_tv, "field 'recorder_tv'", TextView.class);
      target.is_sms_notice_tv = finder.findRequiredViewAsType(source, R.id.is_sms_notice_tv, "field 'is_sms_notice_tv'", TextView.class);
      target.advance_notice_time_tv = finder.findRequiredViewAsType(source, R.id.advance_notice_time_tv, "field 'advance_notice_time_tv'", TextView.class);
      target.location_type_tv = finder.findRequiredViewAsType(source, R.id.location_type_tv, "field 'location_type_tv'", TextView.class);
      target.meeting_location_tv = finder.findRequiredViewAsType(source, R.id.meeting_location_tv, "field 'meeting_location_tv'", TextView.class);
      target.participant_tv = finder.findRequiredViewAsType(source, R.id.participant_tv, "field 'participant_tv'", TextView.class);
      target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
      target.required_tv = finder.findRequiredViewAsType(source, R.id.required_tv, "field 'required_tv'", TextView.class);
      target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
      // The field is submit_btn but the layout id is work_feedback_submit_btn; renaming either one
      // means updating this lookup.
      target.submit_btn = finder.findRequiredViewAsType(source, R.id.work_feedback_submit_btn, "field 'submit_btn'", Button.class);
      target.images_gv = finder.findRequiredViewAsType(source, R.id.images_gv, "field 'images_gv'", GridView.class);
      target.delete_annex = finder.findRequiredViewAsType(source, R.id.delete_annex, "field 'delete_annex'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same instance reaches this check and throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.right_bar_ll = null;
      target.title_tv = null;
      target.empl_tv = null;
      target.depart_ev = null;
      target.time_tv = null;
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
      target.common_add_title_tv = null;
      target.required_tv = null;
      target.common_add_et = null;
      target.submit_btn = null;
      target.images_gv = null;
      target.delete_annex = null;

      // Dropping the reference both releases the activity and arms the check above for any
      // repeated call.
      this.target = null;
    }
  }
}
