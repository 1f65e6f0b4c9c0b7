/*
 * Shows a paged, filterable list of car-dispatch records and lets the user open a record or start
 * a new one. Each refresh or load-more request builds its query URL from the filter views and the
 * current page number. Results come back to onResponse under request id 1 (a refresh that replaces
 * the list) or id 2 (a load-more that appends to it). onAfter then restores the swipe and
 * load-more controls. mPage and mLoadMoreStale are shared by these paths, so that a load-more page
 * answering after a newer refresh is dropped.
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

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.vehicle.DispatchCarManagementListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DispatchCarManagementListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    protected TextView search_tv, state_tv;
    protected TextView dept_tv;
    private EditText key_et;//关键字搜索
    private EditText keyName_et;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to request: a refresh resets it to 1 and each non-empty page received adds 1, so
     * after page 1 loads it is 2 and the next load-more asks for page=2.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    private List<DispatchCarManagementListBean.ListBean> dispatchCarManagementListBeans;
    private LinearLayout bg_bar_ll;//标题栏总体布局
    private LinearLayout left_bar_ll;//左按钮
    private LinearLayout right_bar_ll;//右按钮
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    private int totalPage;
    private LinearLayout check_top_left_ll, check_top_right_ll, check_top_center_ll, check_bottom_ll;
    private TextView check_top_left_tv, check_top_right_tv, check_top_center_tv;//时间筛选
    private TextView search_keyname_tv;
    private String starttime = "", endtime = "";
    /**
     * Read once when the activity is created and then sent as a query parameter on every list
     * request.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Status filter sent as the state parameter; getUrl takes it from the hint of the status view.
     */
    private String state = "";
    private TextView bar_right_tv;
    private LinearLayout dept_ll;//部门筛选 ======用车部门
    private LinearLayout state_ll;//审批状态
    private String deptId = "";//部门id ======用车部门
    /**
     * One keyword that getUrl sends as both the title and the carNumber parameter.
     */
    private String keyName = "";//标题  车牌  用车人

    @Override
    protected void initView() {
        // Needed so getEventBus receives DeptEvb events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // 标题
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("派车管理");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bg_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);

        bar_right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("新增");
        bar_right_tv.setOnClickListener(this);

        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_center_tv.setHint("结束时间");
        check_top_right_tv.setHint("派车状态");

        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("请输入标题/用车人/车牌号...");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        mAdapter = new DispatchCarListAdapter(this);

        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();//开启动画效果
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Lets the adapter request the next page when the user nears the end of the list; the
        // request goes to onLoadMoreRequested.
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh goes through the same onRefreshData path as the search button and
        // onResume.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // isRefreshEveryTime returns true here, so the first load comes from onResume and not from
        // this call; this avoids requesting the list twice on start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The record's ID is passed on, and vehicleType "0" tells the detail screen how it was
        // opened.
        bundle.putString("vehicleID", ((DispatchCarManagementListBean.ListBean) adapter.getData().get(position)).getID());
        bundle.putString("vehicleType", "0");
        startActivity(DispatchCarDetailActivity.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.bar_right_tv:
                //新增
                Bundle b = new Bundle();
                // Shared flag set to "0" before the add screen opens, so that screen sees this
                // list as the caller.
                BaseApplication.isCarApply = "0";
                startActivity(DispatchCarAddActivity.class, b);
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                // Start and end times are picked into these text views, and getUrl reads them back
                // from there.
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                //列表条件筛选===派车状态
                KeyboardUtils.hideKeyboard(this);
                // Options come from getDiaLog, so the selected status maps to a key of "0", "1" or
                // "2".
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv, "1");
                break;
            case R.id.common_double_bottom_search_tv://按关键字查询
                // An empty or whitespace-only entry clears the keyword, so the next request is not
                // filtered by it.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            default:
                break;
        }
    }

    /**
     * 派车状态选项
     *
     * @return
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> dataList = new ArrayList<>();
        // The key is the array index, so 未派车 is "0", 已派车 is "1" and 已还车 is "2"; the adapter uses
        // the same codes to color the status.
        String[] keys = {"未派车", "已派车", "已还车"};
        for (int i = 0; i < keys.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(i + "");
            bean.setValue(keys[i]);
            dataList.add(bean);
        }
        return dataList;
    }

    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            // Refresh result: replaces the whole list. An empty or missing list is set as an empty
            // ArrayList, which shows emptyView, and mPage is not advanced.
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    dispatchCarManagementListBeans = (List<DispatchCarManagementListBean.ListBean>) parseList(response.getData());
                    if (dispatchCarManagementListBeans != null && dispatchCarManagementListBeans.size() > 0) {
                        mPage = mPage + 1;
                        mAdapter.setNewData(dispatchCarManagementListBeans);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 means the session has expired: every open activity is closed and
                    // the login screen is shown.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // This page was requested for the list that a newer refresh has already replaced,
                // so appending it would mix old results into the new list.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> data = parseList(response.getData());
                    if (data != null && data.size() > 0) {
                        // Data is appended only on a non-empty page, and only then does mPage
                        // advance. An empty page calls loadMoreEnd instead, which stops further
                        // load-more requests.
                        mAdapter.addData(data);
                        mAdapter.loadMoreComplete();
                        mPage = mPage + 1;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks the load-more as failed so the footer can retry, then handles an
                    // expired session the same way as a refresh does.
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
        super.onError(call, e, id);
        switch (id) {
            case 2:
                // A network error on load-more must also fail the footer; otherwise it would keep
                // showing as loading.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without this the spinner started in onRefreshData would keep running when no request can
        // be made.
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
                // Load-more was turned off when the refresh started, so the two requests never run
                // together; it is turned back on whatever the outcome.
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Runs after the load-more response or error, so the stale flag covers exactly one
                // in-flight page.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only between onLoadMoreRequested and onAfter(2). A refresh
        // from search or onResume in that window marks the pending page as stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Reset before getUrl is built, so a refresh always asks for page=1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's queue so the indicator also shows when a refresh is started while
        // the screen is still being set up.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String url;
        // The filters are read from the views on every call, so the load-more URL uses whatever
        // filters are shown at that moment.
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // The hint holds the selected status code, and getEventBus also writes an id there. state
        // is only overwritten when the hint differs from the placeholder text, so otherwise it
        // keeps its previous value.
        if (!check_top_right_tv.getHint().toString().equals("派车状态")) {
            state = check_top_right_tv.getHint().toString();//获取hint值
        }
        // Only the keyword is URL-encoded; the times and the state are appended as they are.
        url = HttpManager.getSendCarList + "?token=" + token + "&title=" + Uri.encode(keyName) + "&carNumber=" + Uri.encode(keyName) + "&state=" + state + "&startTime=" + starttime + "&endTime=" + endtime + "&page=" + mPage;
        return url;
    }

    @Override
    public void onLoadMoreRequested() {

        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull-to-refresh here marks a load-more as running, which onRefreshData checks;
        // onAfter(2) enables it again.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }


    protected List<?> parseList(String result) {
        // The response data is the JSON string of a DispatchCarManagementListBean, and only its
        // list is used.
        DispatchCarManagementListBean commonListNewBean = GsonTools.changeGsonToBean(result, DispatchCarManagementListBean.class);
        List<?> allData = commonListNewBean.getList();
        return allData;
    }

    protected String getParameter() {
        // Null means the request carries no parameters beyond those in the URL query.
        return null;
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dispatch_car_management_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen comes back to the front, so records added or changed
        // elsewhere appear.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    public class DispatchCarListAdapter extends BaseQuickAdapter<DispatchCarManagementListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public DispatchCarListAdapter(Context mContext) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, DispatchCarManagementListBean.ListBean item) {
            // The status code picks the text color: "0" (not dispatched) is shown in read_ff, and
            // "1" or "2" in blue_text.
            if (item.getIsSendCars().equals("0")) {
                holder.setTextColor(R.id.car_state_tv, getResources().getColor(R.color.read_ff));
            } else if (item.getIsSendCars().equals("1") || item.getIsSendCars().equals("2")) {
                holder.setTextColor(R.id.car_state_tv, getResources().getColor(R.color.blue_text));
            }

            // The car-use type is colored the same way: "0" in read_ff, "1" in blue_text.
            if (item.getUseCarType().equals("0")) {
                holder.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.read_ff));
            } else if (item.getUseCarType().equals("1")) {
                holder.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.blue_text));
            }

            holder.setText(R.id.title_tv, item.getTitle())
                    .setText(R.id.number_plate_tv, item.getCarNumber())
                    .setText(R.id.car_user_tv, item.getEmployeeName())
                    .setText(R.id.car_state_tv, item.getIsSendCarsText())
                    .setText(R.id.approve_state_tv, (item.getIsCheck().equals("0") ? "是" : "否"))
                    .setText(R.id.driver_tv, item.getCarDriverName())
                    .setText(R.id.car_nature_tv, item.getUseCarDescribe())
                    .setText(R.id.out_car_time_tv, item.getLeaveTime())
                    .setText(R.id.return_car_time_tv, item.getBackTime());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb event) {

        // Only events of type "1" apply here. The name becomes the visible text and the id goes
        // into the hint, where getUrl reads it as the state filter on the next request.
        if (event.getType().equals("1")) {
            check_top_right_tv.setText(event.getDeptName());
            check_top_right_tv.setHint(event.getDeptId());
            Log.e("选择部门===", "选择部门" + event.getDeptId());
        }
    }
}
