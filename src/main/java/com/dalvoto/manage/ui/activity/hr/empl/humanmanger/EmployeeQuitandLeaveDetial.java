/*
 * Shows one departed employee's record, fetched from the server by the ID passed in the intent,
 * and offers follow-up actions on it. initView binds the views, reads the ID, type and report
 * extras and starts the load. onResponse handles request code 1 by parsing an
 * EmployeeOperationRecord into employee and calling initData, which fills the fields and decides
 * whether the top-right menu is usable. That menu opens a popup whose buttons depend on the
 * record's status and launch other screens. The confirm dialogs post an employment-state change as
 * request code 2, and onResume fetches the record again.
 */
package com.dalvoto.manage.ui.activity.hr.empl.humanmanger;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.dalvoto.manage.model.bean.hr.empl.EmployeeOperationRecord;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

/**
 * 离职员工详情
 */
public class EmployeeQuitandLeaveDetial extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_quitandleave_detial;
    }

    /**
     * Record identifier from the intent extras. It goes into every request URL as the ID query
     * value and is forwarded to each screen the popup opens.
     */
    private String ID = "";
    /**
     * Mode from the intent. initData branches on "2", "3" and anything else, and the popup
     * forwards it to the next screen as emplStatus.
     */
    private String type = "";
    private String childTaskID = "";
    /**
     * When this is "1" the screen is read-only. initView hides the top-right menu, and initData
     * never shows it again while this holds.
     */
    private String report = "";
    private TextView dept_tv;
    private TextView name_tv;
    private TextView titl_tv, company_tv, sex_tv, birthday_tv, native_tv, nation_tv, educate_tv, major_tv, school_tv, marrge_tv, card_tv, position_tv, position_a_tv, email_tv, phone_tv, address_tv, depart_tv, qq_tv;
    private TextView AB_text_tv, AB_text_tv_date;
    private TextView eval_tv, eval_data_tv, perfor_text_tv, perfor_text_data_tv, isself_eval_tv, isself_eval_data_tv;
    private TextView taskstate_txt, taskstate_txt2;
    private TextView perforinfo_title_tv;//考核测评表标题
    private TextView perfor_typeName_tv, perfor_typeName_tv_data, perfor_tempName_tv, perfor_tempName_tv_data, perfor_perNum_tv, perfor_perNum_tv_data,
            perfor_endTime_tv, perfor_endTime_tv_data, perfor_isSelf_tv, perfor_isSelf_tv_data, perfor_sendName_tv, perfor_sendName_tv_data,
            perfor_startTime_tv, perfor_startTime_tv_data, perfor_checkName_tv, perfor_checkName_tv_data, perfor_aim_tv, perfor_aim_tv_data,
            name_tv_data;

    private ImageView head_iv, rate_iv, eval_iv, isself_iv;

    private LinearLayout head_four_double_ll, eval_ll, isself_eval_ll, head_two_ll, three_list_ll, head_five_double_ll, left_bar_ll, right_bar_ll;
    private LinearLayout button_ll, employee_reOperation_Detail_ll, reOperation_layout;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;
    protected View remark_layout;
    protected View view2, view3, view4, view7, view9;
    //离职相关
    private TextView leavetype_tv, leavereason_tv, leaveremark_tv, interviewDay_tv, willentryDay_tv, employee_tv_data, employee_date;
    private LinearLayout reamrk_ll;
    //编辑
    private Button button_edit, button_detial, button_delete, button_change, button_feedback, button_publish, button_feedbackdetail;
    private Button button_updateState;
    protected ImageView button_menu;
    private Button button_blacklist, button_turnintotry, button_turnubtoempl;
    private TextView AB_text_tv1, AB_text_tv_date1;
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * Stays null until a code-1 response succeeds. initData does nothing while it is null, and the
     * popup reads it without a check.
     */
    private EmployeeOperationRecord employee = null;
    //获取token
    private String token = SPUtils.getString("token", "");
    private int index = 0;
    /**
     * Cached popup. The dismiss listener and the touch handler set it back to null, so the next
     * menu tap builds a fresh one.
     */
    private PopupWindow popupWindow = null;
    private TextView right_tv;
    /**
     * Holds the most recent confirm dialog so its button lambdas can dismiss it. The lambdas read
     * the field at click time, and each tap replaces it.
     */
    private UsualDialogger dialog2 = null;

    @Override
    protected void initView() {
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("员工详情");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        employee_reOperation_Detail_ll = viewHelper.getView(R.id.employee_reOperation_Detail_ll);
        reOperation_layout = viewHelper.getView(R.id.reOperation_layout);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        button_menu = viewHelper.getView(R.id.button_menu);

        Intent intent = getIntent();
        // Precondition: the intent must carry extras with ID, type and report. A missing report
        // leaves the field null, and report.equals below then throws.
        ID = intent.getExtras().getString("ID");
        type = intent.getExtras().getString("type");
        report = intent.getExtras().getString("report");

        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        sex_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);
        company_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        dept_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);

        employee_tv_data = (TextView) viewHelper.getView(R.id.employee_tv_data);
        employee_date = (TextView) viewHelper.getView(R.id.employee_date);
        birthday_tv = (TextView) viewHelper.getView(R.id.item_one_left_tv_data);//诞生日期
        native_tv = (TextView) viewHelper.getView(R.id.item_two_double_left_tv_data);//籍贯
        nation_tv = (TextView) viewHelper.getView(R.id.item_two_double_right_tv_data);//民族
        educate_tv = (TextView) viewHelper.getView(R.id.item_three_double_left_tv_data);//教育背景
        major_tv = (TextView) viewHelper.getView(R.id.item_three_double_right_tv_data);//专业
        school_tv = (TextView) viewHelper.getView(R.id.item_four_left_tv_data);//毕业院校
        titl_tv = (TextView) viewHelper.getView(R.id.item_five_double_left_tv_data);
        marrge_tv = (TextView) viewHelper.getView(R.id.item_five_double_right_tv_data);
        card_tv = (TextView) viewHelper.getView(R.id.item_six_left_tv_data);//身份证
        email_tv = (TextView) viewHelper.getView(R.id.item_eight_left_tv_data);
        address_tv = (TextView) viewHelper.getView(R.id.item_nine_left_tv_data);
        AB_text_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("备注:");
        AB_text_tv_date = (TextView) viewHelper.getView(R.id.common_detail_muit_tv_data);
        reamrk_ll = (LinearLayout) viewHelper.getView(R.id.reamrk_ll);

        remark_layout = viewHelper.getView(R.id.remark_layout);
        remark_layout.setVisibility(View.VISIBLE);

        leavetype_tv = (TextView) viewHelper.getView(R.id.item_leavetype);
        leavereason_tv = (TextView) viewHelper.getView(R.id.item_leavereason);
        leaveremark_tv = (TextView) viewHelper.getView(R.id.item_leaveremark);
        //保释回实习期员工按钮
        button_ll = (LinearLayout) viewHelper.getView(R.id.button_ll);
        button_turnintotry = (Button) viewHelper.getView(R.id.button_turnintotry);
        button_turnubtoempl = (Button) viewHelper.getView(R.id.button_turnubtoempl);
        button_turnintotry.setOnClickListener(this);
        button_turnubtoempl.setOnClickListener(this);
        if (report.equals("1")) {
            right_bar_ll.setVisibility(View.INVISIBLE);
        }
        // Kept disabled until initData has a loaded employee, because initPopupWindow dereferences
        // employee and would fail if the menu opened before the data arrived.
        right_bar_ll.setEnabled(false);
        getData();
    }

    /**
     * Hands this activity and mRecyclerView to UIUtils to set up the list's layout manager.
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    /**
     * show_right_ll collects the branch's decision about the menu. The final check applies it only
     * if report is not "1", so a loaded record can re-enable the button that initView disabled.
     */
    public void initData() {
        if (employee != null) {
            boolean show_right_ll = true;
            // In mode "2" the else at the re-operation check resets the flag to true. For example,
            // leaveType "5" with reOperationStatus "0" first sets false, then true, so the menu
            // shows. With reOperationStatus "1" the flag keeps whatever the leave-type check left.
            if (type.equals("2")) {
                // Integer.valueOf requires a numeric leave type, since any other string throws
                // NumberFormatException. -1 means no departure reason has been recorded.
                if (Integer.valueOf(employee.getLeaveType()).intValue() != -1) {//判建是否填写了离职原因
                    reamrk_ll.setVisibility(View.VISIBLE);
                    leavetype_tv.setText(employee.getLeaveTypeText());
                    leavereason_tv.setText(employee.getLeaveReason());
                    leaveremark_tv.setText(employee.getLeaveRemark());
                    show_right_ll = false;
                }
                if (employee.getReOperationStatus().equals("1")) {//显示再操作备注
                    employee_reOperation_Detail_ll.setVisibility(View.VISIBLE);
                    reOperation_layout.setVisibility(View.VISIBLE);
                    // reOperation_layout repeats the same child IDs as remark_layout. Searching
                    // inside that container returns its own label and value views instead of the
                    // first matches in the activity, which belong to the ordinary remark block.
                    AB_text_tv1 = (TextView) findViewById(R.id.reOperation_layout).findViewById(R.id.common_detail_muit_tv);
                    AB_text_tv1.setText("再操作备注:");
                    AB_text_tv_date1 = (TextView) findViewById(R.id.reOperation_layout).findViewById(R.id.common_detail_muit_tv_data);
                    AB_text_tv_date1.setText(employee.getReRemark());
                    employee_tv_data.setText("操作人:" + employee.getReOperationName());
                    employee_date.setText(employee.getReOperationDate());
                } else {
                    show_right_ll = true;
                }
            } else if (type.equals("3")) {
                if (employee.getReOperationStatus().equals("1")) {//显示再操作备注
                    employee_reOperation_Detail_ll.setVisibility(View.VISIBLE);
                    reOperation_layout.setVisibility(View.VISIBLE);
                    AB_text_tv1 = (TextView) findViewById(R.id.reOperation_layout).findViewById(R.id.common_detail_muit_tv);
                    AB_text_tv1.setText("再操作备注:");
                    AB_text_tv_date1 = (TextView) findViewById(R.id.reOperation_layout).findViewById(R.id.common_detail_muit_tv_data);
                    AB_text_tv_date1.setText(employee.getReRemark());
                    employee_tv_data.setText("操作人:" + employee.getReOperationName());
                    employee_date.setText(employee.getReOperationDate());
                    show_right_ll = false;
                }

            } else {
                if (employee.getReOperationStatus().equals("1")) {//显示再操作备注
                    employee_reOperation_Detail_ll.setVisibility(View.VISIBLE);
                    reOperation_layout.setVisibility(View.VISIBLE);
                    AB_text_tv1 = (TextView) findViewById(R.id.reOperation_layout).findViewById(R.id.common_detail_muit_tv);
                    AB_text_tv1.setText("再操作备注:");
                    AB_text_tv_date1 = (TextView) findViewById(R.id.reOperation_layout).findViewById(R.id.common_detail_muit_tv_data);
                    AB_text_tv_date1.setText(employee.getReRemark());
                    employee_tv_data.setText("操作人:" + employee.getReOperationName());
                    employee_date.setText(employee.getReOperationDate());
                }
                show_right_ll = false;
                right_bar_ll.setVisibility(View.INVISIBLE);
                button_menu.setVisibility(View.GONE);
                right_bar_ll.setEnabled(false);
            }
            // An employee status of "2" shows the departure block no matter which mode branch ran.
            // In mode "2" the same views are simply filled again.
            if (employee.getEmployeeStatus().equals("2")) {
                if (Integer.valueOf(employee.getLeaveType()).intValue() != -1) {//判建是否填写了离职原因
                    reamrk_ll.setVisibility(View.VISIBLE);
                    leavetype_tv.setText(employee.getLeaveTypeText());
                    leavereason_tv.setText(employee.getLeaveReason());
                    leaveremark_tv.setText(employee.getLeaveRemark());
                }
            }
            name_tv.setText(employee.getEmplName());
            dept_tv.setText("员工状态:" + employee.getEmplState());
            company_tv.setText(employee.getMobilePhone());
            sex_tv.setText(employee.getSex());
            birthday_tv.setText(employee.getBirthday());//诞生日期
            native_tv.setText(employee.getNativePlace());//籍贯
            nation_tv.setText(employee.getNation());//民族
            educate_tv.setText(employee.getEducationName());//教育背景
            major_tv.setText(employee.getMajor());//专业
            school_tv.setText(employee.getGraduSchool());//毕业院校
            titl_tv.setText(employee.getProfessionalName());
            marrge_tv.setText(employee.getMarriageText());
            card_tv.setText(employee.getIdCard());//身份证
            email_tv.setText(employee.getEmail());
            address_tv.setText(employee.getAddress());
            AB_text_tv_date.setText(employee.getRemark());

            // The avatar is loaded as a circle only when a non-empty path exists. Otherwise the
            // image set by the layout stays, and the icon resource serves as placeholder and error
            // image.
            if (employee.getPicturePath() != null && !employee.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, employee.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
            if (show_right_ll && !report.equals("1")) {
                right_bar_ll.setVisibility(View.VISIBLE);
                button_menu.setVisibility(View.VISIBLE);
                right_bar_ll.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The two bottom buttons only ask for confirmation. Their confirm lambdas send request
        // code 2, which onResponse treats as a state change that closes the screen.
        switch (v.getId()) {
            case R.id.left_bar_ll://返回
                this.finish();

                break;
            case R.id.right_bar_ll:
                getPopupWindow();
                break;
            case R.id.button_turnintotry://保释回试用期
                dialog2 = UsualDialogger.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定要返聘回试用期吗?")
                        .setOnConfirmClickListener("确定", v2 -> {
                            // getUrl3 sends emplState=1 for the trial-period choice. The request
                            // carries all its data in the query string, since getParameter returns
                            // null.
                            netHelper.getOrPostRequest(2, getUrl3(), getParameter(), null);
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        })
                        .setOnCancelClickListener("取消", v2 -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        })
                        .build()
                        .shown();

                break;
            case R.id.button_turnubtoempl://转为正式员工
                dialog2 = UsualDialogger.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定要将员工返聘回正式员工吗?")
                        .setOnConfirmClickListener("确定", v2 -> {
                            // getUrl2 sends emplState=0 for the regular-employee choice. It shares
                            // request code 2 with the other button, so both end the same way in
                            // onResponse.
                            netHelper.getOrPostRequest(2, getUrl2(), getParameter(), null);
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        })
                        .setOnCancelClickListener("取消", v2 -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        })
                        .build()
                        .shown();
                break;
        }
    }

    /**
     * Runs from initView and again from every onResume. checkUrl can veto the request, in which
     * case nothing is fetched and the fields keep their current contents.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Returning null puts every value into the URL query strings built below. token and ID are
     * concatenated as they are, without encoding.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Same endpoint as getUrl2. Only emplState differs, 1 here against 0 there.
     */
    protected String getUrl3() {
        return HttpManager.update_EmplState + "?token=" + token + "&ID=" + ID + "&emplState=1";
    }

    /**
     * Builds the deletion endpoint URL with the same token and ID query pattern.
     */
    protected String getUrl1() {
        return HttpManager.Delete_EmployeeWill + "?token=" + token + "&ID=" + ID;
    }

    protected String getUrl2() {
        return HttpManager.update_EmplState + "?token=" + token + "&ID=" + ID + "&emplState=0";
    }

    /**
     * Detail endpoint keyed by ID. Its response arrives as request code 1.
     */
    protected String getUrl() {
        return HttpManager.get_LaborTurnoverDetial + "?token=" + token + "&ID=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // The body is parsed into the record, and initData fills the views from it.
                    // Both run on each successful load, so the fields are refreshed after every
                    // resume.
                    employee = response.getDataBean(EmployeeOperationRecord.class);
                    initData();
                } else if (response.getCode() == 103) {//token 失效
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
                // A successful state change shows the server's message and closes the detail
                // screen instead of reloading it.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();

                } else if (response.getCode() == 103) {//token 失效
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

                } else if (response.getCode() == 103) {//token 失效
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

                } else if (response.getCode() == 103) {//token 失效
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
    }

    @Override
    protected void onResume() {
        super.onResume();


        getData();

    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);

    }

    /**
     * The cached window is reused as it was built, with the buttons chosen from the employee at
     * that time; any dismissal nulls it so the next tap rebuilds it from the current record.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * The final true makes the popup focusable, so together with the background set below a touch
     * outside it or the back key dismisses it.
     */
    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_button, null, false);
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // 点击其他地方消失
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // 点击自身消失
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // 点击外部返回键消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Each way of dismissing the popup clears the cache, so getPopupWindow rebuilds it from
        // the current employee on the next tap.
        popupWindow.setOnDismissListener(() -> popupWindow = null);

        Button btn_start_chat = (Button) popipWindow_view.findViewById(R.id.btn_start_chat);//发起聊天、转为试用期员工
        Button btn_create_group = (Button) popipWindow_view.findViewById(R.id.btn_create_group);//创建群组、转为正式员工
        Button btn_add_friends = (Button) popipWindow_view.findViewById(R.id.btn_add_friends);
        Button btn_scan = (Button) popipWindow_view.findViewById(R.id.btn_scan);
        // All four buttons start hidden, and the status switch below reveals only the ones that
        // apply. Any other status leaves an empty popup.
        btn_start_chat.setVisibility(View.GONE);
        btn_create_group.setVisibility(View.GONE);
        btn_add_friends.setVisibility(View.GONE);
        btn_scan.setVisibility(View.GONE);
        // Safe only because the menu is enabled after employee loads, and the status must be
        // numeric. Example: status "2", reOperationStatus "1", leaveType "4" shows no button at
        // all. Status "2", reOperationStatus "0", leaveType "-1" shows three.
        switch (Integer.valueOf(employee.getEmployeeStatus()).intValue()) {
            case 2:
                if (employee.getReOperationStatus().equals("0")) {//未被再操作
                    btn_start_chat.setVisibility(View.VISIBLE);
                    btn_create_group.setVisibility(View.VISIBLE);
                    btn_start_chat.setText("转为试用期员工");
                    btn_create_group.setText("转为正式员工");
                }
                if (employee.getLeaveType().equals("-1")) {//无离职记录可编辑
                    btn_add_friends.setVisibility(View.VISIBLE);
                    btn_add_friends.setText("编辑离职说明");
                }
                break;
            case 3:
                // Status 3 with no re-operation yet offers only the rehire button.
                if (employee.getReOperationStatus().equals("0")) {//未被再操作
                    btn_start_chat.setVisibility(View.GONE);
                    btn_create_group.setVisibility(View.GONE);
                    btn_add_friends.setVisibility(View.GONE);
                    btn_scan.setVisibility(View.VISIBLE);
                    btn_scan.setText("返聘");
                }
                break;
        }
        // type "1" asks the next screen for the trial-period conversion, matching emplState=1 in
        // getUrl3. emplStatus forwards this screen's mode extra, not the employee's status.
        btn_start_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ID", ID);
                bundle.putString("emplID", employee.getEmplID());
                bundle.putString("type", "1");
                bundle.putString("emplStatus", type);
                startActivity(TurnBackfromQuitandLeaveAdd.class, bundle);
            }
        });
        // type "0" asks for conversion to a regular employee, matching emplState=0 in getUrl2.
        btn_create_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ID", ID);
                bundle.putString("emplID", employee.getEmplID());
                bundle.putString("type", "0");
                bundle.putString("emplStatus", type);
                startActivity(TurnBackfromQuitandLeaveAdd.class, bundle);
            }
        });
        // Opens the departure-reason editor with just the record ID and the employee ID.
        btn_add_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ID", ID);
                bundle.putString("emplID", employee.getEmplID());
                startActivity(AddLeaveReason.class, bundle);
            }
        });
        // type "4" asks the shared conversion screen for a rehire.
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ID", ID);
                bundle.putString("emplID", employee.getEmplID());
                bundle.putString("type", "4");
                bundle.putString("emplStatus", type);
                startActivity(TurnBackfromQuitandLeaveAdd.class, bundle);
            }
        });
        // The popup is shown as soon as it is built, anchored below the top-right bar, so the
        // first tap both builds it and displays it.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
