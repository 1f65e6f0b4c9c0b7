/*
 * Shows a paged, filterable list of seal records and opens a detail screen when a row is tapped.
 * initView binds the views and wires the filter controls, adapter, empty view and pull-to-refresh.
 * onRefreshData loads page 1 and onLoadMoreRequested appends later pages; both go through
 * netHelper with request codes 1 and 2, while code 3 fetches seal types for the type picker, and
 * onResponse, onError and onAfter dispatch on these codes. mPage is shared by both paths: a
 * refresh resets it, and it grows only when a page comes back non-empty. mLoadMoreStale and the
 * swipe layout's enabled flag keep a load-more answer off a list that a newer refresh has
 * replaced.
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
import com.dalvoto.manage.model.bean.OA.seal.GetSignetManageListBean;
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

public class GetSignetManageListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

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

    /**
     * Page that getUrl requests next: 1 for a refresh, then advanced once for each non-empty page
     * in onResponse.
     */
    protected int mPage = 1;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    /**
     * Raw adapter type; its rows are GetSignetManageListBean.ListBean, and onItemClickListener
     * casts them back.
     */
    protected BaseQuickAdapter mAdapter;

    /**
     * Set only by a refresh response (code 1); load-more pages go straight into the adapter.
     */
    private List<GetSignetManageListBean.ListBean> getSignetManageListBean;

    private int totalPage;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    /**
     * Filter values that getUrl sends; they stay empty until onRefreshData reads them from the
     * views.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once, when the activity is created, and reused for every URL built here.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    private String deptId = "";
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_signet_manage_list;
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        // Must come first, because every line below uses the bound fields.
        ButterKnife.bind(this);
        title_tv.setText("印章管理明细列表");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("印章类型");

        common_double_bottom_key_et.setHint("请输入印章名称...");
        common_double_bottom_search_tv.setOnClickListener(this);

        mAdapter = new SignetRecordListAdapter(this);
        mAdapter.openLoadAnimation();
        // Registers this activity as the load-more listener for mRecyclerView, so
        // onLoadMoreRequested fetches the next page.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        //初始化空数据的View
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // Shown by the adapter whenever its data is empty, for example after a refresh that
        // returns no rows.
        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView()); //加载更多View
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh takes the same path as the search button and onResume.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // With isRefreshEveryTime true, onResume does the first load, so skipping it here avoids
        // two page-1 requests on start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        //跳转到印章详情
        Bundle bundle = new Bundle();
        // position indexes the adapter's data; the row's ID goes to GetSignetDetailActivity under
        // the key "ID".
        bundle.putString("ID", ((GetSignetManageListBean.ListBean) adapter.getData().get(position)).getID());
        startActivity(GetSignetDetailActivity.class, bundle);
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
            case R.id.common_double_top_left_ll://开始日期
                // The picker writes into the TextView; the date is read only at the next refresh.
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll: //结束日期
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll://印章类型
                // Request code 3; its response opens the type picker through showSelect. The types
                // are not cached, so every tap fetches them again.
                netHelper.getOrPostRequest(3, getSignetType(), getParameter(), null);
                break;
            case R.id.common_double_bottom_search_tv:
                //名称搜索
                if (common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = "";
                } else {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                }
                onRefreshData();
                break;
            default:
                break;
        }
    }

    /**
     * 返回数据
     * @param baseResponse
     * @param requestCode
     */
    @Override
    protected void onResponse(BaseResponse baseResponse, int requestCode) {
        // Code 1 is a refresh, 2 a load-more page and 3 the seal type list.
        switch (requestCode) {
            case 1:
                if (baseResponse.getCode() == 200) {
                    getSignetManageListBean = (List<GetSignetManageListBean.ListBean>) parseList(baseResponse.getData());
                    if (getSignetManageListBean != null && getSignetManageListBean.size() > 0) {
                        // mPage advances only when page 1 had rows, so the next load-more asks for
                        // page 2; with no rows it stays at 1.
                        mPage++;
                        mAdapter.setNewData(getSignetManageListBean);
                    } else {
                        //清空数据,显示暂无数据
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // Code 103 is handled as an expired session: every activity is closed and the
                    // login screen opens.
                    if (baseResponse.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh started while this page was loading, so the page belongs to the
                // replaced list. It is dropped without touching mPage or the adapter, and onAfter
                // clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (baseResponse.getCode() == 200) {
                    List<?> assetlist = parseList(baseResponse.getData());
                    if (assetlist != null && assetlist.size() > 0) {
                        // loadMoreComplete lets the adapter ask again, and mPage then points at
                        // the following page; an empty page calls loadMoreEnd instead.
                        mAdapter.addData(assetlist);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // mPage is not advanced on failure, so a retry requests the same page.
                    mAdapter.loadMoreFail();

                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }

                break;
            case 3:
                if (baseResponse.getCode() == 200) {
                    // Uses UIUtils.parseList rather than this class's parseList, because this
                    // payload is the type list and not seal records.
                    final List<?> list = UIUtils.parseList(baseResponse.getData());
                    showSelect(list);

                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    // Any other failure closes the whole screen, not just the picker.
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }


                break;
            default:
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            // Only load-more is reset here, so the footer can offer a retry.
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
        // Clears the spinner that onRefreshData posted once the base class reports there is no
        // network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                // Refresh finished: the spinner stops and load-more comes back on. onRefreshData
                // turned it off so a page-2 request could not race page 1.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Load-more finished: the stale flag and the disabled swipe layout are reset
                // together, because both were set for this one request.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefreshData() {
        // Kept so mPage can be restored if the URL check fails. The check runs with mPage 1 but
        // with the filters of the previous refresh.
        int lastPage = mPage;
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            mPage = lastPage;
            return;
        }
        // The swipe layout is disabled only between onLoadMoreRequested and its onAfter, so a
        // disabled layout here means a load-more is in flight.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Filters are read from the views only here, so a changed date takes effect on the next
        // refresh and load-more keeps those of the list it appends to. While the type hint still
        // shows the placeholder, state keeps its previous value, which starts empty.
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        if (!common_double_top_right_tv.getHint().toString().equals("印章类型")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        // Stays off until onAfter(1).
        mAdapter.setEnableLoadMore(false);
        // Posted, so the spinner is set after the layout's current pass; this also covers calls
        // from initView and onResume.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // getUrl is rebuilt here with the filters just read and with mPage 1.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * 列表请求的URL
     *
     * @return
     */
    protected String getUrl() {
        // The filters are those the last refresh read. With nothing chosen and mPage 1, the URL
        // ends "&signetTypeID=&startTime=&endTime=&page=1".

        return HttpManager.getSignetManageList
                + "?token=" + token
                + "&searchText=" + Uri.encode(keyName)
                + "&signetTypeID=" + state
                + "&startTime=" + starttime
                + "&endTime=" + endtime + "&page=" + mPage;
    }

    /**
     * 印章类型
     * @return
     */
    public String getSignetType() {
        // Needs only the token; the type list does not depend on the filters.
        return HttpManager.getSignetType + "?token=" + token;
    }

    @Override
    public void onLoadMoreRequested() {

        // On a failed check the swipe layout stays enabled, so no request counts as in flight.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }

        // Blocks pull-to-refresh while the page loads and marks a load-more as in flight for
        // onRefreshData; onAfter(2) re-enables it.
        mSwipeRefreshLayout.setEnabled(false);

        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * 请求参数，默认无
     *
     * @return
     */
    protected String getParameter() {
        // Null means no body parameters, both for the list requests and for the type request.
        return null;
    }

    protected List<?> parseList(String json) {
        // Returns the list field of the parsed page JSON.
        return GsonTools.changeGsonToBean(json, GetSignetManageListBean.class).getList();
    }

    /**
     * 弹出印章类型筛选框
     * @param list
     */
    public void showSelect(List<?> list) {
        // onRefreshData later reads the chosen type as state from this TextView's hint, but only
        // when it differs from the placeholder.
        UIUtils.showSelectDialog(this, UIUtils.getDiaLog(list), common_double_top_right_tv);
    }

    /**
     * 适配器
     */
    public class SignetRecordListAdapter extends BaseQuickAdapter<GetSignetManageListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public SignetRecordListAdapter(Context context) {
            // Rows reuse this item layout, and convert hides and relabels its parts.
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, GetSignetManageListBean.ListBean item) {
            // Visibility is set on every bind because rows are recycled. Seal state codes "0" to
            // "3" map to four labels, and any other value shows blank.
            helper.setText(R.id.item_one_left_tv, "印章名称:" + item.getSignetName())
                    .setText(R.id.item_two_left_tv, "印章编号:" + item.getSignetNo())
                    .setText(R.id.item_three_left_tv, "印章类型:" + item.getTypeName())
                    .setText(R.id.item_four_left_tv, "印章保管人:" + item.getEmployeeName())

                    .setText(R.id.approve_state_title_tv, "部门:")
                    .setText(R.id.approve_state_tv, item.getDepartName())

                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setText(R.id.item_eight_left_tv, "领取日期:" + item.getReceiveDate())
                    .setText(R.id.item_nine_left_tv, "启用日期:" + item.getEngraveDate())
                    .setVisible(R.id.item_manager_ll, true)
                    .setText(R.id.item_ten_left_tv, "印章单位:" + item.getEngraveCompany())

                    .setVisible(R.id.item_bottom_ll, true)
                    .setText(R.id.item_ten_tv, "状态:")
                    .setText(R.id.item_ten_data_tv, item.getSignetState().equals("0") ? "启用" :
                            item.getSignetState().equals("1") ? "停用" :
                                    item.getSignetState().equals("2") ? "销毁" :
                                            item.getSignetState().equals("3") ? "重新启用" : "");

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads page 1 with the current filters.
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
     * 接受Eventbus数据
     *
     * @param evb
     */
    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only type "1" events are handled, and only by logging the id; the list filters are left
        // unchanged.
        if (evb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }

    /**
     * Returning false moves the single initial load to initView, so the list no longer reloads on
     * every resume.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

}
