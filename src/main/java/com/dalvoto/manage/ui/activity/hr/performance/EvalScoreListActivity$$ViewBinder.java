/*
 * Binds EvalScoreListActivity's nodata_lay to the layout view R.id.nodata_lay and clears it on
 * unbind.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.zhy.autolayout.AutoLinearLayout;

public class EvalScoreListActivity$$ViewBinder<T extends EvalScoreListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends EvalScoreListActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // This is a required binding: the source layout must contain this id as an
            // AutoLinearLayout.
            target.nodata_lay = finder.findRequiredViewAsType(source, R.id.nodata_lay, "field 'nodata_lay'", AutoLinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.nodata_lay = null;

            // Clearing target makes any second unbind call fail the check above.
            this.target = null;
        }
    }
}
