/*
 * Shows one schedule entry in detail. The caller passes the entry's id as the "id" extra, and
 * getData fetches the record as request id 1. On success, initData fills the owner, department,
 * time, title, type and content views, loads the avatar, and sends a second request (id 2) keyed
 * by the same id. Both replies come back through onResponse, which switches on the request id; a
 * code of 103 closes every activity and opens the login screen. getData runs from initView and
 * again from onResume, so each return to the foreground refetches the record and repeats the
 * second request.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.Schedule;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import okhttp3.Call;

public class ScheduleDetailActivityOA extends BaseActivity  implements View.OnClickListener {
    /**
     * Empty until initView reads the "id" extra; both getUrl and getUrl2 append it, so no request
     * may be built before initView has run.
     */
    private String ID = "";
    private TextView perforinfo_title_tv;
    private LinearLayout head_two_ll;
    private ImageView head_iv;
    private TextView name_tv,name_tv_data;
    private TextView perfor_checkName_tv;
    private TextView perfor_checkName_tv_data;
    private LinearLayout head_four_double_ll;
    private TextView perfor_isSelf_tv,perfor_isSelf_tv_data;
    private TextView perfor_tempName_tv;
    private TextView perfor_tempName_tv_data;
    private TextView perfor_typeName_tv,perfor_typeName_tv_data;
    private TextView perfor_aim_tv;
    private TextView perfor_aim_tv_data,perfor_startTime_tv_data,perfor_endTime_tv_data;
    private TextView perfor_perNum_tv;
    private TextView perfor_perNum_tv_data;
    private TextView perfor_sendName_tv,perfor_sendName_tv_data;
    private LinearLayout three_list_ll;
    private TextView perfor_startTime_tv;
    private TextView perfor_endTime_tv;
    private TextView perfor_text_tv,perfor_text_data_tv;
    private LinearLayout head_five_double_ll;
    private LinearLayout eval_ll;
    private ImageView eval_iv;
    private TextView eval_tv;
    private TextView eval_data_tv;
    private ImageView isself_iv;
    private TextView isself_eval_tv;
    private TextView isself_eval_data_tv;
    private LinearLayout left_bar_ll ;
    private LinearLayout right_bar_ll;
    private LinearLayout attach_ll ;
    private TextView  attach_tv;
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private TextView right_tv;

    /**
     * Stays null until a request-1 reply with code 200 is parsed; initData and lookAttach read it.
     */
    private Schedule schedule = null;
    private LinearLayout isself_eval_ll;
    private ImageView rate_iv;
    private TextView AB_text_tv,AB_text_tv_date;
    /**
     * Read once, when the activity object is created; getUrl uses this copy, while getUrl2 reads
     * the stored token again on every call.
     */
    private String  token = SPUtils.getString("token", "");
    private int index = 0;

    @Override
    protected void initView() {
        attach_ll = (LinearLayout) viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = (TextView) viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);
        TextView mTitle= (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        mTitle.setText("日程详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        // The activity must be started with an extras Bundle; ScheduleListActivityOA puts the
        // agenda id under the key "id", which is the key read here.
        ID = getIntent().getExtras().getString("id");
        head_iv =(ImageView) viewHelper.getView(R.id. item_perinfo_one_left_iv);
        name_tv =(TextView) viewHelper.getView(R.id. item_perinfo_one_top_tv);
        name_tv.setText("负责人:");
        name_tv_data =(TextView) viewHelper.getView(R.id. item_perinfo_one_top_tv_data);
        perfor_checkName_tv =(TextView) viewHelper.getView(R.id. item_perinfo_one_bottom_tv);
        perfor_checkName_tv_data =(TextView) viewHelper.getView(R.id. item_perinfo_one_bottom_tv_data);

        perfor_aim_tv =(TextView) viewHelper.getView(R.id. common_detail_muit_icon_title_tv);
        perfor_aim_tv.setText("日程明细:");
        perfor_aim_tv_data =(TextView) viewHelper.getView(R.id. common_detail_muit_icon_title_tv_data);
        perfor_startTime_tv_data =(TextView) viewHelper.getView(R.id. common_detail_muit_icon_one_left_tv_data);
        perfor_endTime_tv_data =(TextView) viewHelper.getView(R.id. common_detail_muit_icon_two_left_tv_data);
        perfor_text_data_tv =(TextView) viewHelper.getView(R.id. item_detail_four_left_tv);
        three_list_ll = (LinearLayout) viewHelper.getView(R.id. item_detail_four_ll);
        // This row is made visible because initData writes the schedule type into
        // perfor_text_data_tv inside it.
        three_list_ll.setVisibility(View.VISIBLE);
        AB_text_tv= (TextView) viewHelper.getView(R.id. common_detail_muit_tv);
        AB_text_tv.setText("日程内容:");
        AB_text_tv_date = (TextView) viewHelper.getView(R.id. common_detail_muit_tv_data);

        // The first fetch starts as soon as the views are bound, so every field used by initData
        // is assigned before any reply can arrive.
        getData();
    }

    /**
     * Returns without touching the views while schedule is null. The attachment row is only made
     * visible when attachId is non-empty and is otherwise left as the layout defines it. The
     * avatar is loaded only for a non-null, non-empty path, with the default head icon passed for
     * both drawable arguments.
     */
    public void initData() {
        if (schedule != null) {
            if(!schedule.getAttachId().equals("")){
                attach_ll.setVisibility(View.VISIBLE);
            }
            perfor_startTime_tv_data.setText(schedule.getStartTime());
            perfor_endTime_tv_data.setText(schedule.getEndTime());
            name_tv_data.setText(schedule.getEmplName());
            perfor_checkName_tv_data.setText(schedule.getDeptName());
            perfor_aim_tv_data.setText("日程主题："+schedule.getAgendaTitle());
            perfor_text_data_tv.setText("日程类型："+schedule.getAgendaTypeText());
            AB_text_tv_date.setText(schedule.getAgendaText());
            if(schedule.getPictruePath()!=null&&!schedule.getPictruePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(ScheduleDetailActivityOA.this, schedule.getPictruePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
            // Sent only after a record has been parsed, so request 2 always follows a successful
            // request 1; a code-200 reply to it changes nothing on screen.
            netHelper.getOrPostRequest(2, getUrl2(), getParameter(),null);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.plan_detail_attach_tv:
                // Reachable once initData has shown the attachment row, which in turn needs a
                // non-null schedule.
                lookAttach();
                break;
        }
    }

    /**
     * Builds the request-2 URL from a freshly read token, with the schedule id passed as FKID.
     */
    protected String getUrl2() {
        String token = SPUtils.getString("token", "");
        return HttpManager.updateConsult
                + "?token=" + token + "&FKID="+ID;
    }
    /**
     * Hands the attachment id, a fixed heading label and the agenda title to
     * LookAttachListActivity as Bundle strings.
     */
    private void lookAttach(){
        Bundle bundle = new Bundle();
        bundle.putString("attachId", schedule.getAttachId());
        bundle.putString("title","日程主题");
        bundle.putString("content",schedule.getAgendaTitle());
        startActivity(LookAttachListActivity.class,bundle);
    }

    public void getData() {

        // If checkUrl rejects the URL, no request is sent and the views keep their layout
        // defaults.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(),null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scheduel_detial;
    }

    protected String getUrl() {
        return HttpManager.GET_Schedule_detail + "?token=" +  token + "&agendaID="+ID ;
    }

    /**
     * Both requests carry all their data in the query string, so no body parameter is passed.
     */
    protected String getParameter() {
        return null;
    }
    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        switch (id) {

            case 1:

                // On 200 the data is parsed into a Schedule and shown. On 103 every activity is
                // closed and login is opened. Any other code shows the server message and closes
                // this screen, because there is no record to display.
                if (response.getCode() == 200) {
                    schedule = response.getDataBean(Schedule.class);
                    initData();

                } else if (response.getCode()==103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else{
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;


            case 2:
                // A failure of request 2 only shows a toast and keeps the detail on screen; its
                // 103 branch uses a fixed message instead of the server's text.
                if (response.getCode() == 200) {

                } else if (response.getCode()==103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else{
                    UIUtils.showToast(response.getDes());
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so each resume also reruns initData and resends request 2.
        getData();

    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }
}
