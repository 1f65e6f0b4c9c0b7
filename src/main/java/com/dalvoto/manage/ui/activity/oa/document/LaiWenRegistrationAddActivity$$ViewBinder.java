/*
 * Binds the views of the activity's layout to its fields and later clears them. bind hands target,
 * finder and source to InnerUnbinder, whose constructor looks up each view by resource id and
 * assigns it to the matching field on target. unbind sets those same sixteen fields back to null
 * and drops its own reference to target, so it can succeed only once.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class LaiWenRegistrationAddActivity$$ViewBinder<T extends LaiWenRegistrationAddActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity between binding and unbind; a null target marks bindings that have
   * already been cleared.
   */
  protected static class InnerUnbinder<T extends LaiWenRegistrationAddActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if source has no view with this id or the view is not of the
      // given class. The quoted string names the field in that error.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.register_date_tv = finder.findRequiredViewAsType(source, R.id.register_date_tv, "field 'register_date_tv'", TextView.class);
      target.post_title_tv = finder.findRequiredViewAsType(source, R.id.post_title_tv, "field 'post_title_tv'", TextView.class);
      target.post_organ_tv = finder.findRequiredViewAsType(source, R.id.post_organ_tv, "field 'post_organ_tv'", TextView.class);
      target.secret_grade_tv = finder.findRequiredViewAsType(source, R.id.secret_grade_tv, "field 'secret_grade_tv'", TextView.class);
      target.post_date_tv = finder.findRequiredViewAsType(source, R.id.post_date_tv, "field 'post_date_tv'", TextView.class);
      target.vehicle_title_tv = finder.findRequiredViewAsType(source, R.id.vehicle_title_tv, "field 'vehicle_title_tv'", TextView.class);
      target.received_dept_tv = finder.findRequiredViewAsType(source, R.id.received_dept_tv, "field 'received_dept_tv'", TextView.class);
      target.received_people_tv = finder.findRequiredViewAsType(source, R.id.received_people_tv, "field 'received_people_tv'", TextView.class);
      target.received_date_tv = finder.findRequiredViewAsType(source, R.id.received_date_tv, "field 'received_date_tv'", TextView.class);
      target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
      target.required_tv = finder.findRequiredViewAsType(source, R.id.required_tv, "field 'required_tv'", TextView.class);
      target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
      // The field is submit_btn but the id is work_feedback_submit_btn, which is the id the
      // activity's onClick switches on.
      target.submit_btn = finder.findRequiredViewAsType(source, R.id.work_feedback_submit_btn, "field 'submit_btn'", Button.class);
      target.images_gv = finder.findRequiredViewAsType(source, R.id.images_gv, "field 'images_gv'", GridView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call reaches this check with target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.register_date_tv = null;
      target.post_title_tv = null;
      target.post_organ_tv = null;
      target.secret_grade_tv = null;
      target.post_date_tv = null;
      target.vehicle_title_tv = null;
      target.received_dept_tv = null;
      target.received_people_tv = null;
      target.received_date_tv = null;
      target.common_add_title_tv = null;
      target.required_tv = null;
      target.common_add_et = null;
      target.submit_btn = null;
      target.images_gv = null;

      // Clearing target last keeps the fields reachable for the nulling above, then arms the guard
      // for later calls.
      this.target = null;
    }
  }
}
