/*
 * Shows a paged list of employees with how many trainings each attended, filtered by a start date,
 * an end date and a name keyword, and opens one employee's course list on tap. Request code 1 is a
 * refresh that replaces the list, and code 2 is a load-more that appends to it; both build their
 * URL from the shared mPage counter and the filter views. While a refresh runs, load-more is
 * switched off. While a load-more runs, swipe-refresh is switched off. A refresh started in that
 * window sets mLoadMoreStale so the late page is dropped instead of being appended to the new
 * list.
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
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class getHumanStatisticsList extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private TextView title_tv;
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    private LinearLayout bottom_bar_ll;
    /**
     * Next page to request: refresh resets it to 1, and each non-empty page that arrives advances
     * it by one.
     */
    protected int mPage = 1;
    private LinearLayout check_top_right_ll, check_top_left_ll, check_bottom_ll;
    private TextView check_top_right_tv, check_top_left_tv;
    /**
     * Date filters are re-read from the picker views on every getUrl call, whereas keyName changes
     * only when the search button is tapped.
     */
    private String starttime = "";
    private String endtime = "";
    private String keyName = "";
    private EditText keyName_et;
    private TextView search_keyname_tv;

    private LinearLayout left_bar_ll, right_bar_ll;
    private TextView right_tv;
    /**
     * Set from each successful load-more response; nothing in this class reads it.
     */
    private int totalPage;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }

    @Override
    protected void initView() {
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("人员统计列表");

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
        check_top_right_ll.setOnClickListener(this);
        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");

        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("员工姓名");
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        mAdapter = new TargetListAdapter();
        mRecyclerView = ((RecyclerView) viewHelper.getView(R.id.performance_list_recycler));
        mSwipeRefreshLayout = ((AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout));
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks for the next page when the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down always restarts from page 1 with the current filters.
        mSwipeRefreshLayout.setOnRefreshListener(()->onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // Exactly one path loads the first page: here when refresh-every-time is off, otherwise
        // onResume, which also runs right after creation.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Passes the tapped row's employee id under the key "id"; the cast holds because the
        // adapter only holds TrainHuman items.
        bundle.putString("id", ((TrainHuman) (adapter.getData().get(position))).getTrainEmplID());
        startActivity(getHumanStatisticsAboutCourseList.class,bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this,mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        // The date rows hide the keyboard before opening the picker, and the picked value lands in
        // the row's text view, where getUrl reads it. The date rows do not reload by themselves;
        // the new dates apply on the next refresh, search or load-more.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only entry clears the name filter, and any entry is stored
                // trimmed.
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
     * Builds the status options from the array, skipping its empty first slot: "全部" gets an empty
     * key, and every later entry gets its array index as key, so "驳回" at index 3 gets key "3".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> dialogList = new ArrayList<>();
        String[] amount_arr = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int m = 1; m < amount_arr.length; m++) {
            DiaLogBean diaLog = new DiaLogBean();
            if (m == 1) {
                diaLog.setKey("");
            } else {
                diaLog.setKey(m + "");
            }
            diaLog.setValue(amount_arr[m]);
            dialogList.add(diaLog);
        }
        return dialogList;
    }

    @Override
    protected void onResponse(BaseResponse response, int what) {
        switch (what) {
            // Refresh result: a non-empty first page replaces the list and moves mPage from 1 to
            // 2. An empty one installs an empty list so the empty view shows, and mPage stays at
            // 1.
            case 1:
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 ends the session: every tracked activity is destroyed, the login
                    // screen starts, and this one finishes.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                // A page requested before the latest refresh began is ignored, so it is not
                // appended to the fresh list and mPage is not advanced past it.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // An empty page marks the end, so the adapter stops asking. A non-empty one is
                    // appended, and mPage moves on, for example from 2 to 3.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marking the footer failed lets the user retry the same page, since mPage was
                    // not advanced.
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
    protected void onError(Call call, Exception e, int what) {
        super.onError(call, e, what);
        switch (what) {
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
        // Without this the spinner would keep turning when the request never goes out for lack of
        // network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int what) {
        super.onAfter(what);
        switch (what) {
            // Once a refresh finishes, successful or not, the spinner stops and load-more is
            // allowed again.
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Each load-more finishing clears the stale flag and re-allows swipe-refresh,
                // which onLoadMoreRequested turned off.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // Swipe-refresh is disabled only while a load-more is in flight, so this marks that page
        // as stale before the list is replaced.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Reset before the URL check, so even a refresh that sends nothing makes the next request
        // start from page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off until onAfter(1), so no second page is requested against the list
        // that is about to be replaced.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner also shows when this runs from initView,
        // before the layout has been drawn.
        mSwipeRefreshLayout.post(()->mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(),null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        // Only the keyword is URL-encoded; the token and both dates are appended exactly as read.
        String url = HttpManager.getHumanStatisticsList
                + "?token=" + token + "&startTime=" + starttime + "&page=" + mPage + "&endTime=" + endtime + "&title=" + Uri.encode(keyName);
        return url;
    }

    protected List parseList(String body) {
        // Reads the response body into a TrainHumanBean and hands back just its row list; refresh
        // and load-more both call this.
        TrainHumanBean behaviorListBeans = GsonTools.changeGsonToBean(body, TrainHumanBean.class);
        return behaviorListBeans.getList();
    }

    // loadmore start
    @Override
    public void onLoadMoreRequested() {
        // When the URL check fails, the footer is marked failed so it does not stay in its loading
        // state.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Blocks pull-to-refresh while this page is loading; onAfter(2) turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(),null);
    }

    protected int getTotalPage(String body) {
        TrainHumanBean behaviorListBeans = GsonTools.changeGsonToBean(body, TrainHumanBean.class);
        // Integer division drops any remainder, so a total of 25 with a page size of 10 gives 2.
        return (behaviorListBeans.getTotal()) / NetHelper.PAGE_SIZE;
    }

    //loadmore end

    protected String getParameter() {
        // No request body is sent; every filter travels in the URL query string.
        return null;
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When a subclass returns true here, the list reloads each time the screen comes back to
        // the front.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    public class TargetListAdapter extends BaseQuickAdapter<TrainHuman, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TrainHuman item) {
            // Each row hides the item layout's bottom block and shows only the employee name and
            // the training count.
            helper.setVisible(R.id.item_bottom_ll, false);
            helper.setText(R.id.item_top_title_tv_data, "培训员工: "+item.getEmployeeName());
            helper.setText(R.id.item_center_title_tv, "培训次数: ");
            helper.setText(R.id.item_center_title_tv_data, item.getTrainActivityCount());
        }

    }
}
