/*
 * Loads one work summary by the id passed in the intent and fills the detail screen with its
 * fields, the poster's avatar and like information. Request code 1 fetches the detail and code 2
 * sends a like. A successful like starts another detail load, so the liker names and the button
 * state are redrawn. The two buttons open the evaluation list or the add-evaluation screen with
 * data from the loaded summary, and the summaryType extra decides whether the evaluate and like
 * controls may appear.
 */
package com.dalvoto.manage.ui.activity.hr.summary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.WorkSummary;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.WorkEvaluateListActivity;
import com.dalvoto.manage.ui.activity.hr.plan.WorkAddEvaluateActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.RoundImageView;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

/**
 * 类 名:工作总结详情
 */
public class WorkSummaryDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView head_iv;
    private TextView name_tv, type_tv, title1_tv, startTime_tv, content_tv, lack_tv, gaijin_tv, next_tv, share_tv, endTime_tv, zan_num_tv;
    private RoundImageView zan_iv;
    private LinearLayout left_bar_ll, right_bar_ll, zan_ll;
    /**
     * Static handle to the live screen. It is set in initView and cleared in onDestroy only if it
     * still points to this instance, so a reference held for a newer screen is kept.
     */
    public static WorkSummaryDetailActivity instance;
    private String summaryId = "", summaryType = "";
    private Button look_evaluate_btn, add_evaluate_btn;
    /**
     * Stays null until the first successful detail response. Until then, the evaluation buttons
     * send bundles without its fields.
     */
    private WorkSummary workSummary = null;
    /**
     * Set to 1 by getData and to 2 by addLikeCount. onResponse chooses its branch by request code,
     * not by this field.
     */
    private int index = 0;
    private String token = SPUtils.getString("token", "");

    @Override
    protected void initView() {

        instance = this;
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("工作总结详情");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        head_iv = viewHelper.getView(R.id.head_iv);

        name_tv = viewHelper.getView(R.id.name_tv);
        type_tv = viewHelper.getView(R.id.work_Summary_feedback_type_tv);
        title1_tv = viewHelper.getView(R.id.work_Summary_feedback_title_tv);
        startTime_tv = viewHelper.getView(R.id.work_summary_feedback_starttime_tv);
        endTime_tv = viewHelper.getView(R.id.work_summary_feedback_endtime_tv);
        content_tv = viewHelper.getView(R.id.work_detail_content_tv);
        lack_tv = viewHelper.getView(R.id.work_detail_lack_tv);
        gaijin_tv = viewHelper.getView(R.id.work_detail_gaijin_tv);
        next_tv = viewHelper.getView(R.id.work_detail_next_tv);
        share_tv = viewHelper.getView(R.id.work_share_people_tv);

        look_evaluate_btn = viewHelper.getView(R.id.plan_detail_look_evaluate_btn);
        add_evaluate_btn = viewHelper.getView(R.id.plan_detail_add_evaluate_btn);
        look_evaluate_btn.setOnClickListener(this);
        add_evaluate_btn.setOnClickListener(this);

        zan_iv = viewHelper.getView(R.id.work_detail_zan_iv);
        zan_iv.setOnClickListener(this);

        zan_ll = viewHelper.getView(R.id.work_detail_zan_ll);
        zan_num_tv = viewHelper.getView(R.id.work_detail_zan_tv);


        Intent intent = getIntent();
        // Both extras come from the caller. For example, the list screen passes the row's id and
        // "count".
        summaryId = intent.getExtras().getString("summaryId");
        summaryType = intent.getExtras().getString("summaryType");
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.plan_detail_look_evaluate_btn:
                //查看评价
                lookEvaluate();
                break;
            case R.id.plan_detail_add_evaluate_btn:
                //添加评价
                addEvaluate();
                break;
            case R.id.work_detail_zan_iv:
                //赞
                addLikeCount();
                break;
        }

    }

    //查看评价
    private void lookEvaluate() {
        Bundle bundle = new Bundle();
        // If the detail has not loaded yet, the evaluation list opens with an empty bundle.
        if (workSummary != null) {
            bundle.putString("workId", workSummary.getId());
            bundle.putString("title", workSummary.getTitle());
        }
        startActivity(WorkEvaluateListActivity.class, bundle);
    }

    //添加评价
    private void addEvaluate() {
        Bundle bundle = new Bundle();
        if (workSummary != null) {
            bundle.putString("emplName", workSummary.getEmplName());
            bundle.putString("title", workSummary.getTitle());
            bundle.putString("Id", workSummary.getId());
            // Marks the evaluation as one for a summary, and Id carries the summary's id.
            bundle.putString("type", "summary");
        }
        startActivity(WorkAddEvaluateActivity.class, bundle);
    }

    public void getData() {
        index = 1;
        if (!netHelper.checkUrl(getWorkSummaryDetailUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getWorkSummaryDetailUrl(), getParameter(), null);
    }

    private String getWorkSummaryDetailUrl() {
        // Built from the token read at creation and the summaryId extra. The like URL in getUrl
        // uses the same two values, with thumbType fixed at 2.
        return HttpManager.LOOKSUMMARTDETAIL_URL + "?token=" + token
                + "&summaryId=" + summaryId;
    }

    private void addLikeCount() {
        index = 2;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        return HttpManager.SUMMARYLIKECOUNT_URL + "?token=" + token + "&ID=" + summaryId + "&thumbType=2";
    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        if (response.getCode() == 200) {
            response.getData();
            // The detail load uses request code 1 and the like uses request code 2, so the
            // request code records which one this response answers.
            if (requestCode == 1) {
                workSummary = response.getDataBean(WorkSummary.class);
                updateView();
            } else if (requestCode == 2) {
                UIUtils.showToast("点赞成功");
                // Reloads the detail after a like, so the like names and button visibility come
                // from the server.
                getData();
            }
        } else if (response.getCode() == 103) {
            UIUtils.showToast("身份过期，请重新登录");
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(response.getDes());
        }
    }

    private void updateView() {
        if (workSummary != null) {
            title1_tv.setText(workSummary.getTitle());
            // substring(0, 10) keeps the first ten characters of the start and end times and joins
            // them with ~, so both strings must be at least ten characters long. The create time
            // goes into endTime_tv.
            startTime_tv.setText(workSummary.getStartTime().substring(0, 10) + "~" + workSummary.getEndTime().substring(0, 10));
            endTime_tv.setText(workSummary.getCreateTime());
            content_tv.setText(workSummary.getSumContent());
            lack_tv.setText(workSummary.getLackWork());
            gaijin_tv.setText(workSummary.getCorrectiveActive());
            next_tv.setText(workSummary.getNextPlan());
            share_tv.setText(workSummary.getShareName());

            type_tv.setText(workSummary.getSumType());
            name_tv.setText(workSummary.getEmplName());
            // The avatar is loaded only for a non-empty path, with head_img_icon as both
            // placeholder and error image. Otherwise the layout's default image stays.
            if (workSummary.getPicturePath() != null && !workSummary.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, workSummary.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }

            // summaryType "count" comes from the list screen. It shows the like button and, when
            // isEvaluate is "0", the add-evaluation button.
            if (summaryType.equals("count")) {
                if (workSummary.getIsEvaluate().equals("0")) {
                    add_evaluate_btn.setVisibility(View.VISIBLE);
                }
                zan_iv.setVisibility(View.VISIBLE);
            }
            //如果点赞数为0，则不显示
            if (!workSummary.getLikeCount().equals("0")) {
                zan_ll.setVisibility(View.VISIBLE);
                // The label shows the names of the people who liked it, not the number of likes.
                zan_num_tv.setText(workSummary.getLikeName());
            }

            // Runs after the summaryType check, so any isNeedLike other than "0" hides the like
            // button even when that check made it visible.
            if (!workSummary.getIsNeedLike().equals("0")) {
                zan_iv.setVisibility(View.GONE);
            }


        } else {
            // A missing detail shows an error toast and leaves the fields as they were.
            UIUtils.showToast("数据错误");
        }
    }
}
