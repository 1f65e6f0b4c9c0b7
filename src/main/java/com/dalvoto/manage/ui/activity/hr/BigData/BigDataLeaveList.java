/*
 * Shows a paged list of leave records for one employee and time range, fetched from a server and
 * grown by scrolling. initView reads the employee id and time range from the launch intent and
 * wires the adapter, pull-to-refresh and load-more. onRefreshData sends request code 1 for page 1,
 * and onLoadMoreRequested sends code 2 for the current mPage. onResponse either replaces or
 * appends rows and advances mPage, and onAfter then restores the refresh and load-more controls.
 * Tapping a row opens the approval detail screen, and department events from EventBus reload the
 * list from page 1.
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
import com.dalvoto.manage.model.bean.hr.Bigdata.QJData;
import com.dalvoto.manage.model.bean.hr.Bigdata.QJDataBeanList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveFormLeaveDetial;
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
 * 请假列表
 */

public class BigDataLeaveList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener{
    /**
     * EmplID, startTime and endTime are filled from the intent extras in initView and go into
     * every request URL that getUrl builds.
     */
    private String EmplID = "";
    private String startTime = "";
    private String endTime = "";
    private EditText key_et;
    private TextView startTime_tv;
    private TextView endTime_tv;
    private TextView search_tv;
    private String title = "";
    /**
     * Read once when the activity object is created, so a token stored later is not seen by this
     * instance.
     */
    private String token = SPUtils.getString("token","");

    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    /**
     * Number of the page to request next: reset to 1 on refresh and incremented after each
     * non-empty page, so getUrl always asks for the following page.
     */
    protected int mPage = 1;

    private String deptId = ""; //部门分类id

    private LinearLayout title_radio_bg_ll; //标题栏

    private LinearLayout startTime_ll; // 顶部的开始时间部分
    private LinearLayout endTime_ll; //顶部的结束时间部分

    /**
     * Page count from getTotalPage, rewritten on every successful response.
     */
    private int totalPage;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bigdata_leave_list;
    }

    private TextView dept_tv;
    private LinearLayout dept_ll;

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so getEventBus receives DeptEvb events
        // for the whole life of the activity.
        EventBus.getDefault().register(this);
        ((TextView)viewHelper.getView(R.id.title_tv)).setText("请假列表");
        //标题
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);


        title_radio_bg_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        //接收传过来的员工id和时间
        Intent intent = getIntent();
        // The launcher must pass extras with the keys EmplID, startTime and EndTime (capital E).
        // Without an extras bundle, getExtras() returns null and this line throws.
        EmplID = intent.getExtras().getString("EmplID");
        startTime = intent.getExtras().getString("startTime");
        endTime = intent.getExtras().getString("EndTime");

        mAdapter = new WorkListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.work_plan_count_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.work_plan_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        // When the list scrolls to its end, the adapter calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // Shown whenever the adapter holds no rows, for example after a refresh returns an empty
        // page.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down always restarts from page 1 through onRefreshData.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BigDataLeaveList.this.onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns false here, so the only automatic load happens now and
        // onResume does not reload.
        if (!isRefreshEveryTime()) {
            //第一次进入 刷新数据
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes the adapter's data, so rows are QJData. The detail screen gets type
        // "3" plus the form id and the workflow id.
        QJData data = (QJData) adapter.getData().get(position);
        bundle.putString("type", "3");
        bundle.putString("id", data.getApplyFormID());
        bundle.putString("workflowid", data.getInsWorkFlowID());
        startActivity(ApproveFormLeaveDetial.class, bundle);
    }

    protected void setRecyclerViewManager() {  //recycline的样式
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }



    private void searchList() {
        onRefreshData();  //刷新数据
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            // Request code 1 is a refresh: the whole list is replaced.
            case 1:
                if (response.getCode() == 200) {
                    List mListData = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (mListData != null && mListData.size() > 0) {
                        // After page 1 loads, mPage becomes 2, so the next load-more asks for page
                        // 2.
                        mPage++;
                        mAdapter.setNewData(mListData);

                    } else {
                        // An empty page clears the list so the empty view appears.
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 is treated as an expired login: the login screen opens and this one
                    // closes.
                    if (response.getCode() == 103) {
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            // Request code 2 is a load-more: rows are appended rather than replaced.
            case 2:
                if (response.getCode() == 200) {
                    List mListData = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (mListData != null && mListData.size() > 0) {
                        mAdapter.addData(mListData);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page marks the end of the list, so the footer shows its end
                        // state instead of loading again.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        // Unlike the refresh branch, this one also closes every collected activity
                        // before opening login.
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
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            // Only a failed load-more needs its footer reset here. The refresh spinner is cleared
            // in onAfter.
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
        // No request is sent, so nothing else would stop a spinner that is already showing.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                // The refresh is finished: the spinner is hidden and load-more is turned back on
                // after onRefreshData disabled it, so a refresh and a load-more never overlap.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Re-enables pull-to-refresh, which onLoadMoreRequested disabled while its page
                // was loading.
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    protected String getParameter() {  //  参数
        return null;
    }

    @Override
    public void onRefreshData() {
        // Reset before getUrl is called, so both the check and the request use page=1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's message queue instead of being set directly.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        //getUrl 网络地址
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Values are joined as they are. For example, mPage 2, startTime "a", endTime "b" and
        // EmplID "7" give ...?token=<token>&page=2&startTime=a&endTime=b&emplId=7.
        String x = HttpManager.getBigDataWorkExpressQJList + "?token=" + token + "&page=" + mPage + "&startTime=" + startTime + "&endTime=" + endTime + "&emplId=" + EmplID;
        return x;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Blocks pull-to-refresh so a refresh cannot reset mPage while this page loads. onAfter
        // case 2 turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List parseList(String response) {
        // Parses the response data as QJDataBeanList and returns its list, which onResponse treats
        // as rows of QJData.
        List taskList = GsonTools.changeGsonToBean(response, QJDataBeanList.class).getList();
        return taskList;
    }

    protected int getTotalPage(String response) {  //获取page总数
        // Integer division truncates, so a total of 45 with a page size of 20 gives 2.
        int total = GsonTools.changeGsonToBean(response, QJDataBeanList.class).getTotal() / NetHelper.PAGE_SIZE;
        return total;
    }

    /**
     * Returning false means data loads once in initView and not on every onResume.
     */
    protected boolean isRefreshEveryTime() {//每次进入界面都刷新界面
        return false;
    }

    public class WorkListAdapter extends BaseQuickAdapter<QJData, AutoBaseViewHolder> {
        public WorkListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, QJData item) {

            helper.setTextColor(R.id.item_top_title_tv_data,getResources().getColor(R.color.black));
            helper.setText(R.id.item_top_title_tv_data, item.getNoticeTitle());
            helper.setVisible(R.id.item_center_ll, false);
            helper.setText(R.id.item_bottom_left_tv, item.getDepartName()+"  ")
                      .setText(R.id.item_bottom_right_tv, item.getApplyTimes())
                    .setTextColor(R.id.item_bottom_left_tv,getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv,getResources().getColor(R.color.list_bottom));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public  void getEventBus(DeptEvb evb){
        // Only type "2" events apply. The department label is updated if that view exists, the id
        // is stored, and the list reloads from page 1.
        if(evb.getType().equals("2")){
            if (dept_tv != null) {
                dept_tv.setText(evb.getDeptName());
            }
            deptId = evb.getDeptId();
            onRefreshData();
        }
    }
}
