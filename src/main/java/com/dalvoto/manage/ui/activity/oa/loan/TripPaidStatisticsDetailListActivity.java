/*
 * Shows a paged list of travel-expense reimbursement records for one user and date range, with
 * their total above the list. The initView method reads userID, startTime and endTime from the
 * intent extras and wires the adapter, swipe refresh and row clicks. Because isRefreshEveryTime
 * returns true, onResume makes the first and every later load. Requests go through netHelper with
 * type 1 for a refresh and 2 for a load-more, and results return through onResponse, onError and
 * onAfter. The mPage field is put into the URL by getUrl, while mLoadMoreStale and the swipe
 * layout's enabled state keep an overlapping refresh and load-more apart.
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
import com.dalvoto.manage.model.bean.OA.loan.TripPaidStatisticsDetailListBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveFormTravelCostDetial;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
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

/**
 * 差旅费报销明细列表
 */
public class TripPaidStatisticsDetailListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    //返回
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.total_reimbursement_tv)
    TextView total_reimbursement_tv;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;

    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    /**
     * Next page to request: 1 before any load, 2 after a refresh that returned rows, and one more
     * after each load-more that added rows.
     */
    protected int mPage = 1;
    private int totalPage;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    private String startTime = "";
    private String endTime = "";
    /**
     * Read once when the activity object is created, so a token stored later is not seen by
     * getUrl.
     */
    private String token = SPUtils.getString("token", "");  //token
    private String deptId = "";
    private String userID = "";
    /**
     * Rows of the last refresh that returned data; messageBean holds that same response parsed as
     * a whole, and initData reads the total from it.
     */
    private List<TripPaidStatisticsDetailListBean.DataBean> tripPaidStatisticsDetailListBean;
    private TripPaidStatisticsDetailListBean messageBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_trip_paid_statistics_detail_list;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("差旅费报销明细");
        left_bar_ll.setOnClickListener(this);

        Intent intent = getIntent();
        // The launching intent must carry extras; a missing key leaves the field null, which
        // getUrl concatenates as the text null.
        userID = intent.getExtras().getString("userID");
        startTime = intent.getExtras().getString("startTime");
        endTime = intent.getExtras().getString("endTime");
        mAdapter = new TripPaidStatisticsDetailListAdapter(this);
        //开启动画
        mAdapter.openLoadAnimation();
        //上拉加载
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        //设置自动加载
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh goes through the same onRefreshData as the automatic loads, so it gets
        // the same stale-load-more handling.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        //设置点击事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so this load is skipped and onResume makes the
        // first request instead.
        if (!isRefreshEveryTime()) {
            //进来只有加载一次
            onRefreshData();
        }
    }


    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Every row in this adapter is a DataBean, and its ID is passed as "id" to the detail
        // screen.
        bundle.putString("id", ((TripPaidStatisticsDetailListBean.DataBean) adapter.getData().get(position)).getID());
        startActivity(ApproveFormTravelCostDetial.class, bundle);
    }

    /**
     * 设置 RecyclerView Manager
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }



    /**
     * Appends the yuan suffix to the sum from the message part; it is only called after a refresh
     * that returned rows, so an empty result keeps the earlier total on screen.
     */
    public void initData() {
        if (messageBean != null) {
            total_reimbursement_tv.setText(messageBean.getMessage().getSumTotalPrice() + "元");
        }
    }

    @Override
    public void onClick(View view) {
        switch ((view.getId())) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        switch (requestType) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // Example: a refresh returning ten rows leaves mPage at 2, so the next
                    // load-more asks for page 2; an empty refresh leaves it at 1.
                    mPage = 1;
                    // The same data string is parsed twice: once for the row list and once for the
                    // whole bean that carries the total.
                    tripPaidStatisticsDetailListBean = (List<TripPaidStatisticsDetailListBean.DataBean>) parseList(response.getData());
                    messageBean = response.getDataBean(TripPaidStatisticsDetailListBean.class);
                    // A null or empty list replaces the adapter data with an empty list so the
                    // empty view shows.
                    if (tripPaidStatisticsDetailListBean == null || tripPaidStatisticsDetailListBean.size() <= 0) {
                        //没数据
                        mAdapter.setNewData(new ArrayList<>());
                    } else {
                        mPage++;
                        mAdapter.setNewData(tripPaidStatisticsDetailListBean);
                        initData();
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 is handled as an expired login: every collected activity is closed
                    // and the login screen is started.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // Set when a refresh began while this load-more was in flight, so its rows belong
                // to the old list and are dropped; onAfter clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> data = parseList(response.getData());
                    // Example: rows from page 2 are appended and mPage becomes 3; an empty page
                    // ends load-more for this list.
                    if (data != null && data.size() > 0) {
                        mAdapter.addData(data);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // mPage was not advanced, so a retry from the failed footer asks for the same
                    // page.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(TripPaidStatisticsDetailListActivity.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, final int requestType) {
        super.onError(call, e, requestType);
        switch (requestType) {
            case 1:
                break;
            case 2:
                // Only a load-more error needs its footer set to failed; a refresh error leaves
                // the list as it was.
                mAdapter.loadMoreFail();
                break;
            default:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData turned on, since no response will arrive to stop
        // it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(final int requestType) {
        super.onAfter(requestType);
        switch (requestType) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                // Undoes the load-more block set in onRefreshData once the refresh request is
                // over.
                mAdapter.setEnableLoadMore(true);//启动上拉加载
                break;
            case 2:
                // Ending a load-more clears the stale flag and re-enables pull-to-refresh, which
                // onLoadMoreRequested disabled.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // Page 1 is set only while getUrl() is built, because the URL reads mPage at call time;
        // the counter itself is reset when the refresh response arrives.
        int currentPage = mPage;
        mPage = 1;
        String url = getUrl();
        // If checkUrl rejects the URL below, mPage is already restored, so the next load-more
        // still asks for its own page.
        mPage = currentPage;
        if (!netHelper.checkUrl(url)) {
            return;
        }
        // A disabled swipe layout means a load-more is in flight, because onLoadMoreRequested
        // disables it, so that load-more's response must be ignored.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        //进入去刷新禁止上拉加载
        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's queue so the spinner is set after the view is attached and laid
        // out, including when this runs from initView or onResume.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, url, getParameter(), null);
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    protected String getUrl() {
        // Built from the stored filters and the current mPage, with values concatenated unencoded;
        // with mPage 3 the URL ends in "&page=3".
        return HttpManager.get_LC_TripPaidStatisticsDetailList + "?token=" + token + "&userID=" + userID + "&startTime=" + startTime + "&endTime=" + endTime + "&page=" + mPage;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // A rejected URL marks the footer as failed so the user can retry.
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull-to-refresh marks a load-more as in flight; onRefreshData reads this state
        // and onAfter restores it.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * 解析数据
     */
    protected List<?> parseList(String result) {
        // Parses the full response into the bean and returns only its data list, used by both the
        // refresh and load-more branches.
        return GsonTools.changeGsonToBean(result, TripPaidStatisticsDetailListBean.class).getData();
    }

    @Override
    protected void onResume() {
        //回调页面自动刷新
        super.onResume();
        // Runs on the first show and on each return, for example from the detail screen, so the
        // list and total reload from page 1 every time.
        if (isRefreshEveryTime()) {
            onRefreshData();// 每次刷新数据
        }
    }

    /**
     * Fills a shared list item layout from each DataBean with serial number, amount, department,
     * and employee name with apply time, and hides three sections of that layout.
     */
    public class TripPaidStatisticsDetailListAdapter extends BaseQuickAdapter<TripPaidStatisticsDetailListBean.DataBean, AutoBaseViewHolder> {
        private Context mContext;

        public TripPaidStatisticsDetailListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder baseViewHolder, TripPaidStatisticsDetailListBean.DataBean dataBean) {
            baseViewHolder
                    .setText(R.id.item_one_left_tv, "序列号:" + dataBean.getSerialNum())
                    .setText(R.id.item_two_left_tv, "报销金额:" + dataBean.getTotalPrice())
                    .setText(R.id.item_three_left_tv, "部门:" + dataBean.getDepartName())
                    .setText(R.id.item_eight_left_tv, dataBean.getEmployeeName() + "  " + dataBean.getApplyTime());

            baseViewHolder.setVisible(R.id.item_top_bottom_ll, false)
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setVisible(R.id.item_bottom_two_ll, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus after the base class has run its own
        // teardown.
        EventBus.getDefault().unregister(this);
    }
}
