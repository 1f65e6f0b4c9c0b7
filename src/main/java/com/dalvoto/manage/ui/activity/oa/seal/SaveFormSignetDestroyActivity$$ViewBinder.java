/*
 * Binds the activity's view fields to the views found in a given source, and later clears them.
 * bind creates an InnerUnbinder. Its constructor looks up each required view by resource ID and
 * assigns it to the matching field with the expected type. Its unbind sets every one of those
 * fields back to null. The unbinder keeps the target only so that unbind knows what to clear.
 */
package com.dalvoto.manage.ui.activity.oa.seal;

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
 * The type bound T ties this binder to SaveFormSignetDestroyActivity and its subclasses, so the
 * field assignments below compile against that activity's package-visible view fields.
 */
public class SaveFormSignetDestroyActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.seal.SaveFormSignetDestroyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen inside the InnerUnbinder constructor, so the target's fields are filled
    // before bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.seal.SaveFormSignetDestroyActivity> implements Unbinder {
    protected T target;

    /**
     * The target is stored before any lookup, so unbind can reach the same instance later.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is a required one. A missing view or a view of another class makes the finder
      // fail, and the quoted text names the field in that failure.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.empl_tv = finder.findRequiredViewAsType(source, R.id.empl_tv, "field 'empl_tv'", TextView.class);
      target.depart_ev = finder.findRequiredViewAsType(source, R.id.depart_ev, "field 'depart_ev'", TextView.class);
      target.time_tv = finder.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
      target.seal_tv = finder.findRequiredViewAsType(source, R.id.seal_tv, "field 'seal_tv'", TextView.class);
      target.person_tv = finder.findRequiredViewAsType(source, R.id.person_tv, "field 'person_tv'", TextView.class);
      target.destroy_date_tv = finder.findRequiredViewAsType(source, R.id.destroy_date_tv, "field 'destroy_date_tv'", TextView.class);
      target.destroy_reason_et = finder.findRequiredViewAsType(source, R.id.destroy_reason_et, "field 'destroy_reason_et'", EditText.class);
      target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
      target.required_tv = finder.findRequiredViewAsType(source, R.id.required_tv, "field 'required_tv'", TextView.class);
      target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
      // The field name and the resource ID differ here: submit_btn is bound to
      // work_feedback_submit_btn.
      target.submit_btn = finder.findRequiredViewAsType(source, R.id.work_feedback_submit_btn, "field 'submit_btn'", Button.class);
      target.images_gv = finder.findRequiredViewAsType(source, R.id.images_gv, "field 'images_gv'", GridView.class);
      target.delete_annex = finder.findRequiredViewAsType(source, R.id.delete_annex, "field 'delete_annex'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws instead of clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.empl_tv = null;
      target.depart_ev = null;
      target.time_tv = null;
      target.seal_tv = null;
      target.person_tv = null;
      target.destroy_date_tv = null;
      target.destroy_reason_et = null;
      target.common_add_title_tv = null;
      target.required_tv = null;
      target.common_add_et = null;
      target.submit_btn = null;
      target.images_gv = null;
      target.delete_annex = null;

      // Dropping the reference is what arms the check above for any later call.
      this.target = null;
    }
  }
}
