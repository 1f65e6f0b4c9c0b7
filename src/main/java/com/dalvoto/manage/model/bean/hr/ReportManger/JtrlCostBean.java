/*
 * Wraps a list of JtrlCost rows, returned as the stored reference.
 */
package com.dalvoto.manage.model.bean.hr.ReportManger;

import java.util.List;

public class JtrlCostBean {

    private List<JtrlCost> list;

    public List<JtrlCost> getList() {
        return list;
    }
}
