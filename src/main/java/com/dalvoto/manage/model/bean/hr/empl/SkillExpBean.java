package com.dalvoto.manage.model.bean.hr.empl;

import java.util.List;

/**
 * The skill records of a list answer.
 */
public class SkillExpBean {

    private List<SkillExp> list;

    public List<SkillExp> getList() {
        return list;
    }
}
