/*
 * Connects the detail activity's nineteen annotated view fields to views found in a source by id,
 * and later disconnects them. bind creates an InnerUnbinder whose constructor does every lookup at
 * once, so the fields are filled as soon as bind returns. The returned Unbinder's unbind then sets
 * the same nineteen fields back to null. The unbinder keeps the target between the two calls and
 * can release it only once.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

/**
 * The generic bound keeps target typed as the activity, so its package-level fields can be
 * assigned directly from this same package.
 */
public class PerforScoreSumDetailByWaitIdActivity$$ViewBinder<T extends PerforScoreSumDetailByWaitIdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // No lookups happen in this method; all the work is in the InnerUnbinder constructor, and the
    // caller must keep the returned object to release the views later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target from binding until unbind; a null target means the bindings were already
   * released.
   */
  protected static class InnerUnbinder<T extends PerforScoreSumDetailByWaitIdActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup requires a view in source with that id and of the given type. ButterKnife's
     * findRequiredViewAsType throws otherwise, and its error message names the quoted field. A
     * layout that lacks any one of these ids therefore fails at that lookup, before any later
     * field is set.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.item_perinfo_two_ll = finder.findRequiredViewAsType(source, R.id.item_perinfo_two_ll, "field 'item_perinfo_two_ll'", LinearLayout.class);
      target.item_perinfo_two_left_tv = finder.findRequiredViewAsType(source, R.id.item_perinfo_two_left_tv, "field 'item_perinfo_two_left_tv'", TextView.class);
      target.item_perinfo_two_left_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_two_left_tv_data, "field 'item_perinfo_two_left_tv_data'", TextView.class);
      target.item_perinfo_four_double_ll = finder.findRequiredViewAsType(source, R.id.item_perinfo_four_double_ll, "field 'item_perinfo_four_double_ll'", LinearLayout.class);
      target.item_perinfo_four_double_left_tv = finder.findRequiredViewAsType(source, R.id.item_perinfo_four_double_left_tv, "field 'item_perinfo_four_double_left_tv'", TextView.class);
      target.item_perinfo_four_double_left_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_four_double_left_tv_data, "field 'item_perinfo_four_double_left_tv_data'", TextView.class);
      target.item_perinfo_four_double_right_tv = finder.findRequiredViewAsType(source, R.id.item_perinfo_four_double_right_tv, "field 'item_perinfo_four_double_right_tv'", TextView.class);
      target.item_perinfo_four_double_right_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_four_double_right_tv_data, "field 'item_perinfo_four_double_right_tv_data'", TextView.class);
      target.item_perinfo_five_double_ll = finder.findRequiredViewAsType(source, R.id.item_perinfo_five_double_ll, "field 'item_perinfo_five_double_ll'", LinearLayout.class);
      target.item_perinfo_five_double_left_tv = finder.findRequiredViewAsType(source, R.id.item_perinfo_five_double_left_tv, "field 'item_perinfo_five_double_left_tv'", TextView.class);
      target.item_perinfo_five_double_left_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_five_double_left_tv_data, "field 'item_perinfo_five_double_left_tv_data'", TextView.class);
      target.item_perinfo_five_double_right_tv = finder.findRequiredViewAsType(source, R.id.item_perinfo_five_double_right_tv, "field 'item_perinfo_five_double_right_tv'", TextView.class);
      target.item_perinfo_five_double_right_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_five_double_right_tv_data, "field 'item_perinfo_five_double_right_tv_data'", TextView.class);
      target.item_perinfo_six_double_ll = finder.findRequiredViewAsType(source, R.id.item_perinfo_six_double_ll, "field 'item_perinfo_six_double_ll'", LinearLayout.class);
      target.item_perinfo_six_double_left_tv = finder.findRequiredViewAsType(source, R.id.item_perinfo_six_double_left_tv, "field 'item_perinfo_six_double_left_tv'", TextView.class);
      target.item_perinfo_six_double_left_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_six_double_left_tv_data, "field 'item_perinfo_six_double_left_tv_data'", TextView.class);
      target.item_perinfo_six_double_right_tv = finder.findRequiredViewAsType(source, R.id.item_perinfo_six_double_right_tv, "field 'item_perinfo_six_double_right_tv'", TextView.class);
      target.item_perinfo_six_double_right_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_six_double_right_tv_data, "field 'item_perinfo_six_double_right_tv_data'", TextView.class);
      // Bound like the others even though the activity hides this container, so the id must still
      // exist in the layout.
      target.item_detail_four_ll = finder.findRequiredViewAsType(source, R.id.item_detail_four_ll, "field 'item_detail_four_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind fails here instead of silently succeeding, because the first call
      // cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field drops the activity's references to the views; the fields must not be
      // used again until binding runs anew.
      target.item_perinfo_two_ll = null;
      target.item_perinfo_two_left_tv = null;
      target.item_perinfo_two_left_tv_data = null;
      target.item_perinfo_four_double_ll = null;
      target.item_perinfo_four_double_left_tv = null;
      target.item_perinfo_four_double_left_tv_data = null;
      target.item_perinfo_four_double_right_tv = null;
      target.item_perinfo_four_double_right_tv_data = null;
      target.item_perinfo_five_double_ll = null;
      target.item_perinfo_five_double_left_tv = null;
      target.item_perinfo_five_double_left_tv_data = null;
      target.item_perinfo_five_double_right_tv = null;
      target.item_perinfo_five_double_right_tv_data = null;
      target.item_perinfo_six_double_ll = null;
      target.item_perinfo_six_double_left_tv = null;
      target.item_perinfo_six_double_left_tv_data = null;
      target.item_perinfo_six_double_right_tv = null;
      target.item_perinfo_six_double_right_tv_data = null;
      target.item_detail_four_ll = null;

      // Clearing target last is what makes the guard above reject later calls.
      this.target = null;
    }
  }
}
