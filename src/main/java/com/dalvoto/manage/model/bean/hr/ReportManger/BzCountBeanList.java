/*
 * Pairs a list of BzCoubt rows with an int total that defaults to 0.
 */
package com.dalvoto.manage.model.bean.hr.ReportManger;

import java.util.List;

public class BzCountBeanList {

    private List<BzCoubt> list;
    private int total;

    public List<BzCoubt> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
