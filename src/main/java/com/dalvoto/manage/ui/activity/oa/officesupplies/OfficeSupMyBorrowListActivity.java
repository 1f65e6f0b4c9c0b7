/*
 * Shows the user's own office-supply borrow records as a paged list with start date, end date,
 * state and keyword filters. onRefreshData and onLoadMoreRequested both build a GET URL from the
 * filter widgets and mPage, then send it through netHelper with request code 1 or 2. The base
 * activity calls back onResponse, onError and onAfter with that same code. Code 1 replaces the
 * adapter data and code 2 appends to it, and mPage advances after each non-empty page. While a
 * refresh runs, load-more is disabled; while a load-more runs, pull-to-refresh is disabled.
 * mLoadMoreStale drops a load-more page that returns after a refresh has begun.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OfficeSupMyBorrowListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;

    @BindView(R.id.title_tv)
    TextView title_tv;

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

    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected BaseQuickAdapter mAdapter;

    /**
     * Next page to request. It is reset to 1 on refresh and incremented only after a non-empty
     * page arrives: a refresh that returns rows moves it from 1 to 2, so the first load-more asks
     * for page=2.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    /**
     * Holds the most recent refresh page; the same list object is handed to the adapter as its
     * data.
     */
    private List<OfficeSupBorrowListBean.ListBean> officeSupBorrowListBean;

    /**
     * Filter values copied from the widgets each time getUrl runs; they start empty, so an
     * unfiltered first request sends empty parameters.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity is created; a token stored later is not picked up by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");


    /**
     * Keeps its last value until the state widget's hint differs from its default, so getUrl alone
     * never resets it to empty.
     */
    private String state = "";
    private String deptId = "";
    private String keyName = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_my_borrow_list;
    }

    @Override
    protected void initView() {
        // Must run before any bound field is touched, since it fills every @BindView field; those
        // fields are null until then.
        ButterKnife.bind(this);
        title_tv.setText("我的借用列表");

        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("状态");//状态
        common_double_bottom_key_et.setHint("请输入借用事由...");
        common_double_bottom_search_tv.setOnClickListener(this);


        mAdapter = new OfficialDocumentListAdapter(this);

        mAdapter.openLoadAnimation();
        // Load-more is tied to the RecyclerView, so scrolling near the end calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated with the refresh layout as parent only for its layout params (attach false);
        // the adapter shows it when its data list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture and the search button both go through onRefreshData, so they share the
        // same page reset and overlap guard.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // When a subclass refreshes on every resume, onResume does the first load instead, which
        // avoids requesting the first page twice.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }


    /**
     * item点击事件
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        OfficeSupBorrowListBean.ListBean itemInfo = (OfficeSupBorrowListBean.ListBean) adapter.getData().get(position);
        // The detail screen receives a fixed type of "2" together with the record ID.
        bundle.putString("officeSupType", "2");
        bundle.putString("ID", itemInfo.getID());
        startActivity(OfficeSupBorrowDetailActivity.class, bundle);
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
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                // The five state labels are listed in the same order as the adapter's mapping of
                // codes "0" to "4".
                UIUtils.showSelectDialog(this, UIUtils.customDiaLog(new String[]{"暂存", "借用", "归还待确认", "已归还", "拒绝归还"}), common_double_top_right_tv, "1");
                break;

            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only keyword clears the filter; otherwise the trimmed text
                // is used. Either way the search restarts from page 1.
                if (common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = "";
                } else {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                }
                onRefreshData();
                break;

        }
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int what) {
        switch (what) {
            case 1:
                // Refresh result: a non-empty page replaces the list. An empty one sets an empty
                // list, so the empty view appears and mPage stays at 1.
                if (baseResponse.getCode() == 200) {
                    baseResponse.getData();
                    officeSupBorrowListBean = (List<OfficeSupBorrowListBean.ListBean>) parseList(baseResponse.getData());
                    if (officeSupBorrowListBean != null && officeSupBorrowListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(officeSupBorrowListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<OfficeSupBorrowListBean.ListBean>());
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // Code 103 closes all tracked activities and opens the login screen; other
                    // non-200 codes are handled only by isNotTwohundred.
                    if (baseResponse.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh started while this load-more was running, so this page belongs to the
                // old list and is dropped; onAfter(2) still clears the flag and re-enables
                // refresh.
                if (mLoadMoreStale) {
                    break;
                }
                if (baseResponse.getCode() == 200) {
                    List<?> list = parseList(baseResponse.getData());
                    // An empty page ends paging with loadMoreEnd, so no further load-more is
                    // requested; a non-200 reply uses loadMoreFail instead, which leaves a retry
                    // possible.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    mAdapter.loadMoreFail();
                    if (baseResponse.getCode() == 103) {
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
    protected void onError(Call call, Exception e, int what) {
        super.onError(call, e, what);
        // Only load-more errors get extra handling here, taking the load-more footer out of its
        // loading state.
        switch (what) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner left showing when the base class reports no network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int what) {
        super.onAfter(what);
        switch (what) {
            case 1:
                // Ends a refresh: the spinner stops, and load-more, disabled in onRefreshData, is
                // allowed again.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Ends a load-more: the stale flag is cleared, and pull-to-refresh, disabled in
                // onLoadMoreRequested, is allowed again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled refresh layout means a load-more is in flight, so its later response is
        // marked stale before mPage is reset.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // If netHelper rejects the URL, nothing is sent, and load-more and the spinner keep their
        // current state.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays blocked until onAfter(1), so it cannot request a page while the list is
        // being replaced.
        mAdapter.setEnableLoadMore(false);
        // Posted rather than called directly, so the indicator is set on a later pass of the UI
        // thread.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {

        // The filters are read from the widgets on every call, so the URL reflects what is on
        // screen; only keyName is URL-encoded, and the dates and state are appended as read.
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        // The hint becomes the state value once it no longer equals the default text "状态"; while
        // it still does, state keeps its earlier value.
        if (!common_double_top_right_tv.getHint().toString().equals("状态")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        // With keyName "pen", no state chosen, empty dates and mPage 2, the query ends in
        // searchText=pen&state=&startTime=&endTime=&page=2.
        return HttpManager.get_BG_OfficeSup_MyBorrowList
                + "?token=" + token
                + "&searchText=" + Uri.encode(keyName)
                + "&state=" + state
                + "&startTime=" + starttime
                + "&endTime=" + endtime
                + "&page=" + mPage;
    }

    @Override
    public void onLoadMoreRequested() {
        // A rejected URL fails the load-more at once, so the footer offers a retry instead of
        // spinning.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull-to-refresh marks the load-more as in flight; onRefreshData checks this to
        // decide whether to flag the load-more's response as stale.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }


    /**
     * Hook for subclasses: returning true moves the first load, and a reload on every resume, to
     * onResume.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    /**
     * No body parameters are sent; every filter travels in the URL query.
     */
    protected String getParameter() {
        return null;
    }

    protected List<?> parseList(String response) {
        // Parses the response data as OfficeSupBorrowListBean and returns its list; both callers
        // treat a null or empty result as no rows.
        OfficeSupBorrowListBean docInfoBean = GsonTools.changeGsonToBean(response, OfficeSupBorrowListBean.class);
        return docInfoBean.getList();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * 借用列表item适配器
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupBorrowListBean.ListBean, AutoBaseViewHolder> {

        private Context mContext;

        public OfficialDocumentListAdapter(Context mContext) {
            // Every row uses the item_dispatch_car_management_list layout, and convert fills its
            // text views from one record.
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupBorrowListBean.ListBean item) {
            // State codes "0" to "4" map to the five labels offered in the filter dialog, and any
            // other code shows an empty label. Colours follow the same codes, with unknown codes
            // falling back to the blue used for "0". The second bottom row is always hidden and
            // the manager row is always shown in this list.
            helper.setText(R.id.item_one_left_tv, "借用人:" + (item.getEmployeeName()))
                    .setText(R.id.item_two_left_tv, "借用时间:" + (item.getBorrowTime()))
                    .setText(R.id.item_three_left_tv, "预计归还时间:" + (item.getGiveBackTime()))
                    .setText(R.id.item_four_left_tv, "总借用数量:" + (item.getOfficeSupCount()))
                    .setText(R.id.approve_state_title_tv, "状态:")
                    .setText(R.id.approve_state_tv,
                            item.getState().equals("0") ? "暂存" :
                                    item.getState().equals("1") ? "借用" :
                                            item.getState().equals("2") ? "归还待确认" :
                                                    item.getState().equals("3") ? "已归还" :
                                                            item.getState().equals("4") ? "拒绝归还" : "")
                    .setTextColor(R.id.approve_state_tv,
                            item.getState().equals("0") ? getResources().getColor(R.color.list_cell_keyword_blue_color) :
                                    item.getState().equals("1") ? getResources().getColor(R.color.list_cell_keyword_red_color) :
                                            item.getState().equals("2") ? getResources().getColor(R.color.list_cell_keyword_orange_color) :
                                                    item.getState().equals("3") ? getResources().getColor(R.color.list_cell_keyword_green_color) :
                                                            item.getState().equals("4") ? getResources().getColor(R.color.list_cell_keyword_darkBlue_color) :
                                                                    getResources().getColor(R.color.list_cell_keyword_blue_color)
                    )
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setText(R.id.item_eight_left_tv, "实际归还日期:" + (item.getConfirmTime()))
                    .setText(R.id.item_nine_left_tv, "借用事由:" + (item.getPurpose()))
                    .setVisible(R.id.item_manager_ll, true)
                    .setText(R.id.item_ten_left_tv, "操作人:" + (item.getCreateEmplName()));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {

        // Only department events of type "1" are acted on, and then only by logging the chosen
        // department ID.
        if (deptEvb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }

    }
}
