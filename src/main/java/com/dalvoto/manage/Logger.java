/*
 * Writes info-level lines to Android's log; a null message is logged as "null".
 */
package com.dalvoto.manage;

import android.util.Log;

/** Info log lines. */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
