/*
 * A page of Resum rows and the number of all rows, with getters only.
 */
package com.dalvoto.manage.model.bean.hr.Recruitment;

import java.util.List;

public class ResumBean {

    private List<Resum> list;
    private int total;

    public List<Resum> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
