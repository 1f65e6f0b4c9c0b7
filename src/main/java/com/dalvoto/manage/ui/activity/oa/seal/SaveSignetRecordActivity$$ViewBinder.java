/*
 * Looks up each of the activity's eleven view fields in the given source by resource ID and
 * assigns them, then returns an Unbinder that clears them again. bind only creates an
 * InnerUnbinder, and its constructor does all the lookups at once. unbind nulls the same eleven
 * fields and then its own target reference, so it can run only once.
 */
package com.dalvoto.manage.ui.activity.oa.seal;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class SaveSignetRecordActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.seal.SaveSignetRecordActivity> implements ViewBinder<T> {
  /**
   * All lookups happen inside the InnerUnbinder constructor, so the views must already exist in
   * source when bind is called.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.seal.SaveSignetRecordActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails with the quoted field description if no view has that ID or the view is
     * not the expected type, so a layout missing any of these IDs stops binding.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.seal_tv = finder.findRequiredViewAsType(source, R.id.seal_tv, "field 'seal_tv'", TextView.class);
      target.save_file_type_tv = finder.findRequiredViewAsType(source, R.id.save_file_type_tv, "field 'save_file_type_tv'", TextView.class);
      target.receive_empl_name_tv = finder.findRequiredViewAsType(source, R.id.receive_empl_name_tv, "field 'receive_empl_name_tv'", TextView.class);
      target.receive_date_tv = finder.findRequiredViewAsType(source, R.id.receive_date_tv, "field 'receive_date_tv'", TextView.class);
      target.spurpose_et = finder.findRequiredViewAsType(source, R.id.spurpose_et, "field 'spurpose_et'", EditText.class);
      target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
      target.required_tv = finder.findRequiredViewAsType(source, R.id.required_tv, "field 'required_tv'", TextView.class);
      target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
      // The field is named submit_btn but is looked up by the work_feedback_submit_btn ID, which
      // matches the activity's @BindView and its click switch.
      target.submit_btn = finder.findRequiredViewAsType(source, R.id.work_feedback_submit_btn, "field 'submit_btn'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.seal_tv = null;
      target.save_file_type_tv = null;
      target.receive_empl_name_tv = null;
      target.receive_date_tv = null;
      target.spurpose_et = null;
      target.common_add_title_tv = null;
      target.required_tv = null;
      target.common_add_et = null;
      target.submit_btn = null;

      // Dropping the target last is what lets the null check above detect a repeated unbind.
      this.target = null;
    }
  }
}
