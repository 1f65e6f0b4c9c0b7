package com.dalvoto.manage.util;

import android.util.Log;

/** Log lines, with a tag or under the app's tag. */
public class LogUtils {

    private static final String TAG = "manage";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
