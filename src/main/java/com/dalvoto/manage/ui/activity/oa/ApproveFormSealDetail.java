/*
 * Shows the details of one seal-use application and lets the user act on it. initView binds the
 * views, reads the ids, "type" and "ApplyState" from the launching intent, and shows or hides
 * buttons to match. It then calls getData, whose response (request code 1) fills wF_Form_Seal and
 * triggers initData to populate the screen. Buttons and the right-bar popup send further requests
 * tagged 2 (supervise), 3 (revoke) and 4 (delete), and onResponse handles each by its code. The
 * same type/ApplyState strings decide both which buttons initView shows and which popup entries
 * initPopupWindow offers, so the two must stay in step.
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
import com.dalvoto.manage.model.bean.OA.workForm.WF_Form_Seal;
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
 * 用印申请详情界面
 */
public class ApproveFormSealDetail extends BaseActivity implements View.OnClickListener {
    /**
     * Title-bar containers; right_bar_ll is also the anchor the action popup drops down from.
     */
    private LinearLayout left_bar_ll, right_bar_ll, three_list_ll;
    private TextView right_tv, common_detail_one_tv
            , common_detail_one_left_tv, common_detail_two_left_tv, common_detail_three_left_tv
            , common_detail_two_tv, common_detail_three_tv, AB_text_tv//申请事由
            , AB_text_tv_date;
    private ImageView button_menu;
    private ImageView common_detail_one_iv
            , common_detail_two_iv
            , common_detail_three_iv, rate_iv, head_iv;
    private LinearLayout common_detail_one_ll, common_detail_two_ll, common_detail_three_ll
            ;

    private Button work_plan_feedback_btn, work_look_evaluate_btn;
    /**
     * Form id from the intent extra "id"; it goes into the detail and delete URLs and is passed on
     * to the approve and edit screens.
     */
    private String ID = "";//id
    /**
     * Screen mode from the intent; initView handles "2", "3", "4" and "6", and any other value
     * leaves the layout's default buttons.
     */
    String type = "";
    private String appuserid = "";//审核人ID
    private String insnodeid = "";//流程节点ID
    private String workflowid = "";//workflowID
    /**
     * Only read from the intent when type is "4"; otherwise it stays "", so the popup checks
     * against "2"/"4" fail and only type "6" opens the menu.
     */
    private String ApplyState = "";
    /**
     * Null until the first right-bar tap; the touch handler sets it back to null, so the next tap
     * builds a fresh popup.
     */
    private PopupWindow popupWindow = null;
    /*********控件1**********/
    private TextView name_tv, name_tv_data, perfor_checkName_tv//人员名称，部门
            , perfor_checkName_tv_data;
    /*********控件2**********/
    private TextView perfor_sirnumber_tv_data;//申请流水号
    private TextView perfor_ApproveTime_tv_data;//申请时间
    private TextView perfor_text_tv, perfor_text_data_tv;
    /*********控件3**********/
    private TextView common_detail_muit_icon_title_tv;
    private TextView common_detail_four_left_tv, common_detail_five_left_tv, common_detail_six_left_tv
            , common_detail_four_tv, common_detail_five_tv, common_detail_six_tv
            ;
    private ImageView common_detail_four_iv, common_detail_five_iv, common_detail_six_iv;
    private TextView perfor_tempName_tv, perfor_tempName_tv_data
            , perfor_isSelf_tv, perfor_isSelf_tv_data
            , perfor_aim_tv, perfor_aim_tv_data
            , perfor_startTime_tv, perfor_typeName_tv_data
            , perfor_typeName_tv, perfor_perNum_tv_data
            , perfor_endTime_tv, perfor_sendName_tv_data
            , perfor_sendName_tv
            , perfor_perNum_tv
            , perforinfo_title_tv
    ;
    private TextView eval_tv, isself_eval_tv;
    private TextView eval_data_tv, isself_eval_data_tv;

    private TextView attach_tv;
    private LinearLayout attach_ll, button_ll, eval_ll, isself_eval_ll
            ;
    private LinearLayout head_two_ll, head_four_double_ll
            , head_five_double_ll;
    private ImageView eval_iv, isself_iv
            ;

    private LinearLayout common_detail_four_ll, common_detail_five_ll, common_detail_six_ll
    ;

    /**
     * Keeps the latest confirm dialog so its cancel handler can dismiss it.
     */
    UsualDialogger dialog2 = null;

    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * Null until request 1 succeeds; initData, lookAttach and the popup's edit handler all read
     * it.
     */
    private WF_Form_Seal wF_Form_Seal = null;
    private Schedule schedule = null;
    private WorkFlowApproveLeave workFlowApproveLeave = null;

    /**
     * Read once when the activity is constructed and used by getUrl, getUrl1 and getUrl2; getUrl3
     * reads it again itself.
     */
    private String token =   SPUtils.getString("token", "");

    private int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_formleave_detail;
    }

    /**
     * Binds every view before calling getData at the end, because the detail response calls
     * initData, which writes into these views.
     */
    @Override
    protected void initView() {
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("用印申请详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        /*********************附件*********************************/
        attach_ll = (LinearLayout) viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = (TextView) viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);
        /**************/
        button_ll = (LinearLayout) viewHelper.getView(R.id.button_ll);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        work_plan_feedback_btn = (Button) viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = (Button) viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);
        /********************类型*********************************/
        Intent intent = getIntent();
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");//审核人ID
        insnodeid = intent.getExtras().getString("insnodeid");//流程节点ID
        workflowid = intent.getExtras().getString("workflowid");//workflowID
        // Button setup by mode: "2" hides the first button, "3" hides the whole button row, "6"
        // hides the first button and shows the menu icon, and "4" defers to ApplyState.
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            ApplyState = intent.getExtras().getString("ApplyState");
            // ApplyState "2" relabels the first button as supervise and shows the menu, "4" shows
            // the menu and hides the button, and "3", "5" or "6" only hide the button.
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
        /********************控件1*********************************/
        //头像
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);

        // The label views are blanked; the name and department values go into the matching "_data"
        // views in initData.
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);//姓名
        name_tv.setText("");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);//姓名
        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);//部门
        perfor_checkName_tv.setText("");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);//部门
        /********************控件2*********************************/
        perfor_sirnumber_tv_data = (TextView) viewHelper.getView(R.id.detail_one_left_tv);//申请流水号
        perfor_ApproveTime_tv_data = (TextView) viewHelper.getView(R.id.detail_two_left_tv);//申请时间
        /*********************控件3**********************************/
        common_detail_muit_icon_title_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("用印信息");

        // All three detail rows are made visible with their icons and labels here, and their value
        // views are filled later in initData.
        common_detail_one_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_one_ll);
        common_detail_one_ll.setVisibility(View.VISIBLE);
        common_detail_two_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_two_ll);
        common_detail_two_ll.setVisibility(View.VISIBLE);
        common_detail_three_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_three_ll);
        common_detail_three_ll.setVisibility(View.VISIBLE);

        common_detail_one_iv = (ImageView) viewHelper.getView(R.id.common_detail_one_iv);
        common_detail_one_iv.setImageResource(R.mipmap.midimage82);
        common_detail_two_iv = (ImageView) viewHelper.getView(R.id.common_detail_two_iv);
        common_detail_two_iv.setImageResource(R.mipmap.midimage46);
        common_detail_three_iv = (ImageView) viewHelper.getView(R.id.common_detail_three_iv);
        common_detail_three_iv.setImageResource(R.mipmap.feed_state_icon);

        common_detail_one_tv = (TextView) viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_one_tv.setText("用印类型：");
        common_detail_two_tv = (TextView) viewHelper.getView(R.id.common_detail_two_tv);
        common_detail_two_tv.setText("文件名称：");
        common_detail_three_tv = (TextView) viewHelper.getView(R.id.common_detail_three_tv);
        common_detail_three_tv.setText("文件数：");

        common_detail_one_left_tv = (TextView) viewHelper.getView(R.id.common_detail_one_left_tv);
        common_detail_two_left_tv = (TextView) viewHelper.getView(R.id.common_detail_two_left_tv);
        common_detail_three_left_tv = (TextView) viewHelper.getView(R.id.common_detail_three_left_tv);
        /*******申请事由********************/
        AB_text_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_tv);//申请事由
        AB_text_tv.setText("申请事由:");

        AB_text_tv_date = (TextView) viewHelper.getView(R.id.common_detail_muit_tv_data);

        getData();
    }

    /**
     * Copies the loaded form into the views; does nothing if the response has not yet produced a
     * form.
     */
    public void initData() {
        if (wF_Form_Seal != null) {
            //判断是否有附件
            if (!wF_Form_Seal.getAttachId().equals("")) {
                attach_ll.setVisibility(View.VISIBLE);
            }
            //控件2
            perfor_sirnumber_tv_data.setText(wF_Form_Seal.getSerialNum());
            perfor_ApproveTime_tv_data.setText(wF_Form_Seal.getCreateTime());

            //控件1
            name_tv_data.setText(wF_Form_Seal.getEmplName());
            perfor_checkName_tv_data.setText(wF_Form_Seal.getDeptName());

            //控件3
            common_detail_one_left_tv.setText(wF_Form_Seal.getSealTypeName());
            common_detail_two_left_tv.setText(wF_Form_Seal.getFileName());
            common_detail_three_left_tv.setText(wF_Form_Seal.getFileCount());
            //申请事由
            AB_text_tv_date.setText(wF_Form_Seal.getReason());

            // The avatar is loaded as a circle only for a non-null, non-empty path, with
            // head_img_icon as both placeholder and error image; otherwise head_iv keeps its
            // layout image.
            if (wF_Form_Seal.getPictruePath()!=null&&!wF_Form_Seal.getPictruePath().equals("")) {
                //加载头像
                GlideUtils.getInstance().LoadContextCircleBitmap(this, wF_Form_Seal.getPictruePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }


    /******************************/
    @Override
    public void onClick(View v) {
        // Routes taps from the title bar, the two bottom buttons and the attachment link; any
        // other view id falls through and does nothing.
        switch (v.getId()) {
            //返回
            case R.id.left_bar_ll:
                finish();
                break;
            //扩展
            case R.id.right_bar_ll:
                // The menu opens only for type "6" or ApplyState "2"/"4", the same cases in which
                // initView shows button_menu.
                if (type.equals("6")) {
                    getPopupWindow();
                } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                    getPopupWindow();
                }
                break;
            //按钮一
            case R.id.work_plan_feedback_btn:
                // In mode "4" the button sends the supervise request tagged 2. In every other mode
                // it opens the approval screen with the form, workflow, node and approver ids.
                if (type.equals("4")) {
                    //4 督办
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
            //按钮二：查看流程
            case R.id.work_look_evaluate_btn:
                // Opens the process view keyed only by the workflow id.
                Bundle bundle2 = new Bundle();
                bundle2.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle2);
                break;
            //附件
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
        }
    }

    /**************查看附件*********/
    private void lookAttach() {
        // Passes the attachment id plus a fixed title and the application reason to the attachment
        // list screen; it relies on the form having loaded.
        Bundle bundle = new Bundle();
        bundle.putString("attachId", wF_Form_Seal.getAttachId());
        bundle.putString("title", "用印申请原由");
        bundle.putString("content", wF_Form_Seal.getReason());
        startActivity(LookAttachListActivity.class, bundle);
    }

    public void getData() {
        // Stops before sending if netHelper rejects the detail URL; request code 1 tags the reply
        // for onResponse.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Every request puts its parameters in the URL query, so no separate parameter string is sent.
     */
    protected String getParameter() {
        return null;
    }

    protected String getUrl() {

        // Example: with token "abc" and ID "12", the result is FormSeal_Detial +
        // "?token=abc&id=12".
        String url = HttpManager.FormSeal_Detial + "?token=" + token + "&id=" + ID;
        return url;
    }

    protected String getUrl1() {//督办
        // Supervising is keyed by workflow id; the same holds for revoke in getUrl2. Delete in
        // getUrl3 is keyed by form ID.
        String url = HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
        return url;
    }

    protected String getUrl2() {//撤销
        String url = HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
        return url;
    }

    protected String getUrl3() {//删除
        // The local token shadows the field and is re-read from storage on each call.
        String token = SPUtils.getString("token", "");
        String url = HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
        return url;
    }

    @Override
    protected void onResponse(BaseResponse response, int what) {
        // Request codes: 1 is detail load, 2 supervise, 3 revoke and 4 delete. Code 200 means
        // success, and 103 means the session expired, which closes all activities and opens login.
        super.onResponse(response, what);
        switch (what) {
            case 1:
                // Success parses the form and fills the screen. Any failing code other than 103
                // shows the message and closes, because there is nothing to show.
                if (response.getCode() == 200) {//请求数据成功
                    wF_Form_Seal = response.getDataBean(WF_Form_Seal.class);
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
                // A successful supervise only shows a toast and keeps this screen open, while
                // revoke (3) and delete (4) close it on success.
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
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    // Non-200 delete replies go to isNotTwohundred first. Only 103 then also
                    // forces a re-login with a fixed message, and other codes leave the screen
                    // open.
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
    protected void onError(Call call, Exception e, int what) {
        super.onError(call, e, what);

    }

    /********************************************************/
    private void getPopupWindow() {
        // Shows an existing popup again; otherwise initPopupWindow builds it and shows it at its
        // end.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * Builds the action menu from a shared popup layout, hides and relabels entries by mode, and
     * wires the edit and revoke/delete handlers.
     */
    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null,
                false);

        // Creates a wrap-content popup; the final true makes it focusable so it receives key and
        // touch input.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the popup's root view dismisses it and clears the field.
                // Returning false leaves the event unconsumed.
                if ((popipWindow_view != null) && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        // Alpha 0 gives a fully transparent background; PopupWindow needs a background set to
        // dismiss on outside touches on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // Type "6" keeps only button_edit, relabelled as delete. ApplyState "2" keeps it as
        // revoke. ApplyState "4" keeps button_feedback as edit and button_edit as revoke, and
        // every other entry is hidden.
        if (type.equals("6")) {
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("删除");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        } else if (ApplyState.equals("2")) {
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("撤销");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        } else if (ApplyState.equals("4")) {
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
                // Sets the global edit flag, then copies the loaded form's fields into the bundle
                // keys the seal application screen reads, so it opens pre-filled.
                BaseApplication.isEditData = true;
                Bundle bundle = new Bundle();
                bundle.putString("ID", ID);
                bundle.putString("mSealTypeName", wF_Form_Seal.getSealTypeName());
                bundle.putString("mSealType", wF_Form_Seal.getSealType());
                bundle.putString("mFileName", wF_Form_Seal.getFileName());
                bundle.putString("mFileCount", wF_Form_Seal.getFileCount());
                bundle.putString("reason", wF_Form_Seal.getReason());
                bundle.putString("attachId", wF_Form_Seal.getAttachId());
                startActivity(ApproveFormSealAdd.class, bundle);

            }
        });
        //删除或撤销
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm choice decides the request: type "6" deletes by form ID (request 4),
                // and any other mode revokes by workflow id (request 3).
                if (type.equals("6")) {
                    dialog2 = UsualDialogger.Builder(ApproveFormSealDetail.this).setTitle("提示").setMessage("确定要删除该流程吗?").setOnConfirmClickListener("确定", v1 -> {
                        netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                    }).setOnCancelClickListener("取消", v1 -> {
                        if (dialog2!=null){
                        dialog2.dismiss();}
                    }).build().shown();
                } else {
                    dialog2 = UsualDialogger.Builder(ApproveFormSealDetail.this).setTitle("提示").setMessage("确定要撤销该流程吗?").setOnConfirmClickListener("确定", v1 -> {
                        netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                    }).setOnCancelClickListener("取消", v1 -> {
                        if (dialog2!=null){
                        dialog2.dismiss();}
                    }).build().shown();
                }

            }
        });
        // Shows the popup the first time it is built, so the first tap both creates and opens it.
        popupWindow.showAsDropDown(right_bar_ll);
    }

}
