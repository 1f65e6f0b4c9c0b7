/*
 * Shows a paged list of deduction records for one borrow application, filtered by a start and end
 * time taken from the launching intent. Requests go through netHelper with flag 1 for a refresh
 * from page 1 and flag 2 for load-more, and onResponse, onError and onAfter branch on that flag. A
 * refresh turns off load-more until its onAfter runs. A load-more turns off the swipe layout until
 * its onAfter runs, and that disabled state tells a refresh that a load-more is still pending.
 * Each non-empty page increments mPage, so getUrl asks for the next page. Tapping a row opens a
 * travel or a general cost detail screen, depending on btype.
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
import com.dalvoto.manage.model.bean.OA.loan.BorrowMoneyDeductionListBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveFormCostDetail;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 借款抵扣明细列表
 */
public class BorrowMoneyDeductionListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.total_reimbursement_tv)
    TextView total_reimbursement_tv;
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page number to request. It is set to 1 by every refresh and goes up by one after each
     * non-empty page.
     */
    protected int mPage = 1;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    private String startTime = "";
    private String endTime = "";
    /**
     * Read once, when the activity instance is created, and sent with every request URL.
     */
    private String token = SPUtils.getString("token", "");
    private int totalPage;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    private String deptId = "";
    private String borrowApplyID = "";
    private List<BorrowMoneyDeductionListBean.DataBean> borrowMoneyDeductionListBean;
    private BorrowMoneyDeductionListBean messageBean;

    /**
     * Returning true makes onResume reload the list each time the screen comes to the foreground,
     * so initView skips its own first load.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_borrow_money_deduction_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText(R.string.borrow_money_deduction_detail_title);
        left_bar_ll.setOnClickListener(this);
        Intent intent = getIntent();
        // These three extras become the borrowApplyID, startTime and endTime query parameters in
        // getUrl.
        borrowApplyID = intent.getExtras().getString("borrowApplyID");
        startTime=intent.getExtras().getString("startTime");
        endTime=intent.getExtras().getString("endTime");
        mAdapter = new BorrowMoneyDeductionListAdapter(BorrowMoneyDeductionListActivity.this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The pull gesture runs the same refresh path as onResume.
        mSwipeRefreshLayout.setOnRefreshListener(() -> BorrowMoneyDeductionListActivity.this.onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // Taps are forwarded to onItemClickListener, so a subclass can change what a tap does by
        // overriding that one method.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                BorrowMoneyDeductionListActivity.this.onItemClickListener(baseQuickAdapter, view, position);
            }
        });
        // With isRefreshEveryTime true, this is skipped and the first load comes from onResume.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    /**
     * item的监听事件
     *
     * @param baseQuickAdapter baseQuickAdapter
     * @param view             view
     * @param position         position
     */
    protected void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The adapter data index matches the tapped position, so the row's bean supplies the id
        // passed to the detail screen.
        BorrowMoneyDeductionListBean.DataBean bean = (BorrowMoneyDeductionListBean.DataBean) baseQuickAdapter.getData().get(position);
        bundle.putString("id", bean.getId());
        // A btype of "0" opens the travel cost detail, and any other value opens the general cost
        // detail, matching the labels in convert.
        if (bean.getBtype().equals("0")) {
            startActivity(ApproveFormTravelCostDetial.class, bundle);
        } else {
            startActivity(ApproveFormCostDetail.class, bundle);
        }
    }

    /**
     * 设置recyclerView管理者
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }
    /**
     * Shows the summary total with the 元 suffix, and does nothing until a response has filled
     * messageBean.
     */
    public void initData(){
        if(null!=messageBean) {
            total_reimbursement_tv.setText(messageBean.getMessage().getTotalPrice() + "元");
        }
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
    protected void onResponse(BaseResponse response, int id_flag) {
        switch (id_flag) {
            case 1:
                if (response.getCode() == 200) {
                    // The same data string is parsed twice: once for the row list and once for the
                    // message block that holds the total.
                    List<?> listData = parseList(response.getData());
                    borrowMoneyDeductionListBean = (List<BorrowMoneyDeductionListBean.DataBean>) listData;
                    messageBean = response.getDataBean(BorrowMoneyDeductionListBean.class);
                    // A non-empty first page raises mPage from 1 to 2, so the first load-more asks
                    // for page 2. An empty page clears the adapter so the empty view appears.
                    if (borrowMoneyDeductionListBean != null && borrowMoneyDeductionListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(borrowMoneyDeductionListBean);
                        initData();
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                        initData();
                    }
                } else {
                    // Code 103 means the login has expired, so every activity is closed and the
                    // user is sent to the login screen.
                    isNotTwohundred(response);
                    //身份失效，重新登录
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A page requested before a newer refresh belongs to the replaced list, so it is
                // dropped rather than appended.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> listData = parseList(response.getData());
                    // An empty page ends load-more until the next refresh turns it back on. A
                    // non-empty page is appended and moves mPage on, for example from 2 to 3.
                    if (listData != null && listData.size() > 0) {
                        mAdapter.addData(listData);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id_flag) {
        // Only the load-more request needs its footer reset here. For a refresh, nothing is added
        // beyond the superclass.
        super.onError(call, e, id_flag);
        switch (id_flag) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner so the screen does not stay in a refreshing state when no request was
        // sent.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id_flag) {
        super.onAfter(id_flag);
        switch (id_flag) {
            case 1:
                // Runs for a refresh, whatever its outcome: the spinner stops and load-more,
                // turned off in onRefreshData, is allowed again.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Ends a load-more: the stale flag is cleared and pull-to-refresh, turned off in
                // onLoadMoreRequested, is allowed again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }
    @Override
    public void onRefreshData() {
        // Reset before the URL is built, because getUrl embeds mPage. For example, with mPage at
        // 3, a refresh requests page=1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // The swipe layout is disabled only while a load-more is pending, so this detects a page
        // that would come back for the old list.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's message queue, so setRefreshing runs after the current pass rather
        // than straight away during initView or onResume.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }
    /**
     * No request body is sent, because all parameters travel in the query string built by getUrl.
     */
    protected String getParameter() {
        return null;
    }
    /**
     * 刷新界面获取的url
     *
     * @return String
     */
    protected String getUrl() {
        StringBuilder builder = new StringBuilder();
        // Builds a GET URL from the token, application id, time range and current page. For
        // example, with mPage at 2 it ends in "&page=2".
        builder.append(HttpManager.get_LC_BorrowMoneyDeductionList).append("?")
                .append("token").append("=").append(token).append("&")
                .append("borrowApplyID").append("=").append(borrowApplyID).append("&")
                .append("startTime").append("=").append(startTime).append("&")
                .append("endTime").append("=").append(endTime).append("&")
                .append("page").append("=").append(mPage);
        return builder.toString();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling the swipe layout here blocks pull-to-refresh and marks a load-more as pending
        // for onRefreshData.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }
    protected List<?> parseList(String data) {
        // Shared by both request flags: it turns the response data string into the bean and
        // returns only its row list.
        BorrowMoneyDeductionListBean goodsBean = GsonTools.changeGsonToBean(data, BorrowMoneyDeductionListBean.class);
        return goodsBean.getData();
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
     * 适配器
     */
    public class BorrowMoneyDeductionListAdapter extends BaseQuickAdapter<BorrowMoneyDeductionListBean.DataBean, AutoBaseViewHolder> {
    private Context mContext;
        public BorrowMoneyDeductionListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }
    @Override
    protected void convert(AutoBaseViewHolder provider, BorrowMoneyDeductionListBean.DataBean data) {
        String btype = data.getBtype();
        // The btype "0" check here must match the one in onItemClickListener, so the label names
        // the same source as the detail screen that opens.
        provider.setText(R.id.item_one_left_tv, btype.equals("0") ? "报销来源:" + "差旅费用报销" : "报销来源:" + "费用报销")
                .setText(R.id.item_two_left_tv, "序列号:" + data.getSerialNum())
                .setText(R.id.item_three_left_tv, "报销金额:" + data.getTotalPrice())
                .setText(R.id.item_eight_left_tv, "抵扣金额:" + data.getDeductPrice())
                .setText(R.id.item_nine_left_tv, data.getEmployeeName()+"  "+ data.getApplyTime())
                .setVisible(R.id.item_top_bottom_ll, false)
                .setVisible(R.id.item_two_bottom_ll, false);
        }
    }
}
