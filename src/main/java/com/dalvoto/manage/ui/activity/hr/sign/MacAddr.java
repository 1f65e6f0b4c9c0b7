package com.dalvoto.manage.ui.activity.hr.sign;

/** A Wi-Fi of an attendance group on which its members may clock, as the rule screen edits it. */
public class MacAddr {

    private String wifiName;
    private String wifiAddr;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiAddr() {
        return wifiAddr;
    }

    public void setWifiAddr(String wifiAddr) {
        this.wifiAddr = wifiAddr;
    }
}
