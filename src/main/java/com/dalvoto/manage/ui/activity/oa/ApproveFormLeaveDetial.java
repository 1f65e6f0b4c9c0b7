/*
 * Shows one leave request from an approval workflow and offers only the actions that the caller's
 * mode allows. initView reads the id, type, ApplyState and workflow ids from the launching Intent,
 * sets the fixed labels and which buttons are visible, then calls getData to request the record.
 * onResponse handles each reply by the request code it was sent with: it stores the parsed
 * WorkFlowApproveLeave and lets initData fill the views. The bottom button and the top-right popup
 * menu send supervise, revoke or delete requests (codes 2, 3 and 4) or open other screens, all
 * built from the same ID, workflowid and token fields. The popup is built only when first needed
 * and is built again after each touch dismisses it.
 */
package com.dalvoto.manage.ui.activity.oa;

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

public class ApproveFormLeaveDetial  extends BaseActivity implements View.OnClickListener {
    private ImageView head_iv;
    private TextView right_tv;
    private ImageView isself_iv,eval_iv,rate_iv,button_menu;// 图片
    private TextView perfor_typeName_tv, perfor_checkName_tv, perfor_sendName_tv, perfor_perNum_tv, perfor_tempName_tv, perfor_isSelf_tv, perfor_endTime_tv, perfor_startTime_tv, perfor_aim_tv,perfor_text_tv,AB_text_tv,AB_text_tv_date;// 左标部分
    private TextView perforinfo_title_tv, perfor_perNum_tv_data, perfor_text_data_tv,name_tv, name_tv_data;//标题
    private TextView perfor_checkName_tv_data, perfor_sirnumber_tv_data, perfor_ApproveTime_tv_data;
    //最上部分单人2条显示
    private LinearLayout head_two_ll,left_bar_ll,right_bar_ll;
    //最上部分单人4条显示
    private LinearLayout  head_four_double_ll;
    //3条列表
    private LinearLayout  three_list_ll,button_ll,attach_ll;
    //4条
    private LinearLayout common_detail_one_ll,common_detail_two_ll,common_detail_three_ll,common_detail_four_ll;
    private ImageView common_detail_one_iv,common_detail_two_iv,common_detail_three_iv,common_detail_four_iv;
    private TextView common_detail_one_tv,common_detail_two_tv,common_detail_three_tv,common_detail_four_tv;
    private TextView common_detail_one_left_tv,common_detail_two_left_tv,common_detail_three_left_tv,common_detail_four_left_tv;
    /**
     * Form id taken from the Intent; it is used in the detail URL, the delete URL and the bundles
     * passed to the edit and approve screens.
     */
    private String ID = "";
    /**
     * Caller's mode string from the Intent; "2", "3", "4" and "6" each change which buttons and
     * menu items show, and "4" makes the main button send a supervise request.
     */
    String type = "";
    private TextView common_detail_muit_icon_title_tv,attach_tv;
    private Button work_plan_feedback_btn;
    private Button work_look_evaluate_btn;
    /**
     * Read from the Intent only when type is "4"; in every other mode it stays empty, so the "2"
     * and "4" checks in onClick and initPopupWindow are false.
     */
    private String ApplyState="";
    private String appuserid="";
    private String insnodeid="";
    private String workflowid="";
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private Schedule schedule=null;
    /**
     * Null until request 1 returns code 200; initData and the edit menu item check for null before
     * reading it.
     */
    private WorkFlowApproveLeave workFlowApproveLeave = null;
    /**
     * Read once when the activity object is created, so getUrl, getUrl1 and getUrl2 use that
     * value, while getUrl3 reads the stored token again at call time.
     */
    private String token= SPUtils.getString("token","");
    private int index=0;
    /**
     * Null while no menu exists; initPopupWindow sets it, and its touch listener resets it to
     * null, which makes getPopupWindow build a new menu on the next tap.
     */
    private PopupWindow popupWindow = null;

    @Override

    protected void initView() {
        TextView view = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        view.setText("员工请假申请详情");
        left_bar_ll=(LinearLayout)viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll=(LinearLayout)viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        button_menu=(ImageView)viewHelper.getView(R.id.button_menu);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");

        //附件
        attach_ll= viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv= viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);

        //操作钮
        button_ll= viewHelper.getView(R.id.button_ll);
        work_plan_feedback_btn = viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);

        Intent intent= getIntent();
        // The extras must carry a "type" string, because the branches below call equals on it.
        ID=intent.getExtras().getString("id");
        type=intent.getExtras().getString("type");
        appuserid=intent.getExtras().getString("appuserid");
        insnodeid=intent.getExtras().getString("insnodeid");
        workflowid=intent.getExtras().getString("workflowid");
        // Mode branches: "2" hides the main button, "3" hides the whole button row, "4" decides by
        // ApplyState, and "6" hides the main button and shows the menu icon; any other value keeps
        // the layout's defaults.
        if(type.equals("2")){
            work_plan_feedback_btn.setVisibility(View.GONE);
        }else if(type.equals("3")){
            button_ll.setVisibility(View.GONE);
        }else if(type.equals("4")){
            ApplyState=intent.getExtras().getString("ApplyState");
            // With type "4": ApplyState "2" relabels the main button as supervise and shows the
            // menu icon; "4" shows the menu icon and hides the button; "3", "5" and "6" hide the
            // button; other values change nothing.
            if(ApplyState.equals("2")){
                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);
            }else if(ApplyState.equals("4")){
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            }else if(ApplyState.equals("3")||ApplyState.equals("5")||ApplyState.equals("6")){
                work_plan_feedback_btn.setVisibility(View.GONE);
            }

        }else if(type.equals("6")){
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }

        // 第一条聊，普通显示
        head_iv = viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("");
        name_tv_data = viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        // 第一条聊，普通显示
        perfor_checkName_tv = viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("");
        perfor_checkName_tv_data = viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        // 三条第一条
        perfor_sirnumber_tv_data=viewHelper.getView(R.id.detail_one_left_tv);
        // 三条第二条
        perfor_ApproveTime_tv_data =viewHelper.getView(R.id.detail_two_left_tv);

        //请假信息
        common_detail_muit_icon_title_tv= viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("请假信息");
        // All four rows are forced visible here (type, start time, end time and day count); their
        // values are filled in later by initData.
        common_detail_one_ll= viewHelper.getView(R.id.common_detail_one_ll);
        common_detail_one_ll.setVisibility(View.VISIBLE);
        common_detail_two_ll= viewHelper.getView(R.id.common_detail_two_ll);
        common_detail_two_ll.setVisibility(View.VISIBLE);
        common_detail_three_ll= viewHelper.getView(R.id.common_detail_three_ll);
        common_detail_three_ll.setVisibility(View.VISIBLE);
        common_detail_four_ll= viewHelper.getView(R.id.common_detail_four_ll);
        common_detail_four_ll.setVisibility(View.VISIBLE);
        //icon
        common_detail_one_iv= viewHelper.getView(R.id.common_detail_one_iv);
        common_detail_one_iv.setImageResource(R.mipmap.midimage31);
        common_detail_two_iv= viewHelper.getView(R.id.common_detail_two_iv);
        common_detail_two_iv.setImageResource(R.mipmap.start_time_icon);
        common_detail_three_iv= viewHelper.getView(R.id.common_detail_three_iv);
        common_detail_three_iv.setImageResource(R.mipmap.end_time_icon);
        common_detail_four_iv= viewHelper.getView(R.id.common_detail_four_iv);
        common_detail_four_iv.setImageResource(R.mipmap.time_icon);
        //text
        common_detail_one_tv= viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_one_tv.setText("请假类型：");
        common_detail_two_tv= viewHelper.getView(R.id.common_detail_two_tv);
        common_detail_two_tv.setText("开始时间：");
        common_detail_three_tv= viewHelper.getView(R.id.common_detail_three_tv);
        common_detail_three_tv.setText("结束时间：");
        common_detail_four_tv= viewHelper.getView(R.id.common_detail_four_tv);
        common_detail_four_tv.setText("请假天数：");
        //text right
        common_detail_one_left_tv= viewHelper.getView(R.id.common_detail_one_left_tv);
        common_detail_two_left_tv= viewHelper.getView(R.id.common_detail_two_left_tv);
        common_detail_three_left_tv= viewHelper.getView(R.id.common_detail_three_left_tv);
        common_detail_four_left_tv= viewHelper.getView(R.id.common_detail_four_left_tv);

        // Label and value view of the multi-line section; initData puts the leave reason into the
        // value view.
        AB_text_tv=viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("请假原因:");

        AB_text_tv_date =viewHelper.getView(R.id.common_detail_muit_tv_data);

        // The request is sent last, so every view reference is already assigned before onResponse
        // can call initData.
        getData();
    }

    public void initData() {
        // Does nothing while no record has loaded, for example after a non-200 reply.
        if (workFlowApproveLeave != null){


            // The attachment row is shown only for a non-empty attachment id and is never hidden
            // again here; getAttachId() must return a non-null string for this check.
            if(!workFlowApproveLeave.getAttachId().equals("")){
                attach_ll.setVisibility(View.VISIBLE);
            }

            perfor_sirnumber_tv_data.setText(workFlowApproveLeave.getSerialNum());
            perfor_ApproveTime_tv_data.setText(workFlowApproveLeave.getCreateTime());
            name_tv_data.setText(workFlowApproveLeave.getEmplName());
            perfor_checkName_tv_data.setText(workFlowApproveLeave.getDeptName());

            common_detail_one_left_tv.setText(workFlowApproveLeave.getHolidayRuleName());
            common_detail_two_left_tv.setText(workFlowApproveLeave.getStartTime());
            common_detail_three_left_tv.setText(workFlowApproveLeave.getEndTime());
            // The day count gets a "天" suffix, so a length of "1.5" shows as "1.5天".
            common_detail_four_left_tv.setText(workFlowApproveLeave.getLeaveTimeLen()+"天");
            AB_text_tv_date.setText(workFlowApproveLeave.getReason());

            // The avatar loads only for a non-null, non-empty path; otherwise head_iv keeps its
            // layout image. The same placeholder is used while loading and on error.
            if (workFlowApproveLeave.getPictruePath() != null &&!workFlowApproveLeave.getPictruePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, workFlowApproveLeave.getPictruePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
            // Opens ApproveDetial with only the workflow id, whether or not the record has loaded.
            case R.id.work_look_evaluate_btn:
                Bundle args = new Bundle();
                args.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class,args);
                break;
            case R.id.right_bar_ll:
                // The menu opens only for type "6", ApplyState "4" or ApplyState "2"; because
                // ApplyState is set only for type "4", taps in other modes do nothing.
                if(type.equals("6")){
                    getPopupWindow();
                }else if(ApplyState.equals("4")){
                    getPopupWindow();
                }else if(ApplyState.equals("2")){
                    getPopupWindow();
                }

                break;
            case R.id.work_plan_feedback_btn:{
                // Type "4" sends supervise request 2 and keeps this screen open; every other mode
                // passes the ids to ApproveAdd and closes this screen.
                if(type.equals("4")){
                    //这个按钮为督办
                    netHelper.getOrPostRequest(2,getUrl1(),getParameter(),null);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", ID);
                    bundle.putString("workflowid", workflowid);
                    bundle.putString("insnodeid", insnodeid);
                    bundle.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class,bundle);
                    finish();
                }
            }
                break;
            default:
                break;
        }

    }



    /**
     * Passes the attachment id, a fixed title and the reason text to LookAttachListActivity;
     * attach_tv sits in attach_ll, which initData reveals only once a record with an attachment id
     * has loaded.
     */
    private void lookAttach() {
        Bundle bundle = new Bundle();
        bundle.putString("attachId", workFlowApproveLeave.getAttachId());
        bundle.putString("title", "请假原因");
        bundle.putString("content", workFlowApproveLeave.getReason());
        startActivity(LookAttachListActivity.class, bundle);
    }


    public void getData() {

        // Returns without sending anything when netHelper.checkUrl rejects the URL; otherwise
        // sends request 1, and its reply comes back through onResponse.
        if (!netHelper.checkUrl(getUrl())) {//网络监测
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }




    protected String getUrl() {
        // Token and form id go in as query parameters; for example token abc and id 7 give the
        // detail path followed by ?token=abc&id=7.
        return HttpManager.FormLeave_Detial + "?token=" + token + "&id=" + ID;
    }



    /**
     * Supervise URL for request 2, built from workflowid rather than the form id.
     */
    protected String getUrl1() {
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * Revoke URL for request 3, also built from workflowid.
     */
    protected String getUrl2() {
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * Delete URL for request 4, built from the form id and the token read at call time.
     */
    protected String getUrl3(){
        String token = SPUtils.getString("token","");
        return HttpManager.deleteApprove+"?token="+token+"&applyFormID=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int what) {
        super.onResponse(response, what);
        switch (what) {
            case 1: {
                if (response.getCode() == 200) {
                    // Only a 200 reply replaces the stored record and refreshes the views.
                    workFlowApproveLeave = response.getDataBean(WorkFlowApproveLeave.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    this.startActivity(LoginActivity.class);
                    this.finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
            }
            break;
            case 2: {
                // A successful supervise request only shows the message; the screen stays open.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());

                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    this.startActivity(LoginActivity.class);
                    this.finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
            }
            break;
            case 3:{
                // A successful revoke closes the screen after showing the message.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    this.startActivity(LoginActivity.class);
                    this.finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
            }break;

            case 4: {
                // Delete reply: success closes the screen; any other code first goes to
                // isNotTwohundred, and a 103 code also shows a fixed expiry message and opens
                // LoginActivity through an explicit Intent.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else  {
                    this.isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        this.startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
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
        // Network failures get only the base class handling; initData is not called, so the value
        // views keep their empty layout text.
        super.onError(call, e, id);
    }

    private void getPopupWindow() {
        // Shows the existing menu under the right bar, or builds a new one; initPopupWindow shows
        // the menu itself, so each tap shows it exactly once.
        if (null != this.popupWindow) {
            this.popupWindow.showAsDropDown(right_bar_ll);
        } else {
            this.initPopupWindow();
        }
    }

    protected void initPopupWindow() {
        View popipWindow_view = this.getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // -2 is WRAP_CONTENT for both width and height; the last argument makes the window
        // focusable while it is shown.
        popupWindow = new PopupWindow(popipWindow_view, -2, -2, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // Any touch on the menu's own view dismisses it and drops the reference; returning false
        // still lets the touched button receive its click.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow=null;
                }
                return false;
            }
        });
        // A zero colour value is fully transparent, so the window gets a non-null background that
        // draws nothing.
        ColorDrawable dw = new ColorDrawable(0x0000000);    //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        Button button_feedback =  popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit =  popipWindow_view.findViewById(R.id.button_edit);
        Button button_change =  popipWindow_view.findViewById(R.id.button_change);
        Button button_publish =  popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState =  popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial =  popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail =  popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // Menu items by mode: type "6" leaves only button_edit, labelled delete; ApplyState "2"
        // leaves only button_edit, labelled revoke; ApplyState "4" keeps button_feedback as edit
        // and button_edit as revoke. The type check runs first, so type "6" decides the menu
        // whatever ApplyState holds.
        if(type.equals("6")){
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("删除");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        }else if(ApplyState.equals("2")){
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

        //编辑
        button_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Setting the flag before starting ApproveFormLeaveAdd makes that screen open in
               // edit mode. The current record's values are passed, so the tap does nothing until
               // the detail is loaded.
               if (workFlowApproveLeave == null) {
                   return;
               }
               BaseApplication.isEditData=true;
                Bundle args = new Bundle();
                //id
                args.putString("ID", ID);
                //假期id
                args.putString("holidayRuleID", workFlowApproveLeave.getHolidayRuleID());
                //假期名称
                args.putString("holidayRuleName", workFlowApproveLeave.getHolidayRuleName());
                //开始时间
                args.putString("startTime", workFlowApproveLeave.getStartTime());
                //结束时间
                args.putString("endTime", workFlowApproveLeave.getEndTime());
                //请假天数
                args.putString("leaveTimeLen", workFlowApproveLeave.getLeaveTimeLen());
                //reason
                args.putString("reason", workFlowApproveLeave.getReason());
                //附件id
                args.putString("attachId", workFlowApproveLeave.getAttachId());


                startActivity(ApproveFormLeaveAdd.class,args);
            }
        });

        //删除或撤销
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "6" deletes through request 4 using the form id; any other mode revokes
                // through request 3 using the workflow id. Confirming only sends the request, and
                // the reply is handled in onResponse.
                if(type.equals("6")){
                    dialog2 = UsualDialogger.Builder(ApproveFormLeaveDetial.this).setTitle("提示")
                            .setMessage("确定要删除该流程吗?").setOnConfirmClickListener("确定", view -> netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null))
                            .setOnCancelClickListener("取消", view -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build();
                    dialog2.shown();
                }else{
                    dialog2 = UsualDialogger.Builder(ApproveFormLeaveDetial.this).setTitle("提示")
                            .setMessage("确定要撤销该流程吗?").setOnConfirmClickListener("确定", view -> netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null))
                            .setOnCancelClickListener("取消", view -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build();
                    dialog2.shown();
                }

            }
        });

        popupWindow.showAsDropDown(right_bar_ll);
    }
    /**
     * Holds the latest confirmation dialog so its cancel callback can dismiss it; each tap on the
     * menu item replaces it.
     */
    UsualDialogger dialog2 =null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_formleave_detail;
    }

    /**
     * No body parameters are sent; each request carries its data in the URL query built by getUrl
     * through getUrl3.
     */
    protected String getParameter() {
        return null;
    }
}
