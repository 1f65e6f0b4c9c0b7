/*
 * Shows one employee's profile. initView reads the "id" and "isFile" extras, sends one request for
 * that employee, looks up the header views and sets up thirteen record rows; each row opens its
 * own list screen with the same three bundle entries. When the reply arrives, onResponse either
 * stores the Employee and fills the header through initData, sends the user back to login on code
 * 103, or shows the server's message. The header views are looked up after the request is sent, so
 * initData depends on them being assigned by the time the reply is handled.
 */
package com.dalvoto.manage.ui.activity.hr.empl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.empl.certificate.CertificateExpListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.downgrade.DowngradeExpListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.educate.EducateListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.insurance.AccidentInsuranceListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.jobtitle.JobTitleExpListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.professiondisease.OccupationalDiseaseListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.project.ProjectExpListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.promotion.PromotionExpListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.reward.RewardExpListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.skill.SkillExpListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.social.SocialExpListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.transfer.TransferListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.workexp.WorkExpListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.RoundImageView;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import okhttp3.Call;

public class EmplInfoDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Title bar containers; only the left one gets a click handler, and it closes the screen
     * through onClick.
     */
    private LinearLayout left_bar_ll, right_bar_ll;
    /**
     * Clickable container of each record row; each row is an included layout that reuses the same
     * child ids.
     */
    private LinearLayout insurance_ll, disease_ll, certificate_ll, downgrade_ll, promotion_ll, edu_ll, society_ll, skill_ll,
            move_ll, work_ll, position_ll, project_ll, reward_ll;
    private ImageView insurance_iv, disease_iv, certificate_iv, downgrade_iv, promotion_iv, edu_iv, society_iv, skill_iv,
            move_iv, work_iv, position_iv, project_iv, reward_iv;
    /**
     * Caption of each row, set in initView to the row's label.
     */
    private TextView insurance_tv, disease_tv, certificate_tv, downgrade_tv, promotion_tv, edu_tv, society_tv, skill_tv,
            move_tv, work_tv, position_tv, project_tv, reward_tv;
    /**
     * Right-hand text of each row; its hint is cleared in initView and nothing else in this class
     * writes to it.
     */
    private TextView insert_insurance_tv, insert_disease_tv, insert_certificate_tv, insert_downgrade_tv, insert_promotion_tv,
            insert_edu_tv, insert_society_tv, insert_skill_tv, insert_move_tv, insert_work_tv, insert_position_tv,
            insert_project_tv, insert_reward_tv;
    private ImageView head_iv;
    /**
     * Assigned in initView but never read again; the avatar is loaded into head_iv instead.
     */
    private RoundImageView head_iv_de;
    private TextView name_tv, company_tv, positionName_tv, no_tv, sex_tv, phone_tv, state_tv, dept_tv;
    /**
     * Declared but never assigned or read in this class.
     */
    private EditText project_input_et, position_input_et, edu_input_et, move_input_et, reward_input_et, work_input_et, skill_input_et,
            society_input_et;
    /**
     * Both start as empty strings and are replaced in initView by the intent extras, which become
     * null if a key is absent. Every row click forwards both values.
     */
    private String emplId = "", isFile = "";
    /**
     * Stays null until a 200 reply is parsed; initData does nothing while it is null.
     */
    private Employee employee = null;

    @Override
    protected void initView() {
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("个人信息详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        Intent intent = getIntent();
        // Both values must be read before getData, because getUrl puts emplId into the query
        // string.
        emplId = intent.getExtras().getString("id");
        isFile = intent.getExtras().getString("isFile");
        // Sends the request before the header views below are looked up; initData writes to those
        // views when the reply is handled.
        getData();

        name_tv = (TextView) viewHelper.getView(R.id.empl_name_tv);
        company_tv = (TextView) viewHelper.getView(R.id.company_tv);
        positionName_tv = (TextView) viewHelper.getView(R.id.empl_position_tv);
        head_iv = (ImageView) viewHelper.getView(R.id.empl_head_iv);
        no_tv = (TextView) viewHelper.getView(R.id.empl_no_tv);
        sex_tv = (TextView) viewHelper.getView(R.id.empl_sex_tv);
        phone_tv = (TextView) viewHelper.getView(R.id.empl_phone_tv);
        state_tv = (TextView) viewHelper.getView(R.id.empl_state_tv);
        dept_tv = (TextView) viewHelper.getView(R.id.empl_dept_tv);
        head_iv_de = (RoundImageView) viewHelper.getView(R.id.empl_head_iv_default);

        // Each row is first found by its own include id and then searched for the shared child id;
        // a direct findViewById(R.id.common_select_ll) would return whichever row comes first in
        // the layout.
        position_ll = (LinearLayout) findViewById(R.id.empl_position_lay).findViewById(R.id.common_select_ll);
        position_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                // Every row sends "id", "type" set to "2" and "isFile", so each list screen gets
                // the same employee and the same flag as this screen.
                bundle.putString("type", "2");
                bundle.putString("isFile", isFile);
                // The click handler reads emplId and isFile when the row is tapped, not when the
                // listener is created. It therefore always forwards the current field values.
                startActivity(JobTitleExpListActivity.class, bundle);
            }
        });
        position_tv = (TextView) findViewById(R.id.empl_position_lay).findViewById(R.id.common_select_tv);
        position_tv.setText("职称信息");
        position_iv = (ImageView) findViewById(R.id.empl_position_lay).findViewById(R.id.common_select_iv);
        // Position, insurance, disease, certificate, promotion and downgrade rows all share the
        // midimage39 icon; the other rows each get their own.
        position_iv.setImageResource(R.mipmap.midimage39);
        insert_position_tv = (TextView) findViewById(R.id.empl_position_lay).findViewById(R.id.common_select_right_tv);
        // An empty hint removes any placeholder text on the right side of the row, so only the
        // caption and icon are visible.
        insert_position_tv.setHint("");

        insurance_ll = (LinearLayout) findViewById(R.id.empl_accident_insurance_lay).findViewById(R.id.common_select_ll);
        insurance_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "2");
                bundle.putString("isFile", isFile);
                startActivity(AccidentInsuranceListActivity.class, bundle);
            }
        });
        insurance_tv = (TextView) findViewById(R.id.empl_accident_insurance_lay).findViewById(R.id.common_select_tv);
        insurance_tv.setText("意外险");
        insurance_iv = (ImageView) findViewById(R.id.empl_accident_insurance_lay).findViewById(R.id.common_select_iv);
        insurance_iv.setImageResource(R.mipmap.midimage39);
        insert_insurance_tv = (TextView) findViewById(R.id.empl_accident_insurance_lay).findViewById(R.id.common_select_right_tv);
        insert_insurance_tv.setHint("");

        disease_ll = (LinearLayout) findViewById(R.id.empl_occupational_disease_lay).findViewById(R.id.common_select_ll);
        disease_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "2");
                bundle.putString("isFile", isFile);
                startActivity(OccupationalDiseaseListActivity.class, bundle);
            }
        });
        disease_tv = (TextView) findViewById(R.id.empl_occupational_disease_lay).findViewById(R.id.common_select_tv);
        disease_tv.setText("职业病");
        disease_iv = (ImageView) findViewById(R.id.empl_occupational_disease_lay).findViewById(R.id.common_select_iv);
        disease_iv.setImageResource(R.mipmap.midimage39);
        insert_disease_tv = (TextView) findViewById(R.id.empl_occupational_disease_lay).findViewById(R.id.common_select_right_tv);
        insert_disease_tv.setHint("");

        certificate_ll = (LinearLayout) findViewById(R.id.empl_certificate_lay).findViewById(R.id.common_select_ll);
        certificate_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "2");
                bundle.putString("isFile", isFile);
                startActivity(CertificateExpListActivity.class, bundle);
            }
        });
        certificate_tv = (TextView) findViewById(R.id.empl_certificate_lay).findViewById(R.id.common_select_tv);
        certificate_tv.setText("资格证书");
        certificate_iv = (ImageView) findViewById(R.id.empl_certificate_lay).findViewById(R.id.common_select_iv);
        certificate_iv.setImageResource(R.mipmap.midimage39);
        insert_certificate_tv = (TextView) findViewById(R.id.empl_certificate_lay).findViewById(R.id.common_select_right_tv);
        insert_certificate_tv.setHint("");

        promotion_ll = (LinearLayout) findViewById(R.id.empl_promotion_lay).findViewById(R.id.common_select_ll);
        promotion_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "2");
                bundle.putString("isFile", isFile);
                startActivity(PromotionExpListActivity.class, bundle);
            }
        });
        promotion_tv = (TextView) findViewById(R.id.empl_promotion_lay).findViewById(R.id.common_select_tv);
        promotion_tv.setText("员工晋升");
        promotion_iv = (ImageView) findViewById(R.id.empl_promotion_lay).findViewById(R.id.common_select_iv);
        promotion_iv.setImageResource(R.mipmap.midimage39);
        insert_promotion_tv = (TextView) findViewById(R.id.empl_promotion_lay).findViewById(R.id.common_select_right_tv);
        insert_promotion_tv.setHint("");

        downgrade_ll = (LinearLayout) findViewById(R.id.empl_downgrade_lay).findViewById(R.id.common_select_ll);
        downgrade_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "2");
                bundle.putString("isFile", isFile);
                startActivity(DowngradeExpListActivity.class, bundle);
            }
        });
        downgrade_tv = (TextView) findViewById(R.id.empl_downgrade_lay).findViewById(R.id.common_select_tv);
        downgrade_tv.setText("员工降级");
        downgrade_iv = (ImageView) findViewById(R.id.empl_downgrade_lay).findViewById(R.id.common_select_iv);
        downgrade_iv.setImageResource(R.mipmap.midimage39);
        insert_downgrade_tv = (TextView) findViewById(R.id.empl_downgrade_lay).findViewById(R.id.common_select_right_tv);
        insert_downgrade_tv.setHint("");

        edu_ll = (LinearLayout) findViewById(R.id.empl_edu_lay).findViewById(R.id.common_select_ll);
        edu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "2");
                bundle.putString("isFile", isFile);
                startActivity(EducateListActivity.class, bundle);
            }
        });
        edu_tv = (TextView) findViewById(R.id.empl_edu_lay).findViewById(R.id.common_select_tv);
        edu_tv.setText("教育经历");
        edu_iv = (ImageView) findViewById(R.id.empl_edu_lay).findViewById(R.id.common_select_iv);
        edu_iv.setImageResource(R.mipmap.midimage34);
        insert_edu_tv = (TextView) findViewById(R.id.empl_edu_lay).findViewById(R.id.common_select_right_tv);
        insert_edu_tv.setHint("");

        society_ll = (LinearLayout) findViewById(R.id.empl_society_lay).findViewById(R.id.common_select_ll);
        society_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "2");
                bundle.putString("isFile", isFile);
                startActivity(SocialExpListActivity.class, bundle);
            }
        });
        society_tv = (TextView) findViewById(R.id.empl_society_lay).findViewById(R.id.common_select_tv);
        society_tv.setText("家庭关系");
        society_iv = (ImageView) findViewById(R.id.empl_society_lay).findViewById(R.id.common_select_iv);
        society_iv.setImageResource(R.mipmap.midimage36);
        insert_society_tv = (TextView) findViewById(R.id.empl_society_lay).findViewById(R.id.common_select_right_tv);
        insert_society_tv.setHint("");

        //项目经历
        project_ll = (LinearLayout) findViewById(R.id.empl_project_lay).findViewById(R.id.common_select_ll);
        project_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "2");
                bundle.putString("isFile", isFile);
                startActivity(ProjectExpListActivity.class, bundle);
            }
        });
        project_tv = (TextView) findViewById(R.id.empl_project_lay).findViewById(R.id.common_select_tv);
        project_tv.setText("项目经历");
        project_iv = (ImageView) findViewById(R.id.empl_project_lay).findViewById(R.id.common_select_iv);
        project_iv.setImageResource(R.mipmap.midimage35);
        insert_project_tv = (TextView) findViewById(R.id.empl_project_lay).findViewById(R.id.common_select_right_tv);
        insert_project_tv.setHint("");

        //奖惩记录
        reward_ll = (LinearLayout) findViewById(R.id.empl_reward_lay).findViewById(R.id.common_select_ll);
        reward_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                // The keys go in a different order than in the other rows, which makes no
                // difference to the Bundle's contents.
                bundle.putString("isFile", isFile);
                bundle.putString("type", "2");
                startActivity(RewardExpListActivity.class, bundle);
            }
        });
        reward_tv = (TextView) findViewById(R.id.empl_reward_lay).findViewById(R.id.common_select_tv);
        reward_tv.setText("奖惩记录");
        reward_iv = (ImageView) findViewById(R.id.empl_reward_lay).findViewById(R.id.common_select_iv);
        reward_iv.setImageResource(R.mipmap.midimage37);
        insert_reward_tv = (TextView) findViewById(R.id.empl_reward_lay).findViewById(R.id.common_select_right_tv);
        insert_reward_tv.setHint("");

        //个人特长
        skill_ll = (LinearLayout) findViewById(R.id.empl_skill_lay).findViewById(R.id.common_select_ll);
        skill_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "2");
                bundle.putString("isFile", isFile);
                startActivity(SkillExpListActivity.class, bundle);
            }
        });
        skill_tv = (TextView) findViewById(R.id.empl_skill_lay).findViewById(R.id.common_select_tv);
        skill_tv.setText("个人特长");
        skill_iv = (ImageView) findViewById(R.id.empl_skill_lay).findViewById(R.id.common_select_iv);
        skill_iv.setImageResource(R.mipmap.midimage38);
        insert_skill_tv = (TextView) findViewById(R.id.empl_skill_lay).findViewById(R.id.common_select_right_tv);
        insert_skill_tv.setHint("");

        //部门调动
        move_ll = (LinearLayout) findViewById(R.id.empl_move_lay).findViewById(R.id.common_select_ll);
        move_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "2");
                bundle.putString("isFile", isFile);
                startActivity(TransferListActivity.class, bundle);
            }
        });
        move_tv = (TextView) findViewById(R.id.empl_move_lay).findViewById(R.id.common_select_tv);
        move_tv.setText("部门调动");
        move_iv = (ImageView) findViewById(R.id.empl_move_lay).findViewById(R.id.common_select_iv);
        move_iv.setImageResource(R.mipmap.midimage40);
        insert_move_tv = (TextView) findViewById(R.id.empl_move_lay).findViewById(R.id.common_select_right_tv);
        insert_move_tv.setHint("");

        //工作经验
        work_ll = (LinearLayout) findViewById(R.id.empl_work_lay).findViewById(R.id.common_select_ll);
        // This listener is replaced by the one set below, because setOnClickListener keeps only
        // the last listener. A tap on the work row therefore opens WorkExpListActivity and never
        // reaches this class's onClick.
        work_ll.setOnClickListener(this);
        work_tv = (TextView) findViewById(R.id.empl_work_lay).findViewById(R.id.common_select_tv);
        work_tv.setText("工作经验");
        work_iv = (ImageView) findViewById(R.id.empl_work_lay).findViewById(R.id.common_select_iv);
        work_iv.setImageResource(R.mipmap.midimage33);
        insert_work_tv = (TextView) findViewById(R.id.empl_work_lay).findViewById(R.id.common_select_right_tv);
        insert_work_tv.setHint("");
        work_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "2");
                bundle.putString("isFile", isFile);
                startActivity(WorkExpListActivity.class, bundle);
            }
        });
    }

    /**
     * Copies the loaded Employee into the header. The text goes to views whose names do not match
     * their content: positionName_tv shows the employee number with a prefix, no_tv shows the
     * department, and dept_tv shows the position name.
     */
    public void initData() {
        if (employee != null) {
            name_tv.setText(employee.getEmplName());
            company_tv.setText(employee.getCompanyName());
            positionName_tv.setText("员工编号:" + employee.getEmplNo());
            no_tv.setText(employee.getDepartName());
            sex_tv.setText(employee.getSexText());
            phone_tv.setText(employee.getMobilePhone());
            state_tv.setText(employee.getState());
            dept_tv.setText(employee.getPositionName());
            // The avatar is loaded only when the path is non-null and non-empty; otherwise head_iv
            // keeps whatever the layout gives it. The same drawable is passed for both the loading
            // and the failure image, so a failed load still shows the default head icon.
            if (employee.getPicturePath() != null && !employee.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, employee.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Supplies the content layout that BaseActivity inflates; every id looked up in initView
        // must exist in it.
        return R.layout.activity_empl_detail;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. In the shown code, left_bar_ll is the only view whose taps still
        // reach this method, because the work row's registration is overwritten.
        switch (view.getId()) {
            case R.id.left_bar_ll:
                // Closes only this screen and returns to the previous one in the back stack.
                finish();
                break;
            case R.id.empl_society_lay:
                UIUtils.showToast("单击了社会");
                break;
            default:
                break;
        }
    }

    /**
     * Sends a single request with request id 1, which onResponse and onError receive back. If
     * checkUrl rejects the URL, nothing is sent and no callback follows, so the header keeps its
     * layout defaults.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) return;
        // getUrl is called again here, so it reads the token a second time. The null extra
        // argument is passed through to netHelper as is.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Builds the request URL from the stored login token and the employee id. For example, token
     * "abc" and emplId "42" give GETEMPL_URL + "?token=abc&id=42". Neither value is encoded, so a
     * missing token becomes an empty "token=" and a null emplId becomes the text "null".
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + emplId;
    }

    /**
     * Returns null because every value the request needs is already in the query string from
     * getUrl.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        // The base handling runs first, before any branch on the response code.
        super.onResponse(response, requestId);
        if (response.getCode() == 200) {
            // Parses the payload into an Employee and fills the header right away. If a later
            // reply arrives, it overwrites the stored Employee and fills the header again.
            employee = response.getDataBean(Employee.class);
            initData();
        } else if (response.getCode() == 103) {
            UIUtils.showToast("身份过期，请重新登录");
            ActivityCollector.onDestroyAll();
            // LoginActivity is started before finish() so that there is still a screen on top once
            // this one closes.
            startActivity(LoginActivity.class);
            finish();
        } else {
            // Any other code shows the server's description as a toast and leaves employee and the
            // header unchanged.
            UIUtils.showToast(response.getDes());
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
    }
}
