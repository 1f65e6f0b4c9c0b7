/*
 * Shows a paged, filterable list of execution records for one received document, whose id comes
 * from the launching intent. Loads are driven by onResume, pull-to-refresh, the search button and
 * the adapter's load-more callback. Each load builds its query in getUrl from the filter views,
 * keyName and mPage. Id 1 marks a first-page request and id 2 a further page, and results come
 * back through onResponse, onError and onAfter keyed by that id. mPage, the swipe layout's enabled
 * state and mLoadMoreStale are shared by both paths, so a refresh can overtake an unfinished
 * load-more.
 */
package com.dalvoto.manage.ui.activity.oa.document;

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
import com.dalvoto.manage.model.bean.OA.document.ExecuteConditionListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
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
 * 收文执行情况
 */

public class ExecuteConditionListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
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
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Number of the next page to request. Every refresh resets it to 1 and each non-empty page
     * raises it by one, so once page 1 returns rows, a load-more asks for page=2.
     */
    protected int mPage = 1;
    //adapter
    protected BaseQuickAdapter mAdapter;
    private String starttime = "";
    private String endtime = "";
    private String receiveDocID = "";
    /**
     * Read once when the activity object is built; a token stored later is not seen by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Keeps its last value between queries, because getUrl overwrites it only when the status hint
     * differs from its placeholder.
     */
    private String state = "";
    private String deptId = "";
    private String keyName = "";

    private int totalPage;
    private List<ExecuteConditionListBean.ListBean> executeConditionListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_execute_condition_list;
    }

    @Override
    protected void initView() {
        // Binding has to come first, since every listener and hint set below goes through the
        // bound fields.
        ButterKnife.bind(this);
        // The launching intent must carry extras holding receiveDocID; getExtras returns null when
        // an intent has none.
        receiveDocID = getIntent().getExtras().getString("receiveDocID");
        title_tv.setText("收文执行情况列表");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("办理状态");
        common_double_bottom_key_et.setHint("请输入员工姓名...");
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new OfficialDocumentListAdapter(this);

        mAdapter.openLoadAnimation();
        // Wires the adapter's load-more trigger to onLoadMoreRequested for this recycler view.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        //emptyView
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);

        //loadMore
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Requests the next page once the list scrolls to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);

        //RecyclerView
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture takes the same path as a search: page 1 with the current filters.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // isRefreshEveryTime returns true, so this load is skipped and the first load comes from
        // onResume, which follows creation. A false value would load here once and never on
        // resume.
        if (!isRefreshEveryTime())
            onRefreshData();
    }

    /**
     * item的点击
     *
     * @param adapter
     * @param view
     * @param position
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The cast holds because the adapter is typed on ListBean.
        ExecuteConditionListBean.ListBean itemBean = (ExecuteConditionListBean.ListBean) adapter.getData().get(position);
        // State "0" items open nothing; the adapter also draws them in blue.
        if (itemBean.getDealWithState().equals("0")) {
            UIUtils.showToast("该公文未拟办");
        } else {
            bundle.putString("receiveDocID", itemBean.getReceiveDocID());
            bundle.putString("chargeEmplID", itemBean.getChargeEmplID());
            bundle.putString("dealWithContent", itemBean.getDealWithContent());
            startActivity(ProposeFeedbackListActivity.class, bundle);
        }
    }

    /**
     * RecyclerView布局显示
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                //左边返回
                finish();
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(this, common_double_top_center_tv);

                break;
            case R.id.common_double_top_right_ll:
                // The status picker gets the three entries from getDiaLog; getUrl later reads the
                // choice from this view's hint, not its text.
                UIUtils.showSelectDialog(this, getDiaLog(), common_double_top_right_tv, "1");
                break;
            case R.id.common_double_bottom_search_tv:
                // Both branches give the trimmed text, so searching with a blank box drops the
                // name filter.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            default:
                break;
        }
    }

    /*获取状态*/
    private List<DiaLogBean> getDiaLog() {
        // Keys are the array indexes as strings, "0" to "2", in label order.
        List<DiaLogBean> diaLogBeanList = new ArrayList<>();
        String[] states = {"未开始", "处理中", "已完成"};
        for (int i = 0; i < states.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(i + "");
            bean.setValue(states[i]);
            diaLogBeanList.add(bean);
        }
        return diaLogBeanList;
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    executeConditionListBean = (List<ExecuteConditionListBean.ListBean>) parseList(response.getData());
                    if (executeConditionListBean != null && executeConditionListBean.size() > 0) {
                        // A non-empty first page moves mPage to 2. An empty one leaves it at 1,
                        // and setting empty data shows the empty view.
                        mPage++;
                        mAdapter.setNewData(executeConditionListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<Object>());
                    }
                } else {
                    // Non-200 codes go to the base handler; code 103 also closes every collected
                    // activity and opens login.
                    isNotTwohundred(response);
                    //103 表示身份过期
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // This page belongs to the query that was active before a refresh started, for
                // example page 3 of an old search arriving after the new page 1. Dropping it keeps
                // it from being appended to the new list. onAfter(2) clears the flag afterwards.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> dataMore = parseList(response.getData());
                    if (dataMore != null && dataMore.size() > 0) {
                        // Append, then advance: after page 2 is added, mPage becomes 3. An empty
                        // page calls loadMoreEnd and leaves mPage unchanged.
                        mAdapter.addData(dataMore);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks the footer as failed instead of leaving it in its loading state.
                    mAdapter.loadMoreFail();
                    //103 表示身份过期
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            case 3:
                // Id 3 results feed showSelect; any other non-200 code except 103 shows the server
                // message and closes this screen.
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
            default:
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                // A failed page request releases the load-more footer from its loading state.
                mAdapter.loadMoreFail();
                break;
            default:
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

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Undoes what onRefreshData set before requesting: the spinner is switched off and
                // load-more is enabled again.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Ends the cycle begun in onLoadMoreRequested. The stale flag is cleared only
                // after onResponse(2) has checked it, and pull-to-refresh is re-enabled, so an
                // enabled swipe layout again means no page request is pending.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * 列表适配器
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<ExecuteConditionListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, ExecuteConditionListBean.ListBean item) {
            // The status colour follows the state code: "0" blue, "1" orange, "2" green, anything
            // else red. Two bottom rows of the shared item layout are hidden.
            holder
                    .setText(R.id.item_one_left_tv, "公文收文标题" + item.getSendDocTitle())
                    .setText(R.id.item_two_left_tv, "拟办部门:" + item.getDealWithDepartName())
                    .setText(R.id.item_three_left_tv, "办理状态:")
                    .setText(R.id.car_user_tv, item.getDealWithStateText())
                    .setTextColor(R.id.car_user_tv, item.getDealWithState().equals("0") ? getResources().getColor(R.color.blue_text) :
                            item.getDealWithState().equals("1") ? getResources().getColor(R.color.orange_text) : item.getDealWithState().equals("2") ? getResources().getColor(R.color.green_text) :
                                    getResources().getColor(R.color.redd_text))
                    .setVisible(R.id.item_top_bottom_ll, false)
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setText(R.id.item_eight_left_tv, "拟办人:" + item.getChargeEmplName())
                    .setText(R.id.item_nine_left_tv, "办理时间:" + item.getSendDocDate())
            ;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is still pending, because onLoadMoreRequested
        // disables it until onAfter(2). That pending page is marked stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // getUrl reads mPage, so it has to be 1 before the URL is built below.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off until onAfter(1), so no further-page request can start while page 1
        // is loading.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's message queue rather than set directly.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * 获取url
     *
     * @return
     */
    protected String getUrl() {
        // Builds the query from the current filters and also copies them into the fields as a side
        // effect; the two calls in one refresh give the same URL.
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        if (!common_double_top_right_tv.getHint().toString().equals("办理状态")) {
            state =common_double_top_right_tv.getHint().toString();
        }
        // Only keyName goes through Uri.encode: a name "a b" is sent as "a%20b", while dates and
        // state are appended as they stand. With mPage 2 the URL ends in "&page=2".
        return HttpManager.get_SW_ExecuteConditionList + "?token=" + token + "&searchText=" + Uri.encode(keyName) + "&state="+state+"&startTime=" + starttime + "&endTime=" + endtime + "&receiveDocID="+receiveDocID+"&page=" + mPage;
    }

    /**
     * 获取参数
     *
     * @return
     */
    protected String getParameter() {
        // Returns null, so every filter travels in the query string that getUrl builds.
        return null;
    }

    /**
     * 每次显示都要刷新 默认显示
     *
     * @return
     */
    protected boolean isRefreshEveryTime() {
        // True means the list reloads on every resume, for example when returning from the
        // feedback list.
        return true;
    }


    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // A rejected URL still has to release the footer; otherwise it would stay in its
            // loading state.
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull-to-refresh also marks a load-more as in flight; onRefreshData reads this
        // state to detect an overlapping refresh.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String data) {
        // Converts the data JSON into ExecuteConditionListBean and returns its list; onResponse
        // treats a null or empty list as no rows.
        ExecuteConditionListBean executeConditionList = GsonTools.changeGsonToBean(data, ExecuteConditionListBean.class);
        return executeConditionList.getList();
    }

    /**
     * 选择条件
     *
     * @param dialogBeanList
     */
    public void showSelect(List<?> dialogBeanList) {
        // Builds the entries with UIUtils.getDiaLog, not this activity's getDiaLog, and writes the
        // choice to the status view.
        UIUtils.showSelectDialog(this, UIUtils.getDiaLog(dialogBeanList), common_double_top_right_tv);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Together with the skipped load in initView, this gives exactly one page-1 load per
        // resume.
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
    public void getEventBus(DeptEvb deptEvb) {
        // Only type "1" events are handled, and they are only logged; the deptId field is not
        // changed.
        if (deptEvb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }
}
