/*
 * Shows a paged, filterable list of tasks in a pull-to-refresh RecyclerView and opens a task's
 * detail screen when a row is tapped. Two request tags drive it. Tag 1 reloads from page 1 on
 * resume, swipe or search and replaces the list; tag 2 appends the page held in mPage when the
 * adapter asks for more. getUrl rebuilds the query from the filter views and mPage on every call.
 * The swipe layout's enabled state and mLoadMoreStale link the two paths, so a load-more reply
 * that arrives after a refresh has started is dropped.
 */
package com.dalvoto.manage.ui.activity.oa;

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
import com.dalvoto.manage.model.bean.OA.TaskMaster;
import com.dalvoto.manage.model.bean.OA.TaskMasterBean;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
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
 * The protected hooks (getUrl, parseList, getParameter, isRefreshEveryTime,
 * setRecyclerViewManager) can be overridden to reuse this list flow for another query.
 */
public class TaskHeadList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener{

    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Next page to request. A successful refresh resets it, and it only advances when a page returns
     * rows. After a refresh with rows it is 2, so the first load-more asks for page=2.
     */
    protected int mPage = 1;

    private TextView title_tv;
    private TextView right_tv;
    private LinearLayout bottom_bar_ll;
    private LinearLayout item_two_ll; //二级标题所在的整个布局
    private EditText keyName_et;  //搜索关键字
    private TextView search_keyname_tv; /*搜索*/
    private LinearLayout check_top_left_ll;
    private TextView check_top_left_tv;
    private LinearLayout check_top_center_ll;
    private TextView check_top_center_tv;
    private LinearLayout check_top_right_ll;
    private TextView check_top_right_tv;
    private LinearLayout check_bottom_ll;

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;

    private int totalPage;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;



    /**
     * Query values sent with each request; getUrl reloads the first three from the filter views,
     * while keyName changes only when the search button is pressed.
     */
    private String starttime = "";
    private String endtime = "";
    private String state = "";
    private String keyName = "";



    @Override
    protected void initView() {
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("我负责的任务");

        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll =viewHelper.getView(R.id.right_bar_ll);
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
        check_top_right_tv.setHint("任务状态");
        check_top_center_tv.setHint("结束时间");


        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);

        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);


        keyName_et.setHint("任务标题");

        mAdapter = new TargetListAdapter();

        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // 空布局
        emptyView = getLayoutInflater().
                inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        // With an auto-load size of 1, the adapter calls onLoadMoreRequested once the list has
        // scrolled to within one item of its end.
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A user swipe goes through the same onRefreshData path as search and resume, so it also
        // resets paging and respects the stale-load-more flag.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            onRefreshData();
        });

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // isRefreshEveryTime returns true here, so the first load comes from onResume instead and
        // is not sent twice.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }



    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The adapter's data holds TaskMaster rows, so the cast matches what parseList fills it
        // with; type "1" is passed with the id to the detail screen.
        bundle.putString("id", ((TaskMaster) adapter.getData().get(position)).getID());
        bundle.putString("type", "1");
        startActivity(TaskDetialActivityOA.class, bundle);
    }

    //    可以改变Recycleview的排列方式
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            // The start and end pickers write into the tapped text view, and getUrl later reads
            // that text as the filter value.
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);

                break;
            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_center_tv);

                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                // The status picker is built from getDiaLog; getUrl reads the result from this
                // view's hint, not its text.
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv, "1");
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or all-space entry clears the keyword, so the next refresh sends an
                // empty title filter.
                if (!keyName_et.getText().toString().trim().equals("")){
                    keyName =  keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();

                break;
            default:
                break;
        }



    }

    /**
     * Each entry's key is its loop index as a string, paired with the label at that index; i
     * starts at 1.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<DiaLogBean>();
        String []s = {"未开始","进行中","已完成","已终止"};
        for (int i = 1; i < s.length; i++) {
            DiaLogBean diaLog = new DiaLogBean();
            if (i==5){
                diaLog.setKey("");
            }else {
                diaLog.setKey( i + "");
            }

            diaLog.setValue(s[i]);
            list.add(diaLog);
        }
        return list;
    }




    @Override
    protected void onResponse(BaseResponse response, int tag) {
        switch (tag) {
            case 1:

                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    if (list != null && list.size() > 0){
                        mPage = 2;
                        mAdapter.setNewData(list);
                    } else {
                        List<?> mList = new ArrayList<>();
                        // An empty first page shows the empty view, and mPage is set to 1.
                        mPage = 1;
                        mAdapter.setNewData(mList);
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 on a refresh closes every activity and opens login, showing the
                    // server's own message.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();  //结束所有的activity
                        startActivity(LoginActivity.class);
                        finish();
                    }


                }
                break;
            case 2:
                // A refresh began while this page was in flight, so its rows belong to the old
                // list and are not appended; onAfter clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {

                    List<?> list = parseList(response.getData());
                    // totalPage is recorded from the reply, but the end of the list is decided by
                    // an empty page rather than by this count.
                    totalPage = getTotalPage(response.getData());

                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        // Advances only on a non-empty page; for example, after a refresh sets 2,
                        // a page with rows makes it 3, while an empty one keeps it and stops
                        // further load-more calls.
                        mPage++;
                    } else {                       //没有更多数据时，结束加载更多
                        mAdapter.loadMoreEnd();
                    }


                } else   {
                    isNotTwohundred(response);
                    // Marks the load-more as failed before any 103 redirect, so the adapter's
                    // footer leaves its loading state.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();  //结束所有的activity
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int tag) {
        super.onError(call, e, tag);
        switch (tag) {
            case 2:
                mAdapter.loadMoreComplete();
                break;
        }
    }
    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
    @Override
    protected void onAfter(int tag) {
        super.onAfter(tag);
        switch (tag) {
            case 1:
//                    完成刷新
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mLoadMoreStale = false;
//                    开启available
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }


    @Override
    public void onRefreshData() {
        // Set to 1 while building the URL so it asks for page 1, then put back until the reply
        // arrives. If the URL check fails, nothing else changes.
        if (!mSwipeRefreshLayout.isEnabled()) {
            // A disabled swipe layout means onLoadMoreRequested has a request out, so its reply is
            // marked for dropping.
            mLoadMoreStale = true;
        }
        int prevPage = mPage;
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            mPage = prevPage;
            return;
        }
        // Load-more stays off until onAfter(1), so a page-2 request cannot race the page-1 reload.
        mAdapter.setEnableLoadMore(false);

        // Posted so the spinner is set after the layout is ready; called directly during creation,
        // it may not show.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
        });

        // getUrl is called again here and still sees mPage as 1, so this request asks for page 1
        // with the current filters.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(),  null);
        mPage = prevPage;
    }

    /**
     * Building the URL also overwrites starttime, endtime and state from the views, so calling it
     * has side effects. The title is URI-encoded, while the dates and state are added as they are.
     * An unpicked date view gives an empty value.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // While the hint still equals the default label, state keeps its previous value.
        if (!check_top_right_tv.getHint().toString().equals("任务状态")){
            state = check_top_right_tv.getHint().toString();
        }
        return HttpManager.GET_Task_List + "?token=" + token + "&startTime="
                + starttime + "&page=" + mPage + "&endTime=" + endtime + "&title=" + Uri.encode(keyName) + "&mtState=" + state + "&state=1";
    }

    /**
     * Reads the list field of a TaskMasterBean parsed from the data string; onResponse treats null
     * and empty the same way.
     */
    protected List<?> parseList(String response){
        return GsonTools.changeGsonToBean(response, TaskMasterBean.class).getList();
            };

    @Override
    public void onLoadMoreRequested() {
    if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
    // Disabling the swipe layout blocks a pull-to-refresh during this request, and onRefreshData
    // uses the disabled state to detect a load-more in flight.
    mSwipeRefreshLayout.setEnabled(false);
    netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
}
    /**
     * Integer division rounds down; if PAGE_SIZE were 10, a total of 25 would give 2.
     */
    protected int getTotalPage(String response) {
        return GsonTools.changeGsonToBean(response, TaskMasterBean.class)
                .getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }




    /**
     * Returning true moves the load from initView to onResume.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    /**
     * Null means each request is sent with no extra parameter body; the filters travel in the URL.
     */
    protected String getParameter() {
        return null;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Binds one TaskMaster to the shared five-row item layout, filling only the rows this list
     * uses.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TaskMaster, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TaskMaster item) {
            helper.setVisible(R.id.item_two_ll, false);
            // The status text color comes from the task's mtState code, while the text shown is
            // getTaskState.
            helper.setTextColor(R.id.item_three_left_tv_data, UIUtils.getStateColor(TaskHeadList.this, item.getMtState()));
            helper.setText(R.id.item_bottom_left_tv, item.getHeadUserName())
                    .setText(R.id.item_bottom_right_tv,item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv,getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_one_tv_data,"标题: "+item.getMtTitle())
                    .setText(R.id.item_three_top_tv_data,"任务周期: "+item.getMtStartTime() + " ~ " + item.getMtEndTime())
                    .setText(R.id.item_three_left_tv,"任务状态: ")
                    .setText(R.id.item_three_left_tv_data,item.getTaskState())
                    .setText(R.id.item_three_right_tv,"发布状态: ")
                    .setText(R.id.item_three_right_tv_data,item.getTaskPublishState());

        }

    }

}
