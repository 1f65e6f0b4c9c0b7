/*
 * Shows the detail record of one blacklisted person, chosen by the "ID" intent extra, and offers
 * actions on it from bottom buttons and a drop-down menu. initView binds the views, hides every
 * action button but one and requests the detail, and onResume requests it again. Every request
 * carries a numeric tag (1 to 4), and onResponse uses that tag to decide what to do. Tag 1 fills
 * the views from an EmployeeWillEnter, and tags 2 to 4 show a message and close the screen. ID and
 * token feed every URL builder, and dialog2 holds the latest confirmation dialog for its cancel
 * handler.
 */
package com.dalvoto.manage.ui.activity.hr.empl.humanmanger;

import android.graphics.drawable.ColorDrawable;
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

/*
* 黑名单人员详情
* */
public class BlackListDetial extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the intent extras in initView and appended unencoded to every request URL, so each
     * URL builder depends on initView having run first.
     */
    private String ID = "";
    /**
     * Compared with "0", "1" and "2" in initPopupWindow, but no code here assigns it, so it keeps
     * "" and none of those branches match.
     */
    private String type = "";
    private String childTaskID = "";

    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * Set only by a successful tag-1 response; while it is null, initData leaves every view
     * unchanged.
     */
    private EmployeeWillEnter employeeWillEnter = null;
    private TextView name_tv, dept_tv, company_tv, sex_tv, depart_tv, qq_tv, phone_tv, position_tv, position_a_tv, willentryDay_tv, interviewDay_tv, birthday_tv, native_tv, nation_tv
            , educate_tv, major_tv, school_tv, titl_tv, marrge_tv, card_tv, email_tv, address_tv;
    private ImageView head_iv, isself_iv, eval_iv, rate_iv;
    private TextView perfor_checkName_tv, perfor_perNum_tv, perfor_isSelf_tv, perfor_sendName_tv, perfor_tempName_tv, perfor_typeName_tv, perfor_startTime_tv, perfor_endTime_tv, perfor_aim_tv;
    private TextView perfor_checkName_tv_data, perfor_perNum_tv_data, perfor_isSelf_tv_data, perfor_sendName_tv_data, perfor_tempName_tv_data, perfor_typeName_tv_data, perfor_startTime_tv_data, perfor_endTime_tv_data, perfor_aim_tv_data;
    private LinearLayout eval_ll, isself_eval_ll;
    private TextView eval_tv, isself_eval_tv, eval_data_tv, isself_eval_data_tv;
    private Button button_change, button_publish, button_feedback, button_feedbackdetail, button_detial;
    private LinearLayout head_two_ll, head_four_double_ll, head_five_double_ll, three_list_ll;
    private LinearLayout left_bar_ll, right_bar_ll;
    private TextView right_tv;
    private TextView AB_text_tv, AB_text_tv_date, taskstate_txt, taskstate_txt2, time_tv_date, name_tv_data, perfor_text_tv, perfor_text_data_tv, perforinfo_title_tv;
    /**
     * Read from SPUtils once, when the activity object is created, with "" as the default; a token
     * stored later is not seen by this instance.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;
    /**
     * Built lazily on the first tap of the right bar and reused after that; the popup's touch
     * listener sets it back to null, so the next tap builds a fresh window.
     */
    private PopupWindow popupWindow = null;
    /**
     * Holds the most recent confirmation dialog; each cancel lambda dismisses whatever dialog2
     * refers to when it runs, not necessarily the dialog that created it.
     */
    UsualDialogger dialog2 = null;
    protected ImageView button_menu;
    private Button button_delete, button_updateState, button_blacklist, button_edit;
    protected View view2, view3, view4, view7, view9;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hr_detial;
    }

    /**
     * Binds the title bar, the detail fields and the action buttons, then starts the detail
     * request; everything that reads ID must run after this.
     */
    @Override
    protected void initView() {
        TextView tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        tv.setText("黑名单人员详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);
        // getExtras() gives null when the intent has no extras, which makes this line throw; a
        // missing "ID" key yields null, which string concatenation turns into "null" in every URL.
        ID = getIntent().getExtras().getString("ID");

        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        dept_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        company_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
        sex_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);
        depart_tv = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data);
        qq_tv = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_right_tv_data);
        phone_tv = (TextView) viewHelper.getView(R.id.item_perinfo_six_double_left_tv_data);
        position_tv = (TextView) viewHelper.getView(R.id.item_perinfo_seven_double_left_tv_data);
        position_a_tv = (TextView) viewHelper.getView(R.id.item_perinfo_seven_double_right_tv_data);
        willentryDay_tv = (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv_data);
        interviewDay_tv = (TextView) viewHelper.getView(R.id.item_perinfo_three_left_tv_data);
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

        // Only this button stays visible. Despite its label, its click asks whether to move the
        // person off the blacklist and then sends the tag-4 request.
        button_edit = (Button) viewHelper.getView(R.id.button_edit);
        button_edit.setText("转入预入职");
        button_updateState = (Button) viewHelper.getView(R.id.button_turnState);
        view2 = viewHelper.getView(R.id.view2);
        // The turn-state, delete and blacklist buttons are hidden together with their separator
        // views, so their cases in onClick cannot be reached from the bottom bar.
        button_updateState.setVisibility(View.GONE);
        button_delete = (Button) viewHelper.getView(R.id.button_delete);
        view4 = viewHelper.getView(R.id.view3);
        button_delete.setVisibility(View.GONE);

        button_blacklist = (Button) viewHelper.getView(R.id.button_blacklist);
        view3 = viewHelper.getView(R.id.view24);
        button_blacklist.setVisibility(View.GONE);

        button_edit.setOnClickListener(this);
        button_updateState.setOnClickListener(this);
        button_delete.setOnClickListener(this);
        button_blacklist.setOnClickListener(this);

        view2.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        // The same request is sent again from onResume, so the fields are filled from whichever
        // reply arrives last.
        getData();
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Copies each EmployeeWillEnter field into its TextView; the status line gets the prefix
     * "员工状态:", so a state of "1" shows as "员工状态:1".
     */
    public void initData() {
        if (employeeWillEnter != null) {
            name_tv.setText(employeeWillEnter.getEmplName());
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
            // The photo loads only when the path is non-null and non-empty; otherwise head_iv
            // keeps whatever the layout gave it. head_img_icon serves as both the placeholder and
            // the error image.
            if (employeeWillEnter.getPicturePath() != null && !employeeWillEnter.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(BlackListDetial.this, employeeWillEnter.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }

    /**
     * Each action case opens a confirmation dialog. Its confirm lambda only sends the tagged
     * request and leaves the dialog open, because onResponse closes the whole screen on any reply.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // Uses the same tag (4) and URL (getUrl3) as the button_edit case, so its reply is
            // handled exactly like a removal.
            case R.id.button_blacklist://拉入黑名单
                dialog2 = UsualDialogger.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定要将该员工拉入黑名单吗?")
                        .setOnConfirmClickListener("确定", v1 -> {
                            netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                        })
                        .setOnCancelClickListener("取消", v1 -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();
                break;
            // Tag 2 with getUrl1; onResponse closes the screen after the server's message.
            case R.id.button_delete:
                dialog2 = UsualDialogger.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定要删除该员工吗?")
                        .setOnConfirmClickListener("确定", v1 -> {
                            netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                        })
                        .setOnCancelClickListener("取消", v1 -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();
                break;
            // The dialog text speaks of moving the person off the blacklist; the request is
            // getUrl3, which always sends emplState=0.
            case R.id.button_edit:
                dialog2 = UsualDialogger.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定要将该员工移出黑名单吗?")
                        .setOnConfirmClickListener("确定", v1 -> {
                            netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                        })
                        .setOnCancelClickListener("取消", v1 -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();
                break;
            // Tag 3 with getUrl2, whose reply is handled like the delete reply.
            case R.id.button_turnState:
                dialog2 = UsualDialogger.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定要将该员工转入试用期吗?")
                        .setOnConfirmClickListener("确定", v1 -> {
                            netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                        })
                        .setOnCancelClickListener("取消", v1 -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();
                break;
            case R.id.left_bar_ll:
                this.finish();
                break;
            case R.id.right_bar_ll:
                // Shows the existing popup or builds a new one; the popup offers the same actions
                // as the bottom buttons.
                getPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Skips the request when netHelper.checkUrl rejects the detail URL; otherwise it sends the
     * request with tag 1, which makes onResponse fill the views.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl()))
            return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Every request passes this null as its parameters, so all data travels in the query strings
     * built by the getUrl methods; a subclass can override it to add a body.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * With token "abc" and ID "17", the result is update_EmployeeWill_blackList +
     * "?token=abc&ID=17&emplState=0". The state is fixed at 0 whichever button leads here.
     */
    protected String getUrl3() {
        return HttpManager.update_EmployeeWill_blackList + "?token=" + token + "&ID=" + ID + "&emplState=0";
    }

    /**
     * Delete endpoint, used with tag 2.
     */
    protected String getUrl1() {
        return HttpManager.Delete_EmployeeWill + "?token=" + token + "&ID=" + ID;
    }

    /**
     * Turn-into-probation endpoint, used with tag 3.
     */
    protected String getUrl2() {
        return HttpManager.EmployeeWill_turninto_try + "?token=" + token + "&ID=" + ID;
    }

    /**
     * Detail endpoint, used with tag 1 by getData.
     */
    protected String getUrl() {
        return HttpManager.get_EmployeeWill_Detial + "?token=" + token + "&ID=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int num) {
        super.onResponse(baseResponse, num);
        switch (num) {
            case 1:
                if (baseResponse.getCode() == 200) {
                    // getDataBean maps the reply's data onto EmployeeWillEnter; initData then
                    // copies it into the views.
                    employeeWillEnter = baseResponse.getDataBean(EmployeeWillEnter.class);
                    initData();
                } else {
                    // Code 103 shows the message first, then closes every activity tracked by
                    // ActivityCollector, opens LoginActivity and finishes this one. The toast has
                    // to come before the activities are torn down.
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast(baseResponse.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(baseResponse.getDes());
                        // A failed detail load also closes the screen, so the user never sees an
                        // empty form.
                        finish();
                    }
                }
                break;
            case 2:
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                } else {
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast(baseResponse.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(baseResponse.getDes());
                        finish();
                    }
                }
                break;
            case 3:
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                } else {
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast(baseResponse.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(baseResponse.getDes());
                        finish();
                    }
                }
                break;
            case 4:
                if (baseResponse.getCode() == 200) {
                    // Shows a fixed success text instead of the server's description, whichever of
                    // the tag-4 actions sent the request.
                    UIUtils.showToast("移除成功");
                    finish();
                } else {
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast(baseResponse.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(baseResponse.getDes());
                        finish();
                    }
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
    protected void onError(Call call, Exception e, int num) {
        super.onError(call, e, num);
    }

    /**
     * Both branches end with the popup showing below the right bar, because initPopupWindow calls
     * showAsDropDown itself.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * Creates a focusable popup (fourth constructor argument true) sized to its content, wires its
     * four buttons and shows it below the right bar.
     */
    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_button, null, false);
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // Any touch on the popup's root dismisses it and drops the reference. Returning false lets
        // the event continue, so the buttons inside still receive their clicks.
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
        // The layout is shared with another menu, so the view ids do not match these roles; the
        // variable names give the role each button plays here.
        Button edit_button = (Button) popipWindow_view.findViewById(R.id.btn_start_chat);
        Button turnState_button = (Button) popipWindow_view.findViewById(R.id.btn_create_group);
        Button delete_button = (Button) popipWindow_view.findViewById(R.id.btn_add_friends);
        Button blacklist_button = (Button) popipWindow_view.findViewById(R.id.btn_scan);

        // With type left at "", none of these branches match. Whatever they do, the three lines
        // below hide the other buttons, so edit_button is the only one that can stay visible, and
        // it is hidden only when type is "1".
        if (type.equals("0")) {
            delete_button.setVisibility(View.GONE);
        } else if (type.equals("1")) {
            edit_button.setVisibility(View.GONE);
        } else if (type.equals("2")) {
            turnState_button.setVisibility(View.GONE);
        }
        edit_button.setText("转入预入职");
        turnState_button.setText("转入试用期");
        delete_button.setText("删除");
        blacklist_button.setText("加入黑名单");

        turnState_button.setVisibility(View.GONE);
        delete_button.setVisibility(View.GONE);
        blacklist_button.setVisibility(View.GONE);

        // The prompt speaks of moving the person to pre-entry, but confirming sends the same tag-4
        // getUrl3 request as the bottom button_edit.
        edit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2 = UsualDialogger.Builder(BlackListDetial.this)
                        .setTitle("提示")
                        .setMessage("确定要将该员工转入预入职吗?")
                        .setOnConfirmClickListener("确定", v1 -> {
                            netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                        })
                        .setOnCancelClickListener("取消", v1 -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();
            }
        });
        // Hidden above, so this handler runs only if the button is made visible again.
        turnState_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2 = UsualDialogger.Builder(BlackListDetial.this)
                        .setTitle("提示")
                        .setMessage("确定要将该员工转入试用期吗?")
                        .setOnConfirmClickListener("确定", v1 -> {
                            netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                        })
                        .setOnCancelClickListener("取消", v1 -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();
            }
        });
        // Also hidden above; on confirm it sends tag 2 with getUrl1, like the bottom delete
        // button.
        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2 = UsualDialogger.Builder(BlackListDetial.this)
                        .setTitle("提示")
                        .setMessage("确定要删除该员工吗?")
                        .setOnConfirmClickListener("确定", v1 -> {
                            netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                        })
                        .setOnCancelClickListener("取消", v1 -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();
            }
        });
        // Hidden above as well; on confirm it sends tag 4 with getUrl3, the same request as the
        // removal action.
        blacklist_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2 = UsualDialogger.Builder(BlackListDetial.this)
                        .setTitle("提示")
                        .setMessage("确定要将该员工拉入黑名单吗?")
                        .setOnConfirmClickListener("确定", v1 -> {
                            netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                        })
                        .setOnCancelClickListener("取消", v1 -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();
            }
        });
        // Anchored below the right title-bar area; a later tap reuses this window unless the touch
        // listener has dropped it.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
