/*
 * Shows a paged, searchable list of employees' work-state scores, filtered by a start and end
 * time, a name keyword and a department. initView wires the filter controls and a BaseQuickAdapter
 * list. onRefreshData sends request code 1 for page one, and onLoadMoreRequested sends code 2 to
 * append the next page. Both build the query URL from the current field texts on every call.
 * Results come back through onResponse and onAfter, keyed by those codes, and mPage advances only
 * when a page returned rows. A department chosen elsewhere arrives as a DeptEvb through EventBus
 * and reloads the list, and tapping a row opens BigDataWorkStateDetial with that row's data.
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

public class BigDataWorkStateList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View
        .OnClickListener {
    private TextView startTime_tv, endTime_tv, dept_tv, search_tv;
    private LinearLayout startTime_ll, endTime_ll, dept_ll, left_bar_ll, right_bar_ll;
    /**
     * Overwritten by getUrl on each request, so these hold the times of the last request sent,
     * which onItemClickListener passes on.
     */
    private String startTime = "", endTime = "";
    private EditText key_et;
    private String title = "";
    /**
     * Empty until getEventBus receives a type "1" event; sent as the deptId query parameter.
     */
    private String deptId = "";
    /**
     * Read once when the activity object is created and appended to every request URL.
     */
    private String token = SPUtils.getString("token", "");
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    /**
     * Next page to request: reset to 1 by onRefreshData and incremented only after a response that
     * contained rows.
     */
    protected int mPage = 1;
    private int totalPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workplan_count;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy, so getEventBus receives events only during the
        // activity's lifetime.
        EventBus.getDefault().register(this);//注册
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("工作状态分析列表");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        key_et = (EditText) viewHelper.getView(R.id.main_key_et);
        search_tv = (TextView) viewHelper.getView(R.id.main_search_tv);
        search_tv.setOnClickListener(this);
        key_et.setHint("请输入员工姓名...");
        startTime_tv = (TextView) viewHelper.getView(R.id.plan_count_starttime_tv);
        startTime_ll = (LinearLayout) viewHelper.getView(R.id.plan_count_starttime_ll);
        startTime_ll.setOnClickListener(this);
        endTime_tv = (TextView) viewHelper.getView(R.id.plan_count_endtime_tv);
        endTime_ll = (LinearLayout) viewHelper.getView(R.id.plan_count_endtime_ll);
        endTime_ll.setOnClickListener(this);
        dept_tv = (TextView) viewHelper.getView(R.id.plan_count_dept_tv);
        dept_ll = (LinearLayout) viewHelper.getView(R.id.plan_count_dept_ll);
        dept_ll.setOnClickListener(this);

        mAdapter = new WorkListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.work_plan_count_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.work_plan_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Binding to the recycler view lets the adapter call onLoadMoreRequested when the list end
        // is reached.
        this.mAdapter.setOnLoadMoreListener(this, this.mRecyclerView);
        this.emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        this.tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        this.ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // The adapter shows this view when its data is empty, for example after a page-one
        // response with no rows.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> this.onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(this.mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BigDataWorkStateList.this.onItemClickListener(adapter, view, position);
            }
        });
        // With the default false, the first load happens here. Otherwise onResume issues every
        // load, so none is sent here.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The cast holds because the adapter is a WorkListAdapter typed on BigDataModel.
        BigDataModel model = (BigDataModel) adapter.getData().get(position);
        bundle.putString("EmplID", model.getEmplId());
        // These are the times of the last built URL, not a fresh read of the text views.
        bundle.putString("startTime", startTime);
        bundle.putString("EndTime", endTime);
        bundle.putString("score", model.getTotalScore());
        startActivity(BigDataWorkStateDetial.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    private void searchList() {
        onRefreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.plan_count_endtime_ll:
                // The selector is given the text view, and getUrl reads the time back from that
                // view's text when the next request is built.
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, endTime_tv);
                break;
            case R.id.plan_count_starttime_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, startTime_tv);
                break;
            case R.id.plan_count_dept_ll:
                Bundle bundle = new Bundle();
                // The chosen department is handled by getEventBus when a DeptEvb of type "1" is
                // posted.
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse result, int requestionCode) {
        switch (requestionCode) {
            // Page-one refresh: replaces all adapter data. On rows, mPage goes from 1 to 2 so the
            // next load-more asks for page 2.
            case 1:
                if (result.getCode() == 200) {
                    List<?> list = parseList(result.getData());
                    totalPage = getTotalPage(result.getData());
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(result);
                    // Code 103 is treated as an expired login: the login screen opens and this
                    // screen closes.
                    if (result.getCode() == 103) {
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            // Load-more: rows are appended and loadMoreComplete lets the adapter ask again. An
            // empty page calls loadMoreEnd, which stops further load-more requests.
            case 2:
                if (result.getCode() == 200) {
                    List<?> list = parseList(result.getData());
                    totalPage = getTotalPage(result.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        this.mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        this.mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(result);
                    this.mAdapter.loadMoreFail();
                    if (result.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        // Unlike the refresh case, every collected activity is closed before the
                        // login screen opens.
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestionCode) {
        super.onError(call, e, requestionCode);
        switch (requestionCode) {
            // Only load-more needs its adapter state reset here. The refresh spinner is switched
            // off in onAfter.
            case 2:
                this.mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Turns the pull-to-refresh spinner off, but only if it is currently showing.
        if (mSwipeRefreshLayout.isRefreshing()) {
            this.mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestType) {
        super.onAfter(requestType);
        switch (requestType) {
            case 1:
                // Re-enables load-more after onRefreshData disabled it. The code 2 branch likewise
                // re-enables swipe refresh after onLoadMoreRequested disabled it, so refresh and
                // load-more don't run together.
                this.mSwipeRefreshLayout.setRefreshing(false);
                this.mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                this.mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        mPage = 1;
        // If checkUrl rejects the URL, nothing is sent and neither load-more nor the spinner is
        // touched.
        if (!netHelper.checkUrl(getUrl())) return;
        this.mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner is switched on after the current layout pass.
        mSwipeRefreshLayout.post(() -> this.mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Filters are read at request time, so edits take effect on the next refresh or load-more.
        startTime = startTime_tv.getText().toString().trim();
        endTime = endTime_tv.getText().toString().trim();
        title = key_et.getText().toString().trim();
        StringBuilder builder = new StringBuilder(HttpManager.getBigDataWorkStateList);
        // Only title is passed through Uri.encode. The token, page, times and deptId are appended
        // as they are.
        builder.append("?token=" + token).append("&page=" + mPage).append("&startTime=" + startTime)
                .append("&endTime=" + endTime).append("&title=" + Uri.encode(title)).append("&deptId=" + deptId);
        return builder.toString();
    }

    @Override
    public void onLoadMoreRequested() {
        // Marking the load as failed takes the adapter out of its loading state when no request is
        // sent.
        if (!netHelper.checkUrl(getUrl())) {
            this.mAdapter.loadMoreFail();
            return;
        }
        this.mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String data) {
        // Parses the whole response into BigDataModelBean. getTotalPage parses the same string a
        // second time.
        return GsonTools.changeGsonToBean(data, BigDataModelBean.class).getList();
    }

    protected int getTotalPage(String data) {
        BigDataModelBean model = GsonTools.changeGsonToBean(data, BigDataModelBean.class);
        // Integer division drops a partial page: a total of 45 with a page size of 20 gives 2.
        return model.getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * Returning null leaves every filter in the URL query string built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * A subclass that returns true moves loading from initView to every onResume.
     */
    protected boolean isRefreshEveryTime() {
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
        // Only type "1" events are handled; events of any other type are ignored.
        if (evb.getType().equals("1")) {
            dept_tv.setText(evb.getDeptName());
            // deptId is stored before onRefreshData so the rebuilt URL includes the new
            // department.
            deptId = evb.getDeptId();
            onRefreshData();
        }
    }

    public class WorkListAdapter extends BaseQuickAdapter<BigDataModel, AutoBaseViewHolder> {

        public WorkListAdapter() {
            super(R.layout.item_comment_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, BigDataModel item) {
//            list布局照片
            ImageView iv = helper.getView(R.id.item_left_img_iv);
//            为序号
            helper.setVisible(R.id.number_ll, true);
//            序号
            helper.setText(R.id.number_tv, String.valueOf(helper.getLayoutPosition() + 1));
            helper.setText(R.id.item_top_title_tv, item.getEmplName());
            helper.setText(R.id.item_center_title_tv, "得分: ");
            helper.setText(R.id.item_center_title_tv_data, item.getTotalScore() + "分");
            helper.setText(R.id.item_bottom_left_tv, item.getDeptName());
            helper.setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom));
            // A non-empty path loads a circular image with the default head icon as placeholder
            // and error image. The else branch resets the image, because a reused view holder
            // would otherwise keep the previous row's photo.
            if (!(item.getPicturePath() == null) && !item.getPicturePath().equals
                    ("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getPicturePath(), iv, R.mipmap
                        .head_img_icon, R.mipmap.head_img_icon);
            } else {
                iv.setImageResource(R.mipmap.head_img_icon);
            }
        }
    }
}
