/*
 * Binds three layout views into a Performance360MyScoreDetial using ButterKnife's ViewBinder
 * contract. bind creates an InnerUnbinder, whose constructor looks up each required view by id,
 * casts it and stores it in the target's field. unbind sets those fields and the held target back
 * to null, so a second call throws.
 */
package com.dalvoto.manage.ui.activity.hr.performance360;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class Performance360MyScoreDetial$$ViewBinder<T extends Performance360MyScoreDetial> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target,finder,source);
    }

    protected static class InnerUnbinder<T extends Performance360MyScoreDetial> implements Unbinder {
        protected T target;

        protected  InnerUnbinder(T target, Finder finder, Object source){
            this.target = target;
            // Each lookup throws if the id is missing from the source or its view has a different
            // type, so the layout must provide all three.
            target.item_detail_four_ll = finder.findRequiredViewAsType(source,R.id.item_detail_four_ll,
                    "field 'item_detail_four_ll'",LinearLayout.class);
            target.check_type_tv = finder.findRequiredViewAsType(source,R.id.check_type_tv,
                    "field 'check_type_tv'",TextView.class);
            target.check_stage_tv = finder.findRequiredViewAsType(source,R.id.check_stage_tv,
                    "field 'check_stage_tv'",TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, and clearing twice is rejected.
            if (target == null){
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.item_detail_four_ll = null;
            target.check_type_tv = null;
            target.check_stage_tv = null;

            this.target = null;
        }
    }
}
