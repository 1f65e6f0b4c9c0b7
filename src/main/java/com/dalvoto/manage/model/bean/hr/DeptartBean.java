/*
 * Wraps a list of Deptart; the list is null until set.
 */
package com.dalvoto.manage.model.bean.hr;

import java.util.List;

public class DeptartBean {

    private List<Deptart> list;

    public List<Deptart> getList() {
        return list;
    }
}
