package com.dalvoto.manage.util.camera;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 本机 WiFi 网卡信息
 */
public class WifiUtil {

    /**
     * 获取本机MAC地址（wlan0 网卡），形如 "AA:BB:CC:DD:EE:FF"；取不到时为 null。
     * Android 6.0 起 WifiInfo.getMacAddress() 只给 02:00:00:00:00:00，所以从网卡读取。
     */
    public static String getNewMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0) {
                    return null;
                }
                StringBuilder res = new StringBuilder();
                for (byte b : macBytes) {
                    res.append(String.format("%02X:", b));
                }
                res.deleteCharAt(res.length() - 1);
                return res.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
