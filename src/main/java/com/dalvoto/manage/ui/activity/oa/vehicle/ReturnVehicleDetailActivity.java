/*
 * Loads one car return record by id from the server and shows it read-only. initView takes the ID
 * extra, sets the title and calls getData, which sends the address built by getUrl as request 1.
 * onResponse parses the reply into dispatchCarDetailBean, and initData copies its first list entry
 * into the views. The back bar is the only click handled, and it closes the screen.
 */
package com.dalvoto.manage.ui.activity.oa.vehicle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.vehicle.DispatchCarDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

public class ReturnVehicleDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.vehicle_title_tv)
    TextView vehicle_title_tv;
    @BindView(R.id.vehicle_tv)
    TextView vehicle_tv;
    @BindView(R.id.is_self_car_tv)
    TextView is_self_car_tv;
    @BindView(R.id.driver_tv)
    TextView driver_tv;
    @BindView(R.id.car_dispatcher_tv)
    TextView car_dispatcher_tv;
    @BindView(R.id.start_location_tv)
    TextView start_location_tv;
    @BindView(R.id.destination_tv)
    TextView destination_tv;
    @BindView(R.id.out_car_time_tv)
    TextView out_car_time_tv;
    @BindView(R.id.expected_back_time_tv)
    TextView expected_back_time_tv;
    @BindView(R.id.back_car_people_tv)
    TextView back_car_people_tv;
    @BindView(R.id.back_car_time_tv)
    TextView back_car_time_tv;
    @BindView(R.id.use_remark_tv)
    TextView use_remark_tv;

    /**
     * Filled from the intent in initView before getData runs, since getUrl embeds it in the query
     * string.
     */
    private String id = "";
    private DispatchCarDetailBean dispatchCarDetailBean = null;
    private DispatchCarDetailBean.ListBean listBean = null;
    /**
     * Read from stored preferences once, when the activity object is constructed, not on each
     * request.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_vehicle_detail;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // Requires the intent to carry extras with an ID string. getExtras returns null when there
        // are none, which would throw here.
        id = getIntent().getExtras().getString("ID");

        left_bar_ll.setOnClickListener(this);
        title_tv.setText("还车详情");

        // The views stay empty until the server replies and onResponse calls initData.
        getData();
    }

    private void initData() {
        // Shows only the first entry, and an empty list leaves every field blank. This needs
        // dispatchCarDetailBean to have been set by onResponse beforehand.
        if (dispatchCarDetailBean.getList().size() > 0) {
            listBean = dispatchCarDetailBean.getList().get(0);
            vehicle_title_tv.setText(listBean.getTitle());
            vehicle_tv.setText(listBean.getCarNumber());
            // Exactly "0" shows 否, and anything else shows 是.
            is_self_car_tv.setText(listBean.getIsSelfDrive().equals("0") ? "否" : "是");
            driver_tv.setText(listBean.getCarDriverName());
            car_dispatcher_tv.setText(listBean.getSendCarName());
            start_location_tv.setText(listBean.getStartAddr());
            destination_tv.setText(listBean.getEndAddr());
            out_car_time_tv.setText(listBean.getLeaveTime());
            expected_back_time_tv.setText(listBean.getBackTime());
            back_car_people_tv.setText(listBean.getBackCarEmplName());
            back_car_time_tv.setText(listBean.getBackCarTime());
            use_remark_tv.setText(listBean.getBackCarRemark());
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

    public void getData() {
        // Skips the request when netHelper rejects the address, which leaves the screen unfilled.
        if (!netHelper.checkUrl(getUrl())) return;
        // Request code 1 is the case onResponse handles. getParameter supplies null because the
        // token and id travel in the address itself.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // With token abc and id 42, this yields the detail address followed by ?token=abc&id=42.
        return HttpManager.getReturnVehicleDetail + "?token=" + token + "&id=" + id;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // Parses the reply's data into a DispatchCarDetailBean before initData reads
                    // it. Code 103 instead leads to LoginActivity, and other codes show the
                    // message and close the screen.
                    dispatchCarDetailBean = response.getDataBean(DispatchCarDetailBean.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }
}
