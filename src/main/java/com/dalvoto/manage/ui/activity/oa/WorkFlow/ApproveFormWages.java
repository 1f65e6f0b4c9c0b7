/*
 * Shows one wage approval form and lets the user open its wage list, view the flow's approval
 * details, act on the flow, or revoke or delete it. initView binds the views, reads the form and
 * flow ids from the launching intent and picks which buttons show from the type and ApplyState
 * extras. It then calls getData, which sends request 1. Its reply reaches onResponse, which parses
 * an ApproveFormWagesBean and calls initData to fill the rows from the first list entry. The title
 * bar's right side opens a popup with a single action, delete (request 4) or revoke (request 3),
 * each sent only after a confirmation dialog.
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
import com.dalvoto.manage.model.bean.OA.workForm.wages.ApproveFormWagesBean;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.CustomPopupWindow;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

public class ApproveFormWages extends BaseActivity implements View.OnClickListener{


    private LinearLayout left_bar_ll;
    private TextView right_tv;
    private LinearLayout right_bar_ll;

    private ImageView button_menu;

    private LinearLayout head_two_ll,head_four_double_ll,head_five_double_ll;
    private Button work_look_evaluate_btn;
    private Button work_plan_feedback_btn;

    private ImageView head_iv;         //标题头
    private TextView name_tv;
    private TextView name_tv_data;

    private TextView perfor_checkName_tv;
    private TextView perfor_checkName_tv_data;
    private TextView perfor_sendName_tv;
    private TextView perfor_sendName_tv_data;

    private TextView perfor_aim_tv;
    private TextView perfor_aim_tv_data;

    private TextView perfor_tempName_tv;
    private TextView perfor_tempName_tv_data;

    private TextView perfor_text_tv;
    private TextView perfor_text_data_tv;

    private ImageView eval_iv;
    private TextView eval_tv;
    private TextView eval_data_tv;
    private LinearLayout eval_ll;

    private ImageView isself_iv;
    private TextView isself_eval_tv;
    private TextView isself_eval_data_tv;
    private LinearLayout isself_eval_ll;

    private ImageView rate_iv;
    private TextView perfor_perNum_tv;
    private TextView perfor_perNum_tv_data;
    private LinearLayout three_list_ll;

    private TextView perfor_startTime_tv;
    private TextView perfor_endTime_tv;

    private ImageView common_detail_one_iv;
    private ImageView common_detail_two_iv;
    private ImageView common_detail_three_iv;
    private ImageView common_detail_four_iv;
    private ImageView common_detail_five_iv;
    private ImageView common_detail_six_iv;
    private ImageView common_detail_seven_iv;
    private ImageView common_detail_eight_iv;
    private ImageView common_detail_nine_iv;
    private ImageView common_detail_ten_iv;
    private ImageView common_detail_eleven_iv;

    private TextView common_detail_muit_icon_title_tv;    //第一个title设置

    private LinearLayout common_detail_one_ll,common_detail_two_ll,common_detail_three_ll,common_detail_four_ll,common_detail_five_ll;
    private LinearLayout common_detail_six_ll,common_detail_seven_ll,common_detail_eight_ll,common_detail_nine_ll,common_detail_ten_ll,common_detail_eleven_ll;
    private Button button_editor;
    private TextView common_detail_one_tv,common_detail_two_tv,common_detail_three_tv,common_detail_four_tv,common_detail_five_tv;
    private TextView common_detail_six_tv,common_detail_seven_tv,common_detail_eight_tv,common_detail_nine_tv,common_detail_ten_tv,common_detail_eleven_tv;
    private TextView common_detail_one_left_tv,common_detail_two_left_tv,common_detail_three_left_tv,common_detail_four_left_tv,common_detail_five_left_tv;
    private TextView common_detail_six_left_tv,common_detail_seven_left_tv,common_detail_eight_left_tv,common_detail_nine_left_tv,common_detail_ten_left_tv,common_detail_eleven_left_tv;
    private TextView AB_text_tv,AB_text_tv_date;

    private TextView perfor_sirnumber_tv_data;
    private TextView perfor_ApproveTime_tv_data;

    private TextView perforinfo_title_tv;

    /**
     * Form id from the "id" extra; sent as "id" by getUrl, as "applyFormID" by getUrl3, and
     * forwarded to ApproveAdd.
     */
    private String ID = "";
    /**
     * Chooses the button layout in initView and the popup action; only "2", "3", "4" and "6" are
     * matched, and any other value leaves the layout's default visibility. equals is called on it,
     * so the intent must carry a "type" extra.
     */
    String type ="";
    private String appuserid = "";             //申请人id
    private String insnodeid = "";             //节点流程id
    private String workflowid = "";             //流程id
    /**
     * Read from the intent only when type is "4"; for every other type it stays "", which matches
     * neither "2" nor "4" in onClick's right-bar check.
     */
    private String ApplyState = "";

    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;

    private ApproveFormWagesBean approveFormWagesBean = null;
    /**
     * First entry of the response list, null until request 1 succeeds with at least one entry;
     * button_editor stays disabled until then, so onClick never reaches it while null.
     */
    private ApproveFormWagesBean.ListBean listBean = null;

    private Schedule schedule = null;
    /**
     * Built lazily by initPopupWindow and set back to null when its content is touched, so the
     * next tap builds a fresh window.
     */
    private PopupWindow popupWindow = null;

    /**
     * Kept in a field so the cancel lambda, which runs after the builder chain returns, can
     * dismiss the same dialog.
     */
    UsualDialogger dialog2 = null;

    private WorkFlowApproveLeave workFlowApproveLeave = null;

    /**
     * Read once when the activity is constructed; getUrl and getUrl2 use this copy, while getUrl3
     * reads the stored token again.
     */
    private String token = SPUtils.getString("token", "");

    private int index = 0;

    private CustomPopupWindow customPopupWindow = new CustomPopupWindow();

    @Override
    protected void initView() {
        // Binds the views and reads the extras before calling getData last, so the response can
        // only arrive after every view field used by initData is set.
        TextView tv_title = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        tv_title.setText("工资详情");

        left_bar_ll = (LinearLayout)viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout)viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");

        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);

        work_plan_feedback_btn = (Button)viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);

        work_look_evaluate_btn = (Button)viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);

        Intent intent = getIntent();
        // Each extra is read through getExtras(), so the launching intent must carry a bundle.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");

        // "2" hides the feedback button; "3" and "6" hide it and show the menu icon; "4" defers to
        // ApplyState below.
        if(type.equals("2")){//我已申请
            work_plan_feedback_btn.setVisibility(View.GONE);

        } else if(type.equals("3")){//待我审批


            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);

        } else if(type.equals("4")){//已我审批
            ApplyState =  intent.getExtras().getString("ApplyState");
            // For example, with type "4" and ApplyState "2" the feedback button stays visible but
            // is relabelled and the menu icon shows. "4" shows the icon and hides the button,
            // while "3", "5" or "6" only hide the button.
            if(ApplyState.equals("2")){

                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);


            } else if(ApplyState.equals("4")){

                button_menu.setVisibility(View.VISIBLE);

                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if(ApplyState.equals("3") == true || ApplyState.equals("5") || ApplyState.equals("6")){
                work_plan_feedback_btn.setVisibility(View.GONE);
            }

        } else if(type.equals("6")){
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);

        }

        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);

        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("工资年月: ");

        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);

        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("");

        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        perfor_sirnumber_tv_data = (TextView) viewHelper.getView(R.id.detail_one_left_tv);

        perfor_ApproveTime_tv_data = (TextView) viewHelper.getView(R.id.detail_two_left_tv);

        common_detail_muit_icon_title_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("工资评定相关信息: ");

        common_detail_one_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_one_ll);
        common_detail_two_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_two_ll);

        common_detail_one_ll.setVisibility(View.VISIBLE);

        common_detail_two_ll.setVisibility(View.VISIBLE);

        common_detail_one_iv = (ImageView) viewHelper.getView(R.id.common_detail_one_iv);
        common_detail_one_iv.setImageResource(R.mipmap.plan_type_icon);



        button_editor = (Button) viewHelper.getView(R.id.button_editor);
        button_editor.setOnClickListener(this);

        // Disabled until initData has a listBean, because the button_editor click reads listBean's
        // id and wage month.
        button_editor.setEnabled(false);

        common_detail_one_tv = (TextView) viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_two_tv = (TextView) viewHelper.getView(R.id.common_detail_two_tv);
        common_detail_two_tv.setText("工资年月：");

        common_detail_one_left_tv = (TextView) viewHelper.getView(R.id.common_detail_one_left_tv);
        common_detail_two_left_tv = (TextView) viewHelper.getView(R.id.common_detail_two_left_tv);

        AB_text_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("培训申请备注:" );
        AB_text_tv_date= (TextView) viewHelper.getView(R.id.common_detail_muit_tv_data);


        getData();
    }

    /**
     * Runs only after a 200 reply to request 1; with an empty list nothing is filled and
     * button_editor stays disabled.
     */
    public void initData(){

        if(approveFormWagesBean.getList().size() > 0){
            listBean = approveFormWagesBean.getList().get(0);

            // A type of "0" labels the first row as a calculation rule and any other value as a
            // plan name; the rule name fills the row either way.
            common_detail_one_tv.setText(listBean.getType().equals("0") ? "计算规则：" : "方案名称：");
            common_detail_one_left_tv.setText(listBean.getRuleName());
            common_detail_two_left_tv.setText(listBean.getWageYearMonth());
            button_editor.setEnabled(true);
        }

    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks from the title bar, the two bottom buttons and button_editor, each by
        // view id.
        switch (view.getId()){
            case R.id.button_editor:
                Bundle bundle4 = new Bundle();
                // Passes the list entry's own ID, not the activity's ID field, together with its
                // wage year-month to ApproveFormWageList.
                bundle4.putString("id",listBean.getID());
                bundle4.putString("wageyears",listBean.getWageYearMonth());
                startActivity(ApproveFormWageList.class,bundle4);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                // The popup opens for type "6", or when ApplyState is "4" or "2", which happens
                // only for type "4"; for any other type the tap does nothing.
                if(type.equals("6")){
                    getPopupWindow();
                } else if(ApplyState.equals("4") || ApplyState.equals("2")){
                    getPopupWindow();
                }
                break;
            case R.id.work_look_evaluate_btn:
                Bundle bundle2 = new Bundle();
                bundle2.putString("workflowid",workflowid);
                startActivity(ApproveDetial.class,bundle2);
                break;
            case R.id.work_plan_feedback_btn:
                Bundle bundle3 = new Bundle();
                // Forwards the form id and the three workflow ids unchanged to ApproveAdd.
                bundle3.putString("id",ID);
                bundle3.putString("workflowid",workflowid);
                bundle3.putString("insnodeid",insnodeid);
                bundle3.putString("appuserid",appuserid);
                startActivity(ApproveAdd.class,bundle3);
                break;
        }
    }

    /**
     * Sends request code 1 only when netHelper accepts the URL; the reply is handled in onResponse
     * case 1, and a rejected URL sends nothing, leaving the view unfilled.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl()))
            return;

        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    /**
     * Query values are appended as they are; for example, token "abc" and ID "15" give the
     * getWagesApprove path plus "?token=abc&id=15".
     */
    protected String getUrl() {
        return HttpManager.getWagesApprove + "?token=" + token + "&id=" + ID;
    }


    /**
     * Revocation is keyed on the flow id (workflowid), not the form id.
     */
    protected String getUrl2() {
        return HttpManager.Revocation  + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    protected String getUrl3() {
        String token = SPUtils.getString("token","");
        return HttpManager.deleteApprove  + "?token=" + token + "&applyFormID=" + ID;
    }

    /**
     * No request body is sent; every request here carries its parameters in the URL query.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // Request codes match the calls: 1 loads the form, 3 revokes and 4 deletes. In every case
        // 200 means success and 103 means the session is no longer valid.
        switch(requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    approveFormWagesBean = response.getDataBean(ApproveFormWagesBean.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    // On 103 every tracked activity is closed before LoginActivity opens, so no
                    // screen using the old token remains.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // Revocation closes the screen on every outcome, after toasting the server's
            // description.
            case 3:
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
            // Deletion only toasts on success and keeps the screen open. Other codes go to
            // isNotTwohundred first, and 103 then also shows a fixed re-login message and returns
            // to login.
            case 4:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent i = new Intent(this, LoginActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_approve_wages_detial;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
    }


    /**
     * Shows the existing popup again if one is held; otherwise initPopupWindow builds it and shows
     * it itself.
     */
    private void getPopupWindow() {
        if(popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * 初始化PopupWindow
     */

    protected void initPopupWindow() {
        // 获取自定义布局文件main_popup_task_detial.xml的视图
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null,
                false);
        // 创建PopupWindow实例,宽度和高度均为WRAP_CONTENT
        popupWindow= new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        //自定义动画效果
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // 触摸popupwindow时，popupwindow消失
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the popup's content closes it and drops the reference. Returning false
                // leaves the event unconsumed.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // A zero ColorDrawable gives the window a fully transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);//督办反馈


        // Both branches hide every button except button_edit; only its label differs, delete for
        // type "6" and revoke otherwise.
        if(type.equals("6")){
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
                // The popup is closed before the dialog appears, so the two are never shown
                // together.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (type.equals("6")) {
                    dialog2 = UsualDialogger.Builder(ApproveFormWages.this)
                            .setTitle("提示")
                            .setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定",dialogView -> {
                                // Confirming sends request 4 to getUrl3; its result is handled in
                                // onResponse case 4.
                                netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);

                            })
                            .setOnCancelClickListener("取消",dialogView -> {
                                if(dialog2 != null){
                                    dialog2.dismiss();
                                }
                            })
                            .build()
                            .shown();

                } else {
                    dialog2 = UsualDialogger.Builder(ApproveFormWages.this)
                            .setTitle("提示")
                            .setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定",dialogView -> {
                                // Confirming sends request 3 to getUrl2; onResponse case 3 then
                                // closes the screen whatever the reply.
                                netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);

                            })
                            .setOnCancelClickListener("取消",dialogView -> {
                                if(dialog2 != null){
                                    dialog2.dismiss();
                                }
                            })
                            .build()
                            .shown();
                }

            }
        });

        // The new popup drops down under the title bar's right area, the same anchor used when it
        // is reshown.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
