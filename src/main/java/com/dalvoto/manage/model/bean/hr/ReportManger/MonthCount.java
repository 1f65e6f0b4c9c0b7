/*
 * Read-only row with a label and two counts named yscount and sjcount, all strings and null until
 * filled.
 */
package com.dalvoto.manage.model.bean.hr.ReportManger;

public class MonthCount {

    private String text;
    private String yscount;
    private String sjcount;

    public String getText() {
        return text;
    }

    public String getYscount() {
        return yscount;
    }

    public String getSjcount() {
        return sjcount;
    }
}
