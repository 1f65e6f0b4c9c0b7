package com.dalvoto.manage.model.bean.hr.Bigdata;

import java.util.List;

/**
 * A page of overtime applications (JBData) and the number of all rows.
 */
public class JBDataBean {

    private int total;
    private List<JBData> list;

    public int getTotal() {
        return total;
    }

    public List<JBData> getList() {
        return list;
    }
}
