/*
 * Shows a paged list of office supply borrow records, filtered by start date, end date, department
 * and an employee name keyword, with pull-to-refresh and load-more. A refresh (request id 1)
 * resets mPage to 1 and replaces the adapter data, while load-more (id 2) appends a page; both
 * build their URL in getUrl from what the filter views show at that moment plus mPage. Replies are
 * handled in onResponse and onAfter by those ids. The department choice comes back as a DeptEvb
 * event, which puts the name in the right-hand text view and the id in its hint for getUrl to
 * read.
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupBorrowScheduleListBean;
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

/**
 * 办公用品借用明细表
 */
public class OfficeSupBorrowScheduleListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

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
    TextView common_double_top_left_tv;//开始日期
    @BindView(R.id.common_double_top_center_tv)
    TextView common_double_top_center_tv;// 结束日期
    @BindView(R.id.common_double_top_right_tv)
    TextView common_double_top_right_tv;// 部门
    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;//查询关键字
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;//查询


    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private int totalPage;
    /**
     * Page number sent by the next request. A refresh with rows moves it from 1 to 2, so the first
     * load-more asks for page 2; it advances only when a page actually brought rows.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    protected BaseQuickAdapter mAdapter;
    private List<OfficeSupBorrowScheduleListBean.ListBean> officeSupBorrowScheduleListBean;
    private String starttime = "";// 开始时间
    private String endtime = "";// 结束时间
    /**
     * Read once when the activity object is created and put into every request URL.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    /**
     * Filled in getUrl from the department text view's hint, never straight from the event.
     */
    private String deptId = "";// 部门
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_borrow_schedule_list;
    }

    @Override
    protected void initView() {
        // All @BindView fields are null until this runs, so it must come before any view access
        // below.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without it the department event would never
        // reach getEventBus.
        EventBus.getDefault().register(this);
        title_tv.setText("人员借用明细表");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("部门");
        common_double_bottom_key_et.setHint("请输入员工姓名...");
        common_double_bottom_search_tv.setOnClickListener(this);


        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();//设置加载动画。
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the refresh layout for its layout params but not attached, since the
        // adapter shows it as the empty view.
        emptyView = this.getLayoutInflater().inflate(
                R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // With the default false the first page loads once here; a subclass returning true loads
        // in onResume instead, each time the screen resumes.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    protected boolean isRefreshEveryTime() {
        return false;
    }


    //类似于listView的item点击事件
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input clears keyName so no name filter is sent; the
                // search always restarts from page 1 through onRefreshData.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_center_ll:
                // The picker only fills the text view; getUrl reads it at request time, so
                // choosing a date alone does not reload the list.
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                // The chosen department does not come back as an activity result but as a DeptEvb
                // event handled in getEventBus.
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
        }

    }


    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    String jsonString = response.getData();
                    officeSupBorrowScheduleListBean = (List<OfficeSupBorrowScheduleListBean.ListBean>) parseList(response.getData());
                    // On success with no rows the adapter is still given an empty list, so the
                    // empty view replaces old rows, and mPage stays at 1.
                    if (officeSupBorrowScheduleListBean != null && officeSupBorrowScheduleListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(officeSupBorrowScheduleListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<OfficeSupBorrowScheduleListBean.ListBean>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every activity tracked by the collector and opens the login
                    // screen.
                    if (response.getCode() == 103) {//登录过期
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // Set when a refresh started while this load-more was pending; mPage was reset and
                // the list replaced, so these rows would be appended to the wrong list and are
                // dropped. onAfter clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> items = parseList(response.getData());
                    if (items != null && items.size() > 0) {
                        mAdapter.addData(items);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page ends load-more without advancing mPage.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // mPage was not advanced, so a retry from the footer asks for the same page
                    // again.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {//登录过期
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
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        // Only the load-more id needs its footer state reset here.
        switch (id) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Turns off a running refresh indicator when there is no network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Refresh finished: stop the spinner and turn load-more back on, which
                // onRefreshData switched off so the two requests do not overlap from that side.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Load-more finished: clear the stale mark and re-enable pull-to-refresh, which
                // onLoadMoreRequested switched off.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }


    @Override
    public void onRefreshData() {
        // The refresh layout is disabled only while a load-more is pending, so a refresh from the
        // search button at that time marks the pending page stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // mPage is reset first so the checked and sent URL asks for page 1; if the check fails no
        // request is made and load-more stays enabled.
        if (!netHelper.checkUrl(getUrl())) return;
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner is switched on from the layout's message queue rather than in the
        // middle of the current call.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    // 路径
    protected String getUrl() {
        // Reads the filter views at each call; a request calls this twice, once to check and once
        // to send, and both see the same values.
        starttime = common_double_top_left_tv.getText().toString();//开始时间
        endtime = common_double_top_center_tv.getText().toString();//结束时间
        // The hint holds the department id only after getEventBus has run; while it is still the
        // placeholder or the text is empty, departId is sent empty.
        if (!common_double_top_right_tv.getText().equals("") && !common_double_top_right_tv.getHint().equals("部门")) {
            deptId = common_double_top_right_tv.getHint().toString();// 部门值
        } else {
            deptId = "";
        }

        // Only keyName is URL-encoded, e.g. "a b" becomes "a%20b"; dates and the department id go
        // in as they are. With no filters and page 2 the query ends
        // "&departId=&startTime=&endTime=&page=2".
        return HttpManager.get_BG_OfficeSup_Borrow_Schedule_List + "?token=" + token + "&searchText=" + Uri.encode(keyName) + "&departId=" + deptId + "&startTime=" + starttime + "&endTime=" + endtime + "&page=" + mPage;
    }

    //参数
    protected String getParameter() {
        // Returns null because every value travels in the URL.
        return null;
    }


    @Override
    public void onLoadMoreRequested() {
        // Marks the load-more as failed so the footer offers a retry instead of waiting for a
        // reply that will not come.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Blocking pull-to-refresh while a page is pending is also the signal onRefreshData reads
        // to detect an overlapping load-more.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }


    protected List<?> parseList(String data) {
        // Both refresh and load-more parse their data through here, taking the list out of the
        // wrapper bean.
        return GsonTools.changeGsonToBean(data, OfficeSupBorrowScheduleListBean.class).getList();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only type "1" events apply: the name is shown as text and the id is kept in the hint,
        // where getUrl reads it.
        if (deptEvb.getType().equals("1")) {
            common_double_top_right_tv.setText(deptEvb.getDeptName());
            common_double_top_right_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }

    /**
     * Fills each borrow record into the item layout with labelled text and hides the parts of that
     * layout this list does not use.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupBorrowScheduleListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context mContext) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupBorrowScheduleListBean.ListBean item) {
            // Count and unit are joined with no space, so a count of 3 with unit "box" shows
            // "3box".
            helper.setText(R.id.item_one_left_tv, "员工姓名" + ":" + item.getEmployeeName())
                    .setText(R.id.item_two_left_tv, "名称" + ":" + item.getName())
                    .setText(R.id.item_three_left_tv, "借用时间" + ":" + item.getBorrowTime())
                    .setText(R.id.item_four_left_tv, "借用数量" + ":" + item.getOfficeSupCount() + item.getUnitName())
                    .setText(R.id.approve_state_title_tv, "部门" + ":" + item.getDepartName())
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setText(R.id.item_eight_left_tv, "操作人" + ":" + item.getCreateEmplName())
                    .setVisible(R.id.item_bottom_two_ll, false)
                    .setVisible(R.id.subordinate_image, false);

        }
    }
}
