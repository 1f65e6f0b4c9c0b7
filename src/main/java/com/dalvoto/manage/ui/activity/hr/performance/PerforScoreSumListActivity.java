/*
 * Shows a paged list of combined performance-score check records, filtered by a start date, an end
 * date and a name keyword. A refresh (request action 1) builds the URL for page 1 and replaces the
 * adapter's data. Scrolling near the end sends a load-more (action 2) for the current mPage and
 * appends its result. Each successful non-empty page advances mPage. Results come back through
 * onResponse, onError and onAfter, keyed by that action number, and two counters let results from
 * load-mores sent before a newer refresh be dropped, so old pages never land in the new list.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfo;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 综合成绩考核列表
 */
public class PerforScoreSumListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private List<PerforCheckInfo> perforList;// 列表数据
    private LinearLayout bottom_bar_ll, left_bar_ll, right_bar_ll, check_top_left_ll, check_top_right_ll;
    private TextView right_tv, check_top_left_tv, check_top_right_tv, search_tv;
    private EditText keyName_et;
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    // 空数据布局
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Next page to request: reset to 1 by a refresh and raised by one after each non-empty page,
     * so after a refresh that returns data it is 2 and the first load-more asks for page 2.
     */
    protected int mPage = 1;
    private String startTime = "", endTime = "", keyName = "";
    private int totalPage;
    // Load-more requests sent and not yet finished, and how many of them were sent before the
    // latest refresh.
    private int pendingLoadMore = 0;
    /**
     * Copied from pendingLoadMore at each refresh and counted down in onAfter; for example, two
     * load-mores in flight when the user taps search gives 2, and action-2 results are ignored
     * until both have finished.
     */
    private int staleLoadMore = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfor_list;
    }

    @Override
    protected void initView() {
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("综合成绩查询");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);

        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");
        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        search_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_tv.setOnClickListener(this);
        keyName_et.setHint("考核名称");
        // 初始一些刷新控件
        mAdapter = new PerforListAdapter();
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // With a preload size of 1 the adapter asks for more only when the list is scrolled to
        // within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down goes through the same refresh path as search, so it also restarts at page 1
        // and marks pending load-mores stale.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // When refreshing on every entry, onResume does the first load instead, so loading here as
        // well would send two page-1 requests.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * 列表条目click
     *
     * @param adapter
     * @param view
     * @param position
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The detail screen receives the tapped record's checkId together with a fixed type of
        // "0".
        bundle.putString("checkId", ((PerforCheckInfo) adapter.getData().get(position)).getCheckId());
        bundle.putString("type", "0");
        startActivity(PerforScoreSumDetailActivity.class, bundle);
    }

    /**
     * 设置列表样式
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_double_bottom_search_tv:
                searchList();
                break;
            case R.id.common_double_top_left_ll:
                // The picker writes the chosen date into the text view, and getUrl reads it from
                // there at request time, so a new date takes effect only on the next search or
                // refresh.
                UIUtils.showDateSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showDateSelect(this, check_top_right_tv);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    /**
     * 搜索
     */
    private void searchList() {
        // Whitespace-only input clears the keyword filter, and the search always restarts from
        // page 1 through onRefreshData.
        if (!keyName_et.getText().toString().trim().equals(""))
            keyName = keyName_et.getText().toString().trim();
        else
            keyName = "";
        onRefreshData();
    }

    // 数据加载返回数据
    @Override
    protected void onResponse(BaseResponse response, int action) {
        switch (action) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    // An empty first page clears the list so the empty view shows, and mPage stays
                    // 1.
                    if (list == null || list.size() <= 0) {
                        mAdapter.setNewData(new ArrayList<>());
                        break;
                    }
                    mPage++;
                    mAdapter.setNewData(list);
                } else {
                    // Code 103 closes every tracked activity and opens login; any other failure
                    // shows the server message and closes this screen.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(response.getDes());
                        finish();
                    }
                }
                break;
            case 2:
                // A load-more sent before the latest refresh belongs to the old list.
                if (staleLoadMore > 0) break;
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list == null || list.size() <= 0) {
                        // An empty page marks the end of the list and leaves mPage unchanged.
                        mAdapter.loadMoreEnd();
                        break;
                    }
                    mAdapter.addData(list);
                    mAdapter.loadMoreComplete();
                    mPage++;
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(PerforScoreSumListActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        UIUtils.showToast(response.getDes());
                        // mPage was not raised, so the retry offered by the failed footer asks for
                        // the same page again.
                        mAdapter.loadMoreFail();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int action) {
        super.onError(call, e, action);
        switch (action) {
            case 2:
                // Uses the same stale rule as onResponse, so an old request's failure does not put
                // a failed footer on the new list.
                if (staleLoadMore == 0) mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without a network the request is not sent, so the spinner started in onRefreshData is
        // stopped here.
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onAfter(int action) {
        super.onAfter(action);
        switch (action) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                // Load-more was switched off for the length of the refresh so no append could race
                // the replacement.
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // The counters stay balanced only if onAfter runs once for each action-2 request,
                // after its response or error handler, so those handlers still see the request
                // counted.
                pendingLoadMore--;
                if (staleLoadMore > 0) staleLoadMore--;
                // Pull-to-refresh was disabled when the load-more was sent.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * 下拉刷新时执行
     */
    @Override
    public void onRefreshData() {
        // mPage is set to 1 before checkUrl because getUrl reads it, and it is put back if the
        // check fails, so a refused refresh does not disturb paging.
        int lastPage = mPage;
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            mPage = lastPage;
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Every load-more still in flight at this moment now belongs to the old list.
        staleLoadMore = pendingLoadMore;
        // Posting defers showing the indicator to the layout's message queue.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * 获取url
     *
     * @return url
     */
    protected String getUrl() {
        // The whole query is rebuilt from the current views on every request, ending in
        // "&page=<mPage>&state=0&keyName=<keyword>", with only the keyword passed through
        // Uri.encode, so a space in it becomes %20.
        String token = SPUtils.getString("token", "");
        String start_times = check_top_left_tv.getText().toString();
        String startTimes = (check_top_left_tv.getText().equals("开始时间")) ? "" : start_times;
        String end_times = check_top_right_tv.getText().toString();
        String endTimes = (check_top_right_tv.getText().equals("结束时间")) ? "" : end_times;
        return HttpManager.GETPSCORESUMMARY_URL + "?token=" + token + "&startTime=" + startTimes
                + "&endTime=" + endTimes + "&page=" + mPage + "&state=0&keyName=" + Uri.encode(keyName);
    }

    /**
     * 获取请求参数
     *
     * @return parameter
     */
    protected String getParameter() {
        // No body is sent; every filter travels in the URL.
        return null;
    }

    /**
     * 解析的列表数据
     *
     * @param data 网络返回json字符串
     * @return List<? extends Object> or null
     */
    protected List<?> parseList(String data) {
        // Reads the records out of the list field of the parsed PerforCheckInfoBean.
        return GsonTools.changeGsonToBean(data, PerforCheckInfoBean.class).getList();
    }

    /**
     * 每次进入页面都刷新
     *
     * @return false/true
     */
    protected boolean isRefreshEveryTime() {
        // Returning false makes initView load once and onResume do nothing.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // A refused URL reports the load-more as failed so the footer offers a retry instead of
        // spinning.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pulling down is blocked while the load-more runs; a search can still start a refresh,
        // which the stale counters cover.
        mSwipeRefreshLayout.setEnabled(false);
        pendingLoadMore++;
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * 获取总页数
     *
     * @param response data数据
     * @return 总页数
     */
    protected int getTotalPage(String response) {
        // Integer division rounds down: a total of 25 with a page size of 10 gives 2.
        return GsonTools.changeGsonToBean(response, PerforCheckInfoBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * View data adapter
     */
    public class PerforListAdapter extends BaseQuickAdapter<PerforCheckInfo, AutoBaseViewHolder> {

        public PerforListAdapter() {
            super(R.layout.item_comment_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, PerforCheckInfo item) {
            // Each row shows the top-to-bottom text block and hides the left image area of the
            // shared item layout.
            helper.setVisible(R.id.item_top_bottom_ll, true);
            helper.setVisible(R.id.item_left_img_ll, false);
            helper.setText(R.id.item_top_title_tv, "考核名称:").setText(R.id.item_top_title_tv_data, item.getCheckName())
                    .setText(R.id.item_top_title_tv_right, "考核状态:").setText(R.id.item_top_title_tv_right_data, item.getkHState())
                    .setText(R.id.item_center_title_tv, "考核时间:").setText(R.id.item_center_title_tv_data, item.getStartTime() + "~" + item.getEndTime())
                    .setText(R.id.item_bottom_left_tv, item.getFqR() + "  ").setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
            // The status value is coloured red after the chained setters.
            helper.setTextColor(R.id.item_top_title_tv_right_data, getResources().getColor(R.color.redd_text));
        }
    }

}
