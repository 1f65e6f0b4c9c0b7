/*
 * Activity that shows loan deduction records for one user and date range: three totals above a
 * paged list with pull-to-refresh. initView binds the views, reads userID, startTime and endTime
 * from the intent extras and wires the adapter. onResume then calls onRefreshData, which requests
 * page 1 as TYPE_DATA; scrolling to the end calls onLoadMoreRequested for the next page as
 * TYPE_MORE_DATA. onResponse and onAfter, keyed by these request types, replace or extend the
 * rows, update the totals and restore the refresh and load-more controls. mPage, mLoadMoreStale
 * and the swipe layout's enabled state are shared by both request paths so that the two paths do
 * not overlap.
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
import com.dalvoto.manage.model.bean.OA.loan.DeducationBorrowMoneyStatisticsDetailListBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveFormBorrowMoneyDetial;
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
 *@ClassName DeducationBorrowMoneyStatisticsDetailListActivity
 *@Description 累计 部门统计 抵扣借款统计详情 列表
 */



public class DeducationBorrowMoneyStatisticsDetailListActivity extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener{
    /**
     * The ViewBinder assigns and clears these fields, so they must stay non-private and keep these
     * types.
     */
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.total_loan_amount_tv)
    TextView total_loan_amount_tv;
    @BindView(R.id.total_deduction_amount_tv)
    TextView total_deduction_amount_tv;
    @BindView(R.id.total_outstanding_amount_tv)
    TextView total_outstanding_amount_tv;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    /**
     * Next page to request, read by getUrl. A refresh resets it to 1, and it advances only after a
     * page that returned rows. Example: a refresh loads page=1 and leaves 2; the first load-more
     * asks for page=2 and leaves 3.
     */
    protected int mPage =  1;
    private int totalPage;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    /**
     * Query filters filled from the intent extras in initView and sent with every request through
     * getUrl.
     */
    private String startTime="";
    private String endTime="";
    private String userID="";
    /**
     * Read once when the activity is constructed, so a token saved later is not picked up by this
     * instance.
     */
    private String token = SPUtils.getString("token","");
    private String deptId = "";

    /**
     * Parsed summary of the latest page-1 response; initData reads the totals from its message.
     */
    private DeducationBorrowMoneyStatisticsDetailListBean messageBean;
    private List<DeducationBorrowMoneyStatisticsDetailListBean.DataBean> deducationBorrowMoneyStatisticsDetailListBean;
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText(R.string.deduction_borrow_money_statistics_detail_title);
        left_bar_ll.setOnClickListener(this);
        Intent intent=getIntent();
        // getExtras() must return non-null here, so callers have to start this activity with these
        // extras set.
        userID=intent.getExtras().getString("userID");
        startTime=intent.getExtras().getString("startTime");
        endTime=intent.getExtras().getString("endTime");

        mAdapter = new DeducationBorrowMoneyStatisticsDetailListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty
                , mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Triggers load-more only once the list reaches its last item.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so initView skips this load and onResume, which
        // follows creation, fetches the first page; a subclass returning false would load once
        // here instead.
        if (!isRefreshEveryTime())
            onRefreshData();
    }
    /**
     * Opens the loan approval detail for the tapped row with loanType "1", the row's id and
     * deduction total, and this screen's date range; position indexes adapter.getData() directly.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position){
        Bundle b = new Bundle();
        DeducationBorrowMoneyStatisticsDetailListBean.DataBean data=(DeducationBorrowMoneyStatisticsDetailListBean.DataBean)adapter.getData().get(position);
        b.putString("loanType","1");
        b.putString("totalamountdeduction",data.getTotalamountdeduction());
        b.putString("id",data.getId());
        b.putString("startTime",startTime);
        b.putString("endTime",endTime);
        startActivity(ApproveFormBorrowMoneyDetial.class,b);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    /**
     * Fills the three totals from the message part of messageBean and adds the currency suffix;
     * before the first parse the old text stays.
     */
    public void initData(){
        if(null!=messageBean){
            total_loan_amount_tv.setText(messageBean.getMessage().getTotalPrice()+"元");
            total_deduction_amount_tv.setText(messageBean.getMessage().getTotalamountdeduction()+"元");
            total_outstanding_amount_tv.setText(messageBean.getMessage().getTotalPayBackPrice()+"元");
        }
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }


    /**
     * Request ids passed to netHelper and returned as which in onResponse, onError and onAfter, so
     * a first-page load can be told apart from a next-page load.
     */
    static final private int TYPE_DATA = 1;
    static final private int TYPE_MORE_DATA = 2;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_deducation_borrow_money_statistics_detail_list;
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int which) {
        switch (which) {
            case TYPE_DATA:

                // Only code 200 counts as success. Other codes go to isNotTwohundred, and code 103
                // also calls ActivityCollector.onDestroyAll and opens LoginActivity.
                if (baseResponse.getCode() == 200) {
                    String data= baseResponse.getData();
                    // The same data string is parsed twice: once for the rows and once for the
                    // summary bean that initData uses.
                    deducationBorrowMoneyStatisticsDetailListBean=(List<DeducationBorrowMoneyStatisticsDetailListBean.DataBean>)parseList(baseResponse.getData());
                    messageBean=baseResponse.getDataBean(DeducationBorrowMoneyStatisticsDetailListBean.class);
                    if (null != deducationBorrowMoneyStatisticsDetailListBean && deducationBorrowMoneyStatisticsDetailListBean.size() > 0) {

                        // After a non-empty first page mPage becomes 2, so the next load-more asks
                        // for page 2.
                        mPage++;
                        mAdapter.setNewData(deducationBorrowMoneyStatisticsDetailListBean);
                        initData();
                    } else {
                        // An empty result clears rows left from an earlier load, so the empty view
                        // can show; the totals are still refreshed.
                        mAdapter.setNewData(new ArrayList<DeducationBorrowMoneyStatisticsDetailListBean.DataBean>());
                        initData();
                    }
                }else {
                    isNotTwohundred(baseResponse);
                    if(baseResponse.getCode()==103){
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case TYPE_MORE_DATA:
                // A page requested before a refresh started belongs to the replaced list, so it is
                // dropped instead of appended; onAfter clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (baseResponse.getCode() == 200) {
                    List<?> list = parseList(baseResponse.getData());
                    // A non-empty page is appended and mPage advances; an empty page marks the
                    // end, so the adapter stops asking for more.
                    if (null != list && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    mAdapter.loadMoreFail();
                    if (baseResponse.getCode()==103){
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
    protected void onError(Call call, Exception e, int which) {
        super.onError(call, e, which);
        switch (which) {
            // Only a failed load-more needs adapter state changed here, so its footer is marked
            // failed; other request types are left to the superclass.
            case TYPE_MORE_DATA:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Hides the refresh spinner if it is showing.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int which) {
        super.onAfter(which);

        switch (which) {
            // Ends a refresh: hides the spinner and re-enables load-more, which onRefreshData
            // turned off so that no next-page request could start during the page-1 load.
            case TYPE_DATA:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            // Ends a load-more: clears the stale flag and re-enables pull-to-refresh, which
            // onLoadMoreRequested turned off.
            case TYPE_MORE_DATA:
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;

        }
    }

    @Override
    public void onRefreshData() {
        // mPage is reset before checkUrl because getUrl reads it, so both the checked URL and the
        // requested URL carry page=1.
        mPage =  1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // A disabled swipe layout means a load-more is in flight, because onLoadMoreRequested
        // disables it; that response is marked stale so it is not added to the new list.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mAdapter.setEnableLoadMore(false);
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(TYPE_DATA, getUrl(), getParameter(), null);
    }

    /**
     * No request body is sent; every parameter travels in the URL built by getUrl.
     */
    protected String getParameter() {
        return null;
    }
    protected String getUrl() {
        // Example: with mPage 2 the URL ends in &page=2. Values are appended as they are, without
        // encoding.
        return HttpManager.get_LC_DeducationBorrowMoneyStatisticsDetailList+"?token="+token+"&userID="+userID+ "&startTime="+startTime+"&endTime="+endTime+"&page=" + mPage;
    }
    @Override
    public void onLoadMoreRequested() {
        // A rejected URL marks the footer failed at once, so it does not stay in the loading
        // state.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull-to-refresh marks a load-more as in flight; onRefreshData reads this
        // state, and onAfter for TYPE_MORE_DATA re-enables the layout.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(TYPE_MORE_DATA, getUrl(), getParameter(), null);
    }
    /**
     * Parses the data string into the list bean and returns its rows; callers use the result as
     * the adapter's row type without checking.
     */
    protected List<?> parseList(String message) {
        return GsonTools.changeGsonToBean(message, DeducationBorrowMoneyStatisticsDetailListBean.class).getData();

    }
    /**
     * Returning true makes onResume reload page 1 every time the activity returns to the
     * foreground, for example after coming back from the detail screen.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime())
            onRefreshData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adapter that reuses a generic list-item layout: it fills the labelled text views with one
     * record and hides two sections this screen does not use.
     */
    public class DeducationBorrowMoneyStatisticsDetailListAdapter extends BaseQuickAdapter<DeducationBorrowMoneyStatisticsDetailListBean.DataBean,AutoBaseViewHolder>{



        private Context mContext;

        public DeducationBorrowMoneyStatisticsDetailListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, DeducationBorrowMoneyStatisticsDetailListBean.DataBean item){
            // Each line is a fixed label followed by the raw field value; string concatenation
            // turns a null field into the text "null".
            helper.setText(R.id.item_one_left_tv,"借款编号:"+item.getSerialNum())
                    .setText(R.id.item_two_left_tv,"部门:"+item.getDepartName())
                    .setText(R.id.item_three_left_tv,"员工姓名:"+item.getEmployeeName())
                    .setText(R.id.item_four_left_tv,"借款金额:"+item.getTotalPrice())
                    .setVisible(R.id.item_approve_ll,false)
                    .setText(R.id.meeting_state_title_tv,"抵扣金额:"+item.getTotalamountdeduction())
                    .setVisible(R.id.summary_state_ll,false)
                    .setText(R.id.item_eight_left_tv,"未还款金额:"+item.getTotalPayBackPrice())
                    .setText(R.id.item_nine_left_tv,"申请时间:"+item.getApplyTime());


        }
    }
}
