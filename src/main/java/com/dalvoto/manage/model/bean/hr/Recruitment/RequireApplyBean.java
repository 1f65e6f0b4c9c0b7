/*
 * Pairs a list of RequireApply records with an int total, which is 0 when unset.
 */
package com.dalvoto.manage.model.bean.hr.Recruitment;

import java.util.List;

public class RequireApplyBean {

    private List<RequireApply> list;
    private int total;

    public List<RequireApply> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
