/*
 * Wraps a list of ChartData entries; the list stays null until assigned.
 */
package com.dalvoto.manage.model.bean.hr.empl;

import java.util.List;

public class ChartDataBean {

    private List<ChartData> list;

    public List<ChartData> getList() {
        return list;
    }
}
