package com.dalvoto.manage.model.bean.hr.train;

import java.util.List;

/**
 * One page of file viewings and the count of all of them.
 */
public class TrainCheckFileRecordBean {

    private List<TrainCheckFileRecord> list;
    private int total;

    public List<TrainCheckFileRecord> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
