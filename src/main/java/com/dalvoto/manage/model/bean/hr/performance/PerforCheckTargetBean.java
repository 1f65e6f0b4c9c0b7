package com.dalvoto.manage.model.bean.hr.performance;

import java.util.List;

/**
 * The targets of a performance check.
 */
public class PerforCheckTargetBean {

    private List<PerforCheckTarget> list;

    public List<PerforCheckTarget> getList() {
        return list;
    }
}
