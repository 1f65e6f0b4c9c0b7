/*
 * Shows a paged list of performance-check records that can be filtered by start and end time, a
 * check-name keyword and a company, and opens a record's score detail on tap. Every request URL is
 * rebuilt by getUrl from the current widgets and mPage. Request code 1 reloads from page 1 and
 * replaces the list, while code 2 fetches mPage and appends to it. Each successful non-empty page
 * advances mPage, so the next load-more asks for the following page. The refresh spinner and
 * load-more are switched off against each other while a request runs and restored in onAfter, and
 * the company id arrives through an EventBus DeptEvb and is kept in company_tv's hint.
 */
package com.dalvoto.manage.ui.activity.hr.ReportManger;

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
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfo;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.performance.PerforScoreSumDetailActivity;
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
 * Acts as its own load-more listener and click listener; subclasses can change the query through
 * getUrl, getParameter, parseList and isRefreshEveryTime.
 */
public class getPerformanceStatisticList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * Next page number to request; reset to 1 on each refresh and incremented only after a page
     * comes back with at least one item.
     */
    protected int mPage = 1;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout check_top_left_ll; //开始时间
    private LinearLayout check_top_right_ll;//结束时间

    private LinearLayout bottom_bar_ll;
    private TextView right_tv;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;
    private TextView search_tv;
    private EditText keyName_et; //查询

    protected TextView company_tv; //选择公司
    private LinearLayout company_ll; //选择公司
    private List<PerforCheckInfo> perforList;
    private String startTime = "";
    private String endTime = "";
    /**
     * Keyword sent with every request; it only changes when the search button is tapped, so typing
     * alone does not affect a swipe refresh or a load-more.
     */
    private String keyName = "";
    /**
     * Read once from the stored company id when the activity is created; replaced in getUrl
     * whenever company_tv's hint holds something other than the select-company prompt.
     */
    private String companyID = SPUtils.getString("companyId", "");
    private int totalPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_performance;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy so company selections reach getEventBus
        // while the screen exists.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("综合成绩");
        //初始化title
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        //初始化
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        //初始化
        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");
        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        search_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_tv.setOnClickListener(this);
        keyName_et.setHint("考核名称");
        //选择公司
        company_ll = viewHelper.getView(R.id.company_ll);
        company_ll.setOnClickListener(this);
        company_tv = viewHelper.getView(R.id.company_tv);
        // The company name is shown as text while the company id is stored as the hint, which
        // getUrl reads back as the companyId parameter.
        company_tv.setText(SPUtils.getString("companyName", ""));
        company_tv.setHint(SPUtils.getString("companyId", ""));
        mAdapter = new PerforListAdapter();
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The adapter shows this view whenever its data is empty, including after a refresh that
        // returns no records.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Requests the next page once the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                getPerformanceStatisticList.this.onItemClickListener(adapter, view, position);
            }
        });
        // When isRefreshEveryTime is true the first load is left to onResume, so the start of the
        // screen does not send two identical requests.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes the adapter's current data, which holds the PerforCheckInfo items
        // produced by parseList.
        bundle.putString("checkId", ((PerforCheckInfo) adapter.getData().get(position)).getCheckId());
        bundle.putString("type", "0");
        startActivity(PerforScoreSumDetailActivity.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_bottom_search_tv:
                searchList();
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                // Hides the keyboard first so the picker is not covered; the chosen value is
                // written into the matching text view, from which getUrl reads it.
                UIUtils.showShiftSelect(getPerformanceStatisticList.this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(getPerformanceStatisticList.this, check_top_right_tv);
                break;
            case R.id.company_ll:
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "0");
                // The chosen company comes back through getEventBus rather than through an
                // activity result.
                startActivity(SelectCompanyListActivity.class, bundle1);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            default:
                break;
        }
    }

    private void searchList() {
        // Whitespace-only input counts as no keyword, e.g. "  " gives keyName "" and the request
        // carries an empty keyName.
        if (!keyName_et.getText().toString().trim().equals("")) {
            keyName = keyName_et.getText().toString().trim();
        } else {
            keyName = "";
        }
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            // Code 1 is a refresh: a non-empty page replaces the list and moves mPage from 1 to 2;
            // an empty page clears the list so the empty view shows.
            case 1:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    if (null != list && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 ends the session: every activity is closed and the login screen
                    // opened; any other failure shows the server message and closes this screen.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(response.getDes());
                        finish();
                    }
                }
                break;
            // Code 2 is load-more: items are appended and mPage advanced, while an empty page
            // marks the end so the footer asks for nothing further.
            case 2:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (null != list && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    } else {
                        // Unlike a failed refresh, a failed load-more keeps the screen open and
                        // lets the user retry from the footer.
                        mAdapter.loadMoreFail();
                    }
                }
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner started by onRefreshData when no request could be sent.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            // Only load-more needs its footer reset here; a failed refresh has its spinner cleared
            // in onAfter.
            case 2:
                mAdapter.loadMoreFail();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            // Reverses what each request disabled: a refresh turned load-more off and a load-more
            // turned swipe refresh off, so the two never run together.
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
        // mPage is reset before the URL check, so even an aborted refresh makes the next load-more
        // start from page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's message queue so the spinner is set after the current UI work
        // rather than immediately.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        // Returns null, so all query values travel in the URL built by getUrl.
        return null;
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // The hint doubles as storage for the company id; while it still shows the prompt, the
        // last known companyID is sent.
        if (!company_tv.getHint().equals("请选择公司")) {
            companyID = company_tv.getHint().toString();
        }
        String start = check_top_left_tv.getText().toString();
        // A text equal to the placeholder counts as no bound and is sent empty; the same holds for
        // the end time below.
        if (check_top_left_tv.getText().equals("开始时间")) {
            start = "";
        }
        String end = check_top_right_tv.getText().toString();
        if (check_top_right_tv.getText().equals("结束时间")) {
            end = "";
        }
        // Only keyName is URL-encoded; the other values are appended as they are. With mPage 2 and
        // keyword "abc" the query carries page=2, state=0 and keyName=abc.
        return HttpManager.getPerformanceStatisticList + "?token=" + token
                + "&startTime=" + start + "&endTime=" + end + "&page=" + mPage + "&state=0" + "&keyName=" + Uri.encode(keyName)
                + "&companyId=" + companyID;
    }

    protected List<?> parseList(String data) {
        // Parses the response data as a PerforCheckInfoBean and returns its list; both refresh and
        // load-more use it.
        return GsonTools.changeGsonToBean(data, PerforCheckInfoBean.class).getList();
    }

    /**
     * Binds one record per row using the shared comment-list item layout, with the bottom area
     * shown and the left image area hidden.
     */
    public class PerforListAdapter extends BaseQuickAdapter<PerforCheckInfo, AutoBaseViewHolder> {
        public PerforListAdapter() {
            super(R.layout.item_comment_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, PerforCheckInfo item) {
            helper.setVisible(R.id.item_top_bottom_ll, true);
            helper.setVisible(R.id.item_left_img_ll, false);
            // The check period is shown as start and end joined by "~", and the initiator is
            // followed by two spaces before the creation time, both in the list-bottom colour.
            helper.setText(R.id.item_top_title_tv, "考核名称:") //考核名称
                    .setText(R.id.item_top_title_tv_data, item.getCheckName())
                    .setText(R.id.item_top_title_tv_right, "考核状态:") //考核状态
                    .setText(R.id.item_top_title_tv_right_data, item.getkHState())
                    .setText(R.id.item_center_title_tv, "考核时间:") //考核时间
                    .setText(R.id.item_center_title_tv_data, item.getStartTime() + "~" + item.getEndTime())
                    .setText(R.id.item_bottom_left_tv, item.getFqR() + "  ") //发起人
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getPerformanceStatisticList.this.getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getPerformanceStatisticList.this.getResources().getColor(R.color.list_bottom));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // If the URL is rejected the footer is set to failed straight away so it does not stay in
        // the loading state.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Swipe refresh stays disabled until onAfter so a refresh cannot reset mPage while this
        // page is in flight.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String data) {
        // Integer division of the total record count by the page size; with 25 records and a page
        // size of 10 it yields 2, the partial last page not being counted.
        return (GsonTools.changeGsonToBean(data, PerforCheckInfoBean.class).getTotal()) / NetHelper.PAGE_SIZE;
    }

    /**
     * Hook for subclasses; returning true moves loading from initView to every onResume.
     */
    protected boolean isRefreshEveryTime() {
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
        // Only events of type "1" update the company and all others are ignored; the id goes into
        // the hint, which the next request reads.
        if (deptEvb.getType().equals("1")) {
            company_tv.setText(deptEvb.getDeptName());
            company_tv.setHint(deptEvb.getDeptId());
            Log.e("选择公司===", "选择公司" + deptEvb.getDeptId());
        }
    }
}
