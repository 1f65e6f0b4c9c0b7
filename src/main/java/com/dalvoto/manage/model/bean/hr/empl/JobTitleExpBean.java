package com.dalvoto.manage.model.bean.hr.empl;

import java.util.List;

/**
 * The job title records of a list answer.
 */
public class JobTitleExpBean {

    private List<JobTitleExp> list;

    public List<JobTitleExp> getList() {
        return list;
    }
}
