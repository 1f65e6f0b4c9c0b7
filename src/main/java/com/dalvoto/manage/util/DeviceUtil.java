package com.dalvoto.manage.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalvoto.manage.common.BaseApplication;

/** The device's state as the requests need it. */
public class DeviceUtil {

    /** 0 without a connected network, 1 on Wi-Fi, 2 on any other network. */
    @SuppressWarnings("deprecation")
    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
