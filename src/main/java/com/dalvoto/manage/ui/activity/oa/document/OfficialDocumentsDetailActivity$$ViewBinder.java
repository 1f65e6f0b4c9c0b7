/*
 * Binds each view field of the detail activity to the layout view with the matching resource id,
 * and later clears those fields. bind does no lookups itself: it creates an InnerUnbinder whose
 * constructor fetches every view through the Finder from the given source, so all fields are set
 * before bind returns. unbind nulls the same fields and then its own target reference. That makes
 * unbind a one-time call per binding.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class OfficialDocumentsDetailActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.document.OfficialDocumentsDetailActivity> implements ViewBinder<T> {
  /**
   * A missing or wrongly typed view fails inside this call, not at the first use of the field.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.document.OfficialDocumentsDetailActivity> implements Unbinder {
    /**
     * Held until unbind runs; the null it is set to afterwards is what the check in unbind uses to
     * spot a repeated call.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent from source or the view is not of the
      // given class. The quoted string names the field in that error.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
      target.button_menu = finder.findRequiredViewAsType(source, R.id.button_menu, "field 'button_menu'", ImageView.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      // Three fields bind to ids named differently from the fields (the item_perinfo_one_* ids),
      // so renaming either side means keeping this mapping in step.
      target.head_iv = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_left_iv, "field 'head_iv'", ImageView.class);
      target.name_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_top_tv, "field 'name_tv_data'", TextView.class);
      target.perfor_checkName_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_bottom_tv, "field 'perfor_checkName_tv_data'", TextView.class);
      target.apply_date_tv = finder.findRequiredViewAsType(source, R.id.apply_date_tv, "field 'apply_date_tv'", TextView.class);
      target.one_tv = finder.findRequiredViewAsType(source, R.id.one_tv, "field 'one_tv'", TextView.class);
      target.two_tv = finder.findRequiredViewAsType(source, R.id.two_tv, "field 'two_tv'", TextView.class);
      target.three_tv = finder.findRequiredViewAsType(source, R.id.three_tv, "field 'three_tv'", TextView.class);
      target.four_tv = finder.findRequiredViewAsType(source, R.id.four_tv, "field 'four_tv'", TextView.class);
      target.five_tv = finder.findRequiredViewAsType(source, R.id.five_tv, "field 'five_tv'", TextView.class);
      target.six_tv = finder.findRequiredViewAsType(source, R.id.six_tv, "field 'six_tv'", TextView.class);
      target.seven_tv = finder.findRequiredViewAsType(source, R.id.seven_tv, "field 'seven_tv'", TextView.class);
      target.eight_tv = finder.findRequiredViewAsType(source, R.id.eight_tv, "field 'eight_tv'", TextView.class);
      target.look_ll = finder.findRequiredViewAsType(source, R.id.look_ll, "field 'look_ll'", LinearLayout.class);
      target.send_text_range_tv = finder.findRequiredViewAsType(source, R.id.send_text_range_tv, "field 'send_text_range_tv'", TextView.class);
      target.main_delivery_tv = finder.findRequiredViewAsType(source, R.id.main_delivery_tv, "field 'main_delivery_tv'", TextView.class);
      target.make_a_copy_for_tv = finder.findRequiredViewAsType(source, R.id.make_a_copy_for_tv, "field 'make_a_copy_for_tv'", TextView.class);
      target.plan_detail_attach_ll = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_ll, "field 'plan_detail_attach_ll'", LinearLayout.class);
      target.plan_detail_attach_tv = finder.findRequiredViewAsType(source, R.id.plan_detail_attach_tv, "field 'plan_detail_attach_tv'", TextView.class);
      target.button_ll = finder.findRequiredViewAsType(source, R.id.button_ll, "field 'button_ll'", LinearLayout.class);
      target.work_plan_feedback_btn = finder.findRequiredViewAsType(source, R.id.work_plan_feedback_btn, "field 'work_plan_feedback_btn'", Button.class);
      target.work_look_evaluate_btn = finder.findRequiredViewAsType(source, R.id.work_look_evaluate_btn, "field 'work_look_evaluate_btn'", Button.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    /**
     * A second call finds target already null and throws IllegalStateException instead of
     * returning quietly.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // This list mirrors the lookups in the constructor. A field added to one list but not the
      // other would either stay unbound or keep its view referenced after unbind.
      target.left_bar_ll = null;
      target.right_bar_ll = null;
      target.button_menu = null;
      target.title_tv = null;
      target.head_iv = null;
      target.name_tv_data = null;
      target.perfor_checkName_tv_data = null;
      target.apply_date_tv = null;
      target.one_tv = null;
      target.two_tv = null;
      target.three_tv = null;
      target.four_tv = null;
      target.five_tv = null;
      target.six_tv = null;
      target.seven_tv = null;
      target.eight_tv = null;
      target.look_ll = null;
      target.send_text_range_tv = null;
      target.main_delivery_tv = null;
      target.make_a_copy_for_tv = null;
      target.plan_detail_attach_ll = null;
      target.plan_detail_attach_tv = null;
      target.button_ll = null;
      target.work_plan_feedback_btn = null;
      target.work_look_evaluate_btn = null;
      target.scrollView = null;

      // Cleared last, after the fields, so the null check above can detect a repeated call.
      this.target = null;
    }
  }
}
