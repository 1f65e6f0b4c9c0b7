/*
 * Shows a paged list of total expense reimbursement per employee, filtered by a date range, a
 * department and a search keyword, along with the grand total. onRefreshData reads the filters
 * from the views into fields and asks for page 1 under request code 1. onLoadMoreRequested asks
 * for the next page under code 2. onResponse, onError and onAfter then route each reply by that
 * code. Whether the swipe layout is enabled doubles as the sign that a load-more is in flight, and
 * mLoadMoreStale uses that sign to drop a page that arrives after a refresh has replaced the list.
 */
package com.dalvoto.manage.ui.activity.oa.loan;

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
import com.dalvoto.manage.model.bean.OA.loan.CostPaidStatisticsListBean;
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

//费用报销统计
public class CostPaidStatisticsListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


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
    @BindView(R.id.total_cost_paid_tv)
    TextView total_cost_paid_tv;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;

    protected BaseQuickAdapter mAdapter;
    private int totalPage;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    /**
     * Next page to request: set to 1 by each refresh and raised by one after every non-empty page,
     * so after a first page it is 2.
     */
    protected int mPage = 1;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity is created; getUrl sends this value on every request.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Empty means no department filter; otherwise it holds the id kept in the department view's
     * hint.
     */
    private String deptId = "";
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_paid_statistics_list; //布局文件id
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Registers for DeptEvb events from the department picker and is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        title_tv.setText("费用报销统计");

        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        UIUtils.getDateRang(common_double_top_left_tv, common_double_top_center_tv, 6);
        common_double_bottom_key_et.setHint(R.string.empl_welfare_statistics_detail_search);

        common_double_bottom_search_tv.setOnClickListener(this);

        mAdapter = new CostPaidStatisticsListAdapter(this);
        mAdapter.openLoadAnimation();
        // Load-more is turned off during each refresh and turned back on in onAfter for code 1.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //没有数据时显示内容
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks the adapter to request the next page when one item remains before the end of the
        // list.
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CostPaidStatisticsListActivity.this.onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so the first load comes from onResume rather than
        // from this call.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Opens the per-employee detail. The dates are read from the views at click time, not from the
     * values last sent in a request.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("userID", ((CostPaidStatisticsListBean.DataBean) adapter.getData().get(position)).getUserID());
        bundle.putString("startTime", common_double_top_left_tv.getText().toString());
        bundle.putString("endTime", common_double_top_center_tv.getText().toString());
        startActivity(CostPaidStatisticsDetailListActivity.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    private CostPaidStatisticsListBean messageBean;

    /**
     * The grand total comes from the message part of the last first-page reply; before any reply
     * arrives the label is left unchanged.
     */
    public void initData() {
        if (messageBean != null) {
            total_cost_paid_tv.setText(messageBean.getMessage().getSumPaidPrice() + "元");
        }

    }

    private List<CostPaidStatisticsListBean.DataBean> costPaidStatisticsListBean;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll://返回键
                finish();
                break;
            case R.id.common_double_top_left_ll://开始时间
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll://结束时间
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll://部门
                Bundle bundle1 = new Bundle();
                bundle1.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle1);
                break;
            // A blank or whitespace-only keyword clears the search. Either way the list restarts
            // from page 1.
            case R.id.common_double_bottom_search_tv:
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
        }

    }

    /**
     * Code 1 is a full refresh that replaces the list. Code 2 is a load-more that appends to it.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // The same response string is parsed twice: once for the rows and once for the
                    // whole bean that carries the total.
                    costPaidStatisticsListBean = (List<CostPaidStatisticsListBean.DataBean>) parseList(response.getData());
                    messageBean = response.getDataBean(CostPaidStatisticsListBean.class);
                    // An empty first page still replaces the list with an empty one, so the empty
                    // view shows and the total is updated, and mPage stays at 1.
                    if (costPaidStatisticsListBean == null || costPaidStatisticsListBean.size() <= 0) {
                        mAdapter.setNewData(new ArrayList<>());
                        initData();
                        break;
                    }

                    // For example, a refresh asks for page 1 and then sets mPage to 2, so the
                    // first load-more asks for page 2.
                    mPage++;
                    mAdapter.setNewData(costPaidStatisticsListBean);
                    initData();
                } else {
                    isNotTwohundred(response);// 非200的时候
                    // Code 103 clears every activity and sends the user to login.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // This page was requested against the list a refresh has since replaced, so it is
                // dropped. onAfter clears the flag afterwards.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> data = parseList(response.getData());
                    // An empty page ends paging, and mPage stays where it was.
                    if (data == null || data.size() <= 0) {
                        mAdapter.loadMoreEnd();
                        break;
                    }

                    // The page is added and mPage advanced only when rows came back, so a failed
                    // or empty reply is asked for again as the same page.
                    mAdapter.addData(data);
                    mAdapter.loadMoreComplete();
                    mPage++;

                } else {
                    isNotTwohundred(response);// 非200的时候
                    // Marks the load-more as failed so the adapter's footer shows that state.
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
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            // Only a load-more needs handling here; the refresh spinner for code 1 is stopped in
            // onAfter.
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the refresh spinner, which a refresh turns on before it sends its request.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            // Ends a refresh: the spinner stops and load-more, disabled while it ran, is allowed
            // again.
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            // Ends a load-more: pull-to-refresh is enabled again and the stale flag is reset for
            // the next cycle.
            case 2:
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // mPage is reset before the URL check, so getUrl asks for page 1 even though the filters
        // still hold their earlier values at that point.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }

        // A disabled swipe layout means onLoadMoreRequested has a request out, and its reply must
        // not be added to the list this refresh builds.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Every filter is read from the views here, so a new date or department takes effect on
        // the next refresh, and load-more keeps the filters of the list it appends to.
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();

        // The department view shows the name and keeps the id in its hint. While the text is empty
        // or the hint still reads 部门, no department is sent.
        if (common_double_top_right_tv.getText().equals("") || common_double_top_right_tv.getHint().equals("部门")) {
            deptId = "";
        } else {
            deptId = common_double_top_right_tv.getHint().toString();
        }
        mAdapter.setEnableLoadMore(false);
        // The spinner is switched on through post so that it also works when this runs during
        // initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1,
                getUrl(),
                getParameter(),
                null);
    }

    /**
     * Only the keyword is URL-encoded; the other values go into the query string as they are.
     */
    protected String getUrl() {
        return HttpManager.get_LC_CostPaidStatisticsList
                + "?token=" + token
                + "&searchText=" + Uri.encode(keyName)
                + "&departId=" + deptId
                + "&startTime=" + starttime + "&endTime=" + endtime
                + "&page=" + mPage;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // A URL that fails the check marks this load-more as failed at once, so no request is
        // sent.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }

        // Disabling pull-to-refresh marks a load-more as in flight until onAfter for code 2
        // enables it again.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2,
                getUrl(),
                getParameter(),
                null);
    }

    protected boolean isRefreshEveryTime() {
        return true;  // 是否每次重新获得焦点时重新刷新列表，默认true，不开启则仅在初始化执行
    }

    /**
     * Parses the whole response as CostPaidStatisticsListBean and returns only its row list.
     */
    protected List<?> parseList(String str) {
        return GsonTools.changeGsonToBean(str, CostPaidStatisticsListBean.class).getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes each time the screen returns, for example after the date or department
        // pickers, so the list follows the current filters.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb bus) {
        // Only events of type 1 are used. The name is shown as text and the id is kept in the
        // hint, where onRefreshData reads it.
        if (bus.getType().equals("1")) {
            //选择部门
            common_double_top_right_tv.setText(bus.getDeptName());
            common_double_top_right_tv.setHint(bus.getDeptId());
            Log.e("选择部门===", "选择部门" + bus.getDeptId());
        }
    }

    public class CostPaidStatisticsListAdapter extends BaseQuickAdapter<CostPaidStatisticsListBean.DataBean, AutoBaseViewHolder> {
        private Context mContext;

        public CostPaidStatisticsListAdapter(Context mContext) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = mContext;
        }

        /**
         * Fills three text lines of the shared item layout and hides its four other sections.
         */
        @Override
        protected void convert(AutoBaseViewHolder helper, CostPaidStatisticsListBean.DataBean item) {
            helper
                    .setText(R.id.item_one_left_tv, "员工姓名:" + item.getEmployeeName())
                    .setText(R.id.item_two_left_tv, "部门:" + item.getDepartName())
                    .setText(R.id.item_three_left_tv, "总报销金额:" + item.getPaidPrice() + "元")
                    .setVisible(R.id.item_top_bottom_ll, false)
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setVisible(R.id.item_bottom_one_ll, false)
                    .setVisible(R.id.item_bottom_two_ll, false);
        }
    }
}
