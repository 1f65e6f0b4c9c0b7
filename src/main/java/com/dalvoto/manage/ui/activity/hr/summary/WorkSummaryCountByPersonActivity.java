/*
 * Shows a paged, searchable list of work summaries filtered by date range, keyword and department,
 * and opens a summary's detail screen when it is tapped. onRefreshData reads the filter views into
 * fields, resets the page to 1 and sends request flag 1. onLoadMoreRequested sends flag 2 with the
 * same fields. onResponse, onError and onAfter tell the two kinds of request apart by that flag.
 * Picking a department arrives as a DeptEvb event from EventBus, which updates deptId and reloads,
 * so registration in initView and unregistration in onDestroy must stay paired.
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
import com.dalvoto.manage.util.KeyboardUtils;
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
 * Acts as its own load-more listener and click listener, and several steps are protected hooks
 * (getUrl, getParameter, parseList, isRefreshEveryTime) that decide the request and how the reply
 * is read.
 */
public class WorkSummaryCountByPersonActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private EditText key_et;
    private TextView search_tv;
    private LinearLayout startTime_ll;
    private TextView startTime_tv;
    private LinearLayout endTime_ll;
    private TextView endTime_tv;
    private LinearLayout dept_ll;
    private TextView dept_tv;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    private String startTime = "";
    private String endTime = "";
    private String title = "";
    private String deptId = "";
    /**
     * Read once when the activity is built, so every URL this instance makes carries the token
     * stored at that moment.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Filled from every successful reply, but nothing in this class reads it to stop paging;
     * load-more ends only when a page comes back empty.
     */
    private int totalPage;
    /**
     * The page the next request asks for; set to 1 by onRefreshData and moved forward only in
     * onResponse after a page actually returned rows.
     */
    protected int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workplan_count;
    }

    @Override
    protected void initView() {
        // Must come before any DeptEvb can be posted, or a department picked on the selection
        // screen would never reach getEventBus.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("部门总结查询");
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
        // Receives the two date views whose text onRefreshData later reads as the startTime and
        // endTime filters.
        UIUtils.getTimeRange(startTime_tv, endTime_tv);

        mAdapter = new WorkListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.work_plan_count_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.work_plan_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Makes the adapter call onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // Shown by the adapter whenever its data is empty, such as after a refresh that returned
        // no rows.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                onItemClickListener(baseQuickAdapter, view, i);
            }
        });
        // isRefreshEveryTime returns true here, so this first load is skipped and onResume does
        // the loading instead, which avoids two requests on first start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    /**
     * Assumes the adapter holds WorkSummary items; it passes the tapped row's id and the fixed
     * summaryType value "count" to the detail screen.
     */
    protected void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("summaryId", ((WorkSummary) baseQuickAdapter.getData().get(i)).getId());
        bundle.putString("summaryType", "count");
        startActivity(WorkSummaryDetailActivity.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * The keyword needs no separate handling: onRefreshData reads key_et itself.
     */
    private void searchList() {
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
            case R.id.plan_count_dept_ll:
                Bundle bundle = new Bundle();
                bundle.putString("role", "manage");
                // The chosen department does not come back as an activity result but as a DeptEvb
                // event, handled in getEventBus.
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case R.id.plan_count_endtime_ll:
                KeyboardUtils.hideKeyboard(this);
                // This handler starts no request itself; the picked date is read from the text
                // view at the next onRefreshData, whether from search, pull-down or resume.
                UIUtils.showShiftSelect(this, this.endTime_tv);
                break;
            case R.id.plan_count_starttime_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, this.startTime_tv);
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int flag) {
        // Flag 1 is a full refresh that replaces the list, and flag 2 is a load-more page that is
        // appended.
        switch (flag) {
            case 1:
                if (baseResponse.getCode() == 200) {
                    List list = this.parseList(baseResponse.getData());
                    this.totalPage = this.getTotalPage(baseResponse.getData());
                    if (list != null && list.size() > 0) {
                        // Set only when a page actually brought rows, so the next load-more
                        // asks for page 2, even when two refreshes overlapped.
                        this.mPage = 2;
                        this.mAdapter.setNewData(list);
                    } else {
                        // A null or empty first page clears the list, so the empty view shows and
                        // mPage stays at 1.
                        this.mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // Code 103 sends the user to the login screen and closes this one, after
                    // isNotTwohundred has handled the reply.
                    if (baseResponse.getCode() == 103) {
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                if (baseResponse.getCode() == 200) {
                    List list = this.parseList(baseResponse.getData());
                    this.totalPage = this.getTotalPage(baseResponse.getData());

                    // Example: after a refresh mPage is 2, and a non-empty reply to page 2 appends
                    // its rows and makes mPage 3. An empty reply calls loadMoreEnd instead, which
                    // stops the footer, and leaves mPage unchanged.
                    if (list != null && list.size() > 0) {
                        this.mAdapter.addData(list);
                        this.mAdapter.loadMoreComplete();
                        ++this.mPage;
                    } else {
                        this.mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // A non-200 reply marks the load as failed so the footer can be tapped to try
                    // again.
                    this.mAdapter.loadMoreFail();
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        // Unlike the refresh path, this path closes every activity tracked by
                        // ActivityCollector before opening the login screen.
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int flag) {
        super.onError(call, e, flag);
        switch (flag) {
            // Only a load-more error needs handling here, to reset the footer; refresh errors are
            // left to the base class.
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Clears the spinner that onRefreshData may have started, so it does not keep turning with
        // no request on the way.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int flag) {
        super.onAfter(flag);
        // Undoes what each request disabled: a refresh switched off load-more, and a load-more
        // switched off pull-to-refresh. Keeping the two from running at once keeps mPage
        // consistent.
        switch (flag) {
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
        this.mPage = 1;
        this.startTime = this.startTime_tv.getText().toString().trim();
        this.endTime = this.endTime_tv.getText().toString().trim();
        this.title = this.key_et.getText().toString().trim();
        // When netHelper.checkUrl rejects the URL, the method returns before load-more is turned
        // off or the spinner is shown, so there is nothing for onAfter to undo.
        if (!netHelper.checkUrl(this.getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner is set from the view's message queue and not directly during this
        // call, which may come from initView or onResume.
        this.mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        this.netHelper.getOrPostRequest(1, this.getUrl(), this.getParameter(), null);
    }

    /**
     * No request body or parameter string is sent; every filter travels in the query string built
     * by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // Uses the date fields and search box as onRefreshData read them, so load-more pages keep
        // the filters of the first page; mPage decides which page is asked for.
        return HttpManager.WORKSUMCOUNTLIST_DEPT_URL + "?token=" + this.token + "&page=" + this.mPage + "&startTime=" + this.startTime + "&endTime=" + this.endTime + "&title=" + Uri.encode(this.title) + "&deptId=" + this.deptId;
    }

    @Override
    public void onLoadMoreRequested() {
        // On rejection loadMoreFail is called at once, because no request will reach onAfter to
        // restore the footer.
        if (!netHelper.checkUrl(this.getUrl())) {
            mAdapter.loadMoreFail();
            return;
        } else {
            mSwipeRefreshLayout.setEnabled(false);
            netHelper.getOrPostRequest(2, this.getUrl(), this.getParameter(), null);
            return;
        }
    }

    /**
     * Parses the reply into a WorkSummaryBean and returns its sumlist, which onResponse treats as
     * possibly null.
     */
    protected List<?> parseList(String response) {
        WorkSummaryBean plan = GsonTools.changeGsonToBean(response, WorkSummaryBean.class);
        return plan.getSumlist();
    }

    /**
     * Parses the same reply a second time and divides total by NetHelper.PAGE_SIZE with integer
     * division; for example, if PAGE_SIZE were 10, a total of 25 would give 2.
     */
    protected int getTotalPage(String response) {
        WorkSummaryBean plan = GsonTools.changeGsonToBean(response, WorkSummaryBean.class);
        return plan.getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * Returning true moves loading into onResume, so the list reloads each time the screen returns
     * to the front, for example after the detail screen closes.
     */
    protected boolean isRefreshEveryTime() {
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
    public void getEventBus(DeptEvb deptEvb) {
        // Only events of type "2" are handled here; others are ignored, so events posted for other
        // listeners leave this list alone.
        if (deptEvb.getType().equals("2")) {
            dept_tv.setText(deptEvb.getDeptName());
            // When the event carries the particular id compared here, deptId is cleared to empty,
            // so the query has no department filter. Any other id becomes the filter.
            if (deptEvb.getDeptId().equals("部门")) {
                deptId = "";
            } else {
                deptId = deptEvb.getDeptId();
            }
            onRefreshData();
        }
    }

    /**
     * Binds each WorkSummary to a row of the shared plan-list item layout.
     */
    public class WorkListAdapter extends BaseQuickAdapter<WorkSummary, AutoBaseViewHolder> {

        public WorkListAdapter() {
            super(R.layout.item_workplan_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, WorkSummary item) {
            helper.setText(R.id.item_work_list_title_tv, item.getTitle())
                    .setText(R.id.item_work_title_tv, "总结标题")
                    .setText(R.id.item_work_list_name_tv, item.getEmplName())
                    .setText(R.id.item_work_list_crearetime_tv, item.getCreateTime())
                    .setText(R.id.item_work_list_zan_tv, item.getLikeCount());
            // The item layout has a state row that summaries do not use, so it is hidden for every
            // row.
            helper.setVisible(R.id.item_work_list_state_ll, false);
            // likeCount is compared as a string: exactly "0" shows one icon and any other value
            // shows the other.
            if (item.getLikeCount().equals("0")) {
                helper.setImageResource(R.id.item_work_list_zan_iv, R.mipmap.zan_pre_icon);
            } else {
                helper.setImageResource(R.id.item_work_list_zan_iv, R.mipmap.zan_after_icon);
            }
        }
    }
}
