/*
 * Shows a form for the current user's patch-card application. The user's id, name, department and
 * picture path are read from shared preferences, and the employee record is then requested from
 * the server with request code 1. A successful response supplies the employee id. The submit
 * button opens the monthly attendance calendar with that id, the stored name and picture, and
 * today's date. Code 103 clears every open activity and opens login, and any other non-200 code
 * shows the server message and closes the screen.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.sign.SignOfMonthActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.TimeUtil;
import com.dalvoto.manage.util.UIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 补卡申请
 */
public class ApproveFormPatchCardApply extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll;
    private Button work_feedback_submit_btn;
    /**
     * Read once when the activity is constructed and used only by getUrl1.
     */
    private String token = SPUtils.getString("token", "");
    private String ID = "";
    /**
     * Filled only from the server's employee record in onResponse, separate from ID, which comes
     * from the stored "emplId". Until that response arrives it is still empty, and a tap on submit
     * would pass that empty value on.
     */
    private String employeeID = "";
    private String employeeName = "";
    private String departName = "";
    private String picturePath = "";
    private Employee employee = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_form_card_apply;
    }

    @Override
    protected void initView() {
        TextView tv = (TextView) viewHelper.getView(R.id.title_tv);
        tv.setText("智能补卡");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setOnClickListener(this);
        work_feedback_submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        work_feedback_submit_btn.setOnClickListener(this);

        getIntent();
        // ID has to be set before getData runs, because getUrl1 puts it into the query string.
        ID = SPUtils.getString("emplId", "");
        employeeName = SPUtils.getString("userName", "");
        departName = SPUtils.getString("departName", "");
        picturePath = SPUtils.getString("picturePath", "");

        // Called last, after the click listeners and the preference values are in place.
        getData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.work_feedback_submit_btn:
                Bundle bundle = new Bundle();
                bundle.putString("titleName", "考勤月历");
                bundle.putString("employeeID", employeeID);
                bundle.putString("employeeName", employeeName);
                bundle.putString("picturePath", picturePath);
                // Today's date from TimeUtil tells the calendar screen which period to open on.
                bundle.putString("attendanceDate", TimeUtil.getCurrentYearDay());
                startActivity(SignOfMonthActivity.class, bundle);
                break;

        }
    }

    public void getData() {
        // If checkUrl rejects the URL, no request is sent, and employee and employeeID keep their
        // initial values.
        if (!netHelper.checkUrl(getUrl1()))
            return;
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    protected String getUrl1() {
        // For token "abc" and ID "7", this gives GETEMPL_URL followed by "?token=abc&id=7".
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // Only code 1 is handled, which matches the single request sent by getData.
        if (requestCode == 1) {
            if (response.getCode() == 200) {
                employee = response.getDataBean(Employee.class);
                employeeID = employee.getId();
            } else if (response.getCode() == 103) {
                UIUtils.showToast(response.getDes());
                //跳转登录界面
                ActivityCollector.onDestroyAll();
                startActivity(LoginActivity.class);
                finish();
            } else {
                //其他问题
                UIUtils.showToast(response.getDes());
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
