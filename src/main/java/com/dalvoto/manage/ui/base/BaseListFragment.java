/*
 * Turns a BaseFragment into a pull-to-refresh, load-more list. initView, which BaseFragment calls
 * after its helpers exist, wires the RecyclerView, swipe layout, empty view and the adapter from
 * getAdapter. onRefreshData sends request type 1 through netHelper and onLoadMoreRequested sends
 * type 2. The fragment's onResponse, onError and onAfter hooks branch on that type. Subclasses
 * provide the URL, parameters, parseList and getTotalPage. mPage, starting at 1, and totalPage
 * decide when load-more stops.
 */
package com.dalvoto.manage.ui.base;

import android.support.v7.widget.RecyclerView;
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
 * 列表基类
 */
public abstract class BaseListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    /**
     * Starts at 1 and is reset to 1 by onRefreshData; each successful page with items adds 1.
     */
    protected int mPage = 1;//分页计数器
    /**
     * Set from getTotalPage on each successful response; 0 until then, which blocks load-more.
     */
    private int totalPage;

    @Override
    protected int getLayoutId() {
        return R.layout.view_base_list;
    }

    @Override
    protected void initView() {
        // Runs once per onActivityCreated; getAdapter must return a non-null adapter.
        mAdapter = getAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.mRecyclerView);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();//添加动画
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);//添加加载更多监听
        // Inflated through the host activity's inflater and not attached; the adapter shows it
        // while its data is empty.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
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
        // When isRefreshEveryTime is true, onResume does the loading; otherwise the first page is
        // requested here.
        if (isRefreshEveryTime()) {
//            统一在onResume中刷新
        } else {
            onRefreshData();
        }
    }

    /**
     * 设置列表视图显示样式
     */
    protected void setRecyclerViewManager() {
        // Passes the host activity as the context for the layout manager setup.
        UIUtils.setRecyclerViewManager(getActivity(), mRecyclerView);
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
     * Type 1 replaces the data after a refresh and type 2 appends a further page; both update
     * totalPage from the same data string.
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
                    // empty list shows the empty view and mPage stays 1.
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
                    // A non-empty page is appended, the footer is released for the next scroll and
                    // the counter advances; an empty page ends load-more without advancing it.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        //隐藏加载更多
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    // A non-200 code marks the footer failed and then passes the response to the
                    // host BaseActivity.
                    mAdapter.loadMoreFail();
                    isNotTwohundred(response);
                }
                break;
        }
    }

    /**
     * Only a failed load-more needs handling here; the spinner of a failed refresh is cleared in
     * onAfter.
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
        // Besides the host's no-network handling, stops a running refresh spinner.
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestType) {
        super.onAfter(requestType);
        // Type 1 stops the spinner and allows load-more again, since onRefreshData disabled it;
        // type 2 allows pull-to-refresh again, since onLoadMoreRequested disabled it.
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
        // Reset happens before the URL check, so a rejected URL still resets paging without
        // sending a request.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner is set after the layout is laid out, which matters when this runs
        // from initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Example with totalPage 3: after the refresh mPage is 2, load-mores run at 2 and 3 and
        // raise it to 4, and 4 > 3 stops loading and hides the footer. totalPage 0 stops at once.
        if (totalPage == 0 || mPage > totalPage) {// 数据全部加载完毕
            mAdapter.loadMoreEnd(true);
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        // Only getUrl and getParameter reach the request, so paging must be carried by those.
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated has already run initView by now, so the adapter and swipe layout exist
        // when a refresh starts.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Return true to refresh on every onResume instead of once in initView.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    /**
     * ListView 条目的点击事件
     */
    protected abstract void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View v, int position);

}
