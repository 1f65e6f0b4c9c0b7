/*
 * Shows a paged, filterable list of office-supply borrow records and opens a detail screen or a
 * new-record screen from it. The filters (start date, end date, state and employee-name keyword)
 * are read from the header views into a query-string URL each time a request is built. Request
 * code 1 reloads from page 1 and replaces the adapter data, while code 2 appends the next page.
 * mPage, mLoadMoreStale and the swipe layout's enabled state are shared by both paths so that a
 * late page never lands in a reloaded list.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupBorrowListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.ui.activity.LoginActivity;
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
import org.greenrobot.eventbus.Subscribe;

/**
 * 办公用品借用列表
 */
public class OfficeSupBorrowListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;

    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;
    @BindView(R.id.common_double_top_center_ll)
    LinearLayout common_double_top_center_ll;
    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;

    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;
    @BindView(R.id.common_double_top_center_tv)
    TextView common_double_top_center_tv;
    @BindView(R.id.common_double_top_right_tv)
    TextView common_double_top_right_tv;

    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;

    protected BaseQuickAdapter mAdapter;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;

    /**
     * This is the next page to request: it is reset to 1 on refresh and bumped after each
     * non-empty page. For example, a refresh that returns rows leaves it at 2, so the first
     * load-more asks for page 2 and then leaves 3.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity instance is constructed, so a token saved later is not seen by
     * this instance.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Stays empty until a state is picked, then keeps the last picked value, because getUrl never
     * resets it.
     */
    private String state = "";
    private String deptId = "";
    /**
     * Set only by the search button, so typing in the field without pressing search leaves the
     * query unchanged.
     */
    private String keyName = "";

    @Override
    protected void initView() {
        // Must run before any bound field below is touched.
        ButterKnife.bind(this);

        title_tv.setText("办公用品借用列表");

        left_bar_ll.setOnClickListener(this);

        //--------------新增----------------------------------------------------------------------------
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("新增");

        //---------------列表筛选----------------------------
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);

        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("状态");
        //---------------列表筛选-------------------------------

        common_double_bottom_key_et.setHint("请输入员工姓名...");
        common_double_bottom_search_tv.setOnClickListener(this);

        mAdapter = new OfficialDocumentListAdapter(this);
        //打开加载动画
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // 设置无数据时显示的View
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // The adapter shows this view whenever its data is empty, for example after a refresh
        // returns no rows.
        mAdapter.setEmptyView(emptyView);
        //设置上拉加载时布局
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        //设置要显示加载更多时 Item 的剩余个数。若设置 1，当剩余个数为 1 的时候在加载下一页数据
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down goes through the same onRefreshData as search and onResume, which restarts
        // from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                OfficeSupBorrowListActivity.this.onItemClickListener(baseQuickAdapter, view, i);
            }
        });
        // With isRefreshEveryTime true this skips the first load and leaves it to onResume, so the
        // list is not fetched twice on start.
        if (!isRefreshEveryTime()) {
            //获取数据
            onRefreshData();
        }
    }

    /**
     * 列表项点击，跳转详情
     */
    protected void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        //跳转页面，点击事件
        Bundle bundle = new Bundle();
        // Position i indexes the adapter's data directly, and the cast relies on that data being
        // the ListBean lists that parseList returns.
        OfficeSupBorrowListBean.ListBean yangguangBean = (OfficeSupBorrowListBean.ListBean) baseQuickAdapter.getData().get(i);
        // The detail screen receives officeSupType "0" and the record's ID as extras.
        bundle.putString("officeSupType", "0");
        bundle.putString("ID", yangguangBean.getID());
        startActivity(OfficeSupBorrowDetailActivity.class, bundle);
    }

    /**
     * recyclerview样式
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                startActivity(OfficeSupBorrowAddActivity.class);
                break;
            case R.id.common_double_bottom_search_tv:
                //搜索关键字查询
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                // A search always reloads from page 1 with all current filters, not just the
                // keyword.
                onRefreshData();
                break;

            //---------------列表筛选---------------------------------------------------------
            //开始
            case R.id.common_double_top_left_ll:
                // The list is not reloaded here; getUrl reads this view's text on the next
                // refresh, such as a search or a pull-down.
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            //结束
            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            //状态
            case R.id.common_double_top_right_ll:
                // The labels follow the order of state codes 0 to 4 used in convert. getUrl reads
                // the chosen state from this view's hint, not from its text.
                UIUtils.showSelectDialog(this, UIUtils.customDiaLog(new String[]{"暂存", "借用",
                                "归还待确认", "已归还", "拒绝归还"}
                        ), common_double_top_right_tv, "1");
                break;
            //---------------列表筛选--------------------------------------------------------

            default:
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // Keeps the page-1 list in a field as well as handing it to the adapter.
                    officeSupBorrowListBean = (List<OfficeSupBorrowListBean.ListBean>) parseList(response.getData());
                    if (officeSupBorrowListBean != null && officeSupBorrowListBean.size() > 0) {
                        // Only a non-empty first page advances mPage, so after an empty result
                        // mPage stays 1.
                        mPage++;
                        mAdapter.setNewData(officeSupBorrowListBean);
                    } else {
                        // An empty list clears the old rows and lets the adapter show emptyView.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // For code 103 the toast reports an expired login: every activity is closed
                    // through ActivityCollector and the login screen is opened.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh started while this page was loading, so its rows belong to the old
                // list and are dropped; onAfter then clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> b = parseList(response.getData());
                    // An empty page marks the end with loadMoreEnd and leaves mPage unchanged.
                    if (b != null && b.size() > 0) {
                        mAdapter.addData(b);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        //完成加载并且禁用上拉状态
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // mPage was not advanced, so a retry after loadMoreFail requests the same page
                    // again.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent intentgo = new Intent(this, LoginActivity.class);
                        startActivity(intentgo);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        // A failed refresh gets no extra handling here, while a failed load-more switches the
        // footer to its failed state.
        switch (requestCode) {
            case 2:
                mAdapter.loadMoreFail();  //加载更多失败
                break;
            default:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner that onRefreshData may have started when no network is available.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            // After a refresh ends, the spinner stops and load-more, which onRefreshData disabled,
            // is allowed again.
            case 1:
                //刷新
                mSwipeRefreshLayout.setRefreshing(false);
                // 使能(启用、设置可用)
                mAdapter.setEnableLoadMore(true);
                break;
            // Ending a load-more clears the stale flag and re-enables pull-to-refresh, which
            // onLoadMoreRequested disabled. That disabled state is what onRefreshData reads to
            // detect a load-more in flight.
            case 2:
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is in flight. For example, if page 3 is
        // loading when the user presses search, the flag is set so the page-3 reply is ignored,
        // and mPage drops to 1.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // When checkUrl rejects the URL, no request goes out and the spinner and load-more state
        // are untouched, but mPage has already been reset.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // 失能(禁用、设置禁用) 下拉刷新时禁止上拉加载
        mAdapter.setEnableLoadMore(false);
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // Code 1 routes the reply to the refresh branches of onResponse and onAfter.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Dates are taken as they appear in the text views and are not URL-encoded; an unpicked
        // date sends an empty value.
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();

        // The hint doubles as storage for the chosen state. While it still reads the placeholder,
        // the previous state is kept, which starts out empty.
        if (!common_double_top_right_tv.getHint().toString().equals("状态")) {
            state = common_double_top_right_tv.getHint().toString();
        }

        // Only the keyword is encoded, and the token, state and dates are appended as they are.
        // The URL is rebuilt for each request, so it carries the current mPage and filters.
        String urlParameter = HttpManager.get_BG_OfficeSup_BorrowList + "?token=" + token + "&searchText=" + Uri.encode(keyName)
                + "&state=" + state + "&startTime=" + starttime + "&endTime=" + endtime + "&page=" + mPage;
        return urlParameter;
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the same check as refresh, but a failure marks the footer as failed so the user can
        // retry.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull-to-refresh marks the load-more as in flight until onAfter(2) re-enables
        // it.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    private List<OfficeSupBorrowListBean.ListBean> officeSupBorrowListBean;
    private int totalPage;

    /**
     * 转换特定list
     */
    protected List<?> parseList(String data) {
        // Parses the whole response data into the bean and returns only its list; both refresh and
        // load-more replies go through here.
        OfficeSupBorrowListBean listBean = GsonTools.changeGsonToBean(data, OfficeSupBorrowListBean.class);
        return listBean.getList();
    }

    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupBorrowListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            // Reuses the car-management item layout, and convert fills its rows with borrow
            // fields.
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupBorrowListBean.ListBean item) {
            helper.setText(R.id.item_one_left_tv, "借用人:" + item.getEmployeeName())
                    .setText(R.id.item_two_left_tv, "借用时间:" + item.getBorrowTime())
                    .setText(R.id.item_three_left_tv, "预计" + "归还时间:" + item.getGiveBackTime())
                    .setText(R.id.item_four_left_tv, "总借用数量:" + item.getOfficeSupCount())

                    .setText(R.id.approve_state_title_tv, "状态:")
                    .setText(R.id.approve_state_tv, (item.getState().equals("0") ? "暂存" : (item.getState().equals("1") ? "借用" : (
                            item.getState().equals("2") ? "归还待确认" : (item.getState().equals("3") ? "已归还" : (item.getState().equals("4") ? "拒绝归还" : "")))
                    )))
                    .setTextColor(R.id.approve_state_tv, item.getState().equals("0") ? getResources().getColor(R.color.list_cell_keyword_blue_color) :
                            item.getState().equals("1") ? getResources().getColor(R.color.list_cell_keyword_red_color) :
                                    (item.getState().equals("2") ? getResources().getColor(R.color.list_cell_keyword_orange_color) :
                                            (item.getState().equals("3") ? getResources().getColor(R.color.list_cell_keyword_green_color) :
                                                    item.getState().equals("4") ? getResources().getColor(R.color.list_cell_keyword_darkBlue_color) :
                                                            getResources().getColor(R.color.list_cell_keyword_blue_color)))
                    )
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setText(R.id.item_eight_left_tv, "实际归还日期:" + item.getConfirmTime())
                    .setText(R.id.item_nine_left_tv, "用途:" + item.getPurpose())

                    .setVisible(R.id.item_manager_ll, true)
                    .setText(R.id.item_ten_left_tv, "操作人:" + item.getCreateEmplName())
            ;
        }
    }

    protected boolean isRefreshEveryTime() {
        // Returning true moves loading from initView to onResume, so coming back from the add or
        // detail screen reloads page 1.
        return true;
    }

    /**
     * 每次回到页面时刷新数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            // This also runs on first show, where it performs the initial load.
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取事件总线传过来的参数
     */
    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // The picked department id is only logged; deptId and the query stay unchanged.
        if (deptEvb.getType().equals("1")) {   //部门
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }

    protected String getParameter() {
        // No body parameters are sent; every filter travels in the URL built by getUrl.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_borrow_list;
    }
}
