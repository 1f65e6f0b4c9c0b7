/*
 * A generated ButterKnife binder for QuestionnaireFeedbackPersonnelListActivity. The InnerUnbinder
 * constructor looks up all six annotated views in source at once and assigns them to the target.
 * unbind sets those six fields back to null.
 */
package com.dalvoto.manage.ui.activity.hr.questionnaire;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class QuestionnaireFeedbackPersonnelListActivity$$ViewBinder<T extends QuestionnaireFeedbackPersonnelListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QuestionnaireFeedbackPersonnelListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws, quoting the field name, if the id is missing or the view has
      // another type.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.feedback_title = finder.findRequiredViewAsType(source, R.id.feedback_title, "field 'feedback_title'", TextView.class);
      target.feedback_personnel = finder.findRequiredViewAsType(source, R.id.feedback_personnel, "field 'feedback_personnel'", TextView.class);
      // The field mRecyclerView is bound to the id recyclerView_list, so here the field name and
      // the layout id differ.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView_list, "field 'mRecyclerView'", RecyclerView.class);
      target.nodata_lay = finder.findRequiredViewAsType(source, R.id.nodata_lay, "field 'nodata_lay'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because target is set to null at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.feedback_title = null;
      target.feedback_personnel = null;
      target.mRecyclerView = null;
      target.nodata_lay = null;

      this.target = null;
    }
  }
}
