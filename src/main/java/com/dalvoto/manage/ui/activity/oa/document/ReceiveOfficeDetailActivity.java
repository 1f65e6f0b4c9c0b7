/*
 * Shows the detail of one received official document and offers actions on it that depend on how
 * the screen was opened. initView reads intent extras into the string fields and picks a mode from
 * the static flag BaseApplication.isOfficialDocumentProcessDetailPage: a workflow-process mode
 * keyed by type and ApplyState, or a list mode keyed by documentType. getData then requests the
 * detail with request code 1, and onResponse fills the views through initData, which also enables
 * the right bar. Tapping the right bar builds a popup whose buttons and labels follow the same
 * mode and codes. onClick routes those buttons either to confirmation dialogs that send requests
 * with codes 2 to 4 or to other screens.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.dalvoto.manage.model.bean.OA.document.ReceiveOfficeDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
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
 * describe:收文详情
 */

public class ReceiveOfficeDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.button_menu)
    ImageView button_menu;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.item_perinfo_one_left_iv)
    ImageView head_iv;
    @BindView(R.id.item_perinfo_one_top_tv)
    TextView name_tv_data;
    @BindView(R.id.item_perinfo_one_bottom_tv)
    TextView perfor_checkName_tv_data;
    @BindView(R.id.one_tv)
    TextView one_tv;
    @BindView(R.id.two_tv)
    TextView two_tv;
    @BindView(R.id.three_tv)
    TextView three_tv;
    @BindView(R.id.four_tv)
    TextView four_tv;
    @BindView(R.id.five_tv)
    TextView five_tv;
    @BindView(R.id.six_tv)
    TextView six_tv;
    @BindView(R.id.proposed_dept_tv)
    TextView proposed_dept_tv;
    @BindView(R.id.shou_wen_cc_tv)
    TextView shou_wen_cc_tv;
    @BindView(R.id.remark_tv)
    TextView remark_tv;
    @BindView(R.id.plan_detail_attach_ll)
    LinearLayout plan_detail_attach_ll;
    @BindView(R.id.plan_detail_attach_tv)
    TextView plan_detail_attach_tv;
    @BindView(R.id.button_ll)
    LinearLayout button_ll;
    @BindView(R.id.work_plan_feedback_btn)
    Button work_plan_feedback_btn;
    @BindView(R.id.work_look_evaluate_btn)
    Button work_look_evaluate_btn;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Process-mode code from the extra "type". The values "2", "3", "4" and "6" each change which
     * buttons initView shows, and "4" and "6" also change how the right bar, the popup and the
     * feedback button behave.
     */
    String type = "";
    /**
     * Read from the extras only when type is "4"; otherwise it stays empty. As a result, the right
     * bar in process mode opens the popup only when type is "6" or this state is "2" or "4".
     */
    private String ApplyState = "";//状态
    /**
     * Set only in process mode and passed on unchanged. All three go to ApproveAdd, and workflowid
     * also goes to ApproveDetial and into the supervise and revoke URLs as insworkflowID.
     */
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid = "";

    /**
     * Built lazily by initPopupWindow and reused by getPopupWindow. It is set back to null when a
     * touch on its content dismisses it or when onResume finds it showing, so the next tap
     * rebuilds it from current data.
     */
    private PopupWindow popupWindow = null;
    /**
     * Holds the most recently built confirmation dialog so that each cancel handler can dismiss
     * it.
     */
    UsualDialogger dialog2 = null;
    /**
     * Taken from the extra "id" in process mode or "receiveDocID" in list mode. Every URL builder
     * except the supervise and revoke ones appends it.
     */
    private String receiveDocID = "";//id
    private String sendDoc_rangeID = "";

    private String isSupervise = "";//是否督办
    private String rangeID = "";
    /**
     * List-mode code that onClick and initPopupWindow parse with Integer.valueOf. The values 0, 1,
     * 2, 3 and 5 select actions, while "4", "6" and "7" leave the right bar and menu icon unshown.
     * It stays empty in process mode, where those parsing paths are never reached.
     */
    private String documentType = "";
    private String dealWithState = "";//批阅-批阅状态 1:接收  0:未接收
    private String dealWithFB = "";//批阅-是否有反馈 1:有反馈  0:没反馈
    private String rDocDealWithID = "";//收文拟办id
    /**
     * This field and chargeEmplID, like the two fields above, are read only when documentType is
     * "3" and are forwarded to the feedback screens.
     */
    private String dealWithContent = "";
    private String chargeEmplID = "";

    /**
     * Set from the response to request code 1. initData reads only the first item of its list into
     * listBean.
     */
    private ReceiveOfficeDetailBean receiveOfficeDetailBean = null;
    /**
     * Stays null until a detail response with at least one item arrives. The right bar is enabled
     * only once this is set, so the popup actions that read it can't be reached before then.
     */
    private ReceiveOfficeDetailBean.ListBean listBean = null;
    /**
     * Read once when the activity is constructed and reused in every URL except getUrl3, which
     * reads the stored token again.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_official_documents_shou_wen_detail;
    }

    @Override
    protected void initView() {

        // Binding comes first because every view field used below is null until it runs.
        ButterKnife.bind(this);
        title_tv.setText("公文收文详情");

        Intent intent = getIntent();

        // The shared static flag picks the mode. It is only read here, so its value is whatever it
        // held before this activity started.
        if (BaseApplication.isOfficialDocumentProcessDetailPage) {
            button_ll.setVisibility(View.VISIBLE);
            right_bar_ll.setVisibility(View.VISIBLE);
            right_bar_ll.setOnClickListener(this);
            work_plan_feedback_btn.setOnClickListener(this);
            work_look_evaluate_btn.setOnClickListener(this);
            // -1, -1 is MATCH_PARENT for width and height. The new params, with a top margin of
            // 150 and a bottom margin of 200, replace the scroll view's params from the layout
            // file.
            AutoRelativeLayout.LayoutParams params = new AutoRelativeLayout.LayoutParams(-1, -1);
            params.setMargins(0, 150, 0, 200);
            scrollView.setLayoutParams(params);
            receiveDocID = intent.getExtras().getString("id");
            type = intent.getExtras().getString("type");
            appuserid = intent.getExtras().getString("appuserid");
            insnodeid = intent.getExtras().getString("insnodeid");
            workflowid = intent.getExtras().getString("workflowid");

            // Button rules by type: "2" hides the feedback button, "3" hides the whole button row,
            // "4" depends further on ApplyState, and "6" hides the feedback button and shows the
            // menu icon. Any other type keeps both buttons.
            if (type.equals("2")) {
                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if (type.equals("3")) {
                button_ll.setVisibility(View.GONE);
            } else if (type.equals("4")) {
                // For example, ApplyState "2" relabels the feedback button, which then sends the
                // supervise request, and shows the menu. "4" shows the menu and hides that button,
                // and "3", "5" or "6" only hide it.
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
        } else {
            receiveDocID = intent.getExtras().getString("receiveDocID");
            documentType = intent.getExtras().getString("documentType");

            // Any documentType other than "4", "6" or "7" makes the right bar visible and
            // clickable and shows its menu icon. For example, "3" shows it and also reads the
            // review extras below.
            if (!documentType.equals("4") && !documentType.equals("6") && !documentType.equals("7")) {
                right_bar_ll.setVisibility(View.VISIBLE);
                right_bar_ll.setOnClickListener(this);
                button_menu.setVisibility(View.VISIBLE);
            }
            if (documentType.equals("3")) {
                dealWithState = intent.getExtras().getString("dealWithState");
                dealWithFB = intent.getExtras().getString("dealWithFB");
                rDocDealWithID = intent.getExtras().getString("rDocDealWithID");
                dealWithContent = intent.getExtras().getString("dealWithContent");
                chargeEmplID = intent.getExtras().getString("chargeEmplID");
            }
        }

        left_bar_ll.setOnClickListener(this);
        plan_detail_attach_tv.setOnClickListener(this);
        // initData re-enables the right bar only when the response holds at least one item, so an
        // empty list leaves the popup unreachable.
        right_bar_ll.setEnabled(false);//初始化  屏蔽更多事件
        // Sends request code 1. The views are filled when onResponse receives the reply.
        getData();
    }

    private void initData() {
        // Only the first list item is used. An empty list leaves every view as laid out and keeps
        // the right bar disabled.
        if (receiveOfficeDetailBean.getList().size() > 0) {
            listBean = receiveOfficeDetailBean.getList().get(0);
            // A null or empty picture path keeps the layout's own head image instead of loading
            // one.
            if (listBean.getPicturePath() != null && !listBean.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, listBean.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }

            // A non-empty attachment id shows the attachment row, whose text view opens
            // lookAttach.
            if (!listBean.getAttachId().equals("")) {
                plan_detail_attach_ll.setVisibility(View.VISIBLE);
            }

            name_tv_data.setText("收文人:" + listBean.getReceiveEmplName());
            perfor_checkName_tv_data.setText("收文部门:" + listBean.getReceiveDepartName());

            one_tv.setText(listBean.getSendDocTitle());
            two_tv.setText(listBean.getSendDocDepart());
            three_tv.setText(listBean.getSendDocWordNum());
            four_tv.setText(listBean.getSendDocDate());
            five_tv.setText(listBean.getSecretLevelName());
            six_tv.setText(listBean.getReceiveDate());
            proposed_dept_tv.setText(listBean.getReceiveDocDealWithRange());
            shou_wen_cc_tv.setText(listBean.getReceiveDocCCRange());

            remark_tv.setText(listBean.getRemark());
            right_bar_ll.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.left_bar_ll:
                //返回
                BaseApplication.isOfficialDocumentProcessDetailPage = false;
                finish();
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
            case R.id.right_bar_ll://弹窗
                // In process mode the popup opens only for type "6" or for ApplyState "4" or "2",
                // and other taps do nothing. In list mode every tap opens it.
                if (BaseApplication.isOfficialDocumentProcessDetailPage) {
                    if (type.equals("6")) {
                        getPopupWindow();
                    } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                        getPopupWindow();
                    }
                } else {
                    getPopupWindow();
                }
                break;


            // These popup-button cases are reached only in list mode, where initPopupWindow sets
            // this activity as their listener. documentType then picks the action.
            case R.id.button_feedback://下达的 --》归档   上报的 --》下达   批阅--》接收
                switch (Integer.valueOf(documentType)) {
                    case 2://下达
                        dialog2 = UsualDialogger.Builder(this)
                                .setTitle("提示")
                                .setMessage("是否确认将收文归档?")
                                .setOnConfirmClickListener("确定", view -> {
                                    // The activity finishes right after sending, without waiting
                                    // for the reply. For request code 2, onResponse then only
                                    // toasts on success.
                                    netHelper.getOrPostRequest(2, updateIsPlaceFile(), getParameter(), null);
                                    finish();
                                })
                                .setOnCancelClickListener("取消", view -> {
                                    if (dialog2 != null) {
                                        dialog2.dismiss();
                                    }
                                }).build().shown();
                        break;
                    // Type 5 behaves exactly like type 2 and shows the same archive confirmation.
                    case 5:
                        dialog2 = UsualDialogger.Builder(this)
                                .setTitle("提示")
                                .setMessage("是否确认将收文归档?")
                                .setOnConfirmClickListener("确定", view -> {
                                    netHelper.getOrPostRequest(2, updateIsPlaceFile(), getParameter(), null);
                                    finish();
                                })
                                .setOnCancelClickListener("取消", view -> {
                                    if (dialog2 != null) {
                                        dialog2.dismiss();
                                    }
                                }).build().shown();
                        break;
                    case 1://上报的-->下达
                        dialog2 = UsualDialogger.Builder(this)
                                .setTitle("提示")
                                .setMessage("是否确认下达?")
                                .setOnConfirmClickListener("确定", view -> {
                                    netHelper.getOrPostRequest(2, issueOffice(), getParameter(), null);
                                    finish();
                                })
                                .setOnCancelClickListener("取消", view -> {
                                    if (dialog2 != null) {
                                        dialog2.dismiss();
                                    }
                                }).build().shown();
                        break;
                    case 3://批阅
                        dialog2 = UsualDialogger.Builder(this)
                                .setTitle("提示")
                                .setMessage("你是否要接收?")
                                .setOnConfirmClickListener("确定", view -> {
                                    netHelper.getOrPostRequest(2, updateProposeReception(), getParameter(), null);
                                    finish();
                                })
                                .setOnCancelClickListener("取消", view -> {
                                    if (dialog2 != null) {
                                        dialog2.dismiss();
                                    }
                                }).build().shown();
                        break;
                    case 0://创建的-->编辑
                        // Editing is allowed only for apply state "0" or "4", the same condition
                        // under which the popup shows this button.
                        if (listBean.getApplyState().equals("0") || listBean.getApplyState().equals("4")) {
                            // The shared edit flag is set before the add screen starts and is not
                            // cleared here.
                            BaseApplication.isEditData = true;
                            Intent intent = new Intent(this, ReceiveOfficeAddActivity.class);
                            intent.putExtra("receiveOfficeData", listBean);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        break;
                }
                break;
            case R.id.button_edit://下达-->公文执行情况      批阅 -->维护反馈  创建的-->删除
                switch (Integer.valueOf(documentType)) {
                    case 2://下达
                        bundle = new Bundle();
                        bundle.putString("receiveDocID", receiveDocID);
                        startActivity(ExecuteConditionListActivity.class, bundle);
                        break;
                    case 5:
                        bundle = new Bundle();
                        bundle.putString("receiveDocID", receiveDocID);
                        startActivity(ExecuteConditionListActivity.class, bundle);
                        break;
                    case 3://批阅
                        bundle = new Bundle();
                        bundle.putString("rDocDealWithID", rDocDealWithID);
                        bundle.putString("receiveDocID", receiveDocID);
                        // The key is rangID, the same name issueOffice uses in its query.
                        bundle.putString("rangID", listBean.getRangeID());
                        bundle.putString("dealWithContent", dealWithContent);
                        startActivity(ProposeFeedbackAddActivity.class, bundle);
                        break;
                    case 0://创建的
                        dialog2 = UsualDialogger.Builder(this)
                                .setTitle("提示")
                                .setMessage("确定要删除吗?")
                                .setOnConfirmClickListener("确定", view -> {
                                    netHelper.getOrPostRequest(2, deleteOffice(), getParameter(), null);
                                    finish();
                                })
                                .setOnCancelClickListener("取消", view -> {
                                    if (dialog2 != null) {
                                        dialog2.dismiss();
                                    }
                                }).build().shown();
                        break;
                }
                break;
            case R.id.button_change:
                switch (Integer.valueOf(documentType)) {
                    case 0://创建的--》修改
                        // The document id from the intent is copied into listBean before it is
                        // passed on, so the next screen receives it along with the data.
                        listBean.setReceiveDocID(receiveDocID);
                        Intent i = new Intent(this, ReceiveOfficeInitiateActivity.class);
                        i.putExtra("officeInitiateData", listBean);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        break;
                    case 3://批阅--》反馈详情
                        bundle = new Bundle();
                        bundle.putString("receiveDocID", receiveDocID);
                        bundle.putString("chargeEmplID", chargeEmplID);
                        bundle.putString("dealWithContent", dealWithContent);
                        startActivity(ProposeFeedbackListActivity.class, bundle);
                        break;
                }
                break;
            case R.id.button_publish:
                switch (Integer.valueOf(documentType)) {
                    case 0://创建的--》执行情况
                        // Uses the same isSend "1" check that makes the popup show this button.
                        if (listBean.getIsSend().equals("1")) {
                            bundle = new Bundle();
                            bundle.putString("receiveDocID", receiveDocID);
                            startActivity(ExecuteConditionListActivity.class, bundle);
                        }
                        break;
                }
                break;

            case R.id.work_plan_feedback_btn:
                // For type "4" the button sends the supervise request with code 2 and the screen
                // stays open. Other types open ApproveAdd with the workflow ids.
                if (type.equals("4")) {
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                } else {
                    bundle = new Bundle();
                    bundle.putString("id", receiveDocID);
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
        }
    }

    private void lookAttach() {
        Bundle bundle = new Bundle();
        // Passes the attachment id and the document title to the attachment list screen.
        bundle.putString("attachId", listBean.getAttachId());
        bundle.putString("title", "公文收文标题");
        bundle.putString("content", listBean.getSendDocTitle());
        startActivity(LookAttachListActivity.class, bundle);
    }

    public void getData() {
        // Returns silently when checkUrl rejects the URL. Otherwise request code 1 routes the
        // reply to the detail branch of onResponse.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Example: token t and id 9 give the detail base URL followed by ?token=t&receiveDocID=9.
        return HttpManager.get_SW_ReceiveOfficeDetail + "?token=" + token + "&receiveDocID=" + receiveDocID;
    }

    protected String deleteOffice() {
        return HttpManager.get_SW_ReciveOfficeDoc_delete + "?token=" + token + "&receiveDocID=" + receiveDocID;
    }

    /**
     * Every request here passes null as its parameter, so all data travels in the URL query.
     */
    protected String getParameter() {
        return null;
    }

    protected String issueOffice() {
        // Reads listBean, so issuing needs the detail to be loaded first.
        return HttpManager.update_SW_OfficeDoc_Issue + "?token=" + token + "&receiveDocID=" + receiveDocID + "&rangID=" + listBean.getRangeID();
    }

    protected String updateIsPlaceFile() {
        return HttpManager.update_SW_OfficeDoc_updateIsPlaceFile + "?token=" + token + "&receiveDocID=" + receiveDocID;
    }

    protected String updateProposeReception() {
        return HttpManager.update_SW_ProposeReception + "?token=" + token + "&receiveDocID=" + receiveDocID + "&rDocDealWithID=" + rDocDealWithID;
    }

    /**
     * The supervise URL and the revoke URL below are keyed by workflowid rather than the document
     * id. workflowid is set only in process mode.
     */
    protected String getUrl1() {
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    protected String getUrl2() {
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;

    }

    /**
     * Deletes the process by sending the document id as applyFormID.
     */
    protected String getUrl3() {
        String spToken = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + spToken + "&applyFormID=" + receiveDocID;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        // Request codes: 1 is the detail load, 2 covers the list-mode actions and supervise, 3 is
        // revoke and 4 is process delete.
        switch (requestCode) {
            case 1:
                // Code 200 parses the data into the bean and fills the views. Code 103 shows the
                // message, closes every tracked activity and opens login. Any other code shows the
                // message and closes this screen.
                if (response.getCode() == 200) {
                    response.getData();
                    receiveOfficeDetailBean = response.getDataBean(ReceiveOfficeDetailBean.class);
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
                // Success only toasts, because most senders of code 2 finish the activity
                // themselves. The supervise request from work_plan_feedback_btn does not finish,
                // so that screen stays open.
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
                // A successful revoke toasts and closes the screen.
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
                    // Delete failures go through isNotTwohundred first. Only code 103 then adds
                    // its own toast, clears the activities and opens login.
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
        // isRefreshEveryTime returns true here, so each resume reloads the detail. Subclasses can
        // override it.
        if (isRefreshEveryTime())
            onRefreshData();
        // A popup still showing is dropped so the next right-bar tap rebuilds it from the
        // refreshed data.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the shared flag whichever way the screen was left.
        BaseApplication.isOfficialDocumentProcessDetailPage = false;
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key clears the flag. The event still goes to the superclass so normal back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.isOfficialDocumentProcessDetailPage = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        // Errors are left entirely to the base class.
        super.onError(call, e, requestCode);
    }

    @Override
    public void onRefreshData() {
        getData();
    }

    /**
     * describe:弹窗
     */
    private void getPopupWindow() {
        // A cached popup is shown as it is, keeping the labels and listeners it was built with.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            this.initPopupWindow();
        }
    }

    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // With focusable set to true, the popup takes key events and touches.
        popupWindow = new PopupWindow(popipWindow_view, WindowManager.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the popup's content dismisses it and clears the cache. Returning
                // false leaves the event unconsumed.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // Color 0 is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // Every button except edit starts hidden, and the branches below show only those that
        // apply.
        button_feedback.setVisibility(View.GONE);
        button_change.setVisibility(View.GONE);
        button_publish.setVisibility(View.GONE);
        button_updateState.setVisibility(View.GONE);
        button_detial.setVisibility(View.GONE);
        button_feedbackdetail.setVisibility(View.GONE);

        // Process mode offers only the edit button, relabelled as delete for type "6" and as
        // revoke otherwise. It uses a local listener instead of onClick.
        if (BaseApplication.isOfficialDocumentProcessDetailPage) {
            if (type.equals("6")) {
                button_feedback.setVisibility(View.GONE);
                button_edit.setText("删除");
                button_change.setVisibility(View.GONE);
                button_publish.setVisibility(View.GONE);
                button_updateState.setVisibility(View.GONE);
            } else {
                button_feedback.setVisibility(View.GONE);
                button_edit.setText("撤销");
                button_change.setVisibility(View.GONE);
                button_publish.setVisibility(View.GONE);
                button_updateState.setVisibility(View.GONE);
            }
            button_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            button_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equals("6")) {
                        dialog2 = UsualDialogger.Builder(ReceiveOfficeDetailActivity.this)
                                .setTitle("提示")
                                .setMessage("确定要删除该流程吗?")
                                .setOnConfirmClickListener("确定", view -> {
                                    // Process delete uses code 4 and revoke uses code 3. Neither
                                    // handler finishes directly; onResponse decides that.
                                    netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                                })
                                .setOnCancelClickListener("取消", view -> {
                                    if (dialog2 != null) {
                                        dialog2.dismiss();
                                    }
                                }).build().shown();
                    } else {
                        dialog2 = UsualDialogger.Builder(ReceiveOfficeDetailActivity.this)
                                .setTitle("提示")
                                .setMessage("确定要撤销该流程吗?")
                                .setOnConfirmClickListener("确定", view -> {
                                    netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                                })
                                .setOnCancelClickListener("取消", view -> {
                                    if (dialog2 != null) {
                                        dialog2.dismiss();
                                    }
                                }).build().shown();
                    }
                }
            });
        } else {

            // List-mode buttons by documentType, each routed back to onClick. 1 shows issue only.
            // 2 and 5 show archive plus execution status, with archive hidden once isPlaceFile is
            // not "0". 3 depends on dealWithState and dealWithFB. 0 depends on the bean's apply
            // state, isDealWith and isSend.
            switch (Integer.valueOf(documentType)) {
                case 1://下达
                    button_feedback.setVisibility(View.VISIBLE);
                    button_feedback.setText("下达");
                    button_feedback.setOnClickListener(this);
                    button_edit.setVisibility(View.GONE);
                    break;
                case 2:
                    button_feedback.setVisibility(View.VISIBLE);
                    button_feedback.setText("归档");
                    button_feedback.setOnClickListener(this);

                    button_edit.setText("执行情况");
                    button_edit.setOnClickListener(this);
                    if (!listBean.getIsPlaceFile().equals("0")) {
                        button_feedback.setVisibility(View.GONE);//是否归档0：未归 1：已归
                    }
                    break;
                case 3://批阅
                    button_edit.setVisibility(View.GONE);
                    // Example: dealWithState "0" shows receive and feedback. "1" shows feedback,
                    // plus feedback details when dealWithFB is "1". Any other state shows at most
                    // the feedback details.
                    if (dealWithState.equals("0")) {
                        button_feedback.setVisibility(View.VISIBLE);
                        button_feedback.setText("接收");
                        button_feedback.setOnClickListener(this);
                    }
                    if (dealWithState.equals("0") || dealWithState.equals("1")) {
                        button_edit.setVisibility(View.VISIBLE);
                        button_edit.setText("拟办反馈");
                        button_edit.setOnClickListener(this);
                    }
                    if (!dealWithState.equals("0")) {
                        if (dealWithFB.equals("1")) {
                            button_change.setVisibility(View.VISIBLE);
                            button_change.setText("反馈详情");
                            button_change.setOnClickListener(this);
                        }
                    }
                    break;
                case 0://创建的
                    if (listBean.getApplyState().equals("0") || listBean.getApplyState().equals("4")) {
                        button_feedback.setVisibility(View.VISIBLE);
                        button_feedback.setText("编辑");
                        button_feedback.setOnClickListener(this);
                    }
                    button_edit.setText("删除");
                    button_edit.setOnClickListener(this);
                    // Only apply state "0" together with isDealWith "0" shows this button. onClick
                    // answers it by opening ReceiveOfficeInitiateActivity.
                    if (listBean.getApplyState().equals("0") && listBean.getIsDealWith().equals("0")) {
                        button_change.setVisibility(View.VISIBLE);
                        button_change.setText("拟办申请");
                        button_change.setOnClickListener(this);
                    }
                    if (listBean.getIsSend().equals("1")) {
                        button_publish.setVisibility(View.VISIBLE);
                        button_publish.setText("执行情况");
                        button_publish.setOnClickListener(this);
                    }
                    break;
                case 5:
                    button_feedback.setVisibility(View.VISIBLE);
                    button_feedback.setText("归档");
                    button_feedback.setOnClickListener(this);
                    button_edit.setText("执行情况");
                    button_edit.setOnClickListener(this);
                    if (!listBean.getIsPlaceFile().equals("0")) {
                        button_feedback.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // This shows the popup below the right bar only on first build; later taps show it through
        // getPopupWindow.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
