/*
 * Binds the activity's AuthorCount_tv field to its TextView when bind is called, through an
 * unbinder that holds the target until unbind clears both the field and that reference.
 */
package com.dalvoto.manage.ui.activity.hr.ReportManger;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class getGroupQuitStatisticList$$ViewBinder<T extends getGroupQuitStatisticList> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends getGroupQuitStatisticList> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.AuthorCount_tv = finder.findRequiredViewAsType(source, R.id.AuthorCount_tv, "field 'AuthorCount_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws, so each unbinder can be cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.AuthorCount_tv = null;

      this.target = null;
    }
  }
}
