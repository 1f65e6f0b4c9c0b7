package com.dalvoto.manage.model.bean.hr.empl;

import java.util.List;

/**
 * The earlier jobs of a list answer.
 */
public class WorkExpBean {

    private List<WorkExp> list;

    public List<WorkExp> getList() {
        return list;
    }
}
