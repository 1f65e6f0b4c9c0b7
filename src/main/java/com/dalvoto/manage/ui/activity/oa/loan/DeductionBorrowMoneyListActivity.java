/*
 * Shows a paged list of loan records that can be filtered by start time, end time, repayment state
 * and a search keyword. onRefreshData reads the filters, resets the page and sends request 1,
 * which replaces the list; onLoadMoreRequested sends request 2 for the page in mPage, which
 * appends. Replies come back through onResponse, onError and onAfter, keyed by those ids. The
 * refresh layout's enabled flag and mLoadMoreStale are shared between the two paths so that a page
 * fetched under old filters is not appended after a refresh. Tapping a row opens its detail
 * screen.
 */
package com.dalvoto.manage.ui.activity.oa.loan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.dalvoto.manage.model.bean.OA.loan.DeductionBorrowMoneyListBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveFormBorrowMoneyDetial;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 借款单查询列表
 */
public class DeductionBorrowMoneyListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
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

    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to request: 1 before a refresh, then 2 after a non-empty first page, and it rises
     * by one after each non-empty load-more.
     */
    protected int mPage = 1;

    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;

    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity is built and reused in every request URL.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    private String deptId = "";
    private String keyName = "";
    private int totalPage;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    /**
     * Holds the rows of the latest refresh; load-more pages go straight into the adapter instead.
     */
    private List<DeductionBorrowMoneyListBean.ListBean> deductionBorrowMoneyListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deduction_borrow_money_list;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText(R.string.deduction_borrow_money_title);
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint(R.string.start_time);
        common_double_top_center_tv.setHint(R.string.end_time);
        common_double_top_right_tv.setHint(R.string.repayment_state);
        common_double_bottom_key_et.setHint(R.string.deduction_borrow_money_search);
        common_double_bottom_search_tv.setOnClickListener(this);

        // The adapter must exist before the load-more listener, empty view and load-more view are
        // attached to it.
        mAdapter = new DeductionBorrowMoneyListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires once the list is scrolled to within one item of its end.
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

        // isRefreshEveryTime returns true here, so the first load comes from onResume instead; a
        // subclass returning false loads once at this point.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        DeductionBorrowMoneyListBean.ListBean listBean = (DeductionBorrowMoneyListBean.ListBean) adapter.getData()
                .get(position);
        // The detail screen receives loanType "0" together with the row's borrow count and id.
        bundle.putString("loanType", "0");
        bundle.putString("borrowCount", listBean.getBorrowCount());
        bundle.putString("id", listBean.getId());
        startActivity(ApproveFormBorrowMoneyDetial.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_top_left_ll://开始时间
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll://结束时间
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                // Repayment state choices, in the same order as the codes 0, 1 and other that the
                // adapter maps to these labels.
                String[] t = new String[]{"未还款","未结清","已结清"};
                UIUtils.showSelectDialog(this, UIUtils.customDiaLog(t), common_double_top_right_tv, "1");
                break;
            case R.id.left_bar_ll://返回
                finish();
                break;
            case R.id.common_double_bottom_search_tv://搜索
                // A blank or whitespace-only keyword clears the search, so that refresh lists
                // everything.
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
    protected void onResponse(BaseResponse response, int action) {
        switch (action) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // Action 1 is the refresh reply, so it replaces the list instead of appending.
                    deductionBorrowMoneyListBean = (List<DeductionBorrowMoneyListBean.ListBean>) parseList(response.getData());
                    if (deductionBorrowMoneyListBean != null && deductionBorrowMoneyListBean.size() > 0) {
                        // Only a non-empty first page moves mPage to 2; an empty one leaves it at
                        // 1 and shows the empty view through the empty data set.
                        mPage += 1;
                        mAdapter.setNewData(deductionBorrowMoneyListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<DeductionBorrowMoneyListBean.ListBean>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 clears every open activity and sends the user to login.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh began while this page was loading, so it belongs to the old filters
                // and is dropped; onAfter(2) then clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage += 1;
                    } else {
                        // An empty page marks the end, so no further load-more is requested.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(DeductionBorrowMoneyListActivity.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            // Action 3 fills the selection dialog for the right-hand filter; any failure closes
            // the screen.
            case 3:
                if (response.getCode() == 200) {
                    List deptList = UIUtils.parseList(response.getData());
                    showSelect(deptList);
                } else {
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(response.getDes());
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Only load-more needs a failure mark here, so its footer offers a retry instead of spinning.
     */
    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    /**
     * Stops a spinner already shown by onRefreshData when no request could be made.
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Runs after each request ends and undoes what its start did: a refresh turns load-more back
     * on, and a load-more turns pull-to-refresh back on.
     */
    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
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
        // Reset before the check below, so getUrl already carries page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // The layout is disabled only while a load-more is in flight. For example, if page 3 is
        // loading when the user searches, the flag is set, the page-3 reply is ignored, and
        // onAfter(2) clears it.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Filters are read from the views here, so load-more keeps those of the list it appends
        // to.
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        // The hint counts as a chosen state only when it differs from the label text. Otherwise
        // state keeps its earlier value, since nothing in this method resets it to empty.
        if (!common_double_top_right_tv.getHint().toString().equals("还款状态")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        // Load-more stays off until onAfter(1), so it cannot ask for a page while mPage is being
        // reset.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner is set after the layout is attached, which
        // matters when called from initView or onResume.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // 搜索词需编码，避免特殊字符改动其他参数
        String encodedKey;
        try {
            // Only the keyword is encoded; for example "a&b" becomes "a%26b" instead of starting a
            // new parameter. The other values are appended as they are.
            encodedKey = URLEncoder.encode(keyName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedKey = keyName;
        }
        String url = HttpManager.get_LC_DeductionBorrowMoneyList
                + "?token=" + token
                + "&searchText=" + encodedKey
                + "&state=" + state
                + "&startTime=" + starttime
                + "&endTime=" + endtime
                + "&page=" + mPage;
        return url;
    }

    /**
     * Uses the current filters and mPage, so the new page matches the list already shown.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh is off until onAfter(2); onRefreshData reads this flag to detect the
        // overlap.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Returns no body parameters, since every value travels in the URL.
     */
    protected String getParameter() {
        return null;
    }

    //解析数据
    protected List<?> parseList(String data) {
        // The reply JSON becomes a DeductionBorrowMoneyListBean, and only its list is returned to
        // both the refresh and load-more paths.
        return GsonTools.changeGsonToBean(data, DeductionBorrowMoneyListBean
                .class).getList();
    }

    /**
     * Fills the right-hand filter from a list returned by action 3.
     */
    public void showSelect(List<?> data) {
        UIUtils.showSelectDialog(this, UIUtils.getDiaLog(data), common_double_top_right_tv);
    }

    /**
     * Fills each row of the shared item layout with a loan's number, time, department, borrower,
     * amounts and repayment state, and hides the second bottom section.
     */
    public class DeductionBorrowMoneyListAdapter extends BaseQuickAdapter<DeductionBorrowMoneyListBean.ListBean,
            AutoBaseViewHolder> {
        private Context mContext;

        public DeductionBorrowMoneyListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        /**
         * State "0" shows the first label in red, "1" the second in orange, and any other value
         * the third in blue.
         */
        @Override
        protected void convert(AutoBaseViewHolder helper, DeductionBorrowMoneyListBean.ListBean item) {
            helper.setText(R.id.item_one_left_tv, "借款编号:" + item.getSerialNum())
                    .setText(R.id.item_two_left_tv, "借款时间:" + item.getCreateTime())
                    .setText(R.id.item_three_left_tv, "部门:" + item.getDepartName())
                    .setText(R.id.item_four_left_tv, "借款人:" + item.getEmployeeName())
                    .setText(R.id.approve_state_title_tv, "还款状态:")
                    .setText(R.id.approve_state_tv, item.getPayBackState().equals("0") ? "未还款"
                            : item.getPayBackState().equals("1") ? "未结清" : "已结清")
                    .setTextColor(R.id.approve_state_tv, item.getPayBackState().equals("0") ? getResources().getColor
                            (R.color.list_cell_keyword_red_color) : item.getPayBackState().equals("1") ?
                            getResources().getColor(R.color.list_cell_keyword_orange_color) : getResources()
                            .getColor(R.color.list_cell_keyword_blue_color))
                    .setText(R.id.item_eight_left_tv, "借款金额:" + item.getPrice())
                    .setText(R.id.item_nine_left_tv, "应还款金额:" + item.getPayBackPrice())
                    .setVisible(R.id.item_two_bottom_ll, false);
        }
    }

    /**
     * Refreshes each time the screen comes back to the front, so changes made on the detail screen
     * show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * A subclass can return false to load once in initView instead of on every resume.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
