/*
 * Shows a paged, searchable list of accident-insurance records for one employee, whose id, type
 * and isFile flag arrive as intent extras. initView wires up the title bar, the search box, the
 * swipe-refresh layout and a BaseQuickAdapter. A refresh (request code 1) resets mPage to 1 and
 * replaces the adapter data, while a load-more (request code 2) appends the next page. Both
 * requests go through netHelper with the URL from getUrl, and their results return to onResponse
 * and onAfter keyed by request code. The shared mPage moves forward after each page that returns
 * rows, so it decides which page the next request asks for. Tapping a row opens the detail screen,
 * and the bar's right button opens the add screen.
 */
package com.dalvoto.manage.ui.activity.hr.empl.insurance;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.VoteBean;
import com.dalvoto.manage.model.bean.hr.empl.AccidentInsuranceBean;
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
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：AccidentInsuranceListActivity
 * 功能描述：意外险查询列表
 */
public class AccidentInsuranceListActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener,
        View.OnClickListener {

    /**
     * Filled by ButterKnife.bind at the start of initView, before any response can reach
     * onResponse.
     */
    @BindView(R.id.nodata_lay)
    AutoLinearLayout nodata_lay;
    private BaseQuickAdapter AccidentInsuranceListAdapter;
    private LinearLayout left_bar_ll, right_bar_ll;//返回、新增
    private TextView right_tv;//新增
    private EditText name_et;//搜索输入框
    private TextView search_tv;//搜索
    private RecyclerView onWorkEmplListRecyclerView;//意外险列表
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;//刷新控件
    /**
     * Read by getUrl and reset to 1 by onRefreshData. For example, a refresh that returns rows
     * leaves it at 2, so the first load-more asks for page 2.
     */
    protected int mPage = 1;//1页开始
    /**
     * Reassigned from each load-more response by getTotalPage.
     */
    private int totalPage = 0;
    /**
     * Rows currently held by the adapter, updated by both response branches.
     */
    private List<AccidentInsuranceBean.ListBean> listBean;
    /**
     * id, type and isFile are replaced from the intent extras in initView and passed on to the add
     * and detail screens.
     */
    private String id="";
    private String type="";
    private String isFile="";
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent=getIntent();
        // Extras must be present, and they must include "isFile", because equals is called on it a
        // few lines below.
        id=intent.getExtras().getString("id");
        type=intent.getExtras().getString("type");
        isFile=intent.getExtras().getString("isFile");
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("意外险查询");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("新增");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        // INVISIBLE rather than GONE, so the hidden add button still keeps its space in the bar.
        if(isFile.equals("0")){
            right_bar_ll.setVisibility(View.INVISIBLE);
        }

        name_et = (EditText) viewHelper.getView(R.id.share_name_et);
        search_tv = (TextView) viewHelper.getView(R.id.share_search_tv);
        search_tv.setClickable(true);
        search_tv.setOnClickListener(this);
        //配置RecyclerView
        onWorkEmplListRecyclerView = (RecyclerView) viewHelper.getView(R.id.work_share_list_recycler);
        // One span makes the grid a single-column list.
        onWorkEmplListRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        AccidentInsuranceListAdapter = new AccidentInsuranceListAdapter();
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        // Inflated against mSwipeRefreshLayout for layout parameters but not attached to it,
        // because the adapter shows it in place of rows when the data is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        AccidentInsuranceListAdapter.setEmptyView(emptyView);
        AccidentInsuranceListAdapter.setLoadMoreView(new CustomLoadMoreView());
        AccidentInsuranceListAdapter.setOnLoadMoreListener(this, onWorkEmplListRecyclerView);
        // Load-more is requested once scrolling comes within one item of the list's end.
        AccidentInsuranceListAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);
        setRecyclerViewManager();
        onWorkEmplListRecyclerView.setAdapter(AccidentInsuranceListAdapter);
        // Each tap on a row is forwarded to onItemClickListener with the adapter and position.
        onWorkEmplListRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        //配置完成后判断如果不是每次刷新数据，则刷新刚进页面时刷新数据
        if (!this.isRefreshEveryTime()) {
            this.onRefreshData();
        }
    }


    /**
     * 功能描述：列表点击事件
     */
    private void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        // position indexes adapter.getData(), the same list the rows were drawn from, so the ID
        // belongs to the tapped record.
        Bundle bundle = new Bundle();
        bundle.putString("id", (((AccidentInsuranceBean.ListBean) adapter.getData().get(position)).getID()));
        bundle.putString("type",  type);
        bundle.putString("isFile",  isFile);
        startActivity(AccidentInsuranceDetailActivity.class,bundle);
    }


    /**
     * 功能描述：配置RecyclerView的 LayoutManager
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, onWorkEmplListRecyclerView);
    }

    /**
     * 功能描述：按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_bar_ll://返回
                finish();
                break;
            case R.id.right_bar_ll://新增
                // The add screen gets this employee's id and an empty insuranceId.
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("insuranceId", "");
                bundle.putString("type", type);
                startActivity(AccidentInsuranceAddActivity.class,bundle);
                break;
            case R.id.share_search_tv://搜索
                // An empty keyword only shows a toast. A non-empty one reloads from page 1, with
                // the keyword sent as getUrl's title parameter.
                if (name_et.getText().toString().equals("")) {
                    UIUtils.showToast("请输入关键字");
                } else {
                    onRefreshData();
                    AccidentInsuranceListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 功能描述：解析数据
     */
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {

        // Code 1 comes from onRefreshData and code 2 from onLoadMoreRequested.
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());

                    // A non-empty first page replaces the data and moves mPage to 2. An empty one
                    // shows nodata_lay, gives the adapter an empty list and leaves mPage at 1.
                    if (list != null && list.size() > 0) {
                        mPage += 1;
                        listBean = list;
                        AccidentInsuranceListAdapter.setNewData(listBean);
                        nodata_lay.setVisibility(View.GONE);
                    } else {
                        nodata_lay.setVisibility(View.VISIBLE);
                        listBean = new ArrayList<>();
                        AccidentInsuranceListAdapter.setNewData(listBean);
                    }
                } else {
                    // Besides the base handling, code 103 closes every activity through
                    // ActivityCollector and opens the login screen.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {//登陆失效
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());

                    if (list != null && list.size() > 0) {
                        // Each non-empty page moves mPage one forward. addData appends this
                        // page's rows to the adapter's list.
                        mPage += 1;
                        AccidentInsuranceListAdapter.addData(list);
                        listBean = AccidentInsuranceListAdapter.getData();
                        nodata_lay.setVisibility(View.GONE);
                        AccidentInsuranceListAdapter.loadMoreComplete();
                    } else {
                        // An empty next page tells the adapter there is nothing more to load, so
                        // it stops requesting pages.
                        AccidentInsuranceListAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {//登陆失效
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * 功能描述：拼接请求Url， mPage是分页页码
     */

    protected String getUrl() {

        // The saved login token is read fresh on each call, so every request uses the current one.
        String token = SPUtils.getString("token", "");
        // When no token is saved, an empty string is sent. Page, emplId and the encoded keyword
        // travel in the query string, while getParameter supplies null.
        String url = HttpManager.get_RS_AccidentInsuranceList + "?token=" + token + "&page=" + mPage+"&emplId="+id + "&title=" + Uri.encode(name_et.getText().toString());

        return url;
    }

    /**
     * 功能描述：解析列表数据
     */
    protected List parseList(String json) {

        // Deserialises the whole response into AccidentInsuranceBean and returns only its list
        // field.
        List list = GsonTools.changeGsonToBean(json, AccidentInsuranceBean.class).getList();
        return list;
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner only if a refresh was showing it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);//取消刷新动画

        }
    }

    /**
     * 功能描述：数据请求后调用，取消刷新动画
     */
    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);

        switch (requestCode) {
            case 1:
                // Load-more was turned off when the refresh started, and it is turned back on here
                // once the refresh ends.
                mSwipeRefreshLayout.setRefreshing(false);//取消刷新动画
                AccidentInsuranceListAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Pull-to-refresh was turned off for the load-more, and it is turned back on here.
                // If the adapter is still loading, meaning onResponse called neither
                // loadMoreComplete nor loadMoreEnd, the load is marked failed.
                mSwipeRefreshLayout.setEnabled(true);
                if (AccidentInsuranceListAdapter.isLoading()) {
                    AccidentInsuranceListAdapter.loadMoreFail();
                }
                break;
        }

    }

    /**
     * 功能描述：刷新数据，一般用于下拉刷新
     */
    @Override
    public void onRefreshData() {
        // Reset before checkUrl, so both the checked URL and the request ask for page 1.
        mPage = 1;
        if (!netHelper.checkUrl(this.getUrl())) {
            return;
        }

        // Keeps a load-more from starting while page 1 is being fetched again.
        AccidentInsuranceListAdapter.setEnableLoadMore(false);

        // Posted to the view's queue rather than called directly, so the spinner is set on the UI
        // thread after pending layout work.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
        });

        netHelper.getOrPostRequest(1, getUrl(), getParameter(),null);

    }

    /**
     * 功能描述：加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // A failed URL check marks the load-more as failed instead of leaving the adapter in its
        // loading state.
        if (!netHelper.checkUrl(this.getUrl())) {
            AccidentInsuranceListAdapter.loadMoreFail();
            return;
        }
        // Blocks pull-to-refresh while a page is loading, so the two requests cannot overlap on
        // mPage.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(),null);

    }


    /**
     * 功能描述：解析总页数
     */
    protected int getTotalPage(String json) {
        int totalPage = 0;

        VoteBean voteBean = GsonTools.changeGsonToBean(json, VoteBean.class);
        // Reads total through VoteBean and divides with integer division. For example, a total of
        // 25 with a page size of 10 gives 2.
        totalPage = voteBean.getTotal() / NetHelper.PAGE_SIZE;
        return totalPage;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accident_insurance_list;
    }

    /**
     * 功能描述：请求参数
     */
    protected String getParameter() {


        return null;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initView, so records added or
        // changed on the add and detail screens show up on return.
        if (this.isRefreshEveryTime()) {
            this.onRefreshData();
        }
    }

    /**
     * 功能描述：是否每次进入页面时刷新数据
     */
    protected boolean isRefreshEveryTime() {
        // Returning true makes onResume do the loading and makes initView skip its own first
        // refresh.
        return true;
    }

    public class AccidentInsuranceListAdapter extends BaseQuickAdapter<AccidentInsuranceBean.ListBean, AutoBaseViewHolder> {

        public AccidentInsuranceListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }


        @Override
        protected void convert(AutoBaseViewHolder helper, AccidentInsuranceBean.ListBean item) {
            // Most labels are fixed text joined to the record's fields. The status area is hidden,
            // the review area shows the compensation price, and both bottom texts use the
            // list_bottom colour.
            helper.setText(R.id.item_one_tv_data, "保单编号:" + item.getPolicyNo())
                    .setText(R.id.item_two_tv_data, "险种:" + item.getInsuranceType())
                    .setText(R.id.item_three_top_tv_data, "有效期:" + item.getBuyDate()+"~"+item.getExpireDate())
                    .setText(R.id.item_three_left_tv, "保险费用:")
                    .setText(R.id.item_three_left_tv_data, item.getInsurancePrice())
                    .setVisible(R.id.item_status_ll, false)
                    .setVisible(R.id.review_ll, true)
                    .setText(R.id.review_one_tv_data, "赔付费用:")
                    .setText(R.id.review_one_tv, item.getCompensLimitPrice())
                    .setText(R.id.item_bottom_left_tv, item.getEmplName()+"  ")
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom))
            ;

        }
    }
}
