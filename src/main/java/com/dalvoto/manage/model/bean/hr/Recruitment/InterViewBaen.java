/*
 * Pairs a list of InterView records with an int total that defaults to 0.
 */
package com.dalvoto.manage.model.bean.hr.Recruitment;

import java.util.List;

public class InterViewBaen {

    private List<InterView> list;
    private int total;

    public List<InterView> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
