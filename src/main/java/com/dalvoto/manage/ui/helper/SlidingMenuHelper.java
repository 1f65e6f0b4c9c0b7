/*
 * Builds a SlidingMenu attached to the given Activity as soon as the helper is constructed, uses
 * the pager's root view as the menu content, and forwards refresh calls to that pager.
 */
package com.dalvoto.manage.ui.helper;

import android.app.Activity;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.base.BasePager;
import com.dalvoto.manage.ui.widget.slidingmenu.SlidingMenu;

/**
 * File descripition: 侧滑菜单控制类
 */

public class SlidingMenuHelper {

    private Activity activity;
    private BasePager pager;

    private SlidingMenu slidingMenu;

    public SlidingMenuHelper(Activity activity, BasePager pager) {
        this.activity = activity;
        this.pager = pager;
        init();
    }

    /** 初始化侧滑菜单 */
    private void init() {

        // init runs from the constructor, so getSlidingMenu returns a configured menu from then
        // on.
        slidingMenu = new SlidingMenu(activity);
        slidingMenu.setMode(0);
        slidingMenu.setTouchModeAbove(2);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);// 设置滑动菜单阴影的宽度
        slidingMenu.setShadowDrawable(R.drawable.sliding_shadow);// 设置滑动菜单阴影的图像资源
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);// 设置滑动菜单视图的宽度
        slidingMenu.setFadeDegree(0.45f);// 设置渐入渐出效果的值
        slidingMenu.attachToActivity(activity, 1);//设置附加在Activity
        //为侧滑菜单设置布局
        slidingMenu.setMenu(pager.getRootView());
    }

    /** 刷新页面 */
    public void onRefresh() {

        // Refreshing only calls the pager; the menu itself is not rebuilt.
        pager.onRefreshData();
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }
}
