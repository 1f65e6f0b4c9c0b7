package com.dalvoto.manage.model.bean.hr.train;

import java.util.List;

/**
 * One page of training courses and the count of all of them.
 */
public class TrainCourseBean {

    private List<TrainCourse> list;
    private int total;

    public List<TrainCourse> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
