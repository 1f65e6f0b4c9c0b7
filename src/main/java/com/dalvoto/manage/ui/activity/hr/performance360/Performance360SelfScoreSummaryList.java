/*
 * Shows a paged list of 360 assessment results, each row with a self score, a leader score and a
 * total, filtered by a start date, an end date and a title keyword. Pull-to-refresh and the search
 * button both go through onRefreshData, which sends request 1 for page 1. Scrolling near the end
 * sends request 2 through onLoadMoreRequested for the page held in mPage. The shared callbacks
 * onResponse, onError and onAfter tell the two apart by id. They fill the adapter, move mPage on
 * and switch refresh and load-more back on. Tapping a row opens the detail screen for that
 * result's id.
 */
package com.dalvoto.manage.ui.activity.hr.performance360;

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
import com.dalvoto.manage.model.bean.hr.performance360.Performance360CheckPlan;
import com.dalvoto.manage.model.bean.hr.performance360.Performance360CheckPlanBean;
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
 * 描述: 360 列表
 */
public class Performance360SelfScoreSummaryList extends BaseActivity  implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener{

    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to request. A refresh resets it to 1, and each non-empty response adds one, so
     * after a refresh with data the first load-more asks for page 2.
     */
    protected int mPage = 1;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;

    protected View emptyView;

    protected ImageView ivEmpty;
    protected TextView tvEmpty;


    private int totalPage;
    private TextView title_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    private LinearLayout bottom_bar_ll;
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;
    private LinearLayout check_bottom_ll;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    /**
     * Filters sent with every request. The dates are copied from the pickers in onRefreshData, and
     * keyName is set only by the search button, so typing alone changes nothing.
     */
    private String starttime="";
    private String endtime="";
    private String keyName="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }

    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("个人成绩");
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
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        /***********Top Left、top right设置属性 hint开始***************/
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");
        /***********Top Left、top right设置属性 hint结束***************/
        /***********底部搜索：设置属性 hint开始***************/
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("考核名称");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        // Rows are Performance360CheckPlan items, which onItemClickListener relies on when it
        // casts the tapped item.
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        //打开加载动画，默认为渐显效果
        mAdapter.openLoadAnimation();
        //上拉加载更多
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        /** 空列表设置 */
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        // Shown by the adapter whenever its data is empty, for example after a refresh returns no
        // rows and an empty list is set.
        mAdapter.setEmptyView(emptyView);
        //自定义加载项
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        //距列表底部1条时触发预加载
        mAdapter.setAutoLoadMoreSize(1);
        //刷新样式
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture runs the same page-1 reload as the search button.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        //Item点击事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is handled in a separate method so the click behaviour can be
                // overridden apart from this setup.
                onItemClickListener(adapter, view, position);
            }
        });

        // With the default false the list loads once here. If the method returns true, this first
        // load is skipped and onResume loads on every resume instead.
        if (!isRefreshEveryTime()) onRefreshData();
    }

    /**
     * Item点击事件监听
     *
     * @param adapter
     * @param view
     * @param position
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The row's id is passed under the key "id" for the detail screen to look up.
        bundle.putString("id", ((Performance360CheckPlan)adapter.getData().get(position)).getId());
        startActivity(Performance360SelfScoreDetial.class, bundle);

    }

    /**
     * 设置Recycler样式
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                // The picked value is read back from this TextView's text when the next refresh
                // starts.
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only entry clears the title filter. Otherwise the trimmed
                // text becomes the filter, and the list reloads from page 1 either way.
                if (!keyName_et.getText().toString().trim().equals("")){
                    keyName = keyName_et.getText().toString().trim();
                }else {
                    keyName = "";
                }
                onRefreshData();
                break;
        }
    }

    private List<DiaLogBean> getDiaLog(){
         List<DiaLogBean> list = new ArrayList<>();
         String [] ss = {"","全部","已下达","驳回","反馈提交","评分提交","审核不通过"};
        for (int i=1;i<ss.length;i++){
            DiaLogBean bean = new DiaLogBean();
            if (i==1){
                bean.setKey("");
            }else {
                bean.setKey(""+i);
            }
            bean.setValue(ss[i]);
            list.add(bean);
        }

        return list;
    }

    @Override
    protected void onResponse(BaseResponse result, int id) {
        switch (id) {
            case 1:
                if (result.getCode() == 200) {
                    // Refresh result: the list replaces the adapter's data instead of adding to
                    // it.
                    List<?> list = parseList(result.getData());
                    if (list != null && list.size() > 0) {
                        // Advancing only when rows came back means an empty result leaves mPage at
                        // 1.
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        // An empty list, not null, is set so the empty view appears and old rows
                        // are cleared.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(result);
                    // Code 103 closes every tracked activity and returns to login. On a refresh
                    // the server's own message is shown.
                    if (result.getCode() == 103) {
                        UIUtils.showToast(result.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                if (result.getCode() == 200) {
                    List<?> list = parseList(result.getData());
                    totalPage = getTotalPage(result.getData());

                    if (list != null && list.size() > 0) {
                        // Rows are appended, then mPage moves on, so the following load asks for
                        // the next page. For example, page 2 with data leaves mPage at 3.
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page ends paging, so the adapter stops asking for more until
                        // the next refresh re-enables it.
                        mAdapter.loadMoreEnd();
                    }

                } else {
                    isNotTwohundred(result);
                    // Marks the footer as failed so the user can retry. On code 103 a fixed expiry
                    // message is shown instead of the server's.
                    mAdapter.loadMoreFail();
                    if (result.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent accountIntent = new Intent(this, LoginActivity.class);
                        startActivity(accountIntent);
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
            case 2:
                // Resets the load-more footer after a failed page request, so scrolling can
                // trigger it again.
                mAdapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a refresh spinner left running when no request could be sent.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Ends the refresh: the spinner stops and load-more, disabled in onRefreshData, is
                // switched back on.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;

            case 2:
                // Re-enables pull-to-refresh, which onLoadMoreRequested turned off while the page
                // was loading.
                mSwipeRefreshLayout.setEnabled(true);
                break;

        }
    }

    /**
     * 默认下拉刷新
     */
    @Override
    public void onRefreshData() {
        // The page is reset before getUrl is built, so the request always asks for page 1.
        mPage = 1;
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        // If the URL check fails, nothing is sent and the load-more and spinner state stay as they
        // were.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off until onAfter for id 1, so a page-2 request cannot overlap the
        // page-1 reload.
        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's message queue, so the spinner is set after any pending layout
        // work. This also covers calls made from initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // Id 1 routes the reply to the replace-data branch of onResponse.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String token;
        // The token is read from shared preferences on every call, and is an empty string if none
        // is saved.
        token = SPUtils.getString("token", "");
        // Request id 1 is a refresh and id 2 a page load. Dates are read from the two pickers when
        // a refresh starts, and the title only changes when search is tapped. state is always 0.
        return HttpManager.get360SelfScoreSummaryList +"?token=" + token + "&startTime="+starttime+"&page=" + mPage + "&endTime="+endtime+"&title="+Uri.encode(keyName)+"&state=0";
    }


    protected List<?> parseList(String data) {
        Performance360CheckPlanBean bean = GsonTools.changeGsonToBean(data,
                Performance360CheckPlanBean.class);
        // The response body is parsed as a Performance360CheckPlanBean, and only its list is kept.
        return bean.getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Reports a failed load instead of leaving the footer spinning when the URL check rejects
        // the request.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh is off during the page load, so a refresh cannot reset mPage while page
        // mPage is being fetched.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String data) {
        Performance360CheckPlanBean bean = GsonTools.changeGsonToBean(data,
                Performance360CheckPlanBean.class);
        // Integer division drops any remainder. For example, a total of 25 with a page size of 10
        // gives 2.
        return bean.getTotal() / NetHelper.PAGE_SIZE;
    }

    protected String getParameter() {
        // All filters travel in the URL query, so no separate parameter string is sent.
        return null;
    }

    /**
     * Binds each Performance360CheckPlan to the item_360_list row layout.
     */
    public class TargetListAdapter extends BaseQuickAdapter<Performance360CheckPlan, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_360_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Performance360CheckPlan item) {

            // The state block of the shared row layout is hidden. Scores are shown with the 分
            // suffix, and the assessment period is shown as start~end.
            helper.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black))
                    .setVisible(R.id.state360_ll,false)
                    .setText(R.id.item_top_title_tv_data, "考核名称:" + item.getTitle())
                    .setText(R.id.item_three_left_tv, "自评评分: ")
                    .setText(R.id.item_three_left_tv_data, item.getPersonScore() + "分")
                    .setText(R.id.item_three_right_tv, "领导评分: ")
                    .setText(R.id.item_three_right_tv_data, item.getLeaderScore() + "分")
                    .setText(R.id.item_four_left_tv, "总成绩")
                    .setText(R.id.item_four_left_tv_data, item.getTotalScore() + "分")
                    .setText(R.id.item_top_title_tv_right, "考核时间: ")
                    .setText(R.id.item_top_title_tv_right_data, item.getStartDate() + "~" + item.getEndDate());
        }
    }

    /**
     * @return 是否每次都刷新
     */
    protected boolean isRefreshEveryTime() {
        // Subclasses return true to reload on each resume instead of once at setup.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only when isRefreshEveryTime is true, which matches the skipped load in initView.
        if (isRefreshEveryTime()) onRefreshData();
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Turns off swipe-back for this screen, so the back-bar button is the way out.
        return false;
    }
}
