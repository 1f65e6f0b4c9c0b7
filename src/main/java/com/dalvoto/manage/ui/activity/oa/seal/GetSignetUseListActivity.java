/*
 * Shows a paged list of seal-usage records from the server, filtered by start date, end date,
 * archive type and a seal-name keyword. onRefreshData copies the filters from the views into
 * fields, resets the page to 1 and sends request flag 1; onLoadMoreRequested sends flag 2 with
 * those same fields and the current mPage. The flag selects the branch in onResponse, onError and
 * onAfter. mPage advances only after a non-empty page arrives. While a load-more is pending the
 * swipe layout is disabled, and a refresh started in that window marks the pending page stale so
 * its records are dropped.
 */
package com.dalvoto.manage.ui.activity.oa.seal;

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
import com.dalvoto.manage.model.bean.OA.seal.GetSignetRecordListBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 印章使用明细
 */
public class GetSignetUseListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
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
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to request: reset to 1 by each refresh and raised by one after every non-empty
     * page, e.g. a refresh with records makes it 2, so the first load-more asks for page=2.
     */
    protected int mPage = 1;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    private int totalPage;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    /**
     * Rows from the latest refresh, handed to the adapter with setNewData.
     */
    private List<GetSignetRecordListBean.ListBean> getSignetRecordListBean;
    /**
     * Copied from the date views only in onRefreshData, so they stay empty until the first refresh
     * and load-more keeps using the refresh-time values even if the views change.
     */
    private String starttime = "", endtime = "";
    /**
     * Read once when the activity object is created, so every request from this instance sends
     * that value.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Only overwritten when the type view's hint is no longer the placeholder "存档类型"; nothing in
     * this class sets it back to "".
     */
    private String state = "";//存档类型
    private String deptId = "";
    /**
     * Set only by the search button, so typing without pressing search does not change the query.
     */
    private String keyName = "";//印章名字关键字

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_signet_use_list;
    }

    @Override
    protected void initView() {
        // Must run before any bound field is touched; every line below uses them.
        ButterKnife.bind(this);
        title_tv.setText("印章使用明细");
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("存档类型");
        common_double_bottom_key_et.setHint("请输入印章名称...");
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new SignetRecordListAdapter(this);
        mAdapter.openLoadAnimation();
        // Registers this activity as the load-more callback, tied to mRecyclerView.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // Inflated against the swipe layout with attachToRoot false, so its layout params resolve
        // without adding it there; the adapter shows it when the data list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);

        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The pull gesture goes through the same refresh path as the search button.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so the first load comes from onResume; this call
        // only fires when that method returns false, loading once at setup.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * position indexes the adapter's current data, and the detail screen receives the record ID
     * plus a fixed "signetRecordType" of "1".
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        GetSignetRecordListBean.ListBean dispatchRecordListBean = (GetSignetRecordListBean.ListBean) adapter.getData().get(position);
        bundle.putString("signetRecordType", "1");
        bundle.putString("ID", dispatchRecordListBean.getID());
        startActivity(GetSignetRecordDetailActivity.class, bundle);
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
            case R.id.right_bar_ll:
                // Because onResume refreshes every time, returning from that screen reloads the
                // list from page 1.
                startActivity(SaveSignetRecordActivity.class);
                break;
            case R.id.common_double_top_left_ll:
                //选择开始日期
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                //选择结束日期
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                //选择存档类型
                UIUtils.showSelectDialog(this, UIUtils.customDiaLog(new String[]{"公司内使用", "印章外借使用"}), common_double_top_right_tv,"1");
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
    protected void onResponse(BaseResponse response, int flag) {
        // Flag 1 answers a refresh and flag 2 a load-more, matching the first argument passed to
        // getOrPostRequest.
        switch (flag) {
            //刷新
            case 1:
                if (response.getCode() == 200) {
                    String s1 = response.getData();
                    getSignetRecordListBean = (List<GetSignetRecordListBean.ListBean>) parseList(response.getData());
                    // A non-empty page replaces the list and moves mPage from 1 to 2; a null or
                    // empty list installs an empty ArrayList so the empty view shows and mPage
                    // stays 1.
                    if (getSignetRecordListBean != null && getSignetRecordListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(getSignetRecordListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every activity through ActivityCollector and opens the login
                    // screen.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            //加载
            case 2:
                // A refresh began while this page was pending, so appending it would mix an
                // old-filter page into the new list; it is dropped and onAfter clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> listBean = parseList(response.getData());
                    // Records are appended and the page advanced; an empty page ends loading, e.g.
                    // pages 1 and 2 had rows and page 3 is empty, so loadMoreEnd runs and mPage
                    // stays 3.
                    if (listBean != null && listBean.size() > 0) {
                        mAdapter.addData(listBean);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // mPage is not advanced on failure, so a retry from the footer asks for the
                    // same page again.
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
    protected void onError(Call call, Exception e, int flag) {
        super.onError(call, e, flag);
        // Only the load-more footer needs marking here; a failed refresh's spinner is stopped in
        // onAfter's case 1.
        switch (flag) {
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
        // Clears the spinner that onRefreshData posted, since no response will arrive to clear it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int flag) {
        super.onAfter(flag);
        // Case 1 undoes what onRefreshData set up (spinner and disabled load-more); case 2 undoes
        // what onLoadMoreRequested set up (disabled swipe) and resets the stale marker.
        switch (flag) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // Reset before the URL is built so the request asks for page=1; it also happens when the
        // check below fails and nothing is sent.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl()))
            return;
        // The swipe layout is disabled only between onLoadMoreRequested and its onAfter, so a
        // disabled layout means a load-more is still pending.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        //开始时间
        starttime = common_double_top_left_tv.getText().toString();
        //结束时间
        endtime = common_double_top_center_tv.getText().toString();
        //存档类型
        if (!common_double_top_right_tv.getHint().toString().equals("存档类型")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        // Stops a load-more from firing while page 1 is reloading; onAfter's case 1 turns it back
        // on.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner also starts when this runs from initView or
        // before layout.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // getParameter returns null here, so every filter travels in the query string built by
        // getUrl.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Sends the filters that the last refresh copied from the views, so load-more keeps those of
     * the list it appends to. With no filters on the first page, the URL ends in
     * "?token=<token>&searchText=&saveFileType=&startTime=&endTime=&page=1".
     */
    protected String getUrl() {
        // Only keyName goes through Uri.encode; the dates and archive type are inserted as read.
        return HttpManager.getSignetUseList + "?token=" + token + "&searchText=" + Uri.encode(keyName) + "&saveFileType=" + state + "&startTime=" + starttime + "&endTime=" + endtime + "&page=" + mPage;
    }

    @Override
    public void onLoadMoreRequested() {
        // Marking the footer failed keeps it from staying in the loading state when no request is
        // sent.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling the layout both blocks a pull-to-refresh and tells onRefreshData that this
        // page is still pending.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Returns the list inside the parsed bean; a null list is treated like an empty page by both
     * callers.
     */
    protected List<?> parseList(String response) {
        GetSignetRecordListBean getSignetRecordListBean = GsonTools.changeGsonToBean(response, GetSignetRecordListBean.class);
        return getSignetRecordListBean.getList();
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Returning true reloads on every onResume; returning false loads once from initView instead.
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
        // Stops getEventBus from receiving further DeptEvb events after the activity is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb numberEvb) {
        // Only events of type "1" are acted on, and they are only logged; deptId is not changed
        // here.
        if (numberEvb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + numberEvb.getDeptId());
        }
    }

    /**
     * Adapter
     */
    public class SignetRecordListAdapter extends BaseQuickAdapter<GetSignetRecordListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public SignetRecordListAdapter(Context context) {
            // Rows reuse item_dispatch_car_management_list, so ids such as return_car_time_tv show
            // seal fields.
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }


        @Override
        protected void convert(AutoBaseViewHolder helper, GetSignetRecordListBean.ListBean item) {
            // Fills the shared row ids with seal data and hides item_two_bottom_ll; an archive
            // type of "0" shows "公司内使用", any other value, e.g. "1", shows "印章外借使用".
            helper.setText(R.id.item_one_left_tv, "印章名称:" + item.getSignetName())
                    .setText(R.id.item_two_left_tv, "印章编号:" + item.getSignetNo())
                    .setText(R.id.item_three_left_tv, "印章类型:" + item.getSignetTypeName())
                    .setText(R.id.item_four_left_tv, "领取人:" + item.getReceiveEmplName())
                    .setText(R.id.approve_state_title_tv, "经办人:")
                    .setText(R.id.approve_state_tv, item.getOperatorEmplName())
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setText(R.id.item_eight_left_tv, "领取日期:" + item.getReceiveDate())
                    .setText(R.id.item_nine_left_tv, "存档类型:")
                    .setText(R.id.return_car_time_tv, item.getSaveFileType().equals("0") ? "公司内使用" : "印章外借使用");


        }
    }
}
