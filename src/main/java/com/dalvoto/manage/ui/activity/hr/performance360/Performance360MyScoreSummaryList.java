/*
 * Shows a paged, pull-to-refresh list of 360 assessment score summaries for the stored login
 * token, filtered by a start date, an end date and an assessment name. initView wires the views
 * and adapter, then onRefreshData and onLoadMoreRequested send requests tagged 1 and 2 through
 * netHelper, with the URL built by getUrl from the shared filter fields and mPage. onResponse
 * replaces the rows for tag 1 or appends them for tag 2, and onAfter restores the refresh and
 * load-more controls once each request ends. Load-more is disabled while a refresh runs and swipe
 * is disabled while a load-more runs, so the two never overlap on mPage. Tapping a row opens the
 * detail screen with that row's id.
 */
package com.dalvoto.manage.ui.activity.hr.performance360;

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
import com.dalvoto.manage.model.bean.hr.performance360.Performance360CheckPlan;
import com.dalvoto.manage.model.bean.hr.performance360.Performance360CheckPlanBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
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

public class Performance360MyScoreSummaryList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    /**
     * Page number the next request will ask for; reset to 1 by onRefreshData and advanced after
     * each non-empty page, so after the first page arrives a load-more asks for page 2.
     */
    protected int mPage = 1;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private TextView right_tv;
    private LinearLayout bottom_bar_ll;
    private LinearLayout check_top_left_ll;
    private TextView check_top_left_tv;
    private LinearLayout check_top_right_ll;
    private TextView check_top_right_tv;
    private LinearLayout check_bottom_ll;
    private EditText keyName_et;
    private TextView search_keyname_tv;

    /**
     * Filter values placed into the request URL; the dates are copied from the picker views on
     * refresh and keyName from the edit box on search.
     */
    private String starttime = "";
    private String endtime = "";
    private String keyName = "";


    /**
     * Written from each load-more response's total, but nothing in this class reads it back.
     */
    private int totalPage;
    private TextView title_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;


    @Override
    protected void initView() {

        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("经理人成绩");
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
        check_bottom_ll= (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);

        // The bottom row holds the name box and search button, so it is shown explicitly for this
        // screen.
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_right_tv.setHint("结束时间");

        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("考核名称");


        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        // The adapter owns paging: it calls onLoadMoreRequested when the list nears its end and
        // shows the empty view when it is given no rows.
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //空数据布局
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is requested when the list is scrolled to within one row of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                onItemClickListener(adapter, view, i);
            }
        });

        // The first load happens here only when isRefreshEveryTime is false; otherwise onResume
        // does it, so the list is never fetched twice on start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    
    /*点击某一项*/
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("id",((Performance360CheckPlan) adapter.getData().get(i)).getId());
        startActivity(Performance360MyScoreDetial.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_bottom_search_tv:
                // An empty or whitespace-only box clears the name filter, so the request is sent
                // with an empty title and returns every name.
                if (keyName_et.getText().toString().trim().equals("")) {
                    keyName = "";
                } else {
                    keyName = keyName_et.getText().toString().trim();
                }

                // A new search always restarts from page 1 with the current dates as well.
                onRefreshData();
                break;
            case R.id.common_double_top_left_ll:
                // The keyboard is hidden first so the date picker is not covered by it.
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_right_tv);
                break;
        }
    }

    /**
     * Builds the status options by skipping the empty first slot: "全部" gets the empty key and
     * every other entry gets its array index as key, so i = 2 gives key "2" with value "已下达".
     */
    private List<DiaLogBean> getDiaLog() {

        List<DiaLogBean> list = new ArrayList<>();
        String[] str = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        DiaLogBean bean;
        for (int i = 1; i < str.length; i++) {
            bean = new DiaLogBean();
            if (i == 1) {
                bean.setKey("");
            } else {
                String ss = i + "";
                bean.setKey(ss);
            }
            bean.setValue(str[i]);
            list.add(bean);
        }
        return list;
    }

    @Override
    protected void onResponse(BaseResponse response, int which) {

        switch (which) {
            // Tag 1 is a refresh: the rows replace the whole list, and mPage moves to 2 only when
            // the first page had rows.
            case 1:
                if (response.getCode() == 200) {
                    List list;
                    list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        // An empty list is set rather than leaving the old rows, so the empty view
                        // appears.
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 clears every open activity and returns to the login screen with the
                    // server's message.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            // Tag 2 is load-more: rows are appended, and an empty page ends paging so the footer
            // stops asking.
            case 2:
                if (response.getCode() == 200) {
                    List list;
                    list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marking the load as failed lets the footer offer a retry.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int which) {
        super.onError(call, e, which);
        switch (which) {
            // A failed load-more resets the footer so paging can be tried again.
            case 2:
                mAdapter.loadMoreComplete();
                break;
            default:
                break;
        }
    }


    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without a network the spinner would otherwise stay on, since no request is sent.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int which) {
        super.onAfter(which);
        switch (which) {
            // Load-more was disabled when the refresh began and is enabled again here, whether the
            // request succeeded or not.
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Swipe was disabled in onLoadMoreRequested so a refresh could not reset mPage
                // while a page was in flight.
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // mPage is reset before getUrl runs, so the URL always asks for page 1.
        mPage = 1;
        endtime = check_top_right_tv.getText().toString();
        starttime=check_top_left_tv.getText().toString().trim();

        // If the URL check fails nothing changes, so load-more and swipe keep their current state.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posting to the view defers the spinner until the layout has run, so it also shows when
        // called from initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Dates are read from the views when a refresh starts, so load-more keeps the range of the
     * rows shown; keyName changes only on search.
     */
    protected String getUrl() {

        // Only the name is URL-encoded; a name "a b" is sent as "a%20b", while the dates go in as
        // the picker text. The state is always 1.
        String token = SPUtils.getString("token", "");
        return HttpManager.get360SelfScoreSummaryList + "?token=" + token + "&startTime=" + starttime + "&page="
                + mPage + "&endTime=" + endtime + "&title=" + Uri.encode(keyName) + "&state=1";
    }


    /**
     * Extracts the rows from the response JSON; it returns whatever list the parsed bean holds,
     * which onResponse checks for null and size.
     */
    protected List parseList(String json) {
        Performance360CheckPlanBean planBean = GsonTools.changeGsonToBean(json,
                Performance360CheckPlanBean.class);
        List<Performance360CheckPlan> list = planBean.getList();
        return list;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // getUrl here uses the current mPage, which the last successful response already advanced.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Integer division drops the remainder, so a total of 25 with a page size of 10 gives 2.
     */
    protected int getTotalPage(String json) {
        Performance360CheckPlanBean planBean = GsonTools.changeGsonToBean(json,
                Performance360CheckPlanBean.class);
        int totalPage = planBean.getTotal() / NetHelper.PAGE_SIZE;
        return totalPage;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When enabled, every return to the screen reloads from page 1 with the current pickers.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }


    /**
     * No body parameters: every filter travels in the URL from getUrl.
     */
    protected String getParameter() {
        return null;
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Binds one summary row: title, employee, middle-level and leader scores, the assessment
     * period and the total, each score followed by "分".
     */
    public class TargetListAdapter extends BaseQuickAdapter<Performance360CheckPlan, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_360_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Performance360CheckPlan item) {
            // The title color is set on every bind, so a recycled row never keeps a color from
            // elsewhere.
            helper.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));
            helper.setText(R.id.item_top_title_tv_data, "考核名称:" + item.getTitle())
                    .setText(R.id.item_three_left_tv, "员工评分: ")
                    .setText(R.id.item_three_left_tv_data, item.getEmplScore()+"分")
                    .setText(R.id.item_three_right_tv, "中层评分: ")
                    .setText(R.id.item_three_right_tv_data, item.getSameLevelScore()+"分")
                    .setText(R.id.item_four_left_tv, "领导评分")
                    .setText(R.id.item_four_left_tv_data, item.getLeaderScore()+"分")
                    .setText(R.id.item_top_title_tv_right, "考核时间: ")
                    .setText(R.id.item_top_title_tv_right_data, item.getStartDate()+"~"+item.getEndDate())
                    .setText(R.id.item_four_right_tv, "总成绩")
                    .setText(R.id.item_four_right_tv_data, item.getTotalScore()+"分")

            ;
        }


    }


}
