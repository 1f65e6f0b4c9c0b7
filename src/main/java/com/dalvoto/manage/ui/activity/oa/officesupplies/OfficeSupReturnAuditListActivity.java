/*
 * Shows office-supply borrow records awaiting return audit as a paged list, filtered by start
 * date, end date, state and employee name. initView binds views, builds the adapter and, unless
 * isRefreshEveryTime returns true, starts a refresh. A refresh (request id 1) resets mPage to 1
 * and replaces the rows; a load-more (id 2) appends the next page. Both build their URL from the
 * shared filter fields and mPage, and results arrive in onResponse, onError and onAfter keyed by
 * that id. The swipe layout's enabled flag and mLoadMoreStale together handle a refresh that
 * overlaps a pending load-more.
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupBorrowListBean;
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
 * 归还审核列表
 */
public class OfficeSupReturnAuditListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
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
     * Holds the displayed rows; refresh replaces its data and load-more appends to it.
     */
    protected BaseQuickAdapter mAdapter;

    /**
     * Page number the next request asks for; it advances only when a page returns rows.
     */
    protected int mPage = 1;

    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;

    private int totalPage;
    /**
     * Rows of the most recent successful refresh, the same list handed to the adapter.
     */
    private List<OfficeSupBorrowListBean.ListBean> officeSupBorrowListBean;
    /**
     * Query values sent with every request; the token is read once when the activity object is
     * created, and the filters are updated only by onRefreshData and the search button.
     */
    private String starttime = "", endtime = "", token = SPUtils.getString("token", ""),state="",deptId = "",keyName="";
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    @Override
    protected void initView() {
        // Must run first, since every bound field below would otherwise still be null.
        ButterKnife.bind(this);
        title_tv.setText("归还审核列表");
        left_bar_ll.setOnClickListener(this);

        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("状态");
        common_double_bottom_key_et.setHint("请输入员工姓名...");
        common_double_bottom_search_tv.setOnClickListener(this);

        mAdapter = new OfficeSupReturnAuditListActivity.OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the swipe layout for its layout parameters but not attached; the
        // adapter shows it when the list has no rows.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Sets the adapter's load-more trigger threshold to 1 item.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh takes the same path as the search button, so both reset the page and
        // re-read the filters.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // With the default false, the list loads once here; when it is true, onResume loads it
        // instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Position indexes the adapter's current data; the detail screen receives officeSupType
        // "1" plus the record ID.
        OfficeSupBorrowListBean.ListBean officeSupBorrowListBean = (OfficeSupBorrowListBean.ListBean) adapter.getData().get(position);
        bundle.putString("officeSupType", "1");
        bundle.putString("ID", officeSupBorrowListBean.getID());
        startActivity(OfficeSupBorrowDetailActivity.class, bundle);
    }


    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_return_audit_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll://返回
                finish();
                break;
            case R.id.common_double_top_left_ll://开始时间
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll://结束时间
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll://选择状态
                // The five labels are listed in the same order as state codes "0" to "4" in the
                // adapter's convert.
                UIUtils.showSelectDialog(this, UIUtils.customDiaLog(new String[]{"暂存", "借用", "归还待确认", "已归还", "拒绝归还"}), common_double_top_right_tv,"1");
                break;
            case R.id.common_double_bottom_search_tv:
                // Text that is empty or only whitespace clears the name filter; otherwise the
                // trimmed text is used, so "  abc " becomes "abc".
                if (common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = "";
                } else {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                }
                // A new search always starts again from page 1.
                onRefreshData();
                break;
        }
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1://刷新列表
                // With code 200, mPage goes from 1 to 2 only when rows came back; an empty result
                // shows the empty view and leaves mPage at 1.
                if (response.getCode() == 200) {
                    String data = response.getData();
                    officeSupBorrowListBean = (List<OfficeSupBorrowListBean.ListBean>) parseList(response.getData());
                    if (officeSupBorrowListBean != null && officeSupBorrowListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(officeSupBorrowListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 means the login has expired: every collected activity is closed,
                    // the login screen opens and this one finishes.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2://加载更多列表
                // A page that was requested before a refresh started is dropped; onAfter for id 2
                // then clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    // For example, after a refresh mPage is 2, so load-more requests page 2,
                    // appends its rows and sets mPage to 3; an empty page ends load-more instead.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marking the failure lets the user retry from the load-more footer.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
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

    @Override
    protected void onError(Call call, Exception e, int id) {
        // Only load-more needs extra handling here: without loadMoreFail the footer would keep
        // showing the loading state.
        super.onError(call, e, id);
        switch (id) {
            case 2:
                mAdapter.loadMoreFail();
                break;
            default:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner that a refresh may have started before the network was found missing.
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // The refresh is over: the spinner is hidden and load-more, which onRefreshData
                // turned off, is allowed again.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // The load-more is over: the stale flag resets and pull-to-refresh, turned off in
                // onLoadMoreRequested, works again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only while a load-more is pending, so that page is marked
        // stale before the list is replaced.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // Filters are captured here and not in getUrl, so later load-more requests reuse the
        // filters of the rows on screen.
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        if (!common_double_top_right_tv.getHint().toString().equals("状态")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        // When the URL is rejected nothing is sent and the spinner is not shown.
        if (!netHelper.checkUrl(getUrl()))
            return;
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner is turned on from the view's message queue rather than
        // immediately.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * onRefreshData copies the date and state filters from the views into fields, so load-more
     * keeps those of the rows shown. The state filter is taken from the view's hint only when the
     * hint is no longer the placeholder "状态". Otherwise the earlier value is kept.
     */
    protected String getUrl() {
        // Rebuilt for each request from the current fields; only keyName is URL-encoded, and mPage
        // 3, for example, adds "&page=3".
        return HttpManager.get_BG_OfficeSup_ReturnAuditList + "?token=" + token + "&searchText=" + Uri.encode(keyName) + "&state=" + state + "&startTime=" + starttime + "&endTime=" + endtime + "&page=" + mPage;
    }


    protected String getParameter() {
        // No body parameters: every filter travels in the URL query.
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // A rejected URL puts the footer into its failed state so load-more can be retried.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Blocks pull-to-refresh while this request is pending; onRefreshData also reads this flag
        // to detect the pending load-more.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String response) {
        // Both response branches use this to turn the data JSON into rows.
        OfficeSupBorrowListBean officeSupBorrowListBean = GsonTools.changeGsonToBean(response, OfficeSupBorrowListBean.class);
        return officeSupBorrowListBean.getList();
    }

    /**
     * recyclerView适配器
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupBorrowListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }


        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupBorrowListBean.ListBean item) {

            // State codes "0" to "4" each get a label and a colour; any other code shows an empty
            // label in the blue colour, and the second bottom row is always hidden.
            helper.setText(R.id.item_one_left_tv, "借用人:" + item.getEmployeeName())
                    .setText(R.id.item_two_left_tv, "借用时间:" + item.getBorrowTime())
                    .setText(R.id.item_three_left_tv, "预计归还时间:" + item.getGiveBackTime())
                    .setText(R.id.item_four_left_tv, "总借用数量:" + item.getOfficeSupCount())
                    .setText(R.id.approve_state_title_tv, "状态:")
                    .setText(R.id.approve_state_tv, item.getState().equals("0") ? "暂存" : item.getState().equals("1") ? "借用" : item.getState().equals("2") ? "归还待确认" : item.getState().equals("3") ? "已归还" : item.getState().equals("4") ? "拒绝归还" : "")
                    .setTextColor(R.id.approve_state_tv, item.getState().equals("0") ? getResources().getColor(R.color.list_cell_keyword_blue_color) : item.getState().equals("1") ? getResources().getColor(R.color.list_cell_keyword_red_color) : item.getState().equals("2") ? getResources().getColor(R.color.list_cell_keyword_orange_color) : item.getState().equals("3") ? getResources().getColor(R.color.list_cell_keyword_green_color) : item.getState().equals("4") ? getResources().getColor(R.color.list_cell_keyword_darkBlue_color) : getResources().getColor(R.color.list_cell_keyword_blue_color))
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setText(R.id.item_eight_left_tv, "实际归还日期:" + item.getConfirmTime())
                    .setText(R.id.item_nine_left_tv, "用途:" + item.getPurpose());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime())
            onRefreshData();
    }

    protected boolean isRefreshEveryTime() {
        // Returns false here, so resuming the screen never reloads the list.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only events with type "1" are handled, and they just log the department id.
        if (evb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }
}
