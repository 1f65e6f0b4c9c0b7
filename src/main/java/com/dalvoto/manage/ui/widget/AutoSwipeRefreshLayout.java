/*
 * A SwipeRefreshLayout with no behaviour of its own, usable from code or from layout XML.
 */
package com.dalvoto.manage.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/** The pull-to-refresh container of the lists. */
public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {

    public AutoSwipeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * This constructor is the one layout inflation calls, with the XML attributes.
     */
    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
