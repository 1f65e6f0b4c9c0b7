/*
 * Shows the details of one target-check item. initView binds the views, stores the ids passed in
 * the launching intent and calls getData, which requests the item by targetId. The reply arrives
 * in onResponse. On code 200 it parses a TargetCheckItem into targetCheck and calls initData,
 * which fills the text views and appends score and evaluation rows to two containers. On code 103
 * it clears the open activities and opens the login screen. Views must be bound before initData
 * runs, because it writes into them directly.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckItem;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.uimanager.MyMulitLineIconView;
import com.dalvoto.manage.uimanager.MyOneLineView;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import okhttp3.Call;

public class TargetCheckItemDetailActivity extends BaseActivity implements View.OnClickListener {
    private String checkType = "";
    //目标id
    private String targetId = "";
    private String targetCheckId = "";
    /**
     * Stays null until a code 200 reply is parsed; initData does nothing while it is null.
     */
    private TargetCheckItem targetCheck = null;
    private int index = 0;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;

    private ImageView head_iv;
    private TextView name_tv;
    private TextView name_tv_data;
    private TextView target_weight_tv;
    private TextView target_weight_tv_data;
    private LinearLayout target_checkType_ll;
    private TextView target_checkType_tv;
    private TextView target_checkType_tv_data;

    private TextView target_title_tv;
    private TextView target_title_tv_data;
    private TextView target_start_tv_data;
    private TextView target_endTime_tv_data;


    private LinearLayout item_detail_three_ll;
    private TextView complatestate_tv;
    private TextView complatedate_tv;


    private LinearLayout target_item_self_content_ll;
    private LinearLayout target_item_leader_content_ll;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_targetcheck_item_detail;
    }

    @Override
    protected void initView() {
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("目标考核项详情");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setOnClickListener(this);

        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        // The right bar is made visible with empty text; onClick gives it no action, so tapping it
        // does nothing.
        right_tv.setText("");

        Intent intent = getIntent();
        // Expects the intent extras "id", "checkType" and "targetCheckId"; only id feeds the
        // request, as targetId in getUrl.
        String id = intent.getExtras().getString("id");
        targetId = id;
        String checkType = intent.getExtras().getString("checkType");
        this.checkType = checkType;
        String targetCheckId = intent.getExtras().getString("targetCheckId");
        this.targetCheckId = targetCheckId;

        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);


        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);

        target_weight_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        target_weight_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);


        name_tv.setText("被考核人:");
        target_weight_tv.setText("权重:");
        target_checkType_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_one_bottom_add_ll);
        target_checkType_ll.setVisibility(View.VISIBLE);

        target_checkType_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_add_tv);
        target_checkType_tv.setText("考核类型:");
        target_checkType_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_add_data);


        target_title_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        target_title_tv.setText("任务目标简述：");
        target_title_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv_data);
        target_start_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv_data);
        target_endTime_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);

        item_detail_three_ll = (LinearLayout) viewHelper.getView(R.id.item_detail_three_ll);
        item_detail_three_ll.setVisibility(View.VISIBLE);

        complatestate_tv = (TextView) viewHelper.getView(R.id.item_detail_three_left_tv);
        complatedate_tv = (TextView) viewHelper.getView(R.id.item_detail_three_right_tv);


        target_item_self_content_ll = (LinearLayout) viewHelper.getView(R.id.target_item_self_content_ll);
        target_item_leader_content_ll = (LinearLayout) viewHelper.getView(R.id.target_item_self_leader_ll);

        // Called last so that targetId is already set and every view field is bound before a reply
        // can reach initData.
        getData();
    }

    /**
     * Copies targetCheck into the bound views and builds the rows below the summary.
     */
    public void initData() {
        if (targetCheck != null) {
            name_tv_data.setText(targetCheck.getAssessedPersonName());
            // The weight is shown as a percentage, e.g. a weight of 30 displays as "30%".
            target_weight_tv_data.setText(targetCheck.getWeight() + "%");
            target_title_tv_data.setText(targetCheck.getTaskAndTarget());
            target_start_tv_data.setText(targetCheck.getStartTime());
            target_endTime_tv_data.setText(targetCheck.getEndTime());
            target_checkType_tv_data.setText(targetCheck.getCheckType());
            // 目标考核项完成情况：
            complatedate_tv.setText("完成日期:" + targetCheck.getComplateDate());
            complatestate_tv.setText("完成状态:" + targetCheck.getState());

            // Leader rows depend on the leader evaluation text being non-empty, so the leader
            // score row and the leader evaluation row appear together or not at all.
            if (!targetCheck.getLeaderEvaluate().equals("")) {
                target_item_leader_content_ll.addView(new MyOneLineView(this).initMine(R.mipmap.start_time_icon, "领导评分", targetCheck.getLeaderScore() + "分", false).setLlRootBackground(R.drawable.withe_bg));
            }
            // Rows are appended with addView rather than replaced, so each call to initData adds
            // another copy of these rows.
            target_item_self_content_ll.addView(new MyOneLineView(this).initMine(R.mipmap.start_time_icon, "反馈得分", targetCheck.getSelfScore() + "分", false).setLlRootBackground(R.drawable.withe_bg));
            target_item_self_content_ll.addView(new MyMulitLineIconView(this).initDetail(R.mipmap.start_time_icon, "完成情况", targetCheck.getTaskDesc()).showLeftIcon(false).setEditColor(R.color.text_color_detail));
            if (!targetCheck.getLeaderEvaluate().equals("")) {
                target_item_self_content_ll.addView(new MyMulitLineIconView(this).initDetail(R.mipmap.start_time_icon, "领导评价", targetCheck.getLeaderEvaluate()).showLeftIcon(false).setEditColor(R.color.text_color_detail));
            }
            // The avatar is loaded as a circle only when a picture path is present; otherwise
            // head_iv keeps whatever the layout gives it.
            if (targetCheck.getPicturePath()!=null &&!targetCheck.getPicturePath().equals("")){
                GlideUtils.getInstance().LoadContextCircleBitmap(TargetCheckItemDetailActivity.this, targetCheck.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }


        }
    }


    @Override
    public void onClick(View v) {
        // Only the left bar is handled; it closes the screen.
        if (v.getId() == R.id.left_bar_ll) {
            finish();
        }
    }

    public void getData() {
        // If checkUrl rejects the URL, no request is sent and the page stays unfilled.
        if (!netHelper.checkUrl(getUrl()))
            return;
        // Sent with request id 1; onResponse does not branch on the id, so every reply is treated
        // as the detail reply.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Falls back to an empty token when none is stored, which still produces a request with
        // "token=".
        String token = SPUtils.getString("token", "");
        // For example, token "abc" and targetId "7" give the base URL followed by
        // "?token=abc&id=7".
        return HttpManager.GETTARGETDETAILBYTARGETID_URL + "?token=" + token + "&id=" + targetId;
    }

    protected String getParameter() {
        // No body parameters; the token and id travel only in the query string built by getUrl.
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        super.onResponse(response, requestId);
        // The reply's code selects the branch: 200 is success, 103 is an expired session, and any
        // other code only shows the server's message.
        if (response.getCode() == 200) {
            UIUtils.showToast(response.getDes());
            // The data is parsed and shown only on success, so targetCheck stays null after any
            // other code.
            targetCheck = response.getDataBean(TargetCheckItem.class);
            initData();
        } else if (response.getCode() == 103) {
            UIUtils.showToast("身份过期，请重新登录");
            // Closes the open activities before opening login, so going back cannot return to
            // screens from the expired session.
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(response.getDes());
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestId) {
        // Adds nothing to the base handling, so a failed request leaves the detail fields empty.
        super.onError(call, e, requestId);
    }
}
