/*
 * Shows a paged list of the user's office-supply receipts, filtered by start date, end date,
 * status and keyword, and opens a detail screen for a tapped row. Requests go through netHelper
 * with id 1 for a refresh, which restarts at page 1, and id 2 for a load-more; onResponse, onError
 * and onAfter all switch on that same id. getUrl rebuilds the query from the filter views and
 * mPage on every call, so mPage must be set before it runs. While a load-more is in flight swipe
 * refresh is disabled, and mLoadMoreStale marks that load-more's result to be dropped if a refresh
 * starts meanwhile.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupReceiveListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the adapter's load-more listener and as the click handler for the title bar, the three
 * filter areas and the search button registered in initView.
 */
public class OfficeSupMyReceiveListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;
    @BindView(R.id.common_double_top_center_ll)
    LinearLayout common_double_top_center_ll;
    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;
    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;
    @BindView(R.id.common_double_top_center_tv)
    TextView common_double_top_center_tv;
    @BindView(R.id.common_double_top_right_tv)
    TextView common_double_top_right_tv;
    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * The page the next request asks for: a refresh resets it to 1, and each non-empty page
     * response adds one, so after the first page loads it is 2 and the next load-more asks for
     * page 2.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    private int totalPage;
    /**
     * The rows parsed from the latest refresh response, passed to the adapter as its new data.
     */
    private List<OfficeSupReceiveListBean.ListBean> officeSupReceiveListBean;
    private String starttime="";//开始时间
    private String endtime="";//结束时间
    /**
     * Read once when the activity object is created, and sent as the token on every request URL.
     */
    private String token= SPUtils.getString("token","");
    private String state="";
    private String deptId="";//部门ID
    private String keyName="";//关键字


    @Override
    protected void initView() {
        // Must run first, because every listener and hint set below uses fields that stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        title_tv.setText("我的领取列表");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("状态");
        common_double_bottom_key_et.setHint("请输入领取事由...");
        common_double_bottom_search_tv.setOnClickListener(this);


        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled toward its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Sets how close to the end of the list, counted in items, the adapter starts a load-more;
        // here one item.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OfficeSupMyReceiveListActivity.this.onItemClickListener(adapter, view, position);
            }
        });
        // With isRefreshEveryTime false the first page is loaded once here; an override returning
        // true moves the loading to onResume instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }


    /**
     * The cast relies on the adapter's data being ListBean rows, which the adapter's type
     * guarantees; the detail screen receives the row's ID and a type of "1".
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle=new Bundle();
        OfficeSupReceiveListBean.ListBean bean= (OfficeSupReceiveListBean.ListBean) adapter.getData().get(position);
        bundle.putString("officeSupReceiveType","1");
        bundle.putString("ID",bean.getID());
        startActivity(OfficeSupReceiveDetailActivity.class,bundle);

    }

    /**
     * 设置RecyclerView的样式
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                //开始日期
                UIUtils.showShiftSelect(this,common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                //结束日期
                UIUtils.showShiftSelect(this,common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                //选择状态
                UIUtils.showSelectDialog(this,
                        UIUtils.customDiaLog(new String[]{"暂存", "借用", "归还待确认", "已归还", "拒绝归还"})
                        ,common_double_top_right_tv,"1");
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or all-space keyword clears the filter; otherwise the trimmed text is
                // stored. Either way the search reloads from page 1 through onRefreshData.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")){
                    keyName= common_double_bottom_key_et.getText().toString().trim();
                }else {
                    keyName="";
                }
                onRefreshData();
                break;
        }
    }


    @Override
    protected void onResponse(BaseResponse response, int requestType) {

        // The request id is the one given to getOrPostRequest: 1 comes from onRefreshData and 2
        // from onLoadMoreRequested.
        switch (requestType) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    officeSupReceiveListBean = (List<OfficeSupReceiveListBean.ListBean>) parseList(response.getData());
                    if (officeSupReceiveListBean != null && officeSupReceiveListBean.size() > 0) {
                        //有数据，加载数据
                        mPage++;
                        mAdapter.setNewData(officeSupReceiveListBean);
                    } else {
                        //无数据
                        mAdapter.setNewData(new ArrayList<>());

                    }
                } else {
                    // Any code other than 200 goes to isNotTwohundred; code 103 also closes all
                    // collected activities and opens the login screen.
                    isNotTwohundred(response);
                    //身份过期
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }

                break;
            case 2:
                // A load-more that was in flight when a refresh started belongs to the old query,
                // and appending it would mix pages of two lists, so its result is ignored;
                // onAfter(2) clears the flag afterwards.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> officeSupReceiveListBean = parseList(response.getData());
                    if (officeSupReceiveListBean != null && officeSupReceiveListBean.size() > 0) {
                        // After rows are appended, loadMoreComplete lets the adapter ask for the
                        // next page; an empty page calls loadMoreEnd instead, which stops further
                        // load-more requests.
                        mAdapter.addData((officeSupReceiveListBean));
                        mAdapter.loadMoreComplete();
                        //有数据，加载数据
                        mPage++;

                    } else {
                        //无数据
                        mAdapter.loadMoreEnd();

                    }
                } else {
                    isNotTwohundred(response);
                    // Marks the load-more as failed even for code 103, before the login redirect.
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

    /**
     * 请求出错，加载更多失败
     */
    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                // Only a failed load-more is marked here, so the adapter shows its failed state.
                mAdapter.loadMoreFail();
                break;
        }

    }

    /**
     * 设置无网络
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner that onRefreshData may already have started.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                //取消刷新
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Ending a load-more clears the stale flag and re-enables the swipe refresh that
                // onLoadMoreRequested disabled.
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
        // A disabled swipe layout means onLoadMoreRequested still has a request in flight, so that
        // request's result is marked stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // The page resets before getUrl runs, because getUrl writes mPage into the query.
        mPage = 1;
        //请求数据之前，先检查一下网络是否正常
        if (!netHelper.checkUrl(getUrl())) {
            // When checkUrl fails, the page is already reset but no request is made, so the
            // spinner is not started and load-more stays as it was.
            return;
        }
        // Load-more stays off while a refresh replaces the data, so no page can be appended in
        // between; onAfter(1) turns it back on.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue, so the spinner is turned on in a later pass of the UI thread
        // rather than at once.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    /**
     * 获取页面加载的Url地址
     */
    protected String getUrl() {
        // The filters are read from the views on every call, so a refresh or load-more always uses
        // what the views show at that moment.
        starttime=common_double_top_left_tv.getText().toString();
        endtime=common_double_top_center_tv.getText().toString();
        // The status is taken only once the hint differs from the one set in initView; until then
        // state stays empty.
        if(!common_double_top_right_tv.getHint().toString().equals("状态")){
            state=common_double_top_right_tv.getHint().toString();
        }
        // Only keyName is URL-encoded: a keyword "a b" becomes searchText=a%20b, while the state
        // and date values go in as they are, followed by page=mPage.
        return HttpManager.get_BG_OfficeSup_MyReceiveList+"?token="+token+
                "&searchText="+Uri.encode(keyName)+
                "&state="+state+
                "&startTime="+starttime+
                "&endTime="+endtime+
                "&page="+mPage;
    }

    /**
     * 上拉加载更多监听
     */
    @Override
    public void onLoadMoreRequested() {

        //请求数据之前，先检查一下网络是否正常
        if (!netHelper.checkUrl(getUrl())) {
            // Marking the load-more failed lets the adapter show its failed state instead of
            // waiting on a request that was never sent.
            mAdapter.loadMoreFail();
            return;
        }
        // Swipe refresh stays off while this page is loading; onAfter(2) turns it back on, and
        // onRefreshData treats the disabled state as a load-more in flight.
        mSwipeRefreshLayout.setEnabled(false);

        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * 请求参数
     */
    protected String getParameter() {
        return null;
    }

    /**
     * 解析Json数据
     */
    protected List<?> parseList(String result) {
        // The whole response is parsed into OfficeSupReceiveListBean and only its list is
        // returned; the callers treat an empty list as the end of the data.
        return GsonTools.changeGsonToBean(result, OfficeSupReceiveListBean.class).getList();
    }

    /**
     * 是否每次都刷新
     */
    protected boolean isRefreshEveryTime() {
        // Returning false means the list loads once from initView and is not reloaded on resume.
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_my_receive_list;
    }

    /**
     * 列表适配器
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupReceiveListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            // Every row uses the item_dispatch_car_management_list layout; convert fills it in and
            // hides the sections this list does not use.
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupReceiveListBean.ListBean item) {
           // A state of "0" gets the first label in blue, and any other state gets the second
           // label in red; the state is compared with equals, so each row needs a non-null state.
           helper
                    .setText(R.id.item_one_left_tv,"领取人:"+item.getEmployeeName())
                    .setText(R.id.item_two_left_tv,"领取时间:"+item.getReceiveTime())
                    .setVisible(R.id.item_center_ll,false)
                    .setText(R.id.item_four_left_tv,"总领取数量:"+item.getOfficeSupCount())
                    .setText(R.id.approve_state_title_tv,"状态:")
                    .setText(R.id.approve_state_tv,item.getState().equals("0")?"暂存":"提交")
                    .setTextColor(R.id.approve_state_tv,item.getState().equals("0")?
                            getResources().getColor(R.color.list_cell_keyword_blue_color):getResources().getColor(R.color.list_cell_keyword_red_color))
                   .setVisible(R.id.item_two_bottom_ll,false)
                   .setVisible(R.id.item_bottom_one_ll,false)
                    .setText(R.id.item_nine_left_tv,"领取事由:"+item.getPurpose())
                   .setVisible(R.id.item_manager_ll,true)
                   .setText(R.id.item_ten_left_tv,"操作人:"+item.getCreateEmplName())

            ;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus when it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb uEvb) {
        // Only events of type "1" are acted on, and they are only logged with their department id.
        if (uEvb.getType().equals("1")) {
         Log.e("选择部门===","选择部门"+uEvb.getDeptId());
        }
    }

}
