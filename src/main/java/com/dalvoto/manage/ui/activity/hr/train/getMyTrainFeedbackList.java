/*
 * Shows the current user's training activities with their feedback status, filtered by start time,
 * end time, training type and a title keyword, in a paged list with pull-to-refresh and load-more.
 * Request id 1 is a refresh that reloads page 1 and replaces the list, and id 2 appends the page
 * in mPage; onResponse and onAfter branch on these ids. onRefreshData and onLoadMoreRequested
 * share mPage, the filter fields and mLoadMoreStale, and each disables the other control until its
 * onAfter runs. Tapping a row opens TrainFeedBackAddDetial for that activity.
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

public class getMyTrainFeedbackList  extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    /**
     * Next page to request: a refresh resets it to 1, and each non-empty page received moves it on
     * by one, so after a full first page it is 2.
     */
    protected int mPage = 1;

    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;

    private TextView title_tv;
    private LinearLayout left_bar_ll, right_bar_ll, item_two_ll;
    private TextView right_tv;
    private LinearLayout bottom_bar_ll;
    private LinearLayout check_top_left_ll;
    private TextView check_top_left_tv;
    private LinearLayout check_top_right_ll;
    private TextView check_top_right_tv;
    private LinearLayout check_top_center_ll;
    private TextView check_top_center_tv;
    private LinearLayout check_bottom_ll;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    /**
     * Filter values copied from the header views on every getUrl call; keyName changes only when
     * the search button is pressed.
     */
    private String starttime = "";
    private String endtime = "";
    private String state = "";
    private String keyName = "";

    private int totalPage;

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void initView() {
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("培训反馈列表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");//右侧文字内容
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
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("培训主题");
        // The adapter is created before the RecyclerView lookup because the load-more listener,
        // empty view and footer are all attached to it before setAdapter.
        mAdapter = new TargetListAdapter();
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks for the next page once the list is scrolled within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull always restarts from page 1 through onRefreshData, so the filters in the header
        // are read again.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });


        //每次都刷新时由onResume加载数据
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    /**
     * Passes the activity id, a fixed type of "0" and a feedBackCount folded to "0" or "1", so a
     * count of "3" is sent as "1"; the detail screen gets no other counts.
     */
    protected void onItemClickListener(final BaseQuickAdapter adapter, final View view, int position) {
        Bundle bundle = new Bundle();
        TrainActivity activity = (TrainActivity) adapter.getData().get(position);
        bundle.putString("id", activity.getid());
        bundle.putString("type", "0");
        if ((activity.getFeedBackCount()).equals("0")) {
            bundle.putString("feedBackCount", "0");
        } else {
            bundle.putString("feedBackCount", "1");
        }
        startActivity(TrainFeedBackAddDetial.class, bundle);
    }
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this,check_top_left_tv);
                break;
                case R.id.common_double_top_center_ll:
                    KeyboardUtils.hideKeyboard(this);
                    UIUtils.showShiftSelect(this,check_top_center_tv);

                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv, "1");
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or all-space entry clears the keyword, so the next request has an empty
                // title filter; the trimmed text is used otherwise.
                if (!(keyName_et.getText().toString().trim()).equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                // Search restarts from page 1 with all current filters, not only the keyword.
                onRefreshData();
                break;
            default:
                break;
        }
    }
    //数据绑定
    @Override
    protected void onResponse(BaseResponse jsonObj, int id) {
        switch (id) {
            case 1:
                // On success the refreshed page replaces the whole list; an empty result installs
                // an empty list so the empty view shows and mPage stays 1.
                if (jsonObj.getCode() == 200) {
                    List list = parseList(jsonObj.getData());
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        // 返回数据为空
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(jsonObj);
                    // Code 103 closes every open activity through ActivityCollector and opens the
                    // login screen, after isNotTwohundred has handled the response.
                    if (jsonObj.getCode() == 103) {
                        /**
                         *跳转登陆界面
                         */
                        UIUtils.showToast(jsonObj.getDes());
                        ActivityCollector.onDestroyAll();//结束所有activity
                        startActivity(LoginActivity.class);  //跳转界面到LoginActivity
                        finish();
                    }
                }
                break;
            case 2:
                // A page requested before a refresh began belongs to the old list and filters, so
                // it is dropped rather than appended after the new page 1.
                if (mLoadMoreStale) {
                    break;
                }
                if (jsonObj.getCode() == 200) {
                    List list = parseList(jsonObj.getData());
                    totalPage = getTotalPage(jsonObj.getData());
                    // An empty page ends load-more for this list, and mPage is left unchanged; a
                    // non-empty one is appended and the footer reset for the next request.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        //没有加载更多了
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(jsonObj);
                    // The footer is marked failed before the login check, so the same page can be
                    // retried if no redirect happens.
                    mAdapter.loadMoreFail();
                    if (jsonObj.getCode() == 103) {
                        /**
                         *跳转登陆界面
                         */
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();//结束所有activity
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
        // Stops a refresh spinner that would otherwise keep turning when no request went out.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Whatever the outcome, a finished refresh stops the spinner and turns load-more
                // back on, since onRefreshData disabled it.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // The in-flight load-more is over, so the stale flag is cleared and
                // pull-to-refresh, disabled in onLoadMoreRequested, works again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is still running, so its reply is flagged to
        // be ignored when it arrives.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // mPage is reset before this check, so even when no request is sent the next load-more
        // asks for page 1.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner starts after the layout has been measured, which matters on the
        // first call from onResume.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected boolean isRefreshEveryTime() {
        // Returning true makes onResume, not initView, load the list, so it reloads each time the
        // screen returns to the foreground, for example after the detail screen.
        return true;
    }

    //URL
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // The date filters come from the shown text, and the training type from the selector's
        // hint once it differs from the placeholder; a type chosen earlier stays in state until
        // another is chosen.
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        if (!(check_top_right_tv.getHint().toString()).equals("培训类型")) {
            state = check_top_right_tv.getHint().toString();
        }
        // Only the title is URL-encoded; token, dates and type go into the query string as they
        // are.
        String url = HttpManager.getMyTrainFeedbackList + "?token=" + token + "&startTime=" + starttime + "&page=" + mPage + "&endTime=" + endtime+ "&title=" + Uri.encode(keyName) + "&trainType=" + state;
        return url;
    }

    //请求参数
    protected String getParameter() {
        // No body parameters; every filter travels in the query string built by getUrl.
        return null;
    }

    //获取数据进行绑定
    protected List parseList(String response) {
        // Reads the list of TrainActivity rows out of the response's data string; a page with no
        // rows yields an empty or null list, both handled by the callers.
        List<TrainActivity> workTaskTypes = GsonTools.changeGsonToBean(response, TrainActivityBean.class).getList();
        return workTaskTypes;
    }

    @Override
    public void onLoadMoreRequested() {
        // When checkUrl refuses the URL, the footer is marked failed so it stops showing loading
        // and can be tapped to retry.
        if(!netHelper.checkUrl(getUrl())){
            mAdapter.loadMoreFail();
            return;
        }
        // Blocks pull-to-refresh while this page is in flight; onAfter for id 2 enables it again.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String response) {
        // Integer division drops a partial page: if PAGE_SIZE were 10, a total of 25 would give 2.
        int totalPages = GsonTools.changeGsonToBean(response, TrainActivityBean.class).getTotal() / NetHelper.PAGE_SIZE;
        return totalPages;
    }

    /**
     * 培训类型选项
     *
     * @return
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> diaLogBeanList = new ArrayList<>();
        // Each option's key is its index as a string, so "内部" is "0" and "外部" is "1".
        String[] jsonSelect = new String[]{"内部", "外部"};
        for (int i = 0; i < jsonSelect.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey(i + "");
            diaLogBean.setValue(jsonSelect[i]);
            diaLogBeanList.add(diaLogBean);

        }
        return diaLogBeanList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after every return to this screen; with isRefreshEveryTime true it is the only
        // automatic load.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }


    //绑定数据填充到适配器中
    public class TargetListAdapter extends BaseQuickAdapter<TrainActivity, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TrainActivity item) {
            //标题
            helper.setText(R.id.item_one_tv_data, item.getTrainActivityName());
            //开始时间
            helper.setText(R.id.item_two_tv_data, "开始时间: " + item.getTrainStartTime());
            helper.setText(R.id.item_three_top_tv_data,"结束时间: " + item.getTrainEndTime());

            helper.setText(R.id.item_three_left_tv,"培训类型: ");
            helper.setText(R.id.item_three_left_tv_data,item.getTrainTypeName());
            helper.setText(R.id.item_three_right_tv,"培训方式: ");
            helper.setText(R.id.item_three_right_tv_data, item.getTrainModelName());
            // The bottom-right text is set empty and both bottom texts share the list_bottom
            // color.
            helper.setText(R.id.item_bottom_left_tv, item.getCreateTime())
                    .setText(R.id.item_bottom_right_tv, "")
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
            // The feedback row is shown for every item; only a feedBackCount of exactly "0" counts
            // as no feedback, and any other value shows the red feedback-given state.
            helper.setVisible(R.id.item_five_ll,true);
            if((item.getFeedBackCount()).equals("0")){
                helper.setText(R.id.item_five_tv_data,"反馈状态: 未反馈");
                helper.setTextColor(R.id.item_five_tv_data,getResources().getColor(R.color.blue_text));
            }else {
                helper.setText(R.id.item_five_tv_data,"反馈状态: 已反馈");
                helper.setTextColor(R.id.item_five_tv_data,getResources().getColor(R.color.red_dark));
            }
        }
    }
}
