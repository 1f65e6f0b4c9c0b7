/*
 * Lists employees who have left the company and supports filtering, paging and opening a record's
 * detail screen. `onRefreshData` resets paging to page 1, and `getUrl` builds the query from the
 * filter views and the search keyword. `onResponse` then either replaces the list (request id 1)
 * or appends to it (request id 2), while `onAfter` and `onError` reset the spinner and the
 * load-more footer. A department chosen elsewhere arrives through EventBus and is stored in the
 * status view's hint. `mPage` always holds the next page to fetch.
 */
package com.dalvoto.manage.ui.activity.hr.empl.humanmanger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.EmployeeOperationRecord;
import com.dalvoto.manage.model.bean.hr.empl.EmployeeOperationRecordBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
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

/**
 * Registers as the adapter's load-more listener and as the click handler for the title bar, the
 * filter row and the search button.
 */
public class EmployeeQuitandLeaveList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    protected TextView search_tv, state_tv;
    private LinearLayout left_bar_ll, bg_bar_ll, right_bar_ll;
    private TextView bar_right_tv;
    private EditText keyName_et;//查询
    protected TextView dept_tv;//部门
    private LinearLayout dept_ll, state_ll;
    /**
     * Set from each successful response, but nothing in this class reads it.
     */
    private int totalPage;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * The next page to request. It is reset to 1 by each refresh and advanced only after a
     * non-empty page arrives.
     */
    protected int mPage = 1;
    /**
     * Snapshots of the date filter views, taken by `getUrl` when a request is for page 1.
     */
    private String starttime = "", endtime = "";
    private LinearLayout check_top_left_ll, check_top_right_ll, check_top_center_ll, check_bottom_ll;
    private TextView check_top_center_tv, check_top_left_tv, check_top_right_tv;
    private TextView search_keyname_tv;
    private EditText key_et;
    /**
     * Read once when the activity is constructed, so every URL from this instance carries that
     * same token.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";//状态
    private String deptId = "";//部门
    private String keyName = "";//关键字
    /**
     * Stays empty unless the page is opened with the resign flag set. In that case it is copied
     * from the intent into each query.
     */
    private String value = "";
    private String report = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        // Stores `"0"` under `humanBean` in shared preferences before anything else runs.
        SPUtils.saveString("humanBean", "0");
        // Paired with the unregister in `onDestroy`, so `getEventBus` receives `DeptEvb` events
        // while this activity exists.
        EventBus.getDefault().register(this);
        // `getExtras()` is only dereferenced when the flag is set, so the intent must carry extras
        // in that case.
        if (BaseApplication.isResignEmployeePage) {
            Intent intent = getIntent();
            value = intent.getExtras().getString("value");
            report = intent.getExtras().getString("report");
        }
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("离职员工管理");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bg_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        bar_right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);

        //时间
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        // The status filter is hidden, so `showSelect` cannot be opened by tapping it.
        check_top_right_ll.setVisibility(View.GONE);
        check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("员工状态");
        check_top_center_tv.setHint("结束时间");
        //姓名
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("姓名/电话");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Load-more requests from the recycler view come back to `onLoadMoreRequested` with
        // request id 2.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // The empty view appears when a refresh delivers an empty list.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is triggered once the item one position from the end is bound.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture runs the same path as the first load, starting again from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // With the default `false`, the first page loads once here and `onResume` does nothing. If
        // it returns `true`, loading moves to `onResume` instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * 列表点击
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes the adapter's current data, which includes pages appended by
        // load-more.
        EmployeeOperationRecord bean = (EmployeeOperationRecord) adapter.getData().get(position);
        bundle.putString("ID", bean.getId());
        bundle.putString("type", bean.getEmployeeStatus());
        // This is `report` from the launching intent, or an empty string when the resign flag was
        // not set.
        bundle.putString("report", report);
        startActivity(EmployeeQuitandLeaveDetial.class, bundle);
    }

    /**
     * 设置RecyclerView的Manage
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.common_double_top_right_ll://状态
                showSelect();
                break;
            case R.id.common_double_top_left_ll://开始时间
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;

            case R.id.common_double_top_center_ll://结束时间
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_bottom_search_tv://搜索
                // A keyword of only spaces becomes `""`. The keyword is then sent from the next
                // refresh onward, including its load-more pages.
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
            case R.id.main_search_tv://搜索
                searchList();
                break;
        }
    }

    private void showSelect() {
        // Each option pairs a status code (2, 3 or 7) with its label, and the list is passed to
        // the select dialog together with `check_top_right_tv` and `"1"`.
        List<DiaLogBean> dataList = new ArrayList<>();
        DiaLogBean dept = new DiaLogBean();
        dept.setKey("2");
        dept.setValue("离职");
        dataList.add(dept);
        DiaLogBean dept1 = new DiaLogBean();
        dept1.setKey("3");
        dept1.setValue("退休");
        dataList.add(dept1);
        DiaLogBean dept2 = new DiaLogBean();
        dept2.setKey("7");
        dept2.setValue("辞退");
        dataList.add(dept2);
        UIUtils.showSelectDialog(this, dataList, check_top_right_tv, "1");
    }

    /**
     * 查询列表
     */
    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int what) {
        switch (what) {
            case 1:
                // For a refresh, a successful response replaces the whole list. An empty or
                // missing list still replaces the data, so stale rows vanish and the empty view
                // shows.
                if (response.getCode() == 200) {
                    List<EmployeeOperationRecord> data = (List<EmployeeOperationRecord>) parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (data != null && data.size() > 0) {
                        // After a refresh of page 1 with data, `mPage` becomes 2, which is the
                        // page the next load-more asks for.
                        mPage++;
                        mAdapter.setNewData(data);
                    } else {
                        mAdapter.setNewData(new ArrayList<EmployeeOperationRecord>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 is handled after the generic non-200 handling, sending the user to
                    // login and closing this screen.
                    if (response.getCode() == 103) {
                        //身份过期，重新登录
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List<EmployeeOperationRecord> data = (List<EmployeeOperationRecord>) parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // An empty page on load-more calls `loadMoreEnd`, which stops further
                    // load-more requests. `mPage` is not advanced in that case.
                    if (data != null && data.size() > 0) {
                        mAdapter.addData(data);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks the footer as failed, so the user can retry the same `mPage`.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        //身份过期，重新登录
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
        // Only load-more errors touch the footer. For a failed refresh, the spinner is reset in
        // `onAfter`.
        if (id == 2) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Clears a spinner that `onRefreshData` may have started before the request was dropped.
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Undoes the two steps of `onRefreshData`: it stops the spinner and turns
                // load-more back on.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Re-enables pull-to-refresh after a load-more request ends.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshData() {
        // Reset before `getUrl` is called, so the URL is built for page 1 and the filter views are
        // read again.
        mPage = 1;
        // If the URL check fails, the method returns before the spinner starts or load-more is
        // disabled.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more is disabled while the refresh is in flight, so a page-2 request cannot race
        // with the page-1 reply. `onAfter(1)` turns it back on.
        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's queue so the spinner is set after pending view work, including
        // during the first call from `initView`.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * 获取拼接url
     *
     * @return
     */
    protected String getUrl() {
        // The filters are read from the views for page 1 only, so load-more keeps the filters of
        // the refresh it follows.
        if (mPage == 1) {
            starttime = check_top_left_tv.getText().toString();
            endtime = check_top_center_tv.getText().toString();
            // The status view's hint holds the chosen department id after `getEventBus` runs. The
            // text is empty or the hint is still the placeholder `员工状态` when nothing was chosen,
            // and `deptId` is cleared in that case.
            if (check_top_right_tv.getText().equals("") || check_top_right_tv.getHint().equals("员工状态")) {
                deptId = "";
            } else {
                deptId = check_top_right_tv.getHint().toString();
            }
        }
        // Only `keyName` is URL-encoded, and `emplState` is fixed at 2. For example, page 1 with
        // the keyword `张三` and no dates ends with
        // `page=1&nameOrNo=%E5%BC%A0%E4%B8%89&emplState=2&value=&startTime=&endTime=`.
        return HttpManager.getSeparationRetirementList + "?token=" + token + "&page=" + mPage + "&nameOrNo=" + Uri.encode(keyName) + "&emplState=2&value=" + value + "&startTime=" + starttime + "&endTime=" + endtime;
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // Because `mPage` is greater than 1 here, the URL reuses the filter snapshot taken at the
        // last refresh.
        if (!netHelper.checkUrl(getUrl())) {
            // Without this call the footer would stay in its loading state when no request is
            // sent.
            mAdapter.loadMoreFail();
            return;
        }
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * 获取传给服务器的参数
     *
     * @return
     */
    protected String getParameter() {
        // Every filter travels in the URL query, so the request carries no body parameters.
        return null;
    }

    /**
     * 解析获取的集合数据
     */
    protected List<?> parseList(String response) {
        // The list is parsed from the same response string that `getTotalPage` parses again. The
        // result may be `null`, and `onResponse` checks for that.
        EmployeeOperationRecordBean businessBean = GsonTools.changeGsonToBean(response, EmployeeOperationRecordBean.class);
        List<?> businessList = businessBean.getList();
        return businessList;
    }

    /**
     * 获取总页数
     */
    protected int getTotalPage(String response) {
        EmployeeOperationRecordBean leaveBean = GsonTools.changeGsonToBean(response, EmployeeOperationRecordBean.class);
        // Integer division drops a partial last page. For example, a total of 25 with a page size
        // of 10 gives 2.
        int totalPage = leaveBean.getTotal() / NetHelper.PAGE_SIZE;
        return totalPage;
    }
    /**
     * 是否每次都要刷新数据
     *
     * @return false:第一次刷新数据，true：每次都刷新数据
     */
    protected boolean isRefreshEveryTime() {
        // Subclasses can return `true` to reload on every resume instead of only once in
        // `initView`.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after `initView` on first start, so with `true` the first load happens here
        // instead.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    public class EmployeeListAdapter extends BaseQuickAdapter<EmployeeOperationRecord, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context mContext) {
            // Each row uses the `item_comment_list` layout. The context is kept for Glide image
            // loading.
            super(R.layout.item_comment_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, EmployeeOperationRecord item) {
            ImageView projectImg_iv = holder.getView(R.id.item_left_img_iv);
            // The status colour follows the state code: `"0"` blue, `"1"` and `"3"` red, `"2"`
            // green, and anything else orange. For example, state `"3"` shows its name in
            // `redd_text`.
            holder.setText(R.id.item_top_title_tv, "")
                    .setText(R.id.item_top_title_tv_data, item.getEmplName())
                    .setText(R.id.item_bottom_left_tv, item.getMobilePhone() + "  ")
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_center_title_tv, "当前状态:")
                    .setText(R.id.item_center_title_tv_data, item.getEmployeeStateName())
                    .setTextColor(R.id.item_center_title_tv_data, item.getEmployeeState().equals("0") ? getResources().getColor(R.color.blue_text) : item.getEmployeeState().equals("1") ? getResources().getColor(R.color.redd_text) : item.getEmployeeState().equals("2") ? getResources().getColor(R.color.green_text) : item.getEmployeeState().equals("3") ? getResources().getColor(R.color.redd_text) : getResources().getColor(R.color.orange_text));
            // The photo is loaded only for a non-empty path. Otherwise the default head image is
            // shown.
            if (item.getPicturePath() != null && !item.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getPicturePath(), projectImg_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            } else {
                projectImg_iv.setImageResource(R.mipmap.head_img_icon);
            }
        }
    }

    @Subscribe
    public void getEventBus(DeptEvb event) {
        // Only events of type `"1"` are handled. The name becomes the visible text, and the id is
        // stored in the hint for `getUrl` to read on the next page-1 request.
        if (event.getType().equals("1")) {
            check_top_right_tv.setText(event.getDeptName());
            check_top_right_tv.setHint(event.getDeptId());
            Log.e("选择部门===", "选择部门" + event.getDeptId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering events to this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);

    }
}
