/*
 * Shows one 360 assessment plan and leads to its self-evaluation, superior-evaluation and progress
 * screens. initView finds the views, reads id, type and emplType from the intent, hides two
 * sections and calls getData, which requests the plan by token and plan id. onResponse parses the
 * plan on code 200 and calls initData, which fills the text and sets isAddandUpdate, isSearchSelf
 * and turnStartActivity from type, grade state and PF count. onClick reads those three flags to
 * choose the next screen and the extras it gets.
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

/**
 * 360考核详情
 */
public class Perfromance360Detial extends BaseActivity implements View.OnClickListener {


    private TextView right_tv;

    private ImageView head_iv, isself_iv, eval_iv, rate_iv;
    private TextView name_tv, perfor_text_tv, perfor_isSelf_tv, perfor_endTime_tv, perfor_startTime_tv, perfor_tempName_tv, perfor_typeName_tv, perfor_sendName_tv,
            perfor_checkName_tv, perfor_perNum_tv, waitcheck_tv, isself_eval_tv, task_tv, eval_tv, perfor_aim_tv, self_tv, leader_tv;
    private LinearLayout head_two_ll, head_four_double_ll, head_five_double_ll, self_ll, eval_ll, leader_ll, isself_eval_ll;
    private TextView perfor_isSelf_tv_data, perfor_endTime_tv_data, perfor_startTime_tv_data, perfor_tempName_tv_data, perfor_typeName_tv_data, perfor_sendName_tv_data,
            perfor_checkName_tv_data, perfor_perNum_tv_data, waitcheck_tv_data, task_tv_data, perfor_aim_tv_data, eval_data_tv,
            perfor_text_data_tv;

    private LinearLayout three_list_ll;


    private TextView name_tv_data;

    private TextView targetTitle;
    private TextView targetState;
    private TextView targetType;
    private TextView targetTransmit;

    private TextView AB_text_tv, isself_eval_data_tv, AB_text_tv_date, perforinfo_title_tv;


    private TextView check_schedule_tv, attach_tv;

    private LinearLayout left_bar_ll, right_bar_ll, checkschedule_ll, attach_ll;


    private String WaitCheckUserName = "";
    /**
     * ID and type come from the intent; isAddandUpdate, isSearchSelf and turnStartActivity are
     * written only by initData and read only by onClick, so their defaults apply until the plan
     * arrives.
     */
    private String ID = "", type = "", turnStartActivity = "", isAddandUpdate = "", isSearchSelf = "0";
    private String emplType = "";
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private Performance360CheckPlan performance360CheckPlan = null;

    /**
     * Both values are read from SPUtils when the activity object is constructed, before initView
     * runs, so they reflect whatever was stored at that moment.
     */
    private String token = SPUtils.getString("token", "");
    private String emplID = SPUtils.getString("emplId", "");

    private int index = 0;

    /**
     * These four fields are assigned by ButterKnife.bind in initView and must not be used before
     * it.
     */
    @BindView(R.id.item_detail_four_ll)
    LinearLayout item_detail_four_ll;
    @BindView(R.id.item_bottom_ll)
    LinearLayout item_bottom_ll;
    @BindView(R.id.check_type_tv)
    TextView check_type_tv;
    @BindView(R.id.check_stage_tv)
    TextView check_stage_tv;


    @Override
    protected void initView() {

        // Binding has to happen first, because item_detail_four_ll and item_bottom_ll are used
        // further down in this method.
        ButterKnife.bind(this);
        TextView title = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        title.setText("考核详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");

        Intent intent = getIntent();

        // getExtras is dereferenced directly, so the starting intent must carry extras with these
        // keys.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        emplType = intent.getExtras().getString("emplType");

        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("考核类型:");

        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);

        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("考核阶段:");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);


        self_ll = (LinearLayout) viewHelper.getView(R.id.checkbyself);
        self_tv = (TextView) viewHelper.getView(R.id.self_tv);

        leader_ll = (LinearLayout) viewHelper.getView(R.id.checkbyleader);
        leader_tv = (TextView) viewHelper.getView(R.id.leader_tv);

        checkschedule_ll = (LinearLayout) viewHelper.getView(R.id.checkschedule);
        check_schedule_tv = (TextView) viewHelper.getView(R.id.check_schedule);

        self_tv.setOnClickListener(this);
        leader_tv.setOnClickListener(this);

        check_schedule_tv.setOnClickListener(this);


        perfor_aim_tv = (TextView) viewHelper.getView(R.id.checkmessage_tv);
        perfor_aim_tv.setText("考核信息:");

        targetTitle = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv);

        targetState = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv);

        targetType = (TextView) viewHelper.getView(R.id.detail_muit_icon_two_left_tv_data);

        targetTransmit = (TextView) viewHelper.getView(R.id.item_detail_four_left_tv);
        targetTransmit.setText("");


        // The field is reassigned to a second view; the earlier view keeps its label, but later
        // code only reaches this one.
        perfor_aim_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        perfor_aim_tv.setText("考核目的:");

        perfor_aim_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv_data);


        perfor_startTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv_data);
        perfor_endTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);


        // Both sections start hidden; initData shows item_bottom_ll once a plan arrives, while
        // item_detail_four_ll stays hidden in this screen.
        item_detail_four_ll.setVisibility(View.GONE);
        item_bottom_ll.setVisibility(View.GONE);

        // The request is sent only after every view field is assigned, since the response handler
        // fills them.
        getData();

    }

    public void initData() {
        // Nothing is filled until onResponse has stored a parsed plan.
        if (performance360CheckPlan != null) {

            item_bottom_ll.setVisibility(View.VISIBLE);
            name_tv_data.setText(performance360CheckPlan.getCheckTypeName());
            perfor_checkName_tv_data.setText(performance360CheckPlan.getGradeStateName());
            targetTitle.setText("考核名称:" + performance360CheckPlan.getTitle());
            check_type_tv.setText("考核类型:" + performance360CheckPlan.getCheckTypeName());
            check_stage_tv.setText("考核阶段:" + performance360CheckPlan.getGradeStateName());
            if (performance360CheckPlan.getIsSelfEval().equals("1")) {
                targetState.setText("是否自评:是");
            } else {
                targetState.setText("是否自评:否");
                // Without self-evaluation the whole self section is hidden, so self_tv cannot be
                // tapped.
                self_ll.setVisibility(View.GONE);
            }
            targetType.setText("考核人数: " + performance360CheckPlan.getKhrs());


            // An empty purpose hides the text view rather than showing a blank line.
            if (performance360CheckPlan.getCheckPurpose().equals("")) {
                perfor_aim_tv_data.setVisibility(View.GONE);

            } else {
                perfor_aim_tv_data.setText(performance360CheckPlan.getCheckPurpose());
            }

            perfor_startTime_tv_data.setText(performance360CheckPlan.getStartDate());
            perfor_endTime_tv_data.setText(performance360CheckPlan.getEndDate());

            // For type "0" with self-evaluation, grade state "1" labels the button for starting a
            // self-evaluation and sets isAddandUpdate "3", isSearchSelf "1" and turnStartActivity
            // "center"; any other grade state labels it as details with isAddandUpdate "0".
            if (type.equals("0")) {
                if (performance360CheckPlan.getIsSelfEval().equals("1")) {
                    if (performance360CheckPlan.getGradeState().equals("1")) {
                        self_tv.setText("自评");
                        isAddandUpdate = "3";
                        isSearchSelf = "1";
                        turnStartActivity = "center";
                    } else {
                        self_tv.setText("自评明细");
                        isAddandUpdate = "0";
                    }
                }
                // The grade state is parsed as an integer, so "2" or "3" shows the superior
                // section and "1" leaves it as the layout defines.
                if (Integer.parseInt(performance360CheckPlan.getGradeState()) >= 2) {
                    leader_ll.setVisibility(View.VISIBLE);
                }
            } else {
                // For any type other than "0", isAddandUpdate is always "0" and turnStartActivity
                // stays empty, so self_tv opens the detail list.
                isAddandUpdate = "0";
                if (performance360CheckPlan.getIsSelfEval().equals("1")) {
                    self_tv.setText("自评明细");
                    // Grade state "1" already satisfies the < 2 test, so isSearchSelf becomes "1"
                    // when the grade state is below 2 or PF count is at most 0; for example, state
                    // "3" with count "0" gives "1", and state "3" with count "2" keeps "0".
                    if (performance360CheckPlan.getGradeState().equals("1") || Integer.parseInt(performance360CheckPlan.getGradeState()) < 2 || Integer.parseInt(performance360CheckPlan.getPFCount()) <= 0) {
                        isSearchSelf = "1";
                    }
                }
                // Both conditions must hold: state "2" with count "1" shows the section, while
                // state "2" with count "0" does not.
                if (Integer.parseInt(performance360CheckPlan.getGradeState()) >= 2 && Integer.parseInt(performance360CheckPlan.getPFCount()) > 0) {
                    leader_ll.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Every case except left_bar_ll needs performance360CheckPlan, which stays null until
        // onResponse assigns it; until then they do nothing.
        if (performance360CheckPlan == null && view.getId() != R.id.left_bar_ll) {
            return;
        }
        switch (view.getId()) {
            // The superior list always gets isSearchSelf "0" and gradeState "1"; only
            // isAddandUpdate comes from initData.
            case R.id.leader_tv: {//上级

                Bundle mBundle = new Bundle();
                mBundle.putString("id", performance360CheckPlan.getId());
                mBundle.putString("isSearchSelf", "0");
                mBundle.putString("emplType", performance360CheckPlan.getEmplType());
                mBundle.putString("isAddandUpdate", isAddandUpdate);
                mBundle.putString("gradeState", "1");
                mBundle.putString("checkType", performance360CheckPlan.getCheckType());
                startActivity(Performance360LeaderSelectUserList.class, mBundle);

            }
            break;

            // The progress screen needs only the plan id and check type.
            case R.id.check_schedule: {//考核进度

                Bundle mBundle = new Bundle();
                mBundle.putString("id", performance360CheckPlan.getId());
                mBundle.putString("checkType", performance360CheckPlan.getCheckType());
                startActivity(Performance360EvalueRate.class, mBundle);
            }
            break;

            case R.id.self_tv: {
                // turnStartActivity is "center" only when initData ran for type "0",
                // self-evaluation "1" and grade state "1", which is the case where the button
                // reads as starting a self-evaluation.
                if (type.equals("0") && turnStartActivity.equals("center")) {

                    // The logged-in employee id is passed both as emplID and checkemplID, because
                    // in a self-evaluation the evaluator is also the person evaluated.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", performance360CheckPlan.getId());
                    mBundle.putString("isAddandUpdate", "1");
                    mBundle.putString("emplID", emplID);
                    mBundle.putString("emplType", performance360CheckPlan.getEmplType());
                    mBundle.putString("checkemplID", emplID);
                    mBundle.putString("checkType", performance360CheckPlan.getCheckType());
                    mBundle.putString("gradeState", "0");
                    mBundle.putString("state", "0");
                    startActivity(Performance360CheckAdd.class, mBundle);

                } else {
                    //自评明细
                    Bundle mBundle = new Bundle();
                    // isSearchSelf and isAddandUpdate carry whatever initData chose for this type
                    // and grade state.
                    mBundle.putString("id", performance360CheckPlan.getId());
                    mBundle.putString("isSearchSelf", isSearchSelf);
                    mBundle.putString("emplType", performance360CheckPlan.getEmplType());
                    mBundle.putString("isAddandUpdate", isAddandUpdate);
                    mBundle.putString("checkType", performance360CheckPlan.getCheckType());
                    mBundle.putString("gradeState", "1");
                    startActivity(Performance360SelfSelectUserList.class, mBundle);
                }
            }
            break;


            case R.id.left_bar_ll: {

                finish();
            }
            break;

        }


    }

    public void getData() {
        // The request is sent only if netHelper.checkUrl accepts the URL; otherwise no response
        // comes and both sections stay hidden.
        if (netHelper.checkUrl(getUrl())) {
            // Tag 1 is passed through, but onResponse handles every tag the same way.
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
    }

    protected String getUrl() {

        // The token and plan id are appended as query parameters, so the request carries all its
        // input in the URL.
        return HttpManager.get_Perfromance360Detial + "?token=" + token + "&checkPlanID=" + ID;
    }

    /**
     * Returns no parameters, since getUrl already holds them.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int tag) {
        super.onResponse(response, tag);
        // Only code 200 stores the plan and fills the screen; every other code leaves this
        // activity.
        if (response.getCode() == 200) {
            response.getData();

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
     * Network errors go only to the base class; this screen does not retry and keeps its hidden
     * sections.
     */
    @Override
    protected void onError(Call call, Exception e, int tag) {
        super.onError(call, e, tag);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_performance360_detial;
    }
}
