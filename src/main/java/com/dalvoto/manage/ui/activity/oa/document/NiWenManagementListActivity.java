/*
 * Shows a paged list of drafted documents, filtered by start and end date, document type and a
 * keyword, with pull-to-refresh and scroll-triggered load-more. Three request codes go through
 * netHelper and return to onResponse, onError and onAfter: 1 reloads page one, 2 appends the next
 * page, and 3 fetches document types for the type picker. getUrl rebuilds the query from the
 * filter widgets and mPage on every call, and mPage grows only after a non-empty page arrives. The
 * swipe layout's enabled flag and mLoadMoreStale keep a refresh and an in-flight load-more from
 * mixing pages.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.document.NiWenManagementListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * oa办公
 */
public class NiWenManagementListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener{
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;
    @BindView(R.id.common_double_top_center_ll)
    LinearLayout common_double_top_center_ll;
    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;

    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;
    @BindView(R.id.common_double_top_center_tv)
    TextView common_double_top_center_tv;
    @BindView(R.id.common_double_top_right_tv)
    TextView common_double_top_right_tv;
    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    /**
     * Next page to request. It is reset to 1 by each refresh and incremented only when a page
     * returns rows. A successful first load therefore leaves it at 2, and the next load-more asks
     * for page=2.
     */
    protected int mPage = 1;

    private int totalPage;

    /**
     * Holds only the most recent page-one result; appended pages go straight into the adapter.
     */
    private List<NiWenManagementListBean.ListBean> niWenManagementListBean;
    private String starttime="";
    private String endtime="";

    //接口参数
    private String token= SPUtils.getString("token","");
    private String state="";
    private String deptId="";
    private String keyName="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ni_wen_management_list;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every line below dereferences the bound fields.
        ButterKnife.bind(this);
        title_tv.setText("拟文管理");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);

        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("公文类型");
        common_double_bottom_key_et.setHint("请输入公文标题/发文字号...");
        common_double_bottom_search_tv.setOnClickListener(this);
        // Load-more, empty view and footer are configured before the adapter is attached to the
        // RecyclerView below.
        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Fires onLoadMoreRequested when the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView
                .addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        onItemClickListener(baseQuickAdapter, view, i);
                    }
                });
        // isRefreshEveryTime returns true here, so this first load is skipped and onResume
        // performs it instead; the two paths never both run.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    /**
     * Opens the detail screen for the tapped row, passing documentType "0" and the row's ID as
     * sendDocID. The cast relies on the adapter holding only ListBean rows.
     */
    protected void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Bundle bundle = new Bundle();
        NiWenManagementListBean.ListBean bean = (NiWenManagementListBean.ListBean) baseQuickAdapter.getData().get(i);
        bundle.putString("documentType","0");
        bundle.putString("sendDocID",bean.getID());
        startActivity(OfficialDocumentsDetailActivity.class,bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                //选择开始时间
                UIUtils.showShiftSelect(this,common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                //选择结束时间
                UIUtils.showShiftSelect(this,common_double_top_center_tv);

                break;
            case R.id.common_double_top_right_ll:
                //选择状态
                netHelper.getOrPostRequest(3, getOfficeDocType(), getParameter(), null);
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only entry clears the keyword, so the search returns
                // unfiltered rows again. Either way the list restarts from page one.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")){
                    keyName=common_double_bottom_key_et.getText().toString().trim();
                }else {
                    keyName="";
                }
                onRefreshData();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int requestCode) {
        switch (requestCode) {
            case 1:
                if (baseResponse.getCode() == 200) {
                    String result = baseResponse.getData();

                   // A null or empty result falls to the else branch, which shows the empty view
                   // and leaves mPage at 1.
                   niWenManagementListBean=  (List<NiWenManagementListBean.ListBean>)parseList(result);
                    if (niWenManagementListBean != null && niWenManagementListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(niWenManagementListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // Code 103 means the session expired: every tracked activity is closed and the
                    // login screen opened.
                    if (baseResponse.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }

                break;
            case 2:
                // Set by onRefreshData when a refresh starts while this load-more is still
                // pending. The late page was built for the old filters and page number, so it is
                // dropped; onAfter(2) then clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (baseResponse.getCode() == 200) {
                    String result = baseResponse.getData();
                    List<?> backList = parseList(result);
                    // An empty page marks the end of data, so the footer stops asking for more.
                    // mPage stays put, so a later refresh starts cleanly.
                    if (backList != null && backList.size() > 0) {
                        mAdapter.addData(backList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    mAdapter.loadMoreFail();
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this,LoginActivity.class));
                        finish();
                    }
                }
                break;
            case 3:
                if (baseResponse.getCode() == 200) {
                    String result = baseResponse.getData();
                    List<?> officeDoc = UIUtils.parseList(result);
                    showSelect(officeDoc);
                } else {
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast(baseResponse.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(baseResponse.getDes());
                        // Any other failure to load document types closes the whole screen, not
                        // just the picker.
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:
                // Moves the footer out of its loading state after a network error on a next-page
                // request, matching the non-200 branch.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without this the refresh spinner set in onRefreshData would keep spinning when no
        // request is sent.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                // Ends the spinner and re-enables the load-more that onRefreshData turned off at
                // the start of the refresh.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Closes the window opened in onLoadMoreRequested: pull-to-refresh is allowed
                // again and no pending page remains to discard.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is in flight (see onLoadMoreRequested). Its
        // coming response must be ignored because mPage is about to be reset. Example: while page
        // 3 loads, the user taps search; the page-3 reply is then dropped instead of being
        // appended to the new page-one list.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // If the URL is rejected, the method returns after mPage is already reset but before
        // load-more is disabled or the spinner shown.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posting defers the call to the view's message queue, so the spinner also appears when
        // this runs before the layout is first laid out.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Has side effects: it copies the date text and the type hint into fields before building the
     * query. Only the keyword is URL-encoded; dates and state go in as shown. state changes only
     * when the hint differs from the default prompt, so a chosen type stays in effect for later
     * requests.
     */
    protected String getUrl() {
        starttime=common_double_top_left_tv.getText().toString();
        endtime=common_double_top_center_tv.getText().toString();
        if (!common_double_top_right_tv.getHint().toString().equals("公文类型")){
            state=common_double_top_right_tv.getHint().toString();
        }


        return HttpManager.get_FaWen_OfficeDoc_NiWenManageList+"?token="+token+"&searchText="+Uri.encode(keyName)+"&state="+state+"&startTime="+starttime+"&endTime="+endtime+"&page="+mPage;
    }

    public String getOfficeDocType() {
        return HttpManager.getOfficeDocTypeList+"?token="+token;
    }


    @Override
    public void onLoadMoreRequested() {
        // A rejected URL marks the footer failed instead of leaving it spinning.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh is disabled until onAfter(2), and onRefreshData uses this flag to detect
        // the overlap.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        // Returns null, so requests carry all parameters in the URL built by getUrl.
        return null;
    }

    protected List<?> parseList(String json) {
        // Parses the whole page wrapper and returns only its row list; callers treat a null list
        // like an empty one.
        NiWenManagementListBean pageBean = GsonTools.changeGsonToBean(json, NiWenManagementListBean.class);

        return pageBean.getList();
    }
    public void showSelect(List<?> listBeans) {
        UIUtils.showSelectDialog(this, UIUtils.getDiaLog(listBeans),  common_double_top_right_tv);
    }
    /**
     * Returning true moves the initial load to onResume, so the list reloads from page one
     * whenever the screen returns to the foreground.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }



    /**
     * Renders one document row. It is an inner class because it reads the activity's resources for
     * the state colors.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<NiWenManagementListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context mContext) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, NiWenManagementListBean.ListBean item) {
            // Maps the approval state codes "0" through "6" to a label and a color; any other
            // value leaves the label empty and sets no color.
            String applyState="";

            if (item.getApplyState().equals("0")){
                applyState="--";
                helper.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.blue_text));
            }else if (item.getApplyState().equals("1")){
                applyState="提交";
                helper.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.yellow_text));
            }else if (item.getApplyState().equals("2")){
                applyState="审批中";
                helper.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.yellow_text));
            }else if (item.getApplyState().equals("3")){
                applyState="已审批";
                helper.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.green_text));
            }else if (item.getApplyState().equals("4")){
                applyState="退回";
                helper.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.orange_text));
            }else if (item.getApplyState().equals("5")){
                applyState="拒绝";
                helper.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.read_ff));
            }else if (item.getApplyState().equals("6")){
                applyState="已撤销";
                helper.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.blue_text));
            }
            helper.setText(R.id.item_one_left_tv,"公文发文标题:"+item.getTitle())
                    .setText(R.id.item_two_left_tv,"字号:"+item.getSendNumText())
                    .setText(R.id.item_three_left_tv,"公文发文类型:"+item.getSubjectWordsName())
                    .setText(R.id.item_four_left_tv,"拟稿类型:"+item.getTypeName())
                    .setText(R.id.approve_state_title_tv,"审批状态:")
                    .setText(R.id.approve_state_tv,applyState)
                    .setText(R.id.meeting_state_title_tv,"拟稿部门:"+item.getDepartName())
                    .setText(R.id.item_seven_left_tv,"拟稿人:"+item.getEmployeeName())
                    .setText(R.id.item_eight_left_tv,"拟文日期:"+item.getSendDocDate())
                    .setVisible(R.id.item_bottom_two_ll,false);
        }
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        if (deptEvb.getType().equals("1")) {
            Log.e("选择部门===","选择部门"+deptEvb.getDeptId());

        }
    }
}
