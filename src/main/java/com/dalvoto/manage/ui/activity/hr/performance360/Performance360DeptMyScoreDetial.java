/*
 * Shows one employee's 360 performance check plan with its scores. initView wires the title bar,
 * reads the "id" and "B_CheckEmplID" extras and looks up the views, then calls getData, which
 * sends one request built by getUrl. onResponse receives the result: on code 200 it stores the
 * parsed Performance360CheckPlan and initData fills the views from it; on 103 it sends the user to
 * login; on other codes it closes the screen. Taps on the three score rows open
 * Performance360DeptSelectUserList, but only after the plan has arrived.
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

public class Performance360DeptMyScoreDetial extends BaseActivity implements View.OnClickListener{
    private LinearLayout left_bar_ll,right_bar_ll;
    private TextView name_tv,name_tv_data, perfor_checkName_tv, perfor_checkName_tv_data,perforinfo_title_tv,
            perfor_sendName_tv,perfor_sendName_tv_data,  perfor_tempName_tv,perfor_tempName_tv_data,
            perfor_isSelf_tv, perfor_isSelf_tv_data,perfor_perNum_tv,perfor_perNum_tv_data,perfor_typeName_tv,
            perfor_typeName_tv_data,perfor_startTime_tv,perfor_startTime_tv_data,perfor_endTime_tv,
            perfor_endTime_tv_data,perfor_text_tv,perfor_text_data_tv,perfor_aim_tv,perfor_aim_tv_data;

    private TextView eval_tv,self_tv,self_tv_data,leader_tv,leader_tv_data,task_tv_data,waitcheck_tv,waitcheck_tv_data,
            eval_data_tv,isself_eval_tv, isself_eval_data_tv,check_schedule_tv,check_schedule_tv_data,
            totalScore_tv_data;
    private ImageView eval_iv,head_iv,isself_iv,rate_iv,imag1_iv,imag2_iv,imag3_iv;
    private LinearLayout eval_ll,self_ll,leader_ll,checkschedule_ll,totalScore_ll;
    private String WaitCheckUserName="";
    private String  ID="",type="",turnStartActivity="",isAddandUpdate="";
    private LinearLayout head_two_ll,head_four_double_ll,three_list_ll;
    private LinearLayout head_five_double_ll,item_detail_four_ll;
    private TextView task_tv,right_tv;
    private LinearLayout attach_ll,isself_eval_ll;
    private TextView attach_tv,AB_text_tv,AB_text_tv_date;
    private TextView targetTitle,targetState,targetType,targetTransmit,targetformula;
    private String isSearchSelf="0",emplType="";
    private PerforCheckInfoWaitList perforCheckInfoWaitList=null;
    private Performance360CheckPlan performance360CheckPlan=null;
    /**
     * Read once when the activity object is created, with an empty default, then reused by getUrl
     * on every request.
     */
    private String token= SPUtils.getString("token", "");
    private String emplID="";
    private int index=0;
    /**
     * These two fields are not private because the binder class in this package assigns them
     * directly in bind.
     */
    @BindView(R.id.check_type_tv)
    TextView check_type_tv;
    @BindView(R.id.check_stage_tv)
    TextView check_stage_tv;

    /**
     * 重写父类
     */
    @Override
    protected void initView() {
        // Binding must come before getData, because initData writes to check_type_tv and
        // check_stage_tv once the response arrives.
        ButterKnife.bind(this);
        TextView title_tv= (TextView) viewHelper.getView(R.id.title_tv);
        right_tv= (TextView) viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("考核详情");
        left_bar_ll= (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll= (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        // onClick has no case for right_bar_ll, so its taps reach the default branch.
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        Intent intent=getIntent();
        // ID and emplID feed both getUrl and the bundles built in onClick. getExtras returns null
        // when the intent carries no extras, and then this line throws.
        ID=intent.getExtras().getString("id");
        emplID=intent.getExtras().getString("B_CheckEmplID");

        head_iv= (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv= (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("考核类型:");
        name_tv_data= (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv= (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("考核阶段:");
        perfor_checkName_tv_data= (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        self_ll= (LinearLayout) viewHelper.getView(R.id.checkbyself);
        self_ll.setOnClickListener(this);
        self_tv= (TextView) viewHelper.getView(R.id.self_tv);
        self_tv_data= (TextView) viewHelper.getView(R.id.score1);
        imag1_iv= (ImageView) viewHelper.getView(R.id.imag1_iv);

        leader_ll= (LinearLayout) viewHelper.getView(R.id.checkbyleader);
        leader_ll.setOnClickListener(this);
        leader_tv= (TextView) viewHelper.getView(R.id.leader_tv);
        leader_tv_data= (TextView) viewHelper.getView(R.id.score2);
        imag2_iv= (ImageView) viewHelper.getView(R.id.imag2_iv);
        checkschedule_ll= (LinearLayout) viewHelper.getView(R.id.checkschedule);
        checkschedule_ll.setOnClickListener(this);
        check_schedule_tv= (TextView) viewHelper.getView(R.id.check_schedule);
        check_schedule_tv_data= (TextView) viewHelper.getView(R.id.score3);
        imag3_iv= (ImageView) viewHelper.getView(R.id.imag3_iv);
        totalScore_ll= (LinearLayout) viewHelper.getView(R.id.totalScore_ll);
        totalScore_tv_data= (TextView) viewHelper.getView(R.id.score4);
        // The three row labels read employee score, middle-level score and leader score. onClick
        // sends type 1, 2 and 3 for these rows respectively.
        self_tv.setText("员工评分");
        leader_tv.setText("中层评分");
        check_schedule_tv.setText("领导评分");
        // This view only gets its label, "check info". The field is reassigned below to another
        // view labelled "check purpose", and only that later view receives data in initData.
        perfor_aim_tv = (TextView) viewHelper.getView(R.id.checkmessage_tv);
        perfor_aim_tv.setText("考核信息:");


        targetTitle= (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv);
        targetState= (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv);
        targetType= (TextView) viewHelper.getView(R.id.detail_muit_icon_two_left_tv_data);
        targetTransmit= (TextView) viewHelper.getView(R.id.item_detail_four_left_tv);
        targetformula= (TextView) viewHelper.getView(R.id.item_detail_five_rhght_tv);
        perfor_aim_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        perfor_aim_tv.setText("考核目的:");
        perfor_aim_tv_data= (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv_data);
        item_detail_four_ll= (LinearLayout) viewHelper.getView(R.id.item_detail_four_ll);
        // The fourth detail row is hidden here for good, so targetTransmit stays out of sight.
        item_detail_four_ll.setVisibility(View.GONE);
        perfor_startTime_tv_data= (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv_data);
        perfor_endTime_tv_data= (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);
        // getData runs last, after every field that initData uses has been assigned from the
        // layout.
        getData();
    }

    /*
    数据初始化
     */
    public void initData(){
        // Runs only from a code-200 response. While the plan is null, the views keep only the
        // labels set in initView.
        if (performance360CheckPlan!=null) {
            name_tv_data.setText(performance360CheckPlan.getCheckTypeName());
            perfor_checkName_tv_data.setText(performance360CheckPlan.getGradeStateName());
            targetTitle.setText("考核名称:"+performance360CheckPlan.getTitle());
            check_type_tv.setText("考核类型:"+performance360CheckPlan.getCheckTypeName());
            check_stage_tv.setText("考核阶段:"+performance360CheckPlan.getGradeStateName());
            // Only the exact string "1" shows "self evaluation: yes"; any other value shows "no".
            // A null value would throw here, because equals is called on it.
            if (performance360CheckPlan.getIsSelfEval().equals("1")) {
                targetState.setText("是否自评:是");
            }else {
                targetState.setText("是否自评:否");
            }
            targetType.setText("考核人数: "+performance360CheckPlan.getKhrs());
            // An empty purpose hides the data view. Nothing sets it back to visible, and initData
            // normally runs once per screen.
            if (performance360CheckPlan.getCheckPurpose().equals("")) {
                perfor_aim_tv_data.setVisibility(View.GONE);
            }else {
                perfor_aim_tv_data.setText(performance360CheckPlan.getCheckPurpose());
            }
            perfor_startTime_tv_data.setText(performance360CheckPlan.getStartDate());
            perfor_endTime_tv_data.setText(performance360CheckPlan.getEndDate());
            // Each score gets the "分" (points) suffix, so a score of 85 is shown as "85分".
            self_tv_data.setText(performance360CheckPlan.getEmplScore()+"分");
            leader_tv_data.setText(performance360CheckPlan.getSameLevelScore()+"分");
            check_schedule_tv_data.setText(performance360CheckPlan.getLeaderScore()+"分");
            totalScore_tv_data.setText(performance360CheckPlan.getTotalScore()+"分");

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            // The three row cases differ only in the type value. Each guards against taps that
            // arrive before the response, and each sends the plan's own id from the response
            // rather than the ID extra.
            case R.id.checkbyleader:
                if (performance360CheckPlan==null) {
                    break;
                }
                Bundle bundle=new Bundle();
                bundle.putString("type","2");
                bundle.putString("id",performance360CheckPlan.getId());
                bundle.putString("emplID",emplID);
                // gradeState is always "0" from this screen, whichever row was tapped.
                bundle.putString("gradeState","0");
                startActivity(Performance360DeptSelectUserList.class,bundle);
                break;
            case R.id.checkbyself:
                if (performance360CheckPlan==null) {
                    break;
                }
                Bundle bundleself=new Bundle();
                bundleself.putString("type","1");
                bundleself.putString("id",performance360CheckPlan.getId());
                bundleself.putString("emplID",emplID);
                bundleself.putString("gradeState","0");
                startActivity(Performance360DeptSelectUserList.class,bundleself);
                break;
            case R.id.checkschedule:
                if (performance360CheckPlan==null) {
                    break;
                }
                Bundle bundlecnk3=new Bundle();
                bundlecnk3.putString("type","3");
                bundlecnk3.putString("id",performance360CheckPlan.getId());
                bundlecnk3.putString("emplID",emplID);
                bundlecnk3.putString("gradeState","0");
                startActivity(Performance360DeptSelectUserList.class,bundlecnk3);
                break;
            default:
                break;
        }
    }
    public void getData() {
        // If netHelper rejects the URL, no request is sent and the screen shows only its labels.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request code 1 comes back to onResponse and onError. getParameter supplies null, so
        // every value travels in the URL query.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // The query string is built by concatenation. For example, token "abc", ID "7" and emplID
        // "9" give base?token=abc&checkPlanID=7&waitCheckEmplID=9.
        return HttpManager.get_360SelfScoreSummaryDetial+"?token="+token+"&checkPlanID="+ID+"&waitCheckEmplID="+emplID;
    }


    /**
     * A null result means the request carries no separate parameter body.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // The base class sees every response first. The request code is not checked here because
        // getData only ever sends code 1.
        super.onResponse(response, requestCode);
        if (response.getCode() == 200) {
            // getDataBean parses the response data into the plan before initData reads it.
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

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        // Failures are left to the base class, so the views keep their initView labels and the
        // screen stays open.
        super.onError(call, e, requestCode);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initView and by the binder, including
        // check_type_tv and check_stage_tv.
        return R.layout.activity_performance360_scoredetial;
    }
}
