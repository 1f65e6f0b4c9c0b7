/*
 * Shows one employee salary-adjustment workflow application and lets the user act on it, depending
 * on how the screen was opened. initView binds the views and reads the record and workflow ids
 * from the Intent. It then shows or hides buttons based on the type and ApplyState extras, and
 * last calls getData. Every network result arrives in onResponse, keyed by the request id given to
 * getOrPostRequest: 1 loads the XPayRecord that initData copies into the views, 2 is supervise, 3
 * is revoke and 4 is delete. The title-bar menu opens a popup whose visible button asks for
 * confirmation before sending request 3 or 4.
 */
package com.dalvoto.manage.ui.activity.oa.WorkFlow;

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
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.Schedule;
import com.dalvoto.manage.model.bean.OA.workForm.WorkFlowApproveLeave;
import com.dalvoto.manage.model.bean.OA.workForm.XPayRecord;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

/**
 * 员工调薪流程申请
 */
public class ApproveEmplWagesadjust extends BaseActivity implements View.OnClickListener {
    private LinearLayout head_five_double_ll, right_bar_ll, three_list_ll, button_ll,
            head_two_ll, left_bar_ll, isself_eval_ll, head_four_double_ll, eval_ll;
    private TextView AB_text_tv, AB_text_tv_date, common_detail_eight_left_tv, common_detail_eight_tv, common_detail_eleven_left_tv, common_detail_eleven_tv,
            common_detail_five_left_tv, common_detail_five_tv, common_detail_four_left_tv, common_detail_four_tv, common_detail_muit_icon_title_tv,
            common_detail_nine_left_tv, common_detail_nine_tv, common_detail_one_left_tv, common_detail_one_tv, common_detail_seven_left_tv, common_detail_seven_tv,
            common_detail_six_left_tv, common_detail_six_tv, common_detail_ten_left_tv, common_detail_ten_tv, common_detail_three_left_tv, common_detail_three_tv,
            common_detail_two_left_tv, common_detail_two_tv, eval_data_tv, eval_tv, isself_eval_data_tv, isself_eval_tv, name_tv, name_tv_data,
            perfor_ApproveTime_tv_data, perfor_aim_tv, perfor_aim_tv_data, perfor_checkName_tv, perfor_checkName_tv_data, perfor_endTime_tv,
            perfor_isSelf_tv, perfor_isSelf_tv_data, perfor_perNum_tv, perfor_perNum_tv_data, perfor_sendName_tv, perfor_sendName_tv_data,
            perfor_sirnumber_tv_data, perfor_startTime_tv, perfor_tempName_tv, perfor_tempName_tv_data, perfor_text_data_tv, perfor_text_tv,
            perfor_typeName_tv, perfor_typeName_tv_data, perforinfo_title_tv, right_tv;
    private LinearLayout common_detail_one_ll, common_detail_two_ll, common_detail_three_ll, common_detail_four_ll, common_detail_five_ll,
            common_detail_six_ll, common_detail_seven_ll, common_detail_eight_ll, common_detail_nine_ll, common_detail_ten_ll, common_detail_eleven_ll;
    /**
     * Bottom buttons: the first acts as feedback (opens ApproveAdd) or, for type "4", as
     * supervise; the second opens the evaluation detail screen.
     */
    private Button work_plan_feedback_btn, work_look_evaluate_btn;
    private ImageView common_detail_one_iv, common_detail_two_iv, rate_iv, eval_iv, common_detail_three_iv, common_detail_six_iv, common_detail_ten_iv,
            common_detail_four_iv, common_detail_seven_iv, common_detail_nine_iv, isself_iv, common_detail_five_iv, common_detail_eight_iv, common_detail_eleven_iv,
            button_menu, head_iv;
    /**
     * Filled from Intent extras in initView; ApplyState is read only when type is "4", so for
     * other types it stays "" and its equals checks in onClick are false.
     */
    private String ID = "", ApplyState = "", appuserid = "", insnodeid = "", workflowid = "";
    String type = "";
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;

    /**
     * Stays null until request 1 answers with code 200; initData does nothing while it is null.
     */
    private XPayRecord xPayRecord = null;

    private Schedule schedule = null;
    private WorkFlowApproveLeave workFlowApproveLeave = null;
    /**
     * Read once when the activity object is constructed and reused by getUrl, getUrl1 and getUrl2;
     * getUrl3 reads the stored token again at call time.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;
    /**
     * Built lazily by initPopupWindow and set back to null when its content is touched, so the
     * next menu tap builds a fresh one.
     */
    private PopupWindow popupWindow = null;


    @Override
    protected void initView() {
        final TextView title_tv = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("员工调薪流程申请");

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
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");
        // Button rules by type: "2" hides the feedback button, "3" hides the whole button row, "4"
        // depends on ApplyState and "6" hides feedback but shows the menu icon. Any other type
        // keeps the layout defaults.
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            ApplyState = intent.getExtras().getString("ApplyState");
            // For ApplyState "2" the feedback button becomes 督办 (supervise), which onClick turns
            // into request 2 because type is "4". For "4" only the menu is offered, and for "3",
            // "5" or "6" only the evaluate button remains.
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

        //名字
        head_iv = viewHelper.getView(R.id.item_perinfo_one_left_iv);

        name_tv = viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("员工姓名:");
        name_tv_data = viewHelper.getView(R.id.item_perinfo_one_top_tv_data);

        perfor_checkName_tv = viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("员工编号:");
        perfor_checkName_tv_data = viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);

        //标题1
        common_detail_muit_icon_title_tv = viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        // The section header shares the layout's detail block; only rows one to five are made
        // visible and used.
        common_detail_muit_icon_title_tv.setText("调薪流程信: ");

        common_detail_one_ll = viewHelper.getView(R.id.common_detail_one_ll);
        common_detail_one_ll.setVisibility(View.VISIBLE);
        common_detail_two_ll = viewHelper.getView(R.id.common_detail_two_ll);
        common_detail_two_ll.setVisibility(View.VISIBLE);
        common_detail_three_ll = viewHelper.getView(R.id.common_detail_three_ll);
        common_detail_three_ll.setVisibility(View.VISIBLE);
        common_detail_four_ll = viewHelper.getView(R.id.common_detail_four_ll);
        common_detail_four_ll.setVisibility(View.VISIBLE);
        common_detail_five_ll = viewHelper.getView(R.id.common_detail_five_ll);
        common_detail_five_ll.setVisibility(View.VISIBLE);

        common_detail_one_iv = viewHelper.getView(R.id.common_detail_one_iv);
        common_detail_one_iv.setImageResource(R.mipmap.midimage49);
        common_detail_two_iv = viewHelper.getView(R.id.common_detail_two_iv);
        common_detail_two_iv.setImageResource(R.mipmap.midimage49);
        common_detail_three_iv = viewHelper.getView(R.id.common_detail_three_iv);
        common_detail_three_iv.setImageResource(R.mipmap.start_time_icon);
        common_detail_four_iv = viewHelper.getView(R.id.common_detail_four_iv);
        common_detail_four_iv.setImageResource(R.mipmap.time_icon);
        common_detail_five_iv = viewHelper.getView(R.id.common_detail_five_iv);
        common_detail_five_iv.setImageResource(R.mipmap.jixiao_image1);


        // Row labels in order: wage before adjustment, wage after, adjustment date, effective date
        // and raise percentage; the matching value views follow.
        common_detail_one_tv = viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_one_tv.setText("调薪前工资：");
        common_detail_two_tv = viewHelper.getView(R.id.common_detail_two_tv);
        common_detail_two_tv.setText("调薪后工资：");
        common_detail_three_tv = viewHelper.getView(R.id.common_detail_three_tv);
        common_detail_three_tv.setText("调薪日期：");
        common_detail_four_tv = viewHelper.getView(R.id.common_detail_four_tv);
        common_detail_four_tv.setText("生效日期：");
        common_detail_five_tv = viewHelper.getView(R.id.common_detail_five_tv);
        common_detail_five_tv.setText("调薪涨幅：");


        // Value views for the five rows; they stay empty until initData fills them from the loaded
        // record.
        common_detail_one_left_tv = viewHelper.getView(R.id.common_detail_one_left_tv);
        common_detail_two_left_tv = viewHelper.getView(R.id.common_detail_two_left_tv);
        common_detail_three_left_tv = viewHelper.getView(R.id.common_detail_three_left_tv);
        common_detail_four_left_tv = viewHelper.getView(R.id.common_detail_four_left_tv);
        common_detail_five_left_tv = viewHelper.getView(R.id.common_detail_five_left_tv);


        AB_text_tv = viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("备注:");
        AB_text_tv_date = viewHelper.getView(R.id.common_detail_muit_tv_data);
        // Called last so that every view initData writes to is already bound when the response
        // arrives.
        getData();
    }

    /**
     * Copies the loaded record into the views: name and number in the header, the five rows, the
     * remark and the avatar.
     */
    public void initData() {

        if (xPayRecord != null) {

            name_tv_data.setText(xPayRecord.getEmplName());
            perfor_checkName_tv_data.setText(xPayRecord.getEmplNo());

            common_detail_one_left_tv.setText(xPayRecord.getPayBeforeWage());
            common_detail_two_left_tv.setText(xPayRecord.getPayRearWage());
            common_detail_three_left_tv.setText(xPayRecord.getPayDateTime());
            common_detail_four_left_tv.setText(xPayRecord.getTakeDateTime());
            // The raise is shown with a percent sign appended; a gain of 5 is displayed as "5%".
            common_detail_five_left_tv.setText(xPayRecord.getPayGain() + "%");

            AB_text_tv_date.setText(xPayRecord.getRemark());
            // The avatar is loaded as a circle only when a non-empty path is present; otherwise
            // head_iv keeps whatever image the layout gives it.
            if (xPayRecord.getPicturePath()!=null&&!xPayRecord.getPicturePath().equals("")){
                GlideUtils.getInstance().LoadContextCircleBitmap(this, xPayRecord.getPicturePath(), head_iv, R.mipmap.head_img_icon,R.mipmap.head_img_icon);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Routes the title-bar buttons and the two bottom buttons; any other view id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                // The menu opens only for type "6" or when ApplyState is "4" or "2"; because
                // ApplyState is set only for type "4", a tap for types "2" or "3" does nothing.
                if (type.equals("6")) {
                    getPopupWindow();
                } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                    getPopupWindow();
                }
                break;
            case R.id.work_plan_feedback_btn: //反馈和督办

                // Type "4" sends the supervise request on the spot as id 2. Any other type hands
                // id, workflowid, insnodeid and appuserid to ApproveAdd for a feedback entry.
                if (type.equals("4")) {//是督办
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                } else {
                    Bundle data = new Bundle();
                    data.putString("id", ID);
                    data.putString("workflowid", workflowid);
                    data.putString("insnodeid", insnodeid);
                    data.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class, data);
                }
                break;
            case R.id.work_look_evaluate_btn:
                // Only the workflow id is passed, so the evaluation screen is keyed by workflow
                // instance rather than by application id.
                Bundle data = new Bundle();
                data.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, data);//评价
                break;

        }
    }

    /**
     * Sends request id 1, which onResponse matches in case 1 to parse the XPayRecord; if checkUrl
     * rejects the URL nothing is requested and the views stay empty.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    /**
     * Parameters travel in the query string; with ID 12 the URL ends in "&id=12", appended as-is
     * after the stored token.
     */
    protected String getUrl() {
        return HttpManager.getWagesAdjustDetailById + "?token=" + token + "&id=" + ID;
    }

    /**
     * Supervise and revoke both use the workflow instance id, while delete below uses the
     * application id.
     */
    protected String getUrl1() {//督办
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    protected String getUrl2() {//撤销
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * Delete is keyed by the application form id, with the token read afresh rather than taken
     * from the field.
     */
    protected String getUrl3() {//删除
        String token = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
    }

    /**
     * Kept in a field so the cancel callback can dismiss the same dialog it belongs to.
     */
    UsualDialogger dialog2 = null;

    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        switch (id) {
            case 1:
                // On 200 the record is parsed and shown. On 103 every activity is closed and login
                // opens. Any other code closes this screen, which would otherwise be left blank.
                if (response.getCode() == 200) {
                    xPayRecord = response.getDataBean(XPayRecord.class);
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
                break;
            case 2:
                // A successful supervise only shows the server message and keeps the screen open,
                // unlike revoke and delete.
                if (response.getCode() == 200) {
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
            case 3:
                // After a successful revoke the application is gone from this state, so the screen
                // closes.
                if (response.getCode() == 200) {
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
                // Delete leaves other failures to isNotTwohundred and only handles 103 here, with
                // a fixed expired-login message instead of the server's text.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(ApproveEmplWagesadjust.this, LoginActivity.class));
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

    /**
     * Network errors are left entirely to BaseActivity's handling for every request id.
     */
    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }

    /**
     * Reuses an existing popup; when there is none, initPopupWindow both builds and shows it, so
     * the else branch needs no show call.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    protected void initPopupWindow() {
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);

        // Width and height wrap the inflated menu; the last argument makes the popup focusable so
        // it takes touches before the screen behind it.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);

        // Any touch on the popup content dismisses it and clears the field. Returning false lets
        // the same touch still reach the child buttons.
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
        // The transparent background drawable lets the popup be dismissed by touches outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // Both branches hide every button except button_edit; only its label differs, 删除 (delete)
        // for type "6" and 撤销 (revoke) otherwise.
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

        //删除或撤销按钮
        button_edit.setOnClickListener(view -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }


            // Confirming sends request 4, whose 200 response closes the screen; cancelling only
            // dismisses the dialog.
            if (type.equals("6")) {//删除
                dialog2 = UsualDialogger.Builder(ApproveEmplWagesadjust.this)
                        .setTitle("提示")
                        .setMessage("确定要删除该流程吗?")
                        .setOnConfirmClickListener("确定", v12 -> {
                            netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                        })
                        .setOnCancelClickListener("取消", v1 -> {

                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        })
                        .build()
                        .shown();
            } else {//撤销
                // Confirming sends request 3 with the workflow instance id; cancelling only
                // dismisses the dialog.
                dialog2 = UsualDialogger.Builder(ApproveEmplWagesadjust.this)
                        .setTitle("提示")
                        .setMessage("确定要撤销该流程吗?")
                        .setOnConfirmClickListener("确定", v12 -> {
                            netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                        })
                        .setOnCancelClickListener("取消", v1 -> {

                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        })
                        .build()
                        .shown();
            }
        });

        popupWindow.showAsDropDown(right_bar_ll);//正下方
    }

    @Override
    protected int getLayoutId() {
        // The layout is shared with another form's screen; initView reuses its generic detail rows
        // and relabels them.
        return R.layout.activity_approve_formemplcompanytransfer;
    }

    /**
     * Returns null, so every request here carries its data only in the URL query string built by
     * the getUrl methods.
     */
    protected String getParameter() {
        return null;
    }
}
