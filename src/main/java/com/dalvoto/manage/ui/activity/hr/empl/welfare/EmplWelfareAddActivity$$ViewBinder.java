/*
 * Binds the welfare add/edit activity's view fields to the views found in a given source, and
 * later releases them. bind creates an InnerUnbinder, whose constructor looks up each view by
 * resource ID, casting it where a type is given, and stores it on the target. unbind nulls the
 * same fields and drops the target, so it can run only once per bind.
 */
package com.dalvoto.manage.ui.activity.hr.empl.welfare;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class EmplWelfareAddActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.hr.empl.welfare.EmplWelfareAddActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder holds the reference to the target; the caller keeps it so the views
    // can be released later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.hr.empl.welfare.EmplWelfareAddActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup here is a required one: the library's finder throws if the ID is absent from
     * source and puts the quoted field description in the message. A layout that lacks any of
     * these IDs therefore fails at bind time, instead of leaving a null field to fail later.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.welfare_type_tv = finder.findRequiredViewAsType(source, R.id.welfare_type_tv, "field 'welfare_type_tv'", TextView.class);
      target.send_date_tv = finder.findRequiredViewAsType(source, R.id.send_date_tv, "field 'send_date_tv'", TextView.class);
      target.send_mode_tv = finder.findRequiredViewAsType(source, R.id.send_mode_tv, "field 'send_mode_tv'", TextView.class);
      target.one_ll = finder.findRequiredViewAsType(source, R.id.one_ll, "field 'one_ll'", LinearLayout.class);
      target.money_et = finder.findRequiredViewAsType(source, R.id.money_et, "field 'money_et'", EditText.class);
      target.line_view = finder.findRequiredView(source, R.id.line_view, "field 'line_view'");
      target.line_two_view = finder.findRequiredView(source, R.id.line_two_view, "field 'line_two_view'");
      target.two_ll = finder.findRequiredViewAsType(source, R.id.two_ll, "field 'two_ll'", LinearLayout.class);
      target.entity_money_et = finder.findRequiredViewAsType(source, R.id.entity_money_et, "field 'entity_money_et'", EditText.class);
      target.three_ll = finder.findRequiredViewAsType(source, R.id.three_ll, "field 'three_ll'", LinearLayout.class);
      target.empl_one_tv = finder.findRequiredViewAsType(source, R.id.empl_one_tv, "field 'empl_one_tv'", TextView.class);
      target.empl_ll = finder.findRequiredViewAsType(source, R.id.empl_ll, "field 'empl_ll'", LinearLayout.class);
      target.empl_tv = finder.findRequiredViewAsType(source, R.id.empl_tv, "field 'empl_tv'", TextView.class);
      target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
      target.required_tv = finder.findRequiredViewAsType(source, R.id.required_tv, "field 'required_tv'", TextView.class);
      target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
      // This field is bound to the work_feedback_submit_btn ID rather than an ID named after the
      // field, so the layout must keep that ID on the button.
      target.submit_btn = finder.findRequiredViewAsType(source, R.id.work_feedback_submit_btn, "field 'submit_btn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Clearing this.target at the end is what sends a second call here to throw, instead of
      // nulling fields on an activity that was already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.welfare_type_tv = null;
      target.send_date_tv = null;
      target.send_mode_tv = null;
      target.one_ll = null;
      target.money_et = null;
      target.line_view = null;
      target.line_two_view = null;
      target.two_ll = null;
      target.entity_money_et = null;
      target.three_ll = null;
      target.empl_one_tv = null;
      target.empl_ll = null;
      target.empl_tv = null;
      target.common_add_title_tv = null;
      target.required_tv = null;
      target.common_add_et = null;
      target.submit_btn = null;

      this.target = null;
    }
  }
}
