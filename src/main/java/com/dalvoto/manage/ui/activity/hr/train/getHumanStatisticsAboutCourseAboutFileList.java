/*
 * Shows a paged, searchable list of course resource files for one employee and one course, whose
 * ids arrive as Intent extras. A pull or search refresh sends request 1 for page 1 and replaces
 * the list; scrolling near the end sends request 2 for the current mPage and appends to it. mPage,
 * the swipe layout's enabled state and mLoadMoreStale are shared by both paths. They keep the two
 * requests from overlapping and drop an appended page that arrives after a refresh. A 103 reply
 * clears all activities and opens the login screen.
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

/**
 * 课程对应资源文件详情列表
 */
public class getHumanStatisticsAboutCourseAboutFileList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Next page to request. A refresh resets it to 1 and a non-empty first page moves it to 2;
     * each non-empty appended page adds one more, so a failed or empty page leaves it unchanged.
     */
    protected int mPage = 1;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView title_tv, right_tv;
    private String starttime = "";
    private String endtime = "";
    private LinearLayout common_double_top_ll, check_top_left_ll, check_top_right_ll, check_bottom_ll;
    private TextView check_top_left_tv,//选择日期
            check_top_right_tv;//选择日期
    private TextView search_keyname_tv;//搜索按钮
    private EditText keyName_et;//关键字搜索
    private LinearLayout bottom_bar_ll;
    /**
     * Trimmed search text sent as the title parameter; empty means no filter.
     */
    private String keyName = "";
    /**
     * Read from the "id" and "tcid" extras and sent as emplID and tcID on every request.
     */
    private String ID = "";
    private String TCID = "";
    private int totalPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }

    @Override
    protected void initView() {
        // The activity must be started with an extras Bundle, since getString is called on it
        // directly.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        ID = bundle.getString("id");
        TCID = bundle.getString("tcid");

        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("课程对应资源文件详情");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);

        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        /************************************上部分的double浓部局的控件*****************************************************/

        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);

        common_double_top_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_ll);//两个布局
        common_double_top_ll.setVisibility(View.GONE);

        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);//查询开始时间
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);//查询结束时间
        check_top_right_ll.setOnClickListener(this);
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);

        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");

        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);//关键字搜索框
        keyName_et.setHint("课程名称");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);//搜索按钮
        search_keyname_tv.setOnClickListener(this);

        // The empty view, footer, auto-load trigger and refresh listener are all set up before the
        // adapter is attached to the RecyclerView.
        mAdapter = new TargetListAdapter();
        //Recycler
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        //刷新控件
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The swipe layout is passed as parent only for layout params; attachToRoot is false, so
        // the adapter owns the view.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires once the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // With isRefreshEveryTime false the first load happens here; otherwise onResume does it,
        // so only one of the two paths starts it.
        if (!isRefreshEveryTime()) {
            onRefreshData();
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
            case R.id.common_double_top_left_ll:
                UIUtils.showDateSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showDateSelect(this, check_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input clears the filter. For example, "  math " becomes
                // "math" and triggers a refresh from page 1.
                if (!keyName_et.getText().toString().trim().equals(""))
                    keyName = keyName_et.getText().toString().trim();
                else keyName = "";
                onRefreshData();
                break;
        }
    }

    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> mList = new ArrayList<>();
        String[] states = new String[]{"", "全部", "已下达", "驳回", "反馈提交"
                , "评分提交", "审核不通过"};
        for (int i = 1; i < states.length; i++) {
            DiaLogBean dbBean = new DiaLogBean();

            if (i == 1) {
                dbBean.setKey("");
            } else dbBean.setKey(i + "");
            dbBean.setValue(states[i]);
            mList.add(dbBean);
        }
        return mList;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestNumber) {
        switch (requestNumber) {
            case 1:
                if (response.getCode() == 200) {
                    // A refresh replaces the whole list. An empty result sets an empty list, so
                    // the empty view shows instead of stale rows.
                    List<?> mList = parseList(response.getData());
                    if (mList != null && mList.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(mList);
                    } else {
                        mAdapter.setNewData(new ArrayList<Object>());
                    }
                } else {
                    isNotTwohundred(response);
                    // After the shared non-200 handling, a 103 code also ends every activity and
                    // returns to login, showing the server's message.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh started while this page was in flight already reset the list and
                // mPage, so this page is discarded. onAfter clears the flag afterwards.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> mList = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (mList != null && mList.size() > 0) {
                        mAdapter.addData(mList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page ends loading, so the footer stops asking for more.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marking the footer failed lets the user retry the same page, since mPage did
                    // not advance.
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
     * Binds one TrainCourse per row into a shared item layout. It hides the bottom block and image
     * and fills the top, center and three-column rows.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TrainCourse, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, TrainCourse targetBean) {

            // The layout is shared, so each bind sets visibility explicitly rather than relying on
            // its defaults.
            holder.setVisible(R.id.item_bottom_ll, false);
            holder.setVisible(R.id.subordinate_image, false);
            holder.setVisible(R.id.item_top_bottom_ll,true);
            holder.setVisible(R.id.item_three_ll,true);

            holder.setText(R.id.item_top_title_tv_data,"课程名称: "+targetBean.getCourseName());

            holder.setText(R.id.item_three_left_tv,"资源名称: ");
            holder.setText(R.id.item_three_left_tv_data,targetBean.getFileName());

            holder.setText(R.id.item_top_title_tv_right, "资源次数:"+targetBean.getFlieCount());
            holder.setText(R.id.item_center_title_tv,"查看总时长: ");
            // The total viewing time is shown with a minutes suffix; no unit conversion is done
            // here.
            holder.setText(R.id.item_center_title_tv_data,targetBean.getZTimeLen() + "分钟");
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestNumber) {
        super.onError(call, e, requestNumber);
        switch (requestNumber) {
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
        // Stops a spinner started by onRefreshData when no request can go out.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestNumber) {
        super.onAfter(requestNumber);
        switch (requestNumber) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                // Load-more was turned off in onRefreshData so it could not run alongside the
                // first page; it is turned back on here.
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Ends the in-flight state for load-more: re-enabling the swipe layout lets
                // refresh gestures through again, and the stale flag is reset for the next page.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means onLoadMoreRequested has a page request in flight. Flagging
        // it here makes that page's later response be ignored.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // mPage is reset before building the URL, so request 1 always asks for page 1, even if the
        // URL check then returns early.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Disabled before sending and re-enabled in onAfter for request 1, so a scroll cannot
        // start a page request mid-refresh.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner state is applied after the current pass, for
        // example when called from initView before layout.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        // Builds the query from the token, current mPage, both ids and the encoded search text.
        // For example, keyName "a b" is sent as "a%20b".
        String url = HttpManager.getHumanStatisticsAboutCourseAboutFileList +"?token=" + token + "&page=" + mPage + "&emplID=" + ID
                + "&title=" + Uri.encode(keyName)+"&tcID="+TCID;
        return url;
    }

    protected List<?> parseList(String response) {
        // Both requests' payloads are parsed through TrainCourseBean and its list is returned.
        return GsonTools.changeGsonToBean(response, TrainCourseBean.class).getList();
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // If the URL check fails, the footer is set to failed so a tap can retry instead of
        // spinning forever.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling the swipe layout blocks pull-to-refresh during the page request and acts as
        // the in-flight marker that onRefreshData checks.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String response) {
        TrainCourseBean rec = GsonTools.changeGsonToBean(response, TrainCourseBean.class);
        // Integer division drops any remainder. For example, with a page size of 10, a total of 25
        // gives 2.
        int totalPage = rec.getTotal() / NetHelper.PAGE_SIZE;
        return totalPage;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新列表
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
}
