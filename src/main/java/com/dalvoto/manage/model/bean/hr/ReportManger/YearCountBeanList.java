/*
 * Wraps a list of YearCountBean entries, returned as the stored reference.
 */
package com.dalvoto.manage.model.bean.hr.ReportManger;

import java.util.List;

public class YearCountBeanList {

    private List<YearCountBean> list;

    public List<YearCountBean> getList() {
        return list;
    }
}
