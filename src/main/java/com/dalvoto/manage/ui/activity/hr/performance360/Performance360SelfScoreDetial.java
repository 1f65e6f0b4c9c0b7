/*
 * Shows the details and scores of one check plan for the signed-in employee. initView binds and
 * labels the views, reads the plan id from the launching intent and calls getData. getData sends a
 * request whose query string carries the token, the plan id and the stored employee id. onResponse
 * parses a Performance360CheckPlan on code 200 and fills the views through initData, sends the
 * user to login on 103, and closes the screen on any other code. Tapping the self-evaluation row
 * opens Performance360CheckAdd for the same plan and employee.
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

/**
 * The activity is its own click listener, so every bar and row tap is routed through the switch in
 * onClick.
 */
public class Performance360SelfScoreDetial extends BaseActivity implements View.OnClickListener{

    /**
     * The bound fields are not private so the generated ViewBinder can assign them; they stay null
     * until ButterKnife.bind runs in initView.
     */
    @BindView(R.id.item_detail_four_ll)
    LinearLayout item_detail_four_ll;

    private ImageView head_iv ;
    private TextView name_tv;
    private TextView name_tv_data ;
    private TextView perfor_checkName_tv ;
    private TextView perfor_checkName_tv_data ;
    private LinearLayout self_ll;
    private TextView self_tv ;
    private TextView self_tv_data;
    private LinearLayout leader_ll;
    private TextView leader_tv ;
    private TextView leader_tv_data;
    private LinearLayout checkschedule_ll;
    private TextView check_schedule_tv ;
    private TextView check_schedule_tv_data;
    private  LinearLayout totalScore_ll ;
    private TextView totalScore_tv_data;

    private ImageView imag1_iv,imag2_iv,imag3_iv;

    @BindView(R.id.check_type_tv)
    TextView check_type_tv ;
    @BindView(R.id.check_stage_tv)
    TextView check_stage_tv ;

    private  LinearLayout left_bar_ll,right_bar_ll;
    private TextView right_tv,
            perforinfo_title_tv,
            perfor_text_tv,
            perfor_text_data_tv,
            perfor_perNum_tv ,
            perfor_perNum_tv_data,
            perfor_sendName_tv ,
            perfor_sendName_tv_data,
            perfor_startTime_tv,
            perfor_startTime_tv_data,
            perfor_endTime_tv ,
            perfor_endTime_tv_data ,
            perfor_typeName_tv,
            perfor_typeName_tv_data,
            perfor_tempName_tv,
            perfor_tempName_tv_data,
            perfor_isSelf_tv,
            perfor_isSelf_tv_data,
            perfor_aim_tv,
            perfor_aim_tv_data ;

    private  String WaitCheckUserName = "" ;
    private  String ID = "";
    private  String  type="" ,
            turnStartActivity ="";
    private  String isAddandUpdate = "";
    private String isSearchSelf = "0" ;
    private  String emplType = "" ;

    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private Performance360CheckPlan performance360CheckPlan = null ;
    /**
     * token and emplID are read once, when the activity object is created, and default to an empty
     * string when nothing is stored.
     */
    private String token = SPUtils.getString("token", "");
    private  String  emplID = SPUtils.getString("emplId", "");

    private ImageView eval_iv,
            isself_iv;
    private TextView eval_tv,
            eval_data_tv,
            isself_eval_tv,
            isself_eval_data_tv
            ;
    private LinearLayout eval_ll ,
            head_four_double_ll,
            head_five_double_ll,
            isself_eval_ll ,
            head_two_ll,
            attach_ll;
    private  TextView attach_tv ,waitcheck_tv ,waitcheck_tv_data ,
            AB_text_tv,AB_text_tv_date;

    private TextView targetformula,targetTransmit,targetType,targetState,targetTitle ;
    private TextView task_tv ;
    private TextView task_tv_data ;
    private LinearLayout three_list_ll;
    private ImageView rate_iv;
    private int  index =0;
    /**
     * ONE is the request id passed to getOrPostRequest; onResponse does not branch on the id.
     */
    private  final static int  ONE = 1 ;
    private TextView assessment_people_tv_data ;

    @Override
    protected void initView() {
     ButterKnife.bind(this);

        TextView title_tv = (TextView)viewHelper.getView(R.id.title_tv);
        right_tv = (TextView)viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("考核详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        // The right bar is shown with empty text; a tap on it falls into the default case of
        // onClick and does nothing.
        right_tv.setText("");

        // The launching intent must carry extras with an "id" entry, the check plan id later
        // placed in the request URL.
        ID = getIntent().getExtras().getString("id");

        head_iv = (ImageView)viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView)viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("考核类型:");
        name_tv_data = (TextView)viewHelper.getView(R.id.item_perinfo_one_top_tv_data);

        perfor_checkName_tv = (TextView)viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("考核阶段:");
        perfor_checkName_tv_data = (TextView)viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);

        self_ll = (LinearLayout)viewHelper.getView(R.id.checkbyself);
        self_ll.setOnClickListener(this);
        self_tv_data = (TextView)viewHelper.getView(R.id.score1);
        imag1_iv=(ImageView)viewHelper.getView(R.id.imag1_iv);

        leader_ll = (LinearLayout)viewHelper.getView(R.id.checkbyleader);
        leader_ll.setOnClickListener(this);
        leader_tv= (TextView)viewHelper.getView(R.id.leader_tv);
        leader_tv_data = (TextView)viewHelper.getView(R.id.score2);
        imag2_iv=(ImageView)viewHelper.getView(R.id.imag2_iv);

        checkschedule_ll = (LinearLayout)viewHelper.getView(R.id.checkschedule);
        checkschedule_ll.setOnClickListener(this);
        check_schedule_tv = (TextView)viewHelper.getView(R.id.check_schedule);
        check_schedule_tv_data = (TextView)viewHelper.getView(R.id.score3);
        imag3_iv=(ImageView)viewHelper.getView(R.id.imag3_iv);

        totalScore_ll = (LinearLayout)viewHelper.getView(R.id.totalScore_ll);

        totalScore_tv_data = (TextView)viewHelper.getView(R.id.score4);

        // Only the self row keeps its arrow, matching onClick, where only checkbyself has an
        // action and taps on the leader and schedule rows fall to the default case.
        imag2_iv.setVisibility(View.GONE);
        imag3_iv.setVisibility(View.GONE);
        totalScore_ll.setVisibility(View.GONE);


        perfor_aim_tv = (TextView)viewHelper.getView(R.id.checkmessage_tv);
        perfor_aim_tv.setText("考核信息:");
        targetTitle= (TextView)viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv);
        targetState = (TextView)viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv);
        targetType = (TextView)viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);
        targetTransmit= (TextView)viewHelper.getView(R.id.item_detail_four_left_tv);
        targetformula= (TextView)viewHelper.getView(R.id.item_detail_five_rhght_tv);

        perfor_aim_tv= (TextView)viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        perfor_aim_tv.setText("考核目的:");
        perfor_aim_tv_data = (TextView)viewHelper.getView(R.id.common_detail_muit_icon_title_tv_data);

        perfor_startTime_tv_data= (TextView)viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv_data);
        perfor_endTime_tv_data= (TextView)viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);
        assessment_people_tv_data= (TextView)viewHelper.getView(R.id.detail_muit_icon_two_left_tv_data);

        item_detail_four_ll.setVisibility(View.GONE);

        // Every view field above is assigned before the request goes out, which initData relies on
        // when the response is handled.
        getData();
    }

    /**
     * Does nothing while no plan has been parsed. getIsSelfEval and getCheckPurpose are compared
     * with equals, so both must return non-null strings.
     */
    public void initData(){
      if(performance360CheckPlan!=null){

          name_tv_data.setText(performance360CheckPlan.getCheckTypeName());
          perfor_checkName_tv_data.setText(performance360CheckPlan.getGradeStateName());

          targetTitle.setText("考核名称:"+performance360CheckPlan.getTitle());
          check_type_tv.setText("考核类型:"+performance360CheckPlan.getCheckTypeName());
          check_stage_tv.setText("考核阶段:"+performance360CheckPlan.getGradeStateName());

          // Example: isSelfEval "1" shows "是否自评:是" and keeps the self row; any other value, such
          // as "0", shows "否" and hides the row, so its click action cannot be reached.
          if(performance360CheckPlan.getIsSelfEval().equals("1")){
              targetState.setText("是否自评:是");
          }else {
              targetState.setText("是否自评:否");
              self_ll.setVisibility(View.GONE);
          }
          assessment_people_tv_data.setText("考核人数: "+performance360CheckPlan.getKhrs());
          targetTransmit.setText("自评截止日期:"+performance360CheckPlan.getSelfEvalEndDate());
          targetformula.setText("总得分=自评分*自评占比+领导评分*领导占比");
          // An empty purpose hides only the data view; the "考核目的:" label stays visible.
          if (performance360CheckPlan.getCheckPurpose().equals("")){
              perfor_aim_tv_data.setVisibility(View.GONE);
          }else {
              perfor_aim_tv_data.setText(performance360CheckPlan.getCheckPurpose());
          }

          perfor_startTime_tv_data.setText(performance360CheckPlan.getStartDate());
          perfor_endTime_tv_data.setText(performance360CheckPlan.getEndDate());

          // Each score is shown as the raw value followed by "分", for example 85 becomes "85分".
          self_tv_data.setText(performance360CheckPlan.getPersonScore()+"分");
          leader_tv_data.setText(performance360CheckPlan.getLeaderScore()+"分");
          check_schedule_tv_data.setText(performance360CheckPlan.getTotalScore()+"分");

      }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.left_bar_ll :
                finish();
                break;
            case R.id.checkbyself:
                // Taps that come before a successful response, or after a failed one, are ignored.
                if (performance360CheckPlan == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id",performance360CheckPlan.getId());
                bundle.putString("isAddandUpdate", "0");
                // The same stored employee id goes out as both emplID and checkemplID. emplType is
                // never reassigned in this class, so it is sent as an empty string.
                bundle.putString("emplID", emplID);
                bundle.putString("emplType", emplType);
                bundle.putString("checkemplID", emplID);
                bundle.putString("checkType", performance360CheckPlan.getCheckType());
                // gradeState "0", state "1" and isAddandUpdate "0" are fixed values for this entry
                // point.
                bundle.putString("gradeState", "0");
                bundle.putString("state", "1");
                startActivity(Performance360CheckAdd.class,bundle);
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_performance360_scoredetial;
    }


    public void getData() {
        // When checkUrl rejects the URL, no request is sent and the views keep their labels
        // without data.
        if (!netHelper.checkUrl(getUrl())) {
           return;
        }
        netHelper.getOrPostRequest(ONE, getUrl(), getParameter(), null);
    }

    /**
     * Example: with ID "12" and emplID "7", the URL is the base address followed by
     * "?token=<token>&checkPlanID=12&waitCheckEmplID=7".
     */
    protected String getUrl() {
        return HttpManager.get_360SelfScoreSummaryDetial + "?token=" + token
                + "&checkPlanID=" + ID+"&waitCheckEmplID=" +emplID;
    }

    /**
     * A null parameter means every input travels in the query string built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        // Only code 200 fills the screen, and it replaces any previously parsed plan.
        if (response.getCode() == 200) {
            performance360CheckPlan = response.getDataBean(Performance360CheckPlan.class);
            initData();
        } else if(response.getCode() == 103){
            UIUtils.showToast(response.getDes());
            // Every activity tracked by ActivityCollector is destroyed first; then login is opened
            // and this screen finishes.
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        }else
        {
            // Any other code shows the server message and closes the screen rather than leaving it
            // unfilled.
            UIUtils.showToast(response.getDes());
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only delegates to BaseActivity; no screen-specific handling happens on a failed request.
     */
    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }
}
