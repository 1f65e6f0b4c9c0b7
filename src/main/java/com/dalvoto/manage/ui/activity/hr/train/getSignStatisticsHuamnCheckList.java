/*
 * Shows a paged list of the people for one training activity, either the signed-in or the
 * not-signed list, chosen by the "type" extra, with a name search. initView wires the views and
 * the adapter, then starts the first load. onRefreshData sends request 1 for page 1, and
 * onLoadMoreRequested sends request 2 for the next page; both use the URL that getUrl builds from
 * mPage, keyName, ID and type. onResponse replaces the list for request 1 and appends to it for
 * request 2, advancing mPage only when a page brought items, while onAfter restores the spinner
 * and the load-more state. mLoadMoreStale and the swipe layout's enabled state together keep a
 * load-more page that overlaps a refresh out of the new list.
 */
package com.dalvoto.manage.ui.activity.hr.train;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.train.TrainHuman;
import com.dalvoto.manage.model.bean.hr.train.TrainHumanBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 统计人员名单
 */
public class getSignStatisticsHuamnCheckList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    /**
     * Holds the TargetListAdapter; request 1 replaces its data with setNewData and request 2
     * appends with addData.
     */
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    /**
     * The next page to request: reset to 1 on each refresh and raised by one after each non-empty
     * page, so after a first page with items it is 2.
     */
    protected int mPage = 1;
    private int totalPage;
    private TextView right_tv, title_tv, search_keyname_tv;
    private LinearLayout left_bar_ll, right_bar_ll;
    private LinearLayout common_double_top_ll, check_top_left_ll, check_top_right_ll, bottom_bar_ll, check_bottom_ll;
    private EditText keyName_et;
    private String starttime = "", endtime = "", keyName = "";
    private TextView check_top_left_tv, check_top_right_tv;
    /**
     * Activity id taken from the "id" extra and sent as the acID query parameter.
     */
    private String ID = "";
    /**
     * From the "type" extra and sent as the type parameter; "1" titles the screen as the signed-in
     * list, any other value as the not-signed list.
     */
    private String type = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Needs the launching intent to carry extras, and a null "type" throws at the equals check
        // below.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        if (type .equals("1")){
            title_tv.setText("已签到人员列表");
        }else {
            title_tv.setText("未签到人员列表");
        }
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = (LinearLayout)viewHelper.getView(R.id.title_radio_bg_ll);
        common_double_top_ll = (LinearLayout)viewHelper.getView(R.id.common_double_top_ll);
        // The date-range row is hidden while the name-search row below it is shown.
        common_double_top_ll.setVisibility(View.GONE);
        check_top_left_ll = (LinearLayout)viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout)viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_bottom_ll = (LinearLayout)viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = (TextView)viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = (TextView)viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");
        keyName_et = (EditText)viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("员工姓名");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        //设置监听
        mAdapter.openLoadAnimation();
        // Load-more calls arrive at onLoadMoreRequested on this activity, tied to mRecyclerView.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView); //加载监听
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        // Shown while the adapter holds no items, as after a refresh that returned an empty list.
        mAdapter.setEmptyView(emptyView);
        //自定义加载更多
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        //设置预加载
        mAdapter.setAutoLoadMoreSize(1);

        //下拉刷新事件
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh takes the same path as the search button, through onRefreshData.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        //设置recyclerView
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);

        //加载数据
        if (!isRefreshEveryTime())
            onRefreshData();
    }

    protected void setRecyclerViewManager() {
        //设置默认recyclerView
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * 统计人员的adapter
     */
    public class TargetListAdapter extends BaseQuickAdapter<TrainHuman, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }
        @Override
        protected void convert(AutoBaseViewHolder holder, TrainHuman trainHuman) {
            // Each row hides its top block and image, so only the sign-in time row and the name
            // row carry data.
            holder.setVisible(R.id.item_top_ll,false);
            holder.setVisible(R.id.subordinate_image,false);
            // For type "0" the sign-in time row is hidden; any other type shows it filled from
            // getSignInTime.
            if (type.equals("0")){
                holder.setVisible(R.id.item_center_ll,false);
            }
            holder.setText(R.id.item_center_title_tv,"签到时间: ");
            holder.setText(R.id.item_center_title_tv_data,trainHuman.getSignInTime());
            holder.setText(R.id.item_bottom_left_tv,"姓名:" + trainHuman.getEmployeeName());

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_double_bottom_search_tv:
                // The input is trimmed, and blank input sets keyName to empty so the search sends
                // an empty title; either way the list reloads from page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_left_ll:
                //选择开始时间
                UIUtils.showDateSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                //选择结束时间
                UIUtils.showDateSelect(this, check_top_right_tv);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds key/value pairs from ss, skipping the empty slot at index 0; "全部" at index 1 gets key
     * "" and each later entry gets its index as key, so "驳回" at index 3 gets "3".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] ss = new String[]{"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int x = 1; x < ss.length; x++) {
            DiaLogBean dialogInfo = new DiaLogBean();
            if (x == 1) {
                dialogInfo.setKey("");
            } else {
                dialogInfo.setKey(x + "");
            }
            dialogInfo.setValue(ss[x]);
            list.add(dialogInfo);
        }
        return list;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1://初始化加载数据
                if (response.getCode() == 200) {
                    List<?> mlist = parseList(response.getData());
                    // A non-empty first page moves mPage to 2 so the next load-more asks for page
                    // 2; a null or empty list sets an empty list, so the empty view shows.
                    if (mlist != null && mlist.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(mlist);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 ends the session: a toast with the server's message, then every
                    // activity closed and the login screen started.
                    if (response.getCode()==103){
                        UIUtils.showToast(response.getDes());
                        //跳转到登录页面并且清除所有activity
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2://加载更多数据
                // Set when a refresh began during this load-more, so the page belongs to the old
                // list; it is neither added nor counted, and mPage keeps the value the refresh
                // set.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> items = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // Paging ends only when a page comes back empty, where loadMoreEnd stops
                    // further requests; a non-empty page is appended, the footer reset and mPage
                    // advanced.
                    if (items != null && items.size() > 0) {
                        mAdapter.addData(items);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    }else{
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // A failure marks the footer failed without advancing mPage, so a retry asks
                    // for the same page; code 103 also sends the user to login, as request 1 does.
                    mAdapter.loadMoreFail();
                    if (response.getCode()==103){
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this,LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:
                // A failed page marks the footer failed, so no request repeats on its own; a tap on
                // it retries the same page, as mPage was not advanced.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Clears the spinner posted by onRefreshData when it is showing.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1://初始化加载数据
                mSwipeRefreshLayout.setRefreshing(false);
                // Turns load-more back on after onRefreshData turned it off, so paging starts only
                // after page 1 has settled.
                mAdapter.setEnableLoadMore(true);

                break;
            case 2://加载更多数据
                // Request 2 is finished, so the stale flag is cleared and pull-to-refresh, which
                // onLoadMoreRequested disabled, works again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // In this class only onLoadMoreRequested disables the swipe layout, so a disabled layout
        // means a load-more is in flight and its page must be dropped; because pull-to-refresh is
        // blocked then, this case comes from the search button or onResume.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        //检查网络
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        //获取数据
        mAdapter.setEnableLoadMore(false);
        // Posted to the view instead of set directly, so the spinner change runs after the current
        // pass, including when this is reached from initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    public void onLoadMoreRequested() {
        //检查网络
        if (!netHelper.checkUrl(getUrl())) {
            // Without network the footer is marked failed instead of sending request 2, and the
            // swipe layout stays enabled.
            mAdapter.loadMoreFail();
            return;
        }
        //获取数据
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Read on every call, so each request carries the token saved at that moment.
        String token = SPUtils.getString("token", "");
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        // keyName goes out as the title parameter, encoded by Uri.encode, so "a b" is sent as
        // "a%20b"; with mPage 2 and type "1" the query holds "&page=2" and "&type=1".
        return HttpManager.getSignStatisticsHuamnCheckList + "?token=" + token + "&page=" + mPage +"&acID="+ID + "&title=" + Uri.encode(keyName) + "&type="+type;
    }
    protected String getParameter() {
        // All values travel in the query string from getUrl, and this passes null as the request
        // parameter.
        return null;
    }

    protected List<?> parseList(String result) {
        // Parses the response data as a TrainHumanBean and returns its list; onResponse treats a
        // null list the same as an empty one.
        return GsonTools.changeGsonToBean(result, TrainHumanBean.class).getList();
    }

    protected int getTotalPage(String result) {
        // The integer division drops a partial page, so a total of 25 with a page size of 10 gives
        // 2.
        return GsonTools.changeGsonToBean(result, TrainHumanBean.class).getTotal()/NetHelper.PAGE_SIZE;
    }

    /**
     * 继承此方法，每次切换Activity重新刷新数据
     */
    protected boolean isRefreshEveryTime() {
        // With false, initView loads once; a subclass that returns true skips that load and relies
        // on onResume, which also runs after the first creation.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        // The swipe-back gesture is turned off for this screen.
        return false;
    }
}
