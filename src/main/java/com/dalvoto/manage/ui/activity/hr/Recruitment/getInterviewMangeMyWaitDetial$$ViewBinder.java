/*
 * Binds the two interview text views of getInterviewMangeMyWaitDetial by resource id and clears
 * them again. bind creates an InnerUnbinder, whose constructor fills both fields. unbind sets them
 * back to null.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class getInterviewMangeMyWaitDetial$$ViewBinder<T extends getInterviewMangeMyWaitDetial>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends getInterviewMangeMyWaitDetial>
      implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.interview_address_tv = finder.findRequiredViewAsType(source, R.id.interview_address_tv, "field 'interview_address_tv'", TextView.class);
      target.interview_claim_tv = finder.findRequiredViewAsType(source, R.id.interview_claim_tv, "field 'interview_claim_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target reference is dropped at the end of unbind, so a second call reaches this check
      // and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.interview_address_tv = null;
      target.interview_claim_tv = null;

      this.target = null;
    }
  }
}
