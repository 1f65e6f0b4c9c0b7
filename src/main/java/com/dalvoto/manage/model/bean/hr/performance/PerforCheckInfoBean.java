/*
 * Pairs a list of check rows with an int total, which is 0 when unset and is held apart from the
 * list's size.
 */
package com.dalvoto.manage.model.bean.hr.performance;

import java.util.List;

public class PerforCheckInfoBean {

    private List<PerforCheckInfo> list;
    private int total;

    public List<PerforCheckInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
