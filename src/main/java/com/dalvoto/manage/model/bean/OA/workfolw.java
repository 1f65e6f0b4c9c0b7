/*
 * Wraps a list of workfolwID entries; the list is null until set.
 */
package com.dalvoto.manage.model.bean.OA;

import java.util.List;

public class workfolw {

    private List<workfolwID> list;

    public List<workfolwID> getList() {
        return list;
    }
}
