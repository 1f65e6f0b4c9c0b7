package com.dalvoto.manage.ui.base;

import com.dalvoto.manage.util.StatusBarUtil1;

/**
 * A BaseActivity whose content reaches under a transparent status bar; its screens move their
 * title bar down by the status bar's height themselves.
 */
public abstract class BaseActivityCopy extends BaseActivity {

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil1.setTranslucentStatus(this);
    }
}
