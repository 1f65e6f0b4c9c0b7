/*
 * Binds each of the activity's view fields to its widget and later clears them. bind does all of
 * its work through the InnerUnbinder constructor: for every field it looks up the view in source
 * by id and casts it to the field's declared type, then writes it straight into the activity's
 * field. Those fields are package-private, so this binder must stay in the activity's package. The
 * returned Unbinder holds the activity until unbind, which sets every bound field back to null and
 * then drops its own reference. A second call to unbind throws.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

/**
 * The type bound lets one binder serve ReceiveOfficeAddActivity or any subclass of it, because
 * every field written below is declared on that activity.
 */
public class ReceiveOfficeAddActivity$$ViewBinder<T extends ReceiveOfficeAddActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // No lookups happen here; they all run in the constructor. So by the time bind returns,
        // every listed field is set, or an exception has already left the activity partly bound.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ReceiveOfficeAddActivity> implements Unbinder {
        protected T target;

        /**
         * target is stored before the lookups so that unbind can reach the same activity later,
         * whatever source the views were found in.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails when source has no view with the id or the view is not
            // of the given class, and the quoted description names the field in that error.
            // Lookups run top to bottom, so a failure partway leaves the later fields unset.
            target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
            target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
            target.one_layout = finder.findRequiredViewAsType(source, R.id.one_layout, "field 'one_layout'", LinearLayout.class);
            target.receive_title_ll = finder.findRequiredViewAsType(source, R.id.receive_title_ll, "field 'receive_title_ll'", LinearLayout.class);
            target.receive_title_one_tv = finder.findRequiredViewAsType(source, R.id.receive_title_one_tv, "field 'receive_title_one_tv'", TextView.class);
            target.one_required = finder.findRequiredViewAsType(source, R.id.one_required, "field 'one_required'", TextView.class);
            target.two_required = finder.findRequiredViewAsType(source, R.id.two_required, "field 'two_required'", TextView.class);
            target.three_required = finder.findRequiredViewAsType(source, R.id.three_required, "field 'three_required'", TextView.class);
            target.four_required = finder.findRequiredViewAsType(source, R.id.four_required, "field 'four_required'", TextView.class);
            target.five_required = finder.findRequiredViewAsType(source, R.id.five_required, "field 'five_required'", TextView.class);
            target.six_required = finder.findRequiredViewAsType(source, R.id.six_required, "field 'six_required'", TextView.class);
            target.seven_required = finder.findRequiredViewAsType(source, R.id.seven_required, "field 'seven_required'", TextView.class);
            target.register_date_tv = finder.findRequiredViewAsType(source, R.id.register_date_tv, "field 'register_date_tv'", TextView.class);
            // These two fields are EditText despite their _tv names. The class passed here must
            // match the activity's declared field type, or the assignment will not compile.
            target.receive_title_tv = finder.findRequiredViewAsType(source, R.id.receive_title_tv, "field 'receive_title_tv'", EditText.class);
            target.send_doc_depart_tv = finder.findRequiredViewAsType(source, R.id.send_doc_depart_tv, "field 'send_doc_depart_tv'", TextView.class);
            target.send_doc_word_num_tv = finder.findRequiredViewAsType(source, R.id.send_doc_word_num_tv, "field 'send_doc_word_num_tv'", EditText.class);
            target.send_doc_date_tv = finder.findRequiredViewAsType(source, R.id.send_doc_date_tv, "field 'send_doc_date_tv'", TextView.class);
            target.receive_doc_dept_tv = finder.findRequiredViewAsType(source, R.id.receive_doc_dept_tv, "field 'receive_doc_dept_tv'", TextView.class);
            target.received_people_tv = finder.findRequiredViewAsType(source, R.id.received_people_tv, "field 'received_people_tv'", TextView.class);
            target.secret_grade_tv = finder.findRequiredViewAsType(source, R.id.secret_grade_tv, "field 'secret_grade_tv'", TextView.class);
            target.received_date_tv = finder.findRequiredViewAsType(source, R.id.received_date_tv, "field 'received_date_tv'", TextView.class);
            target.common_add_title_tv = finder.findRequiredViewAsType(source, R.id.common_add_title_tv, "field 'common_add_title_tv'", TextView.class);
            target.required_tv = finder.findRequiredViewAsType(source, R.id.required_tv, "field 'required_tv'", TextView.class);
            target.common_add_et = finder.findRequiredViewAsType(source, R.id.common_add_et, "field 'common_add_et'", EditText.class);
            // Field name and id differ here: the field submit_btn is bound to
            // work_feedback_submit_btn, which is the id the activity's onClick switches on.
            target.submit_btn = finder.findRequiredViewAsType(source, R.id.work_feedback_submit_btn, "field 'submit_btn'", Button.class);
            target.images_gv = finder.findRequiredViewAsType(source, R.id.images_gv, "field 'images_gv'", GridView.class);
            target.delete_annex = finder.findRequiredViewAsType(source, R.id.delete_annex, "field 'delete_annex'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of this method, so a repeated unbind hits this check and
            // throws instead of passing silently.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // After these assignments, any use of these fields in the activity fails with
            // NullPointerException until the activity is bound again.
            target.left_bar_ll = null;
            target.title_tv = null;
            target.one_layout = null;
            target.receive_title_ll = null;
            target.receive_title_one_tv = null;
            target.one_required = null;
            target.two_required = null;
            target.three_required = null;
            target.four_required = null;
            target.five_required = null;
            target.six_required = null;
            target.seven_required = null;
            target.register_date_tv = null;
            target.receive_title_tv = null;
            target.send_doc_depart_tv = null;
            target.send_doc_word_num_tv = null;
            target.send_doc_date_tv = null;
            target.receive_doc_dept_tv = null;
            target.received_people_tv = null;
            target.secret_grade_tv = null;
            target.received_date_tv = null;
            target.common_add_title_tv = null;
            target.required_tv = null;
            target.common_add_et = null;
            target.submit_btn = null;
            target.images_gv = null;
            target.delete_annex = null;

            // Dropping the reference marks this unbinder as spent for the guard above and stops it
            // from keeping the activity alive.
            this.target = null;
        }
    }
}
