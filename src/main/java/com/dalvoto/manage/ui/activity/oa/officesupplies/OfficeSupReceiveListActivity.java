/*
 * Shows a paged, filterable list of office-supply receipt records and opens the add or detail
 * screen from it. initView binds the views, wires the header, filter and search clicks, and sets
 * up the adapter with load-more and an empty view. onRefreshData reads the filters, resets to page
 * 1 and sends request 1, while onLoadMoreRequested sends request 2 for the next page through the
 * same URL builder. onResponse replaces the list for request 1 and appends for request 2, and
 * onAfter ends each request by restoring the swipe and load-more controls. mPage, the filter
 * strings and mLoadMoreStale are shared by these paths, and mLoadMoreStale drops a load-more page
 * that returns after a refresh began.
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupReceiveListBean;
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
 *办公用品-领取列表
 * */

public class OfficeSupReceiveListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;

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
     * Holds the rows of the latest refresh response; load-more rows go straight into the adapter
     * instead.
     */
    private List<OfficeSupReceiveListBean.ListBean> officeSupReceiveListBean;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Next page to request: reset to 1 on each refresh and raised by one after every non-empty
     * page. For example, a refresh returning rows sets it to 2, so the following load-more asks
     * for page=2.
     */
    protected int mPage = 1;

    private String starttime = "";
    private String endtime = "";
    /**
     * Read once at construction and never reassigned, so every request carries this value.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    private String deptId = "";
    private String keyName = "";
    private int totalPage;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_receive_list;
    }

    @Override
    protected void initView() {
        // Views must be bound before any of the calls below touch the fields.
        ButterKnife.bind(this);
        title_tv.setText("办公用品领取列表");
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("新增");

        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);

        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("状态");
        common_double_bottom_key_et.setHint("请输入员工姓名...");
        common_double_bottom_search_tv.setOnClickListener(this);

        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the refresh layout for its layout params but not attached to it; the
        // adapter shows it when there are no rows, and tvEmpty and ivEmpty are kept so its text
        // and icon can be changed.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh goes through the same onRefreshData path as the search button and
        // onResume.
        mSwipeRefreshLayout.setOnRefreshListener(()->{
            onRefreshData();
        });
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OfficeSupReceiveListActivity.this.onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so the load is left to onResume; a subclass
        // returning false would load once here instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Renders one receipt per row in the shared item layout, hiding the sections this list does
     * not use.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupReceiveListBean.ListBean, AutoBaseViewHolder> {

        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupReceiveListBean.ListBean item) {
            // State "0" shows as 暂存 in the blue keyword color, and any other value shows as 提交 in
            // red.
            helper.setText(R.id.item_one_left_tv, "领取人:" + item.getEmployeeName())
                    .setText(R.id.item_two_left_tv, "领取时间:" + item.getReceiveTime())
                    .setVisible(R.id.item_center_ll, false)
                    .setText(R.id.item_four_left_tv, "总领取数量:" + item.getOfficeSupCount())
                    .setText(R.id.approve_state_title_tv, "状态:")
                    .setText(R.id.approve_state_tv, item.getState().equals("0")? "暂存" : "提交")
                    .setTextColor(R.id.approve_state_tv, item.getState().equals("0")?
                            OfficeSupReceiveListActivity.this.getResources().getColor(R.color.list_cell_keyword_blue_color) : OfficeSupReceiveListActivity.this.getResources().getColor(R.color.list_cell_keyword_red_color)
                    )
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setVisible(R.id.item_bottom_one_ll, false)

                    .setText(R.id.item_nine_left_tv, "用途:"+ item.getPurpose())
                    .setVisible(R.id.item_manager_ll, true)
                    .setText(R.id.item_ten_left_tv, "操作人:" + item.getCreateEmplName());
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_double_bottom_search_tv:
                // An all-space entry clears keyName, so the search returns unfiltered results; the
                // typed text is trimmed either way.
                if(!common_double_bottom_key_et.getText().toString().trim().equals("")) keyName = common_double_bottom_key_et.getText().toString().trim();
                else keyName = "";
                // Searching restarts from page 1 with the new keyword.
                onRefreshData();
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                // onRefreshData takes the state filter from this view's hint once that hint no
                // longer equals 状态.
                UIUtils.showSelectDialog(this, UIUtils.customDiaLog(new String[]{"暂存", "提交"}), common_double_top_right_tv, "1");
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                startActivity(OfficeSupReceiveAddActivity.class);
                break;
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Position indexes the adapter's current data, so the ID passed on belongs to the row that
        // was clicked.
        OfficeSupReceiveListBean.ListBean bean = (OfficeSupReceiveListBean.ListBean) adapter.getData().get(position);
        // Type "0" is passed along with the ID to the detail screen.
        bundle.putString("officeSupReceiveType", "0");
        bundle.putString("ID", bean.getID());

        startActivity(OfficeSupReceiveDetailActivity.class, bundle);
    }


    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                // 200 means success. Any other code goes to the shared handler, and 103 also ends
                // every activity and sends the user to login.
                if (response.getCode() == 200) {
                    response.getData();
                    officeSupReceiveListBean = (List<OfficeSupReceiveListBean.ListBean>) parseList(response.getData());
                    //判断是不是刷新
                    if (officeSupReceiveListBean != null && officeSupReceiveListBean.size() > 0) {
                        // A refresh with rows replaces the list and moves mPage from 1 to 2. An
                        // empty result installs an empty list, so the empty view appears and mPage
                        // stays at 1.
                        mPage += 1;
                        mAdapter.setNewData(officeSupReceiveListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    if(response.getCode() == 103){
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;

            case 2:
                // A refresh started while this page was loading, so the page belongs to the
                // replaced list and is discarded; onAfter still clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List data = parseList(response.getData());
                    // Rows are appended and the footer is reset for the next page; an empty page
                    // calls loadMoreEnd so no further pages are requested.
                    if(data != null && data.size() > 0){
                        mAdapter.addData(data);
                        mAdapter.loadMoreComplete();
                        mPage += 1;
                    }else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks the footer as failed so the user can retry; mPage was not raised, so
                    // the retry asks for the same page.
                    mAdapter.loadMoreFail();
                    if(response.getCode() == 103){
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
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:
                // A failed page request puts the footer in its failed state; mPage is unchanged,
                // so a retry asks for the same page.
                mAdapter.loadMoreFail();
                break;
            default:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner so a refresh attempted without a connection does not leave it running.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                // Ends the refresh begun in onRefreshData and turns load-more back on; it was off
                // so that no page request could start during the refresh.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;

            case 2:
                // Undoes onLoadMoreRequested: the swipe becomes usable again, and later load-more
                // responses are no longer treated as stale.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }

    }

    @Override
    public void onRefreshData() {
        // The swipe is disabled only while a load-more is in flight, so a refresh started now
        // marks that pending page as stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // Filters are read from the views here, so each refresh uses the current selections and
        // load-more keeps those of the rows shown.
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        // The state filter keeps its previous value while the hint still reads 状态.
        if (!common_double_top_right_tv.getHint().toString().equals("状态"))  state = common_double_top_right_tv.getHint().toString();
        // An unusable URL aborts the refresh before load-more is disabled or the spinner is shown.
        if (!netHelper.checkUrl(getUrl())) return;
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue rather than called directly, so the spinner is set on a later
        // UI pass.
        mSwipeRefreshLayout.post(()->{mSwipeRefreshLayout.setRefreshing(true);});
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Builds a GET URL from the current filters and mPage. Only the keyword is percent-encoded
        // with Uri.encode; the other values are appended as they are.
        return HttpManager.get_BG_OfficeSup_ReceiveList + "?token=" + token+"&searchText="+Uri.encode(keyName)+
                "&state="+state+
                "&startTime="+starttime+"&endTime="+endtime +
                "&page=" + mPage;
    }

    protected String getParameter() {
        // Null, so both requests carry all of their parameters in the URL.
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // Failing the check ends the footer's loading state instead of leaving it spinning.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling the swipe both blocks pull-to-refresh and serves as the in-flight signal that
        // onRefreshData checks.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);

    }

    protected List<?> parseList(String data) {
        // Parses the whole response body as OfficeSupReceiveListBean and returns only its list of
        // rows.
        OfficeSupReceiveListBean utilityClassListBean = GsonTools.changeGsonToBean(data, OfficeSupReceiveListBean.class);
        List<OfficeSupReceiveListBean.ListBean> list = utilityClassListBean.getList();
        return list;
    }

    /**
     * 是否每次onResume的时候都要刷新数据
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the value is true, every return to this screen, for example after adding or
        // viewing a record, reloads page 1 with the current filters.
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
    public void getEventBus(DeptEvb evb) {
        // Only events of type "1" are handled, and they are only logged.
        if (evb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }

}
