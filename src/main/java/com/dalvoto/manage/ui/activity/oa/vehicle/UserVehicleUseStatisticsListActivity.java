/*
 * Shows a paged list of per-employee vehicle-use statistics, filtered by a date range and a
 * keyword, and opens a detail screen when a row is tapped. A refresh (request id 1) resets mPage
 * to 1 and replaces the list; a load-more (id 2) fetches the current mPage and appends to it; each
 * non-empty success advances mPage. Every request builds its URL from the two date text views and
 * keyName at send time. Results come back through onResponse, onError and onAfter, each switching
 * on the id. The swipe layout is disabled while a load-more runs; a refresh started in that window
 * sets mLoadMoreStale so the late page is dropped.
 */
package com.dalvoto.manage.ui.activity.oa.vehicle;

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
import com.dalvoto.manage.model.bean.OA.vehicle.UserVehicleUseStatisticsBean;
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
 * 员工用车统计
 */

public class UserVehicleUseStatisticsListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;
    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;
    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;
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
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    /**
     * Next page to request: after a successful refresh it is 2, and after each appended page it
     * goes up by one.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    /**
     * Read once when the activity object is created, so every request from this instance sends
     * that same value.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Overwritten from the date text views each time getUrl runs.
     */
    private String starttime = "";
    private String endtime = "";
    private String keyName = "";// 关键字
    private int totalPage;
    /**
     * Holds only the last refresh result; load-more pages go into the adapter, not here.
     */
    private List<UserVehicleUseStatisticsBean.ListBean> userVehicleUseStatisticsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_vehicle_use_statistics_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        getIntent();
        title_tv.setText("员工用车统计");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_right_tv.setHint("结束日期");
        common_double_bottom_key_et.setHint("请输入用车人姓名/所在部门...");
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new DispatchCarListAdapter(this);
        mAdapter.openLoadAnimation();
        // Scrolling near the list end calls onLoadMoreRequested on this activity.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // Shown by the adapter whenever its data is empty, including after a refresh that returns
        // no rows.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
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
        // isRefreshEveryTime returns true, so the first load comes from onResume instead, and
        // start-up sends one request, not two.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    /**
     * Reads the tapped row from the adapter's data and passes its ID as emplID, plus fixed flags,
     * to VehicleStatisticsDetailListActivity. The cast holds because the adapter only holds
     * ListBean rows.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        UserVehicleUseStatisticsBean.ListBean listBean = (UserVehicleUseStatisticsBean.ListBean) adapter.getData().get(position);
        bundle.putString("vehicleStatisticsType", "0");
        bundle.putString("carID","");
        bundle.putString("emplID", listBean.getID());// 员工ID
        bundle.putString("type", "1");
        bundle.putBoolean("isVehicleDetail",false);
        startActivity(VehicleStatisticsDetailListActivity.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        // The date pickers write into the two text views that getUrl reads, so a new date only
        // takes effect on the next refresh or load-more.
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(UserVehicleUseStatisticsListActivity.this ,common_double_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showShiftSelect(UserVehicleUseStatisticsListActivity.this ,common_double_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input clears the keyword; either way the list reloads
                // from page 1.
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
                    response.getData();
                    userVehicleUseStatisticsBean = (List<UserVehicleUseStatisticsBean.ListBean>) parseList(response.getData());
                    // A non-empty first page moves mPage to 2. A null or empty result installs a
                    // new empty list, so the empty view shows and mPage stays 1.
                    if (userVehicleUseStatisticsBean != null && userVehicleUseStatisticsBean.size() > 0) {
                        ++mPage;
                        mAdapter.setNewData(userVehicleUseStatisticsBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<UserVehicleUseStatisticsBean.ListBean>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes all collected activities, opens the login screen and ends
                    // this one.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // Set when a refresh started during this load-more, so this page belongs to the
                // replaced list and is not appended.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> data = parseList(response.getData());
                    // Example: with mPage 2 a page of rows is appended and mPage becomes 3; an
                    // empty page calls loadMoreEnd, so the footer shows the end of the list.
                    if (data != null && data.size() > 0) {
                        mAdapter.addData(data);
                        mAdapter.loadMoreComplete();
                        ++mPage;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Puts the footer into its failed state so load-more is not left hanging.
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
    protected void onError(Call call, Exception e, int id) {
        // Only load-more needs its footer reset here; the refresh spinner is stopped in onAfter.
        super.onError(call, e, id);
        switch (id) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner that onRefreshData may already have started.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;

        }
    }


    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is in flight, so its result must be dropped.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Reset before getUrl runs so the request asks for page=1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Stops a scroll from firing request 2 while the list is being replaced.
        mAdapter.setEnableLoadMore(false);
        // Posted rather than called at once, so the spinner shows even when this runs from
        // onResume.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Returning null sends no extra parameters; every filter travels in the query string from
     * getUrl.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * True means the list reloads on every onResume, for example on coming back from the detail
     * screen.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    /**
     * Example: keyName "a b" with both dates empty gives title=a%20b&startTime=&endTime=&page=1 on
     * a refresh. Only keyName is encoded; the date text goes in as shown.
     */
    protected String getUrl() {

        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_right_tv.getText().toString();
        return HttpManager.getUserVehicleUseStatistics + "?token=" + token + "&title=" + Uri.encode(keyName)
                + "&startTime=" + starttime + "&endTime=" + endtime + "&page=" + mPage;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Parses the response data with Gson into UserVehicleUseStatisticsBean and returns its row
     * list; refresh and load-more both use it.
     */
    protected List<?> parseList(String result) {
        return GsonTools.changeGsonToBean(result, UserVehicleUseStatisticsBean.class).getList();
    }


    /**
     * Reuses a shared item layout: it fills the name, sex, department, trip count and total
     * mileage rows and hides two rows this screen does not use.
     */
    public  class DispatchCarListAdapter extends BaseQuickAdapter<UserVehicleUseStatisticsBean.ListBean,AutoBaseViewHolder> {
        private Context mContext;

        public DispatchCarListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, UserVehicleUseStatisticsBean.ListBean item) {
            helper.setText(R.id.item_one_left_tv, "用车人:" + item.getEmployeeName())
                    .setText(R.id.item_two_left_tv, "性别:" + item.getSex())
                    .setText(R.id.item_three_left_tv, "所在部门:" + item.getDepartName())
                    .setVisible(R.id.item_top_bottom_ll, false)
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setText(R.id.item_eight_left_tv, "用车次数:" + item.getDrivingCount())
                    .setText(R.id.item_nine_left_tv, "总里程数:" + item.getTotalMileage());
        }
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

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
      /* 选择部门 */
            if (deptEvb.getType().equals("1")) {
                Log.e("选择部门==="   , "选择部门"+deptEvb.getDeptId());
            }
        }
    }
