/*
 * Holds EmployeeOperationRecord rows plus an int total that defaults to 0 and is not computed from
 * list.
 */
package com.dalvoto.manage.model.bean.hr.empl;

import java.util.List;

public class EmployeeOperationRecordBean {

    private List<EmployeeOperationRecord> list;
    private int total;

    public List<EmployeeOperationRecord> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
