/*
 * Shows one dismissal application form and lets the user act on it in a way that depends on how
 * the screen was opened. initView reads the form id, a type code and the workflow identifiers from
 * the intent extras. It sets which approval buttons show, labels the detail rows and then sends
 * request 1 through getData. onResponse dispatches on the request number: 1 stores the form in
 * wF_Form_KissOFF and fills the views through initData, 2 supervises, 3 revokes and 4 deletes. The
 * top-right bar opens a lazily built popup whose edit, revoke or delete buttons read the same type
 * and ApplyState fields set in initView.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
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
import com.dalvoto.manage.model.bean.OA.workForm.WF_Form_KissOFF;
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
 * 辞退申请详情
 */

public class ApproveFormDismissDetial extends BaseActivity implements OnClickListener {
    private LinearLayout left_bar_ll, three_list_ll, attach_ll, button_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    private Button work_plan_feedback_btn, work_look_evaluate_btn;
    /**
     * Form id from the "id" extra; it keys the detail URL, the delete URL and the edit bundle.
     */
    private String ID = "";
    /**
     * Type code from the intent; initView, onClick and the popup all call equals on it, so the
     * extra must be present.
     */
    String type = "";
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid = "";
    /**
     * Stays "" unless type is "4", so for other types every ApplyState comparison fails. Example:
     * with type "2" a tap on the right bar opens nothing.
     */
    private String ApplyState = "";
    private ImageView button_menu;
    /**
     * Built on first use by initPopupWindow and set back to null when the popup is touched, so the
     * next tap on the right bar builds a new one.
     */
    private PopupWindow popupWindow = null;
    /**
     * Holds the last confirmation dialog so the cancel lambdas can dismiss it.
     */
    UsualDialogger dialog2 = null;
    // 绩效
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    // 出差
    private WF_Form_Travel wF_Form_Travel = null;
    private Schedule schedule = null;
    /**
     * Null until request 1 returns code 200. initData, lookAttach and the popup's edit action all
     * read it.
     */
    private WF_Form_KissOFF wF_Form_KissOFF = null;
    /**
     * Supplies the layout to the base activity; every view looked up in initView comes from this
     * layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_formleave_detail;
    }

    private ImageView head_iv, isself_iv, eval_iv, rate_iv;
    private TextView name_tv, perfor_checkName_tv, perfor_sirnumber_tv_data, perfor_ApproveTime_tv_data, name_tv_data, perfor_checkName_tv_data;
    private TextView perfor_tempName_tv, perfor_perNum_tv, perfor_startTime_tv, perfor_endTime_tv, perfor_isSelf_tv, perfor_sendName_tv, perfor_typeName_tv, perfor_aim_tv;
    private TextView perfor_tempName_tv_data, perfor_perNum_tv_data, perfor_isSelf_tv_data, perfor_sendName_tv_data, perfor_typeName_tv_data, perfor_aim_tv_data;
    private LinearLayout isself_eval_ll, eval_ll;
    private TextView isself_eval_tv, isself_eval_data_tv;
    private TextView eval_tv, eval_data_tv;
    private TextView perforinfo_title_tv, perfor_text_tv, perfor_text_data_tv;
    private TextView common_detail_muit_icon_title_tv;
    // 第一行
    private LinearLayout common_detail_one_ll;
    private ImageView common_detail_one_iv;
    private TextView common_detail_one_left_tv, common_detail_one_tv;
    // 第二行
    private LinearLayout common_detail_two_ll;
    private ImageView common_detail_two_iv;
    private TextView common_detail_two_tv, common_detail_two_left_tv;
    // 第三行
    private LinearLayout common_detail_three_ll;
    private ImageView common_detail_three_iv;
    private TextView common_detail_three_tv, common_detail_three_left_tv;
    // 第四行
    private LinearLayout common_detail_four_ll;
    private ImageView common_detail_four_iv;
    private TextView common_detail_four_tv, common_detail_four_left_tv;
    // 第五行
    private LinearLayout common_detail_five_ll;
    private ImageView common_detail_five_iv;
    private TextView common_detail_five_tv, common_detail_five_left_tv;
    // 第六行
    private LinearLayout common_detail_six_ll;
    private ImageView common_detail_six_iv;
    private TextView common_detail_six_tv, common_detail_six_left_tv;
    // 双行
    private LinearLayout head_two_ll, head_four_double_ll, head_five_double_ll;
    private TextView AB_text_tv, AB_text_tv_date;
    // 附件
    private TextView attach_tv;
    /**
     * Read once when the activity is created. getUrl, getUrl1 and getUrl2 use this copy, while
     * getUrl3 reads the token again at call time.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;
    @Override
    protected void initView() {
        // Both title bars are made visible and send their clicks to onClick; the right bar is the
        // trigger for the popup menu.
        TextView titleTv = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        titleTv.setText("辞退申请详情");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        // 附件
        attach_ll = viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);
        // 审批按钮
        button_ll = viewHelper.getView(R.id.button_ll);
        button_menu = viewHelper.getView(R.id.button_menu);
        work_plan_feedback_btn = viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);
        // getExtras must be non-null and must carry "type"; the other four extras are only stored
        // for later URLs and bundles.
        Intent intent = getIntent();
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");
        // 按类型和申请状态显示按钮
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);

        } else if (type.equals("3")) {
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            // ApplyState is read only here. Example: type "4" with state "2" relabels the feedback
            // button as supervise and shows the menu icon, while states "3", "5" and "6" just hide
            // the button.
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
        // Header views: the label texts are cleared, and the _data views are filled by initData
        // after the detail loads.
        head_iv = viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("");
        name_tv_data = viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv = viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("");
        perfor_checkName_tv_data = viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        // These two views take the form's serial number and creation time in initData.
        perfor_sirnumber_tv_data = viewHelper.getView(R.id.detail_one_left_tv);
        perfor_ApproveTime_tv_data = viewHelper.getView(R.id.detail_two_left_tv);

        // Only detail rows one to three are made visible and labelled; rows four to six are not
        // touched by this screen.
        common_detail_muit_icon_title_tv = viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("辞退信息");
        common_detail_one_ll = viewHelper.getView(R.id.common_detail_one_ll);
        common_detail_one_ll.setVisibility(View.VISIBLE);
        common_detail_two_ll = viewHelper.getView(R.id.common_detail_two_ll);
        common_detail_two_ll.setVisibility(View.VISIBLE);
        common_detail_three_ll = viewHelper.getView(R.id.common_detail_three_ll);
        common_detail_three_ll.setVisibility(View.VISIBLE);

        common_detail_one_iv = viewHelper.getView(R.id.common_detail_one_iv);
        common_detail_one_iv.setImageResource(R.mipmap.midimage47);
        common_detail_two_iv = viewHelper.getView(R.id.common_detail_two_iv);
        common_detail_two_iv.setImageResource(R.mipmap.midimage49);
        common_detail_three_iv = viewHelper.getView(R.id.common_detail_three_iv);
        common_detail_three_iv.setImageResource(R.mipmap.midimage27);


        common_detail_one_tv = viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_one_tv.setText("辞退员工：");
        common_detail_two_tv = viewHelper.getView(R.id.common_detail_two_tv);
        common_detail_two_tv.setText("补偿金额(元)：");
        common_detail_three_tv = viewHelper.getView(R.id.common_detail_three_tv);
        common_detail_three_tv.setText("金额大写：");
        common_detail_one_left_tv = viewHelper.getView(R.id.common_detail_one_left_tv);
        common_detail_two_left_tv = viewHelper.getView(R.id.common_detail_two_left_tv);
        common_detail_three_left_tv = viewHelper.getView(R.id.common_detail_three_left_tv);

        // Multi-line row that holds the dismissal reason.
        AB_text_tv = viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("辞退原因:");
        AB_text_tv_date = viewHelper.getView(R.id.common_detail_muit_tv_data);

        // Called last so every view field is bound before a response can reach initData.
        getData();
    }

    /**
     * Runs only from the success branch of request 1, after wF_Form_KissOFF has been replaced with
     * the parsed bean; with a null form it does nothing.
     */
    public void initData() {
        if (wF_Form_KissOFF != null) {
            // The attachment row is shown only for a non-empty attachment id, and it is never
            // hidden again here.
            if (!wF_Form_KissOFF.getAttachId().equals("")) {
                attach_ll.setVisibility(View.VISIBLE);
            }
            perfor_sirnumber_tv_data.setText(wF_Form_KissOFF.getSerialNum());
            perfor_ApproveTime_tv_data.setText(wF_Form_KissOFF.getCreateTime());
            name_tv_data.setText(wF_Form_KissOFF.getEmplName());
            // The dismissed employee goes in row one, while the applicant's name and department
            // fill the header.
            common_detail_one_left_tv.setText(wF_Form_KissOFF.getKissOffEmplName());
            perfor_checkName_tv_data.setText(wF_Form_KissOFF.getDepartName());

            // Row two gets the compensation amount and row three the amount in words, both shown
            // as returned.
            common_detail_two_left_tv.setText(wF_Form_KissOFF.getCompensatePrice());
            common_detail_three_left_tv.setText(wF_Form_KissOFF.getAamountOfCapital());
            AB_text_tv_date.setText(wF_Form_KissOFF.getReason());
            // A null or empty picture path leaves head_iv as laid out; otherwise Glide loads a
            // circular image, with head_img_icon as both placeholder and error image.
            if (wF_Form_KissOFF.getPicturePath() != null && !wF_Form_KissOFF.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, wF_Form_KissOFF.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);

            }
        }
    }

    @Override
    public void onClick(View v) {
        // One handler for the title bars, the attachment link and both approval buttons,
        // dispatched by view id.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
            case R.id.right_bar_ll:
                // The popup opens for type "6", or when ApplyState is "4" or "2", which only a
                // type "4" launch can set.
                if (type.equals("6")) {
                    getPopupWindow();
                } else {
                    if (ApplyState.equals("4") || ApplyState.equals("2")) {
                        getPopupWindow();
                    }
                }
                break;
            case R.id.work_plan_feedback_btn:
                // For type "4" this sends supervise request 2 with no body. Other types open
                // ApproveAdd with the four workflow identifiers so the user can record an
                // approval.
                if (type.equals("4")) {// 督办
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("id", ID);
                    bundle2.putString("workflowid", workflowid);
                    bundle2.putString("insnodeid", insnodeid);
                    bundle2.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class, bundle2);
                }
                break;
            case R.id.work_look_evaluate_btn:
                // Only the workflow id is passed, which is enough for ApproveDetial to list the
                // approval steps.
                Bundle bundle = new Bundle();
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle);
                break;
            default:
                break;
        }

    }

    /**
     * Reads wF_Form_KissOFF directly, so it relies on the detail having loaded. It passes the
     * attachment id plus the reason as title and content.
     */
    private void lookAttach() {
        Bundle bundle = new Bundle();
        bundle.putString("attachId", wF_Form_KissOFF.getAttachId());
        bundle.putString("title", "辞退申请原由");
        bundle.putString("content", wF_Form_KissOFF.getReason());
        startActivity(LookAttachListActivity.class, bundle);
    }

    public void getData() {
        // If checkUrl rejects the URL, no request is sent and the screen keeps its empty labels.
        if (!netHelper.checkUrl(getUrl()))
            return;
        // Request number 1 routes the reply to the detail branch of onResponse.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Every endpoint takes its arguments in the query string, which is why getParameter returns
     * null for all four requests.
     */
    protected String getUrl() {
        String url = HttpManager.getFormKissOffDetialByID + "?token=" + token + "&id=" + ID;
        return url;
    }

    protected String getParameter() {
        return null;
    }

    protected String getUrl1() {

        // Supervise endpoint keyed by the workflow instance under insworkflowID; used by request
        // 2.
        String url = HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
        return url;
    }

    protected String getUrl2() {
        // Revocation endpoint with the same key; used by request 3.
        String url = HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
        return url;
    }

    protected String getUrl3() {
        String token = SPUtils.getString("token", "");
        // Delete is keyed by the form id, not the workflow id, and uses a freshly read token; used
        // by request 4.
        String url = HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
        return url;

    }

    // 1详情 2督办 3撤销 4删除
    @Override
    protected void onResponse(BaseResponse response, int requestNum) {
        // The base class handles the response first; each case then branches on the code, with 200
        // as success and 103 as an expired login.
        super.onResponse(response, requestNum);
        switch (requestNum) {
            case 1:
                // Success parses the data into the form bean and fills the screen. Code 103 closes
                // every activity through ActivityCollector and opens login. Any other code shows
                // the message and closes, since there is nothing to show.
                if (response.getCode() == 200) {
                    wF_Form_KissOFF = response.getDataBean(WF_Form_KissOFF.class);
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
            case 2:// 督办
                // A successful supervise only shows the message and leaves the screen open; a
                // failure closes it.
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
            case 3:// 3撤销
                // After a successful revoke the screen closes, because the form it showed no
                // longer stands in that state.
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
            case 4:// 4删除
                // Unlike revoke, a failed delete other than 103 keeps the screen open after
                // isNotTwohundred has handled it. Code 103 shows a fixed expired-login message
                // instead of the server text.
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

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onError(Call call, Exception e, int requestNum) {
        super.onError(call, e, requestNum);
    }

    private void getPopupWindow() {
        // The first tap builds the popup and shows it inside initPopupWindow; later taps reuse it
        // until a touch nulls it.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            this.initPopupWindow();
        }
    }
    protected void initPopupWindow() {
        View popipWindow_view = this.getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // The last argument makes the popup focusable, and it wraps its content in both
        // directions.
        popupWindow = new PopupWindow(popipWindow_view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // A touch that reaches the popup's root view dismisses it and drops the reference, so a
        // fresh popup is built next time. Returning false leaves the event unconsumed.
        popipWindow_view.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // Color 0 gives the popup a fully transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Seven buttons come from the shared menu layout. Here button_feedback acts as edit and
        // button_edit as delete or revoke; the rest are hidden below.
        Button publish = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button delete = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button updateState = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button change = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button Percentage = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button per = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button per2 = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        // Type "6" shows only delete. State "2" shows only revoke, and state "4" shows edit and
        // revoke. These are the only cases in which onClick opens the popup.
        if (type.equals("6")) {
            publish.setVisibility(View.GONE);
            delete.setText("删除");
            updateState.setVisibility(View.GONE);
            change.setVisibility(View.GONE);
            Percentage.setVisibility(View.GONE);
            per.setVisibility(View.GONE);
            per2.setVisibility(View.GONE);
        } else {
            if (ApplyState.equals("2")) {
                publish.setVisibility(View.GONE);
                delete.setText("撤销");
                updateState.setVisibility(View.GONE);
                change.setVisibility(View.GONE);
                Percentage.setVisibility(View.GONE);
                per.setVisibility(View.GONE);
                per2.setVisibility(View.GONE);
            } else if (ApplyState.equals("4")) {
                publish.setText("编辑");
                delete.setText("撤销");
                updateState.setVisibility(View.GONE);
                change.setVisibility(View.GONE);
                Percentage.setVisibility(View.GONE);
                per.setVisibility(View.GONE);
                per2.setVisibility(View.GONE);
            }
        }
        publish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Global flag set before opening the add screen so it opens in edit mode. The
                // extras prefill it from the loaded form, so the tap does nothing until request 1
                // has succeeded.
                if (wF_Form_KissOFF == null) {
                    return;
                }
                BaseApplication.isEditData = true;
                Bundle bundle2 = new Bundle();
                // The id goes under the key "ID", while the remaining keys carry the loaded form's
                // values to prefill the edit screen.
                bundle2.putString("ID", ID);
                bundle2.putString("mKissOffEmplName", wF_Form_KissOFF.getKissOffEmplName());
                bundle2.putString("mKissOffEmplID", wF_Form_KissOFF.getKissOffEmplID());
                bundle2.putString("mCompensatePrice", wF_Form_KissOFF.getCompensatePrice());
                bundle2.putString("mAmountOfCapital", wF_Form_KissOFF.getAamountOfCapital());
                bundle2.putString("reason", wF_Form_KissOFF.getReason());
                bundle2.putString("attachId", wF_Form_KissOFF.getAttachId());
                startActivity(ApproveFormDismissAdd.class, bundle2);
            }
        });
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete and revoke share this button: type "6" confirms and sends request 4, and
                // any other type confirms and sends request 3.
                if (type.equals("6")) {
                    dialog2 = UsualDialogger.Builder(ApproveFormDismissDetial.this)
                            .setTitle("提示").setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", v12 -> netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null))
                            .setOnCancelClickListener("取消", v1 -> {
                                // Cancel only dismisses the dialog; no request is sent.
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                } else {
                    dialog2 = UsualDialogger.Builder(ApproveFormDismissDetial.this)
                            .setTitle("提示").setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", v13 -> netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null))
                            .setOnCancelClickListener("取消", v12 -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                }
            }
        });

        // On first build the popup is shown right away, anchored below the right title bar.
        popupWindow.showAsDropDown(right_bar_ll);
    }

}
