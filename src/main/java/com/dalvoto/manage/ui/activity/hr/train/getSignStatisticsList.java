/*
 * Shows a paged list of training sessions with their expected and actual attendance counts,
 * filtered by start date, end date and title keyword, and opens a detail screen when a row is
 * tapped. Pull-to-refresh and the search button go through onRefreshData, which resets to page 1
 * and sends request id 1, whose result replaces the list. Scrolling near the end calls
 * onLoadMoreRequested, which sends request id 2, whose result is appended. Both requests build
 * their query in getUrl from mPage, the two date views and keyName, and mPage advances only after
 * a page arrives with rows. The swipe layout's enabled state and mLoadMoreStale keep a refresh and
 * a load-more from mixing their pages.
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
 * 培训签到统计列表
 */

public class getSignStatisticsList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        View.OnClickListener {

    private LinearLayout bottom_bar_ll, check_bottom_ll, check_top_left_ll, check_top_right_ll;
    private TextView title_tv;
    private TextView right_tv;
    private LinearLayout right_bar_ll, left_bar_ll;
    private TextView check_top_left_tv, check_top_right_tv, search_keyname_tv;
    private EditText keyName_et;

    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    /**
     * Page number the next request sends; onRefreshData resets it to 1 and each response with rows
     * increments it, so after the first page loads it holds 2 for the next load-more.
     */
    protected int mPage = 1;//上传到网络的页面

    /**
     * Set from each successful load-more response as the server total divided by the page size,
     * rounded down.
     */
    private int totalPage;// 总页面
    /**
     * Query values for getUrl: the two dates are re-read from their views on every URL build,
     * while keyName changes only when the search button is pressed.
     */
    private String starttime = "";
    private String endtime = "";
    private String keyName = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }

    @Override
    protected void initView() {

        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("签到统计列表");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        //设置右边图标
        right_bar_ll.setVisibility(View.VISIBLE);

        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);


        //底部布局
        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);


        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id
                .common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id
                .common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id
                .common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);//显示底部View（里面包含，开始时间，结束时间，和搜索按钮）

        check_top_left_tv = (TextView) viewHelper.getView(R.id
                .common_double_top_left_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id
                .common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");


        keyName_et = (EditText) viewHelper.getView(R.id
                .common_double_bottom_key_et);
        keyName_et.setHint("培训主题");
        search_keyname_tv = (TextView) viewHelper.getView(R.id
                .common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        //list
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id
                .performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //设置空布局
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // A value of 1 makes the adapter ask for the next page once the list is scrolled to within
        // one item of its end.
        mAdapter.setAutoLoadMoreSize(1);//开始加载位置
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh restarts from page 1 through the same path as the search button.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();//在此处可以导致子类来初始化manger
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                getSignStatisticsList.this.onItemClickListener(adapter, view, position);
            }
        });
        // When refreshing on every resume, onResume also performs the first load, so loading here
        // too would send two page-1 requests; since isRefreshEveryTime returns false below, this
        // is the only initial load.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Passes the tapped row's TrainActivity id under the key "id" to the detail screen; position
     * indexes the adapter's data list directly.
     */
    protected  void onItemClickListener(BaseQuickAdapter adapter, View view, int position){
        //目前是列表显示点击进入详情的
            Bundle bundle = new Bundle();
            bundle.putString("id", ((TrainActivity) adapter.getData().get
                    (position)).getid());
            startActivity(getSignTrainActivityDetial.class, bundle);
    }



    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll://开始点击日期
                // The keyboard is hidden before the date picker opens; getUrl later reads whatever
                // text this view holds as the start date.
                KeyboardUtils.hideKeyboard(getSignStatisticsList.this);
                UIUtils.showShiftSelect(getSignStatisticsList.this,
                        check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll://结束时间
                KeyboardUtils.hideKeyboard(getSignStatisticsList.this);//关闭键盘
                UIUtils.showShiftSelect(getSignStatisticsList.this,
                        check_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv://搜索
                //1有KeyName
                // 就要带上keyname搜索；
                // 2没有KeyName就不要带/
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
        }
    }

    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> dialLogList = new ArrayList<>();
        String[] seas = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int i = 1; i < seas.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            if (i == 1) { //全部；
                bean.setKey("");
            } else {
                bean.setKey(i + "");
            }
            bean.setValue(seas[i]);
            dialLogList.add(bean);
        }
        return dialLogList;
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            // Request id 1 is a refresh of page 1, so its rows replace the whole list.
            case 1:
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        // mPage moves from 1 to 2 so the next load-more asks for the second page;
                        // an empty result leaves it at 1 and the empty list shows the empty view
                        // set in initView.
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every open activity and sends the user back to the login
                    // screen, showing the server's message.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh started while this load-more was pending, and this page belongs to the
                // list that was replaced, so appending it would mix old rows into the new list.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        // mPage advances only after rows are appended, so a failed load-more asks
                        // for the same page number again.
                        mPage++;
                    } else {
                        // An empty page tells the adapter there is nothing more to load, so it
                        // stops asking for further pages.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        // Same 103 handling as a refresh, but with a fixed message instead of the
                        // server's.
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                // A transport failure on a load-more marks the footer as failed so the page is not
                // treated as complete; only the load-more case needs extra handling here.
                mAdapter.loadMoreFail();
                break;
            default:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without a network no request runs, so a spinner started by onRefreshData would otherwise
        // keep spinning.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                // Ending a refresh turns load-more back on, since onRefreshData disabled it while
                // page 1 was loading.
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // The load-more has finished either way, so any stale mark is cleared and
                // pull-to-refresh, disabled in onLoadMoreRequested, is allowed again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only while a load-more is pending, so this detects an
        // overlapping load-more and marks its coming response to be dropped.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // The page is reset before getUrl is called so the URL asks for page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off until onAfter(1) so it cannot fire against the list being replaced.
        mAdapter.setEnableLoadMore(false);
        // Posting defers the spinner until the layout has run, so it also shows when a refresh
        // starts from initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter
                (), null);
    }

    /**
     * 设置请求地址
     *
     * @return
     */
    protected String getUrl() {
        // Each call re-reads the stored token and both date views, so a date picked after the last
        // search still affects the next refresh or load-more; only the title is URL-encoded.
        String token = SPUtils.getString("token", "");
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        return HttpManager.getSignStatisticsList + "?token=" + token + "&startTime=" +
                starttime + "&page=" + mPage + "&" + "endTime=" + endtime + "&title=" + Uri.encode(keyName);
    }

    /**
     * Returns the list field of the parsed response; both callers check it for null as well as for
     * being empty.
     */
    protected List parseList(String data) {
        TrainActivityBean activityBean = GsonTools.changeGsonToBean(data, TrainActivityBean.class);
        List listData = activityBean.getList();
        return listData;
    }

    /**
     * 设置请求参数
     *
     * @return
     */
    protected String getParameter() {
        // All filters go into the query string built by getUrl, so no separate parameters are
        // supplied.
        return null;
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // If the URL fails the check, the footer is marked failed at once instead of waiting for a
        // request that is never sent.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh is blocked while this runs, but the search button can still start a
        // refresh, which onRefreshData detects through this disabled state.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String data) {
        TrainActivityBean activityBean = GsonTools.changeGsonToBean(data, TrainActivityBean.class);
        // Integer division drops a partial last page: a total of 25 with a page size of 10 gives
        // 2.
        return activityBean.getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Off here, since isRefreshEveryTime returns false; the list then loads once from initView
        // and is not reloaded when returning from the detail screen.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * 每次刷新
     *
     * @return
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    public class TargetListAdapter extends BaseQuickAdapter<TrainActivity,
            AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TrainActivity item) {
            // Each row hides its bottom section and shows the session name, the start and end
            // times, and the expected and actual attendance counts.
            helper.setVisible(R.id.item_bottom_ll,false);
            helper.setText(R.id.item_one_tv_data, item.getTrainActivityName());
            helper.setText(R.id.item_two_tv_data, "开始时间: " + item.getTrainStartTime());
            helper.setText(R.id.item_three_top_tv_data, "结束时间: " + item.getTrainEndTime());
            helper.setText(R.id.item_three_left_tv, "应到人数: ");
            helper.setText(R.id.item_three_left_tv_data, item.getShouldEmplCount());
            helper.setText(R.id.item_three_right_tv, "实到人数: ");
            helper.setText(R.id.item_three_right_tv_data, item.getArrivedEmplCount());
        }
    }

}
