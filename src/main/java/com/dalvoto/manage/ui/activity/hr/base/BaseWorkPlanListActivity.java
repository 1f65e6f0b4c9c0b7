/*
 * Shows a paged list of work plans, filtered by a start date, an end date and a title keyword and
 * loaded from the server. A refresh sets mPage back to 1 and sends request tag 1, whose response
 * replaces the list; scrolling near the end sends tag 2, whose response appends to it. getUrl
 * builds each request from mPage and the current filter views, and each non-empty response moves
 * mPage forward. Tapping a row opens either a detail screen or a feedback screen, depending on the
 * row's state. A code 103 response closes the collected activities and opens the login screen.
 */
package com.dalvoto.manage.ui.activity.hr.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.WorkPlan;
import com.dalvoto.manage.model.bean.hr.WorkPlanBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.plan.WorkPlanDetailActivity;
import com.dalvoto.manage.ui.activity.hr.plan.WorkPlanFeedBackActivity;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * Subclasses can override getUrl, getParameter, parseList, setRecyclerViewManager and
 * isRefreshEveryTime to change the request, parsing, layout and reload timing while keeping the
 * paging flow.
 */
public class BaseWorkPlanListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Number of the next page to request. onRefreshData resets it to 1, and it is incremented only
     * after a non-empty page arrives, so the next getUrl call points at the following page.
     */
    protected int mPage = 1;
    private LinearLayout left_bar_ll, right_bar_ll, startTime_ll, endTime_ll,dept_ll;
    private TextView startTime_tv, endTime_tv, search_tv,dept_tv;
    private EditText key_et;
    /**
     * Overwritten from the date text views on every getUrl call; the text views hold the selected
     * dates.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Read once when the activity object is created and reused in every URL.
     */
    private String token = SPUtils.getString("token", "");
    private int totalPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workplan_list;
    }

    @Override
    protected void initView() {
        TextView titleTV = viewHelper.getView(R.id.title_tv);
        titleTV.setText("工作计划/反馈");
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
        dept_ll.setVisibility(View.GONE);
        // Sets the default range to the current week, Monday to Sunday. With Monday as the first
        // day, DAY_OF_WEEK 2 is Monday and 1 is the Sunday that ends the week. For example, on a
        // Wednesday the start shows that week's Monday and the end shows the Sunday six days after
        // it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.DAY_OF_WEEK, 2);
        startTime_tv.setText(simpleDateFormat.format(c.getTime()));
        c.set(Calendar.DAY_OF_WEEK, 1);
        endTime_tv.setText(simpleDateFormat.format(c.getTime()));
        mAdapter = new WorkListAdapter();
        mRecyclerView = viewHelper.getView(R.id.work_plan_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.work_plan_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView,R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView,R.id.ivEmpty);

        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // With the library's auto load-more size of 1, the next page is requested when the list
        // scrolls to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);
        setRecyclerViewManager();

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // When isRefreshEveryTime is true, onResume makes the first load instead, so starting the
        // screen sends only one request.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Item点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        // Passes the row's id as workId, with flags "plan", to the opened screen.
        Bundle bundle = new Bundle();
        WorkPlan work= (WorkPlan) adapter.getData().get(position);
        bundle.putString("workId", work.getId());
        bundle.putString("flags", "plan");
        if(work != null){
            Log.e("workdetail",work.getCreateTime());
        }
        // Rows whose state text equals "已反馈" open the read-only detail screen; every other state
        // opens the feedback form.
        if(work.getIsBack().equals("已反馈")){
            startActivity(WorkPlanDetailActivity.class, bundle);

        }else{
            startActivity(WorkPlanFeedBackActivity.class, bundle);

        }
    }

    /**
     * 布局方式
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    @Override
    public void onClick(View v) {
        // The date rows open a picker that writes into the matching text view. New dates and
        // keywords take effect only at the next refresh, when getUrl reads them.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.plan_count_starttime_ll:
                UIUtils.showShiftSelect(this, startTime_tv);
                break;
            case R.id.plan_count_endtime_ll:
                UIUtils.showShiftSelect(this, endTime_tv);
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            default:
                break;
        }

    }

    /**
     * 搜索方法
     */
    private void searchList() {
        // The keyword has no request of its own; it is read from key_et inside getUrl during the
        // refresh.
        onRefreshData();
    }


    @Override
    protected void onResponse(BaseResponse response, int tag) {
        // Tag 1 is a refresh, so a successful result replaces the adapter data. An empty page sets
        // an empty list, which makes the adapter show emptyView.
        switch (tag) {
            case 1:
                if (response.getCode() == 200) {
                    List<WorkPlan> WorkPlanList = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (WorkPlanList!= null && WorkPlanList.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(WorkPlanList);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    // The base class handles the failure first; code 103 then clears every
                    // activity in the collector and sends the user to login.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        List<Activity > list = ActivityCollector.GetActivityList();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).finish();
                        }
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            // Tag 2 is a load-more request. An empty page calls loadMoreEnd, which stops further
            // load-more requests until onAfter for tag 1 enables load-more again.
            case 2:
                if (response.getCode() == 200) {
                    List<WorkPlan> WorkPlanList2 = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (WorkPlanList2!= null && WorkPlanList2.size() > 0) {
                        mAdapter.addData(WorkPlanList2);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Puts the footer into its failed state so the user can retry; mPage stays
                    // unchanged, so the retry asks for the same page.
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
    protected void onError(Call call, Exception e, int tag) {
        // Only load-more errors need extra handling here; for a refresh, onAfter(1) clears the
        // spinner.
        super.onError(call, e, tag);
        switch (tag) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Clears the spinner that onRefreshData posted, because no response will arrive to clear
        // it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int tag) {
        // Each tag turns back on the control that its request turned off, which keeps refresh and
        // load-more from running at the same time.
        super.onAfter(tag);
        switch (tag) {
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
        // Must be set before getUrl is called, because getUrl puts mPage into the page parameter.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posting delays setRefreshing until the layout's message queue runs, which also covers
        // the first call made from initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Swipe-to-refresh stays disabled while a page is being appended; onAfter(2) enables it
        // again.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    //筛选后返回的url
    protected String getUrl() {
        startTime = startTime_tv.getText().toString().trim();
        endTime = endTime_tv.getText().toString().trim();
        // Only the keyword goes through Uri.encode; the token and the date texts are added as they
        // are. For example, page 2 gives
        // "...?token=<token>&page=2&startTime=<start>&endTime=<end>&title=<encoded keyword>".
        return HttpManager.PLANLIST_URL + "?token=" + token + "&page=" + mPage + "&startTime=" + startTime + "&endTime=" + endTime + "&title="+Uri.encode(key_et.getText().toString().trim());
    }

    /**
     * 根据筛选结果取url的参数
     *
     * @return
     */
    protected String getParameter() {
        // Null means the request sends no extra parameters; every filter travels in the URL.
        return null;
    }

    /**
     * 解析显示结果
     *
     * @param json
     * @return
     */
    protected List<WorkPlan> parseList(String json) {
        // Parses the whole response body as WorkPlanBean and returns its work list; getTotalPage
        // parses the same body a second time.
        return GsonTools.changeGsonToBean(json, WorkPlanBean.class).getWorklist();
    }

    protected int getTotalPage(String json) {
        // Integer division rounds down: a total of 25 with a page size of 10 gives 2.
        return GsonTools.changeGsonToBean(json, WorkPlanBean.class).getTotal()/NetHelper.PAGE_SIZE;
    }

    protected boolean isRefreshEveryTime() {
        // Returning true reloads the list on every onResume, so the rows change after the user
        // comes back from the detail or feedback screen.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * 显示适配器
     */
    public class WorkListAdapter extends BaseQuickAdapter<WorkPlan, AutoBaseViewHolder> {

        public WorkListAdapter() {
            super(R.layout.item_workplan_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, WorkPlan item) {

            // Binds one WorkPlan to a row. Label, title, state, employee name, creation time and
            // like count come straight from the item, and name and time use the list_bottom color.
            helper.setVisible(R.id.right_iv,false);
            helper.setText(R.id.item_work_title_tv,"计划事项:")
                    .setText(R.id.item_work_list_title_tv, item.getTitle())
                    .setText(R.id.item_work_list_state_tv, item.getIsBack())
                    .setText(R.id.item_work_list_name_tv, item.getEmplName())
                    .setText(R.id.item_work_list_crearetime_tv, item.getCreateTime())
                    .setTextColor(R.id.item_work_list_name_tv,getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_work_list_crearetime_tv,getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_work_list_zan_tv,item.getLikeCount());
            // State color: main_bg for "已反馈", text_feedback for every other state.
            if(item.getIsBack().equals("已反馈")){
                helper.setTextColor(R.id.item_work_list_state_tv,getResources().getColor(R.color.main_bg));
            }else{
                helper.setTextColor(R.id.item_work_list_state_tv,getResources().getColor(R.color.text_feedback));
            }
            // A like count of "0" hides the count text and shows zan_pre_icon; any other count
            // shows the number and zan_after_icon.
            if(item.getLikeCount().equals("0")){
                helper.setVisible(R.id.item_work_list_zan_tv,false);
            }else{
                helper.setVisible(R.id.item_work_list_zan_tv,true);
            }
            if(item.getLikeCount().equals("0")){
                helper.setImageResource(R.id.item_work_list_zan_iv,R.mipmap.zan_pre_icon);
            }else{
                helper.setImageResource(R.id.item_work_list_zan_iv,R.mipmap.zan_after_icon);
            }

        }
    }
}
