/*
 * Lists one employee's overtime applications, page by page, for a date range passed in the intent.
 * onRefreshData resets mPage to 1 and sends request code 1, whose response replaces the adapter
 * data; reaching the list end calls onLoadMoreRequested, which sends code 2, whose response is
 * appended. mPage advances only after a page with items, and getUrl embeds the current mPage in
 * every request. onAfter undoes the UI locks each request set, so a refresh and a load-more are
 * not started together. Tapping an item opens its overtime approval form; a DeptEvb event of type
 * "2" triggers a reload.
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
import com.dalvoto.manage.model.bean.hr.Bigdata.JBData;
import com.dalvoto.manage.model.bean.hr.Bigdata.JBDataBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveFormOverTimeDetial;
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
 * 加班列表
 */

public class BigDataWorkExpressJBList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    protected TextView tvEmpty;
    private LinearLayout left_bar_ll, dept_ll, right_bar_ll, title_radio_bg_ll,endTime_ll,startTime_ll;
    protected ImageView ivEmpty;
    private TextView startTime_tv,endTime_tv,dept_tv,search_tv;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The 1-based page the next request asks for.
     */
    protected int mPage = 1;
    private int totalPage;
    private String EmplID = "",startTime = "",endTime = "",title = "",deptId="";
    private EditText key_et;
    private String token = SPUtils.getString("token","");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bigdata_leave_list;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; registration is needed for getEventBus to
        // receive DeptEvb events.
        EventBus.getDefault().register(this);
        TextView title_tv=(TextView)viewHelper.getView(R.id.title_tv);
        title_tv.setText("加班列表");
        left_bar_ll=(LinearLayout)viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll=(LinearLayout)viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        title_radio_bg_ll=(LinearLayout)viewHelper.getView(R.id.title_radio_bg_ll);
        Intent intent = getIntent();
        EmplID = intent.getExtras().getString("EmplID");
        startTime=intent.getExtras().getString("startTime");
        // "EndTime" is the key the detail screen uses when opening this list.
        endTime=intent.getExtras().getString("EndTime");
        mAdapter=new WorkListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.work_plan_count_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.work_plan_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // The adapter calls onLoadMoreRequested as the list nears its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // Shown whenever the adapter holds no items, e.g. after a refresh returns an empty page.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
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
        // With isRefreshEveryTime false the first load happens once here; if it returned true,
        // onResume would load instead, so start-up sends only one request.
        if (!isRefreshEveryTime()){
            onRefreshData();
        }
    }
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Adapter items are JBData, so position indexes straight into the loaded rows.
        JBData data=(JBData)adapter.getData().get(position);
        // Opens the approval form with type "3", the apply-form id and the workflow instance id of
        // the tapped row.
        bundle.putString("type","3");
        bundle.putString("id", data.getApplyFormID());
        bundle.putString("workflowid",data.getInsWorkFlowID() );
        startActivity(ApproveFormOverTimeDetial.class, bundle);
    }
     protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }
    private void searchList(){
        onRefreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll://返回键
                finish();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {

                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        // Advanced only after items arrive: a refresh loads page 1, mPage becomes
                        // 2, and the next load-more asks for page 2.
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        // An empty result still replaces the old rows, so stale items vanish and
                        // the empty view shows.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 sends the user to login and closes this screen after
                    // isNotTwohundred handles the response.
                    if (response.getCode() == 103) {
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        // Append, not replace, then clear the footer's loading state before moving
                        // to the next page.
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page marks the end, so the footer stops asking for more.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // The footer switches to its failed state for retry; mPage is unchanged, so a
                    // retry asks for the same page.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;

        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        // Only a failed load-more needs its footer reset here.
        switch (requestCode) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData may have started.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                // Re-enables the load-more that onRefreshData turned off.
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Re-enables pull-to-refresh, which onLoadMoreRequested turned off.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // Reset before checkUrl and getUrl because the URL carries the page number.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // The spinner is turned on through the view's message queue rather than set directly.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
        });
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }
    protected  String getParameter(){
          return null;
    }
    protected  String getUrl(){
        // For page 2 the query reads "...?token=abc&page=2&startTime=...&endTime=...&emplId=...",
        // using whatever mPage holds at call time.
        return HttpManager.getBigDataWorkExpressJBList+"?"+"token="+token+"&page="+mPage+"&startTime="+startTime+"&endTime="+endTime+"&emplId="+EmplID;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // Failing instead of returning quietly takes the footer out of its loading state.
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }
    protected List<?> parseList(String data) {
        // Parses the response data into JBDataBean and returns its list, which may be null or
        // empty; both onResponse branches check for that.
        JBDataBean bean = GsonTools.changeGsonToBean(data, JBDataBean.class);
        List<JBData> list = bean.getList();
        return list;
    }
     protected int getTotalPage(String data) {
        JBDataBean bean = GsonTools.changeGsonToBean(data, JBDataBean.class);
        // Integer division drops any remainder: a total of 25 with a page size of 10 gives 2.
        int count = bean.getTotal() / NetHelper.PAGE_SIZE;
        return count;
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    protected boolean isRefreshEveryTime() {
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void getEventBus(DeptEvb evb){
        // Only events of type "2" act; any other type is ignored.
        if(evb.getType().equals("2")){
            if (dept_tv != null) {
                dept_tv.setText(evb.getDeptName());
            }
            // Stores the chosen department, then reloads from page 1.
            deptId=evb.getDeptId();
            onRefreshData();
        }
    }
    public class WorkListAdapter extends BaseQuickAdapter<JBData, AutoBaseViewHolder> {
        public WorkListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, JBData item) {
            // Each row shows the title in black, hides the centre block, and puts the company on
            // the left and the department, two spaces and the creation time on the right, both in
            // the list_bottom colour.
            helper.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black))
                    .setText(R.id.item_top_title_tv_data, item.getNoticeTitle())
                    .setVisible(R.id.item_center_ll, false)
                    .setText(R.id.item_bottom_left_tv, item.getCompanyName())
                    .setText(R.id.item_bottom_right_tv, item.getDepartName()+"  " + item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));

        }
    }
}
