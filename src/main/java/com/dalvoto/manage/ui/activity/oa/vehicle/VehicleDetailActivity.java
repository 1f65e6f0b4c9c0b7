/*
 * Shows one vehicle's details fetched from the server. initView binds views, reads carID from the
 * launching intent and calls getData, which builds a URL from the stored token and carID and sends
 * request id 1 through the inherited netHelper. onResponse handles that id: on code 200 it parses
 * the JSON into vehicleDetail and initData copies the first entry into the views; on 103 it sends
 * the user to login; on anything else it shows the message and closes. onResume repeats the
 * request through onRefreshData, so data reloads whenever the screen returns to the foreground.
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
import com.dalvoto.manage.model.bean.OA.vehicle.VehicleDetailBean;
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
 * 车辆信息详情
 */


public class VehicleDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Vehicle id taken from the intent extra "carID"; it goes into the query string without
     * encoding.
     */
    private String carID = "" ;//车辆ID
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
    @BindView(R.id.vehicle_type_tv)
    TextView vehicle_type_tv;//车型
    @BindView(R.id.engine_number_tv)
    TextView engine_number_tv;//发动机号
    @BindView(R.id.frame_number_tv)
    TextView frame_number_tv;//车架号
    @BindView(R.id.number_of_seats_tv)
    TextView number_of_seats_tv;//座位数
    @BindView(R.id.vehicle_state_tv)
    TextView vehicle_state_tv;//车辆状态
    @BindView(R.id.department_tv)
    TextView department_tv;//所属部门
    @BindView(R.id.buy_date_tv)
    TextView buy_date_tv;//购买日期
    @BindView(R.id.start_date_tv)
    TextView start_date_tv;//保险开始日期
    @BindView(R.id.end_date_tv)
    TextView end_date_tv;//保险结束日期
    @BindView(R.id.vehicle_explanation_tv)
    TextView vehicle_explanation_tv;//车辆说明
    /**
     * Stays null until a code 200 response is parsed, and initData relies on it having been set.
     */
    private List<VehicleDetailBean.ListBean> vehicleDetail = null;
    /**
     * Read once when the activity object is created, so a token saved later is not picked up by
     * this instance.
     */
    private String token = SPUtils.getString("token", "");
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The intent has to carry extras, because getExtras() returns null when none were put. A
        // missing "carID" key leaves carID null, which getUrl then writes as the text "null".
        carID = getIntent().getExtras().getString("carID");
        title_tv.setText("车辆信息详情");
        left_bar_ll.setOnClickListener(this);
        getData();
    }

    private void initData() {
        // Only the first list entry is shown. An empty list leaves the layout's default content in
        // place.
        if(vehicleDetail.size()>0){//头像  车辆
            // The picture loads only for a non-empty URL; otherwise head_iv keeps the image from
            // the layout. head_img_icon serves as both the placeholder and the error image.
            if(vehicleDetail.get(0).getCarPicture()!=null&&!vehicleDetail.get(0).getCarPicture().equals("")){
                GlideUtils.getInstance().LoadContextCircleBitmap(VehicleDetailActivity.this, vehicleDetail.get(0).getCarPicture(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
            name_tv_data.setText(vehicleDetail.get(0).getCarNumber());//车辆
            // The brand is concatenated, so a null brand shows as "品牌:null".
            item_perinfo_one_bottom_tv.setText("品牌:" + vehicleDetail.get(0).getCarBrandName());//品牌
            vehicle_type_tv.setText(vehicleDetail.get(0).getCarTypeName());//车型
            engine_number_tv.setText(vehicleDetail.get(0).getCarMotorNumber());//发动机号
            frame_number_tv.setText(vehicleDetail.get(0).getCarFrameNumber());//车架号
            number_of_seats_tv.setText(vehicleDetail.get(0).getSeatAmount());//座位数
            vehicle_state_tv.setText(vehicleDetail.get(0).getCarStateText());//车辆状态
            department_tv.setText(vehicleDetail.get(0).getDepartName());//所属部门
            buy_date_tv.setText(vehicleDetail.get(0).getCarBuyDate());//购买日期
            start_date_tv.setText(vehicleDetail.get(0).getInsureStartDate());//保险开始日期
            end_date_tv.setText(vehicleDetail.get(0).getInsureEndDate());//保险结束日期
            // Only the description is null-checked; when it is null, the layout's text stays.
            if(vehicleDetail.get(0).getCarDesc()!=null){//车辆说明      描述信息
                vehicle_explanation_tv.setText(vehicleDetail.get(0).getCarDesc());
            }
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
     * 获取车辆信息详情数据
     */
    public void getData() {
        // When netHelper rejects the URL, no request is sent and the views stay as they are.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request id 1 is what onResponse matches to route the reply here.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Example: token abc and carID 42 give getVehicleParticulars followed by
        // "?token=abc&carID=42".
        return HttpManager.getVehicleParticulars + "?token=" + token+"&carID="+carID;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_detail;
    }

    /**
     * Deserializes the whole data string as VehicleDetailBean and returns its list; the caller
     * casts the result back to a list of ListBean.
     */
    protected List<?> parseList(String data) {//车辆信息详情是否列表显示   是列表显示 否不用管
        return GsonTools.changeGsonToBean(data, VehicleDetailBean.class).getList();
    }
    @Override
    protected void onResponse(BaseResponse baseResponse, int requestId) {
        super.onResponse(baseResponse, requestId);
        if (requestId == 1) {
            if (baseResponse.getCode() == 200){//成功
                baseResponse.getData();
                vehicleDetail = (List<VehicleDetailBean.ListBean>) parseList(baseResponse.getData());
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
     * Returning true makes every onResume reload the data; returning false would leave only the
     * load started from initView.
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
        // Unregisters from the default EventBus after the base class teardown has run.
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
     * No request parameters are passed; everything getData sends is in the URL's query string.
     */
    protected String getParameter() {
        return null;
    }


}
