/*
 * Shows a paged, searchable list of vehicles from the vehicle condition list endpoint. It works in
 * two modes chosen by the static BaseApplication.isVehicleViewPage flag: picking one vehicle, or
 * browsing vehicles and opening one. Pull-to-refresh, search and each resume call onRefreshData,
 * which resets to page 1 and sends request code 1. Scrolling near the end calls
 * onLoadMoreRequested with request code 2 at the current mPage. onResponse replaces or appends the
 * adapter data by request code, and onAfter turns refresh or load-more back on after the other has
 * run with it switched off.
 */
package com.dalvoto.manage.ui.activity.oa.vehicle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.vehicle.VehicleListBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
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

/**
 * Description : 选择车辆、我的车辆、车辆查看
 */
public class SelectVehicleActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.common_double_top_ll)
    LinearLayout common_double_top_ll;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;

    //空视图布局
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    @BindView(R.id.common_double_bottom_key_et)
    EditText keyName_et;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;

    protected BaseQuickAdapter mAdapter;
    /**
     * Page number sent in the next URL; set to 1 when a refresh starts and raised by one after
     * each non-empty page.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    private int totalPage;
    /**
     * Read once when the activity is created and put into every request URL.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Plate-number filter from the search box, sent as carNumber; it is not the toolbar title.
     */
    private String title = "";
    /**
     * Together with value, this holds the row picked in pick mode; an empty value means nothing is
     * chosen, and selectedTarget refuses to confirm that.
     */
    private String text = "";
    private String value = "";

    private List<VehicleListBean.ListBean> vehicle = new ArrayList<>();
    /**
     * Last tapped row, shared by the row click and the detail-link handlers.
     */
    private VehicleListBean.ListBean vehicleList;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // In pick mode the toolbar gets a confirm button wired to onClick; otherwise only the
        // title changes.
        if (BaseApplication.isVehicleViewPage){//选择车辆
            title_tv.setText("选择车辆");
            right_bar_ll.setVisibility(View.VISIBLE);
            right_bar_ll.setOnClickListener(this);
            bar_right_tv.setVisibility(View.VISIBLE);
            bar_right_tv.setText("确定");
        }else{
            title_tv.setText("车辆查看");
        }
        getIntent();
        left_bar_ll.setOnClickListener(this);
        common_double_top_ll.setVisibility(View.GONE);
        keyName_et.setHint("请输入车牌号...");
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new TargetListAdapter();
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        //开启加载动画
        mAdapter.openLoadAnimation();
        //加载更多
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        //设置空视图显示
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        // The empty view is inflated against the refresh layout without attaching it, so it takes
        // that parent's layout params; the adapter shows it while the list has no rows.
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);

        //设置自定义加载布局
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires once the list scrolls to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);

        //下拉刷新颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();//RecyclerView布局样式
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // In convert, only the 详情 label of a pick-mode row is registered as a child click
                // target. It opens VehicleDetailActivity with the row's value as carID and leaves
                // the selection unchanged.
                if (view.getId() == R.id.item_share_phone_tv){
                    vehicleList = (VehicleListBean.ListBean) adapter.getData().get(position);
                    // 跳转到车辆详情
                    Bundle bundle = new Bundle();
                    bundle.putString("carID", vehicleList.getValue());
                    startActivity(VehicleDetailActivity.class,bundle);

                }
            }
        });

        // When isRefreshEveryTime is true, loading is left to onResume; only a subclass returning
        // false loads once here.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * In pick mode a tap toggles the row while keeping at most one row selected; in browse mode it
     * opens MyVehicleActivity for that row.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        TextView title = (TextView) view.findViewById(R.id.item_top_title_tv_data);
        vehicleList = (VehicleListBean.ListBean) adapter.getData().get(position);
        if (BaseApplication.isVehicleViewPage){
            // The loop clears every other selected row by comparing values. Example: with A
            // selected, tapping B clears A, then selects B and stores B's text and value. Tapping
            // B again skips B in the loop and then deselects it, emptying text and value.
            for (int i = 0;i < vehicle.size();i++){
                if (vehicle.get(i).isSelect()) {
                    if (!vehicle.get(i).getValue().equals(vehicleList.getValue())) {
                        vehicle.get(i).setSelect(false);
                    }
                }
            }
            if (vehicleList.isSelect()) {
                vehicleList.setSelect(false);
                text = "";
                value = "";
            } else {
                vehicleList.setSelect(true);
                text = vehicleList.getText();
                value = vehicleList.getValue();
            }
            mAdapter.notifyDataSetChanged();
        }else{
            // isMyVehiclePage is set before MyVehicleActivity starts, with the row text as its
            // title and the value as carID.
            BaseApplication.isMyVehiclePage = true;
            Bundle bundle = new Bundle();
            bundle.putString("title", vehicleList.getText());
            bundle.putString("carID", vehicleList.getValue());
            startActivity(MyVehicleActivity.class,bundle);
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    public class TargetListAdapter extends BaseQuickAdapter<VehicleListBean.ListBean, AutoBaseViewHolder> {

        public TargetListAdapter() {
            // The row layout is fixed here from the flag's value when the adapter is built.
            super(BaseApplication.isVehicleViewPage ? R.layout.item_share_list : R.layout.vehicle_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, VehicleListBean.ListBean item) {
            if (BaseApplication.isVehicleViewPage){//选择车辆
                helper.setText(R.id.item_share_name_tv, item.getText())
                        .setText(R.id.item_share_phone_tv, "详情")
                        .setTextColor(R.id.item_share_phone_tv, getResources().getColor(R.color.blue_text));
                helper.setVisible(R.id.item_share_right_iv,false);
                helper.addOnClickListener(R.id.item_share_phone_tv);
                // The icon mirrors the row's isSelect state, so notifyDataSetChanged after a tap
                // redraws both the old choice and the new one.
                if (item.isSelect()) {//选中状态
                    helper.setImageResource(R.id.item_share_select_iv, R.mipmap.selected);
                } else {//默认状态
                    helper.setImageResource(R.id.item_share_select_iv, R.mipmap.select_pre_icon);
                }
            }else{
                // Browse rows show the car's plate, brand, type, seats, state and department.
                helper.setText(R.id.number_plate_tv, item.getCarNumber())
                        .setText(R.id.brand_tv, item.getCarBrandName())
                        .setText(R.id.vehicle_type_tv, item.getCarTypeName())
                        .setText(R.id.number_of_seats_tv, item.getSeatAmount())
                        .setText(R.id.vehicle_state_tv, item.getCarStateText())
                        .setText(R.id.department_tv, item.getDepartName());
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll://返回
                // The flag is cleared before finishing, so the next opening of this screen starts
                // in browse mode unless something sets it again.
                BaseApplication.isVehicleViewPage = false;
                finish();
                break;
            case R.id.right_bar_ll://右上角确定
                selectedTarget();
                break;
            case R.id.common_double_bottom_search_tv://搜索车牌号
                // The search text is trimmed, and a blank box gives an empty carNumber filter.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    title = keyName_et.getText().toString().trim();
                } else {
                    title = "";
                }
                // The search reloads from page 1 with the new filter.
                onRefreshData();
                break;
        }
    }
    /**
     * 确认选中的车辆
     */
    private void selectedTarget() {
        // The posted bean is new and carries only text and value, not the listed row; subscribers
        // on the default EventBus receive it.
        if (!value.equals("")) {
            VehicleListBean.ListBean brandListBean = new VehicleListBean.ListBean();
            brandListBean.setText(text);
            brandListBean.setValue(value);
            EventBus.getDefault().post(brandListBean);
            BaseApplication.isVehicleViewPage = false;
            finish();
        } else {
            UIUtils.showToast("请选择车辆");
        }

    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // parseList takes the list out of the response body.
                    List<?> data = parseList(response.getData());
                    // vehicle is the list the single-selection loop walks. It is replaced with
                    // each refresh result, which comes unmarked, so the choice is cleared with it.
                    vehicle =  (List<VehicleListBean.ListBean>) data;
                    text = "";
                    value = "";
                    // Example: a non-empty first page moves mPage from 1 to 2, so the first
                    // load-more asks for page 2. An empty result leaves an empty list, and the
                    // empty view shows.
                    if (data != null && data.size() > 0) {
                        mPage++;
                        mAdapter.setNewData((List<VehicleListBean.ListBean>) data);
                    } else {
                        mAdapter.setNewData(new ArrayList<VehicleListBean.ListBean>());
                    }
                } else while (true) {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                    break;
                }
                break;
            case 2:
                // This page was requested for the list that a refresh has since replaced, so it is
                // dropped. onAfter(2) still clears the flag and enables swipe again.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> data = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (data != null && data.size() > 0) {
                        mAdapter.addData((List<VehicleListBean.ListBean>) data);
                        // loadMoreComplete hides the loading footer so the next scroll to the end
                        // can request the following page.
                        mAdapter.loadMoreComplete();
                        mPage++;

                    } else {
                        // An empty page shows the end footer and stops further load-more requests
                        // until a refresh turns them back on.
                        mAdapter.loadMoreEnd();
                    }
                } else while (true) {
                    isNotTwohundred(response);
                    // loadMoreFail shows the failed footer, from which the same page can be
                    // requested again, since mPage did not advance.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(SelectVehicleActivity.this, LoginActivity.class));
                        finish();
                    }
                    break;
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 1:
                break;
            case 2:
                // A failed load-more shows the failed footer; a failed refresh has nothing extra
                // to undo here.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner that a refresh may have started before the network check failed.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                // Stops the spinner and turns load-more back on after onRefreshData switched it
                // off.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Ends the stale window and enables pull-to-refresh again after
                // onLoadMoreRequested switched it off.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // Pull-to-refresh is disabled only while a load-more request is pending, so a disabled
        // layout marks that pending page as stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // If the URL check fails, the method returns before load-more is switched off or the
        // spinner starts, though mPage is already 1.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // With load-more off, no page request can run alongside the refresh.
        mAdapter.setEnableLoadMore(false);

        // Posting runs setRefreshing on the layout's message queue, after any pending layout work.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Example: with title "A 12" and mPage 3, the query ends in carNumber=A%2012&page=3.
        return HttpManager.getVehicleConditionList + "?token=" + token + "&carNumber=" + Uri.encode(title) + "&page=" + mPage;
    }

    protected String getParameter() {
        // Every parameter travels in the URL, so there is no request body.
        return null;
    }

    protected List<?> parseList(String data) {
        // Each call parses the whole response body into VehicleListBean and returns its list.
        VehicleListBean goods = GsonTools.changeGsonToBean(data, VehicleListBean.class);
        return goods.getList();
    }
    @Override
    public void onLoadMoreRequested() {
        // A failed URL check shows the failed footer at once instead of leaving the loading footer
        // spinning.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays off until onAfter(2), so a refresh started by a swipe cannot
        // overlap this request.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String data) {
        int allPage = 0;
        VehicleListBean vehicleListBean = GsonTools.changeGsonToBean(data, VehicleListBean.class);
        // totalNum divided by NetHelper.PAGE_SIZE, with the quotient truncated toward zero.
        allPage  = vehicleListBean.getTotalNum()/NetHelper.PAGE_SIZE;
        return allPage;
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads page 1, for example after returning from the detail page, and that
        // reload also clears any pick.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key clears the flag just as the back bar does, then default handling
        // goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.isVehicleViewPage = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selecct_vehicle;
    }
}
