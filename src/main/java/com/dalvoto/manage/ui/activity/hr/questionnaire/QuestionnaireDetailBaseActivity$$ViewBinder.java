/*
 * A generated ButterKnife binder that fills QuestionnaireDetailBaseActivity's annotated view
 * fields and later clears them. bind creates an InnerUnbinder. Its constructor does every lookup
 * at once, and its unbind sets the same seven fields back to null.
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

public class QuestionnaireDetailBaseActivity$$ViewBinder<T extends QuestionnaireDetailBaseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QuestionnaireDetailBaseActivity> implements Unbinder {
    protected T target;

    /**
     * Each findRequiredViewAsType call throws, quoting the field name, if source lacks the id or
     * the view has another type, so the layout must contain all seven ids.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.tv_questionnaireName = finder.findRequiredViewAsType(source, R.id.tv_questionnaireName, "field 'tv_questionnaireName'", TextView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.btn_submit = finder.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
      // view_empty is found by the id empty and kept as a plain View, so no type is checked for
      // it.
      target.view_empty = finder.findRequiredView(source, R.id.empty, "field 'view_empty'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind throws instead of doing nothing, because target is set to null at
      // the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.tv_questionnaireName = null;
      target.recyclerView = null;
      target.btn_submit = null;
      target.scrollView = null;
      target.view_empty = null;

      this.target = null;
    }
  }
}
