/*
 * Shows a paged, filterable list of votes and opens a vote's detail screen when a row is tapped.
 * initView wires up the views and the adapter. onRefreshData then sends request code 1 for page 1,
 * and onLoadMoreRequested sends request code 2 for the next page; getUrl builds both URLs from
 * mPage, the two time fields and the searched title. onResponse and onAfter branch on the request
 * code: code 1 replaces the adapter data and code 2 appends to it. While a load-more is running,
 * pull-to-refresh is disabled, and a refresh started meanwhile marks the load-more result as stale
 * so it is dropped.
 */
package com.dalvoto.manage.ui.activity.oa;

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
import com.dalvoto.manage.model.bean.OA.VoteBean;
import com.dalvoto.manage.model.bean.OA.vote;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class voteListActivityOA extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    protected View emptyView;
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page number to request. Each refresh resets it to 1, and each page that returns rows
     * advances it by one, so after a first page with rows the next load-more asks for page 2.
     */
    protected int mPage = 1;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout bottom_bar_ll, check_bottom_ll;
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private TextView title_tv, check_top_left_tv, check_top_right_tv, right_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    /**
     * Written from each successful load-more response by getTotalPage.
     */
    private int totalPage = 0;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    /**
     * getUrl re-reads starttime and endtime from the time fields on every call, but keyName
     * changes only when the search button is tapped, so editing the title box alone does not
     * filter the list.
     */
    private String starttime = "", endtime = "", keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void initView() {

        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("投票管理");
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
        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");
        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("投票标题");
        /////  下面recycleView的布局

        mAdapter = new TargetListAdapter();

        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty,
                mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Has the adapter request the next page when the list is within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh takes the same path as the search button: a new page-1 request with the
        // current filters.
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);

        setRecyclerViewManager();

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }

        });

        // With isRefreshEveryTime false, the first page loads once here; otherwise onResume loads
        // it each time the screen comes back.
        if (!isRefreshEveryTime())
            onRefreshData();

    }

    /**
     * Passes the tapped vote's ID under the key "id". The position indexes the adapter's current
     * data, so it matches the row shown.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle mBundle = new Bundle();
        mBundle.putString("id", ((vote) adapter.getData().get(position)).getVoteID());
        startActivity(VoteDetialActivityOA.class, mBundle);
    }

    /**
     * Returns null; all filters travel in the query string built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input clears the title filter, then a refresh starts
                // from page 1 with this keyword and the current time fields.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_left_ll:
                // Only getUrl reads the time fields, so a picked time takes effect at the next
                // refresh or search, not at once.
                UIUtils.showShiftSelect(voteListActivityOA.this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showShiftSelect(voteListActivityOA.this, check_top_right_tv);
                break;
        }
    }

    /**
     * Builds status options from the labels, skipping the empty first entry. "全部" gets an empty
     * key, and every other label's key is its array index as text, so "已下达" has key "2" and
     * "审核不通过" has key "6".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] stringsTitle = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int i = 1; i < stringsTitle.length; i++) {
            DiaLogBean model = new DiaLogBean();
            if (i == 1) {
                model.setKey("");
            } else {
                model.setKey(i + "");
            }
            model.setValue(stringsTitle[i]);
            list.add(model);
        }
        return list;
    }


    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    // The page-1 result replaces the data. mPage advances only when rows came
                    // back, so an empty result leaves it at 1 and shows the empty view.
                    List newList = parseList(response.getData());
                    if (null != newList && newList.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(newList);
                    } else
                        mAdapter.setNewData(new ArrayList<>());
                } else {
                    isNotTwohundred(response);
                    // Code 103 is handled as an expired login: the message is shown, every
                    // collected activity is closed and the login screen opens.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh began while this load-more was running, so this page belongs to the
                // old list and is dropped; onAfter still clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List newList = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // Rows are appended and the footer reset for the next load. An empty page
                    // calls loadMoreEnd instead, telling the adapter there is no more data.
                    if (null != newList && newList.size() > 0) {
                        mAdapter.addData(newList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks the footer as failed so the user can retry; mPage is unchanged, so the
                    // retry asks for the same page.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:
                // After a network error on load-more, the footer is reset so a later scroll can
                // request the same page again, since mPage was not advanced.
                mAdapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the refresh spinner when there is no network.
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                // The refresh has finished: the spinner stops and load-more, which onRefreshData
                // switched off, is enabled again.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // The load-more has finished, so the stale flag is cleared and pull-to-refresh is
                // allowed again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more (code 2) is in flight, so its coming result is
        // marked stale before mPage is reset.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // If the URL check fails, no request is sent, load-more stays enabled and the spinner is
        // not started.
        if (!netHelper.checkUrl(getUrl()))
            return;
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner is set after layout, which also covers the
        // first call from initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        // Only the title is URL-encoded. The page number is read from mPage at call time, so it
        // decides which page comes back, and state is always sent as 0.
        return HttpManager.GET_Vote_List + "?token=" + token + "&startTime=" + starttime + "&page=" + mPage + "&endTime=" + endtime + "&title=" + Uri.encode(keyName) + "&state=0";
    }

    protected List parseList(String data) {
        // Parses the response JSON into VoteBean and returns its row list for both the refresh and
        // the load-more paths.
        VoteBean announceList = GsonTools.changeGsonToBean(data, VoteBean.class);
        return announceList.getList();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Binds each vote to a row: the title in black, a fixed type label with the vote type text,
     * then the employee name and the creation time in the list_bottom color.
     */
    public class TargetListAdapter extends BaseQuickAdapter<vote, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, vote o) {
            holder.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));
            holder.setText(R.id.item_top_title_tv_data, o.getVoteTitle())
                    .setText(R.id.item_center_title_tv, "投票类型: ")
                    .setText(R.id.item_center_title_tv_data, o.getVoteTypeText())
                    .setText(R.id.item_bottom_left_tv, o.getEmployeeName())
                    .setText(R.id.item_bottom_right_tv, o.getcreateTime()).setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom)).setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
        }
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    /**
     * Integer division drops a partial last page: with a total of 25 and a page size of 10 the
     * result is 2.
     */
    protected int getTotalPage(String data) {
        VoteBean announceList = GsonTools.changeGsonToBean(data, VoteBean.class);
        return announceList.getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subclasses that return true from isRefreshEveryTime reload page 1 each time the screen
        // resumes, instead of the single load in initView.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

}
