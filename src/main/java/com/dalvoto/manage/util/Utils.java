package com.dalvoto.manage.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Small helpers about the device's screen.
 */
public class Utils {

    /**
     * The screen's orientation as an ActivityInfo constant: SCREEN_ORIENTATION_LANDSCAPE (0) when
     * the activity is shown in landscape, else SCREEN_ORIENTATION_PORTRAIT (1).
     */
    public static int getScreenOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
