package com.dalvoto.manage.util.popupwindows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.dalvoto.manage.R;

/**
 * The chooser of a picture: camera, album or cancel, shown at the bottom as soon as it is made.
 * Camera and album open the app's picture screen (TestActivity, flags 2 and 1) for a result with
 * request code 2 or 1, which the calling screen reads in onActivityResult.
 */
public class PopupWindowsUtil extends PopupWindow {

    private static final String PICTURE_SCREEN = "com.dalvoto.manage.ui.activity.TestActivity";

    public PopupWindowsUtil(final Activity activity, View parent) {
        View view = View.inflate(activity, R.layout.item_popupwindows, null);
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_ins));
        view.findViewById(R.id.ll_popup).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_bottom_in_2));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(v -> {
            pick(activity, 2);
            dismiss();
        });
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(v -> {
            pick(activity, 1);
            dismiss();
        });
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(v -> dismiss());
    }

    private static void pick(Activity activity, int flags) {
        Intent intent = new Intent().setClassName(activity, PICTURE_SCREEN).putExtra("flags", flags);
        activity.startActivityForResult(intent, flags);
    }
}
