/*
 * Shows one meeting's feedback: the meeting name, feedback title and content, and an attachment
 * link when one exists. initView reads the meeting ID from the intent and calls getData, which
 * builds a GET URL from the stored token and that ID and sends it with request code 1. onResponse
 * parses a successful code-1 reply into MeetingFeedbackDetailBean, and initData fills the views
 * from the first list entry. Tapping the attachment text opens LookAttachListActivity for that
 * entry, so it depends on the data having loaded.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.meeting.MeetingFeedbackDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import okhttp3.Call;

public class MeetingFeedbackDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;//返回按钮
    @BindView(R.id.title_tv)
    TextView   title_tv;//标题
    @BindView(R.id.meeting_title_tv)
    TextView meeting_title_tv;//会议名称
    @BindView(R.id.meeting_feedback_title_tv)
    TextView   meeting_feedback_title_tv;//反馈标题
    @BindView(R.id.meeting_feedback_content_tv)
    TextView   meeting_feedback_content_tv;//反馈内容

    @BindView(R.id.plan_detail_attach_ll)
    LinearLayout plan_detail_attach_ll;//查看附件

    @BindView(R.id.plan_detail_attach_tv)
    TextView                     plan_detail_attach_tv;//查看附件


    private String meetingID = "";//会议id

    private MeetingFeedbackDetailBean              meetingFeedbackDetailBean = null;
    private MeetingFeedbackDetailBean.ListBean     listBean=null;//反馈数据
    /**
     * Read once, when the activity object is created; later changes to the stored token are not
     * seen by getUrl.
     */
    private String                                 token = SPUtils.getString("token","");

    @Override
    protected void initView() {
        ButterKnife.bind(this);


        title_tv.setText("会议反馈详情");
        Intent intent = getIntent();

        // getExtras returns null when no extras were passed, so the caller must supply meetingID.
        meetingID= intent.getExtras().getString("meetingID");
        left_bar_ll.setOnClickListener(this);//退出
        plan_detail_attach_tv.setOnClickListener(this);
        // The request starts after the views are bound and the listeners set, so a response always
        // has views to fill.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll://退出
                this.finish();
                break;
            case R.id.plan_detail_attach_tv://查看附件
                lookAttach();
                break;
        }
    }

    private void initData(){
        // An empty list leaves the views unfilled and listBean null; when several entries come
        // back, only the first is shown.
        if(meetingFeedbackDetailBean.getList().size()>0){
            listBean=meetingFeedbackDetailBean.getList().get(0);
            meeting_title_tv.setText(listBean.getMeetingTitle());//会议名称
            meeting_feedback_title_tv.setText(listBean.getTitle());//反馈标题
            meeting_feedback_content_tv.setText(listBean.getContent());//反馈内容
            //无附件就让其啥都不显示 有附件就显示出来
            if(!listBean.getAttachId().equals("")){
                plan_detail_attach_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    //查看附件详情
    private void lookAttach(){
        Bundle bundle=new Bundle();
        // Hands the entry's attachment ID and feedback title to the attachment list screen, under
        // a fixed heading.
        bundle.putString("attachId",listBean.getAttachId());
        bundle.putString("title","会议议题");//title
        bundle.putString("content",listBean.getTitle());

        startActivity(LookAttachListActivity.class,bundle);
    }
    //获取会议反馈详情信息
    public void getData() {
        String url = getUrl();
        // An invalid URL ends the load quietly and sends no request.
        if (!netHelper.checkUrl(url))
            return;

        // Request code 1 is what routes the reply to the detail case in onResponse.
        netHelper.getOrPostRequest(1, url, getParameter(), null);

    }//get data

    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // Values are joined as given: token "abc" and meetingID "42" give getMeetingFeedbackDetail
        // followed by "?token=abc&meetingID=42".
        return HttpManager.getMeetingFeedbackDetail+"?token="+token+"&meetingID="+meetingID;
    }

    // 错误时调用
    @Override
    protected void onError(Call call, Exception e, int i) {
        super.onError(call, e, i);
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        switch (requestCode) {
            //反馈详情
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // The bean is stored before initData runs, because initData reads this field.
                    meetingFeedbackDetailBean = response.getDataBean(MeetingFeedbackDetailBean.class);
                    initData();
                } else if (response.getCode() == 103) {
                    //身份过期需要重新登录
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    this.finish();
                } else {
                    // Any other code shows the server message and closes, so a failed load does
                    // not leave an empty screen open.
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // Codes 2 and 3 share one outcome: 200 shows the message and closes, 103 calls
            // ActivityCollector.onDestroyAll and opens login, and anything else shows the message
            // and closes.
            case 2:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                }else if (response.getCode() == 103) {
                    //身份过期，需要重新登录
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    this.finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 3:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                }else if (response.getCode() == 103) {
                    //身份过期，需要重新登录
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    this.finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 4:
                if(response.getCode()==200){
                    UIUtils.showToast(response.getDes());
                    finish();
                }else {
                    // Unlike the cases above, a non-200 reply goes to isNotTwohundred first; a 103
                    // then also shows a fixed re-login message and opens login, while other codes
                    // leave the screen open.
                    isNotTwohundred(response);
                    if(response.getCode()==103){
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(MeetingFeedbackDetailActivity.this,LoginActivity.class));
                        finish();
                    }
                }
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_feedback_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
