/*
 * Binds the activity's nodata_lay field to the view with id R.id.nodata_lay and later clears it.
 * bind creates an InnerUnbinder, whose constructor finds the view through the Finder and whose
 * unbind nulls both the field and its own target.
 */
package com.dalvoto.manage.ui.activity.hr.empl.insurance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.zhy.autolayout.AutoLinearLayout;

public class AccidentInsuranceListActivity$$ViewBinder<T extends AccidentInsuranceListActivity>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends AccidentInsuranceListActivity>
            implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.nodata_lay=finder.findRequiredViewAsType(source,R.id.nodata_lay,"field 'nodata_lay'",AutoLinearLayout.class);
        }

        @Override
        public void unbind() {
            // A second unbind finds target already null and throws, so the bindings can be cleared
            // only once.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.nodata_lay=null;
            target = null;
        }
    }
}
