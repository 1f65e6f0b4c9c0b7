/*
 * Pairs a list of acceptEmpl rows with an int total, which defaults to 0.
 */
package com.dalvoto.manage.model.bean.hr.Recruitment;

import java.util.List;

public class acceptEmplBean {

    private List<acceptEmpl> list;
    private int total;

    public List<acceptEmpl> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
