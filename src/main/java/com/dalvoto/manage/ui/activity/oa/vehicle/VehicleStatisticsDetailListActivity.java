/*
 * Shows one of three paged vehicle statistics lists, chosen by the intent extra
 * vehicleStatisticsType: "0" gives dispatch records with two state filters, "1" gives vehicles by
 * brand and type, and any other value gives maintenance records. initView picks the matching inner
 * adapter and reads that type's query values. onRefreshData (request id 1) and onLoadMoreRequested
 * (request id 2) build a GET URL through getUrl, and onResponse, onError and onAfter finish each
 * request by that id. mPage, mLoadMoreStale and the swipe layout's enabled flag are shared between
 * the two request kinds to keep page numbers and shown rows in step. Tapping a row opens the
 * detail screen for its type.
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
import com.dalvoto.manage.model.bean.OA.vehicle.VehicleBrandStatisticsDetailBean;
import com.dalvoto.manage.model.bean.OA.vehicle.VehicleMaintenanceStatisticsDetailBean;
import com.dalvoto.manage.model.bean.OA.vehicle.VehicleStatisticsDetailBean;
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

public class VehicleStatisticsDetailListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;
    @BindView(R.id.common_double_top_ll)
    LinearLayout common_double_top_ll;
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

    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    /**
     * 当前页码
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    /**
     * 获取总的页数
     */
    private int totalPage;
    /**
     * Read once when the activity instance is created, so a token saved later is only used by a
     * new instance.
     */
    private String token = SPUtils.getString("token", "");
    protected BaseQuickAdapter mAdapter;
    /**
     * Holds the last refresh result for each list type; only the list matching
     * vehicleStatisticsType is ever assigned.
     */
    private List<VehicleStatisticsDetailBean.ListBean> vehicleStatisticsDetailBean;
    private List<VehicleBrandStatisticsDetailBean.ListBean> vehicleBrandStatisticsDetailBean;
    private List<VehicleMaintenanceStatisticsDetailBean.ListBean> vehicleMaintenanceStatisticsDetailBean;
    /**
     * Query values for getUrl. An empty string sends the parameter with no value; applyState and
     * dispatchCarState are filled by getUrl from the filter views, and keyName by the search
     * button.
     */
    private String applyState = "";
    private String dispatchCarState = "";
    private String keyName = "";
    /**
     * Decides the branch for the adapter, URL, parser and row click. It is read once in initView
     * and compared as a string everywhere.
     */
    private String vehicleStatisticsType = "";
    private String carID = "";
    private String emplID = "";
    private String type = "";
    private String carBrand = "";
    private String carType = "";
    private boolean isVehicleDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_statistics_detail_list;
    }

    @Override
    protected void initView() {
        // Binding must happen before any view field below is touched, or those fields are still
        // null.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The intent must carry extras holding vehicleStatisticsType. If the key is missing,
        // getString returns null and the equals call below throws.
        vehicleStatisticsType = intent.getExtras().getString("vehicleStatisticsType");
        if (vehicleStatisticsType.equals("0")) {
            common_double_bottom_key_et.setHint("请输入标题...");
            mAdapter = new DispatchCarListAdapter(VehicleStatisticsDetailListActivity.this);
            carID = intent.getExtras().getString("carID");
            emplID = intent.getExtras().getString("emplID");
        } else if (vehicleStatisticsType.equals("1")) {
            // Only the dispatch list ("0") keeps the state filter row; the other two types hide
            // the whole top bar.
            common_double_top_ll.setVisibility(View.GONE);
            mAdapter = new DispatchCarListAdapter1(VehicleStatisticsDetailListActivity.this);
            common_double_bottom_key_et.setHint("请输入车牌号...");
            carBrand = intent.getExtras().getString("carBrand");
            carType = intent.getExtras().getString("carType");
        } else {
            common_double_top_ll.setVisibility(View.GONE);
            mAdapter = new DispatchCarListAdapter2(VehicleStatisticsDetailListActivity.this);
            carID = intent.getExtras().getString("carID");
            common_double_bottom_key_et.setHint("请输入车牌号...");
        }
        type = intent.getExtras().getString("type");
        isVehicleDetail = intent.getExtras().getBoolean("isVehicleDetail");
        title_tv.setText("车辆统计详情");
        left_bar_ll.setOnClickListener(this);
        // The right-bar vehicle details button appears only when the caller passes
        // isVehicleDetail. It opens VehicleDetailActivity with carID as read above.
        if (isVehicleDetail) {
            right_bar_ll.setVisibility(View.VISIBLE);
            bar_right_tv.setVisibility(View.VISIBLE);
            bar_right_tv.setText("车辆详情");
            bar_right_tv.setOnClickListener(this);
        }
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("审核状态");
        common_double_top_right_tv.setHint("派车状态");
        common_double_bottom_search_tv.setOnClickListener(this);
        //设置动画
        mAdapter.openLoadAnimation();
        //监听数据加载
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated with the refresh layout as parent only for layout params; attach is false
        // because the adapter places the view itself.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // With a size of 1, the adapter asks for the next page once the list is scrolled to within
        // one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        //设置刷新的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //绑定刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        //设置布局管理器
        setRecyclerViewManager();
        //给RecyclerView设置适配器
        mRecyclerView.setAdapter(mAdapter);
        //设置Item条目的点击事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int i) {
                VehicleStatisticsDetailListActivity.this.onItemClickListener(adapter, view, i);
            }
        });
        //判断是否刷新
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Must use the same vehicleStatisticsType branch as initView, because each cast assumes the
     * adapter built there. Type "0" opens the dispatch detail, "1" the vehicle detail and others
     * the maintenance detail, each keyed by the row's ID.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, final int i) {
        Bundle bundle = new Bundle();
        if (vehicleStatisticsType.equals("0")) {
            bundle.putString("vehicleID", ((VehicleStatisticsDetailBean.ListBean) adapter.getData().get(i)).getID());
            bundle.putString("vehicleType", "2");
            startActivity(DispatchCarDetailActivity.class, bundle);
        } else if (vehicleStatisticsType.equals("1")) {
            bundle.putString("carID", ((VehicleBrandStatisticsDetailBean.ListBean) adapter.getData().get(i)).getID());
            startActivity(VehicleDetailActivity.class, bundle);
        } else {
            bundle.putString("id", ((VehicleMaintenanceStatisticsDetailBean.ListBean) adapter.getData().get(i)).getID());
            startActivity(VehicleMaintenanceDetailActivity.class, bundle);
        }
    }

    /**
     * 是否每次显示时刷新
     */
    protected boolean isRefreshEveryTime() {
        // Returning true makes every onResume reload page 1, so returning from a detail screen
        // shows fresh data.
        return true;
    }

    /**
     * 设置布局管理器
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(VehicleStatisticsDetailListActivity.this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        // The two filter buttons only open pickers; nothing is requested until a refresh, a
        // load-more or the search button builds a new URL.
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.bar_right_tv:
                Bundle bundle1 = new Bundle();
                bundle1.putString("carID", carID);
                startActivity(VehicleDetailActivity.class, bundle1);
                break;
            case R.id.common_double_top_left_ll:
                // getUrl later reads common_double_top_left_tv's hint as the selected value, so
                // whatever the picker leaves in that view is what gets sent.
                UIUtils.showSelectDialog(VehicleStatisticsDetailListActivity.this, getApplyStateDiaLog(), common_double_top_left_tv, "1");
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showSelectDialog(VehicleStatisticsDetailListActivity.this, getDispatchCarStateDiaLog(), common_double_top_right_tv, "1");
                break;
            case R.id.common_double_bottom_search_tv:
                // Whitespace-only input counts as empty and clears the keyword. Either way the
                // list restarts at page 1.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            default:
                break;
        }
    }

    /**
     * Apply-state options are keyed "1" to "6" in array order; for example, the second entry gets
     * key "2".
     */
    private List<DiaLogBean> getApplyStateDiaLog(){
        List<DiaLogBean> diaLogBeans = new ArrayList<>();
        String [] arrays = new String[]{"已提交","审批中","已审批","退回", "拒绝", "撤销"};
        for (int i = 0; i<arrays.length; i++){
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey(""+(i+1));
            diaLogBean.setValue(arrays[i]);
            diaLogBeans.add(diaLogBean);
        }
        return diaLogBeans;
    }

    /**
     * Unlike the apply-state list, these keys start at "0", so the third entry gets key "2".
     */
    private List<DiaLogBean> getDispatchCarStateDiaLog(){
        List<DiaLogBean> diaLogBeans = new ArrayList<>();
        String [] arrays = new String[]{"未派车", "已派车", "已还车"};
        for (int i = 0; i<arrays.length; i++){
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey("" + i);
            diaLogBean.setValue(arrays[i]);
            diaLogBeans.add(diaLogBean);
        }
        return diaLogBeans;
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        // Id 1 is a refresh, which replaces the list. Id 2 is a load-more, which appends to it.
        switch (id) {
            case 1:
                // mPage moves from 1 to 2 only when the first page has rows. An empty or null
                // result leaves mPage at 1, and setting an empty list shows the empty view set in
                // initView.
                if (response.getCode() == 200) {
                    response.getData();
                    if (vehicleStatisticsType.equals("0")) {
                        vehicleStatisticsDetailBean = (List<VehicleStatisticsDetailBean.ListBean>) parseList(response.getData());
                        if (vehicleStatisticsDetailBean != null && vehicleStatisticsDetailBean.size() > 0) {
                            mPage++;
                            mAdapter.setNewData(vehicleStatisticsDetailBean);
                        } else {
                            mAdapter.setNewData(new ArrayList());
                        }
                    } else if (vehicleStatisticsType.equals("1")) {
                        vehicleBrandStatisticsDetailBean = (List<VehicleBrandStatisticsDetailBean.ListBean>) parseList1(response.getData());
                        if (vehicleBrandStatisticsDetailBean != null && vehicleBrandStatisticsDetailBean.size() > 0) {
                            mPage++;
                            mAdapter.setNewData(vehicleBrandStatisticsDetailBean);
                        } else {
                            mAdapter.setNewData(new ArrayList());
                        }
                    } else {
                        vehicleMaintenanceStatisticsDetailBean = (List<VehicleMaintenanceStatisticsDetailBean.ListBean>) parseList2(response.getData());
                        if (vehicleMaintenanceStatisticsDetailBean != null && vehicleMaintenanceStatisticsDetailBean.size() > 0) {
                            mPage++;
                            mAdapter.setNewData(vehicleMaintenanceStatisticsDetailBean);
                        } else {
                            mAdapter.setNewData(new ArrayList());
                        }
                    }
                } else {
                    // Any code other than 200 goes to the base handler first. Code 103 is then
                    // treated as an expired session: every collected activity is closed and the
                    // login screen is opened.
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
                // A refresh started while this page was loading has reset mPage and replaced the
                // list, so this page belongs to the old list and is dropped. onAfter clears the
                // flag afterwards.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    // Picks the parser by list type, as the refresh branch does, but keeps the
                    // rows untyped since they are only appended.
                    List _data = vehicleStatisticsType.equals("0") ? parseList(response.getData())
                            : vehicleStatisticsType.equals("1") ? parseList1(response.getData())
                            : parseList2(response.getData());
                    if (_data != null && _data.size() > 0) {
                        // Example: after a refresh mPage is 2, load-more fetches page=2, its rows
                        // are appended and mPage becomes 3. An empty page instead calls
                        // loadMoreEnd, which stops further load-more requests.
                        mAdapter.addData(_data);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Shows the adapter's retry footer so the user can ask for the same page
                    // again; mPage was not advanced.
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
        // A failed refresh changes nothing locally and the list keeps its rows. A failed load-more
        // shows the retry footer, as a non-200 answer does.
        super.onError(call, e, id);
        switch (id) {
            case 1:
                break;

            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner left showing by onRefreshData when no request could be made.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                //刷新完成
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;

            case 2:
                // Clearing the flag here lets the next load-more answer be used. Re-enabling the
                // swipe layout undoes onLoadMoreRequested and marks that no load-more is in flight
                // any more.
                mLoadMoreStale = false;
                //加载更多完成
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    //下拉刷新
    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only between onLoadMoreRequested and onAfter(2), so a
        // disabled layout means a load-more answer is still coming and must be ignored.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Reset before getUrl runs, so both the check and the request carry page=1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl()))
            return;
        // Stops the list's end from requesting another page of the old data while page 1 is
        // reloading.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner is set after pending layout work, which also
        // covers a call made during initView or onResume.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // A hint still equal to its initial placeholder means no choice was made. Otherwise the
        // hint text itself is sent; once set, these fields keep their last value.
        if (!common_double_top_left_tv.getHint().toString().equals("审核状态")) {
            applyState = common_double_top_left_tv.getHint().toString();
        }
        if (!common_double_top_right_tv.getHint().toString().equals("派车状态")) {
            dispatchCarState = common_double_top_right_tv.getHint().toString();
        }
        // Builds one of three URLs from the same state. For example, type "2" yields the
        // maintenance base plus ?token=…&carId=…&carNumber=…&page=N. Only keyName is URL-encoded;
        // the other values are inserted as they are.
        return vehicleStatisticsType.equals("0") ? HttpManager.getVehicleStatisticsDetailList + "?token=" + token + "&carID=" + carID + "&emplID=" + emplID + "&applyState=" + applyState + "&isSendCars=" + dispatchCarState + "&type=" + type + "&searchText=" + Uri.encode(keyName) + "&page=" + mPage :
                vehicleStatisticsType.equals("1") ? HttpManager.getVehicleNumStatisticsDetailList + "?token=" + token + "&carBrand=" + carBrand + "&carType=" + carType + "&type=" + type + "&searchText=" + Uri.encode(keyName) + "&page=" + mPage : HttpManager.getVehicleMaintenanceStatisticsDetailList + "?token=" + token + "&carId=" + carID + "&carNumber=" + Uri.encode(keyName) + "&page=" + mPage;
    }

    protected String getParameter() {
        // Every filter travels in the query string from getUrl, so no separate parameter string is
        // passed.
        return null;
    }

    //加载更多
    @Override
    public void onLoadMoreRequested() {
        // If the URL check fails, the retry footer is shown instead of leaving the loading footer
        // spinning.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull-to-refresh marks a load-more as in flight; onRefreshData reads this to
        // set mLoadMoreStale.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List parseList(String JsonResult) {
        // The page rows are read from the response's list field; the returned list is what
        // onResponse checks for null or empty.
        VehicleStatisticsDetailBean vehicleStatisticsDetailBean = GsonTools.changeGsonToBean(JsonResult, VehicleStatisticsDetailBean.class);
        return vehicleStatisticsDetailBean.getList();
    }

    protected List parseList1(String JsonResult) {
        VehicleBrandStatisticsDetailBean vehicleBrandStatisticsDetailBean = GsonTools.changeGsonToBean(JsonResult, VehicleBrandStatisticsDetailBean.class);
        return vehicleBrandStatisticsDetailBean.getList();
    }

    protected List parseList2(String JsonResult) {
        VehicleMaintenanceStatisticsDetailBean vehicleMaintenanceStatisticsDetailBean = GsonTools.changeGsonToBean(JsonResult, VehicleMaintenanceStatisticsDetailBean.class);
        return vehicleMaintenanceStatisticsDetailBean.getList();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, restarting the list at page 1 with the current
        // filters.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only department events of type "1" are handled, and they are just logged; the list is
        // not reloaded.
        if (deptEvb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }

    /**
     * Renders dispatch records ("0") into the shared dispatch item layout.
     */
    public class DispatchCarListAdapter extends BaseQuickAdapter<VehicleStatisticsDetailBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public DispatchCarListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, VehicleStatisticsDetailBean.ListBean item) {
            // Approval states "0" to "6" each get a label and a color; any other value leaves the
            // label empty and sets no color.
            String approveStateStr = "";
            if (item.getApprovalState().equals("0")) {
                approveStateStr = "未提交";
                holder.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApprovalState().equals("1")) {
                approveStateStr = "已提交";
                holder.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.blue_text));
            } else if (item.getApprovalState().equals("2")) {
                approveStateStr = "审批中";
                holder.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApprovalState().equals("3")) {
                approveStateStr = "已审批";
                holder.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.green_text));
            } else if (item.getApprovalState().equals("4")) {
                approveStateStr = "退回";
                holder.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.orange_text));
            } else if (item.getApprovalState().equals("5")){
                approveStateStr = "拒绝";
                holder.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.read_ff));
            } else if (item.getApprovalState().equals("6")){
                approveStateStr = "已撤销";
                holder.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.blue_text));
            }
            // Dispatch state "0" is shown in one color and "1" or "2" in another, while the label
            // text comes from getIsSendCarsText.
            if (item.getIsSendCars().equals("0")) {
                holder.setTextColor(R.id.car_state_tv, getResources().getColor(R.color.read_ff));
            } else if (item.getIsSendCars().equals("1") || item.getIsSendCars().equals("2")) {
                holder.setTextColor(R.id.car_state_tv, getResources().getColor(R.color.blue_text));
            }
            if (item.getUseCarType().equals("0")) {
                holder.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.read_ff));
            } else if (item.getUseCarType().equals("1")) {
                holder.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.blue_text));
            }
            // Fills the row's texts in one chain; each setter returns the holder.
            holder.setText(R.id.title_tv, item.getTitle())
                    .setText(R.id.number_plate_tv, item.getCarNumber())
                    .setText(R.id.car_user_tv, item.getEmployeeName())
                    .setText(R.id.car_state_tv, item.getIsSendCarsText())
                    .setText(R.id.approve_state_title_tv, "审批状态")
                    .setText(R.id.approve_state_tv, approveStateStr)
                    .setText(R.id.driver_tv, item.getCarDriverName())
                    .setText(R.id.car_nature_tv, item.getUseCarDescribe())
                    .setText(R.id.out_car_time_tv, item.getLeaveTime())
                    .setText(R.id.return_car_time_tv, item.getBackTime());
        }
    }

    /**
     * Renders brand and type vehicle rows ("1") into the same dispatch item layout, relabelling
     * its rows.
     */
    public class DispatchCarListAdapter1 extends BaseQuickAdapter<VehicleBrandStatisticsDetailBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public DispatchCarListAdapter1(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, VehicleBrandStatisticsDetailBean.ListBean item) {
            // Car states "0" to "6" only pick the color of car_nature_tv; that view's text is set
            // below from getCarStateText.
            if (item.getCarState().equals("0")) {
                holder.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getCarState().equals("1")) {
                holder.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.blue_text));
            } else if (item.getCarState().equals("2")) {
                holder.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getCarState().equals("3")) {
                holder.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.green_text));
            } else if (item.getCarState().equals("4")) {
                holder.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.orange_text));
            } else if (item.getCarState().equals("5")) {
                holder.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.read_ff));
            } else if (item.getCarState().equals("6")) {
                holder.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.blue_text));
            }
            // Hides the two rows this list does not use, then reuses the other rows with vehicle
            // labels such as brand, seats, type, engine number and frame number.
            holder.setVisible(R.id.item_three_ll, false)
                    .setVisible(R.id.item_center_ll, false)
                    .setText(R.id.number_plate_tv, item.getCarNumber())
                    .setText(R.id.item_four_left_tv, "车辆品牌:" + item.getCarBrandName())
                    .setText(R.id.approve_state_title_tv, "座位数:" + item.getSeatAmount())
                    .setText(R.id.meeting_state_title_tv, "车辆类型:" + item.getCarTypeName())
                    .setText(R.id.item_seven_left_tv, "车辆状态:")
                    .setText(R.id.car_nature_tv, item.getCarStateText())
                    .setText(R.id.item_eight_left_tv, "发动机号:" + item.getCarMotorNumber())
                    .setText(R.id.item_nine_left_tv, "车架号:" + item.getCarFrameNumber());
        }
    }

    /**
     * Renders maintenance rows (any type other than "0" or "1"), again into the dispatch item
     * layout.
     */
    public class DispatchCarListAdapter2 extends BaseQuickAdapter<VehicleMaintenanceStatisticsDetailBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public DispatchCarListAdapter2(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, VehicleMaintenanceStatisticsDetailBean.ListBean item) {
            // Maintenance states "0" to "6" follow the same color scheme as the car states above.
            if (item.getUpholdState().equals("0")) {
                holder.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getUpholdState().equals("1")) {
                holder.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.blue_text));
            } else if (item.getUpholdState().equals("2")) {
                holder.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getUpholdState().equals("3")) {
                holder.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.green_text));
            } else if (item.getUpholdState().equals("4")) {
                holder.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.orange_text));
            } else if (item.getUpholdState().equals("5")) {
                holder.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.read_ff));
            } else if (item.getUpholdState().equals("6")) {
                holder.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.blue_text));
            }
            // Like the brand list, but shows maintenance dates instead of engine and frame
            // numbers, and also shows the manager row with the employee name.
            holder.setVisible(R.id.item_three_ll, false)
                    .setVisible(R.id.item_center_ll, false)
                    .setText(R.id.number_plate_tv, item.getCarNumber())
                    .setText(R.id.item_four_left_tv, "车辆品牌:" + item.getCarBrandName())
                    .setText(R.id.approve_state_title_tv, "座位数:" + item.getSeatAmount())
                    .setText(R.id.meeting_state_title_tv, "车辆类型:" + item.getCarTypeName())
                    .setText(R.id.item_seven_left_tv, "维护状态:")
                    .setText(R.id.car_nature_tv, item.getUpholdStateText())
                    .setText(R.id.item_eight_left_tv, "维护开始日期:" + item.getUpholdStartTime())
                    .setText(R.id.item_nine_left_tv, "维护结束日期:" + item.getUpholdEndTime())
                    .setVisible(R.id.item_manager_ll, true)
                    .setText(R.id.manager_tv, item.getEmployeeName());
        }
    }
}
