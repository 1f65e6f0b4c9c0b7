/*
 * Shows one shift-swap application, filled from a server detail: two people's sides, each with a
 * date, old and new shift name and work time, plus the reason and an optional attachment. initView
 * reads the ids and type from the launching Intent, sets button visibility by type and ApplyState,
 * then calls getData, which sends request code 1. onResponse parses that reply into
 * emplShiftApplyBean, and initData fills the views. The same type and ApplyState fields later
 * decide what the feedback button and the popup menu do. Request codes 2, 3 and 4 sent from there
 * are handled in the matching onResponse branches.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.workForm.EmplShiftApplyBean;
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
 * 员工换班申请详情页
 */
public class EmplShiftApplyDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The next three fields use shared item_perinfo_one ids, so their names differ from the layout
     * ids.
     */
    @BindView(R.id.item_perinfo_one_left_iv)
    ImageView head_iv;
    @BindView(R.id.item_perinfo_one_top_tv)
    TextView name_tv_data;
    @BindView(R.id.item_perinfo_one_bottom_tv)
    TextView perfor_checkName_tv_data;
    @BindView(R.id.apply_date_tv)
    TextView apply_date_tv;

    @BindView(R.id.shift_person_tv)
    TextView shift_person_tv;
    @BindView(R.id.shift_date_tv)
    TextView shift_date_tv;
    @BindView(R.id.shift_before_name_tv)
    TextView shift_before_name_tv;
    @BindView(R.id.shift_before_time_tv)
    TextView shift_before_time_tv;
    @BindView(R.id.shift_after_name_tv)
    TextView shift_after_name_tv;
    @BindView(R.id.shift_after_time_tv)
    TextView shift_after_time_tv;

    @BindView(R.id.shifted_person_tv)
    TextView shifted_person_tv;
    @BindView(R.id.shifted_date_tv)
    TextView shifted_date_tv;
    @BindView(R.id.shifted_before_name_tv)
    TextView shifted_before_name_tv;
    @BindView(R.id.shifted_before_time_tv)
    TextView shifted_before_time_tv;
    @BindView(R.id.shifted_after_name_tv)
    TextView shifted_after_name_tv;
    @BindView(R.id.shifted_after_time_tv)
    TextView shifted_after_time_tv;
    @BindView(R.id.common_detail_muit_tv)
    TextView common_detail_muit_tv;
    @BindView(R.id.common_detail_muit_tv_data)
    TextView common_detail_muit_tv_data;

    @BindView(R.id.button_ll)
    LinearLayout button_ll;
    @BindView(R.id.work_plan_feedback_btn)
    Button work_plan_feedback_btn;
    @BindView(R.id.work_look_evaluate_btn)
    Button work_look_evaluate_btn;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.button_menu)
    ImageView button_menu;
    // 附件
    @BindView(R.id.plan_detail_attach_ll)
    LinearLayout plan_detail_attach_ll;
    @BindView(R.id.plan_detail_attach_tv)
    TextView plan_detail_attach_tv;
    //传过来的id   根据ID查看一条详情
    private String ID = "";
    String type = "";
    /**
     * Read from the Intent only when type is "4". For every other type it stays "", so its checks
     * in onClick never match.
     */
    private String ApplyState = "";
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid = "";

    /**
     * Built lazily on the first menu press and set back to null when its view is touched, so the
     * next press rebuilds it.
     */
    private PopupWindow popupWindow = null;
    UsualDialogger dialog2 = null;
    /**
     * Null until the code-1 reply succeeds; initData and lookAttach read it.
     */
    private EmplShiftApplyBean emplShiftApplyBean = null;
    /**
     * Read once when the activity object is created. getUrl, getUrl1 and getUrl2 use this copy,
     * while getUrl3 rereads the stored token.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_shift_apply_detail;
    }

    @Override
    protected void initView() {
        // Must run before any bound field is touched below.
        ButterKnife.bind(this);
        title_tv.setText("员工换班申请详情");
        // Shown by default; the type checks below may hide the whole row or single buttons.
        button_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        plan_detail_attach_tv.setOnClickListener(this);
        common_detail_muit_tv.setText("说明:");
        Intent intent = getIntent();
        // Each extra is read with getExtras(), so the activity expects to be started with a
        // Bundle.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");
        // The labels on each branch are the code's own comments. For example, type "4" with
        // ApplyState "2" renames the feedback button and shows the menu icon. Type "3" hides the
        // whole button row.
        if (type.equals("2")) {
            //审批
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            //已审批
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            //我发起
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
            //我草稿
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }
        // Sends the detail request; the views stay empty until its reply reaches onResponse.
        getData();
    }

    private void initData() {
        if (emplShiftApplyBean != null) {
            // The avatar loads only for a non-empty path; otherwise head_iv keeps whatever image
            // the layout gives it.
            if (emplShiftApplyBean.getPictruePath() != null && !emplShiftApplyBean.getPictruePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(EmplShiftApplyDetailActivity.this,
                        emplShiftApplyBean.getPictruePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
            // The attachment row appears only when an attach id is present.
            if(!emplShiftApplyBean.getAttachId().equals("")){
                plan_detail_attach_ll.setVisibility(View.VISIBLE);
            }

            name_tv_data.setText(emplShiftApplyBean.getEmplName());
            perfor_checkName_tv_data.setText(emplShiftApplyBean.getDeptName());
            apply_date_tv.setText(emplShiftApplyBean.getCreateTime());
            // Applicant side: the applicant's name, the old date, and old and new shift names and
            // times.
            shift_person_tv.setText(emplShiftApplyBean.getApplicantEmplName());
            shift_date_tv.setText(emplShiftApplyBean.getShiftOldDateTime());
            shift_before_name_tv.setText(emplShiftApplyBean.getApplicantOldShiftsName());
            shift_before_time_tv.setText(emplShiftApplyBean.getApplicantOldWorkTime());
            shift_after_name_tv.setText(emplShiftApplyBean.getApplicantNewShiftsName());
            shift_after_time_tv.setText(emplShiftApplyBean.getApplicantNewWorkTime());

            // Other person's side: shiftEmplName with the new date and that person's old and new
            // shift names and times.
            shifted_person_tv.setText(emplShiftApplyBean.getShiftEmplName());
            shifted_date_tv.setText(emplShiftApplyBean.getShiftNewDateTime());
            shifted_before_name_tv.setText(emplShiftApplyBean.getShiftOldShiftsName());
            shifted_before_time_tv.setText(emplShiftApplyBean.getShiftOldWorkTime());
            shifted_after_name_tv.setText(emplShiftApplyBean.getShiftNewShiftsName());
            shifted_after_time_tv.setText(emplShiftApplyBean.getShiftNewWorkTime());

            common_detail_muit_tv_data.setText(emplShiftApplyBean.getReason());

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll://返回键
                finish();
                break;
            case R.id.right_bar_ll://“更多”按钮
                // The popup opens only for type "6", or when ApplyState is "4" or "2". Since
                // ApplyState is set only for type "4", other types get no popup.
                if (type.equals("6")) {
                    getPopupWindow();
                } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                    getPopupWindow();
                }
                break;
            case R.id.work_plan_feedback_btn:// 反馈按钮
                // For type "4" the button sends request code 2 to superViseAdd. Otherwise it
                // forwards the four ids to ApproveAdd and closes this screen.
                if (type.equals("4")) {
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", ID);
                    bundle.putString("workflowid", workflowid);
                    bundle.putString("insnodeid", insnodeid);
                    bundle.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class, bundle);
                    finish();
                }
                break;
            case R.id.work_look_evaluate_btn:
                // Only the workflow id is passed on.
                Bundle bundle = new Bundle();
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle);
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
        }
    }

    /**
     * Passes the attach id and reason on so the attachment list can show them with a fixed title.
     */
    private void lookAttach() {
        Bundle bundle = new Bundle();
        bundle.putString("attachId", emplShiftApplyBean.getAttachId());
        bundle.putString("title", "换班说明");
        bundle.putString("content", emplShiftApplyBean.getReason());
        startActivity(LookAttachListActivity.class, bundle);
    }

    /**
     * Query string built by concatenation. With token "abc" and ID "17" it is the base address
     * followed by "?token=abc&id=17".
     */
    protected String getUrl() {
        return HttpManager.getFormEmplShiftDetailByID + "?token=" + token + "&id=" + ID;
    }

    /**
     * Supervise request keyed by the workflow instance id.
     */
    protected String getUrl1() {
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * Revoke request keyed by the same workflow id.
     */
    protected String getUrl2() {
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * Delete request keyed by the application form id, not the workflow id.
     */
    protected String getUrl3() {
        String localToken = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + localToken + "&applyFormID=" + ID;
    }

    public void getData() {
        // Leaves the screen empty when netHelper rejects the URL.
        if (!netHelper.checkUrl(getUrl()))
            return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Every request in this class passes this value, so all data travel in the URL query.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // The base class handles the response first, then this method branches on the code the
        // request was sent with.
        super.onResponse(response, requestCode);
        switch (requestCode) {
            //详情
            case 1:
                // Code 200 fills the screen. Code 103 clears all collected activities and opens
                // LoginActivity. Any other code shows the description and closes this screen.
                if (response.getCode() == 200) {
                    response.getData();
                    // Parses the payload into the bean that initData reads.
                    emplShiftApplyBean = response.getDataBean(EmplShiftApplyBean.class);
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

            // On 200 the screen only shows a message and stays open.
            case 2:            //督办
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

            // Revoke closes the screen on 200 as well as on failure.
            case 3://撤销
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

            // Unlike the other branches, a failure that is not 103 does not finish here.
            case 4:  // 删除草稿
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    // The base class gets the failed response before the 103 check below.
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
    protected void onError(Call call, Exception e, int i) {
        super.onError(call, e, i);
    }

    /**
     * The first press creates and shows the popup; later presses reuse it until a touch dismisses
     * it.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            // 创建一个PopupWindow对象
            initPopupWindow();
        }
    }

    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // Focusable popup sized to its content.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // The listener sits on the popup's root view.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸弹窗时关闭弹窗
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    // Dropping the reference makes the next menu press inflate a new popup.
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // Returning false leaves the touch unconsumed.
                return false;
            }
        });
        // Color 0 gives a fully transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        // Both branches leave only button_edit visible: labelled delete for drafts (type "6") and
        // revoke for everything else.
        if (type.equals("6")) {
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("删除");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        } else {
            button_feedback.setVisibility(View.GONE);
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
            }
        });
        //删除或撤销
        button_edit.setOnClickListener(view -> {
            // Checked again at click time: drafts are deleted with request code 4, others revoked
            // with code 3, and each waits for the dialog's confirm.
            if (type.equals("6")) {
                dialog2 = UsualDialogger.Builder(EmplShiftApplyDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("确定要删除该流程吗?")
                        .setOnConfirmClickListener("确定", view1 -> {
                            // The result arrives in onResponse case 4.
                            netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                        })
                        .setOnCancelClickListener("取消", view1 -> {
                            if (dialog2 != null)
                                dialog2.dismiss();
                        }).build().shown();
            } else {
                dialog2 = UsualDialogger.Builder(EmplShiftApplyDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("确定要撤销该流程吗?")
                        .setOnConfirmClickListener("确定", view1 -> {
                            // The result arrives in onResponse case 3.
                            netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                        })
                        .setOnCancelClickListener("取消", view1 -> {
                            if (dialog2 != null)
                                dialog2.dismiss();
                        }).build().shown();
            }

        });

        // Shown under the right bar so it drops from the "more" button.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
