/*
 * Shows a paged, filterable list of office-supply receipt records for the start and end time
 * passed in the intent, with department, state and employee-name filters. A refresh (request id 1)
 * resets to page 1 and replaces the adapter data, while the adapter's load-more (request id 2)
 * fetches the next page through the same URL builder and appends it. Both share mPage, which
 * advances only after a page comes back non-empty. Load-more is disabled during a refresh and
 * swipe-refresh is disabled during a load-more, and mLoadMoreStale drops a load-more page that a
 * refresh overtook. The department choice arrives by EventBus from a selection screen, and tapping
 * a row opens the detail screen.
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
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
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

public class OfficeSupReceiveDetailListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;//部门选择
    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;//状态选择
    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;//部门名字
    @BindView(R.id.common_double_top_right_tv)
    TextView common_double_top_right_tv;//状态
    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;//输入员工姓名
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;//搜索

    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected int mPage = 1;
    protected BaseQuickAdapter mAdapter;

    /**
     * Read once, when this activity object is created, and then sent in every request URL.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    /**
     * Filled by onRefreshData from the department view's hint, so it changes only when a refresh
     * runs.
     */
    private String departId = "";
    private String startTime = "";
    private String endTime = "";
    private List<OfficeSupReceiveListBean.ListBean> officeSupReceiveListBean;
    private String keyName = "";
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_receive_detail_list;
    }

    @Override
    protected void initView() {
        // Binding must come first, because the listener and hint setup below use the bound fields.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; events arrive in getEventBus.
        EventBus.getDefault().register(OfficeSupReceiveDetailListActivity.this);
        Intent in = getIntent();
        // The starting intent must carry extras, since getExtras is used directly; both times are
        // sent unchanged in every request.
        startTime = in.getExtras().getString("startTime");
        endTime = in.getExtras().getString("endTime");

        title_tv.setText("领取详情");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("部门");
        common_double_top_right_tv.setHint("状态");
        common_double_bottom_key_et.setHint("请输入员工姓名...");
        common_double_bottom_search_tv.setOnClickListener(this);

        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull-down runs the same onRefreshData as the search button.
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // When isRefreshEveryTime is true this line skips the load and onResume does it instead,
        // so the first display requests the list once.
        if (!isRefreshEveryTime()) onRefreshData();

    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bun = new Bundle();
        // position indexes the adapter's data, whose items are the ListBean type this adapter
        // holds.
        OfficeSupReceiveListBean.ListBean mListBean = (OfficeSupReceiveListBean.ListBean) adapter.getData().get(position);
        bun.putString("officeSupReceiveType", "2");
        bun.putString("ID", mListBean.getID());
        startActivity(OfficeSupReceiveDetailActivity.class, bun);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input clears keyName, which drops the name filter;
                // otherwise the trimmed text is searched.
                if (!common_double_bottom_key_et.getText().toString().trim().equals(""))
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                else
                    keyName = "";
                onRefreshData();
                break;
            case R.id.common_double_top_left_ll:
                Bundle bundle = new Bundle();
                // The chosen department does not come back as a result here; it arrives through
                // getEventBus.
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case R.id.common_double_top_right_ll:

                //状态类型
                String[] stateStr = {"暂存", "提交"};
                // onRefreshData takes the state filter from this view's hint once that hint is no
                // longer the default 状态.
                UIUtils.showSelectDialog(OfficeSupReceiveDetailListActivity.this, UIUtils.customDiaLog(stateStr), common_double_top_right_tv, "1");
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int id) {
        switch (id) {
            case 1:
                // Code 200 is success; any other code goes to isNotTwohundred, and 103 also clears
                // every activity and opens the login screen.
                if (baseResponse.getCode() == 200) {
                    baseResponse.getData();
                    officeSupReceiveListBean = (List<OfficeSupReceiveListBean.ListBean>) parseList(baseResponse.getData());
                    // mPage advances only when rows come back. For example, a refresh requests
                    // page=1, a non-empty reply makes mPage 2, and the next load-more asks for
                    // page=2.
                    if (officeSupReceiveListBean != null && officeSupReceiveListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(officeSupReceiveListBean);
                    } else {
                        // A null or empty list replaces the rows with an empty list, so the
                        // adapter shows the empty view.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    if (baseResponse.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh that started during this load-more has already replaced the list, so
                // this page is dropped; onAfter still clears the flag and re-enables
                // swipe-refresh.
                if (mLoadMoreStale) {
                    break;
                }
                if (baseResponse.getCode() == 200) {
                    List<?> shippeds = parseList(baseResponse.getData());
                    // An empty page ends load-more and leaves mPage unchanged, so no further page
                    // is requested.
                    if (shippeds != null && shippeds.size() > 0) {
                        mAdapter.addData(shippeds);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // Marks the load-more as failed before any session-expiry handling, so the
                    // adapter's load-more view leaves its loading state.
                    mAdapter.loadMoreFail();
                    if (baseResponse.getCode() == 103) {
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
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                // Only a load-more needs its adapter state reset here; a refresh stops its spinner
                // in onAfter.
                mAdapter.loadMoreFail();
                break;
            default:
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData may have started when the request could not go out.
        if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
    }


    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                // Re-enables the load-more that onRefreshData turned off before sending.
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Clears the stale flag and re-enables the swipe-refresh that onLoadMoreRequested
                // disabled, whatever the reply was.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
        }
    }


    @Override
    public void onRefreshData() {
        // Swipe-refresh is disabled only while a load-more is in flight. A refresh started then,
        // for example from the search button, marks that load-more's page as stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // After getEventBus the hint holds the chosen department id. The default hint 部门 means no
        // department, which is sent as an empty departId.
        if (common_double_top_left_tv.getText().equals("") || common_double_top_left_tv.getHint().equals("部门"))
            departId = "";
        else
            departId = common_double_top_left_tv.getHint().toString();

        // The state filter changes only when a state has been chosen; otherwise it keeps its
        // previous value.
        if (!common_double_top_right_tv.getHint().toString().equals("状态")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        // If the URL fails the check, nothing is sent and load-more is not disabled, though mPage
        // has already been reset to 1.
        if (!netHelper.checkUrl(getUrl())) return;
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner is set after any pending layout of the refresh
        // view.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Builds the request URL from the filters that onRefreshData read, so load-more keeps those of
     * the rows shown.
     */
    protected String getUrl() {
        // Values other than the encoded search text are appended as-is. For example, mPage 3 with no filters ends in
        // "&departId=&state=&page=3".
        return HttpManager.get_BG_OfficeSup_Receive_DetailList + "?token=" + token + "&searchText=" + Uri.encode(keyName) + "&startTime=" + startTime + "&endTime=" + endTime
                + "&departId=" + departId + "&state=" + state + "&page=" + mPage;
    }

    @Override
    public void onLoadMoreRequested() {
        // On a failed check the load-more is marked failed and swipe-refresh stays enabled.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling swipe-refresh is the signal onRefreshData checks to detect a refresh that
        // overlaps this load-more.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        // No body parameters are sent; every value travels in the URL from getUrl.
        return null;
    }

    protected List<?> parseList(String response) {
        // Parses the whole response body and returns its list, which callers check for null and
        // for emptiness.
        return GsonTools.changeGsonToBean(response, OfficeSupReceiveListBean.class).getList();
    }

    /**
     * Maps each receipt record onto the shared list item layout, hiding the sections it does not
     * use.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupReceiveListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupReceiveListBean.ListBean item) {
            // A state of "0" shows 暂存 in blue, and any other value shows 提交 in red.
            helper.setText(R.id.item_one_left_tv, "领取人:" + item.getEmployeeName())
                    .setText(R.id.item_two_left_tv, "领取时间:" + item.getReceiveTime())
                    .setVisible(R.id.item_center_ll, false)
                    .setText(R.id.item_four_left_tv, "总领取数量:" + item.getOfficeSupCount())
                    .setText(R.id.approve_state_title_tv, "状态:")
                    .setText(R.id.approve_state_tv, item.getState().equals("0") ? "暂存" : "提交")
                    .setTextColor(R.id.approve_state_tv, item.getState().equals("0") ? getResources().getColor(R.color.list_cell_keyword_blue_color) : getResources().getColor(R.color.list_cell_keyword_red_color))
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setVisible(R.id.item_bottom_one_ll, false)
                    .setText(R.id.item_nine_left_tv, "用途:" + item.getPurpose())
                    .setVisible(R.id.item_manager_ll, true)
                    .setText(R.id.item_ten_left_tv, "操作人:" + item.getCreateEmplName());

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With isRefreshEveryTime true, the list reloads from page 1 each time the screen comes
        // back.
        if (isRefreshEveryTime()) onRefreshData();
    }

    protected boolean isRefreshEveryTime() {
        // Returning true moves the initial load from initView to onResume and repeats it on every
        // resume.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(OfficeSupReceiveDetailListActivity.this);
    }

    @Subscribe
    public void getEventBus(DeptEvb dept) {
        // Only events of type "1" set the department. The view's text shows the name, and its hint
        // stores the id that onRefreshData sends as departId.
        if (dept.getType().equals("1")) {
            common_double_top_left_tv.setText(dept.getDeptName());
            common_double_top_left_tv.setHint(dept.getDeptId());
            Log.e("选择部门===", "选择部门" + dept.getDeptId());
        }
    }
}
