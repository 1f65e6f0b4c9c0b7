/*
 * Holds EmployeeWillEnter rows and an int total that defaults to 0 and is not derived from list.
 */
package com.dalvoto.manage.model.bean.hr.empl;

import java.util.List;

public class EmployeeWillEnterBean {

    private List<EmployeeWillEnter> list;
    private int total;

    public List<EmployeeWillEnter> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
