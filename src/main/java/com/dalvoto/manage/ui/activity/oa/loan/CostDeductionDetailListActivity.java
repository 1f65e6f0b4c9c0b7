/*
 * Shows a paged list of expense-reimbursement deduction records for one borrowApplyID, filtered by
 * optional start and end dates. onRefreshData (request code 1) and onLoadMoreRequested (request
 * code 2) both build their URL with getUrl. Responses return through onResponse, onError and
 * onAfter, which replace or append adapter data, advance mPage and restore the refresh and
 * load-more controls. mPendingLoadMore and mStaleLoadMore together let a refresh discard load-more
 * replies that were still in flight. Tapping a row opens the travel or general cost detail screen,
 * chosen by the record's btype.
 */
package com.dalvoto.manage.ui.activity.oa.loan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.loan.CostDeductionDetailListBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveFormCostDetail;
import com.dalvoto.manage.ui.activity.oa.ApproveFormTravelCostDetial;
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

/**
 * 费用报销抵扣记录列表
 */
public class CostDeductionDetailListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.start_ll)
    LinearLayout start_ll;
    @BindView(R.id.end_ll)
    LinearLayout end_ll;
    @BindView(R.id.start_tv)
    TextView start_tv;
    @BindView(R.id.end_tv)
    TextView end_tv;
    @BindView(R.id.seartch_tv)
    TextView seartch_tv;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected BaseQuickAdapter mAdapter;
    /**
     * Read once when the activity is created, so every request from this instance carries the same
     * token.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Page number sent in the next request. A refresh resets it to 1, and each non-empty page
     * received moves it up by one.
     */
    protected int mPage = 1;
    private String borrowApplyID = "";
    /**
     * Both dates start empty, so a request made before any date is picked sends empty startTime
     * and endTime values.
     */
    private String starttime = "";
    private String endtime = "";
    private List<CostDeductionDetailListBean.ListBean> costDeductionDetailListBean;
    private int totalPage;
    // Load-more requests still in flight, and how many of them were overtaken by a refresh.
    private int mPendingLoadMore;
    private int mStaleLoadMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_deduction_detail_list;
    }

    /**
     * Returning null sends no body parameters; every filter travels in getUrl's query string.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Returning true makes onResume refresh on every return to the foreground, which also covers
     * the first load. The call in initView runs only when this is false.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The extras must hold "borrowApplyID". It is fixed for the life of the screen and goes
        // into every request.
        borrowApplyID = getIntent().getExtras().getString("borrowApplyID");
        title_tv.setText(R.string.cost_deduction_detail_title);
        left_bar_ll.setOnClickListener(this);
        start_tv.setText(R.string.start_time);
        end_tv.setText(R.string.end_time);
        start_ll.setOnClickListener(this);
        end_ll.setOnClickListener(this);
        seartch_tv.setOnClickListener(this);

        mAdapter = new CostDeductionDetailLisAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // With a threshold of one item, the adapter asks for the next page once the last row comes
        // into view.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh takes the same path as the search button, so it also picks up the
        // current date choices.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes the adapter's current data. A btype of "0" opens the travel form, which
        // matches the travel label the adapter shows for that value.
        CostDeductionDetailListBean.ListBean listBean = (CostDeductionDetailListBean.ListBean) adapter.getData().get(position);
        bundle.putString("id", listBean.getId());
        if (listBean.getBtype().equals("0")) {
            startActivity(ApproveFormTravelCostDetial.class, bundle);
        }else {
            startActivity(ApproveFormCostDetail.class, bundle);
        }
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
            case R.id.start_ll:
                // The picked value is only written into the text view. It affects the list only
                // when onRefreshData next reads it, for example after the search button.
                UIUtils.showShiftSelect(this, start_tv);
                break;
            case R.id.end_ll:
                UIUtils.showShiftSelect(this, end_tv);
                break;
            case R.id.seartch_tv:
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
                    // A non-empty page replaces the list and moves mPage from 1 to 2. An empty or
                    // null page clears the list, so the empty view shows and mPage stays at 1.
                    costDeductionDetailListBean = (List<CostDeductionDetailListBean.ListBean>) parseList(response.getData());
                    if (costDeductionDetailListBean != null && costDeductionDetailListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(costDeductionDetailListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 ends the session: all activities are closed through
                    // ActivityCollector, and the login screen is opened.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // Skips replies to load-more requests that were sent before the latest refresh,
                // because their page belongs to the list that the refresh replaced.
                if (mStaleLoadMore > 0) {
                    break;
                }
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    // For example, if page 2 returns rows, they are appended, the footer is reset
                    // and mPage becomes 3. An empty page calls loadMoreEnd, which stops further
                    // load-more requests.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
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
                // A stale request's failure is ignored, so it cannot mark the new list's footer as
                // failed.
                if (mStaleLoadMore == 0) {
                    mAdapter.loadMoreFail();
                }
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData turned on.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                // Load-more was switched off at the start of the refresh so it could not run
                // alongside it.
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                // The counts only fall here. For example, with two load-mores in flight a refresh
                // sets stale to 2; each completion then drops pending and stale by one, and after
                // both finish they reach 0/0, so the next load-more is handled normally.
                mPendingLoadMore--;
                if (mStaleLoadMore > 0) {
                    mStaleLoadMore--;
                }
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The page is reset before the URL check, so mPage is 1 even when the check stops the
        // refresh.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Marks every load-more still in flight as stale, so its reply is ignored.
        mStaleLoadMore = mPendingLoadMore;
        // Text equal to the placeholder label means no date was chosen. Only a picked date
        // overwrites the stored value, which starts empty. Read here, so load-more keeps the
        // dates of the list it appends to.
        if (!start_tv.getText().toString().equals("开始时间")) {
            starttime = start_tv.getText().toString();
        }
        if (!end_tv.getText().toString().equals("结束时间")) {
            endtime = end_tv.getText().toString();
        }
        mAdapter.setEnableLoadMore(false);
        // The spinner is switched on through the layout's message queue rather than at once.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // With no dates picked and mPage at 1, the query ends "&startTime=&endTime=&page=1".
        // Values are joined into the string as they stand.
        return HttpManager.get_LC_CostDeductionDetailList + "?token=" + token + "&borrowApplyID=" + borrowApplyID +
                "&startTime=" + starttime + "&endTime=" + endtime +
                "&page=" + mPage;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // Marking the footer as failed leaves it ready for another load attempt instead of
            // stuck loading.
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays off while a page is loading; onAfter turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        mPendingLoadMore++;
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String response) {
        // Parses the data string into the list bean and returns its rows. Callers check the result
        // for null and for being empty.
        return GsonTools.changeGsonToBean(response, CostDeductionDetailListBean.class).getList();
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

    // 展示适配器
    public class CostDeductionDetailLisAdapter extends BaseQuickAdapter<CostDeductionDetailListBean.ListBean, AutoBaseViewHolder> {

        private Context mContext;

        public CostDeductionDetailLisAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, CostDeductionDetailListBean.ListBean listBean) {
            // Fills a shared row layout. The approval and summary sections are hidden, and the
            // deduction amount goes into meeting_state_title_tv. A btype of "0" shows the travel
            // reimbursement source label, and any other value shows the general one.
            holder.setText(R.id.item_one_left_tv, listBean.getBtype().equals("0") ? "报销来源:差旅费用报销" : "报销来源:费用报销")
                    .setText(R.id.item_two_left_tv, "序列号:" + listBean.getSerialNum())
                    .setText(R.id.item_three_left_tv, "申请时间:" + listBean.getCreateTime())
                    .setText(R.id.item_four_left_tv, "报销金额:" + listBean.getExpenseClaims())
                    .setVisible(R.id.item_approve_ll, false)
                    .setText(R.id.meeting_state_title_tv, "抵扣金额:" + listBean.getDeductPrice())
                    .setVisible(R.id.summary_state_ll, false)
                    .setText(R.id.item_eight_left_tv, "未抵扣金额:" + listBean.getNotDeductPrice())
                    .setText(R.id.item_nine_left_tv, "说明:" + listBean.getReason());
        }
    }
}
