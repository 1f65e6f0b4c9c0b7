/*
 * Connects the detail activity's layout views to its fields and later clears them. bind hands back
 * an InnerUnbinder, and that unbinder's constructor does all the work. For each view it looks up
 * the resource id in source through the Finder, checks the view type, and stores the view in the
 * matching field of target. unbind sets those same fields to null and drops the target, so each
 * binding can be cleared only once.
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

/**
 * The type parameter lets the activity or any subclass of it be the bind target.
 */
public class OfficeSupReceiveApplyDetailActivity$$ViewBinder<T extends OfficeSupReceiveApplyDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Nothing is looked up in bind itself; the lookups run in the InnerUnbinder constructor.
        return new OfficeSupReceiveApplyDetailActivity$$ViewBinder.InnerUnbinder(target, finder, source);
    }

    /**
     * Keeps the target only so that unbind knows which object's fields to clear.
     */
    protected static class InnerUnbinder<T extends OfficeSupReceiveApplyDetailActivity> implements Unbinder {
        protected T target;

        /**
         * Each lookup is required. The quoted string names the field in the error that ButterKnife
         * raises when the view is missing or is not of the given type.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
            target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
            target.button_menu = finder.findRequiredViewAsType(source, R.id.button_menu, "field 'button_menu'", ImageView.class);
            target.plan_detail_attach_ll = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_ll, "field 'plan_detail_attach_ll'", LinearLayout.class);
            target.plan_detail_attach_tv = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_tv, "field 'plan_detail_attach_tv'", TextView.class);
            target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
            // Here the field name and the resource id differ: head_iv, name_tv_data and
            // perfor_checkName_tv_data take the generic item_perinfo_one ids.
            target.head_iv = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_left_iv, "field 'head_iv'", ImageView.class);
            target.name_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_top_tv, "field 'name_tv_data'", TextView.class);
            target.perfor_checkName_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_bottom_tv, "field 'perfor_checkName_tv_data'", TextView.class);
            target.detail_one_left_tv = finder.findRequiredViewAsType(source, R.id.detail_one_left_tv, "field 'detail_one_left_tv'", TextView.class);
            target.detail_two_left_tv = finder.findRequiredViewAsType(source, R.id.detail_two_left_tv, "field 'detail_two_left_tv'", TextView.class);
            target.receive_time_tv = finder.findRequiredViewAsType(source, R.id.receive_time_tv, "field 'receive_time_tv'", TextView.class);
            target.use_remark_tv = finder.findRequiredViewAsType(source, R.id.use_remark_tv, "field 'use_remark_tv'", TextView.class);
            // mRecyclerView is bound to the performance_list_recycler id, not to an id that
            // matches its name.
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.performance_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
            target.button_ll = finder.findRequiredViewAsType(source, R.id.button_ll, "field 'button_ll'", LinearLayout.class);
            target.work_plan_feedback_btn = finder.findRequiredViewAsType(source, R.id.work_plan_feedback_btn, "field 'work_plan_feedback_btn'", Button.class);
            target.work_look_evaluate_btn = finder.findRequiredViewAsType(source, R.id.work_look_evaluate_btn, "field 'work_look_evaluate_btn'", Button.class);
        }

        /**
         * Nulls the same seventeen fields that the constructor assigned, so the views can be
         * released with the layout.
         */
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already run, so a second call fails instead of
            // silently doing nothing.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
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
                target.receive_time_tv = null;
                target.use_remark_tv = null;
                target.mRecyclerView = null;
                target.button_ll = null;
                target.work_plan_feedback_btn = null;
                target.work_look_evaluate_btn = null;
                // Clearing the reference last is what makes any later unbind call throw.
                this.target = null;
            }
        }
    }
}
