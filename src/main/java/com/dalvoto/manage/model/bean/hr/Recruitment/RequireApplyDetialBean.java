/*
 * Pairs a list of RequireApplyDetial rows with an int total, which is 0 when unset.
 */
package com.dalvoto.manage.model.bean.hr.Recruitment;

import java.util.List;

public class RequireApplyDetialBean {

    private List<RequireApplyDetial> list;
    private int total;

    public List<RequireApplyDetial> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
