/*
 * Binds and releases the skill screen's delete-attachment text view through Butter Knife. bind
 * creates an InnerUnbinder, which looks the view up by id and stores it on the activity. unbind
 * clears that field and drops the target, so calling unbind again raises an error.
 */
package com.dalvoto.manage.ui.activity.hr.empl.skill;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

// Generated code from Butter Knife. Do not modify!
public class SkillExpAddActivity$$ViewBinder<T extends SkillExpAddActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SkillExpAddActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Fails with an exception if the layout has no view with this id or the view is not a
      // TextView; the quoted field name is used in that message.
      target.delete_annex = finder.findRequiredViewAsType(source, R.id.delete_annex, "field 'delete_annex'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call is reported rather than
      // ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.delete_annex = null;

      this.target = null;
    }
  }
}
