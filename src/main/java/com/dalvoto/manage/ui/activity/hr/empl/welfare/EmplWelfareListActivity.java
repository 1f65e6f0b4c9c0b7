/*
 * Shows a paged, filterable list of employee welfare records with pull-to-refresh and load-more.
 * The filters (start time, end time, audit state, search key) are copied from the views into
 * fields by getUrl whenever page 1 is requested, and that URL is sent as request type 1 for a
 * refresh or type 2 for the next page. onResponse, onError and onAfter switch on the same type
 * numbers: type 1 replaces the adapter data, type 2 appends to it, and both advance mPage only
 * when rows arrive. Refresh and load-more each disable the other until onAfter re-enables it, and
 * tapping a row opens the detail screen with that row's ID.
 */
package com.dalvoto.manage.ui.activity.hr.empl.welfare;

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
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.empl.welfare.EmplWelfareListBean;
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
 * (员工福利列表)
 */
public class EmplWelfareListActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;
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
     * Next page to request: reset to 1 by a refresh and incremented after each non-empty page, so
     * after a first page with rows it is 2 and load-more asks for page 2.
     */
    protected int mPage = 1;
    /**
     * Shown by the adapter whenever its data list is empty.
     */
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    private int totalPage;
    private List<EmplWelfareListBean.ListBean> emplWelfareListBean;
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity object is constructed, so a token saved later is not seen by
     * this screen.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Stays empty until a state other than the default hint is picked, then keeps its last value.
     */
    private String state = "";
    private String deptId = "";
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_welfare_list;
    }

    @Override
    protected void initView() {
        // Must run before any bound field is touched below, or those fields are still null.
        ButterKnife.bind(this);
        title_tv.setText(R.string.empl_welfare_list_title);
        left_bar_ll.setOnClickListener(this);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText(R.string.add_text);
        bar_right_tv.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint(R.string.start_time);
        common_double_top_center_tv.setHint(R.string.end_time);
        common_double_top_right_tv.setHint(R.string.verify_state);
        common_double_bottom_key_et.setHint(R.string.empl_welfare_list_search);
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new EmplWelfareListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflating with the refresh layout as parent but not attaching gives the empty view
        // matching layout params while the adapter decides where it is shown.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Requests the next page once the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                EmplWelfareListActivity.this.onItemClickListener(adapter, view, position);
            }
        });
        // With isRefreshEveryTime false the first load happens here; a subclass returning true
        // loads in onResume instead, so the list is not fetched twice on start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Opens the detail screen for the tapped row, taken from the adapter's current data by
     * position; welfareType is always "0" from this list.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        EmplWelfareListBean.ListBean listBean = (EmplWelfareListBean.ListBean) adapter.getData()
                .get(position);
        bundle.putString("welfareType", "0");
        bundle.putString("ID", listBean.getID());
        startActivity(EmplWelfareDetailActivity.class, bundle);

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
            case R.id.bar_right_tv:
                startActivity(EmplWelfareAddActivity.class, new Bundle());
                break;
            // A blank or whitespace-only key becomes an empty search; otherwise the trimmed text
            // is used, e.g. "  abc " becomes "abc". Either way the list reloads from page 1.
            case R.id.common_double_bottom_search_tv:
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_left_ll:
                // The chosen time is written into this text view, where getUrl reads it on the
                // next page-1 request.
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                // getUrl reads the state from this view's hint on the next page-1 request.
                UIUtils.showSelectDialog(this, UIUtils.
                                customDiaLog(new String[]{"待审核", "已审核"}),
                        common_double_top_right_tv, "1");
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        switch (requestType) {
            // Refresh result: a non-empty page replaces the list and moves mPage from 1 to 2; an
            // empty or missing list sets empty data, so the empty view shows and mPage stays 1.
            case 1:
                if (response.getCode() == 200) {
                    String data = response.getData();
                    emplWelfareListBean = (List<EmplWelfareListBean.ListBean>) parseList(response.getData());
                    if (emplWelfareListBean != null && emplWelfareListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(emplWelfareListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    // The base handling for a non-200 code runs first, then code 103 closes every
                    // activity and opens login.
                    isNotTwohundred(response);
                    /*
                     * 103为身份过期
                     */
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            // Load-more result: rows are appended and mPage advances, e.g. from 3 to 4; an empty
            // page ends load-more so no more requests fire, and other non-103 failures mark
            // load-more as failed.
            case 2:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    /*
                     * 103为身份过期
                     */
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    } else {
                        mAdapter.loadMoreFail();
                    }
                }
                break;
            // Result of a selection-list request: the rows feed showSelect, while any error other
            // than 103 shows the server message and closes this screen.
            case 3:
                if (response.getCode() == 200) {
                    showSelect(UIUtils.parseList(response.getData()));
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }

    /**
     * Only a failed load-more needs extra handling here, so the adapter leaves its loading state;
     * other types rely on the base class.
     */
    @Override
    protected void onError(Call call, Exception e, int requestType) {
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
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onAfter(int requestType) {
        super.onAfter(requestType);
        switch (requestType) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    /**
     * Rebuilds every filter from the current view text when page 1 is requested, so load more
     * pages keep the filters of the list they extend.
     */
    protected String getUrl() {
        // On later pages the fields keep the filters of the last page-1 request, even if the views
        // have changed since. The state is copied only when the hint differs from that literal, so
        // the default hint leaves the previous state (empty at first). The key is URL-encoded,
        // e.g. "a b" becomes a%20b, and page 3 ends the URL with &page=3.
        if (mPage == 1) {
        starttime=common_double_top_left_tv.getText().toString();
        endtime=common_double_top_center_tv.getText().toString();
        if(!common_double_top_right_tv.getHint().toString().equals("审核状态")){
            state=common_double_top_right_tv.getHint().toString();
        }
        }
        return HttpManager.getEmplWelfareList + "?token=" + token
                + "&searchText=" + Uri.encode(keyName)
                + "&applyState=" + state
                + "&startTime=" + starttime
                + "&endTime=" + endtime
                + "&page=" + mPage;

    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);

    }

    /**
     * Hook for subclasses: false loads once in initView, and true reloads on every onResume.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    /**
     * Parses the response JSON as EmplWelfareListBean and returns its rows; used by both the
     * refresh and the load-more results.
     */
    protected List<?> parseList(String response) {
        return GsonTools.changeGsonToBean(response, EmplWelfareListBean.class).getList();
    }

    /**
     * No extra parameters are supplied; every filter travels in the URL query built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Builds a dialog from the given rows that writes the choice into the state view; called for
     * type 3 responses.
     */
    public void showSelect(List<?> list) {
        UIUtils.showSelectDialog(this, UIUtils.getDiaLog(list), common_double_top_right_tv);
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

        EventBus.getDefault().unregister(this);
    }

    //选择部门
    @Subscribe
    public void getEventBus(DeptEvb dataEb) {
        // Only events of type "1" are handled, and only by logging the department id.
        if (dataEb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + dataEb.getDeptId());
        }
    }

    /**
     * Fills one row per record using a shared item layout; the layout's id names do not match the
     * labels written into them, so the mapping in convert decides what each slot shows.
     */
    public class EmplWelfareListAdapter extends BaseQuickAdapter<EmplWelfareListBean.ListBean, AutoBaseViewHolder> {

        private Context mContext;

        public EmplWelfareListAdapter(Context mContext) {
            // The superclass receives the single row layout used for every item.
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, EmplWelfareListBean.ListBean item) {
            helper.setText(R.id.item_one_left_tv, "员工姓名:" + item.getEmployeeName())
                    .setText(R.id.item_two_left_tv, "福利类型:" + item.getWelfareTypeName())
                    .setText(R.id.item_three_left_tv, "发放方式:" + item.getSendModeText())
                    .setText(R.id.item_four_left_tv, "现金:" + item.getAmountMoney())
                    .setText(R.id.approve_state_title_tv, "实物金额:" + item.getEntityMoney())
                    .setText(R.id.meeting_state_title_tv, "合计金额:" + item.getTotalMoney())
                    .setText(R.id.item_seven_left_tv, "审批状态:")
                    .setText(R.id.car_nature_tv, item.getAuditState().equals("0") ? "待审核" : "已审核")
                    .setTextColor(R.id.car_nature_tv, item.getAuditState().equals("0") ? getResources().getColor(R.color.list_cell_keyword_blue_color) : getResources().getColor(R.color.list_cell_keyword_green_color))
                    .setText(R.id.item_eight_left_tv, "发放日期:" + item.getSendDate()).setVisible(R.id.item_bottom_two_ll, false);

        }
    }
}
