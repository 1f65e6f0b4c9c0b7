/*
 * Connects the twenty-two annotated view fields of ReturnVehicleActivity to views in its layout,
 * and later clears them. bind hands the work to InnerUnbinder. Its constructor looks up every id
 * in source and writes the cast view into the matching field of target. unbind then sets each of
 * those fields back to null. The two steps must each run once, in that order, because a second
 * unbind throws.
 */
package com.dalvoto.manage.ui.activity.oa.vehicle;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class ReturnVehicleActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.vehicle.ReturnVehicleActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a fresh InnerUnbinder, so every view is looked up again against the source
    // given to this call.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.vehicle.ReturnVehicleActivity> implements Unbinder {
    /**
     * Held so that unbind reaches the same object that was bound. It is set to null after
     * unbinding, and that null is how a second unbind call is detected.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if the id is absent from source, the finder throws with the
      // quoted field description in its message instead of leaving the field null. The class
      // argument casts the found view to the field's type.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.tv_one = finder.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
      target.tv_two = finder.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
      target.tv_three = finder.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
      target.empl_tv = finder.findRequiredViewAsType(source, R.id.empl_tv, "field 'empl_tv'", TextView.class);
      target.depart_ev = finder.findRequiredViewAsType(source, R.id.depart_ev, "field 'depart_ev'", TextView.class);
      target.time_tv = finder.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
      target.is_self_car_tv = finder.findRequiredViewAsType(source, R.id.is_self_car_tv, "field 'is_self_car_tv'", TextView.class);
      target.driver_tv = finder.findRequiredViewAsType(source, R.id.driver_tv, "field 'driver_tv'", TextView.class);
      target.start_location_tv = finder.findRequiredViewAsType(source, R.id.start_location_tv, "field 'start_location_tv'", TextView.class);
      target.end_location_tv = finder.findRequiredViewAsType(source, R.id.end_location_tv, "field 'end_location_tv'", TextView.class);
      target.out_car_time_tv = finder.findRequiredViewAsType(source, R.id.out_car_time_tv, "field 'out_car_time_tv'", TextView.class);
      target.expected_back_time_tv = finder.findRequiredViewAsType(source, R.id.expected_back_time_tv, "field 'expected_back_time_tv'", TextView.class);
      target.return_car_people_tv = finder.findRequiredViewAsType(source, R.id.return_car_people_tv, "field 'return_car_people_tv'", TextView.class);
      // car_cost_et and common_add_et are bound as EditText so that the activity can read and
      // watch the text typed into them.
      target.car_cost_et = finder.findRequiredViewAsType(source, R.id.car_cost_et, "field 'car_cost_et'", EditText.class);
      target.return_car_time_tv = finder.findRequiredViewAsType(source, R.id.return_car_time_tv, "field 'return_car_time_tv'", TextView.class);
      target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
      target.required_tv = finder.findRequiredViewAsType(source, R.id.required_tv, "field 'required_tv'", TextView.class);
      target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
      // The field name and the layout id differ here. submit_btn is filled from
      // work_feedback_submit_btn, and the activity's click handler switches on that id.
      target.submit_btn = finder.findRequiredViewAsType(source, R.id.work_feedback_submit_btn, "field 'submit_btn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind, target is null, so calling unbind again throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every bound field drops the activity's references to its views, so nothing reaches
      // the old views through these fields after unbind.
      target.left_bar_ll = null;
      target.right_bar_ll = null;
      target.title_tv = null;
      target.tv_one = null;
      target.tv_two = null;
      target.tv_three = null;
      target.empl_tv = null;
      target.depart_ev = null;
      target.time_tv = null;
      target.is_self_car_tv = null;
      target.driver_tv = null;
      target.start_location_tv = null;
      target.end_location_tv = null;
      target.out_car_time_tv = null;
      target.expected_back_time_tv = null;
      target.return_car_people_tv = null;
      target.car_cost_et = null;
      target.return_car_time_tv = null;
      target.common_add_title_tv = null;
      target.required_tv = null;
      target.common_add_et = null;
      target.submit_btn = null;

      // Cleared only after the fields, so the guard above trips on any later call.
      this.target = null;
    }
  }
}
