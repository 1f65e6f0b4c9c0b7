/*
 * Shows a paged list of vehicle types with their counts, filtered by a status picked from a dialog
 * and by a search keyword; tapping a row opens a detail list. onRefreshData resets to page 1 and
 * sends request 1, whose response replaces the rows. onLoadMoreRequested sends request 2, whose
 * response appends rows. Both requests share mPage and the URL built by getUrl from token,
 * keyName, state and mPage. The swipe layout's enabled flag marks a load-more in flight, so a
 * refresh started meanwhile makes that load-more's result be ignored.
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
import com.dalvoto.manage.model.bean.OA.vehicle.VehicleTypeStatisticsBean;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 车辆分类统计列表
public class VehicleTypeStatisticsListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.vehicle_state_ll)
    LinearLayout vehicle_state_ll;
    @BindView(R.id.vehicle_state_tv)
    TextView vehicle_state_tv;
    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the rows shown in mRecyclerView; it is created in initView as a
     * DispatchCarListAdapter.
     */
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Next page to request: each refresh resets it to 1, and each non-empty page increments it, so
     * after a first page arrives it is 2.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    /**
     * Upper page bound for load-more; while it is 0, load-more keeps requesting until an empty
     * page ends the list.
     */
    private int totalPage;
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity is created and placed in every request URL.
     */
    private String token = SPUtils.getString("token", "");
    private List<VehicleTypeStatisticsBean.ListBean> vehicleTypeStatisticsBean;
    /**
     * Status filter sent in the URL; it stays empty until a status has been chosen.
     */
    private String state = "";
    private String deptId = "";
    /**
     * Keyword sent as carBrandName; only the search button changes it.
     */
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_type_statistics_list;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every following line uses the bound views.
        ButterKnife.bind(this);
        title_tv.setText("车辆类型统计");
        left_bar_ll.setOnClickListener(this);
        vehicle_state_ll.setOnClickListener(this);
        common_double_bottom_key_et.setHint("请输入类型名称...");
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new DispatchCarListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The refresh layout is passed only for layout parameters, and the view is not attached to
        // it; the adapter shows it when the list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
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
        // isRefreshEveryTime returns true here, so this branch is skipped and the first load
        // happens in onResume.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Opens the detail list for the tapped row, passing the row's ID as carType along with fixed
     * values for the other extras.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes the adapter's data list directly, and that list holds only ListBean
        // rows.
        VehicleTypeStatisticsBean.ListBean bean = (VehicleTypeStatisticsBean.ListBean) adapter.getData().get(position);
        bundle.putString("vehicleStatisticsType",  "1");
        bundle.putString("type",  "4");
        bundle.putString("carBrand","");
        bundle.putString("carType", bean.getID());
        bundle.putBoolean("isVehicleDetail",false);
        startActivity(VehicleStatisticsDetailListActivity.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                this.finish();
                break;
            case R.id.vehicle_state_ll:
                //查询状态
                UIUtils.showSelectDialog(this, getDiaLog(), vehicle_state_tv, "1");
                break;
            case R.id.common_double_bottom_search_tv:
                // Whitespace-only input clears the keyword, and other input is trimmed; for
                // example, "  bus " becomes "bus". In both cases a refresh from page 1 follows.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")){
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                }else{
                    keyName = "";
                }
                onRefreshData();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the status choices for the dialog; the keys are the strings "0" to "4", in the order
     * of the five labels.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] text = {"正常", "损坏", "维护", "报废", "派出"};
        for (int i = 0; i < text.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey("" + i);
            diaLogBean.setValue(text[i]);
            list.add(diaLogBean);
        }
        return list;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // Code 1 is a refresh and code 2 is a load-more, matching the codes passed to
        // getOrPostRequest.
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    vehicleTypeStatisticsBean = (List<VehicleTypeStatisticsBean.ListBean>) parseList(response.getData());
                    if (vehicleTypeStatisticsBean != null && vehicleTypeStatisticsBean.size() > 0) {
                        // After page 1 arrives, mPage becomes 2, so the next load-more asks for
                        // the following page.
                        mPage++;
                        mAdapter.setNewData(vehicleTypeStatisticsBean);
                    } else {
                        // A null or empty list clears the rows so emptyView shows; mPage stays at
                        // 1.
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every activity, opens the login screen and ends this one.
                    if(response.getCode() == 103){
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // The stale page is dropped without touching the adapter; onAfter clears the flag
                // for code 2.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> loadMoreList = parseList(response.getData());
                    if (loadMoreList != null && loadMoreList.size() > 0) {
                        // New rows go after the existing ones, and mPage advances only here, so a
                        // failed page is requested again with the same number.
                        mAdapter.addData(loadMoreList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page puts the footer into its end state and stops paging.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // mPage is left unchanged, so a retry asks for the same page.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103){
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
    protected void onError(Call call, Exception e, int requestCode) {
        // Only a load-more failure is handled here, so its footer leaves the loading state;
        // refresh errors are left to the superclass.
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner that onRefreshData started before sending its request.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                // Undoes the refresh setup: the spinner stops, and load-more, switched off during
                // the refresh, is allowed again.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Undoes the load-more setup: pull-to-refresh is enabled again and any stale mark
                // is cleared for the next load-more.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only while a load-more is outstanding. A refresh started
        // then, for example from the search button or onResume, marks that load-more's result as
        // stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // Once a status has been picked, its hint becomes the state filter. state is never
        // cleared, so the filter stays until another status is picked. Read here, so load-more
        // keeps the state of the list it appends to.
        if (!vehicle_state_tv.getText().toString().equals("请选择")) {
            state = vehicle_state_tv.getHint().toString();
        }
        // A URL rejected by checkUrl ends the refresh before the spinner or load-more are touched.
        if (!netHelper.checkUrl(getUrl()))
            return;
        // Load-more stays off until onAfter handles code 1, so no page is appended to a list that
        // is about to be replaced.
        mAdapter.setEnableLoadMore(false);
        // Posting queues setRefreshing on the layout's message queue, so it runs after the current
        // UI work instead of at once.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * state is appended as it is, while keyName is percent-encoded. For example, keyName "a b"
     * with state "2" and mPage 1 ends the URL with carBrandName=a%20b&state=2&page=1.
     */
    protected String getUrl() {
        // The keyword goes into the query string encoded, and mPage is read here, so it must be
        // set before this is called.
        return HttpManager.getVehicleTypeStatistics + "?token="+ token + "&carBrandName=" + Uri.encode(keyName) + "&state=" + state + "&page=" + mPage;
    }

    /**
     * No body is sent; every parameter travels in the URL built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // A rejected URL marks the load-more as failed, so the footer does not stay in its loading
        // state.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Another page is requested when totalPage is unknown (zero) or mPage has not passed it;
        // otherwise the footer is switched to its "no more data" state.
        if (totalPage == 0 || mPage <= totalPage) {
            // Disabling pull-to-refresh marks a load-more as in flight; onRefreshData reads this
            // mark and onAfter clears it.
            mSwipeRefreshLayout.setEnabled(false);
            netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Parses the response JSON as a VehicleTypeStatisticsBean and returns its row list; the cast
     * in onResponse depends on these rows being ListBean items.
     */
    protected List<?> parseList(String response) {
        return GsonTools.changeGsonToBean(response, VehicleTypeStatisticsBean.class).getList();
    }

    /**
     * Returning true makes every onResume reload from page 1 and makes initView skip its own first
     * load.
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

    /**
     * Renders each row in a shared list layout: the type name and count fill two text views, and
     * the layout's other sections are hidden.
     */
    public class DispatchCarListAdapter extends BaseQuickAdapter<VehicleTypeStatisticsBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public DispatchCarListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, VehicleTypeStatisticsBean.ListBean item) {
            helper.setText(R.id.item_one_left_tv, "车辆类型名称:" + item.getCarTypeName())
                    .setText(R.id.item_two_left_tv, "数量:" + item.getCarTypeCount())
                    .setVisible(R.id.item_center_ll, false)
                    .setVisible(R.id.item_top_bottom_ll, false).setVisible(R.id.item_two_bottom_ll, false)
                    .setVisible(R.id.item_bottom_one_ll, false).setVisible(R.id.item_bottom_two_ll, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives DeptEvb events; for type "1" it only logs the chosen department ID.
     */
    @Subscribe
    public void getEventBus(DeptEvb evb) {
        if (evb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }
}
