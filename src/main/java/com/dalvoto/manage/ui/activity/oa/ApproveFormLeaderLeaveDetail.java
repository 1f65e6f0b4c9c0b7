/*
 * Shows one leader leave application in the approval flow and lets the user act on it according to
 * the role and state passed in the launching intent. initView reads the intent extras and sets
 * which action buttons and menu icon are visible from type and ApplyState. It then binds the
 * detail rows, and getData sends request 1 for the record. onResponse stores the parsed
 * WorkFlowApproveLeave, and initData copies it into the views. All four requests report back
 * through onResponse, which branches on the request number (1 detail, 2 supervise, 3 revoke, 4
 * delete) and on code 103 closes the tracked activities and opens the login screen. The top-right
 * menu is a cached PopupWindow whose entries send those requests after a confirm dialog or open
 * the edit form with the loaded values, so entries that need the record depend on request 1 having
 * succeeded first.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.Schedule;
import com.dalvoto.manage.model.bean.OA.workForm.WorkFlowApproveLeave;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

/**
 * 审批流程--领导请假申请详情
 */

public class ApproveFormLeaderLeaveDetail extends BaseActivity implements View.OnClickListener {

    /**
     * attach_ll is made visible by initData only when the record has an attachment, and button_ll
     * is the bottom action row that type "3" hides.
     */
    private LinearLayout left_bar_ll, right_bar_ll, button_ll, attach_ll;
    private TextView right_tv, perfor_checkName_tv, perfor_checkName_tv_data,
            perfor_sirnumber_tv_data,//审批流水号
            perfor_ApproveTime_tv_data, attach_tv;
    private ImageView head_iv, button_menu;
    private Button work_plan_feedback_btn, work_look_evaluate_btn;
    /**
     * Application id from the "id" extra; it is used in the detail and delete URLs and is passed
     * on to ApproveAdd and the edit form.
     */
    private String ID = "";
    /**
     * Viewer role from the "type" extra; "2", "3", "4" and "6" change which buttons show. With "4"
     * the bottom button sends supervise, and with "6" the menu offers delete.
     */
    String type = "";
    /**
     * Read from the intent only when type is "4"; otherwise it stays empty, so the ApplyState
     * checks in onClick and initPopupWindow match nothing.
     */
    private String ApplyState = "";
    private String appuserid = "";
    private String insnodeid = "";
    /**
     * Workflow instance id; the supervise and revoke URLs send it as insworkflowID, and
     * ApproveDetial receives it.
     */
    private String workflowid = "";
    /**
     * Built lazily by initPopupWindow and reused by getPopupWindow; it is set back to null when
     * its content view is touched, so the next open builds a new one.
     */
    private PopupWindow popupWindow;
    /**
     * Kept in a field so the cancel lambdas can dismiss the dialog they belong to; it is assigned
     * from the value the builder chain returns.
     */
    UsualDialogger dialog2 = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_form_leader_leave_detail;
    }

    @Override
    protected void initView() {
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("领导请假申请详情");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        button_menu = viewHelper.getView(R.id.button_menu);
        right_tv.setVisibility(View.VISIBLE);
        // The right bar text is blanked; the bar only serves as the tap target that opens the menu
        // popup.
        right_tv.setText("");
        attach_ll = viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);
        button_ll = viewHelper.getView(R.id.button_ll);
        work_plan_feedback_btn = viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);
        // Extras are read without checks, so the launching activity must supply a Bundle with at
        // least id and type; type is compared with equals right after.
        Intent mIntent = getIntent();
        ID = mIntent.getExtras().getString("id");
        type = mIntent.getExtras().getString("type");
        appuserid = mIntent.getExtras().getString("appuserid");
        insnodeid = mIntent.getExtras().getString("insnodeid");
        workflowid = mIntent.getExtras().getString("workflowid");
        // Button rules by role: "2" hides only the feedback button, "3" hides the whole bottom
        // row, "6" hides the feedback button and shows the menu icon, and "4" defers to
        // ApplyState. Any other type keeps the layout defaults.
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            // Example: type "4" with ApplyState "2" relabels the feedback button 督办, so a tap
            // sends request 2, and shows the menu icon whose popup offers revoke.
            ApplyState = mIntent.getExtras().getString("ApplyState");
            if (ApplyState.equals("2")) {
                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);
            } else if (ApplyState.equals("4")) {
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if (ApplyState.equals("3") || ApplyState.equals("5") || ApplyState.equals("6")) {
                work_plan_feedback_btn.setVisibility(View.GONE);
            }
        } else if (type.equals("6")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }
        /*
          申请人名称
         */
        head_iv = viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = viewHelper.getView(R.id.item_perinfo_one_top_tv);
        // The label views for name and department are blanked; only the _data views receive
        // values, in initData.
        name_tv.setText("");
        name_tv_data = viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        /*部门名称*/
        perfor_checkName_tv = viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("");
        perfor_checkName_tv_data = viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        perfor_sirnumber_tv_data = viewHelper.getView(R.id.detail_one_left_tv);//审批流水号
        perfor_ApproveTime_tv_data = viewHelper.getView(R.id.detail_two_left_tv);//申请时间
        // Reuses the generic detail block: four icon rows are made visible and titled leave type,
        // start, end and length, and their _left_tv views receive the values in initData.
        common_detail_muit_icon_title_tv = viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("请假信息");
        common_detail_one_ll = viewHelper.getView(R.id.common_detail_one_ll);
        common_detail_one_ll.setVisibility(View.VISIBLE);
        common_detail_two_ll = viewHelper.getView(R.id.common_detail_two_ll);
        common_detail_two_ll.setVisibility(View.VISIBLE);
        common_detail_three_ll = viewHelper.getView(R.id.common_detail_three_ll);
        common_detail_three_ll.setVisibility(View.VISIBLE);
        common_detail_four_ll = viewHelper.getView(R.id.common_detail_four_ll);
        common_detail_four_ll.setVisibility(View.VISIBLE);
        common_detail_one_iv = viewHelper.getView(R.id.common_detail_one_iv);
        common_detail_one_iv.setImageResource(R.mipmap.midimage31);
        common_detail_two_iv = viewHelper.getView(R.id.common_detail_two_iv);
        common_detail_two_iv.setImageResource(R.mipmap.start_time_icon);
        common_detail_three_iv = viewHelper.getView(R.id.common_detail_three_iv);
        common_detail_three_iv.setImageResource(R.mipmap.end_time_icon);
        common_detail_four_iv = viewHelper.getView(R.id.common_detail_four_iv);
        common_detail_four_iv.setImageResource(R.mipmap.time_icon);
        common_detail_one_tv = viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_one_tv.setText("请假类型：");
        common_detail_two_tv = viewHelper.getView(R.id.common_detail_two_tv);
        common_detail_two_tv.setText("开始时间：");
        common_detail_three_tv = viewHelper.getView(R.id.common_detail_three_tv);
        common_detail_three_tv.setText("结束时间：");
        common_detail_four_tv = viewHelper.getView(R.id.common_detail_four_tv);
        common_detail_four_tv.setText("请假天数：");
        common_detail_one_left_tv = viewHelper.getView(R.id.common_detail_one_left_tv);
        common_detail_two_left_tv = viewHelper.getView(R.id.common_detail_two_left_tv);
        common_detail_three_left_tv = viewHelper.getView(R.id.common_detail_three_left_tv);
        common_detail_four_left_tv = viewHelper.getView(R.id.common_detail_four_left_tv);
        AB_text_tv = viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("请假原因:");
        AB_text_tv_date = viewHelper.getView(R.id.common_detail_muit_tv_data);
        // Request 1 is sent only after every view is bound, because its response handler writes
        // straight into them.
        getData();
    }

    public void initData() {
        // Called only from a successful request 1; the null check covers a response whose data did
        // not parse into a record.
        if (workFlowApproveLeave != null) {
            // The attachment row stays in its layout state unless the record carries a non-empty
            // attach id, so the link that calls lookAttach becomes usable only then.
            if (!workFlowApproveLeave.getAttachId().equals("")) {
                attach_ll.setVisibility(View.VISIBLE);
            }

        /*    常用详情界面 开始*/
            /*审批流水号*/
            perfor_sirnumber_tv_data.setText(workFlowApproveLeave.getSerialNum());
            perfor_ApproveTime_tv_data.setText(workFlowApproveLeave.getCreateTime());//申请时间
            /*申请人名称*/
            name_tv_data.setText(workFlowApproveLeave.getEmplName());
            /*部门名称*/
            perfor_checkName_tv_data.setText(workFlowApproveLeave.getDeptName());
            common_detail_one_left_tv.setText(workFlowApproveLeave.getHolidayRuleName());
            common_detail_two_left_tv.setText(workFlowApproveLeave.getStartTime());
            common_detail_three_left_tv.setText(workFlowApproveLeave.getEndTime());
            // The day count is shown as returned with 天 appended; for example, "1.5" becomes
            // "1.5天".
            common_detail_four_left_tv.setText(workFlowApproveLeave.getLeaveTimeLen() + "天");
            AB_text_tv_date.setText(workFlowApproveLeave.getReason());
            // The avatar is loaded only for a non-null, non-empty path; otherwise head_iv keeps
            // its layout image. The default head icon is passed for both image-resource arguments.
            if(workFlowApproveLeave.getPictruePath() != null && !workFlowApproveLeave.getPictruePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, workFlowApproveLeave.getPictruePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
                /*    常用详情界面 结束*/
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves the bar, both bottom buttons and the attachment link, all registered
        // in initView.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll://右上侧按钮
                // The menu opens for type "6" (delete) or for ApplyState "2" or "4" (revoke,
                // edit). For example, type "3" leaves ApplyState empty, so the tap does nothing.
                if (type.equals("6")) {
                    getPopupWindow();
                } else if(ApplyState.equals("4") || ApplyState.equals("2")){
                    getPopupWindow();
                }
                break;
            /*审批反馈*/
            case R.id.work_plan_feedback_btn://type为4时督办，否则跳转审批
                if (type.equals("4")) {
                    // Sends supervise request 2; on success the screen stays open, and on a
                    // failure code onResponse finishes it.
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", ID);
                    mBundle.putString("workflowid", workflowid);
                    mBundle.putString("insnodeid", insnodeid);
                    mBundle.putString("appuserid", appuserid);
                    // Hands the routing ids to the approval form and closes this screen, so going
                    // back from the form skips this detail.
                    startActivity(ApproveAdd.class, mBundle);
                    finish();
                }
                break;
            case R.id.work_look_evaluate_btn:
                Bundle mBundle = new Bundle();
                mBundle.putString("workflowid", workflowid);
                // Opens the process view for this workflow; this screen stays open underneath.
                startActivity(ApproveDetial.class, mBundle);
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
        }
    }

    /**
     * 查看附件
     */
    private void lookAttach() {
        Bundle mBundle = new Bundle();
        // Reads the loaded record, so it relies on request 1 having succeeded; initData shows the
        // link only in that case.
        mBundle.putString("attachId", workFlowApproveLeave.getAttachId());
        mBundle.putString("title", "请假原因");
        mBundle.putString("content", workFlowApproveLeave.getReason());
        startActivity(LookAttachListActivity.class, mBundle);
    }

    public void getData() {
        // checkUrl gates the call; if it rejects the URL, no request is sent and the detail rows
        // stay empty.
        if (netHelper.checkUrl(getUrl())) {
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
    }

    protected String getUrl() {
        // Token and id travel in the query string; for example, id "57" gives the base URL
        // followed by ?token=…&id=57.
        return HttpManager.getFormLeaderLeaveDetailByID +
                "?token=" + token +
                "&id=" + ID;
    }

    protected String getParameter() {
        // Every request here carries its values in the URL, so the parameter argument is null.
        return null;
    }

    /**
     * 督办请求1
     */
    protected String getUrl1() {
        // The supervise URL is keyed by workflowid, not by the application id.
        return HttpManager.superViseAdd +
                "?token=" + token +
                "&insworkflowID=" + workflowid;
    }

    /**
     * 撤销
     */
    protected String getUrl2() {
        return HttpManager.Revocation +
                "?token=" + token +
                "&insworkflowID=" + workflowid;
    }

    /**
     * 删除
     */
    protected String getUrl3() {
        // Reads the stored token again into a local that shadows the field, so the delete URL uses
        // the value stored now rather than the one captured when the activity was created.
        String token = SPUtils.getString("token", "");
        return HttpManager.deleteApprove +
                "?token=" + token +
                "&applyFormID=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int what) {
        // Base handling runs first; each case then branches on the server code, where 200 is
        // success and 103 sends the user to log in.
        super.onResponse(response, what);
        switch (what) {
            case 1:
                if (response.getCode() == 200) {
                    // Parses the data part into the record that initData, lookAttach and the edit
                    // menu entry read.
                    workFlowApproveLeave = response.getDataBean(WorkFlowApproveLeave.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    // For code 103, all activities tracked by ActivityCollector are closed, then
                    // login opens and this screen finishes.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    // A successful supervise only shows the message; the screen stays open.
                    UIUtils.showToast(response.getDes());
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
            /*撤销*/
            case 3:
                if (response.getCode() == 200) {
                    // A successful revoke closes the detail, since the state it shows no longer
                    // applies.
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
                }else {
                    // Delete failures go to the base helper first; code 103 also shows a fixed
                    // expiry message and routes to login.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
        }
    }

    @Override
    protected void onResume() {
        // Only delegates; nothing reloads the record when the screen comes back to the front.
        super.onResume();
    }

    @Override
    protected void onError(Call call, Exception e, int what) {
        // Request failures are left to BaseActivity, with no handling by request number here.
        super.onError(call, e, what);
    }

    private void getPopupWindow() {
        // Reuses the cached popup when one exists; otherwise initPopupWindow builds it and shows
        // it itself.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
            return;
        } else {
            initPopupWindow();
        }
    }

    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // A focusable window sized to its content.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        popipWindow_view
                .setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        // Touching the content while it is shown dismisses the window and drops
                        // the reference, so the next open rebuilds the menu and its labels;
                        // returning false leaves the event unconsumed.
                        if (popipWindow_view != null && popipWindow_view.isShown()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        return false;
                    }
                });
        // Gives the window a transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_update_state = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedback_detial = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        // Type "6" is checked before ApplyState: only button_edit stays, relabelled delete.
        // ApplyState "2" likewise keeps only button_edit, as revoke, while "4" also keeps
        // button_feedback, relabelled edit. onClick opens the menu only in these three cases.
        if (type.equals("6")) {
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("删除");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_update_state.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedback_detial.setVisibility(View.GONE);
        } else if (ApplyState.equals("2")) {
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("撤销");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_update_state.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedback_detial.setVisibility(View.GONE);
        } else if (ApplyState.equals("4")) {
            button_feedback.setText("编辑");
            button_edit.setText("撤销");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_update_state.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedback_detial.setVisibility(View.GONE);
        }
        button_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The global flag is set to true here and is never reset in this class. The form
                // fields below come from the loaded detail, so the tap is ignored until request 1
                // has succeeded.
                if (workFlowApproveLeave == null) {
                    return;
                }
                BaseApplication.isEditData = true;
                // Copies the loaded record into the add form under the keys it reads; the
                // application id goes under the upper-case key ID.
                Bundle mBundle = new Bundle();
                mBundle.putString("ID", ID);
                mBundle.putString("holidayRuleID", workFlowApproveLeave.getHolidayRuleID());
                mBundle.putString("holidayRuleName", workFlowApproveLeave.getHolidayRuleName());
                mBundle.putString("startTime", workFlowApproveLeave.getStartTime());
                mBundle.putString("endTime", workFlowApproveLeave.getEndTime());
                mBundle.putString("leaveTimeLen", workFlowApproveLeave.getLeaveTimeLen());
                mBundle.putString("reason", workFlowApproveLeave.getReason());
                mBundle.putString("attachId", workFlowApproveLeave.getAttachId());
                startActivity(ApproveFormLeaderLeaveAdd.class, mBundle);
            }
        });
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete path for type "6": confirming sends request 4 with the application id.
                // Any other menu state revokes with request 3, keyed by workflowid.
                if (type.equals("6"))
                    dialog2 = UsualDialogger.Builder(ApproveFormLeaderLeaveDetail.this)
                            .setTitle("提示")
                            .setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定",
                                    view -> netHelper
                                            .getOrPostRequest(4, getUrl3(), getParameter(), null))
                            .setOnCancelClickListener("取消",
                                    view -> {
                                        // dialog2 holds this dialog once the builder chain has
                                        // returned, so cancel dismisses it.
                                        if(dialog2!=null){
                                            dialog2.dismiss();
                                        }
                                    }).build().shown();
                else {
                    dialog2 = UsualDialogger.Builder(ApproveFormLeaderLeaveDetail.this)
                            .setTitle("提示")
                            .setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定",
                                    view -> netHelper
                                            .getOrPostRequest(3, getUrl2(), getParameter(), null))
                            .setOnCancelClickListener("取消",
                                    view -> {
                                        if(dialog2!=null){
                                            dialog2.dismiss();
                                        }
                                    }).build().shown();
                }
            }
        });
        // Shows the newly built popup anchored under the right bar.
        popupWindow.showAsDropDown(right_bar_ll);
    }

    private int index = 0;
    private TextView name_tv, name_tv_data, perfor_text_tv, perfor_text_data_tv, common_detail_muit_icon_title_tv,
            perfor_sendName_tv_data, perfor_typeName_tv, perfor_typeName_tv_data, perfor_tempName_tv,
            perfor_tempName_tv_data, perfor_perNum_tv, perfor_perNum_tv_data, perfor_isSelf_tv, perfor_isSelf_tv_data,
            perfor_aim_tv, perfor_aim_tv_data,
            isself_eval_tv, isself_eval_data_tv, eval_tv, eval_data_tv;
    private ImageView isself_iv, eval_iv, rate_iv;
    private LinearLayout three_list_ll, eval_ll, isself_eval_ll;
    /**
     * Captured once when the activity is constructed; getUrl, getUrl1 and getUrl2 use this value.
     */
    private String token = SPUtils.getString("token", "");
    private TextView perforinfo_title_tv, perfor_sendName_tv, common_detail_one_tv,
            common_detail_two_tv, perfor_endTime_tv, perfor_startTime_tv;
    private TextView common_detail_one_left_tv, common_detail_two_left_tv, common_detail_three_left_tv, common_detail_four_left_tv;
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private Schedule schedule = null;
    private TextView common_detail_four_tv;
    private TextView common_detail_three_tv;
    private ImageView common_detail_one_iv, common_detail_two_iv, common_detail_four_iv, common_detail_three_iv, common_detail_five_iv;
    private LinearLayout common_detail_three_ll, common_detail_one_ll, common_detail_two_ll, common_detail_four_ll;
    private LinearLayout head_two_ll, head_four_double_ll, head_five_double_ll;
    /**
     * Null until request 1 succeeds; its readers either check for null or are reachable only after
     * initData has shown their control.
     */
    private WorkFlowApproveLeave workFlowApproveLeave=null;
    private TextView AB_text_tv, AB_text_tv_date;
}
