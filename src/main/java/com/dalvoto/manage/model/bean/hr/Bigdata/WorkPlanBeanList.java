package com.dalvoto.manage.model.bean.hr.Bigdata;

import com.dalvoto.manage.model.bean.hr.WorkPlan;
import java.util.List;

/**
 * A page of an employee's work plans and the number of all rows.
 */
public class WorkPlanBeanList {

    private int total;
    private List<WorkPlan> list;

    public int getTotal() {
        return total;
    }

    public List<WorkPlan> getlist() {
        return list;
    }
}
