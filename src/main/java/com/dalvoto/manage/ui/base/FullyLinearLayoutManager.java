package com.dalvoto.manage.ui.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * A vertical list manager for lists inside a scrolling page: the list takes the height of all its
 * rows (wrap_content, which the support library measures) and leaves scrolling to the page.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    /**
     * A page's unspecified height measure carries what is left of the page below the list, which is no
     * bound: read as none, as the support library does before API 23, so that every row is laid out.
     */
    @Override
    public int getHeight() {
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }
}
