/*
 * Pairs a list of WorkPlan entries with an int total, which defaults to 0.
 */
package com.dalvoto.manage.model.bean.hr;

import java.util.List;

public class WorkPlanBean {

    private List<WorkPlan> worklist;
    private int total;

    public List<WorkPlan> getWorklist() {
        return worklist;
    }

    public int getTotal() {
        return total;
    }
}
