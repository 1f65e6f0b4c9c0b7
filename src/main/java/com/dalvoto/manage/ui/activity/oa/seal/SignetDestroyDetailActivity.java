/*
 * Shows one seal destruction request and lets the user act on it according to extras from the
 * launching Intent. initView binds the views and reads id, type, appuserid, insnodeid and
 * workflowid, plus ApplyState when type is "4". It toggles the buttons and menu icon from those
 * values, then getData sends request tag 1. onResponse routes each reply by tag: tag 1 fills the
 * fields through initData, while tags 2, 4 and 5 come from the supervise, revoke and delete
 * actions fired by the bottom button and the popup menu.
 */
package com.dalvoto.manage.ui.activity.oa.seal;

import android.annotation.SuppressLint;
import android.app.ActionBar;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.seal.SignetDestroyDetailBean;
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

import okhttp3.Call;

/**
 * 印章销毁申请详情
 */
public class SignetDestroyDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.button_menu)
    ImageView button_menu;
    @BindView(R.id.plan_detail_attach_ll)
    LinearLayout plan_detail_attach_ll;
    @BindView(R.id.plan_detail_attach_tv)
    TextView plan_detail_attach_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.item_perinfo_one_left_iv)
    ImageView head_iv;
    @BindView(R.id.item_perinfo_one_top_tv)
    TextView name_tv_data;
    @BindView(R.id.item_perinfo_one_bottom_tv)
    TextView perfor_checkName_tv_data;
    @BindView(R.id.apply_date_tv)
    TextView apply_date_tv;
    @BindView(R.id.seal_tv)
    TextView seal_tv;
    @BindView(R.id.person_tv)
    TextView person_tv;
    @BindView(R.id.destroy_date_tv)
    TextView destroy_date_tv;
    @BindView(R.id.destroy_reason_tv)
    TextView destroy_reason_tv;
    @BindView(R.id.use_remark_tv)
    TextView use_remark_tv;
    @BindView(R.id.button_ll)
    LinearLayout button_ll;//底部按钮
    @BindView(R.id.work_plan_feedback_btn)
    Button work_plan_feedback_btn;
    @BindView(R.id.work_look_evaluate_btn)
    Button work_look_evaluate_btn;
    /**
     * Request id from the Intent; used in the detail and delete URLs and forwarded to ApproveAdd.
     */
    private String ID = "";
    /**
     * Mode value from the Intent; together with ApplyState it decides which buttons, menu icon and
     * popup actions appear.
     */
    String type = "";
    /**
     * Read only when type is "4"; otherwise it keeps its initial value, so the ApplyState checks
     * in onClick and initPopupWindow match only for type "4".
     */
    private String ApplyState = "";
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid = "";
    /**
     * Cached menu. The touch listener resets it to null on dismissal, so the next menu tap builds
     * a fresh one.
     */
    private PopupWindow popupWindow = null;
    /**
     * Kept in a field so the cancel handlers can dismiss the dialog they belong to.
     */
    UsualDialogger dialog2 = null;

    private SignetDestroyDetailBean signetDestroyDetailBean = null;
    /**
     * First entry of the detail list; set in initData and read by lookAttach and the popup's edit
     * action.
     */
    private SignetDestroyDetailBean.ListBean listBean = null;
    /**
     * Token captured once when the activity is constructed; getUrl, getUrl1 and getUrl2 use this
     * copy.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signet_destroy_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("印章销毁申请详情");

        button_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        // The right bar stays disabled until initData has a record, because the popup actions read
        // listBean.
        right_bar_ll.setEnabled(false);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn.setOnClickListener(this);//审批详情
        left_bar_ll.setOnClickListener(this);
        plan_detail_attach_tv.setOnClickListener(this);

        Intent intent = getIntent();
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");

        // Visibility by mode: "2" hides the action button, "3" hides the whole bottom bar, "4"
        // depends on ApplyState, and "6" hides the action button but shows the menu icon. Any
        // other value keeps both bottom buttons.
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            ApplyState = intent.getExtras().getString("ApplyState");
            if (ApplyState.equals("2")) {
                // With type "4", onClick makes this button send the supervise request as tag 2
                // instead of opening ApproveAdd.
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

        // The fetch starts only after all extras are read, because getUrl needs ID.
        getData();
    }

    /**
     * Called from onResponse tag 1 after parsing. It shows only the first list entry and ignores
     * any others. With an empty list nothing is filled and the right bar stays disabled.
     */
    private void initData() {
        if (signetDestroyDetailBean.getList().size() > 0) {
            listBean = signetDestroyDetailBean.getList().get(0);
            // The avatar loads only for a non-empty path; otherwise head_iv keeps whatever the
            // layout gives it.
            if (listBean.getPicturePath() != null && !listBean.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, listBean.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
            if (!listBean.getAttachId().equals("")) {
                plan_detail_attach_ll.setVisibility(View.VISIBLE);
            }
            name_tv_data.setText(listBean.getEmployeeName());
            perfor_checkName_tv_data.setText(listBean.getDepartName());
            apply_date_tv.setText(listBean.getCreateTime());
            seal_tv.setText(listBean.getSignetName());
            person_tv.setText(listBean.getDestroyEmplName());
            destroy_date_tv.setText(listBean.getDestroyDate());
            destroy_reason_tv.setText(listBean.getDestroyReason());
            use_remark_tv.setText(listBean.getRemark());
            // Enabling the right bar only here ties the menu to a loaded record.
            right_bar_ll.setEnabled(true);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
            // The menu opens only for type "6" or ApplyState "2" or "4", the same cases
            // initPopupWindow configures buttons for. Taps in any other state are ignored.
            case R.id.right_bar_ll:
                if (type.equals("6")) {
                    getPopupWindow();
                } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                    getPopupWindow();
                }
                break;
            case R.id.work_look_evaluate_btn:
                Bundle bundle_02 = new Bundle();
                bundle_02.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle_02);
                break;
            case R.id.work_plan_feedback_btn:
                // Type "4" sends supervise as tag 2 and keeps this screen open. Every other type
                // passes the ids to ApproveAdd and closes this screen.
                if (type.equals("4")) {//督办
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                } else {//审核,去评审
                    Bundle bundle = new Bundle();
                    bundle.putString("id", ID);
                    bundle.putString("workflowid", workflowid);
                    bundle.putString("insnodeid", insnodeid);
                    bundle.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class, bundle);
                    finish();
                }
                break;
        }
    }

    /**
     * Opens the attachment list for the loaded record, with the destruction reason as accompanying
     * text. It depends on listBean from initData, and the row it is reached from is made visible
     * only when initData finds an attachment id.
     */
    private void lookAttach() {
        Bundle bundle = new Bundle();
        bundle.putString("attachId", listBean.getAttachId());
        bundle.putString("title","销毁原因");
        bundle.putString("content",listBean.getDestroyReason());
        this.startActivity(LookAttachListActivity.class, bundle);
    }

    /**
     * Skips the request if netHelper rejects the URL. Otherwise the reply arrives in onResponse
     * with tag 1.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * For example, token abc and ID 7 give getFormSignetDestroyDetail + "?token=abc&ID=7".
     */
    protected String getUrl() {
        return HttpManager.getFormSignetDestroyDetail + "?token=" + token + "&ID=" + ID;
    }

    protected String getUrl1() {
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    protected String getUrl2() {
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * Reads the token again at call time, unlike the other URL builders, which use the field.
     */
    protected String getUrl3() {
        String token = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
    }

    /**
     * Every request in this class passes this null, so its data travels only in the URL query.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Dispatches by the tag given when the request was sent: 1 detail, 2 supervise, 4 revoke, 5
     * delete. In these branches code 200 is success, and 103 clears all activities through
     * ActivityCollector and opens LoginActivity.
     */
    @Override
    protected void onResponse(BaseResponse response, int tag) {
        super.onResponse(response, tag);
        switch (tag) {
            case 1://获取印章销毁申请详情数据
                if (response.getCode() == 200) {
                    response.getData();
                    signetDestroyDetailBean = response.getDataBean(SignetDestroyDetailBean.class);
                    // initData reads signetDestroyDetailBean, so the bean must be assigned first.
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

            case 2://督办申请
                // A successful supervise only shows the message and keeps the screen open; any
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

            case 3:
                // Success and failure other than 103 both close the screen after the message.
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

            case 4://撤销申请
            case 5://删除
                // Revoke and delete share handling. Success closes the screen. A failure goes to
                // isNotTwohundred first, and code 103 then also returns to login.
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
        super.onResume();
    }

    @Override
    protected void onError(Call call, final Exception e, final int tag) {
        super.onError(call, e, tag);
    }

    /**
     * Reuses the cached popup when there is one. Otherwise initPopupWindow builds the popup and
     * shows it itself, so both branches display the menu under the right bar.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * Builds the action menu from main_popup_task_detial but leaves at most two buttons visible.
     * button_edit becomes delete for type "6" or revoke otherwise, and button_feedback becomes
     * edit when ApplyState is "4".
     */
    protected void initPopupWindow() {
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        popupWindow = new PopupWindow(popipWindow_view, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch reaching the popup's root view dismisses the popup and drops the cached
                // instance, so the next open rebuilds it from the current state. Returning false
                // does not consume the event.
                if (null != popipWindow_view && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        // Type "6" leaves only button_edit, relabelled for delete. ApplyState "2" leaves only
        // revoke, and "4" keeps edit and revoke.
        if (type.equals("6")) {//单据草稿的删除
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("删除");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        } else {
            if (ApplyState.equals("2")) {//只有撤销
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
        // Edit hands the loaded record to SaveFormSignetDestroyActivity with
        // BaseApplication.isEditData set, then closes this screen.
        button_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.isEditData = true;
                Intent intent = new Intent(SignetDestroyDetailActivity.this, SaveFormSignetDestroyActivity.class);
                intent.putExtra("sealEditData", listBean);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete uses the form ID through getUrl3, while revoke uses workflowid through
                // getUrl2. Each dialog sends its request only on confirm, and onResponse handles
                // the outcome.
                if (type.equals("6")) {
                    dialog2 = UsualDialogger.Builder(SignetDestroyDetailActivity.this)
                            .setTitle("提示")
                            .setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", v1 -> {
                                // Delete is sent as tag 5; the screen closes only when onResponse
                                // gets a 200.
                                netHelper.getOrPostRequest(5, getUrl3(), getParameter(), null);
                            })
                            .setOnCancelClickListener("取消", v1 -> {
                                // Cancel only dismisses the dialog; no request is sent.
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            })
                            .build()
                            .shown();
                } else {//撤销审批
                    dialog2 = UsualDialogger.Builder(SignetDestroyDetailActivity.this)
                            .setTitle("提示")
                            .setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", v1 -> netHelper.getOrPostRequest(4, getUrl2(), getParameter(), null))
                            .setOnCancelClickListener("取消", v1 -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            })
                            .build()
                            .shown();
                }
            }
        });
        // Showing the popup here completes the first open, because getPopupWindow shows only a
        // popup that is already cached.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
