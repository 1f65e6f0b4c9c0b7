/*
 * TaskMaster entries plus a total kept as given, not counted.
 */
package com.dalvoto.manage.model.bean.OA;

import java.util.List;

public class TaskMasterBean {

    private List<TaskMaster> list;
    private int total;

    public List<TaskMaster> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
