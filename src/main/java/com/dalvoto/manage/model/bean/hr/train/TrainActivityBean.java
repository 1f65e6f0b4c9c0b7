package com.dalvoto.manage.model.bean.hr.train;

import java.util.List;

/**
 * One page of training activities and the count of all of them.
 */
public class TrainActivityBean {

    private List<TrainActivity> list;
    private int total;

    public List<TrainActivity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
