/*
 * Shows the details of one purchase request fetched from the server and offers actions on it that
 * depend on where the screen was opened from. initView reads the intent extras, shows or hides
 * buttons by type and ApplyState, binds the label rows, then calls getData to send request 1.
 * onResponse stores the parsed WF_Form_Purchase for request 1 and initData copies it into the
 * views. The toolbar's right button opens a popup that edits, revokes (request 3) or deletes
 * (request 4) after a confirm dialog, and the feedback button sends a supervise request (2) or
 * opens ApproveAdd. The numbers passed to getOrPostRequest are the same requestId values that
 * onResponse switches on, and code 103 sends the user back to login.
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
import com.dalvoto.manage.model.bean.OA.workForm.WF_Form_Purchase;
import com.dalvoto.manage.model.bean.OA.workForm.WF_Form_Travel;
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
 * 采购申请单-详情
 */
public class ApproveFormPurposeDetial extends BaseActivity implements View.OnClickListener {

    /**
     * Record id from the "id" extra; it goes into the detail and delete URLs and is forwarded to
     * ApproveAdd ("id") and to the edit screen ("ID").
     */
    private String ID = "";
    /**
     * head_iv shows the applicant picture loaded in initData; button_menu is only made visible for
     * drafts and for type "4" with ApplyState "2" or "4".
     */
    private ImageView head_iv, rate_iv, isself_iv, button_menu, eval_iv;
    private TextView name_tv, perfor_checkName_tv, perfor_sirnumber_tv_data, perfor_ApproveTime_tv_data,
            name_tv_data, perfor_checkName_tv_data;
    private TextView perfor_text_tv, perfor_text_data_tv, perfor_perNum_tv, perfor_perNum_tv_data, perfor_typeName_tv,
            eval_data_tv, perfor_typeName_tv_data, perfor_tempName_tv, perfor_tempName_tv_data, eval_tv, isself_eval_tv;
    private TextView perforinfo_title_tv, isself_eval_data_tv;

    private LinearLayout three_list_ll, eval_ll, isself_eval_ll,
            left_bar_ll, right_bar_ll, button_ll, head_five_double_ll, head_four_double_ll, head_two_ll, attach_ll;
    private Button work_plan_feedback_btn, work_look_evaluate_btn;
    private TextView perfor_isSelf_tv, perfor_isSelf_tv_data, perfor_sendName_tv, perfor_sendName_tv_data, perfor_startTime_tv, perfor_endTime_tv, perfor_aim_tv, perfor_aim_tv_data;
    private TextView attach_tv;
    private TextView right_tv;
    /**
     * Where the screen was opened from, per the branch comments: "2" history, "3" to-do, "4" mine,
     * "6" drafts; equals is called on it directly, so the "type" extra must be present.
     */
    String type = "";
    /**
     * Read from the intent only when type is "4"; otherwise it stays "", so the ApplyState checks
     * in onClick and initPopupWindow match nothing.
     */
    private String ApplyState = ""; //申请状态
    /**
     * Workflow ids taken from the intent; workflowid goes into the supervise and revoke URLs, and
     * all three are forwarded to ApproveAdd.
     */
    private String appuserid = "", insnodeid = "", workflowid = "";
    private TextView AB_text_tv, AB_text_tv_date, AB_text_tv1, AB_text_tv_date1;
    /**
     * Static handle to the screen, set in initView; it points at whichever instance ran initView
     * last.
     */
    public static ApproveFormPurposeDetial approveFormPurposeDetial;

    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private WF_Form_Travel wF_Form_Travel = null;
    private Schedule schedule = null;
    /**
     * Stays null until request 1 returns code 200; initData checks for null, but lookAttach and
     * the popup edit button read it directly, so they rely on the detail having loaded.
     */
    private WF_Form_Purchase wF_Form_Purchase = null;

    /**
     * Read once when the activity object is created, with "" as default; getUrl, getUrl1 and
     * getUrl2 use this copy.
     */
    private String token = SPUtils.getString("token", "");

    private LinearLayout common_detail_one_ll, common_detail_two_ll, common_detail_three_ll, common_detail_four_ll, common_detail_five_ll;
    private TextView common_detail_muit_icon_title_tv;
    private ImageView common_detail_one_iv, common_detail_two_iv, common_detail_three_iv, common_detail_four_iv, common_detail_five_iv;
    private TextView common_detail_one_tv, common_detail_two_tv, common_detail_three_tv, common_detail_four_tv, common_detail_five_tv;
    private TextView common_detail_one_left_tv, common_detail_two_left_tv, common_detail_three_left_tv, common_detail_four_left_tv, common_detail_five_left_tv;


    @Override
    protected void initView() {
        approveFormPurposeDetial = this;//本页对象
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("采购申请详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);

        right_tv.setVisibility(View.VISIBLE);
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
        // getExtras() must return a bundle, otherwise these reads fail; missing keys give null
        // strings.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");
        // Example: type "2" hides only the feedback button, type "3" hides the whole button row,
        // and type "4" with ApplyState "2" relabels the feedback button 督办 so onClick turns it
        // into request 2.
        if (type.equals("2")) {//历史
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {//待办
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("4")) {//我的
            // The only place ApplyState is set; it must be present for type "4" because equals is
            // called on it next.
            ApplyState = intent.getExtras().getString("ApplyState");
            if (ApplyState.equals("2")) {//我发起
                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);
            } else if (ApplyState.equals("4")) {//驳回
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if (ApplyState.equals("3") || ApplyState.equals("5") || ApplyState.equals("6")) {//审核中 已完成 评价
                work_plan_feedback_btn.setVisibility(View.GONE);
            }
        } else if (type.equals("6")) {//草稿箱
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }

        // Header labels are cleared so only the data text views show the applicant and department.
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);//申请人
        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);//部门
        perfor_sirnumber_tv_data = (TextView) viewHelper.getView(R.id.detail_one_left_tv);
        perfor_ApproveTime_tv_data = (TextView) viewHelper.getView(R.id.detail_two_left_tv);


        //标题
        common_detail_muit_icon_title_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("采购信息");

        // All five info rows are shown up front; their value views stay empty until initData fills
        // them.
        common_detail_one_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_one_ll);
        common_detail_one_ll.setVisibility(View.VISIBLE);
        common_detail_two_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_two_ll);
        common_detail_two_ll.setVisibility(View.VISIBLE);
        common_detail_three_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_three_ll);
        common_detail_three_ll.setVisibility(View.VISIBLE);
        common_detail_four_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_four_ll);
        common_detail_four_ll.setVisibility(View.VISIBLE);
        common_detail_five_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_five_ll);
        common_detail_five_ll.setVisibility(View.VISIBLE);

        common_detail_one_iv = (ImageView) viewHelper.getView(R.id.common_detail_one_iv);
        common_detail_one_iv.setImageResource(R.mipmap.midimage26);
        common_detail_two_iv = (ImageView) viewHelper.getView(R.id.common_detail_two_iv);
        common_detail_two_iv.setImageResource(R.mipmap.share_point_icon);
        common_detail_three_iv = (ImageView) viewHelper.getView(R.id.common_detail_three_iv);
        common_detail_three_iv.setImageResource(R.mipmap.jixiao_image5);
        common_detail_four_iv = (ImageView) viewHelper.getView(R.id.common_detail_four_iv);
        common_detail_four_iv.setImageResource(R.mipmap.midimage49);
        common_detail_five_iv = (ImageView) viewHelper.getView(R.id.common_detail_five_iv);
        common_detail_five_iv.setImageResource(R.mipmap.midimage27);

        common_detail_one_tv = (TextView) viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_one_tv.setText("物品名称：");
        common_detail_two_tv = (TextView) viewHelper.getView(R.id.common_detail_two_tv);
        common_detail_two_tv.setText("物品单价(元)：");
        common_detail_three_tv = (TextView) viewHelper.getView(R.id.common_detail_three_tv);
        common_detail_three_tv.setText("数量：");
        common_detail_four_tv = (TextView) viewHelper.getView(R.id.common_detail_four_tv);
        common_detail_four_tv.setText("总金额(元)：");
        common_detail_five_tv = (TextView) viewHelper.getView(R.id.common_detail_five_tv);
        common_detail_five_tv.setText("金额大写：");

        common_detail_one_left_tv = (TextView) viewHelper.getView(R.id.common_detail_one_left_tv);//1-left
        common_detail_two_left_tv = (TextView) viewHelper.getView(R.id.common_detail_two_left_tv);//2
        common_detail_three_left_tv = (TextView) viewHelper.getView(R.id.common_detail_three_left_tv);//3
        common_detail_four_left_tv = (TextView) viewHelper.getView(R.id.common_detail_four_left_tv);//4
        common_detail_five_left_tv = (TextView) viewHelper.getView(R.id.common_detail_five_left_tv);//5

        // The purpose and remark rows reuse one layout with the same child ids, so each text view
        // is looked up inside its own container (R.id.purpose or R.id.remark) to tell them apart.
        AB_text_tv = (TextView) findViewById(R.id.purpose).findViewById(R.id.common_detail_muit_tv);
        AB_text_tv.setText("申请用途:");
        AB_text_tv_date = (TextView) findViewById(R.id.purpose).findViewById(R.id.common_detail_muit_tv_data);
        AB_text_tv1 = (TextView) findViewById(R.id.remark).findViewById(R.id.common_detail_muit_tv);
        AB_text_tv1.setText("备注:");
        AB_text_tv_date1 = (TextView) findViewById(R.id.remark).findViewById(R.id.common_detail_muit_tv_data);

        // Runs last so every view the response handler writes to is already bound.
        getData();

    }

    /**
     * Copies the loaded form into the views; does nothing while wF_Form_Purchase is null.
     * getAttachId is compared with equals, so it must not be null, and the attachment row only
     * becomes visible when it is non-empty.
     */
    public void initData() {
        if (wF_Form_Purchase != null) {

            if (!wF_Form_Purchase.getAttachId().equals("")) { //附件
                attach_ll.setVisibility(View.VISIBLE);
            }

            perfor_sirnumber_tv_data.setText(wF_Form_Purchase.getSerialNum());
            perfor_ApproveTime_tv_data.setText(wF_Form_Purchase.getCreateTime());

            name_tv_data.setText(wF_Form_Purchase.getEmplName());//申请人
            perfor_checkName_tv_data.setText(wF_Form_Purchase.getDeptName());//部门
            common_detail_one_left_tv.setText(wF_Form_Purchase.getName());//物品名称
            common_detail_two_left_tv.setText(wF_Form_Purchase.getUnitPrice());//单价
            common_detail_three_left_tv.setText(wF_Form_Purchase.getAmount());//数量
            common_detail_four_left_tv.setText(wF_Form_Purchase.getTotalPrice());//总金额
            common_detail_five_left_tv.setText(wF_Form_Purchase.getAmountOfCapital());//金额大写

            AB_text_tv_date.setText(wF_Form_Purchase.getPurpose());//申请用途
            AB_text_tv_date1.setText(wF_Form_Purchase.getRemark());//备注


            // Only the picture path is checked for null and empty; head_img_icon is passed for
            // both drawable arguments of the load call.
            if (wF_Form_Purchase.getPictruePath() != null && !wF_Form_Purchase.getPictruePath().equals("")) {//图片picture
                GlideUtils.getInstance().LoadContextCircleBitmap(this,
                        wF_Form_Purchase.getPictruePath(),
                        head_iv,
                        R.mipmap.head_img_icon,
                        R.mipmap.head_img_icon);
            }

        }

    }

    @Override
    protected int getLayoutId() {
        // Layout inflated for this screen, which holds every view id looked up in initView.
        return R.layout.activity_formpurpose_detail;
    }

    /**
     * Always null, so every request here passes no parameter body and all values travel in the URL
     * query string.
     */
    protected String getParameter() {
        return null;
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
                // The popup opens only for drafts or for ApplyState "4" and "2"; for any other
                // case a tap on the right bar does nothing.
                if (type.equals("6")) {//草稿箱
                    getPopupWindow();
                } else if (ApplyState.equals("4") || ApplyState.equals("2")) {  //4驳回 2我发起
                    getPopupWindow();
                }
                break;
            // Opens the approval-flow screen with just the workflow id.
            case R.id.work_look_evaluate_btn://审批流程
                Bundle bundle = new Bundle();
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle);
                break;

            case R.id.work_plan_feedback_btn:    //督办 or 审批
                // Type "4" sends the supervise request with getUrl1 as request 2; any other type
                // opens ApproveAdd with the record and workflow ids.
                if (type.equals("4")) {
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("id", ID);
                    bundle1.putString("workflowid", workflowid);
                    bundle1.putString("insnodeid", insnodeid);
                    bundle1.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class, bundle1);
                }
                break;
        }

    }

    /**
     * Opens the attachment list with the attachment id, a fixed title and the purpose text, so it
     * needs the detail loaded first.
     */
    private void lookAttach() {
        Bundle bundle = new Bundle();
        bundle.putString("attachId", wF_Form_Purchase.getAttachId());
        bundle.putString("title", "采购申请用途");
        bundle.putString("content", wF_Form_Purchase.getPurpose());

        startActivity(LookAttachListActivity.class, bundle);
    }

    public void getData() {

        // If checkUrl rejects the URL, no request is sent and the views stay empty.
        if (!netHelper.checkUrl(getUrl())) return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Token and id are concatenated as-is, without encoding; e.g. token "abc" and ID "12" give
     * FormPurpose_Detial + "?token=abc&id=12".
     */
    protected String getUrl() {
        //采购申请单详情

        return HttpManager.FormPurpose_Detial + "?token=" + token + "&id=" + ID;
    }

    //督办url
    protected String getUrl1() {
        // The workflow id is sent as insworkflowID.
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    //撤销url
    protected String getUrl2() {
        // Revoke uses the same insworkflowID value as the supervise URL.
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }
    //删除url
    protected String getUrl3() {
        // Reads the token again here, shadowing the field, so delete uses the currently stored
        // token while the other URLs use the value read at construction.
        String token = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        // The base class handles the response first; requestId matches the number given to
        // getOrPostRequest: 1 detail, 2 supervise, 3 revoke, 4 delete.
        super.onResponse(response, requestId);
        switch (requestId) {
            case 1:
                // Code 200 parses the data into WF_Form_Purchase and fills the views; 103 shows
                // the message, closes every activity in ActivityCollector and opens login; any
                // other code shows the message and closes this screen.
                if (response.getCode() == 200) {
                    wF_Form_Purchase = response.getDataBean(WF_Form_Purchase.class);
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
            case 2: //督办
                // A successful supervise only shows the message and keeps the screen open;
                // failures close it.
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
            case 3: //撤销
                // A successful revoke closes the screen.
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
            case 4://删除
                // On failure isNotTwohundred runs first; only code 103 then shows the fixed
                // re-login message and opens login, and other failure codes do not call finish
                // here.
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
        // Adds nothing to the base resume; the detail is loaded once from initView, not again on
        // resume.
        super.onResume();
    }

    @Override
    protected void onError(Call call, Exception e, int requestId) {
        // Request errors go to the base class with no extra handling for any requestId.
        super.onError(call, e, requestId);
    }

    /**
     * Holds the last built confirm dialog so the cancel handlers can dismiss it.
     */
    UsualDialogger dialog2 = null;

    /**
     * Reuses the popup while the field is set; after a touch on the popup nulls it, the next tap
     * builds and shows a new one through initPopupWindow.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    private PopupWindow popupWindow = null;

    protected void initPopupWindow() {
        // Inflated with no parent, so the popup's own size arguments set its layout.
        View popipWindow_view = getLayoutInflater()
                .inflate(R.layout.main_popup_task_detial, null, false);
        // Sizes to its content; the true argument makes the popup focusable.
        popupWindow = new PopupWindow(popipWindow_view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // Any touch that reaches the popup's root view dismisses it and clears the field;
        // returning false leaves the event unconsumed.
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
        // Transparent background drawable for the popup window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));

        // The shared popup layout has seven buttons; only button_feedback and button_edit get
        // listeners here, the rest are hidden by the branches below.
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);


        //对应type 控制显隐
        if (type.equals("6")) {//草稿箱
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("删除");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        } else if (ApplyState.equals("2")) { //我的 我发起
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("撤销");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        } else if (ApplyState.equals("4")) { //我的 驳回
            button_feedback.setText("编辑");
            button_edit.setText("撤销");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        }


        // Opens the purchase form screen prefilled from the loaded record;
        // BaseApplication.isEditData is set to true first to mark the edit mode.
        button_feedback.setOnClickListener(new View.OnClickListener() {       //编辑
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ID", ID);
                BaseApplication.isEditData = true;// 判断是否是编辑数据
                bundle.putString("mName", wF_Form_Purchase.getName());
                bundle.putString("mUnitPrice", wF_Form_Purchase.getUnitPrice());
                bundle.putString("mAmount", wF_Form_Purchase.getAmount());
                bundle.putString("mTotalPrice", wF_Form_Purchase.getTotalPrice());
                bundle.putString("mAmountOfCapital", wF_Form_Purchase.getAmountOfCapital());
                bundle.putString("mPurpose", wF_Form_Purchase.getPurpose());
                bundle.putString("mRemark", wF_Form_Purchase.getRemark());
                // The attachment id is passed along so the edit screen can keep the existing
                // attachments.
                bundle.putString("attachId", wF_Form_Purchase.getAttachId());

                startActivity(ApproveFormPurposeAdd.class, bundle);

            }
        });

        // Drafts confirm and send the delete request 4 with getUrl3; every other case confirms and
        // sends the revoke request 3 with getUrl2.
        button_edit.setOnClickListener(new View.OnClickListener() {           //撤销或删除
            @Override
            public void onClick(View v) {
                if (type.equals("6")) {//草稿箱   删除
                    dialog2 = UsualDialogger.Builder(ApproveFormPurposeDetial.this)
                            .setTitle("提示").setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", (View.OnClickListener) view -> netHelper
                                    .getOrPostRequest(4, getUrl3(), getParameter(), null))
                            .setOnCancelClickListener("取消", (View.OnClickListener) view -> {
                                // The cancel handler dismisses the dialog stored in dialog2.
                                if (dialog2 != null)
                                    dialog2.dismiss();
                            }).build();
                    dialog2.shown();

                } else { //撤销
                    dialog2 = UsualDialogger.Builder(ApproveFormPurposeDetial.this)
                            .setTitle("提示").setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", (View.OnClickListener) view -> {
                                netHelper
                                        .getOrPostRequest(3, getUrl2(), getParameter(), null);

                            })
                            .setOnCancelClickListener("取消", (View.OnClickListener) view -> {
                                if (dialog2 != null)
                                    dialog2.dismiss();
                            }).build();
                    dialog2.shown();
                }
            }
        });

        // Shows the newly built popup under the right bar.
        popupWindow.showAsDropDown(right_bar_ll);
    }

}
