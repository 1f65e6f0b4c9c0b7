/*
 * Shows a paged list of driver trip statistics, filtered by start date, end date, licence type and
 * a typed driver name. A pull-down refresh (request id 1) resets the page counter to 1 and
 * replaces the list. Scrolling to the end issues a load-more (request id 2) that appends the next
 * page. Both requests build their query in getUrl from the current filter views and mPage. The two
 * coordinate through shared state: a load-more disables the swipe layout until it finishes, and a
 * refresh started in the meantime marks that load-more stale so its page is dropped. Tapping a row
 * opens the detail list for that driver.
 */
package com.dalvoto.manage.ui.activity.oa.vehicle;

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
import com.dalvoto.manage.model.bean.OA.vehicle.DriverVehicleStatisticsBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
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
 * 驾驶员出车统计列表
 */
public class DriverVehicleStatisticsListActivity  extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener{
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;
    @BindView(R.id.common_double_top_center_ll )
    LinearLayout common_double_top_center_ll;
    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;
    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;
    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;

    @BindView(R.id.common_double_top_center_tv)
    TextView common_double_top_center_tv;
    @BindView(R.id.common_double_top_right_tv)
    TextView common_double_top_right_tv;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;

    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the rows from the last successful refresh; load-more pages are appended only to the
     * adapter, not to this list.
     */
    private List<DriverVehicleStatisticsBean.ListBean> driverVehicleStatisticsBean;
    protected BaseQuickAdapter mAdapter;
    //空页面
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Page number sent with the next request. It starts at 1, each refresh resets it to 1, and
     * each non-empty page adds one, so once the first page arrives a load-more asks for page 2.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity is constructed, so a token saved later is not picked up by this
     * screen.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Last chosen licence type. It starts empty and keeps its old value whenever getUrl finds the
     * licence hint unchanged.
     */
    private String state = "";
    private String deptId = "";
    private String keyName = "";
    private int totalPage;
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("驾驶员出车统计");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("驾照类型");
        common_double_bottom_key_et.setHint("请输入驾驶员姓名...");
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new DispatchCarListAdapter(this);
        mAdapter.openLoadAnimation();
        // Load-more calls onLoadMoreRequested as the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //空页面
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Requests the next page only once the last item comes into view.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so initView returns without loading and leaves the
        // first request to onResume. A subclass returning false would load once here instead.
        if (isRefreshEveryTime()) {
            return;
        } else {
            //开始刷新
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The row's data item supplies its ID, which is passed as emplID; the other extras hold
        // the same values for every row.
        DriverVehicleStatisticsBean.ListBean bean = (DriverVehicleStatisticsBean.ListBean)adapter.getData().get(position);
        bundle.putString("vehicleStatisticsType", "0");
        bundle.putString("carID", "");
        bundle.putString("emplID", bean.getID());
        bundle.putString("type", "2");
        bundle.putBoolean("isVehicleDetail",false);
        startActivity(VehicleStatisticsDetailListActivity.class,bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            // The date pickers and the licence dialog only write into their text views. Nothing
            // reloads until a search or refresh, when getUrl reads them.
            case R.id.common_double_top_left_ll://开始日期
                UIUtils.showShiftSelect(this,common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll://结束日期
                UIUtils.showShiftSelect(this,common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll://驾照类型
                List<DiaLogBean> beans = getDiaLog();
                UIUtils.showSelectDialog(this, beans, common_double_top_right_tv, "1");
                break;
            case R.id.common_double_bottom_search_tv://关键词搜索
                // Searching only stores the trimmed name and refreshes. A blank box clears the
                // name filter.
                if (!common_double_bottom_key_et.getText().toString().trim().equals(""))
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                else
                    keyName = "";
                onRefreshData();
                break;
        }
    }

    private List<DiaLogBean> getDiaLog(){
        List<DiaLogBean> list = new ArrayList<>();
        // Dialog keys are the index as a string, so key "0" maps to A1 and key "15" to P, in this
        // fixed order of 16 classes.
        String[] names = new String[]{"A1","A2","A3","B1","B2","C1","C2","C3","C4","C35","D","E","F","M","N","P"};
        for (int i=0;i<names.length;i++){
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey(""+i);
            diaLogBean.setValue(names[i]);
            list.add(diaLogBean);
        }
        return list;

    }
    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        switch (requestId) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // A non-empty first page replaces the adapter data and moves mPage from 1 to
                    // 2. A null or empty result installs an empty list so the adapter shows the
                    // empty view.
                    driverVehicleStatisticsBean = (List<DriverVehicleStatisticsBean.ListBean>) parseList(response.getData());
                    if (driverVehicleStatisticsBean != null && driverVehicleStatisticsBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(driverVehicleStatisticsBean);
                    } else {
                        ArrayList<DriverVehicleStatisticsBean.ListBean> list = new ArrayList<>();
                        mAdapter.setNewData(list);
                    }
                }
                else {
                    //判断网络和服务端错误
                    isNotTwohundred(response);
                    // On code 103, which this screen treats as an expired login, every activity is
                    // closed, the login screen opens and this one finishes.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh started during this load-more has already reset the list and the page,
                // so appending this reply would mix an old page into the new list. The reply is
                // dropped, and onAfter clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list;
                    list = parseList(response.getData());
                    // Each non-empty page is appended and advances mPage. An empty page ends
                    // paging with the no-more-data footer.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);//添加数据
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();//显示没有更多数据
                    }
                } else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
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
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
        // Only the load-more case needs handling here: its footer switches to the failed state.
        // Refresh cleanup is left to onAfter.
        switch (requestId) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner that a refresh may already have started.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestId) {
        super.onAfter(requestId);
        switch (requestId) {
            case 1:
                // When a refresh ends, the spinner stops and load-more is switched back on,
                // undoing the disable in onRefreshData.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // When a load-more ends, the stale mark is cleared and pull-to-refresh is allowed
                // again, undoing the disable in onLoadMoreRequested.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is still running, so its reply is marked stale
        // before the page is reset.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // If the URL check fails, nothing is requested and the spinner is not shown, but mPage is
        // already back at 1.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more is switched off during the refresh so that a page cannot be appended while the
        // list is being replaced; onAfter turns it back on.
        mAdapter.setEnableLoadMore(false);
        // setRefreshing is posted to the view's queue so that it runs after pending layout, which
        // lets the spinner show even when the refresh is called during startup.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(),getParameter(),null);
    }

    protected String getUrl() {
        // Each call rereads the filter views, so the URL always carries the values shown on
        // screen. Only the name is escaped with Uri.encode; the dates and licence type are joined
        // as they are. With mPage at 3, the URL ends in &page=3.
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        if(!common_double_top_right_tv.getHint().toString().equals("驾照类型"))
            state = common_double_top_right_tv.getText().toString();
        return HttpManager.getDriverStatistics+"?token="+token+"&carBrandName="+Uri.encode(keyName) +
               "&driverType="+state+"&startTime="+starttime+"&endTime="+endtime+"&page=" + mPage;
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // A failed URL check shows the load-more failure footer instead of leaving the loading
        // footer in place.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling the swipe layout blocks pull-to-refresh during the request and also serves as
        // the flag that onRefreshData checks.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(),getParameter(),null);
    }

    protected List<?> parseList(String response) {
        // Both request ids parse the body as a DriverVehicleStatisticsBean and use only its list.
        return GsonTools.changeGsonToBean(response, DriverVehicleStatisticsBean.class).getList();
    }

    /**
     * 没事不要调,调了会重新加载数据,每次resume都触发
     *
     * @return true->每次 false不进行刷新
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void onResume() {
        // Because isRefreshEveryTime returns true, each return to this screen reloads from page 1
        // with the current filters.
        super.onResume();
        //每次刷新都会重新加载数据
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    /**
     * No request parameters are sent separately; every filter travels in the query string built by
     * getUrl.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_vehicle_statistics_list;
    }

    public class DispatchCarListAdapter extends BaseQuickAdapter<DriverVehicleStatisticsBean.ListBean, AutoBaseViewHolder> {

        private Context mContext;

        public DispatchCarListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        /**
         * Each row shows labelled name, licence number, licence type, licence date, trip count and
         * total mileage. It also hides the approval-state title and a second bottom row that the
         * shared item layout contains.
         */
        @Override
        protected void convert(AutoBaseViewHolder helper, DriverVehicleStatisticsBean.ListBean item) {
            helper.setText(R.id.item_one_left_tv, "驾驶员姓名:" + item.getEmployeeName())
                    .setText(R.id.item_two_left_tv, "驾照编号:"+item.getDriverNum())
                    .setText(R.id.item_three_left_tv, "驾照类型:"+item.getDriverType())
                    .setText(R.id.item_four_left_tv, "获得驾照日期:"+item.getDriverDate())
                    .setVisible(R.id.approve_state_title_tv,false)
                    .setVisible(R.id.item_two_bottom_ll,false)
                    .setText(R.id.item_eight_left_tv,"出车次数:"+item.getDrivingCount())//出车次数
                    .setText(R.id.item_nine_left_tv,"总里程数:"+item.getTotalMileage());
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * 部门选择回调
     * @param evb
     */
    @Subscribe
    public void getEventBus(DeptEvb evb){
        //部门选择
            if(evb.getType().equals("1")){
                // Only department events of type "1" are handled, and they are only logged; the
                // chosen department does not reach deptId or the query.
                Log.e("选择部门===","选择部门"+evb.getDeptId());
            }
    }
}
