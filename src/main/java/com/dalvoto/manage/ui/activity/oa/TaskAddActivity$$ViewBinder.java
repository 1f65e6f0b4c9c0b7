/*
 * Generated Butter Knife binder. On bind it looks up the required LinearLayout with id
 * common_add_layout in the source and stores it in the activity's field. On unbind it clears that
 * field and the stored target.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class TaskAddActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.oa.TaskAddActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.oa.TaskAddActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.common_add_layout = finder.findRequiredViewAsType(source, R.id.common_add_layout, "field 'common_add_layout'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Once the target has been set to null, a second unbind fails here instead of doing
            // nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.common_add_layout = null;

            this.target = null;
        }
    }
}
