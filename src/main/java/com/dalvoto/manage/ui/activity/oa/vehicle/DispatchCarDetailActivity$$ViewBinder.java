/*
 * Binds DispatchCarDetailActivity's view fields to the views in its layout by id, and clears them
 * again. bind hands all the work to an InnerUnbinder. Its constructor does every lookup at once
 * through the Finder, so the target's fields are filled before bind returns. The returned
 * Unbinder's unbind nulls the same fields and may run only once.
 */
package com.dalvoto.manage.ui.activity.oa.vehicle;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

/**
 * The type parameter is bounded by the activity so the assignments below compile against its
 * fields. The class sits in the activity's package because those fields are declared with package
 * access.
 */
public class DispatchCarDetailActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.vehicle.DispatchCarDetailActivity> implements ViewBinder<T> {

  /**
   * The source object is passed to the Finder with each id. The Finder decides where the views are
   * looked up.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target so unbind can later clear exactly the fields that were set.
   */
  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.vehicle.DispatchCarDetailActivity> implements Unbinder {
    /**
     * This is non-null from construction until the first unbind, and null afterwards.
     */
    protected T target;

    /**
     * Each lookup passes the Finder a description of the field. That description goes into the
     * error raised when a required view is missing or has a different class.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Lookups run in the order the fields are declared. A failure stops binding at that field,
      // so fields earlier in the list stay assigned.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
      target.button_menu = finder.findRequiredViewAsType(source, R.id.button_menu, "field 'button_menu'", ImageView.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      // This field and the next two are bound to ids from the shared item_perinfo_one layout, and
      // their names differ from those ids. Renaming either side means changing both the @BindView
      // annotation and this line.
      target.head_iv = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_left_iv, "field 'head_iv'", ImageView.class);
      target.name_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_top_tv, "field 'name_tv_data'", TextView.class);
      target.perfor_checkName_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_bottom_tv, "field 'perfor_checkName_tv_data'", TextView.class);
      target.apply_date_tv = finder.findRequiredViewAsType(source, R.id.apply_date_tv, "field 'apply_date_tv'", TextView.class);
      target.vehicle_title_tv = finder.findRequiredViewAsType(source, R.id.vehicle_title_tv, "field 'vehicle_title_tv'", TextView.class);
      target.vehicle_tv = finder.findRequiredViewAsType(source, R.id.vehicle_tv, "field 'vehicle_tv'", TextView.class);
      target.is_self_car_tv = finder.findRequiredViewAsType(source, R.id.is_self_car_tv, "field 'is_self_car_tv'", TextView.class);
      target.driver_tv = finder.findRequiredViewAsType(source, R.id.driver_tv, "field 'driver_tv'", TextView.class);
      target.car_nature_tv = finder.findRequiredViewAsType(source, R.id.car_nature_tv, "field 'car_nature_tv'", TextView.class);
      target.car_state_tv = finder.findRequiredViewAsType(source, R.id.car_state_tv, "field 'car_state_tv'", TextView.class);
      target.car_dispatcher_tv = finder.findRequiredViewAsType(source, R.id.car_dispatcher_tv, "field 'car_dispatcher_tv'", TextView.class);
      target.start_location_tv = finder.findRequiredViewAsType(source, R.id.start_location_tv, "field 'start_location_tv'", TextView.class);
      target.destination_tv = finder.findRequiredViewAsType(source, R.id.destination_tv, "field 'destination_tv'", TextView.class);
      target.out_car_time_tv = finder.findRequiredViewAsType(source, R.id.out_car_time_tv, "field 'out_car_time_tv'", TextView.class);
      target.expected_back_time_tv = finder.findRequiredViewAsType(source, R.id.expected_back_time_tv, "field 'expected_back_time_tv'", TextView.class);
      target.milage_tv = finder.findRequiredViewAsType(source, R.id.milage_tv, "field 'milage_tv'", TextView.class);
      target.car_people_number_tv = finder.findRequiredViewAsType(source, R.id.car_people_number_tv, "field 'car_people_number_tv'", TextView.class);
      target.use_remark_tv = finder.findRequiredViewAsType(source, R.id.use_remark_tv, "field 'use_remark_tv'", TextView.class);
      target.plan_detail_attach_ll = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_ll, "field 'plan_detail_attach_ll'", LinearLayout.class);
      target.plan_detail_attach_tv = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_tv, "field 'plan_detail_attach_tv'", TextView.class);
      target.button_ll = finder.findRequiredViewAsType(source, R.id.button_ll, "field 'button_ll'", LinearLayout.class);
      target.work_plan_feedback_btn = finder.findRequiredViewAsType(source, R.id.work_plan_feedback_btn, "field 'work_plan_feedback_btn'", Button.class);
      target.work_look_evaluate_btn = finder.findRequiredViewAsType(source, R.id.work_look_evaluate_btn, "field 'work_look_evaluate_btn'", Button.class);
      // The ScrollView is bound like the others, so the activity can later replace its layout
      // params.
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    /**
     * Releases the activity's references to its views.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Each field assigned in the constructor is reset here, one for one; a field added to one
      // list must be added to the other.
      target.left_bar_ll = null;
      target.right_bar_ll = null;
      target.button_menu = null;
      target.title_tv = null;
      target.head_iv = null;
      target.name_tv_data = null;
      target.perfor_checkName_tv_data = null;
      target.apply_date_tv = null;
      target.vehicle_title_tv = null;
      target.vehicle_tv = null;
      target.is_self_car_tv = null;
      target.driver_tv = null;
      target.car_nature_tv = null;
      target.car_state_tv = null;
      target.car_dispatcher_tv = null;
      target.start_location_tv = null;
      target.destination_tv = null;
      target.out_car_time_tv = null;
      target.expected_back_time_tv = null;
      target.milage_tv = null;
      target.car_people_number_tv = null;
      target.use_remark_tv = null;
      target.plan_detail_attach_ll = null;
      target.plan_detail_attach_tv = null;
      target.button_ll = null;
      target.work_plan_feedback_btn = null;
      target.work_look_evaluate_btn = null;
      target.scrollView = null;

      // Clearing the holder is what makes any later call fail the check above.
      this.target = null;
    }
  }
}
