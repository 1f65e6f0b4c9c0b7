/*
 * Binds the nine view fields of the add-feedback screen from a source by resource id, and clears
 * them again on unbind. bind passes the target, finder and source to InnerUnbinder. Its
 * constructor does every lookup at once and keeps the target so that unbind can null each field.
 * Unbind works only once for each binding.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class ProposeFeedbackAddActivity$$ViewBinder<T extends ProposeFeedbackAddActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The lookups happen while the InnerUnbinder is built, so every view already exists when bind
    // returns.
    return (Unbinder) new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProposeFeedbackAddActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType finds a view by id and casts it to the given class. The quoted text
      // names the field in the error raised when a required view is missing.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.deal_with_content_tv = finder.findRequiredViewAsType(source, R.id.deal_with_content_tv, "field 'deal_with_content_tv'", TextView.class);
      target.process_state_ll = finder.findRequiredViewAsType(source, R.id.process_state_ll, "field 'process_state_ll'", LinearLayout.class);
      target.process_state_tv = finder.findRequiredViewAsType(source, R.id.process_state_tv, "field 'process_state_tv'", TextView.class);
      target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
      target.required_tv = finder.findRequiredViewAsType(source, R.id.required_tv, "field 'required_tv'", TextView.class);
      target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
      // The field name and the id differ here: submit_btn is filled from work_feedback_submit_btn.
      target.submit_btn = finder.findRequiredViewAsType(source, R.id.work_feedback_submit_btn, "field 'submit_btn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.deal_with_content_tv = null;
      target.process_state_ll = null;
      target.process_state_tv = null;
      target.common_add_title_tv = null;
      target.required_tv = null;
      target.common_add_et = null;
      target.submit_btn = null;

      // Dropping the target reference marks the binding as cleared for the check above.
      this.target = null;
    }
  }
}
