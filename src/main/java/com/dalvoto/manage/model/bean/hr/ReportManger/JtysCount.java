/*
 * Mutable report row: an identifier, label text, two counts and a rate, all strings with getters
 * and setters.
 */
package com.dalvoto.manage.model.bean.hr.ReportManger;

public class JtysCount {

    private String ID;
    private String text;
    private String ysCount;
    private String sjCount;
    /**
     * yszxRate is stored as given, not computed from ysCount and sjCount here, so changing either
     * count leaves the rate unchanged.
     */
    private String yszxRate;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getYsCount() {
        return ysCount;
    }

    public void setYsCount(String ysCount) {
        this.ysCount = ysCount;
    }

    public String getSjCount() {
        return sjCount;
    }

    public void setSjCount(String sjCount) {
        this.sjCount = sjCount;
    }

    public String getYszxRate() {
        return yszxRate;
    }

    public void setYszxRate(String yszxRate) {
        this.yszxRate = yszxRate;
    }
}
