/*
 * Shows a paged, pull-to-refresh list of work plans tied to one master task, whose ID and type
 * arrive as intent extras. Every fetch goes through netHelper as a GET whose query string getUrl
 * builds from the token, current page, date range, search keyword, department ID and the master
 * task fields. Replies come back to onResponse keyed by request code 1 for a fresh first page and
 * 2 for an appended page. mPage is the shared cursor: onRefreshData resets it to 1 and each
 * non-empty successful page advances it. The swipe gesture and load-more are each switched off
 * while the other's request is out, and onAfter switches them back on.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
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
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.WorkPlan;
import com.dalvoto.manage.model.bean.hr.WorkPlanBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.activity.hr.plan.WorkPlanDetailActivity;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TaskAboutWorkPlanList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    private LinearLayout left_bar_ll, right_bar_ll;//标题
    private EditText key_et;
    private TextView search_tv;
    private LinearLayout startTime_ll;
    private TextView startTime_tv;
    private LinearLayout endTime_ll;
    private TextView endTime_tv;
    private TextView dept_tv;
    private LinearLayout dept_ll;

    private String startTime = "";
    private String endTime = "";
    private String title = "";
    private String deptId = "";
    /**
     * Read once when the activity object is created, so a token saved later is not seen by this
     * instance; it is sent in every query string.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Both set from intent extras in initView and sent unchanged with every request, tying the
     * results to that master task.
     */
    private String masterTaskID = "";
    private String masterType = "";

    private int totalPage;
    /**
     * Page number the next request will ask for: 1 after onRefreshData, then one more after each
     * non-empty successful page. Example: a refresh fetches page 1 and leaves it at 2, then a
     * load-more fetches page 2 and leaves it at 3.
     */
    protected int mPage = 1;

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // Code 1 replaces the list with the first page and code 2 appends a later page; these
        // match the codes passed to getOrPostRequest in onRefreshData and onLoadMoreRequested.
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // An empty or missing list still replaces the old rows with an empty list so
                    // the empty view shows, and mPage stays at 1.
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    // Any non-200 code goes to the shared handler first; 103 also sends the user
                    // to login and closes this screen.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());

                    // An empty page means there is no more data: loadMoreEnd stops further
                    // load-more calls and mPage is left unchanged.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    // Moves the footer out of its loading state before the error is handled.
                    mAdapter.loadMoreFail();
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        // ActivityCollector.onDestroyAll is called before login opens, which the
                        // first-page branch does not do.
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
        // A failed load-more must move its footer out of loading state; the first-page case adds
        // nothing to the base handling.
        switch (requestCode) {
            case 1:
                break;
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // A user swipe turns the spinner on before onRefreshData runs, so it is turned off here
        // when the base class reports no network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        // Each case undoes the lock set before its request: a refresh disabled load-more, and a
        // load-more disabled the swipe gesture.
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
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workplan_count;
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The launching intent must carry extras; both values are read once here and reused for
        // every request.
        masterTaskID = intent.getExtras().getString("masterTaskID");
        masterType = intent.getExtras().getString("masterType");

        // Registered here and unregistered in onDestroy, so getEventBus receives department events
        // only while the activity lives.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("关联的计划执行汇总");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        left_bar_ll.setOnClickListener(this);
        key_et = (EditText) viewHelper.getView(R.id.main_key_et);
        key_et.setHint("搜索");
        search_tv = (TextView) viewHelper.getView(R.id.main_search_tv);
        search_tv.setOnClickListener(this);

        startTime_tv = (TextView) viewHelper.getView(R.id.plan_count_starttime_tv);
        startTime_ll = (LinearLayout) viewHelper.getView(R.id.plan_count_starttime_ll);
        startTime_ll.setOnClickListener(this);

        endTime_tv = (TextView) viewHelper.getView(R.id.plan_count_endtime_tv);
        endTime_ll = (LinearLayout) viewHelper.getView(R.id.plan_count_endtime_ll);
        endTime_ll.setOnClickListener(this);

        dept_tv = (TextView) viewHelper.getView(R.id.plan_count_dept_tv);
        dept_ll = (LinearLayout) viewHelper.getView(R.id.plan_count_dept_ll);
        // The department picker is hidden, so deptId stays empty unless a DeptEvb event arrives.
        dept_ll.setVisibility(View.GONE);
        //RecyclerView 的adapter
        mAdapter = new WorkListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.work_plan_count_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.work_plan_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list scrolls
        // to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //空view
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // The adapter shows this whenever its data is empty, such as after a first page with no
        // rows.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {//点击事件
                TaskAboutWorkPlanList.this.onItemClickListener(adapter, view, position);
            }
        });
        // When isRefreshEveryTime is true, onResume does the first load, so loading here as well
        // would send two requests.
        if (!isRefreshEveryTime()) {
            onRefreshData();//请求数据
        }
    }


    /**
     * Item点击事件
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {

        Bundle bundle = new Bundle();
        // Position indexes the adapter's current data, which holds the WorkPlan items returned by
        // parseList.
        WorkPlan work = (WorkPlan) adapter.getData().get(position);
        bundle.putString("workId", work.getId());//传id去详细内容页面

        // The detail screen gets the plan ID and the fixed flag "plan".
        bundle.putString("flags", "plan");

        if (work != null) {
            Log.e("workdetail", work.getCreateTime());
        }
        startActivity(WorkPlanDetailActivity.class, bundle);
    }

    /**
     * 设置RecyclerView佈局管理器
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * 搜索
     */
    private void searchList() {
        // Search is just a refresh: onRefreshData rereads the keyword box and the dates and starts
        // again from page 1.
        onRefreshData();
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.left_bar_ll://返回
                finish();
                break;
            case R.id.main_search_tv://搜索
                searchList();
                break;
            case R.id.plan_count_starttime_ll://开始时间
                KeyboardUtils.hideKeyboard(this);
                // Only the text view is handed over; the chosen value takes effect when
                // onRefreshData next reads it.
                UIUtils.showShiftSelect(TaskAboutWorkPlanList.this, startTime_tv);
                break;
            case R.id.plan_count_endtime_ll://结束时间
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(TaskAboutWorkPlanList.this, endTime_tv);
                break;
            case R.id.plan_count_dept_ll://部门
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;


        }
    }

    //刷新数据
    @Override
    public void onRefreshData() {
        mPage = 1;//初始化page
        // The filters are read here, so a load-more request uses the dates and keyword that the
        // first page was fetched with, not whatever is shown at that moment.
        startTime = startTime_tv.getText().toString().trim();
        endTime = endTime_tv.getText().toString().trim();
        title = key_et.getText().toString().trim();
        // Checking here, before the spinner and load-more are changed, leaves the UI untouched
        // when there is no network.
        if (!netHelper.checkUrl(getUrl()))//检测网络
            return;

        // Load-more stays off until onAfter handles code 1, so a scroll cannot request page 2
        // while page 1 is loading.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's message queue rather than run immediately.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);


    }

    //返回url
    protected String getUrl() {
        //搜索词需编码，避免破坏查询参数
        String encodedTitle = title;
        try {
            encodedTitle = URLEncoder.encode(title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            //UTF-8 总是可用
        }

        // Only title is encoded; the other values go in as read, and an empty filter yields an
        // empty parameter such as "&startTime=". mPage is read at call time, so the URL reflects
        // whatever page is set when this runs.
        return HttpManager.GET_Task_WorkPlan_List + "?token=" + token + "&page=" + mPage + "&startTime=" + startTime +
                "&endTime=" + endTime + "&title=" + encodedTitle + "&deptId=" + deptId + "&masterTaskID=" + masterTaskID +
                "&masterType=" + masterType;
    }

    protected String getParameter() {
        // No body is sent; all parameters travel in the URL from getUrl.
        return null;
    }


    /**
     * 上拉刷新调用的方法
     */
    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl()))//检测网络
        {
            // Without network the footer is set to failed so it does not keep showing loading.
            mAdapter.loadMoreFail();
            return;
        }
        // Swipe refresh is blocked until onAfter handles code 2, since a refresh would reset mPage
        // in the middle of a load.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }


    protected List parseList(String data) {
        // Each parser call decodes the whole response string again as a WorkPlanBean.
        return GsonTools.changeGsonToBean(data, WorkPlanBean.class).getWorklist();
    }

    protected int getTotalPage(String data) {
        // Integer division drops any remainder: with a page size of 10, a total of 25 would give
        // 2.
        return GsonTools.changeGsonToBean(data, WorkPlanBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    //返回时是否刷新数据
    protected boolean isRefreshEveryTime() {
        // Subclasses can return true to reload in onResume every time the screen returns, instead
        // of once in initView.
        return false;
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
    public void getEventBus(DeptEvb deptEvb) {
        // Only type "1" events are acted on: the department name is shown, its ID goes into the
        // next URL, and the list restarts from page 1.
        if (deptEvb.getType().equals("1")) {
            dept_tv.setText(deptEvb.getDeptName());
            deptId = deptEvb.getDeptId();
            onRefreshData();
        }

    }

    /**
     * An inner class rather than a static one, so convert can call the activity's getResources.
     */
    public class WorkListAdapter extends BaseQuickAdapter<WorkPlan, AutoBaseViewHolder> {

        public WorkListAdapter() {
            super(R.layout.item_workplan_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, WorkPlan item) {
            helper.setText(R.id.item_work_list_title_tv, item.getTitle()) //标题
                    .setText(R.id.item_work_list_state_tv, item.getIsBack()) //状态
                    .setText(R.id.item_work_list_name_tv, item.getEmplName()) //提交人
                    .setText(R.id.item_work_list_crearetime_tv, item.getCreateTime()) //时间
                    .setText(R.id.item_work_list_zan_tv, item.getLikeCount()); //赞的个数

            // The status text picks the colour: exactly "已反馈" gets main_bg, anything else gets
            // text_feedback.
            if (item.getIsBack().equals("已反馈")) {
                helper.setTextColor(R.id.item_work_list_state_tv, getResources().getColor(R.color.main_bg));
            } else {
                helper.setTextColor(R.id.item_work_list_state_tv, getResources().getColor(R.color.text_feedback));
            }
            // A like count of exactly "0" shows zan_pre_icon; any other string shows
            // zan_after_icon.
            if (item.getLikeCount().equals("0")) {
                helper.setImageResource(R.id.item_work_list_zan_iv, R.mipmap.zan_pre_icon);
            } else {
                helper.setImageResource(R.id.item_work_list_zan_iv, R.mipmap.zan_after_icon);
            }

        }

    }

}
