/*
 * Binds the activity's view field to the widget with id R.id.view: bind passes the finder, target
 * and source to InnerUnbinder, whose constructor looks the widget up and stores it, and unbind
 * clears it again.
 */
package com.dalvoto.manage.ui.activity.hr.train;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class getFileStatisticsCheckRecordList$$ViewBinder<T extends getFileStatisticsCheckRecordList>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends getFileStatisticsCheckRecordList>
    implements Unbinder
  {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source)
    {
      this.target = target;
      target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    public void unbind()
    {
      // A second unbind finds target already null and throws, so a binding can be cleared only
      // once.
      if (this.target == null)
        throw new IllegalStateException("Bindings already cleared.");
      this.target.view = null;
      this.target = null;
    }
  }
}
