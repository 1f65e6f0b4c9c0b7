/*
 * Binds and unbinds the fifteen annotated view fields of SignCheckActivity. bind hands the target,
 * finder and source to a new InnerUnbinder. Its constructor looks up each view by resource id and
 * type and assigns it to the matching field, passing the field name so a failed lookup can name
 * it. unbind later nulls the same fields and drops its own reference, so each binding can be
 * cleared only once.
 */
package com.dalvoto.manage.ui.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

/**
 * The binding library calls this for the activity. The views are bound inside the InnerUnbinder
 * constructor, so the returned object already holds a finished binding.
 */
public class SignCheckActivity$$ViewBinder<T extends com.dalvoto.manage.ui.activity.mine.SignCheckActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the bound activity so unbind can clear exactly the fields its constructor set. Once
     * target is null, it also marks the binding as cleared.
     */
    protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.mine.SignCheckActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Several ids differ from their field names, as with sign_clock_list_recycler for
            // sign_check_recycle. A layout id change must be made here and in the activity's
            // @BindView annotations together.
            target.sign_check_recycle = finder.findRequiredViewAsType(source, R.id.sign_clock_list_recycler, "field 'sign_check_recycle'", RecyclerView.class);
            target.nodata_lay = finder.findRequiredViewAsType(source, R.id.nodata_lay, "field 'nodata_lay'", RelativeLayout.class);
            target.tv_nodata = finder.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
            target.statistic_haveheader_ll = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_ll, "field 'statistic_haveheader_ll'", LinearLayout.class);
            target.iv_header_picture = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_iv, "field 'iv_header_picture'", ImageView.class);
            target.tv_header_name = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_nike_tv, "field 'tv_header_name'", TextView.class);
            target.tv_header_des3 = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_phone_tv, "field 'tv_header_des3'", TextView.class);
            target.statistic_haveheader_date_ll = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_date_ll, "field 'statistic_haveheader_date_ll'", LinearLayout.class);
            target.tv_haveheader_date = finder.findRequiredViewAsType(source, R.id.statistic_haveheader_date_tv, "field 'tv_haveheader_date'", TextView.class);
            target.iv_down = finder.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
            target.statistic_noheader_ll = finder.findRequiredViewAsType(source, R.id.statistic_noheader_ll, "field 'statistic_noheader_ll'", LinearLayout.class);
            target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
            target.ll_select_shifts = finder.findRequiredViewAsType(source, R.id.ll_select_shifts, "field 'll_select_shifts'", LinearLayout.class);
            target.ll_show_shifts = finder.findRequiredViewAsType(source, R.id.ll_show_shifts, "field 'll_show_shifts'", LinearLayout.class);
            target.tv_shift_name = finder.findRequiredViewAsType(source, R.id.tv_shift_name, "field 'tv_shift_name'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind on the same unbinder throws instead of doing nothing, because the
            // first one nulled target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.sign_check_recycle = null;
            target.nodata_lay = null;
            target.tv_nodata = null;
            target.statistic_haveheader_ll = null;
            target.iv_header_picture = null;
            target.tv_header_name = null;
            target.tv_header_des3 = null;
            target.statistic_haveheader_date_ll = null;
            target.tv_haveheader_date = null;
            target.iv_down = null;
            target.statistic_noheader_ll = null;
            target.scrollView = null;
            target.ll_select_shifts = null;
            target.ll_show_shifts = null;
            target.tv_shift_name = null;

            // Dropping the reference frees the activity and arms the check at the top of unbind.
            this.target = null;
        }
    }
}
