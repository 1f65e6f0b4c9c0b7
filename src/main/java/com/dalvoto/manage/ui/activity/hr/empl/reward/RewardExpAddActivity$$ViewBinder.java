/*
 * Binds the activity's delete_annex TextView from the layout and releases it again. bind creates
 * an InnerUnbinder, which looks the view up as soon as it is built, keeps the target, and clears
 * both the field and the target on unbind.
 */
package com.dalvoto.manage.ui.activity.hr.empl.reward;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class RewardExpAddActivity$$ViewBinder<T extends RewardExpAddActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RewardExpAddActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.delete_annex = finder.findRequiredViewAsType(source, R.id.delete_annex, "field 'delete_annex'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Each binder unbinds only once; after target is cleared, a second call throws rather than
      // quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.delete_annex = null;

      this.target = null;
    }
  }
}
