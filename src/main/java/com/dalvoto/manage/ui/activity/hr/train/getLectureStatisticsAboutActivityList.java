/*
 * Shows a paged, filterable list of the training activities tied to one course. The course id
 * arrives as the "ID" extra and is sent as tcID. Each query is rebuilt by getUrl from the current
 * filter views and mPage, then sent with request id 1 for a refresh (page 1, replacing the list)
 * or 2 for a load-more (appending rows). onResponse and onAfter branch on that id, and mPage
 * advances only after a page that has rows. The swipe layout's enabled flag doubles as a
 * "load-more in flight" marker: onLoadMoreRequested clears it, onAfter(2) restores it, and
 * onRefreshData reads it to set mLoadMoreStale so that a late page is dropped.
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
 * 课程相关的员工培训活动列表
 */
public class getLectureStatisticsAboutActivityList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    /**
     * Next page to request. Every refresh resets it to 1, and each non-empty page moves it up by
     * one, so after a first page with rows it is 2.
     */
    protected int mPage = 1;
    /**
     * Set from each successful load-more response as the total row count divided by the page size,
     * using integer division.
     */
    private int totalPage;

    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;


    private TextView title_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;

    private LinearLayout bottom_bar_ll;
    private LinearLayout check_top_left_ll;// 开始时间
    private LinearLayout check_top_right_ll;// 培训类型
    private LinearLayout check_top_center_ll;// 结束时间
    private LinearLayout check_bottom_ll;// 关键字搜索栏
    private TextView check_top_right_tv;// 头部右边
    private TextView check_top_center_tv;// 中间
    private TextView check_top_left_tv;// 头部左边

    private EditText keyName_et;
    private TextView search_keyname_tv;

    /**
     * Filter values for the query. getUrl re-reads starttime, endtime and state from the views on
     * every request, while keyName changes only when the search button is pressed.
     */
    private String starttime = "";
    private String endtime = "";
    private String state = "";
    private String keyName = "";
    private String ID = "";
    private LinearLayout item_two_ll;

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    protected void initView() {

        // 设置标题
        ID = getIntent().getExtras().getString("ID");
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("员工培训活动列表");
        // 设置返回
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        // 设置头部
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

        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);//头部左边
        check_top_center_tv = viewHelper.getView(R.id.common_double_top_center_tv);//头部中间
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);//头部右边
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("培训类型");
        check_top_center_tv.setHint("结束时间");
        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("培训主题");
        mAdapter = new TargetListAdapter();
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Load-more requests go through onLoadMoreRequested. An auto-load size of 1 sets how near
        // the end of the list the next page is asked for.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // The empty view is inflated against the swipe layout for its layout params but not
        // attached (false). The adapter shows it when its data is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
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
        // isRefreshEveryTime returns true here, so the first load comes from onResume and not from
        // initView, and the screen does not send two requests when it first opens.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    /**
     * 条目点击事件
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        // Opens TrainDetail for the tapped row, passing trainType "2" along with the row's sign-in
        // state and id. The cast assumes the adapter holds TrainActivity rows.
        Bundle bundle = new Bundle();
        TrainActivity trainActivity = (TrainActivity) adapter.getData().get(position);
        bundle.putString("trainType", "2");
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
            case R.id.common_double_bottom_search_tv://查询
                // Blank or whitespace-only input clears the keyword; any other input is trimmed
                // before use. A search always restarts from page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;

            case R.id.common_double_top_center_ll://结束时间
                KeyboardUtils.hideKeyboard(this);
                // This branch sends no request. getUrl reads the chosen text from the view on the
                // next refresh or search.
                UIUtils.showShiftSelect(this, check_top_center_tv);//选择时间
                break;

            case R.id.common_double_top_left_ll://开始时间

                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);//选择时间
                break;

            case R.id.common_double_top_right_ll://培训类型

                KeyboardUtils.hideKeyboard(this);
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv);
                break;

            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    /**
     * Builds the two training-type options with keys "0" and "1" in array order and empty counts.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> data = new ArrayList<>();
        String[] contents = {"内部", "外部"};
        for (int i = 0; i < contents.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey(i + "");
            diaLogBean.setValue(contents[i]);
            diaLogBean.setCount("");
            data.add(diaLogBean);
        }
        return data;
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:

                // On success the old list is replaced. mPage moves to 2 only if rows came back, so
                // an empty result keeps page 1 and shows the empty view.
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
                    // Code 103 means the login has expired. Every tracked activity is closed and
                    // the login screen is opened.
                    if (response.getCode() == 103) {//身份过期
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;

            case 2:
                // Drops a load-more page that arrived after a refresh began, so rows from the old
                // filters or page count are not appended to the new list.
                if (mLoadMoreStale) {
                    break;
                }

                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        // Appends the rows and advances mPage. An empty page instead calls
                        // loadMoreEnd to mark the end of the data.
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {//身份过期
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
        switch (id) {
            case 1:
                break;

            case 2:
                // Puts the loading footer into its failed state after a failed page, so the list
                // does not stay stuck in the loading state.
                mAdapter.loadMoreFail();
                break;

        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Clears the spinner that onRefreshData may have started when no network is available.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // The refresh has finished: stop the spinner and turn load-more back on, since
                // onRefreshData turned it off.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;

            case 2:
                // The load-more has finished: clear the stale flag for the next page and allow
                // pull-to-refresh again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;

        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means onLoadMoreRequested has a page in flight. Marking that
        // page stale makes onResponse(2) ignore it.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;

        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off until onAfter(1), so it cannot ask for page 2 while page 1 is
        // loading. setRefreshing is posted so it runs on the layout's message queue.
        mAdapter.setEnableLoadMore(false);
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();

        // state follows the hint only once the hint differs from the default label. Otherwise the
        // previous state is kept, and it starts out empty.
        if (!check_top_right_tv.getHint().toString().equals("培训类型")) {
            state = check_top_right_tv.getHint().toString();
        }
        // Builds the full query URL with every filter. The title is URL-encoded; the other values
        // are appended as they are. For example, on the first page with no filters it ends in
        // "&page=1&endTime=&title=&trainType=&tcID=" followed by the ID.
        return HttpManager.getLectureStatisticsAboutActivityList + "?token=" + token + "&startTime=" + starttime + "&page=" + mPage + "&endTime=" + endtime + "&title=" + Uri.encode(keyName) + "&trainType=" + state + "&tcID=" + ID;
    }

    /**
     * Parses the response data as a TrainActivityBean and returns its rows. Both refresh and
     * load-more use it.
     */
    protected List<?> parseList(String data) {
        TrainActivityBean performanceTaskList = GsonTools.changeGsonToBean(data, TrainActivityBean.class);
        return performanceTaskList.getList();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Turning off pull-to-refresh blocks the gesture during a load-more and also tells
        // onRefreshData that a page is in flight.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String jsonObject) {
        TrainActivityBean performanceTaskList = GsonTools.changeGsonToBean(jsonObject, TrainActivityBean.class);
        // Integer division truncates: a total of 25 with a page size of 10 would give 2.
        return performanceTaskList.getTotal() / NetHelper.PAGE_SIZE;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, including the first, so returning from TrainDetail
        // shows current data.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }


    public class TargetListAdapter extends BaseQuickAdapter<TrainActivity, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TrainActivity item) {

            // Fills one row. The bottom section of the row layout is hidden because this screen
            // puts nothing in it.
            helper.setVisible(R.id.item_bottom_ll, false);
            helper.setText(R.id.item_one_tv_data, item.getTrainActivityName());
            helper.setText(R.id.item_two_tv_data, "开始时间: " + item.getTrainStartTime());
            helper.setText(R.id.item_three_top_tv_data, "结束时间: " + item.getTrainEndTime());

            helper.setText(R.id.item_three_left_tv, "培训类型: ");
            helper.setText(R.id.item_three_left_tv_data, item.getTrainTypeName());
            helper.setText(R.id.item_three_right_tv, "培训方式: ");
            helper.setText(R.id.item_three_right_tv_data, item.getTrainModelName());


        }
    }


}
