/*
 * Binds the entry notice detail screen's views for Butter Knife. bind creates an InnerUnbinder
 * whose constructor looks up each view by id in the given source, casts it to the declared widget
 * type and stores it in the matching activity field. unbind sets those same fields back to null
 * and drops the activity reference. After that, a second unbind throws.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class EntryNoticeDetailsActivity$$ViewBinder<T extends EntryNoticeDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder keeps the target so that its views can be released later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends EntryNoticeDetailsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The lookup is required, so a layout that lacks this id makes Butter Knife throw, with the
      // quoted field description in the message.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.full_name_tv = finder.findRequiredViewAsType(source, R.id.full_name_tv, "field 'full_name_tv'", TextView.class);
      target.full_dept_tv = finder.findRequiredViewAsType(source, R.id.full_dept_tv, "field 'full_dept_tv'", TextView.class);
      target.position_tv = finder.findRequiredViewAsType(source, R.id.position_tv, "field 'position_tv'", TextView.class);
      target.entry_time_tv = finder.findRequiredViewAsType(source, R.id.entry_time_tv, "field 'entry_time_tv'", TextView.class);
      target.entry_claim_tv = finder.findRequiredViewAsType(source, R.id.entry_claim_tv, "field 'entry_claim_tv'", TextView.class);
      target.company_address_tv = finder.findRequiredViewAsType(source, R.id.company_address_tv, "field 'company_address_tv'", TextView.class);
      target.send_people_tv = finder.findRequiredViewAsType(source, R.id.send_people_tv, "field 'send_people_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.full_name_tv = null;
      target.full_dept_tv = null;
      target.position_tv = null;
      target.entry_time_tv = null;
      target.entry_claim_tv = null;
      target.company_address_tv = null;
      target.send_people_tv = null;

      // Clearing the target makes any later unbind hit the check above.
      this.target = null;
    }
  }
}
