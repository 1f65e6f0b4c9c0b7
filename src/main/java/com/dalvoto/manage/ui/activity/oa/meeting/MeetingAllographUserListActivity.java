/*
 * Shows a paged, searchable list of people for one meeting and lets the user tick rows and sign
 * them in together, or sign in one row from its own button. A refresh (request 1) loads page 1 and
 * replaces the list, scrolling to the end fires load-more (request 2) which appends the next page,
 * and sign-in (request 3) sends the chosen ids and then refreshes. All three results come back
 * through onResponse, keyed by request code, and onAfter restores the spinner and pull gesture
 * when a request ends. mPage, each row's selection flag, isSelectAll and mLoadMoreStale are the
 * state these paths share.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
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
import com.dalvoto.manage.model.bean.OA.meeting.MeetingAllographUserListBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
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

/**
 * 会议代签
 */

public class MeetingAllographUserListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.common_double_top_ll)
    LinearLayout common_double_top_ll;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.common_double_bottom_key_et)
    EditText keyName_et;

    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView; //显示列表
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Next page to request: reset to 1 on refresh and advanced after each non-empty page, so
     * getUrl asks for the page after the last one shown.
     */
    protected int mPage = 1; //当前分页
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;

    @BindView(R.id.select_all_ll)
    LinearLayout select_all_ll;
    @BindView(R.id.item_select_all_iv)
    ImageView item_select_all_iv;

    /**
     * Row last touched by a tap or by a row's sign-in button; the tap handler flips its selection
     * flag.
     */
    private MeetingAllographUserListBean.ListBean meetingAllographList;

    private int totalPage;    //总页数
    /**
     * token and emplId are read from stored preferences once, when the activity is created; token
     * goes into both URL builders and emplId into the sign-in URL.
     */
    private String token = SPUtils.getString("token", "");
    private String     emplId     = SPUtils.getString("emplId", "");
    /**
     * Name filter sent as userName; empty when the search box was blank.
     */
    private String title = "";
    private String meetingID = "";
    /**
     * text and value hold the name and value of the row last selected by a tap, and are cleared
     * when a tap deselects it.
     */
    private String text = "";
    private String value = "";

    /**
     * Tracks which icon the select-all control shows and decides whether its next tap selects or
     * clears all rows.
     */
    private  boolean isSelectAll = false;
    /**
     * Rows the selection logic walks; replaced with the parsed page on each refresh.
     */
    private List<MeetingAllographUserListBean.ListBean> meetingAllograph = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_allograph_user_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("会议代签");
        // meetingID must come in the launching intent's extras; without extras getExtras() returns
        // null and this line throws.
        meetingID = getIntent().getExtras().getString("meetingID");
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("批量签到");
        left_bar_ll.setOnClickListener(this);
        common_double_top_ll.setVisibility(View.GONE);
        keyName_et.setHint("姓名");
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new TargetListAdapter();
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // With an auto-load size of 1 the adapter asks for the next page once the list is scrolled
        // to within about one row of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(
                () -> onRefreshData()
        );

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.item_share_phone_tv:
                        // A row's sign-in button signs in just that person: its value becomes the
                        // emplIds of a request-3 call, whose success refreshes the list.
                        meetingAllographList = (MeetingAllographUserListBean.ListBean) adapter.getData().get(position);
                        netHelper.getOrPostRequest(3, meetingSignIn(meetingAllographList.getValue()), getParameter(), null);
                        break;
                }
            }
        });

        // isRefreshEveryTime returns true here, so no load starts in initView; onResume starts it
        // instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Toggles the tapped row's selection, then recomputes the select-all state: if any row in
     * meetingAllograph is unselected the icon shows unselected and isSelectAll is false, otherwise
     * both show all selected.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        TextView view1 = (TextView)view.findViewById(R.id.item_top_title_tv_data);
        meetingAllographList = (MeetingAllographUserListBean.ListBean) adapter.getData().get(position);
        if(meetingAllographList.isSelect()){
            text = "";
            value = "";
            meetingAllographList.setSelect(false);
        }else{
            text = meetingAllographList.getText();
            value = meetingAllographList.getValue();
            meetingAllographList.setSelect(true);
        }
        List<Boolean> isSelcetAllList = new ArrayList<>();
        for(int i = 0;i<meetingAllograph.size();i++){
            isSelcetAllList.add(meetingAllograph.get(i).isSelect());
        }
        if(isSelcetAllList.contains(false)){
            item_select_all_iv.setImageResource(R.mipmap.select_pre_icon);
            isSelectAll = false;
        }else{
            item_select_all_iv.setImageResource(R.mipmap.selected);
            isSelectAll = true;
        }
        // Redraws every row so the changed select icon appears.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the values of selected rows by prefixing each with a comma and dropping the first
     * character, e.g. rows a and c selected give ",a,c" and return "a,c"; no selection returns "",
     * and a single selected empty value gives "," which also becomes "".
     */
    public String btnOperateList() {
        List<String> ids = new ArrayList<>();
        String str = "";
        if(meetingAllograph.size()>0){
            for(int i = 0;i<meetingAllograph.size();i++){
                if(meetingAllograph.get(i).isSelect()){
                    ids.add(meetingAllograph.get(i).getValue());
                    str += "," + meetingAllograph.get(i).getValue();
                }
            }
            if (str.equals(",") || str.equals("")) {
                return "";
            } else {
                return str.substring(1, str.length());
            }
        }else{
            return "";
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                selectedTarget();
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank search box clears the name filter; either way the search restarts from
                // page 1 through onRefreshData.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    title = keyName_et.getText().toString().trim();
                }else {
                    title = "";
                }
                onRefreshData();
                break;
            case R.id.select_all_ll:
                // Selects or clears every row in meetingAllograph depending on isSelectAll, then
                // sets the icon and flag to match.
                if(!isSelectAll){
                    for(int i = 0;i<meetingAllograph.size();i++){
                        meetingAllograph.get(i).setSelect(true);
                    }
                    item_select_all_iv.setImageResource(R.mipmap.selected);
                    isSelectAll = true;
                }else{
                    for(int i = 0;i<meetingAllograph.size();i++){
                        meetingAllograph.get(i).setSelect(false);
                    }
                    item_select_all_iv.setImageResource(R.mipmap.select_pre_icon);
                    isSelectAll = false;
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }



    private void selectedTarget(){
        // Nothing selected gives an empty id string and only a toast; otherwise the comma-joined
        // ids go out as one request-3 sign-in.
        if(btnOperateList().equals("") || btnOperateList().equals(",")){
            UIUtils.showToast("请选择代签人员");
        }else {
            netHelper.getOrPostRequest(3, meetingSignIn(btnOperateList()), getParameter(), null);
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // The select-all control gets its listener only after a successful refresh, so
                    // tapping it before the first page arrives does nothing.
                    select_all_ll.setOnClickListener(this);
                    final List<?> objects = parseList(response.getData());
                    // meetingAllograph is pointed at the new page; a null list becomes an empty
                    // one so the loop below has a list to walk.
                    meetingAllograph = objects != null ? (List<MeetingAllographUserListBean.ListBean>) objects : new ArrayList<>();
                    if (objects != null && objects.size() > 0) {
                        // After page 1 loads, mPage becomes 2, so the next load-more asks for page
                        // 2; an empty result leaves mPage at 1.
                        mPage++;
                        mAdapter.setNewData((List<MeetingAllographUserListBean.ListBean>) objects);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                    // Every refresh starts with nothing selected, and the select-all icon and flag
                    // are reset to match.
                    for(int i = 0;i<meetingAllograph.size();i++){
                        meetingAllograph.get(i).setSelect(false);
                    }
                    item_select_all_iv.setImageResource(R.mipmap.select_pre_icon);
                    isSelectAll = false;
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes all tracked activities and opens the login screen.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                // A load-more that was in flight when a refresh began returns a page of the old
                // list; dropping it keeps it out of the new list. onAfter clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    final List<?> objects = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (objects != null && objects.size() > 0) {
                        // A non-empty page is appended and mPage advanced; an empty page tells the
                        // adapter there is nothing more to load.
                        mAdapter.addData(objects);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            case 3:
                // A successful sign-in refreshes from page 1, which also clears all selections;
                // code 103 goes to login, and any other code shows the message and closes this
                // screen.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    onRefreshData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }  else{
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            // Only a failed load-more resets the adapter's footer here.
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the refresh spinner if one is running when no network is reported.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            // Ending a refresh stops the spinner and re-enables load-more, which onRefreshData
            // turned off so no page is appended while page 1 is loading.
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            // Ending a load-more clears the stale flag and re-enables pull-to-refresh, which
            // onLoadMoreRequested disabled.
            case 2:
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled refresh layout means a load-more is in flight, so its result is marked stale
        // before this refresh resets mPage.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // If checkUrl returns false, only mPage and possibly the stale flag have changed and no
        // request starts.
        boolean is = netHelper.checkUrl(getUrl());
        if (!is) return;
        mAdapter.setEnableLoadMore(false);
        // The spinner is started through post, so it runs from the view's message queue rather
        // than immediately.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Only title is URI-encoded; with mPage 2, for example, the URL ends in page=2.
        return HttpManager.getMeetingAllographUserList + "?token=" + token + "&userName=" + Uri.encode(title) + "&meetingID=" + meetingID + "&" + "page=" + mPage;
    }

    protected String meetingSignIn(String emplIds) {
        // emplIds is the comma-joined list from btnOperateList or a single row's value;
        // signInEmplID is the current user's stored emplId and type is fixed at 1.
        return HttpManager.meetingallographByUserIds + "?token=" + token + "&emplIds=" + emplIds + "&" +"signInEmplID="+ emplId + "&" + "meetingID=" + meetingID + "&"+"type=1";
    }


    protected List<?> parseList(String data) {
        // Parses the response JSON into MeetingAllographUserListBean and returns its list, which
        // may be null; the refresh and load-more branches treat null as empty.
        MeetingAllographUserListBean bean = GsonTools.changeGsonToBean(data, MeetingAllographUserListBean.class);
        return bean.getList();
    }

    protected String getParameter() {
        // No request parameters; everything travels in the URL query.
        return null;
    }

    protected boolean isRefreshEveryTime() {
        // Returning true moves the load from initView to onResume, so each return to this screen
        // reloads page 1 and drops selections.
        return true;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }


    @Override
    public void onLoadMoreRequested() {
        // If checkUrl fails the footer shows failure and pull-to-refresh stays enabled; otherwise
        // pull-to-refresh is disabled, which is the signal onRefreshData checks to detect an
        // overlapping load-more.
        boolean is = netHelper.checkUrl(getUrl());
        if (!is) {
            mAdapter.loadMoreFail();
            return;
        }
        //禁止下拉
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(),null);
    }

    protected int getTotalPage(String data) {
        MeetingAllographUserListBean bean = GsonTools.changeGsonToBean(data, MeetingAllographUserListBean.class);
        int totalNum = bean.getTotalNum();
        // Integer division truncates, so 45 items at 20 per page gives 2.
        return totalNum / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public class TargetListAdapter extends BaseQuickAdapter<MeetingAllographUserListBean.ListBean, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_share_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, MeetingAllographUserListBean.ListBean item) {
            // Each row shows the person's name and a blue sign-in button registered as a child
            // click, which initView's listener handles; the right arrow is hidden.
            helper.setText(R.id.item_share_name_tv, item.getText())
                    .setText(R.id.item_share_phone_tv, "签到")
                    .setTextColor(R.id.item_share_phone_tv, getResources().getColor(R.color.blue_text));
            helper.setVisible(R.id.item_share_right_iv, false);
            helper.addOnClickListener(R.id.item_share_phone_tv);
            // The select icon follows the row's isSelect flag, so notifyDataSetChanged is enough
            // to redraw selection changes.
            if(item.isSelect()){
                helper.setImageResource(R.id.item_share_select_iv,R.mipmap.selected);
            }else{
                helper.setImageResource(R.id.item_share_select_iv,R.mipmap.select_pre_icon);
            }
        }
    }


}
