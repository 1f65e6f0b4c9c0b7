/*
 * Static helpers over the system WifiManager: whether WiFi is on, the current connection, scan
 * results and their deduplication, and signal grading. They also classify a network's security
 * from its capabilities text and build or reuse a WifiConfiguration to connect with. The connect
 * helpers chain by their types: getWifiCipher yields the type createWifiConfig needs, and either
 * isExsits or createWifiConfig yields the config that addNetWork takes. Every method reaches the
 * manager through the application context.
 */
package com.dalvoto.manage.ui.activity.use;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * WiFi 工具：开关状态、当前连接、扫描结果和连接配置
 */
public class WifiSupport {

    /**
     * INVALID marks an empty capabilities string. The other values decide how createWifiConfig
     * fills in the key.
     */
    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    private static WifiManager getWifiManager(Context context) {
        // The application context is used so the system service does not keep a reference to an
        // activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * WiFi 是否打开
     */
    public static boolean isOpenWifi(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * 当前连接的 WiFi，未连接时为 null
     */
    public static WifiInfo getConnectedWifiInfo(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // A networkId of -1 or a missing BSSID means the device is not associated, which is
        // reported as no connection.
        if (info == null || info.getNetworkId() == -1 || info.getBSSID() == null) {
            return null;
        }
        return info;
    }

    public static List<ScanResult> getWifiScanResult(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        // Returns an empty list instead of null, so callers can iterate the result directly.
        if (wifiManager == null || wifiManager.getScanResults() == null) {
            return new ArrayList<>();
        }
        return wifiManager.getScanResults();
    }

    /**
     * 同名的只留信号最强的一个，去掉没有名字的
     */
    public static List<ScanResult> noSameName(List<ScanResult> oldResults) {
        // LinkedHashMap keeps the order in which each SSID was first seen, even when a stronger
        // result later replaces the value.
        LinkedHashMap<String, ScanResult> map = new LinkedHashMap<>();
        for (ScanResult result : oldResults) {
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            ScanResult old = map.get(result.SSID);
            // level is in dBm, and the larger value is stronger. For example, of two results at
            // -70 and -55 the -55 one is kept.
            if (old == null || old.level < result.level) {
                map.put(result.SSID, result);
            }
        }
        return new ArrayList<>(map.values());
    }

    /**
     * 信号强度分 1（弱）到 4（强）四级
     */
    public static int getLevel(int level) {
        // calculateSignalLevel with 4 levels returns 0 to 3, so adding one gives 1 to 4. The
        // weakest readings become 1.
        return WifiManager.calculateSignalLevel(level, 4) + 1;
    }

    public static WifiCipherType getWifiCipher(String capabilities) {
        if (TextUtils.isEmpty(capabilities)) {
            return WifiCipherType.WIFICIPHER_INVALID;
        } else if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        } else if (capabilities.contains("WPA") || capabilities.contains("WPA2") || capabilities.contains("WPS")) {
            return WifiCipherType.WIFICIPHER_WPA;
        } else {
            return WifiCipherType.WIFICIPHER_NOPASS;
        }
    }

    /**
     * 已保存的同名网络配置，没有时为 null
     */
    public static WifiConfiguration isExsits(String SSID, Context context) {
        // Saved configurations hold the SSID wrapped in double quotes, so the plain name is quoted
        // before comparing. For example, Office matches "Office".
        List<WifiConfiguration> configs = getWifiManager(context).getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (("\"" + SSID + "\"").equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    public static WifiConfiguration createWifiConfig(String SSID, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        // A text SSID is written in double quotes, the same form isExsits compares against.
        config.SSID = "\"" + SSID + "\"";
        if (type == WifiCipherType.WIFICIPHER_NOPASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == WifiCipherType.WIFICIPHER_WEP) {
            config.hiddenSSID = true;
            // The quoted key is read as ASCII text and stored in slot 0. wepTxKeyIndex then
            // selects that slot.
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else if (type == WifiCipherType.WIFICIPHER_WPA) {
            // A quoted preSharedKey is read as a passphrase, not a hex key.
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        // WIFICIPHER_INVALID matches no branch, so only the SSID is set.
        return config;
    }

    /**
     * 连接到给定的网络，成功发起连接时返回 true
     */
    public static boolean addNetWork(WifiConfiguration config, Context context) {
        WifiManager wifiManager = getWifiManager(context);
        // A config from isExsits already has a non-negative networkId and is enabled as it is. A
        // new one is added first, and a return of -1 from addNetwork means it was rejected.
        int netId = config.networkId >= 0 ? config.networkId : wifiManager.addNetwork(config);
        // Passing true disables the other saved networks, so the device tries this one.
        return netId != -1 && wifiManager.enableNetwork(netId, true);
    }
}
