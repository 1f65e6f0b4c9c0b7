/*
 * Shows a paged list of office-supply borrowing statistics filtered by a start date, an end date
 * and a type name, and opens a detail screen for a tapped row. Request id 1 is a refresh that
 * loads page 1 and replaces the list, and request id 2 is a load-more that appends the next page.
 * mPage holds the next page to ask for. A disabled swipe layout marks a load-more in flight, so a
 * refresh begun meanwhile causes the late page to be dropped. onAfter turns back on the swipe and
 * load-more switches that the two request starters turn off.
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupBorrowStatisticsListBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @描述 办公用品借用统计
 */
public class OfficeSupBorrowStatisticsListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener  {
    /**
     * Next page to request. A refresh resets it to 1 and each non-empty page raises it by one, so
     * after a refresh with rows it is 2 and the first load-more asks for page=2.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;

    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;

    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;

    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;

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
    //接口返回的借用统计信息
    private List<OfficeSupBorrowStatisticsListBean.ListBean> officeSupBorrowStatisticsListBean;
    private int totalPage;
    /**
     * Read once when the activity object is built, so every URL this screen builds carries the
     * same token.
     */
    private String token= SPUtils.getString("token","");
    /**
     * The date filters are refreshed from the two date TextViews each time getUrl runs, whereas
     * keyName changes only when the search button is pressed.
     */
    private String starttime="";
    private String endtime="";
    private String keyName="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_borrow_statistics_list;
    }

    @Override
    protected void initView() {
        // Must run first, because every later line in this method uses the bound view fields.
        ButterKnife.bind(this);
        getIntent();
        title_tv.setText("办公用品借用统计");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_right_tv.setHint("结束日期");
        common_double_bottom_key_et.setHint("请输入类型名称...");
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //初始化emptyView
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // The adapter shows this view whenever its data is empty, which is how an empty first page
        // is displayed.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Starts a load-more when the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                OfficeSupBorrowStatisticsListActivity.this.onItemClickListener(adapter, view, i);
            }
        });
        // With the default of false, the first page loads here once; a subclass returning true
        // loads it from onResume instead.
        if (!isRefreshEveryTime()) {
            //不是每次都刷新时，在初始化时刷新数据
            onRefreshData();
        }
    }

    /**
     * @描述 RecyclerView的item点击事件
     * @param adapter
     * @param view
     * @param i
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int i) {
        Bundle bundle = new Bundle();
        // Passes the row's ID plus the date texts as currently shown, which can differ from the
        // dates of the last request if a date was picked without searching again.
        bundle.putString("ID",((OfficeSupBorrowStatisticsListBean.ListBean)adapter.getData().get(i)).getID());
        bundle.putString("startTime",common_double_top_left_tv.getText().toString());
        bundle.putString("endTime",common_double_top_right_tv.getText().toString());
        startActivity(OfficeSupBorrowStatisticsSheduleListActivity.class,bundle);
    }
    /**
     * @描述 设置RecyclerView的布局管理器
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * @描述 返回、日期选择和搜索的点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                // No request is made here; a picked date takes effect only when the next request
                // reads the TextView through getUrl.
                UIUtils.showShiftSelect(this,common_double_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showShiftSelect(this,common_double_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input clears the type filter, otherwise the trimmed
                // text is used; either way the list reloads from page 1.
                if(!common_double_bottom_key_et.getText().toString().trim().equals("")){
                    keyName=common_double_bottom_key_et.getText().toString().trim();
                }else{
                    keyName="";
                }
                onRefreshData();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // A non-empty page replaces the list and moves mPage from 1 to 2; an empty one
                    // leaves mPage at 1 and shows the empty view by setting an empty list.
                    officeSupBorrowStatisticsListBean = (List<OfficeSupBorrowStatisticsListBean.ListBean>) parseList(response.getData());
                    if (officeSupBorrowStatisticsListBean!=null&&officeSupBorrowStatisticsListBean.size()>0){
                        mPage++;
                        //刷新服务器返回的数据
                        mAdapter.setNewData(officeSupBorrowStatisticsListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<OfficeSupBorrowStatisticsListBean.ListBean>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 ends the session: every collected activity is closed, the login
                    // screen is started and this one finishes.
                    if (response.getCode() == 103) {//身份过期，请重新登陆！
                        //返回登录 页面 清空activity栈类activity
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;

            case 2:
                // Drops the reply without touching the adapter; onAfter for id 2 clears the flag
                // afterwards.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> beanList = parseList(response.getData());
                    if (beanList != null && beanList.size() > 0) {

                        /*如果设置了RequestLoadMoreListener的时候,
                        RecyclerView会检测屏幕最后一个Item元素所对应的Adapter position是不是到了最后一个的位置,
                        如果到了,则默认触发onLoadMoreRequested方法*/
                        mAdapter.addData(beanList);
                        mAdapter.loadMoreComplete();
                        // mPage advances only when rows arrived, so an empty page ends paging
                        // through loadMoreEnd and leaves the page number as it was.
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // A failed page leaves mPage unchanged, so a retry from the load-more footer
                    // requests the same page number.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {//身份过期，请重新登陆！
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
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
                // A network failure of a load-more marks the footer as failed; refresh errors are
                // left to the base class.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();

        // Only the refresh spinner is stopped here; the load-more state stays as it was.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Load-more was switched off when the refresh started so it could not fetch a page
                // for the list being replaced, and it is switched back on here.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Clearing the flag and re-enabling the swipe gesture close the load-more window
                // that onLoadMoreRequested opened by disabling the swipe.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is still running, for example when search is
        // tapped during it, so its reply is marked to be discarded. The flag is set even if the
        // URL check below then stops the refresh.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Reset before the request URL is built, so the request asks for page=1, while the URL
        // checked above still carried the previous page.
        mPage = 1;
        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's queue so the spinner is switched on after the current pass, such
        // as a call from initView.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
        });

        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // The dates are read on every call, so whatever the pickers currently show is sent; an
        // unset date has empty text and sends an empty value.
        starttime=common_double_top_left_tv.getText().toString();
        endtime=common_double_top_right_tv.getText().toString();
        // The type name is URL-encoded, other values are appended as they are. With no filter on
        // page 1 the query ends "&searchText=&startTime=&endTime=&page=1".
        String URL = HttpManager.get_BG_OfficeSup_Borrow_Statistics_List +"?token="+token+"&searchText="+Uri.encode(keyName)+"&startTime="+starttime+"&endTime="+endtime+"&page="+mPage;
        return URL;
    }

    @Override
    public void onLoadMoreRequested() {
        // When the URL is rejected, the footer is marked failed so it leaves the loading state and
        // can be retried.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull-to-refresh marks a load-more as running; onRefreshData checks this and
        // onAfter for id 2 enables it again.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }


    protected String getParameter() {
        // Null means no extra parameters, because every filter is already in the query string
        // built by getUrl.
        return null;
    }

    /**
     * Hook that decides whether the list loads once in initView (false) or on every onResume
     * (true).
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    protected List<?> parseList(String result) {
        // Both refresh and load-more replies pass through here; the data string is parsed as the
        // whole statistics bean and only its list is returned.
        OfficeSupBorrowStatisticsListBean taskList = GsonTools.changeGsonToBean(result, OfficeSupBorrowStatisticsListBean.class);
        return taskList.getList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
//RecyclerView列表绑定数据
public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupBorrowStatisticsListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            // Reuses a general row layout and leaves it to convert to hide the sections this list
            // does not use.
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupBorrowStatisticsListBean.ListBean item) {
            // Only the type name and borrowed count are filled, and the five other sections of the
            // shared row layout are hidden on every bind, so recycled rows do not show them.
            helper.setText(R.id.item_one_left_tv, "类型名称:" + item.getSuppliesTypeName())
                    .setText(R.id.item_two_left_tv, "借用数量:" + item.getOfficeSupCount())
                    .setVisible(R.id.item_center_ll, false)
                    .setVisible(R.id.item_top_bottom_ll, false)
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setVisible(R.id.item_bottom_one_ll, false)
                    .setVisible(R.id.item_bottom_two_ll, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //EventBus事件处理方法
    @Subscribe
    public void getEventBus(DeptEvb eventBusBean){
        // Only events of type "1" are handled, and only by logging the department id.
        if(eventBusBean.getType().equals("1")){
            Log.e("选择部门===","选择部门"+eventBusBean.getDeptId());
        }
    }
}
