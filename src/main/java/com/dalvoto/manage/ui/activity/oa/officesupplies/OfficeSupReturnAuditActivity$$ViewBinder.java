/*
 * Connects the office supplies return audit screen's view fields to their views, and later clears
 * them. bind hands all the work to InnerUnbinder. Its constructor looks up each view by resource
 * id through the Finder, casts it to the field's widget type and stores it on the activity. unbind
 * sets those same fields back to null.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

// Generated code from Butter Knife. Do not modify!
public class OfficeSupReturnAuditActivity$$ViewBinder<T extends OfficeSupReturnAuditActivity> implements ViewBinder<T> {
  /**
   * A new InnerUnbinder does every lookup during construction, so all fields are filled before
   * bind returns. The returned object is the only way to clear them again.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OfficeSupReturnAuditActivity> implements Unbinder {
    /**
     * Keeps the activity until unbind runs. Null here means the bindings were already cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType looks up the view and casts it. The quoted description is only used
      // to name the field in the error raised when the id is absent or the type does not match.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
      target.required_tv = finder.findRequiredViewAsType(source, R.id.required_tv, "field 'required_tv'", TextView.class);
      target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
      target.imageView3 = finder.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
      target.imageView4 = finder.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
      target.common_add_bottom_ll = finder.findRequiredViewAsType(source, R.id.common_add_bottom_ll, "field 'common_add_bottom_ll'", LinearLayout.class);
      target.common_add_center_ll = finder.findRequiredViewAsType(source, R.id.common_add_center_ll, "field 'common_add_center_ll'", LinearLayout.class);
      // The field name and the id differ here. submit_btn is bound to the work_feedback_submit_btn
      // id, and onClick in the activity switches on that same id.
      target.submit_btn = finder.findRequiredViewAsType(source, R.id.work_feedback_submit_btn, "field 'submit_btn'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Calling unbind a second time fails fast instead of silently nulling fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.common_add_title_tv = null;
      target.required_tv = null;
      target.common_add_et = null;
      target.imageView3 = null;
      target.imageView4 = null;
      target.common_add_bottom_ll = null;
      target.common_add_center_ll = null;
      target.submit_btn = null;

      // Dropping the reference releases the activity and makes any later unbind call throw.
      this.target = null;
    }
  }
}
