/*
 * Binds the twelve view fields declared by QuestionnaireBaseActivity to views in the layout it
 * inflates, and clears them on unbind. T only has to extend the base class, so one binder serves
 * every subclass screen. InnerUnbinder's constructor does the lookups by id, each one required and
 * cast to the field's type. Its unbind sets the same fields back to null in the same order.
 */
package com.dalvoto.manage.ui.activity.hr.questionnaire;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;

public class QuestionnaireBaseActivity$$ViewBinder<T extends QuestionnaireBaseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder holds the target until unbind is called.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QuestionnaireBaseActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.select_spinner_one = finder.findRequiredViewAsType(source, R.id.select_spinner_one, "field 'select_spinner_one'", LinearLayout.class);
      target.select_spinner_two = finder.findRequiredViewAsType(source, R.id.select_spinner_two, "field 'select_spinner_two'", LinearLayout.class);
      target.select_spinner_three = finder.findRequiredViewAsType(source, R.id.select_spinner_three, "field 'select_spinner_three'", LinearLayout.class);
      target.select_title_one = finder.findRequiredViewAsType(source, R.id.select_title_one, "field 'select_title_one'", TextView.class);
      target.select_title_two = finder.findRequiredViewAsType(source, R.id.select_title_two, "field 'select_title_two'", TextView.class);
      target.select_title_three = finder.findRequiredViewAsType(source, R.id.select_title_three, "field 'select_title_three'", TextView.class);
      // The field name differs from the id here: et_insert_search is bound to main_key_et, and
      // tv_search on the next line is bound to main_search_tv.
      target.et_insert_search = finder.findRequiredViewAsType(source, R.id.main_key_et, "field 'et_insert_search'", EditText.class);
      target.tv_search = finder.findRequiredViewAsType(source, R.id.main_search_tv, "field 'tv_search'", TextView.class);
      // The lookup casts to AutoSwipeRefreshLayout, so the layout must use that widget class for
      // this id or binding fails.
      target.autoSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.autoSwipeRefreshLayout, "field 'autoSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.select_spinner_one = null;
      target.select_spinner_two = null;
      target.select_spinner_three = null;
      target.select_title_one = null;
      target.select_title_two = null;
      target.select_title_three = null;
      target.et_insert_search = null;
      target.tv_search = null;
      target.autoSwipeRefreshLayout = null;
      target.recyclerView = null;

      // Dropping the reference means the Unbinder no longer keeps the activity reachable after
      // unbinding.
      this.target = null;
    }
  }
}
