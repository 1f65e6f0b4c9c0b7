/*
 * Shows one office-supply item's inbound records for a chosen year as a pull-to-refresh, paged
 * list. The launching screen passes "ID" and "year" extras, which initView reads and getUrl puts
 * into every request together with the stored token and the current page. Request id 1 is a full
 * refresh that replaces the rows, and id 2 appends the next page; onResponse, onError and onAfter
 * branch on that id. Refresh and load more share mPage and mPageBeforeRefresh, and each one locks
 * out the other until onAfter turns it back on.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupPutInStorgeListBean;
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

public class OfficeSupInventoryPricePutInStorgeStatisticsListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;


    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected BaseQuickAdapter mAdapter;
    /**
     * Starts at 1. Every refresh resets it to 1, a failed refresh puts back the earlier value, and
     * it only advances after a page comes back with rows.
     */
    protected int mPage = 1;
    /**
     * Page saved when a refresh starts, so a failed refresh can restore it. For example, at page 4
     * a refresh sets mPage to 1, and if that refresh fails mPage goes back to 4.
     */
    private int mPageBeforeRefresh = 1;
    private int totalPage;


    /**
     * Read once when the activity is created, so a token stored later is not seen by this screen.
     */
    private String token = SPUtils.getString("token", "");
    private String ID = "";
    private String year = "";

    /**
     * Holds the rows of the latest successful refresh that returned rows; load more does not
     * update it.
     */
    private List<OfficeSupPutInStorgeListBean.ListBean> officeSupPutInStorgeListBean = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_inventory_price_put_in_storge_statistics_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("办公用品入库详情");

        Intent intent=getIntent();
        // getExtras() must be non-null here, so the screen has to be started with a bundle.
        ID = intent.getExtras().getString("ID");
        year = intent.getExtras().getString("year");
        left_bar_ll.setOnClickListener(this);
        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        // Load more is attached to the RecyclerView, which calls onLoadMoreRequested as the user
        // scrolls near the end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // With a size of 1, the next page is requested once binding reaches the last row of the
        // list.
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // By default the first page loads once here. A subclass returning true from
        // isRefreshEveryTime loads it in onResume instead, on every return to the screen.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupPutInStorgeListBean.ListBean, AutoBaseViewHolder> {


        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, final OfficeSupPutInStorgeListBean.ListBean item) {
            helper.setText(R.id.item_one_left_tv, "名称:" + item.getName())
                    .setText(R.id.item_two_left_tv, "编号:" + item.getSerialNumber())
                    .setText(R.id.item_three_left_tv, "助记码:" + item.getMnemonicCode())
                    .setText(R.id.item_four_left_tv, "规格:" + item.getSpecification())
                    .setText(R.id.approve_state_title_tv, "入库时间:")
                    .setText(R.id.approve_state_tv, item.getPutInStorageTime())
                    .setText(R.id.meeting_state_title_tv, "入库数量:" + item.getNumber()+item.getMeasureUintName())
                    .setText(R.id.item_seven_left_tv, "操作人:" + item.getEmployeeName())

                    .setVisible(R.id.item_sw_top_ll, true)//显示总计
                    .setText(R.id.item_sw_one_left_tv, "单价:" + item.getUnitPrice())
                    .setText(R.id.item_sw_one_right_tv, "总金额:" + item.getTotalPrice())
                    .setVisible(R.id.item_bottom_one_ll, false)//不显示
                    .setVisible(R.id.item_bottom_two_ll, false)//不显示
                    .setVisible(R.id.subordinate_image, false);//不显示
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;

        }
    }
    @Override
    protected void onResponse(BaseResponse data, int requestCode) {
        List<?> list;
        switch (requestCode) {
            case 1:
                if (data.getCode() == 200) {
                    data.getData();
                    // parseList returns List<?>, so this cast is unchecked; the elements are
                    // ListBean only because parseList maps the body to
                    // OfficeSupPutInStorgeListBean.
                    officeSupPutInStorgeListBean =  (List<OfficeSupPutInStorgeListBean.ListBean>) parseList(data.getData());
                    if (officeSupPutInStorgeListBean != null && officeSupPutInStorgeListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(officeSupPutInStorgeListBean);
                    }else{
                        mAdapter.setNewData(new ArrayList<>());
                    }


                } else {
                    isNotTwohundred(data);
                    mPage = mPageBeforeRefresh;
                    if(data.getCode() == 103){
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }

                }
                break;
            case 2:
                // For request 2, returned rows are appended, the loading footer finishes and mPage
                // advances. An empty page marks the list as ended, and a failure code puts the
                // footer in its failed state.
                if (data.getCode() == 200) {
                     list = parseList(data.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(data);
                    mAdapter.loadMoreFail();
                    if(data.getCode() == 103){
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(OfficeSupInventoryPricePutInStorgeStatisticsListActivity.this, LoginActivity.class));
                        finish();
                    }

                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int i) {
        // Transport failures follow the same ids: a failed refresh restores the saved page, and a
        // failed load more puts the footer in its failed state.
        super.onError(call, e, i);
        switch (i) {
            case 1:
                mPage = mPageBeforeRefresh;
                break;
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Only the refresh spinner is stopped here; the load-more footer is left as it is.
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
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // checkUrl sees a URL built from the current mPage, before the reset below. When it
        // rejects the URL, nothing else changes.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // The old page is saved before the reset so a failure can restore it. mPage must be 1
        // before getUrl runs below, so that the request asks for page 1.
        mPageBeforeRefresh = mPage;
        mPage = 1;
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's message queue, so the spinner is switched on from the UI thread
        // after pending work.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    public void onLoadMoreRequested() {

        // On a rejected URL, the footer switches to its failed state at once instead of staying in
        // loading.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays off until onAfter(2), so a refresh cannot reset mPage while a page
        // is loading.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);

    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    protected String getUrl() {
        // Built fresh on each call, so the page parameter is whatever mPage holds at that moment.
        // For example, after one successful refresh with rows, the URL ends with &page=2.
        return HttpManager.get_BG_OfficeSup_InventoryPrice_putInStorge_Statistics_List + "?token=" + token + "&ID=" + ID +"&year="+year+"&page=" + mPage;
    }

    protected String getParameter() {
        return null;
    }


    protected List<?> parseList(String data) {
        // Maps the response body to OfficeSupPutInStorgeListBean and returns its list; both
        // request ids use this.
        return GsonTools.changeGsonToBean(data, OfficeSupPutInStorgeListBean.class).getList();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//取消注册
    }

    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only events of type "1" are handled, and they are only logged with their department id.
        if (evb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + evb.getDeptId());

        }
    }

}
