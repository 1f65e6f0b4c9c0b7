/*
 * Binds four layout views to fields of the assessment detail screen and later clears them. bind
 * returns an InnerUnbinder whose constructor looks up each view by id and stores it in the target.
 * unbind sets those fields and its own target reference back to null, so bind and unbind pair once
 * per binding.
 */
package com.dalvoto.manage.ui.activity.hr.performance360;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class Perfromance360Detial$$ViewBinder<T extends Perfromance360Detial> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends Perfromance360Detial> implements Unbinder {

        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {

            this.target = target;

            // findRequiredViewAsType throws if the id is absent from the source or the view is not
            // of the given class, and the quoted field name goes into that error message.
            target.item_detail_four_ll = finder.findRequiredViewAsType(source, R.id.item_detail_four_ll, "field 'item_detail_four_ll'", LinearLayout.class);
            target.item_bottom_ll = finder.findRequiredViewAsType(source, R.id.item_bottom_ll, "field 'item_bottom_ll'", LinearLayout.class);
            target.check_type_tv = finder.findRequiredViewAsType(source, R.id.check_type_tv, "field 'check_type_tv'", TextView.class);
            target.check_stage_tv = finder.findRequiredViewAsType(source, R.id.check_stage_tv, "field 'check_stage_tv'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The target reference is cleared at the end of unbind, so a second call on the same
            // unbinder fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.item_detail_four_ll = null;
            target.item_bottom_ll = null;
            target.check_type_tv = null;
            target.check_stage_tv = null;

            this.target = null;
        }
    }
}
