/*
 * Binds TrainDetail's button_menu field to the view with id button_menu when bind runs, and clears
 * it again on unbind. The InnerUnbinder keeps the target between those two calls.
 */
package com.dalvoto.manage.ui.activity.hr.train;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class TrainDetail$$ViewBinder<T extends TrainDetail> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends TrainDetail> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.button_menu = finder.findRequiredViewAsType(source, R.id.button_menu, "field 'button_menu'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The first unbind sets target to null, so a second call throws instead of clearing
            // the fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.button_menu = null;

            this.target = null;
        }
    }
}
