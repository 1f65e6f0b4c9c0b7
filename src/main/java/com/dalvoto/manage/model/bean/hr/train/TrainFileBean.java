package com.dalvoto.manage.model.bean.hr.train;

import java.util.List;

/**
 * One page of training files and the count of all of them.
 */
public class TrainFileBean {

    private List<TrainFile> list;
    private int total;

    public List<TrainFile> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
