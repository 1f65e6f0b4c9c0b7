/*
 * Binds the nodata_lay view of a ProjectExpListActivity. bind returns an InnerUnbinder whose
 * constructor looks up the required view by id and stores it in the target's field. unbind clears
 * that field and drops the held target.
 */
package com.dalvoto.manage.ui.activity.hr.empl.project;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ProjectExpListActivity$$ViewBinder<T extends ProjectExpListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ProjectExpListActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.nodata_lay = finder.findRequiredViewAsType(source, R.id.nodata_lay, "field 'nodata_lay'", AutoLinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The first unbind sets target to null, so a second call throws here instead of
            // writing to a released activity.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.nodata_lay = null;

            this.target = null;
        }
    }
}
