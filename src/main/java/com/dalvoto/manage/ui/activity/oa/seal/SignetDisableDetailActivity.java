/*
 * Shows the details of one seal-disable request and the actions allowed on it. initView binds the
 * views, reads the id, type and workflow keys from the Intent extras, and picks the visible
 * buttons from type and, for type "4", from ApplyState; then it requests the detail. onResponse
 * action 1 stores the bean, and initData fills the text views and enables the top-right menu.
 * Button clicks either send requests keyed by action number (2 superViseAdd, 4 Revocation, 5
 * deleteApprove) or open the approval, evaluation, attachment and edit screens. Response code 103
 * closes all collected activities and opens login.
 */
package com.dalvoto.manage.ui.activity.oa.seal;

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
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.seal.SignetDisableDetailBean;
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

public class SignetDisableDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.button_menu)
    ImageView button_menu;
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.plan_detail_attach_ll)
    LinearLayout plan_detail_attach_ll;
    @BindView(R.id.plan_detail_attach_tv)
    TextView plan_detail_attach_tv;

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
    @BindView(R.id.deactivate_start_time_tv)
    TextView deactivate_start_time_tv;
    @BindView(R.id.deactivate_end_time_tv)
    TextView deactivate_end_time_tv;
    @BindView(R.id.deactivate_reason_tv)
    TextView deactivate_reason_tv;
    @BindView(R.id.use_remark_tv)
    TextView use_remark_tv;


    @BindView(R.id.button_ll)
    LinearLayout button_ll;
    @BindView(R.id.work_plan_feedback_btn)
    Button work_plan_feedback_btn;
    @BindView(R.id.work_look_evaluate_btn)
    Button work_look_evaluate_btn;


    /**
     * Request ID from the "id" extra. It is used in the detail URL, passed to ApproveAdd, and sent
     * as applyFormID when a draft is deleted.
     */
    private String ID = "";
    /**
     * Screen mode from the "type" extra. The code checks "2", "3", "4" and "6"; any other value
     * keeps the default button layout.
     */
    String type = "";
    /**
     * Read from the extras only when type is "4"; otherwise it stays empty, so the ApplyState
     * checks in onClick and initPopupWindow do not match.
     */
    private String ApplyState = "";

    private String appuserid = "";
    private String insnodeid = "";
    /**
     * Workflow instance ID. It is sent as insworkflowID for supervise and revoke, and passed to
     * the approval and evaluation screens.
     */
    private String workflowid = "";//在审批界面需要的数

    /**
     * Created on the first menu click and then reused. A touch on the popup's view sets it back to
     * null, so the next click builds a new one.
     */
    private PopupWindow popupWindow = null;
    UsualDialogger dialog2 = null;
    private SignetDisableDetailBean signetDisableDetailBean = null;
    /**
     * First entry of the detail list. It stays null until action 1 succeeds with a non-empty list;
     * lookAttach and the edit button read it.
     */
    private SignetDisableDetailBean.ListBean listBean = null;

    /**
     * Read once when the activity is constructed, so getUrl, getUrl1 and getUrl2 all use this
     * value; getUrl3 reads the token again itself.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("印章停用申请详情");


        button_ll.setVisibility(View.VISIBLE);

        right_bar_ll.setVisibility(View.VISIBLE);

        //设置监听
        right_bar_ll.setOnClickListener(this);
        // Stays disabled until initData fills in the details, so the menu cannot act before
        // listBean exists.
        right_bar_ll.setEnabled(false);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        plan_detail_attach_tv.setOnClickListener(this);

        //获取传过来的数据
        Intent intent = getIntent();
        // All five values come from the extras Bundle. type is required, because the comparisons
        // below call equals on it.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");

        // Example: type "4" with ApplyState "2" keeps both buttons, relabels the first one and
        // shows the menu icon. ApplyState "3", "5" or "6" hides only the first button.
        if (type.equals("2")) {//如果是查看审批
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {//如果是查看申请
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("4")) {//如果是我申请的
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
        } else if (type.equals("6")) {//如果是草稿
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }

        // Runs last, so the button layout is already set when the response arrives.
        getData();
    }

    private void initData() {

        // An empty list leaves every field blank and the menu disabled.
        if (signetDisableDetailBean.getList().size() > 0) {
            listBean = signetDisableDetailBean.getList().get(0);
            // The avatar loads only for a non-empty path; otherwise head_iv is left as it is.
            if (listBean.getPicturePath() != null && !listBean.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, listBean.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
            // The attachment row becomes visible only when an attachment ID is present.
            if (!listBean.getAttachId().equals("")) {
                plan_detail_attach_ll.setVisibility(View.VISIBLE);
            }
            name_tv_data.setText(listBean.getEmployeeName());
            perfor_checkName_tv_data.setText(listBean.getDepartName());
            apply_date_tv.setText(listBean.getCreateTime());
            seal_tv.setText(listBean.getSignetName());
            person_tv.setText(listBean.getDisableEmplName());
            deactivate_start_time_tv.setText(listBean.getDisableStartDate());
            deactivate_end_time_tv.setText(listBean.getDisableEndDate());
            deactivate_reason_tv.setText(listBean.getDisableReason());
            use_remark_tv.setText(listBean.getRemark());

            // Enabling the bar here is what lets its clicks reach getPopupWindow.
            right_bar_ll.setEnabled(true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.work_plan_feedback_btn:
                // For type "4", this button sends the supervise request as action 2 and stays on
                // this screen. For other types it opens ApproveAdd with the workflow keys and
                // closes this screen.
                if (type.equals("4")) {
                    //督办
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", ID);
                    bundle.putString("workflowid", workflowid);
                    bundle.putString("insnodeid", insnodeid);//在审批界面需要的数
                    bundle.putString("appuserid", appuserid);//在审批界面需要的数
                    startActivity(ApproveAdd.class, bundle);
                    finish();
                }
                break;
            case R.id.work_look_evaluate_btn:
                //查看评估
                Bundle bundle2 = new Bundle();
                //查看评估页面需要的参数
                bundle2.putString("workflowid", workflowid);
                // Only workflowid is passed to ApproveDetial.
                startActivity(ApproveDetial.class, bundle2);
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
            case R.id.right_bar_ll:
                // The menu opens for type "6" (draft) or for ApplyState "2" or "4". Other states
                // ignore the click even when the bar is enabled.
                if (type.equals("6")) {
                    getPopupWindow();
                } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                    getPopupWindow();
                }
                break;
        }
    }

    private void lookAttach() {
        Bundle bundle = new Bundle();
        // Reads listBean set by initData; the attachment row is visible only after that has
        // happened.
        bundle.putString("attachId", listBean.getAttachId());
        bundle.putString("title", "停用原因");
        bundle.putString("content", listBean.getDisableReason());
        startActivity(LookAttachListActivity.class, bundle);
    }

    public void getData() {
        // If checkUrl rejects the URL, nothing loads and the menu stays disabled.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Action 1 tags the response so that onResponse routes it to the detail branch.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signet_disable_detail;
    }

    protected String getParameter() {
        // Always null, so every request carries its data in the URL query.
        return null;
    }

    protected String getUrl() {
        // Example: with ID "15" and token "abc", the URL is getFormSignetDisableDetail +
        // "?token=abc&ID=15". The values are appended as they are.
        return HttpManager.getFormSignetDisableDetail + "?token=" + token + "&ID=" + ID;
    }

    //督办地址
    protected String getUrl1() {
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    protected String getUrl2() {
        //撤销流程地址
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    protected String getUrl3() {
        //删除草稿
        String token = SPUtils.getString("token", "");
        // Reads the token again here instead of using the field.
        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int action) {
        // Base handling runs first, before the action-specific branches.
        super.onResponse(response, action);
        switch (action) {
            case 1:
                // Code 200 stores the bean and fills the screen. Code 103 shows the message,
                // closes all collected activities and opens login. Any other code shows the
                // message and closes this screen.
                if (response.getCode() == 200) {
                    response.getData();
                    signetDisableDetailBean = response.getDataBean(SignetDisableDetailBean.class);
                    initData();
                }else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }
                else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // A successful supervise request only shows the message and keeps the screen open; any
            // other code closes it.
            case 2://督办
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
            case 4://撤销
            case 5://删除
                // Revoke and delete share this branch: 200 closes the screen. Otherwise
                // isNotTwohundred runs, and code 103 also sends the user to login.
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
    protected void onError(Call call, Exception e, int action) {
        super.onError(call, e, action);
    }

    //点击后弹出窗口
    private void getPopupWindow() {
        // Reuses the existing popup. popupWindow is null on first use or after a touch has
        // dismissed it.
        if (popupWindow != null) {
            //如果不为空则直接显示
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            this.initPopupWindow();
        }
    }

    //初始化popupWindow
    protected void initPopupWindow() {
        //得到popupwindow的布局视图
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        //　通过返回一个视图来创建一个新的PopupWindow
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        //点击布局时关闭popupWindow
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the popup's own view dismisses it and drops the reference, so the
                // next menu click rebuilds it.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // Returning false leaves the event unconsumed, so normal touch handling continues.
                return false;
            }
        });
        //使popupWindow的背景透明
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //检索出控件
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

        //判断显示布局
        if (type.equals("6")) {//草稿
            // Draft: only button_edit stays, relabelled for delete. ApplyState "2": only
            // button_edit stays, relabelled for revoke. ApplyState "4": button_feedback becomes
            // edit and button_edit becomes revoke.
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("删除");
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
        //设置各控件的点击响应
        button_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared edit flag, then opens the edit form with listBean as the
                // "sealEditData" extra and closes this screen.
                BaseApplication.isEditData = true;
                Intent intent = new Intent(SignetDisableDetailActivity.this, SaveFormSignetDisableActivity.class);
                intent.putExtra("sealEditData", listBean);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "6" confirms and then sends action 5 with getUrl3; any other type confirms
                // and sends action 4 with getUrl2.
                if (type.equals("6")) {//草稿【删除】
                    dialog2 = UsualDialogger.Builder(SignetDisableDetailActivity.this)
                            .setTitle("提示")
                            .setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", view1 -> {
                                // Deleting a draft sends action 5; the screen closes only when
                                // onResponse gets a 200.
                                netHelper.getOrPostRequest(5, getUrl3(), getParameter(), null);
                            })
                            .setOnCancelClickListener("取消", view1 -> {
                                // Cancel only dismisses the dialog; dialog2 holds the latest
                                // dialog built here.
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                } else {//撤销
                    dialog2 = UsualDialogger.Builder(SignetDisableDetailActivity.this)
                            .setTitle("提示")
                            .setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", view1 -> {
                                // Revoke is sent as action 4; onResponse closes the screen when
                                // the code is 200.
                                netHelper.getOrPostRequest(4, getUrl2(), getParameter(), null);
                            })
                            .setOnCancelClickListener("取消", view1 -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                }
            }
        });
        // On first creation the popup is shown here, below the top-right bar. Later clicks show
        // the same instance through getPopupWindow.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
