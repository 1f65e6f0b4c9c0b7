/*
 * Shows the details of one employee welfare application and lets the user act on it. initView
 * reads the record id, a type code and workflow ids from the launching Intent. It sets which
 * bottom buttons and top-right menu are visible, then calls getData to request the record with
 * request code 1. onResponse branches on the request code: 1 stores the parsed bean and initData
 * fills the views; 2, 3 and 4 report the result of the supervise, revoke and delete calls. The
 * token is read once from SPUtils and sent in each URL's query string, and every request passes a
 * null parameter.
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

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.Schedule;
import com.dalvoto.manage.model.bean.OA.workForm.EmplWelfApplyBean;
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
 * des:  员工福利申请详情
 */
public class EmplWelfareApplyDetail extends BaseActivity implements View.OnClickListener {
    /**
     * button_ll wraps both bottom buttons and is hidden as a whole when type is "3".
     */
    private LinearLayout button_ll, attach_ll;
    private Button work_plan_feedback_btn, work_look_evaluate_btn;
    private TextView right_tv, attach_tv;
    /**
     * Record id from the Intent, sent as id in the detail URL and as applyFormID in the delete
     * URL.
     */
    private String ID = "";
    /**
     * Type code from the Intent. It decides button visibility, what the feedback button does and
     * which action the popup menu offers. It is compared with equals, so the launching Intent must
     * supply it.
     */
    String type = "";
    /**
     * Read from the Intent only when type is "4". For other types it stays "", so the state checks
     * in onClick fail.
     */
    private String ApplyState = "";
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private ImageView button_menu;
    /**
     * Built on first use by initPopupWindow. The touch listener sets it back to null, so the next
     * menu tap builds a new one.
     */
    private PopupWindow popupWindow;

    private LinearLayout head_two_ll;
    //头部信息
    private ImageView head_iv;
    private TextView name_tv;
    private TextView name_tv_data;
    private TextView perfor_checkName_tv;
    private TextView perfor_checkName_tv_data;
    //基本信息部分
    private ImageView isself_iv;
    private TextView perforinfo_title_tv;
    private TextView perfor_tempName_tv;
    private TextView perfor_tempName_tv_data;

    private TextView perfor_aim_tv;
    private TextView perfor_aim_tv_data;
    private TextView perfor_startTime_tv;
    private TextView perfor_endTime_tv;
    private TextView perfor_ApproveTime_tv_data;
    private TextView perfor_sirnumber_tv_data;
    private LinearLayout isself_eval_ll;
    private TextView isself_eval_tv;
    private TextView isself_eval_data_tv;

    private LinearLayout three_list_ll;
    private ImageView rate_iv;

    private TextView common_detail_muit_icon_title_tv;

    private LinearLayout  common_detail_five_ll;
    private LinearLayout common_detail_one_ll, common_detail_two_ll;
    private TextView common_detail_one_tv, common_detail_two_tv;

    private TextView common_detail_one_left_tv, common_detail_two_left_tv, common_detail_three_left_tv,
            common_detail_four_left_tv, common_detail_five_left_tv;

    private TextView perfor_text_tv;
    private TextView perfor_text_data_tv;

    private ImageView common_detail_one_iv, common_detail_two_iv;

    private ImageView common_detail_three_iv, common_detail_four_iv,common_detail_five_iv;

    private TextView common_detail_three_tv,common_detail_four_tv,common_detail_five_tv;

    private LinearLayout common_detail_three_ll,common_detail_four_ll;

    private TextView eval_tv;
    private LinearLayout eval_ll;
    private TextView eval_data_tv;
    private ImageView eval_iv;

    //备注
    private TextView AB_text_tv1, AB_text_tv_date1;

    /**
     * appuserid and insnodeid are only passed on to ApproveAdd. workflowid is also used by the
     * supervise and revoke URLs and by ApproveDetial.
     */
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid = "";

    private LinearLayout head_four_double_ll;
    private TextView common_detail_six_left_tv;
    private TextView common_detail_six_tv;
    private ImageView common_detail_six_iv;
    private LinearLayout common_detail_six_ll;

    private LinearLayout head_five_double_ll;

    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;

    private WF_Form_Travel wF_Form_Travel = null;

    private Schedule schedule = null;

    /**
     * Null until request 1 succeeds. initData returns without doing anything while it is null.
     */
    private EmplWelfApplyBean emplWelfApplyBean = null;

    /**
     * Read once when the activity object is created and reused by getUrl, getUrl1 and getUrl2.
     * getUrl3 reads the token again itself.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;


    /**
     * Binds the views, reads the Intent extras and adjusts the buttons. getData is called last, so
     * every TextView that initData writes to is bound before the request goes out.
     */
    @Override
    protected void initView() {
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("员工福利申请详情");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        button_menu = viewHelper.getView(R.id.button_menu);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");


        attach_ll = viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);

        //底部按钮
        button_ll = viewHelper.getView(R.id.button_ll);
        work_plan_feedback_btn = viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);

        Intent intent = getIntent();
        // getExtras must not be null. A missing key gives null from getString.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");
        // Example: type "4" with ApplyState "2" relabels the feedback button to "督办" and shows the
        // menu icon. Tapping the button then sends request 2 instead of opening ApproveAdd.
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            button_ll.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            ApplyState = intent.getExtras().getString("ApplyState");
            if (ApplyState.equals("2")) {
                work_plan_feedback_btn.setText("督办");
                // 显示右上角
                button_menu.setVisibility(View.VISIBLE);
            } else if (ApplyState.equals("4")) {
                // 显示右上角
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if (ApplyState.equals("3") || ApplyState.equals("5") || ApplyState.equals("6")) {
                work_plan_feedback_btn.setVisibility(View.GONE);
            }

        } else if (type.equals("6")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
            // 显示右上角
            button_menu.setVisibility(View.VISIBLE);
        }
        //头部信息
        head_iv = viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = viewHelper.getView(R.id.item_perinfo_one_top_tv);
        // The label views are cleared. Only their _data partners receive values, in initData.
        name_tv.setText("");
        name_tv_data = viewHelper.getView(R.id.item_perinfo_one_top_tv_data);


        perfor_checkName_tv = viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("");
        perfor_checkName_tv_data = viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);

        //基本信息
        perfor_sirnumber_tv_data = viewHelper.getView(R.id.detail_one_left_tv);
        perfor_ApproveTime_tv_data = viewHelper.getView(R.id.detail_two_left_tv);

        common_detail_muit_icon_title_tv = viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        common_detail_muit_icon_title_tv.setText("员工福利信息");
        // Only rows one and two of the common detail block are made visible, for the amount and
        // its written-out form. Rows three to five are bound but never filled here.
        common_detail_one_ll = viewHelper.getView(R.id.common_detail_one_ll);
        common_detail_one_ll.setVisibility(View.VISIBLE);
        common_detail_two_ll = viewHelper.getView(R.id.common_detail_two_ll);
        common_detail_two_ll.setVisibility(View.VISIBLE);

        common_detail_one_tv = viewHelper.getView(R.id.common_detail_one_tv);
        common_detail_one_tv.setText("金额(元)：");
        common_detail_two_tv = viewHelper.getView(R.id.common_detail_two_tv);
        common_detail_two_tv.setText("大写：");




        common_detail_one_left_tv = viewHelper.getView(R.id.common_detail_one_left_tv);

        common_detail_two_left_tv = viewHelper.getView(R.id.common_detail_two_left_tv);
        common_detail_three_left_tv = viewHelper.getView(R.id.common_detail_three_left_tv);
        common_detail_four_left_tv = viewHelper.getView(R.id.common_detail_four_left_tv);
        common_detail_five_left_tv = viewHelper.getView(R.id.common_detail_five_left_tv);

        // The remark views are looked up inside the remark view, so the search is limited to that
        // subtree.
        View remarkView = findViewById(R.id.remark);
        AB_text_tv1 = remarkView.findViewById(R.id.common_detail_muit_tv);
        AB_text_tv1.setText("备注:");
        AB_text_tv_date1 = remarkView.findViewById(R.id.common_detail_muit_tv_data);
        getData();
    }

    /**
     * Copies the loaded bean into the bound views. It is called from onResponse case 1 after a 200
     * response.
     */
    public void initData() {
        if (emplWelfApplyBean == null) {
            return;
        }
        //有附件时显示附件入口
        if (!emplWelfApplyBean.getAttachId().equals("")) {
            attach_ll.setVisibility(View.VISIBLE);
        }
        perfor_sirnumber_tv_data.setText(emplWelfApplyBean.getSerialNum());
        perfor_ApproveTime_tv_data.setText(emplWelfApplyBean.getCreateTime());
        name_tv_data.setText(emplWelfApplyBean.getEmplName());
        perfor_checkName_tv_data.setText(emplWelfApplyBean.getDeptName());

        //主体部分
        common_detail_one_left_tv.setText(emplWelfApplyBean.getAmountMoney());
        common_detail_two_left_tv.setText(emplWelfApplyBean.getAmountOfCapital());
        AB_text_tv_date1.setText(emplWelfApplyBean.getRemark());
        //头像赋值
        if (emplWelfApplyBean.getPictruePath() != null && !emplWelfApplyBean.getPictruePath().equals("")) {
            GlideUtils.getInstance().LoadContextCircleBitmap(this, emplWelfApplyBean.getPictruePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
        }

    }


    /**
     * Routes clicks on the bar, the attachment link and the bottom buttons. The popup's own
     * buttons have separate listeners set in initPopupWindow.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_bar_ll://返回
                this.finish();
                break;
            case R.id.plan_detail_attach_tv://附件
                lookAttach();
                break;
            case R.id.work_plan_feedback_btn://反馈
                // For type "4", request 2 is sent to the supervise URL right away, with no
                // confirmation dialog. Every other type opens ApproveAdd with the four ids.
                if (type.equals("4")){
                    String url1 = getUrl1();
                    netHelper.getOrPostRequest(2, url1, getParameter(), null);
                }else {
                    // 反馈
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("id", ID);
                    bundle1.putString("workflowid", workflowid);
                    bundle1.putString("insnodeid", insnodeid);
                    bundle1.putString("appuserid", appuserid);

                    startActivity(ApproveAdd.class, bundle1);
                }
                break;
            case R.id.work_look_evaluate_btn:
                //查看审批详情
                Bundle bundle1 = new Bundle();
                bundle1.putString("workflowid",workflowid);
                startActivity(ApproveDetial.class,bundle1);
                break;
            // The menu opens for type "6" or ApplyState "4" or "2". These are the same cases in
            // which initView made button_menu visible.
            case R.id.right_bar_ll:
                if (type.equals("6")){
                    getPopupWindow();
                }else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                    getPopupWindow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads emplWelfApplyBean directly, so the bean must already be loaded. The remark is passed
     * along with a fixed "备注" title.
     */
    private void lookAttach() {
        Bundle bundle = new Bundle();
        bundle.putString("attachId", emplWelfApplyBean.getAttachId());
        bundle.putString("title","备注");
        bundle.putString("content",emplWelfApplyBean.getRemark());
        startActivity(LookAttachListActivity.class, bundle);
    }

    /**
     * checkUrl can stop the load, and then no request is made. Request code 1 routes the reply to
     * the first case of onResponse.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Values are concatenated into the URL without encoding. Example: token "abc" and ID "15" give
     * the detail constant followed by "?token=abc&id=15".
     */
    protected String getUrl() {
        String url = HttpManager.getFormEmplWelfareDetailByID + "?token=" + token + "&id=" + ID;
        return url;
    }

    /**
     * Always null, so each request carries its data only in the URL query.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Supervise URL, keyed by the workflow instance id, not the record id.
     */
    protected String getUrl1(){
        String url = HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
        return url;
    }

    /**
     * Revoke URL, also keyed by workflowid. It is used by request 3.
     */
    protected String getUrl2(){
        String url = HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
        return url;
    }

    /**
     * Delete URL, keyed by the record id as applyFormID. It is used by request 4.
     */
    protected String getUrl3(){
        String token = SPUtils.getString("token", "");
        String url = HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
        return url;
    }

    /**
     * super.onResponse runs first, before the request-code switch.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
                switch (requestCode) {
                    case 1:
                        // A 200 response parses the data into EmplWelfApplyBean and refreshes the
                        // views.
                        if (response.getCode() == 200) {
                            emplWelfApplyBean = response.getDataBean(EmplWelfApplyBean.class);
                            initData();
                        } else {
                            // Code 103 shows the server message, closes every activity tracked by
                            // ActivityCollector, opens LoginActivity and finishes. Any other
                            // failure shows the message and finishes, since there is no record to
                            // display.
                            if (response.getCode() == 103) {
                                UIUtils.showToast(response.getDes());
                                ActivityCollector.onDestroyAll();
                                startActivity(LoginActivity.class);
                                finish();
                            } else {
                                UIUtils.showToast(response.getDes());
                                finish();
                            }
                        }
                        break;
                    case 2:
                        // After supervising, success only shows a toast and the page stays open. A
                        // failure other than 103 closes the page.
                        if (response.getCode() == 200) {
                            UIUtils.showToast(response.getDes());
                        } else {
                            if (response.getCode() == 103) {
                                UIUtils.showToast(response.getDes());
                                ActivityCollector.onDestroyAll();
                                startActivity(LoginActivity.class);
                                finish();
                            } else {
                                UIUtils.showToast(response.getDes());
                                finish();
                            }
                        }
                        break;
                    case 3:
                        // A successful revoke shows the message and closes the page.
                        if (response.getCode() == 200) {
                            UIUtils.showToast(response.getDes());
                            finish();
                        } else {
                            if (response.getCode() == 103) {
                                UIUtils.showToast(response.getDes());
                                ActivityCollector.onDestroyAll();
                                startActivity(LoginActivity.class);
                                finish();
                            } else {
                                UIUtils.showToast(response.getDes());
                                finish();
                            }
                        }
                        break;
                    case 4:
                        // After a delete, success closes the page. On failure isNotTwohundred runs
                        // first. Only code 103 then shows the fixed "log in again" message and
                        // restarts at login; other codes leave the page open.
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
    protected int getLayoutId() {
        return R.layout.activity_empl_welfare_apply_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only delegates to the base class, so no request here handles errors differently.
     */
    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
    }

    /**
     * Holds the most recent confirmation dialog so the cancel lambda can dismiss it. Each tap on
     * button_edit replaces it.
     */
    UsualDialogger dialog2 = null;
    /**
     * Shows the existing popup below right_bar_ll. If there is none, it builds one, and the build
     * shows it too.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * The popup is created focusable (the last constructor argument). The transparent background
     * set below lets it react to outside touches on older Android versions.
     */
    protected void initPopupWindow() {
        final View popipWindow_view = getLayoutInflater()
                .inflate(R.layout.main_popup_task_detial, null, false);
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the content dismisses the popup and drops the reference, so
                // getPopupWindow builds a new one next time. Returning false leaves the event
                // unconsumed.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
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
        // Both branches hide every button except button_edit. Only its label differs: "删除"
        // (delete) for type "6", "撤销" (revoke) otherwise.
        if (type.equals("6")){
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("删除");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        }else{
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

        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label and the action use the same type test. Type "6" asks for confirmation,
                // then sends request 4 to the delete URL. The confirm lambda does not dismiss the
                // dialog itself.
                if (type.equals("6")) {
                    dialog2 = UsualDialogger.Builder(EmplWelfareApplyDetail.this)
                            .setTitle("提示").setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", view -> {
                                netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                            }).setOnCancelClickListener("取消", view -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                } else {
                    //撤销流程
                    dialog2 = UsualDialogger.Builder(EmplWelfareApplyDetail.this)
                            .setTitle("提示").setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", view -> {
                                netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                            }).setOnCancelClickListener("取消", view -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                }
            }
        });
        // The first build shows the popup right away. Later taps reuse it through getPopupWindow
        // until a touch clears it.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
