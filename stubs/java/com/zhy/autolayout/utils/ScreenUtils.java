// Stand-in for AutoLayout's ScreenUtils (com.zhy.autolayout.utils), which no registry serves.
package com.zhy.autolayout.utils;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The height in px of the system status bar, from the platform's dimension; 0 where it has none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
