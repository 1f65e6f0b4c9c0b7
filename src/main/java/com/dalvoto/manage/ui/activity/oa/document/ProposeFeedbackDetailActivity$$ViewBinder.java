/*
 * Looks up the five view fields of the feedback detail screen when bound, and nulls them on
 * unbind. InnerUnbinder holds the target between the two calls, and a second unbind is rejected.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class ProposeFeedbackDetailActivity$$ViewBinder<T extends ProposeFeedbackDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Creating the InnerUnbinder performs all lookups, and the returned object undoes them.
    return (Unbinder) new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProposeFeedbackDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each view is required: a missing id or a wrong view class raises an error naming the
      // quoted field.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.feedback_people_tv = finder.findRequiredViewAsType(source, R.id.feedback_people_tv, "field 'feedback_people_tv'", TextView.class);
      target.feedback_time_tv = finder.findRequiredViewAsType(source, R.id.feedback_time_tv, "field 'feedback_time_tv'", TextView.class);
      target.feedback_content_tv = finder.findRequiredViewAsType(source, R.id.feedback_content_tv, "field 'feedback_content_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared, so repeating unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.feedback_people_tv = null;
      target.feedback_time_tv = null;
      target.feedback_content_tv = null;

      // Clearing the reference makes a later unbind hit the check above.
      this.target = null;
    }
  }
}
