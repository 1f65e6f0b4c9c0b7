/*
 * Shows a single interview record. On creation it reads the record ID from the launch extras,
 * requests the record with the saved login token and, when the reply has code 200, parses it into
 * an InterView and writes its fields into the layout's labeled text views. Every server reply
 * arrives in onResponse keyed by the request id given to netHelper: code 103 clears the collected
 * activities and returns to login, and any other non-200 code shows the message and closes the
 * screen. The title-bar right area opens a popup for score details and resume details of the
 * loaded candidate, and an event-bus ShareUserEvb triggers a probation-review save for the chosen
 * user.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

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
import com.dalvoto.manage.model.bean.hr.Recruitment.InterView;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

/*
*面试记录详情
*
* */
public class getInterviewMangeRecordDetial extends BaseActivity implements View.OnClickListener {

    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View view2;
    protected View view3;
    protected View view4;
    protected View view7;
    protected View view9;
    private Button button_edit;
    private Button button_change;
    private Button button_publish;
    private TextView right_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    protected ImageView button_menu;
    private LinearLayout state_ll;
    private LinearLayout three_list_ll;
    private LinearLayout head_five_double_ll;
    private LinearLayout head_two_ll;
    private LinearLayout head_four_double_ll;
    private TextView perforinfo_title_tv;
    private TextView perfor_aim_tv;
    private TextView perfor_aim_tv_data;
    private TextView perfor_checkName_tv;
    private TextView perfor_checkName_tv_data;
    private TextView perfor_endTime_tv;
    private TextView perfor_endTime_tv_data;
    private TextView perfor_isSelf_tv;
    private TextView perfor_isSelf_tv_data;
    private TextView perfor_perNum_tv;
    private TextView perfor_perNum_tv_data;
    private TextView perfor_sendName_tv;
    private TextView perfor_sendName_tv_data;
    private TextView perfor_startTime_tv;
    private TextView perfor_startTime_tv_data;
    private TextView perfor_tempName_tv;
    private TextView perfor_tempName_tv_data;
    private TextView perfor_text_data_tv;
    private TextView perfor_text_tv;
    private TextView perfor_typeName_tv;
    private TextView perfor_typeName_tv_data;
    private ImageView head_iv;
    private TextView name_tv;
    private TextView titl_tv;
    private ImageView rate_iv;
    private TextView time_tv_date;
    private TextView name_tv_data;
    private TextView AB_text_tv;
    private TextView AB_text_tv_date;
    private LinearLayout isself_eval_ll;
    private TextView isself_eval_data_tv;
    private TextView isself_eval_tv;
    private ImageView isself_iv;
    private LinearLayout eval_ll;
    private TextView eval_data_tv;
    private TextView eval_tv;
    private ImageView eval_iv;
    private Button button_blacklist;
    private Button button_review;
    private Button button_feedback;
    private Button button_feedbackdetail;
    private Button button_sponsorreview;
    private Button button_reviewlist;
    private Button button_detial;
    private Button button_delete;
    private Button button_updateState;
    /**
     * Record ID from the launch extras. Every URL builder appends it as-is, so it must be set
     * before getData runs; initView reads it before loading.
     */
    private String ID = "";
    private String type = "";
    private TextView taskstate_txt;
    private TextView taskstate_txt2;
    private TextView dept_tv;
    private TextView position_tv;
    private TextView position_a_tv;
    private TextView willentryDay_tv;
    private TextView entryDay_tv;
    private TextView tryendDay_tv;
    private TextView trystartDay_tv;
    private TextView interviewDay_tv;
    private TextView sex_tv;
    private TextView nation_tv;
    private TextView card_tv;
    private TextView native_tv;
    private TextView marrge_tv;
    private TextView phone_tv;
    private TextView email_tv;
    private TextView birthday_tv;
    private TextView address_tv;
    private TextView school_tv;
    private TextView educate_tv;
    private TextView major_tv;
    private TextView item_perinfo_five_double_right_tv;
    private TextView depart_tv;
    private TextView qq_tv;
    private TextView stageNmae_tv;
    private TextView InterViewState_tv;
    private TextView score_tv;
    private TextView company_tv;
    private TextView content_tv;
    private TextView probationWages_tv;
    private TextView leader_tv;
    private TextView item_perinfo_eight_double_right_tv;
    private TextView item_perinfo_eight_double_left_tv;
    private String childTaskID = "";
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * Last successfully parsed record. It stays null until request 1 returns code 200, and
     * initData and the popup buttons check for null before using it.
     */
    private InterView interView=null;

    /**
     * Read once when the activity object is created, so a token saved later is not picked up by
     * this instance. An absent token yields an empty string in every URL.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;
    /**
     * User id taken from the last ShareUserEvb and used only as the reviewid parameter of the
     * probation-review URL.
     */
    private String shareUserId = "";



    @Override
    protected int getLayoutId() {
        return R.layout.activity_interviewscore_detial;
    }

    /**
     * Binds the title bar and the detail text views, wires the click handlers, then starts the
     * first load. The ID extra is read before getData because getUrl embeds it.
     */
    @Override
    protected void initView() {
        TextView titleTv = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);

        titleTv.setText("面试记录详情");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        button_menu = viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);

        state_ll = viewHelper.getView(R.id.item_perinfo_seven_double_left_ll);
        state_ll.setVisibility(View.GONE);
        // Expects the launching Intent to carry a Bundle with an ID string. Without that key
        // getString returns null, and string concatenation then puts the text null into the URL.
        ID = getIntent().getExtras().getString("ID");


        // Each field shows the value named in its trailing label, not the one its own name
        // suggests. initData writes them in that mapping, so go by the labels when changing the
        // layout.
        company_tv = viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);//姓名
        sex_tv = viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);//部门名称

        depart_tv = viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data);//岗位
        qq_tv = viewHelper.getView(R.id.item_perinfo_five_double_right_tv_data);//面试类型

        phone_tv = viewHelper.getView(R.id.item_perinfo_six_double_left_tv_data);//候选人来源
        stageNmae_tv = viewHelper.getView(R.id.item_perinfo_six_double_right_tv_data);//面试阶段

        InterViewState_tv = viewHelper.getView(R.id.item_perinfo_seven_double_left_tv_data);//面试结果
        score_tv = viewHelper.getView(R.id.item_perinfo_seven_double_right_tv_data);//面试得分



        content_tv = viewHelper.getView(R.id.item_perinfo_three_left_tv_data);//面试内容

        button_edit = viewHelper.getView(R.id.button_talents);
        button_change = viewHelper.getView(R.id.button_scoreDetial);
        button_edit.setOnClickListener(this);
        button_change.setOnClickListener(this);
        button_publish = viewHelper.getView(R.id.button_humanDetial);
        button_publish.setOnClickListener(this);
        // Loads once here. onResume also calls getData, so the record is fetched again whenever
        // the screen returns to the foreground.
        getData();
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Copies the loaded record into the views and does nothing while interView is null. Candidate
     * source and interview state arrive as code strings and are translated to labels here; a code
     * outside the listed ones leaves the label empty.
     */
    public void initData() {


        if (interView != null) {
                String state = "";

            String source = "";
            // Codes are compared as exact strings. For example, a candidateSource of 2 selects
            // 其他招聘平台, while 02 matches no branch and leaves the source label empty.
            if (interView.getCandidateSource().equals("0")) {
                source = "示例人才平台";
            } else if (interView.getCandidateSource().equals("1")) {
                source = "招聘会";
            } else if (interView.getCandidateSource().equals("2")) {
                source = "其他招聘平台";
            } else if (interView.getCandidateSource().equals("3")) {
                source = "企业简历库";
            }

            company_tv.setText(interView.getFullName());

            sex_tv.setText(interView.getDepartName());
            depart_tv.setText(interView.getPositionName());

            qq_tv.setText(interView.getInterviewTypeName());
            phone_tv.setText(source);
            stageNmae_tv.setText(interView.getStageName());
            content_tv.setText( interView.getContent());
            score_tv.setText(interView.getInterviewScore());

            // State codes 1, 2 and 3 map to passed, failed and stopped. Any other code, for
            // instance 0, leaves state as the empty string, so the result view is cleared rather
            // than keeping old text.
            if (interView.getInterviewState().equals("1")) {
                state = "面试通过";
            } else if (interView.getInterviewState().equals("2")) {
                state = "面试不通过";
            } else if (interView.getInterviewState().equals("3")) {
                state = "终止面试";
            }
            InterViewState_tv.setText(state);
        }
    }

    /**
     * Only the two title-bar areas act: the right one shows the action popup and the left one
     * closes the screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_bar_ll:
                getPopupWindow();
                break;
            case R.id.button_scoreDetial:
                break;
            case R.id.left_bar_ll:
                finish();
                break;
        }

    }

    //评审人
    private void showSharePoint(String number) {
        // Opens the employee picker in multi-select mode over all roles, passing number through
        // unchanged as the NUMBER extra.
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", true);
        bundle.putString("NUMBER", number);
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }

    /**
     * Event-bus handler. A ShareUserEvb with a user name stores its user id and sends request 3,
     * which saves the probation review for this record with that user as reviewer; events whose
     * name is null are ignored.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvent) {
        if (shareUserEvent.getUserName() != null) {
            shareUserId = shareUserEvent.getUserId();
            netHelper.getOrPostRequest(3, (getUrl6()), (getParameter()), null);
        }
    }

    public void getData() {
        // Skips the request when netHelper rejects the URL. The response to request id 1 is
        // handled in onResponse, which fills the screen.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, (getUrl()), (getParameter()), null);
    }

    /**
     * Each URL is built by plain string concatenation with no encoding, so ID and token must
     * already be URL-safe.
     */
    protected String getUrl3() {
        return HttpManager.save_LaborTurnover + "?token=" + token + "&employeeID="
                + ID + "&emplState=1";
    }

    //删除
    protected String getUrl1() {
        return HttpManager.delete_Employee + "?token=" + token + "&ID="
                + ID;
    }

    //修改状态离职
    protected String getUrl2() {
        return HttpManager.update_EmplState + "?token=" + token + "&ID="
                + ID + "&emplState=0";
    }

    //修改状态在职
    protected String getUrl5() {
        return HttpManager.update_EmplState + "?token=" + token + "&ID="
                + ID + "&emplState=1";
    }


    //试用期评审
    protected String getUrl6() {
        // reviewid comes from shareUserId, so this URL only names a reviewer after a ShareUserEvb
        // has set it. getEventBus builds it right after doing so.
        return HttpManager.save_ProbationReview + "?token=" + token + "&reviewid="+ shareUserId+ "&id="
                + ID;
    }

    /**
     * Detail request for the current record. getData uses it both for the checkUrl test and for
     * the actual call.
     */
    protected String getUrl() {
        return HttpManager.getInterviewMangeRecordDetial + "?token=" + token + "&ID=" + ID;
    }

    /**
     * No parameters beyond the query string; each request in this class passes this null.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Dispatches on the request id given to netHelper, and every branch follows one scheme. Code
     * 103 shows the message, clears the collected activities and opens login, and any other
     * non-200 code shows the message and closes this screen. On 200, id 1 parses and displays the
     * record, ids 2 and 3 show the message and close, and id 4 closes silently.
     */
    @Override
    protected void onResponse(BaseResponse response, int i) {
        super.onResponse(response, i);
        switch (i) {
            case 1:
                if (response.getCode() == 200) {
                    interView = response.getDataBean(InterView.class);
                    initData();
                } else if (response.getCode() ==103) {
                    UIUtils.showToast(response.getDes());
                    // The collected activities are cleared before login opens, so the login screen
                    // does not sit on top of stale screens.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() ==103) {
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
                } else if (response.getCode() ==103) {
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
                    finish();
                } else if (response.getCode() ==103) {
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

    /**
     * Reloads on every return to the foreground, so changes made on screens opened from the popup
     * show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Failures are left to the base class; no request-specific handling is done here.
     */
    @Override
    protected void onError(Call call, Exception e, int i) {
        super.onError(call, e, i);
    }

    /**
     * Cached popup. It is reset to null when dismissed by a touch, so the next tap on the right
     * bar rebuilds it through initPopupWindow.
     */
    private PopupWindow popupWindow = null;

    //展示Popupwindow
    private void getPopupWindow() {
        // Reuses the cached popup when one exists. Otherwise initPopupWindow both builds and shows
        // it, which is why nothing is shown here after that call.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
            return;
        }
        initPopupWindow();
    }

    //产生Popupwindow
    protected void initPopupWindow() {
        // Inflates the shared four-button menu, relabels two buttons and hides the other two. The
        // final constructor argument true makes the window focusable.
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_button, null, false);
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // A touch on the shown content dismisses the popup and drops the cached reference.
                // Returning false leaves the touch event unconsumed.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));//这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        Button btn_start_chat = (Button) popipWindow_view.findViewById(R.id.btn_start_chat);
        Button btn_create_group = (Button) popipWindow_view.findViewById(R.id.btn_create_group);
        Button btn_add_friends = (Button) popipWindow_view.findViewById(R.id.btn_add_friends);
        Button btn_scan = (Button) popipWindow_view.findViewById(R.id.btn_scan);
        btn_start_chat.setText("评分明细");
        btn_create_group.setText("简历信息");
        btn_add_friends.setVisibility(View.GONE);
        btn_scan.setVisibility(View.GONE);

        btn_start_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both popup actions need the loaded record, so taps before request 1 succeeds do
                // nothing.
                if (interView == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Score details are keyed by the candidate ID, not this record's ID. Name,
                // department, position and stage are passed along as extras.
                bundle.putString("ID", interView.getCandidateID());

                bundle.putString("name",interView.getFullName());
                bundle.putString("departName",interView.getDepartName());
                bundle.putString("positionName",interView.getPositionName());
                bundle.putString("stageName",interView.getStageName());
                startActivity( getInterviewMangeMonitoring.class, bundle);
            }
        });
        btn_create_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interView == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("ID", interView.getCandidateID());
                // Opens the resume screen for the candidate with type 3 and the raw candidate
                // source code, not the translated label.
                bundle.putString("type", "3");
                bundle.putString("candidateSource", interView.getCandidateSource());
                startActivity(getResumeDetial.class,bundle);
            }
        });

        // The first tap builds and shows the popup in one step; later taps reuse it until a touch
        // clears it.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
