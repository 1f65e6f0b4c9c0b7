/*
 * Converts dp to pixels with the screen density, rounded to the nearest pixel.
 */
package com.dalvoto.manage.uimanager;

import android.content.Context;

/** Density-independent sizes to pixels. */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // With 15 dp at density 2.75, 41.25 rounds to 41 pixels.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
