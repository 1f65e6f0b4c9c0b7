/*
 * ButterKnife binder that looks up the four header TextViews of InterViewScoreAdd by resource id
 * when binding, and sets them back to null when unbinding.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class InterViewScoreAdd$$ViewBinder<T extends InterViewScoreAdd> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InterViewScoreAdd> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails the binding if an id is missing or is not a TextView; the
      // quoted field name is used in that error.
      target.full_name_tv = finder.findRequiredViewAsType(source, R.id.full_name_tv, "field 'full_name_tv'", TextView.class);
      target.full_dept_tv = finder.findRequiredViewAsType(source, R.id.full_dept_tv, "field 'full_dept_tv'", TextView.class);
      target.full_position_tv = finder.findRequiredViewAsType(source, R.id.full_position_tv, "field 'full_position_tv'", TextView.class);
      target.interview_type_tv = finder.findRequiredViewAsType(source, R.id.interview_type_tv, "field 'interview_type_tv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target also serves as the bound flag, so unbind succeeds once and any later call throws
      // because the first call cleared it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.full_name_tv = null;
      target.full_dept_tv = null;
      target.full_position_tv = null;
      target.interview_type_tv = null;

      this.target = null;
    }
  }
}
