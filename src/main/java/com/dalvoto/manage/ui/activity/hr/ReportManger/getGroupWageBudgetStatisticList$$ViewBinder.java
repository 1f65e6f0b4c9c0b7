/*
 * Binds the activity's AuthorCount_tv field to its view and later clears it. bind returns an
 * InnerUnbinder. Its constructor finds the view with id AuthorCount_tv in the given source and
 * assigns it to the target. Its unbind sets that field and its own target reference to null.
 */
package com.dalvoto.manage.ui.activity.hr.ReportManger;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class getGroupWageBudgetStatisticList$$ViewBinder<T extends getGroupWageBudgetStatisticList> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends getGroupWageBudgetStatisticList> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.AuthorCount_tv = finder.findRequiredViewAsType(source, R.id.AuthorCount_tv, "field 'AuthorCount_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Only the first unbind call succeeds, because it nulls target; any later call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.AuthorCount_tv = null;

      this.target = null;
    }
  }
}
