/*
 * Shows the details of one pre-entry employee record and offers four actions on it: edit, move to
 * probation, delete and blacklist. They appear both as on-screen buttons and as a drop-down menu
 * from the title bar. The record ID arrives in the launching intent, and getData sends a detail
 * request tagged with action 1. onResponse parses the reply into an EmployeeWillEnter bean, which
 * initData copies into the text views. Delete and blacklist are sent as requests tagged 2 and 4
 * after a confirmation dialog, and each reply for actions 1 to 4 closes this screen except a
 * successful detail load. The token and ID fields feed every URL builder, and dialog2 is shared by
 * all confirmation dialogs.
 */
package com.dalvoto.manage.ui.activity.hr.empl.humanmanger;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.EmployeeWillEnter;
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

public class EmoliyeeWillEntryDetail extends BaseActivity implements OnClickListener {
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    /**
     * Record ID read from the intent's "ID" extra in initView and appended to every request URL
     * built here, so it must be set before getData runs.
     */
    String ID = "";
    private LinearLayout left_bar_ll, right_bar_ll, head_two_ll, three_list_ll, head_four_double_ll,
            head_five_double_ll, isself_eval_ll, eval_ll;
    private TextView right_tv, dept_tv, name_tv, position_tv, perforinfo_title_tv, name_tv_data,
            perfor_tempName_tv, perfor_tempName_tv_data, perfor_sendName_tv, perfor_sendName_tv_data,
            perfor_typeName_tv, perfor_typeName_tv_data, perfor_checkName_tv, perfor_checkName_tv_data,
            perfor_perNum_tv, perfor_perNum_tv_data, perfor_aim_tv, perfor_aim_tv_data, isself_eval_tv, isself_eval_data_tv,
            perfor_startTime_tv, perfor_startTime_tv_data, perfor_endTime_tv, perfor_endTime_tv_data, perfor_text_tv,
            perfor_text_data_tv, perfor_isSelf_tv, perfor_isSelf_tv_data, eval_tv, eval_data_tv, taskstate_txt,
            taskstate_txt2;
    private ImageView isself_iv, eval_iv, rate_iv, head_iv;
    /**
     * type is compared with "0", "1" and "2" in initPopupWindow to hide one menu entry; with its
     * initial empty value none of those branches match and all four entries stay visible.
     */
    private String type = "", childTaskID = "";
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * Filled by a successful action-1 reply and null until then; both edit paths do nothing while
     * it is null.
     */
    private EmployeeWillEnter employeeWillEnter = null;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Read once from SPUtils when the activity object is created, so this instance does not see
     * later changes to the stored token.
     */
    private String token = SPUtils.getString("token", "");
    private TextView willentryDay_tv, interviewDay_tv, birthday_tv,
            native_tv, nation_tv, educate_tv, major_tv, school_tv, titl_tv, marrge_tv, card_tv, email_tv,
            address_tv, AB_text_tv, AB_text_tv_date, time_tv_date,
            phone_tv, position_a_tv, sex_tv, depart_tv, qq_tv,
            company_tv;
    private Button button_edit, button_updateState, button_delete, button_feedbackdetail, button_feedback,
            button_detial, button_publish, button_blacklist, button_change;
    protected View view2, view3, view4, view7, view9;
    protected ImageView button_menu;
    private int index = 0;
    /**
     * Cached drop-down menu; null means it must be built, and the menu's touch handler resets it
     * to null so the next open rebuilds it.
     */
    private PopupWindow popupWindow = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hr_detial;
    }

    @Override
    @SuppressLint("CutPasteId")
    protected void initView() {
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("预入职人员详情");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);
        // A multi-line row of the layout is used here as the remark field; initData fills its data
        // view.
        AB_text_tv = viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("备注:");
        AB_text_tv_date = viewHelper.getView(R.id.common_detail_muit_tv_data);
        // The launching intent must carry extras; if getExtras() returns null, this call throws
        // before any view is filled.
        ID = getIntent().getExtras().getString("ID");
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
        willentryDay_tv = viewHelper.getView(R.id.item_perinfo_two_left_tv_data);
        interviewDay_tv = viewHelper.getView(R.id.item_perinfo_three_left_tv_data);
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
        button_blacklist = viewHelper.getView(R.id.button_blacklist);
        button_edit.setOnClickListener(this);
        button_updateState.setOnClickListener(this);
        button_delete.setOnClickListener(this);
        button_blacklist.setOnClickListener(this);
        // Loading starts only after every view initData writes to has been bound.
        getData();
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Copies each displayed field from the bean into its view and does nothing before the first
     * successful load. It runs again on each successful detail reply, so the views follow the
     * latest response.
     */
    public void initData() {
        if (employeeWillEnter != null) {
            name_tv.setText(employeeWillEnter.getEmplName());
            // The state has no view of its own; it is shown with a fixed label prefix in the row
            // under the name.
            dept_tv.setText("员工状态:" + employeeWillEnter.getState());
            company_tv.setText(employeeWillEnter.getCompanyName());
            sex_tv.setText(employeeWillEnter.getSexText());
            depart_tv.setText(employeeWillEnter.getDepartName());
            qq_tv.setText(employeeWillEnter.getqq());
            phone_tv.setText(employeeWillEnter.getMobilePhone());
            position_tv.setText(employeeWillEnter.getPositionName());
            position_a_tv.setText(employeeWillEnter.getDutyName());
            willentryDay_tv.setText(employeeWillEnter.getEntryDate());
            interviewDay_tv.setText(employeeWillEnter.getInterviewDate());
            birthday_tv.setText(employeeWillEnter.getBirthday());
            native_tv.setText(employeeWillEnter.getNativePlace());
            nation_tv.setText(employeeWillEnter.getNation());
            educate_tv.setText(employeeWillEnter.getEducationName());
            major_tv.setText(employeeWillEnter.getMajor());
            school_tv.setText(employeeWillEnter.getgraduSchool());
            titl_tv.setText(employeeWillEnter.getProfessionalName());
            marrge_tv.setText(employeeWillEnter.getMarriageText());
            card_tv.setText(employeeWillEnter.getidCard());
            email_tv.setText(employeeWillEnter.getEmail());
            address_tv.setText(employeeWillEnter.getAddress());
            AB_text_tv_date.setText(employeeWillEnter.getRemark());
            // The photo is requested only for a non-null, non-empty path; otherwise head_iv is
            // left unchanged. The same icon resource is passed for both of the last two arguments.
            if(employeeWillEnter.getPicturePath()!=null&&!employeeWillEnter.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, employeeWillEnter.getPicturePath(), head_iv,
                        R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }

    /**
     * Holds the most recently built confirmation dialog so the cancel handlers can dismiss it;
     * each new dialog replaces the reference.
     */
    UsualDialogger dialog2 = null;

    @Override
    public void onClick(View v) {
        // Handles the title-bar items and the four action buttons. The drop-down menu in
        // initPopupWindow repeats the same four actions with its own listeners, so a change to one
        // path should be mirrored in the other.
        switch (v.getId()) {
            // Confirming sends the blacklist request tagged 4, and onResponse case 4 closes this
            // screen on any reply.
            case R.id.button_blacklist:
                dialog2 = UsualDialogger.Builder(this).setTitle("提示")
                        .setMessage("确定要将该员工拉入黑名单吗?")
                        .setOnConfirmClickListener("确定", view -> netHelper.getOrPostRequest(
                                4, getUrl3(), getParameter(), null)).setOnCancelClickListener
                ("取消", view -> {
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }).build().shown();
                break;
            // Confirming sends the delete request tagged 2, whose reply is handled in onResponse
            // case 2.
            case R.id.button_delete:
                dialog2 = UsualDialogger.Builder(this).setTitle("提示")
                        .setMessage("确定要删除该员工吗?")
                        .setOnConfirmClickListener("确定", view -> netHelper.getOrPostRequest(
                                2, getUrl1(), getParameter(), null)).setOnCancelClickListener
                ("取消", view -> {
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }).build().shown();
                break;
            case R.id.button_edit:
                // Editing needs the loaded bean, so taps before the detail reply arrives are
                // ignored; the editor receives the bean's ID rather than the ID field.
                if (employeeWillEnter == null) {
                    break;
                }
                Bundle bu = new Bundle();
                bu.putString("ID", employeeWillEnter.getID());
                startActivity(EmployeeWillEntryEditor.class, bu);
                break;
            case R.id.button_turnState:
                // Confirming sends no request here; it opens TurnIntoEmpltry with the ID field,
                // and that screen carries on from there.
                dialog2 = UsualDialogger.Builder(this).setTitle("提示")
                        .setMessage("确定要将该员工转入试用期吗?")
                        .setOnConfirmClickListener("确定", view -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("ID", ID);
                            startActivity(TurnIntoEmpltry.class, bundle);
                        }).setOnCancelClickListener
                ("取消", view -> {
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }).build().shown();
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                // Builds the drop-down on first use and shows the cached one after that.
                getPopupWindow();
                break;
            default:
                break;
        }
    }

    public void getData() {
        // If the helper's checkUrl rejects the URL, nothing is sent and the views keep their
        // current content.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Blacklist URL: for token "t" and ID "5" this gives update_EmployeeWill_blackList +
     * "?token=t&ID=5&emplState=1".
     */
    protected String getUrl3() {
        return HttpManager.update_EmployeeWill_blackList + "?token=" + token + "&ID=" + ID + "&emplState" +
                "=1";
    }

    /**
     * Delete URL: for token "t" and ID "5" this gives Delete_EmployeeWill + "?token=t&ID=5".
     */
    protected String getUrl1() {
        return HttpManager.Delete_EmployeeWill + "?token=" + token + "&ID=" + ID;
    }


    /**
     * Adds the probation start and end times as EmplTryStarttime and EmplTryEndtime after token
     * and ID, each inserted exactly as passed.
     */
    protected String getUrl2(String startTime, String endTime) {
        return HttpManager.EmployeeWill_turninto_try + "?token=" + token + "&ID=" + ID + "&EmplTryStarttime" +
                "=" + startTime + "&EmplTryEndtime=" + endTime;
    }

    /**
     * Detail URL, used both for the checkUrl test and for the request itself.
     */
    protected String getUrl() {
        return HttpManager.get_EmployeeWill_Detial + "?token=" + token + "&ID=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int action) {
        super.onResponse(baseResponse, action);
        switch (action) {
            case 1:
                if (baseResponse.getCode() == 200) {
                    baseResponse.getData();
                    // Parses the data part of the reply into the bean that initData and both edit
                    // paths read.
                    employeeWillEnter = baseResponse.getDataBean(EmployeeWillEnter.class);
                    initData();
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    // A failed detail load also closes the screen, so it never stays open with an
                    // empty record.
                    finish();
                }
                break;
            case 2:
                if (baseResponse.getCode() == 200) {
                    // After a successful delete the record is gone, so the screen closes instead
                    // of reloading.
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;
            case 3:
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;
            case 4:
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;
        }
    }

    /**
     * Reloads on each return to the foreground, so changes made in the editor or the probation
     * screen show up here; a successful reply replaces the bean and refills the views.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        // Only delegates to the base class; this screen adds nothing of its own on a network
        // failure.
        super.onError(call, e, id);
    }

    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
            return;
        } else {
            initPopupWindow();
        }
    }

    /**
     * 初始化popupWindow
     */
    @SuppressLint({"CutPasteId", "InflateParams"})
    protected void initPopupWindow() {
        // Inflated with no parent view; the window below sizes itself to wrap this content and is
        // created focusable.
        View popipWindow_view = getLayoutInflater()
                .inflate(R.layout.main_popup_button, null, false);
        popupWindow = new PopupWindow(popipWindow_view, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);

        // A touch that reaches the menu's root view while it is shown dismisses the menu and drops
        // the cached window, so the next title-bar tap builds a fresh one. Returning false leaves
        // the event unconsumed by this listener.
        popipWindow_view.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // A background drawable is set so the window can react to touches outside it; a
        // transparent one keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Buttons of a shared menu layout are reused by their fixed IDs; the setText calls below
        // relabel them as edit, move to probation, delete and blacklist, in that order.
        Button btn_start_chat = (Button) popipWindow_view.findViewById(R.id.btn_start_chat);
        Button btn_create_group = (Button) popipWindow_view.findViewById(R.id.btn_create_group);
        Button btn_add_friends = (Button) popipWindow_view.findViewById(R.id.btn_add_friends);
        Button btn_scan = (Button) popipWindow_view.findViewById(R.id.btn_scan);
        // With type "0" the delete entry is hidden, with "1" the edit entry, and with "2" the
        // probation entry; any other value hides nothing.
        if (type.equals("0")) {
            btn_add_friends.setVisibility(View.GONE);
        } else if (type.equals("1")) {
            btn_start_chat.setVisibility(View.GONE);
        } else if (type.equals("2")) {
            btn_create_group.setVisibility(View.GONE);
        }
        btn_start_chat.setText("编辑");
        btn_create_group.setText("转入试用期");
        btn_add_friends.setText("删除");
        btn_scan.setText("加入黑名单");
        // Same guard as the on-screen edit button: nothing happens until the detail has loaded.
        btn_start_chat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (employeeWillEnter == null) {
                    return;
                }
                Bundle bu = new Bundle();
                bu.putString("ID", employeeWillEnter.getID());
                startActivity(EmployeeWillEntryEditor.class, bu);
            }
        });
        btn_create_group.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The activity is named explicitly as the dialog context because this code runs
                // inside an anonymous listener, where this is the listener.
                dialog2 = UsualDialogger.Builder(EmoliyeeWillEntryDetail.this).setTitle("提示")
                        .setMessage("确定要将该员工转入试用期吗?")
                        .setOnConfirmClickListener("确定", view -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("ID", ID);
                            startActivity(TurnIntoEmpltry.class, bundle);
                        }).setOnCancelClickListener
                ("取消", view -> {
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }).build().shown();
            }
        });
        btn_add_friends.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same request and tag as the on-screen delete button, so onResponse case 2
                // handles the reply.
                dialog2 = UsualDialogger.Builder(EmoliyeeWillEntryDetail.this).setTitle("提示")
                        .setMessage("确定要删除该员工吗?")
                        .setOnConfirmClickListener("确定", view -> netHelper.getOrPostRequest(
                                2, getUrl1(), getParameter(), null)).setOnCancelClickListener
                ("取消", view -> {
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }).build().shown();
            }
        });
        btn_scan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same request and tag as the on-screen blacklist button, so onResponse case 4
                // handles the reply.
                dialog2 = UsualDialogger.Builder(EmoliyeeWillEntryDetail.this).setTitle("提示")
                        .setMessage("确定要将该员工拉入黑名单吗?")
                        .setOnConfirmClickListener("确定", view -> netHelper.getOrPostRequest(
                                4, getUrl3(), getParameter(), null)).setOnCancelClickListener
                ("取消", view -> {
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }).build().shown();
            }
        });

        // Shown as soon as it is built; later opens reuse this instance through getPopupWindow
        // until the touch handler clears it.
        popupWindow.showAsDropDown(right_bar_ll);
    }

    /**
     * Every request in this class passes null here, so all of its values travel in the URL query
     * string.
     */
    protected String getParameter() {
        return null;
    }
}
