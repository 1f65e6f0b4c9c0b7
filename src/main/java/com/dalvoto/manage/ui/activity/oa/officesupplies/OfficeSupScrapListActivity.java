/*
 * Shows a paged, filterable list of office-supply scrap records and opens detail or add screens
 * from it. onRefreshData reads the date, state and name filters from the views, resets to page 1
 * and sends request id 1. The adapter's load-more callback sends request id 2 for the next page,
 * and onResponse, onError and onAfter dispatch on those ids to replace or extend the list. mPage
 * is shared by both requests and advances only when a page returns rows. A load-more disables
 * pull-to-refresh until it ends, and a refresh started meanwhile marks that load-more stale so its
 * result is dropped.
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupScrapListBean;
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

/**
 * 办公用品报废列表
 */

public class OfficeSupScrapListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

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
    private int totalPage;
    /**
     * Page number the next request will send; a refresh resets it to 1.
     */
    protected int mPage = 1;
    /**
     * Holds the rows of the most recent successful first-page response.
     */
    private List<OfficeSupScrapListBean.ListBean> officeSupScrapListBean;
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity object is created, so every URL this instance builds uses that
     * token.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Filled from the state view's hint by onRefreshData; until a state is chosen it stays empty
     * and no state filter is sent.
     */
    private String state = "";
    private String deptId = "";
    private String keyName = "";
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    @Override
    protected void initView() {
        // Binding must come first, because every following line dereferences the bound fields.
        ButterKnife.bind(this);
        title_tv.setText("办公用品报废列表");
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("新增");

        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);

        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("状态");
        common_double_bottom_key_et.setHint("请输入员工姓名...");
        common_double_bottom_search_tv.setOnClickListener(this);

        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        // Load-more is triggered from scrolling this RecyclerView and calls back
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // With a threshold of 1, load-more fires when the list scrolls to within one item of its
        // end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh goes through the same path as the search button and onResume.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // Because isRefreshEveryTime returns true, the first load comes from onResume, which also
        // reloads page 1 on every return to this screen.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle b = new Bundle();
        // The adapter holds ListBean rows, so the clicked row's ID is passed to the detail screen
        // together with a fixed type of "0".
        OfficeSupScrapListBean.ListBean itemBean = (OfficeSupScrapListBean.ListBean) adapter.getData().get(position);
        b.putString("officeSupScrapType", "0");
        b.putString("ID", itemBean.getID());
        startActivity(OfficeSupScrapDetailActivity.class, b);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupScrapListBean.ListBean, AutoBaseViewHolder> {

        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, final OfficeSupScrapListBean.ListBean item) {
            // State "0" shows as 暂存 in blue; any other value shows as 提交 in red.
            helper.setVisible(R.id.item_three_ll, false)
                    .setText(R.id.item_two_left_tv, "报废时间:" + item.getScrapTime())
                    .setVisible(R.id.item_center_ll, false)
                    .setText(R.id.item_four_left_tv, "总报废数量:" + item.getOfficeSupCount())
                    .setText(R.id.approve_state_title_tv, "状态:")
                    .setText(R.id.approve_state_tv, item.getState().equals("0") ? "暂存" : "提交")
                    .setTextColor(R.id.approve_state_tv,
                            item.getState().equals("0") ? getResources().getColor(R.color.list_cell_keyword_blue_color) : getResources().getColor(R.color.list_cell_keyword_red_color))
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setVisible(R.id.item_bottom_one_ll, false)
                    .setText(R.id.item_nine_left_tv, "报废说明:" + item.getExplain())
                    .setVisible(R.id.item_manager_ll, true)
                    .setText(R.id.item_ten_left_tv, "操作人:" + item.getCreateEmplName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                startActivity(OfficeSupScrapAddActivity.class);
                break;
            case R.id.common_double_top_center_ll:
                // The start and end date views are filled by the picker but only read when the
                // next refresh runs.
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                // The chosen state is read back from this view's hint, which onRefreshData
                // compares with the initial 状态 hint.
                UIUtils.showSelectDialog(this, UIUtils.customDiaLog(new String[]{"暂存", "提交"}), common_double_top_right_tv, "1");
                break;
            case R.id.common_double_bottom_search_tv:
                // keyName becomes the trimmed input, or empty when the field is blank; the search
                // then starts again from page 1.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
        }
    }


    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    String data = response.getData();
                    // The unchecked cast relies on parseList returning OfficeSupScrapListBean's
                    // list items.
                    officeSupScrapListBean = (List<OfficeSupScrapListBean.ListBean>) parseList(response.getData());
                    if (officeSupScrapListBean != null && officeSupScrapListBean.size() > 0) {
                        // A non-empty first page moves mPage from 1 to 2, so the next load-more
                        // asks for page 2.
                        mPage++;
                        mAdapter.setNewData(officeSupScrapListBean);
                    } else {
                        // An empty result still replaces the list, so the empty view shows instead
                        // of the old rows.
                        mAdapter.setNewData(new ArrayList<OfficeSupScrapListBean.ListBean>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every collected activity and sends the user to login; the
                    // other non-200 codes only go through isNotTwohundred.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh began while this page was in flight, so mPage and the list already
                // belong to the new query; appending these rows would mix the two.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> newData = parseList(response.getData());
                    // Example: on page 3, a response with rows appends them and moves mPage to 4;
                    // an empty one ends load-more and leaves mPage at 3.
                    if (newData != null && newData.size() > 0) {
                        mAdapter.addData(newData);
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
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                // Only load-more needs explicit failure handling here; for request 1, onAfter
                // stops the spinner and re-enables load-more.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // When no network is available the spinner is turned off here.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Load-more was switched off when the refresh began, so it is enabled again here
                // whatever the outcome.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Clearing the flag here, when the stale request itself ends, keeps later
                // load-mores from being dropped, and re-enabling swipe ends the in-flight marker.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is still running, because onLoadMoreRequested
        // is the only place that disables it.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        // The state filter is replaced only when the hint has been changed from 状态, and nothing in
        // this class clears it afterwards.
        if (!common_double_top_right_tv.getHint().toString().equals("状态")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        // mPage and the filters are already updated before this check, so a rejected URL leaves
        // them set without a request being sent.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off until request 1 ends, so no next page is requested from the list
        // being replaced.
        mAdapter.setEnableLoadMore(false);
        // Posting defers the spinner change to the view's message queue instead of setting it
        // right away.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // All filters travel in the URL, and getParameter supplies null.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);  //getParameter()-->null
    }

    /**
     * Filters are read from the views by onRefreshData, so load-more keeps those of the rows
     * shown. An empty date text sends an empty parameter.
     */
    protected String getUrl() {
        // Only keyName is URL-encoded; the state and the date texts are appended exactly as read.
        // With the search field left empty on a first refresh, the query ends with searchText= and
        // page=1.
        return HttpManager.get_BG_OfficeSup_ScrapList + "?token=" + token
                + "&searchText=" + Uri.encode(keyName)
                + "&state=" + state + "&startTime="
                + starttime + "&endTime=" + endtime + "&page=" + mPage;
    }

    @Override
    public void onLoadMoreRequested() {
        // A rejected URL marks load-more as failed so the adapter does not wait on a request that
        // was never sent.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull-to-refresh marks a load-more as in flight, which onRefreshData checks to
        // flag its result as stale.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String json) {
        // The response data is parsed as one OfficeSupScrapListBean, and only its list is used.
        return GsonTools.changeGsonToBean(json, OfficeSupScrapListBean.class).getList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_scrap_list;
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Returning true moves loading from initView to onResume.
     */
    protected boolean isRefreshEveryTime() {
        return true;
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
        // Unregistered after the base class's own teardown.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only type "1" events are handled, and they are just logged with the department id.
        if (deptEvb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }

}
