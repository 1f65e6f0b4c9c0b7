/*
 * Shows a paged list of vehicle usage statistics, filtered by start date, end date, vehicle state
 * and plate number. Tapping a row opens a detail list for that vehicle. A refresh always rebuilds
 * the URL from the current filter views and requests page 1 with request code 1. Scrolling to the
 * end requests the next page with code 2. mPage, the adapter's load-more switch and the swipe
 * layout's enabled flag together keep the two request kinds from overlapping. A load-more response
 * that arrives after a refresh has started is discarded, so an old page is never appended to the
 * new list. A response code of 103 closes every activity and sends the user to the login screen.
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
import com.dalvoto.manage.model.bean.OA.vehicle.VehicleUseStatisticsBean;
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

public class VehicleUseStatisticsListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener{
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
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
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;

    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected BaseQuickAdapter mAdapter;
    /**
     * Holds the next page to request. A refresh resets it to 1, and each non-empty page advances
     * it by one. For example, a refresh returning rows sets it to 2, so the first load-more asks
     * for page=2.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    /**
     * Holds the rows returned by the most recent refresh. Later pages are added to the adapter
     * only, not to this list.
     */
    private List<VehicleUseStatisticsBean.ListBean> vehicleUseStatisticsBean;
    private int totalPage;
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once, when the activity object is constructed. A token saved later is not seen until
     * the activity is recreated.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Keeps its previous value whenever the state view still shows its placeholder hint, so it
     * starts out empty.
     */
    private String state = "";
    private String deptId = "";
    /**
     * Holds the trimmed plate-number text captured on the last search tap, not the live text of
     * the input field.
     */
    private String keyName = "";

    /**
     * Wires the views, the adapter, load-more, the empty view and pull-to-refresh. No data is
     * loaded here, because isRefreshEveryTime returns true and loading is left to onResume.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("车辆使用统计");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("车辆状态");
        common_double_bottom_key_et.setHint("请输入车牌号...");
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new DispatchCarListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Makes the adapter ask for the next page as the end of the list comes within one item.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // Loads once here only in subclasses that turn off refresh-on-resume. Otherwise onResume
        // would trigger a second, duplicate request.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * The item is cast from adapter data, so the row must be a ListBean. The detail screen
     * receives only the car ID, with the other keys fixed: an empty employee ID and type "0",
     * marked as coming from the vehicle list.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        VehicleUseStatisticsBean.ListBean bean = (VehicleUseStatisticsBean.ListBean) adapter.getData().get(position);
        bundle.putString("vehicleStatisticsType", "0");//0表示车辆
        bundle.putString("carID",bean.getID());
        bundle.putString("emplID", "");//只查看司机时候会传值
        bundle.putString("type", "0");//一级页面都传0
        bundle.putBoolean("isVehicleDetail",true);//是否是车辆列表跳来的
        startActivity(VehicleStatisticsDetailListActivity.class, bundle);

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
            case R.id.common_double_top_left_ll://开始日期
                UIUtils.showShiftSelect(VehicleUseStatisticsListActivity.this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll://结束日期
                UIUtils.showShiftSelect(VehicleUseStatisticsListActivity.this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showSelectDialog(this, getDiaLog(), common_double_top_right_tv, "1");
                break;
            case R.id.common_double_bottom_search_tv://搜索
                //车牌号
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    // An empty or whitespace-only input clears the plate filter. Either way, the
                    // search restarts from page 1.
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
        }
    }

    /**
     * Each option's key is its index as a string, "0" to "4", paired with the label at the same
     * position.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        //0 正常  1 损坏 2 维护 3 报废 4 派出
        String[] ss = {"正常", "损坏", "维护", "报废", "派出"};
        for (int i = 0; i < ss.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(i + "");
            bean.setValue(ss[i]);
            list.add(bean);
        }
        return list;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // Parses with parseList, so a subclass that overrides parsing changes both
                    // refresh and load-more results.
                    vehicleUseStatisticsBean = (List<VehicleUseStatisticsBean.ListBean>) parseList(response.getData());
                    if (vehicleUseStatisticsBean != null && vehicleUseStatisticsBean.size() > 0) {
                        // An empty first page leaves mPage at 1 and installs an empty list, which
                        // makes the adapter show emptyView.
                        mPage = mPage + 1;
                        mAdapter.setNewData(vehicleUseStatisticsBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh that began while this page was in flight set the flag. Dropping the
                // response here keeps its rows out of the new list and leaves mPage unchanged.
                // onAfter then clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        // mPage advances only after rows were actually added. A failed or empty
                        // page leaves it pointing at the same page.
                        mPage = mPage + 1;
                    } else {
                        // An empty page ends paging, and the adapter stops asking for more.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        //清除缓存，跳转到登录界面
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Only a failed load-more needs its footer reset to the retry state. The refresh spinner is
     * stopped in onAfter for code 1.
     */
    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    /**
     * Stops a refresh spinner that would otherwise keep turning when no request can be sent.
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Restores the state that the request methods switched off. After a refresh it stops the
     * spinner and re-enables load-more. After a load-more it clears the stale flag and re-enables
     * pull-to-refresh.
     */
    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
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

    /**
     * Entered from pull-to-refresh, the search button and onResume. In each case the list restarts
     * at page 1 with the current filters.
     */
    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only while a load-more is in flight (see
        // onLoadMoreRequested). A disabled layout here therefore means the pending load-more
        // result belongs to the list being replaced.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Blocks new load-more requests until this refresh finishes, so the two kinds of request
        // cannot interleave on mPage.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue, so the spinner is shown even when this runs before the
        // layout has been drawn.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    //请求路径
    protected String getUrl() {
        // Rebuilt on every call from the current view contents. With no filters and mPage 1, the
        // query ends in "&carNumber=&state=&startTime=&endTime=&page=1".
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        // Updates state only after the hint has changed from the placeholder text. Until then the
        // previous value stays in use.
        if (!common_double_top_right_tv.getHint().toString().equals("车辆状态")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        // Only the plate number is passed through Uri.encode. The token, state and dates are
        // appended as they stand.
        return HttpManager.getVehicleUseStatistics + "?token=" + token
                + "&carNumber=" + Uri.encode(keyName) + "&state=" + state + "&startTime=" + starttime + "&endTime=" + endtime
                + "&page=" + mPage;
    }

    //请求参数
    protected String getParameter() {
        return null;
    }

    /**
     * Requests page mPage with code 2. When the URL check fails, the footer is set to failed so
     * the user can retry.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull-to-refresh marks a load-more as in flight. onRefreshData reads this flag,
        // and onAfter for code 2 undoes it.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Expects the response body to be one VehicleUseStatisticsBean object whose list field holds
     * the rows.
     */
    protected List<?> parseList(String response) { //默认是直接解析List对象，如果不是，请重写该方法
        return GsonTools.changeGsonToBean(response, VehicleUseStatisticsBean.class).getList();
    }

    /**
     * Returning true moves the initial load from initView to onResume, so the list also reloads
     * each time the screen comes back into view.
     */
    protected boolean isRefreshEveryTime() {
        return true;//设置每次进入是否需要刷新数据
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_use_statistics_list;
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
        //1 选择部门
        if(deptEvb.getType().equals("1")){
            Log.e("选择部门===","选择部门"+deptEvb.getDeptId());
        }
    }

    /**
     * Builds one row per ListBean from the dispatch-car item layout. It fills the plate, type,
     * brand, trip count and total mileage, and hides two of the layout's sections.
     */
    public class DispatchCarListAdapter extends BaseQuickAdapter<VehicleUseStatisticsBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public DispatchCarListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, VehicleUseStatisticsBean.ListBean item) {
            helper.setText(R.id.item_one_left_tv, "车牌号:" + item.getCarNumber())
                    .setText(R.id.item_two_left_tv, "车辆类型:" + item.getCarTypeName())
                    .setText(R.id.item_three_left_tv, "车辆品牌:" + item.getCarBrandName())
                    .setVisible(R.id.item_top_bottom_ll, false)
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setText(R.id.item_eight_left_tv, "用车次数:" + item.getDrivingCount())
                    .setText(R.id.item_nine_left_tv, "总里程数:" + item.getTotalMileage());

        }
    }
}
