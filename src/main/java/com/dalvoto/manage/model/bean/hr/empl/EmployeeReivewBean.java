/*
 * Holds EmployeeReivew rows and an int total that starts at 0 and is independent of the list's
 * size.
 */
package com.dalvoto.manage.model.bean.hr.empl;

import java.util.List;

public class EmployeeReivewBean {

    private List<EmployeeReivew> list;
    private int total;

    public List<EmployeeReivew> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
