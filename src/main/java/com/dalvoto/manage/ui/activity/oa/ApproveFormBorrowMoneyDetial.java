/*
 * Shows one loan request and offers actions that depend on how the screen was opened. initView
 * reads the static BaseApplication.isBorrowMoneyProcessDetailPage flag and intent extras. In
 * workflow mode it uses type and ApplyState; in plain mode it uses loanType. It then calls
 * getData, whose id 1 response fills wF_Form_BorrowMoney, and initData renders it and enables the
 * right bar. Tapping the right bar opens a popup built by initPopupWindow whose buttons lead to
 * edit, revoke, delete, settle or deduction screens. Each network call carries a numeric id that
 * onResponse switches on. The static flag is cleared on the left bar, the back key and onDestroy.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.Schedule;
import com.dalvoto.manage.model.bean.OA.workForm.WF_Form_BorrowMoney;
import com.dalvoto.manage.model.bean.OA.workForm.WorkFlowApproveLeave;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.activity.oa.loan.BorrowMoneyDeductionListActivity;
import com.dalvoto.manage.ui.activity.oa.loan.CostDeductionDetailListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;
import com.zhy.autolayout.AutoRelativeLayout;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the listener for the title bar, the bottom buttons, the attachment text and,
 * in plain mode, two popup buttons, all dispatched by view id in onClick.
 */
public class ApproveFormBorrowMoneyDetial extends BaseActivity implements View.OnClickListener {

    private LinearLayout three_list_ll, attach_ll, isself_eval_ll, eval_ll, head_two_ll, head_four_double_ll, head_five_double_ll, common_detail_one_ll, common_detail_two_ll, common_detail_three_ll, common_detail_four_ll, common_detail_five_ll, common_detail_six_ll, button_ll;
    private ImageView common_detail_one_iv, common_detail_two_iv, common_detail_three_iv, common_detail_four_iv, common_detail_five_iv, common_detail_six_iv;
    private ImageView button_menu;
    private TextView common_detail_muit_icon_title_tv, attach_tv, common_detail_one_tv, common_detail_two_tv, common_detail_three_tv, common_detail_four_tv, common_detail_five_tv, common_detail_six_tv;
    private TextView common_detail_one_left_tv, common_detail_two_left_tv, common_detail_three_left_tv, common_detail_four_left_tv, common_detail_five_left_tv, common_detail_six_left_tv;
    private Button work_plan_feedback_btn, work_look_evaluate_btn;

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private ImageView isself_iv;
    private ImageView eval_iv;
    private ImageView rate_iv;
    private TextView right_tv;
    private ImageView head_iv;
    private TextView AB_text_tv_date;
    private TextView AB_text_tv;
    private TextView name_tv;
    private TextView name_tv_data;
    private TextView perfor_aim_tv;
    private TextView perfor_endTime_tv;
    private TextView perfor_isSelf_tv;
    private TextView perfor_isSelf_tv_data;
    private TextView perfor_startTime_tv;
    private TextView perfor_perNum_tv;
    private TextView perfor_perNum_tv_data;
    private TextView perfor_sendName_tv;
    private TextView perfor_sendName_tv_data;
    private TextView perfor_checkName_tv;
    private TextView perfor_sirnumber_tv_data;
    private TextView perfor_ApproveTime_tv_data;
    private TextView perfor_checkName_tv_data;
    private TextView perfor_tempName_tv;
    private TextView perfor_tempName_tv_data;
    private TextView perfor_text_tv;
    private TextView perfor_aim_tv_data;
    private TextView perfor_text_data_tv;
    private TextView perfor_typeName_tv;
    private TextView perfor_typeName_tv_data;
    private TextView isself_eval_tv;
    private TextView isself_eval_data_tv;
    private TextView eval_tv;
    private TextView eval_data_tv;

    private TextView perforinfo_title_tv;
    /**
     * Request id from the extras; it goes into the detail, delete and settle URLs and is passed to
     * child screens.
     */
    private String ID = "";
    /**
     * Workflow entry type from the extras; 2, 3, 4 and 6 change which buttons show, and it stays
     * empty in plain mode.
     */
    String type = "";
    /**
     * Plain mode only: "0" or "1" decides which extras are read and which popup buttons appear.
     */
    private String loanType = "";
    /**
     * Read only when loanType is "0"; compared with "0" as a string to decide the settle and
     * deduction options.
     */
    private String borrowCount = "";
    /**
     * Read only when loanType is "1"; initData parses it as a double and shows the menu only when
     * it is above zero.
     */
    private String totalamountdeduction = "";

    private String appuserid = "";//审批者
    private String insnodeid = "";
    private String workflowid = "";
    private String ApplyState = "";//申请状态
    private String startTime = "";
    private String endTime = "";
    /**
     * Built lazily by initPopupWindow and set back to null when its content is touched, so the
     * next open rebuilds it.
     */
    private PopupWindow popupWindow = null;
    /**
     * Holds the most recent confirmation dialog so its cancel handler can dismiss it.
     */
    UsualDialogger dialog2 = null;
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * Null until the id 1 response succeeds; initData, lookAttach and the popup all read it.
     */
    private WF_Form_BorrowMoney wF_Form_BorrowMoney = null;
    private Schedule schedule = null;
    private WorkFlowApproveLeave workFlowApproveLeave = null;
    /**
     * Read once when the activity object is created; getUrl3 reads the preference again itself.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;
    /**
     * Filled by the generated binder when ButterKnife.bind runs at the start of initView, before
     * workflow mode replaces its layout params.
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_formleave_detail;
    }

    /**
     * Wires the header, applicant row, five detail rows and buttons, reads extras according to the
     * mode, then starts the detail request. right_bar_ll stays disabled until initData enables it.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        TextView titleName = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        titleName.setText("借款申请详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");

        attach_ll = (LinearLayout) viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = (TextView) viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);
        //申请按钮点击
        button_ll = (LinearLayout) viewHelper.getView(R.id.button_ll);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        work_plan_feedback_btn = (Button) viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = (Button) viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        //序列号,申请日期
        perfor_sirnumber_tv_data = (TextView) viewHelper.getView(R.id.detail_one_left_tv);
        perfor_ApproveTime_tv_data = (TextView) viewHelper.getView(R.id.detail_two_left_tv);
        //借款的基本信息
        common_detail_muit_icon_title_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("借款信息");
        //布局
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
        //图标
        common_detail_one_iv = (ImageView) viewHelper.getView(R.id.common_detail_one_iv);
        common_detail_one_iv.setImageResource(R.mipmap.midimage33);//紧急程度
        common_detail_two_iv = (ImageView) viewHelper.getView(R.id.common_detail_two_iv);
        common_detail_two_iv.setImageResource(R.mipmap.start_time_icon);
        common_detail_three_iv = (ImageView) viewHelper.getView(R.id.common_detail_three_iv);
        common_detail_three_iv.setImageResource(R.mipmap.midimage49);//借款金额
        common_detail_four_iv = (ImageView) viewHelper.getView(R.id.common_detail_four_iv);
        common_detail_four_iv.setImageResource(R.mipmap.midimage27);//金额大写:
        //文字内容
        common_detail_one_tv = (TextView) viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_one_tv.setText("紧急程度：");
        common_detail_two_tv = (TextView) viewHelper.getView(R.id.common_detail_two_tv);
        common_detail_two_tv.setText("还款日期：");
        common_detail_three_tv = (TextView) viewHelper.getView(R.id.common_detail_three_tv);
        common_detail_three_tv.setText("借款金额：");
        common_detail_four_tv = (TextView) viewHelper.getView(R.id.common_detail_four_tv);
        common_detail_four_tv.setText("金额大写：");
        common_detail_five_tv = (TextView) viewHelper.getView(R.id.common_detail_five_tv);
        common_detail_five_tv.setText("应还款金额：");
        //左边内容
        common_detail_one_left_tv = (TextView) viewHelper.getView(R.id.common_detail_one_left_tv);
        common_detail_two_left_tv = (TextView) viewHelper.getView(R.id.common_detail_two_left_tv);
        common_detail_three_left_tv = (TextView) viewHelper.getView(R.id.common_detail_three_left_tv);
        common_detail_four_left_tv = (TextView) viewHelper.getView(R.id.common_detail_four_left_tv);
        common_detail_five_left_tv = (TextView) viewHelper.getView(R.id.common_detail_five_left_tv);

        //申请事由
        AB_text_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("申请事由:");
        AB_text_tv_date = (TextView) viewHelper.getView(R.id.common_detail_muit_tv_data);
        // The static flag, not an extra, picks the mode, so it has to be set before this activity
        // starts.
        if (BaseApplication.isBorrowMoneyProcessDetailPage) {//流程
            right_bar_ll.setVisibility(View.VISIBLE);
            right_bar_ll.setOnClickListener(this);
            work_plan_feedback_btn.setOnClickListener(this);
            work_look_evaluate_btn.setOnClickListener(this);
            // Layout params are replaced only in workflow mode, giving the scroll view 150 top and
            // 200 bottom margins; plain mode, where button_ll is hidden, keeps the layout's own
            // params.
            AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 150, 0, 200);
            scrollView.setLayoutParams(layoutParams);
            ID = intent.getExtras().getString("id");
            type = intent.getExtras().getString("type");
            appuserid = intent.getExtras().getString("appuserid");
            insnodeid = intent.getExtras().getString("insnodeid");
            workflowid = intent.getExtras().getString("workflowid");
            // Type 2 hides only the feedback button, 3 hides the whole button bar, 4 depends on
            // ApplyState, and 6 hides feedback and shows the menu icon; any other value keeps the
            // layout defaults.
            if (type.equals("2")) {//抄送的
                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if (type.equals("3")) {//已审批的
                button_ll.setVisibility(View.GONE);
            } else if (type.equals("4")) {//申请的
                // ApplyState is read only for type 4; for other types it stays empty, so the right
                // bar check in onClick never opens the popup for types 2 and 3.
                ApplyState = intent.getExtras().getString("ApplyState");
                if (ApplyState.equals("2")) {//待审批
                    // For a pending request the feedback button becomes a supervise action, which
                    // onClick sends as request id 2.
                    work_plan_feedback_btn.setText("督办");
                    button_menu.setVisibility(View.VISIBLE);
                } else if (ApplyState.equals("4")) {//已驳回
                    button_menu.setVisibility(View.VISIBLE);
                    work_plan_feedback_btn.setVisibility(View.GONE);
                } else if (ApplyState.equals("3") || ApplyState.equals("5") || ApplyState.equals("6")) {
                    work_plan_feedback_btn.setVisibility(View.GONE);
                }
            } else if (type.equals("6")) {//流程
                work_plan_feedback_btn.setVisibility(View.GONE);
                button_menu.setVisibility(View.VISIBLE);
            }
        } else {//非流程(申请)
            // Plain mode: button_ll is hidden and the extras depend on loanType. "0" carries
            // borrowCount; "1" carries the deduction total and the date range used by the
            // deduction list.
            button_ll.setVisibility(View.GONE);
            ID = intent.getExtras().getString("id");
            loanType = intent.getExtras().getString("loanType");
            if (loanType.equals("0")) {
                borrowCount = intent.getExtras().getString("borrowCount");
            } else if (loanType.equals("1")) {
                totalamountdeduction = intent.getExtras().getString("totalamountdeduction");
                startTime = intent.getExtras().getString("startTime");
                endTime = intent.getExtras().getString("endTime");
            }
        }
        // A disabled view fires no click, so the popup, which reads wF_Form_BorrowMoney, cannot
        // open before the detail has arrived.
        right_bar_ll.setEnabled(false);
        getData();
    }

    /**
     * Called from onResponse after a successful detail fetch and does nothing while the bean is
     * null. It fills the text fields, loads the avatar, and then decides whether the right bar
     * menu becomes usable.
     */
    public void initData() {
        if (wF_Form_BorrowMoney != null) {
            // The attachment row is made visible only for a non-empty attach id; otherwise its
            // layout visibility is left as it is.
            if (!wF_Form_BorrowMoney.getAttachId().equals("")) {
                attach_ll.setVisibility(View.VISIBLE);
            }
            perfor_sirnumber_tv_data.setText(wF_Form_BorrowMoney.getSerialNum());
            perfor_ApproveTime_tv_data.setText(wF_Form_BorrowMoney.getCreateTime());
            name_tv_data.setText(wF_Form_BorrowMoney.getEmplName());
            perfor_checkName_tv_data.setText(wF_Form_BorrowMoney.getDeptName());
            common_detail_one_left_tv.setText(wF_Form_BorrowMoney.getUrgentLeaveName());
            common_detail_two_left_tv.setText(wF_Form_BorrowMoney.getGiveBackDate());
            // The price gets a currency suffix, so "500" is shown as "500元".
            common_detail_three_left_tv.setText(wF_Form_BorrowMoney.getPrice() + "元");
            common_detail_four_left_tv.setText(wF_Form_BorrowMoney.getAmountOfCapital());
            common_detail_five_left_tv.setText(wF_Form_BorrowMoney.getPayBackPrice());
            AB_text_tv_date.setText(wF_Form_BorrowMoney.getReason());
            // The avatar loads only for a non-null, non-empty path, with head_img_icon as both
            // placeholder and error image.
            if (wF_Form_BorrowMoney.getPictruePath()!=null&&!wF_Form_BorrowMoney.getPictruePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, wF_Form_BorrowMoney.getPictruePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
            if (!BaseApplication.isBorrowMoneyProcessDetailPage) {//非流程的
                if (loanType.equals("0")) {
                    // Plain loanType "0": the menu stays hidden only when the pay back state is
                    // "2" and borrowCount is "0". State "2" with borrowCount "3" still shows it,
                    // so the deduction details remain reachable.
                    if (wF_Form_BorrowMoney.getPayBackState().equals("2") && borrowCount.equals("0")) {

                    } else {
                        right_bar_ll.setVisibility(View.VISIBLE);
                        button_menu.setVisibility(View.VISIBLE);
                        right_bar_ll.setOnClickListener(this);
                        right_bar_ll.setEnabled(true);
                    }
                }else if(loanType.equals("1")){
                    // Plain loanType "1": "0" keeps the menu hidden and "12.5" shows it; a
                    // non-numeric value makes Double.valueOf throw NumberFormatException.
                    if(Double.valueOf(totalamountdeduction)>0){
                        right_bar_ll.setVisibility(View.VISIBLE);
                        button_menu.setVisibility(View.VISIBLE);
                        right_bar_ll.setOnClickListener(this);
                        right_bar_ll.setEnabled(true);
                    }
                }
            }else{
                // In workflow mode the bar was already made visible in initView; onClick still
                // filters by type and ApplyState before opening the popup.
                right_bar_ll.setOnClickListener(this);
                right_bar_ll.setEnabled(true);
            }

        }

    }


    /**
     * Besides the fixed views, it handles the popup's button_edit and button_feedback only in
     * plain mode, because only that branch of initPopupWindow registers this activity as their
     * listener.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.left_bar_ll:
                // Clears the static mode flag before closing, so a later opening defaults to plain
                // mode unless the flag is set again.
                BaseApplication.isBorrowMoneyProcessDetailPage = false;
                finish();
                break;
            case R.id.work_plan_feedback_btn://如果是流程的申请
                // Type 4 sends the supervise request with id 2; other types open ApproveAdd with
                // the workflow ids. Type 3 hides button_ll, so it never reaches here.
                if (type.equals("4")) {//申请的
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                } else {
                    bundle = new Bundle();
                    bundle.putString("id", ID);
                    bundle.putString("workflowid", workflowid);
                    bundle.putString("insnodeid", insnodeid);
                    bundle.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class, bundle);
                }
                break;
            case R.id.work_look_evaluate_btn:
                bundle = new Bundle();
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle);
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
            case R.id.right_bar_ll:
                // Workflow type 6 always opens the menu; other types open it only when ApplyState
                // is "2" or "4".
                if (BaseApplication.isBorrowMoneyProcessDetailPage) {
                    if (type.equals("6")) {
                        getPopupWindow();
                    } else {//如果是申请的
                        if (ApplyState.equals("4") || ApplyState.equals("2")) {
                            getPopupWindow();
                        }
                    }

                } else {
                    getPopupWindow();
                }
                break;
            case R.id.button_edit://费用抵扣详情
                // Plain mode, loanType "0": lists the cost deductions for this request id.
                if (loanType.equals("0")) {
                    bundle = new Bundle();
                    bundle.putString("borrowApplyID", ID);
                    startActivity(CostDeductionDetailListActivity.class, bundle);//费用抵扣明细
                }
                break;
            case R.id.button_feedback://结清或报销明细详情
                // loanType "0" confirms settlement first; any other loanType opens the deduction
                // list with the stored date range.
                if (loanType.equals("0")) {
                    dialog2 = UsualDialogger.Builder(ApproveFormBorrowMoneyDetial.this)
                            .setTitle(getResources().getString(R.string.dialog_title))
                            .setMessage(getResources().getString(R.string.dialog_settle_message))
                            .setOnConfirmClickListener(getResources().getString(R.string.dialog_ok),
                                    v -> {
                                        // Sends the settle request as id 3 and finishes right
                                        // away, without waiting for its response.
                                        netHelper.getOrPostRequest(3, settleRepayment(), getParameter(), null);
                                        finish();
                                    })
                            .setOnCancelClickListener(getResources().getString(R.string.dialog_cancel),
                                    v -> {
                                        if (dialog2 != null) {
                                            dialog2.dismiss();
                                        }
                                    }).build().shown();
                } else {
                    bundle = new Bundle();
                    bundle.putString("borrowApplyID", ID);
                    bundle.putString("startTime", startTime);
                    bundle.putString("endTime", endTime);
                    startActivity(BorrowMoneyDeductionListActivity.class, bundle);//借款抵扣单列表
                }
                break;
            default:
                break;
        }

    }

    /**
     * Opens the attachment list with the attach id, a fixed title and the reason; it reads
     * wF_Form_BorrowMoney, which is null until the detail response arrives.
     */
    private void lookAttach() {
        Bundle bundle = new Bundle();
        bundle.putString("attachId", wF_Form_BorrowMoney.getAttachId());
        bundle.putString("title", "借款申请原因");
        bundle.putString("content", wF_Form_BorrowMoney.getReason());
        startActivity(LookAttachListActivity.class, bundle);
    }

    /**
     * Skips the request when checkUrl rejects the URL; otherwise the response comes back to
     * onResponse with id 1.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    /**
     * token and ID are appended to the query as they are; token abc and id 7 give
     * "?token=abc&id=7".
     */
    protected String getUrl() {
        return HttpManager.FormBorrowMoney_Detial + "?token=" + token + "&id=" + ID;
    }

    /**
     * Returns null for every request this class sends; each request carries its values in its URL
     * query string.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Supervise URL keyed by workflowid, sent as request id 2.
     */
    protected String getUrl1() {
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * Revoke URL keyed by workflowid, sent from the popup as request id 3.
     */
    protected String getUrl2() {
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * Delete URL keyed by the request id, sent as request id 4; it reads the token afresh instead
     * of using the field.
     */
    protected String getUrl3() {
        String token = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
    }

    /*
    * 结清还款
    * */
    protected String settleRepayment() {
        // Settle URL, sent as request id 3; the id goes in a parameter named "ID", unlike the "id"
        // in getUrl.
        return HttpManager.update_DeductionBorrowState + "?token=" + token + "&ID=" + ID;
    }


    @Override
    protected void onResponse(BaseResponse baseResponse, int id) {
        super.onResponse(baseResponse, id);
        switch (id) {
            case 1:
                if (baseResponse.getCode() == 200) {
                    baseResponse.getData();
                    wF_Form_BorrowMoney = baseResponse.getDataBean(WF_Form_BorrowMoney.class);
                    initData();
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    this.finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    this.finish();
                }

                break;
            case 2:
                // A successful supervise keeps the screen open; only failures close it.
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    this.finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    this.finish();
                }

                break;
            case 3://结清还款、撤销
                // Settle and revoke close the screen on success and on failure alike.
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());
                    this.finish();
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    this.finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    this.finish();
                }

                break;
            case 4://删除
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                } else {
                    isNotTwohundred(baseResponse);
                }
                // This check is separate from the if above, so code 103 runs both isNotTwohundred
                // and the login redirect.
                if (baseResponse.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(new Intent(this, LoginActivity.class));
                    this.finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Also clears the static flag here, covering exits that bypass the back key and left bar
        // handlers.
        BaseApplication.isBorrowMoneyProcessDetailPage = false;
    }

    //监听返回按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears the flag and then lets the default back handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.isBorrowMoneyProcessDetailPage = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }

    /**
     * Reuses an existing popup or builds and shows a new one; because a touch discards it, the
     * popup is rebuilt after each use with the current type and ApplyState.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * Shows only button_feedback and button_edit, with labels and actions chosen by mode, type,
     * ApplyState and loanType, and anchors the popup under the right bar.
     */
    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        popupWindow = new PopupWindow(popipWindow_view, AutoRelativeLayout.LayoutParams.WRAP_CONTENT, AutoRelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // A touch on the popup content dismisses it and drops the reference; returning false
        // leaves the event unconsumed.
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
        // Gives the popup a transparent background, which PopupWindow needs on older Android
        // versions to close on outside touches and back.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        // Five of the seven buttons are always hidden; only button_feedback and button_edit are
        // ever offered.
        button_change.setVisibility(View.GONE);
        button_publish.setVisibility(View.GONE);
        button_updateState.setVisibility(View.GONE);
        button_detial.setVisibility(View.GONE);
        button_feedbackdetail.setVisibility(View.GONE);
        if (BaseApplication.isBorrowMoneyProcessDetailPage) {//显示撤销和编辑
            // Type 6 offers delete only; ApplyState "2" offers revoke only; ApplyState "4" offers
            // edit and revoke. onClick lets no other case reach here.
            if (type.equals("6")) {
                button_feedback.setVisibility(View.GONE);
                button_edit.setText("删除");
                button_change.setVisibility(View.GONE);
                button_publish.setVisibility(View.GONE);
                button_updateState.setVisibility(View.GONE);
                button_detial.setVisibility(View.GONE);
                button_feedbackdetail.setVisibility(View.GONE);
            } else {//申请
                if (ApplyState.equals("2")) {//待审批
                    button_feedback.setVisibility(View.GONE);
                    button_edit.setText("撤销");
                    button_change.setVisibility(View.GONE);
                    button_publish.setVisibility(View.GONE);
                    button_updateState.setVisibility(View.GONE);
                    button_detial.setVisibility(View.GONE);
                    button_feedbackdetail.setVisibility(View.GONE);
                } else if (ApplyState.equals("4")) {//已驳回
                    button_feedback.setText("编辑");
                    button_edit.setText("撤销");
                    button_change.setVisibility(View.GONE);
                    button_publish.setVisibility(View.GONE);
                    button_updateState.setVisibility(View.GONE);
                    button_detial.setVisibility(View.GONE);
                    button_feedbackdetail.setVisibility(View.GONE);
                }
            }
            button_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets the static edit flag and passes the current field values so the add
                    // screen opens pre-filled for this ID.
                    BaseApplication.isEditData = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", ID);
                    bundle.putString("urgentLeaveName", wF_Form_BorrowMoney.getUrgentLeaveName());
                    bundle.putString("urgentLeave", wF_Form_BorrowMoney.getUrgentLeave());
                    bundle.putString("giveBackDate", wF_Form_BorrowMoney.getGiveBackDate());
                    bundle.putString("payBackPrice", wF_Form_BorrowMoney.getPayBackPrice());
                    bundle.putString("price", wF_Form_BorrowMoney.getPrice());
                    bundle.putString("amountOfCapital", wF_Form_BorrowMoney.getAmountOfCapital());
                    bundle.putString("reason", wF_Form_BorrowMoney.getReason());
                    bundle.putString("attachId",wF_Form_BorrowMoney.getAttachId());
                    startActivity(ApproveFormBorrowMoneyAdd.class, bundle);
                }
            });
            button_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete confirms and sends request id 4; revoke confirms and sends request id
                    // 3, and onResponse closes the screen for both.
                    if (type.equals("6")) {//流程删除
                        dialog2 = UsualDialogger.Builder(ApproveFormBorrowMoneyDetial.this)
                                .setTitle("提示")
                                .setMessage("确定要删除该流程吗?")
                                .setOnConfirmClickListener("确定",
                                        v -> {
                                            netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                                        })
                                .setOnCancelClickListener("取消",
                                        v -> {
                                            if (dialog2 != null) {
                                                dialog2.dismiss();
                                            }
                                        }).build().shown();
                    } else {//撤销
                        dialog2 = UsualDialogger.Builder(ApproveFormBorrowMoneyDetial.this)
                                .setTitle("提示")
                                .setMessage("确定要撤销该流程吗?")
                                .setOnConfirmClickListener("确定",
                                        v -> {
                                            netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                                        })
                                .setOnCancelClickListener("取消",
                                        v -> {
                                            if (dialog2 != null) {
                                                dialog2.dismiss();
                                            }
                                        }).build().shown();
                    }
                }
            });
        } else {
            // Plain mode: loanType "0" offers settle when the pay back state is not "2", and
            // deduction details when the state is not "0" and borrowCount is not "0". For example,
            // state "1" with count "2" shows both. loanType "1" offers only the reimbursement
            // detail list.
            switch (loanType) {
                case "0":
                    button_feedback.setVisibility(View.GONE);
                    button_edit.setVisibility(View.GONE);
                    if (!wF_Form_BorrowMoney.getPayBackState().equals("2")) {
                        button_feedback.setVisibility(View.VISIBLE);
                        button_feedback.setText("已结清");
                        button_feedback.setOnClickListener(this);
                    }
                    if ( (!wF_Form_BorrowMoney.getPayBackState().equals("0"))&&!borrowCount.equals("0")) {
                        button_edit.setVisibility(View.VISIBLE);
                        button_edit.setText("费用抵扣详情");
                        button_edit.setOnClickListener(this);
                    }
                    break;
                case "1":
                    button_feedback.setText("报销明细详情");
                    button_feedback.setOnClickListener(this);
                    button_edit.setVisibility(View.GONE);
                    break;
            }
        }
        popupWindow.showAsDropDown(right_bar_ll);
    }

}
