/*
 * Shows the user's own work summaries as a paged list, filtered by a start date, an end date and a
 * title keyword read from the screen. Request id 1 reloads from page 1 and replaces the rows; it
 * is sent on pull-to-refresh, on the search button and on first display. Request id 2 appends the
 * next page when the adapter asks for more. mPage holds the next page to fetch and moves on only
 * when a response brings rows, while mPageBeforeRefresh lets a failed reload put it back. A reload
 * turns off load-more and a load-more turns off pull-to-refresh, and onAfter turns each back on
 * when its request ends.
 */
package com.dalvoto.manage.ui.activity.hr.summary;

import android.app.Activity;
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
import com.dalvoto.manage.model.bean.hr.WorkSummary;
import com.dalvoto.manage.model.bean.hr.WorkSummaryBean;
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

public class WorkSummaryListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener{
    /**
     * Read once when the activity object is built and sent on every list request, so a token
     * stored later is not seen here.
     */
    private String token= SPUtils.getString("token", "");
    protected  RecyclerView mRecyclerView;
    protected  BaseQuickAdapter mAdapter;
    /**
     * Next page number to request; a successful page with rows moves it up by one.
     */
    protected   int mPage=1;
    /**
     * Page number that was current before the last reload started, restored if that reload fails
     * or cannot be sent.
     */
    private int mPageBeforeRefresh=1;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    private LinearLayout left_bar_ll,right_bar_ll,startTime_ll,endTime_ll,dept_ll;
    private EditText key_et;
    private TextView search_tv,startTime_tv,endTime_tv,dept_tv;
    /**
     * Filter values copied from the views by onRefreshData; they stay empty until the first
     * reload.
     */
    private String startTime="",endTime="",title="";

    /**
     * Recomputed from the server's total on every successful response of either kind.
     */
    private int totalPage;

    @Override
    protected void initView() {
        ((TextView)viewHelper.getView(R.id.title_tv)).setText("我的总结查询");
        left_bar_ll=(LinearLayout)viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll=(LinearLayout)viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        key_et=(EditText)viewHelper.getView(R.id.main_key_et);
        key_et.setHint("搜索");
        search_tv=(TextView)viewHelper.getView(R.id.main_search_tv);
        search_tv.setOnClickListener(this);

        startTime_tv = (TextView) viewHelper.getView(R.id.plan_count_starttime_tv);
        startTime_ll = (LinearLayout) viewHelper.getView(R.id.plan_count_starttime_ll);
        startTime_ll.setOnClickListener(this);
        endTime_tv = (TextView) viewHelper.getView(R.id.plan_count_endtime_tv);
        endTime_ll = (LinearLayout) viewHelper.getView(R.id.plan_count_endtime_ll);
        endTime_ll.setOnClickListener(this);
        dept_tv = (TextView) viewHelper.getView(R.id.plan_count_dept_tv);
        dept_ll = (LinearLayout) viewHelper.getView(R.id.plan_count_dept_ll);
        dept_ll.setOnClickListener(this);
        // The department filter is hidden, so only the date range and the keyword reach the
        // request.
        dept_ll.setVisibility(View.GONE);
        UIUtils.getTimeRange(startTime_tv,endTime_tv);

        mAdapter  = new WorkSummaryListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.work_plan_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout)viewHelper.getView( R.id.work_plan_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the refresh layout without attaching it; the adapter shows it in place
        // of the rows when the data list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkSummaryListActivity.this.onItemClickListener(adapter,view,position);
            }
        });
        // When a subclass returns true, onResume does the first load instead, so it is not
        // requested twice.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Position indexes the adapter's data directly, and the cast relies on parseList filling
        // the adapter with WorkSummary items.
        bundle.putString("summaryId", ((WorkSummary)adapter.getData().get(position)).getId());
        bundle.putString("summaryType", "my");
        startActivity(WorkSummaryDetailActivity.class,bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this,mRecyclerView);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plan_count_starttime_ll:
                // The picker only writes into the text view; the new date is applied at the next
                // reload or search, which reads it back.
                UIUtils.showShiftSelect(this, startTime_tv);
                break;
            case R.id.plan_count_endtime_ll:
                UIUtils.showShiftSelect(this, endTime_tv);
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    private void searchList() {
        // A pending load-more disables pull-to-refresh; the search waits for it the same way.
        if (!mSwipeRefreshLayout.isEnabled()) {
            return;
        }
        onRefreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workplan_list;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        switch (requestId) {
            case 1:
                // Reload path. For example, with mPage at 3, onRefreshData saves 3 and asks for
                // page 1; rows move mPage to 2, while an error puts it back to 3.
                if (response.getCode()== 200){
                    List<?> data=parseList(response.getData());
                    totalPage=getTotalPage(response.getData());
                    if (data!=null&&data.size()>0){
                        mPage++;
                        mAdapter.setNewData(data);
                    }else {
                        // An empty page clears the old rows so the empty view shows, and mPage
                        // stays 1.
                        mAdapter.setNewData(new ArrayList());
                    }
                }else {
                    isNotTwohundred(response);
                    mPage = mPageBeforeRefresh;
                    // Code 103 is treated as an expired session: a toast, every collected activity
                    // torn down, then the login screen.
                    if (response.getCode()==103){
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode()== 200){
                    List<?> data=parseList(response.getData());
                    totalPage=getTotalPage(response.getData());
                    if (data!=null&&data.size()>0){
                        // Rows are appended and mPage moves on only after a page with rows, so a
                        // later request asks for the page after it.
                        mAdapter.addData(data);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    }else {
                        // An empty page marks the end, so the adapter stops asking for more until
                        // the next reload re-enables load-more.
                        mAdapter.loadMoreEnd();
                    }
                }else {
                    isNotTwohundred(response);
                    // Marks the load as failed and leaves mPage unchanged, so a retry asks for the
                    // same page.
                    mAdapter.loadMoreFail();
                    if (response.getCode()==103){
                        // Finishes each activity held by the collector one by one before opening
                        // the login screen.
                        List<Activity> list = ActivityCollector.GetActivityList();
                        for (int i=0;i<list.size();i++){
                            list.get(i).finish();
                        }
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
        }

    }

    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
        switch (requestId) {
            case 1:
                // A failed reload puts back the page number saved before it; the shown rows are
                // kept.
                mPage = mPageBeforeRefresh;
                break;
            case 2:
                mAdapter.loadMoreFail();
                break;
        }

    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner that a reload may have started, since no request will arrive to stop it
        // in onAfter.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestId) {
        super.onAfter(requestId);
        switch (requestId) {
            case 1:
                // Runs after a reload whatever its outcome, turning off the spinner and allowing
                // load-more again.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Runs after a load-more whatever its outcome, giving pull-to-refresh and the
                // search button back.
                mSwipeRefreshLayout.setEnabled(true);
                break;

        }
    }

    @Override
    public void onRefreshData() {
        mPageBeforeRefresh = mPage;
        mPage = 1;
        startTime=startTime_tv.getText().toString().trim();
        endTime=endTime_tv.getText().toString().trim();
        title=key_et.getText().toString().trim();
        // If the URL is refused, nothing is sent and the page number is restored at once, since
        // neither onAfter nor onError will run for this reload.
        if (!netHelper.checkUrl(getUrl())) {
            mPage = mPageBeforeRefresh;
            return;
        }
        // Load-more stays off while page 1 is loading so a second page cannot be requested before
        // the first arrives.
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner is set after the current pass on the UI thread, including when
        // called during initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // The dates and keyword are those that onRefreshData read from the views, so load-more
        // pages keep the filters of the first page.
        return HttpManager.WORKSUMLIST_URL +"?token=" + token + "&page=" + mPage+"&startTime="+startTime+"&endTime="+endTime+"&title="+Uri.encode(title) ;
    }

    @Override
    public void onLoadMoreRequested() {
        // The load-more uses the current mPage, which the last page with rows has already moved
        // on.
        if (!netHelper.checkUrl(getUrl())){
            mAdapter.loadMoreFail();
            return;
        }
        // Turning the refresh layout off also makes searchList ignore the search button until
        // onAfter re-enables it.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(),null);

    }

    protected List<?> parseList(String json){
        // A null list from the parsed bean is handled by the callers' null check, which treats it
        // like an empty page.
        return   GsonTools.changeGsonToBean(json, WorkSummaryBean.class).getSumlist();
    }
    protected int getTotalPage(String json){
        // Total item count divided by NetHelper.PAGE_SIZE with integer division.
        return GsonTools.changeGsonToBean(json, WorkSummaryBean.class).getTotal()/NetHelper.PAGE_SIZE;
    }

    /**
     * Subclass hook: true moves loading from initView to every onResume.
     */
    protected boolean isRefreshEveryTime(){
        return false;
    }

    /**
     * Subclass hook for the extra argument of getOrPostRequest; null here.
     */
    protected String getParameter(){
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()){
            onRefreshData();
        }
    }

    public class WorkSummaryListAdapter extends BaseQuickAdapter<WorkSummary,AutoBaseViewHolder>{

        public WorkSummaryListAdapter() {
            super(R.layout.item_workplan_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, WorkSummary item) {
            // The label is fixed text and the other fields come from the item; the like count is
            // shown as returned, as a string.
            helper.setText(R.id.item_work_title_tv, "标题:")
                    .setText(R.id.item_work_list_title_tv, item.getTitle())
                    .setText(R.id.item_work_list_name_tv, item.getEmplName())
                    .setText(R.id.item_work_list_crearetime_tv, item.getCreateTime())
            .setText(R.id.item_work_list_zan_tv,item.getLikeCount());
            // The state row of the shared item layout is hidden for every summary.
            helper.setVisible(R.id.item_work_list_state_ll,false);
            // Compared as the string "0", so a count of "0" hides the number; a null count would
            // throw here.
            if(item.getLikeCount().equals("0")) {
                helper.setVisible(R.id.item_work_list_zan_tv, false);
            }
            else {
                helper.setVisible(R.id.item_work_list_zan_tv, true);
            }
            // The same "0" test picks the icon: zan_pre_icon when there are no likes,
            // zan_after_icon otherwise.
            if(item.getLikeCount().equals("0")){
                helper.setImageResource(R.id.item_work_list_zan_iv, R.mipmap.zan_pre_icon);
            }
            else {
                helper.setImageResource(R.id.item_work_list_zan_iv, R.mipmap.zan_after_icon);
            }
        }
    }

}
