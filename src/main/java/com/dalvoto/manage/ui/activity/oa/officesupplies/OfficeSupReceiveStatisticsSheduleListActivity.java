/*
 * Shows a paged list of office-supply receive records for one ID and time range, with
 * pull-to-refresh and load-more. initView reads the intent extras and builds the adapter, then
 * calls onRefreshData, which resets mPage to 1 and sends request 1. Scrolling to the end sends
 * request 2 through onLoadMoreRequested. Both requests take their URL from getUrl, which reads the
 * shared mPage, and each non-empty response increments it. onResponse, onError and onAfter branch
 * on request code 1 or 2 to replace or append rows, and they switch refresh and load-more on and
 * off so the two don't overlap.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupReceiveScheduleListBean;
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
 * 办公用品领用统计的领用明细
 */
public class OfficeSupReceiveStatisticsSheduleListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;


    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * This is the next page to request. Example: a refresh fetches page 1 and sets this to 2, the
     * next load-more sends page=2 and sets it to 3, and an empty page leaves it unchanged.
     */
    protected int mPage = 1;
    private List<OfficeSupReceiveScheduleListBean.ListBean> officeSupReceiveScheduleListBean;
    /**
     * The token is read once, when the activity object is created, and every URL this instance
     * builds reuses it.
     */
    private String token = SPUtils.getString("token", "");

    private int totalPage;

    /**
     * These start empty, are overwritten from the intent in initView, and are placed into the URL
     * exactly as given.
     */
    private String ID = "";
    private String startTime = "";
    private String endTime = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_receive_statistics_shedule_list;
    }


    @Override
    protected void initView() {
        // Binding has to happen before any of the view fields below are used.
        ButterKnife.bind(this);
        title_tv.setText("领取明细");
        Intent intent = getIntent();
        // The starting intent must carry an extras bundle; without one this line throws, and a
        // missing key leaves the field null, which the URL then shows as "null".
        ID = intent.getExtras().getString("ID");
        startTime = intent.getExtras().getString("startTime");
        endTime = intent.getExtras().getString("endTime");

        left_bar_ll.setOnClickListener(this);

        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        // The listener is attached to mRecyclerView, so scrolling near the end of the list calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The view is inflated against the refresh layout for layout params but not attached, and
        // the adapter shows it when it has no rows.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);//设置刷新动画的颜色
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // By default the first load runs here, once; if isRefreshEveryTime returns true, onResume
        // does the loading instead, so there is no double load.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll://返回
                finish();
                break;
        }

    }



    @Override
    protected void onResponse(BaseResponse response, int what) {
        List<?> list;
        switch (what) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // parseList returns List<?>, so the result is cast through a raw list to the
                    // Gson-built ListBean elements.
                    officeSupReceiveScheduleListBean = (List<OfficeSupReceiveScheduleListBean.ListBean>) (List<?>) parseList(response.getData());
                    if (officeSupReceiveScheduleListBean != null && officeSupReceiveScheduleListBean.size() > 0) {
                        // The page advances only when rows arrived, so the first load-more asks
                        // for page 2.
                        mPage++;
                        mAdapter.setNewData(officeSupReceiveScheduleListBean);
                    } else {
                        // An empty result still replaces the data, which clears old rows and
                        // brings up the empty view.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 is handled as an expired login, as the toast says: all tracked
                    // activities are closed and login opens.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        // mPage is incremented only after rows were appended, so a failed or empty
                        // page is retried with the same number.
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marking the load as failed lets the adapter offer a retry, which requests
                    // the same mPage again.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(OfficeSupReceiveStatisticsSheduleListActivity.this, LoginActivity.class));
                        finish();
                    }
                }
                break;

        }
    }

    @Override
    protected void onError(Call call, Exception e, int what) {
        super.onError(call, e, what);
        // Only the load-more request gets extra handling here, because its footer must leave the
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
        // Stops a spinner that is still showing from a refresh that could not reach the network.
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
                // This turns load-more back on after a refresh, since onRefreshData switched it
                // off.
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // This turns pull-to-refresh back on after a load-more, since onLoadMoreRequested
                // switched it off.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // mPage has to be reset before getUrl runs, so that request 1 always asks for page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            // When the URL check fails, no request is sent and the spinner and load-more state
            // stay as they were.
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posting the call makes the spinner start from the layout's message queue instead of in
        // the middle of the current call.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        // No body parameters are sent; every value travels in the URL query.
        return null;
    }

    protected String getUrl() {
        // Values are concatenated without encoding; with mPage 3 the URL ends in "&page=3".
        return HttpManager.get_BG_OfficeSup_Receive_Statistics_shedule_List + "?token=" + token + "&ID=" + ID + "&startTime=" + startTime
                + "&endTime=" + endTime + "&page=" + mPage;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // The footer is marked failed so it does not stay in the loading state when no request
            // is made.
            mAdapter.loadMoreFail();
            return;
        }
        // Refresh is disabled while a page loads, so it cannot reset mPage in the middle of that
        // request.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String json) {
        OfficeSupReceiveScheduleListBean baseBean = GsonTools.changeGsonToBean(json, OfficeSupReceiveScheduleListBean.class);
        // If the JSON converts to null, getList throws here, which assumes every successful
        // response carries a parseable body.
        return baseBean.getList();
    }

    protected boolean isRefreshEveryTime() {
        //默认只刷新一次
        return false;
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
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }


    //接收部门单选的事件
    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only type "1" events are acted on, and they are only logged.
        if (deptEvb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }


    /**
     * Each ListBean fills one row of the dispatch-car list item layout, and the sections this
     * screen doesn't use are hidden.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupReceiveScheduleListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, OfficeSupReceiveScheduleListBean.ListBean item) {
            // The count and the unit are joined with no space, so a count of 3 with unit "box"
            // shows as "领取数量:3box".
            holder.setText(R.id.item_one_left_tv, "员工姓名:" + item.getEmployeeName())
                    .setText(R.id.item_two_left_tv, "名称:" + item.getName())
                    .setText(R.id.item_three_left_tv, "领取日期:" + item.getReceiveTime())
                    .setText(R.id.item_four_left_tv, "领取数量:" + item.getOfficeSupCount() + item.getUnitName())
                    .setText(R.id.approve_state_title_tv, "部门:" + item.getDepartName())
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setText(R.id.item_eight_left_tv, "操作人:" + item.getCreateEmplName())
                    .setVisible(R.id.item_bottom_two_ll, false)
                    .setVisible(R.id.subordinate_image, false);
        }
    }



}
