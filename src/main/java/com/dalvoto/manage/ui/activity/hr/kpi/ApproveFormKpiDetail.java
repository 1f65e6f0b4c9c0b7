/*
 * Shows the detail of one KPI performance review inside an approval workflow and offers the
 * actions the current view allows. initView reads the ids, type and ApplyState from the launching
 * Intent, decides which buttons show, wires three lists and calls getData. The detail reply
 * (request 1) fills the three adapters and then the header fields through initData. Other actions
 * come back through the same onResponse by request id: 2 for the superViseAdd call, 3 for
 * Revocation and 4 for deleteApprove, each URL built by appending the stored token and one id.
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
import com.dalvoto.manage.model.bean.hr.kpi.KpiPerformanceReviewBean;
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

public class ApproveFormKpiDetail extends BaseActivity implements View.OnClickListener {
    /**
     * Reset to 1 by onRefreshData and incremented once for each non-empty list in the detail
     * reply.
     */
    protected int mPage = 1;

    /**
     * Set from the "id" extra; sent as checkId in the detail URL and as applyFormID in the delete
     * URL, and passed on to ApproveAdd.
     */
    private String ID = "";//编号
    /**
     * Set from the "type" extra; it picks the visible buttons here and the action taken by the
     * right bar, the feedback button and the popup.
     */
    String type = "";
    private String appuserid = "";
    private String insnodeid = "";
    /**
     * Set from the "workflowid" extra; sent as insworkflowID for superViseAdd and Revocation and
     * passed to ApproveDetial.
     */
    private String workflowid = "";

    /**
     * Read from the Intent only when type is "4"; in every other case it stays "", so the
     * ApplyState test in onClick fails.
     */
    private String ApplyState = "";
    /**
     * Built lazily on the first right-bar tap and reused afterwards, except when a touch on its
     * content sets it back to null.
     */
    private PopupWindow popupWindow = null;
    /**
     * Kept as a field so the cancel handler of the same dialog can dismiss it.
     */
    UsualDialogger dialog2 = null;


    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout button_ll;
    private Button work_plan_feedback_btn;
    private Button work_look_evaluate_btn;
    private TextView title_tv;
    private TextView right_tv;
    private ImageView button_menu;
    private TextView start_time_tv;
    private TextView end_time_tv;
    private TextView common_detail_muit_tv;
    private TextView common_detail_muit_tv_data;


    private TextView item_perinfo_one_top_tv_data;
    private TextView item_perinfo_one_bottom_tv_data;
    private TextView item_perinfo_four_double_left_tv_data;
    private TextView item_perinfo_five_double_left_tv_data;
    private TextView item_perinfo_six_double_left_tv_data;
    private TextView item_perinfo_four_double_right_tv_data;
    private TextView item_perinfo_six_double_right_tv_data;
    private TextView instruction_tv;
    private KpiPerformanceReviewBean templateReviewBean;
    protected BaseQuickAdapter mAdapter = null;//目标
    protected BaseQuickAdapter mAdapter1 = null;//考核
    protected BaseQuickAdapter mAdapter2 = null;//分数
    /**
     * Names of the users waiting for review, refilled from each detail reply and joined by
     * getFidle for display.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * Read once when the activity object is created; getUrl3 reads it again instead of using this
     * field.
     */
    private String token = SPUtils.getString("token", "");
    protected RecyclerView mRecyclerView;
    protected RecyclerView mRecyclerView1;
    protected RecyclerView mRecyclerView2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_form_kpi_detail;
    }

    protected String getParameter() {
        return null;
    }
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("KPI绩效审核详情");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setOnClickListener(this);

        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);

        item_perinfo_one_top_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        item_perinfo_one_bottom_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        item_perinfo_four_double_left_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);
        item_perinfo_five_double_left_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data);
        item_perinfo_six_double_left_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_six_double_left_tv_data);
        item_perinfo_four_double_right_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);
        item_perinfo_six_double_right_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_six_double_right_tv_data);

        instruction_tv = (TextView) viewHelper.getView(R.id.instruction_tv);
        start_time_tv = (TextView) viewHelper.getView(R.id.start_time_tv);
        end_time_tv = (TextView) viewHelper.getView(R.id.end_time_tv);

        common_detail_muit_tv = (TextView) viewHelper.getView(R.id.common_detail_muit_tv);
        common_detail_muit_tv.setText("待考核人:");
        common_detail_muit_tv_data = (TextView) viewHelper.getView(R.id.common_detail_muit_tv_data);


        button_ll = (LinearLayout) viewHelper.getView(R.id.button_ll);
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);

        work_plan_feedback_btn = (Button) viewHelper.getView(R.id.work_plan_feedback_btn);
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn = (Button) viewHelper.getView(R.id.work_look_evaluate_btn);
        work_look_evaluate_btn.setOnClickListener(this);

        Intent intent = getIntent();
        // The launching Intent must carry extras including "type", because equals is called on it
        // straight away.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        appuserid = intent.getExtras().getString("appuserid");
        insnodeid = intent.getExtras().getString("insnodeid");
        workflowid = intent.getExtras().getString("workflowid");
        // Type "2" hides only the feedback button. Types "3" and "6" also show the menu icon. Type
        // "4" decides by ApplyState, and any other type leaves the layout's defaults.
        if (type.equals("2")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        } else if (type.equals("4")) {
            ApplyState = intent.getExtras().getString("ApplyState");
            // With ApplyState "2" the feedback button stays visible but relabelled, and it then
            // sends the superViseAdd request in onClick.
            if (ApplyState.equals("2")) {
                work_plan_feedback_btn.setText("督办");
                button_menu.setVisibility(View.VISIBLE);
            } else if (ApplyState.equals("4")) {
                button_menu.setVisibility(View.VISIBLE);
                work_plan_feedback_btn.setVisibility(View.GONE);
            } else if (ApplyState.equals("3") || ApplyState.equals("5")
                    || ApplyState.equals("6")) {
                work_plan_feedback_btn.setVisibility(View.GONE);
            }
        } else if (type.equals("6")) {
            work_plan_feedback_btn.setVisibility(View.GONE);
            button_menu.setVisibility(View.VISIBLE);
        }


        // Each list gets its own adapter and layout manager. Rows arrive only when the detail
        // reply of request 1 calls setNewData.
        mAdapter = new TargetListAdapter();
        mAdapter1 = new AppraiserListAdapter();
        mAdapter2 = new ScoreListAdapter();

        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.assessment_list_recycler);
        mRecyclerView1 = (RecyclerView) viewHelper.getView(R.id.appraiser_list_recycler);
        mRecyclerView2 = (RecyclerView) viewHelper.getView(R.id.score_list_recycler);

        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerView1.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerView2.setLayoutManager(new FullyLinearLayoutManager(this));

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView1.setAdapter(mAdapter1);
        mRecyclerView2.setAdapter(mAdapter2);

        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off on all three lists so they do not scroll on their own
        // inside the page.
        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView1.setHasFixedSize(true);
        mRecyclerView1.setNestedScrollingEnabled(false);

        mRecyclerView2.setHasFixedSize(true);
        mRecyclerView2.setNestedScrollingEnabled(false);
        // The detail is requested only after every view and adapter is ready, since the reply
        // writes into all of them.
        getData();
    }

    public void initData() {
        // Does nothing until a detail reply has set templateReviewBean, so an early call leaves
        // the fields unchanged.
        if (templateReviewBean!=null){
            item_perinfo_one_top_tv_data.setText(templateReviewBean.getFqR());
            item_perinfo_one_bottom_tv_data.setText(templateReviewBean.getCheckName());
            item_perinfo_four_double_left_tv_data.setText(templateReviewBean.getTemplateName());
            item_perinfo_five_double_left_tv_data.setText(templateReviewBean.getCheckTypeName());
            item_perinfo_six_double_left_tv_data.setText(templateReviewBean.getKHState());
            // Only the exact value "0" shows "是"; any other value shows "否". A null value would
            // throw here.
            if (templateReviewBean.getIsSelfEvaluate().equals("0")){
                item_perinfo_four_double_right_tv_data.setText("是");
            }else {
                item_perinfo_four_double_right_tv_data.setText("否");
            }

            item_perinfo_six_double_right_tv_data.setText(templateReviewBean.getKhrs());

            instruction_tv.setText(templateReviewBean.getInstruction());
            start_time_tv.setText(templateReviewBean.getStartTime());
            end_time_tv.setText(templateReviewBean.getEndTime());
            // Shows the waiting users collected in onResponse, for example "A,B".
            common_detail_muit_tv_data.setText(getFidle(list));
        }
    }
    /**
     * Joins the names with commas and no spaces: ["A","B","C"] gives "A,B,C", one name gives just
     * that name, and an empty list gives "".
     */
    public String getFidle(List<String> receiverName) {
        String username = "";
        if (receiverName.size() != 0) {
            username =receiverName.get(0);
            for (int i = 1; i < receiverName.size(); i++) {
                username += "," + receiverName.get(i);
            }
        }
        return username;
    }
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManagers(this, mRecyclerView, mRecyclerView1, mRecyclerView2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                // Type "6" always opens the menu. For other types the menu opens only for
                // ApplyState "4" or "2", which can be set only when type is "4".
                if (type.equals("6")) {
                    getPopupWindow();
                } else {
                    if (ApplyState.equals("4") || ApplyState.equals("2")) {
                        getPopupWindow();
                    }
                }
                break;
            case R.id.work_plan_feedback_btn:
                // For type "4" this sends the superViseAdd request (id 2) without leaving the
                // page. For any other type it opens ApproveAdd with the four ids read from the
                // Intent.
                if (type.equals("4")) {
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", ID);
                    bundle.putString("workflowid", workflowid);
                    bundle.putString("insnodeid", insnodeid);
                    bundle.putString("appuserid", appuserid);
                    startActivity(ApproveAdd.class, bundle);
                }
                break;
            case R.id.work_look_evaluate_btn:
                // The detail screen receives only workflowid.
                Bundle bundle = new Bundle();
                bundle.putString("workflowid", workflowid);
                startActivity(ApproveDetial.class, bundle);
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        // The base class sees every reply before this switch, which branches on the id passed to
        // getOrPostRequest.
        super.onResponse(response, requestId);
        switch (requestId) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // The whole bean is replaced, and list is cleared before it is refilled, so a
                    // repeated refresh does not repeat names.
                    templateReviewBean = response.getDataBean(KpiPerformanceReviewBean.class);
                    list.clear();
                    for (int i = 0; i < templateReviewBean.getWaitUserNameL().size(); i++) {
                        list.add(templateReviewBean.getWaitUserNameL().get(i).getText());
                    }
                    // Each list gets the server's rows when there are any and an empty list
                    // otherwise, so rows left from an earlier reply are cleared.
                    if (templateReviewBean.getTargetName()!=null&&templateReviewBean.getTargetName().size()>0){
                        mPage++;
                        mAdapter.setNewData(templateReviewBean.getTargetName());

                    }else {
                        mAdapter.setNewData(new ArrayList<KpiPerformanceReviewBean.TargetNameBean>());
                    }

                    if (templateReviewBean.getCheckUserName()!=null&&templateReviewBean.getCheckUserName().size()>0){
                        mPage++;
                        mAdapter1.setNewData(templateReviewBean.getCheckUserName());

                    }else {
                        mAdapter1.setNewData(new ArrayList<KpiPerformanceReviewBean.CheckUserNameBean>());
                    }

                    if (templateReviewBean.getLevelName()!=null&&templateReviewBean.getLevelName().size()>0){
                        mPage++;
                        mAdapter2.setNewData(templateReviewBean.getLevelName());

                    }else {
                        mAdapter2.setNewData(new ArrayList<KpiPerformanceReviewBean.LevelNameBean>());
                    }
                    // Runs after the adapters are filled and after list is rebuilt, so the
                    // waiting-user field reflects this reply.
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
                // A successful superViseAdd only shows the server message and keeps this page
                // open, unlike revocation and deletion, which close it.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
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
                } else {
                    // For deletion, the base helper handles any non-200 reply first. The 103
                    // branch then shows a fixed text instead of the server message before
                    // returning to login.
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

    public void getData() {
        if (netHelper.checkUrl(getUrl())) {
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
    }

    protected String getUrl() {
      // The detail request carries the token and ID as query parameters, for example
      // "?token=T&checkId=5".
      return HttpManager.getPerforEvaluteDetail + "?token=" + token+"&checkId="+ID;
    }

    protected String getUrl1() {
        // Used for the superViseAdd call (request 2) from the feedback button.
        return HttpManager.superViseAdd + "?token=" + token+"&insworkflowID="+workflowid;
    }

    protected String getUrl2() {
        // Used for revocation (request 3), confirmed from the popup when type is not "6".
        return HttpManager.Revocation + "?token=" + token+"&insworkflowID="+workflowid;
    }

    protected String getUrl3() {
        // Reads the token from SPUtils again instead of using the field captured at creation.
        String token = SPUtils.getString("token", "");
        // Used for deletion (request 4), confirmed from the popup when type is "6".
        return HttpManager.deleteApprove + "?token=" + token+"&applyFormID="+ID;
    }
    protected boolean isRefreshEveryTime() {
        return false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        isRefreshEveryTime();
    }

    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
        // A failed superViseAdd call ends the load-more state on all three adapters. A failed
        // detail request falls through with no extra handling.
        switch (requestId) {
            case 2:
                mAdapter.loadMoreComplete();
                mAdapter1.loadMoreComplete();
                mAdapter2.loadMoreComplete();
                break;
            case 1:
                break;
        }
    }

    /**
     * Shows each target's text on the left and its number on the right, in the item layout shared
     * by all three adapters.
     */
    public class TargetListAdapter extends BaseQuickAdapter<KpiPerformanceReviewBean.TargetNameBean, AutoBaseViewHolder> {
        public String Mttitle;

        public String getMttitle() {
            return Mttitle;
        }

        public TargetListAdapter() {
            super(R.layout.item_assessment_index_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, KpiPerformanceReviewBean.TargetNameBean item) {
            holder.setText(R.id.value_left_tv, item.getText())
            .setText(R.id.value_right_tv, item.getNumber());
        }
    }

    /**
     * Same column order as the target list: text left, number right.
     */
    public class AppraiserListAdapter extends BaseQuickAdapter<KpiPerformanceReviewBean.CheckUserNameBean, AutoBaseViewHolder> {
        public AppraiserListAdapter() {
            super(R.layout.item_assessment_index_list);
        }
        @Override
        protected void convert(AutoBaseViewHolder holder, KpiPerformanceReviewBean.CheckUserNameBean item) {
            holder.setText(R.id.value_left_tv, item.getText())
            .setText(R.id.value_right_tv, item.getNumber());
        }
    }

    /**
     * The columns are reversed here, number left and text right.
     */
    public class ScoreListAdapter extends BaseQuickAdapter<KpiPerformanceReviewBean.LevelNameBean, AutoBaseViewHolder> {
        public ScoreListAdapter() {
            super(R.layout.item_assessment_index_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, KpiPerformanceReviewBean.LevelNameBean item) {
            holder.setText(R.id.value_left_tv, item.getNumber())
            .setText(R.id.value_right_tv, item.getText());
        }

    }

    @Override
    public void onRefreshData() {
        // Resets the counter and repeats the detail request of getData, so the reply path is the
        // same as the first load.
        mPage = 1;
        if (netHelper.checkUrl(getUrl())) {
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
    }


    /**
     * Shows the existing popup when there is one; otherwise initPopupWindow builds it and shows it
     * itself.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }

    }

    protected void initPopupWindow() {
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // The last argument makes the popup focusable, so it takes focus while it is shown.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the popup content dismisses it and drops the reference, so the next
                // right-bar tap builds a new one. Returning false lets the touch still reach the
                // buttons.
                if (popipWindow_view != null) {
                    if (popipWindow_view.isShown()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
                return false;
            }
        });

        // The background is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        // Both branches hide every button except button_edit. Only its label differs: delete for
        // type "6" and revoke otherwise, matching its click handler below.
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
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is sent only after the dialog is confirmed: type "6" sends request 4
                // to getUrl3 and any other type sends request 3 to getUrl2. Cancel only dismisses
                // the dialog.
                if (type.equals("6")) {
                    // 删除
                    dialog2 = UsualDialogger.Builder(ApproveFormKpiDetail.this)
                            .setTitle("提示")
                            .setMessage("确定要删除该流程吗?").setOnConfirmClickListener("确定", v1 -> netHelper
                                    .getOrPostRequest(4, getUrl3(),
                                            getParameter(), null))
                            .setOnCancelClickListener("取消", (v12) -> {
                                if (null != dialog2) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                } else {
                    // 撤销
                    dialog2 = UsualDialogger.Builder(ApproveFormKpiDetail.this)
                            .setTitle("提示")
                            .setMessage("确定要撤销该流程吗?").setOnConfirmClickListener("确定", v1 -> netHelper
                                    .getOrPostRequest(3, getUrl2(),
                                            getParameter(), null))
                            .setOnCancelClickListener("取消", (v12) -> {
                                if (null != dialog2) {
                                    dialog2.dismiss();
                                }
                            }).build().shown();
                }
            }

        });

        // The popup opens anchored below the right bar, the same view getPopupWindow uses when it
        // reuses it.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
