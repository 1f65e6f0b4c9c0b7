/*
 * Shows one vehicle maintenance record fetched from the server. initView binds views, reads the
 * record id from the launching intent and calls getData, which sends request id 1 with the token
 * and id in the URL through the inherited netHelper. onResponse parses a code 200 reply into the
 * record list and initData fills the views from its first entry; code 103 leads to the login
 * screen and other codes close the screen with the server's message. onResume calls onRefreshData,
 * so the record is fetched again each time the screen comes back to the foreground.
 */
package com.dalvoto.manage.ui.activity.oa.vehicle;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.vehicle.VehicleMaintenanceDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 车辆维护信息详情
 */


public class VehicleMaintenanceDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Maintenance record id from the intent extra "id", placed into the query string as is.
     */
    private String id = "" ;//车辆维护ID
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.button_menu)
    ImageView button_menu;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.item_perinfo_one_left_iv)
    ImageView head_iv;
    @BindView(R.id.item_perinfo_one_top_tv)
    TextView name_tv_data;
    @BindView(R.id.item_perinfo_one_bottom_tv)
    TextView item_perinfo_one_bottom_tv;
    @BindView(R.id.maintain_type_tv)
    TextView maintain_type_tv;//类型
    @BindView(R.id.maintain_start_date_tv)
    TextView maintain_start_date_tv;//维护实际开始时间
    @BindView(R.id.maintain_end_date_tv)
    TextView maintain_end_date_tv;//维护实际结束时间
    @BindView(R.id.maintain_cost_tv)
    TextView maintain_cost_tv;//维护费用
    @BindView(R.id.manager_tv)
    TextView manager_tv;//经手人
    @BindView(R.id.create_time_tv)
    TextView create_time_tv;//创建时间
    @BindView(R.id.maintain_reason_tv)
    TextView maintain_reason_tv;//维修原因
    /**
     * Null until a successful response is parsed; initData expects it to be set by then.
     */
    private List<VehicleMaintenanceDetailBean.ListBean> vehicleMaintenanceDetailBean = null;
    /**
     * Taken once at construction, so this instance keeps using that token even if a newer one is
     * saved.
     */
    private String token = SPUtils.getString("token", "");
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // getExtras() returns null when the intent carries no extras. A missing "id" key leaves id
        // null, and the URL then ends with "id=null".
        id = getIntent().getExtras().getString("id");
        title_tv.setText("车辆维护信息详情");
        left_bar_ll.setOnClickListener(this);
        getData();
    }

    private void initData() {
        // Only the first record is displayed. An empty list leaves the layout untouched.
        if(vehicleMaintenanceDetailBean.size()>0){//头像  车辆维护
            // The car picture loads only when its URL is non-empty; head_img_icon is used both
            // while loading and on failure.
            if(vehicleMaintenanceDetailBean.get(0).getCarPicture()!=null&&!vehicleMaintenanceDetailBean.get(0).getCarPicture().equals("")){
                GlideUtils.getInstance().LoadContextCircleBitmap(VehicleMaintenanceDetailActivity.this, vehicleMaintenanceDetailBean.get(0).getCarPicture(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
            name_tv_data.setText(vehicleMaintenanceDetailBean.get(0).getCarNumber());//车辆
            // A null brand name is concatenated as text, giving "品牌:null".
            item_perinfo_one_bottom_tv.setText("品牌:" + vehicleMaintenanceDetailBean.get(0).getCarBrandName());//品牌
            maintain_type_tv.setText(vehicleMaintenanceDetailBean.get(0).getUpholdStateText());//类型
            maintain_start_date_tv.setText(vehicleMaintenanceDetailBean.get(0).getUpholdStartTime());//维护实际开始时间
            maintain_end_date_tv.setText(vehicleMaintenanceDetailBean.get(0).getUpholdEndTime());//维护实际结束时间
            maintain_cost_tv.setText(vehicleMaintenanceDetailBean.get(0).getUpHoldPrice());//维护费用
            manager_tv.setText(vehicleMaintenanceDetailBean.get(0).getEmployeeName());//经手人
            create_time_tv.setText(vehicleMaintenanceDetailBean.get(0).getCreateTime());//创建时间
            maintain_reason_tv.setText(vehicleMaintenanceDetailBean.get(0).getUpholdReason());//维护原因      描述信息
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    /**
     * 获取车辆维护信息详情数据
     */
    public void getData() {
        // If netHelper rejects the URL, the method returns without a request and the screen keeps
        // its current content.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // The 1 here is the id onResponse checks to handle this reply.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {//车辆维护ID
        // Example: token abc and id 7 give getVehicleMaintenanceDetail followed by
        // "?token=abc&id=7".
        return HttpManager.getVehicleMaintenanceDetail + "?token=" + token+"&id="+id;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_maintenance_detail;
    }

    /**
     * Parses the full data string as VehicleMaintenanceDetailBean and returns its list; onResponse
     * casts it to a list of ListBean.
     */
    protected List<?> parseList(String data) {//车辆维护信息详情是否列表显示   是列表显示 否不用管
        return GsonTools.changeGsonToBean(data, VehicleMaintenanceDetailBean.class).getList();
    }
    @Override
    protected void onResponse(BaseResponse baseResponse, int requestId) {
        super.onResponse(baseResponse, requestId);
        if (requestId == 1) {
            if (baseResponse.getCode() == 200){//成功
                baseResponse.getData();
                vehicleMaintenanceDetailBean = (List<VehicleMaintenanceDetailBean.ListBean>) parseList(baseResponse.getData());
                initData();
            }else if (baseResponse.getCode() == 103){//token验证信息失败  添加跳转到登录页面
                UIUtils.showToast(baseResponse.getDes());
                ActivityCollector.onDestroyAll();
                startActivity(LoginActivity.class);
                finish();
            }else{
                UIUtils.showToast(baseResponse.getDes());
                finish();
            }
        }
    }

    /**
     * true means every onResume reloads the record; false would leave only the load from initView.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) { // 是否每次都刷新 可以设置true放开
            onRefreshData();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);// 解绑eventBus
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
    }
    @Override
    public void onRefreshData() {
        getData();
    }

    /**
     * No parameters are sent; the token and id travel only in the URL.
     */
    protected String getParameter() {
        return null;
    }


}
