// Stand-in for FlycoTabLayout's listener.CustomTabEntity (com.flyco.tablayout), which no registry
// serves: one tab of a CommonTabLayout, its title and its icons when selected and not.
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
