/*
 * ButterKnife binding for getLectureStatisticsList. bind creates an InnerUnbinder, which finds the
 * required R.id.view in the source and stores it in the activity's view field; unbind clears that
 * field and the stored target.
 */
package com.dalvoto.manage.ui.activity.hr.train;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class getLectureStatisticsList$$ViewBinder<T extends getLectureStatisticsList> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends getLectureStatisticsList> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
        }

        @Override

        public void unbind() {
            T target = this.target;
            // A cleared target means unbind already ran, so a second call fails loudly instead of
            // doing nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.view = null;

            this.target = null;
        }
    }
}
