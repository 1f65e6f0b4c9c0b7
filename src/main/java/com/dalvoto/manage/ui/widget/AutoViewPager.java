/*
 * A ViewPager with no behaviour of its own, usable from code or from layout XML.
 */
package com.dalvoto.manage.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The pager of the picture screens. */
public class AutoViewPager extends ViewPager {

    public AutoViewPager(Context context) {
        super(context);
    }

    /**
     * This constructor is the one layout inflation calls.
     */
    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
