/*
 * Wraps a list of JtysDetialCount rows, returned as the stored reference.
 */
package com.dalvoto.manage.model.bean.hr.ReportManger;

import java.util.List;

public class JtysDetialCountBean {

    private List<JtysDetialCount> list;

    public List<JtysDetialCount> getList() {
        return list;
    }
}
