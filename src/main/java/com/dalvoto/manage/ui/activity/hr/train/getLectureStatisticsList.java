/*
 * Lists training courses with their training-session and employee-learning counts, pages through
 * them, and opens a course's detail when a row is tapped. onRefreshData loads page 1 under request
 * code 1 and replaces the rows. onLoadMoreRequested loads the next page under code 2 and appends,
 * disabling the swipe layout until onAfter(2). That disabled state lets a refresh detect a
 * load-more still in flight, and it sets mLoadMoreStale so the older page is dropped. Of the
 * search inputs, only the course-name keyword reaches the request URL; the date and type pickers
 * only fill their text views.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.train.TrainCourse;
import com.dalvoto.manage.model.bean.hr.train.TrainCourseBean;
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
 * 课件统计列表
 */

public class getLectureStatisticsList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private int totalPage;
    private String starttime = "";
    private String endtime = "";
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;
    private String state = "";//状态
    /**
     * Trimmed search text, empty when the box is blank; getUrl sends it URL-encoded as the title
     * parameter.
     */
    private String keyName = "";//关键字
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected BaseQuickAdapter mAdapter;

    /**
     * One-based page in the URL; reset to 1 by each refresh and advanced only after a page that
     * returned rows.
     */
    protected int mPage = 1;
    private TextView title_tv;

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout bottom_bar_ll;


    private LinearLayout check_top_center_ll;
    private TextView check_top_center_tv;
    private LinearLayout check_top_left_ll;
    private TextView check_top_left_tv;
    private LinearLayout check_top_right_ll;
    private TextView check_top_right_tv;
    private LinearLayout check_bottom_ll;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    private LinearLayout common_double_top_ll;
    private LinearLayout item_two_ll;
    private TextView right_tv;


    /**
     * Filled by ButterKnife through the generated binder in initView; it is null until that bind
     * call runs.
     */
    @BindView(R.id.view)
    View view;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        // Must run before view is touched below, since only binding assigns it.
        ButterKnife.bind(this);
        title_tv =  viewHelper.getView(R.id.title_tv);
        title_tv.setText("课程统计列表");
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
        view.setVisibility(View.VISIBLE);

        common_double_top_ll = viewHelper.getView(R.id.common_double_top_ll);
        // Hides the top row holding the start-date, end-date and type pickers; their click
        // listeners are still set.
        common_double_top_ll.setVisibility(View.GONE);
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
        //上部分

        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("培训类型");
        check_top_center_tv.setHint("结束时间");

        //下部分
        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("课程名称");
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        mAdapter = new TargetListAdapter();
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);


        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // Inflated with the swipe layout only for its layout parameters and not attached to it;
        // the adapter shows it while the data list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires once scrolling comes within one row of the list's end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        // The layout manager is installed before the adapter is attached.
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                onItemClickListener(adapter, view, position);
            }
        });


        // isRefreshEveryTime returns true here, so initView skips this load; the first load
        // instead comes from onResume, which also reloads page 1 on every return to this screen.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Positions index the adapter's data list directly; the detail screen receives the course
        // ID under the lowercase key "id".
        TrainCourse detailData = (TrainCourse) adapter.getData().get(position);
        bundle.putString("id",detailData.getID());
        startActivity(getLectureStatisticsDetial.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                this.finish();
                break;
            case R.id.common_double_top_left_ll://选择开始时间
                UIUtils.showDateSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_bottom_search_tv://查找
                // Both branches amount to storing the trimmed text, so a blank box clears the
                // keyword; the refresh then searches from page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_center_ll://选择结束时间
                UIUtils.showDateSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_right_ll://选择培训类型
                // The chosen type only goes into the text view; getUrl never reads it.
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv);
                break;
        }
    }

    /**
     * Builds the two type options, each keyed by its index as a string: "0" and "1".
     */
    private List<DiaLogBean> getDiaLog() {

        List<DiaLogBean> lData = new ArrayList<>();
        String date[] = {"内部", "外部"};
        for (int i = 0; i < date.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey(i + "");
            diaLogBean.setValue(date[i]);

            lData.add(diaLogBean);
        }
        return lData;

    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int what) {

        switch (what) {
            case 1://1代表首次加载或下拉刷新
                if (baseResponse.getCode() == 200) {
                    List<?> lList = parseList(baseResponse.getData());
                    // Unlike the load-more branch, this one leaves totalPage unchanged.
                    if (lList != null && lList.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(lList);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {//不为200
                    isNotTwohundred(baseResponse);
                    if (baseResponse.getCode() == 103) {//身份过期
                        // A first-load 103 shows the server's own message; the load-more branch
                        // shows a fixed one instead.
                        UIUtils.showToast(baseResponse.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2://2代表上拉加载
                // Drops a page fetched for the old list. Example: page 3 is loading when a search
                // runs; the refresh sets mPage to 1 and raises the flag, so the page-3 rows are
                // never appended to the new results.
                if (mLoadMoreStale) {
                    break;
                }
                if (baseResponse.getCode() == 200) {
                    List<?> lList = parseList(baseResponse.getData());
                    totalPage = getTotalPage(baseResponse.getData());
                    if (lList != null && lList.size() > 0) {
                        mAdapter.addData(lList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {//不为200
                    isNotTwohundred(baseResponse);
                    // Marks the footer failed before any 103 handling, so the footer never stays
                    // in the loading state.
                    mAdapter.loadMoreFail();
                    if (baseResponse.getCode() == 103) {//身份过期
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(getLectureStatisticsList.this, LoginActivity.class));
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
        // Stops a spinner that onRefreshData started when there is no network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int what) {
        super.onAfter(what);
        switch (what) {
            case 1:
                // Ends the refresh spinner and allows paging again once any first-load request
                // finishes.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Clears the flag when a load-more request ends, so the next load-more result is
                // applied normally.
                mLoadMoreStale = false;

                // Re-enabling the layout also means a later refresh no longer reads as overlapping
                // a load-more.
                mSwipeRefreshLayout.setEnabled(true);//解除禁止下拉刷新
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only between onLoadMoreRequested and onAfter(2), so a
        // disabled layout here means a load-more is still running.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Reset before the URL is built, because getUrl reads mPage at that moment.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Turning load-more off keeps a scroll from sending page 2 before page 1 returns.
        mAdapter.setEnableLoadMore(false);       //防止下拉刷新的时候还可以上拉加载
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);


    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // Only the keyword is encoded: a space in it becomes %20, while the token is appended as
        // stored.
        return HttpManager.getLectureStatisticsList + "?token=" + token + "&page=" + mPage + "&title=" + Uri.encode(keyName);
    }

    public class TargetListAdapter extends BaseQuickAdapter<TrainCourse, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TrainCourse item) {

            // This shared row layout is reused by hiding its first, upper-third and bottom
            // sections and filling only the course name and the two counts.
            helper.setVisible(R.id.item_one_ll, false);
            helper.setVisible(R.id.item_three_top_ll, false);
            helper.setVisible(R.id.item_bottom_ll, false);
            helper.setText(R.id.item_two_tv_data, item.getCourseName());
            helper.setText(R.id.item_three_left_tv, "培训次数: ");
            helper.setText(R.id.item_three_left_tv_data, item.getTrainActivityCount());
            helper.setText(R.id.item_three_right_tv, "员工学习次数: ");
            helper.setText(R.id.item_three_right_tv_data, item.getTrainEmplCount());


        }
    }


    protected List<?> parseList(String s) {

        // Unwraps the data string as a TrainCourseBean and returns its course list.
        return GsonTools.changeGsonToBean(s, TrainCourseBean.class).getList();

    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling the swipe layout both stops a pull-to-refresh during paging and signals
        // onRefreshData that a load-more is running.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);//没有参数就传null
    }

    protected int getTotalPage(String s) {
        // Integer division: a total of 25 with a page size of 10 gives 2; any total below one page
        // gives 0.
        return GsonTools.changeGsonToBean(s, TrainCourseBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected boolean isRefreshEveryTime() {
        // True makes onResume reload page 1 on every return to the screen, and it makes initView
        // skip its own first load.
        return true;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
