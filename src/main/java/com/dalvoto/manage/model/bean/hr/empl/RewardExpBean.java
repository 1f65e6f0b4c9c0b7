/*
 * Holds RewardExp rows and an int total that defaults to 0 and is not counted from list.
 */
package com.dalvoto.manage.model.bean.hr.empl;

import java.util.List;

public class RewardExpBean {

    private List<RewardExp> list;
    private int total;

    public List<RewardExp> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
