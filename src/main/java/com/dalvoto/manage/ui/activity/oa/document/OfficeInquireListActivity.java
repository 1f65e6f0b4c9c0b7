/*
 * Shows a searchable, paged list of official documents, with start date, end date, document type
 * and keyword filters that getUrl folds into the list request. Three request types share the net
 * helper callbacks: 1 reloads page 1 on pull, search or resume, 2 appends the next page when the
 * adapter asks for more, and 3 fetches the document type list for a pick dialog. onResponse,
 * onError and onAfter branch on that type. mPage and mLoadMoreStale keep refresh and load-more
 * apart: a load-more disables the swipe layout, and a refresh started meanwhile marks that page
 * stale so it gets dropped.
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
 * 公文查询列表
 */
public class OfficeInquireListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;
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

    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected BaseQuickAdapter mAdapter;
    /**
     * Page number of the next request. A refresh resets it to 1 and each non-empty page raises it
     * by one, so after page 1 loads it is 2 and the next load-more asks for page=2.
     */
    protected int mPage = 1;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    private int totalPage;
    /**
     * Last list parsed from a refresh, passed straight to setNewData.
     */
    private List<NiWenManagementListBean.ListBean> niWenManagementListBean;

    /**
     * getUrl copies starttime and endtime from the date views on every call. state changes only
     * when the type view's hint differs from the default text.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity is created, then reused in every request URL.
     */
    private String token = SPUtils.getString("token","");
    private String state = "";
    private String deptId = "";
    private String keyName = "";
    /**
     * Binds the views, sets click listeners and hints, and builds the adapter with load-more, an
     * empty view and a custom footer before attaching it. The first load is left to onResume
     * because isRefreshEveryTime returns true here.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);

        title_tv.setText("公文查询");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("公文类型");
        common_double_bottom_key_et.setHint("请输入公文标题/发文字号...");

        common_double_bottom_search_tv.setOnClickListener(this);

        //实例化
        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        // Makes this activity the load-more listener, so reaching the end of the list calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down takes the same path as a search: page 1 with the current filters.
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // Keeps the first load from running twice, once here and once in onResume.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * 打开公文详情
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Casts the tapped row back to its bean. The detail screen receives a fixed documentType
        // of "4" and the row id as sendDocID.
        NiWenManagementListBean.ListBean listBean = (NiWenManagementListBean.ListBean) adapter.getData().get(position);
        bundle.putString("documentType","4");
        bundle.putString("sendDocID",listBean.getId());
        startActivity(OfficialDocumentsDetailActivity.class,bundle);
    }


    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_right_ll:   //公文类型
                // The type list comes back as request 3, and onResponse then opens the pick dialog
                // on the right-hand view.
                netHelper.getOrPostRequest(3, getOfficeDocType(), getParameter(), null);
                break;
            case R.id.common_double_top_left_ll:
                // getUrl later reads this view's text as startTime, and the center view's text as
                // endTime.
                UIUtils.showShiftSelect(OfficeInquireListActivity.this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(OfficeInquireListActivity.this, common_double_top_center_tv);
                break;
            case R.id.common_double_bottom_search_tv:  //点击查询
                // Blank or whitespace-only input clears the keyword, so the search goes back to an
                // unfiltered list. The new keyword takes effect only through the refresh below.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                }else {
                    keyName = "";
                }
                onRefreshData();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        switch (requestType) {
            case 1:
                // A non-empty page 1 replaces the list and moves mPage to 2. An empty or null
                // result clears the list, which brings up the empty view.
                if (response.getCode() == 200) {
                    response.getData();
                    niWenManagementListBean = (List<NiWenManagementListBean.ListBean>) parseList(response.getData());
                    if (niWenManagementListBean != null && niWenManagementListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(niWenManagementListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every collected activity and opens login, instead of only
                    // reporting the error.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh started while this page was in flight has already reset mPage to 1, so
                // appending this page would mix it into the new list. The page is dropped, and
                // onAfter clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> data = parseList(response.getData());
                    // An empty page means there is no more data. loadMoreEnd stops further
                    // load-more calls, and mPage stays unchanged.
                    if (data != null && data.size() > 0) {
                        mAdapter.addData(data);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            case 3:
                if (response.getCode() == 200) {
                    List<?> data = UIUtils.parseList(response.getData());
                    // A successful type list opens a pick dialog tied to the right-hand view.
                    showSelect(data);
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    // Any other failure of the type request shows the message and closes the
                    // screen.
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        switch (requestType) {
            case 1:
                break;
            case 2:
                // Leaves the footer in its failed state rather than loading without end.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner that onRefreshData left running when there is no network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestType) {
        super.onAfter(requestType);
        switch (requestType) {
            case 1:
                // Refresh is done: the spinner stops, and load-more, which was turned off when the
                // refresh started, is turned back on.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Load-more is done: the stale flag is cleared, and pull-to-refresh, which
                // onLoadMoreRequested turned off, works again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only while a load-more is in flight, so this marks that
        // pending page as stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // checkUrl gates the request. When it fails, nothing is sent and the list stays as it was,
        // although mPage is already 1.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Pauses load-more so it cannot ask for page 2 while page 1 is reloading.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner is set after pending layout work.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Also copies the filters from the views into starttime, endtime and state, so each call
     * reflects the current input. Only the keyword is URL-encoded; dates and state go in as they
     * are. With no filters on page 1, the query ends in
     * searchText=&state=&startTime=&endTime=&page=1.
     */
    protected String getUrl() {
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        if (!common_double_top_right_tv.getHint().toString().equals("公文类型")) {
            state = common_double_top_right_tv.getHint().toString();
        }

        return HttpManager.get_FaWen_OfficeSearchList + "?token=" + token +
                "&searchText=" + Uri.encode(keyName) +
                "&state=" + state +  //公文类型
                "&startTime=" + starttime + //时间
                "&endTime=" + endtime + //时间
                "&page=" + mPage;
    }


    //获取到公文类型
    public String getOfficeDocType() {
        return HttpManager.getOfficeDocTypeList + "?token=" + token;
    }

    /**
     * Returning true moves loading from initView to onResume, so coming back from the detail
     * screen reloads page 1.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    public void onLoadMoreRequested() {
        // A URL that fails the check puts the footer into its failed state at once. Otherwise
        // pull-to-refresh stays disabled until onAfter, and that disabled state is how
        // onRefreshData detects a load-more in flight.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Parses the response data as NiWenManagementListBean and returns its list, for page 1 and for
     * later pages alike.
     */
    protected List<?> parseList(String response) {
        return GsonTools.changeGsonToBean(response, NiWenManagementListBean.class).getList();
    }

    /**
     * Sends no extra parameters; the filters travel in the URL built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    public class OfficialDocumentListAdapter extends BaseQuickAdapter<NiWenManagementListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;
        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, NiWenManagementListBean.ListBean item) {
            String status = "";
            if (item.getApplyState().equals("0")) {
                status = "未提交";
                helper.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("1")) {
                status = "提交";
                helper.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("2")) {
                status = "审批中";
                helper.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("3")) {
                status = "已审批";
                helper.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.green_text));
            } else if (item.getApplyState().equals("4")) {
                status = "退回";
                helper.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.orange_text));
            } else if (item.getApplyState().equals("5")) {
                status = "拒绝";
                helper.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.read_ff));
            } else if (item.getApplyState().equals("6")) {
                status = "已撤销";
                helper.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.blue_text));
            }
            helper.setVisible(R.id.item_three_ll,false)
                    .setText(R.id.item_two_left_tv,"公文发文标题:"+item.getTitle())
                    .setText(R.id.item_three_left_tv,"公文发文类型:"+item.getSubjectWordsName())
                    .setText(R.id.item_four_left_tv,"拟稿类型:"+item.getTypeName())
                    .setText(R.id.approve_state_title_tv,"审批状态:")
                    .setText(R.id.approve_state_tv,status)
                    .setText(R.id.meeting_state_title_tv,"拟稿部门:"+item.getDepartName())
                    .setText(R.id.item_seven_left_tv,"拟稿人:"+item.getEmployeeName())
                    .setText(R.id.item_eight_left_tv,"拟文日期:"+item.getSendDocDate())
                    .setVisible(R.id.item_bottom_two_ll,false);

        }
    }

    public void showSelect(List<?> parseList) {
        // The dialog is tied to the right-hand view, whose hint getUrl reads as state once it
        // differs from the default.
        UIUtils.showSelectDialog(OfficeInquireListActivity.this, UIUtils.getDiaLog(parseList), common_double_top_right_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads page 1 with the current filters.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * 在onDestroy()回调中注销EventBus
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only events of type "1" are handled, and they are only logged.
        if (deptEvb.getType().equals("1")) {
            //进行获取到的选择部门。
            Log.e("选择部门===","选择部门"+deptEvb.getDeptId());
        }
    }

    @Override
    protected int getLayoutId() {
        // Its view ids must match every @BindView here, or binding fails for the missing one.
        return R.layout.activity_office_inquire_list;
    }
}
