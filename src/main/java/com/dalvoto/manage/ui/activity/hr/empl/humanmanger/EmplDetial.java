/*
 * Shows one employee's record, fetched by the ID passed in the launching intent, and offers status
 * actions on that employee. initView reads the extras, binds the views and wires the click
 * handlers, then getData requests the record under flag 1; onResponse either fills the fields
 * through initData or closes the screen. Moving the employee to states "2", "3" or "7" opens
 * EmplSaveLaborTurnover with the employee's ID, while returning to probation and saving a
 * probation reviewer post directly under flag 3 and finish on the reply. The reviewer choice comes
 * back as a ShareUserEvb event, so the EventBus registration in initView and the unregistration in
 * onDestroy bracket the screen's life. The same actions are reachable from the on-screen buttons
 * and from a popup anchored to the title bar's right area.
 */
package com.dalvoto.manage.ui.activity.hr.empl.humanmanger;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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

public class EmplDetial extends BaseActivity implements View.OnClickListener {


    private TextView right_tv;
    protected ImageView button_menu;
    private LinearLayout right_bar_ll;
    private LinearLayout left_bar_ll;
    /**
     * initView replaces ID and report from the intent extras. initPopupWindow compares type with
     * "0", "1" and "2" to hide one popup entry; any other value leaves all four entries visible.
     */
    private String ID = "", type = "", report = "";
    private String childTaskID = "";
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private int index = 0;

    private Button button_publish;
    private Button button_reviewlist;
    private Button button_feedback;
    private Button button_feedbackdetail;
    private Button button_sponsorreview;
    private Button button_review;
    private Button button_edit;
    private Button button_delete;
    private Button button_updateState;
    private Button button_change;
    private Button button_blacklist;

    private LinearLayout three_list_ll;/*第一个母列表*/

    private LinearLayout head_two_ll; /*个人信息的*/

    private LinearLayout head_four_double_ll;
    private LinearLayout head_five_double_ll;
    private ImageView head_iv;
    private TextView name_tv, name_tv_data;
    private TextView dept_tv;
    private TextView taskstate_txt, taskstate_txt2;
    private TextView company_tv, sex_tv, depart_tv, qq_tv, phone_tv, position_tv;
    private TextView position_a_tv, entryDay_tv, emplState_tv, trystartDay_tv, tryendDay_tv;
    private TextView leader_tv, probationWages_tv, birthday_tv, native_tv, nation_tv;
    private TextView educate_tv, major_tv, school_tv, titl_tv, marrge_tv, card_tv, email_tv, address_tv;

    private TextView perforinfo_title_tv, time_tv_date, perfor_text_tv, perfor_text_data_tv, perfor_perNum_tv, perfor_startTime_tv, perfor_endTime_tv, perfor_tempName_tv,
            perfor_typeName_tv, perfor_isSelf_tv, perfor_sendName_tv, perfor_checkName_tv, perfor_aim_tv;
    private TextView perfor_perNum_tv_data, perfor_startTime_tv_data, perfor_endTime_tv_data, perfor_tempName_tv_data,
            perfor_typeName_tv_data, perfor_isSelf_tv_data, perfor_sendName_tv_data, perfor_checkName_tv_data, perfor_aim_tv_data;


    private TextView willentryDay_tv;
    private TextView interviewDay_tv;


    private TextView isself_eval_tv, eval_tv, eval_data_tv, isself_eval_data_tv, AB_text_tv, AB_text_tv_date;

    private LinearLayout eval_ll, isself_eval_ll;/*评估估评的*/
    private ImageView eval_iv;
    private ImageView isself_iv;
    private ImageView rate_iv;

    protected RecyclerView mRecyclerView;
    protected TextView tvEmpty;
    protected View emptyView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View view2, view3, view4, view7, view9;

    protected ImageView ivEmpty;
    /**
     * Stays null until a flag-1 response succeeds. Every action that needs the employee's own ID
     * checks it and does nothing while it is null, whereas the probation and reviewer requests use
     * the intent's ID field instead.
     */
    private Employee employee = null;

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so getEventBus receives ShareUserEvb
        // events only while this activity exists.
        EventBus.getDefault().register(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);

        title_tv.setText("员工详情");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);


        Intent intent = getIntent();
        // ID becomes the id or ID query parameter in every URL builder below.
        ID = intent.getExtras().getString("ID");
        report = intent.getExtras().getString("report");

        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        dept_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);

        company_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
        sex_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);
        depart_tv = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data);
        qq_tv = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_right_tv_data);
        phone_tv = (TextView) viewHelper.getView(R.id.item_perinfo_six_double_left_tv_data);
        position_tv = (TextView) viewHelper.getView(R.id.item_perinfo_seven_double_left_tv_data);     /*岗位名称*/
        position_a_tv = (TextView) viewHelper.getView(R.id.item_perinfo_seven_double_right_tv_data);  /*职务名称*/
        entryDay_tv = (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv_data);
        emplState_tv = (TextView) viewHelper.getView(R.id.item_empl_state_tv_data);
        trystartDay_tv = (TextView) viewHelper.getView(R.id.item_perinfo_three_left_tv_data);
        tryendDay_tv = (TextView) viewHelper.getView(R.id.item_perinfo_nine_left_tv_data);
        leader_tv = (TextView) viewHelper.getView(R.id.item_perinfo_eight_double_left_tv_data);
        probationWages_tv = (TextView) viewHelper.getView(R.id.item_perinfo_eight_double_right_tv_data);
        birthday_tv = (TextView) viewHelper.getView(R.id.item_one_left_tv_data);
        native_tv = (TextView) viewHelper.getView(R.id.item_two_double_left_tv_data);
        nation_tv = (TextView) viewHelper.getView(R.id.item_two_double_right_tv_data);
        educate_tv = (TextView) viewHelper.getView(R.id.item_three_double_left_tv_data);
        major_tv = (TextView) viewHelper.getView(R.id.item_three_double_right_tv_data);
        school_tv = (TextView) viewHelper.getView(R.id.item_four_left_tv_data);
        titl_tv = (TextView) viewHelper.getView(R.id.item_five_double_left_tv_data);
        marrge_tv = (TextView) viewHelper.getView(R.id.item_five_double_right_tv_data);
        card_tv = (TextView) viewHelper.getView(R.id.item_six_left_tv_data);
        email_tv = (TextView) viewHelper.getView(R.id.item_eight_left_tv_data);
        address_tv = (TextView) viewHelper.getView(R.id.item_nine_left_tv_data);
        AB_text_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_tv);
        AB_text_tv.setText("备注:");
        AB_text_tv_date = (TextView) viewHelper.getView(R.id.common_detail_muit_tv_data);
        // The button fields are bound to layout IDs whose names differ from the field names:
        // button_edit to button_quit (state "2"), button_updateState to button_retire ("3"),
        // button_delete to button_refuse ("7") and button_review to button_turnbacktry (back to
        // probation). onClick dispatches on the layout ID, not on the field.
        button_edit = (Button) viewHelper.getView(R.id.button_quit);
        button_updateState = (Button) viewHelper.getView(R.id.button_retire);
        button_delete = (Button) viewHelper.getView(R.id.button_refuse);
        button_review = (Button) viewHelper.getView(R.id.button_turnbacktry);

        button_edit.setOnClickListener(this);
        button_updateState.setOnClickListener(this);
        button_delete.setOnClickListener(this);
        button_review.setOnClickListener(this);
        // The reviewer button gets no field; its clicks go through the button_review case in
        // onClick.
        viewHelper.getView(R.id.button_review).setOnClickListener(this);

        // With report "1" the title bar's right area is hidden, so the popup cannot be opened from
        // it.
        if (report.equals("1")) {
            right_bar_ll.setVisibility(View.INVISIBLE);
        }
        // Starts a fetch here. onResume also calls getData, so the record is requested again
        // whenever the screen comes back to the foreground, for example after
        // EmplSaveLaborTurnover closes.
        getData();
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    /**
     * Copies the fetched employee into the bound views and does nothing while employee is null.
     * Each text comes straight from its bean getter with no formatting, except the employee
     * number, which gets its label prefixed.
     */
    public void initData() {
        if (employee != null) {
            name_tv.setText(employee.getEmplName());
            dept_tv.setText("员工编号:" + employee.getEmplNo());
            company_tv.setText(employee.getCompanyName());
            sex_tv.setText(employee.getSexText());
            depart_tv.setText(employee.getDepartName());
            qq_tv.setText(employee.getQq());
            phone_tv.setText(employee.getMobilePhone());
            position_tv.setText(employee.getPositionName());    /*岗位名称*/
            position_a_tv.setText(employee.getDutyName());      /*职务名称*/
            entryDay_tv.setText(employee.getEntryDate());
            emplState_tv.setText(employee.getState());
            trystartDay_tv.setText(employee.getTryStartDate());
            tryendDay_tv.setText(employee.getTryEndDate());
            leader_tv.setText(employee.getleaderName());
            probationWages_tv.setText(employee.getWages());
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
            // The photo is loaded only for a non-null, non-empty path; otherwise head_iv keeps the
            // image the layout gives it. The same head_img_icon resource is passed for both
            // trailing arguments.
            if (employee.getPicturePath() != null && !employee.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, employee.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }

    /**
     * Shared by the two confirmation dialogs in onClick and the one in the popup. The lambdas read
     * this field only when a button is clicked, and by then the assignment from build().shown()
     * has completed.
     */
    UsualDialogger dialog2 = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                getPopupWindow();

                break;

            // The three status cases differ only in the emplyoeeState value they hand to
            // EmplSaveLaborTurnover: "2" here, "7" for button_refuse and "3" for button_retire.
            // None of them sends anything to the server from this screen.
            case R.id.button_quit: /*离职员工录入 = 2*/
                if (employee == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("ID", employee.getId());
                bundle.putString("emplyoeeState", "2");
                startActivity(EmplSaveLaborTurnover.class, bundle);
                break;

            case R.id.button_refuse:
                if (employee == null) {
                    break;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putString("ID", employee.getId());
                bundle2.putString("emplyoeeState", "7");
                startActivity(EmplSaveLaborTurnover.class, bundle2);
                break;

            case R.id.button_retire:
                if (employee == null) {
                    break;
                }
                Bundle bundle3 = new Bundle();
                bundle3.putString("ID", employee.getId());
                bundle3.putString("emplyoeeState", "3");
                startActivity(EmplSaveLaborTurnover.class, bundle3);
                break;

            // Asks for confirmation before opening the reviewer picker. The chosen reviewer
            // arrives later in getEventBus, not here.
            case R.id.button_review:
                dialog2 = UsualDialogger.Builder(this)
                        .setTitle("提示")
                        .setMessage("您是否要选择评审人?")
                        .setOnConfirmClickListener("确定", view -> {
                            showSharePoint("1");
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        })
                        .setOnCancelClickListener("取消", view -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build()
                        .shown();
                break;
            // Confirming posts getUrl5 directly under flag 3, so onResponse shows the server's
            // message and closes this screen whatever the reply code is.
            case R.id.button_turnbacktry:
                dialog2 = UsualDialogger.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定将该员工返回试用期吗?")
                        .setOnConfirmClickListener("确定", view -> {
                            netHelper.getOrPostRequest(3, getUrl5(), getParameter(), null);
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        })
                        .setOnCancelClickListener("取消", view -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build()
                        .shown();
                break;
            default:
                break;
        }
    }

    /*
    * 选择评审人
    * */
    private void showSharePoint(String number) {
        // Opens SelectMuiltEmplListActivity in multi-select mode with role "all" and type "-1".
        // number is passed through as NUMBER, and "1" is the only value the callers here use.
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", true);
        bundle.putString("NUMBER", number);
        bundle.putString("type", "-1");
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }

    /**
     * Set only by getEventBus, right before getUrl6 is built, so the reviewer request carries the
     * ID from the latest event.
     */
    private String shareUserId = "";

    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        // Events with a null user name are ignored. The check is on the name, but the request uses
        // the user ID.
        if (evb.getUserName() != null) {
            shareUserId = evb.getUserId();
            netHelper.getOrPostRequest(3, getUrl6(), getParameter(), null);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_employee_detial;
    }

    private PopupWindow popupWindow = null;

    public void getData() {
        // checkUrl gates the request; when it rejects the URL nothing is sent and the views keep
        // their previous contents.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        // Returns null for every request made here; all values travel in the query strings built
        // by the getUrl methods.
        return null;
    }

    /**
     * Read once, when the activity object is created, so a token stored later is not picked up by
     * this instance. Each URL builder concatenates it into its query string.
     */
    private String token = SPUtils.getString("token", "");

    protected String getUrl2() {
        return HttpManager.update_EmplState + "?token=" + token + "&ID=" + ID + "&emplState=" + 0;
    }

    protected String getUrl5() {
        // For an ID of "42" this yields update_EmplState + "?token=" + token +
        // "&ID=42&emplState=1". The parameter is ID in capitals here but id in getUrl.
        return HttpManager.update_EmplState + "?token=" + token + "&ID=" + ID + "&emplState=" + 1; /*恢复到试用期*/
    }

    protected String getUrl6() {
        // Combines shareUserId from the latest ShareUserEvb with the intent's ID, sent as reviewid
        // and id respectively.
        return HttpManager.save_ProbationReview + "?token=" + token + "&reviewid=" + shareUserId + "&id=" + ID; /*保存试用期评审人*/
    }

    protected String getUrl() {
        // For an ID of "42" this yields GETEMPL_URL + "?token=" + token + "&id=42", the request
        // that getData sends under flag 1.
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int flag) {
        super.onResponse(response, flag);
        // The record fetch uses flag 1 and both posts use flag 3. Every flag treats code 200 as
        // success. Code 103 closes the stacked activities through ActivityCollector and opens
        // LoginActivity. Any other code shows the server's description as a toast and finishes.
        switch (flag) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // getDataBean parses the payload into an Employee; initData then fills the
                    // views from it.
                    employee = response.getDataBean(Employee.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    // onDestroyAll runs before LoginActivity starts, so the stacked screens are
                    // closed first and the login screen opens after them.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    // A failed fetch closes the screen instead of leaving the fields empty.
                    finish();
                }
                break;

            case 2:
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
            case 3:
                // Both flag-3 posts end the screen on success and on failure; only the toast text
                // differs.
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
                    // Flag 4 finishes without a toast on success, unlike flags 2 and 3.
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
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches the record so that changes made on screens opened from here show up on
        // return.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; it runs after super.onDestroy.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onError(Call call, Exception e, int flag) {

        super.onError(call, e, flag);
    }

    private void getPopupWindow() {
        // Reuses the popup while the reference is kept. The touch listener in initPopupWindow sets
        // popupWindow to null after dismissing it, so the next tap on the title bar builds a fresh
        // popup.
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
            return;
        } else {
            initPopupWindow();
        }
    }


    protected void initPopupWindow() {
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_button, null, false);

        // The true argument makes the window focusable, and WRAP_CONTENT sizes it to the inflated
        // layout.
        popupWindow = new PopupWindow(popipWindow_view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // A touch that reaches the popup's root view dismisses the popup and clears the reference
        // while the view is shown. Returning false leaves the event unconsumed.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popipWindow_view != null) {
                    if (popipWindow_view.isShown()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
                return false;
            }
        });
        // Gives the popup a transparent background built from colour 0.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // The popup layout's buttons keep generic IDs and get their meaning from the texts set
        // below: btn_start_chat moves the employee to state "2", btn_create_group to "3",
        // btn_add_friends to "7", and btn_scan sends the return-to-probation request.
        Button btn_start_chat = (Button) popipWindow_view.findViewById(R.id.btn_start_chat);
        Button btn_create_group = (Button) popipWindow_view.findViewById(R.id.btn_create_group);
        Button btn_add_friends = (Button) popipWindow_view.findViewById(R.id.btn_add_friends);
        Button btn_scan = (Button) popipWindow_view.findViewById(R.id.btn_scan);
        // Hides at most one entry, chosen by type; the texts and listeners below are set on all
        // four buttons either way.
        if (type.equals("0")) {

            btn_add_friends.setVisibility(View.GONE);
        } else if (type.equals("1")) {

            btn_start_chat.setVisibility(View.GONE);
        } else if (type.equals("2")) {

            btn_create_group.setVisibility(View.GONE);
        }
        btn_start_chat.setText("转为离职员工");
        btn_create_group.setText("转为退休员工");
        btn_add_friends.setText("辞退");
        btn_scan.setText("退回试用期");
        btn_start_chat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same guard and bundle as the button_quit case in onClick.
                if (employee == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("ID", employee.getId());
                bundle.putString("emplyoeeState", "2");
                startActivity(EmplSaveLaborTurnover.class, bundle);

            }
        });
        btn_create_group.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same guard and bundle as the button_retire case in onClick.
                if (employee == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("ID", employee.getId());
                bundle.putString("emplyoeeState", "3");
                startActivity(EmplSaveLaborTurnover.class, bundle);


            }
        });
        btn_add_friends.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same guard and bundle as the button_refuse case in onClick.
                if (employee == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("ID", employee.getId());
                bundle.putString("emplyoeeState", "7");
                startActivity(EmplSaveLaborTurnover.class, bundle);
            }
        });

        btn_scan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same confirmation and flag-3 request as the button_turnbacktry case.
                // EmplDetial.this is needed because this here is the anonymous listener.
                dialog2 = UsualDialogger.Builder(EmplDetial.this)
                        .setTitle("提示")
                        .setMessage("确定将该员工返回试用期吗?")
                        .setOnConfirmClickListener("确定", view -> {
                            netHelper.getOrPostRequest(3, getUrl5(), getParameter(), null);
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        })
                        .setOnCancelClickListener("取消", view -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build()
                        .shown();

            }
        });


        // Shows the popup only when it has just been built; getPopupWindow shows a kept instance
        // itself.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
