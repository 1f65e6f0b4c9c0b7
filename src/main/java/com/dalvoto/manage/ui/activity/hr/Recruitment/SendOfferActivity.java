/*
 * Screen for issuing an offer to a candidate. initView reads the launch extras, wires the click
 * listeners and calls getData, which sends request code 1 for the candidate's offer details.
 * onResponse stores the returned SendOfferBean and fills the form. Hidden view hints hold the
 * department, position and sender ids. Pressing submit checks the required fields and posts them
 * with request code 2. A successful reply either returns to the waiting-offer list or closes the
 * screen, and a code-103 reply sends the user to login.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.content.Intent;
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
import com.dalvoto.manage.model.bean.hr.Recruitment.SendOfferBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.HashMap;

/*
*  发放Offer
* */
public class SendOfferActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.full_name_tv)
    TextView full_name_tv;
    @BindView(R.id.full_dept_tv)
    TextView full_dept_tv;
    @BindView(R.id.position_tv)
    TextView position_tv;
    @BindView(R.id.entry_time_tv)
    TextView entry_time_tv;
    @BindView(R.id.company_address_et)
    EditText company_address_et;
    @BindView(R.id.common_add_title_tv)
    TextView common_add_title_tv;
    @BindView(R.id.required_tv)
    TextView required_tv;
    @BindView(R.id.common_add_et)
    EditText common_add_et;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.send_people_tv)
    TextView send_people_tv;
    @BindView(R.id.work_feedback_submit_btn)
    Button submit_btn;

    /**
     * Set from the "type" extra; a value of "0" makes a successful submit go back to the
     * waiting-offer list instead of only finishing.
     */
    private String type = "";
    /**
     * Candidate id from the "ID" extra; used both in the detail URL and in the submitted map.
     */
    private String ID = "";

    /**
     * Stays null until the code-1 response succeeds; submitOfferData does nothing while it is
     * null.
     */
    private SendOfferBean sendOfferBean = null;

    /**
     * Read once, when the activity instance is created, so a token saved later is not picked up by
     * this screen.
     */
    private String token = SPUtils.getString("token","");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_offer;
    }

    @Override
    protected void initView() {
        // Must run before any view field is touched below, since the fields are filled only by
        // binding.
        ButterKnife.bind(this);
        title_tv.setText("发放Offer");
        left_bar_ll.setOnClickListener(this);
        Intent intent = getIntent();
        // The launching intent must carry extras; "type" must also be non-null, because onResponse
        // calls equals on it.
        type = intent.getExtras().getString("type");
        ID = intent.getExtras().getString("ID");

        entry_time_tv.setOnClickListener(this); //入职时间

        common_add_title_tv.setText("入职要求");
        common_add_et.setHint("请输入"+"入职要求"+"...");
        required_tv.setVisibility(View.VISIBLE);
        submit_btn.setOnClickListener(this);

        // Loading starts only after ID is set, because getUrl embeds it.
        getData();
    }

    private void initData() {
        if (sendOfferBean != null) {
            //姓名
            full_name_tv.setText(sendOfferBean.getFullName());
            //部门
            full_dept_tv.setText(sendOfferBean.getDepartName());
            // The hint stores the department id next to the visible name; submitOfferData reads it
            // back as DepartID.
            full_dept_tv.setHint(sendOfferBean.getDepartID());
            //职位
            position_tv.setText(sendOfferBean.getPositionName());
            // Same pattern: the position id goes in the hint and is submitted as PositionID.
            position_tv.setHint(sendOfferBean.getPositionID());
            //公司地址
            company_address_et.setText(sendOfferBean.getAddr());
            //联系电话
            phone_et.setText(sendOfferBean.getTel());
            //发放人
            send_people_tv.setText(SPUtils.getString("userName",""));
            // The sender's id is kept in the hint, but the submit map does not include it.
            send_people_tv.setHint(SPUtils.getString("userId",""));
        }
    }

    /**
     * Returns null, so the detail request carries everything in the URL built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.entry_time_tv: //入职时间
                // The date and time chosen in the picker become this view's text, which submit
                // sends as EntryTime.
                UIUtils.showDateTimeSelect(this, entry_time_tv);
                break;
            case R.id.work_feedback_submit_btn: //提交
                submitOfferData();
                break;
        }
    }

    //提交Offer信息
    private void submitOfferData() {
        // Without the loaded details there is no CandidateSource or InterviewType to send, so taps
        // before the reply are ignored.
        if (sendOfferBean == null) {
            return;
        }
        // The checks are nested in form order, so only the first empty field gets a toast: with
        // entry time and address filled but requirements empty, the user sees only the
        // requirements message.
        if (!entry_time_tv.getText().toString().equals("")) {
            if (!company_address_et.getText().toString().equals("")) {
                if (!common_add_et.getText().toString().equals("")) {
                    if (!phone_et.getText().toString().equals("")) {
                         HashMap map = new HashMap();
                         map.put("token",token);
                         map.put("ID",ID);
                         map.put("CandidateSource",sendOfferBean.getCandidateSource());
                         // Assumes initData already set the hint; the id values come from the
                         // hints, not from the displayed names.
                         map.put("DepartID",full_dept_tv.getHint().toString()); //部门
                         map.put("PositionID",position_tv.getHint().toString()); //岗位
                         map.put("EntryTime",entry_time_tv.getText().toString()); //入职时间
                         map.put("InterviewType",sendOfferBean.getInterviewType()); //面试形式
                         map.put("Addr",company_address_et.getText().toString()); //地址
                         map.put("EntryRequire",common_add_et.getText().toString()); //入职要求
                         map.put("Tel",phone_et.getText().toString()); //联系电话

                        // Request code 2 sends the reply to the submit branch of onResponse.
                        netHelper.postRequest(2, HttpManager.SendCandidateOffer,map,null);
                        new LoadingDialog(this).setMessage("正在提交").show();

                    }else {
                        UIUtils.showToast("联系电话不能为空");
                    }
                }else {
                    UIUtils.showToast("入职要求不能为空");
                }
            }else {
                UIUtils.showToast("公司地址不能为空");
            }
        }else {
            UIUtils.showToast("请选择入职时间");
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        // Code 1 is the detail load from getData and code 2 is the offer submission.
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                  response.getData();
                  // Parses the payload into the bean; initData then copies it into the views.
                  sendOfferBean = response.getDataBean(SendOfferBean.class);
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
            case 2://提交请求
                new LoadingDialog(this).dismiss();
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    // With type "0" the waiting-offer list is reopened with CLEAR_TOP, so
                    // activities above an existing instance in the stack are removed; otherwise
                    // only this screen closes.
                    if (type.equals("0")){
                        Intent intent = new Intent(this, getInterviewMangeWaitOfferList.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }else {
                        finish();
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
        }
    }

    public void getData() {
        // If checkUrl rejects the URL, no request is sent and the form stays empty.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    public String getUrl() {
        // For example, token "abc" and ID "7" give the detail base URL followed by
        // "?token=abc&id=7"; both values go in unencoded.
        return HttpManager.getCandidateOfferCompanyDetial + "?token=" + token + "&id=" + ID;
    }
}
