/*
 * Shows a paged list of training sign-in records fetched over HTTP, filtered by a start date, an
 * end date and a topic keyword, and opens a detail screen when a row is tapped. A pull-to-refresh
 * sends request code 1 for page 1 and replaces the list, while scrolling to the end sends request
 * code 2 for the page in mPage and appends it. Both requests build their query in getUrl from the
 * current filter views and mPage. Their replies come back through onResponse, onError and onAfter,
 * keyed by that request code. A refresh and a load-more can overlap, so swipe refresh is disabled
 * while a page loads, and mLoadMoreStale drops a page that arrives after a refresh has begun.
 */
package com.dalvoto.manage.ui.activity.hr.train;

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
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.train.TrainActivity;
import com.dalvoto.manage.model.bean.hr.train.TrainActivityBean;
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

public class TrainSignList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;

    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only when a reply brings a
     * non-empty page, so after page 1 it is 2 and after the next page 3; an empty or failed page
     * leaves it unchanged.
     */
    protected int mPage = 1;
    private int totalPage;
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    private TextView title_tv,right_tv;
    private LinearLayout left_bar_ll,right_bar_ll,bottom_bar_ll;
    private LinearLayout check_top_left_ll,
            check_top_right_ll,
            check_top_center_ll,
            check_bottom_ll;
    private TextView check_top_left_tv,
            check_top_right_tv,
            check_top_center_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    /**
     * Filter values sent as query parameters; starttime and endtime are reread from their text
     * views inside getUrl, while keyName changes only when the search button is tapped.
     */
    private String starttime = "",
            endtime = "",
            state = "",keyName = "";
    private LinearLayout item_two_ll;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("培训签到列表");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);


        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);

        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_right_ll.setVisibility(View.GONE);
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

        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        keyName_et.setHint("培训主题");
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(
                R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);

        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Starts the load-more request once the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //重写该方法并调用：
                onItemClickListener(adapter, view, position);
            }
        });

        // When isRefreshEveryTime returns true, onResume loads the first page, so loading here as
        // well would send two page-1 requests.
        if (!isRefreshEveryTime())
            onRefreshData();

    }

    /**
     * Reads the tapped row from the adapter's current data by position and passes it to
     * TrainDetail, with trainType fixed as "0" and the row's sign-in state and id.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        TrainActivity myTest = (TrainActivity) adapter.getData().get(position);
        bundle.putString("trainType", 0+"");
        bundle.putString("signInState", myTest.getSignInState());
        bundle.putString("id", myTest.getid() );
        startActivity(TrainDetail.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        // right_bar_ll is registered with this listener but has no case here, so its taps do
        // nothing.
        switch(view.getId()) {
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only keyword clears the topic filter; either way the
                // search restarts from page 1 through onRefreshData.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                }else
                    keyName = "";
                onRefreshData();
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showSelectDialog(this,getDiaLog(), check_top_right_tv);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    /**
     * Builds the four task-state choices in this order, each keyed by its index as a string, "0"
     * to "3".
     */
    private List<DiaLogBean> getDiaLog(){
        List<DiaLogBean> list = new ArrayList<DiaLogBean>();
        String[] stateType = new String[]{"未开始", "进行中", "已完成", "已终止"};
        for ( int i = 0; i < stateType.length; i ++ ){
            DiaLogBean bean =  new DiaLogBean();
            bean.setKey(i + "");
            bean.setValue(stateType[i]);
            list.add(bean);
        }
        return list;
    }



    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // Request 1 is the page-1 refresh and replaces the list; request 2 is a load-more and
        // appends to it.
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        // After page 1 arrives mPage becomes 2, the next page to fetch; an empty
                        // reply clears the list so the empty view shows, and mPage stays 1.
                        mPage++;
                        mAdapter.setNewData(list);
                    } else
                        mAdapter.setNewData(new ArrayList());
                } else {
                    // Code 103 ends the session: every activity is closed and the login screen
                    // opened, with the server's message shown here.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                // This page was requested before the latest refresh began, so appending it would
                // mix old results into the new list; onAfter clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // An empty page marks the footer as at its end and does not advance mPage.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else
                        mAdapter.loadMoreEnd();
                } else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    // Same 103 handling as the refresh branch, but with a fixed message and after
                    // the footer is marked failed.
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this,LoginActivity.class));
                        finish();
                    }
                }
                break;

        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode){
            case 2:
                // A failed page marks the footer failed, so no request repeats on its own; a tap on
                // it retries the same page, as mPage was not advanced.
                mAdapter.loadMoreFail();
                break;
        }
    }

    /**
     * Stops the refresh spinner when the network is unavailable, so it does not keep spinning.
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
    /**
     * Undoes the locks set when each request started: request 1 turns load-more back on after
     * onRefreshData turned it off, and request 2 re-enables the swipe refresh that
     * onLoadMoreRequested disabled.
     */
    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Once the load-more has ended its page can no longer be stale, so the flag is
                // cleared for the next overlap.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;

        }
    }


    @Override
    public void onRefreshData() {
        // Swipe refresh is disabled only while a load-more is in flight, so this detects an
        // overlap and marks that page to be dropped when it arrives.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // If the URL check fails nothing is sent, yet mPage is already back to 1 and any stale
        // flag stays set.
        if (!netHelper.checkUrl(getUrl())) return;
        // Blocks load-more during the refresh so no further page is requested against the list
        // being replaced; onAfter turns it back on.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue rather than set directly, so the spinner starts on a later
        // pass of the UI thread.
        mSwipeRefreshLayout.post(()->mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Called twice per request, once for checkUrl and once to send. Each call rereads the token
     * and both date views, so a load-more uses whatever dates are shown at that moment, even if no
     * refresh followed a change.
     */
    protected String getUrl(){
        String token = SPUtils.getString("token", "");
        // Empty when no date has been picked, which sends the parameter with no value.
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // The topic keyword is URL-encoded; the other values are concatenated into the query as
        // they stand. trainType is always sent with no value.
        return HttpManager.getTrainSignList +
                "?token=" + token+
                "&startTime=" + starttime+//开始时间
                "&page=" + mPage  +//当前页码
                "&endTime=" + endtime+//结束时间
                "&title=" + Uri.encode(keyName) +//主题
                "&trainType=";
    }

    /**
     * No body parameters; every value travels in the query string built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    protected List parseList(String json) {
        // Both the rows here and the total in getTotalPage are read from the reply's data parsed
        // as a TrainActivityBean.
        TrainActivityBean mList = GsonTools.changeGsonToBean(json, TrainActivityBean.class);
        return mList.getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // On a failed URL check the footer is marked failed, so a tap on it can retry the same
        // page.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling swipe refresh marks a load-more as in flight; onRefreshData reads this to
        // detect an overlap, and onAfter re-enables it.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String json) {
        TrainActivityBean mList = GsonTools.changeGsonToBean(json, TrainActivityBean.class);
        // Integer division rounds down, so a partial last page is not counted.
        return mList.getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime())
            onRefreshData();
    }

    /**
     * Returning false moves the first load to initView and stops the reload on every resume.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    /**
     * Binds one TrainActivity per row: the status block is hidden and the row shows the name,
     * start and end times, sign-in state, employee name and creation time.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TrainActivity, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TrainActivity item) {
            helper.setVisible(R.id.item_status_ll, false);
            helper.setText(R.id.item_one_tv_data, item.getTrainActivityName());
            helper.setText(R.id.item_two_tv_data, "开始时间: " + item.getTrainStartTime());
            helper.setText(R.id.item_three_top_tv_data, "结束时间: " + item.getTrainEndTime());

            helper.setText(R.id.item_three_left_tv, "签到状态: ");
            // Only the string "1" counts as signed in and is shown in green; any other string
            // shows as not signed in, in orange.
            if ( item.getSignInState().equals("1") ){
                helper.setText(R.id.item_three_left_tv_data, "已签到");
                helper.setTextColor(R.id.item_three_left_tv_data, getResources().getColor(R.color.green_text));
            }else {
                helper.setText(R.id.item_three_left_tv_data, "未签到");
                helper.setTextColor(R.id.item_three_left_tv_data, getResources().getColor(R.color.orange_text));
            }

            //底部两个tv
            helper.setText(R.id.item_bottom_left_tv, item.getEmployeeName() + "  ");
            helper.setText(R.id.item_bottom_right_tv, item.getCreateTime() )
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom))
            ;
        }
    }
}
