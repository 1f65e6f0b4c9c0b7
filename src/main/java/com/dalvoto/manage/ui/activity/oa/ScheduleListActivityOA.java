/*
 * Shows the current user's schedule entries as a paged list that can be filtered by start time,
 * end time and title. A pull-to-refresh or a search sends request id 1 for page 1 and replaces the
 * list. Scrolling to the bottom sends request id 2 for the next page and appends the result. mPage
 * is the shared cursor: it is reset by onRefreshData and advanced only after a non-empty page
 * arrives. Swipe-refresh and load-more disable each other while their request is in flight and are
 * re-enabled in onAfter. Tapping an item opens ScheduleDetailActivityOA with that entry's agenda
 * id.
 */
package com.dalvoto.manage.ui.activity.oa;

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
import com.dalvoto.manage.model.bean.OA.Schedule;
import com.dalvoto.manage.model.bean.OA.ScheduleBean;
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

public class ScheduleListActivityOA extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,  View.OnClickListener {
    /**
     * 当前页
     */
    protected int mPage = 1;
    /**
     * 数据
     */
    protected BaseQuickAdapter mAdapter;
    /**
     * 空布局
     */
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private TextView title_tv;
    private LinearLayout check_bottom_ll,check_top_left_ll,check_top_right_ll;
    private TextView check_top_left_tv,check_top_right_tv;
    private TextView right_tv;
    private LinearLayout left_bar_ll,bottom_bar_ll ;
    private LinearLayout right_bar_ll;
    private TextView search_keyname_tv;
    private EditText keyName_et;
    /**
     * Set from each load-more reply as total divided by NetHelper.PAGE_SIZE, using integer
     * division.
     */
    private int totalPage;
    private String starttime = "";
    private String endtime = "";
    /**
     * Holds the trimmed search text; it only changes when the search button is pressed, so typing
     * without pressing search does not alter the query.
     */
    private String keyName = "";

    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("我的日程");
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
        keyName_et=  (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv =  (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("日程标题");

        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        //动画
        mAdapter.openLoadAnimation();
        //加载更多
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //设置空布局
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        //设置加载更多动画
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is triggered when the list is within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh goes through onRefreshData, which resets paging to the first page.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ScheduleListActivityOA.this.onItemClickListener(adapter, view, position);
            }
        });
        // With the default false, the first load happens once here; if isRefreshEveryTime returned
        // true, the load would move to onResume instead.
        if (!isRefreshEveryTime())
            onRefreshData();
    }

    /**
     * Assumes the adapter holds Schedule items, as TargetListAdapter declares; the agenda id is
     * passed under "id", the key the detail screen reads.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", ((Schedule) adapter.getData().get(position)).getAgendaID());
        startActivity(ScheduleDetailActivityOA.class, bundle);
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
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(ScheduleListActivityOA.this);
                // The picked value is read back from check_top_left_tv by getUrl, so it takes
                // effect only on the next refresh or search.
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(ScheduleListActivityOA.this);
                UIUtils.showShiftSelect(this, check_top_right_tv);
                break;
            // An all-blank entry clears the title filter; either way the list restarts from page 1
            // with the current date and title filters.
            case R.id.common_double_bottom_search_tv:
                if(!keyName_et.getText().toString().trim().equals("")){
                    keyName=keyName_et.getText().toString().trim();
                }else{
                    keyName="";
                }
                onRefreshData();

                break;
        }
    }

    /**
     * Builds key/value pairs from the label array, skipping index 0. "全部" at index 1 gets key "",
     * and every later label gets its index as its key, so "驳回" at index 3 gets "3".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> dialoglist = new ArrayList<>();

        String[] itemsID = new String[]{"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};


        for (int i = 1; i < itemsID.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            if(i==1){
                bean.setKey("");
            }else{
                bean.setKey(i+"");
            }
            bean.setValue(itemsID[i]);
            dialoglist.add(bean);
        }
        return dialoglist;
    }


    /**
     * 置程序中的数据
     */
    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                // A non-empty first page advances mPage to 2 so the next load-more asks for page
                // 2. An empty reply sets an empty list, which shows emptyView.
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);


                    // Code 103 closes every activity and opens login, after isNotTwohundred has
                    // handled the response.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;

            case 2:

                if (response.getCode() == 200) {

                    List<?> list = parseList(response.getData());
                    // Replies to request 2 are parsed twice here: once for the list and once for
                    // the total count.
                    totalPage=getTotalPage(response.getData());
                    // Example: after a refresh mPage is 2. A non-empty page-2 reply is appended
                    // and moves mPage to 3; an empty reply ends load-more without changing mPage.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();//没有更多数据
                    }
                } else {
                    // The footer is put into its failed state before the error handling and the
                    // possible redirect to login.
                    mAdapter.loadMoreFail();
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {

                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);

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
                // A failed page request still clears the footer's loading state, and mPage is left
                // unchanged.
                mAdapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData started, since no reply will arrive to stop it
        // through onAfter.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            // After request 1, the spinner stops and load-more is re-enabled, undoing what
            // onRefreshData set.
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // After request 2, pull-to-refresh is re-enabled, undoing the disable in
                // onLoadMoreRequested.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * 重新加载
     */
    @Override
    public void onRefreshData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // The page is reset before the URL is built for the request, so a refresh always asks for
        // page 1.
        mPage = 1;
        mAdapter.setEnableLoadMore(false);
        // The spinner is set through post so the layout is ready to show it.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(),null);
    }

    /**
     * Reads both date filters from their TextViews on every call and stores them in starttime and
     * endtime. Only the title is URI-encoded.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        endtime=check_top_right_tv.getText().toString();
        starttime=check_top_left_tv.getText().toString().trim();
        return HttpManager.GET_Schedule_List
                + "?token=" + token + "&startTime=" +starttime +"&page="+mPage
                + "&endTime=" + endtime + "&title=" + Uri.encode(keyName);
    }


    /**
     * All query data travels in the URL, so no body parameter is passed.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * 获取列表数据
     */
    protected List<?> parseList(String data) {
        // Parses the JSON into a ScheduleBean and returns its list.
        return GsonTools.changeGsonToBean(data, ScheduleBean.class).getList();
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    /**
     * 滑动最底部自动加载
     */
    @Override
    public void onLoadMoreRequested() {
        // If the URL is rejected, the footer is marked failed so it does not stay in its loading
        // state.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Swipe-refresh is disabled while a page is loading, so a refresh cannot reset mPage in
        // the middle of a load; onAfter turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(),null);
    }
    protected int getTotalPage(String data) {
        // Example: with a total of 25 and a page size of 10, this returns 2, because the remainder
        // is dropped.
        return GsonTools.changeGsonToBean(data, ScheduleBean.class).getTotal()/NetHelper.PAGE_SIZE;
    }
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // With the default false, resuming does not reload, and the list keeps its loaded pages.
        if (isRefreshEveryTime())
            onRefreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }


    public class TargetListAdapter extends BaseQuickAdapter<Schedule, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Schedule item) {
            helper.setTextColor(R.id.item_top_title_tv_data,ScheduleListActivityOA.this.getResources().getColor(R.color.black));
            // The type label's colour comes from UIUtils.getStateColor applied to the numeric
            // agenda type, while the other texts use fixed colours.
            helper.setTextColor(R.id.item_center_title_tv_data,UIUtils.getStateColor(ScheduleListActivityOA.this,item.getAgendaType()));
            helper.setText(R.id.item_top_title_tv_data, item.getAgendaTitle()).
                    setText(R.id.item_center_title_tv,"日程类型:").
                    setText(R.id.item_center_title_tv_data,item.getAgendaTypeText()).
                    setText(R.id.item_bottom_left_tv, item.getEmplName()+"  ").
                    setText(R.id.item_bottom_right_tv, item.getCreateTime()).
                    setTextColor(R.id.item_bottom_left_tv,ScheduleListActivityOA.this.getResources().getColor(R.color.list_bottom)).
                    setTextColor(R.id.item_bottom_right_tv,ScheduleListActivityOA.this.getResources().getColor(R.color.list_bottom))
;
        }
    }

}
