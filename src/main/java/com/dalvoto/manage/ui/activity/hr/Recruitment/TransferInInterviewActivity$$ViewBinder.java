/*
 * Connects each view field of TransferInInterviewActivity to its widget in the inflated layout,
 * and later clears those fields again. bind returns an InnerUnbinder whose constructor does every
 * lookup and assignment. The interview form's listeners and its validation rely on these fields,
 * and unbind may only run once per binding.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class TransferInInterviewActivity$$ViewBinder<T extends TransferInInterviewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each bind call gets its own InnerUnbinder, so clearing one binding does not affect another.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TransferInInterviewActivity> implements Unbinder {
    /**
     * Kept only until unbind; set to null there, which marks the binding as already cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing id or a different widget type fails at bind time
      // rather than leaving a null field.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.name_tv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
      target.phone_tv = finder.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
      target.interview_dept_tv = finder.findRequiredViewAsType(source, R.id.interview_dept_tv, "field 'interview_dept_tv'", TextView.class);
      target.interview_post_tv = finder.findRequiredViewAsType(source, R.id.interview_post_tv, "field 'interview_post_tv'", TextView.class);
      target.interview_time_tv = finder.findRequiredViewAsType(source, R.id.interview_time_tv, "field 'interview_time_tv'", TextView.class);
      target.interview_type_tv = finder.findRequiredViewAsType(source, R.id.interview_type_tv, "field 'interview_type_tv'", TextView.class);
      target.interview_address_et = finder.findRequiredViewAsType(source, R.id.interview_address_et, "field 'interview_address_et'", EditText.class);
      target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
      target.required_tv = finder.findRequiredViewAsType(source, R.id.required_tv, "field 'required_tv'", TextView.class);
      target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
      // The field is submit_btn, but the layout id is work_feedback_submit_btn, which is the id
      // the activity's onClick checks.
      target.submit_btn = finder.findRequiredViewAsType(source, R.id.work_feedback_submit_btn, "field 'submit_btn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.name_tv = null;
      target.phone_tv = null;
      target.interview_dept_tv = null;
      target.interview_post_tv = null;
      target.interview_time_tv = null;
      target.interview_type_tv = null;
      target.interview_address_et = null;
      target.common_add_title_tv = null;
      target.required_tv = null;
      target.common_add_et = null;
      target.submit_btn = null;

      // Releasing the activity reference lets it be garbage-collected after the views are cleared.
      this.target = null;
    }
  }
}
