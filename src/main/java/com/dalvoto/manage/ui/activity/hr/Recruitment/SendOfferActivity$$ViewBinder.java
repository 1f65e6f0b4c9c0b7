/*
 * Connects each view field of SendOfferActivity to its widget in the inflated layout, and later
 * clears those fields. bind creates an InnerUnbinder, whose constructor looks up and assigns every
 * field at once. The activity's click listeners and its submit step all rely on these fields being
 * filled. unbind sets the same fields back to null and may run only once per binding.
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

public class SendOfferActivity$$ViewBinder<T extends SendOfferActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // A new InnerUnbinder is made per bind call, so each binding has its own cleared state.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SendOfferActivity> implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards, which is how a second unbind is detected.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if an id is absent from the source layout or has another widget
      // type, binding fails here instead of leaving a null field.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.full_name_tv = finder.findRequiredViewAsType(source, R.id.full_name_tv, "field 'full_name_tv'", TextView.class);
      target.full_dept_tv = finder.findRequiredViewAsType(source, R.id.full_dept_tv, "field 'full_dept_tv'", TextView.class);
      target.position_tv = finder.findRequiredViewAsType(source, R.id.position_tv, "field 'position_tv'", TextView.class);
      target.entry_time_tv = finder.findRequiredViewAsType(source, R.id.entry_time_tv, "field 'entry_time_tv'", TextView.class);
      target.company_address_et = finder.findRequiredViewAsType(source, R.id.company_address_et, "field 'company_address_et'", EditText.class);
      target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
      target.required_tv = finder.findRequiredViewAsType(source, R.id.required_tv, "field 'required_tv'", TextView.class);
      target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
      target.phone_et = finder.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
      target.send_people_tv = finder.findRequiredViewAsType(source, R.id.send_people_tv, "field 'send_people_tv'", TextView.class);
      // The field name and the layout id differ: submit_btn is bound to work_feedback_submit_btn,
      // the id that onClick switches on.
      target.submit_btn = finder.findRequiredViewAsType(source, R.id.work_feedback_submit_btn, "field 'submit_btn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.full_name_tv = null;
      target.full_dept_tv = null;
      target.position_tv = null;
      target.entry_time_tv = null;
      target.company_address_et = null;
      target.common_add_title_tv = null;
      target.required_tv = null;
      target.common_add_et = null;
      target.phone_et = null;
      target.send_people_tv = null;
      target.submit_btn = null;

      // Dropping the reference lets the activity be collected and marks this binding as cleared.
      this.target = null;
    }
  }
}
