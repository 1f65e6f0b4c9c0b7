/*
 * Binds and clears the single view field of the offer detail activity. bind creates an
 * InnerUnbinder, whose constructor looks up the TextView in source and stores it on the target.
 * unbind nulls that field and drops the target.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class getInterviewMangeWaitOfferDetial$$ViewBinder<T extends getInterviewMangeWaitOfferDetial> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends getInterviewMangeWaitOfferDetial> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;


            // findRequiredViewAsType fails with an error naming this field if the layout lacks the
            // id or the view is not a TextView.
            target.item_perinfo_seven_double_right_tv = finder.findRequiredViewAsType(source, R.id.item_perinfo_seven_double_right_tv, "field 'item_perinfo_seven_double_right_tv'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each unbinder can be
            // cleared only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.item_perinfo_seven_double_right_tv = null;

            this.target = null;
        }
    }
}
