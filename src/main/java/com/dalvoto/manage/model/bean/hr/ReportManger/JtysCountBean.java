/*
 * Wraps a list of JtysCount rows, returned as the stored reference.
 */
package com.dalvoto.manage.model.bean.hr.ReportManger;

import java.util.List;

public class JtysCountBean {

    private List<JtysCount> list;

    public List<JtysCount> getList() {
        return list;
    }
}
