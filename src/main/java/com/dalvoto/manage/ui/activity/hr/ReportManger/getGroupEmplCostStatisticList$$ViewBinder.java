/*
 * Binds the activity's AuthorCount_tv field to its view through ButterKnife. bind creates an
 * InnerUnbinder that looks up the required TextView by id, and unbind later nulls both that field
 * and the stored target.
 */
package com.dalvoto.manage.ui.activity.hr.ReportManger;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class getGroupEmplCostStatisticList$$ViewBinder<T extends getGroupEmplCostStatisticList> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends getGroupEmplCostStatisticList> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.AuthorCount_tv = finder.findRequiredViewAsType(source, R.id.AuthorCount_tv, "field 'AuthorCount_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, rather than passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.AuthorCount_tv = null;

      this.target = null;
    }
  }
}
