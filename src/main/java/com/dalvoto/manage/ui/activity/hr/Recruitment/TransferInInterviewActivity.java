/*
 * Screen for moving a candidate into the interview stage. initView reads the candidate from the
 * launch extras and registers for events. A department chosen on SelectMoreDeptListActivity comes
 * back as a DeptEvb event. Tapping the position field then sends request code 1 for that
 * department's positions and shows them in a picker. Hidden view hints hold the chosen ids. Submit
 * checks six fields in order and posts them with request code 2; success closes the screen and
 * code 103 goes to login.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.content.Intent;
import android.os.Bundle;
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
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.empl.Position;
import com.dalvoto.manage.model.bean.hr.empl.PositionBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMoreDeptListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
*  转入面试
* */
public class TransferInInterviewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.interview_dept_tv)
    TextView interview_dept_tv;
    @BindView(R.id.interview_post_tv)
    TextView interview_post_tv;
    @BindView(R.id.interview_time_tv)
    TextView interview_time_tv;
    @BindView(R.id.interview_type_tv)
    TextView interview_type_tv;
    @BindView(R.id.interview_address_et)
    EditText interview_address_et;
    @BindView(R.id.common_add_title_tv)
    TextView common_add_title_tv;
    @BindView(R.id.required_tv)
    TextView required_tv;
    @BindView(R.id.common_add_et)
    EditText common_add_et;
    @BindView(R.id.work_feedback_submit_btn)
    Button submit_btn;

    /**
     * Candidate name and phone come from the extras; both are shown read-only and name is also
     * submitted as FullName.
     */
    private String name = "";
    private String phone = "";
    private String ID = "";
    /**
     * Passed through unchanged from the extras into the submitted map.
     */
    private String CandidateSource = "";

    /**
     * Replaced on each successful position lookup; only used to build the picker.
     */
    private List<Position> position = null;

    /**
     * Read once when the instance is created, not on each request.
     */
    private String token = SPUtils.getString("token","");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_in_interview;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // This registration is paired with the unregister in onDestroy; without it, getEventBus
        // would never receive the department choice.
        EventBus.getDefault().register(this);
        title_tv.setText("转入面试");
        left_bar_ll.setOnClickListener(this);

        Intent intent = getIntent();
        // The launching intent must carry extras with name, phone, ID and CandidateSource.
        name = intent.getExtras().getString("name");
        phone = intent.getExtras().getString("phone");
        ID = intent.getExtras().getString("ID");
        CandidateSource = intent.getExtras().getString("CandidateSource");

        name_tv.setText(name);
        phone_tv.setText(phone);
        interview_dept_tv.setOnClickListener(this); //选择面试部门
        interview_post_tv.setOnClickListener(this); //选择面试职位
        interview_time_tv.setOnClickListener(this); //选择面试时间
        interview_type_tv.setOnClickListener(this); //选择面试类型

        common_add_title_tv.setText("面试要求");
        common_add_et.setHint("请输入"+"面试要求"+"...");
        required_tv.setVisibility(View.VISIBLE);
        submit_btn.setOnClickListener(this);

        UIUtils.cancelETAndSVSlideConflict(interview_address_et,R.id.interview_address_et);
        UIUtils.cancelETAndSVSlideConflict(common_add_et,R.id.common_add_et);
    }

    protected String getParameter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:      //返回
                finish();
                break;
            case R.id.interview_dept_tv: //面试部门
                Bundle bundle = new Bundle();
                // The picker reports back through EventBus; the "NUMBER" value "0" is what
                // getEventBus checks to accept the result.
                bundle.putString("role", "all");
                bundle.putString("NUMBER", "0");
                startActivity(SelectMoreDeptListActivity.class, bundle);
                break;
            case R.id.interview_post_tv: //面试职位
                // The position lookup needs a department id in the URL, so it is blocked until a
                // department name is shown.
                if (!interview_dept_tv.getText().toString().equals("")) {
                    netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
                } else {
                    UIUtils.showToast("请先选择部门");
                }
                break;
            case R.id.interview_time_tv: //面试时间
                UIUtils.showDateTimeSelect(this,interview_time_tv);
                break;
            case R.id.interview_type_tv: //面试类型
                String[] strings1={"线下面试","线上面试"};
                // submitInterview reads this view's hint, not its text, as InterviewType.
                UIUtils.showSelectDialog(this,UIUtils.customDiaLog(strings1),interview_type_tv);
                break;
            case R.id.work_feedback_submit_btn: //提交申请
                submitInterview();
                break;
        }
    }

    //提交面试信息
    private void submitInterview() {
        // The checks are nested, so only the first empty field gets a toast; for example, with no
        // department chosen, "请选择面试部门" appears whatever else is empty.
        if (!interview_dept_tv.getText().toString().equals("")) {
            if (!interview_post_tv.getText().toString().equals("")) {
                if (!interview_time_tv.getText().toString().equals("")) {
                    if (!interview_type_tv.getText().toString().equals("")) {
                        if (!interview_address_et.getText().toString().equals("")) {
                            if (!common_add_et.getText().toString().equals("")) {
                                // The ids for department, position and interview type come from
                                // hints; the time, address and requirements come from the visible
                                // text.
                                HashMap map = new HashMap();
                                map.put("token",token);
                                    map.put("ID",ID);
                                    map.put("CandidateSource",CandidateSource);
                                    map.put("FullName",name);
                                map.put("DepartID",interview_dept_tv.getHint().toString()); //部门
                                map.put("PositionID",interview_post_tv.getHint().toString()); //岗位
                                map.put("InterviewTime",interview_time_tv.getText().toString()); //面试时间
                                map.put("InterviewType",interview_type_tv.getHint().toString()); //面试类型
                                map.put("InterviewAddr",interview_address_et.getText().toString()); //面试地址
                                map.put("InterviewRequire",common_add_et.getText().toString()); //面试要求

                                // Request code 2 sends the reply to the submit branch of
                                // onResponse.
                                netHelper.postRequest(2, HttpManager.TurnIntoInterview,map,null);
                                new LoadingDialog(this).setMessage("正在提交").show();
                            }else {
                                UIUtils.showToast("面试要求不能为空");
                            }
                        }else {
                            UIUtils.showToast("面试地址不能为空");
                        }
                    }else {
                        UIUtils.showToast("请选择面试类型");
                    }
                }else {
                    UIUtils.showToast("请选择面试时间");
                }
            }else {
                UIUtils.showToast("请选择面试职位");
            }
        }else {
            UIUtils.showToast("请选择面试部门");
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        // Runs on every response, before the switch, for both the lookup and the submit.
        new LoadingDialog(this).dismiss();
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    // The payload is parsed as a PositionBean, and its list becomes the picker's
                    // choices.
                    position = parseList(response.getData());
                    if (position.size() != 0) {
                        UIUtils.showSelectDialog(this, UIUtils.getDiaLog1(position), interview_post_tv);
                    } else {
                        // An empty list gives a toast only when the position hint is non-empty;
                        // otherwise nothing is shown.
                        if (!interview_post_tv.getHint().toString().equals("")) {
                            UIUtils.showToast("当前部门没有对应职位");
                        }
                    }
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
            case 2:
                // Only 200 and 103 are handled here; any other code leaves the screen open with no
                // message.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                break;
        }
    }

    protected String getUrl() {
        // The department id comes from the hint set in getEventBus; for example, token "abc" and
        // id "12" end the URL with "?token=abc&deptId=12".
        return HttpManager.get_position_BydeptID + "?token=" + token + "&deptId=" + interview_dept_tv.getHint();
    }

    protected List<Position> parseList(String s) {
        // Converts the JSON string into a PositionBean and returns its list.
        return GsonTools.changeGsonToBean(s, PositionBean.class).getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    //选择部门
    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only events with type "1" and number "0" are accepted; "0" matches the NUMBER value this
        // screen passes to the picker.
        if (evb.getType().equals("1") && evb.getNumber().equals("0")) {
            interview_dept_tv.setText(evb.getDeptName());
            interview_dept_tv.setHint(evb.getDeptId());
            // Clearing the position text forces a new position choice for the new department, and
            // the empty text also blocks submission until one is chosen.
            interview_post_tv.setText("");
        }
    }
}
