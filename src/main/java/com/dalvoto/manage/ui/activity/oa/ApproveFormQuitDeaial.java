/*
 * Shows the detail of one resignation application and offers the follow-up actions allowed for it.
 * initView binds the views, reads the id, workflow and node ids and a type code from the launching
 * intent, and uses them to decide which buttons are visible. It then calls getData, which sends
 * request code 1. onResponse routes each result by that request code: code 1 stores a WF_Form_Quit
 * and fills the views through initData. The action bar menu and the feedback button fire requests
 * 2 to 4 or open other screens, passing along the ids held in the fields.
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
import com.dalvoto.manage.model.bean.OA.workForm.WF_Form_Quit;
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
 * Every request goes through netHelper with a numeric code, and the answer comes back to
 * onResponse or onError with that same code, so the codes must stay in step across both sides.
 */
public class ApproveFormQuitDeaial extends BaseActivity implements View.OnClickListener {

    private TextView right_tv;
    private LinearLayout left_bar_ll, right_bar_ll;

    private LinearLayout attach_ll;
    private TextView attach_tv;
    private Button work_plan_feedback_btn, work_look_evaluate_btn;


    private TextView perfor_sirnumber_tv_data, perfor_ApproveTime_tv_data;

    //头像
    private ImageView head_iv, rate_iv;
    private TextView name_tv, name_tv_data, perfor_checkName_tv, perfor_checkName_tv_data;
    private LinearLayout head_two_ll, head_four_double_ll, head_five_double_ll;

    private LinearLayout button_ll, common_detail_three_ll, common_detail_four_ll, three_list_ll, eval_ll, isself_eval_ll;
    private ImageView button_menu, common_detail_one_iv, common_detail_two_iv, common_detail_three_iv, common_detail_four_iv, common_detail_five_iv, eval_iv, isself_iv;
    private LinearLayout common_detail_one_ll, common_detail_two_ll;

    /**
     * The id from the intent; it is sent as the id query parameter for the detail request and as
     * applyFormID for deletion, and it is forwarded to ApproveAdd and to the edit screen.
     */
    private String ID = "";
    /**
     * Type code from the intent, compared as strings; "2", "3", "4" and "6" change which buttons
     * and menu items show, and any other value leaves the layout defaults.
     */
    String type = "";
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid = "";
    /**
     * Read from the intent only when type is "4"; otherwise it stays empty, so every ApplyState
     * check in onClick and initPopupWindow fails.
     */
    private String ApplyState = "";   //申请状态

    /**
     * Built lazily by initPopupWindow and set back to null by its touch listener, so
     * getPopupWindow either reshows the existing window or builds a new one.
     */
    private PopupWindow popupWindow = null;
    /**
     * Keeps the latest confirmation dialog so its cancel handler can dismiss it.
     */
    UsualDialogger dialog2 = null;

    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private Schedule schedule = null;

    private TextView AB_text_tv, AB_text_tv_date;

    private TextView common_detail_one_tv, common_detail_two_tv, common_detail_three_tv, common_detail_four_tv, eval_tv, isself_eval_tv;

    private TextView common_detail_one_left_tv, common_detail_two_left_tv, common_detail_three_left_tv, common_detail_four_left_tv;

    private TextView eval_data_tv, isself_eval_data_tv;

    private TextView common_detail_muit_icon_title_tv;  //标题

    private TextView perforinfo_title_tv;
    private TextView perfor_tempName_tv_data;

    private TextView perfor_sendName_tv, perfor_sendName_tv_data, perfor_perNum_tv_data;
    private TextView perfor_typeName_tv, perfor_isSelf_tv_data, perfor_typeName_tv_data, perfor_aim_tv_data;
    private TextView perfor_startTime_tv, perfor_endTime_tv, perfor_tempName_tv,
            perfor_aim_tv,perfor_isSelf_tv, perfor_perNum_tv;
    private TextView perfor_text_data_tv, perfor_text_tv;

    /**
     * Read once when the activity object is created; getUrl, getUrl1 and getUrl2 all use this
     * copy.
     */
    private String token = SPUtils.getString("token", "");

    private int index = 0;

    /**
     * Stays null until request 1 returns code 200; initData and the edit handler return early
     * while it is null.
     */
    private WF_Form_Quit wF_Form_Quit = null;


    @Override
    protected int getLayoutId() {
        // Layout whose view ids initView looks up through viewHelper.
        return R.layout.activity_formturnpositivi_detial;
    }

    @Override
    protected void initView() {

        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("离职申请详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        // Both bar areas go to the shared onClick: the left one finishes the activity, and the
        // right one may open the popup menu.
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        // The right-hand text is blanked, but the bar area around it stays clickable and acts as
        // the menu trigger.
        right_tv.setText("");
        attach_ll = (LinearLayout) viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = (TextView) viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);

        button_ll = (LinearLayout) viewHelper.getView(R.id.button_ll);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);

        button_ll = (LinearLayout) viewHelper.getView(R.id.button_ll);

        work_plan_feedback_btn = (Button) viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = (Button) viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);

        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the caller must supply extras, and type must be
        // present because equals is called on it below.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");

        // With type "2" only the approval-status button remains in the row.
        if (type.equals("2")) {
            //只是查看，只有查看审批状态按钮
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            // With type "3" the whole button row is hidden, so the screen is read-only.
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            // For type "4" the application state chooses the controls: "2" relabels the feedback
            // button and shows the menu icon, "4" shows the menu icon without the button, and "3",
            // "5" or "6" leave only the status button.
            ApplyState = intent.getExtras().getString("ApplyState");
            if (ApplyState.equals("2")) {
                // In this state a tap on the button sends request 2 instead of opening ApproveAdd,
                // because onClick checks type "4" first.
                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);
            } else if (ApplyState.equals("4")) {
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if (ApplyState.equals("3") || ApplyState.equals("5") || ApplyState.equals("6")) {
                //只能查看审批状态
                work_plan_feedback_btn.setVisibility(View.GONE);
            }
        } else if (type.equals("6")) {
            // With type "6" the feedback button is hidden and the menu icon is shown; that menu
            // offers only deletion.
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }


        //第一块
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);

        // Label views are blanked here; initData later writes the employee name and department
        // into the paired data views.
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);

        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);

        // These two views later receive the serial number and the creation time.
        perfor_sirnumber_tv_data = (TextView) viewHelper.getView(R.id.detail_one_left_tv);
        perfor_ApproveTime_tv_data = (TextView) viewHelper.getView(R.id.detail_two_left_tv);

        //离职信息
        common_detail_muit_icon_title_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("离职信息");

        common_detail_one_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_one_ll);

        common_detail_one_ll.setVisibility(View.VISIBLE);

        common_detail_one_iv = (ImageView) viewHelper.getView(R.id.common_detail_one_iv);


        // Only the first detail row is made visible and used, and it shows the quit date.
        common_detail_one_iv.setImageResource(R.mipmap.midimage31);

        common_detail_one_tv = (TextView) viewHelper.getView(R.id.common_detail_one_tv);

        common_detail_one_tv.setText("离职日期：");


        common_detail_one_left_tv = (TextView) viewHelper.getView(R.id.common_detail_one_left_tv);

        // The multi-line section shows the application reason.
        AB_text_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("申请事由:");

        AB_text_tv_date = (TextView) viewHelper.getView(R.id.common_detail_muit_tv_data);

        // Called last so that every view field is bound before the response can reach initData.
        getData();
    }


    /**
     * Copies the loaded form into the views; it does nothing if the form has not loaded yet.
     */
    public void initData() {
        if (wF_Form_Quit == null) {
            return;
        }
        // The attachment row is shown only for a non-empty attach id; getAttachId must not return
        // null here because equals is called on it.
        if(!wF_Form_Quit.getAttachId().equals("")){
            attach_ll.setVisibility(View.VISIBLE);
        }
        perfor_sirnumber_tv_data.setText(wF_Form_Quit.getSerialNum());
        perfor_ApproveTime_tv_data.setText(wF_Form_Quit.getCreateTime());

        name_tv_data.setText(wF_Form_Quit.getEmplName());
        perfor_checkName_tv_data.setText(wF_Form_Quit.getDeptName());

        common_detail_one_left_tv.setText(wF_Form_Quit.getQuitDate());

        AB_text_tv_date.setText(wF_Form_Quit.getReason());

        // The circular avatar loads only for a non-empty path, with head_img_icon as the
        // placeholder and error image; otherwise the layout's default image stays.
        if (wF_Form_Quit.getPictruePath() != null && !wF_Form_Quit.getPictruePath().equals("")) {
            GlideUtils.getInstance().LoadContextCircleBitmap(this, wF_Form_Quit.getPictruePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                // The menu opens only for type "6" or for ApplyState "2" or "4", so for other
                // types the right bar does nothing.
                if (type.equals("6")) {
                    getPopupWindow();
                } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                    getPopupWindow();
                }
                break;
            case R.id.plan_detail_attach_tv:
                //查看附件
                lookAttach();

                break;
            case R.id.work_plan_feedback_btn:
                // For type "4" (reachable only when ApplyState is "2", because "4" hides the
                // button) this sends request 2 with the workflow id; for other types it opens
                // ApproveAdd with the four ids from the intent.
                if (type.equals("4")) {
                    //督办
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
                //查看审批状态
                Bundle bundle = new Bundle();
                // Only the workflow id is needed to show the approval status.
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle);
                break;
        }
    }


    /**
     * Passes the attach id plus a fixed title and the reason to the attachment list screen; it
     * dereferences wF_Form_Quit, so it relies on the form having loaded.
     */
    private void lookAttach() {
        Bundle bundle = new Bundle();
        bundle.putString("attachId", wF_Form_Quit.getAttachId());
        bundle.putString("title", "离职申请原因");
        bundle.putString("content",wF_Form_Quit.getReason());
        startActivity(LookAttachListActivity.class, bundle);
    }


    public void getData() {
        // If netHelper rejects the URL, no request is sent and the views keep their blank values.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request code 1 is the detail load; its result is handled in the first case of
        // onResponse.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Every request in this screen passes a null body, so all of its parameters travel in the URL
     * query.
     */
    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // For example, token "abc" and ID "42" give FormQuit_Detial + "?token=abc&id=42".
        return HttpManager.FormQuit_Detial + "?token=" + token + "&id=" + ID;
    }

    protected String getUrl1() {
        // The supervise request, request code 2, is keyed by the workflow id.
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    protected String getUrl2() {
        // The revoke request, request code 3, is also keyed by the workflow id.
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    protected String getUrl3() {
        // The delete request, request code 4, re-reads the token from SPUtils instead of using the
        // field and is keyed by applyFormID=ID.
        String token = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
    }


    @Override
    protected void onResponse(BaseResponse response, int stateCode) {
        super.onResponse(response, stateCode);
        switch (stateCode) {
            case 1:
                // Code 200 stores the bean and fills the views; code 103 closes every activity
                // through ActivityCollector and opens LoginActivity; any other code shows the
                // message and closes this screen.
                if (response.getCode() == 200) {
                    wF_Form_Quit = response.getDataBean(WF_Form_Quit.class);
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
                // A successful supervise request only shows the server message and keeps the
                // screen open.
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
                // A successful revocation shows the message and closes the screen.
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
                // On a failed delete, isNotTwohundred handles the response first, and code 103
                // then also sends the user to login with a fixed message.
                if(response.getCode()==200){
                    UIUtils.showToast(response.getDes());
                    finish();
                }else{
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(ApproveFormQuitDeaial.this, LoginActivity.class));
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
    protected void onError(Call call, Exception e, int stateCode) {
        super.onError(call, e, stateCode);
    }

    /**
     * 弹出菜单
     */
    private void getPopupWindow() {
        // Reshows the existing window if one is held; otherwise initPopupWindow builds it and also
        // shows it.
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
            return;
        } else {
            initPopupWindow();
        }
    }


    // 创建弹出menu
    protected void initPopupWindow() {

        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);

        // 创建PopupWindow实例，宽高自适应
        popupWindow = new PopupWindow(popipWindow_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimationActivity);

        // When a touch reaches the popup's root view while it is shown, the popup is dismissed and
        // the field is cleared, so the next tap rebuilds it; returning false leaves the event
        // unconsumed.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if ((null != popipWindow_view) && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        // A fully transparent background, so only the inflated content is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);   //编辑
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);   //删除、撤销
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // Type "6" leaves only button_edit, relabelled for deletion; this is checked before
        // ApplyState because ApplyState stays empty unless type is "4".
        if (type.equals("6")) {
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("删除");    //删除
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
                // 编辑
                if (wF_Form_Quit == null) {
                    return;
                }
                // Sets the shared BaseApplication flag before opening ApproveFormQuitAdd with the
                // loaded id, quit date, reason and attach id.
                BaseApplication.isEditData = true;
                Bundle bundle1 = new Bundle();
                bundle1.putString("ID", ID);
                bundle1.putString("mQuitDate", wF_Form_Quit.getQuitDate());
                bundle1.putString("reason", wF_Form_Quit.getReason());
                bundle1.putString("attachId",wF_Form_Quit.getAttachId());
                startActivity(ApproveFormQuitAdd.class, bundle1);
            }
        });
        // Which confirmation appears depends on type: "6" deletes with request 4, and anything
        // else revokes with request 3.
        button_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type.equals("6")) {
                    dialog2 = UsualDialogger.Builder(ApproveFormQuitDeaial.this)
                            .setTitle("提示").setMessage("确定要删除该流程吗?").setOnConfirmClickListener("确定", v1 -> {
                                netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                            }).setOnCancelClickListener("取消", v12 -> {
                                if (null != dialog2) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                } else {
                    dialog2 = UsualDialogger.Builder(ApproveFormQuitDeaial.this)
                            .setTitle("提示").setMessage("确定要撤销该流程吗?").setOnConfirmClickListener("确定", v12 -> {
                                // 撤销
                                netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                            }).setOnCancelClickListener("取消", v1 -> {
                                if (null != dialog2) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                }
            }
        });
        // Shows the new window under the right bar area, as getPopupWindow does for a window that
        // already exists.
        popupWindow.showAsDropDown(right_bar_ll);


    }
}
