/*
 * Shows a paged list of office-supply receipts per employee, loaded from a server and refreshed by
 * swipe or search. Filters come from two date pickers, a department chosen on another screen and
 * returned over EventBus, and a name typed in the search box. onRefreshData copies the filters
 * into fields and requests page 1 with request id 1; onLoadMoreRequested asks for the next page
 * with id 2. onResponse, onError and onAfter switch on that id to replace or append rows, end or
 * fail load-more, and restore the swipe and load-more controls. mPage and mLoadMoreStale are
 * shared by both paths so that a refresh and a load-more do not mix pages.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupReceiveScheduleListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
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

public class OfficeSupReceiveScheduleListActivity extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener  {

    /**
     * Next page to request. Each refresh resets it to 1, and it advances only after a response
     * brings rows: once page 1 returns data it is 2, and the next load-more asks for page=2.
     */
    protected int mPage = 1;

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

    /**
     * Rows of the last refresh that returned data; this list is handed to the adapter as its data.
     */
    private List<OfficeSupReceiveScheduleListBean.ListBean> officeSupReceiveScheduleListBean;

    /**
     * Filter values sent in the URL; empty strings mean no filter, and onRefreshData fills them
     * in.
     */
    private String starttime = "", endtime = "";
    /**
     * Read once when the activity object is created, so a token saved later is not seen by this
     * screen.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    private String deptId = "";
    private int totalPage;
    /**
     * Trimmed search text, set only when the search button is pressed.
     */
    private String keyName = "";
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    protected BaseQuickAdapter mAdapter;

    @Override
    protected void initView() {
        // Views must be bound before the setup below touches them. Registering here pairs with the
        // unregister in onDestroy, so DeptEvb events reach getEventBus.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        title_tv.setText("人员领取明细表");

        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);

        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("部门");
        common_double_bottom_key_et.setHint("请输入员工姓名...");
        common_double_bottom_search_tv.setOnClickListener(this);


        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();//默认为渐显效果
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested as scrolling nears
        // the end of the list.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout,
                false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);

        // 设置加载更多的view
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires once the list is within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // Row taps are forwarded to onItemClickListener, which is empty here and can be
        // overridden.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OfficeSupReceiveScheduleListActivity.this.onItemClickListener(adapter, view, position);
            }
        });

        // Either this line or onResume triggers the first load, depending on isRefreshEveryTime.
        // With false, as returned here, the list loads once at start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {

            case R.id.left_bar_ll:
                finish();
                break;

            case R.id.common_double_top_left_ll:
                // onRefreshData reads this text view's text as the start time.
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;

            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;

            case R.id.common_double_top_right_ll:
                // No result is read here; the chosen department reaches this screen only through
                // getEventBus.
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;

            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input clears the name filter. A search always restarts
                // from page 1 with all current filters.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
        }
    }

    // 请求标识: 1 刷新第一页, 2 加载更多
    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        switch (requestId) {
            case 1:
                // A refresh replaces all rows. mPage moves to 2 only when page 1 had rows; a null
                // or empty list sets empty data, so the empty view shows.
                if (response.getCode() == 200) {
                    List<?> news = parseList(response.getData());
                    officeSupReceiveScheduleListBean = (List<OfficeSupReceiveScheduleListBean.ListBean>) news;
                    if (officeSupReceiveScheduleListBean != null && officeSupReceiveScheduleListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(officeSupReceiveScheduleListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 sends the user to login: ActivityCollector.onDestroyAll is called,
                    // LoginActivity is started, and this screen finishes.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A page that was requested before the latest refresh belongs to the old filters
                // and page count, so it is dropped; onAfter then clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> news = parseList(response.getData());
                    // A non-empty page is appended and mPage advanced. An empty page marks the
                    // end, so no further load-more is requested.
                    if (news != null && news.size() > 0) {
                        mAdapter.addData(news);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // The footer is set to its failure state; mPage is left unchanged, so the same
                    // page is requested again next time.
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

    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
        // A failed refresh needs nothing beyond the base handling. A failed load-more must be
        // marked failed, or the footer stays in its loading state.
        switch (requestId) {
            case 1:
                break;
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a refresh spinner left on when no network is reported.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestId) {
        super.onAfter(requestId);
        switch (requestId) {
            case 1:
                // Undoes what onRefreshData set before sending: the spinner and the disabled
                // load-more.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Undoes what onLoadMoreRequested set: the swipe gesture comes back, and the stale
                // flag is cleared once the in-flight page has been handled or dropped.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only while a load-more is in flight, so a refresh started
        // now, from search or onResume, marks that page as stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // The filters are read here, so load-more keeps those of the rows shown.
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        // getEventBus stores the chosen department id in the hint. While the hint still holds the
        // placeholder set in initView, no department is sent. For example, after picking a
        // department with id 7, the hint is 7 and deptId becomes 7.
        if (!common_double_top_right_tv.getText().equals("") && !common_double_top_right_tv.getHint().equals("部门")) {
            deptId = common_double_top_right_tv.getHint().toString();
        } else {
            deptId = "";
        }
        // The check runs before load-more is disabled and the spinner shown, so a rejected URL
        // leaves those two untouched.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off until onAfter for request 1, so page 2 cannot be requested before
        // page 1 returns.
        mAdapter.setEnableLoadMore(false);
        // Posting queues setRefreshing on the view's message queue, so it runs after this method
        // returns.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
        });
        netHelper.getOrPostRequest(1, getUrl(),
                getParameter(), null);
    }

    /**
     * The filters come from onRefreshData, so the check URL and the request URL carry the same
     * values.
     */
    protected String getUrl() {

        // Only keyName is encoded; the dates and department id are appended as read. With no
        // filters and mPage 1, the query ends in &startTime=&endTime=&page=1.
        return HttpManager.get_BG_OfficeSup_Receive_Schedule_List + "?token=" + token + "&searchText=" + Uri.encode(keyName)
                + "&departId=" + deptId + "&startTime=" + starttime + "&endTime=" + endtime + "&page=" + mPage;
    }

    /**
     * 加载更多的回调
     */
    @Override
    public void onLoadMoreRequested() {
        // A rejected URL fails the footer at once instead of leaving it in its loading state.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // A disabled swipe marks a load-more in flight: onRefreshData checks it to set
        // mLoadMoreStale, and onAfter re-enables it.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(),
                getParameter(), null);
    }

    protected List<?> parseList(String data) {
        // Parses the response data into the list bean and returns its rows; both callers treat a
        // null and an empty result alike.
        return GsonTools.changeGsonToBean(data, OfficeSupReceiveScheduleListBean.class).getList();
    }

    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_receive_schedule_list;
    }

    /**
     * Returns null; the filters travel only in the URL built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Chooses between loading once in initView and reloading on every onResume.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    /**
     * Empty hook called for each row tap from the touch listener set in initView.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {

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
        // Pairs with the register in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb event) {
        // Only events of type "1" are used: the name is shown and the id is kept in the hint for
        // onRefreshData. The list is not reloaded here, only on the next search or refresh.
        if (event.getType().equals("1")) {
            common_double_top_right_tv.setText(event.getDeptName());
            common_double_top_right_tv.setHint(event.getDeptId());
            Log.e("选择部门===", "选择部门" + event.getDeptId());
        }
    }

    /**
     * Binds one receipt row into a layout that other screens also use, hiding the sections this
     * list does not fill.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupReceiveScheduleListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupReceiveScheduleListBean.ListBean item) {
            // Count and unit are joined with no space, so a count of 3 and a unit of pcs show as
            // 3pcs. Three sections of the row layout are hidden.
            helper.setText(R.id.item_one_left_tv, "员工姓名:" + item.getEmployeeName())
                    .setText(R.id.item_two_left_tv, "名称:" + item.getName())
                    .setText(R.id.item_three_left_tv, "领取日期:" + item.getReceiveTime())
                    .setText(R.id.item_four_left_tv, "领取数量:" + item.getOfficeSupCount() + item.getUnitName())
                    .setText(R.id.approve_state_title_tv,"部门:"+item.getDepartName())
                    .setVisible(R.id.item_two_bottom_ll,false)
                    .setText(R.id.item_eight_left_tv,"操作人:"+item.getCreateEmplName())
                    .setVisible(R.id.item_bottom_two_ll, false)
                    .setVisible(R.id.subordinate_image, false);
        }
    }
}
