/*
 * Shows a paged, searchable list of 360 assessment plans from the score summary endpoint, filtered
 * by a start date, end date and title keyword. A refresh (request 1) resets mPage to 1, captures
 * the date filters from their text views and replaces the adapter data. Scrolling near the end
 * triggers a load-more (request 2) that appends the next page. Both requests build their URL from
 * the same fields, and mPage advances only after a non-empty page arrives, so it names the next
 * page to fetch. A 103 response code sends the user to the login screen, and tapping a row opens
 * the department detail for that plan.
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

public class Performance360CountScoreList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private TextView title_tv, right_tv;
    private LinearLayout left_bar_ll, right_bar_ll;
    private LinearLayout bottom_bar_ll;
    private LinearLayout check_top_left_ll, check_top_right_ll, check_bottom_ll;
    private TextView check_top_left_tv, check_top_right_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;

    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;

    private int totalPage;
    /**
     * Page number of the next request: reset to 1 by a refresh and raised by one after each
     * non-empty page, e.g. refresh asks for page 1 and sets 2, then load-more asks for page 2 and
     * sets 3.
     */
    protected int mPage = 1;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Empty strings still send the startTime and endTime parameters, just with no value.
     */
    private String starttime = "", endtime = "";
    /**
     * Set only by the search button, so typing without pressing search leaves the current title
     * filter unchanged.
     */
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }

    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("综合成绩");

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
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("考核名称");

        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated with the refresh layout as parent for its layout parameters but not attached;
        // the adapter shows it while its data list is empty, such as after an empty refresh.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires once the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());//刷新数据
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Performance360CountScoreList.this.onItemClickListener(adapter, view, position);
            }
        });
        // With the default isRefreshEveryTime() returning false, the first load happens here once;
        // when it returns true, onResume does the load and this call is skipped so the list is not
        // requested twice.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        //360考核计划ID
        Bundle bundle = new Bundle();
        // Position indexes the adapter's data list, and the plan id goes to the detail screen
        // under the key "id".
        bundle.putString("id", ((Performance360CheckPlan) adapter.getData().get(position)).getId());
        startActivity(Performance360DeptDetial.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll: {
                finish();
            }
            break;
            case R.id.common_double_top_left_ll:
                //开始时间
                KeyboardUtils.hideKeyboard(this);
                // The picker receives the text view itself; the chosen value is only read back
                // from that text at the next refresh.
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                //结束时间
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                //开始查询
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
        }
    }

    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> myDiaLogBeen = new ArrayList<DiaLogBean>();
        String[] strings = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int i = 1; i < strings.length; i++) {
            DiaLogBean myDiaLogBean = new DiaLogBean();
            if (i == 1) {
                myDiaLogBean.setKey("");
            } else {
                myDiaLogBean.setKey("" + i);
            }
            myDiaLogBean.setValue(strings[i]);
            myDiaLogBeen.add(myDiaLogBean);
        }
        return myDiaLogBeen;
    }

    @Override
    protected void onResponse(BaseResponse result, int what) {
        switch (what) {
            case 1:
                if (result.getCode() == 200) {
                    final List<?> list = parseList(result.getData());
                    // An empty first page still calls setNewData with an empty list, so rows from
                    // the previous filter are removed and the empty view shows; mPage stays at 1.
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(result);
                    // After isNotTwohundred has handled the non-200 result, code 103 also shows
                    // the server message, calls ActivityCollector.onDestroyAll, opens
                    // LoginActivity and finishes this screen.
                    if (result.getCode() == 103) {
                        UIUtils.showToast(result.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                if (result.getCode() == 200) {
                    List<?> list = parseList(result.getData());
                    totalPage = getTotalPage(result.getData());
                    // A non-empty page is appended and mPage advances; an empty page calls
                    // loadMoreEnd, which stops further load-more calls until a finished refresh
                    // enables them again.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(result);
                    // mPage was not advanced, so a retry from the footer asks for the same page
                    // again.
                    mAdapter.loadMoreFail();
                    if (result.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(Performance360CountScoreList.this, LoginActivity.class));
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
                // A network error on load-more only closes the footer; mPage is unchanged, so the
                // next trigger requests the same page.
                mAdapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData posted when no request could be sent.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);//停止刷新动画
        }
    }

    @Override
    protected void onAfter(int what) {
        super.onAfter(what);
        switch (what) {
            case 1:
                // Refresh finished: hide the spinner and re-enable load-more, which onRefreshData
                // disabled so a refresh and a load-more do not run at once.
                mSwipeRefreshLayout.setRefreshing(false);//隐藏
                mAdapter.setEnableLoadMore(true);//启动上拉加载
                break;
            case 2:
                // Re-enables pull-to-refresh, which onLoadMoreRequested disabled for the same
                // reason.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshData() {
        // Must be reset before getUrl() is called so the request asks for page 1.
        mPage = 1;
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        // When the URL check fails no request is sent and the spinner is never started.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);//刷新时禁用上拉加载
        // Posted to the layout's queue rather than set directly, so the spinner appears even when
        // this runs from initView before the layout is drawn.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * 得到URL
     */
    protected String getUrl() {
        // The date filters are read from the text views when a refresh starts. A changed date is
        // therefore picked up by the next refresh, and load-more keeps the filter of the current list.
        String token = SPUtils.getString("token", "");
        // Only the keyword is percent-encoded, so titles with spaces, '&' or non-ASCII characters
        // survive in the query string; e.g. mPage 2 with keyword "A&B" ends in
        // "&page=2&endTime=...&title=A%26B".
        return HttpManager.get_360ScoreSummaryList + "?token=" + token + "&startTime=" + starttime + "&page=" + mPage + "&endTime=" + endtime
                + "&title=" + Uri.encode(keyName);
    }

    /**
     * 下拉刷新数据List
     */
    protected List<?> parseList(String data) {
        // Deserialises the response data into Performance360CheckPlanBean and returns its list;
        // both callers check the result for null before using it.
        return GsonTools.changeGsonToBean(data, Performance360CheckPlanBean.class).getList();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // A failed check marks load-more as failed so the footer offers a retry; otherwise
        // pull-to-refresh stays disabled until onAfter runs for request 2.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String data) {
        // Integer division rounds down, e.g. a total of 25 with a page size of 10 gives 2.
        return GsonTools.changeGsonToBean(data, Performance360CheckPlanBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected String getParameter() {
        // No separate parameters are sent; every filter travels in the URL query string built by
        // getUrl().
        return null;
    }

    /**
     * Binds each plan to the shared item layout: title, check type and date range are filled, the
     * fourth row is hidden and the right half of the third row is blanked.
     */
    public class TargetListAdapter extends BaseQuickAdapter<Performance360CheckPlan, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_360_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Performance360CheckPlan item) {
            //考核标题
            helper.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black))
                    .setVisible(R.id.item_four_ll, false)
                    .setText(R.id.item_top_title_tv_data, "考核名称:" + item.getTitle())
                    .setText(R.id.item_three_left_tv, "考核类型: ")
                    .setText(R.id.item_three_left_tv_data, item.getCheckTypeName())
                    .setText(R.id.item_three_right_tv, "")
                    .setText(R.id.item_three_right_tv_data, "")
                    .setText(R.id.item_top_title_tv_right, "考核时间: ")
                    .setText(R.id.item_top_title_tv_right_data, item.getStartDate() + "~" + item.getEndDate());
        }
    }

    /**
     * A subclass can return true to reload on every onResume instead of once in initView.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
