/*
 * Binds three annotated fields of a Performance360SelfScoreDetial to views from its layout, and
 * clears them again on unbind. bind wraps the target in an InnerUnbinder. The InnerUnbinder looks
 * each view up by id and type when it is built, and holds the target until unbind nulls each field
 * and then its own reference.
 */
package com.dalvoto.manage.ui.activity.hr.performance360;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

/**
 * 个人考核分数详情
 */
public class Performance360SelfScoreDetial$$ViewBinder<T extends Performance360SelfScoreDetial> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends Performance360SelfScoreDetial> implements Unbinder {

        protected T target;


        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.item_detail_four_ll = finder.findRequiredViewAsType(source, R.id.item_detail_four_ll, "field 'item_detail_four_ll'", LinearLayout.class);

            target.check_type_tv = finder.findRequiredViewAsType(source, R.id.check_type_tv, "field 'check_type_tv'", TextView.class);
            target.check_stage_tv = finder.findRequiredViewAsType(source, R.id.check_stage_tv, "field 'check_stage_tv'", TextView.class);

        }

        @Override
        public void unbind() {
            T t = this.target;
            // target is null only after an earlier unbind, so a second call fails fast instead of
            // doing nothing.
            if (t == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            t.item_detail_four_ll = null;

            t.check_type_tv = null;
            t.check_stage_tv = null;
            // Dropping the reference last means the activity is no longer held once its fields are
            // cleared.
            this.target = null;
        }
    }
}
