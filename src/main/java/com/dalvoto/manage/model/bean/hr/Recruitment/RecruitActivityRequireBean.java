/*
 * Pairs a list of RecruitActivityRequire entries with an int total, which defaults to 0 if unset.
 */
package com.dalvoto.manage.model.bean.hr.Recruitment;

import java.util.List;

public class RecruitActivityRequireBean {

    private List<RecruitActivityRequire> list;
    private int total;

    public List<RecruitActivityRequire> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
