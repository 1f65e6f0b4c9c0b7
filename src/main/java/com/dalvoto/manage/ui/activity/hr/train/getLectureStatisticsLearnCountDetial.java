/*
 * Shows, for one training course, each employee's learning count and total learning minutes in a
 * paged list. initView reads the course ID, builds the adapter and requests the first page under
 * request code 1. Responses come back through onResponse and onAfter keyed by that code: code 1
 * replaces the rows, and code 2, sent by onLoadMoreRequested, appends the next page. mPage and
 * totalPage are the shared paging state that ties the two paths together.
 */
package com.dalvoto.manage.ui.activity.hr.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.train.TrainCheckFileRecord;
import com.dalvoto.manage.model.bean.hr.train.TrainCheckFileRecordBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class getLectureStatisticsLearnCountDetial extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    protected TextView dept_tv;

    /**
     * Reset from every successful response to the server's total divided by the page size;
     * onLoadMoreRequested ends paging without a request while it is zero.
     */
    private int totalPage;
    private String starttime = "";
    private String endtime = "";
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;
    /**
     * Read once when the activity object is built, so every URL this screen makes carries that
     * token even if the stored value later changes.
     */
    private String token = SPUtils.getString("token", "");
    protected TextView state_tv;
    private LinearLayout dept_ll;
    private LinearLayout state_ll;
    private String state = "";//状态
    private String deptId = "";//部门
    private String keyName = "";//关键字
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    /**
     * Course id taken from the launching intent's "ID" extra and sent as tcID in every request.
     */
    private String ID = "";
    private String wageyears = "";
    protected TextView search_tv;


    /**
     * One-based page number written into the URL; it advances only after a page that returned
     * rows, so the next request asks for the first page not yet shown.
     */
    protected int mPage = 1;


    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout check_top_center_ll;
    private TextView check_top_center_tv;
    private LinearLayout check_top_left_ll;
    private TextView check_top_left_tv;

    private LinearLayout check_top_right_ll;
    private TextView check_top_right_tv;
    private LinearLayout check_bottom_ll;
    private EditText keyName_et;
    private EditText key_et;
    private TextView search_keyname_tv;
    private TextView bar_right_tv;
    private LinearLayout bg_bar_ll;




    @Override
    protected int getLayoutId() {
        return R.layout.acticity_approve_fromwagelist;
    }

    @Override
    protected void initView() {
        // The launching intent must carry extras; with none, getExtras returns null and the next
        // line throws.
        Bundle bundle = getIntent().getExtras();
        ID = bundle.getString("ID");
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("课程学习详情");

        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        bg_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        bg_bar_ll.setVisibility(View.GONE);
        bar_right_tv = viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);


        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Load-more is tied to this RecyclerView, which calls onLoadMoreRequested as the list is
        // scrolled toward its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // The first page goes out under code 1, so its response replaces the list rather than
        // appending to it.
        getdata();


    }

    private void getdata() {
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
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

        }

    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int what) {

        switch (what) {
            case 1://1代表首次加载或下拉刷新
                if (baseResponse.getCode() == 200) {
                    // The same JSON is parsed twice, once for the rows and once for the total that
                    // feeds totalPage.
                    List<?> lList = parseList(baseResponse.getData());
                    totalPage = getTotalPage(baseResponse.getData());
                    if (lList != null && lList.size() > 0) {
                        // After page 1 arrives, mPage becomes 2, so the next load-more asks for
                        // page=2.
                        mPage++;
                        mAdapter.setNewData(lList);
                    } else {
                        // A null or empty list clears the rows the adapter was showing, instead of
                        // keeping them.
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {//不为200
                    isNotTwohundred(baseResponse);
                    // On 103, every open activity is closed before the login screen starts, so the
                    // back stack does not return to screens that need a session.
                    if (baseResponse.getCode() == 103) {//身份过期
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2://2代表上拉加载
                if (baseResponse.getCode() == 200) {
                    List<?> lList = parseList(baseResponse.getData());
                    totalPage = getTotalPage(baseResponse.getData());
                    if (lList != null && lList.size() > 0) {
                        // Rows are appended, not replaced. mPage advances only when rows arrived;
                        // an empty page ends paging.
                        mAdapter.addData(lList);
                        mPage++;
                        mAdapter.loadMoreComplete();
                    } else {
                        // An empty page after a success marks the list as fully loaded, so the
                        // footer stops asking for more.
                        mAdapter.loadMoreEnd();
                    }
                } else {//不为200
                    isNotTwohundred(baseResponse);
                    if (baseResponse.getCode() == 103) {//身份过期
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(getLectureStatisticsLearnCountDetial.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int what) {
        super.onError(call, e, what);
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int what) {
        super.onAfter(what);
        switch (what) {
            case 1:
                // Load-more comes back on once a first load or refresh ends, whatever its result,
                // undoing the disable in onRefreshData.
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setEnabled(true);//解除禁止下拉刷新
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The page must be reset before getUrl runs, because the URL reads mPage at build time.
        mPage = 1;
        // If the URL fails the helper's check, nothing else changes: load-more stays enabled and
        // no spinner shows.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);       //防止下拉刷新的时候还可以上拉加载
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);


    }

    protected String getUrl() {
        // The token and course id are concatenated unencoded; the page number is the current
        // mPage.
        return HttpManager.getLectureStatisticsAboutTrainEmplList + "?token=" + token + "&tcID=" + ID + "&page=" + mPage;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // With a total of 8 and a page size of 10, totalPage is 8 / 10 = 0, so paging ends here
        // without a second request.
        if (totalPage == 0) {
            mAdapter.loadMoreEnd(true);
            return;
        }
        // Pull-to-refresh, where the layout has one, stays disabled until onAfter case 2 re-enables it.
        if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);//没有参数就传null
    }

    /**
     * Binds one TrainCheckFileRecord per row of the shared item_wage_approve layout, relabelling
     * its title fields for this screen.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<TrainCheckFileRecord, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_wage_approve);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TrainCheckFileRecord item) {


            // The right-hand insert icon is hidden, the two title labels get fixed captions, and
            // the minutes value gets a "分钟" suffix.
            helper.setVisible(R.id.item_right_insert_iv, false)
                    .setText(R.id.item_top_title_tv, "员工学习次数: ")
                    .setText(R.id.item_center_title_tv, "学习总时长: ")
                    .setText(R.id.item_top_title_tv_data, item.getTrainCoursecount())
                    .setText(R.id.item_center_title_tv_data, item.getzTimeLen() + "分钟").setText(R.id.item_bottom_right_tv, item.getEmployeeName())
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
        }
    }

    protected List<?> parseList(String s) {

        // Unwraps the data string as a TrainCheckFileRecordBean and returns only its row list.
        return GsonTools.changeGsonToBean(s, TrainCheckFileRecordBean.class).getList();

    }

    protected int getTotalPage(String s) {
        // Integer division rounds down: a total of 25 with a page size of 10 gives 2, and any
        // total smaller than one page gives 0.
        return GsonTools.changeGsonToBean(s, TrainCheckFileRecordBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Returning false means onResume never reloads, so this screen's data comes only from the load
     * in initView and from load-more.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); // 反注册EventBus
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {

        // Only events whose type is "1" are applied: the department name becomes the text and its
        // id is kept in the hint.
        if (deptEvb.getType().equals("1")) {
            check_top_right_tv.setText(deptEvb.getDeptName());
            check_top_right_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }

    protected String getParameter() {
        // Returning null means requests carry no body parameters, only the query string from
        // getUrl.
        return null;
    }
}
