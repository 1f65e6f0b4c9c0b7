/*
 * Shows a paged, pull-to-refresh list of approval work items in one of two modes chosen by the
 * "type" argument. In mode "1" it lists items waiting for the user's approval; in mode "2" it
 * lists items the user has already handled, which can be filtered by start and end dates. Each
 * list request goes through netHelper with request id 1 for a refresh and 2 for a load-more, and
 * the result comes back through onResponse, onError and onAfter keyed by that id. The shared mPage
 * counter supplies the page number in every list URL and only moves forward after a non-empty page
 * arrives. Tapping a row opens a detail activity picked by the row's form type, passing the
 * workflow identifiers in a Bundle.
 */
package com.dalvoto.manage.ui.fragment;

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
import com.dalvoto.manage.model.bean.OA.workForm.WF_WaitApproval;
import com.dalvoto.manage.model.bean.OA.workForm.WF_WaitApprovalBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.Recruitment.getRecruitmentdemandMix;
import com.dalvoto.manage.ui.activity.hr.kpi.ApproveFormKpiDetail;
import com.dalvoto.manage.ui.activity.hr.kpi.ApproveFormKpiTemplateDetail;
import com.dalvoto.manage.ui.activity.hr.training.ApplyYearTrainbudgetDetails;
import com.dalvoto.manage.ui.activity.oa.ApproveFormBorrowMoneyDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormCostDetail;
import com.dalvoto.manage.ui.activity.oa.ApproveFormDismissDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormInvoiceDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormLeaderLeaveDetail;
import com.dalvoto.manage.ui.activity.oa.ApproveFormLeaveDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormOtherDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormOverTimeDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormPatchCardDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormPurposeDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormQuitDeaial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormSealDetail;
import com.dalvoto.manage.ui.activity.oa.ApproveFormTravelCostDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormTravelDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormTurnPositiveDetial;
import com.dalvoto.manage.ui.activity.oa.EmplShiftApplyDetailActivity;
import com.dalvoto.manage.ui.activity.oa.EmplWelfareApplyDetail;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApplyRecruitActivity;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveCoustomReport;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveEmplCompanyTransfer;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveEmplWagesadjust;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveForm360;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveForm360Question;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveFormEmployeeTryReview;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveFormTargetCheck;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveFormWages;
import com.dalvoto.manage.ui.activity.oa.approveFormTrainDetial;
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
import com.dalvoto.manage.ui.base.BaseFragment;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @desc:审批
 */
public class ApproveFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private String typeName = "";
    /**
     * List mode read from the "type" argument: "1" for pending items, "2" for handled ones. With
     * any other value, getData, onRefreshData and onLoadMoreRequested send no request, and each
     * row shows only its title.
     */
    private String ListType = "";
    /**
     * starttime and endtime are overwritten from the two date text views every time getUrl1 builds
     * a mode "2" URL, so they only mirror what the user last picked.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Title filter taken from the keyword box, set only when the search button is tapped. An empty
     * value still goes into the URL as an empty title parameter.
     */
    private String keyName = "";
    /**
     * Next page to request. A refresh resets it to 1, and each non-empty page raises it by one.
     * For example, a refresh with 10 rows moves it 1→2, load-more of page 2 with rows moves it to
     * 3, and an empty page leaves it at 3.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * These must stay equal to the literal ids 1 and 2 passed to netHelper.getOrPostRequest below,
     * because onResponse, onError and onAfter switch on them. Changing one side alone leaves
     * responses unhandled.
     */
    protected final static int STATE_REFRESH = 1;           // 下拉刷新
    protected final static int STATE_MORE = 2;              // 加载更多
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    private RecyclerView mRecyclerView;
    /**
     * The top bar holds the two date pickers used only by mode "2". The bottom bar holds the title
     * keyword box and its search button.
     */
    private LinearLayout common_double_top_ll, check_top_left_ll, check_bottom_ll, check_top_right_ll;
    private TextView check_top_left_tv, check_top_right_tv, search_keyname_tv;
    private EditText keyName_et;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    private RecyclerView.OnItemTouchListener Linesr;

    @Override
    public void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;

    }

    /**
     * Factory that stores the two strings under "agrs1" and "type". Only "type" drives this
     * fragment's behaviour, through ListType.
     */
    public static ApproveFragment newInstance(String arg1, String type) {
        ApproveFragment fragment = new ApproveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", arg1);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // Requires arguments set by newInstance with a non-null "type". ListType.equals is called
        // on it everywhere, so a missing value would throw.
        Bundle bundle = getArguments();
        bundle.getString("agrs1");
        ListType = bundle.getString("type");

        getActivity().getIntent();


        common_double_top_ll = viewHelper.getView(R.id.common_double_top_ll);

        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);

        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);

        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        // Hidden here and then shown again below only for modes other than "1", so the date filter
        // never appears for pending items.
        common_double_top_ll.setVisibility(View.GONE);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll.setOnClickListener(this);

        // The keyword search bar is visible in both modes, because both list URLs carry the title
        // parameter.
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");
        search_keyname_tv.setOnClickListener(this);

        keyName_et.setHint("标题");


        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        // 初始化swipeRefreshLayout
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture takes the same path as the search button: onRefreshData resets to page 1
        // and replaces the list.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        // 初始化adapter
        mAdapter = new TargetListAdapter();
        // 开启列表加载动画
        mAdapter.openLoadAnimation();
        // 设置加载更多监听器
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // 初始化empty
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        // Only getUrl1 (mode "2") sends startTime and endTime, so the date bar is shown only when
        // those values will be used.
        if (ListType.equals("1")) {
            common_double_top_ll.setVisibility(View.GONE);
        } else {
            common_double_top_ll.setVisibility(View.VISIBLE);
        }
        // The adapter asks for the next page when scrolling comes within one item of the list end,
        // which calls onLoadMoreRequested.
        mAdapter.setAutoLoadMoreSize(1);


        // 初始化recyclerView
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);

        // The adapter library's touch listener turns taps into row positions, which are forwarded
        // to onItemClickListener for routing.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                ApproveFragment.this.onItemClickListener(adapter, view, position);

            }
        });

        // The first load uses mPage as created (1). Unlike onRefreshData, it neither shows the
        // spinner nor disables load-more.
        getData();
    }

    /**
     * Opens the detail screen for a tapped row. The row's numeric form type picks the activity,
     * and the row's identifiers travel in the Bundle.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Rows in this adapter are WF_WaitApproval objects built by parseList, so the position
        // indexes directly into that list.
        WF_WaitApproval bean = (WF_WaitApproval) adapter.getData().get(position);
        // In pending mode, sends request id 3 to the updateConsult URL with this row's form id.
        // None of the response handlers has a branch for id 3, so the detail screen opens without
        // waiting for it and its result is not used here.
        if (ListType.equals("1")) {
            netHelper.getOrPostRequest(3, getUrl2(bean.getApplyFormID()), getParameter(), null);
        }
        // formType must be a numeric string, because Integer.parseInt throws on anything else.
        // Codes with no case (for example 47 or 99) open nothing.
        switch (Integer.parseInt(bean.getFormType())) {
            // Each case stores the same workflow keys the detail screens read: type (the list
            // mode), id (form id), workflowid, insnodeid and appuserid (the notice user). Some
            // cases add state or pageId to tell one screen which variant to show.
            case 1://起草请假

                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormLeaveDetial.class, bundle);

                break;
            case 2://起草转正
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormTurnPositiveDetial.class, bundle);
                break;
            case 3:
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormPurposeDetial.class, bundle);
                break;
            case 4://起草差旅费用报销
                // Sets a static BaseApplication flag before starting the screen; cases 6, 8, 34,
                // 35, 36 and 37 do the same with their own flags. This class only ever sets these
                // flags to true and never clears them.
                BaseApplication.isApproveFormTravelCostDetialPage = true;

                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormTravelCostDetial.class, bundle);
                break;
            case 5://起草出差
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormTravelDetial.class, bundle);
                break;
            case 6://起草借款流程
                BaseApplication.isBorrowMoneyProcessDetailPage = true;

                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormBorrowMoneyDetial.class, bundle);
                break;

            case 7://起草发票流程
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormInvoiceDetial.class, bundle);
                break;
            case 8://起草费用申请
                BaseApplication.isApproveFormCostDetailPage = true;

                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormCostDetail.class, bundle);
                break;
            case 9://加班申请单
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormOverTimeDetial.class, bundle);
                break;
            case 10://刻章申请
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormSealDetail.class, bundle);
                break;
            case 11://离职申请
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormQuitDeaial.class, bundle);
                break;
            case 12://试用期转正考核表
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormEmployeeTryReview.class, bundle);
                break;
            case 13://薪酬
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormWages.class, bundle);
                break;
            case 14://KPI管理-考核模板
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormKpiTemplateDetail.class, bundle);
                break;
            case 15:
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormKpiDetail.class, bundle);
                break;
            case 16:
                // Codes 16, 17 and 18 all open ApproveFormTargetCheck with identical extras except
                // "state", which is "1", "2" or "3" respectively.
                bundle.putString("state", "1");
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormTargetCheck.class, bundle);
                break;
            case 17:
                bundle.putString("state", "2");
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormTargetCheck.class, bundle);
                break;
            case 18:
                bundle.putString("state", "3");
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());
                startActivity(ApproveFormTargetCheck.class, bundle);
                break;
            case 19:  //员工调薪申请
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveEmplWagesadjust.class, bundle);
                break;
            case 20://补卡申请
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormPatchCardDetial.class, bundle);
                break;
            case 21: //员工异动申请
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveEmplCompanyTransfer.class, bundle);
                break;
            case 22:
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(approveFormTrainDetial.class, bundle);
                break;
            case 23:
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveForm360Question.class, bundle);
                break;
            case 24:
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveForm360.class, bundle);
                break;
            // Codes 24 and 25 build the same Bundle and open the same ApproveForm360 screen, so
            // the two codes cannot be told apart there.
            case 25:
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveForm360.class, bundle);
                break;
            case 26:
                bundle.putString("type", ListType);
                // Codes 26 to 29 share ApplyYearTrainbudgetDetails and differ only in "pageId":
                // 26→"1", 27→"2", 28→"3", 29→"4".
                bundle.putString("pageId", "1");
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApplyYearTrainbudgetDetails.class, bundle);
                break;
            case 27:
                bundle.putString("type", ListType);
                bundle.putString("pageId", "2");
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApplyYearTrainbudgetDetails.class, bundle);
                break;
            case 28:
                bundle.putString("type", ListType);
                bundle.putString("pageId", "3");
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApplyYearTrainbudgetDetails.class, bundle);
                break;
            case 29:
                bundle.putString("type", ListType);
                bundle.putString("pageId", "4");
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApplyYearTrainbudgetDetails.class, bundle);
                break;
            case 30:
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormDismissDetial.class, bundle);

                break;
            case 31://招聘申请
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApplyRecruitActivity.class, bundle);

                break;
            case 32: //需求采集
                bundle.putString("type", ListType);
                // This case alone passes the form id under the upper-case key "ID" rather than
                // "id", so the receiving screen must read that exact key.
                bundle.putString("ID", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(getRecruitmentdemandMix.class, bundle);
                break;
            case 33://type 审批流程字段 id:流程ID,workflowid:流程实例ID,insnodeid:流程节点实例ID,appuserid:处理人员ID
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveCoustomReport.class, bundle);
                break;
            case 34:
                BaseApplication.isMeetingProcessDetailPage = true;

                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(MeetingDetailActivity.class, bundle);
                break;
            case 35:
                BaseApplication.isVehicleProcessDetailPage = true;

                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(DispatchCarDetailActivity.class, bundle);
                break;
            case 36:
                BaseApplication.isReceiveDraftProcessDetailPage = true;

                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(OfficialDocumentsDetailActivity.class, bundle);
                break;
            case 37: // 待收文办理
                BaseApplication.isOfficialDocumentProcessDetailPage = true;

                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ReceiveOfficeDetailActivity.class, bundle);
                break;
            case 38: // 员工福利申请

                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(EmplWelfareApplyDetail.class, bundle);
                break;
            case 39: // 销假

                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormLeaderLeaveDetail.class, bundle);
                break;
            case 40: // 员工异动
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(EmplShiftApplyDetailActivity.class, bundle);
                break;
            case 41: // 员工调薪
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                // Code 41 opens the same ApproveFormWages screen as code 13, with the same extras.
                startActivity(ApproveFormWages.class, bundle);
                break;


            case 42:
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(OfficeSupBorrowApplyDetailActivity.class, bundle);
                break;

            case 43:
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(OfficeSupReceiveApplyDetailActivity.class, bundle);
                break;
            case 44:
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(SignetEngraveDetailActivity.class, bundle);
                break;
            case 45:
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(SignetDisableDetailActivity.class, bundle);
                break;
            case 46:
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(SignetDestroyDetailActivity.class, bundle);
                break;

            // Code 100 opens ApproveFormOtherDetial with the standard extras.
            case 100:
                bundle.putString("type", ListType);
                bundle.putString("id", bean.getApplyFormID());

                bundle.putString("workflowid", bean.getInsWorkFlowID());
                bundle.putString("insnodeid", bean.getInsNodeID());
                bundle.putString("appuserid", bean.getNoticeUserID());

                startActivity(ApproveFormOtherDetial.class, bundle);
                break;
        }

    }

    /**
     * Initial load: requests page mPage as a refresh (id 1), from the pending URL in mode "1" or
     * the handled URL in mode "2".
     */
    public void getData() {
        // The URL check always uses getUrl (the pending-list URL), even when mode "2" then sends
        // getUrl1.
        if (!netHelper.checkUrl(getUrl()))
            return;
        if (ListType.equals("1")) {
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
        if (ListType.equals("2")) {
            netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
        }
    }

    /**
     * Delegates to UIUtils. It is called once in initView and again after every successful
     * refresh, right after the adapter is reattached.
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(getActivity(), mRecyclerView);
    }

    /**
     * Restarts the list from page 1. It is called by the pull gesture and by the search button.
     */
    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only while a load-more is in flight (onLoadMoreRequested
        // disables it, onAfter re-enables it). A disabled layout here therefore means an older
        // page is still coming, so it is marked stale and will be discarded.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // The page is reset before the URL check, so even a refresh that aborts leaves mPage at 1
        // for the next request.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl()))
            return;
        // Blocks load-more while the refresh runs, so a page 2 request cannot race the page 1
        // reload. onAfter for STATE_REFRESH turns it back on.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner still appears when this is called directly,
        // such as from the search button, rather than from a pull.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        if (ListType.equals("1")) {
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
        if (ListType.equals("2")) {
            netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes taps from the date bars and the search button registered in initView.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                getActivity().finish();
                break;
            // The date picker writes into the text view only. The list reloads with the new range
            // when search or a pull triggers a refresh, because getUrl1 reads the text then.
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(getActivity(), check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showShiftSelect(getActivity(), check_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // The keyword is stored trimmed, so input made only of spaces clears the filter.
                // For example, " leave " is sent as title=leave.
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
     * Handles list results by request id: a refresh replaces the adapter data, and a load-more
     * appends to it.
     */
    @Override
    protected void onResponse(BaseResponse result, int id) {
        switch (id) {
            case STATE_REFRESH:
                // Only code 200 counts as success. Any other code goes to isNotTwohundred, and
                // code 103 additionally sends the user back to login.
                int res = result.getCode();
                if (res == 200) {
                    // 刷新成功后，初始化状态
                    List newData = parseList(result.getData());
                    // Drops the first item decoration before setRecyclerViewManager runs again
                    // below, so repeated refreshes start from the same decoration state.
                    if (mRecyclerView.getItemDecorationCount() > 0) {
                        mRecyclerView.removeItemDecorationAt(0);
                    }
                    // A non-empty first page advances mPage 1→2 so the next load-more asks for
                    // page 2. An empty or null result installs an empty list, which shows
                    // emptyView and leaves mPage at 1.
                    if (newData != null && newData.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(newData);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                    // The adapter is reattached and the layout helper reapplied after every
                    // successful refresh, not only on first setup.
                    mRecyclerView.setAdapter(mAdapter);
                    setRecyclerViewManager();
                } else {
                    isNotTwohundred(result);
                    // Code 103: shows the server message, closes all collected activities, opens
                    // LoginActivity and finishes the host activity.
                    if (result.getCode() == 103) {
                        UIUtils.showToast(result.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        getActivity().finish();
                    }
                }

                break;
            case STATE_MORE:
                // A page requested before the latest refresh is dropped without touching the
                // adapter or mPage. onAfter still runs for this id and clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                res = result.getCode();
                if (res == 200) {
                    List newData = parseList(result.getData());
                    // A null or empty page ends paging through loadMoreEnd, so the adapter stops
                    // asking for more. mPage is not advanced.
                    if (newData == null || newData.size() <= 0) {
                        mAdapter.loadMoreEnd();

                    } else {
                        // 添加分页数据
                        mAdapter.addData(newData);
                        // loadMoreComplete lets the adapter ask again when the user reaches the
                        // new end, and mPage then points at the following page.
                        mAdapter.loadMoreComplete();
                        mPage++;
                    }
                } else {
                    isNotTwohundred(result);
                    // Non-200 marks the footer as failed, so the user can retry the same mPage.
                    // Code 103 also returns to login, here with a fixed toast message.
                    mAdapter.loadMoreFail();
                    if ((result.getCode() == 103)) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                }
                break;
        }
    }

    /**
     * Builds the request sent when a pending row is tapped: the stored token plus the row's form
     * id as FKID. The id is appended without encoding.
     */
    protected String getUrl2(String applyFormID) {
        String token = SPUtils.getString("token", "");
        String url = HttpManager.updateConsult + "?token=" + token + "&FKID=" + applyFormID;
        return url;
    }

    /**
     * Returns null, so every request in this class carries all its values in the URL query string.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Pending-list URL from the stored token, mPage and the URL-encoded keyword. For example, page
     * 2 with keyword "a b" gives ...?token=…&page=2&title=a%20b.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        String url = HttpManager.getMyApprovalSpendingList + "?token=" + token + "&page=" + mPage + "&title=" + Uri.encode(keyName);
        return url;
    }

    /**
     * Handled-list URL. It reads both date text views at call time, so it must run after initView
     * has bound them. Start is trimmed and end is not, and an unpicked date is sent as an empty
     * value.
     */
    protected String getUrl1() {
        String token = SPUtils.getString("token", "");
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        String url = HttpManager.getAuditedList + "?token=" + token + "&startTime=" + starttime + "&page=" + mPage + "&endTime=" + endtime + "&title=" + Uri.encode(keyName);
        return url;
    }

    /**
     * Parses the JSON data with Gson into WF_WaitApprovalBean and returns its list. The list may
     * be null, and both response branches treat null the same as empty.
     */
    protected List parseList(String data) {
        WF_WaitApprovalBean basebean = GsonTools.changeGsonToBean(data, WF_WaitApprovalBean.class);
        List newData = basebean.getList();
        return newData;
    }

    /**
     * A failed load-more only resets the footer from loading to complete. Refresh failures rely on
     * the superclass handler plus onAfter, which stops the spinner.
     */
    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case STATE_MORE:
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
            case STATE_REFRESH:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case STATE_MORE:
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The check uses the pending-list URL in both modes. When it fails, the footer shows
        // failure instead of spinning forever.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull here is the signal onRefreshData checks to know that a load-more is still
        // outstanding.
        mSwipeRefreshLayout.setEnabled(false);
        if (ListType.equals("1")) {
            netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
        }
        if (ListType.equals("2")) {
            netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approve;
    }


    /**
     * Binds each WF_WaitApproval row to item_comment_list_luo. The layout's fields take different
     * meanings in the two list modes.
     */
    private class TargetListAdapter extends BaseQuickAdapter<WF_WaitApproval, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, WF_WaitApproval item) {
            //审批的标题默认黑色
            helper.setTextColor(R.id.item_top_title_tv_data, getActivity().getResources().getColor(R.color.black));
            helper.setText(R.id.item_top_title_tv_data, item.getNoticeTitle());

            // The urgent badge exists only for pending items: it is shown when supervisestate is
            // "1" and hidden otherwise, so recycled rows don't keep a stale badge.
            if (ListType.equals("1")) {
                if (item.getSupervisestate().equals("1")) {
                    //为1的时候加急
                    helper.setVisible(R.id.supervise_tv, true);
                } else {
                    helper.setVisible(R.id.supervise_tv, false);
                }
            }
            if (ListType.equals("1")) {
                // Pending rows show the company, the submitting employee and the notice time in
                // the center and bottom fields.
                helper.setText(R.id.item_center_title_tv, item.getCompanyName());//公司名字
                helper.setText(R.id.item_bottom_left_tv, item.getEmployeeName() + "  ");
                helper.setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom));
                helper.setText(R.id.item_bottom_right_tv, item.getNoticeTime());
                helper.setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));

            } else if (ListType.equals("2")) {
                // Handled rows reveal the extra top-right area and reuse the center and bottom
                // fields for the opinion and approval time.
                helper.setVisible(R.id.item_top_bottom_ll, true);

                // Maps appState to a label: "3" → 同意, "4" → 退回, "5" → 拒绝. Any other state leaves
                // the label empty, so only the prefix 审批状态 is shown.
                String approveOpinione = "";
                if (item.getAppState().equals("3")) {
                    approveOpinione = "同意";
                } else if (item.getAppState().equals("4")) {
                    approveOpinione = "退回";
                } else if (item.getAppState().equals("5")) {
                    approveOpinione = "拒绝";
                }
                helper.setText(R.id.item_top_title_tv_right, "审批状态:  "+approveOpinione);
                // The opinion text goes into the data field, and the fixed 审批意见 caption goes into
                // the title field beside it.
                helper.setText(R.id.item_center_title_tv_data, item.getAppOpinion());
                helper.setText(R.id.item_center_title_tv, "审批意见: ");

                helper.setText(R.id.item_bottom_left_tv, "审批时间: ");
                helper.setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom));
                helper.setText(R.id.item_bottom_right_tv, item.getAppTime());
                helper.setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));


            }

        }
    }

}
