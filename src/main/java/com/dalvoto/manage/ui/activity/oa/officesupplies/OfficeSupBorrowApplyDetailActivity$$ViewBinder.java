/*
 * Binds the detail activity's view fields to views found by id in a source, and clears them again.
 * bind passes the target, finder and source to InnerUnbinder, whose constructor looks up each
 * view, casts it to the declared widget type and stores it on the target. unbind later sets the
 * same fields to null and drops the target reference. The unbinder is the only place that holds
 * the target, so unbind works once: a second call finds the target null and throws.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class OfficeSupBorrowApplyDetailActivity$$ViewBinder<T extends OfficeSupBorrowApplyDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call creates a new unbinder, so all the view lookups in its constructor run again
        // on every bind.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the one target whose fields it filled; a non-null target also marks that unbind has
     * not run yet.
     */
    protected static class InnerUnbinder<T extends OfficeSupBorrowApplyDetailActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Every lookup is required: findRequiredViewAsType fails if the id is missing from the
            // source or the view is not of the given class, and the quoted field text names the
            // field in that failure. Some fields use an id that differs from their name, e.g.
            // head_iv is found under item_perinfo_one_left_iv.
            target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
            target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
            target.button_menu = finder.findRequiredViewAsType(source, R.id.button_menu, "field 'button_menu'", ImageView.class);
            target.plan_detail_attach_ll = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_ll, "field 'plan_detail_attach_ll'", LinearLayout.class);
            target.plan_detail_attach_tv = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_tv, "field 'plan_detail_attach_tv'", TextView.class);
            target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
            target.head_iv = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_left_iv, "field 'head_iv'", ImageView.class);
            target.name_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_top_tv, "field 'name_tv_data'", TextView.class);
            target.perfor_checkName_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_bottom_tv, "field 'perfor_checkName_tv_data'", TextView.class);
            target.detail_one_left_tv = finder.findRequiredViewAsType(source, R.id.detail_one_left_tv, "field 'detail_one_left_tv'", TextView.class);
            target.detail_two_left_tv = finder.findRequiredViewAsType(source, R.id.detail_two_left_tv, "field 'detail_two_left_tv'", TextView.class);
            target.borrow_day_tv = finder.findRequiredViewAsType(source, R.id.borrow_day_tv, "field 'borrow_day_tv'", TextView.class);
            target.borrow_time_tv = finder.findRequiredViewAsType(source, R.id.borrow_time_tv, "field 'borrow_time_tv'", TextView.class);
            target.return_time_tv = finder.findRequiredViewAsType(source, R.id.return_time_tv, "field 'return_time_tv'", TextView.class);
            target.use_remark_tv = finder.findRequiredViewAsType(source, R.id.use_remark_tv, "field 'use_remark_tv'", TextView.class);
            // mRecyclerView is found under performance_list_recycler, another id that does not
            // match the field name.
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.performance_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
            target.button_ll = finder.findRequiredViewAsType(source, R.id.button_ll, "field 'button_ll'", LinearLayout.class);
            target.work_plan_feedback_btn = finder.findRequiredViewAsType(source, R.id.work_plan_feedback_btn, "field 'work_plan_feedback_btn'", Button.class);
            target.work_look_evaluate_btn = finder.findRequiredViewAsType(source, R.id.work_look_evaluate_btn, "field 'work_look_evaluate_btn'", Button.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second unbind: after the first call target is null, so repeating it
            // throws instead of doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            // Clears every field set in the constructor, in the same order, so the activity no
            // longer holds its views after unbinding.
            target.left_bar_ll = null;
            target.right_bar_ll = null;
            target.button_menu = null;
            target.plan_detail_attach_ll = null;
            target.plan_detail_attach_tv = null;
            target.title_tv = null;
            target.head_iv = null;
            target.name_tv_data = null;
            target.perfor_checkName_tv_data = null;
            target.detail_one_left_tv = null;
            target.detail_two_left_tv = null;
            target.borrow_day_tv = null;
            target.borrow_time_tv = null;
            target.return_time_tv = null;
            target.use_remark_tv = null;
            target.mRecyclerView = null;
            target.button_ll = null;
            target.work_plan_feedback_btn = null;
            target.work_look_evaluate_btn = null;

            // Dropping the reference releases the activity and makes the check above fire on any
            // later call.
            this.target = null;
        }
    }
}
