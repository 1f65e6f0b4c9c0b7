/*
 * Wraps a list of Jtquit rows, returned as the stored reference.
 */
package com.dalvoto.manage.model.bean.hr.ReportManger;

import java.util.List;

public class JtquitBean {

    private List<Jtquit> list;

    public List<Jtquit> getList() {
        return list;
    }
}
