/*
 * Loads one meeting summary from the server and shows it without editing. initView reads the ids
 * from the extras and calls getData straight away. The answer comes back to onResponse under
 * request id 1, where a 200 is parsed into meetingSummaryDetailBean and handed to initData for
 * display. Tapping the attachment link forwards the attachment id and the summary title to
 * LookAttachListActivity.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.meeting.MeetingSummaryDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

/**
 * 会议纪要详情: shows a summary that has been issued, read-only. Opened from MeetingDetailActivity
 * and MySummaryNoticeListActivity with the "meetingTitle", "meetingID" and "summaryID" extras.
 */
public class MeetingSummaryDetialActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll;//返回按钮
    private TextView title_tv;//标题
    private TextView meeting_title_tv;//会议名称
    private TextView meeting_summary_title_tv;//纪要标题
    private TextView meeting_summary_content_tv;//纪要内容
    private LinearLayout plan_detail_attach_ll;//查看附件
    private TextView plan_detail_attach_tv;//查看附件

    /**
     * Both must be filled from the extras before getData runs, because getUrl concatenates them
     * into the query.
     */
    private String meetingID = "";//会议id
    private String summaryID = "";//纪要id

    private MeetingSummaryDetailBean meetingSummaryDetailBean = null;
    /**
     * Set only by initData, from the first entry of the response list.
     */
    private MeetingSummaryDetailBean.ListBean listBean = null;//纪要数据
    /**
     * Read once when the activity object is created, so the request carries the token stored at
     * that moment.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_summary_detial;
    }

    @Override
    protected void initView() {
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        title_tv = viewHelper.getView(R.id.title_tv);
        meeting_title_tv = viewHelper.getView(R.id.meeting_title_tv);
        meeting_summary_title_tv = viewHelper.getView(R.id.meeting_summary_title_tv);
        meeting_summary_content_tv = viewHelper.getView(R.id.meeting_summary_content_tv);
        plan_detail_attach_ll = viewHelper.getView(R.id.plan_detail_attach_ll);
        plan_detail_attach_tv = viewHelper.getView(R.id.plan_detail_attach_tv);

        title_tv.setText("会议纪要详情");
        Intent intent = getIntent();
        meeting_title_tv.setText(intent.getExtras().getString("meetingTitle"));
        meetingID = intent.getExtras().getString("meetingID");
        summaryID = intent.getExtras().getString("summaryID");
        left_bar_ll.setOnClickListener(this);
        plan_detail_attach_tv.setOnClickListener(this);
        // Must come after the id reads above, since the URL is built from them.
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

    /**
     * Shows the first list entry; the attachment row appears only when it has an attach ID.
     */
    private void initData() {
        // A missing or empty list leaves the views untouched, and any entries after the first are
        // ignored.
        if (meetingSummaryDetailBean.getList() != null && meetingSummaryDetailBean.getList().size() > 0) {
            listBean = meetingSummaryDetailBean.getList().get(0);
            meeting_summary_title_tv.setText(listBean.getTitle());
            meeting_summary_content_tv.setText(listBean.getContent());
            if (listBean.getAttachId() != null && !listBean.getAttachId().equals("")) {
                plan_detail_attach_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    //查看附件
    private void lookAttach() {
        Bundle bundle = new Bundle();
        // The summary's title goes under "content" and a fixed label under "title".
        bundle.putString("attachId", listBean.getAttachId());
        bundle.putString("title", "会议纪要");
        bundle.putString("content", listBean.getTitle());
        startActivity(LookAttachListActivity.class, bundle);
    }

    public void getData() {
        // When checkUrl rejects the URL, no request is made and the screen keeps its layout
        // defaults.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request id 1 is the case onResponse matches.
        netHelper.getOrPostRequest(1, getUrl(), null, null);
    }

    protected String getUrl() {
        // Values are appended as they are, with no URL encoding. For example, token abc, meeting 5
        // and summary 9 give ?token=abc&meetingID=5&summaryID=9.
        return HttpManager.getMeetingSummaryDetail + "?token=" + token + "&meetingID=" + meetingID + "&summaryID=" + summaryID;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    meetingSummaryDetailBean = response.getDataBean(MeetingSummaryDetailBean.class);
                    initData();
                } else if (response.getCode() == 103) {
                    //身份过期，需要重新登录
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    this.finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    // Unlike the add screen, any other failure also closes this screen, since
                    // nothing is left to show.
                    finish();
                }
                break;
        }
    }
}
