/*
 * Connects the feedback-detail activity's view fields to views in its layout through Butter
 * Knife's ViewBinder and Unbinder contracts. bind lets the InnerUnbinder constructor look up each
 * ID and assign the view to its target field. unbind nulls the same seven fields and drops the
 * target, so it may run only once after binding.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class MeetingFeedbackDetailActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.meeting.MeetingFeedbackDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups occur in the constructor; the returned unbinder is needed only later, to clear
    // them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.meeting.MeetingFeedbackDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Throws if the ID is absent or its view is not of the requested class, naming the field in
      // the message.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.meeting_title_tv = finder.findRequiredViewAsType(source, R.id.meeting_title_tv, "field 'meeting_title_tv'", TextView.class);
      target.meeting_feedback_title_tv = finder.findRequiredViewAsType(source, R.id.meeting_feedback_title_tv, "field 'meeting_feedback_title_tv'", TextView.class);
      target.meeting_feedback_content_tv = finder.findRequiredViewAsType(source, R.id.meeting_feedback_content_tv, "field 'meeting_feedback_content_tv'", TextView.class);
      target.plan_detail_attach_ll = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_ll, "field 'plan_detail_attach_ll'", LinearLayout.class);
      target.plan_detail_attach_tv = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_tv, "field 'plan_detail_attach_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind again after clearing fails here instead of nulling the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.meeting_title_tv = null;
      target.meeting_feedback_title_tv = null;
      target.meeting_feedback_content_tv = null;
      target.plan_detail_attach_ll = null;
      target.plan_detail_attach_tv = null;

      // Clearing the reference is what marks this unbinder as spent.
      this.target = null;
    }
  }
}
