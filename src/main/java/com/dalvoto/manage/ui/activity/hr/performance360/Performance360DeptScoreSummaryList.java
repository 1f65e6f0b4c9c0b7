/*
 * Shows a paged, pull-to-refresh list of department 360 check plans, filtered by a start date, an
 * end date and a title keyword, and opens a detail screen for a tapped row. initView wires the
 * views and adapter and, unless refresh-on-resume is enabled, starts the first load. onRefreshData
 * resets to page 1 and sends request 1, while reaching the list end sends request 2 through
 * onLoadMoreRequested. Both requests build their URL from the shared mPage, starttime, endtime and
 * keyName fields, and onResponse and onAfter tell them apart by the what code 1 or 2.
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

/**
 * 部门员工成绩
 */
public class Performance360DeptScoreSummaryList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener
        , View.OnClickListener {
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private EditText keyName_et;
    private TextView right_tv;
    private TextView title_tv;
    private TextView search_keyname_tv;
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout bottom_bar_ll;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;
    private LinearLayout check_bottom_ll;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    /**
     * Next page to request: reset to 1 on refresh and incremented only after a page that returned
     * rows, e.g. a refresh with rows leaves it at 2, so the first load-more asks for page 2.
     */
    protected int mPage = 1;
    /**
     * Written from getTotalPage on each successful load-more response.
     */
    private int totalPage;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Both dates stay empty until the first onRefreshData copies them from the date text views.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Changed only by the search button, so typing in the box has no effect until search is
     * pressed.
     */
    private String keyName = "";//查询关键字

    @Override
    protected void initView() {
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("部门员工成绩");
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
        // Binding the load-more listener to the recycler lets the adapter call onLoadMoreRequested
        // when the user scrolls near the end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //空View
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks for the next page once the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh restarts from page 1 with the current filters.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            onRefreshData();
        });
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // Row taps go through onItemClickListener so a subclass can change what a tap does.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // When isRefreshEveryTime returns true the load is left to onResume instead; with the
        // default false this is the only automatic first load.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }


    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        //item点击事件
        Bundle bundle = new Bundle();
        // position indexes the adapter's row list, which holds Performance360CheckPlan items
        // because TargetListAdapter is typed on them; the plan id is passed to the detail screen
        // under the key "id".
        Performance360CheckPlan checkPlan = (Performance360CheckPlan) adapter.getData().get(position);
        bundle.putString("id", checkPlan.getId());
        startActivity(Performance360DeptDetial.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    protected int getLayoutId() {
        // The layout supplies the list, swipe layout, double date bar and search bar ids looked up
        // in initView.
        return R.layout.activity_msg_notice_list;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Each row shows the title, check type and date range; the third-row right fields are blanked
     * and item_four_ll hidden because this list has no data for them.
     */
    public class TargetListAdapter extends BaseQuickAdapter<Performance360CheckPlan, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_360_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Performance360CheckPlan item) {
            // Colours and texts are set on every bind because row views are recycled and could
            // keep another row's values.
            helper.setTextColor(R.id.item_top_title_tv_data, getResources()
                    .getColor(R.color.black));
            helper.setVisible(R.id.item_four_ll, false);
            helper.setText(R.id.item_top_title_tv_data, "考核名称:" + item.getTitle())
                    .setText(R.id.item_three_left_tv, "考核类型: ")
                    .setText(R.id.item_three_left_tv_data,
                            item.getCheckTypeName())
                    .setText(R.id.item_three_right_tv,
                            "")
                    .setText(R.id.item_three_right_tv_data,
                            "")
                    .setText(R.id.item_top_title_tv_right, "考核时间: ")
                    .setText(R.id.item_top_title_tv_right_data,
                            item.getStartDate() + "~" + item.getEndDate());
            
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_right_tv);
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);

                break;
            case R.id.common_double_bottom_search_tv:
                // Input is trimmed, e.g. "  abc " searches "abc" and "   " clears the title
                // filter, then the list reloads from page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
        }
    }

    /**
     * Builds status choices from the array, skipping its placeholder at index 0: "全部" gets an
     * empty key meaning no status filter, and every other label uses its array index as key, e.g.
     * "已下达" gets "2" and "审核不通过" gets "6".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] dias = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int i = 1; i < dias.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            if (i == 1) {
                bean.setKey("");
            } else {
                bean.setKey(i + "");
            }
            bean.setValue(dias[i]);
            list.add(bean);
        }
        return list;
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int what) {
        switch (what) {
            case 1:
                if (baseResponse.getCode() == 200) {
                    List data = parseList(baseResponse.getData());
                    if (data != null && data.size() > 0) {
                        // After a refresh that returned rows, mPage moves from 1 to 2 so load-more
                        // continues with the following page.
                        mPage++;
                        mAdapter.setNewData(data);
                    } else {
                        // An empty result still replaces the old rows so the empty view appears,
                        // and mPage stays at 1.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast(baseResponse.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                if (baseResponse.getCode() == 200) {
                    List data = parseList(baseResponse.getData());
                    totalPage = getTotalPage(baseResponse.getData());
                    if (data != null && data.size() > 0) {
                        // Rows are appended and the footer reset so another load-more can fire; a
                        // page with no rows calls loadMoreEnd, which stops further load-more
                        // requests.
                        mAdapter.addData(data);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // Marks the footer failed so the user can retry the same page, since mPage was
                    // not advanced.
                    mAdapter.loadMoreFail();
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int what) {
        super.onError(call, e, what);
        switch (what) {
            case 2:
                mAdapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without network the spinner started by onRefreshData would otherwise keep turning.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int what) {
        super.onAfter(what);
        switch (what) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * 最先加载数据的地方
     */
    @Override
    public void onRefreshData() {
        mPage = 1;
        // The date fields are read only on refresh, so load-more pages keep the range of the rows
        // already shown.
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        // If the URL check fails nothing is disabled or shown, so the screen stays usable.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posting the spinner call makes it show even while the layout is still being set up.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // Request code 1 routes the reply to the refresh branches; all parameters travel in the
        // URL, so no body is sent.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * 输入查询字段
     */
    protected String getUrl() {
        // The token is read from preferences on every call, so each request uses the currently
        // stored login.
        String token = SPUtils.getString("token", "");
        // Example with mPage 2, no dates and keyName "a b":
        // ...?token=<token>&startTime=&page=2&endTime=&title=a%20b; only the title passes through
        // Uri.encode.
        return HttpManager.get_360DeptScoreSummaryList + "?token=" + token
                + "&startTime=" + starttime + "&page=" + mPage + "&endTime=" + endtime + "&title=" + Uri.encode(keyName);
    }

    protected String getParameter() {
        // Returns null because every parameter already sits in the URL query.
        return null;
    }

    protected List<?> parseList(String data) {
        // Parses the response data string as a Performance360CheckPlanBean and returns its row
        // list.
        Performance360CheckPlanBean resData = GsonTools.changeGsonToBean(data, Performance360CheckPlanBean.class);
        return resData.getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // A failed URL check marks the footer failed so the adapter does not stay waiting on a
        // request that was never sent.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh is blocked until onAfter handles request 2, so a refresh cannot reset
        // mPage during a page load.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }
    /**
     * 动态加载获取总页数
     */
    protected int getTotalPage(String data) {
        // Reads total from the same response body and divides it by NetHelper.PAGE_SIZE with
        // integer division, giving 0 when total is 0; the result is also stored in totalPage.
        Performance360CheckPlanBean performance360CheckPlan = GsonTools.changeGsonToBean(data, Performance360CheckPlanBean.class);
        int total = performance360CheckPlan.getTotal();
        if (total == 0) {
            totalPage = 0;
        } else {
            if (total % NetHelper.PAGE_SIZE == 0) {
                totalPage = total / NetHelper.PAGE_SIZE;
            } else {
                totalPage = total / NetHelper.PAGE_SIZE;
            }
        }
        return totalPage;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When refresh-on-resume is enabled, every return to the screen reloads from page 1.
        if (isRefreshEveryTime()) onRefreshData();
    }

    protected boolean isRefreshEveryTime() {
        // Subclasses can return true to reload on each resume instead of once in initView.
        return false;
    }

}
