/*
 * Shows a searchable, paged list of employees and their scores, filtered by a start time, an end
 * time, a name keyword and a department, and opens a detail screen when a row is tapped. Each
 * request goes through netHelper with id 1 for a fresh first page or id 2 for the next page.
 * onResponse, onError and onAfter branch on that id to either replace or append the adapter data,
 * and to switch the swipe-refresh and load-more states on or off. Both paths share the page
 * counter mPage: a refresh resets it to 1, and each successful non-empty response advances it. The
 * department filter arrives as an EventBus event from the department picker and starts a new
 * refresh.
 */
package com.dalvoto.manage.ui.activity.hr.BigData;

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
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.Bigdata.BigDataModel;
import com.dalvoto.manage.model.bean.hr.Bigdata.BigDataModelBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BigDataWorkExecutiveList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener{

    private LinearLayout left_bar_ll, right_bar_ll;
    private EditText key_et;
    private TextView search_tv;
    private TextView startTime_tv, endTime_tv, dept_tv;
    private LinearLayout startTime_ll, endTime_ll, dept_ll;
    /**
     * These hold the time filters as read by the most recent getUrl call, so the detail screen
     * receives the filters of the last request rather than any picked since.
     */
    private String startTime = "", endTime = "";
    /**
     * The token is read from SPUtils once, when the activity is constructed. deptId stays empty
     * until a department event arrives, so the first requests send an empty deptId.
     */
    private String title = "", deptId = "", token = SPUtils.getString("token", "");

    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;

    //当前请求第几页
    protected int mPage = 1;
    /**
     * Overwritten on every successful response with total divided by NetHelper.PAGE_SIZE using
     * integer division, so a total one short of three full pages yields 2.
     */
    private int totalPage;

    @Override
    protected void initView() {
        // Registration lets getEventBus receive department selections; it is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        TextView title = viewHelper.getView(R.id.title_tv);
        title.setText("执行力表现列表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        key_et = viewHelper.getView(R.id.main_key_et);
        search_tv = viewHelper.getView(R.id.main_search_tv);
        search_tv.setOnClickListener(this);

        key_et.setHint("请输入员工姓名...");
        startTime_tv = viewHelper.getView(R.id.plan_count_starttime_tv);
        startTime_ll = viewHelper.getView(R.id.plan_count_starttime_ll);
        startTime_ll.setOnClickListener(this);
        endTime_tv = viewHelper.getView(R.id.plan_count_endtime_tv);
        endTime_ll = viewHelper.getView(R.id.plan_count_endtime_ll);
        endTime_ll.setOnClickListener(this);
        dept_tv = viewHelper.getView(R.id.plan_count_dept_tv);
        dept_ll = viewHelper.getView(R.id.plan_count_dept_ll);
        dept_ll.setOnClickListener(this);

        mAdapter = new WorkListAdapter();
        mRecyclerView = viewHelper.getView(R.id.work_plan_count_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.work_plan_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end while
        // load-more is enabled.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        // The adapter shows this view whenever its data is empty, for example after a successful
        // refresh that returned no rows.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A swipe gesture restarts the list from page 1 with the current filters.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // With the default of false, the first load happens once here. If the method returns true,
        // onResume loads instead, because loading in both places would send two requests on start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    /**
     * item点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The cast holds because the adapter is a WorkListAdapter of BigDataModel. The time values
        // come from the last request, not from the text views.
        bundle.putString("EmplID", ((BigDataModel) adapter.getData().get(position)).getEmplId());
        bundle.putString("startTime", startTime);
        bundle.putString("EndTime", endTime);
        startActivity(BigDataWorkExecutiveDetial.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Searching is a plain refresh; getUrl reads the keyword field at request time, so the new
     * keyword applies starting from page 1.
     */
    private void searchList() {
        onRefreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workplan_count;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.plan_count_dept_ll:
                // The chosen department does not come back as an activity result but through
                // getEventBus.
                Bundle bundle0 = new Bundle();
                bundle0.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle0);
                break;
            case R.id.plan_count_starttime_ll:
                KeyboardUtils.hideKeyboard(this);
                // The picker only writes the chosen time into the text view. Nothing is requested
                // until a search or another refresh, because getUrl reads the text when it builds
                // the URL.
                UIUtils.showShiftSelect(this, startTime_tv);
                break;
            case R.id.plan_count_endtime_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, endTime_tv);
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int allNum) {
        // allNum is the request id that was passed to getOrPostRequest: 1 for a refresh and 2 for
        // load-more.
        switch (allNum){
            case 1:
                if (response.getCode() == 200) {
                    List<BigDataModel> list = (List<BigDataModel>) parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // When rows come back, mPage moves from 1 to 2 so the next load-more asks for
                    // page 2. An empty result sets an empty list, which shows the empty view and
                    // leaves mPage at 1.
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<BigDataModel>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 sends the user to the login screen and closes this one. Unlike the
                    // load-more branch below, this branch does not call
                    // ActivityCollector.onDestroyAll.
                    if (response.getCode() == 103) {
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List<BigDataModel> list = (List<BigDataModel>) parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // If page 3 returns rows, they are appended and mPage becomes 4. If page 4 is
                    // then empty, loadMoreEnd stops further requests until a refresh turns
                    // load-more back on.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marking the load as failed takes the adapter out of its loading state
                    // whatever the error code is.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        // Only the load-more request needs extra work here; a failed refresh is left to the base
        // class and to onAfter.
        super.onError(call, e, id);
        switch (id) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // onRefreshData may already have started the spinner, so it is stopped here when there is
        // no network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        // Each case undoes what the matching request start disabled. A refresh turns load-more off
        // and a load-more turns swipe off, so the two never run at once and cannot both change
        // mPage.
        switch (id) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The page is reset before getUrl is called, so the URL asks for page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            // If the check fails, nothing is sent and the spinner and load-more states stay as
            // they were.
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posting to the view's queue makes setRefreshing run after layout, including when it is
        // called from initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // Every call refreshes the startTime, endTime and title fields from the views as a side
        // effect. Only title is Uri-encoded, so a keyword containing a space is sent as %20, while
        // the times, token and deptId go into the URL as they are.
        startTime = startTime_tv.getText().toString().trim();
        endTime = endTime_tv.getText().toString().trim();
        title = key_et.getText().toString().trim();
        return HttpManager.getBigDataWorkExecutiveList + "?token=" + token + "&page=" + mPage + "&startTime=" + startTime + "&endTime=" + endTime + "&title=" + Uri.encode(title) + "&deptId=" + deptId;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // Marking the load as failed keeps the adapter from staying in its loading state when
            // no request is sent.
            mAdapter.loadMoreFail();
            return;
        }
        // Swipe refresh stays disabled until onAfter handles id 2.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String data) {
        // data is the JSON of a BigDataModelBean. The list it returns may be null, and the callers
        // check for that.
        return GsonTools.changeGsonToBean(data, BigDataModelBean.class).getList();
    }

    protected int getTotalPage(String data) {
        // Integer division drops any partial last page.
        return GsonTools.changeGsonToBean(data, BigDataModelBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    protected boolean isRefreshEveryTime() {
        // A subclass returning true reloads the list from page 1 in every onResume instead of once
        // in initView.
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only events of type "1" update the filter; other types are ignored.
        if (evb.getType().equals("1")) {
            dept_tv.setText(evb.getDeptName());
            // Storing the new deptId before refreshing makes the request use the chosen
            // department.
            deptId = evb.getDeptId();
            onRefreshData();
        }
    }


    /**
     * Binds each BigDataModel to an item_comment_list row showing its rank, name, score,
     * department and avatar.
     */
    public class WorkListAdapter extends BaseQuickAdapter<BigDataModel, AutoBaseViewHolder> {

        public WorkListAdapter() {
            super(R.layout.item_comment_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, BigDataModel item) {
            ImageView view = helper.getView(R.id.item_left_img_iv);
            helper.setVisible(R.id.number_ll, true);
            // The rank is the layout position plus one, so the first row shows 1 and the numbering
            // follows the order the server returned.
            helper.setText(R.id.number_tv, String.valueOf(helper.getLayoutPosition() + 1))
                    .setText(R.id.item_top_title_tv, item.getEmplName())
                    .setText(R.id.item_center_title_tv, "得分: ")
                    .setText(R.id.item_center_title_tv_data, item.getTotalScore() + "分")
                    .setText(R.id.item_bottom_left_tv, item.getDeptName())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom));
            // A null or empty picture path shows the default icon instead of loading an image.
            if (item.getPicturePath() != null && !item.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getPicturePath(), view, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            } else {
                view.setImageResource(R.mipmap.head_img_icon);
            }
        }
    }
}
