/*
 * Binds thirteen view fields of the activity to the views found by resource ID, and clears them
 * again on unbind. bind only creates an InnerUnbinder. Its constructor does every lookup through
 * the Finder against the given source and keeps the target. unbind nulls the same fields and
 * forgets the target, so a bind can be undone only once.
 */
package com.dalvoto.manage.ui.activity.oa.seal;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class GetSignetRecordDetailActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.seal.GetSignetRecordDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups run right away in the constructor, so the returned Unbinder already holds a
    // fully bound target.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound activity between bind and unbind; a null target marks that the bindings were
   * already cleared.
   */
  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.seal.GetSignetRecordDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each quoted text names the field for the error Butterknife raises when the view is missing
      // from the source or is not of the given class.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
      target.button_menu = finder.findRequiredViewAsType(source, R.id.button_menu, "field 'button_menu'", ImageView.class);
      target.bar_right_tv = finder.findRequiredViewAsType(source, R.id.bar_right_tv, "field 'bar_right_tv'", TextView.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.seal_tv = finder.findRequiredViewAsType(source, R.id.seal_tv, "field 'seal_tv'", TextView.class);
      target.receive_person_tv = finder.findRequiredViewAsType(source, R.id.receive_person_tv, "field 'receive_person_tv'", TextView.class);
      target.receive_date_tv = finder.findRequiredViewAsType(source, R.id.receive_date_tv, "field 'receive_date_tv'", TextView.class);
      target.operator_empl_name_tv = finder.findRequiredViewAsType(source, R.id.operator_empl_name_tv, "field 'operator_empl_name_tv'", TextView.class);
      target.save_file_type_tv = finder.findRequiredViewAsType(source, R.id.save_file_type_tv, "field 'save_file_type_tv'", TextView.class);
      target.spurpose_tv = finder.findRequiredViewAsType(source, R.id.spurpose_tv, "field 'spurpose_tv'", TextView.class);
      target.common_detail_muit_tv = finder.findRequiredViewAsType(source, R.id.common_detail_muit_tv, "field 'common_detail_muit_tv'", TextView.class);
      target.common_detail_muit_tv_data = finder.findRequiredViewAsType(source, R.id.common_detail_muit_tv_data, "field 'common_detail_muit_tv_data'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls every field the constructor set, in the same order, so the activity holds no view
      // references after unbinding.
      target.left_bar_ll = null;
      target.right_bar_ll = null;
      target.button_menu = null;
      target.bar_right_tv = null;
      target.title_tv = null;
      target.seal_tv = null;
      target.receive_person_tv = null;
      target.receive_date_tv = null;
      target.operator_empl_name_tv = null;
      target.save_file_type_tv = null;
      target.spurpose_tv = null;
      target.common_detail_muit_tv = null;
      target.common_detail_muit_tv_data = null;

      this.target = null;
    }
  }
}
