package com.dalvoto.manage.model.bean.hr.performance;

import java.util.List;

/**
 * The evaluations of a performance check.
 */
public class EvaluateInfoReaultBean {

    private List<EvaluateInfoResult> list;

    public List<EvaluateInfoResult> getList() {
        return list;
    }
}
