/*
 * Binds the activity's one annotated LinearLayout field to its view and clears it again. bind
 * returns an InnerUnbinder whose constructor does the lookup. unbind nulls both the field and the
 * held target, so a second unbind throws IllegalStateException.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class PerforScoreSumDetailActivity$$ViewBinder<T extends PerforScoreSumDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PerforScoreSumDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Looks up item_detail_four_ll under source and casts it to LinearLayout; the quoted string
      // names the field in the error raised if the view is absent.
      target.item_detail_four_ll = finder.findRequiredViewAsType(source, R.id.item_detail_four_ll, "field 'item_detail_four_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.item_detail_four_ll = null;

      this.target = null;
    }
  }
}
