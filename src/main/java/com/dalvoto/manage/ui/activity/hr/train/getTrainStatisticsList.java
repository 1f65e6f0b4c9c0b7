/*
 * Shows a paged list of training statistics records from the server, filtered by start date, end
 * date, training type and a title keyword. A refresh (request id 1) resets mPage to 1, rebuilds
 * the URL from the filter views and replaces the list. A load-more (request id 2) fetches the next
 * page and appends it. mPage advances only after a non-empty page arrives. A load-more disables
 * the swipe layout, and mLoadMoreStale uses that to mark a page requested before a refresh so it
 * is dropped rather than appended to the new list. Tapping a row opens TrainDetail, and response
 * code 103 clears every activity and opens the login screen.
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
import com.dalvoto.manage.model.bean.hr.train.TrainActivity;
import com.dalvoto.manage.model.bean.hr.train.TrainActivityBean;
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

/**
 * Acts as its own load-more listener and click listener, so the adapter and the filter bar both
 * call back into this activity.
 */
public class getTrainStatisticsList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected RecyclerView mRecyclerView;

    //控件
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    /**
     * Page number that getUrl puts in the next request: 1 for a refresh, then one higher after
     * each non-empty page.
     */
    protected int mPage = 1;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;

    private TextView title_tv;

    private TextView right_tv;
    private LinearLayout bottom_bar_ll;

    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout check_top_center_ll;
    private TextView check_top_left_tv;
    private TextView check_top_center_tv;

    private TextView check_top_right_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    /**
     * Written from each load-more response as the server total divided by the page size.
     */
    private int totalPage;
    private LinearLayout check_bottom_ll;
    /**
     * Filter values that getUrl copies from the views each time it builds a URL; state keeps its
     * last value until a new type is read.
     */
    private String starttime = "";
    private String endtime = "";
    private String state = "";
    private String keyName = "";

    @Override
    protected void initView() {
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("统计查询列表");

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
        check_top_center_ll = viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);


        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("培训类型");
        check_top_center_tv.setHint("结束时间");

        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("培训主题");
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        // The adapter calls onLoadMoreRequested for this recycler when scrolling reaches the
        // footer.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Sets the adapter's auto-load threshold to one item from the end of the list.
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture takes the same path as a search, so it also restarts from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // 是否每次刷新
        if (!isRefreshEveryTime()) {
            // When isRefreshEveryTime is true, onResume does the first load instead, so this
            // prevents a second request on start.
            onRefreshData();
        }
    }

    /**
     * Opens TrainDetail for the tapped row, passing trainType "3" together with the row's sign-in
     * state and id.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The cast holds because TargetListAdapter only holds TrainActivity items.
        TrainActivity trainActivity = (TrainActivity) adapter.getData().get(position);
        //传递类型
        bundle.putString("trainType", "3");
        bundle.putString("signInState", trainActivity.getSignInState());
        bundle.putString("id", trainActivity.getid());
        startActivity(TrainDetail.class, bundle);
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
            case R.id.common_double_top_center_ll:
                //日期
                KeyboardUtils.hideKeyboard(this);
                // The picker writes its result into the view's text, and getUrl reads that text on
                // the next request.
                UIUtils.showShiftSelect(this, check_top_center_tv);

                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);

                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                // Offers the two options from getDiaLog in a dialog that writes into the type
                // view.
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv, "1");
                break;
            case R.id.common_double_bottom_search_tv:
                // An empty or blank field clears the keyword, so the next request drops the title
                // filter.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;

            default:
                break;
        }

    }//培训类型列表

    /**
     * Builds the type choices with keys "0" and "1" for the two entries, in list order.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String dialog[];
        dialog = new String[]{"内部", "外部"};
        for (int i = 0; i < dialog.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey("" + i);
            bean.setValue(dialog[i]);
            list.add(bean);
        }
        return list;
    }

    /**
     * 处理请求结果
     *
     * @param response  response
     * @param requestId 请求ID
     */
    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        // Request id 1 is a refresh and id 2 is a load-more, matching the ids passed to
        // getOrPostRequest.
        switch (requestId) {
            case 1://刷新
                if (response.getCode() == 200) {
                    // 得到数据
                    List<?> list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        // 赋值数据
                        mPage++;
                        mAdapter.setNewData(list);

                    } else {
                        // An empty list lets the adapter show emptyView.
                        mAdapter.setNewData(new ArrayList<>());
                        // 显示空View
                    }
                } else {
                    // 显示失败View
                    isNotTwohundred(response);

                    // Code 103 shows the server message, closes all activities and returns to
                    // login.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();

                    }
                }
                break;
            case 2://加载
                // This page was requested for the list that a refresh has since replaced, so it is
                // discarded; onAfter still clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {

                    // 数据对象
                    List<?> list = parseList(response.getData());
                    //总页数
                    totalPage = getTotalPage(response.getData());

                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();

                        // 赋值数据
                        mPage++;

                    } else {
                        // An empty page ends paging, so the footer stops asking for more.
                        mAdapter.loadMoreEnd();
                    }

                } else {

                    // 显示失败View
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

    /**
     * 请求错误
     *
     * @param call      call
     * @param e         exception
     * @param requestId 请求ID
     */
    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
        switch (requestId) {
            case 2:
                // A failed page marks the footer failed, so no request repeats on its own; a tap on
                // it retries the same page, as mPage was not advanced.
                mAdapter.loadMoreFail();
                break;
            default:
                break;
        }

    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner that onRefreshData started when no request will answer.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestId) {
        super.onAfter(requestId);

        switch (requestId) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                // Load-more was disabled for the duration of the refresh and is allowed again
                // here, whether the refresh succeeded or failed.
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mLoadMoreStale = false;
                // Clearing the flag and re-enabling the swipe layout ends the load-more window
                // that onLoadMoreRequested opened.
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is in flight, so its reply must be ignored.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // 重置页码
        mPage = 1;
        // 检查url
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Stops a load-more from starting while page 1 is being fetched.
        mAdapter.setEnableLoadMore(false);
        // Posting puts the spinner change on the view's message queue, so it runs after the view
        // is attached and laid out.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // 发送请求
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    /**
     * 获取请求地址
     */
    protected String getUrl() {
        // Builds the URL and also copies the date and type filters from the views into fields.
        String token = SPUtils.getString("token", "");
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // The type is read from the hint and is taken only once the hint no longer equals the
        // placeholder text.
        if (!check_top_right_tv.getHint().toString().equals("培训类型")) {
            state = check_top_right_tv.getHint().toString();
        }

        // Only the keyword is URL-encoded; for example, page 2 with keyword "a b" gives "&page=2"
        // and "&title=a%20b".
        String url = HttpManager.getTrainStatisticsList + "?token=" + token + "&startTime=" + starttime + "&page=" + mPage + "&endTime=" + endtime + "&title=" + Uri.encode(keyName) + "&trainType=" + state;
        return url;
    }

    /**
     * 解析数据
     */
    protected List<?> parseList(String data) {
        // Parses the JSON body into TrainActivityBean and returns its item list.
        TrainActivityBean bean = GsonTools.changeGsonToBean(data, TrainActivityBean.class);
        return bean.getList();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // 检查url
        if (!netHelper.checkUrl(getUrl())) {
            // Marking the footer failed keeps it from staying in the loading state when no request
            // is sent.
            mAdapter.loadMoreFail();
            return;
        }

        // The disabled swipe layout is the signal onRefreshData reads to mark this page stale.
        mSwipeRefreshLayout.setEnabled(false);

        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * 获取请求参数
     */
    protected String getParameter() {
        // Returning null means all filters travel in the URL query.
        return null;
    }


    /**
     * 总页数
     */
    protected int getTotalPage(String data) {
        TrainActivityBean bean = GsonTools.changeGsonToBean(data, TrainActivityBean.class);
        // Integer division drops the remainder; for example, if PAGE_SIZE were 10, a total of 25
        // gives 2.
        return bean.getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * 列表适配器
     */
    public class TargetListAdapter extends BaseQuickAdapter<TrainActivity, AutoBaseViewHolder> {

        public TargetListAdapter() {
            // Binds each TrainActivity to the item_comment_list_mult_five row layout.
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TrainActivity item) {
            helper.setText(R.id.item_one_tv_data, item.getTrainActivityName());
            helper.setText(R.id.item_two_tv_data, "开始时间: " + item.getTrainStartTime());
            helper.setText(R.id.item_three_top_tv_data, "结束时间: " + item.getTrainEndTime());
            helper.setText(R.id.item_three_left_tv, "培训类型: ");
            helper.setText(R.id.item_three_left_tv_data, item.getTrainTypeName());
            helper.setText(R.id.item_three_right_tv, "培训方式: ");
            helper.setText(R.id.item_three_right_tv_data, item.getTrainModelName());
            helper.setText(R.id.item_bottom_left_tv, item.getEmployeeName());
            // The employee name and sign-in time share the list_bottom colour.
            helper.setText(R.id.item_bottom_right_tv, item.getSignInTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In subclasses that return true, the list reloads from page 1 each time the screen
        // returns to the foreground.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
