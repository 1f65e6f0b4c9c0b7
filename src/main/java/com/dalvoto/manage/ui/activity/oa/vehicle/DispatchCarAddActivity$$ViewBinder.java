/*
 * Binds the views of DispatchCarAddActivity's layout into that activity's fields, and later clears
 * them. bind hands the work to an InnerUnbinder. Its constructor looks up each view id in source
 * through the Finder, checks the view against the field's type and stores it in the target. unbind
 * nulls the same fields and then drops its own target reference. The assignments here must match
 * the activity's @BindView fields one to one.
 */
package com.dalvoto.manage.ui.activity.oa.vehicle;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

/**
 * Typed on DispatchCarAddActivity or a subclass, because each assignment writes straight into that
 * activity's package-visible view fields.
 */
public class DispatchCarAddActivity$$ViewBinder<T extends DispatchCarAddActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen right away, inside the InnerUnbinder constructor. The returned object is
    // the only way to clear the bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DispatchCarAddActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup uses findRequiredViewAsType, so each of these ids must be present in source.
     * The quoted field name is the label the Finder gets for that view.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The first argument tells the Finder where to search. The last argument is the class the
      // view must have before it is stored in the field.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.empl_tv = finder.findRequiredViewAsType(source, R.id.empl_tv, "field 'empl_tv'", TextView.class);
      target.depart_ev = finder.findRequiredViewAsType(source, R.id.depart_ev, "field 'depart_ev'", TextView.class);
      target.time_tv = finder.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
      target.vehicle_title_tv = finder.findRequiredViewAsType(source, R.id.vehicle_title_tv, "field 'vehicle_title_tv'", EditText.class);
      target.vehicle_tv = finder.findRequiredViewAsType(source, R.id.vehicle_tv, "field 'vehicle_tv'", TextView.class);
      target.self_driving_tv = finder.findRequiredViewAsType(source, R.id.self_driving_tv, "field 'self_driving_tv'", TextView.class);
      target.driver_tv = finder.findRequiredViewAsType(source, R.id.driver_tv, "field 'driver_tv'", TextView.class);
      target.car_nature_tv = finder.findRequiredViewAsType(source, R.id.car_nature_tv, "field 'car_nature_tv'", TextView.class);
      target.start_location_tv = finder.findRequiredViewAsType(source, R.id.start_location_tv, "field 'start_location_tv'", EditText.class);
      target.destination_tv = finder.findRequiredViewAsType(source, R.id.destination_tv, "field 'destination_tv'", EditText.class);
      target.out_car_time_tv = finder.findRequiredViewAsType(source, R.id.out_car_time_tv, "field 'out_car_time_tv'", TextView.class);
      target.expected_back_time_tv = finder.findRequiredViewAsType(source, R.id.expected_back_time_tv, "field 'expected_back_time_tv'", TextView.class);
      target.milage_tv = finder.findRequiredViewAsType(source, R.id.milage_tv, "field 'milage_tv'", EditText.class);
      target.car_people_number_tv = finder.findRequiredViewAsType(source, R.id.car_people_number_tv, "field 'car_people_number_tv'", EditText.class);
      target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
      target.required_tv = finder.findRequiredViewAsType(source, R.id.required_tv, "field 'required_tv'", TextView.class);
      target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
      // The layout id work_feedback_submit_btn is bound to the differently named field submit_btn,
      // so renaming either side means changing this line.
      target.submit_btn = finder.findRequiredViewAsType(source, R.id.work_feedback_submit_btn, "field 'submit_btn'", Button.class);
      target.images_gv = finder.findRequiredViewAsType(source, R.id.images_gv, "field 'images_gv'", GridView.class);
      target.delete_annex = finder.findRequiredViewAsType(source, R.id.delete_annex, "field 'delete_annex'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call fails here instead of running
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.right_bar_ll = null;
      target.title_tv = null;
      target.empl_tv = null;
      target.depart_ev = null;
      target.time_tv = null;
      target.vehicle_title_tv = null;
      target.vehicle_tv = null;
      target.self_driving_tv = null;
      target.driver_tv = null;
      target.car_nature_tv = null;
      target.start_location_tv = null;
      target.destination_tv = null;
      target.out_car_time_tv = null;
      target.expected_back_time_tv = null;
      target.milage_tv = null;
      target.car_people_number_tv = null;
      target.common_add_title_tv = null;
      target.required_tv = null;
      target.common_add_et = null;
      target.submit_btn = null;
      target.images_gv = null;
      target.delete_annex = null;

      // Dropping the reference releases the activity, and it also makes any later unbind call hit
      // the check above.
      this.target = null;
    }
  }
}
