/*
 * Wraps the list of MenuDataList groups; getList hands back the stored list itself.
 */
package com.dalvoto.manage.model.bean;

import java.util.List;

public class MenuDataListBean {

    private List<MenuDataList> list;

    public List<MenuDataList> getList() {
        return list;
    }
}
