/*
 * Shows a paged, searchable list of office-supply stock rows (name, number, mnemonic code,
 * quantity with unit) and opens a detail screen when a row is tapped. initView wires the views,
 * the adapter and the listeners, and by default loads the first page right away. Every request
 * goes through netHelper with a type code: 1 reloads page one and replaces the list, and 2 appends
 * the next page. onResponse, onError and onAfter all branch on that code. mPage is the shared
 * paging state: it is reset to 1 on refresh, read by getUrl when each request is built, and
 * incremented after each non-empty page.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OfficeSupInventoryManagementListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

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
     * Created in initView; every response and lifecycle handler uses it, so it must exist before
     * any request is sent.
     */
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to request; getUrl reads it at call time, so each increment after a non-empty page
     * moves the following load-more one page further.
     */
    protected int mPage = 1;
    /**
     * Read once when the activity is constructed, so a token stored later is not seen by this
     * screen.
     */
    private String token = SPUtils.getString("token", "");
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    /**
     * Current search keyword, sent as searchText; it is set only by the search button.
     */
    private String title = "";
    private String text = "";
    private String value = "";
    private int totalPage;//总页数
    /**
     * Holds the rows of the last successful page-one load and is replaced on each one.
     */
    private List<OfficeSupEarlyWarningListBean.ListBean> officeSupEarlyWarningListBean = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_inventory_management_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("办公用品库存列表");
        getIntent();

        left_bar_ll.setOnClickListener(this);

        // The top row of the double header is hidden, leaving only the bottom search row in use.
        common_double_top_ll.setVisibility(View.GONE);
        keyName_et.setHint("请输入编号/名称/助记码...");

        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //初始化
        emptyView = this.getLayoutInflater().inflate(
                R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);

        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Sets a threshold of one item from the end for triggering load more.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //显示圆圈颜色
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);
        //下拉刷新事件回调
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // With the default false the first load happens here; when it returns true, onResume does
        // every load, including the first.
        if (!isRefreshEveryTime()) onRefreshData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input resets title to empty, so searching with an empty
                // box reloads page one with no keyword.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    title = keyName_et.getText().toString().trim();
                } else {
                    title = "";
                }
                onRefreshData();
                break;
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        switch (requestType) {
            // Refresh result: the whole list is replaced, and an empty result shows the empty
            // view.
            case 1:
                if (response.getCode() == 200) {

                    response.getData();
                    officeSupEarlyWarningListBean = (List<OfficeSupEarlyWarningListBean.ListBean>) parseList(response.getData());
                    if (officeSupEarlyWarningListBean != null && officeSupEarlyWarningListBean.size() > 0) {
                        // After page one arrives mPage becomes 2, so the next load-more asks for
                        // page 2.
                        mPage++;
                        mAdapter.setNewData(officeSupEarlyWarningListBean);
                    } else {
                        //无数据时显示空列表
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 is handled as an expired session: all tracked activities are closed
                    // and the login screen is opened.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            // Load-more result: rows are appended; an empty page ends paging through loadMoreEnd
            // and leaves mPage unchanged.
            case 2:
                if (response.getCode() == 200) {
                    List<?> data;
                    if ((data = parseList(response.getData())) != null && data.size() > 0) {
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
                        //清除所有activity
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestType) {
        // Only load-more errors need extra work here; a failed refresh gets just the base
        // handling.
        super.onError(call, e, requestType);
        switch (requestType) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops any spinner that onRefreshData started.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestType) {
        super.onAfter(requestType);
        switch (requestType) {
            // Refresh finished: the spinner stops and load-more is enabled again, undoing what
            // onRefreshData turned off.
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Load-more finished: pull-to-refresh is allowed again, undoing
                // onLoadMoreRequested.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // Reset before the URL is built so that page 1 is requested; the reset also happens when
        // checkUrl rejects the URL and nothing is sent.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) return;
        // Load-more stays off during a refresh, so a next-page request cannot overlap the page-one
        // reload.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's message queue, so the spinner turns on after the current UI pass.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        //搜索关键字需编码后再拼接到地址中
        String searchText;
        try {
            // For example, the keyword a b becomes a+b; the catch keeps the raw keyword, although
            // Java always supports UTF-8.
            searchText = URLEncoder.encode(title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            searchText = title;
        }
        // Example: with token t, an empty title and mPage 1 the query is
        // ?token=t&searchText=&page=1; the token is not encoded.
        return HttpManager.get_BG_OfficeSup_InventoryManagementList + "?token=" + token + "&searchText=" + searchText + "&page=" + mPage;
    }

    @Override
    public void onLoadMoreRequested() {
        // A rejected URL marks the load as failed at once, so the footer does not stay in its
        // loading state.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }

        // Pull-to-refresh is off while a page loads, so a refresh cannot reset mPage mid-load;
        // onAfter turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String data) {
        // Returns the bean's list as it is, which may be null or empty; both callers treat either
        // case as no data.
        OfficeSupEarlyWarningListBean listBeanList = GsonTools.changeGsonToBean(data, OfficeSupEarlyWarningListBean.class);
        List<OfficeSupEarlyWarningListBean.ListBean> list = listBeanList.getList();
        return list;
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data, which holds the ListBean rows produced by
        // parseList.
        OfficeSupEarlyWarningListBean.ListBean listBean = (OfficeSupEarlyWarningListBean.ListBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("ID", listBean.getOfficeSupID());
        // The row's id and a type of "1" are passed to the detail screen.
        bundle.putString("type", "1");
        startActivity(OfficeSupBaseInfoDetailActivity.class, bundle);
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Returns false by default, so loading happens once in initView; returning true moves loading
     * to every onResume.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次执行都刷新一下
        if (isRefreshEveryTime()) onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb evbean) {
        // Only events with type "1" are logged; all others are ignored.
        if (evbean.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + evbean.getDeptId());
        }
    }

    //===============adapter===============
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupEarlyWarningListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            // Reuses an existing row layout whose slots are relabelled in convert.
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder viewHolder, OfficeSupEarlyWarningListBean.ListBean listBean) {
            // Quantity and unit are joined with no space, so number 5 with unit box shows as
            // 库存数量:5box; three sub-rows of the layout are hidden.
            viewHolder.setText(R.id.item_one_left_tv, "名称:" + listBean.getName())
                    .setText(R.id.item_two_left_tv, "编号:" + listBean.getSerialNumber())
                    .setText(R.id.item_three_left_tv, "助记码:" + listBean.getMnemonicCode())
                    .setVisible(R.id.item_top_bottom_ll, false)
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setText(R.id.item_eight_left_tv, "库存数量:" + listBean.getNumber() + listBean.getMeasureUintName())
                    .setVisible(R.id.item_bottom_two_ll, false)
                    ;
        }
    }

}
