/*
 * Pairs a list of WorkSummary entries with an int total, which defaults to 0.
 */
package com.dalvoto.manage.model.bean.hr;

import java.util.List;

public class WorkSummaryBean {

    private List<WorkSummary> sumlist;
    private int total;

    public List<WorkSummary> getSumlist() {
        return sumlist;
    }

    public int getTotal() {
        return total;
    }
}
