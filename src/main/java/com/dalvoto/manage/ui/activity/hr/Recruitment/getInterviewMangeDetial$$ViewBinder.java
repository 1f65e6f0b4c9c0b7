/*
 * Binds the two interview text fields of getInterviewMangeDetial to their layout views and clears
 * them again. bind returns an InnerUnbinder. Its constructor looks up both views by id and assigns
 * them to the target. unbind nulls those fields and its own target reference, so calling unbind a
 * second time throws IllegalStateException.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class getInterviewMangeDetial$$ViewBinder<T extends getInterviewMangeDetial> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends getInterviewMangeDetial> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws if either id is missing from source or is not a
            // TextView, so binding fails during construction rather than later.
            target.interview_address_tv = finder.findRequiredViewAsType(source, R.id.interview_address_tv, "field 'interview_address_tv'", TextView.class);
            target.interview_claim_tv = finder.findRequiredViewAsType(source, R.id.interview_claim_tv, "field 'interview_claim_tv'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.interview_address_tv = null;
            target.interview_claim_tv = null;

            this.target = null;
        }
    }
}
