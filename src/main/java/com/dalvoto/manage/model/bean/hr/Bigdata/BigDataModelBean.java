package com.dalvoto.manage.model.bean.hr.Bigdata;

import java.util.List;

/**
 * A page of BigDataModel rows and the number of all rows.
 */
public class BigDataModelBean {

    private int total;
    private List<BigDataModel> list;

    public int getTotal() {
        return total;
    }

    public List<BigDataModel> getList() {
        return list;
    }
}
