package com.dalvoto.manage.util.camera;

import android.net.wifi.WifiInfo;

import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.ui.activity.use.WifiSupport;

/**
 * 当前连接的 WiFi 信息
 */
public class WifiUtil {

    /**
     * 当前连接的 WiFi 的 MAC 地址（BSSID），大写，形如 "AA:BB:CC:DD:EE:FF"；未连接时为 null。
     * 考勤规则设置（SignruleSettingAdd）记录考勤 WiFi 时取的也是它（getBSSID().toUpperCase()），打卡时与之比对。
     */
    public static String getNewMac() {
        WifiInfo info = WifiSupport.getConnectedWifiInfo(BaseApplication.getContext());
        return info == null ? null : info.getBSSID().toUpperCase();
    }
}
