/*
 * Connects the activity's view fields to the views in its layout, and later clears them. bind
 * creates an InnerUnbinder. Its constructor looks up each view by resource ID through the Finder
 * and assigns it to the matching field on the target. unbind sets those same fields back to null
 * and drops the target. The field list in the constructor and the list in unbind must stay in step
 * with the @BindView fields of SaveFormSignetEngraveActivity.
 */
package com.dalvoto.manage.ui.activity.oa.seal;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

/**
 * All binding happens in the InnerUnbinder constructor. The returned object is the only handle
 * that can clear the fields again.
 */
public class SaveFormSignetEngraveActivity$$ViewBinder<T extends SaveFormSignetEngraveActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SaveFormSignetEngraveActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required. findRequiredViewAsType fails if the source lacks the ID or if the
     * view is not of the given class, and the quoted field name is the text used in that failure.
     * Assignment writes straight into the target's package-visible fields, so those fields cannot
     * be made private without breaking this class.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.empl_tv = finder.findRequiredViewAsType(source, R.id.empl_tv, "field 'empl_tv'", TextView.class);
      target.depart_ev = finder.findRequiredViewAsType(source, R.id.depart_ev, "field 'depart_ev'", TextView.class);
      target.time_tv = finder.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
      target.seal_type_tv = finder.findRequiredViewAsType(source, R.id.seal_type_tv, "field 'seal_type_tv'", TextView.class);
      target.initial_ll = finder.findRequiredViewAsType(source, R.id.initial_ll, "field 'initial_ll'", LinearLayout.class);
      target.reproduce_ll = finder.findRequiredViewAsType(source, R.id.reproduce_ll, "field 'reproduce_ll'", LinearLayout.class);
      target.imageView1 = finder.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
      target.imageView2 = finder.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
      target.frequency_et = finder.findRequiredViewAsType(source, R.id.frequency_et, "field 'frequency_et'", EditText.class);
      target.seal_content_et = finder.findRequiredViewAsType(source, R.id.seal_content_et, "field 'seal_content_et'", EditText.class);
      target.seal_shape_et = finder.findRequiredViewAsType(source, R.id.seal_shape_et, "field 'seal_shape_et'", EditText.class);
      target.seal_font_et = finder.findRequiredViewAsType(source, R.id.seal_font_et, "field 'seal_font_et'", EditText.class);
      target.seal_material_et = finder.findRequiredViewAsType(source, R.id.seal_material_et, "field 'seal_material_et'", EditText.class);
      target.seal_width_et = finder.findRequiredViewAsType(source, R.id.seal_width_et, "field 'seal_width_et'", EditText.class);
      target.seal_length_et = finder.findRequiredViewAsType(source, R.id.seal_length_et, "field 'seal_length_et'", EditText.class);
      target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
      target.required_tv = finder.findRequiredViewAsType(source, R.id.required_tv, "field 'required_tv'", TextView.class);
      target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
      // The field name and the layout ID differ here. submit_btn is bound to
      // work_feedback_submit_btn, which is the same ID the activity's click handler switches on.
      target.submit_btn = finder.findRequiredViewAsType(source, R.id.work_feedback_submit_btn, "field 'submit_btn'", Button.class);
      target.images_gv = finder.findRequiredViewAsType(source, R.id.images_gv, "field 'images_gv'", GridView.class);
      target.delete_annex = finder.findRequiredViewAsType(source, R.id.delete_annex, "field 'delete_annex'", TextView.class);
    }

    /**
     * Nulls every field assigned in the constructor, so the target no longer holds views after
     * teardown. It can succeed only once per binding.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds the target already null and throws, so a double unbind does not pass
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.empl_tv = null;
      target.depart_ev = null;
      target.time_tv = null;
      target.seal_type_tv = null;
      target.initial_ll = null;
      target.reproduce_ll = null;
      target.imageView1 = null;
      target.imageView2 = null;
      target.frequency_et = null;
      target.seal_content_et = null;
      target.seal_shape_et = null;
      target.seal_font_et = null;
      target.seal_material_et = null;
      target.seal_width_et = null;
      target.seal_length_et = null;
      target.common_add_title_tv = null;
      target.required_tv = null;
      target.common_add_et = null;
      target.submit_btn = null;
      target.images_gv = null;
      target.delete_annex = null;

      // Dropping the target reference last is what makes the check above trip on any later call.
      this.target = null;
    }
  }
}
