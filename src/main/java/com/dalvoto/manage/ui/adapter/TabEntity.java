/*
 * Holds one bottom tab's title and its two icon resource ids. These reach the tab layout library
 * through the three CustomTabEntity getters.
 */
package com.dalvoto.manage.ui.adapter;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 底部Tab的数据：标题、选中图标、未选中图标
 */
public class TabEntity implements CustomTabEntity {
    public String title;
    /**
     * Drawable resource ids for the selected and unselected states.
     */
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
