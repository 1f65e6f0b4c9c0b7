package com.dalvoto.manage.model.bean.hr.Bigdata;

import java.util.List;

/**
 * A page of QJData rows and the number of all rows.
 */
public class QJDataBeanList {

    private int total;
    private List<QJData> list;

    public int getTotal() {
        return total;
    }

    public List<QJData> getList() {
        return list;
    }
}
