/*
 * Shows a paged list of work plans filtered by a date range, a search text and a department,
 * loaded from a server and refreshed by pull-to-refresh or search. onRefreshData captures the
 * filters and requests page 1 with request id 1, and onLoadMoreRequested requests the next page
 * with id 2. The switches in onResponse, onError and onAfter use those ids to replace or append
 * the list and restore the refresh and load-more state. The department comes back from
 * SelectDeptListActivity as a DeptEvb event, which sets deptId and refreshes again.
 */
package com.dalvoto.manage.ui.activity.hr.plan;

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
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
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

public class WorkPlanCountByPersonActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener , View.OnClickListener{
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected ImageView ivEmpty;
    protected View emptyView;
    protected TextView tvEmpty;
    private LinearLayout left_bar_ll, right_bar_ll;
    private LinearLayout startTime_ll, endTime_ll;
    private LinearLayout dept_ll;
    private TextView startTime_tv, endTime_tv;
    private TextView dept_tv;
    private TextView search_tv;
    private EditText key_et;
    private String startTime = "";
    private String endTime = "";
    private String title = "";
    private String deptId = "";
    /**
     * Read once when the activity object is created, so a token saved later is only seen by a new
     * instance.
     */
    private String token = SPUtils.getString("token", "");
    private int totalPage;
    /**
     * Next page to request: a refresh resets it to 1 and sets it to 2 after a non-empty first
     * page, and each non-empty load-more adds one. For example, after a refresh, load-more
     * requests page 2 and then sets it to 3.
     */
    protected int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workplan_count;
    }

    @Override
    protected void initView() {
        // Registration is paired with the unregister in onDestroy; without it getEventBus never
        // receives the chosen department.
        EventBus.getDefault().register(this);
        TextView title = viewHelper.getView(R.id.title_tv);
        title.setText("部门计划查询");
        left_bar_ll =  viewHelper.getView(R.id.left_bar_ll);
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
        // Both date fields start as today in yyyy-MM-dd form, so the first query covers only the
        // current day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(System.currentTimeMillis());
        startTime_tv.setText(format.format(d));
        endTime_tv.setText(format.format(d));

        //初始化适配器
        mAdapter = new WorkListAdapter();
        //设置数据源和布局管理器，初始化
        mRecyclerView = viewHelper.getView(R.id.work_plan_count_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.work_plan_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation(); //打开加载动画
        mAdapter.setOnLoadMoreListener(this, mRecyclerView); //设置加载事件监听
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        //初始化RecyclerView的布局管理器
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        //设置是否每次进入界面刷新数据
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes the adapter's current data; the plan id and the "execute" flag are what
        // the detail screen receives.
        WorkPlan workPlan = (WorkPlan) adapter.getData().get(position);
        bundle.putString("workId", workPlan.getId());
        bundle.putString("flags", "execute");
        if (workPlan != null) {
            Log.e("workdetail", workPlan.getCreateTime());
        }
        startActivity(WorkPlanDetailActivity.class, bundle);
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
            case R.id.plan_count_starttime_ll:
                // The picker writes into the TextView only; the new value is used at the next
                // refresh, when onRefreshData reads it.
                UIUtils.showShiftSelect(WorkPlanCountByPersonActivity.this, startTime_tv);
                break;
            case R.id.plan_count_endtime_ll:
                UIUtils.showShiftSelect(WorkPlanCountByPersonActivity.this, endTime_tv);
                break;
            case R.id.plan_count_dept_ll:
                // The chosen department does not come back as an activity result but as a DeptEvb
                // event handled in getEventBus.
                Bundle bundle = new Bundle();
                bundle.putString("role", "manage");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            default:
                break;

        }

    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        // Id 1 is a refresh of page 1 and id 2 is a load-more of mPage, matching the ids passed to
        // getOrPostRequest.
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    //封装bean
                    List<WorkPlan> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        // Page 1 is now shown, so the next load-more asks for page 2; an empty
                        // result sets an empty list so the empty view appears.
                        mPage = 2;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<WorkPlan>());
                    }

                } else {
                    //其他错误的提示处理
                    isNotTwohundred(response);
                    // Code 103 sends the user to the login screen with an expired-session toast
                    // and closes this screen.
                    if (response.getCode() == 103) {
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:

                if (response.getCode() == 200) {
                    //封装bean
                    List<WorkPlan> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        // Rows are appended and the page only advances on success; an empty page
                        // calls loadMoreEnd, which stops further load-more requests.
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    //其他错误的提示处理
                    isNotTwohundred(response);
                    // mPage is unchanged on failure, so a retry asks for the same page again.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        // All tracked activities are closed before the login screen opens, so back
                        // navigation cannot return to them.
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
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                // Only load-more needs handling here: its footer is set to failed so the user can
                // retry, while the refresh spinner is cleared in onAfter.
                mAdapter.loadMoreFail();
                break;
            default:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        //如果无网络，那么更改SwipeRefreshLayout进度条的状态
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Re-enables the load-more that onRefreshData switched off for the duration of the
                // refresh.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Pull-to-refresh was disabled in onLoadMoreRequested so a refresh cannot reset
                // mPage while a page request is running.
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // mPage and the filters are set before getUrl is built, so the request carries page 1 and
        // the current field values.
        mPage = 1;
        startTime = startTime_tv.getText().toString().trim();
        endTime = endTime_tv.getText().toString().trim();
        title = key_et.getText().toString().trim();
        // On failure the method returns before load-more is disabled or the spinner started,
        // leaving the list state unchanged.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        //在刷新的过程中禁止加载更多
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner is set after the layout has been attached and
        // laid out.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        // Null because all request values travel in the URL query string built by getUrl.
        return null;
    }

    /**
     * Only the search text is URI-encoded: with mPage 2 and title "a b" the query ends in
     * "&page=2...&title=a%20b&deptId="; token, dates and deptId are appended as they are.
     */
    protected String getUrl() {
        HttpManager httpManager = new HttpManager();
        // The date fields and the search box are read when a refresh starts, so edits take effect
        // at the next refresh and load-more keeps the filters of the rows shown. deptId comes only
        // from the department event.
        return httpManager.PLANCOUNTLISTBYPERSON_URL + "?token=" + token + "&page=" + mPage + "&startTime=" + startTime + "&endTime=" + endTime + "&title=" + Uri.encode(title) + "&deptId=" + deptId;
    }

    @Override
    public void onLoadMoreRequested() {
        // Marking the footer as failed keeps it from spinning forever when the URL check rejects
        // the request.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Re-enabled in onAfter for id 2 once the request finishes.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    protected List<WorkPlan> parseList(String data) {
        // Both parsers read the same response string into WorkPlanBean, so each successful
        // response is parsed twice.
        return GsonTools.changeGsonToBean(data, WorkPlanBean.class).getWorklist();
    }

    protected int getTotalPage(String data) {
        // Integer division drops the remainder, e.g. a total of 25 with a page size of 10 gives 2,
        // not 3.
        return GsonTools.changeGsonToBean(data, WorkPlanBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * Binds one WorkPlan per row, using the layout item_workplan_list.
     */
    public class WorkListAdapter extends BaseQuickAdapter<WorkPlan, AutoBaseViewHolder> {
        public WorkListAdapter() {
            super(R.layout.item_workplan_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, WorkPlan item) {
            helper.setText(R.id.item_work_list_title_tv, "计划事项: " + item.getTitle())
                    .setText(R.id.item_work_list_state_tv, item.getIsBack())
                    .setText(R.id.item_work_list_name_tv, item.getEmplName())
                    .setText(R.id.item_work_list_crearetime_tv, item.getCreateTime())
                    .setText(R.id.item_work_list_zan_tv, item.getLikeCount());
            // The status text is compared with a fixed label: that label is shown in the red
            // color, any other text in blue.
            if (item.getIsBack().equals("已反馈")) {
                helper.setTextColor(R.id.item_work_list_state_tv, getResources().getColor(R.color.list_cell_keyword_red_color));
            } else {
                helper.setTextColor(R.id.item_work_list_state_tv, getResources().getColor(R.color.list_cell_keyword_blue_color));
            }
            // A like count of "0" hides the count and shows the zan_pre_icon image; any other
            // value shows the count with zan_after_icon.
            if (item.getLikeCount().equals("0")) {
                helper.setVisible(R.id.item_work_list_zan_tv, false);
            } else {
                helper.setVisible(R.id.item_work_list_zan_tv, true);
            }
            if (item.getLikeCount().equals("0")) {
                helper.setImageResource(R.id.item_work_list_zan_iv, R.mipmap.zan_pre_icon);
            } else {
                helper.setImageResource(R.id.item_work_list_zan_iv, R.mipmap.zan_after_icon);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置是否每次进入界面刷新数据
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
    public void getEventBus(DeptEvb evb) {
        // Only events of type "2" are handled; others are ignored. A department id equal to the
        // placeholder label clears deptId, so the query has no department filter, and the refresh
        // applies the new filter at once.
        if (evb.getType().equals("2")) {
            dept_tv.setText(evb.getDeptName());
            if (evb.getDeptId().equals("部门")) {
                deptId = "";
            } else {
                deptId = evb.getDeptId();
            }

            onRefreshData();
        }
    }

}
