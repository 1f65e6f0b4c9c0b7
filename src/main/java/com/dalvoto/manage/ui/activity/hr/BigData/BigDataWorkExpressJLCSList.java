/*
 * Shows a paged list of reward records for one employee over a time range, or punishment records
 * when the type extra is "1", fetched from a big-data endpoint. initView reads the employee id,
 * time range and type from the intent extras, wires the adapter, swipe-refresh and load-more, then
 * starts the first load through onRefreshData. Request id 1 is a full refresh that resets mPage to
 * 1 and replaces the rows; request id 2 is a load-more that appends them. Both build their address
 * with getUrl, which reads mPage when called, and their results come back through onResponse,
 * onError and onAfter, keyed by that id.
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
import com.dalvoto.manage.model.bean.hr.empl.RewardExp;
import com.dalvoto.manage.model.bean.hr.empl.RewardExpBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.empl.reward.RewardExpDetailActivity;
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

public class BigDataWorkExpressJLCSList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    /**
     * Holds the number of the next page to request: onRefreshData resets it to 1, and each
     * successful non-empty response adds one.
     */
    protected int mPage = 1;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    private LinearLayout startTime_ll,endTime_ll,left_bar_ll,right_bar_ll,dept_ll,title_radio_bg_ll;
    private TextView startTime_tv,endTime_tv,search_tv,dept_tv;
    private EditText key_et;
    /**
     * EmplID, startTime and endTime are overwritten from the intent extras in initView and go
     * straight into the query string built by getUrl.
     */
    private String EmplID="",startTime ="",endTime="",title ="",deptId="";
    private int totalPage;
    /**
     * Read once from shared preferences when the activity is constructed, then appended to every
     * request URL.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Comes from the intent extras; "1" switches the screen title and the colour of the type label
     * in the adapter, and any other value keeps the green label.
     */
    private String type = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bigdata_leave_list;
    }

    /**
     * Returns null, so requests carry no separate parameters; all query data travels in the URL
     * from getUrl.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so getEventBus receives DeptEvb events
        // only while this activity exists.
        EventBus.getDefault().register(this);
        TextView title_tv = (TextView)viewHelper.getView(R.id.title_tv);
        title_tv.setText("奖励列表");
        left_bar_ll = (LinearLayout)viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout)viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        title_radio_bg_ll = (LinearLayout)viewHelper.getView(R.id.title_radio_bg_ll);
        Intent intent = getIntent();
        // The launching intent must carry extras; if the "type" key is absent, type becomes null
        // and the equals check below throws.
        EmplID = intent.getExtras().getString("EmplID");
        startTime = intent.getExtras().getString("startTime");
        endTime = intent.getExtras().getString("endTime");
        type = intent.getExtras().getString("type");
        if(type.equals("1")){
            title_tv.setText("惩罚列表");
        }
        mAdapter = new RewardListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.work_plan_count_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.work_plan_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // When the list is scrolled to its end, the adapter calls onLoadMoreRequested, which sends
        // request id 2.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull-down gesture restarts the list from page 1 through onRefreshData.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                onItemClickListener(baseQuickAdapter,view,position);
            }
        });
        // Because isRefreshEveryTime returns false here, the first load runs once in initView and
        // not on every onResume.
        if (!isRefreshEveryTime())
            onRefreshData();
    }


    /**
     * Passes the tapped RewardExp's id to the detail screen with isFile set to "0", then finishes,
     * so Back does not return to this list.
     */
    private void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id",((RewardExp)baseQuickAdapter.getData().get(position)).getId());
        bundle.putString("isFile","0");
        startActivity(RewardExpDetailActivity.class,bundle);
        finish();
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    /**
     * Chooses where loading starts: true reloads in every onResume, false loads once from
     * initView.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    private void searchList() {
        onRefreshData();
    }





    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    /**
     * Binds each RewardExp to a shared five-row item layout, putting a fixed label in front of
     * each field.
     */
    public class RewardListAdapter extends BaseQuickAdapter<RewardExp, AutoBaseViewHolder> {

        public RewardListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, RewardExp item) {
            helper
                    .setText(R.id.item_one_tv_data, "标题:" + item.getTitle())
                    .setText(R.id.item_two_tv_data, "奖惩单位:" + item.getUnit())
                    .setText(R.id.item_three_left_tv_data, item.getType())
                    .setTextColor(R.id.item_bottom_left_tv,getResources().getColor(R.color.redd_text))
                    .setText(R.id.item_three_left_tv, "奖惩类型:")
                    .setText(R.id.item_three_right_tv, "时间:")
                    .setText(R.id.item_three_right_tv_data,  item.getTime())
                    .setText(R.id.item_bottom_right_tv,  item.getCreateTime())
                    .setText(R.id.item_bottom_left_tv,  item.getEmplName() + "  ")
                    .setTextColor(R.id.item_bottom_left_tv,getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv,getResources().getColor(R.color.list_bottom));
            // Colours the type value with text_feedback for punishment lists (type "1") and with
            // green_text for every other type.
            if (type.equals("1")){
                helper
                        .setTextColor(R.id.item_three_left_tv_data,getResources().getColor(R.color.text_feedback));

            }else {
                helper
                        .setTextColor(R.id.item_three_left_tv_data,getResources().getColor(R.color.green_text));
            }

            // Hides the layout's top row, which this list does not use.
            helper.getView(R.id.item_three_top_ll).setVisibility(View.GONE);
        }

    }


    /**
     * Handles both request ids: 2 appends a load-more page and 1 replaces the whole list; code 103
     * is treated as an expired session.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        switch (requestId) {
            case 2:
                if (response.getCode() == 200) {
                    List<?> listData = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // On a non-empty page the rows are appended, the footer is reset and the page
                    // advances; an empty page calls loadMoreEnd, which stops further load-more
                    // requests.
                    if (listData != null && listData.size() > 0) {
                        mAdapter.addData(listData);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    // After a load-more fails with code 103, every collected activity is closed
                    // before the login screen opens.
                    if(response.getCode() == 103){
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 1:
                if (response.getCode() == 200) {
                    List<?> listData = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // A first page with rows moves mPage from 1 to 2, so the next load-more
                    // requests page 2; an empty result sets an empty list, which shows the empty
                    // view.
                    if (listData != null && listData.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(listData);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                }else{
                    isNotTwohundred(response);
                    // After a refresh fails with code 103, the login screen opens and only this
                    // activity finishes; the other activities are not closed.
                    if(response.getCode() == 103){
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Only load-more failures mark the footer as failed; for a refresh, onAfter is the code that
     * stops the spinner.
     */
    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
        switch (requestId) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    /**
     * Clears the pull-to-refresh spinner when there is no network, so it does not keep turning.
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Undoes the lock each request set, so refresh and load-more never run together: id 1
     * re-enables the load-more that onRefreshData disabled, and id 2 re-enables the swipe-refresh
     * that onLoadMoreRequested disabled.
     */
    @Override
    protected void onAfter(int requestId) {
        super.onAfter(requestId);
        switch (requestId) {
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
        String url = getUrl();
        // If checkUrl rejects the URL, the method returns before the spinner starts or load-more
        // is disabled.
        if (!netHelper.checkUrl(url)) {
            return;
        }

        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's message queue, so the spinner is switched on after the current
        // work finishes, even during the first call from initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, url, getParameter(), null);
    }

    /**
     * Values are joined without URL encoding; after a first refresh that returned rows, the query
     * contains "&page=2".
     */
    protected String getUrl() {
        return HttpManager.getBigDataWorkExpressJLCSList + "?token=" + token + "&page=" + mPage + "&startTime=" + startTime + "&endTime=" + endTime + "&emplId=" + EmplID+"&type="+type;
    }

    @Override
    public void onLoadMoreRequested() {
        String url = getUrl();
        if (!netHelper.checkUrl(url)) {
            // Marks the footer as failed when the URL is rejected, so the user can tap it to try
            // again.
            mAdapter.loadMoreFail();
            return;
        }

        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, url, getParameter(), null);
    }

    /**
     * Parses the response's data string into RewardExpBean and returns its list; a null list
     * counts as an empty page in onResponse.
     */
    protected List<?> parseList(String response) {
        return GsonTools.changeGsonToBean(response, RewardExpBean.class).getList();
    }
    /**
     * Uses integer division, so a total of 25 with a page size of 10 gives 2.
     */
    protected int getTotalPage(String response) {
        return GsonTools.changeGsonToBean(response, RewardExpBean.class).getTotal()/NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads here only when isRefreshEveryTime returns true.
        if (isRefreshEveryTime())
            onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Reacts only to DeptEvb events whose type is "2": it shows the department name if dept_tv is
     * bound, stores the department id, and reloads from page 1.
     */
    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        if (deptEvb.getType().equals("2")){
            if (dept_tv != null) {
                dept_tv.setText(deptEvb.getDeptName());
            }
            deptId = deptEvb.getDeptId();
            onRefreshData();
        }
    }

}
