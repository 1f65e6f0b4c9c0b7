/*
 * Butter Knife view binder for the meeting type statistics activity: bind wraps the target in an
 * InnerUnbinder, whose constructor looks up the required common_double_top_ll view in source as a
 * LinearLayout and stores it on the target, and unbind later sets that field back to null.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class MeetingTypeStatisticalListActivity$$ViewBinder<T extends MeetingTypeStatisticalListActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MeetingTypeStatisticalListActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.common_double_top_ll = finder.findRequiredViewAsType(source, R.id.common_double_top_ll, "field 'common_double_top_ll'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each binding can be cleared
            // only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.common_double_top_ll = null;

            this.target = null;
        }
    }
}
