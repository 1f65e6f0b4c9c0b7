/*
 * Shows the user's schedule entries as a paged, pull-to-refresh list that can be filtered by start
 * time, end time and title. Pull-to-refresh, the search button and onResume all call
 * onRefreshData, which resets mPage to 1 and sends request code 1. Scrolling to the end calls
 * onLoadMoreRequested, which sends request code 2. Both requests build their URL in getUrl from
 * the two date labels, mPage and keyName as they are at that moment. Results come back through
 * onResponse, onError and onAfter, which branch on the request code, and mPage advances only after
 * a non-empty page arrives.
 */
package com.dalvoto.manage.ui.activity.message;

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
import com.dalvoto.manage.ui.activity.oa.ScheduleDetailActivityOA;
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

/**
 * Handles taps for the back bar, both date pickers and the search button, and is the adapter's
 * load-more listener.
 */
public class ScheduleListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private TextView title_tv;
    private LinearLayout right_bar_ll, left_bar_ll;
    private TextView right_tv;
    private LinearLayout bottom_bar_ll;
    private LinearLayout check_top_left_ll, check_top_right_ll, check_bottom_ll;
    private TextView check_top_left_tv, check_top_right_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    protected TextView tvEmpty;     //没有数据
    protected ImageView ivEmpty;       //没有数据
    /**
     * Page number for the next request: onRefreshData sets it to 1, and each non-empty page adds
     * one, so refresh asks for 1 and the following load more asks for 2.
     */
    protected int mPage = 1;
    private int totalPage;
    protected BaseQuickAdapter mAdapter;
    protected View                         emptyView; //没有数据
    protected AutoSwipeRefreshLayout       mSwipeRefreshLayout;  //下拉刷新layout
    protected RecyclerView                 mRecyclerView;   //列表

    private String starttime = "";
    private String endtime = "";
    /**
     * Changes only when search is tapped, so text typed without tapping search does not filter the
     * list.
     */
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }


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
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("日程标题");
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);   //下拉刷新view
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);  //加载更多
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());  //加载更多视图
        // With size 1, load more is requested once the list is within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture goes through the same path as search and resume, so it always restarts
        // from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {  //单击事件
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ScheduleListActivity.this.onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so this first load is skipped and onResume does
        // it, which keeps the screen from sending two requests when it opens.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }


    protected boolean isRefreshEveryTime() {
        return true;// 默认每次进入界面刷新
    }

    /**
     * Casts the tapped item to Schedule and passes its agenda ID under the key "id" to the detail
     * screen.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", ((Schedule) adapter.getData().get(position)).getAgendaID());
        startActivity(ScheduleDetailActivityOA.class, bundle);
    }


    //设置 RecyclerView 布局
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }


    public class TargetListAdapter extends BaseQuickAdapter<Schedule, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, final Schedule schedule) {

            // Colors are set on every bind because row views are reused and would otherwise keep
            // the previous row's values.
            holder.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));
            holder.setTextColor(R.id.item_center_title_tv_data, UIUtils.getStateColor(ScheduleListActivity.this,schedule.getAgendaType()));
            holder.setText(R.id.item_top_title_tv_data, schedule.getAgendaTitle())
                    .setText(R.id.item_center_title_tv, "日程类型:")
                    .setText(R.id.item_center_title_tv_data, schedule.getAgendaTypeText())
                    .setText(R.id.item_bottom_left_tv, schedule.getEmplName() + "  ")
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor( R.color.list_bottom))
                    .setText(R.id.item_bottom_right_tv, schedule.getCreateTime())
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor( R.color.list_bottom));
            if (schedule.getIsConsult().equals("0")) {
                // Visibility is set in both branches so a reused row does not keep the marker from
                // an earlier item.
                holder.setVisible(R.id.issee, true);
            } else {
                holder.setVisible(R.id.issee, false);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:    //回退
                finish();
                break;
            case R.id.common_double_top_left_ll:   //开始时间
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:   //结束时间
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // The keyword is trimmed, so an all-space entry becomes "" and clears the title
                // filter before the list reloads from page 1.
                if (!keyName_et.getText().toString().trim().equals(""))
                    keyName = keyName_et.getText().toString().trim();
                else
                    keyName = "";
                onRefreshData();
                break;
        }
    }


    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] ss = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int i = 1; i < ss.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            if (i == 1)
                bean.setKey("");
            else
                bean.setKey(i + "");
            bean.setValue(ss[i]);
            list.add(bean);
        }
        return list;
    }


    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            // A refresh replaces the whole list, which also clears rows from earlier load-more
            // pages.
            case 1:   //刷新
                if (response.getCode() == 200) {  //请求响应已成功
                    List<?> list = parseList(response.getData());
                    if(list!=null&&list.size()>0){
                        // After page 1 loads, mPage becomes 2, so the first load more asks for
                        // page 2.
                        mPage++;
                        mAdapter.setNewData(list);
                    }else{
                        // An empty result still replaces the data, so the adapter shows the empty
                        // view set up in initView instead of stale rows.
                        mAdapter.setNewData(new ArrayList<Schedule>());
                    }
                }
                else {
                    isNotTwohundred(response);
                    // For code 103 the message comes from the server; the load-more branch below
                    // shows a fixed text instead.
                    if (response.getCode() == 103) {  //token过期
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:  //加载更多
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if(list!=null&&list.size()>0){
                        mAdapter.addData(list);
                        // loadMoreComplete lets the adapter request the next page when the end is
                        // reached again; mPage moves on only after data arrives.
                        mAdapter.loadMoreComplete();
                        mPage++;
                    }else{
                        // An empty page ends paging, and mPage stays the same.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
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
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {   //网络错误后响应
            // Resetting the load-more state after a network error lets the user retry from the
            // footer instead of it staying in the loading state.
            case 2:
                mAdapter.loadMoreComplete();
                break;
        }
    }
    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the refresh spinner when there is no network, because onAfter may not run for a
        // request that was never sent.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                // Undoes both steps taken in onRefreshData, so refresh and load more never run at
                // the same time.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Re-enables the pull gesture that onLoadMoreRequested turned off while the page
                // loaded.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * 下拉刷新  事件
     */
    @Override
    public void onRefreshData() {
        // mPage is reset before the URL check, so it is already 1 even when the check fails and
        // the method returns.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl()))  return;

        mAdapter.setEnableLoadMore(false);  //下拉刷新的时候 不可以加载状态
        // The spinner change is posted to the layout's queue, so it also works when called from
        // initView or onResume.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    //请求地址
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // The date labels are read each time, so whatever the pickers last wrote applies to both
        // refresh and load more.
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        // Only the title is URL-encoded. With no dates and no keyword, the URL is the base
        // followed by ?token=<token>&startTime=&page=1&endTime=&title= on refresh.
        return HttpManager.GET_Schedule_About_List + "?token=" + token + "&startTime=" + starttime + "&page=" + mPage + "&endTime=" + endtime + "&title=" + Uri.encode(keyName) ;
    }


    //列表数据解析
    protected List<?> parseList(String json) {
        // Both request codes parse the same ScheduleBean shape and read its list.
        return GsonTools.changeGsonToBean(json, ScheduleBean.class).getList();
    }

    /**
     * 加载更多  事件
     */
    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // 若返回值为false，则请求失败，mAdapter标记加载失败
            mAdapter.loadMoreFail();
            return;
        }
        // Turning off the pull gesture keeps a refresh from resetting mPage while a page is
        // loading; onAfter turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    //请求参数
    protected String getParameter() {
        // Returning null sends no body parameters, because every filter goes in the query string.
        return null;
    }

    //总页数
    protected int getTotalPage(String json) {
        // Integer division drops a partial last page: if the page size were 10, a total of 25
        // would give 2.
        return GsonTools.changeGsonToBean(json, ScheduleBean.class).getTotal()/NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this returns true, every return to the screen reloads from page 1 with the
        // current filters.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
}
