/*
 * Shows a paged, pull-to-refresh list of tasks the current user created, filtered by start time,
 * end time, task state and a title keyword. A refresh (request tag 1) resets the page to 1 and
 * replaces the adapter's data, while a load-more (tag 2) appends the next page. Both build the
 * same query URL from the filter widgets and the running page counter, and onResponse and onAfter
 * dispatch on the tag. Pull-to-refresh is disabled while a load-more runs, and a refresh started
 * in that window marks the pending page stale so it is dropped. Response code 103 closes every
 * activity and returns to login, and tapping a row opens its detail screen.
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
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The protected hooks (getUrl, parseList, getParameter, isRefreshEveryTime,
 * setRecyclerViewManager, onItemClickListener) let a subclass change the source, parsing and
 * refresh timing while keeping the same paging flow.
 */
public class TaskFoundByMyselfList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to request; each refresh resets it to 1, and it advances only after a non-empty
     * page arrives, so after a successful first page it is 2 and the next load-more asks for
     * page=2.
     */
    protected int mPage = 1;

    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;

    /**
     * Set from each successful load-more response as the total item count divided by
     * NetHelper.PAGE_SIZE.
     */
    private int totalPage;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    private TextView title_tv;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    private LinearLayout bottom_bar_ll;
    private LinearLayout item_two_ll;
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout check_bottom_ll;
    private EditText keyName_et;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;
    private LinearLayout check_top_center_ll;
    private TextView check_top_center_tv;
    private TextView search_keyname_tv;
    /**
     * Filter values that getUrl sends; start and end time are re-read from the picker text views
     * on every call, state keeps its last chosen value, and keyName changes only through the
     * search button.
     */
    private String starttime = "";
    private String endtime = "";
    private String state = "";
    private String keyName = "";


    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("我创建的任务");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        //设置监听
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        //--下边布局
        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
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
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("任务状态");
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

        // Inflated against the refresh layout without attaching it, so the adapter can show it
        // whenever the list has no rows.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);

        mAdapter.setEmptyView(emptyView);
        //设置改变加载更多的样式
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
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

        // Because isRefreshEveryTime returns true here, the first load comes from onResume
        // instead, which avoids a second request; a subclass returning false loads once here.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    /**
     * Passes the tapped task's ID and a type of "0" to the detail screen; the cast relies on every
     * adapter item being a TaskMaster, which holds for TargetListAdapter.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", ((TaskMaster) adapter.getData().get(position)).getID());
        bundle.putString("type", "0");
        startActivity(TaskDetialActivityOA.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_double_top_center_ll:
                //选择结束时间
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                //选择开始时间
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                //选择任务状态
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv, "1");
                break;
            // The trimmed keyword replaces keyName only when this button is tapped, so typing
            // alone does not change the query; a blank field clears the filter, and the list
            // reloads from page 1.
            case R.id.common_double_bottom_search_tv:
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    /**
     * Builds the state choices with keys "0" to "3" in the array's order, so the third label, for
     * example, gets key "2".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> lList = new ArrayList<>();
        String[] strings = {"未开始", "进行中", "已完成", "已终止"};
        for (int i = 0; i < strings.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(String.valueOf(i));
            bean.setValue(strings[i]);
            lList.add(bean);
        }
        return lList;
    }

    @Override
    protected void onResponse(BaseResponse response, int tag) {
        switch (tag) {
            case 1:
                if (response.getCode() == 200) {
                    String result = response.getData();
                    List<?> newData;
                    // An empty or missing page still replaces the data with an empty list, so the
                    // empty view shows and mPage stays at 1.
                    if ((newData = parseList(response.getData())) != null && newData.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(newData);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // After the generic non-200 handling, code 103 shows the server's message,
                    // closes every collected activity, opens login and finishes this screen.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh began while this page was loading, so appending it would mix an old
                // page into the new list; onAfter clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // An empty page ends paging through loadMoreEnd and leaves mPage unchanged; a
                    // non-empty one is appended and mPage moves on, for example from 2 to 3.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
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

        }
    }

    @Override
    protected void onError(Call call, Exception e, int tag) {
        super.onError(call, e, tag);
        switch (tag) {
            case 2:
                mAdapter.loadMoreComplete();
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
    protected void onAfter(int tag) {
        super.onAfter(tag);
        switch (tag) {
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
        // A disabled refresh layout means a load-more is in flight, because onLoadMoreRequested
        // disables it, so the page it returns is marked stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // mPage is reset before getUrl runs, so both the check and the request ask for page 1.
        mPage = 1;
        // If the URL fails the helper's check, nothing is sent and the list and spinner stay as
        // they are.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more is off during a refresh so that a scroll cannot request the next page of the
        // old list; onAfter for tag 1 turns it back on.
        mAdapter.setEnableLoadMore(false);
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Reads the filter widgets on every call, so the query matches what is on screen, along with
     * the saved token and the current mPage; only the title keyword is URI-encoded, and state=0 is
     * fixed.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // The state filter comes from the state cell's hint, and only once that hint differs from
        // the placeholder; state is never reset afterwards, so a chosen state stays in effect.
        if (!check_top_right_tv.getHint().toString().equals("任务状态")) {
            state = check_top_right_tv.getHint().toString();
        }
        String url = HttpManager.GET_Task_List + "?token=" + token + "&startTime=" + starttime + "&page=" + mPage + "&endTime=" + endtime + "&title=" + Uri.encode(keyName) + "&mtState=" + state + "&state=0";
        return url;
    }

    /**
     * Parses the data string into TaskMasterBean and returns its list; refresh and load-more both
     * use it.
     */
    protected List<?> parseList(String response) {
        return GsonTools.changeGsonToBean(response, TaskMasterBean.class).getList();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull-to-refresh while a page loads is what lets onRefreshData detect an
        // overlapping refresh; onAfter for tag 2 re-enables it.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Integer division drops the remainder, so a total of 25 with a page size of 10 would give 2.
     */
    protected int getTotalPage(String response) {
        return GsonTools.changeGsonToBean(response, TaskMasterBean.class).getTotal() / NetHelper.PAGE_SIZE;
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
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    /**
     * Passed as the request parameter for both tags; it is null here because every filter travels
     * in the URL.
     */
    protected String getParameter() {
        return null;
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    /**
     * Fills each row from a TaskMaster: the title, the task period, the state text coloured by its
     * state, the publish state, the head user's name and the creation time.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TaskMaster, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }


        @Override
        protected void convert(AutoBaseViewHolder helper, TaskMaster item) {
            // The second row section is hidden for every item.
            helper.setVisible(R.id.item_two_ll, false);
            helper.setTextColor(R.id.item_three_left_tv_data, UIUtils.getStateColor(TaskFoundByMyselfList.this, item.getMtState()));
            helper.setText(R.id.item_bottom_left_tv, item.getHeadUserName())
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_one_tv_data, "标题: " + item.getMtTitle())
                    .setText(R.id.item_three_top_tv_data, "任务周期: " + item.getMtStartTime() + " ~ " + item.getMtEndTime())
                    .setText(R.id.item_three_left_tv, "任务状态: ")
                    .setText(R.id.item_three_left_tv_data, item.getTaskState())
                    .setText(R.id.item_three_right_tv, "发布状态: ")
                    .setText(R.id.item_three_right_tv_data, item.getTaskPublishState());
        }
    }
}
