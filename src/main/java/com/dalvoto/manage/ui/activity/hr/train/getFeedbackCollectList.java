/*
 * Shows a paged, filterable list of training activities with their feedback averages and counts,
 * and opens a detail screen for a tapped row. The filters are two date labels, a training-type
 * dialog and a title keyword. getUrl reads them from the views each time it builds a request, so
 * every refresh and page load uses what is on screen at that moment. A refresh is request type 1:
 * it resets to page 1 and replaces the list. Scrolling near the end sends type 2 requests that
 * append the next page, and onResponse and onAfter finish each type. The counters pendingLoadMore
 * and staleLoadMore let pages requested before a refresh be dropped when they arrive late.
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

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class getFeedbackCollectList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * Page number the next request sends. A refresh resets it to 1, and it moves forward only
     * after a non-empty page arrives, so a failed or empty page is asked for again.
     */
    protected int mPage = 1;
    private TextView title_tv;
    private LinearLayout left_bar_ll, right_bar_ll, item_two_ll, bottom_bar_ll,
            check_bottom_ll, check_top_right_ll, check_top_center_ll, check_top_left_ll;
    private TextView right_tv, check_top_left_tv, check_top_center_tv, check_top_right_tv, search_keyname_tv;
    private EditText keyName_et;
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    private int totalPage;
    /**
     * pendingLoadMore counts page loads still in flight. staleLoadMore counts how many of those
     * were already in flight when the latest refresh started; their responses are ignored.
     */
    private int pendingLoadMore, staleLoadMore;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Query values sent with each request; an empty string leaves that filter blank. keyName
     * changes only when the search button is tapped.
     */
    private String starttime = "", endtime = "", state = "", keyName = "";
    protected View emptyView;
    protected TextView tvEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Passed as the request parameter on every call; null here, with all filters carried in the
     * query string built by getUrl.
     */
    protected String getParameter(){
        return null;
    };

    /**
     * Returning true makes onResume reload page 1 each time the screen returns to the foreground,
     * and skips the initial load in initView.
     */
    protected boolean isRefreshEveryTime(){
        return true;
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected ImageView ivEmpty;

    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("反馈汇总列表");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);


        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);


        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        // These hints serve as the empty labels; getUrl compares the type label's hint against its
        // default text to tell whether a type was picked.
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("培训类型");
        check_top_center_tv.setHint("结束时间");
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("培训主题");



        //列表适配器
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Registers onLoadMoreRequested as the handler for reaching the end of the list shown in
        // this RecyclerView.
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        //加载空布局
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty=(ImageView)UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        //加载更多布局
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks for the next page once the list is within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        // 设置下拉刷新的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh takes the same path as a search or a resume, starting over from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(()-> onRefreshData());
        setRecyclerViewManager();
        //设置适配器监听
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter,view,position);
            }
        });

        // isRefreshEveryTime returns true here, so the first load happens in onResume.
        if(!isRefreshEveryTime()){
            onRefreshData();
        }
    }
    //每一条点击事件
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        // Passes the tapped row's id to the detail screen, along with fixed type and feedBackCount
        // values.
        Bundle bundle = new Bundle();//定义bundle
        bundle.putString("id", ((TrainActivity) adapter.getData().get(position)).getid());
        bundle.putString("type", "0");
        bundle.putString("feedBackCount","2");
        startActivity(TrainFeedBackAddDetial.class, bundle);
    }
    protected void setRecyclerViewManager() {
        //设置线性布局管理器
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_double_bottom_search_tv:
                // A blank or all-whitespace keyword clears the title filter; otherwise the trimmed
                // text is kept, and the search always restarts from page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(this);
                // The label passed here is the one getUrl reads as endTime, and the left label
                // below supplies startTime.
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                // The dialog gets the two-entry list from getDiaLog and the label whose hint
                // getUrl reads as trainType.
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv, "1");
                break;
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    /**
     * Builds the training-type choices with keys taken from array order: "0" for internal and "1"
     * for external.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String string[] = {"内部", "外部"};
        for (int i = 0; i < string.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(i + "");
            bean.setValue(string[i]);
            list.add(bean);
        }
        return list;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        switch (requestType) {
            case 1://获取数据
            {
                // A non-empty first page replaces the list and moves mPage from 1 to 2. An empty
                // one clears the list so the empty view shows, and leaves mPage at 1.
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    if (list != null && list.size()>0) {
                        ++mPage;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 ends the session: it shows the server's message, closes every
                    // collected activity and opens the login screen.
                    if (response.getCode()==103){
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
            }
            break;
            case 2://加载更多
            {
                // Drops a page requested before the latest refresh, so it cannot be appended to
                // the new list. onAfter lowers staleLoadMore, so this check needs onResponse to
                // run before onAfter for the same request. Example: two page loads in flight when
                // a refresh starts set staleLoadMore to 2. Both late responses are skipped, and
                // their onAfter calls bring it back to 0.
                if (staleLoadMore > 0) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage= getTotalPage(response.getData());
                    // An empty page marks the end, so the footer stops asking for more, and mPage
                    // is not advanced.
                    if (list != null && list.size()>0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        ++mPage;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    // Unlike the refresh branch, this shows a fixed expired-login message rather
                    // than the server's text.
                    if (response.getCode()==103){
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
            }
            break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        switch (requestType) {
            case 2://加载更多
            {
                // A failed page marks the footer failed, so no request repeats on its own; a tap on
                // it retries the same page, as mPage was not advanced.
                mAdapter.loadMoreFail();
            }
            break;
            default: {

            }
            break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Only the refresh spinner is cleared here; the footer and the counters are left as they
        // are.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestType) {
        super.onAfter(requestType);
        switch (requestType) {
            case 1://下拉刷新
            {
                // Ends a refresh by hiding the spinner and turning paging back on. onRefreshData
                // switched paging off, so no page load can start while a refresh runs.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }
            break;
            case 2://上拉加载
            {
                // Ends a page load. It turns pull-to-refresh back on after onLoadMoreRequested
                // disabled it, and removes this request from the in-flight count. staleLoadMore is
                // lowered only while positive, so it never goes below zero.
                mSwipeRefreshLayout.setEnabled(true);
                pendingLoadMore--;
                if (staleLoadMore > 0) {
                    staleLoadMore--;
                }
            }
            break;
            default: {

            }
            break;
        }
    }

    @Override
    public void onRefreshData() {
        // Reset before getUrl runs, so both the URL check and the request use page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Every page load still in flight becomes stale, and its response will be ignored.
        staleLoadMore = pendingLoadMore;
        mAdapter.setEnableLoadMore(false);
        // The spinner is started through post, so it is applied from the layout's message queue
        // rather than immediately.
        mSwipeRefreshLayout.post(()-> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(),getParameter(), null);
    }

    protected String getUrl() {
        // Reads the saved token on every call, falling back to an empty string when none is
        // stored.
        String token= SPUtils.getString("token","");
        starttime=check_top_left_tv.getText().toString();
        endtime=check_top_center_tv.getText().toString();
        // state takes the type label's hint once it differs from the default text; otherwise it
        // keeps the value it last held.
        if (!check_top_right_tv.getHint().toString().equals("培训类型")){
            state=check_top_right_tv.getHint().toString();
        }
        // With no filters set, on the first page, the query reads
        // ?token=T&startTime=&page=1&endTime=&title=&trainType=, where T is the stored token. Only
        // the keyword passes through Uri.encode.
        return HttpManager.getFeedbackCollectList+"?token="+token+"&startTime="+starttime+"&page="+mPage+"&endTime="+endtime+"&title="+Uri.encode(keyName)+"&trainType="+state;
    }


    //解析列表数据
    protected List<?> parseList(String json) {
        // Maps the response body to TrainActivityBean and returns its list; onResponse treats a
        // null list the same as an empty one.
        return GsonTools.changeGsonToBean(json, TrainActivityBean.class).getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // If the URL check fails, the footer is marked failed so a tap can retry. The counters
        // stay untouched because no request is sent.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        //防止刷新时也加载
        mSwipeRefreshLayout.setEnabled(false);
        // Counted before sending; onAfter decrements it once this request finishes.
        pendingLoadMore++;
        netHelper.getOrPostRequest(2, getUrl(),getParameter(), null);
    }

    protected int getTotalPage(String json) {
        // Integer division drops a partial last page: with a total of 25 and a page size of 10,
        // this returns 2.
        return GsonTools.changeGsonToBean(json, TrainActivityBean.class).getTotal()/NetHelper.PAGE_SIZE;
    }

    /**
     * Binds each TrainActivity into a shared multi-row item layout, filling the title, dates, two
     * average scores and two head counts.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TrainActivity, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TrainActivity item) {
            helper.setText(R.id.item_one_tv_data, item.getTrainActivityName());
            helper.setText(R.id.item_two_tv_data, "开始时间: " + item.getTrainStartTime());
            helper.setText(R.id.item_three_top_tv_data, "结束时间: " + item.getTrainEndTime());
            helper.setText(R.id.item_three_left_tv,"课程平均分: ");
            // Scores arrive as strings and are parsed to double, so a null or non-numeric score
            // throws while the row binds. The default-locale NumberFormat drops trailing zeros, so
            // "4.50" shows as 4.5.
            helper.setText(R.id.item_three_left_tv_data,NumberFormat.getInstance().format(Double.parseDouble(item.getTrainCourseScore()))+ "分");
            helper.setText(R.id.item_three_right_tv,"讲师平均分: ");
            helper.setText(R.id.item_three_right_tv_data,NumberFormat.getInstance().format(Double.parseDouble(item.getTrainLecturerScore()))+ "分");

            // Set on every bind because recycled item views keep the visibility a previous row
            // gave them.
            helper.setVisible(R.id.item_bottom_ll, false);
            helper.setVisible(R.id.item_four_ll, true);
            helper.setText(R.id.item_four_left_tv, "培训人数: ");
            helper.setText(R.id.item_four_left_tv_data, item.getTrainEmplCount()+ "人");
            helper.setText(R.id.item_four_right_tv, "反馈人数: ");
            helper.setText(R.id.item_four_right_tv_data, item.getFeedBackCount()+ "人");

        }


    }

}
