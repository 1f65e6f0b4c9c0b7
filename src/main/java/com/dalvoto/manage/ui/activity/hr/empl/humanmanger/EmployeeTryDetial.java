/*
 * Shows one probation employee's detail record and offers the actions on it: edit, conversion to a
 * regular employee, delete, reviewer selection, starting a review audit and viewing the review
 * list. initView reads the ID, type and state extras, wires the buttons and requests the record,
 * and onResume requests it again. Each successful reply stores employee and fills the labels
 * through initData. Every network action goes through netHelper with a request code, and
 * onResponse branches on that code. The top-right bar opens a popup whose buttons depend on type
 * and on the loaded record's audit and review fields, so the popup can only be built after a load.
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
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles clicks for its own layout buttons and bars; the popup's buttons get separate anonymous
 * listeners in initPopupWindow.
 */
public class EmployeeTryDetial extends BaseActivity implements View.OnClickListener {

    private TextView name_tv, dept_tv, company_tv, sex_tv, depart_tv, qq_tv, phone_tv, position_tv, position_a_tv, entryDay_tv, emplState_tv,
            trystartDay_tv, tryendDay_tv, leader_tv, probationWages_tv, birthday_tv, native_tv, nation_tv, educate_tv, major_tv, school_tv,
            titl_tv, marrge_tv, card_tv, email_tv, address_tv, AB_text_tv_date,
            perfor_aim_tv_data, perfor_checkName_tv_data, perfor_sendName_tv_data, perfor_perNum_tv_data, perfor_startTime_tv_data, perfor_endTime_tv_data, perfor_tempName_tv_data, perfor_typeName_tv_data, perfor_isSelf_tv_data,
            time_tv_date, right_tv, AB_text_tv, perfor_text_data_tv, perfor_text_tv, perfor_aim_tv, name_tv_data, isself_eval_data_tv, isself_eval_tv, perfor_checkName_tv, perfor_sendName_tv, perfor_perNum_tv, perfor_startTime_tv,
            perfor_endTime_tv, perforinfo_title_tv, perfor_tempName_tv, perfor_typeName_tv, perfor_isSelf_tv, eval_data_tv, eval_tv, item_perinfo_one_bottom_tv_add_data, item_perinfo_one_bottom_add_tv;
    private ImageView rate_iv, head_iv, isself_iv, eval_iv;
    protected ImageView button_menu;
    private Button button_edit, button_updateState, button_delete, button_publish, button_blacklist, button_change, button_review,
            button_reviewlist, button_sponsorreview, button_feedbackdetail, button_detial, button_feedback;
    /**
     * Record id from the launching intent. Every request URL carries it, named id, ID or emplId
     * depending on the endpoint.
     */
    private String ID = "";
    /**
     * The branches test for "0" and "1". With "0" the status label shows the review audit state
     * and reviewers can be picked. With "1" the edit, state-change, delete and sponsor actions are
     * hidden.
     */
    String type = "";
    /**
     * Any non-empty value hides the sponsor-review button after each load, and with type "1" it
     * also hides the review button.
     */
    private String state = "";
    private String childTaskID = "";
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    Employee employee = null;
    private LinearLayout head_two_ll, head_four_double_ll, head_five_double_ll, three_list_ll, left_bar_ll, right_bar_ll, isself_eval_ll, eval_ll, item_perinfo_one_bottom_add_ll;
    /**
     * Read once when the activity object is created. All URLs below use this copy, so a token
     * stored later is not seen until the screen is recreated.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;
    private TextView taskstate_txt, taskstate_txt2;
    /**
     * Reviewer id from the last ShareUserEvb. getUrl6 reads it, so it must be assigned before that
     * URL is built, which getEventBus does.
     */
    private String shareUserId = "";
    /**
     * Field names and ids differ: view4 holds view23, view3 holds view4, view9 holds view7, and
     * view7 holds view9.
     */
    protected View view2, view4, view3, view9, view7;

    private TextView interviewDay_tv;
    private TextView willentryDay_tv;

    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empltry_detial;
    }

    /**
     * Needs an intent whose extras hold non-null "ID", "type" and "state" strings, because
     * getExtras() and the type and state comparisons here and in initData dereference them without
     * checks.
     */
    @Override protected void initView() {
        // Registered before the first request so reviewer choices can arrive at any time;
        // onDestroy removes the registration.
        EventBus.getDefault().register(this);
        TextView view = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        view.setText("试用期人员详情");
        Intent intent = getIntent();
        ID = intent.getExtras().getString("ID");
        type = intent.getExtras().getString("type");
        state = intent.getExtras().getString("state");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        item_perinfo_one_bottom_add_ll = viewHelper.getView(R.id.item_perinfo_one_bottom_add_ll);
        item_perinfo_one_bottom_add_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        item_perinfo_one_bottom_add_tv = viewHelper.getView(R.id.item_perinfo_one_bottom_add_tv);
        // With type "0" the label reads "review audit status:", otherwise "review status:".
        if (type.equals("0")) {
            item_perinfo_one_bottom_add_tv.setText("评审审核状态:");
        } else {
            item_perinfo_one_bottom_add_tv.setText("评审状态:");
        }
        item_perinfo_one_bottom_tv_add_data = viewHelper.getView(R.id.item_perinfo_one_bottom_tv_add_data);
        //自定义信息
        AB_text_tv = viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("备注:");
        AB_text_tv_date = viewHelper.getView(R.id.common_detail_muit_tv_data);


        button_menu = viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);
        head_iv = viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        dept_tv = viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        company_tv = viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
        sex_tv = viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);
        depart_tv = viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data);
        qq_tv = viewHelper.getView(R.id.item_perinfo_five_double_right_tv_data);
        phone_tv = viewHelper.getView(R.id.item_perinfo_six_double_left_tv_data);
        position_tv = viewHelper.getView(R.id.item_perinfo_seven_double_left_tv_data);
        position_a_tv = viewHelper.getView(R.id.item_perinfo_seven_double_right_tv_data);
        entryDay_tv = viewHelper.getView(R.id.item_perinfo_two_left_tv_data);
        emplState_tv = viewHelper.getView(R.id.item_empl_state_tv_data);
        trystartDay_tv = viewHelper.getView(R.id.item_perinfo_three_left_tv_data);
        tryendDay_tv = viewHelper.getView(R.id.item_perinfo_nine_left_tv_data);
        leader_tv = viewHelper.getView(R.id.item_perinfo_eight_double_left_tv_data);
        probationWages_tv = viewHelper.getView(R.id.item_perinfo_eight_double_right_tv_data);
        birthday_tv = viewHelper.getView(R.id.item_one_left_tv_data);
        native_tv = viewHelper.getView(R.id.item_two_double_left_tv_data);
        nation_tv = viewHelper.getView(R.id.item_two_double_right_tv_data);
        educate_tv = viewHelper.getView(R.id.item_three_double_left_tv_data);
        major_tv = viewHelper.getView(R.id.item_three_double_right_tv_data);
        school_tv = viewHelper.getView(R.id.item_four_left_tv_data);
        titl_tv = viewHelper.getView(R.id.item_five_double_left_tv_data);
        marrge_tv = viewHelper.getView(R.id.item_five_double_right_tv_data);
        card_tv = viewHelper.getView(R.id.item_six_left_tv_data);
        email_tv = viewHelper.getView(R.id.item_eight_left_tv_data);
        address_tv = viewHelper.getView(R.id.item_nine_left_tv_data);

        button_edit = viewHelper.getView(R.id.button_edit);
        button_updateState = viewHelper.getView(R.id.button_turnState);
        button_delete = viewHelper.getView(R.id.button_delete);
        button_review = viewHelper.getView(R.id.button_review);
        button_reviewlist = viewHelper.getView(R.id.button_reviewlist);

        button_sponsorreview = viewHelper.getView(R.id.button_sponsorreview);

        button_edit.setOnClickListener(this);
        button_updateState.setOnClickListener(this);
        button_delete.setOnClickListener(this);
        button_review.setOnClickListener(this);
        button_reviewlist.setOnClickListener(this);
        button_sponsorreview.setOnClickListener(this);

        view2 = viewHelper.getView(R.id.view2);
        view4 = viewHelper.getView(R.id.view23);
        view3 = viewHelper.getView(R.id.view4);
        view9 = viewHelper.getView(R.id.view7);
        view7 = viewHelper.getView(R.id.view9);
        // For type "1" these buttons and the five views are hidden for good, because initData only
        // ever hides views and never shows them again.
        if (type.equals("1")) {
            button_edit.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_delete.setVisibility(View.GONE);
            button_sponsorreview.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            view9.setVisibility(View.GONE);
            view7.setVisibility(View.GONE);
        }
        // Disabled until the first successful load. initPopupWindow dereferences employee, and a
        // disabled view does not fire its click listener, so the popup cannot open before initData
        // re-enables the bar.
        right_bar_ll.setEnabled(false);
        // This is the first request. onResume issues another, so the record is fetched again each
        // time the screen returns to the foreground.
        getData();
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Copies the loaded record into the labels and adjusts button visibility. Only the code-1
     * success branch calls it, after employee has been replaced.
     */
    public void initData() {

        if (employee != null) {
            name_tv.setText(employee.getEmplName());
            dept_tv.setText("员工编号:" + employee.getEmplNo());
            String stateValues = "";
            // With type "0" the status follows getReviewState: "" gives pending review, "0" under
            // approval, "1" approved and "2" not passed, while any other value leaves it blank.
            // Otherwise the status reads reviewed unless getMyReviewCount is "0". For example,
            // type "1" with a count of "2" shows reviewed.
            if (type.equals("0")) {
                if (employee.getReviewState().equals("")) {
                    stateValues = "待评审";
                } else {
                    if (employee.getReviewState().equals("0")) {
                        stateValues = "审批中";
                    } else if (employee.getReviewState().equals("1")) {
                        stateValues = "审批通过";
                    } else if (employee.getReviewState().equals("2")) {
                        stateValues = "不通过";
                    }
                }
            } else {
                if (employee.getMyReviewCount().equals("0")) {
                    stateValues = "未评审";
                } else {
                    stateValues = "已评审";
                }
            }
            item_perinfo_one_bottom_tv_add_data.setText(stateValues);
            company_tv.setText(employee.getCompanyName());
            sex_tv.setText(employee.getSexText());
            depart_tv.setText(employee.getDepartName());
            qq_tv.setText(employee.getQq());
            phone_tv.setText(employee.getMobilePhone());
            position_tv.setText(employee.getPositionName());
            position_a_tv.setText(employee.getDutyName());
            entryDay_tv.setText(employee.getEntryDate());
            emplState_tv.setText(employee.getState());
            trystartDay_tv.setText(employee.getTryStartDate());
            tryendDay_tv.setText(employee.getTryEndDate());
            leader_tv.setText(employee.getleaderName());
            probationWages_tv.setText(employee.getProbationWages());
            birthday_tv.setText(employee.getBirthday());
            native_tv.setText(employee.getNativePlace());
            nation_tv.setText(employee.getNation());
            educate_tv.setText(employee.getEducationName());
            major_tv.setText(employee.getMajor());
            school_tv.setText(employee.getGraduSchool());
            titl_tv.setText(employee.getProfessionalName());
            marrge_tv.setText(employee.getMarriageText());
            card_tv.setText(employee.getIdCard());
            email_tv.setText(employee.getEmail());
            address_tv.setText(employee.getAddress());

            AB_text_tv_date.setText(employee.getRemark());

            // These steps only hide views. Since state comes from the intent and never changes, a
            // button hidden here stays hidden across reloads.
            if (!state.equals("")) {
                button_sponsorreview.setVisibility(View.GONE);
            }
            if (type.equals("1") && !state.equals("")) {
                button_review.setVisibility(View.GONE);

                view7.setVisibility(View.GONE);
            }

            // The avatar loads only for a non-null, non-empty path; otherwise head_iv keeps what
            // the layout set.
            if (null != employee.getPicturePath() && !employee.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, employee.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
            if (type.equals("1")) {
                // For type "1" the menu is hidden when isAudit is not "1" and either the review
                // state is non-empty with a non-zero count, or the count is negative. For example,
                // isAudit "0", reviewState "1" and reviewCount "2" hide it, while isAudit "1"
                // never does. Integer.valueOf needs reviewCount to be a decimal integer string.
                if ((!employee.getIsAudit().equals("1") && !employee.getReviewState().equals("") && Integer.valueOf(employee.getReviewCount()) != 0)
                        ||
                        (!employee.getIsAudit().equals("1") && Integer.valueOf(employee.getReviewCount()) < 0)) {
                    right_bar_ll.setVisibility(View.INVISIBLE);
                    button_menu.setVisibility(View.GONE);
                    right_bar_ll.setEnabled(false);
                }
            }
        }
        // Re-enables the bar that initView disabled. This line runs on every call, whether or not
        // a record is present.
        right_bar_ll.setEnabled(true);
    }

    /**
     * Delete, sponsor review and state change first show a confirmation dialog, and only the
     * confirm listener sends the request. The reply is handled in onResponse by its request code.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_blacklist:

                dialog2 = UsualDialogger.Builder(this).setTitle("提示").setMessage("确定要将该员工拉入黑名单吗?")
                        .setOnConfirmClickListener("确定", vie -> {
                            netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).setOnCancelClickListener("取消", vie -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();

                break;
            // Request code 2. On success, and on any failure other than 103, the screen closes
            // after the toast.
            case R.id.button_delete:
                dialog2 = UsualDialogger.Builder(this).setTitle("提示").setMessage("确定要删除该员工吗?")
                        .setOnConfirmClickListener("确定", vie -> {
                            netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).setOnCancelClickListener("取消", vie -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();

                break;
            case R.id.button_edit:
                // employee is only set after a successful detail load. Before that, this and the
                // other buttons that pass employee.getId() do nothing.
                if (employee == null) {
                    break;
                }
                Bundle Bundle = new Bundle();
                Bundle.putString("ID", employee.getId());
                startActivity(EmployeeTryEdit.class, Bundle);
                break;
            case R.id.button_review:
                // Type "0" picks reviewers through the multi-select list. Other types open the
                // review form for this employee, which is skipped while no record is loaded.
                if (type.equals("0")) {
                    dialog2 = UsualDialogger.Builder(this).setTitle("提示").setMessage("您是否要选择评审人?")
                            .setOnConfirmClickListener("确定", vie -> {
                                showSharePoint("1");
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).setOnCancelClickListener("取消", vie -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                } else if (employee != null) {
                    Bundle Bundle2 = new Bundle();
                    Bundle2.putString("ID", employee.getId());
                    startActivity(EmplReviewAdd.class, Bundle2);
                }

                break;
            case R.id.button_reviewlist:
                if (employee == null) {
                    break;
                }
                Bundle Bundle3 = new Bundle();
                Bundle3.putString("ID", employee.getId());
                Bundle3.putString("type", "0");
                startActivity(EmployeeTryViewList.class, Bundle3);
                break;
            // Request code 3 is shared with the reviewer save in getEventBus, so both replies end
            // in the same response branch.
            case R.id.button_sponsorreview:
                dialog2 = UsualDialogger.Builder(this).setTitle("提示").setMessage("确定发起评审审核?")
                        .setOnConfirmClickListener("确定", vie -> {
                            netHelper.getOrPostRequest(3, getUrl5(), getParameter(), null);
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).setOnCancelClickListener("取消", vie -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();
                break;
            // Sends the state change directly under code 5 with emplState=0, whereas the popup's
            // matching button opens TurnIntoEmplAdd instead.
            case R.id.button_turnState:
                dialog2 = UsualDialogger.Builder(this).setTitle("提示").setMessage("确定要将该员工转为正式员工?")
                        .setOnConfirmClickListener("确定", vie -> {
                            netHelper.getOrPostRequest(5, getUrl2(), getParameter(), null);
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).setOnCancelClickListener("取消", vie -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();

                break;
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                // Reaches here only once initData has enabled the bar.
                getPopupWindow();
                break;


            default:
                break;
        }
    }


    /**
     * Skips the request when netHelper.checkUrl rejects the URL. Otherwise the reply comes back to
     * onResponse as code 1.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Null whenever no popup is built. It is set in initPopupWindow and cleared on reload or when
     * its content is touched, which forces the next open to rebuild it from the current record.
     */
    private PopupWindow popupWindow = null;

    /**
     * Opens the employee list in multi-select mode with role "all", type "-1" and the caller's
     * number under "NUMBER". No result is awaited here; this activity takes a selection only
     * through getEventBus.
     */
    final void showSharePoint(String number) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putString("type", "-1");
        bundle.putBoolean("isMulitSelect", true);
        bundle.putString("NUMBER", number);
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }

    /**
     * Each URL is built by plain string concatenation with every value in the query string. Every
     * call passes getParameter(), which is null, so the query carries all the inputs.
     */
    protected String getUrl3() {
        return HttpManager.update_EmployeeWill_blackList + "?token=" + token + "&ID=" + ID + "&emplState=" + "1";
    }

    protected String getUrl1() {
        return HttpManager.delete_Employee + "?token=" + token + "&ID=" + ID;
    }

    protected String getUrl2() {
        // The direct state-change button sends emplState=0, while the blacklist URL above sends 1.
        return HttpManager.update_EmplState + "?token=" + token + "&ID=" + ID + "&emplState=" + "0";
    }

    protected String getUrl5() {
        // This endpoint names the employee id emplId, unlike the detail endpoint's id.
        return HttpManager.sponsor_Review + "?token=" + token + "&emplId=" + ID;
    }

    protected String getUrl6() {
        // Reads shareUserId when called; getEventBus assigns it on the line before.
        return HttpManager.save_ProbationReview + "?token=" + token + "&reviewid=" + shareUserId + "&id=" + ID;
    }

    protected String getUrl() {
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Request codes are 1 detail, 2 delete, 3 sponsor review or reviewer save, 4 blacklist and 5
     * state change. In each handled branch, 200 is success, and 103 shows the message, closes
     * every activity tracked by ActivityCollector and opens LoginActivity.
     */
    @Override protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        switch (requestCode) {
            case 1: //详情
                if (response.getCode() == 200) {
                    response.getData();
                    employee = response.getDataBean(Employee.class);
                    // A successful reload rebuilds the labels and drops an already created popup,
                    // so the next open builds it from the new state.
                    if (null != popupWindow) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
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
            case 2://删除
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
            // On success it opens EmplTryList with FLAG_ACTIVITY_CLEAR_TOP, so an existing
            // EmplTryList in the task comes to the top and the activities above it, this one
            // included, are finished. Failures other than 103 keep this screen open.
            case 3:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    UIUtils.showToast(response.getDes());
                    Intent intent = new Intent(this, EmplTryList.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                }

                break;
            case 4:
                //拉黑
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
            case 5:

                break;
        }
    }

    /**
     * Shared by every confirmation dialog. A listener dismisses whichever instance is stored when
     * it runs, which is the one most recently built.
     */
    UsualDialogger dialog2 = null;

    @Override protected void onResume() {
        super.onResume();
        // Reloads the record so changes made on screens opened from here, such as the edit form,
        // show on return.
        getData();
    }

    @Override protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView. Without it EventBus would keep the destroyed
        // activity as a subscriber.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the posting thread. Any ShareUserEvb with
     * a non-null user name that arrives while this screen is registered stores its user id and
     * sends the reviewer save under code 3.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb) {
        if (shareUserEvb.getUserName() != null) {
            shareUserId = shareUserEvb.getUserId();
            netHelper.getOrPostRequest(3, getUrl6(), getParameter(), null);
        }
    }

    /**
     * Shows the cached popup if one exists, otherwise builds a new one; initPopupWindow shows the
     * popup itself after building it.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
            return;
        } else {
            initPopupWindow();
        }
    }

    /**
     * Requires a non-null employee, because the visibility rules and several listeners dereference
     * it; the bar's enabled state guarantees this.
     */
    protected void initPopupWindow() {
        View popipWindow_view;
        popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_empltr_detial, null, false);
        // The last argument makes the window focusable, so it takes focus while open.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // Touches handled by the content view's own listener dismiss the popup and clear the
        // field, so the next open rebuilds it. Returning false leaves the event unconsumed.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        Button button_edit_p = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_turnState_p = (Button) popipWindow_view.findViewById(R.id.button_turnState);
        Button button_review_p = (Button) popipWindow_view.findViewById(R.id.button_review);
        Button button_reviewlist_p = (Button) popipWindow_view.findViewById(R.id.button_reviewlist);
        Button button_sponsorreview_p = (Button) popipWindow_view.findViewById(R.id.button_sponsorreview);
        Button button_delete_p = (Button) popipWindow_view.findViewById(R.id.button_delete);
        // The three review buttons start hidden and appear only through the rules below.
        button_review_p.setVisibility(View.GONE);
        button_reviewlist_p.setVisibility(View.GONE);
        button_sponsorreview_p.setVisibility(View.GONE);
        // Any type other than "0" or "1" skips the switch, leaving edit, state change and delete
        // as the layout has them and the review buttons hidden.
        switch (type) {
            // For type "0", the review and sponsor buttons appear for an audited record ("1")
            // whose review state is "" or "2". The review list appears for an audited record with
            // a count above 0. For example, isAudit "1", reviewState "2" and reviewCount "3" show
            // all three.
            case "0":
                if (employee.getIsAudit().equals("1")) {
                    if (employee.getReviewState().equals("") || employee.getReviewState().equals("2")) {
                        button_review_p.setVisibility(View.VISIBLE);
                        button_sponsorreview_p.setVisibility(View.VISIBLE);
                    }
                }
                if (employee.getIsAudit().equals("1")) {
                    if (Integer.valueOf(employee.getReviewCount()) > 0) {
                        button_reviewlist_p.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Type "1" removes edit, state change and delete. The review button, relabelled
            // "review", needs a count of exactly 0 while the list needs a count above 0, so the
            // two never show together.
            case "1":
                button_edit_p.setVisibility(View.GONE);
                button_turnState_p.setVisibility(View.GONE);
                button_delete_p.setVisibility(View.GONE);
                if (employee.getIsAudit().equals("1") && employee.getReviewState().equals("")) {
                    if (Integer.valueOf(employee.getReviewCount()) == 0) {
                        button_review_p.setVisibility(View.VISIBLE);
                        button_review_p.setText("评审");
                    }
                }
                if (employee.getIsAudit().equals("1"))
                    if (Integer.valueOf(employee.getReviewCount()) > 0)
                        button_reviewlist_p.setVisibility(View.VISIBLE);

                break;

        }


        button_edit_p.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bundle Bundle = new Bundle();
                Bundle.putString("ID", employee.getId());
                startActivity(EmployeeTryEdit.class, Bundle);
            }
        });

        // Unlike the layout's state button, this one opens TurnIntoEmplAdd with the id and
        // employee name instead of posting the change.
        button_turnState_p.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bundle Bundle = new Bundle();
                Bundle.putString("ID", ID);
                Bundle.putString("Name", employee.getEmplName());
                startActivity(TurnIntoEmplAdd.class, Bundle);
            }
        });


        // Behaves like the layout's review button, without the null check, since a popup exists
        // only after a load.
        button_review_p.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (type.equals("0")) {
                    dialog2 = UsualDialogger.Builder(EmployeeTryDetial.this).setTitle("提示").setMessage("您是否要选择评审人?")
                            .setOnConfirmClickListener("确定", vie -> {
                                showSharePoint("1");
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).setOnCancelClickListener("取消", vie -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                } else {
                    Bundle Bundle = new Bundle();
                    Bundle.putString("ID", employee.getId());
                    startActivity(EmplReviewAdd.class, Bundle);
                }
            }
        });

        button_reviewlist_p.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bundle Bundle = new Bundle();
                Bundle.putString("ID", employee.getId());
                // Both this popup and the layout button pass type "0" to the review list.
                Bundle.putString("type", "0");
                startActivity(EmployeeTryViewList.class, Bundle);
            }
        });

        button_sponsorreview_p.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog2 = UsualDialogger.Builder(EmployeeTryDetial.this).setTitle("提示").setMessage("确定发起评审审核?")
                        .setOnConfirmClickListener("确定", vie -> {
                            netHelper.getOrPostRequest(3, getUrl5(), getParameter(), null);
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).setOnCancelClickListener("取消", vie -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();

            }
        });

        button_delete_p.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog2 = UsualDialogger.Builder(EmployeeTryDetial.this).setTitle("提示").setMessage("确定要删除该员工吗?")
                        .setOnConfirmClickListener("确定", vie -> {
                            netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).setOnCancelClickListener("取消", vie -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();
            }
        });

        // Shown anchored below the top-right bar. Later opens reuse this instance through
        // getPopupWindow until it is cleared.
        popupWindow.showAsDropDown(right_bar_ll);
    }

}
