/*
 * Pairs a list of Performance360CheckPlan rows with an int total that is 0 when unset.
 */
package com.dalvoto.manage.model.bean.hr.performance360;

import java.util.List;

public class Performance360CheckPlanBean {

    private List<Performance360CheckPlan> list;
    private int total;

    public List<Performance360CheckPlan> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
