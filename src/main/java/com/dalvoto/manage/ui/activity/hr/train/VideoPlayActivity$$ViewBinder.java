/*
 * Connects each widget field of the training video screen to the view with the matching id in a
 * Finder source, and clears those fields again on unbind. bind creates an InnerUnbinder, and its
 * constructor does all the lookups, so every field is assigned before bind returns. The unbinder
 * keeps the target until unbind sets each bound field back to null and then drops its own
 * reference. Calling unbind a second time throws, so each unbinder can be used only once.
 */
package com.dalvoto.manage.ui.activity.hr.train;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;
import com.dalvoto.manage.media.VideoItemView;

public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ViewBinder<T> {
    /**
     * A new unbinder is created on every call, and the caller must keep the returned object to
     * clear these particular bindings later.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends VideoPlayActivity> implements Unbinder {
        /**
         * This field is null after unbind, and unbind uses that null to detect that the bindings
         * were already cleared.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each findRequiredViewAsType call looks up the id in source and casts the view to the
            // given class; the quoted text names the field in the error raised when the view is
            // missing.
            target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
            target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
            target.videoView = finder.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
            // The id and the field name differ here (videoItemView vs topVideo), so renaming
            // either one means editing both this line and the matching line in unbind.
            target.topVideo = finder.findRequiredViewAsType(source, R.id.videoItemView, "field 'topVideo'", VideoItemView.class);
            target.imageDefult = finder.findRequiredViewAsType(source, R.id.image_defult, "field 'imageDefult'", ImageView.class);
            target.imgPlay = finder.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
            target.normalVideoLayout = finder.findRequiredViewAsType(source, R.id.layout_video_normal, "field 'normalVideoLayout'", RelativeLayout.class);
            target.fullVideoLayout = finder.findRequiredViewAsType(source, R.id.layout_video_full, "field 'fullVideoLayout'", RelativeLayout.class);
            // This uses the untyped lookup because the activity declares title_bar_ll as a plain
            // View.
            target.title_bar_ll = finder.findRequiredView(source, R.id.title_bar_ll, "field 'title_bar_ll'");
            target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
            target.button_ll = finder.findRequiredViewAsType(source, R.id.button_ll, "field 'button_ll'", LinearLayout.class);
            target.activity_theme_tv = finder.findRequiredViewAsType(source, R.id.activity_theme_tv, "field 'activity_theme_tv'", TextView.class);
            target.training_method_tv = finder.findRequiredViewAsType(source, R.id.training_method_tv, "field 'training_method_tv'", TextView.class);
            target.training_type_tv = finder.findRequiredViewAsType(source, R.id.training_type_tv, "field 'training_type_tv'", TextView.class);
            target.training_course_tv = finder.findRequiredViewAsType(source, R.id.training_course_tv, "field 'training_course_tv'", TextView.class);
            target.training_lecturer_tv = finder.findRequiredViewAsType(source, R.id.training_lecturer_tv, "field 'training_lecturer_tv'", TextView.class);
            target.training_cost_tv = finder.findRequiredViewAsType(source, R.id.training_cost_tv, "field 'training_cost_tv'", TextView.class);
            target.start_time_tv = finder.findRequiredViewAsType(source, R.id.start_time_tv, "field 'start_time_tv'", TextView.class);
            target.end_time_tv = finder.findRequiredViewAsType(source, R.id.end_time_tv, "field 'end_time_tv'", TextView.class);
            target.release_time_tv = finder.findRequiredViewAsType(source, R.id.release_time_tv, "field 'release_time_tv'", TextView.class);
            target.training_content_tv = finder.findRequiredViewAsType(source, R.id.training_content_tv, "field 'training_content_tv'", TextView.class);
            target.training_people_tv = finder.findRequiredViewAsType(source, R.id.training_people_tv, "field 'training_people_tv'", TextView.class);
            target.close_video_btn = finder.findRequiredViewAsType(source, R.id.close_video_btn, "field 'close_video_btn'", Button.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // This guard turns a repeated unbind into an exception instead of a silent second
            // pass.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // The fields cleared here must match the fields assigned in the constructor one for
            // one, so the activity stops holding its views after unbind.
            target.left_bar_ll = null;
            target.title_tv = null;
            target.videoView = null;
            target.topVideo = null;
            target.imageDefult = null;
            target.imgPlay = null;
            target.normalVideoLayout = null;
            target.fullVideoLayout = null;
            target.title_bar_ll = null;
            target.scrollView = null;
            target.button_ll = null;
            target.activity_theme_tv = null;
            target.training_method_tv = null;
            target.training_type_tv = null;
            target.training_course_tv = null;
            target.training_lecturer_tv = null;
            target.training_cost_tv = null;
            target.start_time_tv = null;
            target.end_time_tv = null;
            target.release_time_tv = null;
            target.training_content_tv = null;
            target.training_people_tv = null;
            target.close_video_btn = null;

            // The reference is dropped last, so any later unbind call fails at the guard above.
            this.target = null;
        }
    }
}
