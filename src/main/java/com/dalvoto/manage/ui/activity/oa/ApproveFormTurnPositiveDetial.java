/*
 * Shows the details of one application form fetched by id and offers the actions allowed for the
 * viewer. initView reads the form id and mode strings from the launching Intent and adjusts button
 * visibility. It then calls getData, whose reply arrives as request id 1 in onResponse, which
 * stores a WF_Form_TurnPositive and calls initData to fill the views. Bottom buttons and a popup
 * menu anchored on the title bar's right area send further requests with ids 2, 3 and 4, or open
 * other screens, and onResponse tells the replies apart by that id. Every request carries the
 * token and ids in the URL query string, since getParameter yields null.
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
import com.dalvoto.manage.model.bean.OA.workForm.WF_Form_TurnPositive;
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

public class ApproveFormTurnPositiveDetial extends BaseActivity implements View.OnClickListener {

    private TextView right_tv;
    private LinearLayout left_bar_ll, right_bar_ll;
    /**
     * Form id from the Intent extra "id"; used in the detail and delete URLs and passed on to the
     * approve and edit screens.
     */
    private String ID = "";
    /**
     * Mode string from the Intent extra "type"; initView, onClick and initPopupWindow compare it
     * with "2", "3", "4" and "6" to choose the visible buttons and what the popup's second button
     * does.
     */
    String type = "";
    /**
     * ApplyState is read from the Intent only when type is "4"; otherwise it stays "", so the
     * ApplyState checks in onClick and initPopupWindow match nothing for other types.
     */
    private String appuserid = "", insnodeid = "", workflowid = "", ApplyState = "";
    private ImageView head_iv, isself_iv, eval_iv, rate_iv, button_menu;
    private TextView name_tv, name_tv_data, perfor_checkName_tv, perfor_checkName_tv_data, perfor_tempName_tv, perfor_aim_tv_data,
            perfor_tempName_tv_data, perfor_typeName_tv, perfor_typeName_tv_data, perfor_startTime_tv, perfor_endTime_tv, perfor_sendName_tv,
            perfor_sendName_tv_data, perfor_perNum_tv, perfor_perNum_tv_data, perfor_isSelf_tv, perfor_isSelf_tv_data, isself_eval_tv, isself_eval_data_tv,
            eval_tv, eval_data_tv, perfor_text_tv, attach_tv, perfor_text_data_tv, perfor_sirnumber_tv_data, perfor_ApproveTime_tv_data,
            common_detail_one_left_tv, AB_text_tv, AB_text_tv_date, common_detail_muit_icon_title_tv, perfor_aim_tv;
    private Button work_plan_feedback_btn, work_look_evaluate_btn;
    private LinearLayout head_two_ll, three_list_ll, eval_ll,
            button_ll, isself_eval_ll,
            common_detail_three_ll, common_detail_one_ll, common_detail_two_ll,
            head_four_double_ll, head_five_double_ll, common_detail_four_ll, attach_ll;
    private ImageView common_detail_one_iv, common_detail_two_iv, common_detail_three_iv, common_detail_four_iv, common_detail_five_iv;
    private TextView perforinfo_title_tv, common_detail_four_tv, common_detail_four_left_tv;
    private TextView common_detail_one_tv, common_detail_two_tv, common_detail_two_left_tv, common_detail_three_tv, common_detail_three_left_tv;
    /**
     * Non-null only while a popup built by initPopupWindow is kept; the touch listener resets it
     * to null so the next menu tap builds a fresh one.
     */
    private PopupWindow popupWindow = null;
    /**
     * Held as a field so the cancel lambdas can dismiss the dialog they belong to; each popup tap
     * replaces it.
     */
    UsualDialogger dialog2 = null;
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private Schedule schedule = null;
    /**
     * Filled by the request-1 reply; stays null until then, which the edit handler checks before
     * reading it.
     */
    private WF_Form_TurnPositive wF_Form_TurnPositive = null;
    /**
     * Read once when the activity object is created; getUrl, getUrl1 and getUrl2 use this copy,
     * while getUrl3 reads the stored value again.
     */
    private String token = SPUtils.getString("token","");
    private int index = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_formturnpositivi_detial;
    }

    @Override
    protected void initView() {
        TextView view = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        view.setText("转正申请详情");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        attach_ll = viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);

        button_ll = viewHelper.getView(R.id.button_ll);
        button_menu = viewHelper.getView(R.id.button_menu);
        work_plan_feedback_btn = viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);
        // The launching Intent must carry extras with a non-null "type", because type.equals is
        // called right below.
        Intent intent = getIntent();
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");

        // Example: type "2" hides only the feedback button, "3" hides the whole button row, and
        // "6" hides the feedback button and shows button_menu.
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            // For type "4", ApplyState "2" relabels the feedback button, whose tap then sends the
            // request-2 call in onClick; "4" hides that button and shows button_menu; "3", "5" and
            // "6" hide it without showing button_menu.
            ApplyState = intent.getExtras().getString("ApplyState");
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

        // The header and detail views reuse shared layout ids; their label TextViews are blanked
        // or set here and the data TextViews are filled later by initData.
        head_iv = viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("");
        name_tv_data = viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv = viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("");
        perfor_checkName_tv_data = viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        perfor_sirnumber_tv_data = viewHelper.getView(R.id.detail_one_left_tv);
        perfor_ApproveTime_tv_data = viewHelper.getView(R.id.detail_two_left_tv);

        common_detail_muit_icon_title_tv = viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("转正信息");
        common_detail_one_ll = viewHelper.getView(R.id.common_detail_one_ll);
        common_detail_one_ll.setVisibility(View.VISIBLE);
        common_detail_one_iv = viewHelper.getView(R.id.common_detail_one_iv);
        common_detail_one_iv.setImageResource(R.mipmap.midimage31);
        common_detail_one_tv = viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_one_tv.setText("转正日期：");
        common_detail_one_left_tv = viewHelper.getView(R.id.common_detail_one_left_tv);

        AB_text_tv = viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("申请事由:");
        AB_text_tv_date = viewHelper.getView(R.id.common_detail_muit_tv_data);

        // Fetches the form only after every view is bound, because initData writes into them when
        // the reply arrives.
        getData();
    }

    /**
     * Copies the fetched form into the bound views; does nothing while wF_Form_TurnPositive is
     * null, for example before the reply or when the response bean is null.
     */
    public void initData() {
        if (wF_Form_TurnPositive != null) {
            // The attachment row is shown only for a non-empty attach id; tapping its text runs
            // lookAttach.
            if(!wF_Form_TurnPositive.getAttachId().equals("")){
                attach_ll.setVisibility(View.VISIBLE);
            }
            //流水号
            perfor_sirnumber_tv_data.setText(wF_Form_TurnPositive.getSerialNum());
            //申请日期
            perfor_ApproveTime_tv_data.setText(wF_Form_TurnPositive.getCreateTime());
            //申请人
            name_tv_data.setText(wF_Form_TurnPositive.getEmplName());
            //部门
            perfor_checkName_tv_data.setText(wF_Form_TurnPositive.getDeptName());
            //转正日期
            common_detail_one_left_tv.setText(wF_Form_TurnPositive.getTurnPosDate());
            //申请事由
            AB_text_tv_date.setText(wF_Form_TurnPositive.getReason());
            //头像
            if (wF_Form_TurnPositive.getPictruePath()!= null&&!wF_Form_TurnPositive.getPictruePath().equals("")) {
                // Loaded only for a non-null, non-empty path, with head_img_icon as both
                // placeholder and error image; otherwise head_iv keeps its layout image.
                GlideUtils.getInstance().LoadContextCircleBitmap(this, wF_Form_TurnPositive.getPictruePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches taps for the two title bar areas, the attachment link and the two bottom
        // buttons wired in initView.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
            case R.id.work_plan_feedback_btn:
                // With type "4" this button sends the request-2 call for workflowid; any other
                // type opens ApproveAdd with the form, node, workflow and user ids.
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
                // The evaluate button opens ApproveDetial with only the workflow id.
                Bundle bundle1 = new Bundle();
                bundle1.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle1);
                break;
            case R.id.right_bar_ll:
                // Type "6" always gets the popup; other types get it only when ApplyState is "4"
                // or "2", so with ApplyState "" a right-bar tap does nothing.
                if(type.equals("6")){
                    getPopupWindow();
                }else {
                    if (ApplyState.equals("4")||ApplyState.equals("2")){
                        getPopupWindow();
                    }

                }
                break;
            default:
                break;
        }
    }
    /**
     * Reads wF_Form_TurnPositive, so it depends on the detail reply; the link that calls it is
     * made visible only by initData after that reply.
     */
    private void lookAttach(){
        Bundle bundle = new Bundle();
        bundle.putString("attachId", wF_Form_TurnPositive.getAttachId());
        bundle.putString("title", "转正申请原由");
        bundle.putString("content", wF_Form_TurnPositive.getReason());
        startActivity(LookAttachListActivity.class, bundle);
    }
    /**
     * When checkUrl rejects the detail URL, no request is made and the views keep their initial
     * texts.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl()))
            return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Example: with token "t" and ID "5" the URL is FormTurnPositive_Detial + "?token=t&id=5"; the
     * values are concatenated as they are.
     */
    protected String getUrl() {
        return HttpManager.FormTurnPositive_Detial + "?token=" + token + "&id=" + ID;
    }

    /**
     * Keyed by the workflow instance id rather than the form id; used by request 2.
     */
    protected String getUrl1() {
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * Also keyed by workflowid; used by request 3 from the popup.
     */
    protected String getUrl2() {
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * Keyed by the form id ID; used by request 4. Its local token shadows the field.
     */
    protected String getUrl3() {
        String token = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
    }

    /**
     * Each case matches the request id given to getOrPostRequest. For ids 1 to 3, code 200 is
     * success, 103 shows the message, calls ActivityCollector.onDestroyAll and opens
     * LoginActivity, and any other code shows the message and closes the screen.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        super.onResponse(response, requestId);
        switch (requestId) {
            // On success the whole view is filled from this single bean; any failure closes the
            // activity because there is nothing to show.
            case 1:
                if (response.getCode() == 200) {
                    wF_Form_TurnPositive = response.getDataBean(WF_Form_TurnPositive.class);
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
            // Success here only shows the server message and keeps the screen open, unlike
            // requests 3 and 4, which close it.
            case 2:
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
            // This reply closes the screen on every outcome.
            case 3:
                //撤销
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                }  else if (response.getCode() == 103) {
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
                if(response.getCode()==200){
                    UIUtils.showToast(response.getDes());
                    finish();
                }else{
                    // Non-200 replies go through isNotTwohundred first; a 103 then also shows a
                    // fixed toast and opens LoginActivity through an explicit Intent. For other
                    // codes this case itself does not finish the activity.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(ApproveFormTurnPositiveDetial.this, LoginActivity.class));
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
    protected void onError(Call call, Exception e, int requestID) {
        super.onError(call, e, requestID);

    }
    //弹出详情
    private void getPopupWindow() {
        // Reuses a popup only while the field still holds one; once the touch listener has
        // dismissed and cleared it, the next call builds a new one.
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * Builds the action menu from main_popup_task_detial, labels or hides its seven buttons by
     * type and ApplyState, wires the first two buttons, then shows it under right_bar_ll.
     */
    protected void initPopupWindow() {
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // The final argument true makes the popup focusable.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);

        // Touches that reach the popup's root view dismiss it and clear the field, so
        // getPopupWindow builds a new menu next time.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }

                return false;
            }
        });

        // Gives the popup window a transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        // Type "6" leaves one visible button labelled for delete, ApplyState "2" leaves one
        // labelled for revoke, and "4" keeps two, relabelling the first as edit and the second as
        // revoke. Other combinations keep the buttons as inflated, but onClick opens the popup
        // only in these three cases.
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

        // The first button opens ApproveFormTurnPositiveAdd preloaded with the form id, transfer
        // date, reason and attach id; it returns early while the form has not loaded.
        button_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑事件
                if (wF_Form_TurnPositive == null) {
                    return;
                }
                // Sets the shared BaseApplication.isEditData flag before starting the add screen;
                // the flag lives on the application class, not in the bundle.
                BaseApplication.isEditData = true;
                Bundle bundle = new Bundle();
                bundle.putString("ID", ID);
                bundle.putString("mTurnPosDate", wF_Form_TurnPositive.getTurnPosDate());
                bundle.putString("reason", wF_Form_TurnPositive.getReason());
                bundle.putString("attachId", wF_Form_TurnPositive.getAttachId());
                startActivity(ApproveFormTurnPositiveAdd.class, bundle);
            }
        });
        // The second button's action follows type, not its label: type "6" asks to delete (request
        // 4 with getUrl3), and any other type asks to revoke (request 3 with getUrl2).
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除或撤销事件
                if (type.equals("6")) {
                    // Confirming sends the delete request; on code 200 the reply handler in
                    // onResponse, not this dialog, closes the screen.
                    dialog2 = UsualDialogger.Builder(ApproveFormTurnPositiveDetial.this).setTitle("提示").setMessage("确定要删除该流程吗?").setOnConfirmClickListener("确定", v1 ->
                            netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null)
                    ).setOnCancelClickListener("取消", v12 -> {
                        if (null != dialog2) {
                            dialog2.dismiss();
                        }
                    }).build();
                    dialog2.shown();
                } else {
                    // Confirming sends the revoke request, whose reply closes the screen whatever
                    // its code.
                    dialog2 = UsualDialogger.Builder(ApproveFormTurnPositiveDetial.this).setTitle("提示").setMessage("确定要撤销该流程吗?").setOnConfirmClickListener("确定", v1 ->
                            netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null)
                    ).setOnCancelClickListener("取消", v12 -> {
                        if (null != dialog2) {
                            dialog2.dismiss();
                        }
                    }).build();
                    dialog2.shown();
                }
            }
        });

        // Runs only on the first build; later calls from getPopupWindow show the kept instance
        // instead.
        popupWindow.showAsDropDown(right_bar_ll);
    }
    /**
     * Returns null for every request, so all values travel in the URLs built above.
     */
    protected String getParameter(){return null;}

}
