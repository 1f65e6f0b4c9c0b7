/*
 * Butter Knife's generated binder for QNFeedbackDetailActivity. ButterKnife.bind(this) in the
 * activity's initView runs bind. The InnerUnbinder constructor then looks up every @BindView field
 * in the inflated layout and assigns it. unbind sets those fields back to null and may run only
 * once.
 */
package com.dalvoto.manage.ui.activity.hr.questionnaire;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

// Generated code from Butter Knife. Do not modify!
public class QNFeedbackDetailActivity$$ViewBinder<T extends QNFeedbackDetailActivity> implements ViewBinder<T> {
  /**
   * The Finder and source decide where the ids are looked up, which is the activity's own view
   * tree when bound with this.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps a reference to the target so that unbind can clear the same fields later.
   */
  protected static class InnerUnbinder<T extends QNFeedbackDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and typed, so a layout missing one of these ids, or holding a view
      // of another class, makes binding fail with the quoted field name in the error.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.feedback_personnel = finder.findRequiredViewAsType(source, R.id.feedback_personnel, "field 'feedback_personnel'", TextView.class);
      target.tv_questionnaireName = finder.findRequiredViewAsType(source, R.id.tv_questionnaireName, "field 'tv_questionnaireName'", TextView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.btn_submit = finder.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
      // The view with id R.id.empty is bound as a plain View to view_empty, with no cast.
      target.view_empty = finder.findRequiredView(source, R.id.empty, "field 'view_empty'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.feedback_personnel = null;
      target.tv_questionnaireName = null;
      target.recyclerView = null;
      target.btn_submit = null;
      target.scrollView = null;
      target.view_empty = null;

      this.target = null;
    }
  }
}
