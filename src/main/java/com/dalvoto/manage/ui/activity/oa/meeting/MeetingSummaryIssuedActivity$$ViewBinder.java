/*
 * Connects a MeetingSummaryIssuedActivity to the views of its layout and later disconnects it.
 * bind creates an InnerUnbinder, and its constructor looks up each required view by resource id in
 * source and stores it in the matching activity field. unbind sets those same fields back to null
 * and then drops its own reference to the activity, so each unbinder can be used for only one
 * unbind.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class MeetingSummaryIssuedActivity$$ViewBinder<T extends MeetingSummaryIssuedActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every bind call creates a new InnerUnbinder that does all the lookups in its constructor, so
    // the fields are filled before bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MeetingSummaryIssuedActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType finds the id in source and casts the view to the given class. The
      // quoted string names the field in the error raised when the view is missing.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.meeting_title_tv = finder.findRequiredViewAsType(source, R.id.meeting_title_tv, "field 'meeting_title_tv'", TextView.class);
      target.meeting_summary_title_tv = finder.findRequiredViewAsType(source, R.id.meeting_summary_title_tv, "field 'meeting_summary_title_tv'", TextView.class);
      target.meeting_summary_content_tv = finder.findRequiredViewAsType(source, R.id.meeting_summary_content_tv, "field 'meeting_summary_content_tv'", TextView.class);
      target.receiver_tv = finder.findRequiredViewAsType(source, R.id.receiver_tv, "field 'receiver_tv'", TextView.class);
      target.plan_detail_attach_ll = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_ll, "field 'plan_detail_attach_ll'", LinearLayout.class);
      target.plan_detail_attach_tv = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_tv, "field 'plan_detail_attach_tv'", TextView.class);
      // The field is submit_btn but the layout id is work_feedback_submit_btn, which matches the
      // activity's @BindView on that field.
      target.submit_btn = finder.findRequiredViewAsType(source, R.id.work_feedback_submit_btn, "field 'submit_btn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means this unbinder was already used, so a second unbind throws instead of
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.meeting_title_tv = null;
      target.meeting_summary_title_tv = null;
      target.meeting_summary_content_tv = null;
      target.receiver_tv = null;
      target.plan_detail_attach_ll = null;
      target.plan_detail_attach_tv = null;
      target.submit_btn = null;

      // Clearing the target last releases the activity and arms the check above for any repeat
      // call.
      this.target = null;
    }
  }
}
