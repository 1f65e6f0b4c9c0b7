/*
 * Wraps a list of MonthCount rows, returned as the stored reference.
 */
package com.dalvoto.manage.model.bean.hr.ReportManger;

import java.util.List;

public class MonthCountList {

    private List<MonthCount> list;

    public List<MonthCount> getList() {
        return list;
    }
}
