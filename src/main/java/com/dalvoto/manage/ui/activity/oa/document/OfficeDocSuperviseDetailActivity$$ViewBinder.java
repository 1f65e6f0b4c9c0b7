/*
 * Binds the detail screen's four views to the target activity's fields and clears them again. The
 * unbinder's constructor does every lookup on the source, and unbind nulls the same fields and
 * then its own target reference.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class OfficeDocSuperviseDetailActivity$$ViewBinder<T extends OfficeDocSuperviseDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OfficeDocSuperviseDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each view is required, so a layout lacking one of these ids makes binding fail rather than
      // leave a null field.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.office_title_tv = finder.findRequiredViewAsType(source, R.id.office_title_tv, "field 'office_title_tv'", TextView.class);
      target.supervise_content_tv = finder.findRequiredViewAsType(source, R.id.supervise_content_tv, "field 'supervise_content_tv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Throws on a repeated unbind, since the first call nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.office_title_tv = null;
      target.supervise_content_tv = null;

      this.target = null;
    }
  }
}
