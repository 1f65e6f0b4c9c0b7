// Stand-in for Baidu Location's BDLocation (location device, not rebuilt): a fix from Android's
// LocationManager, with the address of the nearest known place (see LocationClient).
package com.baidu.location;

public class BDLocation {
    /** The location server failed. */
    public static final int TypeServerError = 500;
    /** A fix from the GPS provider. */
    static final int TypeGpsLocation = 61;
    /** A fix from the network provider. */
    static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final int locType;
    private String addrStr;
    private String province;
    private String city;
    private String district;
    private String locationDescribe;

    BDLocation(double latitude, double longitude, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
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
    /** Where the fix came from: the GPS or the network provider (never TypeServerError, as no server is asked). */
    public int getLocType() { return locType; }
    public String getAddrStr() { return addrStr; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getLocationDescribe() { return locationDescribe; }
}
