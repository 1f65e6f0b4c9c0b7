/*
 * Shows a dispatched car's details taken from the launching intent and submits its return with a
 * cost, a returning employee and a remark. initView binds views, registers with EventBus, sets
 * fixed labels and a cost input filter, then calls initData to fill the form from the intent.
 * Tapping the returner row opens an employee picker, whose choice comes back through getEventBus.
 * Tapping submit posts the form as request 1, and onResponse or onError handles the outcome.
 * Filling the form and submitting it share two pieces of state: vehicleEditData, and the hint of
 * return_car_people_tv, which holds the chosen employee id.
 */
package com.dalvoto.manage.ui.activity.oa.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.vehicle.DispatchCarDetailBean;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReturnVehicleActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_three)
    TextView tv_three;
    @BindView(R.id.empl_tv)
    TextView empl_tv;
    @BindView(R.id.depart_ev)
    TextView depart_ev;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.is_self_car_tv)
    TextView is_self_car_tv;
    @BindView(R.id.driver_tv)
    TextView driver_tv;
    @BindView(R.id.start_location_tv)
    TextView start_location_tv;
    @BindView(R.id.end_location_tv)
    TextView end_location_tv;
    @BindView(R.id.out_car_time_tv)
    TextView out_car_time_tv;
    @BindView(R.id.expected_back_time_tv)
    TextView expected_back_time_tv;
    @BindView(R.id.return_car_people_tv)
    TextView return_car_people_tv;
    @BindView(R.id.car_cost_et)
    EditText car_cost_et;
    @BindView(R.id.return_car_time_tv)
    TextView return_car_time_tv;
    @BindView(R.id.common_add_title_tv)
    TextView common_add_title_tv;
    @BindView(R.id.required_tv)
    TextView required_tv;
    @BindView(R.id.common_add_et)
    EditText common_add_et;
    @BindView(R.id.work_feedback_submit_btn)
    Button submit_btn;

    /**
     * Set from the intent in initData and read again in submitReturnCar for the apply and car ids,
     * so initData must run before any submit.
     */
    private DispatchCarDetailBean.ListBean vehicleEditData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_vehicle;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void initView() {
        // Binding comes first because every line below uses bound fields. Registering here pairs
        // with the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        getIntent();

        left_bar_ll.setOnClickListener(this);
        title_tv.setText("还车操作");

        tv_one.setText("标题");
        tv_two.setText("车辆");
        tv_three.setText("派车人");

        // Only the returner row, the back bar and the submit button get click handling, and
        // onClick tells them apart by view id.
        return_car_people_tv.setOnClickListener(this);

        common_add_title_tv.setText("备注");
        common_add_et.setHint(getResources().getString(R.string.editTextHint));

        depart_ev.setHint("");

        car_cost_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keep at most two decimal places
                if (s.toString().contains(".")) {
                    // Counts the digits after the point. For 12.345 the length is 6 and the point
                    // sits at index 2, so 6 - 1 - 2 = 3 digits, which is more than two.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        // Keeps everything up to the point plus two digits: end index 2 + 2 + 1 =
                        // 5 turns 12.345 into 12.34. setText re-enters onTextChanged, but the cut
                        // text has exactly two decimals, so the check fails and the re-entry
                        // stops.
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                        car_cost_et.setText(s);
                        // setText resets the cursor, so it is moved back to the end of the text
                        // for further typing.
                        car_cost_et.setSelection(s.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submit_btn.setOnClickListener(this);

        initData();
    }

    public void initData() {
        // Requires the launching intent to carry a DispatchCarDetailBean.ListBean under
        // vehicleEditData. Without it this field is null and the next line throws.
        vehicleEditData = (DispatchCarDetailBean.ListBean) getIntent().getSerializableExtra("vehicleEditData");

        time_tv.setText(vehicleEditData.getTitle());
        empl_tv.setText(vehicleEditData.getCarNumber());
        depart_ev.setText(vehicleEditData.getSendCarName());
        // Exactly "0" shows 否, and any other value shows 是. A null flag would throw here.
        is_self_car_tv.setText(vehicleEditData.getIsSelfDrive().equals("0") ? "否" : "是");
        driver_tv.setText(vehicleEditData.getCarDriverName());
        start_location_tv.setText(vehicleEditData.getStartAddr());
        end_location_tv.setText(vehicleEditData.getEndAddr());
        out_car_time_tv.setText(vehicleEditData.getLeaveTime());
        expected_back_time_tv.setText(vehicleEditData.getBackTime());
        // The returner defaults to the logged-in user. The text shows the stored user name, while
        // the hint holds the employee id that submitReturnCar sends as backCarEmplID. getEventBus
        // replaces both when another employee is picked.
        return_car_people_tv.setText(SPUtils.getString("userName", ""));
        return_car_people_tv.setHint(SPUtils.getString("emplId", ""));
        // Stamps the return time from the device clock to the minute, in the text form later sent
        // as backCarTime. It is set once and not refreshed before submit.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return_car_time_tv.setText(str);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.return_car_people_tv:
                // Asks the picker for a single choice over all roles, tagged NUMBER "0", the value
                // getEventBus checks for when a chosen employee comes back.
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                bundle.putBoolean("isMulitSelect", false);
                bundle.putString("NUMBER", "0");
                bundle.putString("type", "");
                startActivity(SelectMuiltEmplListActivity.class, bundle);
                break;
            case R.id.work_feedback_submit_btn:
                submitReturnCar();
                break;
        }
    }

    private void submitReturnCar() {
        // Only the cost is checked. An empty remark is sent as an empty string, and the returner
        // and time already hold defaults from initData.
        if (!car_cost_et.getText().toString().equals("")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", SPUtils.getString("token", ""));
            map.put("id", "");
            map.put("carApplyID", vehicleEditData.getID());
            // The returner id is read from the hint, not from the shown name.
            map.put("backCarEmplID", return_car_people_tv.getHint().toString());
            map.put("backCarTime", return_car_time_tv.getText().toString());
            map.put("carID", vehicleEditData.getCarID());
            map.put("usedCarCost", car_cost_et.getText().toString());
            map.put("backCarRemark", common_add_et.getText().toString());
            // Request code 1 is the case onResponse matches to handle this submit's result.
            netHelper.postRequest(1, HttpManager.returnVehicle, map, null);

            LoadingDialog dialog = new LoadingDialog(this);
            dialog.setMessage("正在提交").show();
        } else {
            UIUtils.showToast("用车费用不能为空");
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        new LoadingDialog(this).dismiss();
        switch (requestCode) {
            case 0:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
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
            // Code 200 opens the list with FLAG_ACTIVITY_CLEAR_TOP. If that list activity is
            // already in the task, the activities above it are closed and it comes to the front,
            // and this screen then finishes.
            case 1:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    Intent intent = new Intent(this, DispatchCarManagementListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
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

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        new LoadingDialog(this).dismiss();
        // Logs only a fixed tag and message, not the exception; the base onError receives the
        // exception first.
        Log.e("FeedbackWorkPlan", "失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消eventbus注册订阅
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives the employee picked in SelectMuiltEmplListActivity. An event without a user name is
     * ignored. Number "0" replaces the returner's shown name and its id hint, and number "1"
     * changes nothing.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb) {
        if (shareUserEvb.getUserName() == null) {

        } else if (shareUserEvb.getNumber().equals("0")) {
            return_car_people_tv.setText(shareUserEvb.getUserName());
            return_car_people_tv.setHint(shareUserEvb.getUserId());
        } else if (shareUserEvb.getNumber().equals("1")) {
        }
    }

}
