/*
 * Shows a paged, filterable list of submitted approval forms and opens the matching detail screen
 * for a tapped row. initView wires the views and adapter, then onRefreshData requests page 1 with
 * request id 1, while onLoadMoreRequested asks for the next page with id 2. onResponse, onError
 * and onAfter branch on that id to replace or append rows and to reset the refresh spinner and the
 * load-more footer. getUrl builds every request from the token, the date labels, the stored title
 * keyword and mPage, so mPage must be set before each URL is built; it advances only after a page
 * with rows arrives. Refresh and load-more lock each other out until onAfter releases them, and a
 * row tap parses the form type and passes the form and workflow ids in a Bundle to one of many
 * detail activities.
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
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.Recruitment.getRecruitmentdemandMix;
import com.dalvoto.manage.ui.activity.hr.empl.humanmanger.EmployeeTryViewList;
import com.dalvoto.manage.ui.activity.hr.kpi.ApproveFormKpiDetail;
import com.dalvoto.manage.ui.activity.hr.kpi.ApproveFormKpiTemplateDetail;
import com.dalvoto.manage.ui.activity.hr.training.ApplyYearTrainbudgetDetails;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApplyRecruitActivity;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveCoustomReport;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveEmplCompanyTransfer;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveEmplWagesadjust;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveForm360;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveForm360Question;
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
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Request ids 1 (refresh from page 1) and 2 (load the next page) are passed to
 * netHelper.getOrPostRequest, and the overridden callbacks below switch on the same ids to decide
 * what to do with each result.
 */
public class ApproveFormAllList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView title_tv;
    private TextView right_tv;
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout check_bottom_ll;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    /**
     * Holds WF_WaitApproval rows; onItemClickListener casts the adapter data back to that type, so
     * it relies on TargetListAdapter being the adapter assigned here.
     */
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected View emptyView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page number that getUrl puts in the next request. onRefreshData resets it to 1, and
     * onResponse raises it by one only when a page comes back with rows, so after a refresh that
     * returns items it is 2 and the next load-more asks for page 2.
     */
    protected int mPage = 1;
    /**
     * Set from each successful load-more response as the reported total divided by
     * NetHelper.PAGE_SIZE.
     */
    private int totalPage = 0;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    /**
     * Both dates are read again from the date labels each time getUrl runs, so every request,
     * load-more included, uses whatever the labels show at that moment.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Title filter. Unlike the dates it changes only when the search button is tapped, so typing
     * in the box alone does not affect the next request.
     */
    private String keyName = "";

    /**
     * Supplies the layout that holds every view id looked up in initView, including the filter
     * rows, the refresh layout and the list.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }

    /**
     * Looks up the views, builds the adapter with its empty and load-more views, attaches it to
     * the RecyclerView and, unless isRefreshEveryTime is true, starts the first refresh. When it
     * is true, onResume does the loading instead, so the list is not requested twice on start.
     */
    @Override
    protected void initView() {
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("申请查询");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        // The right-hand label is shown but empty. Its container still gets this activity as click
        // listener, yet onClick has no case for it, so tapping it does nothing.
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);

        left_bar_ll.setOnClickListener(this);

        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        // The bottom row holds the title keyword box and the search button that onClick reads; the
        // two top boxes act as start and end date fields.
        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");
        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("标题");
        mAdapter = new TargetListAdapter();
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Registers this activity as the load-more listener, so the library calls
        // onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated with the refresh layout as parent but not attached, so its layout params are
        // resolved; the adapter shows it whenever its data is empty, for example after a refresh
        // that returns no rows.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // With a preload size of 1 the next page is requested as soon as the last row is bound,
        // rather than waiting for the footer itself to appear.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture goes through the same onRefreshData path as the search button, so it also
        // restarts at page 1 with the current filters.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        // Overridable hook; the default hands the RecyclerView to UIUtils.setRecyclerViewManager
        // before the adapter is set.
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // Item taps are detected by the library's touch listener and forwarded to
        // onItemClickListener with the adapter position of the tapped row.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                ApproveFormAllList.this.onItemClickListener(adapter, view, i);

            }
        });
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Reads the tapped row, parses its form type as an int and opens the detail screen for that
     * type with a Bundle of string extras. Nearly every case passes type "6" plus id, workflowid,
     * insnodeid and appuserid; the exceptions are noted at their cases. A form type that is not a
     * decimal integer makes Integer.parseInt throw NumberFormatException, and a number without a
     * case, such as 0 or 47, opens nothing.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int i) {
        Bundle bundle = new Bundle();
        WF_WaitApproval approval = (WF_WaitApproval) adapter.getData().get(i);
        switch (Integer.parseInt(approval.getFormType())) {
            case 1:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormLeaveDetial.class, bundle);

                break;
            case 2:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormTurnPositiveDetial.class, bundle);
                break;
            case 3:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormPurposeDetial.class, bundle);
                break;
            case 4:
                // Sets a static flag on BaseApplication to true before opening the screen. Cases
                // 6, 8 and 34 to 37 do the same with their own flags, and nothing in this class
                // sets any of them back to false.
                BaseApplication.isApproveFormTravelCostDetialPage = true;
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormTravelCostDetial.class, bundle);
                break;
            case 5:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormTravelDetial.class, bundle);
                break;
            case 6:
                BaseApplication.isBorrowMoneyProcessDetailPage = true;
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormBorrowMoneyDetial.class, bundle);
                break;
            case 7:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormInvoiceDetial.class, bundle);
                break;
            case 8:
                BaseApplication.isApproveFormCostDetailPage = true;
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormCostDetail.class, bundle);
                break;
            case 9:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormOverTimeDetial.class, bundle);
                break;
            case 10:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormSealDetail.class, bundle);
                break;
            case 11:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormQuitDeaial.class, bundle);
                break;
            //转正
            case 12:
                bundle.putString("type", "6");
                // Unlike the other cases, the form id goes under mFormID, the ID key carries
                // getApplyAboutId, and the apply state is passed as well.
                bundle.putString("ApplyState", approval.getApplyState());
                bundle.putString("mFormID", approval.getApplyFormID());
                bundle.putString("ID", approval.getApplyAboutId());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(EmployeeTryViewList.class, bundle);
                break;
            case 13:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                // Case 41 opens this same screen with exactly the same extras.
                startActivity(ApproveFormWages.class, bundle);
                break;
            case 14:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormKpiTemplateDetail.class, bundle);
                break;
            case 15:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormKpiDetail.class, bundle);//kpi绩效提报
                break;
            case 16:
                // Cases 16, 17 and 18 open one screen and differ only in the state extra, "1", "2"
                // or "3".
                bundle.putString("state", "1");
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormTargetCheck.class, bundle);//目标计划
                break;
            case 17:
                bundle.putString("state", "2");
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormTargetCheck.class, bundle);//目标计划
                break;
            case 18:
                bundle.putString("state", "3");
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormTargetCheck.class, bundle);//目标计划
                break;
            case 19:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveEmplWagesadjust.class, bundle);//薪资调整
                break;
            case 20:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormPatchCardDetial.class, bundle);//补卡
                break;
            case 21:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveEmplCompanyTransfer.class, bundle);//人事调动
                break;
            case 22:
                //培训预算申请
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(approveFormTrainDetial.class, bundle);
                break;
            case 23:
                //360申请
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                // Case 23 opens its own screen, while cases 24 and 25 both open ApproveForm360
                // with identical extras.
                startActivity(ApproveForm360Question.class, bundle);
                break;
            case 24:
                //360发布
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveForm360.class, bundle);
                break;
            case 25:
                //360评估
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveForm360.class, bundle);
                break;
            case 26:
                //年度预算表申请
                bundle.putString("type", "6");
                // Cases 26 to 29 open the same details screen and differ only in pageId, "1" to
                // "4".
                bundle.putString("pageId", "1");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApplyYearTrainbudgetDetails.class, bundle);
                break;
            case 27:
                bundle.putString("type", "6");
                bundle.putString("pageId", "2");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApplyYearTrainbudgetDetails.class, bundle);
                break;
            case 28:
                bundle.putString("type", "6");
                bundle.putString("pageId", "3");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApplyYearTrainbudgetDetails.class, bundle);
                break;
            case 29:
                bundle.putString("type", "6");
                bundle.putString("pageId", "4");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApplyYearTrainbudgetDetails.class, bundle);
                break;//解聘
            case 30:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormDismissDetial.class, bundle);
                break;//招聘条件申请
            case 31:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApplyRecruitActivity.class, bundle);
                break;//招聘申请
            case 32:
                bundle.putString("type", "6");
                // This case passes the form id under the upper-case key ID instead of id.
                bundle.putString("ID", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(getRecruitmentdemandMix.class, bundle);
                break;//招聘需求
            case 33:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveCoustomReport.class, bundle);
                break;//汇报
            case 34:
                BaseApplication.isMeetingProcessDetailPage = true;
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(MeetingDetailActivity.class, bundle);
                break;//会议申请
            case 35:
                BaseApplication.isVehicleProcessDetailPage = true;
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(DispatchCarDetailActivity.class, bundle);
                break;//车辆申请
            case 36:
                BaseApplication.isReceiveDraftProcessDetailPage = true;
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(OfficialDocumentsDetailActivity.class, bundle);
                break;//发文申请
            case 37:
                BaseApplication.isOfficialDocumentProcessDetailPage = true;
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ReceiveOfficeDetailActivity.class, bundle);
                break;//收文申请
            case 38:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(EmplWelfareApplyDetail.class, bundle);
                break;//福利申请
            case 39:

                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormLeaderLeaveDetail.class, bundle);
                break;//领导请假申请
            case 40:

                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(EmplShiftApplyDetailActivity.class, bundle);
                break;//轮班申请
            case 41:

                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormWages.class, bundle);
                break;//薪资审批
            case 42:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(OfficeSupBorrowApplyDetailActivity.class, bundle);
                break;//借用申请
            case 43:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(OfficeSupReceiveApplyDetailActivity.class, bundle);
                break;//领用申请
            case 44:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(SignetEngraveDetailActivity.class, bundle);
                break;//刻章
            case 45:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(SignetDisableDetailActivity.class, bundle);
                break;//作废
            case 46:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(SignetDestroyDetailActivity.class, bundle);//销毁
                break;
            // Form type 100 is handled apart from the numbered run 1 to 46.
            case 100:
                bundle.putString("type", "6");
                bundle.putString("id", approval.getApplyFormID());
                bundle.putString("workflowid", approval.getInsWorkFlowID());
                bundle.putString("insnodeid", approval.getInsNodeID());
                bundle.putString("appuserid", approval.getNoticeUserID());
                startActivity(ApproveFormOtherDetial.class, bundle);//其他申请
                break;

        }
    }

    /**
     * Protected, so a subclass can override it to change how the RecyclerView is laid out; this
     * version delegates to UIUtils.
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    /**
     * Handles the back bar, the two date boxes and the search button; any other registered view,
     * such as right_bar_ll, matches no case and is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                // The keyboard is hidden before the label is handed to UIUtils.showShiftSelect;
                // getUrl later reads that label's text as startTime, and the right label the same
                // way as endTime.
                KeyboardUtils.hideKeyboard(ApproveFormAllList.this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(ApproveFormAllList.this);
                UIUtils.showShiftSelect(this, check_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // Stores the trimmed keyword, or an empty string for blank input, e.g. "  leave "
                // becomes "leave", then reloads from page 1; the date labels are picked up by
                // getUrl in that same refresh.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;

        }

    }

    /**
     * Builds status options from strArray, skipping its empty entry at index 0. Index 1 gets an
     * empty key and every later index i gets i as text, so the six entries carry keys "", "2",
     * "3", "4", "5" and "6".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> dialogList = new ArrayList<>();
        String[] strArray = new String[]{"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int i = 1; i < strArray.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            if (i == 1) {
                bean.setKey("");
            } else {
                bean.setKey(i + "");
            }
            bean.setValue(strArray[i]);
            dialogList.add(bean);
        }
        return dialogList;
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        List<?> list;
        switch (id) {
            //刷新
            case 1:
                if (response.getCode() == 200) {
                    list = parseList(response.getData());
                    // A page with rows advances mPage from 1 to 2; an empty or null list leaves
                    // mPage at 1 and sets an empty list, which makes the empty view appear.
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // For 103 the refresh branch shows the server's own message, whereas the
                    // load-more branch below shows a fixed text.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            //加载更多
            case 2:
                if (response.getCode() == 200) {
                    list = parseList(response.getData());
                    // Parses the same payload a second time, as VoteBean, to read its total.
                    totalPage = getTotalPage(response.getData());
                    // Rows are appended and the footer is reset so the next scroll to the end can
                    // ask again. An empty or null page calls loadMoreEnd instead, which ends
                    // load-more for this list, and mPage stays where it was.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // The footer is put into its failed state before the 103 check, so that
                    // happens even when the screen then goes to login.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(ApproveFormAllList.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                mAdapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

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
        }
    }


    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }


    @Override
    public void onRefreshData() {
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's message queue rather than called directly, so the spinner is set
        // after the layout is ready, including for the first call made from initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    /**
     * Builds a GET URL from the saved token (empty if none is stored), the two date labels, mPage
     * and the title, and overwrites starttime and endtime on each call. Only the title goes
     * through Uri.encode; the dates are inserted as read. Example: token t, no dates, page 2 and
     * title "a b" give get_ApplyInquireList followed by
     * ?token=t&startTime=&page=2&endTime=&title=a%20b.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        return HttpManager.get_ApplyInquireList + "?token=" + token + "&startTime=" + starttime + "&page=" + mPage + "&endTime=" + endtime + "&title=" + Uri.encode(keyName);
    }

    /**
     * Returns null: every filter travels in the URL's query string, so no separate parameters are
     * passed to getOrPostRequest.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Deserializes the data string with Gson into WF_WaitApprovalBean and returns its list, which
     * onResponse then checks for null or empty.
     */
    protected List<?> parseList(String response) {
        WF_WaitApprovalBean bean = GsonTools.changeGsonToBean(response, WF_WaitApprovalBean.class);
        return bean.getList();
    }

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
     * Integer division drops the remainder: a total of 25 with a page size of 10 gives 2, not 3.
     */
    protected int getTotalPage(String response) {
        VoteBean bean = GsonTools.changeGsonToBean(response, VoteBean.class);
        return bean.getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * Binds each WF_WaitApproval to item_comment_list_luo: form name on top, approval state in the
     * middle, and employee name and apply time at the bottom.
     */
    private class TargetListAdapter extends BaseQuickAdapter<WF_WaitApproval, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);


        }

        @Override
        protected void convert(final AutoBaseViewHolder helper, WF_WaitApproval info) {
            // Colors are looked up from resources on every bind; the form name is always shown in
            // black.
            helper.setTextColor(R.id.item_top_title_tv_data, ApproveFormAllList.this.getResources().getColor(R.color.black));
            helper.setText(R.id.item_top_title_tv_data, info.getFormName());
            String s = "";
            // Maps apply state to a label and color: "2" in progress in yellow_text, "3" passed in
            // green_text, "4" returned in blue_text and "5" refused in read_ff. Any other value,
            // e.g. "1", leaves the label empty and sets no status color.
            if (info.getApplyState().equals("3")) {
                s = "通过";
                helper.setTextColor(R.id.item_center_title_tv_data, ApproveFormAllList.this.getResources().getColor(R.color.green_text));
            } else if (info.getApplyState().equals("4")) {
                s = "退回";
                helper.setTextColor(R.id.item_center_title_tv_data, ApproveFormAllList.this.getResources().getColor(R.color.blue_text));
            } else if (info.getApplyState().equals("5")) {
                s = "拒绝";
                helper.setTextColor(R.id.item_center_title_tv_data, ApproveFormAllList.this.getResources().getColor(R.color.read_ff));
            } else if (info.getApplyState().equals("2")) {
                s = "审批中";
                helper.setTextColor(R.id.item_center_title_tv_data, ApproveFormAllList.this.getResources().getColor(R.color.yellow_text));
            }
            // The status prefix is written on every bind, two spaces are appended to the employee
            // name, and both bottom fields share the list_bottom color.
            helper.setText(R.id.item_center_title_tv_data, s).setText(R.id.item_center_title_tv, "审批状态: ")
                    .setText(R.id.item_bottom_left_tv, info.getEmployeeName() + "  ")
                    .setText(R.id.item_bottom_right_tv, info.getApplyTime())
                    .setTextColor(R.id.item_bottom_left_tv, ApproveFormAllList.this.getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, ApproveFormAllList.this.getResources().getColor(R.color.list_bottom));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Decides where the automatic refresh runs: a subclass returning true skips it in initView and
     * gets a fresh page 1 every time the activity resumes.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }
}
