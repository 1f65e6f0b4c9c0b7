/*
 * Attaches six views of a WorkPlanDetailActivity to its fields through ButterKnife, and detaches
 * them again. bind creates an InnerUnbinder, whose constructor does every lookup at once. unbind
 * nulls the same six fields and then the stored target, so the pair works once per binding.
 */
package com.dalvoto.manage.ui.activity.hr.plan;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class WorkPlanDetailActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.hr.plan.WorkPlanDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.hr.plan.WorkPlanDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Lookups run during construction, so the target's fields are filled before bind returns. The
     * quoted text names the field in the library's error report when a required view is missing or
     * has another type.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.related_plan_detail_ll = finder.findRequiredViewAsType(source, R.id.related_plan_detail_ll, "field 'related_plan_detail_ll'", LinearLayout.class);
      target.plan_content_ll = finder.findRequiredViewAsType(source, R.id.plan_content_ll, "field 'plan_content_ll'", LinearLayout.class);
      target.plan_title_tv = finder.findRequiredViewAsType(source, R.id.plan_title_tv, "field 'plan_title_tv'", TextView.class);
      target.plan_cycle_tv = finder.findRequiredViewAsType(source, R.id.plan_cycle_tv, "field 'plan_cycle_tv'", TextView.class);
      target.plan_content_tv = finder.findRequiredViewAsType(source, R.id.plan_content_tv, "field 'plan_content_tv'", TextView.class);
      target.bottom_button_ll = finder.findRequiredViewAsType(source, R.id.bottom_button_ll, "field 'bottom_button_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of a successful unbind, so a second call lands here and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.related_plan_detail_ll = null;
      target.plan_content_ll = null;
      target.plan_title_tv = null;
      target.plan_cycle_tv = null;
      target.plan_content_tv = null;
      target.bottom_button_ll = null;

      // Dropping the reference ends the binding; it also arms the guard above.
      this.target = null;
    }
  }
}
