/*
 * Connects the detail screen's view fields to the views of its inflated layout. bind returns an
 * InnerUnbinder whose constructor looks up each id inside source and stores the typed view in the
 * matching field of the target. Its unbind later clears those same fields. The unbinder holds the
 * target only until unbind runs, so the two methods are meant to be called once each and in that
 * order.
 */
package com.dalvoto.manage.ui.activity.oa.seal;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

/**
 * The type bound on T lets the unbinder write straight into the package-visible view fields of
 * SignetEngraveDetailActivity and its subclasses.
 */
public class SignetEngraveDetailActivity$$ViewBinder<T extends SignetEngraveDetailActivity> implements ViewBinder<T> {

    public SignetEngraveDetailActivity$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Each call creates a new unbinder, and every lookup runs inside its constructor, so all
        // fields are filled before bind returns.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SignetEngraveDetailActivity> implements Unbinder {
        protected T target;

        /**
         * Keeping target is what later lets unbind reach the same instance; the finder and source
         * are used only during construction and are not kept.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each required lookup fails rather than yielding null when the id is absent or has
            // another view type; the quoted field description is the text used to name the field
            // in that failure.
            target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
            target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
            target.button_menu = finder.findRequiredViewAsType(source, R.id.button_menu, "field 'button_menu'", ImageView.class);
            target.plan_detail_attach_ll =finder.findRequiredViewAsType(source, R.id.plan_detail_attach_ll, "field 'plan_detail_attach_ll'", LinearLayout.class);
            target.plan_detail_attach_tv =finder.findRequiredViewAsType(source, R.id.plan_detail_attach_tv, "field 'plan_detail_attach_tv'", TextView.class);
            target.title_tv =finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
            // Three fields take ids whose names differ from the field names: head_iv, name_tv_data
            // and perfor_checkName_tv_data read the item_perinfo_one left, top and bottom views.
            target.head_iv = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_left_iv, "field 'head_iv'", ImageView.class);
            target.name_tv_data =finder.findRequiredViewAsType(source, R.id.item_perinfo_one_top_tv, "field 'name_tv_data'", TextView.class);
            target.perfor_checkName_tv_data =finder.findRequiredViewAsType(source, R.id.item_perinfo_one_bottom_tv, "field 'perfor_checkName_tv_data'", TextView.class);
            target.detail_one_left_tv =finder.findRequiredViewAsType(source, R.id.detail_one_left_tv, "field 'detail_one_left_tv'", TextView.class);
            target.detail_two_left_tv =finder.findRequiredViewAsType(source, R.id.detail_two_left_tv, "field 'detail_two_left_tv'", TextView.class);
            target.seal_type_tv =finder.findRequiredViewAsType(source, R.id.seal_type_tv, "field 'seal_type_tv'", TextView.class);
            target.seal_state_tv =finder.findRequiredViewAsType(source, R.id.seal_state_tv, "field 'seal_state_tv'", TextView.class);
            target.seal_content_tv =finder.findRequiredViewAsType(source, R.id.seal_content_tv, "field 'seal_content_tv'", TextView.class);
            target.seal_shape_tv =finder.findRequiredViewAsType(source, R.id.seal_shape_tv, "field 'seal_shape_tv'", TextView.class);
            target.seal_font_tv =finder.findRequiredViewAsType(source, R.id.seal_font_tv, "field 'seal_font_tv'", TextView.class);
            target.seal_material_tv =finder.findRequiredViewAsType(source, R.id.seal_material_tv, "field 'seal_material_tv'", TextView.class);
            target.seal_length_tv =finder.findRequiredViewAsType(source, R.id.seal_length_tv, "field 'seal_length_tv'", TextView.class);
            target.seal_width_tv =finder.findRequiredViewAsType(source, R.id.seal_width_tv, "field 'seal_width_tv'", TextView.class);
            target.use_remark_tv =finder.findRequiredViewAsType(source, R.id.use_remark_tv, "field 'use_remark_tv'", TextView.class);
            target.button_ll =finder.findRequiredViewAsType(source, R.id.button_ll, "field 'button_ll'", LinearLayout.class);
            target.work_plan_feedback_btn =finder.findRequiredViewAsType(source, R.id.work_plan_feedback_btn, "field 'work_plan_feedback_btn'", Button.class);
            target.work_look_evaluate_btn =finder.findRequiredViewAsType(source, R.id.work_look_evaluate_btn, "field 'work_look_evaluate_btn'", Button.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The target reference doubles as the bound flag: after the first unbind it is null,
            // so a second call throws here instead of touching the activity again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Every field set in the constructor is cleared here, so after unbind the activity
            // holds none of the layout's views.
            target.left_bar_ll = null;
            target.right_bar_ll = null;
            target.button_menu = null;
            target.plan_detail_attach_ll = null;
            target.plan_detail_attach_tv = null;
            target.title_tv = null;
            target.head_iv= null;
            target.name_tv_data= null;
            target.perfor_checkName_tv_data= null;
            target.detail_one_left_tv= null;
            target.detail_two_left_tv= null;
            target.seal_type_tv= null;
            target.seal_state_tv= null;
            target.seal_content_tv= null;
            target.seal_shape_tv= null;
            target.seal_font_tv= null;
            target.seal_material_tv= null;
            target.seal_length_tv= null;
            target.seal_width_tv= null;
            target.use_remark_tv= null;
            target.button_ll= null;
            target.work_plan_feedback_btn= null;
            target.work_look_evaluate_btn= null;
            // Dropping the target last lets the null check above reject repeated unbind calls.
            this.target = null;
        }
    }
}
