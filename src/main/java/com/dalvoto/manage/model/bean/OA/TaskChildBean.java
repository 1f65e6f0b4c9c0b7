/*
 * TaskChild entries plus a total kept as given, not counted.
 */
package com.dalvoto.manage.model.bean.OA;

import java.util.List;

public class TaskChildBean {

    private List<TaskChild> list;
    private int total;

    public List<TaskChild> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
