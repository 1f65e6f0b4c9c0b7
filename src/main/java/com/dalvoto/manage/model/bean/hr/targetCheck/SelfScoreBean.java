/*
 * Pairs a list of SelfScore rows with an int total that is stored separately from the list size.
 */
package com.dalvoto.manage.model.bean.hr.targetCheck;

import java.util.List;

public class SelfScoreBean {

    private List<SelfScore> list;
    private int total;

    public List<SelfScore> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
