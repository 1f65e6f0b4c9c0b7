/*
 * Shows the details of one 360 assessment plan. initView reads the plan id from the intent extras,
 * wires up the views and the list, and sends a request built from the saved token and that id. On
 * a 200 response the plan is stored, its name list fills the adapter, and initData writes the
 * header fields. Tapping a row opens one of two score detail screens, chosen by the plan's check
 * type. A 103 code closes every collected activity and opens login, and any other code shows the
 * message and closes this screen.
 */
package com.dalvoto.manage.ui.activity.hr.performance360;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.dalvoto.manage.model.bean.hr.performance360.Performance360GradeScore;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import okhttp3.Call;

/**
 *考核详情
 */
public class Performance360DeptDetial extends BaseActivity implements View.OnClickListener{

    private String WaitCheckUserName = "";
    private String ID = "";
    private String type = "";
    private String turnStartActivity = "";
    private String isAddandUpdate = "";
    private String isSearchSelf="0";
    private android.widget.TextView text_kaohe;
    private String emplType="";
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private Performance360CheckPlan performance360CheckPlan = null;
    private TextView perforinfo_title_tv,right_tv,targetState,targetType,targetTransmit,targetTitle,targetformula,
            name_tv_data,self_tv_data,task_tv_data,perfor_perNum_tv_data,perfor_checkName_tv_data,perfor_startTime_tv_data,
            perfor_endTime_tv_data,perfor_tempName_tv_data,perfor_text_data_tv,perfor_sendName_tv_data,perfor_typeName_tv_data,
            leader_tv_data,waitcheck_tv_data,perfor_isSelf_tv_data,isself_eval_data_tv,eval_data_tv,totalScore_tv_data,
            perfor_endTime_tv,perfor_tempName_tv,perfor_text_tv,perfor_sendName_tv,perfor_typeName_tv,
            perfor_perNum_tv,perfor_checkName_tv,perfor_startTime_tv,perfor_aim_tv,
            name_tv,self_tv,task_tv,leader_tv,isself_eval_tv,eval_tv,perfor_isSelf_tv,
            check_schedule_tv,check_schedule_tv_data,perfor_aim_tv_data,attach_tv,waitcheck_tv;
    private ImageView eval_iv,head_iv,imag1_iv,imag2_iv,imag3_iv,rate_iv,isself_iv;
    private TextView AB_text_tv,AB_text_tv_date;
    private RecyclerView list_recycler;
    private LinearLayout eval_ll,self_ll,leader_ll,head_two_ll,isself_eval_ll,
            checkschedule_ll,head_five_double_ll,three_list_ll,attach_ll,right_bar_ll,head_four_double_ll,left_bar_ll,totalScore_ll;
    private BaseQuickAdapter userListAdapter;
    /**
     * Both preference values are read once, when the activity object is constructed, and getUrl
     * uses this token.
     */
    private String token = SPUtils.getString("token", "");
    private String emplID = SPUtils.getString("emplId", "");
    private int index = 0;


    @Override
    protected void initView() {
        // Fills the three @BindView fields; it must run before item_detail_four_ll is hidden below
        // and before initData writes check_type_tv and check_stage_tv.
        ButterKnife.bind(this);
        text_kaohe = (TextView) viewHelper.getView(R.id.kaohexinxi);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("考核详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        // The launching intent is expected to carry extras with an "id" entry; getExtras returns
        // null when none were supplied.
        Bundle b = getIntent().getExtras();
        // Becomes the checkPlanID query value in getUrl.
        ID = b.getString("id");
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("考核类型:");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("考核阶段:");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        //考核信息
        targetState = (TextView) viewHelper.getView(R.id.isself_tv);
        targetType = (TextView) viewHelper.getView(R.id.waitcheck_tv);
        targetTransmit = (TextView) viewHelper.getView(R.id.item_detail_four_left_tv);
        //考核目的
        perfor_aim_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        perfor_aim_tv.setText("考核目的:");
        perfor_aim_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv_data);
        //时间
        perfor_startTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv_data);
        perfor_endTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);
        //被考核人列表
        userListAdapter = new UserListAdapter();
        list_recycler = (RecyclerView) viewHelper.getView(R.id.leader_scoretarget_list_recycler);
        setRecyclerViewManager();
        list_recycler.setAdapter(userListAdapter);
        // The position passed here indexes the same name list the adapter shows, which
        // onItemClickListener relies on.
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                onItemClickListener(adapter, view, i);
            }
        });
        item_detail_four_ll.setVisibility(View.GONE);
        // Runs last so that every view initData writes is already looked up when the response
        // arrives.
        getData();

    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, list_recycler);
    }

    public void initData(){
        // Stays null until a 200 response stores it, so any earlier call changes nothing.
        if(performance360CheckPlan != null) {

            name_tv_data.setText(performance360CheckPlan.getCheckTypeName());
            perfor_checkName_tv_data.setText(performance360CheckPlan.getGradeStateName());
            //考核信息
            if (performance360CheckPlan.getIsSelfEval().equals("1")) {
                targetState.setText("是否自评:是");
            } else {
                targetState.setText("是否自评:否");
            }
            text_kaohe.setText("考核信息:");
            targetType.setText("考核人数: " + performance360CheckPlan.getKhrs());
            targetTransmit.setText("考核名称: " + performance360CheckPlan.getTitle());
            check_type_tv.setText("考核类型:"+performance360CheckPlan.getCheckTypeName());
            check_stage_tv.setText("考核阶段:"+performance360CheckPlan.getGradeStateName());
            // An empty purpose hides only the value view while its label stays shown, and the
            // shown code never makes that view visible again.
            if (performance360CheckPlan.getCheckPurpose().equals("")) {
                perfor_aim_tv_data.setVisibility(View.GONE);
            } else {
                //考核目的
                perfor_aim_tv_data.setText(performance360CheckPlan.getCheckPurpose());
            }
            //时间
            perfor_startTime_tv_data.setText(performance360CheckPlan.getStartDate());
            perfor_endTime_tv_data.setText(performance360CheckPlan.getEndDate());
        }
    }

    @BindView(R.id.item_detail_four_ll) LinearLayout item_detail_four_ll;
    @BindView(R.id.check_type_tv) TextView check_type_tv;
    @BindView(R.id.check_stage_tv) TextView check_stage_tv;

    /**
     * Position i indexes the plan's nameList, which is the list given to the adapter, so row and
     * item line up. A check type of "0" opens the self-score detail, and any other value opens the
     * my-score detail. Both screens receive the plan id and that row's B_CheckEmplID.
     */
    private void onItemClickListener(BaseQuickAdapter adapter, View view, int i) {
        Bundle bundle = new Bundle();
        Performance360GradeScore item = performance360CheckPlan.getnameList().get(i);
        if(performance360CheckPlan.getCheckType().equals("0")){
            bundle.putString("id",performance360CheckPlan.getId());
            bundle.putString("B_CheckEmplID",item.getB_CheckEmplID());
            startActivity(Performance360DeptSelfScoreDetial.class,bundle);
        }else {
            bundle.putString("id",performance360CheckPlan.getId());
            bundle.putString("B_CheckEmplID",item.getB_CheckEmplID());
            startActivity(Performance360DeptMyScoreDetial.class,bundle);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            // The right bar is made visible and clickable in initView, but a tap on it does
            // nothing.
            case R.id.right_bar_ll:
                break;
        }
    }

    public void getData() {
        // When the URL fails the helper's check, no request is sent and the screen keeps its empty
        // views.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request code 1 is passed along, but onResponse ignores got_what because this screen
        // makes only this one request.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Everything rides in the query string; for example, token "abc" and ID "7" give the base
        // path plus "?token=abc&checkPlanID=7".
        return HttpManager.get_360DeptScoreSummaryDetial+"?token="+token + "&checkPlanID=" + ID;
    }

    protected String getParameter() {
        // A null parameter string leaves the URL above as the only carrier of the request data.
        return null;
    }

    @Override
    protected void onResponse(BaseResponse rsp, int got_what) {
        // The base class handles the response first, then this method branches on the response
        // code.
        super.onResponse(rsp, got_what);
        if (rsp.getCode() == 200) {
            performance360CheckPlan=rsp.getDataBean(Performance360CheckPlan.class);
            // The adapter gets the rows before initData fills the header, and both read the same
            // stored plan.
            userListAdapter.setNewData(performance360CheckPlan.getnameList());
            initData();
        }else if(rsp.getCode() == 103) {
            UIUtils.showToast(rsp.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        }else {
            UIUtils.showToast(rsp.getDes());
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onError(Call call, Exception e, int got_what) {
        super.onError(call, e, got_what);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initView and the three ids bound by Butter
        // Knife.
        return R.layout.activity_performance360_dept_score_list;
    }


    /**
     * One row per graded employee, drawn from the plan's name list.
     */
    public class UserListAdapter extends BaseQuickAdapter<Performance360GradeScore,AutoBaseViewHolder>{

        public UserListAdapter() {
            super(R.layout.item_common_select_icon);
        }
        @Override
        protected void convert(AutoBaseViewHolder helper, Performance360GradeScore item) {
            // Shows the employee name on the left and the total score with the "分" suffix on the
            // right; for example, a total of 85 reads "85分".
            helper.setText(R.id.common_select_tv,item.getEmplName()).setText(R.id.common_select_right_tv,item.getTotalScore()+"分");
            // The row layout's icon is hidden, so rows show only text.
            helper.setVisible(R.id.common_select_iv,false);
        }
    }

}
