/*
 * Binds six view fields of a SignListDetailActivity from a source through the Finder, and clears
 * them again. bind creates an InnerUnbinder whose constructor looks up each required view by id
 * and type and stores it on the target. unbind nulls those same fields and then drops the target
 * reference, so the binder can be used only once.
 */
package com.dalvoto.manage.ui.activity.hr.sign;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class SignListDetailActivity$$ViewBinder<T extends SignListDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SignListDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
      // The field bottom_bar_ll is filled from the title_radio_bg_ll id, and right_tv below from
      // bar_right_tv, so the field names do not match their ids.
      target.bottom_bar_ll = finder.findRequiredViewAsType(source, R.id.title_radio_bg_ll, "field 'bottom_bar_ll'", LinearLayout.class);
      target.right_tv = finder.findRequiredViewAsType(source, R.id.bar_right_tv, "field 'right_tv'", TextView.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.list_recycler = finder.findRequiredViewAsType(source, R.id.sign_list_detail_recycler, "field 'list_recycler'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.right_bar_ll = null;
      target.bottom_bar_ll = null;
      target.right_tv = null;
      target.title_tv = null;
      target.list_recycler = null;

      this.target = null;
    }
  }
}
