/*
 * Connects the fifteen annotated view fields of ReturnVehicleDetailActivity to views in its layout
 * and clears them again. bind creates InnerUnbinder, whose constructor finds each id in source,
 * casts it to LinearLayout or TextView and stores it in target. unbind sets the same fields to
 * null and may run only once.
 */
package com.dalvoto.manage.ui.activity.oa.vehicle;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class ReturnVehicleDetailActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.vehicle.ReturnVehicleDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A new InnerUnbinder is made per call, so each bind does its own lookups against the source
    // passed in.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.vehicle.ReturnVehicleDetailActivity> implements Unbinder {
    /**
     * Kept so that unbind reaches the bound object. Its null value marks that the bindings were
     * cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required: a missing id makes the finder throw with the quoted field
      // description rather than leave the field null. All fields here are display views, so no
      // input types are bound.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.vehicle_title_tv = finder.findRequiredViewAsType(source, R.id.vehicle_title_tv, "field 'vehicle_title_tv'", TextView.class);
      target.vehicle_tv = finder.findRequiredViewAsType(source, R.id.vehicle_tv, "field 'vehicle_tv'", TextView.class);
      target.is_self_car_tv = finder.findRequiredViewAsType(source, R.id.is_self_car_tv, "field 'is_self_car_tv'", TextView.class);
      target.driver_tv = finder.findRequiredViewAsType(source, R.id.driver_tv, "field 'driver_tv'", TextView.class);
      target.car_dispatcher_tv = finder.findRequiredViewAsType(source, R.id.car_dispatcher_tv, "field 'car_dispatcher_tv'", TextView.class);
      target.start_location_tv = finder.findRequiredViewAsType(source, R.id.start_location_tv, "field 'start_location_tv'", TextView.class);
      target.destination_tv = finder.findRequiredViewAsType(source, R.id.destination_tv, "field 'destination_tv'", TextView.class);
      target.out_car_time_tv = finder.findRequiredViewAsType(source, R.id.out_car_time_tv, "field 'out_car_time_tv'", TextView.class);
      target.expected_back_time_tv = finder.findRequiredViewAsType(source, R.id.expected_back_time_tv, "field 'expected_back_time_tv'", TextView.class);
      target.back_car_people_tv = finder.findRequiredViewAsType(source, R.id.back_car_people_tv, "field 'back_car_people_tv'", TextView.class);
      target.back_car_time_tv = finder.findRequiredViewAsType(source, R.id.back_car_time_tv, "field 'back_car_time_tv'", TextView.class);
      target.use_remark_tv = finder.findRequiredViewAsType(source, R.id.use_remark_tv, "field 'use_remark_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing each field lets the activity stop holding its views after unbind.
      target.left_bar_ll = null;
      target.right_bar_ll = null;
      target.title_tv = null;
      target.vehicle_title_tv = null;
      target.vehicle_tv = null;
      target.is_self_car_tv = null;
      target.driver_tv = null;
      target.car_dispatcher_tv = null;
      target.start_location_tv = null;
      target.destination_tv = null;
      target.out_car_time_tv = null;
      target.expected_back_time_tv = null;
      target.back_car_people_tv = null;
      target.back_car_time_tv = null;
      target.use_remark_tv = null;

      // Cleared only after the fields, so the guard above detects any later call.
      this.target = null;
    }
  }
}
