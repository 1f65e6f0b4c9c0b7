/*
 * Shows a paginated, filterable list of workflow items from the get_AuditedPassRoundList endpoint
 * and opens a detail screen for the tapped item. Every request URL is built by getUrl from the
 * page counter plus filters read at call time: the title keyword from the search box, start and
 * end times from their text views, and a department id delivered over EventBus. Request code 1 is
 * a full refresh that resets the page to 1 and replaces the list. Request code 2 appends the next
 * page. Each path turns off the other's trigger until onAfter turns it back on. A tap maps the
 * item's numeric form type to one of many detail activities, passing a common set of bundle keys.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.VoteBean;
import com.dalvoto.manage.model.bean.OA.workForm.WF_WaitApproval;
import com.dalvoto.manage.model.bean.OA.workForm.WF_WaitApprovalBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.Recruitment.getRecruitmentdemandMix;
import com.dalvoto.manage.ui.activity.hr.SelectMoreDeptListActivity;
import com.dalvoto.manage.ui.activity.hr.kpi.ApproveFormKpiDetail;
import com.dalvoto.manage.ui.activity.hr.kpi.ApproveFormKpiTemplateDetail;
import com.dalvoto.manage.ui.activity.hr.training.ApplyYearTrainbudgetDetails;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApplyRecruitActivity;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveCoustomReport;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveEmplCompanyTransfer;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveEmplWagesadjust;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveForm360;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveForm360Question;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveFormEmployeeTryReview;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveFormTargetCheck;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveFormWages;
import com.dalvoto.manage.ui.activity.oa.document.OfficialDocumentsDetailActivity;
import com.dalvoto.manage.ui.activity.oa.document.ReceiveOfficeDetailActivity;
import com.dalvoto.manage.ui.activity.oa.meeting.MeetingDetailActivity;
import com.dalvoto.manage.ui.activity.oa.officesupplies.OfficeSupBorrowApplyDetailActivity;
import com.dalvoto.manage.ui.activity.oa.officesupplies.OfficeSupReceiveApplyDetailActivity;
import com.dalvoto.manage.ui.activity.oa.seal.SignetDestroyDetailActivity;
import com.dalvoto.manage.ui.activity.oa.seal.SignetDisableDetailActivity;
import com.dalvoto.manage.ui.activity.oa.seal.SignetEngraveDetailActivity;
import com.dalvoto.manage.ui.activity.oa.vehicle.DispatchCarDetailActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own load-more listener and click listener, so passing this in initView is what wires
 * onLoadMoreRequested and onClick.
 */
public class ApproveFormSharedList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * Protected so subclasses can reach the adapter, list widgets and empty view built in
     * initView.
     */
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    private TextView title_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    private LinearLayout bottom_bar_ll;
    /**
     * Next page number to request. Each refresh resets it to 1, and it advances only after a
     * response that carries at least one item, so an empty result leaves it unchanged and the next
     * load-more asks for the same page again.
     */
    protected int mPage = 1;
    private EditText key_et;
    private TextView search_tv;
    private TextView startTime_tv;//开始时间
    private LinearLayout startTime_ll;
    private TextView endTime_tv;//结束时间
    private LinearLayout endTime_ll;
    private TextView dept_tv;
    private LinearLayout dept_ll;

    /**
     * Set from each successful load-more response by getTotalPage, using integer division of the
     * server total by the page size.
     */
    private int totalPage = 0;
    /**
     * Both time filters are copied from their text views inside getUrl, so they hold the values
     * used by the most recently built URL, not necessarily the text now on screen.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Title filter, changed only when the search button is pressed, so typing alone does not
     * affect a following load-more.
     */
    private String keyName = "";
    /**
     * Department filter, empty until a matching DeptEvb event arrives in getEventBus, and sent as
     * an empty deptId parameter until then.
     */
    private String deptId = "";

    /**
     * Registers with EventBus first so department selections made later reach getEventBus. It then
     * builds the toolbar, search box, time and department pickers, then the adapter with its empty
     * view and load-more footer. Finally it starts the first load, unless onResume is set to do
     * it.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("传阅通知");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        // The right bar gets this listener, but onClick has no case for its id, so a tap there
        // falls to default and does nothing.
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        key_et = (EditText) viewHelper.getView(R.id.main_key_et);
        key_et.setHint("标题");
        search_tv = (TextView) viewHelper.getView(R.id.main_search_tv);
        search_tv.setOnClickListener(this);

        // These rows are the filter pickers, and their text views double as the storage that
        // getUrl reads for the time filters.
        startTime_tv = (TextView) viewHelper.getView(R.id.plan_count_starttime_tv);
        startTime_ll = (LinearLayout) viewHelper.getView(R.id.plan_count_starttime_ll);
        startTime_ll.setOnClickListener(this);
        endTime_tv = (TextView) viewHelper.getView(R.id.plan_count_endtime_tv);
        endTime_ll = (LinearLayout) viewHelper.getView(R.id.plan_count_endtime_ll);
        endTime_ll.setOnClickListener(this);
        dept_tv = (TextView) viewHelper.getView(R.id.plan_count_dept_tv);
        dept_ll = (LinearLayout) viewHelper.getView(R.id.plan_count_dept_ll);
        dept_ll.setOnClickListener(this);

        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        //初始化适配器
        mAdapter.openLoadAnimation();
        // Needs mRecyclerView, so it must come after the view lookup above. The adapter calls
        // onLoadMoreRequested when the user scrolls to the footer.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the swipe layout for its layout params but not attached to it. The
        // adapter shows it in place of rows whenever the data list is empty, for example after an
        // empty refresh.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Sets how near the end of the list, one item, the scroll must come before load-more
        // fires.
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh goes through the same onRefreshData as the search button, so it restarts
        // at page 1 with the current filters.
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);

        setRecyclerViewManager();

        mRecyclerView.setAdapter(mAdapter);
        // Taps are caught by a touch listener on the RecyclerView and handed to
        // onItemClickListener, which subclasses can override.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // Exactly one of this call and the one in onResume runs on first show. With the default
        // false, the list loads once here and is not reloaded when the user returns to the screen.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Reads the tapped item's form type as an int and starts the matching detail activity. Every
     * case puts type "2" plus the item's apply form id, workflow id, node id and notice user id,
     * the last under appuserid. A form type that is null or not a decimal integer makes
     * Integer.parseInt throw. A number with no case, such as 47, opens nothing.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle mBundle = new Bundle();
        WF_WaitApproval fms9 = (WF_WaitApproval) adapter.getData().get(position);
        switch (Integer.parseInt(fms9.getFormType())) {
            case 1:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormLeaveDetial.class, mBundle);
                break;
            case 2:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormTurnPositiveDetial.class, mBundle);
                break;
            case 3://综合目的申请表
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormPurposeDetial.class, mBundle);
                break;
            case 4:
                // Sets a global flag in BaseApplication before starting the detail screen. Cases
                // 4, 6, 8, 34, 35, 36 and 37 each set a different such flag; this class only ever
                // sets them to true.
                BaseApplication.isApproveFormTravelCostDetialPage = true;
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormTravelCostDetial.class, mBundle);
                break;
            case 5:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormTravelDetial.class, mBundle);
                break;
            case 6:
                BaseApplication.isBorrowMoneyProcessDetailPage = true;
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormBorrowMoneyDetial.class, mBundle);
                break;
            case 7:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormInvoiceDetial.class, mBundle);
                break;
            case 8:
                BaseApplication.isApproveFormCostDetailPage = true;
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormCostDetail.class, mBundle);
                break;
            case 9:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormOverTimeDetial.class, mBundle);
                break;
            case 10:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormSealDetail.class, mBundle);
                break;
            case 11:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormQuitDeaial.class, mBundle);
                break;
            case 12:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormEmployeeTryReview.class, mBundle);
                break;
            case 13:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormWages.class, mBundle);
                break;
            case 14:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormKpiTemplateDetail.class, mBundle);
                break;
            case 15:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormKpiDetail.class, mBundle);
                break;
            case 16://月目标完成率考核档次选择表
                // Cases 16, 17 and 18 share ApproveFormTargetCheck and differ only in the extra
                // state value, 1, 2 or 3.
                mBundle.putString("state", "1");
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormTargetCheck.class, mBundle);
                break;
            case 17://季度目标达成率考核档次选择表
                mBundle.putString("state", "2");
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormTargetCheck.class, mBundle);
                break;
            case 18://年目标达成率考核档次选择表
                mBundle.putString("state", "3");
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormTargetCheck.class, mBundle);
                break;
            case 19:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveEmplWagesadjust.class, mBundle);
                break;
            case 20:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormPatchCardDetial.class, mBundle);
                break;
            case 21:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveEmplCompanyTransfer.class, mBundle);
                break;
            case 22:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(approveFormTrainDetial.class, mBundle);
                break;
            case 23:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveForm360Question.class, mBundle);
                break;
            case 24:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                // Form types 24 and 25 open the same activity with identical bundles.
                startActivity(ApproveForm360.class, mBundle);
                break;
            case 25:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveForm360.class, mBundle);
                break;
            case 26:
                mBundle.putString("type", "2");
                // Cases 26 to 29 all open ApplyYearTrainbudgetDetails and are told apart only by
                // pageId 1 to 4.
                mBundle.putString("pageId", "1");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApplyYearTrainbudgetDetails.class, mBundle);
                break;
            case 27:
                mBundle.putString("type", "2");
                mBundle.putString("pageId", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApplyYearTrainbudgetDetails.class, mBundle);
                break;
            case 28:
                mBundle.putString("type", "2");
                mBundle.putString("pageId", "3");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApplyYearTrainbudgetDetails.class, mBundle);
                break;
            case 29:
                mBundle.putString("type", "2");
                mBundle.putString("pageId", "4");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApplyYearTrainbudgetDetails.class, mBundle);
                break;
            case 30:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormDismissDetial.class, mBundle);
                break;
            case 31:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApplyRecruitActivity.class, mBundle);
                break;
            case 32:
                mBundle.putString("type", "2");
                // This case stores the form id under the upper-case key "ID" rather than "id",
                // unlike every other case.
                mBundle.putString("ID", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(getRecruitmentdemandMix.class, mBundle);
                break;
            case 33:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveCoustomReport.class, mBundle);
                break;
            case 34://会议申请流程
                BaseApplication.isMeetingProcessDetailPage = true;
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(MeetingDetailActivity.class, mBundle);
                break;
            case 35://派车申请流程
                BaseApplication.isVehicleProcessDetailPage = true;
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(DispatchCarDetailActivity.class, mBundle);
                break;
            case 36://发文流程
                BaseApplication.isReceiveDraftProcessDetailPage = true;
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(OfficialDocumentsDetailActivity.class, mBundle);
                break;
            case 37://收文流程
                BaseApplication.isOfficialDocumentProcessDetailPage = true;
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ReceiveOfficeDetailActivity.class, mBundle);
                break;
            case 38://员工福利审批流程
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(EmplWelfareApplyDetail.class, mBundle);
                break;
            case 39://领导请假申请流程
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(ApproveFormLeaderLeaveDetail.class, mBundle);
                break;
            case 40://员工调岗申请流程
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(EmplShiftApplyDetailActivity.class, mBundle);
                break;
            case 41://员工调薪审核流程
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                // Form type 41 opens the same ApproveFormWages screen as type 13, with the same
                // bundle.
                startActivity(ApproveFormWages.class, mBundle);
                break;
            case 42:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(OfficeSupBorrowApplyDetailActivity.class, mBundle);
                break;
            case 43:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(OfficeSupReceiveApplyDetailActivity.class, mBundle);
                break;
            case 44://公章刻制申请流程
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(SignetEngraveDetailActivity.class, mBundle);
                break;
            case 45://公章废用申请流程
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(SignetDisableDetailActivity.class, mBundle);
                break;
            case 46://公章废止销毁申请流程
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                startActivity(SignetDestroyDetailActivity.class, mBundle);
                break;
            case 100:
                mBundle.putString("type", "2");
                mBundle.putString("id", fms9.getApplyFormID());
                mBundle.putString("workflowid", fms9.getInsWorkFlowID());
                mBundle.putString("insnodeid", fms9.getInsNodeID());
                mBundle.putString("appuserid", fms9.getNoticeUserID());
                // Form type 100 routes to the generic other-form detail screen and is the only
                // case outside 1 to 46.
                startActivity(ApproveFormOtherDetial.class, mBundle);
                break;

            // Unmatched form types are ignored, so the tap does nothing and no message is shown.
            default:
                break;
        }
    }

    /**
     * Delegates layout manager setup to UIUtils. It is protected so a subclass can supply another
     * manager, and it runs before the adapter is attached in initView.
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Handles back, search and the three filter pickers. Only search reloads the list. New times
     * or a new department are picked up by whichever request builds the URL next, including a
     * load-more, which keeps the current page number.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.main_search_tv:
                // Blank or whitespace-only input clears the title filter. Otherwise the trimmed
                // text is used, so "  plan " becomes "plan".
                if (!key_et.getText().toString().trim().equals("")){
                    keyName = key_et.getText().toString().trim();
                }else{
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.plan_count_starttime_ll:
                // Hands the start-time text view to UIUtils.showShiftSelect. getUrl reads whatever
                // text that view holds when the next URL is built.
                UIUtils.showShiftSelect(this,startTime_tv);
                break;
            case R.id.plan_count_endtime_ll:
                UIUtils.showShiftSelect(this,endTime_tv);
                break;
            case R.id.plan_count_dept_ll:
                // Opens the department picker with role "all" and NUMBER "0". The choice comes
                // back through EventBus, and getEventBus accepts only events whose number is "0".
                Bundle bundle1 = new Bundle();
                bundle1.putString("role","all");
                bundle1.putString("NUMBER","0");
                startActivity(SelectMoreDeptListActivity.class,bundle1);
                break;
            default:
                break;

        }
    }

    /**
     * Binds each item to the shared list row: the notice title in black, the center block hidden,
     * the company name bottom left and the apply time bottom right, both in the list_bottom color.
     */
    private class TargetListAdapter extends BaseQuickAdapter<WF_WaitApproval, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }
        @Override
        protected void convert(AutoBaseViewHolder helper, WF_WaitApproval item) {
            // Colors are set on every bind because recycled rows keep whatever the previous
            // binding set.
            helper.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));
            helper.setText(R.id.item_top_title_tv_data, item.getNoticeTitle());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-DD HH:mm");
            Date date = new Date(System.currentTimeMillis());
            // Hidden on every bind, since this list shows only title, company and time.
            helper.setVisible(R.id.item_center_ll,false);
            helper.setText(R.id.item_bottom_left_tv, item.getCompanyName())
                    .setTextColor(R.id.item_bottom_left_tv,getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_bottom_right_tv,item.getApplyTime())
                    .setTextColor(R.id.item_bottom_right_tv,getResources().getColor(R.color.list_bottom));

        }
    }

    /**
     * Builds status options for a choice dialog from the label array, skipping the empty index 0,
     * which gives six entries. The first entry kept, "全部", gets an empty key. The others use their
     * array index as the key, so "已下达" is "2" and "审核不通过" is "6".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] strs = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过",};
        for (int i = 1; i < strs.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            if (i == 1) {
                bean.setKey("");
            } else {
                bean.setKey(i + "");
            }
            bean.setValue(strs[i]);
            list.add(bean);
        }
        return list;
    }

    /**
     * Dispatches by request code: 1 replaces the list with a refresh result, 2 appends a page. A
     * non-200 code goes to isNotTwohundred, and code 103 also closes all open screens and starts
     * login.
     */
    @Override
    protected void onResponse(BaseResponse baseResponse, int requestCode) {
        switch (requestCode) {
            case 1:
                if (baseResponse.getCode() == 200) {
                    // With a non-empty first page, mPage moves from 1 to 2, so the next load-more
                    // requests page 2. An empty or null result sets an empty list, which brings up
                    // the empty view.
                    List<?> lists = parseList(baseResponse.getData());
                    if (lists != null && lists.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(lists);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    if (baseResponse.getCode() == 103) {
                        // Shows the server's own message for code 103, while the load-more path
                        // below shows a fixed text instead.
                        UIUtils.showToast(baseResponse.getDes());
                        // 销毁所有已打开界面
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                if (baseResponse.getCode() == 200) {
                    List<?> lists = parseList(baseResponse.getData());
                    // Stores the total divided by NetHelper.PAGE_SIZE, read through VoteBean.
                    // Integer division drops the remainder, so a total of 45 with a page size of
                    // 10 gives 4.
                    totalPage = getTotalPage(baseResponse.getData());
                    if (lists != null && lists.size() > 0) {
                        // Appends the page, lets the footer trigger again and advances mPage. An
                        // empty page calls loadMoreEnd, which stops load-more until a refresh
                        // turns it back on in onAfter.
                        mAdapter.addData(lists);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }

                } else {
                    isNotTwohundred(baseResponse);
                    // Marks the footer as failed so the user can retry by tapping it, before any
                    // code 103 handling.
                    mAdapter.loadMoreFail();
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        // 销毁所有已打开界面
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only load-more gets extra handling here. Its footer is reset with loadMoreComplete so
     * another scroll can retry; other request codes get only the base handling.
     */
    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:
                mAdapter.loadMoreComplete();
                break;
            default:
                break;
        }
    }

    /**
     * Stops the refresh spinner started by onRefreshData if one is showing, since no data will
     * come back to clear it.
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Undoes the lock set when each request began. After a refresh it stops the spinner and turns
     * load-more back on, which onRefreshData turned off. After a load-more it turns
     * pull-to-refresh back on, which onLoadMoreRequested turned off.
     */
    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Resets to page 1 before building the URL, so getUrl embeds page=1. If checkUrl rejects the
     * URL, nothing is sent. Load-more stays off until onAfter(1), so a scroll cannot request page
     * 2 while page 1 is loading.
     */
    @Override
    public void onRefreshData() {
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner is switched on after the layout has been laid
        // out, which matters when this runs from initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Builds the full GET URL from the stored token, the current page and all filters, each
     * encoded with Uri.encode so a title like "a&b" becomes a%26b and cannot split parameters. It
     * also copies the time texts into starttime and endtime. Both request paths call it once
     * through checkUrl and again for the request itself.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        starttime = startTime_tv.getText().toString().trim();
        endtime = endTime_tv.getText().toString().trim();
        return HttpManager.get_AuditedPassRoundList + "?token=" + Uri.encode(token) + "&startTime=" + Uri.encode(starttime) +"&page="+ mPage +
                "&endTime=" +Uri.encode(endtime) + "&title=" +Uri.encode(keyName) + "&deptId=" + Uri.encode(deptId);
    }

    /**
     * Receives department selections. Only events of type "1" with number "0" update the label and
     * deptId, matching the NUMBER the picker gets in onClick. A selection alone does not reload
     * the list.
     */
    @Subscribe
    public void getEventBus(DeptEvb msg) {
        if (msg.getType().equals("1") && msg.getNumber().equals("0")){
            dept_tv.setText(msg.getDeptName());
            deptId = msg.getDeptId();
        }


    }
    /**
     * Decodes the response body as WF_WaitApprovalBean and returns its list. Protected so a
     * subclass can parse a different response shape.
     */
    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, WF_WaitApprovalBean.class).getList();
    }

    /**
     * Requests the page in mPage with request code 2, and a rejected URL marks the footer as
     * failed instead of leaving it spinning. Pull-to-refresh stays off until onAfter(2), so a
     * refresh cannot reset mPage while this page is loading.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);

    }
    /**
     * Only the total field matters here, read through VoteBean rather than the list bean used by
     * parseList.
     */
    protected int getTotalPage(String data) {
        return GsonTools.changeGsonToBean(data, VoteBean.class).getTotal()/NetHelper.PAGE_SIZE;
    }

    /**
     * Reloads page 1 each time the screen comes back to the front, but only when
     * isRefreshEveryTime is overridden to return true; by default the single load comes from
     * initView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    @Override
    protected int getLayoutId() {
        // This layout must contain every view id looked up in initView, including the search box,
        // the three filter rows and the swipe layout with its RecyclerView.
        return R.layout.activity_my_approve_list;
    }

    /**
     * All filters travel in the query string built by getUrl, so null is passed as the parameter
     * argument of both requests.
     */
    protected String getParameter(){
        return null;
    }
    /**
     * 是否需要在界面onResume时更新数据
     */
    protected boolean isRefreshEveryTime() {
        // False means initView loads once and onResume does not. A subclass returning true moves
        // the load to every onResume instead, never both.
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Returns false to opt this screen out of the base activity's swipe-back support.
        return false;
    }
}
