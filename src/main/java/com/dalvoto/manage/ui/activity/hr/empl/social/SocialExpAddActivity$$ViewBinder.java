/*
 * Binds and releases the single delete_annex TextView of a SocialExpAddActivity: bind creates an
 * InnerUnbinder, whose constructor looks the view up through ButterKnife's Finder and stores it on
 * the target, and whose unbind clears it.
 */
package com.dalvoto.manage.ui.activity.hr.empl.social;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class SocialExpAddActivity$$ViewBinder<T extends SocialExpAddActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SocialExpAddActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.delete_annex = finder.findRequiredViewAsType(source, R.id.delete_annex, "field 'delete_annex'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already nulled at the end of the first call and throws,
            // so each binding can be released only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.delete_annex = null;

            this.target = null;
        }
    }
}
