/*
 * Shows one overtime application fetched from the server and offers the actions the caller allows
 * for it. initView reads the ids, `type` and, for type "4", `ApplyState` from the intent extras.
 * It then labels the static rows, sets which buttons are visible, and calls getData, which sends
 * request flag 1. onResponse handles every request by its flag: 1 stores the form and fills the
 * views through initData, 2 is the supervise request, 3 revokes the workflow and 4 deletes the
 * form. The top-right bar opens a popup whose buttons depend on `type` and `ApplyState`. The popup
 * is built once and reused until a touch on it dismisses it and clears the field.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.dalvoto.manage.model.bean.OA.workForm.WF_Form_OverTime;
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
 * Every click handler and response callback reads the same fields: the intent ids, the loaded form
 * and the popup, so their values decide which branches run.
 */
public class ApproveFormOverTimeDetial extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll, right_bar_ll;
    private TextView right_tv;
    private LinearLayout button_ll;//按钮
    private Button work_look_evaluate_btn, work_plan_feedback_btn;
    /**
     * These ids start as empty strings and are overwritten from the intent extras in initView
     * before any request URL is built.
     */
    private String ID = "";
    String type = "";
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid = "";
    /**
     * Set only when `type` is "4"; for other types it stays "", so the ApplyState checks in
     * onClick and initPopupWindow fail and only the `type` checks can match.
     */
    private String ApplyState = "";

    /**
     * A null value means the next tap on the right bar must build a new popup; the touch handler
     * sets it back to null after dismissing it.
     */
    private PopupWindow popupWindow = null;
    private ImageView button_menu;

    /**
     * Keeps the latest confirm dialog so the cancel lambdas can dismiss it.
     */
    UsualDialogger dialog2 = null;
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private WF_Form_Travel wF_Form_Travel = null;
    private Schedule schedule = null;
    /**
     * Stays null until a flag-1 response with code 200; initData and the popup's edit handler
     * check for null first.
     */
    private WF_Form_OverTime wF_Form_OverTime = null;

    /**
     * Read once when the activity is constructed; getUrl, getUrl1 and getUrl2 use this copy, while
     * getUrl3 reads the token again.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;

    //新版UI性质
    // 首行布局
    private LinearLayout head_two_ll, isself_eval_ll, head_four_double_ll, head_five_double_ll;

    private TextView name_tv, name_tv_data, isself_eval_tv, isself_eval_data_tv, perfor_sendName_tv,
            perfor_sendName_tv_data, perfor_perNum_tv, perfor_perNum_tv_data;
    private ImageView isself_iv;

    //第二行布局
    private TextView perfor_checkName_tv, perfor_checkName_tv_data, perforinfo_title_tv, perfor_endTime_tv,
            eval_tv, eval_data_tv;
    private ImageView rate_iv, eval_iv;
    private LinearLayout eval_ll;

    //第三行布局
    private TextView perfor_tempName_tv, perfor_tempName_tv_data, perfor_typeName_tv, perfor_typeName_tv_data;

    // 第四行布局
    private TextView perfor_isSelf_tv, perfor_isSelf_tv_data, perfor_aim_tv, perfor_aim_tv_data, perfor_sirnumber_tv_data, perfor_ApproveTime_tv_data;

    //第五行布局
    private LinearLayout three_list_ll;
    private TextView perfor_text_data_tv, perfor_text_tv, perfor_startTime_tv;

    //第六行布局
    // 首行布局
    private LinearLayout common_detail_one_ll, common_detail_two_ll, common_detail_three_ll, common_detail_four_ll, common_detail_five_ll, common_detail_six_ll;

    private ImageView common_detail_one_iv, common_detail_two_iv, common_detail_three_iv, common_detail_four_iv, common_detail_five_iv, common_detail_six_iv;

    private TextView common_detail_muit_icon_title_tv, common_detail_one_tv, common_detail_two_tv, common_detail_three_tv, common_detail_four_tv, common_detail_five_tv, common_detail_six_tv, common_detail_one_left_tv, common_detail_two_left_tv, common_detail_three_left_tv, common_detail_four_left_tv, common_detail_five_left_tv, common_detail_six_left_tv;


    private TextView AB_text_tv, AB_text_tv_date;

    //第七行功能模块
    private LinearLayout attach_ll;
    private TextView attach_tv;

    private ImageView head_iv;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_formleave_detail;
    }

    @Override
    protected void initView() {
        // Views are bound first, then the intent is read, and getData runs last, because its
        // response writes into these views.
        TextView title = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        title.setText("加班申请详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        attach_ll = (LinearLayout) viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = (TextView) viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);
        button_ll = (LinearLayout) viewHelper.getView(R.id.button_ll);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        work_plan_feedback_btn = (Button) viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = (Button) viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);
        Intent intent = this.getIntent();
        // The launching intent must carry extras, and "type" must be non-null, because
        // `type.equals` is called on it directly.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");
        // Types "2" and "6" hide only the feedback button, "3" hides the whole button row, and "4"
        // depends on ApplyState; any other value keeps the visibility set by the layout.
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("4")) {//查询，当我申请的审批
            ApplyState = intent.getExtras().getString("ApplyState");
            // With ApplyState "2" the feedback button is relabelled as supervise and, since type
            // is "4", onClick sends request flag 2; "4" shows the menu but hides that button, and
            // "3", "5", "6" hide it.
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

        //新版UI布局开始
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);

        //申请人名称
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("");
        //申请人名称内容
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);

        //部门名称
        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("");
        //部门名称内容
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);

        //公共流程布局的序列号
        perfor_sirnumber_tv_data = (TextView) this.findViewById(R.id.sirm).findViewById(R.id.detail_one_left_tv);
        //公共流程的申请时间
        perfor_ApproveTime_tv_data = (TextView) this.findViewById(R.id.sirm).findViewById(R.id.detail_two_left_tv);


        // Rows one to five are made visible and labelled with hours, start time, end time,
        // overtime fee and the amount in capitals; their values are written later by initData.
        common_detail_muit_icon_title_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("加班信息");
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
        common_detail_one_iv.setImageResource(R.mipmap.midimage55);
        common_detail_two_iv = (ImageView) viewHelper.getView(R.id.common_detail_two_iv);
        common_detail_two_iv.setImageResource(R.mipmap.start_time_icon);
        common_detail_three_iv = (ImageView) viewHelper.getView(R.id.common_detail_three_iv);
        common_detail_three_iv.setImageResource(R.mipmap.end_time_icon);
        common_detail_four_iv = (ImageView) viewHelper.getView(R.id.common_detail_four_iv);
        common_detail_four_iv.setImageResource(R.mipmap.midimage49);
        common_detail_five_iv = (ImageView) viewHelper.getView(R.id.common_detail_five_iv);
        common_detail_five_iv.setImageResource(R.mipmap.midimage27);


        common_detail_one_tv = (TextView) viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_one_tv.setText("加班时长: ");
        common_detail_two_tv = (TextView) viewHelper.getView(R.id.common_detail_two_tv);
        common_detail_two_tv.setText("开始时间: ");
        common_detail_three_tv = (TextView) viewHelper.getView(R.id.common_detail_three_tv);
        common_detail_three_tv.setText("结束时间: ");
        common_detail_four_tv = (TextView) viewHelper.getView(R.id.common_detail_four_tv);
        common_detail_four_tv.setText("加班费用: ");
        common_detail_five_tv = (TextView) viewHelper.getView(R.id.common_detail_five_tv);
        common_detail_five_tv.setText("金额大写: ");

        // These value views stay empty until initData runs after the detail response.
        common_detail_one_left_tv = (TextView) viewHelper.getView(R.id.common_detail_one_left_tv);
        common_detail_two_left_tv = (TextView) viewHelper.getView(R.id.common_detail_two_left_tv);
        common_detail_three_left_tv = (TextView) viewHelper.getView(R.id.common_detail_three_left_tv);
        common_detail_four_left_tv = (TextView) viewHelper.getView(R.id.common_detail_four_left_tv);
        common_detail_five_left_tv = (TextView) viewHelper.getView(R.id.common_detail_five_left_tv);

        //申请原因
        AB_text_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("申请原因: ");
        AB_text_tv_date = (TextView) viewHelper.getView(R.id.common_detail_muit_tv_data);

        // Starts the flag-1 detail request; the screen shows only labels until it returns.
        getData();

    }

    /**
     * Runs only from the flag-1 success branch; it does nothing while the form is null, and it
     * expects getAttachId to be non-null because equals is called on it. The attachment row is
     * shown only for a non-empty id.
     */
    public void initData() {
        if (wF_Form_OverTime != null) {
            if (!wF_Form_OverTime.getAttachId().equals("")) {
                attach_ll.setVisibility(View.VISIBLE);
            }

            //公共流程布局
            //序列号
            perfor_sirnumber_tv_data.setText(wF_Form_OverTime.getSerialNum());
            //申请时间
            perfor_ApproveTime_tv_data.setText(wF_Form_OverTime.getCreateTime());

            //item布局
            //用户名
            name_tv_data.setText(wF_Form_OverTime.getEmplName());
            //部门名称
            perfor_checkName_tv_data.setText(wF_Form_OverTime.getDeptName());

            //内容数据赋值处理
            common_detail_one_left_tv.setText(wF_Form_OverTime.getTotalHours() + "小时");
            // Hours and fee get unit suffixes, while times and the amount in capitals are shown as
            // received; for example hours "3" and price "150" display as "3小时" and "150元".
            common_detail_two_left_tv.setText(wF_Form_OverTime.getStartTime());
            common_detail_three_left_tv.setText(wF_Form_OverTime.getEndTime());
            common_detail_four_left_tv.setText(wF_Form_OverTime.getCostPrice() + "元");
            common_detail_five_left_tv.setText(wF_Form_OverTime.getAmountOfCapital());

            //申请原因
            AB_text_tv_date.setText(wF_Form_OverTime.getReason());

            //图片的加载
            if (wF_Form_OverTime.getPictruePath() != null && !wF_Form_OverTime.getPictruePath().equals("")) {
                // The avatar loads only for a non-null, non-empty path; head_img_icon serves as
                // both the placeholder and the error image.
                GlideUtils.getInstance().LoadContextCircleBitmap(this, wF_Form_OverTime.getPictruePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }

        }
    }

    /**
     * Dispatches on the id of the clicked view; ids not listed here are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
            case R.id.right_bar_ll:
                // The popup opens only in the cases where initView showed the menu icon: type "6",
                // or ApplyState "4" or "2". Otherwise the tap does nothing.
                if (type.equals("6")) {
                    getPopupWindow();
                } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                    getPopupWindow();
                }
                break;
            case R.id.work_look_evaluate_btn:
                // Opens ApproveDetial and passes only the workflow id.
                Bundle bundle = new Bundle();
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle);
                break;
            case R.id.work_plan_feedback_btn:
                // For type "4" the button was relabelled supervise, so it sends flag 2 to getUrl1.
                // For other types it opens ApproveAdd with the form, workflow, node and user ids.
                if (type.equals("4")) {//督办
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
     * Reads wF_Form_OverTime directly, so it relies on the form having been loaded; the attachment
     * row is shown by initData only after that.
     */
    private void lookAttach() {
        Bundle performanceInfoBundle = new Bundle();
        performanceInfoBundle.putString("attachId", wF_Form_OverTime.getAttachId()); //附件id
        performanceInfoBundle.putString("title", "加班申请原因");
        performanceInfoBundle.putString("content", wF_Form_OverTime.getReason());
        startActivity(LookAttachListActivity.class, performanceInfoBundle);
    }

    /**
     * Returns null for every request here; all values travel in the URL query strings instead.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Nothing is sent when netHelper.checkUrl rejects the URL; otherwise the detail request goes
     * out with flag 1.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl()))
            return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Token and form id are concatenated into the query as they are, with no encoding step in this
     * method.
     */
    protected String getUrl() {
        return HttpManager.FormOverTime_Detial + "?token=" + token + "&id=" + ID;
    }

    /**
     * Supervise (flag 2) and revoke (flag 3) are keyed by workflow id, while delete (flag 4,
     * getUrl3) is keyed by the form id.
     */
    protected String getUrl1() {
        return HttpManager.superViseAdd + "?" + "token=" + token + "&insworkflowID=" + workflowid;
    }

    protected String getUrl2() {
        return HttpManager.Revocation + "?" + "token=" + token + "&insworkflowID=" + workflowid;
    }

    protected String getUrl3() {
        String token = SPUtils.getString("token", "");
        String url3 = HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
        return url3;
    }

    @Override
    protected void onResponse(BaseResponse response, int flag) {
        // In flags 1 to 3, code 200 is success and 103 clears every activity through
        // ActivityCollector and opens the login screen; any other code shows the message and
        // closes this screen.
        super.onResponse(response, flag);
        switch (flag) {
            case 1:
                if (response.getCode() == 200) {
                    // The parsed form replaces the field before initData reads it, so the order of
                    // these two lines matters.
                    wF_Form_OverTime = response.getDataBean(WF_Form_OverTime.class);
                    initData();
                } else if (response.getCode()==103){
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
                // screen open, unlike revoke and delete.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                } else if (response.getCode()==103){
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
                // A successful revoke closes the screen, since the workflow no longer applies.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode()==103){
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
                // For delete, non-200 codes go to the base class's isNotTwohundred first; only 103
                // then sends the user to login with a fixed message, and other failures leave the
                // screen open.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    isNotTwohundred(response);
                    if (response.getCode()==103){
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this,LoginActivity.class));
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
    protected void onError(Call call, Exception e, int flag) {
        super.onError(call, e, flag);
    }

    /**
     * The first tap builds the popup, and initPopupWindow shows it itself; later taps reuse the
     * stored popup until the touch handler has cleared it.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
            return;
        } else {
            initPopupWindow();
        }
    }

    protected void initPopupWindow() {
        // The content is inflated with no parent, and the popup wraps it at content size and is
        // focusable.
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        popupWindow = new PopupWindow(popipWindow_view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        //点击空白处时，隐藏掉pop窗口
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            // Any touch on the popup content while it is shown dismisses it and clears the field,
            // so the next tap rebuilds it. Returning false leaves the event unconsumed here.
            public boolean onTouch(View v, MotionEvent event) {
                if (null != popipWindow_view) {
                    if (popipWindow_view.isShown()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
                return false;
            }
        });
        // The value 0x0000 has alpha 0, so the background is fully transparent.
        ColorDrawable dw = new ColorDrawable(0x0000);
        popupWindow.setBackgroundDrawable(dw);
        Button feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        // The checks run in order, so type "6" wins over ApplyState. Type "6" keeps only the
        // second button, as delete. ApplyState "2" keeps only revoke, and "4" keeps edit plus
        // revoke.
        if (type.equals("6")) {
            feedback.setVisibility(View.GONE);
            edit.setText("删除");
            change.setVisibility(View.GONE);
            publish.setVisibility(View.GONE);
            updateState.setVisibility(View.GONE);
            detial.setVisibility(View.GONE);
            feedbackdetail.setVisibility(View.GONE);
        } else if (ApplyState.equals("2")) {
            feedback.setVisibility(View.GONE);
            edit.setText("撤销");
            change.setVisibility(View.GONE);
            publish.setVisibility(View.GONE);
            updateState.setVisibility(View.GONE);
            detial.setVisibility(View.GONE);
            feedbackdetail.setVisibility(View.GONE);
        } else if (ApplyState.equals("4")) {
            feedback.setText("编辑");
            edit.setText("撤销");
            change.setVisibility(View.GONE);
            publish.setVisibility(View.GONE);
            updateState.setVisibility(View.GONE);
            detial.setVisibility(View.GONE);
            feedbackdetail.setVisibility(View.GONE);
        }
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until the form has loaded, because every value passed on comes from
                // it.
                if (wF_Form_OverTime == null) {
                    return;
                }
                // Sets the shared flag BaseApplication.isEditData before opening
                // ApproveFormOverTimeAdd with the form's current values and its id, which that
                // screen can read.
                BaseApplication.isEditData = true;
                Bundle bundle = new Bundle();
                bundle.putString("ID", ID);
                bundle.putString("totalHours", wF_Form_OverTime.getTotalHours());
                bundle.putString("startTime", wF_Form_OverTime.getStartTime());
                bundle.putString("endTime", wF_Form_OverTime.getEndTime());
                bundle.putString("price", wF_Form_OverTime.getCostPrice());
                bundle.putString("amountOfCapital", wF_Form_OverTime.getAmountOfCapital());
                bundle.putString("reason", wF_Form_OverTime.getReason());
                bundle.putString("attachId", wF_Form_OverTime.getAttachId());
                startActivity(ApproveFormOverTimeAdd.class, bundle);
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches ask for confirmation first: type "6" deletes through getUrl3 with
                // flag 4, and every other case revokes through getUrl2 with flag 3.
                if (type.equals("6")) {
                    dialog2 = UsualDialogger.Builder(ApproveFormOverTimeDetial.this)
                            .setTitle("提示").setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", view -> netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null)).setOnCancelClickListener("取消", v1 -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                } else {
                    dialog2 = UsualDialogger.Builder(ApproveFormOverTimeDetial.this)
                            .setTitle("提示").setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", view -> netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null))
                            .setOnCancelClickListener("取消", v17 -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                }
            }
        });
        // Shown below the right bar only after all the buttons are configured.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
