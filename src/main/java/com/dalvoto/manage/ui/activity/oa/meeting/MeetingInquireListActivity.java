/*
 * Shows a paged list of meetings that can be filtered by start time, end time, meeting state and a
 * title keyword, and opens a meeting's detail screen when a row is tapped. Each request URL is
 * rebuilt from the filter views by getUrl. Request code 1 reloads from page 1 and replaces the
 * adapter data, while request code 2 appends the next page. mPage, the swipe layout's enabled flag
 * and mLoadMoreStale are shared between onRefreshData, onLoadMoreRequested, onResponse and onAfter
 * so that a load-more page that finishes after a refresh has begun is dropped. A DeptEvb event of
 * type "1" from EventBus sets the state filter.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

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
import com.dalvoto.manage.model.bean.OA.meeting.MeetingManagementListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会议查询列表
 */

public class MeetingInquireListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener{

    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected BaseQuickAdapter mAdapter;
    /**
     * Page number sent in the next request. A refresh resets it to 1, and it goes up only after a
     * non-empty page arrives: page 1 with rows makes it 2, so the next load-more asks for page 2.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView bar_right_tv;
    private LinearLayout bg_bar_ll;
    private LinearLayout check_top_left_ll;
    private TextView check_top_left_tv;
    private LinearLayout check_top_center_ll;
    private TextView check_top_center_tv;
    private LinearLayout check_top_right_ll;
    private TextView check_top_right_tv;
    private LinearLayout check_bottom_ll;
    private EditText keyName_et;
    private EditText key_et;
    private TextView search_keyname_tv;

    protected TextView search_tv;
    protected TextView state_tv;
    protected TextView dept_tv;
    private LinearLayout state_ll;
    private LinearLayout dept_ll;

    private List<MeetingManagementListBean.ListBean> meetingManagment;
    /**
     * Set from getTotalPage by integer division, so a partial last page is not counted.
     */
    private int totalPage;//总页数

    /**
     * Filter values are rewritten by getUrl from the header views each time a URL is built; an
     * empty string is sent as an empty query value.
     */
    private String starttime="";
    private String endtime="";
    /**
     * Read once when the activity is created, so a token saved later is not picked up by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");
    private String state="";
    private String deptId="";
    private String keyName="";

    @Override
    protected void initView() {

        // Lets getEventBus receive DeptEvb events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        TextView titleTv = viewHelper.getView(R.id.title_tv);
        titleTv.setText("会议查询");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        bg_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_center_ll = viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);

        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);

        check_top_left_tv.setHint("开始时间");
        check_top_center_tv.setHint("结束时间");
        // This hint is also a marker: getUrl treats a hint still equal to "会议状态" as no state
        // chosen, and getEventBus replaces the hint with the chosen id.
        check_top_right_tv.setHint("会议状态");

        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("请输入会议名称...");
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        mAdapter = new EmployeeListAdapter(this);

        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // The adapter calls onLoadMoreRequested when the list scrolls near its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //初始化自定义加载更多样式
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Starts load-more when only one item remains below the visible area.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull-to-refresh gesture restarts the list at page 1 with the current filters.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            onRefreshData();
        });
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // isRefreshEveryTime returns true here, so the first load comes from onResume; this call
        // runs only when it returns false.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }


    /**
     * item监听
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes the adapter's current data; the detail screen gets the meeting ID and
        // meetingType "1".
        bundle.putString("meetingID", ((MeetingManagementListBean.ListBean) (adapter.getData().get(position))).getID());
        bundle.putString("meetingType", "1");
        startActivity(MeetingDetailActivity.class,bundle);
    }

    /**
     * 设置RecyclerView的manager
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Binds one meeting row: the approval code becomes a label and colour, and the other fields
     * are copied into the row as they are.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<MeetingManagementListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context mContext) {
            super(R.layout.item_meeting_management_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, MeetingManagementListBean.ListBean bean) {

            String approvalStateText = "";

            // Approval codes "0" to "6" each map to a label and colour; any other code leaves the
            // label empty and does not set a colour.
            if(bean.getApprovalState().equals("0")){
                approvalStateText = "未提交";
                holder.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.yellow_text));
            }else if(bean.getApprovalState().equals("1")){
                approvalStateText = "提交";
                holder.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.yellow_text));
            }else if(bean.getApprovalState().equals("2")){
                approvalStateText = "审批中";
                holder.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.yellow_text));
            }else if(bean.getApprovalState().equals("3")){
                approvalStateText = "已审批";
                holder.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.green_text));
            }else if(bean.getApprovalState().equals("4")){
                approvalStateText = "退回";
                holder.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.orange_text));
            }else if(bean.getApprovalState().equals("5")){
                approvalStateText = "拒绝";
                holder.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.read_ff));
            }else if(bean.getApprovalState().equals("6")){
                approvalStateText = "已撤销";
                holder.setTextColor(R.id.approve_state_tv,getResources().getColor(R.color.blue_text));
            }

            // Only the colour depends on the meeting state code; the state text comes from
            // getMeetingStateText.
            if(bean.getMeetingState().equals("0")){
                holder.setTextColor(R.id.meeting_state_tv,getResources().getColor(R.color.read_ff));
            }else if(bean.getMeetingState().equals("1")){
                holder.setTextColor(R.id.meeting_state_tv, getResources().getColor(R.color.blue_text));
            }
            // The summary section of the shared row layout is hidden in this list.
            holder.setVisible(R.id.summary_state_ll,false);
            holder.setText(R.id.meeting_name_tv,bean.getTitle())
                    .setText(R.id.meeting_type_tv,bean.getMeetingTypeName())
                    .setText(R.id.host_tv,bean.getSponsorEmplName())
                    .setText(R.id.approve_state_tv,approvalStateText)
                    .setText(R.id.meeting_state_tv,bean.getMeetingStateText())
                    .setText(R.id.start_time_tv,bean.getStartTime())
                    .setText(R.id.end_time_tv,bean.getEndTime())
                    .setText(R.id.meeting_location_tv,bean.getMeetingRoomName());
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                // The picker writes the chosen time into check_top_left_tv, which getUrl reads as
                // startTime.
                UIUtils.showShiftSelect(this,check_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this,check_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                // Offers the two options built by getDiaLog for the state filter view.
                UIUtils.showSelectDialog(this,getDiaLog(),check_top_right_tv,"1");
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only keyword clears the title filter; either way the list
                // reloads from page 1.
                if(!keyName_et.getText().toString().trim().equals("")){
                    keyName = keyName_et.getText().toString().trim();
                }else{
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.main_search_tv:
                // Reloads the list from page 1 through searchList.
                searchList();
                break;
            default:
                break;
        }
    }
    protected boolean isRefreshEveryTime() {
        return true;
    }
    /**
     * Builds the state options with key "0" for "开启" and key "1" for "关闭".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> diaLogBeanList = new ArrayList<>();
        String[] stateArray = new String[]{"开启", "关闭"};
        for (int i = 0; i < stateArray.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey("" + i);
            diaLogBean.setValue(stateArray[i]);
            diaLogBeanList.add(diaLogBean);
        }
        return diaLogBeanList;
    }
    private void searchList() {
        onRefreshData();
    }
    @Override
    protected void onResponse(BaseResponse baseResponse, int requestCode) {

        switch (requestCode) {
            // Refresh result: the page replaces all rows. mPage advances only when rows came back;
            // an empty page sets an empty list, which shows emptyView.
            case 1:
                if (baseResponse.getCode() == 200) {
                    baseResponse.getData();
                    meetingManagment = (List<MeetingManagementListBean.ListBean>) parseList(baseResponse.getData());
                    totalPage = getTotalPage(baseResponse.getData());
                    if (meetingManagment != null && meetingManagment.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(meetingManagment);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // Code 103 means the login has expired: every tracked activity is closed and
                    // the login screen is opened.
                    if(baseResponse.getCode()==103){
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;

            case 2:
                // A load-more that was pending when a refresh started carries a page of the old
                // list, so it is dropped; onAfter still resets the flag and re-enables the swipe
                // layout.
                if (mLoadMoreStale) {
                    break;
                }
                if (baseResponse.getCode() == 200) {
                    List<MeetingManagementListBean.ListBean> projectListBeanList = (List<MeetingManagementListBean.ListBean>) parseList(baseResponse.getData());
                    totalPage = getTotalPage(baseResponse.getData());
                    // A non-empty page is appended and mPage advances. An empty page ends
                    // load-more until the next refresh turns it back on in onAfter.
                    if (projectListBeanList != null && projectListBeanList.size() > 0) {
                        mAdapter.addData(projectListBeanList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // Marks load-more as failed so the footer lets the user retry.
                    mAdapter.loadMoreFail();
                    if(baseResponse.getCode()==103){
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
        // Only load-more needs a failure state here; a failed refresh still ends its spinner in
        // onAfter.
        switch (requestCode) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the refresh spinner when there is no network, since no response will end it.
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        // Case 1 stops the spinner and turns load-more back on after onRefreshData turned it off.
        // Case 2 re-enables the swipe layout that onLoadMoreRequested disabled, and clears the
        // stale flag here so it is reset whether the load-more succeeded or failed.
        switch (requestCode) {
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
        // A disabled swipe layout means a load-more is pending, so its result must be ignored when
        // it arrives.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Reset before getUrl is called, so the URL carries page=1.
        mPage = 1;
        // If checkUrl rejects the URL, nothing is sent and no spinner is shown, but mPage stays at
        // 1.
        if (!netHelper.checkUrl(getUrl()))
            return;
        // Turns load-more off so a page 2 request cannot start while page 1 is still loading.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner is turned on after pending layout work.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Reads the filters from the views on every call and stores them in the fields, so the
        // same filters are used for refresh and load-more.
        starttime=check_top_left_tv.getText().toString();
        endtime=check_top_center_tv.getText().toString();
        if(!check_top_right_tv.getHint().toString().equals("会议状态")){
            state = check_top_right_tv.getHint().toString();
        }
        // Only the title is URL-encoded, so "a b" is sent as "a%20b". With nothing selected and
        // mPage 2 the query ends "&title=&state=&startTime=&endTime=&page=2"; a state that was
        // chosen once stays in later URLs.
        return HttpManager.getMeetingSearchList+"?token="+token+"&title="+Uri.encode(keyName)+"&state="+state+"&startTime="+starttime+"&endTime="+endtime+"&page="+mPage;

    }

    protected String getParameter() {
        // No body parameters; every filter travels in the query string.
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // If checkUrl rejects the URL, the footer shows failure instead of spinning.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Blocks pull-to-refresh while this page loads; onRefreshData reads this disabled state as
        // the sign that a load-more is pending.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);

    }

    protected List<?> parseList(String json) {
        // Parses the response JSON as MeetingManagementListBean and returns its row list.
        return GsonTools.changeGsonToBean(json,MeetingManagementListBean.class).getList();

    }

    protected int getTotalPage(String json) {
        // Total count divided by NetHelper.PAGE_SIZE, rounded down.
        return GsonTools.changeGsonToBean(json, MeetingManagementListBean.class).getTotalNum() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads page 1 each time the screen returns to the foreground, including after the
        // detail screen closes.
        if (isRefreshEveryTime()) {
            onRefreshData();}
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_inquire_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only type "1" events apply: the name is shown as text and the id goes into the hint,
        // which getUrl then sends as state.
        if(evb.getType().equals("1")){
            check_top_right_tv.setText(evb.getDeptName());
            check_top_right_tv.setHint(evb.getDeptId());
            Log.e("选择部门===","选择部门" + evb.getDeptId());
        }


    }
}
