package com.dalvoto.manage.model.bean.hr.performance360;

import java.util.List;

/**
 * A page of Performance360SelfScore rows and the number of all rows.
 */
public class Performance360SelfScoreBean {

    private int total;
    private List<Performance360SelfScore> list;

    public int getTotal() {
        return total;
    }

    public List<Performance360SelfScore> getList() {
        return list;
    }
}
