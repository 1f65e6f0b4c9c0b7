/*
 * Shows one travel request in an approval workflow and lets the user act on it. initView binds the
 * views, reads the ids and mode flags from the launching Intent and decides which buttons appear,
 * then fetches the form through getData. onResponse dispatches each reply by request id: 1 loads
 * the form, 2 supervises, 3 revokes and 4 deletes. A successful load stores the form in
 * wF_Form_Travel and initData copies its fields into the views. The title-bar menu is a cached
 * PopupWindow whose entries depend on the same type and ApplyState strings that initView used, so
 * both places must be changed together.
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
 * Detail screen for one travel approval form, driven by the "id", "type", "appuserid",
 * "insnodeid", "workflowid" and, for type "4", "ApplyState" extras.
 */
public class ApproveFormTravelDetial extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll, right_bar_ll, attach_ll, button_ll, three_list_ll;
    private TextView right_tv, attach_tv;
    private String ID = "";
    String type = "";
    private Button work_plan_feedback_btn, work_look_evaluate_btn;
    private ImageView button_menu;
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid = "";
    /**
     * Read from the Intent only when type is "4" and stays "" otherwise, so the checks on it in
     * onClick and initPopupWindow can only pass in that mode.
     */
    private String ApplyState = "";//2,4时显示撤销菜单

    /***************************************************************************************************/

    private ImageView rate_iv;

    private ImageView head_iv, eval_iv, isself_iv, common_detail_one_iv, common_detail_two_iv, common_detail_three_iv, common_detail_four_iv, common_detail_five_iv, common_detail_six_iv;//头像

    private TextView name_tv, perfor_sendName_tv, perfor_typeName_tv, perfor_checkName_tv, perfor_perNum_tv, perfor_tempName_tv, perfor_startTime_tv, perfor_endTime_tv, perfor_aim_tv, perfor_text_tv, perforinfo_title_tv;
    private TextView name_tv_data, perfor_sendName_tv_data, perfor_typeName_tv_data, perfor_checkName_tv_data, perfor_ApproveTime_tv_data, perfor_tempName_tv_data, perfor_perNum_tv_data, perfor_aim_tv_data, perfor_text_data_tv, perfor_sirnumber_tv_data;
    private TextView AB_text_tv, common_detail_muit_icon_title_tv, AB_text_tv_date;//申请信息

    private LinearLayout head_two_ll, head_four_double_ll, head_five_double_ll, eval_ll, isself_eval_ll;//评价信息
    private TextView eval_tv, isself_eval_tv, eval_data_tv, isself_eval_data_tv;//评价信息


    private LinearLayout common_detail_one_ll, common_detail_two_ll, common_detail_three_ll, common_detail_four_ll, common_detail_five_ll, common_detail_six_ll;
    private TextView common_detail_one_left_tv, common_detail_one_tv, common_detail_two_left_tv,
            common_detail_two_tv, common_detail_three_tv, common_detail_three_left_tv, common_detail_four_tv,
            common_detail_four_left_tv, common_detail_five_tv, common_detail_five_left_tv, common_detail_six_tv, common_detail_six_left_tv;

    /***************************************************************************************************/
    private PopupWindow popupWindow = null;

    /**
     * Kept in a field so the cancel lambdas, which are created before build() returns, can still
     * reach the dialog and dismiss it.
     */
    UsualDialogger dialog2 = null;

    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * Null until request 1 returns code 200; lookAttach and the edit menu entry read it, and
     * initData skips all filling while it is null.
     */
    private WF_Form_Travel wF_Form_Travel = null;
    private Schedule schedule = null;

    /**
     * Read once when the Activity object is created; getUrl, getUrl1 and getUrl2 use this copy,
     * while getUrl3 reads the preference again.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;

    /***************************************************************************************************/
    @Override
    protected void initView() {

        // The views are bound in the order they appear on screen, and every binding finishes
        // before getData runs, because initData writes into these fields when the reply arrives.
        TextView titleTv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        titleTv.setText("出差审批详情");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        right_tv.setVisibility(View.VISIBLE);
        // The text is cleared, but right_bar_ll stays visible and clickable, so the area still
        // opens the menu when onClick allows it.
        right_tv.setText("");

        attach_ll = (LinearLayout) viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = (TextView) viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);

        button_ll = (LinearLayout) viewHelper.getView(R.id.button_ll);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        work_plan_feedback_btn = (Button) viewHelper.getView(R.id.work_plan_feedback_btn);//审批
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = (Button) viewHelper.getView(R.id.work_look_evaluate_btn);//审批
        work_look_evaluate_btn.setOnClickListener(this);


        // The extras are read without a null check on getExtras, so the caller must always supply
        // a Bundle that holds at least "type".
        Intent intent = getIntent();
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");
        // Mode by type: "2" hides only the approve button, "3" hides the whole button row, "4"
        // depends on ApplyState, "6" hides the approve button and shows the menu icon; any other
        // value keeps the layout defaults. For example, type "4" with ApplyState "2" relabels the
        // button to supervise and shows the icon, while ApplyState "5" only hides the button.
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            ApplyState = intent.getExtras().getString("ApplyState");//2,4加撤销逻辑判断用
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

        /**************************************************************************************************/
        //申请人
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("申请人:");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);

        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("部门:");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);

        // These two views sit in the header beside the applicant; initData puts the serial number
        // in the first and the creation time in the second.
        perfor_sirnumber_tv_data = (TextView) viewHelper.getView(R.id.detail_one_left_tv);
        perfor_ApproveTime_tv_data = (TextView) viewHelper.getView(R.id.detail_two_left_tv);

        //出差信息
        common_detail_muit_icon_title_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("出差信息");
        // Each of the six rows is an icon, a fixed label set below and a value view filled by
        // initData; all six are shown because every travel field has a row.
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
        common_detail_six_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_six_ll);
        common_detail_six_ll.setVisibility(View.VISIBLE);
        common_detail_one_iv = (ImageView) viewHelper.getView(R.id.common_detail_one_iv);
        common_detail_one_iv.setImageResource(R.mipmap.midimage33);
        common_detail_two_iv = (ImageView) viewHelper.getView(R.id.common_detail_two_iv);
        common_detail_two_iv.setImageResource(R.mipmap.start_time_icon);
        common_detail_three_iv = (ImageView) viewHelper.getView(R.id.common_detail_three_iv);
        common_detail_three_iv.setImageResource(R.mipmap.end_time_icon);
        common_detail_four_iv = (ImageView) viewHelper.getView(R.id.common_detail_four_iv);
        common_detail_four_iv.setImageResource(R.mipmap.time_icon);
        common_detail_five_iv = (ImageView) viewHelper.getView(R.id.common_detail_five_iv);
        common_detail_five_iv.setImageResource(R.mipmap.midimage49);
        common_detail_six_iv = (ImageView) viewHelper.getView(R.id.common_detail_six_iv);
        common_detail_six_iv.setImageResource(R.mipmap.midimage27);
        common_detail_one_tv = (TextView) viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_one_tv.setText("出差地点：");
        common_detail_two_tv = (TextView) viewHelper.getView(R.id.common_detail_two_tv);
        common_detail_two_tv.setText("开始时间：");
        common_detail_three_tv = (TextView) viewHelper.getView(R.id.common_detail_three_tv);
        common_detail_three_tv.setText("结束时间：");
        common_detail_four_tv = (TextView) viewHelper.getView(R.id.common_detail_four_tv);
        common_detail_four_tv.setText("出差天数：");
        common_detail_five_tv = (TextView) viewHelper.getView(R.id.common_detail_five_tv);
        common_detail_five_tv.setText("出差金额：");
        common_detail_six_tv = (TextView) viewHelper.getView(R.id.common_detail_six_tv);
        common_detail_six_tv.setText("金额大写：");
        common_detail_one_left_tv = (TextView) viewHelper.getView(R.id.common_detail_one_left_tv);
        common_detail_two_left_tv = (TextView) viewHelper.getView(R.id.common_detail_two_left_tv);
        common_detail_three_left_tv = (TextView) viewHelper.getView(R.id.common_detail_three_left_tv);
        common_detail_four_left_tv = (TextView) viewHelper.getView(R.id.common_detail_four_left_tv);
        common_detail_five_left_tv = (TextView) viewHelper.getView(R.id.common_detail_five_left_tv);
        common_detail_six_left_tv = (TextView) viewHelper.getView(R.id.common_detail_six_left_tv);


        AB_text_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("出差原由:");
        AB_text_tv_date = (TextView) viewHelper.getView(R.id.common_detail_muit_tv_data);

        // Must remain the last step, since the reply can reach initData only after every view
        // field above has been assigned.
        getData();
    }

    /**
     * Runs only from the code-200 branch of request 1. When wF_Form_Travel is null nothing is
     * written and the layout placeholders stay.
     */
    public void initData() {
        if (null != wF_Form_Travel) {
            // Shown only when the attachment id is not empty; nothing here hides the row again, so
            // its default visibility comes from the layout.
            if (!wF_Form_Travel.getAttachId().equals("")) {
                attach_ll.setVisibility(View.VISIBLE);
            }
            perfor_sirnumber_tv_data.setText(wF_Form_Travel.getSerialNum());
            perfor_ApproveTime_tv_data.setText(wF_Form_Travel.getCreateTime());

            name_tv_data.setText(wF_Form_Travel.getEmplName());
            perfor_checkName_tv_data.setText(wF_Form_Travel.getDeptName());

            common_detail_one_left_tv.setText(wF_Form_Travel.getAddr());
            common_detail_two_left_tv.setText(wF_Form_Travel.getStartTime());
            common_detail_three_left_tv.setText(wF_Form_Travel.getEndTime());
            // Numbers get a unit appended by string concatenation: a value of 3 days displays as
            // "3天" and a price of 1500 as "1500元".
            common_detail_four_left_tv.setText(wF_Form_Travel.getTravelDays() + "天");
            common_detail_five_left_tv.setText(wF_Form_Travel.getPrice() + "元");
            common_detail_six_left_tv.setText(wF_Form_Travel.getAmountOfCapital());

            AB_text_tv_date.setText(wF_Form_Travel.getReason());
            // An avatar load starts only for a non-null, non-empty path; otherwise the image
            // defined in the layout remains.
            if (wF_Form_Travel.getPictruePath() != null && !wF_Form_Travel.getPictruePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, wF_Form_Travel.getPictruePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }

    }


    /***************************************************************************************************/
    @Override
    protected int getLayoutId() {
        // initView looks up every view id in this layout, so each id it uses must exist here or
        // getView returns a view that is not there.
        return R.layout.activity_formleave_detail;
    }

    @Override
    public void onClick(View v) {
        // All clicks route through this switch; the popup menu buttons have their own listeners
        // and never reach it.
        switch (v.getId()) {
            //左侧
            case R.id.left_bar_ll:
                finish();
                break;
            //右侧
            case R.id.right_bar_ll:
                // Type "6" always opens the menu. Other types open it only for ApplyState "2" or
                // "4", which initView reads only in type "4", so in modes "2" and "3" a tap on the
                // right bar does nothing.
                if (type.equals("6")) {
                    getPopupWindow();
                } else {
                    if (ApplyState.equals("4") || ApplyState.equals("2")) {//4／2加撤销逻辑判断用
                        getPopupWindow();
                    }
                }
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
            case R.id.work_plan_feedback_btn:
                // In type "4" the same button sends the supervise request (id 2) at once. In other
                // modes it opens ApproveAdd and hands on the four ids that identify this workflow
                // node.
                if (type.equals("4")) {//督办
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
            // Opens the process history for the workflow; only workflowid is passed, so the form
            // id plays no part there.
            case R.id.work_look_evaluate_btn:
                Bundle bundle = new Bundle();
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Reads wF_Form_Travel directly, so it must only run after the form has loaded; the attachment
     * row becomes visible only inside initData, and that keeps the order.
     */
    private void lookAttach() {
        Bundle bundle = new Bundle();
        bundle.putString("attachId", wF_Form_Travel.getAttachId());
        bundle.putString("title", "出差申请原由");
        bundle.putString("content", wF_Form_Travel.getReason());
        startActivity(LookAttachListActivity.class, bundle);
    }

    /**
     * 获取网络数据
     */
    public void getData() {
        // When checkUrl rejects the address, no request is sent and the screen stays unfilled.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // With token "abc" and ID "12" the result is FormTravel_Detial followed by
        // "?token=abc&id=12"; the values are appended exactly as stored.
        return HttpManager.FormTravel_Detial + "?token=" + token + "&id=" + ID;
    }

    protected String getUrl1() {//督办
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * Revoke addresses the workflow instance and is sent as request id 3, while delete in getUrl3
     * addresses the form id and is sent as request id 4.
     */
    protected String getUrl2() {//撤销
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    protected String getUrl3() {//删除
        String token = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
    }

    /**
     * Every request in this screen passes null here, so all data travels in the URL query strings.
     */
    protected String getParameter() {
        return null;
    }


    @Override
    protected void onResponse(BaseResponse response, int id) {
        // The base class gets the reply first; the switch then acts on the request ids 1 to 4
        // passed to getOrPostRequest.
        super.onResponse(response, id);
        switch (id) {
            case 1:
                // Code 200 loads the form and 103 means the login expired: every tracked Activity
                // is closed and the login screen opens. Any other code shows the server message
                // and closes this screen, since there is nothing to display.
                if (response.getCode() == 200) {
                    wF_Form_Travel = response.getDataBean(WF_Form_Travel.class);
                    initData();
                } else if (response.getCode() == 103) {//身份过期，重新返回登录界面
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
                // After a successful supervise the screen stays open, because the form is
                // unchanged. Failures close it, as in case 1.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                } else if (response.getCode() == 103) {//身份过期，重新返回登录界面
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
                // After a successful revoke the screen closes, because the data on it no longer
                // matches the workflow state.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {//身份过期，重新返回登录界面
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
                // After a successful delete the screen closes. On failure isNotTwohundred runs
                // first, and only code 103 then also closes everything and opens login; other
                // failure codes leave this screen open.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {//身份过期，重新返回登录界面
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

/************************************************** 创建PopupWindow的方法 *******************************************************************************************/

    private void getPopupWindow() {
        // A cached window is shown again as it is, and initPopupWindow builds and shows a new one
        // only when none exists.
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
            return;
        } else {
            initPopupWindow();
        }
    }

    /**
     * Inflates the menu and shows only the entries that fit the current mode, then attaches the
     * edit and delete/revoke actions. The window is focusable with a wrap-content size, and it is
     * anchored below the right bar.
     */
    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);

        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // A touch on the content that no button consumes reaches this listener. It dismisses the
        // window and drops the cache, and it returns false so the event is not marked as handled.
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
        // A fully transparent background drawable is set so that the focusable window has a
        // background and can be closed by touching outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        Button button_feedback, button_edit, button_change, button_publish;
        Button button_updateState, button_detial, button_feedbackdetail;
        button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);//编辑
        button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);//撤销或删除
        button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // Menu by mode: type "6" shows only delete, ApplyState "2" only revoke, and ApplyState "4"
        // edit plus revoke. Entries hidden here stay hidden because the cached window is reused as
        // it is.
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

        button_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The global edit flag is set before the add screen opens, and the loaded form
                // goes with it as the extra "approveFormTravelEditData", so that screen can tell
                // it is editing this form.
                BaseApplication.isEditData = true;
                Intent intent = new Intent(ApproveFormTravelDetial.this, ApproveFormTravelAdd.class);
                intent.putExtra("approveFormTravelEditData", wF_Form_Travel);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirming sends delete (id 4) in type "6" and revoke (id 3) in any other mode.
                // The confirm lambdas do not dismiss dialog2 themselves; onResponse decides
                // whether the screen closes.
                if (type.equals("6")) {
                    dialog2 = UsualDialogger.Builder(ApproveFormTravelDetial.this).setTitle("提示").setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", view -> netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null))
                            .setOnCancelClickListener("取消", view -> {
                                if (null != dialog2) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                } else {
                    dialog2 = UsualDialogger.Builder(ApproveFormTravelDetial.this).setTitle("提示").setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", view -> netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null))
                            .setOnCancelClickListener("取消", view -> {
                                if (null != dialog2) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                }
            }
        });

        // The first display happens here, so getPopupWindow must not call showAsDropDown again
        // after calling this method.
        popupWindow.showAsDropDown(right_bar_ll);
    }


}
