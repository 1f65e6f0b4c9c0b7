/*
 * A labelled count with a list of MonthCountBean rows; the count is stored as given, not summed
 * from those rows.
 */
package com.dalvoto.manage.model.bean.hr.ReportManger;

import java.util.List;

public class YearCountBean {

    private String text;
    private String count;
    private List<MonthCountBean> monthList;

    public String getText() {
        return text;
    }

    public String getCount() {
        return count;
    }

    public List<MonthCountBean> getMonthList() {
        return monthList;
    }
}
