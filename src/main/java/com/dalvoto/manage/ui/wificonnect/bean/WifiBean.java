package com.dalvoto.manage.ui.wificonnect.bean;

/**
 * One network of the Wi-Fi list: its name, signal level, security and connection state
 * ("已连接", "正在连接", "未连接"). The list sorts by state, then by the stronger signal.
 */
public class WifiBean implements Comparable<WifiBean> {

    private String wifiName;
    private String level;
    private String state;
    private String capabilities;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    @Override
    public int compareTo(WifiBean other) {
        int byState = rank(state) - rank(other.state);
        return byState != 0 ? byState : Integer.parseInt(other.level) - Integer.parseInt(level);
    }

    private static int rank(String state) {
        return "已连接".equals(state) ? 0 : "正在连接".equals(state) ? 1 : 2;
    }
}
