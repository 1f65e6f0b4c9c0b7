/*
 * Binds the delete_annex TextView of ApproveFormTrainAdd for ButterKnife. bind creates an
 * InnerUnbinder, whose constructor looks the view up as a required TextView and stores it in the
 * activity's field; unbind clears that field and then its own target.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class ApproveFormTrainAdd$$ViewBinder<T extends ApproveFormTrainAdd> implements ViewBinder<T> {

    protected static class InnerUnbinder<T extends ApproveFormTrainAdd> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.delete_annex = finder.findRequiredViewAsType(source, R.id.delete_annex, "field 'delete_annex'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each binding must be
            // released exactly once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.delete_annex = null;
            this.target = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }
}
