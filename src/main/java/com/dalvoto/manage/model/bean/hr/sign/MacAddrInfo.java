/*
 * Holds a Wi-Fi address and a Wi-Fi name as a pair of strings, readable only through getters.
 */
package com.dalvoto.manage.model.bean.hr.sign;

public class MacAddrInfo {

    private String wifiAddr;
    private String wifiName;

    public String getWifiAddr() {
        return wifiAddr;
    }

    public String getWifiName() {
        return wifiName;
    }
}
