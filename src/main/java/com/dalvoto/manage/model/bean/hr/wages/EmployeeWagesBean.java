/*
 * Wraps a list of EmployeeWages records; it has no total or paging fields.
 */
package com.dalvoto.manage.model.bean.hr.wages;

import java.util.List;

public class EmployeeWagesBean {

    private List<EmployeeWages> list;

    public List<EmployeeWages> getList() {
        return list;
    }
}
