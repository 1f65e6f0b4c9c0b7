/*
 * Shows one 360 performance check plan and the signed-in employee's score summary for it. initView
 * binds the views, three through ButterKnife and the rest through viewHelper, reads the plan id
 * from the launching intent and then calls getData. onResponse stores the parsed
 * Performance360CheckPlan and calls initData to fill the labels and the four scores. The request
 * URL carries the stored token, the plan id and the stored employee id as the employee waiting for
 * the check. Code 103 closes every collected activity and opens login, and any other non-200 code
 * shows the server message and closes this screen.
 */
package com.dalvoto.manage.ui.activity.hr.performance360;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.model.bean.hr.performance360.Performance360CheckPlan;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import okhttp3.Call;

public class Performance360MyScoreDetial extends BaseActivity implements View.OnClickListener {

    private String WaitCheckUserName = "";
    private TextView waitcheck_tv;
    private TextView waitcheck_tv_data;
    private TextView name_tv;
    private TextView name_tv_data;
    private TextView perfor_checkName_tv;
    private TextView perfor_checkName_tv_data;
    private TextView perfor_typeName_tv;
    private TextView perfor_startTime_tv;
    private TextView perfor_endTime_tv;
    private TextView perfor_typeName_tv_data;
    private TextView perfor_startTime_tv_data;
    private TextView perfor_endTime_tv_data;
    private TextView perfor_isSelf_tv;
    private TextView perfor_isSelf_tv_data;
    private TextView perfor_perNum_tv;
    private TextView perfor_perNum_tv_data;
    private TextView perfor_sendName_tv;
    private TextView perfor_sendName_tv_data;
    private TextView perfor_tempName_tv;
    private TextView perfor_tempName_tv_data;
    private TextView perfor_aim_tv_data;
    private TextView perfor_text_data_tv;
    private TextView perforinfo_title_tv;
    private LinearLayout attach_ll;
    private TextView attach_tv;
    private TextView perfor_aim_tv;
    private TextView perfor_text_tv;
    private LinearLayout three_list_ll;
    private LinearLayout head_two_ll;
    private LinearLayout isself_eval_ll;
    private LinearLayout eval_ll;
    private ImageView head_iv;
    private TextView isself_eval_tv;
    private TextView isself_eval_data_tv;
    private TextView eval_tv;
    private TextView eval_data_tv;
    private LinearLayout head_four_double_ll;
    private LinearLayout head_five_double_ll;
    private LinearLayout checkschedule_ll;
    private TextView check_schedule_tv;
    private ImageView eval_iv;
    private ImageView isself_iv;
    private TextView task_tv;
    private TextView task_tv_data;
    private LinearLayout self_ll;
    private TextView self_tv;
    private TextView self_tv_data;
    private ImageView imag1_iv;
    private LinearLayout leader_ll;
    private TextView leader_tv;
    private TextView leader_tv_data;
    private ImageView imag2_iv;
    private TextView check_schedule_tv_data;
    private ImageView imag3_iv;
    private LinearLayout totalScore_ll;
    private TextView totalScore_tv_data;
    private ImageView rate_iv;
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private String ID = "";
    private TextView right_tv;
    private TextView AB_text_tv_date;
    private TextView AB_text_tv;
    private String type = "";
    private String turnStartActivity = "";
    private String isAddandUpdate = "";
    private String isSearchSelf = "0";
    private String emplType = "";
    /**
     * The token and employee id are read from SPUtils once, when the activity object is built, so
     * this instance keeps those values for its whole life.
     */
    private String token = SPUtils.getString("token", "");
    private String emplID = SPUtils.getString("emplId", "");
    /**
     * Stays empty here, and onClick passes it unchanged to Performance360CheckAdd.
     */
    private int index = 0;
    private TextView targetTitle;
    private TextView targetState;
    private TextView targetType;
    private TextView targetTransmit;
    private TextView targetformula;
    /**
     * Null until a 200 response arrives, and initData and the self_tv case both skip their work
     * while it is null.
     */
    private Performance360CheckPlan performance360CheckPlan = null;
    /**
     * These three are not private because the ViewBinder in the same package assigns them
     * directly.
     */
    @BindView(R.id.item_detail_four_ll)
    LinearLayout item_detail_four_ll;
    @BindView(R.id.check_type_tv)
    TextView check_type_tv;
    @BindView(R.id.check_stage_tv)
    TextView check_stage_tv;

    @Override
    protected void initView() {
        // Must run before item_detail_four_ll is hidden below, because that field is null until it
        // is bound.
        ButterKnife.bind(this);
        TextView tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        tv.setText("考核详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        // The plan id comes from the "id" extra of the launching intent, and getUrl needs it
        // before getData runs at the end of this method.
        ID = getIntent().getExtras().getString("id");
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("考核类型:");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("考核阶段:");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        self_ll = (LinearLayout) viewHelper.getView(R.id.checkbyself);
        self_tv = (TextView) viewHelper.getView(R.id.self_tv);
        self_tv_data = (TextView) viewHelper.getView(R.id.score1);
        imag1_iv = (ImageView) viewHelper.getView(R.id.imag1_iv);
        leader_ll = (LinearLayout) viewHelper.getView(R.id.checkbyleader);
        leader_tv = (TextView) viewHelper.getView(R.id.leader_tv);
        leader_tv_data = (TextView) viewHelper.getView(R.id.score2);
        imag2_iv = (ImageView) viewHelper.getView(R.id.imag2_iv);
        checkschedule_ll = (LinearLayout) viewHelper.getView(R.id.checkschedule);
        check_schedule_tv = (TextView) viewHelper.getView(R.id.check_schedule);
        check_schedule_tv_data = (TextView) viewHelper.getView(R.id.score3);
        imag3_iv = (ImageView) viewHelper.getView(R.id.imag3_iv);
        totalScore_ll = (LinearLayout) viewHelper.getView(R.id.totalScore_ll);
        totalScore_tv_data = (TextView) viewHelper.getView(R.id.score4);
        // The score row icons are hidden, so each row shows only its label and score.
        imag1_iv.setVisibility(View.GONE);
        imag2_iv.setVisibility(View.GONE);
        imag3_iv.setVisibility(View.GONE);
        self_tv.setText("员工评分");
        leader_tv.setText("中层评分");
        check_schedule_tv.setText("领导评分");
        // The field is reassigned a few lines below, so checkmessage_tv keeps this label while
        // later code refers to the title view.
        perfor_aim_tv = (TextView) viewHelper.getView(R.id.checkmessage_tv);
        perfor_aim_tv.setText("考核信息:");
        targetTitle = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv);
        targetState = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv);
        targetType = (TextView) viewHelper.getView(R.id.detail_muit_icon_two_left_tv_data);
        targetTransmit = (TextView) viewHelper.getView(R.id.item_detail_four_left_tv);
        targetformula = (TextView) viewHelper.getView(R.id.item_detail_five_rhght_tv);
        perfor_aim_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        perfor_aim_tv.setText("考核目的:");
        perfor_aim_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv_data);
        perfor_startTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv_data);
        perfor_endTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);
        item_detail_four_ll.setVisibility(View.GONE);
        // Starts the load last, once ID and every view are set, because the response handler
        // writes into those views.
        getData();
    }

    /**
     * Copies the loaded plan into the views and does nothing while the plan is null. Each score
     * gets the unit suffix appended, so an employee score of 85 is shown as "85分".
     */
    public void initData() {
        if (performance360CheckPlan != null) {
            name_tv_data.setText(performance360CheckPlan.getCheckTypeName());//考核类型
            perfor_checkName_tv_data.setText(performance360CheckPlan.getGradeStateName());//考核阶段
            targetTitle.setText("考核名称:" + performance360CheckPlan.getTitle());
            check_type_tv.setText("考核类型:" + performance360CheckPlan.getCheckTypeName());
            check_stage_tv.setText("考核阶段:" + performance360CheckPlan.getGradeStateName());
            // Only the exact string "1" counts as self-evaluation, and any other value shows the
            // "no" label.
            if (performance360CheckPlan.getIsSelfEval().equals("1")) {
                targetState.setText("是否自评:是");
            } else {
                targetState.setText("是否自评:否");
            }
            targetType.setText("考核人数: " + performance360CheckPlan.getKhrs());
            // An empty purpose hides its text view instead of leaving a blank line.
            if (performance360CheckPlan.getCheckPurpose().equals("")) {
                perfor_aim_tv_data.setVisibility(View.GONE);
            } else {
                perfor_aim_tv_data.setText(performance360CheckPlan.getCheckPurpose());
            }
            perfor_startTime_tv_data.setText(performance360CheckPlan.getStartDate());
            perfor_endTime_tv_data.setText(performance360CheckPlan.getEndDate());
            // The rows labelled in initView map in order: employee score, then same-level score
            // under the middle-level label, then leader score, then total.
            self_tv_data.setText(performance360CheckPlan.getEmplScore() + "分");
            leader_tv_data.setText(performance360CheckPlan.getSameLevelScore() + "分");
            check_schedule_tv_data.setText(performance360CheckPlan.getLeaderScore() + "分");
            totalScore_tv_data.setText(performance360CheckPlan.getTotalScore() + "分");
        }


    }

    @Override
    public void onClick(View v) {
        // Only the left bar has a matching case, so it closes the screen, while a right bar click
        // falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            // Does nothing until performance360CheckPlan is loaded. The current employee is
            // passed as both emplID and checkemplID.
            case R.id.self_tv:
                if (performance360CheckPlan == null) {
                    break;
                }
                // Opens Performance360CheckAdd in view mode ("isAddandUpdate" "0") for this plan's
                // id and check type.
                Bundle bundle = new Bundle();
                bundle.putString("id", performance360CheckPlan.getId());
                bundle.putString("isAddandUpdate", "0");
                bundle.putString("emplID", emplID);
                bundle.putString("emplType", emplType);
                bundle.putString("checkemplID", emplID);
                bundle.putString("checkType", performance360CheckPlan.getCheckType());
                bundle.putString("gradeState", "0");
                bundle.putString("state", "1");
                startActivity(Performance360CheckAdd.class, bundle);
                break;

        }
    }

    /**
     * Sends request code 1 with no body parameters after netHelper accepts the URL. The result
     * arrives in onResponse or onError, and a rejected URL leaves the screen unfilled.
     */
    public void getData() {
        //检查请求路径是否正确
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    /**
     * With ID "7" and emplID "42", the URL ends in "?token=T&checkPlanID=7&waitCheckEmplID=42",
     * where T is the stored token.
     */
    protected String getUrl() {
        return HttpManager.get_360SelfScoreSummaryDetial + "?" + "token=" + token + "&checkPlanID=" +
                ID + "&waitCheckEmplID=" + emplID;
    }

    /**
     * 网络响应 回调 ，
     */
    @Override
    protected void onResponse(BaseResponse response, int which) {
        super.onResponse(response, which);
        // The which code is not checked, and getData sends code 1. A 200 parses the data bean into
        // the plan and fills the views. A 103 clears every activity held by ActivityCollector
        // before opening login, so back navigation cannot return to old screens.
        if (response.getCode() == 200) {
            performance360CheckPlan = response.getDataBean(Performance360CheckPlan.class);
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
    }

    @Override
    protected void onError(Call call, Exception e, int which) {
        // Only defers to BaseActivity, so a failed request leaves the views with their layout and
        // initView defaults.
        super.onError(call, e, which);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initView, including the three that
        // ButterKnife requires.
        return R.layout.activity_performance360_scoredetial;
    }

    protected String getParameter() {
        // Null because every request value travels in the query string built by getUrl.
        return null;
    }

    @Override
    protected void onResume() {
        // Only calls through to BaseActivity, so the data loads once from initView and is not
        // refreshed on resume.
        super.onResume();
    }

}
