/*
 * Lets ButterKnife.bind(this) in PerforMyDetailActivity fill its one @BindView field,
 * item_detail_four_ll, from the layout, and clears that field again on unbind.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class PerforMyDetailActivity$$ViewBinder<T extends PerforMyDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PerforMyDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails, naming the quoted field, if the id is absent or the view is
      // not a LinearLayout.
      target.item_detail_four_ll = finder.findRequiredViewAsType(source, R.id.item_detail_four_ll, "field 'item_detail_four_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind works once: target is nulled at the end, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.item_detail_four_ll = null;

      this.target = null;
    }
  }
}
