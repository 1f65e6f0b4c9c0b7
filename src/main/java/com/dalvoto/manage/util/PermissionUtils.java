/*
 * Checks and asks for runtime permissions, then sorts the system's answer into granted and denied
 * lists and hands them to the screen's PermissionCallbacks. The screen calls requestPermissions,
 * then passes the arguments of its own onRequestPermissionsResult on to this class.
 */
package com.dalvoto.manage.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Runtime permissions: asks for them and reports the answer to the screen's callbacks. */
public class PermissionUtils {

    public interface PermissionCallbacks {
        void onPermissionsAllGranted(int requestCode, List<String> permissionList, boolean isAllGranted);

        void onPermissionsDenied(int requestCode, List<String> permissionList);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission not held; an empty list counts as all held.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // Both callbacks can fire for one answer. Asking for two and getting one gives
        // onPermissionsAllGranted(code, [granted], false), then onPermissionsDenied(code,
        // [denied]). An empty answer fires neither.
        if (!granted.isEmpty()) {
            callbacks.onPermissionsAllGranted(requestCode, granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
    }
}
