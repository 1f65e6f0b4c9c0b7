/*
 * Shows a paged list of office-supply scrap records for a date range given in the launching
 * intent, filtered by department, status and employee name. A refresh sends request code 1 with
 * mPage reset to 1 and replaces the adapter's rows, while the adapter's load-more callback sends
 * code 2 for the current mPage and appends rows. Both requests build the same URL from the filter
 * fields, and each non-empty page moves mPage forward by one. A chosen department arrives as an
 * EventBus DeptEvb and is kept in the left text view's hint, where onRefreshData reads it. While a
 * load-more is in flight, pull-to-refresh is disabled, and a refresh started in that window marks
 * the load-more result as stale so it is dropped.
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupScrapListBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OfficeSupScrapDetailListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    /**
     * Empty-state view shown by the adapter when the list has no rows, with its icon and text
     * looked up once in initView.
     */
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    //双条件筛选布局
    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;
    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;
    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;
    @BindView(R.id.common_double_top_right_tv)
    TextView common_double_top_right_tv;
    //底部筛选栏
    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to request; it stays 1 until a refresh returns at least one row.
     */
    protected int mPage = 1;
    /**
     * Read once when the activity is created, so a token saved later is not seen by this instance.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Holds only the rows of the last refresh; load-more rows go straight into the adapter.
     */
    private List<OfficeSupScrapListBean.ListBean> officeSupScrapListBean;
    private int totalPage;
    /**
     * Filter values that getUrl puts into the query; all start empty, meaning no filter.
     */
    private String state = "";
    private String departId = "";
    private String startTime = "";
    private String endTime = "";
    private String keyName = "";
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_scrap_detail_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // The date range comes from the launching intent and stays fixed for the life of the
        // activity.
        startTime = intent.getExtras().getString("startTime");
        endTime = intent.getExtras().getString("endTime");
        title_tv.setText("报废详情");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("部门");
        common_double_top_right_tv.setHint("状态");
        common_double_bottom_key_et.setHint("请输入员工姓名...");
        common_double_bottom_search_tv.setOnClickListener(this);
        // Load-more is tied to mRecyclerView, so scrolling near its end calls onLoadMoreRequested.
        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the refresh layout for layout parameters but not attached to it, since
        // the adapter hosts it.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is requested once the last item comes into view.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() ->
        onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // When isRefreshEveryTime is true, onResume does the first load instead, so the list is
        // not fetched twice on start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * 子类重写该方法处理item点击事件
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes the adapter's current rows, which include pages appended by
        // load-more.
        OfficeSupScrapListBean.ListBean bean = (OfficeSupScrapListBean.ListBean) adapter.getData().get(position);
        bundle.putString("officeSupScrapType", "1");
        bundle.putString("ID", bean.getID());
        startActivity(OfficeSupScrapDetailActivity.class, bundle);
    }

    /**
     * 子类可以重写该方法
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        // Views are told apart by id, since one listener serves the back button, both filters and
        // search.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                //部门选择
                bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case R.id.common_double_top_right_ll:
                //状态选择
                UIUtils.showSelectDialog(this, UIUtils.customDiaLog(new String[]{"暂存", "提交"}), common_double_top_right_tv, "1");
                break;
            case R.id.common_double_bottom_search_tv:
                //搜索
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // Only a non-empty result advances mPage; an empty one shows the empty view
                    // and leaves mPage at 1.
                    officeSupScrapListBean = (List<OfficeSupScrapListBean.ListBean>) parseList(response.getData());
                    if (officeSupScrapListBean != null && officeSupScrapListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(officeSupScrapListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<OfficeSupScrapListBean.ListBean>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every collected activity and sends the user to login.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh began while this page was loading, so its rows belong to the old
                // filters and are dropped; onAfter still clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    // A page with rows is appended and mPage advances, whereas an empty page ends
                    // load-more and leaves mPage unchanged.
                    List<?> newData = parseList(response.getData());
                    if (newData != null && !newData.isEmpty()) {
                        mAdapter.addData(newData);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // The failed state lets the user retry the same page, since mPage was not
                    // advanced.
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
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    /**
     * 当没有网络的时候的处理逻辑
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner started by onRefreshData, as no response will arrive to stop it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                // Turns back on the load-more that onRefreshData switched off before sending code
                // 1.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Runs whatever the outcome, so the stale flag lasts for one load-more and
                // pull-to-refresh, disabled in onLoadMoreRequested, comes back.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // Pull-to-refresh is disabled only while a load-more is in flight, so this marks that page
        // as stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Read here, so load-more keeps the filters of the rows shown. Department and status travel
        // in the views' hints, while the defaults "部门" and "状态" mean nothing was picked.
        if (!common_double_top_left_tv.getText().equals("") && !common_double_top_left_tv.getHint().equals("部门")) {
            departId = common_double_top_left_tv.getHint().toString();
        } else {
            departId = "";
        }
        // state changes only when the hint is not the default, so it keeps its previous value
        // otherwise.
        if (!common_double_top_right_tv.getHint().toString().equals("状态")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        // Reset before the URL check because getUrl includes mPage; if the check fails, no request
        // is sent and the spinner stays off.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Keeps scrolling from asking for page 2 of the old list while page 1 of the new one
        // loads.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner is set after layout, as initView can call this
        // before the first layout pass.
        mSwipeRefreshLayout.post(() ->
        mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * 请求参数，子类可重写
     */
    protected String getParameter() {
        // Null by default, so requests carry only the URL query; a subclass may override it.
        return null;
    }

    /**
     * 请求的URL
     */
    protected String getUrl() {
        // Example: after a refresh returns rows, mPage is 2, so the next load-more sends page=2.
        return HttpManager.get_BG_OfficeSup_Scrap_DetailList + "?token=" + token + "&searchText=" + Uri.encode(keyName) + "&startTime=" + startTime + "&endTime=" + endTime + "&departId=" + departId + "&state=" + state + "&page=" + mPage;
    }

    @Override
    public void onLoadMoreRequested() {
        // A failed check marks load-more as failed so it can be retried, and pull-to-refresh stays
        // enabled.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabled until onAfter handles code 2, which is also how onRefreshData detects a
        // load-more in flight.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * 获取list对象
     */
    protected List<?> parseList(String Json) {
        // Parses the whole response body into OfficeSupScrapListBean and returns only its list,
        // used by both refresh and load-more.
        return (List<?>) GsonTools.changeGsonToBean(Json, OfficeSupScrapListBean.class).getList();
    }

    /**
     * 返回true代表每次回到页面都要刷新
     */
    protected boolean isRefreshEveryTime() {
        // False by default, so the list loads once in initView and not on each return to the
        // screen.
        return false;
    }

    /**
     * 页面刷新
     */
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
        // Matches the registration in initView, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 接收EVBUS信息
     */
    @Subscribe
    public void getEventBus(DeptEvb event) {
        // Only type "1" events set the department; the list is not reloaded until the next refresh
        // or search.
        if (event.getType().equals("1")) {
            common_double_top_left_tv.setText(event.getDeptName());
            // The hint replaces the default "部门", so onRefreshData treats a department as chosen
            // and sends this id.
            common_double_top_left_tv.setHint(event.getDeptId());
            Log.e("选择部门===", "选择部门" + event.getDeptId());
        }
    }


    /**
     * Binds each scrap record into a shared list item layout, hiding the rows this list does not
     * use.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupScrapListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupScrapListBean.ListBean listBean) {
            // A state of "0" shows 暂存 in blue, and any other value shows 提交 in red.
            helper.setVisible(R.id.item_three_ll, false)
                    .setText(R.id.item_two_left_tv, "报废时间:" + listBean.getScrapTime()).setVisible(R.id.item_center_ll, false)
                    .setText(R.id.item_four_left_tv, "总报废数量:" + listBean.getOfficeSupCount())
                    .setText(R.id.approve_state_title_tv, "状态:")
                    .setText(R.id.approve_state_tv, listBean.getState().equals("0") ? "暂存" : "提交")
                    .setTextColor(R.id.approve_state_tv, listBean.getState().equals("0") ? getResources().getColor(R.color.list_cell_keyword_blue_color) : getResources().getColor(R.color.list_cell_keyword_red_color))

                    .setVisible(R.id.item_two_bottom_ll, false).setVisible(R.id.item_bottom_one_ll, false)
                    .setText(R.id.item_nine_left_tv, "报废说明:" + listBean.getExplain())
                    .setVisible(R.id.item_manager_ll, true)
                    .setText(R.id.item_ten_left_tv, "操作人:" + listBean.getCreateEmplName());

        }
    }
}
