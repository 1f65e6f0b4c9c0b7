/*
 * Binds and clears the two LinearLayout fields of SuggestionAddActivityOA that carry @BindView.
 * bind creates an InnerUnbinder, whose constructor finds each view in the source by id and assigns
 * it to the target. unbind nulls those fields and drops its own target reference.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class SuggestionAddActivityOA$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.SuggestionAddActivityOA> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target between bind and unbind so that unbind can clear the same fields that were
   * set.
   */
  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.SuggestionAddActivityOA> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.common_add_bottom_ll = finder.findRequiredViewAsType(source, R.id.common_add_bottom_ll, "field 'common_add_bottom_ll'", LinearLayout.class);
      target.common_add_center_ll = finder.findRequiredViewAsType(source, R.id.common_add_center_ll, "field 'common_add_center_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws, because the first call set target to null at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.common_add_bottom_ll = null;
      target.common_add_center_ll = null;

      this.target = null;
    }
  }
}
