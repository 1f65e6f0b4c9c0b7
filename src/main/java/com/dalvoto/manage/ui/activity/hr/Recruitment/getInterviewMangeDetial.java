/*
 * An Android screen that shows one interview invitation, or one interview notice when the type
 * extra is "1", and offers follow-up actions on the candidate. initView reads ID and type from the
 * intent, looks up views, disables the title bar menu and calls getData, which sends request code
 * 1; onResume calls getData again. onResponse parses code 1 into interView, and initData fills the
 * fields and enables the menu. The menu popup turns the candidate into a talent-pool entry (code
 * 3), a blacklist entry (code 4) or an interview (code 2), or opens the resume screen. Codes 2 to
 * 4 show the server message and close the screen whatever the result. Code 103 on any request
 * closes all activities and opens the login screen.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.content.Intent;
import android.graphics.Color;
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

public class getInterviewMangeDetial extends BaseActivity implements View.OnClickListener {
    /**
     * These two fields are filled through the ViewBinder when ButterKnife.bind(this) runs; every
     * other view here is fetched through viewHelper.
     */
    @BindView(R.id.interview_address_tv)
    TextView interview_address_tv;
    @BindView(R.id.interview_claim_tv)
    TextView interview_claim_tv;

    protected ImageView button_menu;//这个菜单键


    private Button button_edit, button_updateState, button_blacklist;
    private TextView trystartDay_tv, tryendDay_tv, leader_tv, probationWages_tv;
    private Button button_detial, button_review, button_reviewlist,button_change,button_sponsorreview,button_delete,button_feedback,button_publish,button_feedbackdetail;
    private TextView company_tv,sex_tv,depart_tv,qq_tv,phone_tv;

    private TextView item_perinfo_five_double_right_tv, item_perinfo_eight_double_right_tv, item_perinfo_eight_double_left_tv;

    private LinearLayout three_list_ll, head_two_ll, head_four_double_ll, head_five_double_ll;


    private LinearLayout left_bar_ll; //返回键
    private LinearLayout right_bar_ll;
    private TextView AB_text_tv;
    private TextView right_tv;

    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    private LinearLayout isself_eval_ll;
    private TextView isself_eval_tv, isself_eval_data_tv;
    private ImageView isself_iv;
    private LinearLayout eval_ll;
    private TextView eval_tv, perfor_text_tv, perfor_text_data_tv, eval_data_tv;
    private ImageView eval_iv;
    private ImageView rate_iv;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View view7, view9, view2, view3, view4;
    //TextView
    private TextView perfor_perNum_tv, perfor_startTime_tv, perfor_endTime_tv, perfor_sendName_tv, perfor_checkName_tv,
            perfor_tempName_tv, perfor_typeName_tv, perfor_aim_tv, perfor_isSelf_tv;
    private TextView perforinfo_title_tv;
    private ImageView head_iv;
    //TextView
    private TextView perfor_perNum_tv_data, perfor_startTime_tv_data, perfor_endTime_tv_data, perfor_sendName_tv_data, perfor_checkName_tv_data,
            perfor_tempName_tv_data, perfor_typeName_tv_data, perfor_aim_tv_data, perfor_isSelf_tv_data;


    /**
     * ID and type come from intent extras in initView. type "1" selects the notice URL and labels,
     * and any other value selects the invitation ones; getUrl1 also sends type as the state
     * parameter.
     */
    private String ID = "";
    private String type = "";
    private String childTaskID = "";
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * Stays null until a code-1 response succeeds. getUrl2, getUrl3 and the resume button read it,
     * which is why the menu stays disabled until initData runs.
     */
    private InterView interView = null;//面试邀请详情
    /**
     * Read once when the activity object is created and appended as a query parameter to every URL
     * below.
     */
    private String token = SPUtils.getString("token", "");

    private TextView time_tv_date, AB_text_tv_date, name_tv, name_tv_data, dept_tv, titl_tv, nation_tv, native_tv,
            marrge_tv, educate_tv, school_tv, major_tv, email_tv;

    private TextView address_tv, birthday_tv, card_tv, taskstate_txt, taskstate_txt2;

    private int index = 0;

    /**
     * Set by getEventBus just before getUrl6 is built, so that URL carries the selected user's id.
     */
    private String shareUserId = "";

    @Override
    protected void initView() {
        // Must run before initData touches interview_address_tv or interview_claim_tv, which stay
        // null until bound.
        ButterKnife.bind(this);

        TextView view = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        button_menu = viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);


        Intent intent = getIntent();
        // Both extras are required; type is compared with equals, so a missing type throws here.
        ID = intent.getExtras().getString("ID");
        type = intent.getExtras().getString("type");

        if (type.equals("1")) {
            view.setText("面试通知详情");
        } else {
            view.setText("面试邀请详情");
        }

        // The layout reuses generic item cells. initData puts full name in company_tv, department
        // in sex_tv, position in depart_tv, interview type in qq_tv, candidate source in phone_tv,
        // interview time in leader_tv and invite state in probationWages_tv.
        company_tv = viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
        sex_tv = viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);
        depart_tv = viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data);
        qq_tv = viewHelper.getView(R.id.item_perinfo_five_double_right_tv_data);
        phone_tv = viewHelper.getView(R.id.item_perinfo_six_double_left_tv_data);
        trystartDay_tv = viewHelper.getView(R.id.item_perinfo_three_left_tv_data);
        tryendDay_tv = viewHelper.getView(R.id.item_perinfo_nine_left_tv_data);
        leader_tv = viewHelper.getView(R.id.item_perinfo_eight_double_left_tv_data);
        probationWages_tv = viewHelper.getView(R.id.item_perinfo_eight_double_right_tv_data);

        item_perinfo_five_double_right_tv=viewHelper.getView(R.id.item_perinfo_five_double_right_tv);
        item_perinfo_eight_double_right_tv=viewHelper.getView(R.id.item_perinfo_eight_double_right_tv);
        item_perinfo_eight_double_left_tv=viewHelper.getView(R.id.item_perinfo_eight_double_left_tv);
        // Only notices get relabelled; invitations keep the labels from the layout.
        if (type.equals("1")) {
            item_perinfo_five_double_right_tv.setText("通知类型:");
            item_perinfo_eight_double_right_tv.setText("通知状态:");
            item_perinfo_eight_double_left_tv.setText("通知时间:");
        }
        button_edit = viewHelper.getView(R.id.button_talents);
        button_updateState = viewHelper.getView(R.id.button_resumel);
        button_blacklist = viewHelper.getView(R.id.button_black);
        // onClick has no case for these button ids, so their clicks fall through to default and do
        // nothing.
        button_edit.setOnClickListener(this);
        button_updateState.setOnClickListener(this);
        button_blacklist.setOnClickListener(this);


        button_publish = viewHelper.getView(R.id.button_humanDetial);
        button_publish.setOnClickListener(this);

        // Kept disabled so the popup cannot open while interView is still null; initData
        // re-enables it.
        right_bar_ll.setEnabled(false);
        // onResume also calls getData, so the detail is refetched each time the screen returns to
        // the foreground, for example after closing the resume screen.
        getData();


    }


    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    /**
     * Renders interView into the views. Nothing happens while it is null, so a failed or pending
     * load leaves the screen and the disabled menu unchanged.
     */
    public void initData() {


        if (interView != null) {

            String candidateSource_tv = "";

            String inviteState="";

            // Source codes "0" to "3" map to fixed labels; any other code shows an empty string.
            if (interView.getCandidateSource().equals("0")){
                candidateSource_tv="才智云集团";
            }else if (interView.getCandidateSource().equals("1")){
                candidateSource_tv="招聘会";
            }else if (interView.getCandidateSource().equals("2")){
                candidateSource_tv="其他招聘平台";
            }else if (interView.getCandidateSource().equals("3")){
                candidateSource_tv="企业简历库";
            }


            company_tv.setText(interView.getFullName());
            sex_tv.setText(interView.getDepartName());
            depart_tv.setText(interView.getPositionName());
            qq_tv.setText(interView.getInterviewTypeName());
            phone_tv.setText(candidateSource_tv);
            leader_tv.setText(interView.getInterviewTime());
            // State "0" shows 未处理, "1" shows 已接受 and "2" shows 已拒绝; for example "1" puts 已接受 into
            // probationWages_tv, and an unknown value leaves it blank.
            if (interView.getInviteState().equals("0")){
                inviteState="未处理";
            }else if (interView.getInviteState().equals("1")){
                inviteState="已接受";
            }else if (interView.getInviteState().equals("2")){
                inviteState="已拒绝";
            }

            probationWages_tv.setText(inviteState);
            interview_address_tv.setText(interView.getInterviewAddr());
            interview_claim_tv.setText(interView.getInterviewRequire());




            right_bar_ll.setEnabled(true);

        }


    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_interview_invite_detial;
    }


    @Override
    public void onClick(View v) {
        // Only the two title bar areas are handled: the left one closes the screen and the right
        // one opens the action popup.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;

            case R.id.right_bar_ll:
                getPopupWindow();
                break;

           default:
                break;
        }
    }



    /**
     * Opens the multi-select employee list for all roles and passes the given number under the key
     * NUMBER.
     */
    private void showSharePoint(String number) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", true);
        bundle.putString("NUMBER", number);
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }

    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb) {
        // Events without a user name are ignored. Otherwise the user id is kept and a review
        // request goes out as code 3, so its reply is handled like a talent-pool move: a toast,
        // then the screen closes.
        if (shareUserEvb.getUserName() != null) {
            shareUserId = shareUserEvb.getUserId();
            netHelper.getOrPostRequest(3, getUrl6(), getParameter(), null);
        }
    }


    public void getData() {

        // If netHelper.checkUrl rejects the URL, no request is sent and the screen stays empty.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }

        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Always null, so every request carries its data only in the URL query string.
     */
    protected String getParameter() {

        return null;
    }

    /**
     * Blacklist request: marks the candidate, not the interview record, with state=2.
     */
    protected String getUrl3() {
        return HttpManager.updateResumeMange + "?token=" + token + "&ID=" + interView.getCandidateID() + "&state=2";
    }
    /**
     * Moves the interview record ID into the interview state, using type as the state. For
     * example, with type "1" and ID "42" it produces ...&ID=42&state=1.
     */
    protected String getUrl1() {
        return HttpManager.updateIntoInterview + "?token=" + token + "&ID=" + ID + "&state=" + type;
    }

    /**
     * Talent-pool request: sends the candidate's ID and source with state=1.
     */
    protected String getUrl2() {
        return HttpManager.updateResumeMange + "?token=" + token + "&ID=" + interView.getCandidateID() + "&candidateSource=" + interView.getCandidateSource() + "&state=1";
    }

    protected String getUrl5() {
        return HttpManager.update_EmplState + "?token=" + token + "&ID=" + ID + "&emplState=1";
    }

    protected String getUrl6() {
        return HttpManager.save_ProbationReview + "?token=" + token + "&reviewid=" + shareUserId + "&id=" + ID;
    }


    /**
     * Chooses the notice detail endpoint for type "1" and the invitation detail endpoint
     * otherwise; both take the same token and ID parameters.
     */
    protected String getUrl() {

        if (type.equals("1")) {
            return HttpManager.getInterviewMangeNoticeDetial + "?token=" + token + "&ID=" + ID;
        } else {
            return HttpManager.getInterviewMangeDetial + "?token=" + token + "&ID=" + ID;
        }

    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // The base class handles the response first, then the request code picks the branch.
        super.onResponse(response, requestCode);
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();


                    // The payload is parsed as InterView before initData renders it.
                    interView = response.getDataBean(InterView.class);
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

            // Codes 2, 3 and 4 behave the same way: they show the message and close the screen on
            // success and on failure alike.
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

            default:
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
     * Built lazily on the first menu tap. The touch listener sets it back to null, so the next tap
     * rebuilds it.
     */
    private PopupWindow popupWindow = null;

    private void getPopupWindow() {
        // Reuses the existing window when there is one; the first call both builds and shows it
        // through initPopupWindow.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            //设置contentView
            initPopupWindow();
        }
    }

    UsualDialogger dialog2 = null;

    protected void initPopupWindow() {

        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_button, null, false);

        // The last argument makes the window focusable, so it takes input while shown.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);

        // A touch on the shown content view dismisses the popup and drops the reference. Returning
        // false leaves the event to normal handling.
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

        // A non-null background lets PopupWindow close on an outside touch. That path does not
        // null popupWindow, so the same window is reused on the next tap.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //自定义的单击事件
        Button btnStartChat = (Button) popipWindow_view.findViewById(R.id.btn_start_chat);
        Button btnCreateGroup = (Button) popipWindow_view.findViewById(R.id.btn_create_group);
        Button btnAddFriends = (Button) popipWindow_view.findViewById(R.id.btn_add_friends);
        Button btnScan = (Button) popipWindow_view.findViewById(R.id.btn_scan);

        // The shared popup layout is reused, and its four buttons are relabelled for talent pool,
        // blacklist, interview and resume.
        btnStartChat.setText("转入人才库");
        btnCreateGroup.setText("转入黑名单");
        btnAddFriends.setText("转入面试");
        btnScan.setText("简历信息");


        btnStartChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dialog2 is a single field shared by all three confirm dialogs. Each handler
                // dismisses whichever dialog was built last, which is the one on screen.
                dialog2 = UsualDialogger.Builder(getInterviewMangeDetial.this).setTitle("提示")
                        .setMessage("确定将该应聘者转入人才库?")
                        .setOnConfirmClickListener("确定", view -> {

                            // Sent as code 3; onResponse shows the message and closes the screen.
                            netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).setOnCancelClickListener("取消", view -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();


            }
        });


        btnCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2 = UsualDialogger.Builder(getInterviewMangeDetial.this).setTitle("提示")
                        .setMessage("确定要转入黑名单吗?")
                        .setOnConfirmClickListener("确定", view -> {

                            // Sent as code 4, with the candidate ID from getUrl3.
                            netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).setOnCancelClickListener("取消", view -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();


            }
        });

        btnAddFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog2 = UsualDialogger.Builder(getInterviewMangeDetial.this).setTitle("提示")
                        .setMessage("确定将该应聘者转入面试?")
                        .setOnConfirmClickListener("确定", view -> {

                            // Sent as code 2, which uses the interview record ID rather than the
                            // candidate ID.
                            netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).setOnCancelClickListener("取消", view -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();

            }
        });


        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens getResumeDetial for the candidate with type "3" and the candidate source;
                // this button needs no confirmation.
                Bundle bundle = new Bundle();
                bundle.putString("ID", interView.getCandidateID());
                bundle.putString("type", "3");
                bundle.putString("candidateSource", interView.getCandidateSource());
                startActivity(getResumeDetial.class, bundle);

            }
        });


        // Shown right after it is built, anchored below the right title bar area, the same anchor
        // getPopupWindow uses.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
