/*
 * Shows one 360 assessment plan's self-score summary for a single employee. initView sets up the
 * header bar and reads the "id" and "B_CheckEmplID" extras into ID and emplID. It then looks up
 * the widgets and calls getData, which sends the query built by getUrl as request 1. On code 200,
 * onResponse parses a Performance360CheckPlan and initData copies it into the views; code 103
 * returns to login, and any other code shows a message and closes. Tapping the self-score or
 * leader-score rows opens follow-up screens with bundles built from the loaded plan, so these taps
 * do nothing until a response has arrived.
 */
package com.dalvoto.manage.ui.activity.hr.performance360;

import android.content.Intent;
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

public class Performance360DeptSelfScoreDetial extends BaseActivity implements View.OnClickListener{
    private LinearLayout left_bar_ll,right_bar_ll;
    private TextView right_tv;
    private String WaitCheckUserName = "";
    private String ID = "";
    private String type = "";
    private String turnStartActivity = "";
    //确定是修改还是新增
    private String isAddandUpdate = "";
    private String isSearchSelf = "0";

    private String emplType = "";

    private TextView perfor_typeName_tv_data, perfor_endTime_tv_data, waitcheck_tv_data, isself_eval_data_tv, perfor_isSelf_tv_data,
            check_schedule_tv_data, self_tv_data, leader_tv_data, totalScore_tv_data, perfor_startTime_tv_data, perfor_perNum_tv_data,
            perfor_checkName_tv_data, perfor_tempName_tv_data, perfor_sendName_tv_data, perfor_text_data_tv, task_tv_data, eval_data_tv;

    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private TextView perfor_typeName_tv, perfor_endTime_tv, waitcheck_tv, isself_eval_tv, perfor_isSelf_tv,
            check_schedule_tv, name_tv, perfor_perNum_tv, perfor_checkName_tv, perfor_tempName_tv, perfor_sendName_tv, perfor_text_tv,
            perfor_startTime_tv, perfor_aim_tv, task_tv,
            eval_tv, leader_tv, AB_text_tv_date, AB_text_tv, perforinfo_title_tv, targetTitle, targetState, targetType, targetTransmit, targetformula;
    private LinearLayout checkschedule_ll, self_ll, leader_ll, totalScore_ll, item_detail_four_ll;
    private ImageView imag1_iv, imag2_iv, imag3_iv;

    private ImageView head_iv;
    private TextView name_tv_data, perfor_aim_tv_data;

    private Performance360CheckPlan performance360CheckPlan = null;
    /**
     * Both initial values are set when the activity object is created, so getUrl uses the token
     * stored at that moment; emplID is overwritten from the intent in initView.
     */
    private String token = SPUtils.getString("token", ""), emplID="";
    private int index = 0;

    private LinearLayout head_four_double_ll, head_five_double_ll, head_two_ll, three_list_ll;
    private LinearLayout eval_ll;
    //附件控件
    private LinearLayout attach_ll, isself_eval_ll;

    private TextView attach_tv;
    private ImageView eval_iv,isself_iv,rate_iv;

    /**
     * These two fields are filled by ButterKnife.bind, which assigns them directly, so they must
     * not be private.
     */
    @BindView(R.id.check_type_tv)
    TextView check_type_tv;
    @BindView(R.id.check_stage_tv)
    TextView check_stage_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_performance360_scoredetial;
    }

    @Override
    protected void initView() {
        // Must run before initData, which writes to check_type_tv and check_stage_tv; without it
        // those fields would stay null.
        ButterKnife.bind(this);
        //标题
        TextView title_text = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv=(TextView)viewHelper.getView(R.id.bar_right_tv);
        title_text.setText("考核详情");
        //返回
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        //设置返回按钮可见
        left_bar_ll.setVisibility(View.VISIBLE);

        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);

        left_bar_ll.setOnClickListener(this);

        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");

        // The plan id and employee id read here feed both the request URL and the bundles built in
        // onClick.
        Intent dintent = getIntent();
        ID = dintent.getExtras().getString("id");
        emplID = dintent.getExtras().getString("B_CheckEmplID");

        //一
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("考核类型:");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("考核阶段:");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        self_ll = (LinearLayout) viewHelper.getView(R.id.checkbyself);
        self_ll.setOnClickListener(this);
        self_tv_data = (TextView) viewHelper.getView(R.id.score1);
        imag1_iv = (ImageView) viewHelper.getView(R.id.imag1_iv);
        leader_ll = (LinearLayout) viewHelper.getView(R.id.checkbyleader);
        leader_ll.setOnClickListener(this);
        leader_tv = (TextView) viewHelper.getView(R.id.leader_tv);
        leader_tv_data = (TextView) viewHelper.getView(R.id.score2);
        imag2_iv = (ImageView) viewHelper.getView(R.id.imag2_iv);
        checkschedule_ll = (LinearLayout) viewHelper.getView(R.id.checkschedule);
        checkschedule_ll.setOnClickListener(this);
        check_schedule_tv = (TextView) viewHelper.getView(R.id.check_schedule);
        check_schedule_tv_data = (TextView) viewHelper.getView(R.id.score3);
        imag3_iv = (ImageView) viewHelper.getView(R.id.imag3_iv);
        totalScore_ll = (LinearLayout) viewHelper.getView(R.id.totalScore_ll);
        totalScore_tv_data = (TextView) viewHelper.getView(R.id.score4);
        // The separate total-score row and its arrow are hidden; initData puts the total score in
        // the schedule row instead.
        imag3_iv.setVisibility(View.GONE);

        totalScore_ll.setVisibility(View.GONE);
        //二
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
        item_detail_four_ll = (LinearLayout) viewHelper.getView(R.id.item_detail_four_ll);
        item_detail_four_ll.setVisibility(View.GONE);
        perfor_startTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv_data);
        perfor_endTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);

        // Called after all view lookups so that the fields initData writes to are already
        // assigned.
        getData();
    }

    /**
     * Copies the loaded plan into the views and does nothing while performance360CheckPlan is
     * still null. Scores get the literal suffix 分 appended, so a personal score of 85 is shown as
     * 85分.
     */
    public void initData() {

        if (performance360CheckPlan != null) {
            //一
            name_tv_data.setText(performance360CheckPlan.getCheckTypeName());
            perfor_checkName_tv_data.setText(performance360CheckPlan.getGradeStateName());

            //二
            targetTitle.setText("考核名称:" + performance360CheckPlan.getTitle());
            //设置考核状态
            check_type_tv.setText("考核类型:"+performance360CheckPlan.getCheckTypeName());
            check_stage_tv.setText("考核阶段:"+performance360CheckPlan.getGradeStateName());

            // Only the exact string "1" selects the yes text; any other value, including an empty
            // string, selects the no text.
            if (performance360CheckPlan.getIsSelfEval().equals("1")) {
                targetState.setText("是否自评:是");
            } else {
                targetState.setText("是否自评:否");
            }
            targetType.setText("考核人数: " + performance360CheckPlan.getKhrs());
            //考核公式
            targetformula.setText("总得分=自评分*自评占比+领导评分*领导占比");

            targetTransmit.setText("自评截止日期: " +  performance360CheckPlan.getSelfEvalEndDate());

            // An empty purpose hides the purpose text view instead of showing a blank line.
            if (performance360CheckPlan.getCheckPurpose().equals("")) {
                perfor_aim_tv_data.setVisibility(View.GONE);

            } else {
                perfor_aim_tv_data.setText(performance360CheckPlan.getCheckPurpose());
            }
            perfor_startTime_tv_data.setText(performance360CheckPlan.getStartDate());
            perfor_endTime_tv_data.setText(performance360CheckPlan.getEndDate());


            // Score getters are concatenated as returned, so the views show whatever text the
            // server sent, followed by the suffix.
            self_tv_data.setText(performance360CheckPlan.getPersonScore() + "分");
            leader_tv_data.setText(performance360CheckPlan.getLeaderScore() + "分");
            // The total goes into the schedule row because the dedicated total row was hidden in
            // initView.
            check_schedule_tv_data.setText(performance360CheckPlan.getTotalScore() + "分");

        }
    }

    /**
     * right_bar_ll and checkschedule_ll also use this listener but have no case here, so taps on
     * them fall through with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                //结束
                finish();
                break;
            //自评分
            case R.id.checkbyself:
                // The bundle needs the plan id and check type, so the tap is ignored until
                // onResponse has stored a plan.
                if (performance360CheckPlan == null) {
                    break;
                }
                // Opens Performance360CheckAdd with gradeState "0" and state "1", passing the same
                // employee id under both emplID and checkemplID.
                Bundle bundle = new Bundle();
                bundle.putString("id", performance360CheckPlan.getId());
                bundle.putString("isAddandUpdate", "0");
                bundle.putString("emplID", emplID);
                bundle.putString("emplType", emplType);

                bundle.putString("checkemplID",emplID);
                bundle.putString("checkType",performance360CheckPlan.getCheckType());
                bundle.putString("gradeState", "0");
                bundle.putString("state","1");
                startActivity(Performance360CheckAdd.class, bundle);
                break;
            //领导评分
            case R.id.checkbyleader:
                if (performance360CheckPlan == null) {
                    break;
                }
                // Opens Performance360DeptSelectUserList with type "0" and gradeState "1",
                // together with the same plan id, employee id and check type.
                Bundle bunle = new Bundle();
                bunle.putString("type", "0");
                bunle.putString("id", performance360CheckPlan.getId());
                bunle.putString("isAddandUpdate", "0");
                bunle.putString("gradeState", "1");//领导评分
                bunle.putString("emplID",emplID);
                bunle.putString("checkType",performance360CheckPlan.getCheckType());
                startActivity(Performance360DeptSelectUserList.class, bunle);
                break;
        }
    }

    /**
     * Stops silently when netHelper.checkUrl rejects the URL. Otherwise it sends with request id 1
     * and no parameter string, so all inputs travel in the query built by getUrl.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // With ID "7" and emplID "12", the URL ends in ?token=<stored
        // token>&checkPlanID=7&waitCheckEmplID=12.
        String url = HttpManager.get_360SelfScoreSummaryDetial + "?token=" + token+"&checkPlanID="+ID+"&waitCheckEmplID="+emplID;

        return url;
    }

    //获取数据
    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        super.onResponse(response, requestId);
        // Code 103 closes every activity tracked by ActivityCollector before starting
        // LoginActivity. Any other code besides 200 shows the server's description and closes only
        // this screen.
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
    protected void onResume() {
        super.onResume();

    }

    /**
     * Adds nothing to the BaseActivity error handling; a failed request leaves the views unfilled
     * and the score taps inactive.
     */
    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
    }
}
