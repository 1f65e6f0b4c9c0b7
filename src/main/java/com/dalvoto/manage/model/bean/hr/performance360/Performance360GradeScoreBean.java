package com.dalvoto.manage.model.bean.hr.performance360;

import java.util.List;

/**
 * A page of 360 gradings and the number of all rows.
 */
public class Performance360GradeScoreBean {

    private int total;
    private List<Performance360GradeScore> list;

    public int getTotal() {
        return total;
    }

    public List<Performance360GradeScore> getList() {
        return list;
    }
}
