/*
 * Shows one task feedback record. initView binds and labels views in a detail layout, hides the
 * sections this screen leaves empty, and sends request 1 for the record whose ID came in the
 * intent. onResponse turns a 200 reply into a TaskFeedBack held in taskFeedBack, and initData then
 * copies its fields into the views. Code 103 sends the user back to login, and any other code
 * closes the screen. onResume repeats the request, so the record is read again each time the
 * activity comes back to the foreground.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.Schedule;
import com.dalvoto.manage.model.bean.OA.TaskFeedBack;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import okhttp3.Call;

public class TaskFeedBackDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Label views whose text is set once in initView; several sit in sections that initView hides,
     * and their labels are set anyway.
     */
    private TextView name_tv, perfor_checkName_tv, perforinfo_title_tv, perfor_tempName_tv, perfor_typeName_tv,
            perfor_isSelf_tv, perfor_sendName_tv, perfor_perNum_tv, perfor_aim_tv, perfor_startTime_tv, perfor_endTime_tv,
            eval_tv, isself_eval_tv, AB_text_tv, perfor_text_tv, perfor_text_data_tv;
    private TextView right_tv;
    private ImageView head_iv, rate_iv, eval_iv, isself_iv;
    private LinearLayout head_two_ll, head_four_double_ll, head_five_double_ll, isself_eval_ll, eval_ll, three_list_ll;
    /**
     * Value views paired with the labels above; initData writes only name, department, task title,
     * feedback time and content into this group.
     */
    private TextView name_tv_data, perfor_checkName_tv_data, perfor_tempName_tv_data, perfor_typeName_tv_data,
            perfor_isSelf_tv_data, perfor_sendName_tv_data, perfor_perNum_tv_data, perfor_aim_tv_data, perfor_startTime_tv_data, isself_eval_data_tv,
            eval_data_tv, AB_text_tv_date, perfor_endTime_tv_data;
    private LinearLayout common_detail_muit_icon_two_ll;
    private TextView common_detail_muit_icon_one_left_tv, common_detail_muit_icon_two_left_tv;
    private LinearLayout left_bar_ll, right_bar_ll;

    /**
     * Record parsed from the last 200 reply; it stays null until then, and initData does nothing
     * while it is null.
     */
    private TaskFeedBack taskFeedBack;

    @Override
    protected int getLayoutId() {
        // The layout's slot ids do not match this screen's data, so initView relabels the slots it
        // uses and hides the rest.
        return R.layout.activity_scheduel_detial;
    }

    /**
     * Feedback record ID taken from the launching intent's "id" extra and sent as taskFeedBackID
     * in getUrl.
     */
    private String ID = "";

    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private Schedule schedule = null;
    /**
     * Read from SPUtils once, when the activity object is built, so every request from this
     * instance sends that same token; the list screen reads it again on each getUrl call.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;

    @Override
    protected void initView() {
        TextView title = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        title.setText("任务反馈详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");

        // Precondition: the intent must carry extras with an "id" string;
        // TaskFeedbackList.onItemClickListener puts the tapped row's ID under that key.
        ID = this.getIntent().getExtras().getString("id");


        // 显示头像
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        // 显示头部
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("负责人:");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("部门:");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);

        perforinfo_title_tv = (TextView) viewHelper.getView(R.id.item_perinfo_title_tv);
        // Sections this screen does not fill are set to GONE, which also removes the space they
        // would take in the layout.
        perforinfo_title_tv.setVisibility(View.GONE);
        perforinfo_title_tv.setText("考核信息");

        head_two_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_two_ll);
        head_two_ll.setVisibility(View.GONE);
        perfor_tempName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv);
        perfor_tempName_tv.setText("考核模板:");
        perfor_tempName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv_data);

        head_four_double_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_four_double_ll);
        head_four_double_ll.setVisibility(View.GONE);
        perfor_typeName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv);
        perfor_typeName_tv.setText("考核类型:");
        perfor_typeName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
        perfor_isSelf_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv);
        perfor_isSelf_tv.setText("是否自评:");
        perfor_isSelf_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);

        head_five_double_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_five_double_ll);
        head_five_double_ll.setVisibility(View.GONE);
        perfor_sendName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_left_tv);
        perfor_sendName_tv.setText("考核阶段:");
        perfor_sendName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data);
        perfor_perNum_tv = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_right_tv);
        perfor_perNum_tv.setText("考核人数:");
        perfor_perNum_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_right_tv_data);

        perfor_aim_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        perfor_aim_tv.setText("任务反馈明细:");
        perfor_aim_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv_data);

        common_detail_muit_icon_two_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_muit_icon_two_ll);
        common_detail_muit_icon_two_ll.setVisibility(View.GONE);

        common_detail_muit_icon_one_left_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv);
        common_detail_muit_icon_one_left_tv.setText("反馈时间: ");

        perfor_startTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv_data);
        perfor_endTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);

        // This slot is reused for the completion-rate line that initData fills.
        perfor_text_data_tv = (TextView) viewHelper.getView(R.id.item_detail_four_left_tv);

        three_list_ll = (LinearLayout) viewHelper.getView(R.id.item_detail_four_ll);
        // This row is made VISIBLE because it holds the completion rate.
        three_list_ll.setVisibility(View.VISIBLE);

        AB_text_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("反馈内容:");
        AB_text_tv_date = (TextView) viewHelper.getView(R.id.common_detail_muit_tv_data);

        // The request goes out only after every view is bound, because a reply leads to initData,
        // which writes into these fields.
        getData();

    }

    /**
     * Copies the parsed record into the views. Example: a getFeedBackSchedule of 80 is shown as
     * 完成率：80%, and the task title gets a fixed prefix in the same way.
     */
    public void initData() {
        if (taskFeedBack != null) {
            perfor_startTime_tv_data.setText(taskFeedBack.getFeedBackTime());

            name_tv_data.setText(taskFeedBack.getEmployeeName());
            perfor_checkName_tv_data.setText(taskFeedBack.getDepartName());
            perfor_aim_tv_data.setText("任务标题：" + taskFeedBack.getMtTitle());
            perfor_text_data_tv.setText("完成率：" + taskFeedBack.getFeedBackSchedule() + "%");
            AB_text_tv_date.setText(taskFeedBack.getFeedBackContent());

            // The avatar loads only for a non-null, non-empty path; otherwise head_iv keeps what
            // the layout gives it. head_img_icon serves as both the placeholder and the error
            // image.
            if (taskFeedBack.getPictruePath() != null && !taskFeedBack.getPictruePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, taskFeedBack.getPictruePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Both bars are registered in initView, but only the left bar has a case; a click on the
        // right bar matches nothing and does nothing.
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    public void getData() {
        // When checkUrl rejects the URL, no request is sent and the views keep their current text.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // The 1 tags this request and comes back as the id argument of onResponse; getParameter
        // returns null, so all input travels in the URL.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Builds a GET query from the stored token and ID; for an ID of 42 the query ends in
        // &taskFeedBackID=42.
        return HttpManager.Get_Taskfeedback_Detail + "?token=" + token + "&taskFeedBackID=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        // A 200 reply fills the screen. A 103 reply shows the server's message, clears every
        // activity through ActivityCollector and opens LoginActivity, so the user must sign in
        // again. Any other code shows the message and closes this screen.
        if (response.getCode() == 200) {
            taskFeedBack = response.getDataBean(TaskFeedBack.class);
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads the record from the
        // server.
        getData();
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }

    protected String getParameter() {
        return null;
    }
}
