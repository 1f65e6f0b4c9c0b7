// Stand-in for BaseRecyclerViewAdapterHelper's default load-more footer, which no registry serves:
// built in code (the stand-ins carry no resources) for adapters that set no LoadMoreView.
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class SimpleLoadMoreView extends LoadMoreView {

    private final int loadingId = View.generateViewId();
    private final int failId = View.generateViewId();
    private final int endId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout footer = new FrameLayout(parent.getContext());
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar loading = new ProgressBar(parent.getContext());
        loading.setId(loadingId);
        footer.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        footer.addView(label(footer, failId, "加载失败，点击重试"));
        footer.addView(label(footer, endId, "没有更多数据了"));
        return footer;
    }

    private static TextView label(ViewGroup parent, int id, String text) {
        TextView label = new TextView(parent.getContext());
        label.setId(id);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 24, 0, 24);
        return label;
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because this stub builds its footer in createView; the library's
        // SimpleLoadMoreView returns a layout resource that gets inflated.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return failId;
    }

    @Override
    protected int getLoadEndViewId() {
        return endId;
    }
}
