/*
 * Shows the score details of one interview and offers follow-up actions from a title-bar menu.
 * When the view is set up, the activity reads an "ID" extra and requests the detail with task id
 * 1. On success it keeps the parsed InterView, fills the text views with labels mapped from its
 * status codes, and enables the right bar. That bar opens a popup whose buttons start the offer,
 * score-breakdown and resume screens, each passing the candidate ID. onResponse routes every
 * network reply by task id, and a delivered ShareUserEvb posts a review request as task 3.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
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
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements View.OnClickListener so one onClick handles the title-bar and bottom-button clicks,
 * telling them apart by view id.
 */
public class getInterviewMangeScoreDetial extends BaseActivity implements View.OnClickListener {
    protected ImageView button_menu;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View view2, view3, view4, view7, view9;
    private TextView company_tv, sex_tv, depart_tv, qq_tv, phone_tv, stageNmae_tv, InterViewState_tv, score_tv;
    private Button button_talents, button_scoreDetial, button_delete;
    private LinearLayout right_bar_ll, left_bar_ll;
    private TextView right_tv;
    /**
     * ID comes from the launching intent's "ID" extra, and each URL builder below appends it to
     * its query string.
     */
    private String ID = "", type = "";
    private String childTaskID = "";
    /**
     * Built lazily and reset to null when dismissed by a touch or in onResume, so the next open
     * rebuilds it from the current interView.
     */
    private PopupWindow popupWindow = null;
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * Stays null until a task 1 reply succeeds; initData and the popup's button listeners both
     * read it.
     */
    InterView interView = null;
    /**
     * Kept in a field so the confirm and cancel lambdas can dismiss the dialog whose builder
     * created them.
     */
    UsualDialogger dialog2 = null;

    /**
     * Read once when the instance is constructed, so every URL built later carries that same
     * token.
     */
    private String token = SPUtils.getString("token", "");
    private int index = 0;
    /**
     * Filled from the latest ShareUserEvb and read by getUrl6, so it must be set before that URL
     * is built.
     */
    private String shareUserId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interviewscore_detial;
    }

    @Override
    protected void initView() {
        TextView title = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        title.setText("面试成绩详情");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        button_menu = viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);

        // The launching intent must carry extras; the "ID" string read here keys the detail
        // request and every other URL.
        ID = getIntent().getExtras().getString("ID");

        company_tv = viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
        sex_tv = viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);
        depart_tv = viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data);
        qq_tv = viewHelper.getView(R.id.item_perinfo_five_double_right_tv_data);
        phone_tv = viewHelper.getView(R.id.item_perinfo_six_double_left_tv_data);
        stageNmae_tv = viewHelper.getView(R.id.item_perinfo_six_double_right_tv_data);
        InterViewState_tv = viewHelper.getView(R.id.item_perinfo_seven_double_left_tv_data);
        score_tv = viewHelper.getView(R.id.item_perinfo_seven_double_right_tv_data);

        button_talents = viewHelper.getView(R.id.button_talents);
        button_scoreDetial = viewHelper.getView(R.id.button_scoreDetial);
        button_talents.setOnClickListener(this);
        button_scoreDetial.setOnClickListener(this);

        button_delete = viewHelper.getView(R.id.button_humanDetial);
        button_delete.setOnClickListener(this);

        // Enabled once the interview data has been loaded
        right_bar_ll.setEnabled(false);

        // onResume also calls getData, so the detail is requested again whenever the screen
        // resumes.
        getData();


    }

    protected void setRecyclerViewManager() {

        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Does nothing while interView is null. The views are named after other fields, so what each
     * one shows follows the getter it receives here; phone_tv, for example, shows the
     * candidate-source label.
     */
    public void initData() {

        if (interView != null) {
            String nation = "";
            String state = "";

            // Source codes "0" to "3" map to four labels. Any other value leaves nation empty, and
            // the field shows blank; for example "2" displays the other-recruitment-platform
            // label.
            if (interView.getCandidateSource().equals("0")) {
                nation = "示例公司";
            } else if (interView.getCandidateSource().equals("1")) {
                nation = "招聘会";
            } else if (interView.getCandidateSource().equals("2")) {
                nation = "其他招聘平台";
            } else if (interView.getCandidateSource().equals("3")) {
                nation = "企业简历库";
            }

            company_tv.setText(interView.getFullName());
            sex_tv.setText(interView.getDepartName());
            depart_tv.setText(interView.getPositionName());
            qq_tv.setText(interView.getInterviewTypeName());
            phone_tv.setText(nation);
            stageNmae_tv.setText(interView.getStageName());
            score_tv.setText(interView.getInterviewScore());
            // Interview states "1" to "4" map to passed, failed, terminated and hired. A code such
            // as "0" matches none of them and leaves the state text empty.
            if (interView.getInterviewState().equals("1")) {
                state = "面试通过";

            } else if (interView.getInterviewState().equals("2")) {
                state = "面试不通过";

            } else if (interView.getInterviewState().equals("3")) {
                state = "终止面试";

            } else if (interView.getInterviewState().equals("4")) {
                state = "已入职";

            }

            InterViewState_tv.setText(state);
            // Enabled only here, after a successful load, because the popup opened from this bar
            // reads interView directly.
            right_bar_ll.setEnabled(true);
        }


    }


    @Override
    public void onClick(View v) {
        // The bar_right_tv, score-detail, talents and humanDetial cases only break, so those
        // clicks have no effect. Only the left bar (close) and the right bar (menu) act.
        switch (v.getId()) {

            case R.id.bar_right_tv:
            case R.id.button_scoreDetial:
            case R.id.button_talents:
                break;

            case R.id.button_humanDetial:
                break;

            case R.id.left_bar_ll:
                finish();
                break;

            case R.id.right_bar_ll:

                getPopupWindow();

                break;

        }
    }


    /**
     * Opens the multi-select employee list for all roles and passes tag under the "NUMBER" key.
     */
    private void showSharePoint(String tag) {
        Bundle bundle = new Bundle();

        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", true);
        bundle.putString("NUMBER", tag);
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }


    /**
     * Ignores events without a user name. Otherwise it stores the user ID first, because getUrl6
     * reads shareUserId, and then posts task 3, whose reply is handled in onResponse.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb mShareEvb) {
        if (mShareEvb.getUserName() != null) {
            shareUserId = mShareEvb.getUserId();
            netHelper.getOrPostRequest(3, getUrl6(), getParameter(), null);
        }
    }


    /**
     * Skips the request when checkUrl rejects the URL. Task id 1 sends the reply to the branch
     * that parses InterView and calls initData.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Every builder concatenates the base address, "?token=", the token and fixed keys. With ID
     * "42", getUrl gives the detail base followed by "?token=<token>&ID=42".
     */
    protected String getUrl3() {

        return HttpManager.save_LaborTurnover + "?" + "token=" + token + "&employeeID=" + ID + "&emplState=" + "1";

    }

    protected String getUrl1() {

        return HttpManager.delete_Employee + "?" + "token=" + token + "&ID=" + ID;

    }

    /**
     * Differs from getUrl5 only in emplState, "0" here and "1" there.
     */
    protected String getUrl2() {

        return HttpManager.update_EmplState + "?" + "token=" + token + "&ID=" + ID + "&emplState=" + "0";

    }

    protected String getUrl5() {

        return HttpManager.update_EmplState + "?" + "token=" + token + "&ID=" + ID + "&emplState=" + "1";

    }

    /**
     * Pairs the selected reviewer (shareUserId) with this record's ID under the lowercase
     * "reviewid" and "id" keys.
     */
    protected String getUrl6() {

        return HttpManager.save_ProbationReview + "?" + "token=" + token + "&reviewid=" + shareUserId + "&id=" + ID;

    }

    protected String getUrl() {

        return HttpManager.getInterviewMangeScoreDetial + "?" + "token=" + token + "&ID=" + ID;

    }

    @Override
    protected void onResponse(BaseResponse response, int taskId) {
        super.onResponse(response, taskId);
        switch (taskId) {
            case 1:
                if (response.getCode() == 200) {
                    // Parses the data payload as InterView and then fills the views. A successful
                    // task 1 keeps the screen open, unlike the other tasks, which close on
                    // success.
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
                    // Task 4 closes on success without a toast, unlike tasks 2 and 3.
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

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }

    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }

    /**
     * Returns null, so every request sends its values in the URL query string alone.
     */
    protected String getParameter() {
        return null;
    }

    /* 显示popuwindow */
    private void getPopupWindow() {
        // Reuses an existing popup. The else branch needs no show call, because initPopupWindow
        // shows the popup it builds.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /* 创建popuwindow */
    protected void initPopupWindow() {
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_button, null, false);
        // The final true makes the popup focusable.
        popupWindow = new PopupWindow(popipWindow_view, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // Any touch on the popup content dismisses it and clears the field, forcing a rebuild next
        // time. Returning false leaves the event unconsumed.
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // ColorDrawable(0) is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        Button darende_btn = (Button) popipWindow_view.findViewById(R.id.btn_start_chat);
        Button zuojia_btn = (Button) popipWindow_view.findViewById(R.id.btn_create_group);
        Button pingjia_btn = (Button) popipWindow_view.findViewById(R.id.btn_add_friends);
        Button jianli_btn = (Button) popipWindow_view.findViewById(R.id.btn_scan);
        // The offer button is hidden by default and shown only when the invite state is "0" or
        // "1".
        darende_btn.setVisibility(View.GONE);
        if (interView.getInviteState().equals("0") || interView.getInviteState().equals("1")) {
            darende_btn.setVisibility(View.VISIBLE);
            darende_btn.setText("发放offer");
        }


        zuojia_btn.setText("评分明细");
        pingjia_btn.setText("简历信息");
        // Only three buttons are used, so the fourth stays hidden.
        jianli_btn.setVisibility(View.GONE);

        darende_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks for confirmation first. Confirming starts SendOfferActivity with type "1"
                // and the candidate ID, then dismisses the dialog, while cancelling only dismisses
                // it.
                dialog2 = UsualDialogger.Builder(getInterviewMangeScoreDetial.this)
                        .setTitle("提示")
                        .setMessage("你确定要发放Offer吗?")
                        .setOnConfirmClickListener("确定", view -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "1");
                            bundle.putString("ID", interView.getCandidateID());
                            startActivity(SendOfferActivity.class, bundle);
                            if (dialog2 != null){
                                dialog2.dismiss();
                            }

                        })
                        .setOnCancelClickListener("取消", view -> {
                            if (dialog2 != null){
                                dialog2.dismiss();
                            }

                        })
                        .build()
                        .shown();

            }
        });


        // Passes the candidate ID plus name, department, position and stage strings for the
        // score-breakdown screen to display.
        zuojia_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ID", interView.getCandidateID());
                bundle.putString("name", interView.getFullName());
                bundle.putString("departName", interView.getDepartName());
                bundle.putString("positionName", interView.getPositionName());
                bundle.putString("stageName", interView.getStageName());
                startActivity(getInterviewMangeMonitoring.class, bundle);

            }
        });
        // Opens the resume screen with type "3" and the raw candidate-source code, not the label
        // mapped in initData.
        pingjia_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ID", interView.getCandidateID());
                bundle.putString("type", "3");
                bundle.putString("candidateSource",interView.getCandidateSource());
                startActivity(getResumeDetial.class, bundle);


            }
        });


        // Anchors the popup below the right title-bar area.
        popupWindow.showAsDropDown(right_bar_ll);
    }


}
