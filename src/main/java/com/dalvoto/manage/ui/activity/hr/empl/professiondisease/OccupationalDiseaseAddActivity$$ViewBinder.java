/*
 * Connects the occupational-disease add screen's ten view fields to views found by resource id,
 * and clears those fields again later. bind passes the finder, target and source to InnerUnbinder.
 * Its constructor looks up each required view with the expected class and assigns it to the
 * matching field. unbind nulls the same fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.dalvoto.manage.ui.activity.hr.empl.professiondisease;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

/**
 * Hands all the work to InnerUnbinder; T may be the activity or any subclass of it.
 */
public class OccupationalDiseaseAddActivity$$ViewBinder<T extends OccupationalDiseaseAddActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All binding happens in the constructor, so the returned Unbinder already holds a fully
        // populated target.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends OccupationalDiseaseAddActivity> implements Unbinder {
        /**
         * Stays non-null from binding until the first unbind, and marks whether unbinding has
         * already happened.
         */
        protected T target;

        /**
         * Each findRequiredViewAsType call names its field in the quoted string, which appears in
         * the error when a view is missing or has the wrong class.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
            target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
            target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
            // The two name fields are bound as EditText despite their tv suffix, which matches
            // their declared types in the activity.
            target.disease_name_tv = finder.findRequiredViewAsType(source, R.id.disease_name_tv, "field 'disease_name_tv'", EditText.class);
            target.work_type_name_tv = finder.findRequiredViewAsType(source, R.id.work_type_name_tv, "field 'work_type_name_tv'", EditText.class);
            target.sick_date_tv = finder.findRequiredViewAsType(source, R.id.sick_date_tv, "field 'sick_date_tv'", TextView.class);
            target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
            target.required_tv = finder.findRequiredViewAsType(source, R.id.required_tv, "field 'required_tv'", TextView.class);
            target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
            target.insurance_add_submit_btn = finder.findRequiredViewAsType(source, R.id.insurance_add_submit_btn, "field 'insurance_add_submit_btn'", Button.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means this unbinder was already used, so a repeated unbind is rejected
            // instead of being ignored.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.left_bar_ll = null;
            target.right_bar_ll = null;
            target.title_tv = null;
            target.disease_name_tv = null;
            target.work_type_name_tv = null;
            target.sick_date_tv = null;
            target.common_add_title_tv = null;
            target.required_tv = null;
            target.common_add_et = null;
            target.insurance_add_submit_btn = null;

            // Dropping the reference lets the activity be released, and it arms the check above
            // against a second call.
            this.target = null;
        }
    }
}
