/*
 * Shows a paged, searchable list of office-supply stock warnings. initView binds the views, builds
 * the adapter and starts the first refresh. onRefreshData sends request id 1 for page 1, and
 * onLoadMoreRequested sends id 2 for the current mPage, both through netHelper with the URL from
 * getUrl. onResponse, onError and onAfter are called back with that id: id 1 replaces the
 * adapter's rows and id 2 appends to them. Pull-to-refresh is disabled while a load-more is
 * running, and mLoadMoreStale discards a load-more page that arrives after a refresh has started.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupEarlyWarningListBean;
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
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 *
 *办公用品预警
 *
 */
public class OfficeSupEarlyWarningListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.common_double_top_ll)
    LinearLayout common_double_top_ll;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.common_double_bottom_key_et)
    EditText keyName_et;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;
    /**
     * Holds the next page to request. A refresh resets it to 1 and raises it to 2 on non-empty
     * data, and each non-empty load-more page raises it by one, so refresh fetches page=1 and the
     * next load-more fetches page=2.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected BaseQuickAdapter mAdapter;
    protected TextView tvEmpty;               //空布局描述
    protected ImageView ivEmpty;

    private int totalPage;
    /**
     * The token is read once, when the activity is constructed, and every URL built by getUrl
     * reuses it.
     */
    private String token = SPUtils.getString("token", "");
    private String title = "";
    private String text = "";
    private String value = "";
    /**
     * Replaced by each successful refresh response and then handed to the adapter.
     */
    private List<OfficeSupEarlyWarningListBean.ListBean> officeSupEarlyWarningListBean = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_early_warning_list;
    }

    /*
       初始化界面
       */
    @Override
    protected void initView() {
        // Binding has to come first, because every line below uses the bound fields.
        ButterKnife.bind(this);
        title_tv.setText("办公用品预警列表");
        Intent intent = getIntent();
        left_bar_ll.setOnClickListener(this);
        common_double_top_ll.setVisibility(View.GONE);
        keyName_et.setHint("请输入编号/名称/助记码...");
        common_double_bottom_search_tv.setOnClickListener(this);
        // The adapter's load-more listener is this activity, so reaching the list end calls
        // onLoadMoreRequested.
        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflating against mSwipeRefreshLayout without attaching it gives the empty view proper
        // layout params.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // With a size of 1, load-more fires only when the list is scrolled to within one item of
        // its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime decides where the first load happens: here when it returns false, or
        // in onResume when it returns true, so only one of the two ever runs.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on the adapter holding only ListBean rows, which parseList supplies.
        OfficeSupEarlyWarningListBean.ListBean warningListBean = (OfficeSupEarlyWarningListBean.ListBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("ID", warningListBean.getOfficeSupID());
        // The detail screen receives the stock item's officeSupID together with type "0".
        bundle.putString("type", "0");
        startActivity(OfficeSupBaseInfoDetailActivity.class, bundle);
    }
    /**
     * 设置布局
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only entry clears the search, so the refresh that follows
                // lists every item.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    title = keyName_et.getText().toString().trim();
                } else {
                    title = "";
                }
                onRefreshData();
                break;

        }
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    String data = response.getData();
                    // A refresh replaces the whole list instead of merging, so results from an
                    // earlier search do not remain.
                    officeSupEarlyWarningListBean = (List<OfficeSupEarlyWarningListBean.ListBean>) parseList(response.getData());
                    if (officeSupEarlyWarningListBean != null && officeSupEarlyWarningListBean.size() > 0) {
                        mPage = mPage + 1;
                        mAdapter.setNewData(officeSupEarlyWarningListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 means the session has expired: every activity is closed and the
                    // login screen is opened.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }

                }
                break;
            case 2:
                // This page was requested before the current refresh and belongs to the old list,
                // so it is discarded.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page marks the end of the list, and mPage stays unchanged.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marking the load as failed lets the footer offer a retry, which requests the
                    // same mPage again.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent intent1 = new Intent(this, LoginActivity.class);
                        startActivity(intent1);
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
                // A failed load-more has to reset the footer in the same way; refresh failures are
                // left to the base handling and onAfter.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // The refresh spinner is stopped so that it does not keep spinning with no request
        // pending.
        if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                // Load-more was disabled in onRefreshData and is enabled again once the refresh
                // has finished.
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // The stale flag is cleared here, after the stale page has been dropped, and
                // pull-to-refresh is enabled again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is in flight (see onLoadMoreRequested), so its
        // result is marked stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // mPage has already been reset, so even when the URL check fails, the next load-more
        // starts at page 1.
        if (!netHelper.checkUrl(getUrl())) return;
        mAdapter.setEnableLoadMore(false);
        // Posting defers the spinner until the layout is ready, so it shows even during the first
        // refresh in initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupEarlyWarningListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupEarlyWarningListBean.ListBean item) {
            int warningStatus = 0;//预警状态 0，正常 1，过多  2, 过少
            // The stock count is compared with both limits. For example, number 5 with upper limit
            // 10 and lower limit 8 gives status 2, shown in orange as insufficient stock. A count
            // above the upper limit gives 1 (red), and anything else gives 0 (green).
            if (Integer.valueOf(item.getNumber()) > Integer.valueOf(item.getUpperLimit())) {
                warningStatus = 1;
            } else if (Integer.valueOf(item.getNumber()) < Integer.valueOf(item.getLowerLimit())) {
                warningStatus = 2;
            } else {
                warningStatus = 0;
            }
            helper.setText(R.id.item_one_left_tv, "名称:" + item.getName())
                    .setText(R.id.item_two_left_tv, "编号:" + item.getSerialNumber())
                    .setText(R.id.item_three_left_tv, "助记码:" + item.getMnemonicCode())
                    .setText(R.id.item_four_left_tv, "库存数量:" + item.getNumber())
                    .setText(R.id.approve_state_title_tv, "计量单位:")
                    .setText(R.id.approve_state_tv, item.getMeasureUintName())
                    .setText(R.id.meeting_state_title_tv, "库存上限:" + item.getUpperLimit())
                    .setText(R.id.item_seven_left_tv, "库存下限:" + item.getLowerLimit())
                    .setText(R.id.item_eight_left_tv, "库存预警信息:")
                    .setText(R.id.out_car_time_tv, warningStatus == 0 ? "库存正常" : warningStatus == 1 ? "库存过多" : warningStatus == 2 ? "库存不足,请注意" : "")
                    .setTextColor(R.id.out_car_time_tv, warningStatus == 0 ? getResources().getColor(R.color.list_cell_keyword_green_color) :
                            warningStatus == 1 ? getResources().getColor(R.color.list_cell_keyword_red_color) : warningStatus == 2 ? getResources().getColor(R.color.list_cell_keyword_orange_color) :
                                    getResources().getColor(R.color.list_cell_keyword_blue_color))
                    .setVisible(R.id.item_bottom_two_ll, false);
        }
    }

    protected String getUrl() {
        // The search text is URL-encoded, so "a b" is sent as searchText=a%20b, and the page
        // number comes from mPage at call time.
        return HttpManager.get_BG_OfficeSup_EarlyWarningList + "?token=" + token + "&searchText=" + Uri.encode(title) + "&page=" + mPage;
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
        // Disabling pull-to-refresh marks a load-more as in flight, which onRefreshData checks;
        // onAfter with id 2 enables it again.
        mSwipeRefreshLayout.setEnabled(false); //上拉加载更多时禁用下滑刷新
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String response) {
        // The response data is parsed as an OfficeSupEarlyWarningListBean, and only its list of
        // rows is returned.
        return GsonTools.changeGsonToBean(response, OfficeSupEarlyWarningListBean.class).getList();
    }

    /**
     * 是否每次OnResume的时候刷新数据
     */
    protected boolean isRefreshEveryTime() {
        // Returning false means the list loads once in initView and is not reloaded on every
        // onResume.
        return false;
    }

    protected View emptyView;


    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Activity/Fragment销毁时调用
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering from EventBus stops department events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    /*
    * 接受选择部门传递过来参数
    * */
    @Subscribe
    public void getEventBus(DeptEvb deptId) {
        // Only department events of type "1" are handled, and they are just logged with the
        // department id.
        if (deptId.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + deptId.getDeptId());
        }
    }
}
