/*
 * Pairs a list of TargetCheckResultScore rows with an int total that is stored on its own and can
 * differ from the list size.
 */
package com.dalvoto.manage.model.bean.hr.targetCheck;

import java.util.List;

public class TargetCheckResultScoreBean {

    private List<TargetCheckResultScore> list;
    private int total;

    public List<TargetCheckResultScore> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
