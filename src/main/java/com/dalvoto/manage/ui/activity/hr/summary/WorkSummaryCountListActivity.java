/*
 * Shows a paged, pull-to-refresh list of work summaries filtered by start time, end time, title
 * keyword and department, and opens a summary's detail screen when a row is tapped. onRefreshData
 * resets the page to 1, reads the filters from the screen and sends request code 1. The adapter's
 * load-more callback sends request code 2 with the same filters and the current page. onResponse
 * replaces the list for code 1 and appends to it for code 2, and onAfter turns back on whichever
 * of refresh or load-more was switched off while a request ran. A department picked on another
 * screen arrives through EventBus and starts a fresh load.
 */
package com.dalvoto.manage.ui.activity.hr.summary;

import android.app.Activity;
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
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.WorkSummary;
import com.dalvoto.manage.model.bean.hr.WorkSummaryBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类 名:总结列表
 */
public class WorkSummaryCountListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;

    /**
     * Page number sent in the next request. It starts at 1, is reset to 1 by onRefreshData, and
     * goes up only after a page comes back with at least one row, so after a refresh it holds 2
     * for the first load-more.
     */
    protected int mPage = 1;
    private int totalPage;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    private EditText key_et;
    private LinearLayout left_bar_ll, right_bar_ll;
    private TextView search_tv, startTime_tv, endTime_tv, dept_tv;
    private LinearLayout startTime_ll, endTime_ll, dept_ll;
    /**
     * Filter values placed in the URL. onRefreshData copies the two times and the title from the
     * screen, while deptId is set only by the department event, and an empty deptId means no
     * department filter.
     */
    private String startTime = "", endTime = "", deptId = "", title = "";
    /**
     * Read from shared preferences once, when the activity object is created, and sent as a query
     * parameter in every list request.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workplan_list;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so department choices from
        // SelectDeptListActivity reach getEventBus while this screen exists.
        EventBus.getDefault().register(this);
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("总结分享");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        key_et = viewHelper.getView(R.id.main_key_et);
        key_et.setHint("搜索");
        search_tv = viewHelper.getView(R.id.main_search_tv);
        search_tv.setOnClickListener(this);

        startTime_tv = viewHelper.getView(R.id.plan_count_starttime_tv);
        startTime_ll = viewHelper.getView(R.id.plan_count_starttime_ll);
        startTime_ll.setOnClickListener(this);

        endTime_tv = viewHelper.getView(R.id.plan_count_endtime_tv);
        endTime_ll = viewHelper.getView(R.id.plan_count_endtime_ll);
        endTime_ll.setOnClickListener(this);

        dept_tv = viewHelper.getView(R.id.plan_count_dept_tv);
        dept_ll = viewHelper.getView(R.id.plan_count_dept_ll);
        dept_ll.setOnClickListener(this);

        //设置起始结束时间
        UIUtils.getTimeRange(startTime_tv, endTime_tv);

        mAdapter = new WorkSummaryListAdapter();
        mRecyclerView = viewHelper.getView(R.id.work_plan_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.work_plan_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // The adapter calls onLoadMoreRequested on this activity when the list is scrolled to its
        // end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // Inflated against the swipe layout with attachToRoot false, so it gets layout params
        // without being added to that layout. The adapter shows it when its data list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down reloads from page 1 with the current filters.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkSummaryCountListActivity.this.onItemClickListener(adapter, view, position);
            }
        });
        // When isRefreshEveryTime returns true, the first load is left to onResume, which runs
        // after initView, so the list is not requested twice at start. With the default false, the
        // list loads once here.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * on item click
     *
     * @param adapter
     * @param view
     * @param position
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes the adapter data, which holds WorkSummary items. summaryType
        // "count" lets the detail screen show the like button and, when the summary is not yet
        // evaluated, the add-evaluation button.
        bundle.putString("summaryId", ((WorkSummary) adapter.getData().get(position)).getId());
        bundle.putString("summaryType", "count");
        startActivity(WorkSummaryDetailActivity.class, bundle);
    }

    /**
     * RecyclerView lineSpace
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.plan_count_starttime_ll:
                //时间选择器
                UIUtils.showShiftSelect(this, startTime_tv);
                break;
            case R.id.plan_count_endtime_ll:
                //时间选择器
                UIUtils.showShiftSelect(this, endTime_tv);
                break;
            case R.id.plan_count_dept_ll:
                // The picker's choice comes back as a DeptEvb event handled in getEventBus, not as
                // an activity result.
                Bundle deptBundle = new Bundle();
                deptBundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, deptBundle);
                break;
        }

    }

    /**
     * A search is a full refresh, and onRefreshData reads the keyword from key_et.
     */
    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // Request code 1 is a refresh and code 2 is a load-more. Response code 200 is success, and
        // 103 means the login has expired, which closes the screens and opens LoginActivity.
        List list;
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // A refresh that returns rows replaces the data and moves mPage on, for
                    // example from 1 to 2. A refresh with no rows sets an empty list, so the empty
                    // view shows.
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // A page with rows is appended and mPage advances. An empty page calls
                    // loadMoreEnd, so the adapter stops asking for more.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Puts the footer into its failure state so it does not stay in the loading
                    // state.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        // Finishes each activity in the collector's list one by one, then opens
                        // the login screen.
                        List<Activity> activityList = ActivityCollector.GetActivityList();
                        for (int i = 0; i < activityList.size(); i++)
                            activityList.get(i).finish();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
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
            // For a failed load-more, the footer is put into its failure state. Other request
            // codes get only the base class handling.
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    /**
     * 无网提示
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        // Clears a spinner left running by a refresh when the network is unavailable.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        // Each request turns off the other kind of loading while it runs: a refresh disables
        // load-more and a load-more disables the swipe. Both are turned back on here.
        switch (requestCode) {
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
        mPage = 1;
        startTime = startTime_tv.getText().toString().trim();
        endTime = endTime_tv.getText().toString().trim();
        title = key_et.getText().toString().trim();
        // If checkUrl returns false, nothing is sent and the spinner is not started.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more is off during a refresh, so a scroll to the end cannot send a load-more while
        // the first page is still loading.
        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's message queue so the spinner also shows when this is called from
        // initView before the layout is laid out.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        // No body is sent, and all parameters travel in the query string built by getUrl.
        return null;
    }

    /**
     * Uses the three filters read from the screen by onRefreshData, so load-more pages keep the
     * filters of the first page. The page number comes from mPage, so call it only after mPage is set.
     */
    protected String getUrl() {
        return HttpManager.WORKSUMCOUNTLIST_URL + "?token=" + token + "&page=" + mPage + "&startTime=" + startTime + "&endTime=" + endTime + "&title=" + Uri.encode(title) + "&deptId=" + deptId;
    }

    @Override
    public void onLoadMoreRequested() {

        // If the request cannot be sent, the footer is marked failed instead of staying in the
        // loading state.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }

        // Swipe refresh is blocked while a page is being appended, and onAfter turns it back on
        // for code 2.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * 是否实时刷新
     *
     * @return
     */
    protected boolean isRefreshEveryTime() {
        // If this is overridden to return true, the list reloads from page 1 in every onResume.
        return false;
    }

    protected List<?> parseList(String result) {
        // Parses the response data string into a WorkSummaryBean and returns its sumlist as the
        // rows.
        WorkSummaryBean circleBean = GsonTools.changeGsonToBean(result, WorkSummaryBean.class);
        return circleBean.getSumlist();
    }

    /**
     * Integer division of the server total by NetHelper.PAGE_SIZE. With 45 rows and a page size of
     * 10, this gives 4.
     */
    protected int getTotalPage(String result) {
        WorkSummaryBean circleBean = GsonTools.changeGsonToBean(result, WorkSummaryBean.class);
        //row写死了
        return circleBean.getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * Binds each WorkSummary to the item_workplan_list row, sets the label to 总结标题 and hides the
     * like and state sections.
     */
    public class WorkSummaryListAdapter extends BaseQuickAdapter<WorkSummary, AutoBaseViewHolder> {

        public WorkSummaryListAdapter() {
            super(R.layout.item_workplan_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, WorkSummary workSumInfo) {
            holder.setText(R.id.item_work_list_title_tv, workSumInfo.getTitle())
                    .setText(R.id.item_work_title_tv, "总结标题")
                    .setText(R.id.item_work_list_name_tv, workSumInfo.getEmplName())
                    .setText(R.id.item_work_list_crearetime_tv, workSumInfo.getCreateTime());
            holder.setVisible(R.id.item_work_list_zan_ll, false);
            holder.setVisible(R.id.item_work_list_state_ll, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 实时更新
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView. Without it, the bus would keep delivering
        // events to a finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        //部门
        if (deptEvb.getType().equals("1")) {
            // Only events of type "1" are handled, and the chosen name is shown in the department
            // field.
            dept_tv.setText(deptEvb.getDeptName());
            // An id equal to the string 部门 is treated as no department chosen, and deptId is sent
            // empty.
            if (deptEvb.getDeptId().equals("部门")) {
                deptId = "";
            } else {
                deptId = deptEvb.getDeptId();
            }
            // Choosing a department reloads from page 1 right away.
            onRefreshData();
        }
    }
}
