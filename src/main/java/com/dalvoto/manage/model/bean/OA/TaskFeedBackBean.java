/*
 * TaskFeedBack entries plus a total kept as given, not counted.
 */
package com.dalvoto.manage.model.bean.OA;

import java.util.List;

public class TaskFeedBackBean {

    private List<TaskFeedBack> list;
    private int total;

    public List<TaskFeedBack> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
