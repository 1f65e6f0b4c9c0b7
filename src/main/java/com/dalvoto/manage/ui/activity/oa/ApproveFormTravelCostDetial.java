/*
 * Shows one travel expense reimbursement form. initView wires the header, the summary rows, a list
 * of trip detail entries and the action buttons, reads the form id and role values from the
 * launching Intent, then calls getData. The detail response (request code 1) is parsed into a
 * WF_Form_TravelCost, which onResponse stores, hands its trip list to TargetListAdapter and
 * renders through initData. Button and popup actions either open other activities or send
 * supervise, revoke or delete requests with codes 2 to 4, and onResponse handles each by its code.
 * The static BaseApplication.isApproveFormTravelCostDetialPage flag chooses the approval layout in
 * initView and is cleared on the left bar button, the back key and onDestroy.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalvoto.manage.model.bean.OA.workForm.WF_Form_TravelCost;
import com.dalvoto.manage.model.bean.OA.workForm.WF_Form_TravelCostDetail;
import com.dalvoto.manage.model.bean.OA.workForm.WorkFlowApproveLeave;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.Serializable;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 差旅费用报销申请
 * 单据申请
 */
public class ApproveFormTravelCostDetial extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll, right_bar_ll;
    private LinearLayout attach_ll, button_ll;
    private TextView right_tv, attach_tv, name_tv, name_tv_data, perfor_sirnumber_tv_data;
    private ImageView button_menu;
    private ImageView head_iv;
    private TextView common_detail_muit_icon_title_tv, common_detail_one_tv, common_detail_two_tv, common_detail_one_left_tv, common_detail_two_left_tv;
    private LinearLayout common_detail_one_ll, common_detail_two_ll, head_two_ll, head_four_double_ll, head_five_double_ll;
    private ImageView common_detail_one_iv, common_detail_two_iv;
    private TextView AB_text_tv, AB_text_tv_date, AB_text_tv1, AB_text_tv_date1;

    /**
     * Form id from the "id" extra, read in both branches of initView; it goes into the detail and
     * delete URLs and is passed on to ApproveAdd.
     */
    private String ID = "";
    /**
     * Role code from the "type" extra, read only in approval mode; outside it stays "", so every
     * type check in onClick and the popup fails.
     */
    String type = "";
    /**
     * Filled only when type is "4"; for every other type it stays "", which matters to the right
     * bar check in onClick and to the popup setup.
     */
    private String ApplyState = "";
    /**
     * Not used here except to be forwarded unchanged to ApproveAdd by the feedback button.
     */
    private String appuserid = "", insnodeid = "";
    /**
     * Workflow instance id; it keys the supervise and revoke URLs and is passed to ApproveDetial
     * and ApproveAdd.
     */
    private String workflowid = "";
    private TextView perfor_checkName_tv, perfor_checkName_tv_data;
    private TextView perfor_endTime_tv;
    private TextView perfor_startTime_tv;
    private TextView perfor_aim_tv_data, perfor_ApproveTime_tv_data;
    private TextView perfor_aim_tv, perfor_perNum_tv_data;
    private TextView perfor_perNum_tv, perfor_isSelf_tv, perfor_sendName_tv_data;
    private TextView perfor_text_tv, perfor_text_data_tv;
    private LinearLayout eval_ll, isself_eval_ll;
    private ImageView eval_iv, isself_iv;
    private TextView eval_tv, isself_eval_tv;
    private TextView eval_data_tv, isself_eval_data_tv, perfor_tempName_tv_data, perfor_typeName_tv_data;
    private TextView perfor_isSelf_tv_data;
    private TextView perfor_typeName_tv,perfor_tempName_tv,perfor_sendName_tv,perforinfo_title_tv;
    private ImageView rate_iv;

    private Button work_plan_feedback_btn, work_look_evaluate_btn;
    //获取页面数据
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * The loaded form. It is null until a code 1 response succeeds and is read by initData,
     * lookAttach and the popup's feedback button.
     */
    private WF_Form_TravelCost wF_Form_TravelCost = null;
    private Schedule schedule = null;
    private WorkFlowApproveLeave workFlowApproveLeave = null;

    //明细表相关控件
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    private LinearLayout three_list_ll,common_detail_three_ll,common_detail_four_ll,common_detail_five_ll,common_detail_six_ll;
    private ImageView common_detail_three_iv,common_detail_four_iv,common_detail_five_iv,common_detail_six_iv;
    private TextView common_detail_three_tv,common_detail_three_left_tv,
            common_detail_four_tv,common_detail_four_left_tv,
            common_detail_five_tv,common_detail_five_left_tv,
            common_detail_six_tv,common_detail_six_left_tv;
    /**
     * ButterKnife.bind in initView fills these six fields before anything else uses them. They are
     * package-private so the generated binder can assign them.
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.deduction_ll)
    LinearLayout deduction_ll;
    @BindView(R.id.is_deduct_tv)
    TextView is_deduct_tv;
    @BindView(R.id.borrow_serial_num_tv)
    TextView borrow_serial_num_tv;
    @BindView(R.id.deduct_price_tv)
    TextView deduct_price_tv;
    @BindView(R.id.not_deduct_price_tv)
    TextView not_deduct_price_tv;

    /**
     * Read once from shared preferences when the activity object is created, so getUrl, getUrl1
     * and getUrl2 all use that value; getUrl3 reads the token again when it is called.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Scratch value that each convert call overwrites with that row's position plus one; it only
     * means something during that call.
     */
    private int index = 1;

    @Override
    protected void initView() {
        // Must run first, because the approval branch below sets layout params on the bound
        // scrollView.
        ButterKnife.bind(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("\u5dee\u65c5\u8d39\u7528\u62a5\u9500\u7533\u8bf7\u8be6\u60c5");
        Intent intent = getIntent();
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
        //加载头像
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);

        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);

        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);

        //加载流水号
        perfor_sirnumber_tv_data = (TextView) viewHelper.getView(R.id.detail_one_left_tv);
        //加载申请时间
        perfor_ApproveTime_tv_data = (TextView) viewHelper.getView(R.id.detail_two_left_tv);

        common_detail_muit_icon_title_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("\u5dee\u65c5\u8d39\u7528\u62a5\u9500\u4fe1\u606f");
        common_detail_one_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_one_ll);
        common_detail_one_ll.setVisibility(View.VISIBLE);
        common_detail_two_ll = (LinearLayout) viewHelper.getView(R.id.common_detail_two_ll);
        common_detail_two_ll.setVisibility(View.VISIBLE);

        common_detail_one_iv = (ImageView) viewHelper.getView(R.id.common_detail_one_iv);
        common_detail_one_iv.setImageResource(R.mipmap.midimage49);
        common_detail_two_iv = (ImageView) viewHelper.getView(R.id.common_detail_two_iv);
        common_detail_two_iv.setImageResource(R.mipmap.midimage27);
        common_detail_one_tv = (TextView) viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_one_tv.setText("\u603b\u91d1\u989d\uff1a");
        common_detail_two_tv = (TextView) viewHelper.getView(R.id.common_detail_two_tv);
        common_detail_two_tv.setText("\u91d1\u989d\u5927\u5199\uff1a");
        common_detail_one_left_tv = (TextView) viewHelper.getView(R.id.common_detail_one_left_tv);
        common_detail_two_left_tv = (TextView) viewHelper.getView(R.id.common_detail_two_left_tv);

        // The adapter starts empty and is filled only when the detail response calls setNewData.
        // Nested scrolling is turned off so the list does not scroll apart from the enclosing
        // scrollView.
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.taskChild);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        //申请事由
        AB_text_tv = (TextView) findViewById(R.id.purpose).findViewById(R.id.common_detail_muit_tv);
        AB_text_tv.setText("\u7533\u8bf7\u4e8b\u7531:");
        AB_text_tv_date = (TextView) findViewById(R.id.purpose).findViewById(R.id.common_detail_muit_tv_data);

        //备注
        AB_text_tv1 = (TextView) findViewById(R.id.remark).findViewById(R.id.common_detail_muit_tv);
        AB_text_tv1.setText("\u5907\u6ce8:");
        AB_text_tv_date1 = (TextView) findViewById(R.id.remark).findViewById(R.id.common_detail_muit_tv_data);

        // In approval mode the Intent must carry id, type, appuserid, insnodeid and workflowid.
        // Otherwise only id is read and the whole button row is hidden.
        if (BaseApplication.isApproveFormTravelCostDetialPage) {
            right_bar_ll.setVisibility(View.VISIBLE);
            right_bar_ll.setOnClickListener(this);
            work_plan_feedback_btn.setOnClickListener(this);
            work_look_evaluate_btn.setOnClickListener(this);
            // Replaces scrollView's params with full-size ones whose margins are 150 at the top
            // and 200 at the bottom. This happens only in approval mode, where button_ll can stay
            // visible.
            AutoRelativeLayout.LayoutParams attachLayoutParams = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            attachLayoutParams.setMargins(0, 150, 0, 200);
            scrollView.setLayoutParams(attachLayoutParams);
            ID = intent.getExtras().getString("id");
            type = intent.getExtras().getString("type");
            appuserid = intent.getExtras().getString("appuserid");
            insnodeid = intent.getExtras().getString("insnodeid");
            workflowid = intent.getExtras().getString("workflowid");

            // Type "2" hides only the feedback button and "3" hides the whole row. "4" reads
            // ApplyState and adjusts the menu icon and the feedback button, while "6" hides
            // feedback and shows the menu icon. Any other type keeps the layout's defaults.
            if (type.equals("2")) {
                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if (type.equals("3")) {
                button_ll.setVisibility(View.GONE);
            } else if (type.equals("4")) {
                // Under type "4", state "2" relabels the feedback button, which onClick then sends
                // as a supervise request. States "2" and "4" show the menu icon for the popup, and
                // states "3", "5" and "6" just hide feedback.
                ApplyState = intent.getExtras().getString("ApplyState");
                if (ApplyState.equals("2")) {
                    work_plan_feedback_btn.setText("\u7763\u529e");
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

        } else {
            button_ll.setVisibility(View.GONE);
            ID = intent.getExtras().getString("id");
        }

        // Sent last, after ID has been read, because getUrl embeds ID in the query.
        getData();
    }

    /**
     * Copies the loaded form into the views. onResponse calls it after a successful detail
     * request, and it does nothing while the form is still null.
     */
    public void initData() {
        if (wF_Form_TravelCost != null) {
            //存在附件时显示
            if (!wF_Form_TravelCost.getAttachId().equals(""))
            {
                attach_ll.setVisibility(View.VISIBLE);
            }
            //流水号
            perfor_sirnumber_tv_data.setText(wF_Form_TravelCost.getSerialNum());
            //申请时间
            perfor_ApproveTime_tv_data.setText(wF_Form_TravelCost.getCreateTime());
            //申请人
            name_tv_data.setText(wF_Form_TravelCost.getEmplName());
            //申请人部门信息
            perfor_checkName_tv_data.setText(wF_Form_TravelCost.getDeptName());
            //总金额
            common_detail_one_left_tv.setText(wF_Form_TravelCost.getTotalPrice());
            //金额大写
            common_detail_two_left_tv.setText(wF_Form_TravelCost.getAmountOfCapital());
            //申请事由
            AB_text_tv_date.setText(wF_Form_TravelCost.getReason());
            //备注
            AB_text_tv_date1.setText(wF_Form_TravelCost.getRemark());
            //头像
            if (wF_Form_TravelCost.getPictruePath() != null && !wF_Form_TravelCost.getPictruePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, wF_Form_TravelCost.getPictruePath(),
                        head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }

            //是否抵扣借款
            if(wF_Form_TravelCost.getIsDeduct().equals("1"))
            {
                deduction_ll.setVisibility(View.VISIBLE);

                is_deduct_tv.setText(wF_Form_TravelCost.getIsDeduct().equals("1")?"\u662f":"\u5426");
                borrow_serial_num_tv.setText(wF_Form_TravelCost.getBorrowSerialNum());
                deduct_price_tv.setText(wF_Form_TravelCost.getDeductPrice());
                not_deduct_price_tv.setText(wF_Form_TravelCost.getExpenseAccount());
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the clicks this activity registered for by view id; any other id falls
        // through and is ignored.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                // Clears the static page flag before finishing, as the back key and onDestroy also
                // do, so a later instance starts outside approval mode unless the flag is set
                // again.
                BaseApplication.isApproveFormTravelCostDetialPage = false;
                this.finish();
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
            case R.id.right_bar_ll:
                // Type "6" always opens the popup. Other types open it only in states "4" or "2",
                // and because ApplyState is filled only for type "4", the other types get no
                // popup.
                if (type.equals("6")) {
                    getPopupWindow();
                } else {
                    if (ApplyState.equals("4") || ApplyState.equals("2")) {
                        getPopupWindow();
                    }
                }
                break;
            case R.id.work_look_evaluate_btn:
                Bundle bundlelookevaluate = new Bundle();
                bundlelookevaluate.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class,bundlelookevaluate);
                break;
            case R.id.work_plan_feedback_btn:
                // For type "4" this button sends a supervise request (code 2) for workflowid. For
                // other types it opens ApproveAdd with the four ids it needs.
                if (type.equals("4")) {             //督办
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                } else {
                    Bundle bundleFeedback = new Bundle();
                    bundleFeedback.putString("id", ID);
                    bundleFeedback.putString("workflowid", workflowid);
                    bundleFeedback.putString("insnodeid", insnodeid);
                    bundleFeedback.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class,bundleFeedback);
                }
                break;

        }
    }

    /**
     * 查看附件
     */
    private void lookAttach() {
        // Needs wF_Form_TravelCost to be loaded. It passes the attach id, a fixed title and the
        // reason text to LookAttachListActivity.
        Bundle bundle = new Bundle();
        //需要传递的参数
        bundle.putString("attachId", wF_Form_TravelCost.getAttachId());
        bundle.putString("title", "\u5dee\u65c5\u8d39\u7528\u62a5\u9500\u7533\u8bf7\u4e8b\u7531");
        bundle.putString("content", wF_Form_TravelCost.getReason());
        //启动别的activity
        startActivity(LookAttachListActivity.class,bundle);
    }

    /**
     * 获取差旅费用报销详情
     */
    public void getData() {

        // If checkUrl rejects the URL, no request is sent and the page keeps its empty views.
        // Otherwise the reply comes back to onResponse with code 1.
        if (!netHelper.checkUrl(getUrl()))
            return;

        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * 详情地址
     */
    protected String getUrl() {
        // Example: with token "abc" and ID "15" this yields the detail base URL followed by
        // "?token=abc&id=15".
        String url = HttpManager.getFormTravelCostDetailByID + "?" + "token=" + token + "&id=" + ID;
        return url;
    }

    /**
     * 督办
     */
    protected String getUrl1() {
        // Supervise URL keyed by workflowid; its reply is handled as code 2.
        String url = HttpManager.superViseAdd + "?" + "token=" + token + "&insworkflowID=" + workflowid;
        return url;
    }

    /**
     * 撤销流程
     */
    protected String getUrl2() {
        // Revoke URL keyed by workflowid; the popup's confirm dialog sends it with code 3.
        String url = HttpManager.Revocation + "?" + "token=" + token + "&insworkflowID=" + workflowid;
        return url;
    }

    /**
     * 删除流程
     */
    protected String getUrl3() {
        // Unlike the other URL builders, this reads the token again when called, through a local
        // that shadows the field. The form is identified by applyFormID=ID, and the reply is
        // handled as code 4.
        String token = SPUtils.getString("token", "");
        String url = HttpManager.deleteApprove + "?" + "token=" + token + "&applyFormID=" + ID;
        return url;
    }

    /**
     * 请求参数
     */
    protected String getParameter() {
        // Every request here passes null parameters, so all data travels in the URL query.
        return null;
    }

    /**
     * For codes 1 to 3: 200 means success, and 103 closes every activity through ActivityCollector
     * and opens LoginActivity. Any other result shows the server message and closes this page.
     * Code 4 has its own failure path below.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);

        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // The parsed form is stored before setNewData and initData run, because both
                    // read it.
                    wF_Form_TravelCost= response.getDataBean(WF_Form_TravelCost.class);
                    mAdapter.setNewData(wF_Form_TravelCost.getTripChildList());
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
                // A successful supervise only shows the message and keeps the page open, whereas a
                // successful revoke (3) or delete (4) closes it.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();		//关闭所有Activity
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
                    ActivityCollector.onDestroyAll();		//关闭所有Activity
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
                    // For a failed delete, isNotTwohundred runs first. For 103 a fixed message is
                    // then shown and the app returns to login; other codes leave the page open.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("\u8eab\u4efd\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                        ActivityCollector.onDestroyAll();		//关闭所有Activity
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
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus and clears the page flag so a later instance does
        // not inherit approval mode.
        EventBus.getDefault().unregister(this);
        BaseApplication.isApproveFormTravelCostDetialPage = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the page flag like the left bar button does. The event is still
        // passed on, so the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.isApproveFormTravelCostDetialPage = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
    }

//撤销，编辑弹窗

    private PopupWindow popupWindow = null;
    /**
     * Kept in a field so the cancel lambda can dismiss the dialog built in the same expression.
     */
    UsualDialogger dialog2 = null;

    /**
     * Shows the existing popup again if there is one. It is built, and shown, by initPopupWindow
     * on first use or after a touch inside it set popupWindow back to null.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    protected void initPopupWindow() {

        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // The popup is focusable (last argument true), and together with the transparent
        // background set below this lets a touch outside dismiss it.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);    //添加弹出、弹入的动画
        // A touch that reaches the content view dismisses the popup and drops the reference, so
        // the next right bar click rebuilds it.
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
        // 设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // Only button_feedback and button_edit can stay visible: the other five are hidden for
        // type "6" and for states "2" and "4". Type "6" and state "2" also hide button_feedback
        // and relabel button_edit, while state "4" relabels both.
        if (type.equals("6")) {
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("\u5220\u9664");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        } else if (ApplyState.equals("2")) {
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("\u64a4\u9500");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        } else if (ApplyState.equals("4")) {
            button_feedback.setText("\u7f16\u8f91");
            //撤销操作
            button_edit.setText("\u64a4\u9500");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        }

        // Opens ApproveFormTravelCostAdd with the loaded form and its trip list, after setting the
        // static BaseApplication.isEditData flag. The cast means the list from getTripChildList
        // must be a serializable implementation for putExtra.
        button_feedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                BaseApplication.isEditData = true;
                Intent intent = new Intent(ApproveFormTravelCostDetial.this, ApproveFormTravelCostAdd.class);
                intent.putExtra("travelCostEditData", wF_Form_TravelCost);
                intent.putExtra("mTravelCost", (Serializable) wF_Form_TravelCost.getTripChildList());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For type "6", confirming sends the delete request (code 4); otherwise confirming
                // sends the revoke request (code 3). In both cases cancel only dismisses the
                // dialog.
                if (type.equals("6")) {

                    dialog2 = UsualDialogger.Builder(ApproveFormTravelCostDetial.this)
                            .setTitle("\u63d0\u793a")
                            .setMessage("\u786e\u5b9a\u8981\u5220\u9664\u8be5\u6d41\u7a0b\u5417?")
                            .setOnConfirmClickListener("\u786e\u5b9a", confirmListener -> {
                                netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                            })
                            .setOnCancelClickListener("\u53d6\u6d88", cancelListener -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();

                } else {
                    dialog2 = UsualDialogger.Builder(ApproveFormTravelCostDetial.this)
                            .setTitle("\u63d0\u793a")
                            .setMessage("\u786e\u5b9a\u8981\u64a4\u9500\u8be5\u6d41\u7a0b\u5417?")
                            .setOnConfirmClickListener("\u786e\u5b9a", confirmListener -> {
                                netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                            })
                            .setOnCancelClickListener("\u53d6\u6d88", cancelListener -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();

                }
            }
        });
        // The first build also shows the popup, so getPopupWindow does not show it again on that
        // path.
        popupWindow.showAsDropDown(right_bar_ll);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_formtravelcost_detial;
    }

    //明细
    public class TargetListAdapter extends BaseQuickAdapter<WF_Form_TravelCostDetail, AutoBaseViewHolder> {


        /**
         * Each row uses item_approve_travelcost_detial. Rows come from the form's trip list, which
         * the detail response passes in through setNewData.
         */
        public TargetListAdapter() {
            super(R.layout.item_approve_travelcost_detial);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, WF_Form_TravelCostDetail item) {
            // The row heading number is the layout position plus one, so the first trip shows 1
            // and the third shows 3. Money and day fields get a fixed unit suffix appended to
            // their value.
            index = helper.getLayoutPosition() + 1;
            helper.setTextColor(R.id.common_detail_muit_icon_title_tv, getResources().getColor(R.color.blue_text))
                    .setText(R.id.common_detail_muit_icon_title_tv, "\u5dee\u65c5\u8d39\u7528\u62a5\u9500\u660e\u7ec6" + index + ":")
                    .setText(R.id.common_detail_one_left_tv, item.getStartAddr())
                    .setText(R.id.common_detail_two_left_tv, item.getEndAddr())
                    .setText(R.id.common_detail_three_left_tv, item.getStartTime())
                    .setText(R.id.common_detail_four_left_tv, item.getEndTime())
                    .setText(R.id.common_detail_five_left_tv, item.getTravelDays() + " \u5929")
                    .setText(R.id.common_detail_room_left_tv, item.getStayPrice() + " \u5143")
                    .setText(R.id.common_detail_tool_left_tv, item.getVehicleName())
                    .setText(R.id.common_detail_toolMoney_left_tv, item.getTrafficPrice() + " \u5143")
                    .setText(R.id.common_detail_six_left_tv, item.getTotalPrice() + " \u5143")
                    .setText(R.id.common_detail_deduction_capital_tv,item.getDedAmountOfCapital())
                    .setText(R.id.common_detail_subsidy_tv, item.getSubsidyPrice() + " \u5143")
                    .setText(R.id.common_detail_other_tv, item.getOtherPrice() + " \u5143")
                    .setText(R.id.common_detail_seven_left_tv, item.getDedPrice() + " \u5143")
                    .setText(R.id.common_detail_subtotal_capital_tv, item.getAmountOfCapital())
                    .setText(R.id.common_detail_annex_tv, item.getAttachNum())
                    .setText(R.id.common_detail_remark_tv, item.getRemark())
            ;

        }
    }
}
