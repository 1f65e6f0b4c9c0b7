/*
 * Looks up the five view fields of the feedback list screen, among them its RecyclerView, when
 * bound, and nulls them on unbind. The InnerUnbinder keeps the target so that unbind can clear it,
 * and it refuses to run a second time.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class ProposeFeedbackListActivity$$ViewBinder<T extends ProposeFeedbackListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups run inside the InnerUnbinder constructor, before bind returns.
    return (Unbinder) new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProposeFeedbackListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.bar_right_tv = finder.findRequiredViewAsType(source, R.id.bar_right_tv, "field 'bar_right_tv'", TextView.class);
      target.deal_with_content_tv = finder.findRequiredViewAsType(source, R.id.deal_with_content_tv, "field 'deal_with_content_tv'", TextView.class);
      // mRecyclerView is filled from the performance_list_recycler id, whose name differs from the
      // field.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.performance_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target signals that unbind already ran, and the repeated call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.bar_right_tv = null;
      target.deal_with_content_tv = null;
      target.mRecyclerView = null;

      // Clearing the target arms the check above for any later call.
      this.target = null;
    }
  }
}
