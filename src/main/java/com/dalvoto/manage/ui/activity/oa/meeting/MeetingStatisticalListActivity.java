/*
 * Lists meeting attendance statistics page by page, with pull-to-refresh, load-more, start and end
 * time filters and a title keyword search. A refresh (request id 1) resets mPage to 1 and replaces
 * the adapter data, while a load-more (id 2) fetches the current mPage and appends the result.
 * Both requests rebuild the URL from the filter views, and mPage advances only when a reply brings
 * items. Swipe refresh is disabled while a load-more runs, and a refresh started in that window
 * makes the pending load-more reply be dropped.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.content.Context;
import android.content.Intent;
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
import com.dalvoto.manage.model.bean.OA.meeting.MeetingManagementListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会议统计列表
 */
public class MeetingStatisticalListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private LinearLayout left_bar_ll;
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout dept_ll;
    private LinearLayout state_ll;
    private LinearLayout check_top_center_ll;
    private LinearLayout check_bottom_ll;
    private LinearLayout bg_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView bar_right_tv;
    private TextView check_top_left_tv;
    private TextView check_top_center_tv;
    private TextView check_top_right_tv;
    private EditText key_et;
    private TextView search_keyname_tv;
    private EditText keyName_et;
    private int totalPage;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    protected TextView state_tv, dept_tv, search_tv;
    /**
     * Holds the next page to request. It is set to 1 when a refresh is sent and incremented after
     * each reply that has items, so after pages 1 and 2 load it is 3.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    private String starttime = "", endtime = "";
    /**
     * Read once when the activity object is created, so a token saved later is not used in this
     * screen's URLs.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    private String deptId = "";
    private String keyName = "";
    private List<MeetingManagementListBean.ListBean> meetingManagment;

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so getEventBus receives DeptEvb posts for
        // the whole life of the screen.
        EventBus.getDefault().register(this);
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("会议统计");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);
        // The right slot is hidden, but its TextView still holds the department name and id set by
        // getEventBus, which getUrl reads.
        check_top_right_ll.setVisibility(View.GONE);
        check_top_center_ll = viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_center_tv.setHint("结束时间");
        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("请输入会议名称...");
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        // The adapter is given load-more, an empty view, a custom footer and a trigger threshold
        // before it is attached to the RecyclerView.
        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // A threshold of 1 requests the next page when the list scrolls near its last item.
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
        // isRefreshEveryTime returns true here, so this branch is skipped and the first load is
        // left to onResume. A subclass returning false would load once here instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * RecyclerView Item点击事件
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle=new Bundle();
        // The cast assumes the adapter holds ListBean items, which is true because only
        // EmployeeListAdapter is attached to this list.
        bundle.putString("meetingID",((MeetingManagementListBean.ListBean)adapter.getData().get(position)).getID());
        bundle.putString("meetingType","2");
        startActivity(MeetingDetailActivity.class,bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_statistical_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only entry clears the keyword; otherwise "  budget " is
                // stored as "budget". Either way the list reloads from page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(this);
                // getUrl reads the text of this view as endTime on the next request.
                UIUtils.showShiftSelect(MeetingStatisticalListActivity.this, check_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        // super.onResponse is not called here; non-200 codes in both branches go to
        // isNotTwohundred instead.
        switch (id) {
            case 1://下拉刷新
                if (response.getCode() == 200) {
                    response.getData();
                    // parseList and getTotalPage each deserialise the same data string separately.
                    meetingManagment = (List<MeetingManagementListBean.ListBean>) parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // A non-empty first page moves mPage from 1 to 2 for the next load-more. An
                    // empty or null result sets an empty list, so the empty view shows and mPage
                    // stays at 1.
                    if (meetingManagment != null && meetingManagment.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(meetingManagment);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            //加载更多
            case 2:
                // Dropping this reply keeps a page from the old query out of the refreshed list;
                // onAfter for id 2 clears the flag afterwards.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<MeetingManagementListBean.ListBean> morePerson = (List<MeetingManagementListBean.ListBean>) parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // Items are appended and mPage advances, so page 2 with items makes it 3. An
                    // empty page calls loadMoreEnd, which stops further loading until onAfter(1)
                    // enables load-more again.
                    if (morePerson != null && morePerson.size() > 0) {
                        mAdapter.addData(morePerson);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // The footer switches to its failed state so the user can retry, and code 103
                    // also replaces this screen with login.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent intent = new Intent(MeetingStatisticalListActivity.this, LoginActivity.class);
                        startActivity(intent);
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
        // Only id 2 needs a footer reset on failure; a failed refresh gets no extra handling here.
        switch (id) {
            case 2:
                mAdapter.loadMoreFail();
                break;
            default:
                break;
        }

    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // A swipe gesture or onRefreshData may have left the spinner running, so it is stopped
        // when no network is found.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Reverses onRefreshData: the spinner stops and load-more, which was disabled
                // before sending, is enabled again.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Reverses onLoadMoreRequested by enabling swipe refresh again, and resets the
                // stale flag for the next load-more.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is still in flight, so its reply is marked
        // stale before mPage is reset.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // mPage is reset before the URL check, so even when the check fails the next load-more
        // starts from page 1.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posting queues the call on the layout, so the spinner starts after the current code
        // returns.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    protected String getUrl() {
        // The filters are read again on every call, so a changed time takes effect on the next
        // refresh or load-more.
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // The stored hint becomes state unless it is still the placeholder text.
        if (!check_top_right_tv.getHint().toString().equals("会议状态")) {
            state = check_top_right_tv.getHint().toString();
        }
        // 关键字需编码，避免特殊字符破坏查询参数
        String encodedKeyName;
        try {
            // For example, "A&B c" is sent as "A%26B+c". The raw keyword is only a fallback,
            // because every Java platform supports UTF-8.
            encodedKeyName = URLEncoder.encode(keyName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedKeyName = keyName;
        }
        // For example, empty filters on page 2 give ?token=T&title=&startTime=&endTime=&page=2
        // after the base URL.
        return HttpManager.getMeetingStatisticsList + "?token=" + token + "&title=" + encodedKeyName + "&startTime=" + starttime + "&endTime=" + endtime + "&page=" + mPage;
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // On a failed URL check the footer is marked failed so it does not wait forever. Otherwise
        // swipe refresh is locked until onAfter for id 2.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    protected List<?> parseList(String str) {
        return GsonTools.changeGsonToBean(str, MeetingManagementListBean.class).getList();
    }

    /**
     * 获取总页数（总条数除以2）
     */
    protected int getTotalPage(String str) {
        // Integer division rounds down, so 25 items with a page size of 10 give 2, not 3.
        return GsonTools.changeGsonToBean(str, MeetingManagementListBean.class).getTotalNum() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this returns true, coming back from MeetingDetailActivity reloads page 1 with
        // the current filters.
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
    public void getEventBus(DeptEvb evb) {
        // Only events of type "1" are used. The department name becomes the view text, and the id
        // is stored as its hint, where getUrl picks it up.
        if (evb.getType().equals("1")) {
            check_top_right_tv.setText(evb.getDeptName());
            check_top_right_tv.setHint(evb.getDeptId());
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }

    /**
     * 执行onResume，是否需要调用Refresh，默认需要
     *
     * @return
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    /**
     * Reuses the item_meeting_management_list layout, relabelling its slots for attendance counts
     * and hiding the summary and location sections.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<MeetingManagementListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context mContext) {
            super(R.layout.item_meeting_management_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, MeetingManagementListBean.ListBean item) {
            // The summary text is cleared as well as hidden, so a recycled row never shows an old
            // value.
            helper.setText(R.id.meeting_name_tv, item.getTitle())
                    .setText(R.id.meeting_type_tv, item.getMeetingTypeName())
                    .setText(R.id.host_title_tv,"应到人数:")
                    .setText(R.id.host_tv,item.getDueTimesCount())
                    .setText(R.id.approve_state_title_tv, "实到人数:")
                    .setText(R.id.approve_state_tv, item.getAlreadyPunchedTimes())
                    .setText(R.id.meeting_state_title_tv, "未到人数:")
                    .setVisible(R.id.summary_state_ll, false)
                    .setText(R.id.meeting_state_tv, item.getNotclockInTimes())
                    .setText(R.id.summary_state_tv, "")
                    .setText(R.id.start_time_tv, item.getStartTime())
                    .setText(R.id.end_time_tv, item.getEndTime())
                    .setVisible(R.id.meeting_location_ll, false);
        }
    }
}
