/*
 * Shows one cost reimbursement form fetched from the server and offers approval actions chosen by
 * the type and ApplyState intent extras. initView finds and labels the views, reads the extras and
 * picks visible buttons, then calls getData. getData sends request code 1; onResponse parses the
 * result into wF_Form_Cost and calls initData to fill the views. Button and popup clicks send
 * supervise (2), revoke (3) or delete (4) requests, whose results come back through the same
 * onResponse switch. The static BaseApplication.isApproveFormCostDetailPage flag decides in
 * initView whether approval extras are read, and it is cleared on the left bar, Back and
 * onDestroy.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.dalvoto.manage.model.bean.OA.workForm.WF_Form_Cost;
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
import com.zhy.autolayout.AutoRelativeLayout;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ApproveFormCostDetail extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    private TextView AB_text_tv;
    private TextView AB_text_tv_date;
    private String ID = "";
    String type = "";
    /**
     * Stays empty unless type is 4. onClick and initPopupWindow compare it to pick the menu
     * contents.
     */
    private String ApplyState = "";
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid = "";
    private LinearLayout left_bar_ll, right_bar_ll;
    private TextView right_tv;
    private LinearLayout attach_ll;
    private TextView attach_tv;
    private Button work_plan_feedback_btn, work_look_evaluate_btn;
    private LinearLayout button_ll;
    private TextView name_tv, name_tv_data, perfor_checkName_tv,
            perfor_checkName_tv_data, perfor_startTime_tv,
            perfor_sirnumber_tv_data, perfor_perNum_tv,
            perfor_perNum_tv_data, perfor_typeName_tv,
            perfor_typeName_tv_data, perfor_tempName_tv,
            perfor_tempName_tv_data, perfor_isSelf_tv,
            perfor_isSelf_tv_data, perfor_endTime_tv,
            perfor_ApproveTime_tv_data, perfor_aim_tv, perfor_aim_tv_data,
            isself_eval_tv, isself_eval_data_tv, eval_tv, eval_data_tv,
            perfor_sendName_tv, perfor_sendName_tv_data, perfor_text_tv,
            perfor_text_data_tv, perforinfo_title_tv, common_detail_muit_icon_title_tv, common_detail_one_tv, common_detail_two_tv, common_detail_three_tv, common_detail_four_tv, common_detail_five_tv, common_detail_six_tv, common_detail_one_left_tv, common_detail_two_left_tv, common_detail_three_left_tv, common_detail_four_left_tv, common_detail_five_left_tv, common_detail_six_left_tv;
    private ImageView isself_iv, rate_iv, eval_iv, head_iv, button_menu, common_detail_one_iv, common_detail_two_iv, common_detail_three_iv, common_detail_four_iv, common_detail_five_iv, common_detail_six_iv;
    private LinearLayout isself_eval_ll, eval_ll, head_two_ll,
            head_four_double_ll, head_five_double_ll, three_list_ll,
            common_detail_one_ll, common_detail_two_ll, common_detail_three_ll, common_detail_four_ll, common_detail_five_ll, common_detail_six_ll;
    //审批未办理的信息实体
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    //出差详情的信息实体
    private WF_Form_Travel wF_Form_Travel = null;
    //日程详情的信息实体
    private Schedule schedule = null;

    //费用报销详情的信息实体
    private WF_Form_Cost wF_Form_Cost = null;

    /**
     * Read once when the activity object is created. getUrl, getUrl1 and getUrl2 use this copy,
     * while getUrl3 reads the stored token again.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;
    /**
     * initPopupWindow creates it and the touch listener sets it back to null, so the next menu
     * request builds a new one.
     */
    private PopupWindow popupWindow = null;
    @BindView(R.id.is_deduct_tv)
    TextView is_deduct_tv;
    @BindView(R.id.borrow_serial_num_tv)
    TextView borrow_serial_num_tv;
    @BindView(R.id.deduct_price_tv)
    TextView deduct_price_tv;
    @BindView(R.id.not_deduct_price_tv)
    TextView not_deduct_price_tv;
    @BindView(R.id.deduction_ll)
    LinearLayout deduction_ll;

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        // Must run before scrollView and the deduction views are used. It fills all six @BindView
        // fields through the generated binder.
        ButterKnife.bind(this);
        TextView text = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        text.setText("费用报销申请详情");
        Intent intents = getIntent();
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);


        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        attach_ll = (LinearLayout) viewHelper
                .getView(R.id.plan_detail_attach_ll);
        attach_tv = (TextView) viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);


        // 审批按钮栏
        button_ll = (LinearLayout) viewHelper.getView(R.id.button_ll);
        work_plan_feedback_btn = (Button) viewHelper
                .getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        // 评价查看
        work_look_evaluate_btn = (Button) viewHelper
                .getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);

        // 申请人信息
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("");
        name_tv_data = (TextView) viewHelper
                .getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv = (TextView) viewHelper
                .getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("");
        perfor_checkName_tv_data = (TextView) viewHelper
                .getView(R.id.item_perinfo_one_bottom_tv_data);
        perfor_sirnumber_tv_data = (TextView) viewHelper
                .getView(R.id.detail_one_left_tv);
        perfor_ApproveTime_tv_data = (TextView) viewHelper
                .getView(R.id.detail_two_left_tv);

        common_detail_muit_icon_title_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("费用报销信息");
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

        // 图片
        common_detail_one_iv = (ImageView) viewHelper.getView(R.id.common_detail_one_iv);
        common_detail_one_iv.setImageResource(R.mipmap.midimage33);
        common_detail_two_iv = (ImageView) viewHelper.getView(R.id.common_detail_two_iv);
        common_detail_two_iv.setImageResource(R.mipmap.plan_type_icon);
        common_detail_three_iv = (ImageView) viewHelper.getView(R.id.common_detail_three_iv);
        common_detail_three_iv.setImageResource(R.mipmap.feed_state_icon);
        common_detail_four_iv = (ImageView) viewHelper.getView(R.id.common_detail_four_iv);
        common_detail_four_iv.setImageResource(R.mipmap.midimage49);
        common_detail_five_iv = (ImageView) viewHelper.getView(R.id.common_detail_five_iv);
        common_detail_five_iv.setImageResource(R.mipmap.midimage27);
        // 标题
        common_detail_one_tv = (TextView) viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_one_tv.setText("文件数：");
        common_detail_two_tv = (TextView) viewHelper.getView(R.id.common_detail_two_tv);
        common_detail_two_tv.setText("费用类型：");
        common_detail_three_tv = (TextView) viewHelper.getView(R.id.common_detail_three_tv);
        common_detail_three_tv.setText("报销类型：");
        common_detail_four_tv = (TextView) viewHelper.getView(R.id.common_detail_four_tv);
        common_detail_four_tv.setText("报销金额(元)：");
        common_detail_five_tv = (TextView) viewHelper.getView(R.id.common_detail_five_tv);
        common_detail_five_tv.setText("金额大写：");
        // 内容
        common_detail_one_left_tv = (TextView) viewHelper.getView(R.id.common_detail_one_left_tv);
        common_detail_two_left_tv = (TextView) viewHelper.getView(R.id.common_detail_two_left_tv);
        common_detail_three_left_tv = (TextView) viewHelper.getView(R.id.common_detail_three_left_tv);
        common_detail_four_left_tv = (TextView) viewHelper.getView(R.id.common_detail_four_left_tv);
        common_detail_five_left_tv = (TextView) viewHelper.getView(R.id.common_detail_five_left_tv);


        // 申请事由
        AB_text_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("申请事由:");
        AB_text_tv_date = (TextView) viewHelper.getView(R.id.common_detail_muit_tv_data);


        // 初始化详情界面 空布局
        if (BaseApplication.isApproveFormCostDetailPage) {

            right_bar_ll.setVisibility(View.VISIBLE);
            right_bar_ll.setOnClickListener(this);

            work_plan_feedback_btn.setOnClickListener(this);
            work_look_evaluate_btn.setOnClickListener(this);
            // Replaces the scroll view's layout params with a fill-parent size, set in from the
            // top by 150 and from the bottom by 200.
            AutoRelativeLayout.LayoutParams toRulePramams = new AutoRelativeLayout.LayoutParams(
                    AutoRelativeLayout.LayoutParams.FILL_PARENT,
                    AutoRelativeLayout.LayoutParams.FILL_PARENT);
            toRulePramams.setMargins(0, 150, 0, 200);
            scrollView.setLayoutParams(toRulePramams);
            // 获取ID
            ID = intents.getExtras().getString("id");
            // 获取type
            type = intents.getExtras().getString("type");
            appuserid = intents.getExtras().getString("appuserid");
            insnodeid = intents.getExtras().getString("insnodeid");
            workflowid = intents.getExtras().getString("workflowid");

            // type picks the buttons. 2 hides the feedback button, 3 hides the whole bar, 4 defers
            // to ApplyState, and 6 hides the feedback button and shows the menu icon. Any other
            // value keeps the layout defaults. The type extra must be present, because equals is
            // called on it.
            if (type.equals("2")) {
                work_plan_feedback_btn.setVisibility(View.GONE);

            } else if (type.equals("3")) {
                button_ll.setVisibility(View.GONE);
            } else if (type.equals("4")) {
                // With type 4, ApplyState 2 relabels the feedback button as supervise and shows
                // the menu icon. 4 shows the menu icon and hides the button, and 3, 5 or 6 only
                // hide the button. The same value later decides whether the right bar opens the
                // popup.
                ApplyState = intents.getExtras().getString("ApplyState");
                if (ApplyState.equals("2")) {
                    work_plan_feedback_btn.setText("督办");
                    button_menu.setVisibility(View.VISIBLE);
                } else if (ApplyState.equals("4")) {
                    button_menu.setVisibility(View.VISIBLE);
                    work_plan_feedback_btn.setVisibility(View.GONE);
                }else if (ApplyState.equals("3")||ApplyState.equals("5")||ApplyState.equals("6")) {
                    work_plan_feedback_btn.setVisibility(View.GONE);
                }
            } else if (type.equals("6")) {
                work_plan_feedback_btn.setVisibility(View.GONE);
                button_menu.setVisibility(View.VISIBLE);
            }


        } else {
            button_ll.setVisibility(View.GONE);
            // 获取ID
            ID = intents.getExtras().getString("id");
        }
        // Runs after every view is found, because the response fills them through initData.
        getData();

    }

    /**
     * 加载数据完成之后要显示的 数据
     */
    public void initData() {
        // Called from onResponse after a code 200 detail load. It does nothing while the form has
        // not been loaded.
        if (wF_Form_Cost != null) {

            // The attachment row stays hidden unless the attach id is non-empty. getAttachId must
            // not return null here, since equals is called on it.
            if (!wF_Form_Cost.getAttachId().equals("")) {
                attach_ll.setVisibility(View.VISIBLE);
            }

            perfor_sirnumber_tv_data.setText(wF_Form_Cost.getSerialNum());
            perfor_ApproveTime_tv_data.setText(wF_Form_Cost.getCreateTime());
            name_tv_data.setText(wF_Form_Cost.getEmplName());
            perfor_checkName_tv_data.setText(wF_Form_Cost.getDeptName());
            common_detail_one_left_tv.setText(wF_Form_Cost.getFileCount());
            common_detail_two_left_tv.setText(wF_Form_Cost.getPaidTypeName());
            common_detail_three_left_tv.setText(wF_Form_Cost.getCostTypeName());
            common_detail_four_left_tv.setText(wF_Form_Cost.getPaidPrice());
            common_detail_five_left_tv.setText(wF_Form_Cost.getAmountOfCapital());

            AB_text_tv_date.setText(wF_Form_Cost.getReason());

            // The avatar is loaded as a circle only for a non-empty path, with the same
            // placeholder for loading and error. Otherwise head_iv is left as it is.
            if (wF_Form_Cost.getPictruePath() != null && !wF_Form_Cost.getPictruePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, wF_Form_Cost.getPictruePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }

            // The deduction block is shown only when IsDeduct is "1". Inside it the ternary
            // therefore always yields the "yes" label, and the not-deducted amount shows the
            // expense account value.
            if (wF_Form_Cost.getIsDeduct().equals("1")) {
                deduction_ll.setVisibility(View.VISIBLE);
                is_deduct_tv.setText(wF_Form_Cost.getIsDeduct().equals("1") ? "是" : "否");
                borrow_serial_num_tv.setText(wF_Form_Cost.getBorrowSerialNum());

                deduct_price_tv.setText(wF_Form_Cost.getDeductPrice());
                not_deduct_price_tv.setText(wF_Form_Cost.getExpenseAccount());
            }

        }
    }

    /**
     * [页面跳转]
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                // Clearing the flag before finishing means the next open of this screen is in
                // approval mode only if its opener sets the flag again.
                BaseApplication.isApproveFormCostDetailPage = false;
                finish();
                break;
            case R.id.right_bar_ll:
                // The menu opens for type 6, or for any other type when ApplyState is 4 or 2.
                // Because ApplyState is filled only for type 4, types 2 and 3 do nothing here.
                if (type.equals("6")) {
                    getPopupWindow();
                } else {
                    if (ApplyState.equals("4") || ApplyState.equals("2")) {
                        getPopupWindow();
                    }
                }
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;

            case R.id.work_plan_feedback_btn:
                // Type 4 posts a supervise request under code 2 for this workflow instance. Every
                // other type forwards id, workflowid, insnodeid and appuserid to ApproveAdd.
                if (type.equals("4")) {
                    //督办
                    netHelper.getOrPostRequest(2, getUrl1(),
                            getParameter(), null);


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
                // Only the workflow id is passed, so ApproveDetial looks up the approval record by
                // workflow.
                Bundle bundle = new Bundle();
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle);
                break;

        }
    }

    /**
     * Reads wF_Form_Cost, so it depends on the detail response having arrived. The form's reason
     * travels with its attach id as the page content.
     */
    private void lookAttach() {
        Bundle bundle = new Bundle();
        bundle.putString("attachId", wF_Form_Cost.getAttachId());
        bundle.putString("title", "费用报销申请事由");
        bundle.putString("content", wF_Form_Cost.getReason());
        startActivity(LookAttachListActivity.class, bundle);
    }

    /**
     * 网络请求
     */
    public void getData() {
        // The request is skipped when netHelper rejects the detail URL. Otherwise the reply
        // reaches onResponse under request code 1.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }


    /**
     * Builds the detail query from the cached token and the form id. For example, token abc and id
     * 12 give FormCost_Detial?token=abc&id=12.
     */
    protected String getUrl() {
        return HttpManager.FormCost_Detial + "?"
                + "token=" + token
                + "&id=" + ID;
    }

    /**
     * Supervise URL keyed by the workflow instance id, sent with request code 2.
     */
    protected String getUrl1() {
        return HttpManager.superViseAdd + "?"
                + "token=" + token
                + "&insworkflowID=" + workflowid;
    }
    /**
     * Revoke URL for the same workflow instance, sent with request code 3 from the popup's confirm
     * dialog.
     */
    protected String getUrl2() {
        return HttpManager.Revocation + "?"
                + "token=" + token
                + "&insworkflowID=" + workflowid;
    }
    /**
     * Delete URL keyed by the form id instead of the workflow id. It rereads the stored token into
     * a local that hides the field. It is sent with request code 4.
     */
    protected String getUrl3() {
        String token = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?"
                + "token=" + token
                + "&applyFormID=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        // Request codes map to 1 detail load, 2 supervise, 3 revoke and 4 delete. For codes 1 to
        // 3, server code 103 shows the message, closes every activity through ActivityCollector
        // and opens login. Any other non-200 code shows the message and closes this screen.
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // Parses the payload into the form bean before initData reads it. The getData
                    // call above has no effect on the result.
                    wF_Form_Cost = response.getDataBean(WF_Form_Cost.class);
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
                // A successful supervise only shows the message and keeps the screen open. Revoke
                // and delete close it on success.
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
                    // Delete failures go to the base class's isNotTwohundred first. Only code 103
                    // then also forces a new login, and other failures leave this screen open.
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


    /**
     * [生命周期]
     */

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static flag is cleared here as well, so it is also reset when the screen closes
        // without Back or the left bar.
        EventBus.getDefault().unregister(this);
        BaseApplication.isApproveFormCostDetailPage = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The flag is cleared before the base class handles the key, and the key is always passed
        // on.
        if (keyCode == event.KEYCODE_BACK) {
            BaseApplication.isApproveFormCostDetailPage = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        // The common_detail rows of this layout are relabelled and filled for the cost form in
        // initView and initData.
        return R.layout.activity_formleave_detail;
    }

    protected String getParameter() {
        // Returns null for every request here; each request sends its values in the URL query
        // string.
        return null;
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
    }


    /**
     * 弹出浮层
     */
    private void getPopupWindow() {
        // Reuses the popup when one is cached. Otherwise initPopupWindow builds it and shows it
        // itself.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * 初始化弹出浮层数据
     */
    @SuppressWarnings("deprecation")
    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(
                R.layout.main_popup_task_detial, null, false);
        // 创建PopupWindow实例
        popupWindow = new PopupWindow(popipWindow_view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The final true makes the popup focusable.
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // 点击其他地方消失

        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            // 点击页面消失

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any touch on the popup's root view dismisses the popup and drops it, so the next
                // getPopupWindow call builds a new one. Returning false leaves the event
                // unconsumed.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        // 这个是为了点击“返回Back”也能使其消失，
        // 并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        Button button_detial = (Button) popipWindow_view
                .findViewById(R.id.button_detial);

        Button button_feedback = (Button) popipWindow_view
                .findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view
                .findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view
                .findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view
                .findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view
                .findViewById(R.id.button_updateState);
        Button button_feedbackdetail = (Button) popipWindow_view
                .findViewById(R.id.button_feedbackdetail);

        // Type 6 keeps only the edit button, relabelled as delete. ApplyState 2 keeps only the
        // same button, labelled revoke. ApplyState 4 also keeps the feedback button, relabelled as
        // edit. Any other state leaves the inflated layout as it is.
        if (type.equals("6")) {
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("删除");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        } else {
            if (ApplyState.equals("2")) {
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
        }
        // Sets the shared edit flag and passes the loaded form to ApproveFormCostAdd as the
        // costEditData extra. FLAG_ACTIVITY_NEW_TASK is set on the intent.
        button_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 修改数据
                BaseApplication.isEditData = true;
                Bundle bund = new Bundle();

                Intent intent = new Intent(ApproveFormCostDetail.this, ApproveFormCostAdd.class);
                intent.putExtra("costEditData", wF_Form_Cost);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // 删除或撤销
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete sends request 4 and finishes this screen straight away. Revoke sends
                // request 3 and lets its response close the screen in onResponse.
                if (type.equals("6")) {
                    dialog2 = UsualDialogger.Builder(ApproveFormCostDetail.this)
                            .setTitle("提示")
                            .setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", v1 -> {
                                netHelper.getOrPostRequest(4, getUrl3(),
                                        getParameter(), null);
                                finish();
                            })
                            .setOnCancelClickListener("取消", v1 -> {
                                if (dialog2 != null) dialog2.dismiss();
                            })
                            .build()
                            .shown();
                } else {
                    dialog2 = UsualDialogger
                            .Builder(ApproveFormCostDetail.this)
                            .setTitle("提示")
                            .setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", v1 -> {
                                netHelper.getOrPostRequest(3, getUrl2(),
                                        getParameter(), null);
                            })
                            .setOnCancelClickListener("取消", v1 -> {
                                if (dialog2 != null) dialog2.dismiss();
                            })
                            .build()
                            .shown();
                }
            }
        });


        // First show of a newly built popup, anchored below the right bar like later reuses.
        popupWindow.showAsDropDown(right_bar_ll);
    }

    /**
     * Holds the latest confirm dialog so that its cancel action can dismiss it.
     */
    UsualDialogger dialog2 = null;

}
