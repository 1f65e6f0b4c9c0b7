/*
 * Attaches five views of a WorkPlanFeedBackActivity, the linked-plan section, to its fields, and
 * detaches them again. bind returns an InnerUnbinder that does all lookups in its constructor.
 * unbind nulls the same fields and the stored target, so the binding can be undone only once.
 */
package com.dalvoto.manage.ui.activity.hr.plan;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class WorkPlanFeedBackActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.hr.plan.WorkPlanFeedBackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.hr.plan.WorkPlanFeedBackActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup runs here, so the fields are set by the time bind returns. The quoted text
     * identifies the field if a required view is absent or of another type.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.related_plan_detail_ll = finder.findRequiredViewAsType(source, R.id.related_plan_detail_ll, "field 'related_plan_detail_ll'", LinearLayout.class);
      target.plan_content_ll = finder.findRequiredViewAsType(source, R.id.plan_content_ll, "field 'plan_content_ll'", LinearLayout.class);
      target.plan_title_tv = finder.findRequiredViewAsType(source, R.id.plan_title_tv, "field 'plan_title_tv'", TextView.class);
      target.plan_cycle_tv = finder.findRequiredViewAsType(source, R.id.plan_cycle_tv, "field 'plan_cycle_tv'", TextView.class);
      target.plan_content_tv = finder.findRequiredViewAsType(source, R.id.plan_content_tv, "field 'plan_content_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A prior unbind nulled target, so a repeated call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.related_plan_detail_ll = null;
      target.plan_content_ll = null;
      target.plan_title_tv = null;
      target.plan_cycle_tv = null;
      target.plan_content_tv = null;

      // Clearing the reference ends this binding and arms the guard above.
      this.target = null;
    }
  }
}
