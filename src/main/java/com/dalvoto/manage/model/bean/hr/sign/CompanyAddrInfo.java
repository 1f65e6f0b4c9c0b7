/*
 * Holds a location as latitude, longitude and range strings; each must be parsed into a number
 * before any numeric use.
 */
package com.dalvoto.manage.model.bean.hr.sign;

public class CompanyAddrInfo {

    private String latitude;
    private String longitude;
    private String range;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRange() {
        return range;
    }
}
