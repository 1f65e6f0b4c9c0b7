/*
 * Pairs a list of TargetCheck records with an int total that is stored separately from the list
 * size.
 */
package com.dalvoto.manage.model.bean.hr.targetCheck;

import java.util.List;

public class TargetCheckBean {

    private List<TargetCheck> list;
    private int total;

    public List<TargetCheck> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
