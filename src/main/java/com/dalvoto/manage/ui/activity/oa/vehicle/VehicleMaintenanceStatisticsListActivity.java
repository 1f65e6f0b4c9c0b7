/*
 * Shows a paged, filterable list of vehicle maintenance records and opens a detail screen for a
 * tapped row. Filters come from two date text views and a car-number box, and getUrl builds each
 * request from them plus mPage and the token. A refresh (request id 1) resets mPage to 1 and
 * replaces the list, while a load-more (id 2) appends the next page. Both replies arrive in
 * onResponse and are finished in onAfter. Swipe-to-refresh is off while a load-more is pending,
 * load-more is off during a refresh, and dropLoadMoreReply discards a load-more reply that a
 * refresh has overtaken.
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
import com.dalvoto.manage.model.bean.OA.vehicle.VehicleMaintenanceStatisticsBean;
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

public class VehicleMaintenanceStatisticsListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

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
    /**
     * Page to request next: 1 for a refresh, then raised by one after each non-empty reply, so
     * after a first page it is 2.
     */
    protected int mPage = 1;
    protected BaseQuickAdapter mAdapter;
    /**
     * Holds only the rows parsed from the last refresh; load-more pages go straight into the
     * adapter.
     */
    private List<VehicleMaintenanceStatisticsBean.ListBean> vehicleMaintenanceStatisticsBean;
    /**
     * Read once when the activity is constructed; a token stored later is not picked up by this
     * screen.
     */
    private String token = SPUtils.getString("token", "");
    private int totalPage;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Both dates are overwritten from the date views on every getUrl call, so they match what is
     * shown.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Changed only when the search button is pressed, so text typed but not searched does not
     * filter refreshes or load-mores.
     */
    private String keyName= "";
    // Set when a refresh starts while a load-more is still pending, so that page is not appended.
    private boolean dropLoadMoreReply;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_maintenance_statistics_list;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        getIntent();
        title_tv.setText("车辆维护统计");
        left_bar_ll.setOnClickListener(this);

        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_right_tv.setHint("结束日期");
        common_double_bottom_key_et.setHint("请输入车牌号...");

        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new DispatchCarListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the refresh layout without attaching, so it gets layout params; the
        // adapter shows it when the list is empty.
        emptyView = this.getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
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
                VehicleMaintenanceStatisticsListActivity.this.onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so the first load comes from onResume and not from
        // this call, which avoids two requests on start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Casts the row at position to ListBean, since the adapter only holds that type, and opens the
     * detail list with its ID and fixed type strings.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        VehicleMaintenanceStatisticsBean.ListBean carInfoBean = (VehicleMaintenanceStatisticsBean.ListBean) adapter.getData().get(position);
        bundle.putString("vehicleStatisticsType", "2");
        bundle.putString("type", "5");
        bundle.putString("carID", carInfoBean.getID());
        bundle.putBoolean("isVehicleDetail",true );
        startActivity(VehicleStatisticsDetailListActivity.class, bundle);
    }

    //Determine whether the refresh every time you enter the page
    protected boolean isRefreshEveryTime() {
        return true;
    }

    /**
     * set recycler layout manager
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
            // Both date pickers write straight into the text views, and getUrl reads those views
            // on the next request.
            case R.id.common_double_top_left_ll:
             //获取开始日期时间
                UIUtils.showShiftSelect(this,common_double_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
            //获取结束日期时间
                UIUtils.showShiftSelect(this,common_double_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv://查询
                // A blank or spaces-only entry clears the filter; otherwise the trimmed text is
                // kept. Either way a refresh then starts from page 1.
                if(!common_double_bottom_key_et.getText().toString().trim().equals("") ){
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                }else{
                    keyName = "";
                }
                onRefreshData();
                break;
        }
    }

    /**
     * Handles replies by request id: 1 replaces the list, 2 appends a page, and any other id is
     * ignored.
     */
    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1://刷新
                if (response.getCode() == 200) {
                    response.getData();
                    vehicleMaintenanceStatisticsBean = (List<VehicleMaintenanceStatisticsBean.ListBean>) parseList(response.getData());
                    if (vehicleMaintenanceStatisticsBean != null && vehicleMaintenanceStatisticsBean.size() > 0) {
                        // mPage is raised only on a non-empty page, so it stays at 1 when the
                        // refresh finds nothing.
                        mPage++;
                        mAdapter.setNewData(vehicleMaintenanceStatisticsBean);
                    } else {
                        // An empty list makes the adapter show emptyView.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every activity and opens login; other non-200 codes are left
                    // to isNotTwohundred.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();//销毁所有activity
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2://加载更多
                // A load-more overtaken by a refresh would append an old page to the new list, so
                // its reply is skipped; onAfter clears the flag.
                if (dropLoadMoreReply) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    // Example: after a first page mPage is 2; a non-empty page 2 is appended and
                    // mPage becomes 3, while an empty page marks the end of the list.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // mPage is not raised on failure, so a retry asks for the same page.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();//销毁所有activity
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Only a failed load-more is marked here, and mPage is left unchanged, so a retry asks for the
     * same page.
     */
    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                mAdapter.loadMoreFail();
                break;
            default:
                break;
        }
    }

    /**
     * Stops a running refresh spinner when there is no network.
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Runs after a request with the given id finishes and undoes what its start changed: id 1
     * stops the spinner and re-enables load-more, and id 2 re-enables swipe-to-refresh and clears
     * dropLoadMoreReply.
     */
    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                dropLoadMoreReply = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // mPage must be 1 before checkUrl because getUrl puts it in the URL; if the URL is
        // rejected, the old page is restored and nothing else changes.
        int prevPage = mPage;
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            mPage = prevPage;
            return;
        }

        // Swipe-to-refresh is disabled only while a load-more is pending.
        dropLoadMoreReply = !mSwipeRefreshLayout.isEnabled();
        // Stays off until onAfter(1), so no page request starts while the list is being replaced.
        mAdapter.setEnableLoadMore(false);

        // Posted to the view's queue so the spinner also shows when this runs before the layout is
        // drawn.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Get request address
     *
     * @return the request URL with the current filters and page
     */
    protected String getUrl() {
        // Example: with keyName "A 1" and mPage 2, the URL ends in carNumber=A%201, then both
        // dates as displayed, then page=2.
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_right_tv.getText().toString();
        return HttpManager.getVehicleMaintenanceStatistics + "?token=" + token + "&carNumber=" +Uri.encode(keyName) + "&startTime=" + starttime + "&endTime=" + endtime + "&page=" + mPage;
    }

    @Override
    public void onLoadMoreRequested() {
        // checkUrl gets the URL for the current mPage; if it is rejected, the load-more is marked
        // failed so the footer can retry.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }

        // A disabled swipe layout is the sign that a load-more is pending; onRefreshData reads it
        // to set dropLoadMoreReply, and onAfter(2) turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Parses json into javabean
     *
     * @param json response data
     * @return the list contained in the json
     */
    protected List<?> parseList(String json) {
        // The reply is parsed as a VehicleMaintenanceStatisticsBean; callers treat a null or empty
        // list as no rows.
        return GsonTools.changeGsonToBean(json, VehicleMaintenanceStatisticsBean.class).getList();
    }

    /**
     * Get request params
     */
    protected String getParameter() {
        // Every parameter is already in the URL, so requests carry no extra parameters.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isRefreshEveryTime is true, so the list reloads from page 1 each time the screen returns
        // to the foreground.
        if (this.isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除注册
    }

    /**
     * Binds each ListBean to a row, putting a label before each of the eight values.
     */
    public class DispatchCarListAdapter extends BaseQuickAdapter<VehicleMaintenanceStatisticsBean.ListBean, AutoBaseViewHolder> {

        private Context mContext;

        public DispatchCarListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, VehicleMaintenanceStatisticsBean.ListBean item) {

            // item_bottom_two_ll is hidden in every row of this list.
            helper.setText(R.id.item_one_left_tv,"车牌号:"+item.getCarNumber())
                    .setText(R.id.item_two_left_tv,"发动机号:"+item.getCarMotorNumber())
                    .setText(R.id.item_three_left_tv,"车架号:"+item.getCarFrameNumber())
                    .setText(R.id.item_four_left_tv,"车辆类型:"+item.getCarTypeName())
                    .setText(R.id.approve_state_title_tv,"车辆品牌:"+item.getCarBrandName())
                    .setText(R.id.meeting_state_title_tv,"座位数:"+item.getSeatAmount())
                    .setText(R.id.item_seven_left_tv,"维护次数:"+item.getCarUpholdInfoCount())
                    .setText(R.id.item_eight_left_tv,"车辆购买日期:"+item.getCarBuyDate())
                    .setVisible(R.id.item_bottom_two_ll, false)
            ;

        }
    }
    /**
     * Receives department selections posted on the default bus; only type "1" is handled, and only
     * by logging the department id.
     */
    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        if (deptEvb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }

}
