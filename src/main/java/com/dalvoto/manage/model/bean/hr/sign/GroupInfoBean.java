/*
 * Pairs a list of GroupInfo rows with an int total that is stored separately rather than taken
 * from the list size, so the two can differ.
 */
package com.dalvoto.manage.model.bean.hr.sign;

import java.util.List;

public class GroupInfoBean {

    private List<GroupInfo> list;
    private int total;

    public List<GroupInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
