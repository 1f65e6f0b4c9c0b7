/*
 * Fetches and shows one training feedback record. initView builds a single GET url from the token,
 * the activity "id", the feedback employee id and "FeedBackID". It sends that url as request 1
 * once checkUrl accepts it. On code 200, onResponse fills the course and lecturer scores and the
 * feedback name, time and opinion. On 103 it sends the user to login, and on any other code it
 * shows the message and closes the page. The opinion block is a shared row layout reached through
 * R.id.opinion, and its label and data views are looked up inside it.
 */
package com.dalvoto.manage.ui.activity.hr.train;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.train.TrainFeedback;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

/**
 * 培训反馈详情: one feedback on a training activity ("id"). Type "0" is the caller's own feedback;
 * type "1" the one picked in the activity's feedback list (FeedBackEmplID, FeedBackID).
 */
public class TeainFeedbackDetial extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_feedback_info_detial;
    }

    @Override
    protected void initView() {
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("培训反馈详情");
        viewHelper.getView(R.id.left_bar_ll).setOnClickListener(this);
        ((TextView) findViewById(R.id.opinion).findViewById(R.id.common_detail_muit_tv)).setText("意见内容:");
        Bundle bundle = getIntent().getExtras();
        // Any type other than "0", including a missing one, takes FeedBackEmplID from the extras,
        // with an empty string as the default.
        String emplID = "0".equals(bundle.getString("type")) ? SPUtils.getString("emplId", "") : bundle.getString("FeedBackEmplID", "");
        String url = HttpManager.getMyTrainFeedbackDetial + "?token=" + SPUtils.getString("token", "") + "&ID=" + bundle.getString("id")
                + "&FeedBackEmplID=" + emplID + "&FeedBackID=" + bundle.getString("FeedBackID", "");
        if (netHelper.checkUrl(url)) {
            netHelper.getOrPostRequest(1, url, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_bar_ll) {
            finish();
        }
    }

    /**
     * requestType is not checked, because request 1 is the only request this page sends.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        super.onResponse(response, requestType);
        if (response.getCode() == 200) {
            // The data part of the reply is parsed into TrainFeedback before each field is written
            // to its label.
            TrainFeedback feedback = response.getDataBean(TrainFeedback.class);
            ((TextView) viewHelper.getView(R.id.course_score_tv)).setText("课程得分: " + feedback.getTrainCourseScore());
            ((TextView) viewHelper.getView(R.id.lecturer_score_tv)).setText("讲师得分: " + feedback.getTrainLecturerScore());
            ((TextView) viewHelper.getView(R.id.feedback_name_tv)).setText("反馈人: " + feedback.getAnonymousName());
            ((TextView) viewHelper.getView(R.id.feedback_time_tv)).setText("反馈时间: " + feedback.getFeedBackTime());
            ((TextView) findViewById(R.id.opinion).findViewById(R.id.common_detail_muit_tv_data)).setText(feedback.getOpinionsContent());
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            // For any other code the page has no record to show, so it closes after the message.
            UIUtils.showToast(response.getDes());
            finish();
        }
    }
}
