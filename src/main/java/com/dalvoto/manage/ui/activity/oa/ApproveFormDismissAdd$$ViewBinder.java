/*
 * Binds and unbinds the one ButterKnife-annotated view of ApproveFormDismissAdd. bind creates an
 * InnerUnbinder, and its constructor finds delete_annex in the source as a required TextView.
 * unbind sets that field back to null and then drops the target, so a second call throws
 * IllegalStateException.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class ApproveFormDismissAdd$$ViewBinder<T extends ApproveFormDismissAdd> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ApproveFormDismissAdd> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.delete_annex = finder.findRequiredViewAsType(source, R.id.delete_annex, "field 'delete_annex'", TextView.class);

        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.delete_annex = null;

            this.target = null;
        }
    }
}
