/*
 * Binds the delete_annex TextView of an EducateAddActivity through ButterKnife: bind returns an
 * InnerUnbinder that looks the view up as a required TextView and later sets the field back to
 * null.
 */
package com.dalvoto.manage.ui.activity.hr.empl.educate;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class EducateAddActivity$$ViewBinder<T extends EducateAddActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends EducateAddActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.delete_annex = finder.findRequiredViewAsType(source, R.id.delete_annex, "field 'delete_annex'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each binding can be cleared
            // only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            
            target.delete_annex = null;

            this.target = null;
        }
    }
}
