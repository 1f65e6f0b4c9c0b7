/*
 * Lists the employees who count as core talent for one core value, with filters for start time,
 * end time, department and a keyword. Pages are fetched over HTTP under two request codes: 1
 * reloads from page 1 and replaces the list, and 2 appends the next page. onRefreshData and
 * onLoadMoreRequested issue the requests, and onResponse, onAfter and onError consume them. The
 * pull-to-refresh control and load-more are switched off in turn, so only one kind of request runs
 * at a time. The department choice arrives from SelectDeptListActivity through EventBus and is
 * parked in the department label's hint until getUrl reads it.
 */
package com.dalvoto.manage.ui.activity.hr.BigData;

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
import com.dalvoto.manage.model.bean.hr.empl.coreperson.BigDataCoreValueDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.humanmanger.EmplDetial;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GlideUtils;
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
 * 核心人才列表
 */

public class BigDataCoreValueDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;//列表

    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;

    protected View emptyView;

    protected TextView tvEmpty;

    protected ImageView ivEmpty;

    /**
     * This is created in initView as a CoreTalentListAdapter and is the only owner of the list
     * data. Refresh replaces its data, and load-more appends to it.
     */
    protected BaseQuickAdapter mAdapter;

    /**
     * This is the next page to request, and it is sent as page= in getUrl. A refresh resets it to
     * 1 and each non-empty response moves it on by one. For example, a refresh asks for page 1 and
     * success sets 2; load-more then asks for page 2 and success sets 3.
     */
    protected int mPage = 1;
    /**
     * This is set when a search is tapped while a load-more request is running. onAfter(2) clears
     * it and starts the deferred refresh.
     */
    private boolean searchPending;

    private int totalPage;

    /**
     * This holds the last page-1 result, which is only kept to be handed to setNewData.
     */
    private List<BigDataCoreValueDetailBean.ListBean> bigDataCoreValueDetailBean;//核心人才列表详情

    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;
    @BindView(R.id.common_double_top_center_ll)
    LinearLayout common_double_top_center_ll;
    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;
    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;//开始时间
    @BindView(R.id.common_double_top_center_tv)
    TextView common_double_top_center_tv;//结束时间
    @BindView(R.id.common_double_top_right_tv)
    TextView common_double_top_right_tv;//部门

    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;

    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;

    private String starttime = "";//开始时间
    private String endtime = "";//结束时间
    private String coreValue = "";//核心价值观
    private String type = "";//数据来源
    private String param = "";//搜索参数

    /**
     * The token is read once when the activity object is built, so a token stored later is not
     * seen by this screen.
     */
    private String token = SPUtils.getString("token", "");//token
    private String state = "";//状态
    private String deptId = "";//部门ID
    private String keyName = "";//搜索框关键词

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_data_core_value_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Registering here is paired with the unregister in onDestroy; getEventBus only receives
        // department picks while registered.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // The starting Intent must carry extras with "param", "value" and "type". getExtras()
        // returns null without them, and this line would then throw. The three values are sent
        // unchanged in every request URL.
        param = intent.getExtras().getString("param");//搜索参数
        coreValue = intent.getExtras().getString("value");//核心价值观
        type = intent.getExtras().getString("type");//数据来源

        title_tv.setText(R.string.bigData_core_value_detail_title);//设置title

        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);

        common_double_top_left_tv.setHint(R.string.start_time);
        common_double_top_center_tv.setHint(R.string.end_time);
        common_double_bottom_key_et.setHint(R.string.core_talent_inquire_search);
        common_double_bottom_search_tv.setOnClickListener(this);

        //设置RecyclerView
        mAdapter = new CoreTalentListAdapter(this);
        mAdapter.openLoadAnimation();
        // Load-more is tied to mRecyclerView, so scrolling near the end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // The empty view shows whenever the adapter's data is empty, including after a page-1
        // response with no rows.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more can fire even when only one item is shown.
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down runs the same path as a search: back to page 1 with the current filters.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // isRefreshEveryTime returns false here, so the first load happens once in initView and
        // onResume stays idle.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }


    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The row's employee ID goes to EmplDetial, together with report "1". The row position
        // indexes straight into the adapter's data, so the list holds only ListBean items.
        bundle.putString("ID", ((BigDataCoreValueDetailBean.ListBean) adapter.getData().get(position)).getID());
        bundle.putString("report", "1");
        startActivity(EmplDetial.class, bundle);
    }

    /**
     * 设置列表样式
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * 设置按钮监听事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll://返回键
                finish();
                break;
            case R.id.common_double_top_left_ll://开始时间
                // The chosen time is written into the label; getUrl reads the label text later as
                // startTime, and the end-time cell below works the same way.
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll://结束时间
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll://部门
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");//全部/个人
                // The chosen department comes back as a DeptEvb event handled by getEventBus, not
                // as an activity result.
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case R.id.common_double_bottom_search_tv://搜索结果
                // Blank or whitespace-only input clears the keyword, so the search then runs
                // without a text filter.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                // While a load-more is in flight (pull-to-refresh is disabled), the search waits
                // for it to end (onAfter), so the two requests never overlap.
                if (!mSwipeRefreshLayout.isEnabled()) {
                    searchPending = true;
                    break;
                }
                onRefreshData();
                break;


        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            // Code 1 is a page-1 reload. A non-empty page replaces the list and advances mPage to
            // 2. An empty page clears the list, shows the empty view and leaves mPage at 1.
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    bigDataCoreValueDetailBean = (List<BigDataCoreValueDetailBean.ListBean>) parseList(response.getData());
                    if (bigDataCoreValueDetailBean != null && bigDataCoreValueDetailBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(bigDataCoreValueDetailBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 is handled as an expired login: every activity tracked by
                    // ActivityCollector is closed, the login screen opens and this screen
                    // finishes.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            // Code 2 is a load-more page. Rows are appended and mPage advances only when the page
            // has rows. An empty page ends load-more, so no further pages are requested until a
            // refresh enables it again.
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
                    // A failed load-more is marked as failed before the 103 check, so the footer
                    // offers a retry when the session is still valid.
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

    /**
     * Only load-more needs extra work on error, so that its footer leaves the loading state. A
     * refresh error is left to the base handling.
     */
    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:
                mAdapter.loadMoreFail();
                break;

        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without this, the refresh spinner would keep turning after a failed network check.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                // The refresh has ended, so load-more, which was turned off in onRefreshData, is
                // allowed again.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Pull-to-refresh comes back on after a load-more, because onLoadMoreRequested
                // turned it off. Any search that was parked meanwhile then runs.
                mSwipeRefreshLayout.setEnabled(true);
                if (searchPending) {
                    searchPending = false;
                    onRefreshData();
                }
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The page is reset before the URL is built, so the request below asks for page=1 even if
        // earlier loads had advanced mPage.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more is turned off during a reload, so a page 2 request cannot start while page 1
        // is being replaced.
        mAdapter.setEnableLoadMore(false);
        // setRefreshing is posted to the layout's queue rather than called directly, so it also
        // takes effect when the refresh starts from initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * The URL is rebuilt from the filter labels on each call, so it always reflects the current
     * filter state.
     */
    protected String getUrl() {
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();

        // The department filter is used only when the label has text and its hint has been
        // replaced by an id. The hint "部门" is treated as the unpicked state and sends an empty
        // deptID.
        if (!common_double_top_right_tv.getText().equals("") && !common_double_top_right_tv.getHint().equals("部门")) {
            deptId = common_double_top_right_tv.getHint().toString();
        } else {
            deptId = "";
        }

        // Only the keyword is URL-encoded with Uri.encode. The other values are appended exactly
        // as they are held.
        return HttpManager.getCoreTalentDetails + "?token=" + token + "&searchText=" + Uri.encode(keyName) + "&deptID=" + deptId +
                "&param=" + param + "&coreValue=" + coreValue + "&type=" + type + "&startTime=" + starttime +
                "&endTime=" + endtime + "&page=" + mPage;
    }

    /**
     * No body parameters are sent, because everything travels in the query string built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // If the URL check fails, the footer is marked failed so load-more does not stay in its
        // loading state.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh is turned off until onAfter(2) runs. A search tapped meanwhile sees it
        // disabled and is parked in searchPending.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * The response data is parsed as BigDataCoreValueDetailBean, and only its list of rows is
     * returned.
     */
    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, BigDataCoreValueDetailBean.class).getList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * With false, onResume never reloads, and initView does the one initial load.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取部门的eventbus
     */
    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only events of type "1" are taken. The label shows the department name and its hint
        // stores the department id, which getUrl sends as deptID.
        if (evb.getType().equals("1")) {
            common_double_top_right_tv.setText(evb.getDeptName());
            common_double_top_right_tv.setHint(evb.getDeptId());
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }

    //    ——————item操作——————

    public class CoreTalentListAdapter extends BaseQuickAdapter<BigDataCoreValueDetailBean.ListBean, AutoBaseViewHolder> {
        /**
         * The context is kept for the image loader, which needs it for each row's avatar.
         */
        private Context mContext;

        public CoreTalentListAdapter(Context context) {
            super(R.layout.item_comment_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, final BigDataCoreValueDetailBean.ListBean item) {
            // Each row shows the employee name, department, total core value, the core talent text
            // and the phone number. The value area core_ll is made visible because the shared row
            // layout can hide it.
            helper.setText(R.id.item_top_title_tv, item.getEmployeeName())//姓名
                    .setVisible(R.id.core_ll, true)//价值观区域
                    .setText(R.id.core_left_tv, item.getDepartName())//部门
                    .setText(R.id.core_right_tv, item.getTotalCoreValue())//核心价值观
                    .setText(R.id.item_center_title_tv, "核心人才说明:")
                    .setText(R.id.item_center_title_tv_data, item.getTotalCoreText())//核心人才说明
                    .setText(R.id.item_bottom_left_tv, item.getMobilePhone())//电话
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom));//电话
            //头像
            if (item.getPicturePath() != null && !item.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getPicturePath(), (ImageView) helper.getView(R.id.item_left_img_iv), R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            } else {
                // The icon is set explicitly, so a recycled row never keeps another employee's
                // picture.
                helper.setImageResource(R.id.item_left_img_iv, R.mipmap.head_img_icon);
            }
        }
    }
}
