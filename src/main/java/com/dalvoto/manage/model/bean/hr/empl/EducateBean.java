package com.dalvoto.manage.model.bean.hr.empl;

import java.util.List;

/**
 * The education records of a list answer.
 */
public class EducateBean {

    private List<Educate> list;

    public List<Educate> getList() {
        return list;
    }
}
