// Stand-in for Baidu Location's BDLocation (location device, not rebuilt): a fix from Android's
// LocationManager, with the address of the nearest known place (see LocationClient).
package com.baidu.location;

public class BDLocation {
    /** The location server failed. */
    public static final int TypeServerError = 500;

    private final double latitude;
    private final double longitude;
    private String addrStr;
    private String province;
    private String city;
    private String district;
    private String locationDescribe;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    void setAddress(String addrStr, String province, String city, String district, String locationDescribe) {
        this.addrStr = addrStr;
        this.province = province;
        this.city = city;
        this.district = district;
        this.locationDescribe = locationDescribe;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    /** The stand-in's fixes come from the device, so their type is never TypeServerError. */
    public int getLocType() { return 0; }
    public String getAddrStr() { return addrStr; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getLocationDescribe() { return locationDescribe; }
}
