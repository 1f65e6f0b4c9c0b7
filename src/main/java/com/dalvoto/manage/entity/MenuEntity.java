package com.dalvoto.manage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An entry of the user's custom menu, stored with BaseApplication.saveObject: its icon, the id of
 * its group ("id"), its own id (menuId), its place (sort), its title, and for a group its entries.
 */
public class MenuEntity implements Serializable {

    private String ico;
    private String id;
    private String menuId;
    private String sort;
    private String title;
    private boolean select;
    private List<MenuEntity> childs;

    public String getIco() {
        return ico;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<MenuEntity> getChilds() {
        return childs;
    }

    public void setChilds(List<MenuEntity> childs) {
        this.childs = childs;
    }
}
