/*
 * Binds the delete_annex TextView of a ProjectExpAddActivity. bind returns an unbinder whose
 * constructor finds the view in source and stores it on the target. unbind clears that field and
 * the held target, so a second unbind throws.
 */
package com.dalvoto.manage.ui.activity.hr.empl.project;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class ProjectExpAddActivity$$ViewBinder<T extends ProjectExpAddActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        return new ProjectExpAddActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ProjectExpAddActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // A required lookup: ButterKnife fails here if the layout lacks this id, rather than
            // leaving the field null.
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
