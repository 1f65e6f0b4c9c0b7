/*
 * Shows a paged list of outgoing documents for one statistics query. The list is filtered by a
 * type, an id and a date range from the launching intent, plus an optional title keyword. Every
 * fetch builds its URL in getUrl. Flag 1 requests page 1 and replaces the list, flag 2 requests
 * mPage and appends to it, and onResponse, onError and onAfter act on that flag. The static
 * BaseApplication.isFaWenSelectTime chooses between the intent dates and the two date views:
 * editing a date sets it, and leaving the screen clears it. A refresh started during a load-more
 * marks that load-more stale, so its page is dropped.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.document.StatisticsSearchFaWenListBean;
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
 * 统计查询：发文列表详情
 */

public class StatisticsSearchFaWenListActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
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
    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;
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
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    /**
     * Holds the last page-1 result; load-more pages go straight into the adapter and are not added
     * here.
     */
    private List<StatisticsSearchFaWenListBean.ListBean> statisticsSearchFaWenListBean;
    protected BaseQuickAdapter mAdapter;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    /**
     * Number of the next page to request. A refresh resets it to 1, and each non-empty page raises
     * it by one.
     */
    protected int mPage = 1;
    private int totalPage;
    /**
     * These four filters are overwritten in initView from the intent extras; the empty defaults
     * hold only until then.
     */
    private String type = "";
    private String id = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * Read once when the activity is constructed, so a token saved later is not seen by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistics_search_list;
    }

    /**
     * Needs an intent carrying extras, because getExtras() returns null otherwise and the reads
     * below throw. Views must be bound first, since everything after this uses the bound fields.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        type = intent.getExtras().getString("type");
        id = intent.getExtras().getString("id");
        startTime = intent.getExtras().getString("startTime");
        endTime = intent.getExtras().getString("endTime");
        title_tv.setText("发文列表详情");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_right_tv.setHint("结束日期");
        common_double_top_left_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any change to the start date, including one made by the picker, switches getUrl to
            // read both dates from the views.
            @Override
            public void afterTextChanged(Editable s) {
                BaseApplication.isFaWenSelectTime = true;
            }
        });
        common_double_top_right_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                BaseApplication.isFaWenSelectTime = true;
            }
        });
        common_double_bottom_key_et.setHint("请输入公文标题...");
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new StatisticsSearchFaWenListActivity.OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        // Load-more events from the list call this activity's onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is requested once the list scrolls to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The pull gesture runs the same refresh as the search button.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                StatisticsSearchFaWenListActivity.this.onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true, so the first load happens in onResume instead of here
        // and is not sent twice.
        if (!isRefreshEveryTime()) onRefreshData();
    }

    /**
     * Opens the detail screen for the tapped row, with the document type fixed at "8" and the
     * row's ID as sendDocID.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle mBundle = new Bundle();
        StatisticsSearchFaWenListBean.ListBean bean = (StatisticsSearchFaWenListBean.ListBean) adapter.getData().get(position);
        mBundle.putString("documentType", "8");
        mBundle.putString("sendDocID", bean.getID());
        startActivity(OfficialDocumentsDetailActivity.class, mBundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                BaseApplication.isFaWenSelectTime = false;
                finish();
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(StatisticsSearchFaWenListActivity.this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showShiftSelect(StatisticsSearchFaWenListActivity.this, common_double_top_right_tv);
                break;
            // An empty or blank entry clears the keyword, so the search reloads page 1 with no
            // title filter.
            case R.id.common_double_bottom_search_tv:
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
        }
    }

    /**
     * Flag 1 is a refresh and flag 2 a load-more; any other flag is ignored. Code 200 counts as
     * success. Code 103 closes every collected activity and opens login.
     */
    @Override
    protected void onResponse(BaseResponse response, int flag) {
        switch (flag) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    statisticsSearchFaWenListBean = (List<StatisticsSearchFaWenListBean.ListBean>) parseList(response.getData());
                    // On a non-empty first page mPage goes from 1 to 2, so the next load-more asks
                    // for page 2. A null or empty page shows the empty view and leaves mPage at 1.
                    if (statisticsSearchFaWenListBean != null && statisticsSearchFaWenListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(statisticsSearchFaWenListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    //重新登录处理
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // This load-more was started before the refresh now running, so its page would be
                // appended to the new list. It is discarded, and the stale mark is still cleared
                // in onAfter.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List mList = parseList(response.getData());
                    // Example: after page 2 returns rows, mPage becomes 3 for the next request. An
                    // empty page ends paging, so the footer shows no more data.
                    if (mList != null && mList.size() > 0) {
                        mAdapter.addData(mList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    //重新登录处理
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

    /**
     * Only a failed load-more needs handling here; the spinner for a failed refresh is left to
     * onAfter.
     */
    @Override
    protected void onError(Call call, Exception e, int flag) {
        super.onError(call, e, flag);
        switch (flag) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Undoes the per-request UI locks. Flag 1 stops the spinner and re-enables load-more, which
     * was disabled during the refresh. Flag 2 clears the stale mark and re-enables the swipe
     * layout that onLoadMoreRequested disabled.
     */
    @Override
    protected void onAfter(int flag) {
        super.onAfter(flag);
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

    /**
     * A disabled swipe layout means a load-more is in flight, since only onLoadMoreRequested
     * disables it. The search button and onResume can still start a refresh at that point, so the
     * pending load-more is marked stale.
     */
    @Override
    public void onRefreshData() {
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // If the URL is rejected, nothing is sent. Load-more and the spinner are left as they
        // were, but mPage has already been reset.
        if (!netHelper.checkUrl(getUrl())) return;
        // Load-more stays off until onAfter for flag 1, so no page is appended to a list that is
        // about to be replaced.
        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's queue so the spinner is turned on after the current UI pass
        // instead of during it.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * All filters travel in the URL from getUrl, so no separate parameter string is supplied.
     */
    protected String getParameter() {
        return null;
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    /**
     * Has a side effect: while the flag is set, the dates from the views replace startTime and
     * endTime for good. Only the keyword is URI-encoded; the other values are inserted as they
     * are. The page value is mPage at call time, so refreshes send 1 and load-mores send the next
     * page.
     */
    protected String getUrl() {
        if (BaseApplication.isFaWenSelectTime) {
            startTime = common_double_top_left_tv.getText().toString();
            endTime = common_double_top_right_tv.getText().toString();
        }
        String url = HttpManager.get_OfficeDoc_FW_StatisticsSearchList +
                "?token=" + token + "&searchText=" + Uri.encode(keyName) +
                "&startTime=" + startTime + "&endTime=" + endTime +
                "&page=" + mPage + "&type=" + type + "&id=" + id;
        return url;
    }

    /**
     * A rejected URL counts as a failed load, so the footer can be tapped to retry. Disabling the
     * swipe layout blocks pull-to-refresh during the load and tells onRefreshData that a load-more
     * is pending.
     */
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
     * Returns the bean's list as Gson produced it. Callers check it for null and for emptiness.
     */
    protected List<?> parseList(String data) {
        StatisticsSearchFaWenListBean mData = GsonTools.changeGsonToBean(data, StatisticsSearchFaWenListBean.class);
        List<StatisticsSearchFaWenListBean.ListBean> mList = mData.getList();
        return mList;
    }

    /**
     * Reloads page 1 each time the screen comes back, such as after returning from the detail
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) onRefreshData();
    }

    /**
     * Clears the static date flag, so the next instance of this screen starts from its intent
     * dates.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BaseApplication.isFaWenSelectTime = false;
    }

    /**
     * The back key clears the date flag like the left bar button does, then falls through to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控返回键
            BaseApplication.isFaWenSelectTime = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills one row per list item. The row layout is shared with other lists, so unused sections
     * are hidden.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<StatisticsSearchFaWenListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context mContext) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, StatisticsSearchFaWenListBean.ListBean item) {
            // Maps applyState codes "0" through "6" to a label and a color. Any other value leaves
            // the label empty and sets no color.
            String approveState = "";
            if (item.getApplyState().equals("0")) {
                approveState = "未提交";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("1")) {
                approveState = "提交";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("2")) {
                approveState = "审批中";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("3")) {
                approveState = "已审批";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.green_text));
            } else if (item.getApplyState().equals("4")) {
                approveState = "退回";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.orange_text));
            } else if (item.getApplyState().equals("5")) {
                approveState = "拒绝";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.read_ff));
            } else if (item.getApplyState().equals("6")) {
                approveState = "已撤销";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.blue_text));
            }
            // Hides the third section and the bottom section of the shared row layout, and fills
            // the rest with labelled fields from the item.
            helper.setVisible(R.id.item_three_ll,false)
                    .setText(R.id.item_two_left_tv, "公文发文标题:" + item.getTitle())
                    .setText(R.id.item_three_left_tv, "公文发文类型:" + item.getSubjectWordsName())
                    .setText(R.id.item_four_left_tv, "发文类型:" + item.getTypeName())
                    .setText(R.id.approve_state_title_tv, "审批状态:")
                    .setText(R.id.approve_state_tv, approveState)
                    .setText(R.id.meeting_state_title_tv, "拟稿部门:" + item.getDepartName())
                    .setText(R.id.item_seven_left_tv, "拟稿人:" + item.getSignEmplName())
                    .setText(R.id.item_eight_left_tv, "签发日期:" + item.getSignTime())
                    .setVisible(R.id.item_bottom_two_ll,false);
        }
    }

    /*部门选择*/
    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only type "1" events are acted on, and then the department id is only logged.
        if (evb.getType().equals("1")) {//点击的哪个选择部门
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }


}
