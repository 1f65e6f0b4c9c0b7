package com.dalvoto.manage.model.bean.hr.empl;

import java.util.List;

/**
 * The family relations of a list answer.
 */
public class SocialExpBean {

    private List<SocialExp> list;

    public List<SocialExp> getList() {
        return list;
    }
}
