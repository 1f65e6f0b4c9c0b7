/*
 * Shows one job-title record and lets the user open its attachment, edit it or submit it. initView
 * reads the extras and starts request 1 via getData. onResponse stores the parsed JobTitleExp and
 * initData fills the views from it. The right-bar popup, opened only once the record has loaded,
 * offers "编辑" (startUpdate) and, for unsubmitted editable records, "提交", which after confirmation
 * sends request 2. Both requests react to code 103 by closing every activity and returning to
 * login.
 */
package com.dalvoto.manage.ui.activity.hr.empl.jobtitle;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.JobTitleExp;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.RoundImageView;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

public class JobTitleExpDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Record id from the extras; it is appended to both request URLs and passed on as "id" when
     * editing.
     */
    private String id = "";
    /**
     * Mode flag from the caller; only the value "0" is tested, in initData and initPopupWindow, to
     * decide whether the menu and submit button appear.
     */
    private String type = "";
    private String isFile = "";
    /**
     * Stays null until request 1 succeeds, so onClick will not open the menu before then.
     */
    private JobTitleExp jobTitleExp = null;
    private LinearLayout left_bar_ll, right_bar_ll;
    private LinearLayout attach_ll;
    private TextView right_tv;
    private TextView attach_tv;//附件查看
    protected ImageView button_menu;
    private TextView name_tv, typename_tv, content_tv, level_tv, ishigh_tv, grandate_tv, code_tv, unit_tv, remark_tv, empName_tv;
    private ImageView head_iv;
    private RoundImageView head_iv_de;
    /**
     * Built lazily and reused by getPopupWindow, but set back to null when its content is touched,
     * so the next tap rebuilds it.
     */
    private PopupWindow popupWindow = null;
    /**
     * Kept in a field so the confirm and cancel lambdas can dismiss the dialog they belong to.
     */
    UsualDialogger dialog2 = null;
    /**
     * Read once when the activity is constructed and used only by getUrl1; getUrl reads the token
     * again on every call.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_jobtitle_detail;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // All three extras are expected from the caller; the list screen supplies id, type and
        // isFile.
        id = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile = intent.getExtras().getString("isFile");
        // Only starts the request; the views are filled later by initData when onResponse gets
        // code 200.
        getData();
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("个人职称详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        SPUtils.getString("humanBean", "");
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        attach_ll = (LinearLayout) viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = (TextView) viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);

        // Hiding the right bar here means the popup menu can never be opened for this record.
        if (isFile.equals("0")) {//未授权显示内容
            right_bar_ll.setVisibility(View.INVISIBLE);
        }

        name_tv = viewHelper.getView(R.id.jobtitleexp_detail_name_tv);
        typename_tv = viewHelper.getView(R.id.jobtitleexp_detail_typename_tv);
        content_tv = viewHelper.getView(R.id.jobtitleexp_detail_content_tv);
        level_tv = viewHelper.getView(R.id.jobtitleexp_detail_level_tv);
        ishigh_tv = viewHelper.getView(R.id.jobtitleexp_detail_ishigh_tv);
        grandate_tv = viewHelper.getView(R.id.jobtitleexp_detail_grantdate_tv);
        code_tv = viewHelper.getView(R.id.jobtitleexp_detail_code_tv);
        unit_tv = viewHelper.getView(R.id.jobtitleexp_detail_unit_tv);
        remark_tv = viewHelper.getView(R.id.jobtitleexp_detail_beizhu_tv);
        empName_tv = viewHelper.getView(R.id.jobtitleexp_detail_emplname_tv);
        head_iv = (ImageView) viewHelper.getView(R.id.jobtitleexp_detail_img_iv);
        head_iv_de = (RoundImageView) viewHelper.getView(R.id.jobtitleexp_detail_img_iv_default);
    }

    /**
     * Runs only after a successful load, and its visibility changes only hide the menu or reveal
     * the attachment row.
     */
    private void initData() {
        if (jobTitleExp != null) {
            //有附件走此方法
            if (!jobTitleExp.getAttachId().equals("")) {
                attach_ll.setVisibility(View.VISIBLE);
            }
            //可编辑0可编辑1只读
            if (type.equals("0") && !jobTitleExp.getIsAudit().equals("0")) {
                //右上角隐藏
                right_bar_ll.setVisibility(View.INVISIBLE);
            }

            empName_tv.setText(jobTitleExp.getEmplName());
            name_tv.setText(jobTitleExp.getJobName());
            typename_tv.setText(jobTitleExp.getCateName());
            content_tv.setText(jobTitleExp.getContent());
            level_tv.setText(jobTitleExp.getLevel());
            ishigh_tv.setText(jobTitleExp.getIsHeightest());
            grandate_tv.setText(jobTitleExp.getGrantTime());
            code_tv.setText(jobTitleExp.getCertNo());
            unit_tv.setText(jobTitleExp.getUnit());
            remark_tv.setText(jobTitleExp.getRemark());

            // A head picture that is empty, null or exactly the base IMAGES_URL falls back to the
            // default round image; any other value is loaded as a circle with head_img_icon as
            // placeholder and error image.
            if (jobTitleExp.getHeadPic() != null && !jobTitleExp.getHeadPic().equals("")) {
                if (!jobTitleExp.getHeadPic().equals(HttpManager.IMAGES_URL)) {

                    GlideUtils.getInstance().LoadContextCircleBitmap(this, jobTitleExp.getHeadPic(), head_iv, R.mipmap
                            .head_img_icon, R.mipmap.head_img_icon);
                } else {
                    head_iv.setVisibility(View.GONE);
                    head_iv_de.setVisibility(View.VISIBLE);
                }
            } else {
                head_iv.setVisibility(View.GONE);
                head_iv_de.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
            case R.id.right_bar_ll:
                // Guards against opening the menu before request 1 has returned.
                if (jobTitleExp != null) {
                    getPopupWindow();
                }
                break;
        }
    }

    /**
     * 查看附件
     */
    private void lookAttach() {
        //附件查看
        Bundle bundle = new Bundle();
        // The attachment row is shown only when attachId is non-empty, so this is not reached with
        // an empty id through the normal UI.
        bundle.putString("attachId", jobTitleExp.getAttachId());
        bundle.putString("title", "职称信息");
        bundle.putString("content", "职称名称:" + jobTitleExp.getJobName());
        startActivity(LookAttachListActivity.class, bundle);
    }

    /**
     * Opens the add screen in edit form: "id" carries this screen's id and "jobId" the loaded
     * record's id, and this screen finishes so back navigation skips the stale detail.
     */
    private void startUpdate() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("jobId", jobTitleExp.getId());
        bundle.putString("type", type);
        startActivity(JobTitleExpAddActivity.class, bundle);
        finish();
    }

    /**
     * Does nothing if checkUrl rejects the URL; otherwise sends request code 1, which onResponse
     * handles.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Builds the detail URL from the current stored token and the record id; the id is appended
     * without encoding.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.EMPLJOBTITLEDETAIL_URL + "?token=" + token + "&id=" + id;
    }

    /**
     * Request code 1 is the detail load and 2 is the submit sent from the popup; each treats 200
     * as success and 103 as an expired login.
     */
    @Override
    protected void onResponse(BaseResponse response, int what) {
        super.onResponse(response, what);
        switch (what) {
            case 1:

                if (response.getCode() == 200) {
                    jobTitleExp = response.getDataBean(JobTitleExp.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    // Clears every tracked activity before opening login so the back stack cannot
                    // return to pages that need the old token.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    UIUtils.showToast("提交成功");
                    // Closing after a successful submit returns to the list, which reloads in
                    // onResume and so shows the new audit status.
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int what) {
        super.onError(call, e, what);
    }

    /**
     * 右上角更多按钮
     */
    private void getPopupWindow() {
        // An existing popup is simply shown again; otherwise initPopupWindow builds it and shows
        // it itself.
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    protected void initPopupWindow() {

        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        popupWindow = new PopupWindow(popipWindow_view, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams
                .WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);

        // Any touch on the popup content dismisses it and drops the reference; returning false
        // leaves the event unconsumed.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        // Gives the popup a fully transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        // Every button in the shared menu layout is hidden first, then only the two relabelled
        // ones are brought back as needed.
        button_change.setVisibility(View.GONE);
        button_publish.setVisibility(View.GONE);
        button_updateState.setVisibility(View.GONE);
        button_detial.setVisibility(View.GONE);
        button_feedbackdetail.setVisibility(View.GONE);
        button_edit.setVisibility(View.GONE);

        // The button_feedback view serves as "编辑" and button_edit as "提交".
        button_feedback.setText("编辑");
        button_edit.setText("提交");
        // Submit is offered only when type is "0" and the record has isAudit "0"; for example
        // isAudit "1" leaves only the edit entry.
        if (type.equals("0") && jobTitleExp.getIsAudit().equals("0")) {
            //可编辑 审核状态 未提交
            button_edit.setVisibility(View.VISIBLE);
        }
        button_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdate();
            }
        });
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2 = UsualDialogger.Builder(JobTitleExpDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("确定要提交吗?")
                        .setOnConfirmClickListener("确定", v1 -> {
                            // Sends request code 2, whose result onResponse handles; the dialog is
                            // then dismissed whether or not the request succeeds.
                            netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                            if (dialog2 != null) dialog2.dismiss();
                        })
                        .setOnCancelClickListener("取消", v12 -> {
                            if (dialog2 != null) dialog2.dismiss();
                        })
                        .build()
                        .shown();
            }
        });
        popupWindow.showAsDropDown(right_bar_ll);
    }

    /**
     * Submit URL with the token field, the record id and a fixed type value of 1.
     */
    protected String getUrl1() {
        return HttpManager.humanMessagesubmit + "?token=" + token + "&id=" + id + "&type=1";
    }
}
