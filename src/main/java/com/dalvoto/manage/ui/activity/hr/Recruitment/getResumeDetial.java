/*
 * Shows one recruitment resume or applicant and lets the user move it between lists. initView
 * reads ID, type, tjCount and candidateSource from the launching Intent, shapes the title bar and
 * bottom buttons by type, then calls getData; onResume calls getData again, so the detail is
 * refetched whenever the screen returns to the foreground. The request tagged id 1 comes back
 * through onResponse, which stores the parsed detail in resum and fills the fields through
 * initData. The title-bar menu built in initPopupWindow reads resum for its update URLs and sends
 * requests tagged 2 or 3, as does the EventBus handler; responses to ids 2 to 4 always end with
 * finish(), and code 103 sends the user to the login screen.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.Recruitment.InterView;
import com.dalvoto.manage.model.bean.hr.Recruitment.Resum;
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

/**
 * 功    能:显示简历详情  <br>
 */

public class getResumeDetial extends BaseActivity implements View.OnClickListener {

    //--------------------------------view------------------------
    private TextView name_tv,yearmoney_tv,position_tv,email_tv,phone_tv,education_tv,major_tv,sex_tv,age_tv,address_tv,birthday_tv,school_tv,workyear_tv,qq_tv,mobilephone_tv,mailingaddress_tv,workplace_tv;
    private TextView work_ex_tv,educat_ex_tv;
    private EditText work_ex_tv_data,educat_ex_tv_data;
    private Button button_edit,button_blacklist,button_updateState,button_invite,button_publish,button_detial,button_review,button_reviewlist,button_sponsorreview,button_change,button_delete;
    private Button button_feedbackdetail,button_feedback;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected RecyclerView mRecyclerView;
    protected ImageView button_menu;
    protected View view2,view3,view4,view7,view9;
    //----------------------------------------------------------


    private Resum resum;
    private InterView interView = null;
    /**
     * Key taken from the Intent and used as is by getUrl, getUrl1, getUrl5 and getUrl6, while the
     * state-update URLs use resum.getID() instead.
     */
    private String ID = "";
    /**
     * Intent value that selects the screen's mode: "0", "1" and "2" pick which list moves appear,
     * while "3" and "4" get no menu and no bottom actions; it is compared with equals, so it has
     * to be non-null.
     */
    private String type = "";
    /**
     * Only read from the Intent when type is not "3"; otherwise it stays "", which keeps the
     * interview-invite menu entry hidden because that entry needs exactly "0".
     */
    private String tjCount = "";
    private String candidateSource = "";

    private String childTaskID = "";
    /**
     * Read once when the activity object is created; every URL built below embeds this value.
     */
    private String token = SPUtils.getString("token","");
    private LinearLayout left_bar_ll,right_bar_ll;
    private TextView right_tv;
    private int index = 0;
    private String shareUserId = "";
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Null until the menu is first built, and set back to null when a touch dismisses it, which
     * makes the next menu tap build a fresh one.
     */
    private PopupWindow popupWindow = null;

    /**
     * Holds the most recent confirm dialog so its cancel action can dismiss it; each menu button
     * overwrites it.
     */
    UsualDialogger dialog2 = null;

    @Override
    protected void initView() {
        TextView titl_tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        titl_tv.setText("简历详情");



        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        button_menu = (ImageView)  viewHelper.getView(R.id.button_menu);

        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so this screen must be started with an extras
        // Bundle that holds at least ID and type.
        ID = intent.getExtras().getString("ID");
        type = intent.getExtras().getString("type");
        if(!type.equals("3")) {
            tjCount = intent.getExtras().getString("tjCount");
        }
        candidateSource = intent.getExtras().getString("candidateSource");
        // Only the last branch wires right_bar_ll to onClick and shows the menu icon, so types "3"
        // and "4" never reach getPopupWindow.
        if(type.equals("3")){
            right_tv.setText("");
        }else if(type.equals("4")){
            titl_tv.setText("应聘者详情");
        }else if(!type.equals("3")){
            right_bar_ll.setVisibility(View.VISIBLE);
            right_bar_ll.setOnClickListener(this);
            button_menu.setVisibility(View.VISIBLE);
        }



        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
        yearmoney_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);
        position_tv = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data);
        email_tv = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_right_tv_data);
        phone_tv = (TextView) viewHelper.getView(R.id.item_perinfo_six_double_left_tv_data);
        education_tv = (TextView) viewHelper.getView(R.id.item_perinfo_six_double_right_tv_data);
        major_tv = (TextView) viewHelper.getView(R.id.item_perinfo_seven_double_left_tv_data);
        sex_tv = (TextView) viewHelper.getView(R.id.sex_tv_data);
        age_tv = (TextView) viewHelper.getView(R.id.age_tv_data);
        address_tv = (TextView) viewHelper.getView(R.id.addr_tv_data);
        birthday_tv = (TextView) viewHelper.getView(R.id.birthday_tv_data);
        school_tv = (TextView) viewHelper.getView(R.id.school_tv_data);
        workyear_tv = (TextView) viewHelper.getView(R.id.workyear_tv_data);
        qq_tv = (TextView) viewHelper.getView(R.id.qq_tv_data);
        mobilephone_tv = (TextView) viewHelper.getView(R.id.phone_tv_data);
        mailingaddress_tv = (TextView) viewHelper.getView(R.id.lineaddr_tv_data);
        workplace_tv = (TextView) viewHelper.getView(R.id.workplace_tv_data);
        // Both experience blocks reuse one included layout with the same child ids, so each child
        // is looked up inside its own container, work_ex or educat_ex, rather than from the
        // activity root.
        work_ex_tv = (TextView) findViewById(R.id.work_ex).findViewById(R.id.common_add_title_tv);
        work_ex_tv.setText("工作经历");
        work_ex_tv_data = (EditText) findViewById(R.id.work_ex).findViewById(R.id.common_add_et);
        // Disabled so the experience text can be shown but not edited.
        work_ex_tv_data.setEnabled(false);
        educat_ex_tv = (TextView) findViewById(R.id.educat_ex).findViewById(R.id.common_add_title_tv);
        educat_ex_tv.setText("学习经历");
        educat_ex_tv_data = (EditText) findViewById(R.id.educat_ex).findViewById(R.id.common_add_et);
        educat_ex_tv_data.setEnabled(false);

        button_edit = (Button)  viewHelper.getView(R.id.button_talents);
        button_blacklist = (Button)  viewHelper.getView(R.id.button_black);
        button_updateState = (Button) viewHelper.getView(R.id.button_resumel);
        button_invite = (Button) viewHelper.getView(R.id.button_turnInterview);
        // Field names and ids do not line up (view2 holds R.id.view4, view4 holds R.id.view3), so
        // pair each separator with its button by the id when changing the hiding rules below.
        view3 = viewHelper.getView(R.id.view23);
        view2 = viewHelper.getView(R.id.view4);
        view4 = viewHelper.getView(R.id.view3);
        view7 = viewHelper.getView(R.id.view24);
        view9 = viewHelper.getView(R.id.view44);
        // Each list type hides the bottom action that does not apply: "0" hides the state-update
        // button, "1" the edit button, "2" blacklist and invite; any other type, including "3" and
        // "4", hides all four plus every separator.
        if(type.equals("0")){
            button_updateState.setVisibility(View.GONE);
            view7.setVisibility(View.GONE);
        }else if(type.equals("1")){
            button_edit.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }else if(type.equals("2")){
            button_blacklist.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
            button_invite.setVisibility(View.GONE);
            view9.setVisibility(View.GONE);
        }else {
            button_updateState.setVisibility(View.GONE);
            view7.setVisibility(View.GONE);
            button_edit.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            button_blacklist.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
            button_invite.setVisibility(View.GONE);
            view9.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
        }
        button_edit.setOnClickListener(this);
        button_updateState.setOnClickListener(this);
        button_blacklist.setOnClickListener(this);
        button_invite.setOnClickListener(this);

        // Starts the first detail load; the result arrives later in onResponse with id 1.
        getData();
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }



    /**
     * Copies the loaded resum into the text fields and does nothing while resum is still null, so
     * it only shows data after a successful id 1 response.
     */
    public void initData() {
        if(resum != null){
            name_tv.setText(resum.getFullName());
            yearmoney_tv.setText(resum.getExpectedSalary());
            position_tv.setText(resum.getApplyPosition());
            email_tv.setText(resum.getEmail());
            phone_tv.setText(resum.getMobilePhone());
            education_tv.setText(resum.getEducation());
            major_tv.setText(resum.getProfession());
            // Sex is a code string: "0" shows male, "1" female, and any other value shows unknown.
            if(resum.getSex().equals("0")){
                sex_tv.setText("男");
            }else if(resum.getSex().equals("1")){
                sex_tv.setText("女");
            }else{
                sex_tv.setText("未知");
            }
            age_tv.setText(resum.getAge());
            address_tv.setText(resum.getAddr());
            birthday_tv.setText(resum.getBirthDate());
            school_tv.setText(resum.getSchoolName());
            workyear_tv.setText(resum.getWorkYears());
            qq_tv.setText(resum.getQQ());
            mobilephone_tv.setText(resum.getTel());
            mailingaddress_tv.setText(resum.getPostalAddress());
            workplace_tv.setText(resum.getPresentUnit());

            work_ex_tv_data.setText(resum.getWorkExperience());
            educat_ex_tv_data.setText(resum.getEduExperience());

        }

    }


    @Override
    public void onClick(View v) {
        // Only the two title-bar containers are handled: the back area closes the activity and the
        // right area opens the action menu.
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
     * Opens SelectMuiltEmplListActivity in multi-select mode over all roles, passing the given ID
     * under the "NUMBER" key.
     */
    private void showSharePoint(String ID){
        Bundle bundle = new Bundle();

        bundle.putString("role","all");
        bundle.putBoolean("isMulitSelect", true);
        bundle.putString("NUMBER",ID);
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }

    /**
     * When a ShareUserEvb with a user name arrives, its user id becomes the reviewid in getUrl6
     * and a save request goes out as id 3, whose response closes the activity; events without a
     * user name are ignored.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb) {
        if(shareUserEvb.getUserName()!=null ) {
            shareUserId = shareUserEvb.getUserId();
            netHelper.getOrPostRequest(3, getUrl6(),getParameter(), null);
        }

    }

    public void getData() {
        // Skips the request when netHelper.checkUrl rejects the built URL.
        if (!netHelper.checkUrl(getUrl()))
            return;
        netHelper.getOrPostRequest(1, getUrl(),getParameter(), null);
    }



    /**
     * State "2" is the blacklist move; like getUrl3 and getUrl2 it reads resum.getID(), so it can
     * only be built after the detail has loaded.
     */
    protected String getUrl4() {
        return HttpManager.updateResumeMange + "?token=" + token+"&ID="+resum.getID()+"&state="+"2";
    }

    protected String getUrl3() {
        return HttpManager.updateResumeMange + "?token=" + token+"&ID="+resum.getID()+"&state="+"0";
    }

    protected String getUrl1() {
        return HttpManager.delete_Employee + "?token=" + token+"&ID="+ID;
    }
    /**
     * State "1" is the talent-pool move, sent as id 3, and the only state update that also carries
     * candidateSource.
     */
    protected String getUrl2() {
        return HttpManager.updateResumeMange + "?token=" + token+"&ID="+resum.getID()+"&candidateSource="+candidateSource+"&state="+"1";
    }

    protected String getUrl5() {
        return HttpManager.update_EmplState + "?token=" + token+"&ID="+ID
                +"&emplState="+"1";
    }

    /**
     * No separate parameters: every request here carries its values in the query string built by
     * the URL methods.
     */
    protected String getParameter() {
        return null;
    };
    protected String getUrl6() {
        return HttpManager.save_ProbationReview + "?token=" + token+"&reviewid="+ shareUserId +"&id="+ID;
    }





    /**
     * Type "4" loads an applicant from a different endpoint keyed by lowercase id and without
     * candidateSource; every other type uses the resume detail endpoint, e.g. ID "17" and
     * candidateSource "2" give ...?token=<token>&ID=17&candidateSource=2.
     */
    protected String getUrl() {
        if(type.equals("4")){
            return HttpManager.getApplyRecruitActivityCandidateDetial + "?token=" + token+"&id="+ID;
        }
        return HttpManager.getResumeMangeDetial + "?token=" + token+"&ID="+ID+"&candidateSource="+candidateSource;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_interview_resume_detial;
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // Parses the payload into Resum before initData reads it.
                    resum = response.getDataBean(Resum.class);
                    initData();
                }else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // Id 2 carries the blacklist and resume-library updates.
            case 2:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                }else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // Id 3 is shared by the talent-pool update and the review request from getEventBus;
            // both show the message and close.
            case 3:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                }else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // Unlike the other ids, success here closes the screen without a toast.
            case 4:
                if (response.getCode() == 200) {
                    finish();
                }else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        // Refetching here makes the fields match the server again after returning from another
        // screen; together with the call in initView, the first display loads the detail twice.
        super.onResume();
        getData();
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }



    private void getPopupWindow(){
        // The menu actions need the loaded resume, so nothing opens before the detail arrives.
        if(resum == null){
            return;
        }
        // Reuses a menu that is already built; a menu dismissed by touch has been set to null and
        // is rebuilt, and initPopupWindow shows it itself.
        if(popupWindow != null){

            popupWindow.showAsDropDown(right_bar_ll);
        }else{
            initPopupWindow();
        }
    }
    protected void initPopupWindow() {
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_button, null, false);
        // Focusable popup sized to its content.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //修改动画
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // Any touch on the popup's view dismisses it and drops the reference; returning false
        // leaves the event unconsumed.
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

        // A background drawable, here fully transparent, lets PopupWindow close on outside
        // touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The layout's button ids are reused under new labels: button1 talent pool, button2
        // blacklist, button3 resume library, button4 interview invite.
        Button button1 = (Button) popipWindow_view.findViewById(R.id.btn_start_chat);
        Button button2 = (Button) popipWindow_view.findViewById(R.id.btn_create_group);
        Button button3 = (Button) popipWindow_view.findViewById(R.id.btn_add_friends);
        Button button4 = (Button) popipWindow_view.findViewById(R.id.btn_scan);

        button1.setText("转入人才库");
        button2.setText("转入黑名单");
        button3.setText("转入简历库");
        button4.setText("面试邀请");
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        button3.setVisibility(View.GONE);
        button4.setVisibility(View.GONE);

        // Each type hides the move whose state value equals it: type "0" hides the resume-library
        // move (state "0"), "1" the talent-pool move (state "1"), and "2" the blacklist move
        // (state "2").
        if(type.equals("1")||type.equals("2")){
            button3.setVisibility(View.VISIBLE);
        }
        if(type.equals("0")||type.equals("2")){
            button1.setVisibility(View.VISIBLE);
        }

        if(type.equals("0")||type.equals("1")){
            button2.setVisibility(View.VISIBLE);
        }

        // Invite shows only when tjCount is exactly "0" and the type is not "2"; e.g. type "1"
        // with tjCount "3" keeps it hidden.
        if(tjCount.equals("0")&&(!type.equals("2")) ){
            button4.setVisibility(View.VISIBLE);
        }



        button1.setOnClickListener(new View.OnClickListener() {//转入人才库

            @Override
            public void onClick(View arg0) {
                  dialog2 = UsualDialogger.Builder(getResumeDetial.this)
                        .setTitle("提示")
                        .setMessage("确定将该应聘者转入人才库?")
                        .setOnConfirmClickListener("确定", view -> {
                            // finish() runs right after the request is sent, without waiting for
                            // the response; the id 3 response handler also finishes.
                            netHelper.getOrPostRequest(3, getUrl2(),getParameter(), null);
                            finish();
                        })
                        .setOnCancelClickListener("取消", view -> {if(dialog2!=null){dialog2.dismiss();}})
                        .build().shown();


            }
        });

        button2.setOnClickListener(new View.OnClickListener() {//转入黑名单

            @Override
            public void onClick(View arg0) {
                  dialog2 = UsualDialogger.Builder(getResumeDetial.this)
                        .setTitle("提示")
                        .setMessage("确定要转入黑名单吗?")
                        .setOnConfirmClickListener("确定", view -> {
                            // Confirmed blacklist move: sends the state "2" update as id 2, then
                            // closes the screen at once.
                            netHelper.getOrPostRequest(2, getUrl4(),getParameter(), null);
                            finish();
                        })
                        .setOnCancelClickListener("取消", view -> {if(dialog2!=null){dialog2.dismiss();}})
                        .build().shown();


            }
        });

        button3.setOnClickListener(new View.OnClickListener() {//转入简历库

            @Override
            public void onClick(View arg0) {
                  dialog2 = UsualDialogger.Builder(getResumeDetial.this)
                        .setTitle("提示")
                        .setMessage("确定将该应聘者转入简历库?")
                        .setOnConfirmClickListener("确定", view -> {
                            // Confirmed resume-library move: sends the state "0" update as id 2,
                            // then closes the screen at once.
                            netHelper.getOrPostRequest(2, getUrl3(),getParameter(), null);
                            finish();
                        })
                        .setOnCancelClickListener("取消", view -> {if(dialog2!=null){dialog2.dismiss();}})
                        .build().shown();


            }
        });

        button4.setOnClickListener(new View.OnClickListener() {//面试邀请
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                // Passes the loaded resume's own ID, name and mobile phone to InterviewInviteAdd;
                // resum is set here because the menu only opens after the detail has loaded.
                bundle.putString("ID",resum.getID());
                bundle.putString("name",resum.getFullName());
                bundle.putString("phone",resum.getMobilePhone());
                startActivity(InterviewInviteAdd.class,bundle);
            }
        });



        // Shows the new menu below the right title-bar area, the same anchor as the reuse path in
        // getPopupWindow.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
