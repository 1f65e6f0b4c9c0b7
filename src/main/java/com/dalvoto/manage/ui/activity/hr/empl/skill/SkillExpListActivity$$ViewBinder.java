/*
 * When bind is called, copies the nodata_lay view from the given source into a
 * SkillExpListActivity and returns an Unbinder that clears that field again.
 */
package com.dalvoto.manage.ui.activity.hr.empl.skill;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SkillExpListActivity$$ViewBinder<T extends SkillExpListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new SkillExpListActivity$$ViewBinder.InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SkillExpListActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.nodata_lay = finder.findRequiredViewAsType(source, R.id.nodata_lay, "field \'nodata_lay\'", AutoLinearLayout.class);
        }

        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of clearing twice.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.nodata_lay = null;
                this.target = null;
            }
        }
    }
}
