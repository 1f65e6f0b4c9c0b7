/*
 * Wraps a list of Position entries, null until assigned.
 */
package com.dalvoto.manage.model.bean.hr.empl;

import java.util.List;

public class PositionBean {

    private List<Position> list;

    public List<Position> getList() {
        return list;
    }
}
