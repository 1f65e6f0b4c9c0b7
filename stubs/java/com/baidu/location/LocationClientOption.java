// Stand-in for Baidu Location's LocationClientOption (location device, not rebuilt): the
// settings as plain fields; LocationClient reads the GPS switch, the interval and the address switch.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean openGps;
    String coorType;
    int scanSpan;
    boolean isNeedAddress;
    boolean isNeedAltitude;
    boolean isNeedLocationPoiList;
    boolean needDeviceDirect;

    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    /** Milliseconds between fixes; below 1000 a single fix. */
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setIsNeedAddress(boolean needed) { isNeedAddress = needed; }
    public void setIsNeedAltitude(boolean needed) { isNeedAltitude = needed; }
    public void setIsNeedLocationPoiList(boolean needed) { isNeedLocationPoiList = needed; }
    public void setNeedDeviceDirect(boolean needed) { needDeviceDirect = needed; }
}
