/*
 * This activity shows a paged list of work summaries fetched from the server, filtered by a start
 * date, an end date, a title keyword and a department. onRefreshData resets mPage to 1 and sends
 * request id 1, and onLoadMoreRequested sends id 2; both build their URL through getUrl. Replies
 * come back to onResponse keyed by that id. Id 1 replaces the adapter data, and id 2 appends to it
 * and advances mPage. onAfter then re-enables whichever gesture the request had blocked. A DeptEvb
 * event on the EventBus changes the department filter and refreshes, and because
 * isRefreshEveryTime returns true, every onResume refreshes too.
 */
package com.dalvoto.manage.ui.activity.hr.summary;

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
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.WorkSummary;
import com.dalvoto.manage.model.bean.hr.WorkSummaryBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 汇总查询界面
 */
public class WorkSummaryCountActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private LinearLayout left_bar_ll, right_bar_ll;
    protected RecyclerView mRecyclerView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private EditText key_et;
    private TextView search_tv;
    private TextView item_work_list_zan_tv;
    private LinearLayout startTime_ll, endTime_ll, dept_ll;
    private TextView startTime_tv, endTime_tv, dept_tv;
    /**
     * startTime, endTime and title hold the filters captured by the last page-1 getUrl call, so
     * load-more requests reuse them even if the fields have since been edited.
     */
    private String startTime = "";
    private String endTime = "";
    private String title = "";
    /**
     * Empty means no department filter; only getEventBus changes it.
     */
    private String deptId = "";
    /**
     * Read once when the activity object is constructed, then appended to every request URL.
     */
    private String token = SPUtils.getString("token", "");


    @Override
    protected int getLayoutId() {
        return R.layout.activity_workplan_count;
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy, so DeptEvb events reach getEventBus for as long as
        // the activity lives.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("总结汇总");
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
        // Fills the two date views that getUrl later reads as startTime and endTime.
        UIUtils.getTimeRange(startTime_tv, endTime_tv);

        mAdapter = new WorkListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.work_plan_count_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.work_plan_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = (getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false));
        tvEmpty = ((TextView) UIUtils.getView(emptyView, R.id.tvEmpty));
        ivEmpty = ((ImageView) UIUtils.getView(emptyView, R.id.ivEmpty));
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads from page 1 with the current filter fields.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true, so this is skipped and the first load comes from
        // onResume, which avoids sending two requests at startup.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * 点击事件
     *
     * @param adapter  适配器
     * @param view     view
     * @param position 点击的位置
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes the adapter's list, whose items are WorkSummary because WorkListAdapter
        // is typed on it.
        bundle.putString("summaryId",((WorkSummary) adapter.getData().get(position)).getId());
        bundle.putString("summaryType","count");
        startActivity(WorkSummaryDetailActivity.class, bundle);
    }

    /**
     * 设置recyclerView的排列方式
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    private void searchList() {
        // Refreshing sets mPage to 1, which makes getUrl re-read the keyword box.
        onRefreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.plan_count_starttime_ll:
                // The picker writes into the text view only; the new date takes effect at the next
                // refresh, when getUrl reads it.
                UIUtils.showShiftSelect(this, startTime_tv);
                break;
            case R.id.plan_count_endtime_ll:
                UIUtils.showShiftSelect(this, endTime_tv);
                break;
            case R.id.plan_count_dept_ll:
                Bundle bundle = new Bundle();
                // Opens the department list with role "all"; this screen itself reacts only to
                // DeptEvb events of type "1".
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        // The id is the first argument given to getOrPostRequest: 1 for a refresh, 2 for a
        // load-more.
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // An empty or missing list clears the adapter so the empty view is shown
                    // instead of stale rows.
                    if (list == null || list.size() <= 0) {
                        mAdapter.setNewData(new ArrayList<>());
                    } else {
                        // Page 1 is now displayed, so the next load-more must ask for page 2.
                        mPage = 2;
                        mAdapter.setNewData(list);
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 sends the user to the login screen and closes this one.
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
                    if (list == null || list.size() <= 0) {
                        // An empty page marks the end of the list, so no further load-more is
                        // triggered.
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        // mPage advances only after a non-empty page is added, so a failed
                        // load-more retries the same page.
                        mPage++;
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks the footer as failed on any non-200 code, not only 103.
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
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                // A network error on load-more marks the footer as failed so the same page can be
                // requested again.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner started in onRefreshData when no request can be sent.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        // Undoes the blocking set before each request: id 1 stops the spinner and re-enables
        // load-more, turned off in onRefreshData; id 2 re-enables the swipe, turned off in
        // onLoadMoreRequested.
        super.onAfter(id);
        switch (id) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    protected String getParameter() {
        // Returning null means every filter travels in the URL query built by getUrl.
        return null;
    }

    /**
     * true：每次都刷新
     *
     * @return
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    public void onRefreshData() {
        // Must be set before getUrl so the filter fields are re-read and page=1 is requested.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off until onAfter for id 1, so a page-2 request cannot interleave with
        // the refresh.
        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's message queue, so the spinner is turned on after the current UI
        // pass rather than immediately.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(),null);
    }

    /**
     * Reads the current text of the date fields and the search box only when mPage is 1, so a
     * load-more page keeps the filters of the last refresh. The page number comes
     * from mPage, so callers must set mPage before calling.
     */
    protected String getUrl() {
        if (mPage == 1) {
            startTime = startTime_tv.getText().toString().trim();
            endTime = endTime_tv.getText().toString().trim();
            title = key_et.getText().toString().trim();
        }
        // Only title is passed through Uri.encode, so a keyword "a b" is sent as "a%20b"; token,
        // dates and deptId are appended as they are.
        return HttpManager.WORKSUMCOUNTLIST_ALL_URL + "?token=" + token + "&page=" + mPage + "&startTime=" + startTime +
                "&endTime=" + endTime + "&title=" + Uri.encode(title) + "&deptId=" + deptId;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Blocks pull-to-refresh during the load-more, so a refresh cannot reset mPage
        // mid-request; onAfter for id 2 re-enables it.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(),null);
    }

    /**
     * 解析数据
     *
     * @param data
     * @return
     */
    protected List<?> parseList(String data) {
        // Pulls the page's rows from the sumlist field of the parsed WorkSummaryBean.
        return GsonTools.changeGsonToBean(data, WorkSummaryBean.class).getSumlist();
    }

    /**
     * 解析总页数
     *
     * @param data
     * @return
     */
    protected int getTotalPage(String data) {
        // Integer division drops any remainder: a total of 25 with a page size of 10 gives 2.
        return GsonTools.changeGsonToBean(data, WorkSummaryBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * Binds each WorkSummary into an item_workplan_list row, with a fixed label and the like count
     * shown as text.
     */
    public class WorkListAdapter extends BaseQuickAdapter<WorkSummary, AutoBaseViewHolder> {

        public WorkListAdapter() {
            super(R.layout.item_workplan_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, WorkSummary item) {
            holder.setText(R.id.item_work_list_title_tv, item.getTitle())
                    .setText(R.id.item_work_title_tv, "总结标题")
                    .setText(R.id.item_work_list_name_tv, item.getEmplName())
                    .setText(R.id.item_work_list_crearetime_tv, item.getCreateTime())
                    .setText(R.id.item_work_list_zan_tv, item.getLikeCount());

            // The state row of the shared item layout is always hidden in this list.
            holder.setVisible(R.id.item_work_list_state_ll, false);
            //判断显示点赞数量
            if(item.getLikeCount().equals("0")){
                holder.setVisible(R.id.item_work_list_zan_tv,false);
            }else{
                holder.setVisible(R.id.item_work_list_zan_tv,true);
            }

            // The like count is compared as the string "0": "0" hides the count and shows
            // zan_pre_icon, and any other string shows the count and zan_after_icon.
            if(item.getLikeCount().equals("0")){
                holder.setImageResource(R.id.item_work_list_zan_iv,R.mipmap.zan_pre_icon);
            }else{
                holder.setImageResource(R.id.item_work_list_zan_iv,R.mipmap.zan_after_icon);
            }
        }
    }

    /**
     * Recomputed from the total in each successful reply.
     */
    private int totalPage;
    /**
     * 当前页
     */
    protected int mPage = 1;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume after initView and on every return to this screen, so the list
        // reloads each time.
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

        // Only type "1" events are handled; dept_tv shows the chosen name whatever its id.
        if (deptEvb.getType().equals("1")) {
            dept_tv.setText(deptEvb.getDeptName());
            // An id of "部门" clears the department filter rather than sending it to the server.
            if (deptEvb.getDeptId().equals("部门")) {
                deptId = "";
            } else {
                deptId = deptEvb.getDeptId();
            }
            // Reloads from page 1 so the new department filter applies to the whole list.
            onRefreshData();
        }
    }
}
