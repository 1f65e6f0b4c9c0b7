/*
 * Holds one clocking place: name, address, latitude and longitude as boxed Floats that stay null
 * until set, and a range as text. range has no setter and is never assigned in this class, so it
 * keeps whatever value it was given from outside.
 */
package com.dalvoto.manage.ui.activity.hr.sign;

/** A place of an attendance group where its members may clock, as the rule screen edits it. */
public class CompanyAddr {

    private String name;
    private String address;
    private Float latitude;
    private Float longitude;
    private String range;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Float getLatitude() {
        return latitude;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }

    public String getRange() {
        return range;
    }
}
