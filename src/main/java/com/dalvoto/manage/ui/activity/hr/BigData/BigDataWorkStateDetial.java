/*
 * Shows one employee's work-state analysis: it takes the employee id and date range from the
 * launching intent, fetches the detail from the server, fills in the profile and summary counters,
 * and opens record lists for performance, leave, late arrival and early leave. initView binds the
 * views, reads the extras and then calls getData. getData sends request 1 to the URL built by
 * getUrl. onResponse parses a successful reply into bigDataModel and calls initData to fill the
 * views. The same EmplID, startTime and endTime flow on to every list screen opened from onClick.
 */
package com.dalvoto.manage.ui.activity.hr.BigData;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class BigDataWorkStateDetial extends BaseActivity implements View.OnClickListener {
    private TextView title_tv;
    private TextView right_tv;
    private LinearLayout left_bar_ll, right_bar_ll;
    private LinearLayout head_two_ll, head_four_double_ll, head_five_double_ll, self_ll, leader_ll, jixiao_ll, leave_ll, chidao_ll, zaotui_ll;
    private ImageView head_iv;
    private TextView name_tv, depart_data, qq_data, phone_data, State_data;
    private TextView name_tv_data, no_data, Score_data, email_data;
    private TextView Date_score, Date_leave, Date_chidao, Date_zaotui;
    private TextView leave_tv, chidao_tv, zaotui_tv, score_tv;
    /**
     * EmplID, startTime and endTime are filled from the intent in initView. getUrl and every
     * onClick bundle read them afterwards.
     */
    private String WaitCheckUserName = "", startTime = "", endTime = "", EmplID = "", score = "";
    private String turnStartActivity = "", isAddandUpdate = "";
    private String isSearchSelf = "0";
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private BigDataModel bigDataModel = null;
    /**
     * The token is read once, when the activity object is created, and getUrl uses this cached
     * copy.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;


    @Override
    protected void initView() {
        title_tv = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("工作状态分析详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the launching intent must carry extras. The end
        // date arrives under the key "EndTime" with a capital E, not "endTime".
        EmplID = intent.getExtras().getString("EmplID");
        startTime = intent.getExtras().getString("startTime");
        endTime = intent.getExtras().getString("EndTime");
        score = intent.getExtras().getString("score");


        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        no_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        Score_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_add_data);
        email_data = (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv_data);
        depart_data = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
        qq_data = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);
        phone_data = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data);
        State_data = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_right_tv_data);

        Date_score = viewHelper.getView(R.id.Date_score);
        Date_leave = viewHelper.getView(R.id.Date_leave);
        Date_chidao = viewHelper.getView(R.id.Date_chidao);
        Date_zaotui = viewHelper.getView(R.id.Date_zaotui);


        jixiao_ll = viewHelper.getView(R.id.jixiao_ll);
        jixiao_ll.setOnClickListener(this);
        leave_ll = viewHelper.getView(R.id.leave_ll);
        leave_ll.setOnClickListener(this);
        chidao_ll = viewHelper.getView(R.id.chidao_ll);
        chidao_ll.setOnClickListener(this);
        zaotui_ll = viewHelper.getView(R.id.zaotui_ll);
        zaotui_ll.setOnClickListener(this);
        score_tv = viewHelper.getView(R.id.score_tv);
        score_tv.setOnClickListener(this);
        leave_tv = viewHelper.getView(R.id.leave_tv);
        leave_tv.setOnClickListener(this);
        chidao_tv = viewHelper.getView(R.id.chidao_tv);
        chidao_tv.setOnClickListener(this);
        zaotui_tv = viewHelper.getView(R.id.zaotui_tv);
        zaotui_tv.setOnClickListener(this);

        // This call must stay after the extras are read, because getUrl concatenates EmplID,
        // startTime and endTime into the request.
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bigdata_workstate_detial;
    }

    /**
     * Does nothing until onResponse has stored a parsed bigDataModel, so the views keep their
     * layout text while the request is pending or when it fails.
     */
    public void initData() {
        if (bigDataModel != null) {
            name_tv_data.setText(bigDataModel.getEmplName());
            no_data.setText(bigDataModel.getEmplNo());
            Score_data.setText(bigDataModel.getTotalScore() + "分");
            email_data.setText(bigDataModel.getEmail());
            depart_data.setText(bigDataModel.getDeptName());
            qq_data.setText(bigDataModel.getQq());
            phone_data.setText(bigDataModel.getMobliePhone());
            State_data.setText(bigDataModel.getState());

            // The four counters come from the summary part of the model: the average score with
            // the unit 分, and the leave, late and early-leave counts with the unit 次.
            Date_score.setText(bigDataModel.getAvgScore() + "分");
            Date_leave.setText(bigDataModel.getQJTSCOUNT() + "次");
            Date_chidao.setText(bigDataModel.getDKCDCOUNT() + "次");
            Date_zaotui.setText(bigDataModel.getDKZTCOUNT() + "次");


            // The avatar is loaded only when the path is neither null nor empty. Otherwise head_iv
            // keeps whatever the layout gives it. head_img_icon is passed twice, once for each of
            // the two fallback image arguments.
            if (bigDataModel.getPicturePath() != null && !bigDataModel.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, bigDataModel.getPicturePath(), head_iv, com.dalvoto.manage.R.mipmap.head_img_icon, com.dalvoto.manage.R.mipmap.head_img_icon);
            }

        }
    }

    @Override
    public void onClick(View v) {
        Bundle legendBundle;
        // Each category has two tap targets, the row layout and its text view, and both start the
        // same screen with the same bundle. right_bar_ll is registered as a listener but has no
        // case here, so its taps pass through without action.
        switch (v.getId()) {
            case R.id.left_bar_ll://左侧
                finish();
                break;
            case R.id.jixiao_ll://绩效
                legendBundle = new Bundle();
                legendBundle.putString("EmplID", EmplID);
                legendBundle.putString("startTime", startTime);
                legendBundle.putString("EndTime", endTime);
                // The performance and leave lists receive the end date under "EndTime", the same
                // capitalised key this screen reads.
                startActivity(BigDataPerformanceList.class, legendBundle);
                break;
            case R.id.leave_ll: // 请假
                legendBundle = new Bundle();
                legendBundle.putString("EmplID", EmplID);
                legendBundle.putString("startTime", startTime);
                legendBundle.putString("EndTime", endTime);
                startActivity(com.dalvoto.manage.ui.activity.hr.BigData.BigDataLeaveList.class, legendBundle);
                break;
            // Late arrival and early leave share BigDatalateList and are told apart by "type": "1"
            // here and "2" for early leave. This screen sends the end date under lowercase
            // "endTime", unlike the performance and leave lists.
            case R.id.chidao_ll: // 迟到
                legendBundle = new Bundle();
                legendBundle.putString("EmplID", EmplID);
                legendBundle.putString("startTime", startTime);
                legendBundle.putString("endTime", endTime);
                legendBundle.putString("type", "1");
                startActivity(com.dalvoto.manage.ui.activity.hr.BigData.BigDatalateList.class, legendBundle);
                break;
            case R.id.zaotui_ll: // 早退
                legendBundle = new Bundle();
                legendBundle.putString("EmplID", EmplID);
                legendBundle.putString("startTime", startTime);
                legendBundle.putString("endTime", endTime);
                legendBundle.putString("type", "2");
                startActivity(com.dalvoto.manage.ui.activity.hr.BigData.BigDatalateList.class, legendBundle);
                break;
            case R.id.score_tv: // 绩效
                legendBundle = new Bundle();
                legendBundle.putString("EmplID", EmplID);
                legendBundle.putString("startTime", startTime);
                legendBundle.putString("EndTime", endTime);
                startActivity(BigDataPerformanceList.class, legendBundle);
                break;
            case R.id.leave_tv: // 请假
                legendBundle = new Bundle();
                legendBundle.putString("EmplID", EmplID);
                legendBundle.putString("startTime", startTime);
                legendBundle.putString("EndTime", endTime);
                startActivity(com.dalvoto.manage.ui.activity.hr.BigData.BigDataLeaveList.class, legendBundle);
                break;
            case R.id.chidao_tv: // 迟到
                legendBundle = new Bundle();
                legendBundle.putString("EmplID", EmplID);
                legendBundle.putString("startTime", startTime);
                legendBundle.putString("endTime", endTime);
                legendBundle.putString("type", "1");
                startActivity(com.dalvoto.manage.ui.activity.hr.BigData.BigDatalateList.class, legendBundle);
                break;
            case R.id.zaotui_tv: // 早退
                legendBundle = new Bundle();
                legendBundle.putString("EmplID", EmplID);
                legendBundle.putString("startTime", startTime);
                legendBundle.putString("endTime", endTime);
                legendBundle.putString("type", "2");
                startActivity(com.dalvoto.manage.ui.activity.hr.BigData.BigDatalateList.class, legendBundle);
                break;
        }
    }


    /**
     * 获取工作状态分析的详情数据
     */

    public void getData() {
        // The request is skipped when checkUrl rejects the URL. The id 1 passed here comes back as
        // the id argument of onResponse and onError.
        if (!netHelper.checkUrl(getUrl())) return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Returns null, so every query value travels in the URL built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // Values are joined without URL encoding. For example, token "abc", EmplID "7", startTime
        // "s" and endTime "e" give the base URL followed by
        // "?token=abc&emplId=7&startTime=s&endTime=e". A missing extra appears as the literal text
        // "null".
        return HttpManager.getBigDataWorkStateDetial + "?token=" + token + "&emplId=" + EmplID + "&startTime=" + startTime + "&endTime=" + endTime;
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int id) {
        super.onResponse(baseResponse, id);
        // Code 200 fills the screen. Code 103 clears the activity stack and sends the user to
        // login. Any other code shows the server's message and closes the screen.
        if (baseResponse.getCode() == 200) {
            bigDataModel = baseResponse.getDataBean(BigDataModel.class);
            initData();
        } else if (baseResponse.getCode() == 103) {
            UIUtils.showToast(baseResponse.getDes());
            // All tracked activities are closed before LoginActivity starts, so going back from
            // login cannot return to the screens that sent the rejected request.
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(baseResponse.getDes());
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Network failures go only to the base class handler. bigDataModel stays null and initData is
     * never called, so the screen keeps its empty fields.
     */
    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }

}
