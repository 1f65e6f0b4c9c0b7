/*
 * Shows the details of one patch-card application and the approval actions for it. The form id, a
 * type, the applicant user id, the node id and the workflow instance id all come from the
 * launching intent. The type, and ApplyState when the type is "4", decide which buttons and which
 * menu icon are visible. getData fetches the form with request code 1, and initData copies it into
 * the views. The feedback button either sends a supervise request (code 2) or opens ApproveAdd.
 * The top-right menu opens a popup whose single button, after a confirm dialog, deletes the form
 * (code 4) or revokes the workflow (code 3). onResponse handles each reply by its request code.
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
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.Schedule;
import com.dalvoto.manage.model.bean.OA.workForm.DpatchCardApply;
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
 * 补卡申请详情
 */
public class ApproveFormPatchCardDetial extends BaseActivity implements View.OnClickListener {

    /**
     * The form id from the intent extra "id". It is used in the detail URL and the delete URL, and
     * it is passed to ApproveAdd.
     */
    private String ID = "";
    /**
     * Compared with "2", "3", "4" and "6" in initView, onClick and initPopupWindow. equals is
     * called on it directly, so the intent must carry "type".
     */
    String type = "";
    private LinearLayout left_bar_ll,right_bar_ll,attach_ll;
    private TextView perfor_text_tv,perfor_text_data_tv,perfor_tempName_tv,perfor_tempName_tv_data,perfor_typeName_tv,
            perfor_typeName_tv_data,perfor_startTime_tv,perfor_aim_tv_data,perfor_endTime_tv,perfor_aim_tv,perfor_isSelf_tv,perfor_isSelf_tv_data,
            perfor_checkName_tv,perfor_checkName_tv_data,perfor_ApproveTime_tv_data,perfor_perNum_tv,perfor_perNum_tv_data,perfor_sendName_tv
            ,perfor_sendName_tv_data;
    private TextView perfor_sirnumber_tv_data;//流水号
    private TextView name_tv,name_tv_data;
    private TextView perforinfo_title_tv,eval_tv,eval_data_tv;//绩效主题
    private TextView isself_eval_tv,isself_eval_data_tv;
    private ImageView eval_iv,isself_iv,rate_iv;
    private LinearLayout head_five_double_ll,head_four_double_ll,eval_ll,isself_eval_ll,three_list_ll,head_two_ll;
    private TextView common_detail_muit_icon_title_tv;
    private TextView AB_text_tv_date;
    private TextView AB_text_tv;
    private LinearLayout common_detail_one_ll;
    private TextView common_detail_one_tv,common_detail_one_left_tv;
    private TextView common_detail_two_tv,common_detail_two_left_tv;
    private LinearLayout common_detail_two_ll;
    private LinearLayout common_detail_three_ll;
    private TextView common_detail_three_tv,common_detail_three_left_tv;
    private LinearLayout common_detail_four_ll;
    private TextView common_detail_four_tv,common_detail_four_left_tv;
    private ImageView common_detail_one_iv,common_detail_two_iv,common_detail_three_iv,common_detail_four_iv,common_detail_five_iv;
    //审批
    private String ApplyState = "";
    private String appuserid = "";
    private String insnodeid = "";
    /**
     * Used as insworkflowID in both the supervise URL and the revocation URL, and passed to
     * ApproveAdd and ApproveDetial.
     */
    private String workflowid = "";//流程实例ID
    private TextView right_tv;
    private LinearLayout button_ll;
    private Button work_plan_feedback_btn;//添加评阅
    private Button work_look_evaluate_btn;//查看评阅
    private ImageView button_menu;
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private Schedule schedule = null;
    /**
     * Stays null until request 1 returns 200. initData skips its work while it is null, but
     * lookAttach reads it without a check.
     */
    private DpatchCardApply dpatchCardApply=null;// 补卡申请数据
    private TextView attach_tv;
    /**
     * Captured when the activity is constructed. getUrl3 reads the preference again instead of
     * using this field.
     */
    private String token = SPUtils.getString("token","");
    private int index=0;
    private ImageView head_iv;//头像
    /**
     * Cached popup menu. It is set back to null when its content is touched, so the next menu tap
     * builds a fresh popup.
     */
    private PopupWindow popupWindow = null;
    /**
     * Holds the most recently built confirm dialog, so its cancel lambda can dismiss it.
     */
    UsualDialogger dialog2 = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_formleave_detail;
    }

    @Override
    protected void initView() {
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("补卡申请详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);

        right_tv.setVisibility(View.VISIBLE);
        // The right bar is made visible with empty text. It acts as the anchor and click target
        // for the popup menu.
        right_tv.setText("");


        attach_ll = (LinearLayout) viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = (TextView) viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);
        button_ll = (LinearLayout) viewHelper.getView(R.id.button_ll);
        work_plan_feedback_btn = (Button) viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = (Button) viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);

        Intent intent = getIntent();
        // getExtras() must be non-null here, because every extra is read from it without a check.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");
        // Visibility by type: "2" hides only the feedback button, "3" hides the whole button row,
        // "4" defers to ApplyState, and "6" hides the feedback button and shows the menu icon. Any
        // other value leaves the layout's default visibility.
        if(type.equals("2")){
            work_plan_feedback_btn.setVisibility(View.GONE);
        }else if(type.equals("3")){

            button_ll.setVisibility(View.GONE);
        }else if(type.equals("4")){
            ApplyState =intent.getExtras().getString("ApplyState");
            // For ApplyState "2" the feedback button is relabelled and turns into the supervise
            // action handled in onClick, and the menu icon is shown. "4" shows the menu and hides
            // the feedback button, and "3", "5" and "6" only hide the feedback button.
            if(ApplyState.equals("2")){
                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);
            }else if(ApplyState.equals("4")){
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            }else if(ApplyState.equals("3") || ApplyState.equals("5") || ApplyState.equals("6")){
                work_plan_feedback_btn.setVisibility(View.GONE);
            }
        }else if(type.equals("6")){
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }

        //申请人名字
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("申请人:");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        //部门信息
        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("部门:");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        //流水号
        perfor_sirnumber_tv_data = (TextView) viewHelper.getView(R.id.detail_one_left_tv);
        //申请时间
        perfor_ApproveTime_tv_data = (TextView) viewHelper.getView(R.id.detail_two_left_tv);
        //申请内容
        common_detail_muit_icon_title_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("补卡信息");
        common_detail_one_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_one_ll);
        common_detail_one_ll.setVisibility(View.VISIBLE);
        common_detail_one_iv = (ImageView) viewHelper.getView(R.id.common_detail_one_iv);
        common_detail_one_iv.setImageResource(R.mipmap.time_icon);
        common_detail_one_tv = (TextView) viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_one_tv.setText("补卡时间段：");
        common_detail_one_left_tv = (TextView) viewHelper.getView(R.id.common_detail_one_left_tv);
        common_detail_two_left_tv = (TextView) viewHelper.getView(R.id.common_detail_two_left_tv);
        common_detail_three_left_tv = (TextView) viewHelper.getView(R.id.common_detail_three_left_tv);
        common_detail_four_left_tv = (TextView) viewHelper.getView(R.id.common_detail_four_left_tv);

        //申请说明
        AB_text_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("申请原因:");
        AB_text_tv_date = (TextView) viewHelper.getView(R.id.common_detail_muit_tv_data);
        // Sent last, so every view the response fills is already bound when initData runs.
        getData();
    }

    public void initData() {
        //设置名称和头像
        //附件
        if(dpatchCardApply!=null){
            // The attachment row is revealed only when the attach id is not "". The id must be
            // non-null, since equals is called on it.
            if(!dpatchCardApply.getAttachId().equals("")) {
                attach_ll.setVisibility(View.VISIBLE);
            }
            perfor_sirnumber_tv_data.setText(dpatchCardApply.getSerialNum());
            perfor_ApproveTime_tv_data.setText(dpatchCardApply.getCreateTime());
            name_tv_data.setText(dpatchCardApply.getEmplName());
            perfor_checkName_tv_data.setText(dpatchCardApply.getDeptName());
            common_detail_one_left_tv.setText(dpatchCardApply.getPatchCardTime());
            // 申请原因
            AB_text_tv_date.setText(dpatchCardApply.getReason());
            // The avatar is loaded as a circle only for a non-null, non-empty path. The same
            // default icon serves as placeholder and error image, and without a path head_iv keeps
            // the image from the layout.
            if(dpatchCardApply.getPictruePath() != null && !dpatchCardApply.getPictruePath().equals("")){
                GlideUtils.getInstance().LoadContextCircleBitmap(ApproveFormPatchCardDetial.this,dpatchCardApply.getPictruePath(),head_iv,R.mipmap.head_img_icon,R.mipmap.head_img_icon);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //添加评阅
            case R.id.work_plan_feedback_btn:
                // The choice depends on type, not on the button's label. Type "4" posts the
                // supervise request (code 2) for this workflow, and every other type opens
                // ApproveAdd with the form, workflow, node and applicant ids.
                if(type.equals("4")){
                    //督办
                    netHelper.getOrPostRequest(2,getUrl1(),getParameter(),null);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("id", ID);
                    bundle.putString("workflowid", workflowid);
                    bundle.putString("insnodeid",insnodeid);
                    bundle.putString("appuserid",appuserid);
                    startActivity(ApproveAdd.class, bundle);
                }

                break;
            //查看评阅
            case R.id.work_look_evaluate_btn:
                Bundle bundle = new Bundle();
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            //附件查看
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
            //菜单栏
            case R.id.right_bar_ll:
                // The menu opens for type "6", or when ApplyState is "4" or "2". Since ApplyState
                // is set only for type "4", the second branch can only match for that type.
                if(type.equals("6")) {
                    getPopupWindow();
                }else if(ApplyState.equals("4") || ApplyState.equals("2")){
                    getPopupWindow();
                }
                break;
        }
    }

    /**
     * Reads the loaded form for the attachment id, title and reason, so request 1 must have
     * succeeded first.
     */
    private void lookAttach(){
        Bundle bundle = new Bundle();
        bundle.putString("attachId", dpatchCardApply.getAttachId());
        bundle.putString("title", "补卡申请原因");
        bundle.putString("content", dpatchCardApply.getReason());
        startActivity(LookAttachListActivity.class, bundle);
    }

    public void getData() {
        // If checkUrl rejects the URL, no request is sent and the views keep their labels with
        // empty data.
        if (!netHelper.checkUrl(getUrl()))
            return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // For token "abc" and ID "12", this gives getDpatchCardApply_Detail followed by
        // "?token=abc&id=12".
        return HttpManager.getDpatchCardApply_Detail + "?token=" + token + "&id=" + ID;
    }

    protected String getUrl1() {
        // Supervising addresses the workflow instance, not the form, so it uses workflowid.
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    protected String getUrl2() {
        // Revocation also addresses the workflow instance through workflowid.
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    protected String getUrl3() {
        String token = SPUtils.getString("token", "");
        // Deletion addresses the form itself, sending ID as applyFormID.
        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // The base class handles the reply first, and then the switch acts on the request code.
        super.onResponse(response, requestCode);
        switch (requestCode) {
            // Code 1 is the detail load. On 200 the form is stored and shown, on 103 the app goes
            // to login, and on any other code the message is shown and the screen closes.
            case 1:
                if (response.getCode() == 200) {
                    dpatchCardApply = response.getDataBean(DpatchCardApply.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    //跳转登录界面
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    //其他问题
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // Code 2 is the supervise request. On success it only shows the message and the screen
            // stays open.
            case 2:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    //跳转登录界面
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    //其他问题
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // Code 3 is the revocation. On success it shows the message and closes the screen.
            case 3:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    //跳转登录界面
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    //其他问题
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // Code 4 is the delete. On success it closes the screen. Otherwise isNotTwohundred
            // handles the reply first, and in this branch only code 103 also clears all activities
            // and opens login.
            case 4:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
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
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }
    private void getPopupWindow(){
        // A cached popup is shown again below the right bar. Otherwise initPopupWindow builds and
        // shows a new one.
        if(popupWindow!=null) {
            popupWindow.showAsDropDown(right_bar_ll);
        }else{
            initPopupWindow();
        }
    }

    protected void initPopupWindow() {
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // The fourth argument makes the popup focusable, so it takes input while it is open.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);//外部可点击
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // A touch inside the content dismisses the popup and drops the cache, so the next menu tap
        // rebuilds it for the current type and ApplyState. The listener returns false, so the
        // touch is not consumed.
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
        // A fully transparent background drawable is set, so the popup itself shows nothing behind
        // its content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        Button feedbackBtn = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button editBtn = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button changeBtn = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button publishBtn = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button updateStateBtn = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button detialBtn = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button feedbackDetailBtn = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // Type "6" leaves only the edit button visible and labels it for deleting. ApplyState "2"
        // or "4" also leaves only that button, labelled for revoking.
        if(type.equals("6")) {
            feedbackBtn.setVisibility(View.GONE);
            editBtn.setText("删除");
            changeBtn.setVisibility(View.GONE);
            publishBtn.setVisibility(View.GONE);
            updateStateBtn.setVisibility(View.GONE);
            detialBtn.setVisibility(View.GONE);
            feedbackDetailBtn.setVisibility(View.GONE);
        }else if(ApplyState.equals("2")){
            feedbackBtn.setVisibility(View.GONE);
            editBtn.setText("撤销");
            changeBtn.setVisibility(View.GONE);
            publishBtn.setVisibility(View.GONE);
            updateStateBtn.setVisibility(View.GONE);
            detialBtn.setVisibility(View.GONE);
            feedbackDetailBtn.setVisibility(View.GONE);
        }else if(ApplyState.equals("4")){
            feedbackBtn.setVisibility(View.GONE);
            editBtn.setText("撤销");
            changeBtn.setVisibility(View.GONE);
            publishBtn.setVisibility(View.GONE);
            updateStateBtn.setVisibility(View.GONE);
            detialBtn.setVisibility(View.GONE);
            feedbackDetailBtn.setVisibility(View.GONE);
        }

        feedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });
        // The action depends on type, as in the labelling above. Type "6" asks for confirmation
        // and then sends delete request 4, and any other type asks and then sends revocation
        // request 3.
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type.equals("6")) {
                    dialog2 = UsualDialogger.Builder(ApproveFormPatchCardDetial.this)
                            .setTitle("提示")
                            .setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", view -> netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null))
                            .setOnCancelClickListener("取消", view -> {
                                // Cancel dismisses the dialog kept in dialog2, and no request is
                                // sent.
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                }else{
                    dialog2 = UsualDialogger.Builder(ApproveFormPatchCardDetial.this)
                            .setTitle("提示")
                            .setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", view -> netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null))
                            .setOnCancelClickListener("取消", view -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                }
            }
        });
        // This shows the newly built popup right away, so the first menu tap both creates and
        // displays it.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
