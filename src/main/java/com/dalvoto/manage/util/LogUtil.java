/*
 * Writes debug and error lines to the Android log; String.valueOf turns a null message into
 * "null".
 */
package com.dalvoto.manage.util;

import android.util.Log;

/** Log lines with a tag. */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
