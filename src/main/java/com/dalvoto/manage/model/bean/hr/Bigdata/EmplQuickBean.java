package com.dalvoto.manage.model.bean.hr.Bigdata;

import java.util.List;

/**
 * A page of EmplQuick rows and the number of all rows.
 */
public class EmplQuickBean {

    private int total;
    private List<EmplQuick> list;

    public int getTotal() {
        return total;
    }

    public List<EmplQuick> getList() {
        return list;
    }
}
