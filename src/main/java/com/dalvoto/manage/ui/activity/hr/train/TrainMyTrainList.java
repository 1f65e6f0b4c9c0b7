/*
 * Shows the user's trainings as a paged list that can be filtered, and opens a training's detail
 * on tap. Each time a request is built, getUrl reads the filters from the header views: start
 * time, end time, training type and title keyword. It adds the stored token and mPage. A
 * pull-to-refresh or a search sends request id 1, which replaces the list starting from page 1.
 * Scrolling near the end sends id 2, which appends the next page. onResponse and onAfter route
 * results by that id, and the swipe layout's enabled state plus mLoadMoreStale keep a page fetched
 * before a refresh out of the new list.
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
 * 我的培训列表
 */
public class TrainMyTrainList extends BaseActivity  implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * The enabled state of this layout marks whether a load-more is running. onLoadMoreRequested
     * disables it, onAfter(2) enables it again, and onRefreshData reads it to decide whether to
     * set mLoadMoreStale.
     */
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    /**
     * Page number put into the next request. A refresh resets it to 1 and each non-empty page
     * response advances it, so once the first page loads, a load-more asks for page 2.
     */
    protected int mPage = 1;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;

    private TextView title_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;//titlebar布局右侧文字
    private LinearLayout check_top_left_ll;
    private TextView check_top_left_tv;
    private LinearLayout check_top_center_ll;
    private TextView check_top_center_tv;
    private LinearLayout check_top_right_ll;
    private TextView check_top_right_tv;

    private LinearLayout check_bottom_ll;
    private LinearLayout bottom_bar_ll;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    private LinearLayout item_two_ll;
    /**
     * Set from each successful load-more response by getTotalPage.
     */
    private int totalPage;
    /**
     * Filter values copied from the header views by getUrl. They start empty, so an untouched
     * filter goes out as an empty query value.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Keeps its last chosen value, because getUrl only overwrites it while the type view's hint
     * differs from its initial "培训类型" hint.
     */
    private String state = "";//培训类型
    private String keyName = ""; //关键词
    /**
     * Binds the title bar, the filter header and the list, and wires the adapter's load-more,
     * empty view and item clicks. It starts the first load only when isRefreshEveryTime is false.
     * That method returns true here, so the first load comes from onResume.
     */
    @Override
    protected void initView() {
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("我的培训列表");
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
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("培训主题");




        mAdapter = new TargetListAdapter();
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the swipe layout only to get matching layout params. With attachToRoot
        // false, the adapter's setEmptyView does the attaching.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);

        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty =UIUtils.getView(emptyView,R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires once the list scrolls within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                onItemClickListener(adapter, itemView, position);
            }

        });
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }
    /**
     * Passes the tapped item's id and sign-in state to TrainDetail, with trainType fixed at "1".
     * The position indexes the adapter's current data list.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View itemView, int position) {
        Bundle bundle = new Bundle();
        TrainActivity bean1 = (TrainActivity) adapter.getData().get(position);
        bundle.putString("trainType","1");
        bundle.putString("signInState",bean1.getSignInState());//培训签到状态
        bundle.putString("id",bean1.getid());//培训的id
        startActivity(TrainDetail.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    /**
     * Search copies the trimmed keyword, with blank input becoming "", and reloads from page 1.
     * The two date boxes and the type box hide the soft keyboard first, then open a picker bound
     * to the matching header view, which getUrl reads on the next request.
     */
    @Override//点击效果
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_bottom_search_tv:
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;

            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv, "1");
                break;
            case R.id.left_bar_ll:
                finish();
                break;

            default:
                break;

        }
    }

    /**
     * Builds the type choices for the dialog, with each key being the list index: "0" for 内部 and
     * "1" for 外部.
     */
    private List<DiaLogBean> getDiaLog(){
        List<DiaLogBean> diaLog = new ArrayList<>();
        String [] types = new String[]{"内部","外部"};
        for (int i = 0; i <types.length ; i++) {
            DiaLogBean dialog = new DiaLogBean();
            dialog.setKey(i+"");
            dialog.setValue(types[i]);
            diaLog.add(dialog);
        }
        return diaLog;
    }

    /**
     * Routes by request id: 1 is a refresh that replaces all data, and 2 is a load-more that
     * appends. For a refresh, a non-empty first page moves mPage from 1 to 2, while an empty one
     * sets an empty list so the empty view shows. Code 103 in either branch shows a toast,
     * destroys all collected activities, opens the login screen and finishes this one.
     */
    @Override
    protected void onResponse(BaseResponse response, int responseCode) {
        switch (responseCode) {
            case 1:
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh began while this page was loading, so the page belongs to the old list
                // and is dropped. onAfter(2) then clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page ends paging, so no further page is requested from this
                        // list.
                        mAdapter.loadMoreEnd();
                    }
                } else {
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

        if ( mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * After a refresh (id 1), hides the spinner and re-allows the load-more that onRefreshData
     * switched off. After a load-more (id 2), re-enables pull-to-refresh and clears the stale
     * flag.
     */
    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * A disabled swipe layout means a load-more is in flight, so that result is marked stale.
     * mPage is reset before checkUrl because getUrl builds page=1 from it. Load-more stays off
     * until onAfter(1), and setRefreshing is posted to the layout's message queue rather than run
     * at once.
     */
    @Override
    public void onRefreshData() {
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        this.mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Reads the filters fresh on each call, so checkUrl and the request see the same values. Only
     * the keyword is percent-encoded by Uri.encode, so "a b" becomes "a%20b", while the times and
     * type are appended as read. On page 1 with no filters the query is
     * "?token=<token>&startTime=&page=1&endTime=&title=&trainType=".
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        if(!check_top_right_tv.getHint().toString().equals("培训类型")){
            state = check_top_right_tv.getHint().toString();
        }
        return HttpManager.getTrainSignList + "?token=" + token + "&startTime=" + starttime + "&page=" + mPage+"&endTime="+endtime +"&title="+ Uri.encode(keyName)+"&trainType="+state;
    }

    /**
     * Parses the JSON data into TrainActivityBean and returns its item list. Callers handle a null
     * or empty list.
     */
    protected List parseList(String data) {
        TrainActivityBean activityBean = GsonTools.changeGsonToBean(data, TrainActivityBean.class);
        return activityBean.getList();
    }

    /**
     * If checkUrl rejects the URL, no request is sent and the footer is marked failed. Otherwise
     * pull-to-refresh is disabled until onAfter(2), which is also what tells onRefreshData this
     * page may go stale. The request uses the current mPage.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Integer division drops a partial last page: a total of 25 with a page size of 10 gives 2.
     */
    protected int getTotalPage(String data) {
        TrainActivityBean activityBean = GsonTools.changeGsonToBean(data, TrainActivityBean.class);
        return activityBean.getTotal() / NetHelper.PAGE_SIZE;
    }
    /**
     * Because isRefreshEveryTime returns true, every return to this screen, including the first,
     * reloads from page 1 with the current filters.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    protected String getParameter() {
        return null;
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Binds one TrainActivity per row into item_comment_list_mult_five. It prefixes the start and
     * end times with labels and draws both bottom texts in the list_bottom color.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TrainActivity, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TrainActivity item) {
            helper.setText(R.id.item_one_tv_data, item.getTrainActivityName());

            helper.setText(R.id.item_two_tv_data, "开始时间: " +item.getTrainStartTime());

            helper.setText(R.id.item_three_top_tv_data, "结束时间: " +item.getTrainEndTime());

            helper.setText(R.id.item_three_left_tv, "培训类型: ");
            helper.setText(R.id.item_three_left_tv_data, item.getTrainTypeName());

            helper.setText(R.id.item_three_right_tv, "培训方式: ");
            helper.setText(R.id.item_three_right_tv_data, item.getTrainModelName());

            helper.setText(R.id.item_bottom_left_tv, item.getEmployeeName()+"  ");

            helper.setText(R.id.item_bottom_right_tv, item.getSignInTime()).setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));


        }
    }
}
