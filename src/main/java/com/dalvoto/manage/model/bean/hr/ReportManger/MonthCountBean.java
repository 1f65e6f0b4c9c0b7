/*
 * Read-only label and count pair, both strings; YearCountBean holds these as its month rows.
 */
package com.dalvoto.manage.model.bean.hr.ReportManger;

public class MonthCountBean {

    private String text;
    private String count;

    public String getText() {
        return text;
    }

    public String getCount() {
        return count;
    }
}
