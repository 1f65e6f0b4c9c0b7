/*
 * Connects the activity's no-data layout to its view: bind returns an unbinder whose constructor
 * looks up the required view by id and stores it in the target's field, and whose unbind clears
 * that field and its own target reference.
 */
package com.dalvoto.manage.ui.activity.hr.empl.professiondisease;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.zhy.autolayout.AutoLinearLayout;

public class OccupationalDiseaseListActivity$$ViewBinder<T extends OccupationalDiseaseListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new OccupationalDiseaseListActivity$$ViewBinder.InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends OccupationalDiseaseListActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.nodata_lay = finder.findRequiredViewAsType(source, R.id.nodata_lay, "field 'nodata_lay'", AutoLinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call finds the target already cleared and throws, so each unbinder
            // can be unbound only once.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {

                target.nodata_lay = null;

                this.target = null;
            }
        }
    }
}
