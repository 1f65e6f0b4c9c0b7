/*
 * Shows one employee's execution-analysis details. initView wires the title bar, reads EmplID,
 * startTime, EndTime and score from the launching Intent's extras, finds the views and calls
 * getData. getData sends request id 1 to a URL built from the stored token, employee ID and date
 * range. onResponse parses a BigDataModel on code 200, and initData fills the profile and
 * attendance views from it; code 103 calls ActivityCollector.onDestroyAll and opens the login
 * screen, and other codes show the message and close. Tapping the feedback-rate, late or
 * leave-early rows opens list screens for the same employee and date range.
 */
package com.dalvoto.manage.ui.activity.hr.BigData;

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
import com.dalvoto.manage.model.bean.hr.Bigdata.BigDataModel;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import okhttp3.Call;

public class BigDataWorkExecutiveDetial extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    private String WaitCheckUserName = "";
    private String startTime = "";
    private String endTime = "";
    private String EmplID = "";
    private String score = "";
    private String turnStartActivity = "";
    private String isAddandUpdate = "";
    private String isSearchSelf = "0";
    /**
     * Never assigned in the code shown, so it stays null.
     */
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null; //待考核人的绩效列表的数据
    /**
     * Stays null until a code-200 response arrives; initData draws nothing while it is null.
     */
    private BigDataModel bigDataModel = null; //执行力数据
    private LinearLayout three_list_ll,checkschedule_ll,leave_ll,zaotui_ll,jixiao_ll,chidao_ll;
    private LinearLayout head_four_double_ll;
    private LinearLayout rate_ll;
    private LinearLayout head_two_ll;
    private LinearLayout attach_ll;
    private LinearLayout head_five_double_ll;

    private ImageView head_iv,rate_iv;  //头像
    private TextView name_tv;
    private TextView name_tv_data;  //申请人姓名
    private TextView no_data,Score_data;  //申请人工号
    /**
     * Filled by ButterKnife.bind in initView rather than by viewHelper like the other views.
     */
    @BindView(R.id.position_tv)
    TextView position_tv;
    private TextView email_data;  //申请人公司
    private TextView depart_data;  //申请人部门
    private TextView sex_data;  //申请人性别
    private TextView phone_data;  //申请人电话
    private TextView State_data;  //申请人在职状态
    private TextView Date_rate;   //申请人计划反馈率
    private TextView Date_chidao;   //申请人迟到次数
    private TextView Date_zaotui;   //申请人早退次数
    private TextView Date_leave;
    private TextView Date_score;
    private TextView rate_tv;   //申请人计划反馈率
    private TextView chidao_tv;   //申请人迟到次数
    private TextView zaotui_tv;   //申请人早退次数
    private TextView AB_text_tv;
    private TextView AB_text_tv_date;

    private TextView waitcheck_tv; //待考核
    private TextView waitcheck_tv_data;
    private TextView attach_tv; //附件
    private TextView leader_tv; //领导评语
    private TextView perfor_text_tv;
    private TextView task_tv;//任务单号
    private TextView self_tv;
    private TextView perfor_tempName_tv;//模板名称
    private TextView perfor_typeName_tv;
    private TextView perfor_aim_tv;
    private TextView perfor_perNum_tv;
    private TextView perfor_startTime_tv;//计划开始日期
    private TextView perfor_endTime_tv;//计划结束日期
    private TextView perfor_checkName_tv;//被考核人
    private TextView perfor_sendName_tv;
    private TextView perfor_isSelf_tv;
    private TextView perforinfo_title_tv;//绩效考核详情
    private TextView perfor_text_data_tv;//考核流程
    private TextView task_tv_data;//任务单号
    private TextView perfor_tempName_tv_data;//模板名称
    private TextView perfor_typeName_tv_data;
    private TextView perfor_aim_tv_data;
    private TextView perfor_perNum_tv_data;
    private TextView perfor_startTime_tv_data;//计划开始日期
    private TextView perfor_endTime_tv_data;//计划结束日期
    private TextView perfor_checkName_tv_data;//被考核人
    private TextView perfor_sendName_tv_data;
    private TextView perfor_isSelf_tv_data;

    private LinearLayout self_ll;
    private LinearLayout leader_ll;//领导评语
    private TextView eval_tv;
    private TextView isself_eval_tv;
    private TextView targetTransmit;
    private TextView targetTitle;
    private TextView targetType,targetState, targetIsadult;
    private TextView isself_eval_data_tv,eval_data_tv;

    private ImageView eval_iv,isself_iv;
    private LinearLayout eval_ll,isself_eval_ll;


    /**
     * Read once when the activity object is built, with "" as the default; a token saved later is
     * not seen by this instance.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.ativity_bigdata_executive_detial;
    }

    @Override
    protected void initView() {
        // Must run before initData, which writes to position_tv; without it that write would throw
        // a NullPointerException.
        ButterKnife.bind(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);//标题
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("执行力分析详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");


        Intent intent = getIntent();
        // getExtras() must return a Bundle, so this screen has to be started with extras; a
        // missing key just leaves the field null.
        EmplID = intent.getExtras().getString("EmplID");
        startTime = intent.getExtras().getString("startTime");
        // The key is "EndTime" with a capital E, so callers must use exactly that spelling.
        endTime = intent.getExtras().getString("EndTime");
        score = intent.getExtras().getString("score");

        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv); //头像
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv); //申请人姓名
        no_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data); //申请人工号
        Score_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_add_data); //申请人总分数
        email_data = (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv_data); //申请人公司
        depart_data = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data); //申请人部门
        sex_data = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data); //申请人性别
        phone_data = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data); //申请人电话
        State_data = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_right_tv_data); //在职状态


        Date_rate = (TextView) viewHelper.getView(R.id.Date_rate);//计划反馈率
        Date_chidao = (TextView) viewHelper.getView(R.id.Date_chidao);//迟到次数
        Date_zaotui = (TextView) viewHelper.getView(R.id.Date_zaotui);//早退次数

        rate_ll = (LinearLayout) viewHelper.getView(R.id.rate_ll);//计划反馈率
        rate_ll.setOnClickListener(this);
        chidao_ll = (LinearLayout) viewHelper.getView(R.id.chidao_ll);//迟到
        chidao_ll.setOnClickListener(this);
        zaotui_ll = (LinearLayout) viewHelper.getView(R.id.zaotui_ll);//早退
        zaotui_ll.setOnClickListener(this);


        rate_tv = (TextView) viewHelper.getView(R.id.rate_tv);
        rate_tv.setOnClickListener(this);
        chidao_tv = (TextView) viewHelper.getView(R.id.chidao_tv);
        chidao_tv.setOnClickListener(this);
        zaotui_tv = (TextView) viewHelper.getView(R.id.zaotui_tv);
        zaotui_tv.setOnClickListener(this);


        getData();

    }

    /**
     * The values are appended without URL encoding. For example, EmplID "42", startTime "A" and
     * endTime "B" give the base address followed by ?token=…&emplId=42&startTime=A&endTime=B.
     */
    protected String getUrl() {
        String request = HttpManager.getBigDataWorkExecutiveDetial
                + "?token=" + token + "&emplId=" + EmplID +
                "&startTime=" + startTime + "&endTime=" + endTime;
        return request;
    }

    /**
     * Returns no body or extra parameters, because every value travels in the query string built
     * by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    public void getData() { //获取执行力详情
        // If netHelper.checkUrl rejects the URL, the method returns and no request is sent; getUrl
        // builds the same string again for the request below.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Id 1 is the request id passed back to onResponse and onError, though onResponse here
        // does not check it.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * 请求回调
     */
    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        if (response.getCode() == 200) { //成功
            Object jsonObject = response.getData();
            // getDataBean turns the payload into a BigDataModel; initData checks for null before
            // using it.
            bigDataModel = response.getDataBean(BigDataModel.class);
            initData();
        } else if (response.getCode() == 103) {//登录失效
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(response.getDes());
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Adds nothing to the base handling, so a failed request leaves the views with their layout
     * defaults.
     */
    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }

    public void initData() {
        if (bigDataModel != null) {
            name_tv_data.setText(bigDataModel.getEmplName()); //申请人姓名
            no_data.setText(bigDataModel.getEmplNo());  //申请人工号
            // Appends "分" to the total score, so a score of 85 shows as "85分".
            Score_data.setText(bigDataModel.getTotalScore() + "分"); // 申请人总分数
            email_data.setText(bigDataModel.getCompanyName());  //申请人公司
            depart_data.setText(bigDataModel.getDeptName());   //申请人部门
            // Only "0" shows 男; any other value, such as "1" or "", shows 女. A null sex would
            // throw here.
            sex_data.setText(bigDataModel.getSex().equals("0") ? "男" : "女"); //申请人性别
            position_tv.setText("职位:" + bigDataModel.getPositionName());    // 申请人职位

            phone_data.setText(bigDataModel.getMobliePhone());    //申请人电话
            State_data.setText(bigDataModel.getState());    //申请人在职状态

            // A rate of exactly "0%" is shown as it is; any other value gets "%" added, so "12.5"
            // shows as "12.5%".
            if (bigDataModel.getJhfkRate().equals("0%")) {//申请人计划反馈率
                Date_rate.setText(bigDataModel.getJhfkRate());
            } else {
                Date_rate.setText(bigDataModel.getJhfkRate() + "%");
            }
            // The late and leave-early counts are followed by "次", so 3 shows as "3次".
            Date_chidao.setText(bigDataModel.getDKCDCOUNT() + "次");   //申请人迟到次数
            Date_zaotui.setText(bigDataModel.getDKZTCOUNT() + "次");   //申请人早退次数

            // The avatar loads only for a non-null, non-empty path; otherwise head_iv keeps its
            // layout image. head_img_icon is passed twice as the fallback image.
            if (bigDataModel.getPicturePath() != null && !bigDataModel.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, bigDataModel.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }


    /**
     * right_bar_ll is registered as a listener but has no case here, so tapping it does nothing.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.left_bar_ll:
                BigDataWorkExecutiveDetial.this.finish();
                break;
            case R.id.rate_ll:
            case R.id.rate_tv:
                // The plan list receives the end date under "EndTime", while both late-list cases
                // below use "endTime"; each target screen must read the key it is given.
                bundle = new Bundle();
                bundle.putString("EmplID", EmplID);
                bundle.putString("startTime", startTime);
                bundle.putString("EndTime", endTime);
                startActivity(BigDataWorkPlanList.class, bundle);
                break;
            case R.id.chidao_ll:
            case R.id.chidao_tv:
                // Tapping the row or its text label does the same thing, because each pair shares
                // a case.
                bundle = new Bundle();
                bundle.putString("EmplID", EmplID);
                bundle.putString("startTime", startTime);
                bundle.putString("endTime", endTime);
                // BigDatalateList is opened with type "1" from the late row and "2" from the
                // leave-early row below; apart from that the two bundles are the same.
                bundle.putString("type", "1");
                startActivity(BigDatalateList.class, bundle);
                break;
            case R.id.zaotui_ll:
            case R.id.zaotui_tv:
                bundle = new Bundle();
                bundle.putString("EmplID", EmplID);
                bundle.putString("startTime", startTime);
                bundle.putString("endTime", endTime);
                bundle.putString("type", "2");
                startActivity(BigDatalateList.class, bundle);
                break;
        }
    }
}
