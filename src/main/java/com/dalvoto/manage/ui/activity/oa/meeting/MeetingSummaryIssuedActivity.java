/*
 * Shows one meeting summary fetched from the server and sends it to receivers the user picks.
 * initView binds views, registers for EventBus, reads the meeting and summary ids from the intent
 * extras, and calls getData, which sends request code 1. The response for code 1 fills the summary
 * title, content and attachment row through initData. Tapping the receiver field opens an employee
 * picker whose result comes back as a ShareUserEvb event, and that event sets the receiver text
 * and shareUserId. Submit then sends request code 2, and onResponse uses the request code to
 * choose how to handle each reply.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.meeting.MeetingSummaryDetailBean;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会议纪要下发
 */
public class MeetingSummaryIssuedActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.meeting_title_tv)
    TextView meeting_title_tv;

    @BindView(R.id.meeting_summary_title_tv)
    TextView meeting_summary_title_tv;

    @BindView(R.id.meeting_summary_content_tv)
    TextView meeting_summary_content_tv;

    @BindView(R.id.receiver_tv)
    TextView receiver_tv;

    @BindView(R.id.plan_detail_attach_ll)
    LinearLayout plan_detail_attach_ll;

    @BindView(R.id.plan_detail_attach_tv)
    TextView plan_detail_attach_tv;

    @BindView(R.id.work_feedback_submit_btn)
    Button submit_btn;

    /**
     * Empty until getEventBus receives a pick. It is added unchanged as shareString in the send
     * URL.
     */
    private String shareUserId="";

    private String meetingTitle = "";

    private String meetingID="";

    private String summaryID="";

    /**
     * Set only by the reply to request code 1; initData reads its list.
     */
    private MeetingSummaryDetailBean meetingDetailBean=null;

    /**
     * Holds the first list entry, and lookAttach reads its attachId and title, so it stays null
     * until the detail reply arrives.
     */
    private MeetingSummaryDetailBean.ListBean listBean=null;

    /**
     * Read once when the activity is created, then placed in both the detail URL and the send URL.
     */
    private String token= SPUtils.getString("token", "");


    @Override
    protected void initView() {
        // Binding must come first, because the @BindView fields are null until ButterKnife.bind
        // fills them.
        ButterKnife.bind(this);
        // Registration lets getEventBus receive the ShareUserEvb posted after a receiver is
        // picked.
        EventBus.getDefault().register(this);
        title_tv.setText("会议纪要下发");
        Intent intent=getIntent();
        // The extras meetingTitle, meetingID and summaryID come from whoever launched this screen;
        // getUrl and meetingIssued build their queries from the two ids.
        meetingTitle = intent.getExtras().getString("meetingTitle");
        meeting_title_tv.setText(meetingTitle);
        meetingID=intent.getExtras().getString("meetingID");
        summaryID=intent.getExtras().getString("summaryID");
        left_bar_ll.setOnClickListener(this);
        receiver_tv.setOnClickListener(this);
        plan_detail_attach_tv.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        // Called last, because getUrl needs meetingID and summaryID, which are set just above.
        getData();
    }




    private void initData(){
        // Only the first entry is used. With an empty list the summary views keep their layout
        // text and listBean stays null.
        if(meetingDetailBean.getList().size()>0){
          listBean=meetingDetailBean.getList().get(0);
          meeting_summary_title_tv.setText(listBean.getTitle());
          meeting_summary_content_tv.setText(listBean.getContent());
          // The attachment row becomes visible here only when attachId is not empty.
          if(!listBean.getAttachId().equals("")){
            plan_detail_attach_ll.setVisibility(View.VISIBLE);
          }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;

            case R.id.receiver_tv:
                Bundle bundle = new Bundle();
                // NUMBER "0" matches the getNumber check in getEventBus, so only replies from this
                // picker fill the receiver field.
                bundle.putString("role", "all");
                bundle.putBoolean("isMulitSelect", true);
                bundle.putString("NUMBER", "0");
                bundle.putString("type", "-2");
                startActivity(SelectMuiltEmplListActivity.class, bundle);
                break;

            case R.id.work_feedback_submit_btn:
                submitMeetingIssued();
                break;

            case R.id.plan_detail_attach_tv:
                //附件
                lookAttach();
                break;
        }
    }

    //提交
    private void submitMeetingIssued() {
        // Non-empty receiver text stands for "a receiver was picked"; request code 2 sends the
        // reply to case 2 of onResponse.
        if (!receiver_tv.getText().toString().equals("")) {
            netHelper.getOrPostRequest(2, meetingIssued(),  getParameter(), null);
        } else {
            UIUtils.showToast("请选择接收人");
        }
    }

    //查看附件
    private void lookAttach() {
        Bundle bundle = new Bundle();
        // listBean is only set by initData, so this relies on the detail reply having arrived.
        bundle.putString("attachId", listBean.getAttachId());
        bundle.putString("title", "会议议题");
        bundle.putString("content", listBean.getTitle());

        startActivity(LookAttachListActivity.class, bundle);
    }

    public void  getData() {
        // When checkUrl rejects the URL, no request is sent and the screen keeps its empty fields.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }

        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    protected String getUrl() {
        // For example, meetingID "12" and summaryID "5" give getMeetingSummaryDetail + "?token=" +
        // token + "&meetingID=12&summaryID=5".
        return HttpManager.getMeetingSummaryDetail + "?token=" + token + "&meetingID=" +meetingID+"&summaryID="+summaryID;
    }

    protected String getParameter() {
        // Returns null, so both requests carry all their data in the URL query string.
        return null;
    }

    //接口
    protected String meetingIssued() {

        return HttpManager.sendMeetingSummary +"?token="+token+"&summaryID="+
                summaryID+"&shareString="+shareUserId;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        // The code passed to getOrPostRequest comes back here: 1 is the detail load and 2 is the
        // send.
        switch (requestCode) {

            case 1:
                // 200 is success. 103 closes every activity in ActivityCollector and opens
                // LoginActivity. Any other code shows the server message and closes this screen.
                if (response.getCode() == 200) {
                    response.getData();
                   // getDataBean parses the reply into MeetingSummaryDetailBean before initData
                   // reads its list.
                   meetingDetailBean= response.getDataBean(MeetingSummaryDetailBean.class);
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
                break;
            case 2:

                // A successful send shows the server message and closes the screen.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 3:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 4:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                    return;
                }
                isNotTwohundred(response);
                if (response.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    Intent intent_logout = new Intent(MeetingSummaryIssuedActivity.this, LoginActivity.class);
                    startActivity(intent_logout);
                    finish();
                }

                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
    }

    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        // Events with a null user name are ignored, and only events whose number is "0" replace
        // the receiver text and shareUserId.
        if (evb.getUserName() != null) {
            if (evb.getNumber().equals("0")) {
                receiver_tv.setText(evb.getUserName());
                shareUserId=evb.getUserId();
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_summary_issued;
    }




}
