/*
 * Shows the signed-in user's own workflow applications as a paged list with pull-to-refresh,
 * filtered by a start time, an end time and a title keyword. initView wires the header, the filter
 * row and the adapter. Two request ids share one URL builder: id 1 (onRefreshData) resets mPage to
 * 1 and replaces the rows, and id 2 (onLoadMoreRequested) fetches the page mPage currently points
 * at and appends it. onResponse and onAfter branch on those ids to update the list and to switch
 * refresh and load-more back on. Tapping a row maps its numeric form type to a detail screen and
 * passes it the application state, ids and a type of "4".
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as its own load-more listener for the adapter and as the click listener for the header and
 * filter views. Every network result comes back through the BaseActivity callbacks overridden
 * below, keyed by request id.
 */
public class ApproveFormMyApproveList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    /**
     * Header views. Only the left bar has a branch in onClick; it closes the screen.
     */
    private TextView title_tv, right_tv;
    private LinearLayout left_bar_ll, right_bar_ll;
    private LinearLayout bottom_bar_ll;
    /**
     * The filter panel: two tappable time pickers on top and a keyword field with a search button
     * below.
     */
    private LinearLayout check_top_left_ll, check_top_right_ll, check_bottom_ll;
    private TextView check_top_left_tv, check_top_right_tv;
    private TextView search_keyname_tv;
    private EditText keyName_et;

    /**
     * The single adapter used by both request ids. A refresh replaces its data and a load-more
     * appends to it.
     */
    protected BaseQuickAdapter mAdapter;
    /**
     * Number of the next page to request. It starts at 1 and onRefreshData resets it to 1. It goes
     * up by one only after a successful, non-empty response. Example: a refresh returns rows,
     * mPage becomes 2, and the next load-more asks for page=2.
     */
    protected int mPage = 1;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;


    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    /**
     * Set on each successful load-more as the server total divided by NetHelper.PAGE_SIZE using
     * integer division. Example: a total of 45 with a page size of 20 gives 2, and the remainder
     * is dropped.
     */
    private int totalPage = 0;

    /**
     * Filter values that go into the query. They default to empty strings, so the first request
     * sends empty startTime, endTime and title. keyName changes only when the search button is
     * tapped. The two times are re-read from their text views each time getUrl runs.
     */
    private String starttime = "", endtime = "", keyName = "";

    /**
     * Builds the screen and hooks up every listener before any data is requested. The initial load
     * happens here only when isRefreshEveryTime is false; otherwise onResume triggers it.
     */
    @Override
    protected void initView() {

        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        // Title text meaning "My applications".
        title_tv.setText("我的申请");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        // Both bars are made visible, but only the left one does anything on tap (it finishes the
        // activity).
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);

        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        // The bottom row of the filter panel holds the keyword field and the search button. It is
        // hidden by default in the layout, so it is shown here.
        check_bottom_ll.setVisibility(View.VISIBLE);

        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        // Hints read "start time" and "end time". Whatever text showShiftSelect later writes into
        // these views is sent as the time filter.
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");

        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        // Hint meaning "title"; the keyword filters on the application title.
        keyName_et.setHint("标题");


        // The adapter must exist before it is given the load-more listener, the empty view and the
        // footer below.
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        // Binding the listener to the RecyclerView makes scrolling near the end call
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // Inflated against the refresh layout so it gets proper layout params. attachToRoot is
        // false because the adapter, not the layout, owns this view.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);

        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);

        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);


        // The adapter shows this view whenever its data is empty, for example after a refresh that
        // matches nothing.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // A preload size of 1 fires load-more once the last item comes into view, rather than
        // several rows earlier.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture runs the same path as a search: page 1, rows replaced.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // Row taps go through a touch listener and are forwarded to an overridable method, so a
        // subclass can change the routing without touching this wiring.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                ApproveFormMyApproveList.this.onItemClickListener(adapter, view, i);
            }
        });
        // When refresh-on-resume is on, the load is left to onResume, which runs right after
        // creation. Doing it here as well would fire two page-1 requests.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }


    /**
     * Opens the detail screen that matches the tapped application. The row's FormType string is
     * parsed as an int, so a non-numeric value throws NumberFormatException. A type with no case
     * opens nothing. Most branches send the same six keys: ApplyState, type "4", id (the apply
     * form id), workflowid, insnodeid, and appuserid taken from the notice user id. The exceptions
     * are noted at their cases.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int i) {
        // A fresh bundle per tap, so no key from an earlier tap leaks into the next screen.
        Bundle bundle = new Bundle();
        WF_WaitApproval dataBean1 = (WF_WaitApproval) adapter.getData().get(i);
        String applyFormID = dataBean1.getApplyFormID();


        // The case order does not matter for a switch; 100 ("other") simply comes first and the
        // rest follow the numeric form type codes.
        switch (Integer.parseInt(dataBean1.getFormType())) {
            case 100: //其他
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormOtherDetial.class, bundle);
                break;
            // Leave request: the standard six keys, sent to the leave detail screen.
            case 1://请假
                bundle.putString("type", "4");
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormLeaveDetial.class, bundle);
                break;
            case 2://转正
                bundle.putString("type", "4");
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormTurnPositiveDetial.class, bundle);
                break;
            case 3://外出
                bundle.putString("type", "4");
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormPurposeDetial.class, bundle);
                break;
            case 4://差旅报销
                // A static flag on BaseApplication is set to true before the detail screen is
                // started, so it is already set when that screen runs. The other case that sets a
                // flag in this block (6) follows the same pattern.
                BaseApplication.isApproveFormTravelCostDetialPage = true;
                bundle.putString("type", "4");
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormTravelCostDetial.class, bundle);
                break;
            case 5://出差申请
                bundle.putString("type", "4");
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormTravelDetial.class, bundle);
                break;
            case 6://借款报销
                BaseApplication.isBorrowMoneyProcessDetailPage = true;
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormBorrowMoneyDetial.class, bundle);
                break;
            case 7://发票账单报销
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormInvoiceDetial.class, bundle);
                break;
            case 8://费用报销
                // Expense reimbursement also sets a static flag before launching, like travel cost
                // and loan reimbursement.
                BaseApplication.isApproveFormCostDetailPage = true;
                bundle.putString("type", "4");
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormCostDetail.class, bundle);
                break;
            case 9://加班
                bundle.putString("type", "4");
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormOverTimeDetial.class, bundle);
                break;
            case 10://盖章
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormSealDetail.class, bundle);
                break;
            case 11://离职申请
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormQuitDeaial.class, bundle);
                break;
            // Probation review uses different keys from the other cases: the apply form id goes
            // under "mFormID", and "ID" carries the separate apply-about id. There is no "id" key
            // here.
            case 12://试用期考核
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("mFormID", applyFormID);
                bundle.putString("ID", dataBean1.getApplyAboutId());
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(EmployeeTryViewList.class, bundle);
                break;
            case 13://工资核算
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormWages.class, bundle);
                break;
            // KPI template and KPI breakdown (case 15) go to two different screens, both under the
            // hr.kpi package.
            case 14:// KPI模版
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormKpiTemplateDetail.class, bundle);
                break;
            case 15:// KPI分解
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormKpiDetail.class, bundle);
                break;
            // Quarterly, half-year and annual reviews (16, 17, 18) all open
            // ApproveFormTargetCheck. The extra "state" key of "1", "2" or "3" is the only
            // difference between them.
            case 16://季度考评
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("state", "1");
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormTargetCheck.class, bundle);
                break;
            case 17://半年考评
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("state", "2");
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormTargetCheck.class, bundle);
                break;
            case 18://年度考评
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("state", "3");
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormTargetCheck.class, bundle);
                break;
            case 19://调薪
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveEmplWagesadjust.class, bundle);
                break;
            case 20: //补卡
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormPatchCardDetial.class, bundle);
                break;
            case 21: //人员调岗
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveEmplCompanyTransfer.class, bundle);
                break;
            case 22: //员工培训
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(approveFormTrainDetial.class, bundle);
                break;
            // The 360 instance form has its own question screen. The interview and indicator
            // reviews (24 and 25) share ApproveForm360 with identical bundles.
            case 23://360考评-考评实例表单
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveForm360Question.class, bundle);
                break;
            case 24:// 360访谈考评
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveForm360.class, bundle);
                break;
            case 25:// 360指标考评
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveForm360.class, bundle);
                break;
            // Types 26 to 29 (training budget, training record, self-study record, internal
            // trainer) all open ApplyYearTrainbudgetDetails. They differ only in "pageId", which
            // is "1" to "4" in that order.
            case 26://培训预算申请
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("pageId", "1");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApplyYearTrainbudgetDetails.class, bundle);
                break;
            case 27://培训记录申请
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("pageId", "2");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApplyYearTrainbudgetDetails.class, bundle);
                break;
            case 28: //自学记录申请
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("pageId", "3");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApplyYearTrainbudgetDetails.class, bundle);
                break;
            case 29:// 内部讲师申请
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("pageId", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApplyYearTrainbudgetDetails.class, bundle);
                break;
            case 30: // 员工辞退申请
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormDismissDetial.class, bundle);
                break;
            case 31:// 人员需求计划申请
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApplyRecruitActivity.class, bundle);
                break;
            // Recruitment demand sends the form id under an upper-case "ID" key, not "id".
            case 32: //招聘需求申请
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("ID", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(getRecruitmentdemandMix.class, bundle);
                break;
            case 33:// 客户报告申请
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveCoustomReport.class, bundle);
                break;
            // Meeting, vehicle, outgoing document and incoming document (34 to 37) each set their
            // own static BaseApplication flag before starting their detail activity.
            case 34: //跳转会议申请
                BaseApplication.isMeetingProcessDetailPage = true;
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(MeetingDetailActivity.class, bundle);
                break;
            case 35: //用车申请
                BaseApplication.isVehicleProcessDetailPage = true;
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(DispatchCarDetailActivity.class, bundle);
                break;
            case 36: //跳转公文申请
                BaseApplication.isReceiveDraftProcessDetailPage = true;
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(OfficialDocumentsDetailActivity.class, bundle);
                break;
            case 37://跳转收文申请
                BaseApplication.isOfficialDocumentProcessDetailPage = true;
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("type", "4");
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ReceiveOfficeDetailActivity.class, bundle);
                break;
            case 38://员工福利申请
                bundle.putString("type", "4");
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(EmplWelfareApplyDetail.class, bundle);
                break;
            case 39://领导外出
                bundle.putString("type", "4");
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormLeaderLeaveDetail.class, bundle);
                break;
            case 40://轮班
                bundle.putString("type", "4");
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(EmplShiftApplyDetailActivity.class, bundle);
                break;
            // Type 41 carries the same "wage accounting" label as 13 and opens the same
            // ApproveFormWages screen with the same keys.
            case 41://工资核算
                bundle.putString("type", "4");
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(ApproveFormWages.class, bundle);
                break;
            case 42://办公用品借用申请
                bundle.putString("type", "4");
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(OfficeSupBorrowApplyDetailActivity.class, bundle);
                break;
            case 43://办公用品领用申请
                bundle.putString("type", "4");
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(OfficeSupReceiveApplyDetailActivity.class, bundle);
                break;
            // Seal engraving, disabling and destruction (44 to 46) each open their own screen
            // under the seal package.
            case 44://刻章申请
                bundle.putString("type", "4");
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(SignetEngraveDetailActivity.class, bundle);
                break;
            case 45://废弃申请
                bundle.putString("type", "4");
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(SignetDisableDetailActivity.class, bundle);
                break;
            case 46://毁章申请
                bundle.putString("type", "4");
                bundle.putString("ApplyState", dataBean1.getApplyState());
                bundle.putString("id", applyFormID);
                bundle.putString("workflowid", dataBean1.getInsWorkFlowID());
                bundle.putString("insnodeid", dataBean1.getInsNodeID());
                bundle.putString("appuserid", dataBean1.getNoticeUserID());
                startActivity(SignetDestroyDetailActivity.class, bundle);
                break;

        }

    }

    /**
     * Delegates the layout manager choice to UIUtils. It is a separate overridable method so a
     * subclass can use a different layout.
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    /**
     * Swipe-back is turned off for this screen.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Routes taps by view id. Ids without a case, including the right bar, do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                // The keyboard is closed before the picker opens so it does not cover it. The
                // chosen value lands in the text view and is read on the next request.
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);

                UIUtils.showShiftSelect(this, check_top_right_tv);
                break;
            // Search applies the keyword and reloads. The time filters need no capture here
            // because getUrl reads them from the views.
            case R.id.common_double_bottom_search_tv:

                // A blank or whitespace-only entry clears the keyword. Otherwise the trimmed text
                // is stored; for example, "  trip " becomes "trip".
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                // Always restarts at page 1 with the new filters, replacing the current rows.
                onRefreshData();
                break;
        }
    }

    /**
     * Builds key/value choices for a state picker. Index 0 of the array is blank and skipped, so
     * the list has six entries. Index 1, "all", gets an empty key so no state filter applies. Each
     * later entry's key is its index as text: "已下达" at index 2 gets "2", and "审核不通过" at index 6
     * gets "6".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] statest = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int i = 1; i < statest.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            if (i == 1) {
                bean.setKey("");
            } else {
                bean.setKey(i + "");
            }
            bean.setValue(statest[i]);
            list.add(bean);
        }
        return list;
    }


    /**
     * Handles both request ids: 1 replaces the list (refresh) and 2 appends to it (load-more). A
     * code of 200 is success. Any other code goes to isNotTwohundred, and 103 additionally ends
     * the session.
     */
    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1: {
                if (response.getCode() == 200) {
                    // Only a non-empty page advances mPage. An empty result sets an empty list,
                    // which shows the empty view and leaves mPage at 1.
                    List<?> news = parseList(response.getData());
                    if (news != null && news.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(news);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 shows the server's message, closes every activity tracked by
                    // ActivityCollector, opens login, and finishes this screen so back navigation
                    // cannot return to it.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            }
            case 2: {
                if (response.getCode() == 200) {
                    List<?> news = parseList(response.getData());
                    // totalPage is refreshed from the same response data that parseList reads.
                    totalPage = getTotalPage(response.getData());
                    if (news != null && news.size() > 0) {
                        // loadMoreComplete lets the footer fire again for the next page; mPage
                        // then points one page further on.
                        mAdapter.addData(news);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page marks the end of the list. The footer shows its end state
                        // and stops asking for more.
                        mAdapter.loadMoreEnd();
                    }
                }else {
                    isNotTwohundred(response);
                    // Marking the load as failed lets the footer offer a retry. The same 103
                    // handling as for refresh follows, but with a fixed "session expired, please
                    // log in again" toast.
                    mAdapter.loadMoreFail();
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
    }

    /**
     * After the base handling, only a failed load-more needs local cleanup. Its footer is reset to
     * complete so scrolling can try the same page again, since mPage was not advanced.
     */
    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                mAdapter.loadMoreComplete();
                break;
        }
    }

    /**
     * When there is no network, a spinner started by onRefreshData would keep spinning, so it is
     * stopped here.
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Runs after a request with the given id finishes. It undoes the lock that request set: id 1
     * stops the spinner and re-enables load-more, which onRefreshData turned off, and id 2
     * re-enables pull-to-refresh, which onLoadMoreRequested turned off. This keeps a refresh and a
     * load-more from changing mPage at the same time.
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
        }
    }

    /**
     * Resets to page 1 before the URL is built, so the request always asks for page=1.
     */
    @Override
    public void onRefreshData() {
        mPage = 1;
        // If the URL check fails, nothing is locked or started, so no onAfter is needed to undo
        // anything.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off until onAfter(1), so an append cannot land while the list is being
        // replaced.
        mAdapter.setEnableLoadMore(false);
        // Posting to the view sets the spinner after the layout is attached, which also covers
        // calls made during initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // Request id 1 is what routes the reply to the replace branch of onResponse and onAfter.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Builds the full query from the current state on every call. Example: a stored token T, no
     * dates, mPage 2 and no keyword give the base URL plus
     * "?token=T&startTime=&page=2&endTime=&title=".
     */
    protected String getUrl() {
        // If no token is stored, the token parameter is sent empty.
        String token = SPUtils.getString("token", "");
        String url = HttpManager.getMy_WorkFlowList;
        // The times are whatever text the picker views currently show. An unpicked view
        // contributes an empty string because only a hint is set.
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        // the title is user input, so it is encoded before going into the query string
        return url + "?token=" + token + "&startTime=" + starttime + "&page=" + mPage + "&endTime=" + endtime + "&title=" + Uri.encode(keyName);
    }

    /**
     * No body parameters; every filter travels in the URL from getUrl.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Reads the response data into WF_WaitApprovalBean and returns its list. The adapter and the
     * row-click cast both expect WF_WaitApproval elements.
     */
    protected List<?> parseList(String data) {
        WF_WaitApprovalBean bean = GsonTools.changeGsonToBean(data, WF_WaitApprovalBean.class);
        return bean.getList();

    }

    /**
     * Fetches the page mPage points at, which a previous success already advanced. If the URL
     * check fails, the footer is marked failed so the user can retry.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh is locked until onAfter(2), so a refresh cannot reset mPage mid-append.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Reads the total from the data as a VoteBean and divides it by NetHelper.PAGE_SIZE with
     * integer division. Example: a total of 40 and a page size of 20 give 2; a total of 19 gives
     * 0.
     */
    protected int getTotalPage(String data) {
        int total = GsonTools.changeGsonToBean(data, VoteBean.class).getTotal();
        return total / NetHelper.PAGE_SIZE;

    }


    /**
     * With isRefreshEveryTime true, every return to this screen, such as coming back from a detail
     * screen, reloads page 1 with the current filters.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * The layout supplies every view id looked up in initView, including the performance_* list
     * and refresh ids.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }

    /**
     * Returning false instead would load once in initView and skip the reload on each resume.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    /**
     * Binds one WF_WaitApproval per row using the item_comment_list_luo layout.
     */
    private class TargetListAdapter extends BaseQuickAdapter<WF_WaitApproval, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, WF_WaitApproval item) {
            helper.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));
            helper.setText(R.id.item_top_title_tv_data, item.getFormName());
            String stateName = "";
            if (item.getApplyState().equals("3")) {
                stateName = "通过";
                helper.setTextColor(R.id.item_center_title_tv_data, getResources().getColor(R.color.green_text));
            } else if (item.getApplyState().equals("4")) {
                stateName = "退回";
                helper.setTextColor(R.id.item_center_title_tv_data, getResources().getColor(R.color.orange_text));
            } else if (item.getApplyState().equals("5")) {
                stateName = "拒绝";
                helper.setTextColor(R.id.item_center_title_tv_data, getResources().getColor(R.color.read_ff));
            } else if (item.getApplyState().equals("2")) {
                stateName = "审批中";
                helper.setTextColor(R.id.item_center_title_tv_data, getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("6")) {
                stateName = "已撤销";
                helper.setTextColor(R.id.item_center_title_tv_data, getResources().getColor(R.color.blue_text));
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-DD HH:mm");
            Date date = new Date(System.currentTimeMillis());
            // The middle row pairs the "approval status" caption with the mapped label. The bottom
            // row shows the applicant's name, followed by two spaces as a gap, and the apply time
            // exactly as the server sent it.
            helper.setText(R.id.item_center_title_tv_data, stateName)
                    .setText(R.id.item_center_title_tv, "审批状态: ")
                    .setText(R.id.item_bottom_left_tv, item.getEmployeeName() + "  ").setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_bottom_right_tv, item.getApplyTime()).setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
        }
    }


}
