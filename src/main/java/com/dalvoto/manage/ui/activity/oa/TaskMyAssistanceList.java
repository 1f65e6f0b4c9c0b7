/*
 * Shows a paged list of subtasks that the signed-in user assists on, filtered by start time, end
 * time, state and a title keyword taken from the filter bar. A refresh (request 1) always asks for
 * page 1 and replaces the adapter data. A load-more (request 2) asks for the current page and
 * appends to it. The swipe layout's enabled flag and mLoadMoreStale keep the two request kinds
 * from mixing results. Because isRefreshEveryTime returns true, the list reloads on each onResume
 * rather than from initView.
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
import com.dalvoto.manage.model.bean.OA.TaskChild;
import com.dalvoto.manage.model.bean.OA.TaskChildBean;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.plan.WorkAddActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TaskMyAssistanceList extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected View emptyView;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to request: a refresh resets it to 1, and each response that returns items moves
     * it up by one, so after a filled first page a load-more asks for page 2.
     */
    protected int mPage = 1;
    /**
     * Set from each successful load-more response; nothing in this class reads it back.
     */
    private int totalPage;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    /**
     * Filter values rebuilt by getUrl from the filter bar on every request, except keyName, which
     * changes only when the search button is tapped.
     */
    private String starttime = "";
    private String endtime = "";
    private String state = "";
    private String keyName = "";
    private EditText keyName_et;
    private TextView search_keyname_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView title_tv;
    private TextView right_tv;
    private LinearLayout bottom_bar_ll, item_two_ll;
    private LinearLayout check_top_left_ll;
    private TextView check_top_left_tv;
    private LinearLayout check_top_center_ll;
    private TextView check_top_center_tv;
    private LinearLayout check_top_right_ll;
    private TextView check_top_right_tv;
    private LinearLayout check_bottom_ll;

    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("我协助的任务");

        //bar_title
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("计划新增");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        //筛选框
        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        //顶部筛选
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);

        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("任务状态");
        check_top_center_tv.setHint("结束时间");
        //关键字查询
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("任务标题");

        // The adapter must exist before the load-more listener, empty view and load-more view are
        // attached to it below.
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires once the last item comes into view.
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // With isRefreshEveryTime returning true this branch is skipped, and the first load comes
        // from onResume instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Opens the detail screen with the parent task's ID as "id", the fixed type "2", and the
     * subtask's own ID as "ChildID".
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        TaskChild taskChild = (TaskChild) adapter.getData().get(position);
        bundle.putString("id", taskChild.getMasterTaskID());
        bundle.putString("type", "2");
        bundle.putString("ChildID", taskChild.getID());
        startActivity(TaskDetialActivityOA.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(TaskMyAssistanceList.this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only entry clears the keyword filter, and either way the
                // list reloads from page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(TaskMyAssistanceList.this, check_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(TaskMyAssistanceList.this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                // Status choices come from getDiaLog; getUrl later reads the chosen value from
                // this TextView's hint, not its text.
                UIUtils.showSelectDialog(TaskMyAssistanceList.this, getDiaLog(), check_top_right_tv, "1");
                break;

            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                startActivity(WorkAddActivity.class);
                break;
        }
    }

    /**
     * Keys are the list indices as strings, so "0" is 未开始 and "3" is 已终止.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> beans = new ArrayList<>();
        String[] data = {"未开始", "进行中", "已完成", "已终止"};
        for (int i = 0; i < data.length; i++) {
            DiaLogBean dl = new DiaLogBean();
            dl.setKey(i + "");
            dl.setValue(data[i]);
            beans.add(dl);
        }
        return beans;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestID) {
        List list;
        switch (requestID) {
            case 1:
                // On success, a non-empty first page is shown and mPage moves to 2. An empty
                // result replaces the data with an empty list, so the empty view appears and mPage
                // stays at 1.
                if (response.getCode() == 200) {
                    list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every tracked activity and sends the user back to login.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                // The response belongs to a list that a refresh has already replaced, so it is
                // dropped without touching the adapter or mPage.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // Items are appended and loading is marked complete so the next scroll can
                    // fire again. An empty page ends loading for this list.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // On a server error the footer shows failure, so the user can tap to retry the
                    // same page, because mPage was not advanced.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(TaskMyAssistanceList.this, LoginActivity.class));
                        finish();
                    }

                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onError(Call call, Exception e, int requestID) {
        super.onError(call, e, requestID);
        switch (requestID) {
            case 2:
                // A failed load-more is marked complete rather than failed, which lets a later
                // scroll to the end start it again.
                mAdapter.loadMoreComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData started, since no response will arrive to stop it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Load-more stays disabled for the whole refresh and is switched back on only once
                // it finishes.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Clears the stale mark from a refresh that overlapped this load-more, and allows
                // pull-to-refresh again now that no load-more is running.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only while a load-more is running, so a disabled layout
        // here means that load-more's result must be ignored.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Reset before getUrl is called, so the URL built below carries page=1. If the URL check
        // fails, mPage still stays at 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Keeps a load-more from starting while the first page is being replaced.
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner is set after the layout has been attached and measured.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // The filters are read from the TextViews on every call, so a date picked in the bar takes
        // effect at the next refresh or load-more without another search tap.
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();

        // State is copied only once the hint differs from the placeholder. It is never cleared, so
        // a state chosen earlier stays in the URL.
        if (!check_top_right_tv.getHint().toString().equals("任务状态")) {
            state = check_top_right_tv.getHint().toString();
        }

        // Only the keyword is URL-encoded; for example, keyName "a b" with mPage 2 yields
        // "&page=2…&title=a%20b". The dates and state are appended as they are.
        final String url = HttpManager.GET_Task_List_About + "?token=" + token + "&startTime=" + starttime + "&page=" + mPage +
                "&endTime=" + endtime + "&title=" + Uri.encode(keyName) + "&ctState=" + state;
        return url;
    }

    protected List<?> parseList(String data) {
        TaskChildBean temp = GsonTools.changeGsonToBean(data, TaskChildBean.class);
        // Deserializes the body into TaskChildBean and returns its list, which may be null or
        // empty; onResponse checks for both.
        return temp.getList();
    }

    /**
     * Null means no request body, so getOrPostRequest receives only the query-string URL.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling the swipe layout blocks pull-to-refresh during the load-more, and also serves
        // as the marker onRefreshData checks.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String data) {
        TaskChildBean temp = GsonTools.changeGsonToBean(data, TaskChildBean.class);
        // Integer division truncates, so a total of 25 with a page size of 10 gives 2.
        return temp.getTotal() / NetHelper.PAGE_SIZE;
    }

    protected boolean isRefreshEveryTime() {
        // True makes onResume reload every time the screen returns, for example after the detail
        // or add-plan screens close.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) onRefreshData();
    }

    /**
     * Binds each TaskChild to a card with one layout; the state colour and label come from the
     * subtask's state fields.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TaskChild, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(final AutoBaseViewHolder helper, TaskChild item) {
            // The colour is chosen from the numeric state code, while the label text comes from
            // getTaskState.
            helper.setTextColor(R.id.item_three_left_tv_data, UIUtils.getStateColor(TaskMyAssistanceList.this, item.getCtState()));
            // The right-hand third-row slots are set to empty text, leaving them blank on every
            // card.
            helper.setText(R.id.item_bottom_left_tv, item.getHeadUserName() + "  ")
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_one_tv_data,"任务标题: "+ item.getMtTitle())
                    .setText(R.id.item_two_tv_data,"子任务标题: "+item.getCtTitle())
                    .setText(R.id.item_three_top_tv_data,"子任务周期: " + item.getCtStartTime() + " ~ " + item.getCtEndTime())
                    .setText(R.id.item_three_left_tv, "任务状态: ")
                    .setText(R.id.item_three_left_tv_data, item.getTaskState())
                    .setText(R.id.item_three_right_tv, "")
                    .setText(R.id.item_three_right_tv_data, "");
        }
    }
}
