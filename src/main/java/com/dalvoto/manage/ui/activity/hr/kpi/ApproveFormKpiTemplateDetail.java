/*
 * Shows the review detail of a KPI performance template and lets the user act on its approval
 * workflow. initView reads the id, type, appuserid, insnodeid and workflowid extras. It then picks
 * the visible buttons from type and ApplyState, attaches the three lists to their adapters and
 * calls getData. The detail reply, request flag 1, is stored in templateReviewBean, fills the
 * three adapters and the waiting-people list, and initData then writes the header text views. The
 * other actions each send one request with its own flag (2 supervise, 3 revoke, 4 delete), and
 * onResponse routes every reply by that flag, sending the user to LoginActivity on code 103.
 */
package com.dalvoto.manage.ui.activity.hr.kpi;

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
import com.dalvoto.manage.model.bean.hr.kpi.KpiPerformanceTemplateReviewBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * kpi模板审核详情
 *
 */

public class ApproveFormKpiTemplateDetail extends BaseActivity implements View.OnClickListener {

    /**
     * Adapter for assessment_list_recycler, fed with the template's target entries from a flag-1
     * reply.
     */
    protected BaseQuickAdapter mAdapter;

    /**
     * Adapter for appraiser_list_recycler, fed with the template's check-user entries.
     */
    protected BaseQuickAdapter mAdapter1;

    /**
     * Adapter for score_list_recycler, fed with the template's level entries.
     */
    protected BaseQuickAdapter mAdapter2;

    /* 标题文本 */
    private TextView title_tv;
    /* 返回按钮 */
    private LinearLayout left_bar_ll;
    /* 按钮 */
    private LinearLayout button_ll;
    /* 更多 */
    private ImageView button_menu;

    /**
     * Header fields filled by initData: template name here, template type and check type in the
     * next two, then the approval value and the self-evaluation 是/否 on the right side.
     */
    private TextView item_perinfo_four_double_left_tv_data;

    private TextView item_perinfo_five_double_left_tv_data;

    private TextView item_perinfo_six_double_left_tv_data;

    private TextView item_perinfo_four_double_right_tv_data;

    private TextView item_perinfo_six_double_right_tv_data;

    /**
     * Shows the template's range text (getOpanRang).
     */
    private TextView item_range_left_tv;

    protected RecyclerView mRecyclerView;

    protected RecyclerView mRecyclerView1;

    protected RecyclerView mRecyclerView2;
    /* 考核目的 */
    private TextView common_detail_muit_one_tv;
    /**
     * Holds the instruction text shown beside 考核目的.
     */
    private TextView common_detail_muit_one_tv_data;

    private TextView common_detail_muit_tv;

    /**
     * Holds the waiting users' names joined by getFidle.
     */
    private TextView common_detail_muit_tv_data;

    private LinearLayout bottom_bar_ll;

    private LinearLayout right_bar_ll;

    private TextView right_tv;

    /**
     * Starts at 1, is reset to 1 by onRefreshData and grows by one for each non-empty list in a
     * flag-1 reply, so a reply with all three lists filled leaves it at 4.
     */
    protected int mPage = 1;

    /**
     * Null until the first successful flag-1 reply; initData writes nothing while it is null.
     */
    private KpiPerformanceTemplateReviewBean templateReviewBean;

    /**
     * Sent as TemplateID in the detail URL and as applyFormID in the delete URL.
     */
    private String ID = "";

    /**
     * Taken from the "type" extra; the values "2", "3", "4" and "6" change the buttons, and "6"
     * also turns the popup action into delete.
     */
    String type = "";

    private String appuserid = "";

    private String insnodeid = "";

    private String workflowid = "";

    /**
     * Read only when type is "4"; for any other type it stays "", so the ApplyState checks in
     * onClick never match.
     */
    private String ApplyState = "";

    private Button work_look_evaluate_btn;

    private Button work_plan_feedback_btn;

    private TextView start_time_tv;

    private TextView end_time_tv;

    /**
     * Cached popup; the touch handler sets it back to null, so the next menu tap builds a fresh
     * one.
     */
    private PopupWindow popupWindow = null;

    /**
     * Holds the last confirmation dialog so its cancel handler can dismiss it.
     */
    UsualDialogger dialog2 = null;

    /**
     * Names of the users waiting for review, taken from the latest flag-1 reply.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Read once when the activity object is created; getUrl, getUrl1 and getUrl2 use this value,
     * while getUrl3 reads the preference again.
     */
    private String token =  SPUtils.getString("token", "");

    @Override
    protected void initView() {
        /* 标题文本 */
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("KPI绩效模板审核详情");
        /* 返回按钮 */
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setOnClickListener(this);

        // The menu bar is always shown, but onClick opens the popup only for some type and
        // ApplyState values.
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        item_perinfo_four_double_left_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
        item_perinfo_five_double_left_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data);
        item_perinfo_six_double_left_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_six_double_left_tv_data);
        item_perinfo_four_double_right_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);
        item_perinfo_six_double_right_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_six_double_right_tv_data);
        item_range_left_tv = (TextView) viewHelper.getView(R.id.item_range_left_tv);

        // Both labelled rows reuse the same inner ids, so each lookup first finds its container
        // (assessment_purpose or assessment_people) to keep the two rows apart.
        common_detail_muit_one_tv = (TextView) findViewById(R.id.assessment_purpose).findViewById(R.id.common_detail_muit_tv);
        common_detail_muit_one_tv.setText("考核目的:");
        common_detail_muit_one_tv_data = (TextView) findViewById(R.id.assessment_purpose).findViewById(R.id.common_detail_muit_tv_data);

        common_detail_muit_tv = (TextView) findViewById(R.id.assessment_people).findViewById(R.id.common_detail_muit_tv);
        common_detail_muit_tv.setText("待考核人:");
        common_detail_muit_tv_data = (TextView) findViewById(R.id.assessment_people).findViewById(R.id.common_detail_muit_tv_data);

        button_ll = (LinearLayout) viewHelper.getView(R.id.button_ll);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        work_plan_feedback_btn = (Button) viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = (Button) viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);

        // The extras must exist and carry a non-null "type", since both are dereferenced without
        // checks.
        Intent intent = getIntent();
        ID = intent.getExtras().getString("id");


        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");
        // Button rules: "2" hides the feedback button. "3" and "6" hide it and show the menu icon.
        // Any other type keeps the layout defaults.
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }
        else if (type.equals("4")) {
            // For type "4", ApplyState must be non-null. "2" relabels the button as 督办 and shows
            // the menu, "4" shows the menu and hides the button, and "3", "5" and "6" hide the
            // button.
            ApplyState = intent.getExtras().getString("ApplyState");
            if (ApplyState.equals("2") ) {
                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);
            } else if (ApplyState.equals("4") ) {
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            }else if (ApplyState.equals("3") || ApplyState.equals("5") || ApplyState.equals("6"))
            {
                work_plan_feedback_btn.setVisibility(View.GONE);
            }
        }
        else if (type.equals("6")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }

        mAdapter = new TargetListAdapter();
        mAdapter1 = new AppraiserListAdapter();
        mAdapter2 = new ScoreListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.assessment_list_recycler);
        mRecyclerView1 = (RecyclerView) viewHelper.getView(R.id.appraiser_list_recycler);
        mRecyclerView2 = (RecyclerView) viewHelper.getView(R.id.score_list_recycler);
        // Each list gets its own layout manager, because Android does not let one LayoutManager
        // serve two RecyclerViews; nested scrolling is then turned off so the lists move with the
        // page.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        FullyLinearLayoutManager linearLayoutManager1 = new FullyLinearLayoutManager(this);
        FullyLinearLayoutManager linearLayoutManager2 = new FullyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView1.setLayoutManager(linearLayoutManager1);
        mRecyclerView2.setLayoutManager(linearLayoutManager2);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView1.setAdapter(mAdapter1);
        mRecyclerView2.setAdapter(mAdapter2);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView1.setHasFixedSize(true);
        mRecyclerView1.setNestedScrollingEnabled(false);
        mRecyclerView2.setHasFixedSize(true);
        mRecyclerView2.setNestedScrollingEnabled(false);
        // The first detail request goes out only after the adapters are attached, so its reply has
        // adapters to fill.
        getData();

    }

    /**
     * Copies the stored bean into the header views and the two labelled rows; it does nothing
     * before the first successful load.
     */
    public void initData() {
        if (templateReviewBean != null) {
            item_perinfo_four_double_left_tv_data.setText(templateReviewBean.getTemplateName());
            item_perinfo_five_double_left_tv_data.setText(templateReviewBean.getTemplateTypeName());
            item_perinfo_six_double_left_tv_data.setText(templateReviewBean.getCheckTypeName());

            item_perinfo_four_double_right_tv_data.setText(templateReviewBean.getIsApproval());
            // getIsSelfEvaluate must be non-null; "0" shows 是, and any other value, e.g. "1",
            // shows 否.
            if (templateReviewBean.getIsSelfEvaluate().equals("0")) {
                item_perinfo_six_double_right_tv_data.setText("是");
            } else {
                item_perinfo_six_double_right_tv_data.setText("否");
            }
            item_range_left_tv.setText(templateReviewBean.getOpanRang());
            common_detail_muit_one_tv_data.setText(templateReviewBean.getInstruction());
            common_detail_muit_tv_data.setText(getFidle(list));
        }

    }

    /**
     * Joins the given list with commas by repeated concatenation, e.g. ["A","B","C"] gives
     * "A,B,C", a single entry gives itself and an empty list gives "".
     */
    public String getFidle(List<String> list) {
        String sdf = "";// 以逗号拼接
        if (list.size() == 0) {
            sdf="";
        }else {
            sdf = list.get(0);
            for (int i = 1; i < list.size(); i++) {
                sdf = sdf + "," + list.get(i);
            }
        }
        return sdf;
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManagers(this,mRecyclerView,mRecyclerView1,mRecyclerView2);
    }

    /**
     * 点击事件
     *
     * @param v 点击的控件
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the four views registered in initView reach
        // here.
        switch (v.getId()) {
            // 返回
            case R.id.left_bar_ll:
                finish();
                break;
            //更多
            case R.id.right_bar_ll:
                // Opens the popup only for type "6", or for type "4" when ApplyState is "4" or
                // "2"; since ApplyState is set only for type "4", other types never open it.
                if (type.equals("6")) {
                    getPopupWindow();
                } else if (ApplyState.equals("4") || ApplyState.equals("2")) {
                    getPopupWindow();
                }
                break;
            //督办
            case R.id.work_plan_feedback_btn:
                // For type "4", the button sends the supervise request (flag 2) for workflowid;
                // for other types it opens ApproveAdd with the four workflow ids.
                if (type.equals("4")) {
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                } else {
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("id", ID);
                    bundle3.putString("workflowid", workflowid);
                    bundle3.putString("insnodeid", insnodeid);
                    bundle3.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class, bundle3);
                }
                break;
            //查看审批明细
            case R.id.work_look_evaluate_btn:
                // The approval-detail screen receives only workflowid.
                Bundle bundle1 = new Bundle();
                bundle1.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle1);
                break;
        }

    }

    @Override
    protected void onResponse(BaseResponse response, int requestFlag) {
        super.onResponse(response, requestFlag);
        // Flags: 1 detail load, 2 supervise, 3 revoke, 4 delete; each branch handles code 200
        // first and code 103 as an expired login.
        switch (requestFlag) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // getWaitUserName must be non-null here, as the loop below reads its size
                    // without a check.
                    templateReviewBean = response.getDataBean(KpiPerformanceTemplateReviewBean.class);
                    // The list is cleared and refilled on each response; initData joins it into
                    // the "待考核人" line.
                    list.clear();
                    for (int i = 0; i < templateReviewBean.getWaitUserName().size(); i++) {
                        list.add(templateReviewBean.getWaitUserName().get(i).getText());
                    }
                    // An empty or null list still replaces the adapter data with an empty list, so
                    // rows from an earlier reply do not remain after a refresh.
                    if (templateReviewBean.getTargetName() != null && templateReviewBean.getTargetName().size() > 0) {
                        mPage++;
                        mAdapter.setNewData(templateReviewBean.getTargetName());

                    } else {
                        mAdapter.setNewData(new ArrayList<>());

                    }
                    if (templateReviewBean.getCheckUserName() != null && templateReviewBean.getCheckUserName().size() > 0) {
                        mPage++;
                        mAdapter1.setNewData(templateReviewBean.getCheckUserName());

                    } else {
                        mAdapter1.setNewData(new ArrayList<>());

                    }

                    if (templateReviewBean.getLevelName() != null && templateReviewBean.getLevelName().size() > 0) {
                        mPage++;
                        mAdapter2.setNewData(templateReviewBean.getLevelName());

                    } else {
                        mAdapter2.setNewData(new ArrayList<>());

                    }
                    // Runs after the waiting-user list is rebuilt, so the joined names match this
                    // reply.
                    initData();


                } else {
                    // Code 103 closes every activity and opens the login screen; any other failure
                    // shows the server message and closes this screen.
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
            // A successful supervise request only shows the message and keeps the screen open.
            case 2:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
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
            // A successful revoke shows the message and closes the screen.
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
            // On failure, the reply first goes to isNotTwohundred; code 103 then gets a fixed
            // expired-login message and the login screen, while other codes leave the screen open.
            case 4:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;

        }

    }

    /**
     * onResume calls this and discards the result, so resuming sends no request.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_form_kpi_template_detail;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Sends the detail request (flag 1) only if checkUrl accepts the URL; the reply is handled in
     * onResponse.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // All values travel in the query string, because getParameter returns null for every
        // request.
        return HttpManager.getTempPerforEvaluteDetail + "?token=" + token + "&TemplateID=" + ID;
    }

    /**
     * Supervise endpoint, keyed by the workflow instance id.
     */
    protected String getUrl1() {
        return HttpManager.superViseAdd + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * Revocation endpoint, keyed by the same workflow instance id as supervise.
     */
    protected String getUrl2() {
        return HttpManager.Revocation + "?token=" + token + "&insworkflowID=" + workflowid;
    }

    /**
     * The local token shadows the field, so delete uses the preference value at call time.
     */
    protected String getUrl3() {
        String token = SPUtils.getString("token", "");
        return HttpManager.deleteApprove + "?token=" + token + "&applyFormID=" + ID;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRefreshEveryTime();
    }

    @Override
    protected void onError(Call call, Exception e, int requestFlag) {
        super.onError(call, e, requestFlag);
        switch (requestFlag) {
            case 2:
                mAdapter.loadMoreComplete();
                mAdapter1.loadMoreComplete();
                mAdapter2.loadMoreComplete();
                break;
        }

    }

    @Override
    public void onRefreshData() {
        // Refresh resets mPage and reuses flag 1; its reply refills the list of people waiting for
        // review.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Fills the shared item_assessment_index_list row with the entry's text on the left and its
     * number on the right.
     */
    public class TargetListAdapter extends BaseQuickAdapter<KpiPerformanceTemplateReviewBean.TargetNameBean, AutoBaseViewHolder> {

        public String getMttitle() {
            return Mttitle;
        }

        public String Mttitle;


        public TargetListAdapter() {
            super(R.layout.item_assessment_index_list);
        }

        @Override
        protected void convert(final AutoBaseViewHolder holder, final KpiPerformanceTemplateReviewBean.TargetNameBean item) {
            holder.setText(R.id.value_left_tv, item.getText()).setText(R.id.value_right_tv, item.getNumber());
        }
    }

    /**
     * Same row layout and order as the target list: text left, number right.
     */
    public class AppraiserListAdapter extends BaseQuickAdapter<KpiPerformanceTemplateReviewBean.CheckUserNameBean, AutoBaseViewHolder> {

        public AppraiserListAdapter() {
            super(R.layout.item_assessment_index_list);
        }

        @Override
        protected void convert(final AutoBaseViewHolder holder, final KpiPerformanceTemplateReviewBean.CheckUserNameBean item) {
            holder.setText(R.id.value_left_tv, item.getText()).setText(R.id.value_right_tv, item.getNumber());
        }
    }

    /**
     * Reverses the order of the other two adapters: number on the left, text on the right.
     */
    public class ScoreListAdapter extends BaseQuickAdapter<KpiPerformanceTemplateReviewBean.LevelNameBean, AutoBaseViewHolder> {

        public ScoreListAdapter() {
            super(R.layout.item_assessment_index_list);
        }

        @Override
        protected void convert(final AutoBaseViewHolder holder, final KpiPerformanceTemplateReviewBean.LevelNameBean item) {
            holder.setText(R.id.value_left_tv, item.getNumber()).setText(R.id.value_right_tv, item.getText());
        }
    }

    /**
     * Shows the cached popup under the menu bar, or builds and shows a new one when none is
     * cached.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    protected void initPopupWindow() {
        // The window wraps its content and is created focusable (fourth argument true).
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        popupWindow = new PopupWindow(popipWindow_view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        // 触摸弹窗时关闭
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the popup's root view dismisses it and drops the cache; returning false
                // leaves the touch unconsumed.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }

        });
        // 设置背景色
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        //初始化控件
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        // In both branches button_edit is the only button left visible; type "6" labels it 删除 and
        // any other type 撤销.
        if (type.equals("6")) {
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("删除");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);

        } else {
            button_feedback.setVisibility(View.GONE);
            button_edit.setText("撤销");
            button_change.setVisibility(View.GONE);
            button_publish.setVisibility(View.GONE);
            button_updateState.setVisibility(View.GONE);
            button_detial.setVisibility(View.GONE);
            button_feedbackdetail.setVisibility(View.GONE);
        }
        //按钮点击事件
        button_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label chosen above decides the action: type "6" confirms a delete, any other
                // type confirms a revoke.
                if (type.equals("6")) {

                    dialog2 = UsualDialogger.Builder(ApproveFormKpiTemplateDetail.this)
                            .setTitle("提示")
                            .setMessage("确定要删除该流程吗?")
                            .setOnConfirmClickListener("确定", view -> {

                                // Delete request (flag 4) keyed by ID; its reply is handled in
                                // onResponse case 4.
                                netHelper.getOrPostRequest(4, getUrl3(), getParameter(), null);

                            })
                            .setOnCancelClickListener("取消", view -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();

                } else {
                    dialog2 = UsualDialogger.Builder(ApproveFormKpiTemplateDetail.this)
                            .setTitle("提示")
                            .setMessage("确定要撤销该流程吗?")
                            .setOnConfirmClickListener("确定", view -> {

                                // Revoke request (flag 3) keyed by workflowid; success closes the
                                // screen in onResponse case 3.
                                netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);

                            })
                            .setOnCancelClickListener("取消", view -> {
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                }

            }
        });
        // 展示
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
