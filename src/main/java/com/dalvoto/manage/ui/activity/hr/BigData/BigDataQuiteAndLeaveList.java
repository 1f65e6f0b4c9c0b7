/*
 * Shows a pull-to-refresh, paged list of resignation warning entries, filtered by start date, end
 * date, employee name keyword and department. The filter widgets only hold values: getUrl reads
 * the date and keyword text on every call and URL-encodes them together with deptId, so a search
 * tap or any refresh uses the current filters. Request ID 1, from onRefreshData, restarts at page
 * 1 and replaces the list. Request ID 2, from onLoadMoreRequested, appends the page in mPage, and
 * onResponse advances mPage after each non-empty page. A DeptEvb event of type "1" sets the
 * department and reloads, and tapping a row opens the quit approval form for that entry.
 */
package com.dalvoto.manage.ui.activity.hr.BigData;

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
import com.dalvoto.manage.model.bean.hr.Bigdata.EmplQuick;
import com.dalvoto.manage.model.bean.hr.Bigdata.EmplQuickBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveFormQuitDeaial;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * 人事大数据-离职预警
 */
public class BigDataQuiteAndLeaveList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout startTime_ll;
    private TextView startTime_tv;
    private LinearLayout endTime_ll;
    private TextView endTime_tv;
    private LinearLayout dept_ll;
    private TextView dept_tv;
    private EditText key_et;
    private TextView search_tv;
    /**
     * Set on every successful response by getTotalPage, which divides the response total by
     * NetHelper.PAGE_SIZE.
     */
    private int totalPage;
    /**
     * startTime, endTime and title are overwritten by getUrl from the date fields and the search
     * box on every call; deptId changes only in getEventBus.
     */
    private String startTime = "";
    private String endTime = "";
    private String title = "";
    private String deptId = "";

    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 1-based number of the page to request next; onRefreshData resets it to 1 and onResponse adds
     * one after each non-empty page.
     */
    protected int mPage = 1;


    // 是否需要每次都刷新
    protected boolean isRefreshEveryTime() {
        // Returning false means initView does the only automatic load; onResume reloads only when
        // this returns true.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workplan_count;
    }

    @Override
    protected void initView() {

        // Paired with the unregister in onDestroy; getEventBus receives DeptEvb posts only between
        // the two.
        EventBus.getDefault().register(this);
        TextView title_text = viewHelper.getView(R.id.title_tv);
        title_text.setText("离职预警列表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        // 搜索
        key_et = viewHelper.getView(R.id.main_key_et);
        search_tv = viewHelper.getView(R.id.main_search_tv);
        search_tv.setOnClickListener(this);
        // The typed name is read by getUrl and sent as the title filter.
        key_et.setHint("请输入员工姓名...");

        // These text views are passed to UIUtils.showShiftSelect in onClick and read back by
        // getUrl as the date filters.
        startTime_tv = viewHelper.getView(R.id.plan_count_starttime_tv);
        startTime_ll = viewHelper.getView(R.id.plan_count_starttime_ll);
        startTime_ll.setOnClickListener(this);

        endTime_tv = viewHelper.getView(R.id.plan_count_endtime_tv);
        endTime_ll = viewHelper.getView(R.id.plan_count_endtime_ll);
        endTime_ll.setOnClickListener(this);

        dept_tv = viewHelper.getView(R.id.plan_count_dept_tv);
        dept_ll = viewHelper.getView(R.id.plan_count_dept_ll);
        dept_ll.setOnClickListener(this);

        // recyclerView
        mAdapter = new WorkListAdapter();
        mRecyclerView = viewHelper.getView(R.id.work_plan_count_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.work_plan_mSwipeRefreshLayout);

        //动画
        mAdapter.openLoadAnimation();
        // 手动打开上拉加载更多功能
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // emptyView
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        // The adapter shows this view when its data is empty, which is what onResponse produces
        // for an empty first page.
        mAdapter.setEmptyView(emptyView);
        // loadMoreView
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // 手势刷新
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture takes the same path as the first load: mPage reset to 1, then request ID
        // 1.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        // recyclerView
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // With isRefreshEveryTime false, the first page is fetched here with whatever the filter
        // views hold at that moment.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }


    }

    public class WorkListAdapter extends BaseQuickAdapter<EmplQuick, AutoBaseViewHolder> {

        public WorkListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, EmplQuick bean) {

            // The title line is set to black and filled with the notice title, the centre row is
            // hidden, and the bottom row shows the department and apply time.
            holder.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));
            holder.setText(R.id.item_top_title_tv_data, bean.getNoticeTitle());

            holder.setVisible(R.id.item_center_ll, false);
            holder.setText(R.id.item_bottom_left_tv, bean.getDepartName() + "  ")
                    .setText(R.id.item_bottom_right_tv, bean.getApplyTimes())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {

        Bundle bundle = new Bundle();
        // position indexes the adapter's own data, which holds every page appended so far.
        EmplQuick data = (EmplQuick) adapter.getData().get(position);
        // The row's apply form ID and workflow ID are passed, with type "3", to the quit approval
        // detail screen.
        bundle.putString("type", "3");
        bundle.putString("id", data.getApplyFormID());
        bundle.putString("workflowid", data.getInsWorkFlowID());
        startActivity(ApproveFormQuitDeaial.class, bundle);


    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    private void searchList() {

        onRefreshData();

    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.main_search_tv:
                // Search just reruns a refresh; the new keyword takes effect because getUrl reads
                // key_et on each call.
                searchList();
                break;
            case R.id.plan_count_starttime_ll:

                // No request is sent here; whatever the date field holds is used at the next
                // getUrl call.
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, startTime_tv);
                break;

            case R.id.plan_count_endtime_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, endTime_tv);
                break;

            case R.id.plan_count_dept_ll:
                // Opens the department picker with role "all"; this handler does not reload, while
                // getEventBus reloads when a type "1" DeptEvb arrives.
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResponse(BaseResponse response, int requestID) {
        switch (requestID) {
            case 1:
                // Refresh result: a non-empty page replaces the list and moves mPage from 1 to 2;
                // an empty or null list is replaced with an empty list, so the empty view shows.
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }

                } else {
                    isNotTwohundred(response);
                    // Code 103 is treated as an expired login: open LoginActivity, show a toast
                    // and close this screen.
                    if (response.getCode() == 103) {
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // Load-more result: e.g. with mPage at 2, a non-empty page 2 is appended, the
                // footer is reset and mPage becomes 3; an empty page calls loadMoreEnd, which
                // marks the list as complete.
                if (response.getCode() == 200) {// 结果正常

                    List list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());

                    if (list != null && list.size() > 0) {   // 判断请求一个集合数据是否请求成功并获得
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }

                } else {
                    isNotTwohundred(response);
                    // The footer is set to failed before the 103 check; on 103 every activity held
                    // by ActivityCollector is destroyed before the login screen opens.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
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
            // A transport error during load-more sets the footer to its failed state; request ID 1
            // gets only the base-class handling.
            case 2:
                mAdapter.loadMoreFail();
                break;
            default:
                break;
        }
    }


    @Override
    public void noNetWork() {
        super.noNetWork();
        // 没有网络时，让刷新停止
        if (mSwipeRefreshLayout.isRefreshing()) {
            // Only the refresh spinner is stopped here; the load-more footer keeps its state.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestID) {
        super.onAfter(requestID);
        switch (requestID) {
            // After a refresh, the spinner stops and load-more, which onRefreshData disabled, is
            // turned back on.
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            // After a load-more, pull-to-refresh, which onLoadMoreRequested disabled, is turned
            // back on.
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        mPage = 1;
        // getUrl runs once here and again for the request, so the filter fields are copied from
        // the views twice; when checkUrl rejects the URL, nothing is sent and mPage stays reset to
        // 1.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        } else {
            mAdapter.setEnableLoadMore(false);
            // Posted to the view's queue instead of set directly, so the change runs after the
            // current call, including the first call from initView.
            mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
    }


    protected String getUrl() {
        // Each call copies the current date and keyword text into the fields, so the views, not
        // the fields, decide the filters.
        startTime = startTime_tv.getText().toString().trim();
        endTime = endTime_tv.getText().toString().trim();
        title = key_et.getText().toString().trim();
        // The token is read from SPUtils on every call, so each request sends the value stored at
        // that moment.
        String token = SPUtils.getString("token", "");
        // Each filter goes through Uri.encode, so spaces and non-ASCII characters in the keyword
        // or dates reach the query escaped; an empty filter is sent as an empty parameter.
        String url = HttpManager.getBigDataQuiteAndLeaveList + "?token=" + token + "&page=" + mPage + "&startTime=" + Uri.encode(startTime) + "&endTime=" + Uri.encode(endTime) + "&title=" + Uri.encode(title) + "&deptId=" + Uri.encode(deptId);
        return url;
    }

    // 请求网络加载数据的，需要重载。
    protected String getParameter() {
        // Both request paths pass this null parameter to getOrPostRequest; all filters travel in
        // the URL query.
        return null;
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // When checkUrl rejects the URL, the footer shows failure at once because no response will
        // come.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        } else {
            // Pull-to-refresh is switched off while a page is being appended, so a swipe cannot
            // start a refresh meanwhile; onAfter turns it back on.
            mSwipeRefreshLayout.setEnabled(false);
            netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
        }
    }


    protected List<?> parseList(String data) {
        // Parses the data string into an EmplQuickBean and returns its list; getTotalPage parses
        // the same string again on its own.
        return GsonTools.changeGsonToBean(data, EmplQuickBean.class).getList();
    }


    protected int getTotalPage(String data) {
        // Integer division drops any remainder: for example, a total of 25 with a page size of 10
        // gives 2.
        return GsonTools.changeGsonToBean(data, EmplQuickBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果重载了isRefreshEveryTime()并且返回true，在onResume时会刷新界面。
        if (isRefreshEveryTime()) onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops getEventBus from being called after the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb dept) {
        // Only type "1" events are handled; unlike a date change, a department change reloads at
        // once, starting again from page 1.
        if (dept.getType().equals("1")) {
            dept_tv.setText(dept.getDeptName());
            deptId = dept.getDeptId();
            onRefreshData();
        }
    }
}
