/*
 * Shows a paged, filterable list of meetings for one meeting type and opens a meeting's detail
 * screen when a row is tapped. Each time getUrl builds a request it reads the filters from the
 * header views: start and end time, a state kept in a text view's hint, and a title keyword. It
 * adds the stored token and current page to the URL. Request id 1 is a full refresh that restarts
 * at page 1 and replaces the adapter data, and id 2 is a load-more that appends. The overridden
 * callbacks receive that id and update the adapter and spinner. The swipe layout's enabled flag
 * and mLoadMoreStale together stop a load-more page from landing on a list a refresh has already
 * replaced.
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
 * 会议列表
 */
public class MeetingListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private LinearLayout left_bar_ll,right_bar_ll,bg_bar_ll,state_ll,dept_ll,check_top_left_ll,check_top_right_ll,check_top_center_ll,check_bottom_ll;
    protected TextView dept_tv,state_tv,search_tv,check_top_left_tv,check_top_right_tv,check_top_center_tv;
    private TextView bar_right_tv,search_keyname_tv;
    private EditText key_et,keyName_et;
    protected RecyclerView mRecyclerView;
    /**
     * Next page to request: refresh sets it to 1, and each non-empty page received moves it on by
     * one, so after the first refresh a load-more asks for page 2.
     */
    protected  int mPage=1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    /**
     * Set from every successful response as total count divided by page size.
     */
    private int totalPage;
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private String starttime="",endtime="",meetingTypeID="";
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Read once when the activity is constructed, then sent as a query parameter on every request.
     */
    private String token =SPUtils.getString("token","");
    private String state="",deptId="",keyName="";
    /**
     * Holds the list parsed from the latest successful refresh.
     */
    private  List<MeetingManagementListBean.ListBean> meetingManagment;
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("会议列表");
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws; the type ID is appended to every request URL.
        meetingTypeID=getIntent().getExtras().getString("meetingTypeID");
        left_bar_ll=(LinearLayout)viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll=(LinearLayout)viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bg_bar_ll=(LinearLayout)viewHelper.getView(R.id.title_radio_bg_ll);
        check_top_left_ll=(LinearLayout)viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll=(LinearLayout)viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_center_ll=(LinearLayout)viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll=(LinearLayout)viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv=(TextView)viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv=(TextView)viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv=(TextView)viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_center_tv.setHint("结束时间");
        check_top_right_tv.setHint("会议状态");
        keyName_et=(EditText)viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("请输入会议名称...");
        search_keyname_tv=(TextView)viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        mAdapter=new EmployeeListAdapter(this);
        mRecyclerView=(RecyclerView)viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout=(AutoSwipeRefreshLayout)viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // The adapter calls onLoadMoreRequested when the user scrolls to the end of mRecyclerView.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());//加载更多
        // With a size of 1, load-more fires once only the last item remains to be shown.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> MeetingListActivity.this.onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MeetingListActivity.this.onItemClickListener(adapter, view, position);
            }
        });
        //判断是否需要加载缓存或需要每次刷新
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    /**
     * Opens the detail screen for the tapped row, passing its ID and the fixed meeting type "3".
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle=new Bundle();
        bundle.putString("meetingID",((MeetingManagementListBean.ListBean) adapter.getData().get(position)).getID());
        bundle.putString("meetingType","3");
        startActivity(MeetingDetailActivity.class,bundle);
    }
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only entry clears the keyword filter instead of searching
                // for spaces.
                if (!keyName_et.getText().toString().trim().equals("")){
                    keyName=keyName_et.getText().toString().trim();
                } else {
                    keyName="";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this,check_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this,check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                // The right cell offers the two options from getDiaLog; when getEventBus receives
                // a type "1" event, it writes the chosen name into this view and the ID into its
                // hint.
                UIUtils.showSelectDialog(this,getDiaLog(),check_top_right_tv,"1");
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
     * Builds the dialog entries with keys "0" and "1" in the order of the array.
     */
    private List<DiaLogBean> getDiaLog(){
        List<DiaLogBean> mList=new ArrayList<>();
      String [] lastGpsTime={"开启","关闭"};
        for (int i = 0; i < lastGpsTime.length; i++) {
            DiaLogBean diaLogBean=new DiaLogBean();
            diaLogBean.setKey(i+"");
            diaLogBean.setValue(lastGpsTime[i]);
            mList.add(diaLogBean);
        }
        return mList;
    }
    private void searchList() {
        onRefreshData();
    }
    @Override
    protected void onResponse(BaseResponse response, int what) {
        switch (what){
            // A refresh with no rows sets an empty list so the empty view shows, and leaves mPage
            // at 1; otherwise mPage becomes 2 for the next load-more.
            case 1://下拉
                if (response.getCode()==200) {
                    response.getData();
                    meetingManagment = (List<MeetingManagementListBean.ListBean>) parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (meetingManagment == null || meetingManagment.size() <= 0) {
                        mAdapter.setNewData(new ArrayList<MeetingManagementListBean.ListBean>());
                    } else {
                        mPage++;
                        mAdapter.setNewData(meetingManagment);
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every tracked activity, then opens the login screen and
                    // finishes this one.
                    if (response.getCode()==103){
                        //                token过期
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2://加载更多
                // A refresh began while this page was loading, so its rows belong to the old list
                // and are dropped.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode()==200) {
                    List <MeetingManagementListBean.ListBean> temp =
                            (List<MeetingManagementListBean.ListBean>) parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // An empty page marks the end of the data, and the footer stops asking for
                    // more.
                    if (temp == null || temp.size() <= 0) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.addData(temp);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    }
                } else {
                    isNotTwohundred(response);
                    // Marking the load as failed lets the footer offer a retry instead of
                    // spinning.
                    mAdapter.loadMoreFail();
                    if (response.getCode()==103){
                        //                token过期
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
        switch (id) {
            case 2:
                // Only load-more needs its footer reset on error; the refresh spinner is stopped
                // in onAfter.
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
    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Load-more was disabled when the refresh started; turning it back on here lets
                // paging resume.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // The page request that set the flag has finished, so later load-more responses
                // are applied again and pull-to-refresh is restored.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }
    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only while a load-more is in flight, so this marks that
        // request's response to be discarded.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Reset before getUrl runs, so both the check and the request use page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Prevents the footer from firing a load-more while mPage is 1, which would append page 1
        // again.
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner is set through the view's message queue, which also works when
        // called from initView or onResume.
        mSwipeRefreshLayout.post(() ->     mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest( 1, getUrl(), getParameter(), null);
    }

    /**
     * Returns null, so all filters travel in the query string built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        starttime=check_top_left_tv.getText().toString();
        endtime=check_top_center_tv.getText().toString();
        // The hint only replaces the state when it differs from the placeholder; otherwise state
        // keeps its previous value.
        if (!check_top_right_tv.getHint().toString().equals("会议状态")){
            state=check_top_right_tv.getHint().toString();
        }
        // Only the title is URL-encoded; times, state and IDs are appended as they are. Example:
        // keyword empty on a refresh gives "...&title=&state=...&page=1&meetingTypeID=...".
        return HttpManager.getMeetingTypeJoinMeetingNumList+"?token="+token+"&title="+Uri.encode(keyName)+"&state="+state+
                "&startTime="+starttime+"&endTime="+endtime+"&page="+mPage+"&meetingTypeID="+meetingTypeID;
    }
    @Override
    public void onLoadMoreRequested() {
        // If the URL is rejected, the footer is failed so it does not wait forever.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling the swipe layout blocks a pull during the page request and tells onRefreshData
        // that a load-more is pending.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest( 2, getUrl(), getParameter(), null);
    }
    protected List<?> parseList(String data) {
        // Parses the response data into MeetingManagementListBean and returns only its row list.
        return GsonTools.changeGsonToBean(data, MeetingManagementListBean.class).getList();
    }
    protected int getTotalPage(String data) {
  // Integer division, so for example a total of 25 with a page size of 10 gives 2.
  return  GsonTools.changeGsonToBean(data, MeetingManagementListBean.class).getTotalNum()/NetHelper.PAGE_SIZE;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns to the foreground, which discards any
        // pages loaded earlier.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void getEventBus(DeptEvb evb){
        // Only type "1" events are handled: the visible text gets the name, and the hint stores
        // the ID that getUrl sends as state.
        if (evb.getType().equals("1")){
            check_top_right_tv.setText(evb.getDeptName());
            check_top_right_tv.setHint(evb.getDeptId());
            Log.e("选择部门===","选择部门"+evb.getDeptId());

        }

    }

    /**
     * Binds each meeting row into item_meeting_management_list.
     */
    public   class EmployeeListAdapter extends BaseQuickAdapter<MeetingManagementListBean.ListBean,AutoBaseViewHolder> {
    private Context mContext;
    public EmployeeListAdapter(Context context) {
        super(R.layout.item_meeting_management_list);
        mContext=context;
    }
    @Override
    protected void convert(AutoBaseViewHolder helper, MeetingManagementListBean.ListBean data) {

        // State "0" and "1" get distinct colors; any other value leaves the state text's color as
        // it was.
        if (data.getMeetingState().equals("0")){
            helper.setTextColor(R.id.meeting_state_tv,getResources().getColor(R.color.read_ff));
        } else if (data.getMeetingState().equals("1")){
            helper.setTextColor(R.id.meeting_state_tv,getResources().getColor(R.color.blue_text));
        }
        // The summary block is always hidden here, and the approve-state cells are reused to show
        // the recorder.
        helper.setVisible(R.id.summary_state_ll,false);
        helper.setText(R.id.meeting_name_tv,data.getTitle())
                .setText(R.id.meeting_type_tv,data.getMeetingTypeName())
                .setText(R.id.host_tv,data.getSponsorEmplName())
                  .setText(R.id.approve_state_title_tv,"记录人:")
                  .setText(R.id.approve_state_tv,data.getRecordEmplName())
                  .setText(R.id.meeting_state_tv,data.getMeetingStateText())
                 .setText(R.id.start_time_tv,data.getStartTime())
                .setText(R.id.end_time_tv,data.getEndTime())
                .setText(R.id.meeting_location_tv,data.getMeetingRoomName());
    }

}

    @Override
    protected int getLayoutId() {
        // Returns the layout resource for this screen.
        return R.layout.activity_meeting_list;
    }

}
