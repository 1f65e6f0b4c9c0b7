/*
 * Lists the current user's tasks page by page, with pull-to-refresh, load-more, and filters for
 * start time, end time and a title keyword. The filters live in the header views, and getUrl reads
 * them into the query string each time a request is built. Request code 1 replaces the list
 * starting from page 1, and request code 2 appends the next page; onResponse and onAfter both
 * dispatch on that code. The two paths share mPage, the swipe layout's enabled state and
 * mLoadMoreStale, so a load-more page that returns after a refresh is dropped instead of appended.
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
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TaskMySharedList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener {
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page number to request. onRefreshData resets it to 1, and each non-empty result
     * advances it, so it holds 2 after a refresh loads page 1.
     */
    protected int mPage = 1;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    private TextView title_tv;
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout check_top_center_ll;
    private TextView check_top_left_tv;
    private TextView check_top_center_tv;
    private TextView check_top_right_tv;
    private LinearLayout check_bottom_ll;
    private LinearLayout bottom_bar_ll;
    /**
     * Set from each successful load-more response by getTotalPage.
     */
    private int totalPage;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;


    private EditText keyName_et;
    private TextView search_keyname_tv;
    private LinearLayout item_two_ll;

    @Override
    protected void initView() {
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("任务查询");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        bottom_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);
        // The status selector row is hidden, so its click case in onClick cannot be reached while
        // it stays GONE.
        check_top_right_ll.setVisibility(View.GONE);
        check_top_right_ll.setOnClickListener(this);

        check_top_center_ll = viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("任务状态");
        check_top_center_tv.setHint("结束时间");

        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("任务标题");

        mAdapter = new TargetListAdapter();
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        // The adapter shows this view whenever its data is empty, including after a refresh that
        // returns no tasks.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Tells the adapter to call onLoadMoreRequested once the list is scrolled to within one
        // item of its end.
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture takes the same refresh path as the search button and onResume.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // isRefreshEveryTime returns true here, so the first load happens in onResume instead; a
        // subclass returning false would load once, here.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Opens the detail screen for the tapped task, passing its ID and the fixed type "4". The
     * position indexes the adapter's current data, so it must match a row on screen.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        List<TaskMaster> taskList;
        taskList = adapter.getData();
        bundle.putString("id", taskList.get(position).getID());
        bundle.putString("type", "4");
        startActivity(TaskDetialActivityOA.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * keyName changes only when the search button is pressed, while the time filters are read
     * straight from their TextViews whenever getUrl runs.
     */
    private String starttime = "";
    private String endtime = "";
    private String state = "";
    private String keyName = "";

    @Override
    public void onClick(View v) {
      switch (v.getId()){
          // The keyboard is hidden first so the soft input does not cover the picker.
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
              UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv, "1");
              break;
          case R.id.left_bar_ll:
              finish();
              break;
          // A blank or whitespace-only keyword clears the title filter, and e.g. "  report " is
          // stored as "report". The search then restarts from page 1 through onRefreshData.
          case R.id.common_double_bottom_search_tv:
              if (!keyName_et.getText().toString().trim().equals("")) {
                  keyName = keyName_et.getText().toString().trim();
              } else {
                  keyName = "";
              }
              onRefreshData();
              break;
      }
    }

    /**
     * Builds the status choices with keys "0" to "3" in the order of the names array, so key "2"
     * maps to the third label.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] names = new String[]{"未开始", "进行中", "已完成", "已终止"};
        for (int i = 0; i < names.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey(i + "");
            diaLogBean.setValue(names[i]);
            list.add(diaLogBean);
        }
        return list;
    }


    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                // A non-empty first page replaces the list and moves mPage from 1 to 2, so the
                // next load-more asks for page 2. An empty page clears the list so the empty view
                // shows.
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);

                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 ends the session: every tracked activity is closed, the login
                    // screen is started, and this screen finishes.
                    if(response.getCode()==103){
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh started while this load-more was pending, so this page belongs to the
                // old query and is ignored instead of appended.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // Appending keeps the existing rows, and loadMoreComplete re-arms the footer
                    // for the next page. An empty page calls loadMoreEnd, which marks the end of
                    // the data.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage += 1;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // loadMoreFail puts the footer in its retry state.
                    mAdapter.loadMoreFail();
                    if(response.getCode()==103){
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(TaskMySharedList.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        // A transport error on load-more resets the footer with loadMoreComplete so that scrolling
        // can request the page again. Refresh errors get only the base handling.
        super.onError(call, e, requestCode);
        switch (requestCode) {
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
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                // At the end of a refresh, the spinner stops and load-more is allowed again after
                // onRefreshData disabled it.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // At the end of a load-more, the stale flag is cleared and pulling is re-enabled
                // after onLoadMoreRequested disabled it to mark the load in flight.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is in flight, so its result is marked stale
        // before the page counter is reset.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // mPage is already reset here, so even when checkUrl rejects the URL, the next request
        // starts at page 1.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off until onAfter handles code 1, so no next page is requested against a
        // list that is being replaced.
        mAdapter.setEnableLoadMore(false);
        // Posting queues the call on the view's message queue, so the spinner is set after any
        // pending layout, e.g. when called from onResume.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Builds the GET URL from the saved token, the two time TextViews, mPage and the keyword. Only
     * the keyword is URL-encoded, so "a b" becomes "a%20b". Because mPage is read here, callers
     * must set it before building the URL.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        starttime=check_top_left_tv.getText().toString();
        endtime=check_top_center_tv.getText().toString();
        if(!check_top_right_tv.getHint().toString().equals("任务状态")){
            state=check_top_right_tv.getHint().toString();
        }
        String params = "?token=" + token + "&startTime=" + starttime + "&page="+mPage+"&endTime=" + endtime + "&title=" + Uri.encode(keyName);
        return HttpManager.GET_My_Task_List + params;
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Parses the response data as a TaskMasterBean and returns its task list.
     */
    protected List<?> parseList(String json) {
        return GsonTools.changeGsonToBean(json, TaskMasterBean.class).getList();
    }

    @Override
    public void onLoadMoreRequested() {

        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling the pull gesture stops a swipe refresh during the load and also tells
        // onRefreshData that a load-more is pending.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }
    /**
     * Integer division truncates, so with a total of 25 and a page size of 10 this gives 2.
     */
    protected int getTotalPage(String json) {
        return GsonTools.changeGsonToBean(json, TaskMasterBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    /**
     * Returning true makes every onResume reload from page 1, so the list reflects changes made on
     * other screens.
     */
    protected boolean isRefreshEveryTime() {
        return true;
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
     * Binds each TaskMaster to a row with title, period, task and publish states, and owner and
     * creation time.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TaskMaster, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TaskMaster item) {
            // The second section is always hidden, and the status text is coloured from mtState.
            helper.setVisible(R.id.item_two_ll, false);
            helper.setTextColor(R.id.item_three_left_tv_data, UIUtils.getStateColor(TaskMySharedList.this, item.getMtState()));
            helper.setText(R.id.item_bottom_left_tv, item.getHeadUserName() + "  ").setTextColor(R.id.item_bottom_left_tv, TaskMySharedList.this.getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime()).setTextColor(R.id.item_bottom_right_tv, TaskMySharedList.this.getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_one_tv_data, item.getMtTitle())
                    .setText(R.id.item_three_top_tv_data, "任务周期: " + item.getMtStartTime() + " ~ " + item.getMtEndTime())
                    .setText(R.id.item_three_left_tv, "任务状态: ")
                    .setText(R.id.item_three_left_tv_data, item.getTaskState())
                    .setText(R.id.item_three_right_tv, "发布状态: ")
                    .setText(R.id.item_three_right_tv_data, item.getTaskPublishState());
            // The issee marker shows only when isConsult is "0". Both branches set visibility
            // because rows are recycled.
            if (item.getIsConsult().equals("0")) {
                helper.setVisible(R.id.issee, true);
            } else {
                helper.setVisible(R.id.issee, false);
            }
        }
    }

}
