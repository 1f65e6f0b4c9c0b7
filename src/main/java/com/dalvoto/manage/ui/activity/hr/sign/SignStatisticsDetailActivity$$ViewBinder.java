/*
 * Binds the six view fields of SignStatisticsDetailActivity to views looked up by id in a source,
 * and clears them again on unbind. bind only creates an InnerUnbinder, whose constructor does
 * every lookup and keeps the target until unbind is called.
 */
package com.dalvoto.manage.ui.activity.hr.sign;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class SignStatisticsDetailActivity$$ViewBinder<T extends SignStatisticsDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SignStatisticsDetailActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required: if the id is missing or the view is not of the given class,
            // ButterKnife throws, and the quoted description names the field.
            target.left_bar_ll = finder.findRequiredViewAsType(
                    source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
            target.right_bar_ll = finder.findRequiredViewAsType(
                    source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
            // The bottom_bar_ll field is filled from the view whose id is title_radio_bg_ll; the
            // description names the field, not the id.
            target.bottom_bar_ll = finder.findRequiredViewAsType(
                    source, R.id.title_radio_bg_ll, "field 'bottom_bar_ll'", LinearLayout.class);

            target.title_tv = finder.findRequiredViewAsType(
                    source, R.id.title_tv, "field 'title_tv'", TextView.class);
            target.nodata_lay = finder.findRequiredViewAsType(
                    source, R.id.nodata_lay, "field 'nodata_lay'", RelativeLayout.class);
            target.list_recycler = finder.findRequiredViewAsType(
                    source, R.id.sign_statistics_list_recycler, "field 'list_recycler'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The first unbind sets target to null, so a second call ends here with an exception
            // rather than clearing fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.left_bar_ll = null;
            target.right_bar_ll = null;
            target.bottom_bar_ll = null;
            target.title_tv = null;
            target.nodata_lay = null;
            target.list_recycler = null;
            this.target = null;
        }
    }
}
