/*
 * Connects the vehicle detail screen's view fields to views in its layout and later detaches them.
 * bind creates an InnerUnbinder whose constructor looks up each view by id in source and assigns
 * it to the matching field of the target activity. The returned Unbinder keeps that target so that
 * unbind can null the same fields. unbind has to come after bind and only once, because a second
 * call finds the target already cleared and throws.
 */
package com.dalvoto.manage.ui.activity.oa.vehicle;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

/**
 * 车辆信息详情
 */

public class VehicleDetailActivity$$ViewBinder<T extends VehicleDetailActivity> implements ViewBinder<T> {
    /**
     * Every lookup happens right away. findRequiredViewAsType throws when an id is absent or the
     * view has another type, so a layout lacking any of these ids stops binding partway.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
      return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends VehicleDetailActivity> implements Unbinder {
      /**
       * Holds the bound activity until unbind and is null afterwards, which is how a repeated
       * unbind is detected.
       */
      protected T target;

      protected InnerUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
        target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
        target.button_menu = finder.findRequiredViewAsType(source, R.id.button_menu, "field 'button_menu'", ImageView.class);
        target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // Field and id names differ here: head_iv takes the left image of the item_perinfo_one
        // row, and name_tv_data on the next line takes that row's top text.
        target.head_iv = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_left_iv, "field 'head_iv'", ImageView.class);
        target.name_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_top_tv, "field 'name_tv_data'", TextView.class);
        target.item_perinfo_one_bottom_tv = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_bottom_tv, "field 'item_perinfo_one_bottom_tv'", TextView.class);
        target.vehicle_type_tv = finder.findRequiredViewAsType(source, R.id.vehicle_type_tv, "field 'vehicle_type_tv'", TextView.class);
        target.engine_number_tv = finder.findRequiredViewAsType(source, R.id.engine_number_tv, "field 'engine_number_tv'", TextView.class);
        target.frame_number_tv = finder.findRequiredViewAsType(source, R.id.frame_number_tv, "field 'frame_number_tv'", TextView.class);
        target.number_of_seats_tv = finder.findRequiredViewAsType(source, R.id.number_of_seats_tv, "field 'number_of_seats_tv'", TextView.class);
        target.vehicle_state_tv = finder.findRequiredViewAsType(source, R.id.vehicle_state_tv, "field 'vehicle_state_tv'", TextView.class);
        target.department_tv = finder.findRequiredViewAsType(source, R.id.department_tv, "field 'department_tv'", TextView.class);
        target.buy_date_tv = finder.findRequiredViewAsType(source, R.id.buy_date_tv, "field 'buy_date_tv'", TextView.class);
        target.start_date_tv = finder.findRequiredViewAsType(source, R.id.start_date_tv, "field 'start_date_tv'", TextView.class);
        target.end_date_tv = finder.findRequiredViewAsType(source, R.id.end_date_tv, "field 'end_date_tv'", TextView.class);
        target.vehicle_explanation_tv = finder.findRequiredViewAsType(source, R.id.vehicle_explanation_tv, "field 'vehicle_explanation_tv'", TextView.class);
      }

      /**
       * Nulls exactly the fields assigned in the constructor, so the activity stops referencing
       * its views. When a field is added, add it to both lists.
       */
      @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.left_bar_ll = null;
        target.right_bar_ll = null;
        target.button_menu = null;
        target.title_tv = null;
        target.head_iv = null;
        target.name_tv_data = null;
        target.item_perinfo_one_bottom_tv = null;
        target.vehicle_type_tv = null;
        target.engine_number_tv = null;
        target.frame_number_tv = null;
        target.number_of_seats_tv = null;
        target.vehicle_state_tv = null;
        target.department_tv = null;
        target.buy_date_tv = null;
        target.start_date_tv = null;
        target.end_date_tv = null;
        target.vehicle_explanation_tv = null;

        // Clearing the reference last makes any later unbind hit the exception above instead of
        // repeating the work.
        this.target = null;
      }
    }
}
