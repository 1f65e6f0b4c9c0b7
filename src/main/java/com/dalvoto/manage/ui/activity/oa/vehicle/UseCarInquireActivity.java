/*
 * Shows a paged, filterable list of vehicle-use records and opens a detail screen when a row is
 * tapped. The filters are a start time, an end time, a dispatch state and a keyword, and getUrl
 * reads them from the filter views each time it builds a request. Request flag 1 is a full refresh
 * that replaces the list, and flag 2 is a load-more that appends to it. Both share mPage as the
 * next page to fetch. While a load-more is in flight, the swipe layout is disabled. onRefreshData
 * uses that disabled state to mark the pending load-more result as stale so it is dropped.
 */
package com.dalvoto.manage.ui.activity.oa.vehicle;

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

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.vehicle.DispatchCarManagementListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UseCarInquireActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected TextView state_tv;
    protected TextView dept_tv;
    protected TextView search_tv;
    protected View emptyView;
    protected int mPage = 1;//当前显示到第几页，
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    private LinearLayout right_bar_ll;
    private LinearLayout left_bar_ll;
    private LinearLayout state_ll;
    private LinearLayout dept_ll;
    private LinearLayout bg_bar_ll;
    private TextView check_top_left_tv;
    private TextView check_top_center_tv;
    private TextView check_top_right_tv;
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_center_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout check_bottom_ll;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    private TextView bar_right_tv;
    /**
     * Holds the rows parsed from the most recent successful refresh, which are handed to the
     * adapter as its new data.
     */
    private List<DispatchCarManagementListBean.ListBean> dispatchCarManagementListBeans;
    private int totalPage;
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity object is constructed, so a token saved later is not seen until
     * a new instance is created.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Remains "" (no state filter) until the dispatch-state view's hint differs from its
     * placeholder; getUrl never resets it back to "".
     */
    private String state = "";
    private String deptId = "";
    private String keyName = "";
    private EditText key_et;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_car_inquire;
    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy; the registration lets getEventBus receive
        // selection results while the screen exists.
        EventBus.getDefault().register(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("用车查询");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);   //左边返回的监听
        bg_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);//开始时间的
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);//派车状态的
        check_top_right_ll.setOnClickListener(this);
        check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);//结束时间的
        check_top_center_ll.setOnClickListener(this);

        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_center_tv.setHint("结束时间");
        check_top_right_tv.setHint("派车状态");

        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("请输入标题/用车人/车牌号...");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);


        mAdapter = new DispatchCarListAdapter(this);    //适配器的指定
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Load-more callbacks arrive in onLoadMoreRequested, which sends request flag 2.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        //这里显示加载更多
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh and the keyword search both go through onRefreshData, which resets to
        // page 1.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                UseCarInquireActivity.this.onItemClickListener(adapter, view, position);
            }
        });

        // isRefreshEveryTime returns true here, so this is skipped and the first load comes from
        // onResume instead; overriding it to false moves the single load here.
        if (!isRefreshEveryTime())
            onRefreshData();
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();

        // The cast relies on the adapter's data being DispatchCarManagementListBean.ListBean rows,
        // which holds because both refresh and load-more feed it parseList results of that type.
        bundle.putString("vehicleID", ((DispatchCarManagementListBean.ListBean) adapter.getData().get(position)).getID());
        bundle.putString("vehicleType", "1");

        startActivity(DispatchCarDetailActivity.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_double_bottom_search_tv:
                // A keyword made only of spaces trims to "" and clears the filter, so the refresh
                // that follows searches without a title.
                if (!(keyName_et.getText().toString().trim().equals(""))) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;

            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(UseCarInquireActivity.this);
                UIUtils.showShiftSelect(UseCarInquireActivity.this, check_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(UseCarInquireActivity.this);
                UIUtils.showShiftSelect(UseCarInquireActivity.this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(UseCarInquireActivity.this);
                // The dialog offers the three entries built by getDiaLog; the chosen value ends up
                // in check_top_right_tv, whose hint getUrl reads as the state filter.
                UIUtils.showSelectDialog(UseCarInquireActivity.this, getDiaLog(), check_top_right_tv, "1");
                break;


            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.main_search_tv:
                searchList();
                break;
        }
    }

    /**
     * 获取派车状态
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> beanList = new ArrayList<>();
        // Each label's index becomes its key, so "未派车"→"0", "已派车"→"1" and "已还车"→"2", matching the
        // IsSendCars codes the adapter colors.
        String[] tasktype = {"未派车", "已派车", "已还车",};
        for (int i = 0; i < tasktype.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(i + "");
            bean.setValue(tasktype[i]);
            beanList.add(bean);
        }
        return beanList;

    }

    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int flag) {
        switch (flag) {
            case 1:

                if (response.getCode() == 200) {
                    // parseList returns List<?>, so this is an unchecked cast; it holds because
                    // parseList always reads DispatchCarManagementListBean.
                    dispatchCarManagementListBeans = (List<DispatchCarManagementListBean.ListBean>) parseList(response.getData());//解析出来list集合


                    // mPage only advances when rows came back: a refresh sends page=1 and sets
                    // mPage to 2, so the next load-more asks for page 2. An empty result leaves
                    // mPage at 1.
                    if (dispatchCarManagementListBeans != null && dispatchCarManagementListBeans.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(dispatchCarManagementListBeans);
                    } else {
                        // Passing an empty list instead of the null result clears the old rows, so
                        // the empty view set in initView is shown.
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 is handled after the generic error handling: every tracked activity
                    // is closed and the login screen is opened.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }

                break;
            case 2://加载更多
                // Set by onRefreshData when a refresh began while this load-more was pending;
                // appending that page would mix old-filter rows into the new list.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    // For example, if page 2 returns 10 rows, they are appended and mPage moves to
                    // 3. An empty page calls loadMoreEnd, which stops further load-more requests.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marking the load as failed lets the adapter's load-more view offer a retry;
                    // mPage is not advanced, so the retry asks for the same page.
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
    protected void onError(Call call, Exception e, int flag) {
        super.onError(call, e, flag);
        switch (flag) {
            case 2:
                // Only a load-more failure needs adapter cleanup here. The refresh spinner for
                // flag 1 is turned off in onAfter.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without this, a refresh that could not start would leave the spinner running, since
        // onAfter is not reached by a request that was never sent.
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onAfter(int flag) {
        super.onAfter(flag);
        switch (flag) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                // Re-enables load-more, which onRefreshData turned off so that a scroll could not
                // request the next page while page 1 was being reloaded.
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Runs after either the response or the error for a load-more, so the stale flag
                // covers exactly one pending load-more. The swipe layout is released again
                // afterwards.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means onLoadMoreRequested has a request in flight. A refresh can
        // still start here from the search button or onResume, so that pending result is flagged
        // to be ignored.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // The reset happens before getUrl, so the refresh always asks for page=1. If the URL check
        // then fails, mPage stays at 1 anyway.
        mPage = 1;
        //检查联网
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posting defers the spinner until the layout has been through a pass, so it also shows
        // when this is called during start-up.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    protected String getUrl() {
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // The hint doubles as storage: getEventBus writes the selected id into it, and it only
        // counts as a filter once it no longer equals the placeholder.
        if (!(check_top_right_tv.getHint().toString().equals("派车状态"))) {
            state = check_top_right_tv.getHint().toString();
        }
        // Only keyName passes through Uri.encode. The token, state, times and page are appended
        // exactly as read, and the times are whatever text the date pickers put in the two views.
        return HttpManager.getUseVehicleList + "?token=" + token + "&title=" + Uri.encode(keyName) + "&state=" + state + "&startTime=" + starttime + "&endTime=" + endtime + "&page=" + mPage;

    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling the swipe layout blocks pull-to-refresh during the load-more and marks it as
        // in flight for onRefreshData. onAfter(2) enables it again.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }


    protected List<?> parseList(String jsonData) {
        // The server's data string is expected to be a JSON object whose list field holds the
        // rows; the other fields of the wrapper are not used.
        return GsonTools.changeGsonToBean(jsonData, DispatchCarManagementListBean.class).getList();
    }

    protected boolean isRefreshEveryTime() {
        // Returning true makes every onResume reload page 1, so returning from the detail screen
        // shows fresh data.
        return true;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime())
            onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收类型为 1 的选择结果，名称显示在派车状态栏，id 存入其 hint
     *
     * @param dept
     */

    @Subscribe
    public void getEventBus(DeptEvb dept) {
        // Only events of type "1" are handled here; the name becomes the visible text and the id
        // becomes the hint, which getUrl sends as the state.
        if (dept.getType().equals("1")) {

            check_top_right_tv.setText(dept.getDeptName());
            check_top_right_tv.setHint(dept.getDeptId());//这是id
            Log.e("选择部门===", "选择部门" + dept.getDeptId());
        }


    }

    /**
     * Inner (non-static) so that convert can call the activity's getResources; mContext is stored
     * but not read in the shown code.
     */
    public class DispatchCarListAdapter extends BaseQuickAdapter<DispatchCarManagementListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public DispatchCarListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);    //传进来指定好的item
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, final DispatchCarManagementListBean.ListBean item) {

            //添加数据
            //审批状态   0:未提交  1:已提交  2：审批中  3：已审批  4:退回  5：拒绝  6：已撤销
            String s = "";
            // Approval codes "0" to "6" each set a label and a color. Any other code leaves the
            // label empty and does not touch the text color, so a recycled row can keep the
            // previous row's color.
            if (item.getApprovalState().equals("0")) {
                s = "未提交";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApprovalState().equals("1")) {
                s = "已提交";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApprovalState().equals("2")) {
                s = "审批中";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApprovalState().equals("3")) {
                s = "已审批";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.green_text));
            } else if (item.getApprovalState().equals("4")) {
                s = "退回";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.orange_text));
            } else if (item.getApprovalState().equals("5")) {
                s = "拒绝";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.read_ff));
            } else if (item.getApprovalState().equals("6")) {
                s = "已撤销";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.blue_text));
            }


            //派车状态   未派车=0, 已派车=1, 已还车=2
            if (item.getIsSendCars().equals("0")) {
                // The text for this view comes from getIsSendCarsText below; only the color is
                // chosen from the code, red-toned for "0" and blue for "1" or "2".
                helper.setTextColor(R.id.car_state_tv, getResources().getColor(R.color.read_ff));
            } else if (item.getIsSendCars().equals("1") || item.getIsSendCars().equals("2")) {
                helper.setTextColor(R.id.car_state_tv, getResources().getColor(R.color.blue_text));
            }

            // As with dispatch state, only the color depends on the code ("0" or "1"); the shown
            // text is getUseCarDescribe. The equals calls on these getters assume each field is
            // non-null.
            if (item.getUseCarType().equals("0")) {
                helper.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.read_ff));
            } else if (item.getUseCarType().equals("1")) {
                helper.setTextColor(R.id.car_nature_tv, getResources().getColor(R.color.blue_text));
            }

            // Every row sets all its text views on each bind, so recycled rows never show stale
            // text. The approval label is the string s chosen above.
            helper.setText(R.id.title_tv, item.getTitle())// 标题
                    .setText(R.id.number_plate_tv, item.getCarNumber())//车牌号码
                    .setText(R.id.car_user_tv, item.getEmployeeName())//用车人
                    .setText(R.id.car_state_tv, item.getIsSendCarsText())//车辆状态
                    .setText(R.id.approve_state_title_tv, "审批状态")
                    .setText(R.id.approve_state_tv, s)//审批状态
                    .setText(R.id.driver_tv, item.getCarDriverName())//司机
                    .setText(R.id.car_nature_tv, item.getUseCarDescribe())//车辆性质
                    .setText(R.id.out_car_time_tv, item.getLeaveTime())//汽车出发时间

                    .setText(R.id.return_car_time_tv, item.getBackTime());//还车时间


        }
    }
}
