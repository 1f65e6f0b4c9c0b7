package com.dalvoto.manage.ui.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dalvoto.manage.R;

/** The footer of the lists while more rows load, when loading failed and at the end. */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    protected int getLayoutId() {
        return R.layout.base_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.base_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.base_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.base_load_more_end;
    }
}
