/*
 * Shows a paged, filterable list of 360-degree assessment plans for one company, and opens a
 * plan's detail screen when a row is tapped. The filters are the start time, end time, assessment
 * name and company. They sit in TextViews and fields, and getUrl reads them together with mPage
 * each time it builds a request. Requests carry a tag: 1 for a refresh, 2 for the next page and 3
 * for the employee record. onResponse, onError and onAfter switch on that tag to update the
 * adapter, the swipe spinner and the load-more footer. Company changes arrive through EventBus, so
 * the activity registers in initView and unregisters in onDestroy.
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
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.model.bean.hr.performance360.Performance360CheckPlan;
import com.dalvoto.manage.model.bean.hr.performance360.Performance360CheckPlanBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.performance360.Performance360DeptDetial;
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
 * 360有向度考核
 *
 */
public class getPerforman360ceStatisticList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        View.OnClickListener {
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView title_tv;
    private TextView right_tv;
    private LinearLayout bottom_bar_ll;
    private LinearLayout company_ll;
    protected TextView company_tv;
    private LinearLayout check_top_left_ll, check_top_right_ll;
    private TextView check_top_left_tv, check_top_right_tv;
    private LinearLayout check_bottom_ll;
    private EditText keyName_et;
    private TextView search_keyname_tv;

    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    //  当前第几页
    protected int mPage = 1;
    /**
     * Written from the server's total each time a load-more response succeeds.
     */
    private int totalPage;
    private String starttime = "";
    private String endtime = "";
    private String keyName = "";
    /**
     * Filled only by a successful response to request tag 3.
     */
    private Employee employee = null;
    /**
     * Starts as the stored company id; getUrl replaces it with company_tv's hint unless that hint
     * is the "请选择公司" placeholder.
     */
    private String companyID = SPUtils.getString("companyId", "");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_performance360;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Returning null means the requests have no separate body, so every filter must travel in the
     * query string that getUrl builds.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("综合成绩");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        company_ll = viewHelper.getView(R.id.company_ll);
        company_ll.setOnClickListener(this);
        company_tv = viewHelper.getView(R.id.company_tv);
        company_tv.setText(SPUtils.getString("companyName", ""));
        // The hint, not the visible text, carries the company id; getUrl reads it and getEventBus
        // rewrites it.
        company_tv.setHint(SPUtils.getString("companyId", ""));

        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");

        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("考核名称");

        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Load-more calls onLoadMoreRequested, which sends request tag 2 for the page held in
        // mPage.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        //剩余1条时触发自动加载
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down restarts the list from page 1 with the current filters.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // Gives exactly one first load: here when isRefreshEveryTime is false, otherwise from
        // onResume, which runs after initView.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
        // The employee record is fetched once, apart from the list, and comes back under tag 3.
        getEmplDetailData();
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View v, int position) {
        Bundle bundle = new Bundle();
        // The cast holds because parseList fills the adapter from Performance360CheckPlanBean's
        // list; the plan id reaches the detail screen under the key "id".
        bundle.putString("id", ((Performance360CheckPlan) adapter.getData().get(position)).getId());
        startActivity(Performance360DeptDetial.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_top_left_ll:
                // The keyboard is hidden so it does not cover the picker; showShiftSelect writes
                // the chosen value into the TextView, and the list reloads only on search or
                // refresh.
                KeyboardUtils.hideKeyboard(getPerforman360ceStatisticList.this);
                UIUtils.showShiftSelect(getPerforman360ceStatisticList.this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(getPerforman360ceStatisticList.this);
                UIUtils.showShiftSelect(getPerforman360ceStatisticList.this, check_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only entry clears the name filter, so "  " becomes "" and
                // every name matches.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.company_ll:
                //选择公司
                Bundle bundle1 = new Bundle();
                bundle1.putString("type","0");
                // The chosen company comes back as a DeptEvb event handled by getEventBus, not as
                // an activity result.
                startActivity(SelectCompanyListActivity.class,bundle1);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    /**
     * Skips index 0 and builds six entries; "全部" gets an empty key, and each other status gets its
     * array index as its key, e.g. "已下达" → "2" and "审核不通过" → "6".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList();
        String planStatusArray[] = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int i = 1; i < planStatusArray.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            if (i == 1) {
                bean.setKey("");
            } else {
                bean.setKey(i + "");
            }
            bean.setValue(planStatusArray[i]);
            list.add(bean);
        }
        return list;
    }

    @Override
    protected void onResponse(BaseResponse response, int what) {
        switch (what) {
            case 1:
                switch (response.getCode()) {
                    case 200:
                        // A refresh replaces the whole list; an empty result sets an empty list so
                        // the empty view shows.
                        List list1 = parseList(response.getData());
                        if (list1 != null && list1.size() > 0) {
                            // mPage moves on only after a non-empty page, so page 1 loaded leads
                            // the next load-more to ask for page=2.
                            mPage++;
                            mAdapter.setNewData(list1);
                        } else {
                            mAdapter.setNewData(new ArrayList<>());
                        }
                        break;
                    default:
                        isNotTwohundred(response);
                        // Code 103 ends the session: every activity is closed and login starts
                        // fresh.
                        if (response.getCode() == 103) {
                            UIUtils.showToast(response.getDes());
                            ActivityCollector.onDestroyAll();
                            startActivity(LoginActivity.class);
                            finish();
                        }
                        break;
                }
                break;
            case 2:
                switch (response.getCode()) {
                    case 200:
                        List list = parseList(response.getData());
                        // Works out the total page count from the same response data as the list.
                        totalPage = getTotalPage(response.getData());
                        if (list != null && list.size() > 0) {
                            mAdapter.addData(list);
                            mAdapter.loadMoreComplete();
                            mPage++;
                        } else {
                            // An empty page marks the end of the list, so the adapter stops asking
                            // for more.
                            mAdapter.loadMoreEnd();
                        }
                        break;
                    default:
                        isNotTwohundred(response);
                        // Marks the footer as failed so the user can tap to retry the same mPage.
                        mAdapter.loadMoreFail();
                        if (response.getCode() == 103) {
                            UIUtils.showToast("身份过期，请重新登录");
                            ActivityCollector.onDestroyAll();
                            startActivity(new Intent(getPerforman360ceStatisticList.this, LoginActivity.class));
                            finish();
                        }
                        break;
                }
                break;
            case 3:
                switch (response.getCode()) {
                    case 200:
                        employee = response.getDataBean(Employee.class);
                        initEmplData();
                        break;
                    default:
                        isNotTwohundred(response);
                        if (response.getCode() == 103) {
                            UIUtils.showToast(response.getDes());
                            ActivityCollector.onDestroyAll();
                            startActivity(LoginActivity.class);
                        } else {
                            UIUtils.showToast("网络错误");
                        }
                        break;
                }
                break;
        }
    }

    private void initEmplData() {
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                // On a network error for a load-more, the footer is set back to complete so it
                // does not stay in its loading state.
                mAdapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner that onRefreshData may have started.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Undoes onRefreshData, which turned load-more off so a page append cannot overlap
                // a refresh.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Undoes onLoadMoreRequested, which turned off pull-to-refresh while a page is
                // loading.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    public void onRefreshData() {
        // Resets before getUrl runs, so the refresh request always asks for page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner is set on the view's message queue, which also works when this
        // runs from initView before layout.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        endtime = check_top_right_tv.getText().toString();
        // Both times are the raw picker text; an unpicked field sends an empty value.
        starttime = check_top_left_tv.getText().toString().trim();
        if (!company_tv.getHint().equals("请选择公司")) {
            companyID = company_tv.getHint().toString();
        }

        // keyName is URI-encoded because it is free user text; the times and company id are added
        // as they stand.
        return HttpManager.getPerforman360ceStatisticList + "?token=" + token + "&startTime=" + starttime + "&page="
                + mPage + "&endTime=" + endtime + "&title=" + Uri.encode(keyName) + "&companyId=" + companyID;
    }

    protected String getEmplDetailUrl() {
        String token = SPUtils.getString("token", "");
        Log.e("id===========", SPUtils.getString("userId", ""));
        // An empty id asks the server for the caller's own employee record.
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=";
    }

    public void getEmplDetailData() {
        if (!netHelper.checkUrl(getEmplDetailUrl())) {
            return;
        }
        netHelper.getOrPostRequest(3, getEmplDetailUrl(), getParameter(), null);
    }

    protected List<?> parseList(String data) {
        // Parses the response data into Performance360CheckPlanBean and returns its plan list.
        Performance360CheckPlanBean targetListBean = GsonTools.changeGsonToBean(data, Performance360CheckPlanBean.class);
        return targetListBean.getList();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String result) {
        Performance360CheckPlanBean targetListBean = GsonTools.changeGsonToBean(result, Performance360CheckPlanBean.class);
        // Uses integer division, so with a page size of 10 a total of 25 gives 2.
        return targetListBean.getTotal() / NetHelper.PAGE_SIZE;
    }

    public class TargetListAdapter extends BaseQuickAdapter<Performance360CheckPlan, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_360_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Performance360CheckPlan item) {
            // Every row hides the fourth line and blanks the right half of the third line, because
            // a plan fills only the title, type and date range.
            helper.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));
            helper.setVisible(R.id.item_four_ll, false);

            helper.setText(R.id.item_top_title_tv_data, "考核名称:" + item.getTitle())
                    .setText(R.id.item_three_left_tv, "考核类型: ")
                    .setText(R.id.item_three_left_tv_data, item.getCheckTypeName())
                    .setText(R.id.item_three_right_tv, "")
                    .setText(R.id.item_three_right_tv_data, "")
                    .setText(R.id.item_top_title_tv_right, "考核时间: ")
                    .setText(R.id.item_top_title_tv_right_data, item.getStartDate() + "~" + item.getEndDate());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With isRefreshEveryTime true, the list reloads on every return to this screen, including
        // the first one.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so this activity no longer gets events after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only events whose type is "1" change the company; the name becomes the text and the id
        // becomes the hint that getUrl reads on the next request.
        if (deptEvb.getType().equals("1")){
            company_tv.setText(deptEvb.getDeptName());
            company_tv.setHint( deptEvb.getDeptId());
            Log.e("选择公司===","选择公司"+deptEvb.getDeptId());
        }
    }
}
