/*
 * Shows the detail of one "other" approval request and lets the user act on it according to the
 * list it was opened from. initView reads the request id, list type and workflow ids from the
 * launching Intent, hides buttons to match, then getData requests the detail. onResponse receives
 * every reply by request id (1 detail, 2 supervise, 3 revoke, 4 delete); for the detail it stores
 * the WF_Form_Other and fills the views through initData. The top-right bar opens a lazily built
 * popup menu offering edit, revoke or delete, whose replies come back through the same switch.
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
import com.dalvoto.manage.model.bean.OA.workForm.WF_Form_Other;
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

public class ApproveFormOtherDetial extends BaseActivity implements View.OnClickListener {
    /**
     * 右上角提示文字
     */
    private TextView right_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private ImageView button_menu;
    private LinearLayout button_ll;
    /**
     * 人事控件
     * */
    private ImageView head_iv;
    private TextView name_tv;
    private TextView name_tv_data;
    private TextView perfor_checkName_tv;
    private TextView perfor_checkName_tv_data;

    private TextView perfor_endTime_tv;
    private TextView perfor_sirnumber_tv_data;
    private TextView perfor_ApproveTime_tv_data;

    private ImageView rate_iv;

    private ImageView common_detail_one_iv;
    private TextView common_detail_one_tv;
    private TextView common_detail_two_tv;
    private TextView common_detail_two_left_tv;
    private TextView common_detail_three_tv;
    private TextView common_detail_three_left_tv;
    private TextView common_detail_one_left_tv;
    private TextView common_detail_four_tv;
    private TextView common_detail_four_left_tv;
    private LinearLayout head_two_ll;
    private LinearLayout three_list_ll;
    private LinearLayout eval_ll;
    private LinearLayout isself_eval_ll;
    private LinearLayout attach_ll;
    private ImageView eval_iv;
    private TextView eval_tv;
    private TextView eval_data_tv;
    private ImageView isself_iv;
    private TextView isself_eval_tv;
    private TextView isself_eval_data_tv;
    /**
     * 共用控件
     * **/
    private TextView common_detail_muit_icon_title_tv;
    private LinearLayout common_detail_one_ll;
    private ImageView common_detail_two_iv;
    private LinearLayout common_detail_two_ll;
    private ImageView common_detail_three_iv;
    private LinearLayout common_detail_three_ll;
    private LinearLayout common_detail_four_ll;
    private ImageView common_detail_four_iv;
    private LinearLayout head_four_double_ll;
    private LinearLayout head_five_double_ll;
    private ImageView common_detail_five_iv;
    private TextView attach_tv;
    private TextView AB_text_tv;
    private TextView AB_text_tv_date;

    /**
     * ID is sent as the id query parameter of the detail and delete URLs and is passed on to the
     * execute and edit screens.
     */
    private String ID = "";         //流程id
    /**
     * Read from the Intent and used to pick buttons: "2" hides the execute button, "3" hides the
     * whole button row, "4" enables supervise or revoke by ApplyState, and "6" allows delete only.
     */
    String type = "";               //流程类型
    /**
     * Read only when type is "4"; for every other type it stays "", so the ApplyState checks in
     * onClick and initPopupWindow never match for those types.
     */
    private String ApplyState = "";             //流程状态
    private String appuserid = "";
    private String insnodeid = "";
    /**
     * The workflow instance id used by the supervise and revoke URLs and handed to ApproveAdd and
     * ApproveDetial.
     */
    private String workflowid = "";

    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private Schedule schedule = null;
    /**
     * Holds the last detail returned by request 1; it stays null until that reply arrives, which
     * is why the edit handler checks it.
     */
    private WF_Form_Other wF_Form_Other = null;

   private Button    work_plan_feedback_btn;
    private Button    work_look_evaluate_btn;

    /**
     * Read once when the activity object is constructed, so getUrl, getUrl1 and getUrl2 keep using
     * this value even if the stored token changes later.
     */
    private String token = SPUtils.getString("token", "");  //token 值

    /**
     * 绩效考核区域
     * */
    private TextView    perfor_typeName_tv;
    private TextView    perfor_tempName_tv;
    private TextView    perfor_startTime_tv;
    private TextView    perfor_perNum_tv;
    private TextView    perfor_aim_tv;
    private TextView    perfor_text_tv;
    private TextView    perfor_sendName_tv;
    private TextView    perfor_isSelf_tv;
    private TextView    perfor_typeName_tv_data;
    private TextView    perfor_tempName_tv_data;

    private TextView    perfor_perNum_tv_data;
    private TextView    perfor_aim_tv_data;
    private TextView    perfor_text_data_tv;
    private TextView    perfor_sendName_tv_data;
    private TextView    perfor_isSelf_tv_data;
    private TextView    perforinfo_title_tv;

    private int index=0;
    /**
     * Built on first use by initPopupWindow and set back to null when its content view is touched,
     * so the next menu tap rebuilds it.
     */
    private PopupWindow popupWindow=null;
    /**
     * Kept in a field so the cancel lambdas can dismiss the confirmation dialog they belong to.
     */
    UsualDialogger dialog2=null;//提示框
    @Override
    protected int getLayoutId() {
        return R.layout.activity_formleave_detail;
    }

    /**
     * Binds the title bar, attachment and button views, reads the Intent extras, hides buttons by
     * type and ApplyState, labels the request-info rows, and calls getData last, so every view
     * initData writes is bound before the reply can arrive.
     */
    @Override
    protected void initView() {

        /**
         * title start
         * */
        TextView title_tv = (TextView)viewHelper.getView(R.id.title_tv);
        right_tv = (TextView)viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("其他申请详情");
        /**
         * title END
         * */
        left_bar_ll = (LinearLayout)viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout)viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        button_menu=(ImageView)viewHelper.getView(R.id.button_menu);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");

        attach_ll=(LinearLayout)viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv=(TextView)viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);
        button_ll=(LinearLayout)viewHelper.getView(R.id.button_ll);
        work_plan_feedback_btn=(Button)viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn=(Button)viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);

        // The launching Intent must carry extras with a non-null "type", since type is compared
        // right below.
        Intent intent = getIntent();
        ID =  intent.getExtras().getString("id");   //申请详情Id
        type = intent.getExtras().getString("type");
        appuserid=intent.getExtras().getString("appuserid");
        insnodeid=intent.getExtras().getString("insnodeid");
        workflowid=intent.getExtras().getString("workflowid");
        if (type.equals("2")){
            work_plan_feedback_btn.setVisibility(View.GONE);
        }else if (type.equals("3")){
            button_ll.setVisibility(View.GONE);
        }else if (type.equals("4")){
            ApplyState=intent.getExtras().getString("ApplyState");
            // Within type "4": state "2" relabels the button as supervise and shows the menu icon;
            // "4" shows the menu icon and hides the button; "3", "5" and "6" hide the button. Any
            // other state keeps the button visible, and its click still sends a supervise request
            // because onClick tests only type.
            if (ApplyState.equals("2")){
                work_plan_feedback_btn.setText("督办");  //按钮改成 督办
                button_menu.setVisibility(View.VISIBLE); //撤销按钮显示
            }else if (ApplyState.equals("4")){
                button_menu.setVisibility(View.VISIBLE); //撤销按钮显示
                work_plan_feedback_btn.setVisibility(View.GONE);
            }else if (ApplyState.equals("3") || ApplyState.equals("5") || ApplyState.equals("6")){
                work_plan_feedback_btn.setVisibility(View.GONE);
            }
        }else if (type.equals("6")){
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }

        head_iv = (ImageView)viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView)viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("");
        name_tv_data=(TextView)viewHelper.getView(R.id.item_perinfo_one_top_tv_data);

        perfor_checkName_tv=(TextView)viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("");
        perfor_checkName_tv_data=(TextView)viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data); //部门

        perfor_sirnumber_tv_data = (TextView)viewHelper.getView(R.id.detail_one_left_tv);//申请编号
        perfor_ApproveTime_tv_data = (TextView)viewHelper.getView(R.id.detail_two_left_tv);//时间

        common_detail_muit_icon_title_tv = (TextView)viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("申请信息");
        common_detail_one_ll = (LinearLayout)viewHelper.getView(R.id.common_detail_one_ll);
        common_detail_one_ll.setVisibility(View.VISIBLE);
        common_detail_one_tv = (TextView)viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_one_tv.setText("工作流: ");
        common_detail_one_left_tv = (TextView)viewHelper.getView(R.id.common_detail_one_left_tv);
        AB_text_tv = (TextView)viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("申请事由:");
        AB_text_tv_date = (TextView)viewHelper.getView(R.id.common_detail_muit_tv_data);

        // Sent only after every view above is looked up, because the reply writes into them.
        getData();

    }

    /**
     * Copies the loaded WF_Form_Other into the header, serial-number, time, workflow and reason
     * views; it does nothing while the detail has not arrived.
     */
    public  void initData(){

        if (wF_Form_Other!=null){
            // The attachment row is only ever made visible here, never hidden, and only for a
            // non-empty attach id; getAttachId() must not return null at this point.
            if (!wF_Form_Other.getAttachId().equals("")){
                attach_ll.setVisibility(View.VISIBLE);
            }
            perfor_sirnumber_tv_data.setText(wF_Form_Other.getSerialNum()); //申请单号
            perfor_ApproveTime_tv_data.setText(wF_Form_Other.getCreateTime());   //时间
            name_tv_data.setText(wF_Form_Other.getEmplName());
            perfor_checkName_tv_data.setText(wF_Form_Other.getDeptName()); //部门
                common_detail_one_left_tv.setText(wF_Form_Other.getTempWorkFlowName()); //工作流
            AB_text_tv_date.setText(wF_Form_Other.getReason());

            //左侧头像显示
            if (wF_Form_Other.getPictruePath()!= null && !wF_Form_Other.getPictruePath().equals("")){
                // Loads the avatar as a circle only when a picture path exists; the default head
                // icon is passed for both fallback image arguments.
                GlideUtils.getInstance().LoadContextCircleBitmap(this, wF_Form_Other.getPictruePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }

    /**
     * Back finishes, the attachment link opens the viewer, the right bar opens the popup, the main
     * button supervises or executes, and the evaluate button opens ApproveDetial with the workflow
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.plan_detail_attach_tv:
                //查看附件
                lookAttach();
                break;
            case R.id.right_bar_ll:
                //弹出操作菜单
                if(type.equals("6")){
                    getPopupWindow();
                }else if (ApplyState.equals("4") || ApplyState.equals("2")){
                    getPopupWindow();
                }
                break;
            // For type "4" this sends request 2 to the supervise URL; for other types it opens
            // ApproveAdd with the request, workflow, node and applicant ids.
            case R.id.work_plan_feedback_btn:
           //  执行按钮
              if(type.equals("4")){
                  //督办
                  netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
            }else {
                //执行
                  Bundle bundle = new Bundle();
                  bundle.putString("id", ID);
                  bundle.putString("workflowid", workflowid);
                  bundle.putString("insnodeid", insnodeid);
                  bundle.putString("appuserid", appuserid);

                  startActivity(ApproveAdd.class, bundle);
            }

                break;
            case  R.id.work_look_evaluate_btn:
                Bundle bundle1 = new Bundle();
                bundle1.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle1);
                break;
            default:
                break;
        }
    }

    /**
     * 查看附件
     * */
    private void lookAttach() {
        // Passes the attach id and uses the reason as title content; it dereferences
        // wF_Form_Other, so it relies on the detail having loaded first.
        Bundle bundle = new Bundle();
        bundle.putString("attachId", wF_Form_Other.getAttachId());
        bundle.putString("title", "申请原因");
        bundle.putString("content", wF_Form_Other.getReason());
        startActivity(LookAttachListActivity.class, bundle);
    }


    public void getData() {
        // When netHelper rejects the URL no request is sent and the views stay empty.
        if (!netHelper.checkUrl(getUrl()))
            return;

        // Request id 1 routes the reply to the detail branch of onResponse.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    /**
     * 申请详情
     */
    protected String getUrl() {
        // With token "abc" and ID "17" this yields FormOther_Detial followed by
        // "?token=abc&id=17"; the values are concatenated without URL encoding.
        return HttpManager.FormOther_Detial + "?token=" + token + "&id=" + ID;
    }

    /**
     * 督办
     * */
    protected String getUrl1() {
        // Supervise and revoke both key on workflowid rather than ID, and are sent as requests 2
        // and 3.
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }
    //撤销
    protected String getUrl2() {
        return HttpManager.Revocation + "?token=" + token+ "&insworkflowID=" + workflowid;
    }

    protected String getUrl3() {
        // Unlike the other URL builders, this one reads the token from storage at call time
        // instead of using the field.
        String token = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
    }


    /**
     * The base class handles the response first; this switch then acts on the request id given to
     * getOrPostRequest.
     */
    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);

        switch (id) {
            //详情
            case 1:

                // Code 200 stores and shows the detail; 103 shows the message, closes every
                // activity through ActivityCollector and opens login; any other code shows the
                // message and closes this screen, since there is nothing to display.
                if (response.getCode() == 200) {
                    wF_Form_Other = response.getDataBean(WF_Form_Other.class);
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
                //督办
                if (response.getCode() == 200) {
                    // A successful supervise keeps this screen open, while any failure other than
                    // 103 closes it after showing the message.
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
                //撤销
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    // After a successful revoke the screen closes, so the revoked request is no
                    // longer shown.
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
                //删除
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else{
                    // Delete failures go through the base helper first; only code 103 then adds
                    // the re-login path with a fixed expired-identity message.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }
    /**
     * Every request carries its data in the URL query string, so the parameter argument is always
     * null.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Reuses an existing popup if there is one; otherwise initPopupWindow creates it and shows it
     * itself.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * Inflates the shared task menu layout and repurposes its buttons: type "6" leaves a single
     * delete button, ApplyState "2" a single revoke button, and ApplyState "4" edit and revoke.
     * Other buttons keep their layout state only when none of these cases apply.
     */
    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // Focusable (last argument true), so the popup takes key and touch focus while shown.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        //点击其他地方消失
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that reaches the menu's root view dismisses the popup and clears the
                // field so the next tap rebuilds it; returning false leaves the event unconsumed.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // A transparent background drawable is set so outside touches and the back key can dismiss
        // the focusable popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        if(type.equals("6")){
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("删除");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        }else{
            if(ApplyState.equals("2")){
                button_feedback.setVisibility(View.GONE);
                button_edit.setText("撤销");
                button_change.setVisibility(View.GONE);
                button_publish.setVisibility(View.GONE);
                button_updateState.setVisibility(View.GONE);
                button_detial.setVisibility(View.GONE);
                button_feedbackdetail.setVisibility(View.GONE);
            }else if(ApplyState.equals("4")){
                button_feedback.setText("编辑");
                button_edit.setText("撤销");
                button_change.setVisibility(View.GONE);
                button_publish.setVisibility(View.GONE);
                button_updateState.setVisibility(View.GONE);
                button_detial.setVisibility(View.GONE);
                button_feedbackdetail.setVisibility(View.GONE);
            }
        }

        button_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit action does nothing until the detail has loaded.
                if (wF_Form_Other == null) {
                    return;
                }
                // The global edit flag is raised before opening ApproveFormOtherAdd, which
                // receives the current workflow name and id, reason and attachment id.
                BaseApplication.isEditData = true;
                Bundle bundle = new Bundle();
                bundle.putString("ID",ID);
                bundle.putString("mTempWorkFlowName",wF_Form_Other.getTempWorkFlowName());
                bundle.putString("mTempWorkFlowID",wF_Form_Other.getTempWorkFlowID());
                bundle.putString("reason",wF_Form_Other.getReason());
                bundle.putString("attachId",wF_Form_Other.getAttachId());

                startActivity(ApproveFormOtherAdd.class, bundle);
            }
        });

        // The same button deletes for type "6" and revokes otherwise, each behind a confirmation
        // dialog.
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type.equals("6")){
                    //直接删除
                    dialog2 = UsualDialogger.Builder(ApproveFormOtherDetial.this)
                            .setTitle("提示")
                            .setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", v1 -> {
                                // Request 4 deletes by the request ID; its reply is handled in
                                // case 4 of onResponse.
                                netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                            })//点击事件
                            .setOnCancelClickListener("取消", v12 -> {
                                if (dialog2!=null){
                                    dialog2.dismiss();
                                }

                            })//取消操作
                            .build()
                            .shown();
                }else{
                    //撤销
                    dialog2 = UsualDialogger.Builder(ApproveFormOtherDetial.this)
                            .setTitle("提示")
                            .setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", v1 -> {
                                // Request 3 revokes by workflowid; a successful reply closes this
                                // screen.
                                netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                            })//点击事件
                            .setOnCancelClickListener("取消", v12 -> {
                                if (dialog2!=null){
                                    dialog2.dismiss();
                                }

                            })//取消操作
                            .build()
                            .shown();
                }
            }
        });

        // Shows the new popup below the right bar; later taps take getPopupWindow's reuse path
        // unless a touch has cleared it.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
