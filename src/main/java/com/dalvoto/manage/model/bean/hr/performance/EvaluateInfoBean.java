package com.dalvoto.manage.model.bean.hr.performance;

import java.util.List;

/**
 * The people of a performance check with their evaluations.
 */
public class EvaluateInfoBean {

    private List<EvaluateInfo> list;

    public List<EvaluateInfo> getList() {
        return list;
    }
}
