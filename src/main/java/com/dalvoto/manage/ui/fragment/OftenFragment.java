/*
 * Builds a home screen with three parts: a four-image banner that advances on its own, a grid of
 * menus fetched from the server, and a paged list of pending approval items with pull-to-refresh
 * and load-more. Every request goes through netHelper with a task id, and onResponse handles the
 * answer by that id. Task 1 fills the menu grid. Task 5 flattens the other menus and stores them
 * in the application object. Task 6 replaces the list with its first page, and task 4 appends the
 * next page. Each onResume calls onRefreshData, which resets the page counter and sends tasks 6, 1
 * and 5. onStart starts a five-second timer that moves the banner through mHandler, and onStop and
 * onDestroy shut that timer down.
 */
package com.dalvoto.manage.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.entity.MenuEntity;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.MenuData;
import com.dalvoto.manage.model.bean.MenuDataList;
import com.dalvoto.manage.model.bean.MenuDataListBean;
import com.dalvoto.manage.model.bean.OA.workForm.WF_WaitApproval;
import com.dalvoto.manage.model.bean.OA.workForm.WF_WaitApprovalBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.ManageActivity;
import com.dalvoto.manage.ui.activity.hr.ThreeMenuActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveFormBorrowMoneyDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormCostDetail;
import com.dalvoto.manage.ui.activity.oa.ApproveFormDismissDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormInvoiceDetial;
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
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.adapter.IndexDataAdapter;
import com.dalvoto.manage.ui.adapter.ListViewMenuAdapter;
import com.dalvoto.manage.ui.base.BaseFragment;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class OftenFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,BGASwipeBackHelper.Delegate {

    /**
     * Tapping this text opens ManageActivity; the click listener is set at the end of initView.
     */
    private TextView manageItem;
    protected BGASwipeBackHelper mSwipeBackHelper;
    /**
     * Created again in each onStart, and shut down and set to null in onStop and onDestroy; null
     * means no banner timer is running.
     */
    private ScheduledExecutorService scheduledExecutorService;////轮播图

    private LinearLayout left_bar_ll;//左边
    private LinearLayout right_bar_ll;//右边
    private TextView title_tv;
    private LinearLayout title_bar_ll;

    /**
     * Asset name that initView passes to getJson.
     */
    private final static String fileName = "menulist";   //本地文件名
    /**
     * Static, and assigned in initView; task 5 uses it to save and read menu lists under the keys
     * "All" and "Users".
     */
    private static BaseApplication appContext;
    private ListViewMenuAdapter listViewAdapter;
    /**
     * Grid adapter that setMenu builds again from mArrayList after each successful task 1 answer.
     */
    private IndexDataAdapter adapter;
    private GridView hr_meun_lv;
    /**
     * Flat list of every child menu, built by task 5; it is cleared before each rebuild so
     * repeated answers do not pile up entries.
     */
    private List<MenuEntity> indexDataAll = new ArrayList();
    /**
     * The "Users" list read back from the application object at the end of task 5.
     */
    private List<MenuEntity> indexDataList = new ArrayList<>();

    /**
     * The host activity, set in onCreate; banner ImageViews, the grid adapter and
     * startActivity(String) all use it.
     */
    public Context mContext;
    private List< MenuData> meunList = new ArrayList< MenuData>();
    /**
     * Both task 1 and task 5 assign this field. setMenu reads it straight after task 1 assigns it,
     * so the grid always shows the task 1 list.
     */
    private   ArrayList<MenuDataList> mArrayList=null;

    /**
     * One indicator view per banner page; onPageSelected indexes it by page number, so its size
     * must equal imageIds.length.
     */
    private List<View> dots; //图片标题正文的那些点
    /**
     * Index of the shown banner page, from 0 to imageIds.length - 1. onPageSelected keeps it in
     * step with swipes, and mHandler advances it.
     */
    private int currentItem; //当前页面
    /**
     * Dot that is highlighted now, so that the next page change can turn it back to white.
     */
    private int oldPosition = 0; //dot旧位置
    /**
     * One ImageView per entry of imageIds, in the same order; the pager adapter adds and removes
     * these same instances.
     */
    private List<ImageView> images;//存放图片的集合
    /**
     * The length of this array sets the banner count and the modulus used in mHandler; initView
     * adds exactly four dots to match it.
     */
    private int[] imageIds = new int[]{ //图片
            R.mipmap.banner1,
            R.mipmap.banner2,
            R.mipmap.banner3,
            R.mipmap.banner4,
    };
    private ViewPager mViewPaper;
    private ViewPagerAdapter adapterlunbo;
    private GridView gridView;
    /**
     * Child menu list of the module that task 5 is walking at the moment.
     */
    private List<MenuData> arrayListForEveryGridView=null;  //存储每个gridview 中菜单
    /**
     * Scratch array that task 5 creates anew for each child menu.
     */
    private JSONArray array1;

    /**
     * Only "1" is ever assigned here; list requests, list answers and the supervise badge all
     * check this value.
     */
    private String ListType = "1";
    /**
     * Current item-touch listener, kept so it can be removed before a replacement is added;
     * without that, each tap would reach onItemClickListener once per attached listener.
     */
    private RecyclerView.OnItemTouchListener Linesr;//监听
    /**
     * Next page number that getUrl1 sends. onRefreshData resets it to 1, and each non-empty page
     * from task 4 or task 6 adds one.
     */
    protected int mPage = 1;
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initView, which uses mContext to build the banner ImageViews.
        mContext=getActivity();
    }
    @Override
    public void lazyLoad() {

    }

    @Override
    protected void initView() {
        appContext = (BaseApplication) getActivity().getApplication();
        getJson(getContext(),fileName);
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        manageItem = (TextView) viewHelper.getView(R.id.manageItem);
        title_tv.setText("Often");
        title_tv.setTextColor(getResources().getColor(R.color.black));

        title_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_bar_ll);
        title_bar_ll.setBackgroundColor(getResources().getColor(R.color.white));
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.GONE);
        right_bar_ll.setVisibility(View.GONE);
        title_bar_ll.setVisibility(View.GONE);


        mViewPaper = (ViewPager) viewHelper.getView(R.id.vp);
        images = new ArrayList<ImageView>();
        // Builds one ImageView per drawable id, with the drawable set as the background.
        for (int i = 0; i < imageIds.length; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(imageIds[i]);
            images.add(imageView);
        }

        //存放dot  图片的容器
        dots = new ArrayList<View>();
        // Dots are added in page order, so that dot i belongs to banner page i.
        dots.add(viewHelper.getView(R.id.dot_0));
        dots.add(viewHelper.getView(R.id.dot_1));
        dots.add(viewHelper.getView(R.id.dot_2));
        dots.add(viewHelper.getView(R.id.dot_3));

        adapterlunbo = new ViewPagerAdapter();
        mViewPaper.setAdapter(adapterlunbo);
//        给ViewPager添加监视器
        mViewPaper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                // The selected page is stored in oldPosition and in currentItem, so the timer
                // continues from a page the user swiped to instead of jumping back.
                dots.get(i).setBackgroundResource(R.drawable.raduios_red_bg);//设置当前i的dot是选中状态
                dots.get(oldPosition).setBackgroundResource(R.drawable.raduios_withe_bg);//设置取消选中
                oldPosition = i;
                currentItem = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        gridView = (GridView) viewHelper.getView(R.id.gv_lanuch_start);
        gridView.setFocusable(false);

        hr_meun_lv = (GridView) viewHelper.getView( R.id.hr_meun_lv);
        // Sends tasks 1 and 5. gridView is looked up first because the task 1 answer sets its
        // adapter and click listener.
        getData();


        //代办事宜
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation(); //设置阻尼动画默认渐显   |ALPHAIN  SCALEIN SLIDEIN_BOTTOM  SLIDEIN_LEFT SLIDEIN_RIGHT
        // Load-more is bound to mRecyclerView; onLoadMoreRequested fires when the list is scrolled
        // to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView); //以recycleview为准加载

        // Inflated with the refresh layout as parent so the layout params resolve, but not
        // attached; the adapter shows this view while the list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);//空显示图


        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh runs the same onRefreshData path that onResume uses.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());//下拉刷新


        mRecyclerView.setAdapter(mAdapter);
        setRecyclerViewManager();

        // Linesr is null on the first pass, so nothing is removed. Task 6 repeats the same
        // remove-then-add steps when it sets the adapter again.
        mRecyclerView.removeOnItemTouchListener(Linesr);
        Linesr=new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }

        };
        mRecyclerView.addOnItemTouchListener(Linesr);

        //跳入管理菜单
        manageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ManageActivity.class);
            }
        });
    }

    /**
     * 获取 json数据
     * @param context
     * @param fileName       文件名
     * @return
     */
    public static String  getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the reader and the asset stream, on success and on an
        // exception alike.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
    /**
     * Every request in this fragment passes this value as its parameter, so each one sends null
     * unless a subclass overrides it.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Adds the stored token and FKID to HttpManager.updateConsult; with no stored token, the token
     * is an empty string.
     */
    protected  String getUrl2(String FKID)
    {
        String token= SPUtils.getString("token","");
        String url=HttpManager.updateConsult+"?token="+token+"&FKID="+FKID;
        return url;
    }
    /**
     * Opens the detail screen that belongs to the tapped item's form type. Every case puts the
     * same five keys: type, id, workflowid, insnodeid and appuserid. Types 16, 17 and 18 all open
     * ApproveFormTargetCheck, with "state" set to "1", "2" and "3". Types 24 and 25 both open
     * ApproveForm360.
     */
    protected void  onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle=new Bundle();
        WF_WaitApproval item = (WF_WaitApproval) adapter.getData().get(position);  //代办
        // Integer.parseInt throws NumberFormatException when the form type is null or not numeric,
        // for example "A1".
        int formtype = Integer.parseInt(item.getFormType());

        switch (formtype) {
            case 1://请假
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveFormLeaveDetial.class,bundle);
                break;
            case 2://转正
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveFormTurnPositiveDetial.class,bundle);
                break;
            case 3:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveFormPurposeDetial.class,bundle);
                break;
            case 4://差旅费用
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveFormTravelCostDetial.class,bundle);

                break;
            case 5:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveFormTravelDetial.class,bundle);
                break;
            case 6:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveFormBorrowMoneyDetial.class,bundle);
                break;
            case 7:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveFormInvoiceDetial.class,bundle);
                break;
            case 8:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveFormCostDetail.class,bundle);
                break;
            case 9:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveFormOverTimeDetial.class,bundle);
                break;
            case 10:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveFormSealDetail.class,bundle);
                break;
            case 11:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveFormQuitDeaial.class,bundle);
                break;
            case 12:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveFormEmployeeTryReview.class,bundle);
                break;
            case 13:        //薪资申请
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());

                startActivity(ApproveFormWages.class,bundle);
                break;
            // This case differs from 17 and 18 only in the "state" value, which tells the shared
            // target-check screen which stage to show.
            case 16:
                bundle.putString("state", "1");
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveFormTargetCheck.class,bundle);
                break;
            case 17:
                bundle.putString("state", "2");
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveFormTargetCheck.class,bundle);
                break;
            case 18:
                bundle.putString("state", "3");
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveFormTargetCheck.class,bundle);
                break;
            case 19:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());

                startActivity(ApproveEmplWagesadjust.class,bundle);
                break;
            case 20:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveFormPatchCardDetial.class,bundle);
                break;
            case 21:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveEmplCompanyTransfer.class,bundle);

                break;
            case 22:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(approveFormTrainDetial.class,bundle);
                break;
            case 23:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());

                startActivity(ApproveForm360Question.class,bundle);
                break;
            // Types 24 and 25 put the same extras and open the same activity.
            case 24:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveForm360.class,bundle);
                break;
            case 25:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());

                startActivity(ApproveForm360.class,bundle);
                break;
            case 30:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveFormDismissDetial.class,bundle);
                break;
            case 31:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApplyRecruitActivity.class,bundle);

                break;
            case 33:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveCoustomReport.class,bundle);
                break;
            case 100:
                bundle.putString("type",ListType);
                bundle.putString("id",item.getApplyFormID());
                bundle.putString("workflowid",item.getInsWorkFlowID());
                bundle.putString("insnodeid",item.getInsNodeID());
                bundle.putString("appuserid",item.getNoticeUserID());
                startActivity(ApproveFormOtherDetial.class,bundle);
                break;
            // Form types with no case here, such as 14, 15 or 26, open nothing.
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_o;
    }

    @Override
    public void onStart() {                        //广告开始播放
        super.onStart();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleWithFixedDelay(new ViewPageTask(), 5, 5, TimeUnit.SECONDS);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (scheduledExecutorService != null) {
            // shutdown stops further ticks; setting the field to null makes the check in onDestroy
            // skip a second shutdown.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    /**
     * Returns early only when both menu URLs fail checkUrl. If even one of them passes, both
     * requests are sent.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())&&!netHelper.checkUrl(getUrl3())) {
            return;
        }
        // Clearing both flags lets this new round retry a 101 answer once more for each menu.
        mMenuRetried = mOtherMenuRetried = false;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        netHelper.getOrPostRequest(5, getUrl3(), getParameter(), null);

    }
    /**
     * Whether a 101 answer of the main menu (task 1) or of the other menu (task 5) was already
     * asked again since the menus were last sent; each is asked again once.
     */
    private boolean mMenuRetried, mOtherMenuRetried;

    /**
     * Main menu URL with the stored token ("" if none) and id and perCode both fixed at 0.
     */
    protected String getUrl() {
        String token= SPUtils.getString("token","");
        String url= HttpManager.GETUSERMENULIST_URL+"?token="+token+"&id=0"+"&perCode=0";
        return url;
    }
    //代办
    protected String getUrl1() {
        String token= SPUtils.getString("token","");
        String url=HttpManager.getMyApprovalSpendingList+"?token="+token+"&page="+mPage+"&title=";
        return url;
    }
    protected String getUrl3() {
        String token= SPUtils.getString("token","");
        String url= HttpManager.GETUSEROTHERMENULIST_URL+"?token="+token+"&id=0"+"&perCode=0";
        return url;
    }
    protected List<?> parseList(String json) {
        // Both menu answers (tasks 1 and 5) and task 2 go through this parser.
        MenuDataListBean dataBean = GsonTools.changeGsonToBean(json, MenuDataListBean.class);
        return dataBean.getList();
    }
    protected List<?> parseLists(String json) {
        // The pending list answers of tasks 4 and 6 go through this parser into WF_WaitApproval
        // items.
        WF_WaitApprovalBean dataBean = GsonTools.changeGsonToBean(json, WF_WaitApprovalBean.class);
        return dataBean.getList();
    }
    @Override
    protected void onResponse(BaseResponse response, int taskId) {

        switch (taskId) {
            case 1://审批
                if (response.getCode() == 200) {
                    // The cast compiles without a check, so getList must return an ArrayList at
                    // run time or a ClassCastException is thrown here.
                    mArrayList = (ArrayList<MenuDataList>) parseList(response.getData());
                    setMenu();
                    // A final local copy for the anonymous listener, so a later task 5 answer that
                    // reassigns mArrayList does not change which entry a tap resolves.
                    final ArrayList<MenuDataList> finalArrayListForEveryGridView = mArrayList;
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        // 菜单跳转函数
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // s is the target class path, b is the status and c is the state of
                            // the tapped menu entry.
                            String s = finalArrayListForEveryGridView.get(position).getAndroidUrl();
                            String b = finalArrayListForEveryGridView.get(position).getStatus();
                            String c = finalArrayListForEveryGridView.get(position).getState();
                            // An empty or missing target makes the tap do nothing.
                            if (!(s == null || s.equals(""))) {
                                // The value "//" opens ThreeMenuActivity only when the status is
                                // "1" and the state is not 3, 4 or 5. Status "1" with state "2"
                                // opens it; state "4" shows the unauthorized toast.
                                if (s.equals("//")) {
                                    if ("1".equals(b) && !"3".equals(c) && !"4".equals(c) && !"5".equals(c)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("funType", finalArrayListForEveryGridView.get(position).getFunType());
                                        bundle.putString("id", finalArrayListForEveryGridView.get(position).getId());
                                        bundle.putString("funName", finalArrayListForEveryGridView.get(position).getFunName());
                                        if (finalArrayListForEveryGridView.get(position).getFunType().equals("0")) {
                                            startActivity(ThreeMenuActivity.class,bundle);
                                        } else {
                                            startActivity(ThreeMenuActivity.class,bundle);
                                        }
                                    } else {
                                        UIUtils.showToast("未授权");
                                    }
                                } else if (s.equals("1")) {
                                    UIUtils.showToast("该功能暂未开放");
                                } else {
                                    if (b == null || b.equals("")) {
                                        UIUtils.showToast("菜单未授权");
                                    } else {
                                        if (b.equals("1")) {
                                            startActivity( finalArrayListForEveryGridView.get(position).getAndroidUrl());
                                        } else {
                                            UIUtils.showToast("菜单未授权");
                                        }
                                    }
                                }
                            }
                        }
                    });
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every collected activity, opens the login screen and
                    // finishes the host activity.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        getActivity().finish();
                    }
                    // Code 101 sends the main menu request again with the same URL, once.
                    if(response.getCode() == 101 && !mMenuRetried){
                        mMenuRetried = true;
                        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
                    }
                }
                break;

            case 2://代办
                // Appends a page when it has items and moves mPage on; an empty page ends
                // load-more.
                if (response.getCode() == 200) {
                    List<?> dItems = parseList(response.getData());
                    if (ListType.equals("1")) {
                        if (dItems != null && dItems.size() > 0) {
                            mAdapter.addData(dItems);
                            mAdapter.loadMoreComplete();
                            mPage++;
                        } else {
                            mAdapter.loadMoreEnd(); //没有跟多信息，将FooterView 设置为高度为0才显示；true的话又一个noMoreView显示
                        }
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        getActivity().finish();
                    }
                }
                break;

            case 3://已办
                // A successful answer for this task changes nothing; only code 103 is handled.
                if (response.getCode() == 200) {
                } else {
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        getActivity().finish();
                    }
                }
                break;

            case 4:
                // Load-more page: its items are appended after the existing rows, and mPage moves
                // on only when the page is not empty.
                if (response.getCode() == 200) {
                    List<?> dItems2 = parseLists(response.getData());  //转换模型
                    if (ListType.equals("1")) {
                        if (dItems2 != null && dItems2.size() > 0) {
                            mAdapter.addData(dItems2);
                            mAdapter.loadMoreComplete();
                            mPage++;
                        } else {
                            // After loadMoreEnd the adapter stops asking for pages until onAfter
                            // for task 6 enables load-more again.
                            mAdapter.loadMoreEnd(); //没有更多信息，将FooterView 设置为高度为0才显示；true的话又一个noMoreView显示
                        }
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                }
                break;
            case 5:
                // Turns every child menu of every module into a MenuEntity by way of a one-element
                // JSON array and Gson. "sort" and "num" are both the child's index inside its
                // module, so they start again at 0 for each module: module A with two children and
                // module B with one give sort values "0", "1", "0". "id" holds the parent id, and
                // "menuId" holds the child id.
                if (response.getCode() == 200) {
                    mArrayList = (ArrayList<MenuDataList>) parseList(response.getData());
                    if (indexDataAll.size()> 0) {
                        indexDataAll.clear();
                    }
                    for (int i = 0; i < mArrayList.size(); i++) {
                        arrayListForEveryGridView = mArrayList.get(i).getChildList();
                        //添加的顺序 根据每个系统模块的childlist  childlist  没有数据的就没有
                        for (int j = 0; j < arrayListForEveryGridView.size(); j++) {
                            array1 = new JSONArray();
                            JSONObject obj2 = new JSONObject();
                            // Any exception while building one child drops that child, and the
                            // loop moves on to the next.
                            try {
                                obj2.put("ico", arrayListForEveryGridView.get(j).getIcon());
                                obj2.put("id", arrayListForEveryGridView.get(j).getParentId());
                                obj2.put("sort", String.valueOf(j));
                                obj2.put("num", String.valueOf(j));
                                obj2.put("menuId", arrayListForEveryGridView.get(j).getId());
                                obj2.put("title", arrayListForEveryGridView.get(j).getFunName());
                                array1.put(obj2);
                                JsonArray asJsonArray = new JsonParser().parse(array1.toString()).getAsJsonArray();
                                Gson gson = new Gson();
                                for (JsonElement element : asJsonArray) {
                                    MenuEntity entity = gson.fromJson(element, MenuEntity.class);
                                    indexDataAll.add(entity);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    //存到本地
                    appContext.saveObject((Serializable) indexDataAll, "All");
                    List users = (List) appContext.readObject("Users");
                    if (users==null||users.size() == 0) {
                        appContext.saveObject((Serializable) indexDataAll, "Users");                    //save  list
                    }
                    indexDataList = (List< MenuEntity> ) appContext.readObject("Users");      //read  list
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        getActivity().finish();
                    }
                    // Same one-time 101 retry as task 1, using its own flag.
                    if(response.getCode() == 101 && !mOtherMenuRetried){
                        mOtherMenuRetried = true;
                        netHelper.getOrPostRequest(5, getUrl3(), getParameter(), null);
                    }
                }
                break;
            case 6:
                // First page after a refresh replaces all rows. A non-empty page moves mPage from
                // 1 to 2, and an empty one sets an empty list so the empty view shows.
                if (response.getCode() == 200) {
                    List<?> dItems2 = parseLists(response.getData());
                    if (ListType.equals("1")) {
                        if (dItems2 != null && dItems2.size() > 0) {
                            mPage++;
                            mAdapter.setNewData(dItems2);
                        } else {
                            mAdapter.setNewData(new ArrayList());
                        }
                        // The adapter and layout manager are set again, and the touch listener is
                        // replaced rather than added, so a tap still calls onItemClickListener
                        // only once.
                        mRecyclerView.setAdapter(mAdapter);
                        setRecyclerViewManager();

                        mRecyclerView.removeOnItemTouchListener(Linesr);
                        Linesr=new com.chad.library.adapter.base.listener.OnItemClickListener() {
                            @Override
                            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                onItemClickListener(adapter, view, position);
                            }
                        };
                        mRecyclerView.addOnItemTouchListener(Linesr);
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        getActivity().finish();
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onLoadMoreRequested() {                      //加载更多
        if (!netHelper.checkUrl(getUrl1())) {
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        if (ListType.equals("1")) {
            netHelper.getOrPostRequest(4, getUrl1(), getParameter(), null);
        }

    }

    @Override
    protected void onError(Call call, Exception e, int taskId) {
        super.onError(call, e, taskId);
        if (taskId == 4) {
            // Completes the load so the footer resets and scrolling to the end can request the
            // page again.
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the refresh spinner that onRefreshData may have started.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int taskId) {
        super.onAfter(taskId);

        switch (taskId) {
            case 4:                     //代办事宜的刷新
                mSwipeRefreshLayout.setEnabled(true);
                break;
            case 6:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        mPage = 1;
        if (!netHelper.checkUrl(getUrl1())) {
            return;
        }
        // Load-more stays off until onAfter for task 6, so a next-page answer cannot mix with the
        // refreshed first page.
        mAdapter.setEnableLoadMore(false);  //防止同时加载下一页
        // Posted to the layout's message queue rather than called directly, so the spinner starts
        // once the view handles its queued work.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
        });

        if (ListType.equals("1")) {
            netHelper.getOrPostRequest(6, getUrl1(), getParameter(), null);
        }
        // Same check as getData: the menus are skipped only when both menu URLs fail.
        if (!netHelper.checkUrl(getUrl())&&!netHelper.checkUrl(getUrl3())) {
            return;
        }
        mMenuRetried = mOtherMenuRetried = false;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);   //触发菜单
        netHelper.getOrPostRequest(5, getUrl3(), getParameter(), null);

    }

    /**
     * 是否自动进行界面刷新的判断
     *
     * @return
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Also shuts the timer here in case it is still set when the fragment is destroyed.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    protected void setRecyclerViewManager() {
        // Also called by task 6, because that branch sets the adapter again.
        UIUtils.setRecyclerViewManager(getContext(), mRecyclerView);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        mSwipeBackHelper.swipeBackward();
    }

    /*
     *菜单显示界面
     */
    private void setMenu() {
        if (mArrayList != null) {
            adapter = new IndexDataAdapter(mContext, mArrayList);
            gridView.setAdapter(adapter);
        }
    }
    /**
     * 这是一个跳转函数  url是activity包下的类路径
     * @param url  动态生成类
     */
    public void startActivity(String url)
    {
        String packagePath="";
        // The menu value is appended to a fixed package. For example, "oa.ApproveFormCostDetail"
        // becomes "com.dalvoto.manage.ui.activity.oa.ApproveFormCostDetail". A null url shows a
        // toast. A name that matches no class is printed and nothing opens.
        if (url!=null)   packagePath="com.dalvoto.manage.ui.activity."+url;         //拼接 包名，类路径 完成跳转
        // cls stays null when the path is empty or no class matches; the check below then returns
        // before an Intent is made.
        Class<?> cls = null;
        try {
            if (!packagePath.equals("")) {
                cls = Class.forName(packagePath);
            }
            else {
                UIUtils.showToast("导航页面为空");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (cls == null) {
            return;
        }
        // Started from mContext with no extras; the target activity gets nothing from the menu
        // entry.
        Intent intent = new Intent(mContext, cls);
        mContext.startActivity(intent);
    }
    /**
     * 首页轮播图
     */
    public class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The key returned by instantiateItem is the page view itself, so the adapter matches
            // a key with a view by identity.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed because the adapter adds the same instance again when that page
            // returns, and a view can have only one parent.
            container.removeView(images.get(position));//图片的集合中的当前的position去移除当前的view
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(images.get(position));//把当前position的view添加到container中
            return images.get(position);
        }
    }
    /**
     * Runs on the executor thread, so it only posts a message; the page change itself happens in
     * mHandler.
     */
    private class ViewPageTask implements Runnable {//广告后台跳转

        @Override
        public void run() {
            // Advance on the main thread and wrap back to the first banner. With 4 banners the
            // index goes 3 → 0. The index and page change are handled through mHandler, because views may
            // only be changed from the thread that owns them, not from the executor thread.
            mHandler.sendEmptyMessage(0);
        }

    }
    /**
     * Created with no Looper argument, so it handles messages on the looper of the thread that
     * constructs the fragment. Each message moves the page on by one: index 1 becomes 2, and the
     * last index wraps to 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            currentItem = (currentItem + 1) % imageIds.length;
            mViewPaper.setCurrentItem(currentItem);  //每次改变展示的index
        }
    };


    /**
     * Binds each pending approval row: the notice title in black, and a supervise badge shown only
     * when ListType is "1" and the item's supervise state is "1".
     */
    private class TargetListAdapter extends BaseQuickAdapter<WF_WaitApproval, AutoBaseViewHolder> {

        /**
         * 系统的任务设置 审批任务
         */
        public TargetListAdapter() {
            // Every row inflates this one item layout.
            super(R.layout.item_comment_list_luo_often );
        }                //listitem 的layout控件

        @Override
        protected void convert(AutoBaseViewHolder helper, WF_WaitApproval item) {//helper 就是控件
            helper.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));
            helper.setText(R.id.item_top_title_tv_data, item.getNoticeTitle());//设置标题
            if (ListType.equals("1")&&item.getSupervisestate().equals("1")) {
                helper.setVisible(R.id.supervise_tv, true);
            } else {
                helper.setVisible(R.id.supervise_tv, false);
            }

        }
    }
}
