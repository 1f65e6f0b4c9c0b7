/*
 * Shows a paged, filterable list of office-supply repair records and opens a detail or add screen
 * from it. onRefreshData copies the date, state and name filters from the views into fields,
 * resets mPage to 1 and sends request type 1. onLoadMoreRequested sends type 2 with the same
 * stored filters and the current mPage. onResponse replaces or appends adapter data by type and
 * advances mPage after each non-empty page, and onAfter restores the spinner and load-more
 * switches. Refresh and load-more exclude each other through the swipe layout's enabled flag, and
 * mLoadMoreStale drops a load-more page that finishes after a refresh has started.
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupRepairListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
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
 * 办公用品维修列表
 */

public class OfficeSupRepairListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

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
    protected TextView tvEmpty;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    /**
     * The page the next request asks for. It is 1 for a refresh and goes up by one after each page
     * that returned rows, so after a non-empty refresh and two non-empty loads it is 4.
     */
    protected int mPage = 1;
    protected ImageView ivEmpty;

    //开始时间
    private String starttime = "";
    //结束时间
    private String endtime = "";
    /**
     * Read once when the activity is created; getUrl puts it in every request.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Empty until a state is chosen, then kept, because onRefreshData overwrites it only while the
     * state view's hint differs from the placeholder.
     */
    private String state = "";
    private String deptId = "";
    private String keyName = "";
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    private int totalPage;
    /**
     * Holds rows from the latest refresh only; load-more pages go straight into the adapter.
     */
    private List<OfficeSupRepairListBean.ListBean> officeSupRepairListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_repair_list;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every following line uses the bound views and would
        // otherwise hit null fields.
        ButterKnife.bind(this);
        title_tv.setText("办公用品维修列表");
        left_bar_ll.setOnClickListener(this);

        //初始右侧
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

        // The adapter gets its load-more listener, empty view and footer before the RecyclerView
        // receives it. An auto-load size of 1 requests the next page when the last row comes into
        // view.
        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);

        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh runs the same filter-reading refresh as the search button.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        //列表点击事件
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                onItemClickListener(adapter, view, i);
            }
        });

        // isRefreshEveryTime returns true here, so this load is skipped and onResume, which runs
        // after creation, loads the list instead; otherwise opening the screen would fetch it
        // twice.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * i is the adapter position, and the cast holds while the adapter data contains ListBean rows.
     * The detail screen receives type "0" and the row's ID.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int i) {
        //传递参数
        Bundle bundle = new Bundle();
        OfficeSupRepairListBean.ListBean item = ((OfficeSupRepairListBean.ListBean) adapter.getData().get(i));
        bundle.putString("officeSupRepairType", "0");
        bundle.putString("ID", item.getID());
        startActivity(OfficeSupRepairDetailActivity.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        // The date and state pickers only fill their views and send no request; the new filters
        // apply on the next refresh from search, pull or resume.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:  //开始时间
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:   //结束时间
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:  //状态
                List<DiaLogBean> allState = UIUtils.customDiaLog(new String[]{"暂存", "提交", "入库"});
                UIUtils.showSelectDialog(this, allState, common_double_top_right_tv, "1");
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only keyword clears the name filter instead of sending
                // spaces.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.right_bar_ll:  //新增
                startActivity(OfficeSupRepairAddActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int type) {
        // Type 1 is a refresh and type 2 a load-more, matching the codes passed to
        // getOrPostRequest.
        switch (type) {
            case 1:
                if (response.getCode() == 200) {
                    officeSupRepairListBean = (List<OfficeSupRepairListBean.ListBean>) parseList(response.getData());
                    if (officeSupRepairListBean != null && officeSupRepairListBean.size() > 0) {
                        // mPage goes from 1 to 2 only when the first page had rows. An empty
                        // result leaves it at 1 and shows the empty view through an empty list.
                        mPage++;
                        mAdapter.setNewData(officeSupRepairListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 means the session has expired: every tracked activity is closed and
                    // the login screen is opened.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A page requested before a refresh started belongs to the old list, so it is
                // dropped; onAfter then clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page marks the end of the list, so the adapter stops requesting
                        // more.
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
    protected void onError(Call call, Exception e, int requestType) {
        // Only load-more needs extra handling here: loadMoreFail lets the user retry the same
        // mPage, which has not advanced.
        super.onError(call, e, requestType);
        switch (requestType) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    /**
     * 断网回调
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        // This stops the spinner that onRefreshData started when no response will arrive.
        if(mSwipeRefreshLayout.isRefreshing()) {  //断网下拉刷新处理
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestType) {
        super.onAfter(requestType);
        switch (requestType) {
            case 1:
                // Stops the spinner and turns load-more back on after onRefreshData disabled it.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Turns pull-to-refresh back on after onLoadMoreRequested disabled it, and clears
                // the stale flag so the next load-more is handled normally.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only while a load-more is in flight, so this marks that
        // page as stale before mPage is reset.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        if (!common_double_top_right_tv.getHint().toString().equals("状态")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        // When the URL check fails, nothing is sent, and the spinner and load-more state stay as
        // they were.
        if (!netHelper.checkUrl(getUrl())) {
            //不合法返回false
            return;
        }

        mAdapter.setEnableLoadMore(false);
        // Posting defers the spinner to the view's message queue, so it also appears when a
        // refresh starts before the layout has been laid out.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Filters are read from the views by onRefreshData, so load-more keeps those of the rows
     * shown. With keyName "张三" and mPage 2, the query ends
     * "&searchText=张三&state=...&page=2".
     */
    protected String getUrl() {
        // Only keyName goes through Uri.encode, so a name with spaces or non-ASCII letters still
        // forms a valid query part.
        return HttpManager.get_BG_OfficeSup_RepairList + "?token=" + token + "&searchText=" + Uri.encode(keyName) + "&state=" + state + "&startTime=" + starttime
                + "&endTime=" + endtime + "&page=" + mPage;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // On a failed check the footer is set to failed so it offers a retry instead of staying in
        // the loading state.
        if (!netHelper.checkUrl(getUrl())) {
            //不合法返回false
            mAdapter.loadMoreFail();
            return;
        }
        // A disabled swipe layout marks a load-more as in flight: onRefreshData checks this flag,
        // and onAfter type 2 turns it back on.
        mSwipeRefreshLayout.setEnabled(false);

        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    //数据解析
    protected List<?> parseList(String data) {
        //获取json里面的 list数据
        return GsonTools.changeGsonToBean(data, OfficeSupRepairListBean.class).getList();
    }

    @Override
    protected void onResume() {
        // Each return to this screen, for example after adding a repair, reloads from page 1 with
        // the current filters.
        super.onResume();
        //设置走了onResume只刷新当前页面
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * A subclass returning false gets one load from initView and none on resume.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only type "1" events are acted on, and only by logging the department id.
        if (deptEvb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }

    /**
     * Binds each ListBean into the shared list item layout, showing the actual-repair-time and
     * in-date rows and hiding the second bottom row.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupRepairListBean.ListBean, AutoBaseViewHolder> {

        private Context mContext;

        public OfficialDocumentListAdapter(Context mContext) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupRepairListBean.ListBean item) {
            // States "0", "1" and "2" map to 暂存, 提交 and 入库 in blue, red and orange. Any other
            // value gets no label, but "3" and "4" are still colored green and dark blue and all
            // others blue. getState() must be non-null because equals is called on it.
            helper.setText(R.id.item_one_left_tv, "维修人:" + item.getEmployeeName())
                    .setText(R.id.item_two_left_tv, "维修时间:" + item.getRepairTime())
                    .setText(R.id.item_three_left_tv, "预计维修完成时间:" + item.getComplateRepairTime())
                    .setVisible(R.id.item_fact_repair_time_ll, true)
                    .setText(R.id.fact_repair_time_tv, item.getFactRepairTime())
                    .setVisible(R.id.item_indate_time_ll, true)
                    .setText(R.id.indate_time_tv, item.getIndateTime())
                    .setText(R.id.item_four_left_tv, "总维修数量:" + item.getOfficeSupCount())
                    .setText(R.id.approve_state_title_tv, "状态:")
                    .setText(R.id.approve_state_tv, item.getState().equals("0")
                            ? "暂存" : item.getState().equals("1")
                            ? "提交" : item.getState().equals("2")
                            ? "入库" : "")
                    .setTextColor(R.id.approve_state_tv, item.getState().equals("0") ? getResources().getColor(R.color.list_cell_keyword_blue_color)
                            : item.getState().equals("1") ? getResources().getColor(R.color.list_cell_keyword_red_color)
                            : item.getState().equals("2") ? getResources().getColor(R.color.list_cell_keyword_orange_color)
                            : item.getState().equals("3") ? getResources().getColor(R.color.list_cell_keyword_green_color)
                            : item.getState().equals("4") ? getResources().getColor(R.color.list_cell_keyword_darkBlue_color) : getResources().getColor(R.color.list_cell_keyword_blue_color))
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setText(R.id.item_eight_left_tv, "维修原因:" + item.getRepairReason())
                    .setText(R.id.item_nine_left_tv, "操作人:" + item.getCreateEmplName());
        }

    }
}
