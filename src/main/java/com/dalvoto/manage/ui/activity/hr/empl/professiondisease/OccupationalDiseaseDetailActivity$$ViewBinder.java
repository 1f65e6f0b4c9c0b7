/*
 * Fills the detail screen's ten view fields from layout lookups and nulls them on unbind. bind
 * creates InnerUnbinder, whose constructor does every required lookup with the expected class.
 * unbind clears the same fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.dalvoto.manage.ui.activity.hr.empl.professiondisease;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class OccupationalDiseaseDetailActivity$$ViewBinder<T extends OccupationalDiseaseDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned unbinder already holds every view, since all lookups run in its
        // constructor.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends OccupationalDiseaseDetailActivity> implements Unbinder {
        /**
         * Non-null until unbind runs; it then serves as the marker that rejects a repeated unbind.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
            target.right_bar_ll = finder.findRequiredViewAsType(source, R.id.right_bar_ll, "field 'right_bar_ll'", LinearLayout.class);
            target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
            target.button_menu = finder.findRequiredViewAsType(source, R.id.button_menu, "field 'button_menu'", ImageView.class);
            // head_iv and emplName are found under jobtitleexp_detail ids, so the layout must
            // declare those ids, not ids named after the fields.
            target.head_iv = finder.findRequiredViewAsType(source, R.id.jobtitleexp_detail_img_iv, "field 'head_iv'", ImageView.class);
            target.emplName = finder.findRequiredViewAsType(source, R.id.jobtitleexp_detail_emplname_tv, "field 'emplName'", TextView.class);
            // Here the three record fields are plain TextViews, unlike the EditTexts bound for the
            // add screen.
            target.disease_name_tv = finder.findRequiredViewAsType(source, R.id.disease_name_tv, "field 'disease_name_tv'", TextView.class);
            target.work_type_name_tv = finder.findRequiredViewAsType(source, R.id.work_type_name_tv, "field 'work_type_name_tv'", TextView.class);
            target.sick_date_tv = finder.findRequiredViewAsType(source, R.id.sick_date_tv, "field 'sick_date_tv'", TextView.class);
            target.remake_tv = finder.findRequiredViewAsType(source, R.id.remake_tv, "field 'remake_tv'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The null check turns a second unbind into an IllegalStateException instead of a
            // silent no-op.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.left_bar_ll = null;
            target.right_bar_ll = null;
            target.title_tv = null;
            target.button_menu = null;
            target.head_iv = null;
            target.emplName = null;
            target.disease_name_tv = null;
            target.work_type_name_tv = null;
            target.sick_date_tv = null;
            target.remake_tv = null;

            // Releasing the target lets the activity be collected after its views are cleared.
            this.target = null;
        }
    }
}
