/*
 * Fills the view fields of an EmplShiftApplyAdd activity and clears them again. bind returns an
 * InnerUnbinder whose constructor looks up each required view in the source by resource id and
 * stores it, cast to the field's declared type, in the matching field. unbind later sets those
 * same fields to null and drops its reference to the activity, so an unbinder can be used only
 * once.
 */
package com.dalvoto.manage.ui.activity.oa;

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
 * Implements ButterKnife's ViewBinder contract for EmplShiftApplyAdd and any subclass of it, so
 * the lookups below run against the concrete activity passed in.
 */
public class EmplShiftApplyAdd$$ViewBinder<T extends EmplShiftApplyAdd> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All view lookups happen inside the InnerUnbinder constructor, so the target's fields are
    // already set by the time this returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity so that unbind can clear the same fields it filled; a null target
   * marks an unbinder that has already been used.
   */
  protected static class InnerUnbinder<T extends EmplShiftApplyAdd> implements Unbinder {
    protected T target;

    /**
     * source is handed unchanged to every Finder lookup; the target is stored first so the
     * unbinder refers to it even though the lookups fill its fields directly.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent from the layout, and the quoted field
      // name is the label that failure reports, so renaming a field means changing both the
      // assignment and this string.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.empl_tv = finder.findRequiredViewAsType(source, R.id.empl_tv, "field 'empl_tv'", TextView.class);
      target.depart_ev = finder.findRequiredViewAsType(source, R.id.depart_ev, "field 'depart_ev'", TextView.class);
      target.time_tv = finder.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
      target.shift_person_tv = finder.findRequiredViewAsType(source, R.id.shift_person_tv, "field 'shift_person_tv'", TextView.class);
      target.shift_date_tv = finder.findRequiredViewAsType(source, R.id.shift_date_tv, "field 'shift_date_tv'", TextView.class);
      target.shift_before_name_tv = finder.findRequiredViewAsType(source, R.id.shift_before_name_tv, "field 'shift_before_name_tv'", TextView.class);
      target.shift_before_time_tv = finder.findRequiredViewAsType(source, R.id.shift_before_time_tv, "field 'shift_before_time_tv'", TextView.class);
      target.shifted_person_tv = finder.findRequiredViewAsType(source, R.id.shifted_person_tv, "field 'shifted_person_tv'", TextView.class);
      target.shifted_date_tv = finder.findRequiredViewAsType(source, R.id.shifted_date_tv, "field 'shifted_date_tv'", TextView.class);
      target.shifted_before_name_tv = finder.findRequiredViewAsType(source, R.id.shifted_before_name_tv, "field 'shifted_before_name_tv'", TextView.class);
      target.shifted_before_time_tv = finder.findRequiredViewAsType(source, R.id.shifted_before_time_tv, "field 'shifted_before_time_tv'", TextView.class);
      target.shift_after_name_tv = finder.findRequiredViewAsType(source, R.id.shift_after_name_tv, "field 'shift_after_name_tv'", TextView.class);
      target.shift_after_time_tv = finder.findRequiredViewAsType(source, R.id.shift_after_time_tv, "field 'shift_after_time_tv'", TextView.class);
      target.shifted_after_name_tv = finder.findRequiredViewAsType(source, R.id.shifted_after_name_tv, "field 'shifted_after_name_tv'", TextView.class);
      target.shifted_after_time_tv = finder.findRequiredViewAsType(source, R.id.shifted_after_time_tv, "field 'shifted_after_time_tv'", TextView.class);
      target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
      target.required_tv = finder.findRequiredViewAsType(source, R.id.required_tv, "field 'required_tv'", TextView.class);
      target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
      // This field name differs from its resource id: the button is looked up as
      // work_feedback_submit_btn, matching the @BindView on submit_btn in the activity.
      target.submit_btn = finder.findRequiredViewAsType(source, R.id.work_feedback_submit_btn, "field 'submit_btn'", Button.class);
      target.images_gv = finder.findRequiredViewAsType(source, R.id.images_gv, "field 'images_gv'", GridView.class);
    }

    /**
     * Nulls every field that the constructor set, so the activity no longer points at views from
     * the layout it was bound to.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.right_bar_ll = null;
      target.title_tv = null;
      target.empl_tv = null;
      target.depart_ev = null;
      target.time_tv = null;
      target.shift_person_tv = null;
      target.shift_date_tv = null;
      target.shift_before_name_tv = null;
      target.shift_before_time_tv = null;
      target.shifted_person_tv = null;
      target.shifted_date_tv = null;
      target.shifted_before_name_tv = null;
      target.shifted_before_time_tv = null;
      target.shift_after_name_tv = null;
      target.shift_after_time_tv = null;
      target.shifted_after_name_tv = null;
      target.shifted_after_time_tv = null;
      target.common_add_title_tv = null;
      target.required_tv = null;
      target.common_add_et = null;
      target.submit_btn = null;
      target.images_gv = null;

      // Clearing the reference last is what makes a repeated unbind reach the
      // IllegalStateException above.
      this.target = null;
    }
  }
}
