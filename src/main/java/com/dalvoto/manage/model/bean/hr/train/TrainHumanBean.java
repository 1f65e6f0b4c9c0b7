package com.dalvoto.manage.model.bean.hr.train;

import java.util.List;

/**
 * One page of employees in the training statistics and the count of all of them.
 */
public class TrainHumanBean {

    private List<TrainHuman> list;
    private int total;

    public List<TrainHuman> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
