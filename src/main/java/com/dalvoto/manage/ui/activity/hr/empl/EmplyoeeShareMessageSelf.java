/*
 * Shows the signed-in employee's profile and links to the pages that keep the details of that
 * profile. initView binds the header views, sets up nine rows that all use the same row layout,
 * and calls getData, which requests the employee record using the emplId and token kept in
 * SPUtils. onResponse turns a 200 reply into an Employee and hands it to initData to fill the
 * header. A 103 reply closes the collected activities and sends the user to login. Each row opens
 * its own list activity with the same three extras: the employee id, type "0" and isFile.
 */
package com.dalvoto.manage.ui.activity.hr.empl;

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
import com.dalvoto.manage.ui.activity.hr.empl.educate.EducateListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.jobtitle.JobTitleExpListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.project.ProjectExpListActivity;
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

/**
 * The activity is its own click listener, but only the back bar is registered to it. The nine
 * detail rows each get an anonymous listener.
 */
public class EmplyoeeShareMessageSelf extends BaseActivity implements View.OnClickListener{
    private LinearLayout left_bar_ll, right_bar_ll;
    /**
     * Read from SPUtils in initView before getData runs, because getUrl adds it as the id query
     * parameter. Each row also passes it to the page it opens as "id".
     */
    private String emplId = "";
    /**
     * Passed unchanged as the "isFile" extra by every row; nothing in this class assigns it after
     * it is declared.
     */
    private String isFile ="";


    /**
     * Header views filled by initData. Several of them show a field other than the one their name
     * suggests; initData shows which Employee field goes where.
     */
    private TextView name_tv, company_tv, positionName_tv, no_tv, sex_tv, phone_tv, state_tv, dept_tv;
    private ImageView head_iv;
    private RoundImageView head_iv_de;

    /**
     * Stays null until a 200 response is parsed; initData does nothing while it is null.
     */
    private Employee employee = null;
    //教育经历
    private LinearLayout edu_ll;
    private TextView edu_tv,insert_edu_tv;
    private ImageView edu_iv;
    private EditText edu_input_et;

    //资格证书
    private LinearLayout certificate_ll;
    private TextView certificate_tv,insert_certificate_tv;
    private ImageView certificate_iv;

    //家庭关系
    private LinearLayout society_ll;
    private TextView society_tv,insert_society_tv;
    private ImageView society_iv;
    private EditText society_input_et;

    //项目经历
    private LinearLayout project_ll;
    private TextView project_tv,insert_project_tv;
    private ImageView project_iv;
    private EditText project_input_et;


    //奖惩经历
    private LinearLayout reward_ll;
    private TextView reward_tv,insert_reward_tv;
    private ImageView reward_iv;
    private EditText reward_input_et;

    //个人特长
    private LinearLayout skill_ll;
    private TextView skill_tv,insert_skill_tv;
    private ImageView skill_iv;
    private EditText skill_input_et;

    //职称信息
    private LinearLayout position_ll;
    private TextView position_tv,insert_position_tv;
    private ImageView position_iv;
    private EditText position_input_et;

    //员工调动
    private LinearLayout move_ll;
    private TextView move_tv,insert_move_tv;
    private ImageView move_iv;
    private EditText move_input_et;

    //工作经验
    private LinearLayout work_ll;
    private TextView work_tv,insert_work_tv;
    private ImageView work_iv;
    private EditText work_input_et;

    /**
     * Looks up the views by id from the layout given by getLayoutId. Each detail row is an
     * included copy of one shared layout, so its parts are found by searching inside the row's
     * container id for the common_select_* ids. Every row gets a fixed caption, an icon, an empty
     * hint on its right-hand text and a listener.
     */
    @Override
    protected void initView() {
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("个人信息维护");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        left_bar_ll.setOnClickListener(this);

        // Must be read before getData, since getUrl builds the request from this field.
        emplId = SPUtils.getString("emplId", "");

        // Starts the request before the header views below are looked up. initData uses those
        // views, so the response has to be handled only after initView has finished binding them.
        getData();

        name_tv = viewHelper.getView(R.id.empl_name_tv);
        company_tv = viewHelper.getView(R.id.company_tv);
        positionName_tv = viewHelper.getView(R.id.empl_position_tv);
        head_iv = viewHelper.getView(R.id.empl_head_iv);

        no_tv = viewHelper.getView(R.id.empl_no_tv);
        sex_tv = viewHelper.getView(R.id.empl_sex_tv);
        phone_tv = viewHelper.getView(R.id.empl_phone_tv);
        state_tv = viewHelper.getView(R.id.empl_state_tv);
        dept_tv = viewHelper.getView(R.id.empl_dept_tv);
        head_iv_de = viewHelper.getView(R.id.empl_head_iv_default);

        //教育经历
        edu_ll = (LinearLayout) findViewById(R.id.empl_edu_lay).findViewById(R.id.common_select_ll);
        // All nine rows build the same Bundle and differ only in the activity they open. A new row
        // should pass the same keys, because the list pages read "id", "type" and "isFile".
        edu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "0");
                bundle.putString("isFile", isFile);
                startActivity(EducateListActivity.class, bundle);
            }
        });
        edu_tv = (TextView) findViewById(R.id.empl_edu_lay).findViewById(R.id.common_select_tv);
        edu_tv.setText("教育经历");
        edu_iv = (ImageView) findViewById(R.id.empl_edu_lay).findViewById(R.id.common_select_iv);
        edu_iv.setImageResource(R.mipmap.midimage34);
        insert_edu_tv = (TextView) findViewById(R.id.empl_edu_lay).findViewById(R.id.common_select_right_tv);
        // Clears the hint on the right-hand text of the shared row layout so that this row shows
        // only its caption and icon.
        insert_edu_tv.setHint("");

        //资格证书
        certificate_ll = (LinearLayout) findViewById(R.id.empl_certificate_lay).findViewById(R.id.common_select_ll);
        certificate_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "0");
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

        //家庭关系
        society_ll = (LinearLayout) findViewById(R.id.empl_society_lay).findViewById(R.id.common_select_ll);
        society_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "0");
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
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "0");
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

        //奖惩经历
        reward_ll = (LinearLayout) findViewById(R.id.empl_reward_lay).findViewById(R.id.common_select_ll);
        reward_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "0");
                bundle.putString("isFile", isFile);
                startActivity(RewardExpListActivity.class, bundle);
            }
        });
        reward_tv = (TextView) findViewById(R.id.empl_reward_lay).findViewById(R.id.common_select_tv);
        reward_tv.setText("奖惩经历");
        reward_iv = (ImageView) findViewById(R.id.empl_reward_lay).findViewById(R.id.common_select_iv);
        reward_iv.setImageResource(R.mipmap.midimage37);
        insert_reward_tv = (TextView) findViewById(R.id.empl_reward_lay).findViewById(R.id.common_select_right_tv);
        insert_reward_tv.setHint("");

        //个人特长
        skill_ll = (LinearLayout) findViewById(R.id.empl_skill_lay).findViewById(R.id.common_select_ll);
        skill_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "0");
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

        //职称信息
        position_ll = (LinearLayout) findViewById(R.id.empl_position_lay).findViewById(R.id.common_select_ll);
        position_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "0");
                bundle.putString("isFile", isFile);
                startActivity(JobTitleExpListActivity.class, bundle);
            }
        });
        position_tv = (TextView) findViewById(R.id.empl_position_lay).findViewById(R.id.common_select_tv);
        position_tv.setText("职称信息");
        position_iv = (ImageView) findViewById(R.id.empl_position_lay).findViewById(R.id.common_select_iv);
        position_iv.setImageResource(R.mipmap.midimage39);
        insert_position_tv = (TextView) findViewById(R.id.empl_position_lay).findViewById(R.id.common_select_right_tv);
        insert_position_tv.setHint("");


        //员工调动
        move_ll = (LinearLayout) findViewById(R.id.empl_move_lay).findViewById(R.id.common_select_ll);
        move_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "0");
                bundle.putString("isFile", isFile);
                startActivity(TransferListActivity.class, bundle);
            }
        });
        move_tv = (TextView) findViewById(R.id.empl_move_lay).findViewById(R.id.common_select_tv);
        move_tv.setText("员工调动");
        move_iv = (ImageView) findViewById(R.id.empl_move_lay).findViewById(R.id.common_select_iv);
        move_iv.setImageResource(R.mipmap.midimage40);
        insert_move_tv = (TextView) findViewById(R.id.empl_move_lay).findViewById(R.id.common_select_right_tv);
        insert_move_tv.setHint("");

        //工作经验
        work_ll = (LinearLayout) findViewById(R.id.empl_work_lay).findViewById(R.id.common_select_ll);
        work_ll.setOnClickListener(this);
        work_tv = (TextView) findViewById(R.id.empl_work_lay).findViewById(R.id.common_select_tv);
        work_tv.setText("工作经验");
        work_iv = (ImageView) findViewById(R.id.empl_work_lay).findViewById(R.id.common_select_iv);
        work_iv.setImageResource(R.mipmap.midimage33);
        insert_work_tv = (TextView) findViewById(R.id.empl_work_lay).findViewById(R.id.common_select_right_tv);
        insert_work_tv.setHint("");
        // Setting a new listener on work_ll replaces the one set from this activity above. Tapping
        // the work row therefore opens WorkExpListActivity and never reaches onClick.
        work_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                bundle.putString("type", "0");
                bundle.putString("isFile", isFile);
                startActivity(WorkExpListActivity.class, bundle);
            }
        });
    }

    /**
     * Copies the loaded Employee into the header views. It is called from onResponse only after a
     * 200 reply, and it is safe to call before data arrives because of the null check.
     */
    public void initData() {
        if (employee != null) {
            name_tv.setText(employee.getEmplName());
            company_tv.setText(employee.getCompanyName());
            // This view shows the employee number with a fixed prefix, not the position name. For
            // example, emplNo 1024 is shown as "员工编号:1024".
            positionName_tv.setText("员工编号:" + employee.getEmplNo());
            // This view shows the department name; dept_tv below shows the position name.
            no_tv.setText(employee.getDepartName());
            sex_tv.setText(employee.getSexText());
            phone_tv.setText(employee.getMobilePhone());
            state_tv.setText(employee.getState());
            dept_tv.setText(employee.getPositionName());

            // The photo loads only for a non-null, non-empty path. Otherwise head_iv keeps
            // whatever the layout gives it, and the head_img_icon placeholder/error images are
            // used only when a load is attempted.
            if (employee.getPicturePath() != null && !employee.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, employee.getPicturePath(),
                        head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }

    }

    /**
     * Only left_bar_ll is registered with this listener in initView, so in practice only the back
     * case is reached.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back bar: closes this screen and returns to the previous one on the stack.
            case R.id.left_bar_ll://返回
                finish();

                break;

            case R.id.empl_society_lay:
               UIUtils.showToast("单击了社会");

                break;
        }
    }

    /**
     * If netHelper.checkUrl rejects the URL, no request is made and the header keeps its layout
     * defaults. Otherwise the request goes out with request code 1 and no separate parameters, so
     * the token and id go only through the query string that getUrl builds.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    /**
     * Called twice per getData, once for the check and once for the request, and reads the token
     * from SPUtils each time. With token "abc" and emplId "42" the result is GETEMPL_URL followed
     * by "?token=abc&id=42". Neither value is URL-encoded here.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + emplId;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // The base class handles the response first; this override then acts on the code. The
        // request code is not checked, so any response that reaches here is treated as the
        // employee record.
        super.onResponse(response, requestCode);
        if (response.getCode() == 200) {

            // Parses the data part of the response into an Employee. initData runs straight after,
            // so the header shows the latest reply.
            employee = response.getDataBean(Employee.class);

            initData();
        } else if (response.getCode() == 103) {
            // Code 103 is treated as an expired session. The collected activities are destroyed,
            // the login screen is started and this one finishes, so pressing back cannot return to
            // a screen that needs the old token.
            UIUtils.showToast("身份过期，请重新登录");
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else
            UIUtils.showToast(response.getDes());
    }


    /**
     * Only delegates to the base class. On a failed request employee stays null and initData is
     * never called, so the header keeps its layout defaults.
     */
    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
    }


    /**
     * Supplies the layout whose views initView looks up through viewHelper and findViewById.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_emplshare_detial;
    }

    /**
     * Always null and passed as the request parameters in getData, so the request sends nothing
     * beyond the URL that getUrl builds.
     */
    protected String getParameter() {
        return null;
    }
}
