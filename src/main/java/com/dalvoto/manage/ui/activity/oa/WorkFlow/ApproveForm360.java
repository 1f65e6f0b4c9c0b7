/*
 * Loads one 360-degree check plan and shows it, with action buttons and a title-bar menu that
 * depend on the "type" and "ApplyState" extras from the launching screen. initView reads the
 * intent extras, binds and shows or hides views, then calls getData, which sends request 1;
 * onResponse stores the parsed Performance360CheckPlan and initData copies its values into the
 * text views. Button taps either open other activities with the id and workflow extras or send the
 * supervise request 2. The popup menu sends delete (request 4) or revoke (request 3) once a dialog
 * is confirmed. The URL builders and click handlers read ID, workflowid, type and ApplyState,
 * which initView sets, so initView must run before any of them.
 */
package com.dalvoto.manage.ui.activity.oa.WorkFlow;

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
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.model.bean.hr.performance360.Performance360CheckPlan;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

public class ApproveForm360 extends BaseActivity implements View.OnClickListener {
    private LinearLayout head_two_ll, three_list_ll,six_ll,seven_ll,attach_ll;
    private LinearLayout left_bar_ll, right_bar_ll, button_ll,head_four_double_ll,self_ll,isself_eval_ll,eval_ll,
            head_five_double_ll,checkschedule_ll,leader_ll;
    private TextView right_tv, AB_text_tv, AB_text_tv_date,perforinfo_title_tv, name_tv,name_tv_data, perfor_text_tv,
            self_tv,isself_eval_tv,isself_eval_data_tv,eval_tv,eval_data_tv,
            check_tv,check_tv_data,task_tv,task_tv_data,waitcheck_tv,waitcheck_tv_data,check_schedule_tv,
            leader_tv,attach_tv;
    private TextView question_tv1,question_tv2,question_tv3,weight1,weight2,weight3;
    private ImageView head_iv, button_menu,rate_iv,isself_iv,eval_iv;
    private TextView perfor_checkName_tv, perfor_checkName_tv_data, perfor_sendName_tv, perfor_sendName_tv_data, perfor_typeName_tv, perfor_typeName_tv_data,
            perfor_tempName_tv, perfor_tempName_tv_data, perfor_isSelf_tv, perfor_isSelf_tv_data, perfor_aim_tv, perfor_aim_tv_data, perfor_text_data_tv, perfor_startTime_tv, perfor_startTime_tv_data,
            perfor_endTime_tv, perfor_endTime_tv_data, perfor_perNum_tv, perfor_perNum_tv_data;
    private TextView targetTitle,targetState,targetType,targetTransmit;
    private LinearLayout item_detail_four_ll;
    private Button button_editor2, work_plan_feedback_btn, work_look_evaluate_btn;
    /**
     * ApplyState starts as "" and is filled only when type is "4", so for every other type the
     * ApplyState comparisons in onClick are false and cannot throw.
     */
    private String WaitCheckUserName = "", ID = "", ApplyState = "",
            appuserid = "", insnodeid = "", workflowid = "", turnStartActivity = "", isAddandUpdate = "",
            isSearchSelf = "0",emplType="";
    /**
     * Taken from the "type" extra in initView; many branches call type.equals, so a launch without
     * that extra would throw a NullPointerException on the first comparison.
     */
    String type = "";
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private Performance360CheckPlan performance360CheckPlan = null;
    /**
     * Read once when the activity object is created; getUrl, getUrl1 and getUrl2 use this copy,
     * while getUrl3 reads the token again from SPUtils.
     */
    private String token = SPUtils.getString("token", "");
    private String emplID = SPUtils.getString("emplId", "");
    private int index = 0;
    /**
     * Stays null until the first menu tap builds it, and is set back to null when the popup's own
     * view is touched, which makes the next tap build a fresh one.
     */
    private PopupWindow popupWindow = null;
    /**
     * Holds the last confirmation dialog so its cancel lambda can dismiss it.
     */
    UsualDialogger dialog2 = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_360_detial;
    }

    @Override
    protected void initView() {
        TextView titleTextView = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        titleTextView.setText("考核详情");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        button_ll = viewHelper.getView(R.id.button_ll);
        button_menu = viewHelper.getView(R.id.button_menu);
        work_plan_feedback_btn = viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);
        Intent intent = getIntent();
        // getExtras() must be non-null, and these five strings are read without defaults, so a
        // missing key yields null.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");
        // Picks the buttons by type: "2" hides the feedback button, "3" hides the whole button
        // bar, "4" depends on ApplyState, and "6" hides feedback and shows the menu icon. Any
        // other value keeps the layout defaults. For example, type "4" with ApplyState "2"
        // relabels the feedback button for supervising, and onClick then sends request 2 for it.
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            // Read only for type "4"; if the extra is missing, the equals call on the next line
            // throws.
            ApplyState = intent.getExtras().getString("ApplyState");
            if (ApplyState.equals("2")) {
                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);
            } else if (ApplyState.equals("4")) {
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if (ApplyState.equals("3")||ApplyState.equals("5")||ApplyState.equals("6")) {
                work_plan_feedback_btn.setVisibility(View.GONE);
            }
        } else if (type.equals("6")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }
        head_iv = viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("考核类型:");
        name_tv_data = viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv = viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("考核名称:");
        perfor_checkName_tv_data = viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        question_tv1 = viewHelper.getView(R.id.item_detail_five_left_tv);
        question_tv2 = viewHelper.getView(R.id.item_detail_six_left_tv);
        question_tv3 = viewHelper.getView(R.id.item_detail_seven_left_tv);
        weight1 = viewHelper.getView(R.id.item_detail_five_right_tv);
        weight2 = viewHelper.getView(R.id.item_detail_six_right_tv);
        weight3 = viewHelper.getView(R.id.item_detail_seven_right_tv);
        six_ll = viewHelper.getView(R.id.six_ll);
        seven_ll = viewHelper.getView(R.id.seven_ll);
        // The same field is assigned again a few lines down, so this view only keeps its label
        // text, and the later code works with the second view.
        perfor_aim_tv = viewHelper.getView(R.id.checkmessage_tv);
        perfor_aim_tv.setText("考核信息:");
        targetTitle = viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv);
        targetState = viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv);
        targetType = viewHelper.getView(R.id.detail_muit_icon_two_left_tv_data);
        targetTransmit = viewHelper.getView(R.id.item_detail_four_left_tv);
        perfor_aim_tv = viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        perfor_aim_tv.setText("考核目的:");
        perfor_aim_tv_data = viewHelper.getView(R.id.common_detail_muit_icon_title_tv_data);
        item_detail_four_ll = viewHelper.getView(R.id.item_detail_four_ll);
        // Hidden until initData finds that self-evaluation is enabled, because the row shows the
        // self-evaluation deadline.
        item_detail_four_ll.setVisibility(View.GONE);
        perfor_startTime_tv_data = viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv_data);
        perfor_endTime_tv_data = viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);
        button_editor2 = viewHelper.getView(R.id.button_editor2);
        button_editor2.setOnClickListener(this);
        // Runs last because the reply to request 1 calls initData, which writes into the views
        // bound above.
        getData();
    }

    /**
     * Does nothing while the plan is null. onResponse calls it after a successful request 1.
     * getIsSelfEval and getCheckType are compared with equals, so the server must return both.
     */
    public void initData() {
        if (performance360CheckPlan != null) {
            name_tv_data.setText(performance360CheckPlan.getCheckTypeName());
            perfor_checkName_tv_data.setText(performance360CheckPlan.getTitle());
            targetTitle.setText("生效日期:"+performance360CheckPlan.getEffectiveDate());
            // "1" turns on the self-evaluation label and shows the deadline row hidden in
            // initView. Any other value, including "0", shows the "no" text and leaves that row
            // hidden.
            if (performance360CheckPlan.getIsSelfEval().equals("1")) {
                targetState.setText("是否自评:是");
                item_detail_four_ll.setVisibility(View.VISIBLE);
            } else {
                targetState.setText("是否自评:否");
            }
            targetType.setText("自评占比: "+performance360CheckPlan.getKhrs());
            targetTransmit.setText("自评截止日期: "+performance360CheckPlan.getSelfEvalEndDate());
            perfor_aim_tv_data.setText(performance360CheckPlan.getCheckPurpose());
            perfor_startTime_tv_data.setText(performance360CheckPlan.getStartDate());
            perfor_endTime_tv_data.setText(performance360CheckPlan.getEndDate());
            // Check type "0" shows one questionnaire row with the self-evaluation share and hides
            // rows six and seven. Any other value fills all three rows with their questionnaire
            // ids and weights, so weights 40, 30 and 30 show as three rows ending in "40%", "30%"
            // and "30%".
            if(performance360CheckPlan.getCheckType().equals("0")){
                question_tv1.setText("员工问卷库: "+performance360CheckPlan.getEmplCheckQuesID());
                weight1.setText("自评占比: "+performance360CheckPlan.getSelfEvalZB()+"%");
                six_ll.setVisibility(View.GONE);
                seven_ll.setVisibility(View.GONE);
            }else{
                question_tv1.setText("员工评价问卷: "+performance360CheckPlan.getEmplEvalQuesID());
                question_tv2.setText("同级评价问卷: "+performance360CheckPlan.getSameLevelEvalQuesID());
                question_tv3.setText("领导评分问卷: "+performance360CheckPlan.getLeaderEvalQuesID());
                weight1.setText("权重: "+performance360CheckPlan.getEmplEvalWeight()+"%");
                weight2.setText("权重: "+performance360CheckPlan.getSameLevelEvalWeight()+"%");
                weight3.setText("权重: "+performance360CheckPlan.getLeaderEvalWeight()+"%");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                // The menu opens for type "6", or for type "4" with ApplyState "4" or "2"; in
                // every other case tapping the right bar does nothing.
                if (type.equals("6")) {
                    getPopupWindow();
                } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                    getPopupWindow();
                }
                break;
            case R.id.work_plan_feedback_btn:
                // For type "4" this button sends request 2 to the supervise URL. Every other type
                // opens ApproveAdd with the four ids this screen received.
                if (type.equals("4")) {
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", ID);
                    bundle.putString("workflowid", workflowid);
                    bundle.putString("insnodeid", insnodeid);
                    bundle.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class, bundle);
                }
                break;
            case R.id.work_look_evaluate_btn:
                // Opening the evaluation view needs only the workflow id, not the form id.
                Bundle bundle = new Bundle();
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle);
                break;
            case R.id.button_editor2:
                if (performance360CheckPlan == null) {
                    break;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putString("id",ID);
                // The plan comes from request 1; until it has loaded the tap does nothing.
                bundle1.putString("checktype",performance360CheckPlan.getCheckType());
                startActivity(ApproveForm360GroupList.class, bundle1);
                break;
            default:
                break;
        }
    }

    public void getData() {
        // If checkUrl rejects the URL, no request goes out, and the views keep their layout
        // defaults.
        if (!netHelper.checkUrl(getUrl())) return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Request 1 is the detail load, keyed by the form ID from the intent.
        return HttpManager.get360CheckApproveDetial + "?token=" + token + "&id=" + ID;
    }

    protected String getUrl1() {
        // Request 2 (supervise) is keyed by the workflow instance rather than the form ID.
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    protected String getUrl2() {
        // Request 3 (revoke) is also keyed by the workflow instance id.
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    protected String getUrl3() {
        // Request 4 (delete) is keyed by the form ID, passed as applyFormID.
        String token = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
    }

    protected String getParameter() {
        // Every request passes this null parameter, so all values travel in the query string of
        // the URL.
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int messageType) {
        super.onResponse(response, messageType);
        // Case 2 and a successful case 1 use break, so they continue into the shared tail below; a
        // failed case 1, cases 3, 4 and any other type return after their own handling. Message
        // types are 1 detail load, 2 supervise, 3 revoke, 4 delete, matching the requests sent in
        // this class.
        switch (messageType) {
            case 1:
                if (response.getCode() == 200) {
                    // Parses the response data into the plan that initData and the group-list
                    // button read.
                    performance360CheckPlan = response.getDataBean(Performance360CheckPlan.class);
                    initData();
                } else {
                    // Code 103 is treated as an expired session: every activity tracked by
                    // ActivityCollector is closed and the login screen opens. Any other failure
                    // shows the server message and closes only this screen.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(response.getDes());
                        finish();
                    }
                    return;
                }
                break;
            case 2:
                // Supervise has no handling of its own. With code 200 the tail below only shows
                // the server message and the screen stays open.
                break;
            case 3:
                // Revoke closes the screen whatever the code. Code 103 also clears the activity
                // stack and opens login.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(response.getDes());
                        finish();
                    }
                }
                return;
            case 4:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    // Every non-200 reply to delete first goes through isNotTwohundred. Only code
                    // 103 adds the fixed expired-session toast and the return to login.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                return;
            default:
                return;
        }
        // Requests 1 and 2 both end up here
        if (response.getCode() == 200) {
            UIUtils.showToast(response.getDes());
        } else {
            if (response.getCode() == 103) {
                UIUtils.showToast(response.getDes());
                ActivityCollector.onDestroyAll();
                startActivity(LoginActivity.class);
                finish();
            } else {
                UIUtils.showToast(response.getDes());
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onError(Call request, Exception e, int messageType) {
        super.onError(request, e, messageType);
    }

    private void getPopupWindow() {
        // Reuses the popup if it still exists. After a touch on its view has cleared the field, a
        // new one is built, and initPopupWindow shows it itself.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    protected void initPopupWindow() {
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // Focusable together with the background drawable set below lets a touch outside close the
        // popup. That path leaves the field non-null, so the next menu tap shows this same
        // instance again.
        popupWindow = new PopupWindow(popipWindow_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the popup's own view dismisses it and drops the reference. Returning
                // false lets the touch go on to the buttons, so button_edit still gets its click.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // A transparent background drawable, which the outside-touch dismissal needs.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        Button button_feedback = popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = popipWindow_view.findViewById(R.id.button_feedbackdetail);
        // Both branches hide the same six buttons and leave only button_edit. They differ only in
        // its label: delete for type "6", revoke otherwise. The click handler below branches on
        // type in the same way.
        if (type.equals("6")) {
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("删除");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        } else {
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("撤销");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        }
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The touch listener may already have dismissed the popup and set the field to
                // null by the time this click runs, hence the check.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (type.equals("6")) {
                    dialog2 = UsualDialogger.Builder(ApproveForm360.this).setTitle("提示").setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", v1 -> {
                                // Sends request 4 and closes the screen right away, without
                                // waiting for the reply that onResponse case 4 handles.
                                netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                                finish();
                            }).setOnCancelClickListener("取消", v2 -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                } else {
                    dialog2 = UsualDialogger.Builder(ApproveForm360.this).setTitle("提示").setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", v1 -> {
                                // Revoke does not close the screen here; onResponse case 3 closes
                                // it once the reply arrives, whatever its code.
                                netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                            }).setOnCancelClickListener("取消", v2 -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                }
            }
        });
        // A popup built on the first tap is shown at once, so that tap both builds the menu and
        // opens it below the title bar.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
