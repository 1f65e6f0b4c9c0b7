/*
 * Binds SignActivity's search_ll row and search_et_input field to their layout views, then clears
 * them on unbind. bind builds an InnerUnbinder, which assigns both fields right away and holds the
 * target until unbind.
 */
package com.dalvoto.manage.ui.activity.mine;

import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class SignActivity$$ViewBinder<T extends SignActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SignActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails at bind time if either view is missing from source or has
      // another type.
      target.search_ll = finder.findRequiredViewAsType(source, R.id.search_ll, "field 'search_ll'", LinearLayout.class);
      target.search_et_input = finder.findRequiredViewAsType(source, R.id.search_et_input, "field 'search_et_input'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.search_ll = null;
      target.search_et_input = null;

      this.target = null;
    }
  }
}
