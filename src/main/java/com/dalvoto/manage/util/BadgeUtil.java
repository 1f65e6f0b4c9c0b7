/*
 * Sends the BADGE_COUNT_UPDATE broadcast with the count, the package and the launcher activity's
 * class name. The broadcast is sent only when the app's launcher activity can be found.
 */
package com.dalvoto.manage.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/** The unread count on the app's launcher icon, for launchers that take the badge broadcast. */
public class BadgeUtil {

    public static void setBadgeCount(Context context, int count, int iconRes) {
        String launcher = getLauncherClassName(context);
        // Without a launcher activity there is no class name to send, so no broadcast goes out.
        if (launcher == null) return;
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are sent as 0.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher);
        context.sendBroadcast(intent);
    }

    /** The app's launcher activity, or null. */
    public static String getLauncherClassName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The first activity that answers MAIN with the LAUNCHER category in this package is
        // taken.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            return info.activityInfo.name;
        }
        return null;
    }
}
