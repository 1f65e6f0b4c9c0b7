package com.dalvoto.manage.model.bean.hr.empl;

import java.util.List;

/**
 * The project records of a list answer.
 */
public class ProjectExpBean {

    private List<ProjectExp> list;

    public List<ProjectExp> getList() {
        return list;
    }
}
