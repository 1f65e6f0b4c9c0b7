/*
 * Lists promotion records page by page, with keyword search, pull-to-refresh, load-more paging and
 * an add button in the title bar. Every list request is built from the search box text, mPage and
 * the launch employee id. Request code 1 always reloads from page 1 and replaces the adapter's
 * data. Code 2 appends the next page. onAfter and noNetWork then reset the refresh spinner and the
 * load-more state. Tapping a row opens PromotionExpDetailActivity with that record's ID and this
 * screen's type and isFile.
 */
package com.dalvoto.manage.ui.activity.hr.empl.promotion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.PromotionExpBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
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

/**
 * 描述：  员工晋升列表
 */
public class PromotionExpListActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * The page number that the next getUrl call asks for; it is reset to 1 before a fresh load and
     * moved on only by successful responses.
     */
    protected int mPage = 1;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    private EditText name_et;  // 查询文本框
    private TextView right_tv; // 标题栏右侧：新增
    private TextView search_tv; // 查询按钮
    private LinearLayout left_bar_ll, right_bar_ll;
    private RecyclerView list_recycler; // 列表
    /**
     * Holds the items from the last page-1 response; load-more pages are added to the adapter
     * only, not to this list.
     */
    private List<PromotionExpBean> promotionExpBeans; //列表的数据
    private BaseQuickAdapter promotionListAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;  // 下拉刷新
    private String id = "";
    private String type = "";
    private String isFile = "";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        id = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile = intent.getExtras().getString("isFile");


        ((TextView) viewHelper.getView(R.id.title_tv)).setText("员工晋升查询");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("新增");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        // isFile "0" hides the add button, and the same value is passed to the detail screen,
        // where it also hides the edit menu.
        if (isFile.equals("0")) {
            right_bar_ll.setVisibility(View.INVISIBLE);
        }

        name_et = (EditText) viewHelper.getView(R.id.share_name_et);
        search_tv = (TextView) viewHelper.getView(R.id.share_search_tv);
        search_tv.setClickable(true); // 查询按钮可以点的意思
        search_tv.setOnClickListener(this);
        list_recycler = (RecyclerView) viewHelper.getView(R.id.work_share_list_recycler);
        // A grid with a span count of 1 lays the rows out as a single column.
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        promotionListAdapter = new PromotionListAdapter();
        // 刷新加载
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);

        // The adapter shows the empty view when it has no items, for example after a page-1
        // response with no records.
        promotionListAdapter.setEmptyView(emptyView);
        promotionListAdapter.setLoadMoreView(new CustomLoadMoreView()); // 列表底部的加载更多视图
        promotionListAdapter.setOnLoadMoreListener(this, list_recycler);
        // Asks the adapter to request the next page when the list is scrolled to within one item
        // of its end.
        promotionListAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        // Applies the shared RecyclerView setup from UIUtils before the adapter is attached.
        setRecyclerViewManager();
        getData(); //获取数据
        list_recycler.setAdapter(promotionListAdapter);
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // With isRefreshEveryTime true, this branch is skipped and onResume does the refresh; a
        // subclass returning false gets a single refresh here instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }


    // 进入晋升详情
    private void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Each adapter item is read as a PromotionExp, and its ID becomes the detail screen's id
        // extra.
        bundle.putString("id", (((PromotionExpBean.PromotionExp) adapter.getData().get(position)).getID()));
        bundle.putString("type", type);
        bundle.putString("isFile", isFile);
        startActivity(PromotionExpDetailActivity.class, bundle);
    }


    @Override
    public void onRefreshData() {
        // A refresh always restarts from the first page, so any load-more position is dropped.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) { // 判断网络---同时判断参数的拼接的路由字符串
            return;
        }
        // Load-more is turned off while page 1 loads, so the two requests cannot overlap; onAfter
        // turns it back on for request 1.
        promotionListAdapter.setEnableLoadMore(false);
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("promotionId", ""); // ""--表示新增
                bundle.putString("type", type);
                startActivity(PromotionExpAddActivity.class, bundle);
                break;
            case R.id.share_search_tv:
                // An empty keyword only shows a toast. Otherwise the list is requested again from
                // page 1.
                if (name_et.getText().toString().equals("")) {
                    UIUtils.showToast("请输入关键字");
                } else {
                    mPage = 1;
                    getData();
                    // Repaints the current rows at once; the search result replaces them when
                    // request 1 answers.
                    promotionListAdapter.notifyDataSetChanged();
                    break;
                }
        }
    }


    //获取数据
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) { // 判断网络---同时判断参数的拼接的路由字符串
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    /**
     * 根据实际情况调整RecyclerView的显示方式
     * 如果RecyclerView的高度是“wrap_content”，每次获取完后调用一下此方法，这样能修正RecyclerView的高度
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, list_recycler);
    }

    // 列表请求地址
    protected String getUrl() {
        // The keyword is URL-encoded, so spaces or Chinese text in the search box survive in the
        // query string; an empty box sends an empty title.
        String tocken = SPUtils.getString("token", "");
        // title carries the search keyword and type is fixed at 1. The employee id from the launch
        // extras filters the list.
        return HttpManager.getPromotionPositionRecordList + "?token=" + tocken + "&title=" + Uri.encode(name_et.getText().toString()) + "&page=" + mPage + "&emplId=" + id + "&type=1";  //来自于HttpManager的路由
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        if (requestCode == 1) {
            if (response.getCode() == 200) {
                // Any parse here goes through parseList, which reads the body as a
                // PromotionExpBean and returns its list, possibly null.
                List<?> list = parseList(response.getData());
                // An empty or missing page clears the adapter, and mPage
                // is not advanced. Request 1 is always page 1 (initView's and onResume's both
                // answer here), so the next page is 2.
                if (list != null && list.size() > 0) { //如果有值
                    mPage = 2;
                    promotionExpBeans = (List<PromotionExpBean>) list;
                    promotionListAdapter.setNewData(promotionExpBeans);
                } else {
                    UIUtils.showToast("查无数据");
                    promotionExpBeans = new ArrayList<>();
                    promotionListAdapter.setNewData(promotionExpBeans);
                }
            } else {
                // Any other code is first handled by the base class; 103 then also clears every
                // activity and opens login.
                isNotTwohundred(response);
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll(); // 销毁所有Activity的操作
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        }
        if (requestCode == 2) {
            // A load-more page is appended and moves mPage on; an empty page ends the list.
            List<?> list = response.getCode() == 200 ? parseList(response.getData()) : null;
            if (list != null && list.size() > 0) {
                // For example, after page 1 mPage is 2; load-more asks for page 2, and if rows
                // come back mPage becomes 3 for the next request.
                mPage++;
                promotionListAdapter.addData(list);
                promotionListAdapter.loadMoreComplete();
            } else if (response.getCode() == 200) {
                promotionListAdapter.loadMoreEnd();
            } else {
                isNotTwohundred(response);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With no usable URL, the footer is marked failed at once so it offers a retry instead of
        // staying in the loading state.
        if (!netHelper.checkUrl(getUrl())) {
            promotionListAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays off while the page loads; onAfter turns it back on for request 2.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    // 解析列表数据
    protected List<?> parseList(String data) {
        // Other screens that reuse this class can override this to parse a different bean; here
        // the body must be a PromotionExpBean JSON.
        return GsonTools.changeGsonToBean(data, PromotionExpBean.class).getList();
    }

    public class PromotionListAdapter extends BaseQuickAdapter<PromotionExpBean.PromotionExp, AutoBaseViewHolder> {

        public PromotionListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, PromotionExpBean.PromotionExp promotionExp) {
            // Three cells of the shared row layout are hidden; the rest show the department and
            // position changes as old -> new, the promotion date, the employee name and the
            // creation time.
            holder.setVisible(R.id.item_one_tv_data, false);
            holder.setVisible(R.id.item_three_right_tv, false);
            holder.setVisible(R.id.item_three_right_tv_data, false);
            holder.setText(R.id.item_two_tv_data, "部门:" + promotionExp.getOldDepartName() + " -> " + promotionExp.getNewDepartName())
                    .setText(R.id.item_three_top_tv_data, "职位:" + promotionExp.getOldPosition() + " -> " + promotionExp.getNewPosition())
                    .setText(R.id.item_three_left_tv, "晋升日期:")
                    .setText(R.id.item_three_left_tv_data, promotionExp.getChangeDate())
                    .setText(R.id.item_bottom_left_tv, promotionExp.getEmplName() + "  ")
                    .setText(R.id.item_bottom_right_tv, promotionExp.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom))
            ;
        }

    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a refresh spinner that was started before the request found no network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1: //列表的数据
                mSwipeRefreshLayout.setRefreshing(false);
                // Load-more is turned back on once page 1 has finished, whatever its result.
                promotionListAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                // If no load-more response called loadMoreComplete or loadMoreEnd, for example
                // when the request failed, the footer is marked failed so it can be tapped to
                // retry.
                if (promotionListAdapter.isLoading()) {
                    promotionListAdapter.loadMoreFail();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Together with the refresh in initView's flow, this reloads page 1 each time the screen
        // returns to the foreground, for instance after adding or editing a record.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_list;
    }


    @Override
    public boolean isSupportSwipeBack() {
        // Returns false to the base class's swipe-back check for this screen.
        return false;
    }

    /**
     * 获取截取后的、额外的参数
     *
     * @return
     */
    protected String getParameter() {
        // All list filters travel in the URL built by getUrl, so no extra parameter is sent.
        return null;
    }

    /**
     * 从缓存返回到页面时，是否刷新数据，默认是要刷新的
     *
     * @return
     */
    protected boolean isRefreshEveryTime() {
        // Returning true makes onResume reload the list and makes initView skip its own
        // onRefreshData call.
        return true;
    }
}
