/*
 * Shows one employee's training courses as a paged list and opens a course's file list when a row
 * is tapped. The list reloads on pull or on search, and grows through load-more. Request id 1
 * fetches page 1 and replaces the list; request id 2 fetches the page in mPage and appends it.
 * Each successful response that has rows raises mPage, so after a refresh the next load-more asks
 * for page 2. A refresh switches load-more off until it ends, and a load-more switches the swipe
 * layout off until its own request ends.
 */
package com.dalvoto.manage.ui.activity.hr.train;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.dalvoto.manage.model.bean.hr.train.TrainCourse;
import com.dalvoto.manage.model.bean.hr.train.TrainCourseBean;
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

public class getHumanStatisticsAboutCourseList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        View.OnClickListener {
    /**
     * Next page to request. It is set to 1 when a refresh starts and goes up by one for each
     * response that returned rows; failed or empty responses leave it unchanged.
     */
    protected int mPage = 1;
    protected BaseQuickAdapter mAdapter;

    private LinearLayout check_top_left_ll;
    private TextView check_top_left_tv;
    private LinearLayout check_top_right_ll;
    private TextView check_top_right_tv;
    private LinearLayout check_bottom_ll;
    private LinearLayout bottom_bar_ll;
    private LinearLayout left_bar_ll, right_bar_ll;
    private LinearLayout common_double_top_ll;

    private TextView title_tv, right_tv, search_keyname_tv;
    private EditText keyName_et;

    private int totalPage;

    private String starttime = "";
    private String endtime = "";
    /**
     * Trimmed search text. It changes only when the search button is tapped, so typing alone never
     * alters the query.
     */
    private String keyName = "";
    /**
     * Employee id from the launching Intent. It is sent as emplID and passed on to the course file
     * screen.
     */
    private String ID = "";

    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    /**
     * 重写父类方法
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }

    @Override
    protected void initView() {

        Bundle bundle = getIntent().getExtras();
        // The activity must be started with an extras Bundle that holds "id"; without extras,
        // getExtras returns null and this line throws.
        ID = bundle.getString("id");

        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("员工培训课程列表");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");

        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);

        common_double_top_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_ll);
        common_double_top_ll.setVisibility(View.GONE);

        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);

        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);

        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);

        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("课程名称");

        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        // Binding to the RecyclerView lets the adapter call onLoadMoreRequested by itself as the
        // user scrolls toward the end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // A load-more is requested once the list is within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh and the search button share onRefreshData, so both restart from page 1
        // with the current keyName.
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // When isRefreshEveryTime is true, onResume does the first load instead; it also runs
        // after creation, so loading here as well would request page 1 twice.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The tapped course's ID goes as "tcid" and the employee id as "id".
        bundle.putString("tcid", ((TrainCourse) adapter.getData().get(position)).getID());
        bundle.putString("id", ID);
        startActivity(getHumanStatisticsAboutCourseAboutFileList.class, bundle);

    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showDateSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showDateSelect(this, check_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:

                // An empty or blank box clears the filter, which sends an empty title parameter.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();

                break;
        }
    }

    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] str = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int i = 1; i < str.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            if (i == 1) {
                diaLogBean.setKey("");
            } else {
                diaLogBean.setKey(i + "");
            }
            diaLogBean.setValue(str[i]);
            list.add(diaLogBean);
        }
        return list;
    }


    /**
     * 重写父类方法
     */
    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());

                    // mPage rises only when rows came back. An empty result clears the list so the
                    // empty view shows, and mPage stays at 1.
                    if (null != list && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 shows the server's message, calls ActivityCollector.onDestroyAll,
                    // opens the login screen and finishes this activity.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                // This response answers a load-more that began before a newer refresh. Appending
                // it or raising mPage would mix the old list's page into the new one.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (null != list && list.size() > 0) {
                        mAdapter.addData(list);
                        // loadMoreComplete lets the next scroll ask for page mPage. An empty page
                        // calls loadMoreEnd instead, which stops further requests until a refresh
                        // turns load-more back on.
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // mPage is left unchanged, so retrying from the footer asks for the same page
                    // again.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        // Same 103 handling as a refresh, but with a fixed expired-login message
                        // instead of the server's text.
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
                // A failed page marks the footer failed, so no request repeats on its own; a tap on
                // it retries the same page, as mPage was not advanced.
                mAdapter.loadMoreFail();
                break;

        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner if one is showing, since no response or onAfter call may follow to
        // clear it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Load-more was switched off when this refresh started; it comes back only here,
                // after the spinner stops.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // The stale flag only guards the load-more that was running when it was set, so it
                // is cleared once that request ends. The swipe layout, disabled when that
                // load-more started, is re-enabled here.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * 下拉刷新请求的请求
     */
    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only while a load-more is running, so a search tap at that
        // moment marks the pending page as stale. Example: page 3 is loading, a search resets
        // mPage to 1, and the late page-3 reply is then skipped.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // getUrl reads mPage, so the reset must come before the URL is built.
        mPage = 1;
        // If the URL fails checkUrl, nothing is sent, and load-more and the spinner are left as
        // they were.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Keeps a load-more from starting while page 1 is loading; onAfter case 1 turns it back
        // on.
        mAdapter.setEnableLoadMore(false);
        // Posting lets the spinner show even when this runs from initView, before the layout has
        // been measured.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        // Uri.encode percent-encodes the course-name filter so spaces and non-ASCII text survive
        // in the query. For example, "a b" becomes "a%20b".
        return HttpManager.getHumanStatisticsAboutCourseList + "?token=" + token + "&page=" + mPage + "&emplID=" + ID +
                "&title=" + Uri.encode(keyName);
    }

    protected String getParameter() {
        // No parameter string is passed to the request; the query values are all in the URL built
        // by getUrl.
        return null;
    }

    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, TrainCourseBean.class).getList();
    }

    protected int getTotalPage(String data) {
        return GsonTools.changeGsonToBean(data, TrainCourseBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * 加载更多的请求
     */
    @Override
    public void onLoadMoreRequested() {
        // If the URL fails checkUrl, the footer is marked failed so it does not keep spinning.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Blocks pull-to-refresh while this page loads; onAfter case 2 re-enables it.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Does nothing unless a subclass asks to reload on every resume; the default loads once
        // from initView.
        if (!isRefreshEveryTime()) return;
        onRefreshData();
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Binds each TrainCourse row: course name at the top, its training count in the middle, and
     * the employee name at the bottom, colored with list_bottom.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TrainCourse, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TrainCourse item) {

            helper.setText(R.id.item_top_title_tv_data, item.getCourseName());
            helper.setText(R.id.item_center_title_tv, "课程培训次数: ");
            helper.setText(R.id.item_center_title_tv_data, item.getTrainCourseCount());
            helper.setText(R.id.item_bottom_left_tv, item.getEmployeeName())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom));
        }

    }
}
