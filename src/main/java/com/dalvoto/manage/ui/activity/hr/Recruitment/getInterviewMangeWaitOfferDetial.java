/*
 * Shows one interview candidate's offer record and the follow-up actions on it. The intent's ID
 * and type extras pick the record and the mode: type "1" is offer-sent mode, with
 * move-to-probation and blacklist actions, and any other value is pending-offer mode, with a
 * send-offer action. getData fetches the record as request 1, and onResponse stores it in
 * interView before initData fills the text views. The top-right menu, the confirm dialogs and
 * several URL builders all read interView after that. Each network action goes through netHelper
 * with a request code, and onResponse gives codes 2 to 4 the same close-or-relogin handling.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.Recruitment.InterView;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

public class getInterviewMangeWaitOfferDetial extends BaseActivity implements View.OnClickListener {

    private TextView right_tv;
    private LinearLayout left_bar_ll, right_bar_ll;
    protected ImageView button_menu;
    /**
     * ID and type come from the intent extras in initView. ID keys the detail, status and review
     * URLs, and type "1" selects offer-sent mode.
     */
    private String ID = "", type = "", childTaskID = "";
    private TextView name_tv_data, perfor_isSelf_tv_data, perfor_sendName_tv_data,
            perfor_typeName_tv_data, perfor_startTime_tv_data, perfor_endTime_tv_data,
            perfor_aim_tv_data, perfor_text_data_tv, perfor_checkName_tv_data, time_tv_date,
            interviewDay_tv, willentryDay_tv, trystartDay_tv, tryendDay_tv, entryDay_tv, probationWages_tv;
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * Stays null until request 1 succeeds. Every method that reads candidate fields depends on it
     * being set.
     */
    private InterView interView = null;
    private TextView name_tv, perfor_isSelf_tv, perfor_sendName_tv,
            perfor_typeName_tv, perfor_startTime_tv, perfor_endTime_tv,
            perfor_aim_tv, perfor_perNum_tv, perfor_perNum_tv_data, perfor_tempName_tv_data,
            perfor_tempName_tv, perfor_text_tv, perfor_checkName_tv, perforinfo_title_tv, AB_text_tv, AB_text_tv_date;
    private ImageView isself_iv;
    /**
     * Read once when the activity object is created, and reused unchanged by every URL builder of
     * this instance.
     */
    private String token = SPUtils.getString("token", "");
    private ImageView head_iv, rate_iv;
    private LinearLayout isself_eval_ll, eval_ll;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    private LinearLayout head_two_ll, three_list_ll, head_four_double_ll, head_five_double_ll;
    private ImageView eval_iv;
    private int index = 0;
    private TextView isself_eval_tv, marrge_tv, educate_tv, leader_tv, major_tv, nation_tv, native_tv, email_tv, titl_tv, school_tv, card_tv, position_tv, position_a_tv, dept_tv, address_tv, birthday_tv;
    private TextView company_tv, sex_tv, depart_tv, qq_tv, phone_tv, acceptstate_tv, offerstate_tv, interviewscore_tv, sendtime_tv;
    private TextView item_perinfo_eight_double_left_tv, item_perinfo_eight_double_right_tv, item_perinfo_five_double_right_tv;
    private Button button_edit, button_updateState, button_blacklist, button_change, button_publish;
    /**
     * Filled by ButterKnife.bind in initView and null until that call.
     */
    @BindView(R.id.item_perinfo_seven_double_right_tv)
    TextView item_perinfo_seven_double_right_tv;
    /**
     * Reviewer id from the latest ShareUserEvb event, sent as reviewid by getUrl6.
     */
    private String shareUserId = "";
    // 两行刷新的控件

    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The dialog shown by Empltry, sendoffer or blacklist, kept so that its own buttons can
     * dismiss it.
     */
    private UsualDialogger dialog2 = null;
    private Button button_review, button_detial, button_reviewlist, button_delete, button_sponsorreview, button_feedback, button_feedbackdetail;
    protected View view2, view3, view4, view9, view7;
    /**
     * Cached menu. initPopupWindow rebuilds it when it is null, which happens before the first
     * open and after a touch on the menu's content view clears it.
     */
    private PopupWindow popupWindow = null;
    private TextView eval_data_tv, eval_tv, isself_eval_data_tv;
    private TextView taskstate_txt, taskstate_txt2;

    /**
     * Opens the employee picker in multi-select mode over all roles, passing type under the key
     * NUMBER.
     */
    private void showSharePoint(String type) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMulitSelect", true);
        bundle.putString("NUMBER", type);
        bundle.putString("role", "all");
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }

    /**
     * Events without a user name are ignored. Otherwise the user id is kept, and request 3 saves
     * the probation review for this ID; its response closes the screen.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb) {
        if (shareUserEvb.getUserName() != null) {
            shareUserId = shareUserEvb.getUserId();
            netHelper.getOrPostRequest(3, getUrl6(), getParameter(), null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waitoffer_detial;
    }

    @Override
    protected void initView() {
        // Must run before the setText below, since item_perinfo_seven_double_right_tv is null
        // until bound.
        ButterKnife.bind(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("面试邀请详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // The extras bundle and both keys are expected here, because type is dereferenced right
        // away in equals.
        ID = intent.getExtras().getString("ID");
        type = intent.getExtras().getString("type");
        // Any type other than "1", including "0", gets the pending-offer title.
        if (type.equals("1")) {
            title_tv.setText("已发offer详情");
        } else {
            title_tv.setText("待发offer详情");
        }
        // View names follow layout slots, not content: initData puts the full name in company_tv,
        // the department in sex_tv, the position in depart_tv, and so on.
        company_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
        sex_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);
        depart_tv = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data);
        qq_tv = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_right_tv_data);
        phone_tv = (TextView) viewHelper.getView(R.id.item_perinfo_six_double_left_tv_data);
        acceptstate_tv = (TextView) viewHelper.getView(R.id.item_perinfo_seven_double_left_tv_data);
        offerstate_tv = (TextView) viewHelper.getView(R.id.item_perinfo_seven_double_right_tv_data);
        item_perinfo_seven_double_right_tv.setText("入职状态:");
        interviewscore_tv = (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv_data);
        sendtime_tv = (TextView) viewHelper.getView(R.id.item_perinfo_eight_double_left_tv_data);
        button_edit = (Button) viewHelper.getView(R.id.button_talents);
        button_updateState = (Button) viewHelper.getView(R.id.button_resumel);
        button_blacklist = (Button) viewHelper.getView(R.id.button_black);
        button_change = (Button) viewHelper.getView(R.id.button_scoreDetial);
        view2 = viewHelper.getView(R.id.view2);
        view4 = viewHelper.getView(R.id.view4);
        view7 = viewHelper.getView(R.id.view23);
        // Offer-sent mode hides the update-state button and view2. Pending mode hides the edit and
        // blacklist buttons along with view4 and view7.
        if (type.equals("1")) {
            button_updateState.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        } else {
            button_edit.setVisibility(View.GONE);
            button_blacklist.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
            view7.setVisibility(View.GONE);
        }
        button_edit.setOnClickListener(this);
        button_updateState.setOnClickListener(this);
        button_blacklist.setOnClickListener(this);
        button_change.setOnClickListener(this);
        button_publish = (Button) viewHelper.getView(R.id.button_humanDetial);
        button_publish.setOnClickListener(this);
        // onResume calls getData again, so the record is also fetched each time the activity
        // resumes, including right after this first start.
        getData();
    }


    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Does nothing until the record arrives. Source codes "0" to "3" map to fixed labels, and any
     * other code leaves the source text empty. For accept state and offer state only "0" and "1"
     * have their own labels; every other value falls to the last branch, so "2" and "7" both show
     * the third label.
     */
    public void initData() {
        if (interView != null) {
            String candidateSource = "";
            if (interView.getCandidateSource().equals("0")) {
                candidateSource = "示例集团";
            } else if (interView.getCandidateSource().equals("1")) {
                candidateSource = "招聘会";
            } else if (interView.getCandidateSource().equals("2")) {
                candidateSource = "其他招聘平台";
            } else if (interView.getCandidateSource().equals("3")) {
                candidateSource = "企业简历库";
            }
            company_tv.setText(interView.getFullName());
            sex_tv.setText(interView.getDepartName());
            depart_tv.setText(interView.getPositionName());
            qq_tv.setText(interView.getInterviewTypeName());
            phone_tv.setText(candidateSource);
            String state = "";
            String offer = "";
            if (interView.getOfferAcceptState().equals("0")) {
                state = "未处理";
            } else if (interView.getOfferAcceptState().equals("1")) {
                state = "接受";
            } else {
                state = "拒绝";
            }
            acceptstate_tv.setText(state);
            if (interView.getOfferState().equals("0")) {
                offer = "待发offer";
            } else if (interView.getOfferState().equals("1")) {
                offer = "未入职";
            } else {
                offer = "已入职";
            }
            offerstate_tv.setText(offer);
            interviewscore_tv.setText(interView.getInterviewScore());
            sendtime_tv.setText(interView.getCreateTime());
        }
    }

    /**
     * Confirming sends request 4 to move the candidate into probation, using the candidate,
     * source, department and position ids. The dialog closes at once, and a successful response
     * later closes the activity.
     */
    public void Empltry() {
        dialog2 = UsualDialogger.Builder(getInterviewMangeWaitOfferDetial.this)
                .setTitle("提示")
                .setMessage("你确定要转入试用期吗?")
                .setOnConfirmClickListener("确定", v -> {
                    netHelper.getOrPostRequest(4, turnIntotryUrl(), getParameter(), null);
                    if (dialog2 != null) {
                        this.dialog2.dismiss();
                    }
                })
                .setOnCancelClickListener("取消", v -> {
                    if (dialog2 != null) {
                        this.dialog2.dismiss();
                    }
                }).build().shown();
    }

    /**
     * Unlike the other two dialogs, confirming here makes no request. It opens SendOfferActivity
     * with type "0" and the candidate ID.
     */
    public void sendoffer() {
        this.dialog2 = UsualDialogger.Builder(getInterviewMangeWaitOfferDetial.this)
                .setTitle("提示")
                .setMessage("你确定要发放Offer吗?")
                .setOnConfirmClickListener("确定", v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "0");
                    bundle.putString("ID", interView.getCandidateID());
                    getInterviewMangeWaitOfferDetial.this.startActivity(SendOfferActivity.class, bundle);
                    if (dialog2 != null) {
                        this.dialog2.dismiss();
                    }
                })
                .setOnCancelClickListener("取消", v -> {
                    if (dialog2 != null) {
                        this.dialog2.dismiss();
                    }
                }).build().shown();
    }

    private void getPopupWindow() {
        // Every menu item reads interView, so the menu opens only once the record has loaded.
        if (interView == null) {
            return;
        }
        // A window kept from an earlier open is shown again as it is; a new one is built only when
        // the field is null.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
            return;
        } else {
            initPopupWindow();
        }
    }

    protected void initPopupWindow() {
        // Inflated with no parent, so the popup's own WRAP_CONTENT size applies. The fourth
        // constructor argument makes the popup focusable.
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_button, null, false);
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // A touch that the content view handles itself dismisses the window and drops the
                // cache, so the next open builds a fresh one. Returning false leaves the event
                // unconsumed.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // Color 0 gives a fully transparent background drawable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        Button button1 = (Button) popipWindow_view.findViewById(R.id.btn_start_chat);
        Button button2 = (Button) popipWindow_view.findViewById(R.id.btn_create_group);
        Button button3 = (Button) popipWindow_view.findViewById(R.id.btn_add_friends);
        Button button4 = (Button) popipWindow_view.findViewById(R.id.btn_scan);
        Button button5 = (Button) popipWindow_view.findViewById(R.id.btn_notice_details);
        // The notice button is routed through the activity's onClick, while the four buttons below
        // have their own listeners.
        button5.setVisibility(View.VISIBLE);
        button5.setOnClickListener(this);
        // Offer-sent mode offers both probation and blacklist. Pending mode hides the first button
        // and turns the second into send offer.
        if (type.equals("1")) {
            button1.setText("转入试用期");
            button2.setText("转入黑名单");
        } else {
            button1.setVisibility(View.GONE);
            button2.setText("发放offer");
        }
        button3.setText("评分明细");
        button4.setText("简历信息");
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each menu listener dismisses before acting but keeps popupWindow, so the next
                // open reuses the same window.
                popupWindow.dismiss();
                Empltry();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // type is read again at click time to choose between blacklist and send offer,
                // matching the label set above.
                if (type.equals("1")) {
                    blacklist();
                } else {
                    sendoffer();
                }
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                scoreDetial();
            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                humanDetial();
            }
        });
        // The first open shows the window here; later opens go through the cached branch in
        // getPopupWindow.
        popupWindow.showAsDropDown(right_bar_ll);
    }

    /**
     * Confirming sends request 4 to getUrl3, which sets the candidate's resume state to 2.
     */
    public void blacklist() {
        dialog2 = UsualDialogger.Builder(getInterviewMangeWaitOfferDetial.this)
                .setTitle("提示")
                .setMessage("确定要转入黑名单吗?")
                .setOnConfirmClickListener("确定", v -> {
                    netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                    if (dialog2 != null) {
                        this.dialog2.dismiss();
                    }
                })
                .setOnCancelClickListener("取消", v -> {
                    if (dialog2 != null) {
                        this.dialog2.dismiss();
                    }
                }).build().shown();
    }

    /**
     * Reached only from the menu, which opens only after interView is set. Passes the candidate's
     * ID, name, department, position and stage to the monitoring screen.
     */
    public void scoreDetial() {
        Bundle bundle1 = new Bundle();
        bundle1.putString("ID", interView.getCandidateID());
        bundle1.putString("name", interView.getFullName());
        bundle1.putString("departName", interView.getDepartName());
        bundle1.putString("positionName", interView.getPositionName());
        bundle1.putString("stageName", interView.getStageName());
        startActivity(getInterviewMangeMonitoring.class, bundle1);
    }

    /**
     * Opens the resume detail with type "3" and the raw source code, not the label that initData
     * shows.
     */
    public void humanDetial() {
        Bundle bundle1 = new Bundle();
        bundle1.putString("ID", interView.getCandidateID());
        bundle1.putString("type", "3");
        bundle1.putString("candidateSource", interView.getCandidateSource());
        startActivity(getResumeDetial.class, bundle1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            // Reached only from the menu's notice button. It dismisses the window but keeps it
            // cached, and it reads interView, which the menu guard guarantees is loaded.
            case R.id.btn_notice_details:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Bundle bundle = new Bundle();
                bundle.putString("ID", interView.getCandidateID());
                startActivity(EntryNoticeDetailsActivity.class, bundle);
                break;
            case R.id.right_bar_ll:
                getPopupWindow();
                break;
        }
    }

    /**
     * Sends nothing when netHelper.checkUrl rejects the detail URL.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    /**
     * Every request carries its values in the URL query, so no separate parameter string is
     * passed.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Needs interView to be loaded, and uses the candidate ID rather than this screen's ID.
     */
    protected String getUrl3() {
        return HttpManager.updateResumeMange + "?token=" + token + "&ID=" + interView.getCandidateID() + "&state=2";
    }

    protected String getUrl1() {
        return HttpManager.delete_Employee + "?token=" + token + "&ID=" + ID;
    }

    protected String getUrl2() {
        return HttpManager.update_EmplState + "?token=" + token + "&ID=" + ID + "&emplState=0";
    }

    protected String getUrl5() {
        return HttpManager.update_EmplState + "?token=" + token + "&ID=" + ID + "&emplState=1";
    }

    /**
     * With shareUserId "u1" and ID "42", this appends ?token=<token>&reviewid=u1&id=42 to
     * save_ProbationReview. Note the lowercase id key here.
     */
    protected String getUrl6() {
        return HttpManager.save_ProbationReview + "?token=" + token + "&reviewid=" + shareUserId + "&id=" + ID;
    }

    /**
     * For token "t" and ID "42", the result is the detail base URL followed by "?token=t&ID=42";
     * values are appended as they are.
     */
    protected String getUrl() {
        return HttpManager.getInterviewMangeWaitOfferDetial + "?token=" + token + "&ID=" + ID;
    }

    /**
     * Four values come from the loaded record, so this runs only after request 1 succeeds. For
     * example, candidate 7, source 1, department 3 and position 5 give
     * ...&ID=7&candidateSource=1&departID=3&positionID=5.
     */
    protected String turnIntotryUrl() {
        return HttpManager.turnIntotryEmplyoee + "?token=" + token + "&ID=" + interView.getCandidateID()
                + "&candidateSource=" + interView.getCandidateSource()
                + "&departID=" + interView.getDepartID()
                + "&positionID=" + interView.getPositionID();
    }


    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // In every case, code 103 shows the message, calls ActivityCollector.onDestroyAll and
        // opens LoginActivity, while any other non-200 code shows the message and finishes. A
        // failed load therefore never leaves an empty detail screen open.
        super.onResponse(response, requestCode);
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    interView = response.getDataBean(InterView.class);
                    initData();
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
            // Codes 2 to 4 are action results: success shows the server message and closes this
            // screen.
            case 2:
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
            case 3:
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
        }
    }

    @Override
    protected void onResume() {
        // Refetches the record, so the fields are reloaded when the user comes back from a screen
        // opened here.
        super.onResume();
        getData();
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        // Network failures get only the base class handling; no request code is treated specially
        // here.
        super.onError(call, e, requestCode);
    }
}
