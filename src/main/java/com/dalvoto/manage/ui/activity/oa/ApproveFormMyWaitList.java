/*
 * Activity that shows approval forms in two lists: forms waiting for the user (ListType "1") and
 * forms the user has already handled ("2"). A fragment pager with tabs is set up, next to a second
 * ViewPager whose two inflated pages, view1 and view2, each hold a search bar, a swipe layout and
 * a RecyclerView. mInitView points the shared widget fields at one of these pages. ListType then
 * picks the adapter, the request URL and the item text. onRefreshData sends request code 1 and
 * onLoadMoreRequested sends code 2 with mPage; onResponse fills the adapters and advances mPage,
 * onAfter restores the refresh and load-more states, and tapping an item opens a detail screen
 * chosen by the form's type number.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.dalvoto.manage.ui.adapter.MyPagerAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.fragment.ApproveFragment;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ApproveFormMyWaitList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * These tabs and the fragment pager below show two ApproveFragment pages built in initView.
     * They are separate from viewPager, which hosts the two inflated list pages that the rest of
     * this class drives.
     */
    @BindView(R.id.tl_tabs)
    TabLayout mTableLayout;
    @BindView(R.id.vp_view)
    ViewPager mViewPager;
    private ApproveFragment approveFragment;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;

    private TextView title_tv;

    /**
     * The two pre-inflated pages that viewPager's PagerAdapter serves, in order: the waiting list
     * at index 0 and the handled list at index 1.
     */
    private ArrayList<View> pageview;
    @BindView(R.id.button_approved)
    TextView button_approved;

    @BindView(R.id.button_wait)
    TextView button_wait;

    private LinearLayout title_radio_bg_ll;
    private LinearLayout bottom_bar_ll;
    private TextView right_tv;
    @BindView(R.id.scrollbar)
    ImageView scrollbar;

    //常用布局
    private LinearLayout common_double_top_ll;
    /**
     * These fields, along with mRecyclerView and mSwipeRefreshLayout, point into view1 or view2,
     * depending on the last mInitView call. Every read of them therefore refers to the page that
     * ListType currently names.
     */
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout check_bottom_ll;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;

    /**
     * Width in pixels of the underline image, set in initView to half the screen width, so it
     * spans one of the two buttons.
     */
    private int bmpW;

    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    /**
     * Next page number to request. onRefreshData resets it to 1, and it goes up only after a
     * non-empty page arrives: after a refresh loads page 1 it becomes 2, so the first load-more
     * asks for page 2.
     */
    protected int mPage = 1;
    private WF_WaitApproval wF_WaitApproval = null;
    /**
     * mAdapter serves the waiting list ("1") and mAdapter1 the handled list ("2"). Whichever one
     * matches ListType is attached to the current mRecyclerView when a refresh response arrives.
     */
    protected BaseQuickAdapter mAdapter;
    protected BaseQuickAdapter mAdapter1;
    /**
     * getUrl1 overwrites these from the date text views each time it builds a request.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Title filter that both list URLs send URL-encoded. The search button sets it from
     * keyName_et, and it is empty when that box is blank.
     */
    private String keyName = "";
    /**
     * "1" means the waiting list and "2" the handled list. It selects the page views, the adapter,
     * the URL, the item text and the "type" extra passed to detail screens.
     */
    private String ListType = "1";
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * offset is the underline's starting x translation and one is the distance between the two
     * button positions; both are computed in initView.
     */
    private int offset = 0;
    private int one;
    private int currIndex = 0;
    private View view1, view2;
    protected View view20, view21;
    private LayoutInflater inflater;
    /**
     * The item-click listener currently attached. It is removed from the old RecyclerView before
     * the fields are rebound, and replaced after each refresh response, so the list being shown
     * carries one listener.
     */
    private RecyclerView.OnItemTouchListener Linesr;
    /**
     * Set from getTotalPage on each successful load-more response.
     */
    private int totalPage;

    /**
     * Fragments and tab titles are parallel lists; index 0 is the waiting tab and index 1 the
     * handled tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mywait_list;
    }

    @Override
    protected void initView() {
        // Must run first, because every @BindView field used below stays null until this call
        // fills it.
        ButterKnife.bind(this);
        // Each fragment gets a title and a list-type code that match the titles list by index;
        // MyPagerAdapter pairs them to label the tabs.
        fragments.add(approveFragment.newInstance("待我审批的", "1"));
        fragments.add(approveFragment.newInstance("我已审批的", "2"));
        titles.add("待我审批的");
        titles.add("我已审批的");

        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this, fragments, titles));

        // The tabs take their labels and selection from mViewPager's adapter, and fixed mode
        // splits the width evenly between the two tabs.
        mTableLayout.setupWithViewPager(mViewPager);
        mTableLayout.setTabMode(TabLayout.MODE_FIXED);
        // The title bar views come from viewHelper rather than from ButterKnife, so they are
        // looked up by id here.
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("我审批的");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        // The button colours start in the waiting-list state, matching ListType's initial value
        // "1".
        button_wait.setTextColor(getResources().getColor(R.color.blue_text));
        button_approved.setTextColor(getResources().getColor(R.color.gray));

        button_wait.setOnClickListener(this);
        button_approved.setOnClickListener(this);

        inflater = getLayoutInflater();
        // Both pages are inflated from the same layout with no parent; mInitView decides which one
        // the shared fields point to.
        view1 = inflater.inflate(R.layout.activity_mywait_item_list, null);
        view2 = inflater.inflate(R.layout.activity_mywait_item_list, null);
        // Since ListType starts as "1", this binds the shared fields to view1. It must run before
        // the adapter setup below, which uses mRecyclerView and mSwipeRefreshLayout.
        mInitView(ListType);//初始化view组件
        mAdapter = new ApproveFormMyWaitList.TargetListAdapter();
        mAdapter1 = new ApproveFormMyWaitList.TargetListAdapter();
        //设置自定义item动画类型
        mAdapter.openLoadAnimation();
        mAdapter1.openLoadAnimation();
        //设置加载更多
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter1.setOnLoadMoreListener(this, mRecyclerView);
        //adapter 设置数据呈现空数据样式
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // Only the waiting-list adapter gets this empty view and the custom load-more view below;
        // mAdapter1 keeps the adapter library's defaults.
        mAdapter.setEmptyView(emptyView);


        mAdapter.setLoadMoreView(new CustomLoadMoreView());//设置自定义LoadMoreView
        // A preload distance of one item, so load-more starts only when binding reaches the end of
        // the list.
        mAdapter.setAutoLoadMoreSize(1);//设置自动加载更多阈值
        mAdapter1.setAutoLoadMoreSize(1);//设置自动加载更多阈值
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // On first launch Linesr is still null, so no listener is added here; the first refresh
        // response installs one.
        if (Linesr != null)
            mRecyclerView.addOnItemTouchListener(Linesr);//RecyclerView点击事件
        // isRefreshEveryTime returns true in this class, so this is skipped and onResume does the
        // first load instead.
        if (!isRefreshEveryTime())
            onRefreshData();
        pageview = new ArrayList<View>();
        pageview.add(view1);
        pageview.add(view2);

        //DataSourceAdaper
        PagerAdapter mPageAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return pageview.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view stays in pageview after removal, so the same instance is added back
                // when the pager needs that position again.
                container.removeView(pageview.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = pageview.get(position);
                container.addView(v);
                return v;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };

        viewPager.setAdapter(mPageAdapter);
        // The page-change listener is added after this call, so selecting page 0 here does not run
        // MyWait.
        viewPager.setCurrentItem(0);
        //设置viewPager滑动改变事件
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());

        // 获取屏幕的宽度
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayWidth = metrics.widthPixels; // 屏幕宽度（像素）

        // The underline covers one of two equal halves; for example, a 1080 px wide screen gives
        // bmpW = 540.
        bmpW = displayWidth / 2;

        //重新设置滚动条长度和宽度

        ViewGroup.LayoutParams lp = scrollbar
                .getLayoutParams();
        // Height is set in raw pixels (5) and the width to bmpW, without any dp conversion.
        lp.height = 5;
        lp.width = bmpW;
        scrollbar.setLayoutParams(lp);

        // imageview设置平移，使下划线平移到初始位置（平移一个offset）
        offset = (displayWidth / 2 - bmpW) / 2;

        one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        Matrix matrix = new Matrix();
        // The image matrix only positions the underline's drawable at its start; moving it between
        // buttons is done by the animation in onPageSelected.
        matrix.postTranslate(offset, 0);
        scrollbar.setImageMatrix(matrix);// 设置动画初始位置


    }

    /**
     * Points the shared widget fields at view1 when ListTyp is "1" and at view2 for any other
     * value, then wires the refresh and search listeners and sets up the filter bar. It detaches
     * Linesr from the previous RecyclerView first, so the page being left stops sending item
     * clicks. Repeated calls replace these listeners rather than stacking them.
     */
    private void mInitView(String ListTyp) {
        if (mRecyclerView != null) mRecyclerView.removeOnItemTouchListener(Linesr);
        //得到待我审批的view
        if (ListTyp.equals("1")) {
            common_double_top_ll = view1.findViewById(R.id.common_double_top_ll);
            check_top_left_ll = view1.findViewById(R.id.common_double_top_left_ll);
            check_top_right_ll = view1.findViewById(R.id.common_double_top_right_ll);
            check_bottom_ll = view1.findViewById(R.id.common_double_bottom_ll);
            check_top_left_tv = view1.findViewById(R.id.common_double_top_left_tv);
            check_top_right_tv = view1.findViewById(R.id.common_double_top_right_tv);
            keyName_et = view1.findViewById(R.id.common_double_bottom_key_et);
            search_keyname_tv = view1.findViewById(R.id.common_double_bottom_search_tv);
            mRecyclerView = view1.findViewById(R.id.performance_list_recycler);
            mSwipeRefreshLayout = view1.findViewById(R.id.performance_mSwipeRefreshLayout);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
            // The date row starts hidden; MyApproved shows it again for the handled list.
            common_double_top_ll.setVisibility(View.GONE);
            search_keyname_tv.setOnClickListener(this);
            // The waiting page wires only the title search, with no date pickers.
            keyName_et.setHint("标题");
        } else {
            //我已审批的view组件初始化
            common_double_top_ll = view2.findViewById(R.id.common_double_top_ll);
            check_top_left_ll = view2.findViewById(R.id.common_double_top_left_ll);
            check_top_right_ll = view2.findViewById(R.id.common_double_top_right_ll);
            check_bottom_ll = view2.findViewById(R.id.common_double_bottom_ll);
            check_top_left_tv = view2.findViewById(R.id.common_double_top_left_tv);
            check_top_right_tv = view2.findViewById(R.id.common_double_top_right_tv);
            keyName_et = view2.findViewById(R.id.common_double_bottom_key_et);
            search_keyname_tv = view2.findViewById(R.id.common_double_bottom_search_tv);
            mRecyclerView = view2.findViewById(R.id.performance_list_recycler);
            mSwipeRefreshLayout = view2.findViewById(R.id.performance_mSwipeRefreshLayout);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
            common_double_top_ll.setVisibility(View.GONE);
            //开始时间的布局
            check_top_left_ll.setOnClickListener(this);
            //结束时间布局
            check_top_right_ll.setOnClickListener(this);
            // The handled page shows the bottom search bar and, unlike the waiting page, makes its
            // two top cells open date pickers.
            check_bottom_ll.setVisibility(View.VISIBLE);
            check_top_left_tv.setHint("开始时间");
            check_top_right_tv.setHint("结束时间");
            //查询
            search_keyname_tv.setOnClickListener(this);
            keyName_et.setHint("标题");
        }
    }

    /**
     * Passed as the parameter argument of every request in this class, and always null.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Builds the request for code 3, sent when a waiting item is opened: the stored login token
     * plus the form id as FKID.
     */
    protected String getUrl2(String id) {
        String token = SPUtils.getString("token", "");
        return HttpManager.updateConsult + "?token=" + token + "&FKID=" + id;
    }

    /**
     * Waiting-list URL, made of the token, mPage and the encoded title filter. For example, mPage
     * 2 with keyName "a b" gives "...&page=2&title=a%20b".
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.getMyApprovalSpendingList + "?token=" + token + "&page=" + mPage + "&title=" + Uri.encode(keyName);
    }

    /**
     * Handled-list URL. It reads the chosen date texts on every call, so a newly picked date takes
     * effect on the next refresh or load-more.
     */
    protected String getUrl1() {
        String token = SPUtils.getString("token", "");
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        return HttpManager.getAuditedList + "?token=" + token + "&startTime=" + starttime + "&page=" + mPage + "&endTime=" + endtime + "&title=" + Uri.encode(keyName);
    }

    /**
     * For the waiting list, this first sends request 3 for the tapped form; only the code-103
     * branch of its response does anything. It then opens a detail screen chosen by the form type,
     * passing ListType so the screen knows which list it came from.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        WF_WaitApproval workLook = (WF_WaitApproval) adapter.getData().get(position);
        if (ListType.equals("1")){
            netHelper.getOrPostRequest(3, getUrl2(workLook.getApplyFormID()), getParameter(), null);
        }
        // A FormType that is not an integer throws NumberFormatException here. An integer with no
        // case below, such as 47, opens nothing, although request 3 has already gone out.
        switch (Integer.parseInt(workLook.getFormType())) {
            // Most cases put the same five extras: type, id (the apply form id), workflowid,
            // insnodeid and appuserid.
            case 1://请假单
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormLeaveDetial.class, bundle);
                break;
            case 2://转正
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormTurnPositiveDetial.class, bundle);
                break;
            case 3://申请用车
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormPurposeDetial.class, bundle);
                break;
            case 4://差旅费
                // Sets a shared flag in BaseApplication before opening the screen. The same
                // pattern is used for types 6, 8, 34, 35, 36 and 37.
                BaseApplication.isApproveFormTravelCostDetialPage = true;
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormTravelCostDetial.class, bundle);
                break;
            case 5://出差
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormTravelDetial.class, bundle);
                break;
            case 6: //借款单
                BaseApplication.isBorrowMoneyProcessDetailPage = true;
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormBorrowMoneyDetial.class, bundle);
                break;
            case 7://发票登记
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormInvoiceDetial.class, bundle);
                break;
            case 8://费用报销
                BaseApplication.isApproveFormCostDetailPage = true;
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormCostDetail.class, bundle);
                break;
            case 9: //加班申请单
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormOverTimeDetial.class, bundle);
                break;
            case 10://印章申请单
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormSealDetail.class, bundle);
                break;
            case 11:   //离职申请单
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormQuitDeaial.class, bundle);
                break;
            case 12: //试用期审核
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormEmployeeTryReview.class, bundle);
                break;
            case 13://工资申请单
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormWages.class, bundle);
                break;
            case 14://KPI模板权重审核
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormKpiTemplateDetail.class, bundle);
                break;
            case 15://KPI审核
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormKpiDetail.class, bundle);
                break;
            case 16://目标审核月
                // Types 16, 17 and 18 open the same screen and differ only by the extra "state":
                // "1", "2" or "3".
                bundle.putString("state", "1");
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormTargetCheck.class, bundle);
                break;
            case 17://目标审核季
                bundle.putString("state", "2");
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormTargetCheck.class, bundle);
                break;
            case 18://目标审核年
                bundle.putString("state", "3");
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormTargetCheck.class, bundle);
                break;
            case 19://员工薪资调整申请单
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveEmplWagesadjust.class, bundle);
                break;
            case 20: //补打卡申请
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormPatchCardDetial.class, bundle);
                break;
            case 21: //员工异动申请
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveEmplCompanyTransfer.class, bundle);
                break;
            case 22://培训申请
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(approveFormTrainDetial.class, bundle);
                break;
            case 23://360问卷审核
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveForm360Question.class, bundle);
                break;
            case 24://360考评审核
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveForm360.class, bundle);
                break;
            // Type 25 opens the same screen as type 24, with the same extras.
            case 25://添加考官考评
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveForm360.class, bundle);
                break;
            case 26://年度培训预算申请
                bundle.putString("type", ListType);
                // Types 26 to 29 share one screen and are told apart by the extra "pageId", "1" to
                // "4".
                bundle.putString("pageId", "1");
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApplyYearTrainbudgetDetails.class, bundle);
                break;
            case 27://季度预算申请
                bundle.putString("type", ListType);
                bundle.putString("pageId", "2");
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApplyYearTrainbudgetDetails.class, bundle);
                break;
            case 28://月度预算申请
                bundle.putString("type", ListType);
                bundle.putString("pageId", "3");
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApplyYearTrainbudgetDetails.class, bundle);
                break;
            case 29://项目预算申请
                bundle.putString("type", ListType);
                bundle.putString("pageId", "4");
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApplyYearTrainbudgetDetails.class, bundle);
                break;
            case 30://解除劳动合同证明
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormDismissDetial.class, bundle);
                break;
            case 31://招聘需求申请
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApplyRecruitActivity.class, bundle);
                break;
            case 32://招聘需求审批
                bundle.putString("type", ListType);
                // This screen receives the form id under the key "ID", not "id".
                bundle.putString("ID", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(getRecruitmentdemandMix.class, bundle);
                break;
            case 33://ESS
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveCoustomReport.class, bundle);
                break;
            case 34: //会议申请
                BaseApplication.isMeetingProcessDetailPage = true;
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(MeetingDetailActivity.class, bundle);
                break;
            case 35:  //用车申请
                BaseApplication.isVehicleProcessDetailPage = true;
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(DispatchCarDetailActivity.class, bundle);
                break;
            case 36:  //收文外来签收
                BaseApplication.isReceiveDraftProcessDetailPage = true;
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(OfficialDocumentsDetailActivity.class, bundle);
                break;
            case 37:   //签收发文
                BaseApplication.isOfficialDocumentProcessDetailPage = true;
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ReceiveOfficeDetailActivity.class, bundle);
                break;
            case 38://员工福利
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(EmplWelfareApplyDetail.class, bundle);
                break;
            case 39://离职调休申请审批
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(ApproveFormLeaderLeaveDetail.class, bundle);
                break;
            case 40://轮班
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(EmplShiftApplyDetailActivity.class, bundle);
                break;
            case 41://次月工资申请
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                // Type 41 reuses the same screen as type 13.
                startActivity(ApproveFormWages.class, bundle);
                break;
            case 42://申请办公用品(借用或续借)
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(OfficeSupBorrowApplyDetailActivity.class, bundle);
                break;
            case 43://办公用品领用申请
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(OfficeSupReceiveApplyDetailActivity.class, bundle);
                break;
            case 44://刻章申请
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(SignetEngraveDetailActivity.class, bundle);
                break;
            case 45://印章作废
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(SignetDisableDetailActivity.class, bundle);
                break;
            case 46://印章失效
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                startActivity(SignetDestroyDetailActivity.class, bundle);
                break;
            // Type 100 opens the general detail screen.
            case 100:
                bundle.putString("type", ListType);
                bundle.putString("id", workLook.getApplyFormID());
                bundle.putString("workflowid", workLook.getInsWorkFlowID());
                bundle.putString("insnodeid", workLook.getInsNodeID());
                bundle.putString("appuserid", workLook.getNoticeUserID());
                //默认其它单
                startActivity(ApproveFormOtherDetial.class, bundle);
                break;
        }
    }


    /**
     * Delegates to UIUtils. onResponse calls it again after each refresh, once it has re-set the
     * adapter.
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * 对View进行点击操作
     *
     * @param v
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // The two list buttons switch pages, and search restarts the current list from page 1 with
        // the new title filter. The date cells exist only on the handled page and open a picker
        // that writes into the matching text view.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.button_wait://待我审批
                if (viewPager.getCurrentItem() == 0)
                    MyWait();
                // Rebuilds and refreshes the waiting list here only when its page is already shown;
                // otherwise onPageSelected does it. The same applies to the handled list below.
                viewPager.setCurrentItem(0);
                break;
            case R.id.button_approved://我已审批
                if (viewPager.getCurrentItem() == 1)
                    MyApproved(); //查询我已审批的列表
                viewPager.setCurrentItem(1);
                break;
            case R.id.common_double_bottom_search_tv:
                // Text that is blank after trimming clears the filter, so the next request sends
                // an empty title.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_left_ll://开始时间
                // The keyboard is hidden first so the picker isn't covered. The picked value is
                // only read by getUrl1 on the next request.
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll://结束时间
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_right_tv);
                break;
            default:
                break;
        }

    }

    /**
     * 待我审批的
     */
    private void MyWait() {
        // view1 is the pager's first page; the shared fields are bound to it again.
        ListType = "1";
        mInitView(ListType);
        // Marks the waiting button as active and greys out the other one.
        button_wait.setTextColor(getResources().getColor(R.color.blue_text));
        button_approved.setTextColor(getResources().getColor(R.color.gray));
        // Hides the date row, which only applies to the handled list.
        common_double_top_ll.setVisibility(View.GONE);
        //查询待我审批的数据
        onRefreshData();
    }

    /**
     * 我已审批的
     */
    private void MyApproved() {
        // view2 is the pager's second page; the shared fields are bound to it.
        ListType = "2";
        mInitView(ListType);
        button_approved.setTextColor(getResources().getColor(R.color.blue_text));
        button_wait.setTextColor(getResources().getColor(R.color.gray));
        // Shows the date row that mInitView hid for this page, so the start and end time cells can
        // be used.
        common_double_top_ll.setVisibility(View.VISIBLE);
        //查询我已审批的时间数据
        onRefreshData();
    }

    /**
     * 成功后处理
     *
     * @param response
     * @param requestCode
     */
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // Request codes: 1 is a refresh from page 1, 2 is a load-more and 3 is the call sent when
        // a waiting item is opened. Any code except 200 goes to isNotTwohundred, and 103 also
        // closes every activity and opens the login screen.
        switch (requestCode) {
            case 1://第一次刷新
                if (response.getCode() == 200) {//刷新成功
                    List list = parseList(response.getData());
                    // Drops at most one existing item decoration before the adapter and layout
                    // manager are set again below.
                    if (mRecyclerView.getItemDecorationCount() > 0) {
                        mRecyclerView.removeItemDecorationAt(0);
                    }
                    if (ListType.equals("1")) {
                        if (list != null && list.size() > 0) {
                            // mPage goes up only when data came back. After an empty refresh it
                            // stays 1, and the next load-more asks for page 1 again.
                            mPage++;//页码加一
                            mAdapter.setNewData(list);
                        } else {
                            // An empty list still replaces the old rows, so the previous results
                            // don't stay on screen after a search that finds nothing.
                            mAdapter.setNewData(new ArrayList());
                        }
                        // The adapter is attached again because mInitView may have pointed
                        // mRecyclerView at the other page since the last response.
                        mRecyclerView.setAdapter(mAdapter);
                        setRecyclerViewManager();
                        // Swaps in a fresh click listener, so the list shown has exactly the one
                        // added just below.
                        mRecyclerView.removeOnItemTouchListener(Linesr);
                        Linesr = new com.chad.library.adapter.base.listener.OnItemClickListener() {
                            @Override
                            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                onItemClickListener(adapter, view, position);
                            }
                        };
                        mRecyclerView.addOnItemTouchListener(Linesr);//设置点击事件
                    } else {
                        if (list != null && list.size() > 0) {
                            mPage++;//页码加一
                            mAdapter1.setNewData(list);
                        } else {
                            mAdapter1.setNewData(new ArrayList());
                        }
                        mRecyclerView.setAdapter(mAdapter1);
                        setRecyclerViewManager();
                        mRecyclerView.removeOnItemTouchListener(Linesr);
                        Linesr = new com.chad.library.adapter.base.listener.OnItemClickListener() {
                            @Override
                            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                onItemClickListener(adapter, view, position);
                            }
                        };
                        mRecyclerView.addOnItemTouchListener(Linesr);//设置点击事件
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                    return;
                }
                break;
            case 2://用户下滑操作
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    // totalPage is taken from the same response data that parseList reads.
                    totalPage = getTotalPage(response.getData());
                    if (ListType.equals("1")) {
                        if (list != null && list.size() > 0) {
                            mAdapter.addData(list);
                            mAdapter.loadMoreComplete();
                            mPage++;//页码加一
                        } else {
                            // An empty page tells the adapter that there is no more data, which
                            // stops further load-more requests.
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        if (list != null && list.size() > 0) {
                            mAdapter1.addData(list);
                            mAdapter1.loadMoreComplete();
                            mPage++;//页码加一
                        } else {
                            mAdapter1.loadMoreEnd();
                        }
                    }
                } else {
                    isNotTwohundred(response);
                    // Both adapters are marked as failed whatever ListType is, so the one on
                    // screen can retry.
                    mAdapter.loadMoreFail();
                    mAdapter1.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(ApproveFormMyWaitList.this, LoginActivity.class));
                        finish();
                    }
                    return;
                }
                break;
            // A successful reply to the item-open request needs no UI change; only an expired
            // session (103) is handled.
            case 3:
                if (response.getCode() == 200) {

                } else {
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(ApproveFormMyWaitList.this, LoginActivity.class));
                        finish();
                    }
                    return;
                }
                break;
        }
    }


    /**
     * 响应失败处理
     *
     * @param call
     * @param e
     * @param requestCode
     */
    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        // After the base class handles the error, a failed load-more leaves both adapters ready to
        // load again; refresh failures are left to the base class and onAfter.
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2://用户下滑操作
                mAdapter.loadMoreComplete();
                mAdapter1.loadMoreComplete();
                break;
        }

    }

    /**
     * 无网络
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData started, since no request will finish to clear it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 操作结束后处理界面
     *
     * @param requestCode
     */
    @Override
    protected void onAfter(int requestCode) {
        // For a refresh (1), this stops the spinner and turns load-more back on in both adapters,
        // which onRefreshData had turned off. For a load-more (2), it turns pull-to-refresh back
        // on, which onLoadMoreRequested had turned off. This keeps a refresh and a load-more from
        // running at the same time.
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                //刷新成功后可上拉加载
                mAdapter.setEnableLoadMore(true);
                mAdapter1.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
            case 3:
                break;
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefreshData() {
        mPage = 1;//初始化页数
        // The check always uses getUrl, whichever list is shown. If it fails, nothing is sent, but
        // mPage has already been reset.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter1.setEnableLoadMore(false);//设置不可加载更多
        mAdapter.setEnableLoadMore(false);//设置不可加载更多
        // Posted so the spinner is shown even when this runs before the layout has been measured.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));//显示下拉刷新状态
        // A ListType other than "1" or "2" sends nothing, even though the spinner has started.
        if (ListType.equals("1")) {
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
        if (ListType.equals("2")) {
            netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
        }
    }

    /**
     * 解析数据
     *
     * @param json
     * @return
     */
    protected List parseList(String json) {
        // Returns the bean's list as is, and the callers treat a null return like an empty page.
        WF_WaitApprovalBean bean = GsonTools.changeGsonToBean(json, WF_WaitApprovalBean.class);
        List infos = bean.getList();
        return infos;
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMoreRequested() {
        // If the check fails, both adapters are marked failed, so the footer offers a retry
        // instead of spinning.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            mAdapter1.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays off until onAfter handles request 2.
        mSwipeRefreshLayout.setEnabled(false);
        if (ListType.equals("1")) {
            netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
        }
        if (ListType.equals("2")) {
            netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
        }
    }

    /**
     * 计算总共有多少页
     *
     * @param json
     * @return
     */
    protected int getTotalPage(String json) {
        // Divides the total by a fixed page size of 2 using integer division; for example, a total
        // of 7 gives 3.
        WF_WaitApprovalBean bean = GsonTools.changeGsonToBean(json, WF_WaitApprovalBean.class);
        int totalPage = bean.getTotal();
        int pageSize = 2;//获取pageSize信息
        return totalPage / pageSize;
    }

    /**
     * 每次打开界面是否刷新
     *
     * @return
     */
    protected boolean isRefreshEveryTime() {
        // Returning true makes onResume refresh on every return to this screen and makes initView
        // skip its own refresh.
        return true;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onResume() {
        // This also runs on the first start, right after initView, so it is what loads the first
        // page.
        super.onResume();
        if (isRefreshEveryTime())
            onRefreshData();
    }

    /**
     * Binds one row per WF_WaitApproval. It reads the activity's ListType when a row is bound, so
     * both adapters format rows for whichever list is current.
     */
    private class TargetListAdapter extends BaseQuickAdapter<WF_WaitApproval, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);//显示的布局
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, WF_WaitApproval workLook) {
            holder.setTextColor(R.id.item_top_title_tv_data,getResources().getColor(R.color.black));
            holder.setText(R.id.item_top_title_tv_data, workLook.getNoticeTitle());
            // The supervise marker shows only on the waiting list and only when the state is "1";
            // it is hidden in every other case, so recycled rows don't keep it.
            if (ListType.equals("1")&&workLook.getSupervisestate().equals("1")){
                holder.setVisible(R.id.supervise_tv,true);
            } else {
                holder.setVisible(R.id.supervise_tv,false);
            }
            if (ListType.equals("1")) {
                holder.setText(R.id.item_center_title_tv, "公司名称: ").setText(R.id.item_center_title_tv_data, workLook.getCompanyName())
                .
                setText(R.id.item_bottom_left_tv, workLook.getEmployeeName()).setText(R.id.item_bottom_right_tv, workLook.getNoticeTime());
            } else if (ListType.equals("2")) {
                // The handled-list rows show an extra row that waiting-list rows don't set.
                holder.setVisible(R.id.item_top_bottom_ll, true);
                String state = "";
                // AppState "3", "4" and "5" map to agree, returned and refused; any other value
                // shows an empty status label.
                if (workLook.getAppState().equals("3")) {
                    state = "同意";
                } else if (workLook.getAppState().equals("4")) {
                    state = "退回";
                } else if (workLook.getAppState().equals("5")) {
                    state = "拒绝";
                }
                holder.setText(R.id.item_top_title_tv_right, "审批状态:  " + state)
                        //审批意见和审批时间
                        .setText(R.id.item_center_title_tv_data, workLook.getAppOpinion())
                        .setText(R.id.item_center_title_tv, "审批意见: ")
                        .setText(R.id.item_bottom_left_tv, "审批时间: ")
                        .setText(R.id.item_bottom_right_tv, workLook.getAppTime());

            }

        }
    }

    //添加左右滑动的动画和效果
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {


        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {


        }

        /**
         * Page 0 runs MyWait and page 1 runs MyApproved, and each one rebinds the fields and
         * refreshes its list. The underline then slides between the buttons; with offset 0 and one
         * 540, it moves from 540 to 0 for page 0 and from 0 to 540 for page 1.
         */
        @Override
        public void onPageSelected(int arg0) {
            Animation animation = null;
            switch (arg0) {
                case 0:
                    MyWait();
                    animation = new TranslateAnimation(one, 0, 0, 0);

                    break;
                case 1:
                    MyApproved();
                    animation = new TranslateAnimation(offset, one, 0, 0);

                    break;
            }
            currIndex = arg0;
            // A TranslateAnimation doesn't move the view for good, so fill-after keeps the
            // underline at its end position for 200 ms and after.
            animation.setFillAfter(true);
            animation.setDuration(200);
            scrollbar.startAnimation(animation);
        }

    }

}
