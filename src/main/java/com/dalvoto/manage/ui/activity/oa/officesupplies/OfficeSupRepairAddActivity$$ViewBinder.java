/*
 * Creates the view bindings for the repair form activity. Each field on the activity is filled in
 * by looking up a view id in the source through the Finder and casting it to the field's type. One
 * InnerUnbinder per bind call keeps the target. Its unbind sets every bound field back to null and
 * then drops the target, so a second unbind throws.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class OfficeSupRepairAddActivity$$ViewBinder<T extends OfficeSupRepairAddActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind returns a new unbinder, which keeps the target until unbind is called.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OfficeSupRepairAddActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted string names the field so that the lookup error can say which binding failed,
      // because findRequiredViewAsType does not accept a missing view or a view of the wrong type.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.repair_dept_tv = finder.findRequiredViewAsType(source, R.id.repair_dept_tv, "field 'repair_dept_tv'", TextView.class);
      target.repair_person_tv = finder.findRequiredViewAsType(source, R.id.repair_person_tv, "field 'repair_person_tv'", TextView.class);
      target.repair_time_tv = finder.findRequiredViewAsType(source, R.id.repair_time_tv, "field 'repair_time_tv'", TextView.class);
      target.complate_repair_time_tv = finder.findRequiredViewAsType(source, R.id.complate_repair_time_tv, "field 'complate_repair_time_tv'", TextView.class);
      target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
      target.required_tv = finder.findRequiredViewAsType(source, R.id.required_tv, "field 'required_tv'", TextView.class);
      target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
      target.common_add_layout = finder.findRequiredViewAsType(source, R.id.common_add_layout, "field 'common_add_layout'", LinearLayout.class);
      target.add_line = finder.findRequiredViewAsType(source, R.id.add_line, "field 'add_line'", LinearLayout.class);
      target.vote_item_add_ll = finder.findRequiredViewAsType(source, R.id.vote_item_add_ll, "field 'vote_item_add_ll'", RelativeLayout.class);
      // The field name does not match the layout id: mRecyclerView is bound to the taskChild view.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.taskChild, "field 'mRecyclerView'", RecyclerView.class);
      target.work_plan_feedback_btn = finder.findRequiredViewAsType(source, R.id.work_plan_feedback_btn, "field 'work_plan_feedback_btn'", Button.class);
      target.work_look_evaluate_btn = finder.findRequiredViewAsType(source, R.id.work_look_evaluate_btn, "field 'work_look_evaluate_btn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a repeat call fails here instead of
      // clearing a target that is gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.repair_dept_tv = null;
      target.repair_person_tv = null;
      target.repair_time_tv = null;
      target.complate_repair_time_tv = null;
      target.common_add_title_tv = null;
      target.required_tv = null;
      target.common_add_et = null;
      target.common_add_layout = null;
      target.add_line = null;
      target.vote_item_add_ll = null;
      target.mRecyclerView = null;
      target.work_plan_feedback_btn = null;
      target.work_look_evaluate_btn = null;

      // Dropping the target is what lets the guard above catch a second unbind.
      this.target = null;
    }
  }
}
