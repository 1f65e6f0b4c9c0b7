/*
 * Shows a pull-to-refresh, paged list of performance checks with their scores for one employee,
 * whose ID and date range come from the launching intent's extras. onRefreshData requests page 1
 * under request ID 1, and onResponse replaces the list with it. onLoadMoreRequested requests the
 * next page under request ID 2, and onResponse appends it. Both requests build their URL through
 * getUrl, which reads the shared mPage counter that each non-empty page advances. Each request
 * disables the other gesture and onAfter turns it back on, so a swipe refresh and a load-more
 * don't overlap. Tapping a row opens the score detail screen for that check and employee.
 */
package com.dalvoto.manage.ui.activity.hr.BigData;

import android.content.Intent;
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
import com.dalvoto.manage.model.bean.hr.Bigdata.BigDataModel;
import com.dalvoto.manage.model.bean.hr.Bigdata.BigDataModelBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.performance.PerforScoreSumDetailByWaitIdActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * 人事大数据-绩效考核
 */
public class BigDataPerformanceList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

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
     * startTime, EmplID and endTime start empty but are overwritten in initView from the intent
     * extras, then copied into every URL that getUrl builds.
     */
    private String startTime = "";
    private String EmplID = "";
    private String endTime = "";
    private String title = "";
    private String deptId = "";
    /**
     * Read from SPUtils once, when the activity object is constructed, so every request from this
     * screen sends that same token.
     */
    private String token = SPUtils.getString("token", "");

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
    private LinearLayout title_radio_bg_ll;

    // 是否需要每次都刷新
    protected boolean isRefreshEveryTime() {
        // Returning false means initView does the only automatic load; onResume reloads only when
        // this returns true.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bigdata_leave_list;
    }

    @Override
    protected void initView() {

        // Paired with the unregister in onDestroy; getEventBus receives DeptEvb posts only between
        // the two.
        EventBus.getDefault().register(this);
        TextView title_text = viewHelper.getView(R.id.title_tv);
        title_text.setText("绩效平均分列表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        title_radio_bg_ll = viewHelper.getView(R.id.title_radio_bg_ll);

        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the launching intent must carry a bundle; the
        // end date is read under the key "EndTime", with a capital E, unlike "startTime".
        EmplID = intent.getExtras().getString("EmplID");
        startTime = intent.getExtras().getString("startTime");
        endTime = intent.getExtras().getString("EndTime");

        // recyclerView
        mAdapter = new WorkListAdapter();
        mRecyclerView = viewHelper.getView(R.id.work_plan_count_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.work_plan_mSwipeRefreshLayout);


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
        // With isRefreshEveryTime false, the first page is fetched here, once per activity
        // creation.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }


    }

    public class WorkListAdapter extends BaseQuickAdapter<BigDataModel, AutoBaseViewHolder> {

        public WorkListAdapter() {
            super(R.layout.item_comment_list_luo);
        }


        @Override
        protected void convert(AutoBaseViewHolder holder, BigDataModel bean) {

            // The shared item layout is filled with the check name and score in the top row, the
            // check period joined by "~" in the centre row, and the employee name and creation
            // time at the bottom.
            holder.setVisible(R.id.item_top_bottom_ll,true);
            holder.setText(R.id.item_top_title_tv_data,"考核名称: "+bean.getCheckName());
            holder.setText(R.id.item_top_title_tv_right,"得分: "+bean.getTotalScore()+"分");
            holder.setText(R.id.item_center_title_tv,"考核时间: ");
            holder.setText(R.id.item_center_title_tv_data,bean.getStartTime()+"~"+bean.getEndTime());
            holder.setText(R.id.item_bottom_left_tv, bean.getEmplName() + "  ");
            holder.setText(R.id.item_bottom_right_tv, bean.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {

        Bundle bundle = new Bundle();
        // position indexes the adapter's own data, which holds every page appended so far, so rows
        // from later pages resolve too.
        BigDataModel data = (BigDataModel) adapter.getData().get(position);
        bundle.putString("checkId", data.getCheckID());
        // The employee ID is the one this screen was opened for, not a value taken from the row.
        bundle.putString("waitEmplId", EmplID);

        startActivity(PerforScoreSumDetailByWaitIdActivity.class,bundle);


    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    private void searchList() {

        onRefreshData();

    }

    @Override
    public void onClick(View v) {


        // Only the back bar is given this listener in initView; any other view ID falls through to
        // default.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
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
        // When checkUrl rejects the URL, nothing is sent; mPage stays reset to 1 and the spinner
        // and load-more settings are not changed.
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
        // mPage is read when the URL is built, so the same method gives page 1 after a reset and
        // the next page for load-more.
        String url = HttpManager.getBigDataWorkStatePerformanceList + "?token=" + token + "&page=" + mPage + "&startTime=" + startTime + "&endTime=" + endTime + "&emplId=" + EmplID;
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
        // Parses the data string into a BigDataModelBean and returns its list; getTotalPage parses
        // the same string again on its own.
        return GsonTools.changeGsonToBean(data, BigDataModelBean.class).getList();
    }


    protected int getTotalPage(String data) {
        // Integer division drops any remainder: for example, a total of 25 with a page size of 10
        // gives 2.
        return GsonTools.changeGsonToBean(data, BigDataModelBean.class).getTotal() / NetHelper.PAGE_SIZE;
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
        // Only DeptEvb events of type "2" are handled; the null check guards dept_tv, which
        // initView never binds, and the stored deptId is followed by a reload from page 1.
        if (dept.getType().equals("2")) {
            if (dept_tv != null) {
                dept_tv.setText(dept.getDeptName());
            }
            deptId = dept.getDeptId();
            onRefreshData();
        }
    }
}
