// Stand-in for JPush's JPushInterface (a push service, not rebuilt): nothing registers with a push
// server here, so the registration id is the empty string that an unregistered client has.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "";
    }
}
