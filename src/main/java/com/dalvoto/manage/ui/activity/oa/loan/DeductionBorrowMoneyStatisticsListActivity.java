/*
 * Shows a paged list of employees' loan, deduction and unpaid totals, filtered by date range,
 * department and a name keyword, with summary totals above the list. A refresh copies the filters
 * from the screen into fields, resets mPage to 1 and sends request code 1. Reaching the end of the
 * list sends code 2 with the same filters and the next page, and onResponse, onError and onAfter
 * route results back by these codes. The refresh and load-more paths share mPage, the swipe
 * layout's enabled flag and mLoadMoreStale, which together drop a load-more page that arrives
 * after a newer refresh. Department choices come back over EventBus, and tapping a row opens the
 * detail screen for that user and date range.
 */
package com.dalvoto.manage.ui.activity.oa.loan;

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
import com.dalvoto.manage.model.bean.OA.loan.DeductionBorrowMoneyStatisticsListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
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
 * 拖欠扣款借款统计界面
 */
public class DeductionBorrowMoneyStatisticsListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener{
//    接受返回的数据列表信息
    private List<DeductionBorrowMoneyStatisticsListBean.DataBean> deductionBorrowMoneyStatisticsListBean;
    //适配器
    protected BaseQuickAdapter mAdapter;
    //初始化页数
    protected int mPage = 1;
    protected ImageView ivEmpty;
    /**
     * The empty view is inflated against mSwipeRefreshLayout without being attached, and the
     * adapter shows it whenever its data list is empty, for example after a refresh returns no
     * rows.
     */
    protected View emptyView;
    protected TextView tvEmpty;
    //页数
    private int totalPage;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;//左侧布局
    @BindView(R.id.title_tv)
    TextView title_tv;//标题
    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;//左侧开始日期布局
    @BindView(R.id.common_double_top_center_ll)
    LinearLayout common_double_top_center_ll;//中间结束日期布局
    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;//右侧布局
    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;//左侧开始日期文本控件
    @BindView(R.id.common_double_top_center_tv)
    TextView common_double_top_center_tv;//中间结束日期文本控件
    @BindView(R.id.common_double_top_right_tv)
    TextView common_double_top_right_tv;//右侧文本控件
    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;//右下侧姓名搜索输入框
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;//右下侧姓名搜索按钮
    @BindView(R.id.total_loan_amount_tv)
    TextView total_loan_amount_tv;//总借款金额
    @BindView(R.id.total_deduction_amount_tv)
    TextView total_deduction_amount_tv;//总扣款金额
    @BindView(R.id.total_outstanding_amount_tv)
    TextView total_outstanding_amount_tv;//总欠款金额
    /**
     * These hold the filters captured by the last onRefreshData. getUrl reads these fields, not
     * the widgets, so edits made since then take effect only on the next refresh.
     */
    private String starttime="";//开始日期
    private String endtime="";//结束日期
    private DeductionBorrowMoneyStatisticsListBean messageBean;//返回的结果对象
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;//列表
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;//下拉刷新布局
    /**
     * Read once when the activity is constructed, so this instance does not see a token saved
     * afterwards.
     */
    private String token = SPUtils.getString("token","");//登录标识
    /**
     * An empty string means no department filter; onRefreshData fills it from the department text
     * view's hint.
     */
    private String deptId="";//部门ID
    private String keyName="";//姓名关键字

    @Override
    protected void initView() {
        // Binding must come first, because every call below dereferences a bound field, and those
        // fields are null before this.
        ButterKnife.bind(this);
//        注册eventbus
        EventBus.getDefault().register(this);
//        设置标题
        title_tv.setText(R.string.deduction_borrow_money_statistics_title);
//        返回上一级页面
        left_bar_ll.setOnClickListener(this);
//        选择日期
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
//        选择部门
        common_double_top_right_ll.setOnClickListener(this);
//        设置默认日期
        UIUtils.getDateRang(common_double_top_left_tv, common_double_top_center_tv, 6);

//        搜索员工
        common_double_bottom_key_et.setHint(R.string.empl_welfare_statistics_detail_search);
        common_double_bottom_search_tv.setOnClickListener(this);

//        列表适配器
        mAdapter = new DeductionBorrowMoneyStatisticsListAdapter(this);
        mAdapter.openLoadAnimation();
        // Registers load-more against mRecyclerView, so the adapter calls onLoadMoreRequested as
        // the list nears its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
//        无数据显示
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh runs the same full refresh as a search, starting again from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(()->onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
//        列表选择
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter,view,position);
            }
        });

        // isRefreshEveryTime returns true here, so this first load is skipped and onResume issues
        // it instead. A subclass returning false would load once here and never on resume.
        if (!isRefreshEveryTime()){
            onRefreshData();
        }

    }
    //列表的点击事件
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position){
//        将点击的列表行的信息传递到下一级别的页面
        Bundle bundle=new Bundle();
        // position indexes the adapter's data, so the cast relies on every row being a DataBean.
        // The dates passed are the ones shown now, which can differ from the last searched range
        // if they were changed without a refresh.
        bundle.putString("userID",((DeductionBorrowMoneyStatisticsListBean.DataBean)adapter.getData().get(position)).getUserID());
        bundle.putString("startTime",common_double_top_left_tv.getText().toString());
        bundle.putString("endTime",common_double_top_center_tv.getText().toString());
        startActivity(DeducationBorrowMoneyStatisticsDetailListActivity.class,bundle);
    }

    protected void setRecyclerViewManager(){
//        设置布局管理器
        UIUtils.setRecyclerViewManager(this,mRecyclerView);
    }
//设置需要数据的值
    public void initData(){
        // messageBean is set only by a successful refresh, so the totals keep their layout text
        // until then. Each later refresh replaces them, and load-more never touches them.
        if(messageBean!=null){
//            设置总借款金额
            total_loan_amount_tv.setText(messageBean.getMessage().getTotalPrice()+"元");
//            总扣款金额
            total_deduction_amount_tv.setText(messageBean.getMessage().getTotalamountdeduction()+"元");
//            总未还款金额
            total_outstanding_amount_tv.setText(messageBean.getMessage().getTotalPayBackPrice()+"元");
        }

    }

//    点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()){
//            返回
            case R.id.left_bar_ll:
                finish();
                break;
//            搜索结果
            case R.id.common_double_bottom_search_tv:
                // A blank or all-space entry clears the keyword filter; anything else is trimmed,
                // and getUrl sends it URL-encoded.
                if(!common_double_bottom_key_et.getText().toString().trim().equals("")){
                    keyName=common_double_bottom_key_et.getText().toString().trim();
                }else {
                    keyName="";
                }
                // Searching is a full refresh, so it also picks up any changed dates and
                // department.
                onRefreshData();
                break;
//            结束日期选择
            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(this,common_double_top_center_tv);
                break;
//            开始日期选择
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(this,common_double_top_left_tv);
                break;
//            右侧部门选择
            case R.id.common_double_top_right_ll:
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class,bundle);
                break;
        }
    }
    //eventbus接受数据返回值
    @Subscribe
    public void getEventBus(DeptEvb type){
        // Only events of type "1" are used. The department id is stored as the text view's hint,
        // which onRefreshData later reads as deptId, while the name is what the user sees.
        if(type.getType().equals("1")){
            common_double_top_right_tv.setText(type.getDeptName());
            common_double_top_right_tv.setHint(type.getDeptId());
            Log.e("选择部门===","选择部门" + type.getDeptId());
        }
    }
//    解析值数据返回的值进行相关解析
    @Override
    protected void onResponse(BaseResponse bean, int requestCode) {
        switch (requestCode) {
            case 1:
                if (bean.getCode() == 200) {
                    bean.getData();
                    // The row list comes from parseList, and the whole response is also read as a
                    // bean so that initData can show its totals.
                    deductionBorrowMoneyStatisticsListBean = (List<DeductionBorrowMoneyStatisticsListBean.DataBean>) parseList(bean.getData());
                    messageBean=bean.getDataBean(DeductionBorrowMoneyStatisticsListBean.class);
                    if (deductionBorrowMoneyStatisticsListBean != null && deductionBorrowMoneyStatisticsListBean.size() > 0){
                        // A non-empty first page moves mPage from 1 to 2, so the next load-more
                        // asks for page 2. An empty result leaves mPage at 1 and clears the list,
                        // letting the empty view show.
                        mPage++;
                        mAdapter.setNewData(deductionBorrowMoneyStatisticsListBean);
                        initData();
                    }else{
                        mAdapter.setNewData(new ArrayList<>());
                        initData();
                    }
                } else {
                    isNotTwohundred(bean);
                    // Code 103 closes every tracked activity and sends the user to login; any
                    // other code is only passed to isNotTwohundred.
                    if (bean.getCode() == 103){
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // This flag is set when a refresh began while this load-more was pending. The page
                // was built for the old list and mPage, so it is dropped rather than appended
                // after the new first page.
                if (mLoadMoreStale) {
                    break;
                }
                if (bean.getCode() == 200) {
                    List<?> list = parseList(bean.getData());
                    // Each non-empty page is appended and advances mPage, and an empty page ends
                    // load-more. For example, after two non-empty pages, a third request that
                    // returns nothing stops further loads until the next refresh re-enables them.
                    if (list != null && list.size() > 0){
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    }else{
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(bean);
                    mAdapter.loadMoreFail();
                    if (bean.getCode() == 103){
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this,LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }
//请求出错，上拉加载失败
    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        // Only load-more errors get extra handling here, so that the footer shows its failed
        // state; refresh errors go through the base handling and onAfter.
        switch (requestCode) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner already shown by onRefreshData so that it does not stay on with no
        // response coming.
        if (mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                // Ends the refresh state and allows load-more again; onRefreshData disabled it so
                // that no page request runs while the list is being replaced.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Clearing the stale flag and re-enabling pull-to-refresh after the response
                // closes the window opened in onLoadMoreRequested.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }
    /**
     * 主动下拉刷新
     */
    @Override
    public void onRefreshData() {
        // mPage must be reset before getUrl reads it, so the refresh always asks for page 1. It is
        // reset even when the URL check then returns early.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {return;}
        // The layout is disabled only while a load-more is in flight, so this marks that pending
        // page as stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
//       开始日期
        starttime=common_double_top_left_tv.getText().toString();
//       结束日期
        endtime=common_double_top_center_tv.getText().toString();
        // deptId comes from the hint only when a department name is shown and the hint is no
        // longer the literal 部门 checked here; otherwise the department filter is cleared.
        if(!common_double_top_right_tv.getText().equals("")&&!common_double_top_right_tv.getHint().equals("部门")){
            //           选择部门
            deptId=common_double_top_right_tv.getHint().toString();
        }else{
            deptId="";
        }
        mAdapter.setEnableLoadMore(false);
        // The spinner is posted to the view's queue rather than set directly, so it turns on after
        // any pending view work.
        mSwipeRefreshLayout.post(()->mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    public void onLoadMoreRequested() {
        // A failed URL check shows the load-more failure state at once, because no request is sent
        // that could reach onAfter.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull-to-refresh marks a load-more as in flight; onRefreshData checks this flag
        // and onAfter clears it.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }
//返回请求地址
    protected String getUrl(){
        // Every filter is sent in the query string, and getParameter returns null. The filters
        // are those read by the last refresh, so load-more keeps them. The page number is read at
        // call time, so callers must set mPage first.
        return HttpManager.get_LC_DeductionBorrowMoneyStatisticsList+"?token="+token+"&searchText="+Uri.encode(keyName)+"&departId="+deptId+"&startTime="+starttime+"&endTime="+endtime+"&page="+mPage;
    }
    protected String getParameter(){
        return null;
    }
    protected  List<?> parseList(String data){
        // Both request codes use this to get the row list from the response's data string.
        return GsonTools.changeGsonToBean(data, DeductionBorrowMoneyStatisticsListBean.class).getData();
    }

    //适配器
    public class DeductionBorrowMoneyStatisticsListAdapter extends BaseQuickAdapter<DeductionBorrowMoneyStatisticsListBean.DataBean, AutoBaseViewHolder> {
        private Context mContext;

        public DeductionBorrowMoneyStatisticsListAdapter(Context context){
            // Uses the dispatch-car list row layout; convert fills its text rows and hides two
            // bottom sections.
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }
        @Override
        protected void convert(AutoBaseViewHolder holder, DeductionBorrowMoneyStatisticsListBean.DataBean bean) {
            // Each label is concatenated with the raw value, so a null field shows as the text
            // null.
            holder.setText(R.id.item_one_left_tv,"员工姓名:" + bean.getEmployeeName())
                    .setText(R.id.item_two_left_tv, "部门:" + bean.getDepartName())
                    .setText(R.id.item_three_left_tv, "总借款金额:" + bean.getTotalPrice())
                    .setText(R.id.item_eight_left_tv,"总抵扣金额:" + bean.getTotalamountdeduction())
                    .setText(R.id.item_nine_left_tv,"总未还款金额:"+bean.getTotalPayBackPrice())
                    .setVisible(R.id.item_top_bottom_ll,false)
                    .setVisible(R.id.item_two_bottom_ll,false);
        }
    }

    protected boolean isRefreshEveryTime(){
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs a full refresh on every return to this screen, including after the department
        // picker or the detail screen closes, so a department chosen there is applied to the list.
        if (isRefreshEveryTime()) onRefreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deduction_borrow_money_statistics_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in initView, so EventBus stops
        // delivering department events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
