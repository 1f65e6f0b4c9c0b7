/*
 * Shows a paged, searchable list of employee welfare records for a type and time range passed in
 * the launching intent, and opens a record's detail screen on tap. Refresh and load-more both send
 * a request through netHelper with a URL built from the current filters and mPage, tagged with
 * request code 1 or 2. onResponse, onError and onAfter branch on that code to replace or append
 * adapter data and to restore the swipe and load-more controls. mPage is reset to 1 on each
 * refresh and advanced only after a non-empty page arrives, so the next load-more asks for the
 * following page.
 */
package com.dalvoto.manage.ui.activity.hr.empl.welfare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.dalvoto.manage.model.bean.hr.empl.welfare.EmplWelfareStatisticsDetailBean;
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

/**
 * Acts as its own load-more listener for the adapter and click listener for the back bar and the
 * search button.
 */
public class EmplWelfareStatisticsDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected BaseQuickAdapter mAdapter;
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.common_double_top_ll)
    LinearLayout common_double_top_ll;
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

    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    /**
     * One-based page number placed in the URL; after a successful page it names the next page to
     * fetch, e.g. a refresh loads page 1 and leaves it at 2.
     */
    protected int mPage = 1;
    /**
     * Holds only the latest refresh result; load-more pages go into the adapter, not here.
     */
    private List<EmplWelfareStatisticsDetailBean.ListBean> emplWelfareStatisticsDetailBean;
    private int totalPage;

    /**
     * type, startTime and endTime are filled from the intent extras in initView and appended to
     * the URL without encoding.
     */
    private String type = "";
    private String startTime = "";
    private String endTime = "";

    /**
     * Read once when the activity is created, so a token stored later is not seen by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Trimmed search text, empty when the box is blank; it is URL-encoded in getUrl.
     */
    private String keyName = "";

    /**
     * Fills the shared list-item layout, putting the in-kind and total amounts into slots whose
     * ids are named for other screens, and hides the second bottom row.
     */
    public class EmplWelfareListAdapter extends BaseQuickAdapter<EmplWelfareStatisticsDetailBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public EmplWelfareListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, final EmplWelfareStatisticsDetailBean.ListBean item) {
            // An audit state of "0" shows as pending in blue; any other value shows as approved in
            // green.
            helper.setText(R.id.item_one_left_tv, "员工姓名:" + item.getEmployeeName())
                    .setText(R.id.item_two_left_tv, "福利类型:" + item.getWelfareTypeName())
                    .setText(R.id.item_three_left_tv, "发放方式:" + item.getSendModeText())

                    .setText(R.id.item_four_left_tv, "现金:" + item.getAmountMoney())
                    .setText(R.id.approve_state_title_tv, "实物金额:" + item.getEntityMoney())
                    .setText(R.id.meeting_state_title_tv, "合计金额:" + item.getTotalMoney())
                    .setText(R.id.item_seven_left_tv, "审批状态:")
                    .setText(R.id.car_nature_tv, item.getAuditState().equals("0") ? "待审核" : "已审核")
                    .setTextColor(R.id.car_nature_tv, item.getAuditState().equals("0") ? getResources().getColor(R.color.list_cell_keyword_blue_color) : getResources().getColor(R.color.list_cell_keyword_green_color))
                    .setText(R.id.item_eight_left_tv, "发放日期:" + item.getSendDate())
                    .setVisible(R.id.item_bottom_two_ll, false);
        }
    }

    @Override
    protected void initView() {
        // Binding must come first because every later step uses the bound fields.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        type = intent.getExtras().getString("type");
        startTime = intent.getExtras().getString("startTime");
        endTime = intent.getExtras().getString("endTime");

        title_tv.setText(R.string.empl_welfare_statistics_detail_title);
        left_bar_ll.setOnClickListener(this);
        //hide top bar
        common_double_top_ll.setVisibility(View.GONE);

        //set bottom search hint
        common_double_bottom_key_et.setHint(R.string.empl_welfare_statistics_detail_search);
        common_double_bottom_search_tv.setOnClickListener(this);

        mAdapter = new EmplWelfareListAdapter(this);
        /**Animation*/
        mAdapter.openLoadAnimation();
        // Load-more is driven by scrolling mRecyclerView and calls back onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // Inflated against the refresh layout without attaching, so it gets layout params but
        // appears only when the adapter shows it for an empty list.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> EmplWelfareStatisticsDetailActivity.this.onRefreshData());
        /**设置布局管理*/
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // With isRefreshEveryTime returning true, the first load is left to onResume, so the list
        // is not fetched twice on start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes the adapter data, which holds the refreshed items followed by appended
        // load-more items in display order.
        EmplWelfareStatisticsDetailBean.ListBean bean = (EmplWelfareStatisticsDetailBean.ListBean) adapter.getData().get(position);
        bundle.putString("welfareType", "1");
        bundle.putString("ID", bean.getID());
        startActivity(EmplWelfareDetailActivity.class, bundle);
    }

    /**
     * 设置布局管理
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
                //Search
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

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // The list parsed from the response replaces what the adapter showed.
                    emplWelfareStatisticsDetailBean = (List<EmplWelfareStatisticsDetailBean.ListBean>) parseList(response.getData());
                    if (emplWelfareStatisticsDetailBean != null && emplWelfareStatisticsDetailBean.size() > 0) {
                        // Only a non-empty page advances mPage; an empty result clears the list,
                        // keeping mPage at 1 so the empty view shows.
                        mPage++;
                        mAdapter.setNewData(emplWelfareStatisticsDetailBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every tracked activity and sends the user to the login
                    // screen.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List<?> _list = parseList(response.getData());
                    if (_list != null && _list.size() > 0) {
                        // Items are appended and loading is marked complete before mPage moves on;
                        // an empty page instead shows the load-more end state.
                        mAdapter.addData(_list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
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
                // Only a failed load-more gets the failure footer here.
                mAdapter.loadMoreFail();
                break;
            default:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a running refresh spinner when the base class reports no network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        // The end of a refresh re-enables load-more, which onRefreshData disabled, and the end of
        // a load-more re-enables pull-to-refresh, which onLoadMoreRequested disabled, so the two
        // never overlap.
        switch (requestCode) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The page is reset before the URL check, so a rejected URL still leaves mPage at 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner is set after the refresh layout has been laid out.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Only the search text is encoded; e.g. keyName "a b" on page 2 adds &searchText=a%20b and
        // ends with &page=2.
        return HttpManager.get_EmplWelfare_StatisticsDetailList + "?token=" + token + "&searchText=" + Uri.encode(keyName) + "&startTime=" + startTime + "&endTime=" + endTime + "&type=" + type + "&page=" + mPage;
    }

    /**
     * There is no body; all filters travel in the query string.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // A rejected URL shows the failure footer instead of leaving the footer in its loading
            // state.
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays off until onAfter sees request 2 finish, so a refresh cannot reset
        // mPage while a page is loading.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String json) {
        // Returns only the list part of the parsed bean; onResponse casts it to ListBean items.
        return GsonTools.changeGsonToBean(json, EmplWelfareStatisticsDetailBean.class).getList();
    }

    /**
     * Passes the options and the top-right text view to the shared selection dialog.
     */
    public void showSelect(List<?> list) {
        UIUtils.showSelectDialog(this, UIUtils.getDiaLog(list), common_double_top_right_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns to the foreground, e.g. back from a
        // detail screen, replacing any pages loaded so far.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected boolean isRefreshEveryTime() {
        // Returning false moves the single load to initView instead of every resume.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_welfare_statistics_detail;
    }
}
