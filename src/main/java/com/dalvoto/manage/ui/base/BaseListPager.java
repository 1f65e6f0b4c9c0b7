/*
 * Puts a pull-to-refresh, load-more list inside a BasePager, built on the shared view_base_list
 * layout. initView wires the RecyclerView, swipe layout, empty view and the adapter from
 * getAdapter. onRefreshData sends request type 1 through netHelper and onLoadMoreRequested sends
 * type 2. onResponse, onError and onAfter branch on that type to replace or append data and
 * restore the controls. Subclasses give the URL, parameters, parseList and getTotalPage; mPage and
 * totalPage decide when loading more ends.
 */
package com.dalvoto.manage.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 列表Pager基类
 */
public abstract class BaseListPager<T> extends BasePager<T> implements BaseQuickAdapter.RequestLoadMoreListener {

    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    /**
     * Starts at 1, is reset to 1 on refresh and rises by 1 for each non-empty page.
     */
    protected int mPage = 1;//分页计数器
    /**
     * Taken from getTotalPage on each successful response; 0 until then, which ends load-more at
     * once.
     */
    private int totalPage;

    /**
     * Both constructors pass the shared list layout to BasePager; the second also hands over a
     * value of type T.
     */
    public BaseListPager(Context context) {
        super(context, R.layout.view_base_list);
    }

    public BaseListPager(Context context, T t) {
        super(context, R.layout.view_base_list, t);
    }

    /**
     * Unlike the list activity and fragment, starts no request itself; onRefreshData has to be
     * called to fetch the first page.
     */
    @Override
    protected void initView() {
        mAdapter = getAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.mRecyclerView);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();//添加动画
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);//添加加载更多监听
        // Inflated from mContext and not attached; the adapter shows it while its data is empty.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);//添加空视图
        mAdapter.setLoadMoreView(new CustomLoadMoreView());//添加加载更多控件
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);//下拉刷新的颜色
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());//添加刷新页面的监听
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                onItemClickListener(baseQuickAdapter, view, i);
            }
        });//点击条目的监听事件
    }

    /**
     * 设置列表视图显示样式
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(mContext, mRecyclerView);
    }

    /**
     * 获取适配器 例子： mAdapter = new ApplyListAdapter ( R.layout.item_applylist, null);
     */
    protected abstract BaseQuickAdapter getAdapter();

    /**
     * 获取URL地址
     */
    protected abstract String getUrl();

    /**
     * 获取请求参数
     */
    protected String getParameter() {
        return null;
    }

    /**
     * 获取总页数
     */
    protected abstract int getTotalPage(String data);

    /**
     * 列表解析 例如： ArrayList<Object> list = GsonUtil.getBeanList(data, Object.class);
     *
     * @return
     */
    protected abstract List<?> parseList(String data);

    /**
     * Type 1 replaces the data after a refresh and type 2 appends a further page; totalPage is
     * updated from the same payload either way.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        switch (requestType) {
            case 1:
                //成功拿到数据
                if (response.getCode() == 200) {
                    //解析数据集合
                    List<?> list = parseList(response.getData());
                    //得到总页数
                    totalPage = getTotalPage(response.getData());

                    // Example: refresh sets mPage to 1 and a non-empty page makes it 2. A null or
                    // empty result clears the list to show the empty view and keeps mPage at 1.
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                }
                break;

            case 2:
                if (response.getCode() == 200) {
                    //解析数据集合
                    List list = parseList(response.getData());
                    //得到总页数
                    totalPage = getTotalPage(response.getData());
                    // Items are appended, the footer is released for the next load and mPage
                    // advances; an empty page ends load-more instead.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        //隐藏加载更多
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    // A non-200 code is reported first and then the footer is marked failed.
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                }
                break;
        }
    }

    /**
     * Only load-more reacts to a network error, by marking its footer failed.
     */
    @Override
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        switch (requestType) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Also stops a running refresh spinner on top of the base no-network handling.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestType) {
        super.onAfter(requestType);
        // Type 1 stops the spinner and allows load-more again; type 2 allows pull-to-refresh
        // again, which onLoadMoreRequested switched off.
        switch (requestType) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // Reset before the URL check, so a rejected URL still resets the counter but sends
        // nothing.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner state is applied once the layout has been laid out.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Example with totalPage 2: the refresh leaves mPage at 2, one load-more at 2 raises it to
        // 3, and 3 > 2 ends loading and hides the footer.
        if (totalPage == 0 || mPage > totalPage) {// 数据全部加载完毕
            mAdapter.loadMoreEnd(true);
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        // Pull-to-refresh stays disabled until onAfter handles type 2; only getUrl and
        // getParameter reach the request.
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * ListView 条目的点击事件
     */
    protected abstract void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View v, int position);

}
