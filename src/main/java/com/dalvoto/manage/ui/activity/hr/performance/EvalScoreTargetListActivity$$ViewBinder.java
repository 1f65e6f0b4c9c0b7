/*
 * Butter Knife binder for the activity's no-data layout: bind looks up that view in the given
 * source and stores it in the activity's field, and the returned unbinder clears it again, so bind
 * must come before unbind.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.zhy.autolayout.AutoLinearLayout;

public class EvalScoreTargetListActivity$$ViewBinder<T extends EvalScoreTargetListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups happen in the unbinder's constructor, so the field is set by the time bind
        // returns.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends EvalScoreTargetListActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // A required lookup, so a layout without this id fails at bind time rather than
            // leaving a null field.
            target.nodata_lay = finder.findRequiredViewAsType(source, R.id.nodata_lay, "field 'nodata_lay'", AutoLinearLayout.class);
        }

        @Override
        public void unbind() {
            // A second unbind throws because the first one nulls target.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

            this.target.nodata_lay = null;

            this.target = null;
        }
    }
}
