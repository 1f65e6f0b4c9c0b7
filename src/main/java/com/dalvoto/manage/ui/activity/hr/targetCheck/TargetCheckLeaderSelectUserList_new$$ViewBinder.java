/*
 * Binds three TextView fields of the leader list activity to their layout views and clears them
 * again. bind creates an InnerUnbinder, whose constructor looks each view up by id in source and
 * assigns it to target. unbind nulls the same three fields and then drops its target reference, so
 * a second unbind call throws instead of running twice.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class TargetCheckLeaderSelectUserList_new$$ViewBinder<T extends TargetCheckLeaderSelectUserList_new> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends TargetCheckLeaderSelectUserList_new> implements Unbinder {
        protected T target;

        /**
         * findRequiredViewAsType fails when an id is missing from source, so the layout must
         * contain all three ids.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.common_detail_muit_icon_one_left_tv = finder.findRequiredViewAsType(source, R.id.common_detail_muit_icon_one_left_tv, "field 'common_detail_muit_icon_one_left_tv'", TextView.class);
            target.common_detail_muit_icon_two_left_tv = finder.findRequiredViewAsType(source, R.id.common_detail_muit_icon_two_left_tv, "field 'common_detail_muit_icon_two_left_tv'", TextView.class);
            target.item_detail_four_left_tv = finder.findRequiredViewAsType(source, R.id.item_detail_four_left_tv, "field 'item_detail_four_left_tv'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.common_detail_muit_icon_one_left_tv = null;
            target.common_detail_muit_icon_two_left_tv = null;
            target.item_detail_four_left_tv = null;

            this.target = null;
        }
    }
}
