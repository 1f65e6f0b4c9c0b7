/*
 * Holds Employee rows and a separate int total, which defaults to 0 and is not counted from list.
 */
package com.dalvoto.manage.model.bean.hr.empl;

import java.util.List;

public class EmployeeBean {

    private List<Employee> list;
    private int total;

    public List<Employee> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
