/*
 * Connects an EmplShiftApplyDetailActivity to the views of its layout, then disconnects it. bind
 * hands all the work to InnerUnbinder. Its constructor looks up each view by resource id through
 * the Finder and assigns it to the matching activity field. Its unbind sets those same fields back
 * to null. Calls must come in that order, and each binder can be unbound only once, because a
 * second unbind finds no target and throws.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

/**
 * Generic over subclasses of the activity, so a subclass gets these bindings for the fields it
 * inherits.
 */
public class EmplShiftApplyDetailActivity$$ViewBinder<T extends EmplShiftApplyDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every lookup runs eagerly inside the constructor, so the returned Unbinder already has every
    // field set; source is the object the Finder searches for the ids.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends EmplShiftApplyDetailActivity> implements
      Unbinder {
    /**
     * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
     * is detected.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if an id is absent or the view is not of the given class, and
      // the quoted field name goes into that failure message. A layout change that drops or
      // retypes any of these views therefore breaks binding immediately instead of leaving a null
      // field.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
      target.button_menu = finder.findRequiredViewAsType(source, R.id.button_menu, "field 'button_menu'", ImageView.class);
      target.plan_detail_attach_ll = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_ll, "field 'plan_detail_attach_ll'", LinearLayout.class);
      target.plan_detail_attach_tv = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_tv, "field 'plan_detail_attach_tv'", TextView.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      // This and the next two fields bind to item_perinfo_one ids rather than to ids named after
      // the fields. Renaming those layout ids must be matched both here and in the activity's
      // annotations.
      target.head_iv = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_left_iv, "field 'head_iv'", ImageView.class);
      target.name_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_top_tv, "field 'name_tv_data'", TextView.class);
      target.perfor_checkName_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_bottom_tv, "field 'perfor_checkName_tv_data'", TextView.class);
      target.apply_date_tv = finder.findRequiredViewAsType(source, R.id.apply_date_tv, "field 'apply_date_tv'", TextView.class);
      target.shift_person_tv = finder.findRequiredViewAsType(source, R.id.shift_person_tv, "field 'shift_person_tv'", TextView.class);
      target.shift_date_tv = finder.findRequiredViewAsType(source, R.id.shift_date_tv, "field 'shift_date_tv'", TextView.class);
      target.shift_before_name_tv = finder.findRequiredViewAsType(source, R.id.shift_before_name_tv, "field 'shift_before_name_tv'", TextView.class);
      target.shift_before_time_tv = finder.findRequiredViewAsType(source, R.id.shift_before_time_tv, "field 'shift_before_time_tv'", TextView.class);
      target.shift_after_name_tv = finder.findRequiredViewAsType(source, R.id.shift_after_name_tv, "field 'shift_after_name_tv'", TextView.class);
      target.shift_after_time_tv = finder.findRequiredViewAsType(source, R.id.shift_after_time_tv, "field 'shift_after_time_tv'", TextView.class);
      target.shifted_person_tv = finder.findRequiredViewAsType(source, R.id.shifted_person_tv, "field 'shifted_person_tv'", TextView.class);
      target.shifted_date_tv = finder.findRequiredViewAsType(source, R.id.shifted_date_tv, "field 'shifted_date_tv'", TextView.class);
      target.shifted_before_name_tv = finder.findRequiredViewAsType(source, R.id.shifted_before_name_tv, "field 'shifted_before_name_tv'", TextView.class);
      target.shifted_before_time_tv = finder.findRequiredViewAsType(source, R.id.shifted_before_time_tv, "field 'shifted_before_time_tv'", TextView.class);
      target.shifted_after_name_tv = finder.findRequiredViewAsType(source, R.id.shifted_after_name_tv, "field 'shifted_after_name_tv'", TextView.class);
      target.shifted_after_time_tv = finder.findRequiredViewAsType(source, R.id.shifted_after_time_tv, "field 'shifted_after_time_tv'", TextView.class);
      target.common_detail_muit_tv = finder.findRequiredViewAsType(source, R.id.common_detail_muit_tv, "field 'common_detail_muit_tv'", TextView.class);
      target.common_detail_muit_tv_data = finder.findRequiredViewAsType(source, R.id.common_detail_muit_tv_data, "field 'common_detail_muit_tv_data'", TextView.class);
      target.button_ll = finder.findRequiredViewAsType(source, R.id.button_ll, "field 'button_ll'", LinearLayout.class);
      target.work_plan_feedback_btn = finder.findRequiredViewAsType(source, R.id.work_plan_feedback_btn, "field 'work_plan_feedback_btn'", Button.class);
      target.work_look_evaluate_btn = finder.findRequiredViewAsType(source, R.id.work_look_evaluate_btn, "field 'work_look_evaluate_btn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Stops a second unbind before it silently clears fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Dropping each reference stops the activity from holding its views. After this, any code
      // that reads these fields sees null.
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
      target.shift_person_tv = null;
      target.shift_date_tv = null;
      target.shift_before_name_tv = null;
      target.shift_before_time_tv = null;
      target.shift_after_name_tv = null;
      target.shift_after_time_tv = null;
      target.shifted_person_tv = null;
      target.shifted_date_tv = null;
      target.shifted_before_name_tv = null;
      target.shifted_before_time_tv = null;
      target.shifted_after_name_tv = null;
      target.shifted_after_time_tv = null;
      target.common_detail_muit_tv = null;
      target.common_detail_muit_tv_data = null;
      target.button_ll = null;
      target.work_plan_feedback_btn = null;
      target.work_look_evaluate_btn = null;
      // Cleared last so the guard above trips on any later call.
      this.target = null;
    }
  }
}
