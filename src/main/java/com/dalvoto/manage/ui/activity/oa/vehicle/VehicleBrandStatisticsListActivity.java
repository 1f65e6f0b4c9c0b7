/*
 * Shows a paged list of vehicle brands with their counts, filtered by a brand-name keyword and a
 * vehicle state, and opens a detail list when a row is tapped. onRefreshData resets to page 1 and
 * sends request 1, whose result replaces the adapter data. onLoadMoreRequested sends request 2 for
 * the page in mPage, whose result is appended. Both build their URL in getUrl from the shared
 * fields keyName, state, token and mPage, and their results come back through onResponse, onError
 * and onAfter, keyed by that id. While a load-more is in flight the swipe layout is disabled, and
 * a refresh started then sets mLoadMoreStale so the late page is dropped.
 */
package com.dalvoto.manage.ui.activity.oa.vehicle;

import android.content.Context;
import android.content.Intent;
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
import com.dalvoto.manage.model.bean.OA.vehicle.VehicleBrandStatisticsBean;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 车辆品牌统计列表
 */

public class VehicleBrandStatisticsListActivity extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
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
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to request: 1 after a refresh, then one higher after each page that returned rows,
     * so after a first refresh with items it is 2.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    private List<VehicleBrandStatisticsBean.ListBean> vehicleBrandStatisticsBean;
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity is constructed, so a token saved later is not seen by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");
    private int totalPage;
    private String state = "";
    private String deptId = "";
    /**
     * Trimmed search text from the last search tap, or empty for no filter.
     */
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_brand_statistics_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("车辆品牌统计");
        left_bar_ll.setOnClickListener(this);
        vehicle_state_ll.setOnClickListener(this);
        common_double_bottom_key_et.setHint("请输入品牌名称...");
        common_double_bottom_search_tv.setOnClickListener(this);
        // 为适配器绑定数据源
        mAdapter = new DispatchCarListAdapter(this);
        //设置动画
        mAdapter.openLoadAnimation();
        //当列表滑动到倒数第N个Item的时候(默认是1)回调onLoadMoreRequested方法 ,设置监听
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the swipe layout only for its layout params, since attachToRoot is
        // false; the adapter shows it whenever its data is empty, as after a refresh that returns
        // no rows.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        //1：数据的条数，默认是0，当前列表的数据条数>=当前设置的条数时控件才会显示，否则会自动调用loadMoreEnd方法
        mAdapter.setAutoLoadMoreSize(1);
        //下拉刷新的圈里面的圆的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //下拉刷新的监听
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        //列表布局角色
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        //设置监听
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // A subclass that returns false from isRefreshEveryTime loads once here; otherwise
        // onResume does the loading.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes the adapter's own data, which the adapter's type restricts to
        // ListBean items.
        VehicleBrandStatisticsBean.ListBean bean = (VehicleBrandStatisticsBean.ListBean) adapter.getData().get(position);
        bundle.putString("vehicleStatisticsType", "1");
        bundle.putString("type", "3");
        bundle.putString("carBrand", bean.getID());
        bundle.putString("carType", "");
        bundle.putBoolean("isVehicleDetail", false);
        startActivity(VehicleStatisticsDetailListActivity.class, bundle);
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
            case R.id.vehicle_state_ll:
                // The dialog gets the five options from getDiaLog and vehicle_state_tv as the view
                // to update; nothing is fetched until the next refresh reads that view.
                UIUtils.showSelectDialog(this, getDiaLog(), vehicle_state_tv, "1");
                break;
            case R.id.common_double_bottom_search_tv:
                // Whitespace-only input clears the filter, and "  abc " becomes "abc"; either way
                // the search restarts from page 1.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
        }

    }

    /*
    车辆状态选项，key 为选项序号
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> typePopData = new ArrayList<>();
        // Keys are the array indices as strings, so 正常 gets "0" and 派出 gets "4"; reordering the
        // array changes which key each label carries.
        String[] typeArray = new String[]{"正常", "损坏", "维护", "报废", "派出"};
        for (int i = 0; i < typeArray.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey(i + "");
            diaLogBean.setValue(typeArray[i]);
            typePopData.add(diaLogBean);
        }
        return typePopData;
    }

    @Override
    protected void onResponse(BaseResponse s, int id) {
        switch (id) {
            case 1:
                if (s.getCode() == 200) {
                    s.getData();
                    // The unchecked cast matches parseList, which returns the list from a parsed
                    // VehicleBrandStatisticsBean.
                    vehicleBrandStatisticsBean = (List<VehicleBrandStatisticsBean.ListBean>) parseList(s.getData());
                    if (vehicleBrandStatisticsBean != null && vehicleBrandStatisticsBean.size() > 0) {
                        // mPage moves on only when rows arrived, so an empty first page leaves it
                        // at 1 and shows the empty view.
                        mPage++;
                        mAdapter.setNewData(vehicleBrandStatisticsBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    //非正常处理二百以外的接口返状态
                    isNotTwohundred(s);
                    // Code 103 means an expired login: every tracked activity is closed and the
                    // login screen opened, after the generic non-200 handling has already run.
                    if (s.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;

            case 2:
                // A page requested before a refresh would add rows from the old list to the
                // refreshed one, so it is dropped; onAfter clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (s.getCode() == 200) {
                    List<? extends Object> sourceList = parseList(s.getData());
                    if (sourceList != null && sourceList.size() > 0) {
                        // Adding the data, resetting the footer and then advancing mPage means the
                        // next load-more asks for the following page.
                        mAdapter.addData(sourceList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page ends paging with the end view shown, unlike the hidden end
                        // in onLoadMoreRequested.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    //非正常处理二百以外的接口返状态
                    isNotTwohundred(s);
                    // The footer is marked failed before any 103 handling, so it does not stay in
                    // the loading state.
                    mAdapter.loadMoreFail();
                    if (s.getCode() == 103) {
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
                // Only the load-more request marks its footer failed here.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner that onRefreshData started, so it does not keep running with no request
        // made.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // After request 1, the spinner stops and load-more, which onRefreshData turned
                // off, is allowed again.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Ends the load-more cycle: the stale flag is cleared and pull-to-refresh, which
                // onLoadMoreRequested disabled, is enabled again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is in flight, so the page it returns must be
        // ignored.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Reset before getUrl runs, so the refresh asks for page 1.
        mPage = 1;
        // state takes the hint of vehicle_state_tv only once a choice has replaced "请选择". Until
        // then, it keeps its last value, initially "". Read here, so load-more keeps the state of
        // the list it appends to.
        if (!vehicle_state_tv.getText().toString().equals("请选择")) {
            state = vehicle_state_tv.getHint().toString();
        }
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off until onAfter for request 1, so it cannot ask for a page of the old
        // list during a refresh.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue, so the spinner is set even if the layout has not been laid
        // out yet.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        // Returns null; the filters travel in the URL that getUrl builds.
        return null;
    }

    /*
    车辆品牌统计接口地址，未选择状态时不更新 state
     */
    protected String getUrl() {
        String encodedKeyName;
        try {
            // URLEncoder turns a space into "+" and non-ASCII text into UTF-8 percent escapes, so
            // "a b" becomes "a+b"; if the encoding fails, the raw text is used.
            encodedKeyName = URLEncoder.encode(keyName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedKeyName = keyName;
        }
        // Only the keyword is encoded. token, state and mPage are appended as they are, so the
        // second page after a refresh ends with "&page=2".
        return HttpManager.getVehicleBrandStatistics + "?token=" +
                token + "&carBrandName=" +
                encodedKeyName + "&state=" +
                state + "&page=" +
                mPage;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // If the URL check fails, the footer is marked failed rather than left loading.
            mAdapter.loadMoreFail();
            return;
        }
        // Another page is requested when totalPage is unknown (zero) or mPage has not passed it.
        // Otherwise the list is ended with the end view hidden.
        if (totalPage == 0 || mPage <= totalPage) {
            // Disabling pull-to-refresh marks a load-more as in flight: onRefreshData reads this
            // to set mLoadMoreStale, and onAfter enables it again.
            mSwipeRefreshLayout.setEnabled(false);
            netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    protected List<?> parseList(String result) {
        // Parses the whole data string as a VehicleBrandStatisticsBean and returns its list; both
        // onResponse cases use this.
        VehicleBrandStatisticsBean dispatchCarBean = GsonTools.changeGsonToBean(result, VehicleBrandStatisticsBean.class);
        return dispatchCarBean.getList();
    }

    public class DispatchCarListAdapter extends BaseQuickAdapter<VehicleBrandStatisticsBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public DispatchCarListAdapter(Context mContext) {
            // Reuses the dispatch-car item layout; convert fills two of its text views and hides
            // the rest.
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, VehicleBrandStatisticsBean.ListBean item) {
            //隐藏不需要的组件
            helper.setText(R.id.item_one_left_tv, "车辆品牌名称:" + item.getCarBrandName())
                    .setText(R.id.item_two_left_tv, "数量:" + item.getCarBrandCount())
                    .setVisible(R.id.item_center_ll, false)
                    .setVisible(R.id.item_top_bottom_ll, false)
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setVisible(R.id.item_bottom_one_ll, false)
                    .setVisible(R.id.item_bottom_two_ll, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the default true, the list reloads from page 1 on every resume, such as a return
        // from the detail screen, and keeps the current keyword and state.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消EventBus
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only events of type "1" are handled, and they are only logged.
        if (deptEvb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }


}
