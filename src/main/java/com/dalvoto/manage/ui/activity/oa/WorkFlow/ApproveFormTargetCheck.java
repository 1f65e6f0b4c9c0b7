/*
 * Shows the detail of one target-check approval form and lets the user act on it. initView reads
 * the form id, workflow ids, type, state and, for type "4", ApplyState from the launching Intent.
 * It uses these to decide which buttons, menu and header rows are visible, then loads the detail
 * with request code 1. onResponse routes every reply by request code: 1 fills the header through
 * initData and the item list through TargetListAdapter, 2 is the supervise call, 3 is revoke and 4
 * is delete. The top-right popup is the only way to reach 3 and 4. Any reply with code 103 clears
 * all activities and opens the login screen.
 */
package com.dalvoto.manage.ui.activity.oa.WorkFlow;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheck;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckBean;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckItem;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ApproveFormTargetCheck extends BaseActivity implements View.OnClickListener {
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set back to 1 by onRefreshData and raised by one after a detail load that returns at least
     * one item.
     */
    protected int mPage = 1;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty, AB_text_tv_date;
    protected Button sumit_button;
    private int totalPage;
    private Button work_plan_feedback_btn;
    private Button work_look_evaluate_btn;
    private LinearLayout button_ll;
    protected Button button_delete;
    protected Button button_update;
    protected View waitcheck;
    private EditText keyName_et;//搜索关键字
    private String starttime = "";//开始时间
    private String endtime = "";//结束时间
    private String keyName = "";
    private String emplID;
    private String state;
    /**
     * Form id from the Intent extra "id". It is the targetCheckID for the detail URL, the
     * applyFormID for delete, and the id passed on to ApproveAdd.
     */
    private String ID = "";
    String type = "";
    private String appuserid = "";
    private String insnodeid = "";
    private String workflowid = "";
    /**
     * Filled only when type is "4". For every other type it stays "", so the ApplyState checks in
     * onClick fail and only type "6" can open the popup.
     */
    private String ApplyState = "";
    private String isSearchSelf = "";
    private String isAddandUpdate = "";
    private String isupdateOrdelete = "";
    /**
     * Built lazily by initPopupWindow. A touch on its content view sets it back to null, so the
     * next menu tap builds a new one.
     */
    private PopupWindow popupWindow = null;//右上角的弹出窗口
    /**
     * Holds the last confirm dialog so its cancel handler can dismiss it.
     */
    UsualDialogger dialog2 = null;

    //目标考核方案
    private TextView perfor_aim_tv;//目标明细
    private LinearLayout state_ll;//状态布局
    private TextView targetTitle;//目标表题
    private TextView targetState;//目标审批状态
    private TextView targetType;//考核类型
    private TextView targetTransmit;//目标单据状态
    private TextView targetIsadult;//自评占比或下达人
    private TextView task_tv;//目标任务简述
    private TextView task_tv_data;//目标简述内容
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    protected View head_picture_ll;//头像显示布局
    private TextView title_tv;//标题
    protected ImageView button_menu;//右上角菜单图标
    protected TextView name_tv;//姓名
    protected ImageView head_iv;//头像
    protected TextView year_tv;//年份标签
    protected TextView year_tv_data;//年份
    protected TextView state_tv;//状态标签
    protected TextView state_tv_data;//状态
    private LinearLayout item_perinfo_one_top_ll;//人员信息列表
    private TextView waitcheck_tv;//待考核人标签
    private TextView waitcheck_tv_data;//待考核人数据

    protected TextView title_tv_data;
    private TextView check_top_left_tv;
    private LinearLayout check_top_left_ll;
    private TextView check_top_right_tv;
    private LinearLayout check_top_right_ll;
    protected TextView common_double_bottom_key_et;
    private LinearLayout common_double_bottom_ll;
    private LinearLayout check_bottom_ll;
    private LinearLayout bottom_bar_ll;

    /**
     * Supervise URL for request code 2, keyed by the workflow instance id. It uses the token
     * cached in the field below, not a fresh read.
     */
    protected String getUrl1() {
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * Built in initData by joining the wait-check names with commas.
     */
    private String WaitCheckUserName = "";
    /**
     * Read once when the activity object is created. getUrl1 and getUrl2 use this copy, while
     * getUrl and getUrl3 read the stored token again on each call.
     */
    private String token = SPUtils.getString("token", "");

    /**
     * Binds views, reads the Intent extras and sets visibility from type and state. It then
     * attaches the adapter and, unless isRefreshEveryTime says loading happens in onResume, sends
     * the first detail request.
     */
    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        head_picture_ll = viewHelper.getView(R.id.head_picture_ll);
        waitcheck = viewHelper.getView(R.id.waitcheck);
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        work_plan_feedback_btn = (Button) viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = (Button) viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);
        Intent intent = getIntent();
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");
        state = intent.getExtras().getString("state");
        // Type "2" hides the action button. Types "3" and "6" also show the menu icon. Type "4"
        // goes further by ApplyState: with "2" the button is relabelled 督办 and sends the supervise
        // call; with "4" only the menu shows; with "3", "5" or "6" the button is hidden.
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        } else if (type.equals("4")) {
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

        //人员信息布局
        item_perinfo_one_top_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_one_top_ll);
        // The person-info row starts hidden here. Nothing in this activity makes it visible again.
        item_perinfo_one_top_ll.setVisibility(View.GONE);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        year_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        year_tv.setText("年月: ");
        year_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        //设置状态显示
        state_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_one_bottom_add_ll);
        state_ll.setVisibility(View.VISIBLE);
        state_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_add_tv);
        state_tv.setText("状态: ");
        state_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_add_data);

        //设置“目标明细”、“任务简述”
        perfor_aim_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_title_tv);
        perfor_aim_tv.setText("目标明细:");
        targetTitle = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_one_left_tv);
        targetState = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv);
        targetType = (TextView) viewHelper.getView(R.id.common_detail_muit_icon_two_left_tv_data);
        targetTransmit = (TextView) viewHelper.getView(R.id.item_detail_four_left_tv);
        targetIsadult = (TextView) viewHelper.getView(R.id.comment_left_data_tv);
        // taskcoment and waitcheck include the same layout, so both hold a common_detail_muit_tv.
        // Looking the id up inside each container picks the right copy; a plain findViewById would
        // return whichever one it finds first.
        task_tv = (TextView) findViewById(R.id.taskcoment).findViewById(R.id.common_detail_muit_tv);
        task_tv.setText("目标任务简述:");
        task_tv_data = (TextView) findViewById(R.id.taskcoment).findViewById(R.id.common_detail_muit_tv_data);
        //待考核人
        waitcheck_tv = (TextView) findViewById(R.id.waitcheck).findViewById(R.id.common_detail_muit_tv);
        waitcheck_tv.setText("待考核人:");
        waitcheck_tv_data = (TextView) findViewById(R.id.waitcheck).findViewById(R.id.common_detail_muit_tv_data);
        //设置标题、判断布局显示
        if (state.equals("1")) {
            title_tv.setText("目标考核方案详情");
            head_picture_ll.setVisibility(View.GONE);
            waitcheck.setVisibility(View.GONE);
        } else if (state.equals("2")) {
            title_tv.setText("目标个人考核详情");
        } else {
            title_tv.setText("目标部门考核详情");
        }
        //内容标题
        AB_text_tv_date = (TextView) viewHelper.getView(R.id.content_txt);
        // The adapter is attached once here. Later loads only swap its data through setNewData.
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        if (!isRefreshEveryTime())
            onRefreshData();
    }

    /**
     * 设置RecyclerView的样式
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Routes taps on the title bar and the two bottom buttons. The right bar opens the popup only
     * for type "6", or when ApplyState is "4" or "2".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_bar_ll:
                if (type.equals("6")) {
                    getPopupWindow();
                } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                    getPopupWindow();
                }
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.work_plan_feedback_btn:
                // For type "4" the button sends the supervise request (code 2) with no extra
                // parameters. For any other type it opens ApproveAdd, passing the form id,
                // workflow id, node id and applicant id.
                if (type.equals("4")) {
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", ID);
                    bundle.putString("workflowid", workflowid);
                    bundle.putString("insnodeid", insnodeid);
                    bundle.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class, bundle);
                }
                break;
            // Opens ApproveDetial for the same workflow instance, passing only its workflow id.
            case R.id.work_look_evaluate_btn:
                Bundle bundle = new Bundle();
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle);
                break;
        }
    }

    /**
     * Handles replies by the request code used when they were sent. Only code 200 counts as
     * success, and 103 always ends in a forced return to login.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1: {
                if (response.getCode() == 200) {
                    // When the item list is empty or null, the adapter gets an empty list rather
                    // than keeping old rows. Either way initData then fills the header from the
                    // same TargetCheck.
                    targetCheck = response.getDataBean(TargetCheck.class);
                    if (targetCheck.getItemList() != null && targetCheck.getItemList().size() > 0) {
                        mPage++;
                        mAdapter.setNewData(targetCheck.getItemList());
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                    //此处进行UI的初始化
                    initData();
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            }
            case 2: {
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(ApproveFormTargetCheck.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            }

            // Revoke closes the screen whatever the result. Success and other errors both show the
            // server message and finish, and 103 also restarts at login.
            case 3: {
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
            }
            // Delete closes the screen only on success. On failure the form stays open after the
            // common error handling.
            case 4: {
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(ApproveFormTargetCheck.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            }
        }
    }

    private TargetCheck targetCheck;

    /**
     * Copies the loaded TargetCheck into the header views and does nothing while no detail has
     * arrived. The check type "1" reads as a department check, and any other value as a personal
     * one.
     */
    public void initData() {
        if (targetCheck != null) {
            year_tv_data.setTextColor(getResources().getColor(R.color.blue_text));
            year_tv_data.setText(targetCheck.getYearMonth());
            state_tv_data.setText(targetCheck.getKhState());
            targetTitle.setText("标题:" + targetCheck.getTitle());
            targetState.setText("审批状态:" + targetCheck.getApprovalStateName());
            if (targetCheck.getCheckType().equals("1")) {
                targetType.setText("考核类型: 部门考核");
            } else {
                targetType.setText("考核类型: 个人考核");
            }
            targetTransmit.setText("单据状态:" + targetCheck.getTransmitStateName());
            // For a scheme view (state "1") this row shows the self-evaluation share. Otherwise it
            // shows the issuer, or stays blank when the issuer name is empty.
            if (state.equals("1")) {
                targetIsadult.setText("自评占比:" + targetCheck.getSelfEvaluateZB());
            } else {
                if (targetCheck.getissuedtorName().equals("")) {
                    targetIsadult.setText("");
                } else {
                    targetIsadult.setText("下达人:" + targetCheck.getissuedtorName());
                }
            }
            //目标任务简述内容设置
            task_tv_data.setText(targetCheck.getComment());
            //待考核人
            if (targetCheck.getNameList().size() > 0) {
                WaitCheckUserName = targetCheck.getNameList().get(0);
                for (int i = 1; i < targetCheck.getNameList().size(); i++) {
                    WaitCheckUserName += "," + targetCheck.getNameList().get(i);
                }
                waitcheck_tv_data.setText(WaitCheckUserName);
            } else {
                waitcheck_tv_data.setText("");
            }
            //设置头像
            if (targetCheck.getPicturePath() != null && !targetCheck.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(ApproveFormTargetCheck.this,
                        targetCheck.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }


    /**
     * Runs the base error handling first, then ends the adapter's load-more state only for the
     * supervise request (code 2).
     */
    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2: {
                mAdapter.loadMoreComplete();
                break;
            }
        }
    }




    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Resets the page counter and sends the detail request (code 1) only if netHelper.checkUrl
     * accepts the URL.
     */
    @Override
    public void onRefreshData() {
        mPage = 1;
        if (!netHelper.checkUrl(getUrl()))
            return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Detail URL built from a freshly read token and the form id.
     */
    protected String getUrl() {
        String string = SPUtils.getString("token", "");
        return HttpManager.getTargetCheckDetial + "?token=" + string + "&targetCheckID=" + ID;
    }

    /**
     * Revoke URL for request code 3, keyed by the workflow instance id.
     */
    protected String getUrl2() {
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * Delete URL for request code 4, keyed by the form id as applyFormID.
     */
    protected String getUrl3() {
        String string = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + string + "&applyFormID=" + ID;
    }

    /**
     * All requests in this screen carry their arguments in the URL query, so this supplies no body
     * parameters.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Decides where the detail loads. When this is false it loads once in initView; when true it
     * loads on every onResume instead, so it never loads twice on first display.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, TargetCheckBean.class).getList();
    }

    /**
     * Parses the total from a TargetCheckBean reply and divides it by NetHelper.PAGE_SIZE using
     * integer division.
     */
    protected int getTotalPage(String data) {
        return GsonTools.changeGsonToBean(data, TargetCheckBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Shows an existing popup again below the right bar. The first time, initPopupWindow builds it
     * and shows it itself.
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
        // The last constructor argument makes the window focusable. The transparent background set
        // below lets it react to touches outside its content.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);//设置动画
        // Any touch on the popup content dismisses it and drops the reference. Returning false
        // lets the touch still reach child buttons such as button_edit.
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
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        // Both branches hide every entry except button_edit. Only its label changes: 删除 (delete)
        // for type "6", 撤销 (revoke) for every other type that reaches this menu.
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
        // The popup is dismissed but not nulled here, so the next menu tap reuses it. A confirm
        // dialog then guards the request: type "6" sends delete (code 4), and any other type sends
        // revoke (code 3).
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (type.equals("6")) {
                    dialog2 = UsualDialogger.Builder(ApproveFormTargetCheck.this).setTitle("提示").setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", v1 -> {
                                netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                            }).setOnCancelClickListener("取消", v1 -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                } else {
                    dialog2 = UsualDialogger.Builder(ApproveFormTargetCheck.this).setTitle("提示").setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", v1 -> {
                                netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                            }).setOnCancelClickListener("取消", v1 -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                }
            }
        });
        popupWindow.showAsDropDown(right_bar_ll);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_targetcheck_detial;
    }


    /**
     * Binds each TargetCheckItem of the loaded form to one row of item_comment_list_mult_five.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TargetCheckItem, AutoBaseViewHolder> {
        public String Mttitle;

        public String getMttitle() {
            return Mttitle;
        }

        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        /**
         * Hides the second and top-third containers and the subordinate image. It then fills the
         * task text, check type, weight and date range, chaining setText calls on the same holder.
         */
        @Override
        protected void convert(AutoBaseViewHolder helper, TargetCheckItem item) {
            helper.setTextColor(R.id.item_one_tv_data, getResources().getColor(R.color.black));
            helper.setVisible(R.id.item_two_ll, false);
            helper.setVisible(R.id.item_three_top_ll, false);
            helper.setVisible(R.id.subordinate_image, false);
            //自评得分
            helper.setText(R.id.item_two_tv_data, "自评得分:" + item.getSelfScore());
            //领导评分
            helper.setText(R.id.item_three_top_tv_data, "领导评分:" + item.getLeaderScore());
            //任务及目标
            helper.setText(R.id.item_one_tv_data, "任务及目标:" + item.getTaskAndTarget()).
                    setText(R.id.item_three_left_tv, "考核类型:").
                    setText(R.id.item_three_left_tv_data, item.getCheckType()).
                    setText(R.id.item_three_right_tv, "比重:").
                    setText(R.id.item_three_right_tv_data, item.getWeight() + "%").
                    setText(R.id.item_bottom_left_tv, "").
                    setText(R.id.item_bottom_right_tv, item.getStartTime() + "~" + item.getEndTime());
        }
    }
}
