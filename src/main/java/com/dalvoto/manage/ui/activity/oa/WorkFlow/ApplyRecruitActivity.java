/*
 * Shows the detail of one recruitment activity inside a workflow and offers approval-side actions
 * on it. initView reads the ids and the caller's type from the intent extras, plus ApplyState when
 * type is "4", and shows or hides the action buttons to match. It then calls getData, which sends
 * request 1; a 200 answer is stored in recruitActivity and written to the text views by initData.
 * Button taps either open other screens with a Bundle of ids or send request 2 (supervise), 3
 * (revoke) or 4 (delete), and onResponse handles each answer by that request number. A 103 code on
 * any request closes all collected activities and opens the login screen, and other failures of
 * requests 1 to 3 show the server message and close this screen.
 */
package com.dalvoto.manage.ui.activity.oa.WorkFlow;

import android.content.Intent;
import android.graphics.Color;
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
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.Schedule;
import com.dalvoto.manage.model.bean.OA.workForm.WorkFlowApproveLeave;
import com.dalvoto.manage.model.bean.hr.Recruitment.RecruitActivity;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.Recruitment.getMyParticipationActivityDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import java.util.List;

import okhttp3.Call;

/**
 * The first argument given to netHelper.getOrPostRequest is the number onResponse switches on: 1
 * loads the detail, 2 supervises, 3 revokes and 4 deletes.
 */
public class ApplyRecruitActivity extends BaseActivity implements View.OnClickListener {

    private TextView right_tv;
    private Button work_plan_feedback_btn;
    private ImageView button_menu;
    private Button work_look_evaluate_btn;
    private Button button_requir;
    private Button button_candia;
    private TextView  two_tv;
    private TextView  three_tv;
    private TextView  four_tv;
    private TextView  five_tv;
    private TextView  six_tv;
    private TextView  seven_tv;
    private TextView  eight_tv;



    private ImageView head_iv;// 头像
    private TextView name_tv;
    private LinearLayout three_list_ll;
    private ImageView rate_iv;
    private TextView name_tv_data;
    private TextView perfor_perNum_tv;
    private TextView perfor_perNum_tv_data;
    private TextView perfor_tempName_tv;
    private TextView perfor_tempName_tv_data;
    private TextView perfor_checkName_tv;
    private TextView perfor_checkName_tv_data;
    private TextView perfor_typeName_tv;
    private TextView perfor_typeName_tv_data;
    private TextView perfor_isSelf_tv;
    private TextView perfor_isSelf_tv_data;
    private TextView perfor_endTime_tv;
    private TextView perfor_startTime_tv;
    private TextView perfor_ApproveTime_tv_data;
    private TextView perfor_sirnumber_tv_data;
    private TextView perfor_aim_tv;
    private TextView perfor_aim_tv_data;
    private TextView perforinfo_title_tv;
    private TextView perfor_text_tv;
    private TextView perfor_text_data_tv;
    private LinearLayout eval_ll;
    private ImageView eval_iv;
    private TextView eval_tv;
    private TextView eval_data_tv;
    private LinearLayout isself_eval_ll;
    private ImageView isself_iv;
    private TextView isself_eval_tv;
    private TextView isself_eval_data_tv;
    /**
     * Record id from the "id" extra; used as id in the detail URL, as applyFormID in the delete
     * URL, and passed on to ApproveAdd.
     */
    private String ID = "";
    private TextView perfor_sendName_tv;
    private TextView perfor_sendName_tv_data;


    private LinearLayout common_detail_one_ll, common_detail_two_ll,
            common_detail_three_ll, common_detail_four_ll,
            common_detail_five_ll, common_detail_six_ll,
            common_detail_seven_ll, common_detail_eight_ll,
            common_detail_nine_ll, common_detail_ten_ll,
            common_detail_eleven_ll,head_two_ll,head_four_double_ll,head_five_double_ll,
            right_bar_ll, left_bar_ll;
    private TextView  common_detail_one_tv,
            common_detail_two_tv, common_detail_three_tv, common_detail_four_tv,
            common_detail_five_tv, common_detail_six_tv, common_detail_seven_tv,
            common_detail_eight_tv, common_detail_nine_tv, common_detail_ten_tv,
            common_detail_eleven_tv, common_detail_one_left_tv,
            common_detail_two_left_tv, common_detail_three_left_tv,
            common_detail_four_left_tv, common_detail_five_left_tv,
            common_detail_six_left_tv, common_detail_seven_left_tv,
            common_detail_eight_left_tv, common_detail_nine_left_tv,
            common_detail_ten_left_tv, common_detail_eleven_left_tv;
    private ImageView common_detail_one_iv, common_detail_two_iv,
            common_detail_three_iv, common_detail_four_iv, common_detail_five_iv,
            common_detail_six_iv, common_detail_seven_iv, common_detail_eight_iv,
            common_detail_nine_iv, common_detail_ten_iv, common_detail_eleven_iv;

    private TextView common_detail_muit_icon_title_tv;
    private TextView ShowField_tv;// 备注
    private TextView ReportConditionField_tv;
    private TextView SortField_tv;
    private TextView ShowField_tv_date;

    private TextView ReportConditionField_tv_date;
    private TextView SortField_tv_date;

    /**
     * Source of the view, from the "type" extra. It decides button visibility in initView, whether
     * the right bar opens the menu, whether the feedback button supervises or opens ApproveAdd,
     * and whether the menu offers delete or revoke.
     */
    String type = "";
    private String appuserid = "";// 用户id
    private String insnodeid = "";//节点Id
    /**
     * Sent as insworkflowID in the supervise and revoke URLs and passed to ApproveDetial and
     * ApproveAdd.
     */
    private String workflowid = "";//流程id
    /**
     * Built on the first menu tap and reused after that; the touch listener in initPopupWindow
     * sets it back to null, so the next tap builds a new one.
     */
    private PopupWindow popupWindow = null;
    /**
     * Keeps the last confirmation dialog so that its cancel action can dismiss it.
     */
    UsualDialogger dialog2 = null;


    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * Filled only from the data of request 1; initData does nothing while it is null.
     */
    private RecruitActivity recruitActivity = null;

    private Schedule schedule = null;
    private WorkFlowApproveLeave workFlowApproveLeave = null;


    /**
     * Read only when type is "4" and empty otherwise, so the state checks in onClick can match
     * only for that type.
     */
    private String ApplyState = "";
    /**
     * Read from preferences once, when the activity object is built, and reused by getUrl, getUrl1
     * and getUrl2; getUrl3 reads it again.
     */
    private String token = SPUtils.getString("token", "");

    private int index = 0;

    /**
     * Wires the title bar and buttons, reads the extras, sets visibility by type, looks up the
     * value views and ends by starting the detail request.
     */
    @Override
    protected void initView() {
        TextView tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);

        tv.setText("招聘活动详情");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");

        work_plan_feedback_btn = (Button) viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = (Button) viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);
        button_requir = (Button) viewHelper.getView(R.id.button_requir);
        button_requir.setOnClickListener(this);
        button_candia = (Button) viewHelper.getView(R.id.button_candia);
        button_candia.setOnClickListener(this);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);


        // The intent must carry extras. type is compared with equals below, so callers have to
        // supply it, and also ApplyState when type is "4".
        Intent intent = getIntent();
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");//所查看的来源
        appuserid = intent.getExtras().getString("appuserid");//申请人
        insnodeid = intent.getExtras().getString("insnodeid");//节点Id
        workflowid = intent.getExtras().getString("workflowid");//流程id

        // Type "2" only hides the feedback button, while "3" and "6" also show the menu icon. Any
        // other value, such as "1", leaves the feedback button visible, and a tap on it opens
        // ApproveAdd.
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);

        } else if (type.equals("3")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);

        } else if (type.equals("4")) {
            ApplyState = intent.getExtras().getString("ApplyState");
            // ApplyState "2" relabels the button for supervising. A state outside 2 to 6, such as
            // "1", keeps the button visible, and tapping it still sends the supervise request,
            // because onClick checks only type.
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
        // This check is outside the chain above and runs after it. INVISIBLE hides the bar but
        // keeps its space, and with the buttons gone no action is left on screen.
        if (type.equals("8")) {//隐藏操作按钮
            right_bar_ll.setVisibility(View.INVISIBLE);
            button_menu.setVisibility(View.GONE);
            work_plan_feedback_btn.setVisibility(View.GONE);
            work_look_evaluate_btn.setVisibility(View.GONE);
        }



        // These seven views receive the labelled values in initData and stay empty until request 1
        // succeeds.
        two_tv = (TextView)viewHelper.getView(R.id.two_tv);
        three_tv = (TextView) viewHelper.getView(R.id.three_tv);
        four_tv= (TextView) viewHelper.getView(R.id.four_tv);
        five_tv= (TextView) viewHelper.getView(R.id.five_tv);
        six_tv = (TextView) viewHelper.getView(R.id.six_tv);
        seven_tv= (TextView) viewHelper.getView(R.id.seven_tv);
        eight_tv= (TextView) viewHelper.getView(R.id.eight_tv);





        // 备注
        ShowField_tv = (TextView) findViewById(R.id.ConditionField).findViewById(
                R.id.common_detail_muit_tv);
        // The label and the text both sit inside the ConditionField layout, so they are looked up
        // through that view.
        ShowField_tv.setText("备注:");
        // 备注内容
        ShowField_tv_date = (TextView) findViewById(
                R.id.ConditionField).findViewById(R.id.common_detail_muit_tv_data);

        // Sent last, after every view that initData writes to has been looked up.
        getData();
    }

    /**
     * Writes the loaded record into the text views, each after its label. Participant names are
     * joined with commas, so [A, B, C] gives "A,B,C", and an empty list shows 未添加 instead.
     */
    public void initData() {
        if (recruitActivity != null) {
            List<String> Name = recruitActivity.getParticipantEmplName();
            if(Name.size() > 0){
                String dname = Name.get(0);
                for (int i = 1; i < Name.size(); i++) {
                    dname = dname + "," +Name.get(i);
                }
                seven_tv.setText("招聘参与人: "+dname);
            }else{
                seven_tv.setText("招聘参与人: "+"未添加");
            }
            ShowField_tv_date.setText(recruitActivity.getRemark());
            two_tv.setText("申请部门: "+recruitActivity.getDepartName());
            three_tv.setText("负责人: "+recruitActivity.getEmployeeName());
            four_tv.setText("开始时间: "+recruitActivity.getStartTime());
            five_tv.setText("结束时间: " +recruitActivity.getEndTime());
            six_tv.setText("活动费用: "+recruitActivity.getActivityCost());
            eight_tv.setText("招聘地址: "+recruitActivity.getRecruitAddr());

        }

    }

    /**
     * Joins the list with commas and no trailing comma. [x, y] gives "x,y", a single element gives
     * itself, and an empty list gives the empty string.
     */
    public String getFidle(List<String> codes) {
        String autoTime = "";
        if (codes.size() != 0) {
            autoTime = codes.get(0);
            for (int i = 1; i < codes.size(); i++) {
                autoTime = autoTime + "," + codes.get(i);
            }
        }
        return autoTime;
    }


    /**
     * Routes each tap by view id. The two recruit buttons pass the loaded record's own ID rather
     * than the "id" extra.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_requir:
                if (recruitActivity == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                // recruitActivity is set only by a 200 answer to request 1; until then this button
                // and the candidate list do nothing.
                bundle.putString("ID", recruitActivity.getID());
                startActivity(getMyParticipationActivityDetial.class,bundle);

                break;
            case R.id.button_candia:
                if (recruitActivity == null) {
                    break;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putString("ID", recruitActivity.getID());
                startActivity(ApproveRecruitActivityCandidateList.class, bundle1);

                break;
            case R.id.left_bar_ll:// 左上角返回
                finish();
                break;
            // The menu opens for type "6", or for ApplyState "4" or "2", which can only be set
            // when type is "4". In any other case the tap returns without action.
            case R.id.right_bar_ll:
                if (type.equals("6")) {
                    getPopupWindow();
                } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                    getPopupWindow();
                } else {
                    return;
                }


                break;
            // Works even before the detail loads, because workflowid comes from the intent.
            case R.id.work_look_evaluate_btn:
                Bundle bundle11 = new Bundle();
                bundle11.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle11);
                break;
            case R.id.work_plan_feedback_btn:
                // Type "4" sends the supervise request at once, with no confirmation; every other
                // type forwards the four ids to ApproveAdd.
                if (type.equals("4")) {
                    netHelper.getOrPostRequest(2,getUrl1(),getParameter(),null);
                } else {
                    Bundle approveBundle = new Bundle();
                    approveBundle.putString("id", ID);
                    approveBundle.putString("workflowid", workflowid);
                    approveBundle.putString("insnodeid", insnodeid);
                    approveBundle.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class, approveBundle);
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_recruitactivity;
    }

    /**
     * Always null, so every request carries its arguments only in the URL query built by the
     * getUrl methods.
     */
    protected String getParameter() {
        return null;
    }

    public void getData() {
        // If checkUrl rejects the detail URL, nothing is sent and the screen stays blank.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    /**
     * Detail URL for request 1. For example, token T and ID 5 give the getApplyRecruitActivity
     * path followed by ?token=T&id=5.
     */
    protected String getUrl() {
        return HttpManager.getApplyRecruitActivity + "?token=" + token + "&" + "id=" + ID;

    }

    /**
     * Supervise URL for request 2, keyed by workflowid.
     */
    protected String getUrl1() {
        return HttpManager.superViseAdd + "?token=" + token + "&" + "insworkflowID=" + workflowid;

    }

    /**
     * Revoke URL for request 3, sent from the menu when type is not "6".
     */
    protected String getUrl2() {
        return HttpManager.Revocation + "?token=" + token + "&" + "insworkflowID=" + workflowid;

    }



    /**
     * Delete URL for request 4, sent from the menu when type is "6". It is keyed by the record ID,
     * and it reads the token again instead of using the field.
     */
    protected String getUrl3() {
        String token = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + token + "&" + "applyFormID=" + ID;



    }

    @Override
    protected void onResponse(BaseResponse response, int what) {
        // The base handling runs first, and then the answer is handled by its request number.
        super.onResponse(response, what);
        switch (what) {
            case 1:
                // On 200 the data is parsed into RecruitActivity and shown; any other code closes
                // the screen, since there is nothing to display.
                if (response.getCode() == 200) {
                    recruitActivity = response.getDataBean(RecruitActivity.class);
                    initData();
                }else if(response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 2:
                // A successful supervise only shows the message and keeps the screen open, while
                // successful revoke and delete answers close it.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                }else if(response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else{
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;

            case 3:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                }else if(response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else{
                    UIUtils.showToast(response.getDes());
                    finish();
                }

                break;
            case 4:
                // Delete failures differ from the others. A non-200 answer goes first to
                // isNotTwohundred, and the screen stays open unless the code is 103, which shows a
                // fixed expired-login message instead of the server's text.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                }else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent mIntent = new Intent(this, LoginActivity.class);
                        startActivity(mIntent);
                        finish();
                    }

                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onError(Call call, Exception e, int what) {
        super.onError(call, e, what);
    }


    /**
     * Shows the existing window under the right bar if there is one; otherwise initPopupWindow
     * builds and shows it.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
            return;
        } else {
            initPopupWindow();
        }
    }


    /**
     * 创建操作菜单弹窗
     */
    protected void initPopupWindow() {
        // Inflated without a parent, so the PopupWindow's WRAP_CONTENT sizes apply; the true flag
        // makes the window focusable.
        final View popipWindow_view = getLayoutInflater().inflate(
                R.layout.main_popup_task_detial, null, false);
        popupWindow = new PopupWindow(popipWindow_view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置动画
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // 触摸弹窗布局时关闭弹窗
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // The field is cleared after dismissing, so getPopupWindow builds a new window
                // next time; returning false leaves the touch to other handlers.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        // 透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 获取相应的控件进行操作
        Button button_feedback = (Button) popipWindow_view
                .findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view
                .findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view
                .findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view
                .findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view
                .findViewById(R.id.button_updateState);

        Button button_detial = (Button) popipWindow_view
                .findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view
                .findViewById(R.id.button_feedbackdetail);
        // type 为 6 时菜单项为删除，否则为撤销
        if (type.equals("6")) {
            // 反馈
            button_feedback.setVisibility(View.GONE);
            // 编辑修改为删除
            button_edit.setText("删除");

            // 更换
            button_change.setVisibility(View.GONE);
            // 公布
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);

            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        } else {
            // 反馈
            button_feedback.setVisibility(View.GONE);
            // This branch hides the same buttons as the type "6" branch, so in both cases
            // button_edit is the only item left, and only its label differs.
            button_edit.setText("撤销");
            // 更换
            button_change.setVisibility(View.GONE);
            // 公布
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);

            button_detial.setVisibility(View.GONE);

            button_feedbackdetail.setVisibility(View.GONE);
        }
        // 编辑
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is kept here, so the next right-bar tap shows this same window again.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Confirming sends delete (request 4) for type "6" and revoke (request 3)
                // otherwise; each of these closes the screen when the answer is 200.
                if (type.equals("6")) {
                    dialog2 = UsualDialogger.Builder(ApplyRecruitActivity.this)
                            .setTitle("提示").setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", confirmView -> {
                                netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                            }).setOnCancelClickListener("取消", confirmView -> {
                                if (dialog2 != null)
                                    dialog2.dismiss();
                            }).build().shown();
                } else {

                    dialog2 = UsualDialogger.Builder(ApplyRecruitActivity.this)
                            .setTitle("提示").setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", confirmView -> {
                                netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                            }).setOnCancelClickListener("取消", confirmView -> {
                                if (dialog2 != null)
                                    dialog2.dismiss();
                            }).build().shown();
                }

            }
        });

        // Shown as soon as it is built, so the first tap opens the menu just like later taps do.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
