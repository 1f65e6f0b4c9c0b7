// Stand-in for Baidu Location's LocationClientOption (location device, not rebuilt): the GPS
// switch, the interval and the address switch, which LocationClient reads; the other settings are dropped.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    boolean openGps;
    int scanSpan;
    boolean isNeedAddress;

    public void setLocationMode(LocationMode mode) { }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    /** Coordinates are passed on as the provider gives them (see LocationClient). */
    public void setCoorType(String coorType) { }
    /** Milliseconds between fixes; below 1000 a single fix. */
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setIsNeedAddress(boolean needed) { isNeedAddress = needed; }
    public void setIsNeedAltitude(boolean needed) { }
    public void setIsNeedLocationPoiList(boolean needed) { }
    public void setNeedDeviceDirect(boolean needed) { }
}
