/*
 * Shows a paged list of tasks that can be filtered by start time, end time, a state picked from a
 * dialog and a title keyword. initView wires the views, adapter and listeners, then onRefreshData
 * sends request id 1, whose result replaces the list; scrolling near the end calls
 * onLoadMoreRequested, which sends request id 2, whose result is appended. Filters travel only in
 * the query string built by getUrl, which re-reads the filter views on every call, and mPage is
 * the shared page counter that both requests advance. The global
 * BaseApplication.isTaskStatisticPage flag switches the state dialog and the query parameter
 * between publish state and task state.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.TaskMaster;
import com.dalvoto.manage.model.bean.OA.TaskMasterBean;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TaskCheckList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener{

    protected ImageView ivEmpty;
    /**
     * Page number put in the URL; set to 1 on refresh and raised by one after each non-empty page,
     * so after a load it already points at the next page to fetch.
     */
    protected int mPage = 1;
    protected  BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private TextView title_tv;
    private LinearLayout bottom_bar_ll;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;

    protected TextView tvEmpty;
    protected View emptyView;
    private TextView check_top_left_tv;
    private TextView check_top_center_tv;
    private TextView check_top_right_tv;
    private TextView search_keyname_tv;
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_center_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout check_bottom_ll;
    private int totalPage;
    /**
     * starttime, endtime and state are overwritten inside getUrl from the filter views rather than
     * set by the click handlers.
     */
    private String starttime = "";
    private String endtime = "";
    private String state = "";
    /**
     * isFromStatistic and taskState are read from the intent only on the statistic page; elsewhere
     * they stay "", which makes the statistic branches in getDiaLog and getUrl false.
     */
    private String isFromStatistic = "";
    private String taskState = "";
    private EditText keyName_et;
    /**
     * Committed search text; it only changes when the search button is pressed, so text typed but
     * not searched is not sent.
     */
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("任务查询");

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
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        Intent intent = getIntent();
        if(BaseApplication.isTaskStatisticPage){
            // On the statistic page the starting intent is expected to carry extras, since
            // getExtras() is dereferenced directly.
            isFromStatistic = intent.getExtras().getString("isFromStatistic");
            taskState = intent.getExtras().getString("taskState");
            check_top_right_tv.setHint("发布状态");
        }else{
            check_top_right_tv.setHint("任务状态");
        }

        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);

        check_top_left_tv.setHint("开始时间");
        check_top_center_tv.setHint("结束时间");

        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("任务标题");

        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);

        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is requested once the list is within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull-to-refresh restarts from page 1 with the current filters.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskCheckList.this.onItemClickListener(adapter, view, position);
            }
        });

        // When isRefreshEveryTime is true, onResume does the first load instead, so the list is
        // not requested twice on start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Opens the detail screen with the tapped task's ID; position indexes the adapter's data,
     * which is the list on screen.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", ((TaskMaster) adapter.getData().get(position)).getID());
        bundle.putString("type", "3");
        startActivity(TaskDetialActivityOA.class, bundle);

    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                // getUrl takes the state filter from this view's hint, which is where the chosen
                // state is read back from.
                UIUtils.showSelectDialog(this, getDiaLog(),check_top_right_tv,"1");
                break;
            case R.id.common_double_bottom_search_tv:
                // The keyword is trimmed and a blank entry clears the title filter; either way the
                // list reloads from page 1.
                if(!keyName_et.getText().toString().trim().equals(""))
                    keyName = keyName_et.getText().toString().trim();
                else {
                    keyName = "";
                }
                onRefreshData();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the state choices with the index as key. On the statistic page with isFromStatistic
     * "0" this gives keys "0" and "1" for the two publish states; otherwise keys "0" to "3" for
     * the four task states.
     */
    private List<DiaLogBean> getDiaLog(){
        List<DiaLogBean> lis = new ArrayList<>();
        String[] dd ;
        if(isFromStatistic.equals("0") && BaseApplication.isTaskStatisticPage){
            dd = new String[]{"未发布","已发布"};
        }else{
            dd = new String[]{"未开始","进行中", "已完成", "已终止"};
        }
        for(int i = 0; i < dd.length; i++) {
            DiaLogBean diab = new DiaLogBean();
            diab.setKey(i + "");
            diab.setValue(dd[i]);
            lis.add(diab);
        }
        return lis;
    }

    /**
     * Request id 1 (refresh) replaces the adapter data, and id 2 (load-more) appends to it.
     * Example: a refresh sends page 1 and gets 10 items, so mPage becomes 2; a load-more then gets
     * 10 more and mPage becomes 3; an empty page calls loadMoreEnd, which stops further load-more
     * requests.
     */
    @Override
    protected void onResponse(BaseResponse response, int id) {
        List data;
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    data = parseList(response.getData());
                    if (data != null && data.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(data);
                    } else {
                        // An empty refresh still replaces the data, so old rows disappear and the
                        // empty view shows.
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every collected activity and returns to the login screen.
                    if(response.getCode() == 103 ){
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    data = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (data != null && data.size() > 0) {
                        mAdapter.addData(data);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // The footer is marked failed so the user can retry the same page, since mPage
                    // was not advanced.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            default:break;
        }
    }

    /**
     * Only a load-more error needs its footer reset here; a failed refresh has its spinner stopped
     * in onAfter.
     */
    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                mAdapter.loadMoreComplete();
                break;
            default:break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the refresh spinner if it was running when the network turned out to be
        // unavailable.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Each case undoes the lock set when its request started: id 1 re-enables the load-more that
     * onRefreshData turned off, and id 2 re-enables the swipe that onLoadMoreRequested turned off.
     * This keeps a refresh and a load-more from running at the same time.
     */
    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:break;
        }
    }

    @Override
    public void onRefreshData() {
        // mPage must be reset before getUrl runs, because the page number is part of the URL.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            // If the URL check fails, nothing is sent and the spinner is never started.
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner is set after the layout is ready to show it.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Rebuilt on every request from the current view text, so a later load-more carries the same
     * filters as the refresh unless the views changed in between.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // While the hint still shows a placeholder label, state keeps its previous value, which is
        // "" at first and so sends no state filter.
        if(!(check_top_right_tv.getHint().toString()).equals("任务状态") && !(check_top_right_tv.getHint().toString()).equals("发布状态") ) {
            state = check_top_right_tv.getHint().toString();
        }
        // the search text is user input, so it is encoded before going into the query string
        String title;
        try {
            title = URLEncoder.encode(keyName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            title = keyName;
        }
        // On the statistic page, the taskState passed in goes to mtState and the picked state goes
        // to mtPublishState; elsewhere the picked state goes to mtState.
        if(isFromStatistic.equals("0") && BaseApplication.isTaskStatisticPage){
            return HttpManager.GET_Task_List + "?token=" + token+ "&startTime="+starttime+"&page="+mPage+"&endTime="+endtime+"&title="+title+"&mtState="+taskState+"&mtPublishState="+state+"&state=2";
        }
        return HttpManager.GET_Task_List + "?token=" + token+ "&startTime="+starttime+"&page="+mPage+"&endTime="+endtime+"&title="+title+"&mtState="+state+"&state=2";
    }

    protected String getParameter() {
        // No body parameters; every filter is already in the query string.
        return null;
    }

    /**
     * The response's data string is parsed as a TaskMasterBean and its list becomes the page's
     * rows.
     */
    protected List parseList(String data) {
        Object bean = GsonTools.changeGsonToBean(data, TaskMasterBean.class);
        return ((TaskMasterBean) bean).getList();
    }

    protected int getTotalPage(String data) {
        // Integer division truncates: if PAGE_SIZE were 10, a total of 25 would give 2.
        return GsonTools.changeGsonToBean(data, TaskMasterBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // A failing URL check marks the footer failed so the load can be retried instead of
        // waiting forever.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Swipe refresh stays disabled until onAfter handles id 2.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subclasses that return true from isRefreshEveryTime reload page 1 each time the screen
        // returns to the foreground.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    //任务列表适配器
    public class TargetListAdapter extends BaseQuickAdapter<TaskMaster, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }
        /**
         * The second row of the item layout is hidden. The task-state text is coloured from the
         * task's mtState, and both the task state and the publish state are shown under their own
         * labels.
         */
        @Override
        protected void convert(AutoBaseViewHolder holder, TaskMaster p) {
            holder.setVisible(R.id.item_two_ll,false);
            holder.setTextColor(R.id.item_three_left_tv_data, UIUtils.getStateColor(TaskCheckList.this, p.getMtState()));
            holder.setText(R.id.item_bottom_left_tv, p.getHeadUserName() + "  ")
                    .setText(R.id.item_bottom_right_tv, p.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_one_tv_data, "标题: " + p.getMtTitle())
                    .setText(R.id.item_three_top_tv_data,"任务周期: "+ p.getMtStartTime() + " ~ " + p.getMtEndTime())
                    .setText(R.id.item_three_left_tv, "任务状态: ")
                    .setText(R.id.item_three_left_tv_data, p.getTaskState())
                    .setText(R.id.item_three_right_tv, "发布状态: ")
                    .setText(R.id.item_three_right_tv_data, p.getTaskPublishState());
        }
    }
}
