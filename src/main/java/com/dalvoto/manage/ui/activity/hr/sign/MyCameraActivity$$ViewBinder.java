/*
 * Binds the views of MyCameraActivity's layout to its package-private fields and clears them again
 * later. bind creates an InnerUnbinder, whose constructor looks up all eleven views at once and
 * writes them straight into the target's fields. The unbinder keeps the target until unbind nulls
 * every one of those fields and then drops the target. This makes a second unbind call fail
 * instead of passing silently.
 */
package com.dalvoto.manage.ui.activity.hr.sign;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class MyCameraActivity$$ViewBinder<T extends MyCameraActivity> implements ViewBinder<T> {
    /**
     * The finder and source decide where views are looked up; for an Activity target the source is
     * the activity itself.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MyCameraActivity> implements Unbinder {
        protected T target;

        /**
         * findRequiredViewAsType throws if an ID is missing from the inflated layout or has the
         * wrong view class. The quoted field name goes into that error message.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mCameraPreview = finder.findRequiredViewAsType(source, R.id.camera_preview, "field 'mCameraPreview'", FrameLayout.class);
            target.change = finder.findRequiredViewAsType(source, R.id.change, "field 'change'", ImageView.class);
            target.switchFlash = finder.findRequiredViewAsType(source, R.id.switchFlash, "field 'switchFlash'", ImageView.class);
            target.mCapture = finder.findRequiredViewAsType(source, R.id.capture, "field 'mCapture'", ImageView.class);
            target.mCaptureState = finder.findRequiredViewAsType(source, R.id.capture_state, "field 'mCaptureState'", TextView.class);
            target.mPb1 = finder.findRequiredViewAsType(source, R.id.pb1, "field 'mPb1'", ProgressBar.class);
            target.date_tv = finder.findRequiredViewAsType(source, R.id.mycamera_date, "field 'date_tv'", TextView.class);
            target.time_tv = finder.findRequiredViewAsType(source, R.id.mycamera_time, "field 'time_tv'", TextView.class);
            target.name_tv = finder.findRequiredViewAsType(source, R.id.mycamera_name, "field 'name_tv'", TextView.class);
            target.address_tv = finder.findRequiredViewAsType(source, R.id.mycamera_address, "field 'address_tv'", TextView.class);
            // The target's fields must be package-visible and not private, because they are
            // assigned directly from this class in the same package.
            target.mText = finder.findRequiredViewAsType(source, R.id.text, "field 'mText'", RelativeLayout.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // The target is nulled at the end, so any call after the first reaches this check and
            // throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mCameraPreview = null;
            target.change = null;
            target.switchFlash = null;
            target.mCapture = null;
            target.mCaptureState = null;
            target.mPb1 = null;
            target.date_tv = null;
            target.time_tv = null;
            target.name_tv = null;
            target.address_tv = null;
            target.mText = null;

            // Dropping the reference lets the activity be garbage-collected and arms the
            // already-cleared check.
            this.target = null;
        }
    }
}
