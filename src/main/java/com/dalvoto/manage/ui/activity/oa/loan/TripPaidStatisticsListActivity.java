/*
 * Shows a paged list of per-employee travel expense totals, filtered by start date, end date,
 * department and keyword, with the overall sum above the list. onRefreshData fetches page 1 as
 * request 1, and onLoadMoreRequested appends the next page as request 2. Results arrive in
 * onResponse, and onAfter resets the spinner and load-more state. The filters are read from the
 * header views only at refresh, and load-more reuses them. While a load-more is in flight, the
 * swipe layout is disabled and mLoadMoreStale marks its reply as belonging to a list a newer
 * refresh has replaced.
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
import com.dalvoto.manage.model.bean.OA.loan.TripPaidStatisticsListBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 差旅费报销统计
 **/
public class TripPaidStatisticsListActivity extends BaseActivity
    implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

  @BindView(R.id.left_bar_ll) LinearLayout left_bar_ll;
  @BindView(R.id.title_tv) TextView title_tv;
  //上面的开始时间
  @BindView(R.id.common_double_top_left_ll) LinearLayout common_double_top_left_ll;
  //上面的结束时间
  @BindView(R.id.common_double_top_center_ll) LinearLayout common_double_top_center_ll;
  //上面的部门选择
  @BindView(R.id.common_double_top_right_ll) LinearLayout common_double_top_right_ll;
  //上面的开始时间
  @BindView(R.id.common_double_top_left_tv) TextView common_double_top_left_tv;
  //上面的结束时间
  @BindView(R.id.common_double_top_center_tv) TextView common_double_top_center_tv;
  //上面的部门选择
  @BindView(R.id.common_double_top_right_tv) TextView common_double_top_right_tv;
  //下面的关键字设置
  @BindView(R.id.common_double_bottom_key_et) EditText common_double_bottom_key_et;
  //下面的搜索
  @BindView(R.id.common_double_bottom_search_tv) TextView common_double_bottom_search_tv;
  @BindView(R.id.total_cost_paid_tv) TextView total_cost_paid_tv;
  @BindView(R.id.performance_list_recycler) RecyclerView mRecyclerView;
  @BindView(R.id.performance_mSwipeRefreshLayout) AutoSwipeRefreshLayout mSwipeRefreshLayout;
  /**
   * Holds TripPaidStatisticsListAdapter rows; its empty view appears when a refresh returns no
   * rows.
   */
  protected BaseQuickAdapter mAdapter;
  /**
   * Page the next request will fetch; a refresh resets it to 1 and each non-empty reply advances
   * it.
   */
  protected int mPage = 1;
  protected View emptyView;
  protected TextView tvEmpty;
  protected ImageView ivEmpty;
  private int totalPage;
  /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
  private boolean mLoadMoreStale = false;
  /**
   * Filter snapshot taken in onRefreshData; the header text views may change later without
   * affecting requests until the next refresh.
   */
  private String starttime = "",endtime="";
  /**
   * Read once when the activity is created, so a token saved later is not picked up by this
   * instance.
   */
  private String token = SPUtils.getString("token","");
  private String deptId="",keyName="";
  private List<TripPaidStatisticsListBean.DataBean> tripPaidStatisticsListBean;
  /**
   * Whole parsed reply of the last successful refresh, kept for the total amount shown by
   * initData.
   */
  private TripPaidStatisticsListBean messageBean;

  @Override protected int getLayoutId() {
    return R.layout.activity_trip_paid_statistics_list;
  }

  @Override protected void initView() {
    // Binding and EventBus registration come first, since every later step uses the bound views
    // and department events may arrive once registered.
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
    title_tv.setText("差旅费报销统计");
    left_bar_ll.setOnClickListener(this);
    common_double_top_left_ll.setOnClickListener(this);
    common_double_top_center_ll.setOnClickListener(this);
    common_double_top_right_ll.setOnClickListener(this);
    UIUtils.getDateRang(common_double_top_left_tv,common_double_top_center_tv,6);
    common_double_bottom_key_et.setHint(R.string.empl_welfare_statistics_detail_search);
    common_double_bottom_search_tv.setOnClickListener(this);

    mAdapter = new TripPaidStatisticsListAdapter(this);
    mAdapter.openLoadAnimation();
    mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    emptyView = this.getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
    tvEmpty = (TextView) UIUtils.getView(emptyView,R.id.tvEmpty);
    ivEmpty = (ImageView) UIUtils.getView(emptyView,R.id.ivEmpty);
    mAdapter.setEmptyView(emptyView);
    mAdapter.setLoadMoreView(new CustomLoadMoreView());
    // Makes the adapter ask for more when the list scrolls to within one item of its end.
    mAdapter.setAutoLoadMoreSize(1);

    mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
    setRecyclerViewManager();
    mRecyclerView.setAdapter(mAdapter);

    mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

        onItemClickListener(adapter,view,position);
      }
    });

    // isRefreshEveryTime returns true here, so the first load comes from onResume instead; this
    // avoids two refreshes at startup.
    if (!isRefreshEveryTime()) {
      onRefreshData();
    }
  }

  /**
   * Opens the detail list for the tapped employee, passing the date texts currently shown; if the
   * dates were changed since the last refresh, these can differ from the dates the list was
   * fetched with.
   */
  protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
    Bundle bundle = new Bundle();
    bundle.putString("userID",
        ((TripPaidStatisticsListBean.DataBean) adapter.getData().get(position)).getUserID());
    bundle.putString("startTime",common_double_top_left_tv.getText().toString());
    bundle.putString("endTime",common_double_top_center_tv.getText().toString());
    startActivity(TripPaidStatisticsDetailListActivity.class,bundle);
  }

  protected void setRecyclerViewManager() {
    UIUtils.setRecyclerViewManager(this, mRecyclerView);
  }

  /**
   * Shows the sum from the last refresh reply; it runs on both the empty and non-empty paths, so
   * the total is updated even when no rows came back.
   */
  public void initData() {
    if (messageBean != null) {
      total_cost_paid_tv.setText(messageBean.getMessage().getSumTotalPrice() + "元");
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.left_bar_ll:
        finish();
        break;
      case R.id.common_double_top_left_ll:
        UIUtils.showShiftSelect(this,common_double_top_left_tv);
        break;
      case R.id.common_double_top_center_ll:
        UIUtils.showShiftSelect(this,common_double_top_center_tv);
        break;
      // The chosen department comes back as a DeptEvb event to getEventBus, not as an activity
      // result.
      case R.id.common_double_top_right_ll:
        Bundle bundle = new Bundle();
        bundle.putString("role","all");
        startActivity(SelectDeptListActivity.class,bundle);
        break;
      // 点击搜索按钮
      case R.id.common_double_bottom_search_tv:
        // A blank or whitespace-only keyword clears the keyword filter; the refresh then sends an
        // empty searchText.
        if (common_double_bottom_key_et.getText().toString().trim().equals("")){
          keyName = "";
        }else {
          keyName = common_double_bottom_key_et.getText().toString().trim();
        }
        onRefreshData();
        break;
    }
  }

  @Override protected void onResponse(BaseResponse response,int requestId) {
    switch (requestId) {
      // Refresh reply. Example: 10 rows on page 1 replace the list and move mPage to 2, so the
      // next load-more asks for page=2. An empty reply leaves mPage at 1 and shows the empty view.
      case 1:
        if (response.getCode() == 200) {
          response.getData();
          tripPaidStatisticsListBean = (List<TripPaidStatisticsListBean.DataBean>) parseList(response.getData());
          messageBean = response.getDataBean(TripPaidStatisticsListBean.class);

          if (tripPaidStatisticsListBean == null || tripPaidStatisticsListBean.size() <= 0) {
            mAdapter.setNewData(new ArrayList<>());
            initData();
          } else {
            mPage += 1;
            mAdapter.setNewData(tripPaidStatisticsListBean);
            initData();
          }
        } else {
          isNotTwohundred(response);
          if (response.getCode() == 103) {
            // Token过期，重新登录
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            UIUtils.showToast("身份过期，请重新登录");
            finish();
          }
        }
        break;
      // Load-more reply. Example: with mPage 2, 8 rows are appended and mPage becomes 3; a later
      // empty page ends loading and mPage stays 3.
      case 2:
        // A refresh started while this request was pending, so its page would be appended to the
        // new list; it is dropped, and onAfter clears the flag.
        if (mLoadMoreStale) {
          break;
        }
        if (response.getCode() == 200) {
          List<TripPaidStatisticsListBean.DataBean> newList =
              (List<TripPaidStatisticsListBean.DataBean>) parseList(response.getData());
          if (newList == null || newList.size() <= 0) {
            mAdapter.loadMoreEnd();
          } else {
            mAdapter.addData(newList);
            mAdapter.loadMoreComplete();
            mPage += 1;
          }
        } else {
          isNotTwohundred(response);
          // The footer shows a failure state, and the same page is requested again on retry
          // because mPage was not advanced.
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

  @Override protected void onError(Call call,Exception e,int requestId) {
    super.onError(call,e,requestId);
    switch (requestId) {
      // Only the load-more footer needs a failure state here.
      case 2:
        mAdapter.loadMoreFail();
        break;
    }
  }

  protected String getParameter() {
    return null;
  }

  @Override public void noNetWork() {
    super.noNetWork();
    // Without this the pull-to-refresh spinner would keep spinning when a request cannot be sent.
    if (mSwipeRefreshLayout.isRefreshing()) {
      mSwipeRefreshLayout.setRefreshing(false);
    }
  }

  @Override protected void onAfter(int requestId) {
    super.onAfter(requestId);
    switch (requestId) {
      // Load-more was turned off in onRefreshData for the duration of the refresh and is turned
      // back on here.
      case 1:
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.setEnableLoadMore(true);
        break;
      // Ends the load-more window opened in onLoadMoreRequested: pull-to-refresh works again and
      // later replies are no longer treated as stale.
      case 2:
        mLoadMoreStale = false;
        mSwipeRefreshLayout.setEnabled(true);
        break;
    }
  }

  /**
   * mPage is set to 1 before the URL check so the check sees the refresh URL; if the check fails,
   * the previous page is restored and no filter or state changes.
   */
  @Override public void onRefreshData() {
    int oldPage = mPage;
    mPage = 1;
    if (!netHelper.checkUrl(getUrl())) {
      mPage = oldPage;
      return;
    }
    // A disabled swipe layout means a load-more is still pending, so its reply must be ignored
    // when it arrives.
    if (!mSwipeRefreshLayout.isEnabled()) {
      mLoadMoreStale = true;
    }
    starttime = common_double_top_left_tv.getText().toString();
    endtime = common_double_top_center_tv.getText().toString();
    // The department id is kept in the hint set by getEventBus; the default hint "部门" means no
    // department was chosen.
    if(common_double_top_right_tv.getText().equals("")|| common_double_top_right_tv.getHint().equals("部门")){
      deptId = "";
    }else{
      deptId = common_double_top_right_tv.getHint().toString();
    }
    // Keeps load-more from firing during the refresh, when mPage has just been reset and the list
    // is about to be replaced.
    mAdapter.setEnableLoadMore(false);
    // Posted so the spinner starts after the layout is ready, including during the first refresh
    // from onResume.
    mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
    netHelper.getOrPostRequest(1,getUrl(),getParameter(),null);
  }

  /**
   * Sends starttime, endtime and deptId as the last refresh read them, so load-more keeps the
   * filters of the list it appends to. Department id travels in the hint of the department text
   * view. An empty text, or the default hint "部门", means no department filter. For example,
   * choosing a department with id 12 sends departId=12.
   */
  protected String getUrl() {
    return HttpManager.get_LC_TripPaidStatisticsList
        + "?token="
        + token
        + "&searchText="
        + Uri.encode(keyName)
        + "&departId="
        + deptId
        +"&startTime=" + starttime
        +"&endTime=" + endtime
        + "&page="+ mPage;
  }

  /**
   * Uses the filters of the last refresh together with the current mPage, so the appended page
   * matches the list on screen.
   */
  @Override public void onLoadMoreRequested() {
    if (!netHelper.checkUrl(getUrl())) {
      mAdapter.loadMoreFail();
      return;
    }
    // Blocks pull-to-refresh while this page loads; if a refresh still starts, onRefreshData marks
    // this reply as stale.
    mSwipeRefreshLayout.setEnabled(false);
    netHelper.getOrPostRequest(2,getUrl(),getParameter(),null);
  }

  /**
   * Both reply paths parse the raw JSON into TripPaidStatisticsListBean and take only its row
   * list.
   */
  protected List<?> parseList(String json) {
    TripPaidStatisticsListBean bean =
        GsonTools.changeGsonToBean(json, TripPaidStatisticsListBean.class);
    return bean.getData();
  }

  protected boolean isRefreshEveryTime() {
    return true;
  }

  @Override protected void onResume() {
    super.onResume();
    // Returning from the detail list or the department picker reloads the list with the current
    // header values.
    if (isRefreshEveryTime()) {
      onRefreshData();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in initView so events stop reaching a destroyed activity.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe public void getEventBus(DeptEvb evb){
    // Only type "1" events are handled; other types are ignored. The name becomes the visible text
    // and the id goes into the hint, where onRefreshData reads it at the next refresh.
    if (evb.getType().equals("1")){
      common_double_top_right_tv.setText(evb.getDeptName());
      common_double_top_right_tv.setHint(evb.getDeptId());
      Log.e("选择部门===","选择部门" + evb.getDeptId());
    }
  }

  /**
   * Reuses a shared item layout, filling three text rows with name, department and total and
   * hiding four rows this list does not use.
   */
  public class TripPaidStatisticsListAdapter extends BaseQuickAdapter<TripPaidStatisticsListBean.DataBean, AutoBaseViewHolder> {
    private Context mContext;

    public TripPaidStatisticsListAdapter(Context context) {
      super(R.layout.item_dispatch_car_management_list);
      this.mContext = context;
    }

    @Override protected void convert(AutoBaseViewHolder helper,
        TripPaidStatisticsListBean.DataBean item) {
      helper.setText(R.id.item_one_left_tv, "员工姓名:" + item.getEmployeeName())
          .setText(R.id.item_two_left_tv,"部门:" + item.getDepartName())
          .setText(R.id.item_three_left_tv,"总报销金额:" + item.getTotalPrice() + "元")
          .setVisible(R.id.item_top_bottom_ll, false)
          .setVisible(R.id.item_two_bottom_ll,false)
          .setVisible(R.id.item_bottom_one_ll,false)
          .setVisible(R.id.item_bottom_two_ll,false);

    }
  }
}
