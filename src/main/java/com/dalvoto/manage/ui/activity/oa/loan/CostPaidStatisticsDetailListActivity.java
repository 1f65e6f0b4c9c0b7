/*
 * Shows a paged, pull-to-refresh list of paid reimbursement records for one user and date range,
 * with the summed paid amount above the list. initView reads the user id and range from the
 * launching Intent and wires the adapter, refresh layout and row clicks. onResume then calls
 * onRefreshData, which requests page 1 with request code 1. Reaching the list end calls
 * onLoadMoreRequested with code 2. Both requests come back through onResponse, onError and
 * onAfter, which share mPage and mLoadMoreStale so a refresh and a load-more do not mix pages.
 * Tapping a row opens the approval detail for that record's id.
 */
package com.dalvoto.manage.ui.activity.oa.loan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.loan.CostPaidStatisticsDetailListBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveFormCostDetail;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 费用报销明细列表
 */

public class CostPaidStatisticsDetailListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.total_reimbursement_tv)
    TextView total_reimbursement_tv;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to request; getUrl reads it at call time, so it must be correct before each
     * request.
     */
    protected int mPage = 1;
    private int totalPage;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    private String startTime = "";
    private String endTime = "";
    /**
     * Read once when the activity is constructed; a token saved later is not seen by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");
    private String deptId = "";
    private String userID = "";
    protected View emptyView;
    private List<CostPaidStatisticsDetailListBean.DataBean> costPaidStatisticsDetailListBean;
    /**
     * Whole parsed response of the last successful first-page load, kept for the summed paid
     * price.
     */
    private CostPaidStatisticsDetailListBean messageBean;


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("费用报销明细");
        left_bar_ll.setOnClickListener(this);
        Intent intent = getIntent();
        // The launching Intent must carry extras, or getExtras() returns null and these lines
        // throw.
        userID = intent.getExtras().getString("userID");
        startTime = intent.getExtras().getString("startTime");
        endTime = intent.getExtras().getString("endTime");
        mAdapter = new CostPaidStatisticsDetailListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The load-more footer and empty view come from the adapter, so the empty view shows
        // whenever setNewData gets an empty list.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so the first load comes from onResume and not from
        // this call.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle=new Bundle();
        // Positions map straight into adapter data because no header is added to this adapter.
        bundle.putString("id",((CostPaidStatisticsDetailListBean.DataBean) adapter.getData().get(position)).getID());
        startActivity(ApproveFormCostDetail.class,bundle);

    }


    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    public void initData() {
        if (messageBean != null) {
            // Only called after a non-empty first page, so an empty result keeps the previous
            // total on screen.
            total_reimbursement_tv.setText(messageBean.getMessage().getSumPaidPrice() + "元");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_paid_statistics_detail_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int request_code) {
        switch (request_code) {
            case 1: {
                // 请求初始数据
                if (response.getCode() == 200) {
                    response.getData();
                    // The same JSON is parsed twice: once for the row list and once for the whole
                    // bean that holds the message totals.
                    costPaidStatisticsDetailListBean = (List<CostPaidStatisticsDetailListBean.DataBean>) parseList(response.getData());
                    messageBean = response.getDataBean(CostPaidStatisticsDetailListBean.class);
                    if (costPaidStatisticsDetailListBean != null && costPaidStatisticsDetailListBean.size() > 0) {
                        // After page 1 succeeds mPage becomes 2, so the next load-more asks for
                        // page 2 and, if it returns rows, moves mPage to 3.
                        mPage++;
                        mAdapter.setNewData(costPaidStatisticsDetailListBean);
                        initData();
                    } else {
                        // An empty or missing list replaces old rows with an empty list so the
                        // empty view appears.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 means the login has expired: every open activity is closed and the
                    // login screen is started.
                    if (response.getCode() == 103) {
                        // 身份过期的情况
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;

            }
            case 2: {
                // 请求更多数据
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> moreList = parseList(response.getData());
                    if (moreList != null && moreList.size() > 0) {
                        mAdapter.addData(moreList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page tells the adapter there is nothing more to load, so it
                        // stops asking.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks the footer as failed so the user can retry the same page; mPage is
                    // unchanged.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        // 身份过期的情况
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;

            }
            default:
                break;
        }

    }

    @Override
    protected void onError(Call call, Exception e, int request_code) {
        super.onError(call, e, request_code);
        switch (request_code) {
            case 2: {
                // 请求更多数据失败
                mAdapter.loadMoreFail();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // 关闭刷新数据
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int request_code) {
        super.onAfter(request_code);
        switch (request_code) {
            case 1: {
                // 请求刷新数据结束
                mSwipeRefreshLayout.setRefreshing(false);
                // Load-more was switched off in onRefreshData so paging cannot start while page 1
                // is pending.
                mAdapter.setEnableLoadMore(true);
                break;
            }
            case 2: {
                // 请求更多数据结束
                mLoadMoreStale = false;
                // Re-enables pull-to-refresh, which onLoadMoreRequested disabled while the request
                // ran.
                mSwipeRefreshLayout.setEnabled(true);
                break;
            }
            default:
                // 默认不做处理
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // 刷新数据
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // A disabled refresh layout means a load-more request is in flight, so its answer must be
        // ignored.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner is shown after the layout is attached and measured, which a direct
        // call in initView might miss.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // All filters go in the query string; with getParameter returning null the request carries
        // no body.
        return HttpManager.get_LC_CostPaidStatisticsDetailList + "?token=" + token + "&userID=" + userID + "&startTime=" + startTime + "&endTime=" + endTime + "&page=" + mPage;
    }

    /**
     * 有些是post请求, 在这里重写
     */
    protected String getParameter() {
        return null;
    }

    /**
     * 是否每次界面重新显示的时候都请求刷新
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    public void onLoadMoreRequested() {
        // 加载更多
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Blocks pull-to-refresh until onAfter for code 2 runs, so the two requests normally do
        // not overlap.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String data) {
        // Returns the data list of the parsed bean; both onResponse cases rely on it.
        return GsonTools.changeGsonToBean(data, CostPaidStatisticsDetailListBean.class).getData();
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

    /**
     * Inner class so it can be created from the activity and reuse its layout resources.
     */
    public class CostPaidStatisticsDetailListAdapter extends BaseQuickAdapter<CostPaidStatisticsDetailListBean.DataBean, AutoBaseViewHolder> {
        private Context mContext;

        public CostPaidStatisticsDetailListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, CostPaidStatisticsDetailListBean.DataBean item) {

            // Reuses a shared row layout: fills four text views and hides three sections that this
            // list does not use.
            helper.setText(R.id.item_one_left_tv, "序列号:" + item.getSerialNum())
                    .setText(R.id.item_two_left_tv, "报销金额:" + item.getPaidPrice())
                    .setText(R.id.item_three_left_tv, "部门:" + item.getDepartName())
                    .setText(R.id.item_eight_left_tv, item.getEmployeeName() + "  " + item.getApplyTime())
                    .setVisible(R.id.item_top_bottom_ll, false)
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setVisible(R.id.item_bottom_two_ll, false);
        }
    }


}
