/*
 * Shows one interview that is waiting for the current user. On create and on every resume it
 * fetches the detail for the ID from the launching intent, and a successful reply under request
 * code 1 becomes an InterView that is written into reused text views. The title bar's right area
 * opens a popup menu, which works only after that load. Its items move the candidate to the talent
 * pool or blacklist, open a scoring screen or open the resume. Every request goes through
 * netHelper with a request code, and onResponse switches on that code to handle the reply.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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

public class getInterviewMangeMyWaitDetial extends BaseActivity implements View.OnClickListener {
    /**
     ***  头部布局
     */
    protected ImageView button_menu;
    private TextView right_tv;


    private LinearLayout head_five_double_ll, eval_ll, isself_eval_ll, head_four_double_ll, three_list_ll, head_two_ll;
    private ImageView head_iv, eval_iv, isself_iv, rate_iv;
    private TextView AB_text_tv, AB_text_tv_date, time_tv_date, perfor_perNum_tv, perfor_endTime_tv, perfor_checkName_tv, perfor_sendName_tv;
    private TextView perfor_tempName_tv, perfor_typeName_tv, perfor_aim_tv, perfor_text_tv, perfor_text_data_tv;
    private TextView perfor_isSelf_tv, perfor_startTime_tv, perfor_tempName_tv_data, perfor_checkName_tv_data, perfor_typeName_tv_data;
    private TextView perfor_isSelf_tv_data, perfor_aim_tv_data, perfor_perNum_tv_data, perfor_endTime_tv_data, perfor_sendName_tv_data, perfor_startTime_tv_data;
    private TextView name_tv, name_tv_data, item_perinfo_five_double_right_tv, perforinfo_title_tv;
    private TextView dept_tv, depart_tv, item_perinfo_eight_double_left_tv, item_perinfo_eight_double_right_tv;
    private TextView nation_tv, leader_tv, sex_tv, marrge_tv, card_tv, company_tv, eval_tv, eval_data_tv;
    private TextView address_tv, qq_tv, phone_tv, isself_eval_tv, isself_eval_data_tv;
    private TextView major_tv, school_tv, educate_tv, entryDay_tv, birthday_tv, native_tv;
    private TextView email_tv, trystartDay_tv, tryendDay_tv, probationWages_tv, willentryDay_tv, interviewDay_tv;
    private TextView taskstate_txt, taskstate_txt2, titl_tv;

    /**
     ***  占位布局
     */
    protected View emptyView, view2, view3,view4,view9,view7;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;

    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;

    private LinearLayout left_bar_ll, right_bar_ll;
    private Button button_edit, button_delete, button_updateState, button_blacklist;
    private Button button_sponsorreview;
    private Button button_feedback, button_change, button_feedbackdetail;
    private Button button_publish, button_review, button_detial, button_reviewlist;


    /**
     * Empty until initView copies the "ID" extra; getUrl, getUrl1, getUrl5 and getUrl6 all append
     * it.
     */
    private String ID = "";
    private String type = "";
    private String childTaskID = "";
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * Stays null until request 1 succeeds; getUrl2, getUrl3, initData and every popup item read
     * it.
     */
    private InterView interView = null;
    /**
     * Read once when the activity instance is created, so every URL built here carries the token
     * that was stored at that moment.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;
    /**
     * Set by getEventBus just before getUrl6 uses it as the reviewid query value.
     */
    private String shareUserId = "";
    /**
     * Null until the menu is first built, and reset to null whenever the popup content is touched,
     * which forces a rebuild on the next open.
     */
    private PopupWindow popupWindow = null;
    /**
     * Holds the most recently built confirm dialog so its cancel button can dismiss it.
     */
    UsualDialogger dialog2 = null;
    @BindView(R.id.interview_address_tv)
    TextView interview_address_tv;
    @BindView(R.id.interview_claim_tv)
    TextView interview_claim_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waitinterview_detial;
    }

    @Override
    protected void initView() {
        // Fills interview_address_tv and interview_claim_tv through the generated ViewBinder;
        // initData writes to both, so this must run before any response arrives.
        ButterKnife.bind(this);
        TextView tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        tv.setText("待我面试详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);
        // Precondition: the launching intent must carry extras with an "ID" string, which
        // identifies the interview to load.
        ID = getIntent().getExtras().getString("ID");

        company_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
        sex_tv = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);
        depart_tv = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data);
        qq_tv = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_right_tv_data);
        phone_tv = (TextView) viewHelper.getView(R.id.item_perinfo_six_double_left_tv_data);
        entryDay_tv = (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv_data);
        probationWages_tv = (TextView) viewHelper.getView(R.id.item_perinfo_eight_double_right_tv_data);
        button_edit = (Button) viewHelper.getView(R.id.button_talents);
        button_updateState = (Button) viewHelper.getView(R.id.button_resumel);
        button_blacklist = (Button) viewHelper.getView(R.id.button_black);
        button_edit.setOnClickListener(this);

        button_updateState.setOnClickListener(this);
        button_blacklist.setOnClickListener(this);
        button_publish = (Button) viewHelper.getView(R.id.button_humanDetial);
        button_publish.setOnClickListener(this);



        // Starts the first load; onResume calls getData again, so the detail is re-requested each
        // time the screen returns to the foreground.
        getData();

    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    /**
     * Does nothing until interView is set, so it is safe to call before the first response.
     */
    public void initData() {

        String temp = "";//待我面试所返回的我的状态信息
        String temp2 = "";//备选者来源
        if (interView != null) {
            // The source code is mapped to a label, for example "2" gives the third-party
            // recruiting platform label shown in phone_tv; any other code leaves temp2 empty.
            if (interView.getCandidateSource().equals("0")) {
                temp2 = "示例公司";
            } else if (interView.getCandidateSource().equals("1")) {
                temp2 = "招聘会";
            } else if (interView.getCandidateSource().equals("2")) {
                temp2 = "其他招聘平台";
            } else if (interView.getCandidateSource().equals("3")) {
                temp2 = "企业简历库";
            }
            // The text views come from a generic layout and their names do not match their
            // content: company_tv shows the full name, sex_tv the department, depart_tv the
            // position, qq_tv the interview type, phone_tv the source and entryDay_tv the notice
            // time.
            company_tv.setText(interView.getFullName());
            sex_tv.setText(interView.getDepartName());
            depart_tv.setText(interView.getPositionName());
            qq_tv.setText(interView.getInterviewTypeName());
            phone_tv.setText(temp2);
            entryDay_tv.setText(interView.getNoticeTime());


            // Invite state "0", "1" or "2" becomes the unhandled, accepted or refused label, for
            // example "1" shows as accepted; other values show an empty string in
            // probationWages_tv.
            if(interView.getInviteState().equals("0")){
                temp = "未处理";
            }else if(interView.getInviteState().equals("1")){
                temp = "已接受";
            }else if(interView.getInviteState().equals("2")){
                temp = "已拒绝";
            }

            probationWages_tv.setText(temp);
            interview_address_tv.setText(interView.getInterviewAddr());
            interview_claim_tv.setText(interView.getInterviewRequire());


        }
    }

    @Override
    public void onClick(View v) {
        // Only the two title-bar areas are matched: the left one closes the screen and the right
        // one opens the menu; clicks on the buttons registered in initView reach the default
        // branch.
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
     * Opens the multi-select employee list for all roles, passing the given type under the
     * "NUMBER" key.
     */
    private void showSharePoint(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", true);
        bundle.putString("NUMBER", type);
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }


    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb) {
        // Events without a user name are ignored; otherwise the picked user's id becomes the
        // reviewer and a review request goes out under request code 3.
        if (shareUserEvb.getUserName() != null) {
            shareUserId = shareUserEvb.getUserId();
            netHelper.getOrPostRequest(3, getUrl6(), getParameter(), null);
        }
    }

    public void getData() {
        // If checkUrl rejects the URL, no request is made and the screen keeps its current
        // content.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request code 1 routes the reply to the detail-loading branch of onResponse.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl3() {
        // Blacklist update for the candidate (state=2). It reads interView, so it works only after
        // a successful load, which getPopupWindow guarantees.
        return HttpManager.updateResumeMange + "?token=" + token + "&ID=" + interView.getCandidateID() + "&state=2";
    }

    protected String getUrl1() {
        return HttpManager.delete_Employee + "?token=" + token + "&ID=" + ID;
    }

    protected String getUrl2() {
        // Talent-pool update for the candidate (state=1), keyed by the candidate ID rather than
        // the interview ID.
        return HttpManager.updateResumeMange + "?token=" + token + "&ID=" + interView.getCandidateID() + "&state=1";
    }

    /**
     * No body parameters are built; every value sent by this screen is in the query strings of the
     * getUrl methods.
     */
    protected String getParameter() {
        return null;
    }

    protected String getUrl5() {
        return HttpManager.update_EmplState + "?token=" + token + "&ID=" + ID + "&emplState=1";
    }

    protected String getUrl6() {
        // Example: shareUserId "7" and ID "12" give save_ProbationReview +
        // "?token=<token>&reviewid=7&id=12".
        return HttpManager.save_ProbationReview + "?token=" + token + "&reviewid=" + shareUserId + "&id=" + ID;
    }

    protected String getUrl() {
        // Example: ID "12" gives getInterviewMangeMyWaitDetial + "?token=<token>&ID=12".
        return HttpManager.getInterviewMangeMyWaitDetial + "?token=" + token + "&ID=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        switch (requestCode) {
            case 1:
                // Only 200 loads data; any other code closes the screen after showing the server's
                // message.
                if(response.getCode()==200){
                    interView  = response.getDataBean(InterView.class);
                    initData();
                }else if(response.getCode()==103){//重新登录
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // Cases 2 and 3 show the server message and close on success; case 4 closes without a
            // message.
            case 2:

                if(response.getCode()==200){
                    UIUtils.showToast(response.getDes());
                    finish();
                }else if(response.getCode()==103){//重新登录
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }

                break;
            case 3:
                if(response.getCode()==200){
                    UIUtils.showToast(response.getDes());
                    finish();
                }else if(response.getCode()==103){//重新登录
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 4:
                if(response.getCode()==200){
                    finish();
                }else if(response.getCode()==103){//重新登录
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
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
        // Re-fetches after returning from the scoring or resume screens, so the fields show the
        // server's current state.
        getData();
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
    }

    private void getPopupWindow() {
        // Every menu item reads interView, so the menu opens only once the detail has loaded.
        if (interView == null) {
            return;
        }
        // A popup that is still cached is shown again; once a touch has reset it to null, a new
        // one is built.
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    protected void initPopupWindow() {
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_button, null, false);
        // The final true makes the popup focusable, so it takes input while it is shown.
        popupWindow = new PopupWindow(popipWindow_view, RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the popup's content view dismisses it and drops the
                // reference; returning false leaves the event unconsumed.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // A background drawable is set (color 0, fully transparent) so the popup has no visible
        // frame.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        Button btn_ac = (Button) popipWindow_view.findViewById(R.id.btn_start_chat);//转入人才库
        Button btn_share = (Button) popipWindow_view.findViewById(R.id.btn_create_group);//转黑名单
        Button btn_cancel = (Button) popipWindow_view.findViewById(R.id.btn_add_friends);//评分
        Button btn_cancel2 = (Button) popipWindow_view.findViewById(R.id.btn_scan);//简历信息
        btn_ac.setText("转入人才库");
        btn_share.setText("转入黑名单");
        btn_cancel.setText("评分");
        btn_cancel2.setText("简历信息");


        btn_ac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //转入人才库
                dialog2 = UsualDialogger.Builder(getInterviewMangeMyWaitDetial.this).setTitle("提示").setMessage("确定将该应聘者转入人才库?").
                        setOnConfirmClickListener("确定", view->{

                            // The activity finishes right after sending, so the reply to request 3
                            // is handled only while the activity object still receives callbacks.
                            netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
                            getInterviewMangeMyWaitDetial.this.finish();
                        }).setOnCancelClickListener("取消", view->{

                            if(dialog2 != null ){
                                dialog2.dismiss();
                            }
                        }).build().shown();
            }
        });


        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //转入黑名单
                dialog2 = UsualDialogger.Builder(getInterviewMangeMyWaitDetial.this).setTitle("提示").setMessage("确定要转入黑名单吗?").
                        setOnConfirmClickListener("确定", view->{
                            // Blacklist goes out under request code 4, whose success branch closes
                            // without a message.
                            netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);
                            getInterviewMangeMyWaitDetial.this.finish();
                        }).setOnCancelClickListener("取消", view->{
                            if(dialog2 != null ){
                                dialog2.dismiss();
                            }
                        }).build().shown();

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent  = new Intent(getInterviewMangeMyWaitDetial.this,InterViewScoreAdd.class);
                // The whole InterView goes along as an extra.
                intent.putExtra("interViewData",interView);
                // The new-task flag starts the scoring screen as if from outside an activity
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        btn_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // The resume screen receives the candidate ID, not the interview ID, together with
                // type "3" and the candidate's source code.
                bundle.putString("ID", interView.getCandidateID());
                bundle.putString("type", "3");
                bundle.putString("candidateSource", interView.getCandidateSource());
                startActivity(getResumeDetial.class, bundle);

            }
        });
        // A newly built popup is shown at once, anchored below the right title-bar area.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
