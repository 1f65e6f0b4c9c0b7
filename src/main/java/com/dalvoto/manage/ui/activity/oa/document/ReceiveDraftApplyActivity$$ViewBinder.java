/*
 * Connects each annotated view field of a ReceiveDraftApplyActivity to the view found under its
 * layout id, and clears those fields again on unbind. bind passes the work to InnerUnbinder, whose
 * constructor does every lookup through the Finder against the given source.
 * findRequiredViewAsType fails if a view is missing or has the wrong type, and the quoted field
 * name appears in its message. The unbinder holds the target until unbind nulls every field and
 * then its own reference, so a second unbind throws.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class ReceiveDraftApplyActivity$$ViewBinder<T extends ReceiveDraftApplyActivity> implements ViewBinder<T> {
  /**
   * A new InnerUnbinder is made on each call, and the lookups run in its constructor, so the
   * target's fields are filled before this returns.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ReceiveDraftApplyActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup writes straight into the activity's package-private field. The order of the
     * lookups does not matter, but all of them must succeed for the constructor to finish.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.empl_tv = finder.findRequiredViewAsType(source, R.id.empl_tv, "field 'empl_tv'", TextView.class);
      target.depart_ev = finder.findRequiredViewAsType(source, R.id.depart_ev, "field 'depart_ev'", TextView.class);
      target.time_tv = finder.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
      target.one_et = finder.findRequiredViewAsType(source, R.id.one_et, "field 'one_et'", EditText.class);
      target.two_et = finder.findRequiredViewAsType(source, R.id.two_et, "field 'two_et'", EditText.class);
      target.one_tv = finder.findRequiredViewAsType(source, R.id.one_tv, "field 'one_tv'", TextView.class);
      target.two_tv = finder.findRequiredViewAsType(source, R.id.two_tv, "field 'two_tv'", TextView.class);
      target.three_tv = finder.findRequiredViewAsType(source, R.id.three_tv, "field 'three_tv'", TextView.class);
      target.four_tv = finder.findRequiredViewAsType(source, R.id.four_tv, "field 'four_tv'", TextView.class);
      target.five_tv = finder.findRequiredViewAsType(source, R.id.five_tv, "field 'five_tv'", TextView.class);
      target.draft_dept_tv = finder.findRequiredViewAsType(source, R.id.draft_dept_tv, "field 'draft_dept_tv'", TextView.class);
      target.receive_cc_tv = finder.findRequiredViewAsType(source, R.id.receive_cc_tv, "field 'receive_cc_tv'", TextView.class);
      target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
      target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
      // This field is found under work_feedback_submit_btn, not under an id that matches its name.
      // The quoted string only names the field in error messages.
      target.submit_btn = finder.findRequiredViewAsType(source, R.id.work_feedback_submit_btn, "field 'submit_btn'", Button.class);
      target.images_gv = finder.findRequiredViewAsType(source, R.id.images_gv, "field 'images_gv'", GridView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a repeated call fails here instead of
      // passing without effect.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.right_bar_ll = null;
      target.title_tv = null;
      target.empl_tv = null;
      target.depart_ev = null;
      target.time_tv = null;
      target.one_et = null;
      target.two_et = null;
      target.one_tv = null;
      target.two_tv = null;
      target.three_tv = null;
      target.four_tv = null;
      target.five_tv = null;
      target.draft_dept_tv = null;
      target.receive_cc_tv = null;
      target.common_add_title_tv = null;
      target.common_add_et = null;
      target.submit_btn = null;
      target.images_gv = null;

      // Dropping the reference lets the activity be collected, and it makes the guard above
      // trigger on any later call.
      this.target = null;
    }
  }
}
