/*
 * Binds the nineteen views of the signet detail screen into the activity's fields, and clears them
 * again. bind builds an InnerUnbinder whose constructor looks up each view by resource id in
 * source and casts it to the field's type. unbind later nulls those same fields. The caller has to
 * keep the returned Unbinder, because it is the only handle that can undo the binding, and unbind
 * works once only.
 */
package com.dalvoto.manage.ui.activity.oa.seal;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

/**
 * The type parameter is tied to GetSignetDetailActivity so the constructor can assign the
 * activity's package-visible view fields directly.
 */
public class GetSignetDetailActivity$$ViewBinder<T extends GetSignetDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups run inside the constructor, so when this returns every field is set or an
    // exception has already been thrown.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GetSignetDetailActivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType fails on a missing id or a wrong view class instead of leaving a
     * field null; the quoted string names the field in that failure.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
      target.button_menu = finder.findRequiredViewAsType(source, R.id.button_menu, "field 'button_menu'", ImageView.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      // These three fields do not share their ids' names; they come from the item_perinfo_one_*
      // ids, so a layout change has to keep those ids.
      target.head_iv = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_left_iv, "field 'head_iv'", ImageView.class);
      target.name_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_top_tv, "field 'name_tv_data'", TextView.class);
      target.perfor_checkName_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_bottom_tv, "field 'perfor_checkName_tv_data'", TextView.class);
      target.item_perinfo_one_bottom_tv_data = finder.findRequiredViewAsType(source, R.id.item_perinfo_one_bottom_tv_data, "field 'item_perinfo_one_bottom_tv_data'", TextView.class);
      target.one_tv = finder.findRequiredViewAsType(source, R.id.one_tv, "field 'one_tv'", TextView.class);
      target.two_tv = finder.findRequiredViewAsType(source, R.id.two_tv, "field 'two_tv'", TextView.class);
      target.three_tv = finder.findRequiredViewAsType(source, R.id.three_tv, "field 'three_tv'", TextView.class);
      target.four_tv = finder.findRequiredViewAsType(source, R.id.four_tv, "field 'four_tv'", TextView.class);
      target.five_tv = finder.findRequiredViewAsType(source, R.id.five_tv, "field 'five_tv'", TextView.class);
      target.six_tv = finder.findRequiredViewAsType(source, R.id.six_tv, "field 'six_tv'", TextView.class);
      target.seven_tv = finder.findRequiredViewAsType(source, R.id.seven_tv, "field 'seven_tv'", TextView.class);
      target.eight_tv = finder.findRequiredViewAsType(source, R.id.eight_tv, "field 'eight_tv'", TextView.class);
      target.nine_tv = finder.findRequiredViewAsType(source, R.id.nine_tv, "field 'nine_tv'", TextView.class);
      target.common_detail_muit_tv = finder.findRequiredViewAsType(source, R.id.common_detail_muit_tv, "field 'common_detail_muit_tv'", TextView.class);
      target.common_detail_muit_tv_data = finder.findRequiredViewAsType(source, R.id.common_detail_muit_tv_data, "field 'common_detail_muit_tv_data'", TextView.class);
    }

    @Override
    public void unbind() {
      // The field is read into a local before the check, so a second call finds it already null
      // and throws instead of nulling nothing.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.right_bar_ll = null;
      target.button_menu = null;
      target.title_tv = null;
      target.head_iv = null;
      target.name_tv_data = null;
      target.perfor_checkName_tv_data = null;
      target.item_perinfo_one_bottom_tv_data = null;
      target.one_tv = null;
      target.two_tv = null;
      target.three_tv = null;
      target.four_tv = null;
      target.five_tv = null;
      target.six_tv = null;
      target.seven_tv = null;
      target.eight_tv = null;
      target.nine_tv = null;
      target.common_detail_muit_tv = null;
      target.common_detail_muit_tv_data = null;

      // Clearing the reference last releases the activity and marks this unbinder as spent for the
      // check above.
      this.target = null;
    }
  }
}
