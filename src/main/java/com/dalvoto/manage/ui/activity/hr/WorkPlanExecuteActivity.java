/*
 * Lists shared work plans page by page, filtered by a date range, a title keyword and a
 * department, with pull-to-refresh and scroll-to-load-more. Both kinds of load go through
 * netHelper under request ids 1 (refresh) and 2 (load more), and onResponse, onError and onAfter
 * dispatch on that id. mPage holds the next page to fetch: a refresh always asks for page 1 and
 * sets mPage to 2 when rows come back, and each non-empty load more advances it by one. The
 * activity registers with EventBus in initView and unregisters in onDestroy, so a department
 * choice can restart the list. Tapping a row opens the plan detail screen for that plan's id.
 */
package com.dalvoto.manage.ui.activity.hr;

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
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.WorkPlan;
import com.dalvoto.manage.model.bean.hr.WorkPlanBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.plan.WorkPlanDetailActivity;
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
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：计划分享
 */
public class WorkPlanExecuteActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;

    private LinearLayout left_bar_ll;//返回
    private LinearLayout right_bar_ll;

    private TextView dept_tv;//所属部门
    private LinearLayout dept_ll;
    private EditText key_et;//搜索
    private TextView search_tv;//搜索按钮

    private TextView startTime_tv;//开始时间
    private LinearLayout startTime_ll;
    private TextView endTime_tv;//结束时间
    private LinearLayout endTime_ll;
    /**
     * startTime, endTime and title are overwritten from their views on every getUrl call; deptId
     * changes only through getEventBus.
     */
    private String startTime = "";
    private String endTime = "";
    private String title = "";
    private String deptId = "";
    private int totalPage;
    /**
     * The token is read once, when the activity object is created, and reused in every URL this
     * screen builds.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected int getLayoutId() {

        return R.layout.activity_workplan_count;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void initView() {
        // This registration is what lets getEventBus receive DeptEvb events; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("计划分享");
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
        dept_ll.setOnClickListener(this);

        // Both date fields start at today's date in yyyy-MM-dd form, so the first request covers a
        // single day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        startTime_tv.setText(sdf.format(date));
        endTime_tv.setText(sdf.format(date));

        mAdapter = new WorkListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.work_plan_count_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.work_plan_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();//开启动画 默认是渐显
        // Scrolling to the end of the list calls onLoadMoreRequested, which fetches the page held
        // in mPage.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The empty view is inflated against the refresh layout without being attached; the
        // adapter shows it whenever its data list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The pull gesture goes through onRefreshData, the same path used by search and by a
        // department change.
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so this first load is skipped and onResume issues
        // it instead; returning false would move the load here and stop reloads when the screen
        // returns.
        if (!isRefreshEveryTime()) onRefreshData();
    }

    /**
     * The position indexes the adapter's data list; the detail screen receives the plan id plus
     * the flag "execute".
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bd = new Bundle();
        WorkPlan workPlan = (WorkPlan) adapter.getData().get(position);
        bd.putString("workId", workPlan.getId());
        bd.putString("flags", "execute");
        if(workPlan != null){
            Log.e("workdetail", workPlan.getCreateTime());
        }
        startActivity(WorkPlanDetailActivity.class, bd);
    }

    /**
     * 设置mRecyclerView显示方式
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * A search is just a reload from page 1; getUrl picks up the current keyword from key_et.
     */
    private void searchList(){
        onRefreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.plan_count_endtime_ll:
                // The picker is handed endTime_tv; getUrl reads that view's text, so a new date
                // only affects the next request.
                UIUtils.showShiftSelect(this, endTime_tv);
                break;
            case R.id.plan_count_starttime_ll:
                UIUtils.showShiftSelect(this, startTime_tv);
                break;
            case R.id.plan_count_dept_ll:
                // No result is awaited here; the department filter changes only when getEventBus
                // receives a matching DeptEvb.
                Bundle bd = new Bundle();
                bd.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bd);
                break;
        }
    }

    @Override
    protected void onResponse(final BaseResponse response, int id) {
        switch (id) {
            case 1://下拉加载
                if (response.getCode() == 200) {
                    List<WorkPlan> items = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // The page counter restarts at 1 and becomes 2 only when rows arrive. For
                    // example, a refresh that returns rows leaves mPage at 2, so the next load
                    // more asks for page 2; a refresh with no rows leaves it at 1 and shows the
                    // empty view.
                    mPage = 1;
                    if (items != null && items.size() > 0) {
                        mPage += 1;
                        mAdapter.setNewData(items);
                    } else {
                        mAdapter.setNewData(new ArrayList<WorkPlan>());
                    }
                } else {
                    isNotTwohundred(response);
                    // On a refresh, code 103 destroys all tracked activities before opening login;
                    // other failure codes get only the isNotTwohundred handling.
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2://上拉加载更多
                if (response.getCode() == 200) {
                    List<WorkPlan> items = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // Rows are appended and the page advanced only for a non-empty page. For
                    // example, with mPage at 3, rows move it to 4, while an empty page calls
                    // loadMoreEnd and leaves it at 3.
                    if (items != null && items.size() > 0) {
                        mAdapter.addData(items);
                        mAdapter.loadMoreComplete();
                        mPage += 1;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // The footer is marked failed before the 103 check; unlike the refresh case,
                    // 103 here opens login without clearing the other activities.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            // Only a load-more error needs the footer reset; refresh errors get no extra handling
            // here.
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner that onRefreshData started, when the base class reports there is no
        // network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        // onAfter lifts the lock each request set: a refresh disabled load more and a load more
        // disabled the swipe gesture. This keeps one kind of load from starting while the other is
        // pending.
        switch (id) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Only onResponse for ids 1 and 2 resets or advances this counter.
     */
    protected int mPage = 1;

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshData() {
        // The refresh URL is built with page 1; the counter itself is reset when the refresh succeeds.
        if (!netHelper.checkUrl(getUrl())) return;
        // Kept disabled until onAfter(1), so no load more can start in the middle of a refresh.
        mAdapter.setEnableLoadMore(false);
        // Posting to the view's queue sets the spinner after the current UI pass rather than
        // immediately.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // mPage is swapped to 1 only while getUrl builds the string and is then restored, so a
        // failed refresh leaves the load-more position unchanged.
        int page = mPage;
        mPage = 1;
        String url = getUrl();
        mPage = page;
        netHelper.getOrPostRequest(1, url, getParameter(), null);
    }

    protected String getUrl() {
        // Filters are read from their views on every call; only the title goes through Uri.encode,
        // so a keyword "a b" is sent as "a%20b".
        startTime = startTime_tv.getText().toString().trim();
        endTime = endTime_tv.getText().toString().trim();
        title = key_et.getText().toString().trim();
        return HttpManager.PLANEXECUTE_URL + "?token=" + token + "&page=" + mPage + "&startTime=" + startTime + "&endTime=" + endTime + "&title=" + Uri.encode(title) + "&deptId=" + deptId;
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // When the URL check fails, the footer is set to failed so it does not stay in the
            // loading state.
            mAdapter.loadMoreFail();
            return;
        }
        // The swipe gesture stays off until onAfter(2), so a pull cannot start a refresh during a
        // load more.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * 解析列表数据
     */
    protected List<WorkPlan> parseList(String resultJson) {
        // Deserializes the data payload as a WorkPlanBean and returns its worklist as the page's
        // rows.
        WorkPlanBean bean = GsonTools.changeGsonToBean(resultJson, WorkPlanBean.class);
        return bean.getWorklist();
    }

    /**
     * 总页数
     */
    protected int getTotalPage(String resultJson) {
        // This is integer division: a total of 25 with a PAGE_SIZE of 10 would give 2.
        return GsonTools.changeGsonToBean(resultJson, WorkPlanBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * 每次请求、刷新
     *
     * @return true 每次刷新列表
     * false 如果列表有数据不刷新列表
     * （有数据：如果不做操作从其他页面跳转回来不刷新，如果有操作，那么在操作方法里调用刷新）
     */
    protected boolean isRefreshEveryTime() {
        // Returning true makes onResume reload page 1 every time the screen becomes visible again.
        return true;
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
    public void getEventBus(DeptEvb event) {
        // Only events of type "1" are applied. The department name is shown, and the id "部门" maps
        // to an empty deptId, so the URL sends deptId with no value before the list reloads.
        if (event.getType().equals("1")){
            dept_tv.setText(event.getDeptName());
            if (event.getDeptId().equals("部门")){
                deptId ="";
            }else{
                deptId =  event.getDeptId();
            }

            onRefreshData();
        }
    }

    /**
     * Binds each WorkPlan to item_workplan_list, showing the title, feedback state, employee name,
     * creation time and like count.
     */
    public class WorkListAdapter extends BaseQuickAdapter<WorkPlan, AutoBaseViewHolder> {

        public WorkListAdapter() {
            super(R.layout.item_workplan_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, WorkPlan item) {
            helper.setText(R.id.item_work_list_title_tv, "计划事项: "+item.getTitle()).
                    setText(R.id.item_work_list_state_tv, item.getIsBack()).//状态
                    setText(R.id.item_work_list_name_tv, item.getEmplName()).
                    setText(R.id.item_work_list_crearetime_tv, item.getCreateTime()).
                    setText(R.id.item_work_list_zan_tv, item.getLikeCount());
            // The state text "已反馈" is drawn in main_bg; any other state uses text_feedback.
            if (item.getIsBack().equals("已反馈")){
                helper.setTextColor(R.id.item_work_list_state_tv, getResources().getColor(R.color.main_bg));
            }else{
                helper.setTextColor(R.id.item_work_list_state_tv, getResources().getColor(R.color.text_feedback));
            }

            // The like count is compared as a string: exactly "0" hides the count and shows
            // zan_pre_icon, and any other value shows the count with zan_after_icon.
            if (item.getLikeCount().equals("0")){
                helper.setVisible(R.id.item_work_list_zan_tv, false);
            }else{
                helper.setVisible(R.id.item_work_list_zan_tv, true);
            }
            if (item.getLikeCount().equals("0")){
                helper.setImageResource(R.id.item_work_list_zan_iv, R.mipmap.zan_pre_icon);
            }else{
                helper.setImageResource(R.id.item_work_list_zan_iv, R.mipmap.zan_after_icon);
            }
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
