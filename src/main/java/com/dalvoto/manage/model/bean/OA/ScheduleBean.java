/*
 * Schedule entries plus a total kept as given, not counted.
 */
package com.dalvoto.manage.model.bean.OA;

import java.util.List;

public class ScheduleBean {

    private List<Schedule> list;
    private int total;

    public List<Schedule> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
