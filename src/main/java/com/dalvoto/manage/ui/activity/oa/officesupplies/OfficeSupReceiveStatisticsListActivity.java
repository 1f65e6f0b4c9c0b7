/*
 * Shows a paged, searchable list of office-supply receive figures per supplies type, filtered by a
 * start date, an end date and a keyword. onRefreshData fetches page 1 under request id 1 and
 * replaces the adapter data, while onLoadMoreRequested fetches the next page under id 2 and
 * appends it. Both share mPage and the URL that getUrl builds, and onResponse, onError and onAfter
 * route results by that id. Refresh and load-more keep each other out: a load-more disables
 * pull-to-refresh, a refresh disables load-more, and a refresh started during a load-more marks
 * that load-more's result as stale.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.content.Context;
import android.content.Intent;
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupBorrowStatisticsListBean;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//领取统计
public class OfficeSupReceiveStatisticsListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;
    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;
    //开始时间
    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;
    //结束时间
    @BindView(R.id.common_double_top_right_tv)
    TextView common_double_top_right_tv;
    //关键字
    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds only the last page-1 result; load-more pages go straight into the adapter and are not
     * added here.
     */
    private List<OfficeSupBorrowStatisticsListBean.ListBean> officeSupBorrowStatisticsListBean;

    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to request, reset to 1 by each refresh and raised only after a non-empty page. For
     * example, a first page with rows sets it to 2, so the next load-more asks for page=2; an
     * empty page leaves it unchanged.
     */
    protected int mPage = 1;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Read once when the activity is created, so a token saved later is not picked up by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * starttime and endtime are copied from the date views only in onRefreshData, so picking a
     * date has no effect until the next refresh or search.
     */
    private String starttime = "";
    private String endtime = "";
    private String keyName = "";
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    private int totalPage;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_receive_statistics_list;
    }

    @Override
    protected void initView() {
        // Must run before any of the bound views below are used.
        ButterKnife.bind(this);
        getIntent();
        title_tv.setText("办公用品领取统计");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_right_tv.setHint("结束日期");
        common_double_bottom_key_et.setHint("请输入类型名称...");
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();

        // The adapter calls onLoadMoreRequested when mRecyclerView scrolls to the end of the
        // loaded rows.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // 空白占位图
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks for the next page only when the list is within one row of its end.
        mAdapter.setAutoLoadMoreSize(1);

        // 设置刷新
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // When isRefreshEveryTime is true, onResume loads the first page instead, so the load does
        // not happen twice.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    //点击事件
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Uses the adapter's current data, which holds both refreshed and appended rows. The dates
        // are the ones displayed now, not the ones the rows were fetched with.
        bundle.putString("ID", ((OfficeSupBorrowStatisticsListBean.ListBean) adapter.getData().get(position)).getID());
        bundle.putString("startTime", common_double_top_left_tv.getText().toString());
        bundle.putString("endTime", common_double_top_right_tv.getText().toString());
        startActivity(OfficeSupReceiveStatisticsSheduleListActivity.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showShiftSelect(this, common_double_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // An empty or whitespace-only keyword becomes "", which clears the keyword filter.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                // A search always restarts at page 1 with the current keyword and the displayed
                // dates.
                onRefreshData();
                break;

        }
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    // parseList reads the list field from the JSON body and returns it as the
                    // page-1 rows.
                    officeSupBorrowStatisticsListBean = (List<OfficeSupBorrowStatisticsListBean.ListBean>) parseList(response.getData());
                    if (officeSupBorrowStatisticsListBean != null && officeSupBorrowStatisticsListBean.size() > 0) {
                        // After a non-empty first page, mPage becomes 2 so that load-more
                        // continues with the second page.
                        mPage++;
                        mAdapter.setNewData(officeSupBorrowStatisticsListBean);
                    } else {
                        // An empty or missing list replaces any old rows with an empty list, so
                        // the adapter shows emptyView.
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every tracked activity and goes back to login.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();

                    }
                }
                break;

            case 2:
                // Drops a page that was requested for the list a refresh has since replaced;
                // onAfter(2) clears the flag again.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = null;
                    list = parseList(response.getData());
                    // A non-empty page is appended and the footer is reset for the next load. An
                    // empty page ends loading, so load-more is not offered again until a refresh
                    // enables it.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Lets the footer offer a retry for the same mPage, which was not advanced.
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
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                // Only load-more needs extra handling here, because its footer would otherwise
                // stay in the loading state.
                mAdapter.loadMoreFail();
                break;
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
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                // Load-more was turned off in onRefreshData while page 1 was loading and is turned
                // back on here.
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Clears the stale mark and turns pull-to-refresh back on, undoing what
                // onLoadMoreRequested and onRefreshData set.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }

    }

    @Override
    public void onRefreshData() {
        // A disabled refresh layout means a load-more is still in flight, because only
        // onLoadMoreRequested disables it, so its result is marked to be ignored.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Resetting the page before getUrl runs makes this request ask for page=1.
        mPage = 1;
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_right_tv.getText().toString();
        // When the URL fails the check, nothing is sent and load-more keeps its current state.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Stops a load-more from starting while page 1 is loading.
        mAdapter.setEnableLoadMore(false);
        // Posted so that the spinner is shown even when this runs before the layout is ready.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * The dates are copied from the shown ones by onRefreshData, so load-more keeps those of the
     * rows shown. The keyword is URL-encoded, e.g.
     * "A&B C" becomes "A%26B+C", so it cannot spill into other query parameters. UTF-8 is always
     * supported, so the raw-text fallback is not reached in practice.
     */
    protected String getUrl() {
        // 关键字编码，避免特殊字符破坏查询参数
        String encodedKeyName;
        try {
            encodedKeyName = URLEncoder.encode(keyName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedKeyName = keyName;
        }
        // The page parameter comes from mPage, so the same method serves both the first page and
        // later pages.
        return HttpManager.get_BG_OfficeSup_Receive_Statistics_List + "?token=" + token + "&searchText=" + encodedKeyName + "&startTime=" + starttime + "&endTime=" + endtime + "&page=" + mPage;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Stops a pull-to-refresh while this page is loading; onAfter(2) enables it again.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String s) {
        // Returns the list field of the parsed response body as the rows for the current page.
        List<OfficeSupBorrowStatisticsListBean.ListBean> tempList = GsonTools.changeGsonToBean
                (s, OfficeSupBorrowStatisticsListBean.class).getList();
        return tempList;
    }

    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupBorrowStatisticsListBean.ListBean, AutoBaseViewHolder> {

        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder viewHolder, final OfficeSupBorrowStatisticsListBean.ListBean listBean) {
            // Each row shows only the type name and count and hides the other sections of the
            // shared item layout.
            viewHolder.setText(R.id.item_one_left_tv, "类型名称:" + listBean.getSuppliesTypeName())
                    .setText(R.id.item_two_left_tv, "借用数量:" + listBean.getOfficeSupCount())
                    .setVisible(R.id.item_center_ll, false)
                    .setVisible(R.id.item_top_bottom_ll, false)
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setVisible(R.id.item_bottom_one_ll, false)
                    .setVisible(R.id.item_bottom_two_ll, false);

        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // When this returns true, the list is reloaded each time the activity resumes, including
        // the first time it is shown.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Subclasses can return true to reload on every resume instead of once in initView.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only events of type "1" are handled, and they are only logged.
        if (deptEvb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());

        }
    }

}
