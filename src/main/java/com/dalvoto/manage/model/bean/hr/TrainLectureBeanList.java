/*
 * Pairs a list of TrainLectureBean options with an int total, which defaults to 0.
 */
package com.dalvoto.manage.model.bean.hr;

import java.util.List;

public class TrainLectureBeanList {

    private List<TrainLectureBean> list;
    private int total;

    public List<TrainLectureBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
