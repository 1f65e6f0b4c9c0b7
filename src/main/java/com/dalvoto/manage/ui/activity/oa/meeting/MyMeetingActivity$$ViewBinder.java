/*
 * Binds the five view fields of MyMeetingActivity by resource id and clears them again. bind
 * builds an InnerUnbinder whose constructor fills every field at once, and its unbind nulls those
 * same fields, so each bind is meant to be paired with one unbind.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.support.constraint.ConstraintLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class MyMeetingActivity$$ViewBinder<T extends MyMeetingActivity>
        implements ViewBinder<T>
{

    protected static class InnerUnbinder<T extends MyMeetingActivity> implements Unbinder {
        protected T target;

        /**
         * Each lookup is a required one, so a layout that lacks any of these ids makes binding
         * fail instead of leaving a field null.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
            target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
            target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
            target.bar_right_tv = finder.findRequiredViewAsType(source, R.id.bar_right_tv, "field 'bar_right_tv'", TextView.class);
            target.clContent = finder.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of the first unbind, so a second call throws here
            // instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.left_bar_ll = null;
            target.right_bar_ll = null;
            target.title_tv = null;
            target.bar_right_tv = null;
            target.clContent = null;
            this.target = null;
        }
    }


    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The fields are package-private on the activity, which lets this binder in the same
        // package assign them directly.
        return new InnerUnbinder<>(target, finder, source);
    }
}
