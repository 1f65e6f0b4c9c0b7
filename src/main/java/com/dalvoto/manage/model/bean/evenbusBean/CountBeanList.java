/*
 * Pairs CountBean entries with a total not taken from the list's size; total is 0 until set.
 */
package com.dalvoto.manage.model.bean.evenbusBean;

import java.util.List;

public class CountBeanList {

    private List<CountBean> list;
    private int total;

    public List<CountBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
