/*
 * Binds the four header TextViews of getInterviewMangeMonitoring to views found in the given
 * source by resource id, and clears them again on unbind. bind returns an InnerUnbinder whose
 * constructor does every lookup at once. unbind nulls the four fields and then the stored target,
 * so the unbinder can be used only once.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class getInterviewMangeMonitoring$$ViewBinder<T extends getInterviewMangeMonitoring> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new getInterviewMangeMonitoring$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends getInterviewMangeMonitoring> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is done the required way with the field name as its description, so any
            // of the four ids absent from the source makes binding fail instead of leaving the
            // field null.
            target.one_tv = finder.findRequiredViewAsType(source, R.id.one_tv, "field 'one_tv'", TextView.class);
            target.two_tv = finder.findRequiredViewAsType(source, R.id.two_tv, "field 'two_tv'", TextView.class);
            target.three_tv = finder.findRequiredViewAsType(source, R.id.three_tv, "field 'three_tv'", TextView.class);
            target.four_tv = finder.findRequiredViewAsType(source, R.id.four_tv, "field 'four_tv'", TextView.class);

        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already run, so a second call throws instead of
            // passing silently.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.one_tv = null;
            target.two_tv = null;
            target.three_tv = null;
            target.four_tv = null;

            this.target = null;
        }
    }
}
