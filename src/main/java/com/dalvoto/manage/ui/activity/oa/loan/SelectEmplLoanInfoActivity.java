/*
 * Lets the user pick one loan record of the employee whose userId arrives in the launching intent,
 * from a paged server list with pull-to-refresh, keyword search and load-more. onRefreshData sends
 * tag 1 to reload page one and replace the adapter data, onLoadMoreRequested sends tag 2 to append
 * the next page, and onResponse and onAfter finish each request by tag. Tapping a row toggles a
 * single selection whose ID, serial number and payback amount are kept in fields, and the
 * title-bar confirm button posts them on EventBus and closes the screen. The swipe layout's
 * enabled state and mLoadMoreStale together keep a load-more answer from landing on a list a
 * refresh has replaced.
 */
package com.dalvoto.manage.ui.activity.oa.loan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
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
import com.dalvoto.manage.model.bean.OA.loan.EmplLoanInfoListBean;
import com.dalvoto.manage.model.bean.OA.vehicle.VehicleListBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveFormBorrowMoneyDetial;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SelectEmplLoanInfoActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.common_double_top_ll)
    LinearLayout common_double_top_ll;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.common_double_bottom_key_et)
    EditText keyName_et;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;
    protected BaseQuickAdapter mAdapter;
    /**
     * Page number put into the next URL: reset to 1 by onRefreshData and incremented only after a
     * non-empty page, so after page 1 arrives it holds 2.
     */
    protected int mPage = 1;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Read once when the activity object is constructed and reused in every URL.
     */
    private String token = SPUtils.getString("token", "");
    private String userId = "";
    /**
     * Search text sent as searchText; empty means no filter.
     */
    private String title = "";
    /**
     * serialNum, payBackPrice and ID hold the current pick; an empty ID means nothing is chosen,
     * which selectedTarget checks.
     */
    private String serialNum = "";
    private String payBackPrice = "";
    private String ID = "";
    /**
     * The list last handed to setNewData by a refresh; the single-select loop scans it.
     */
    private List<EmplLoanInfoListBean.ListBean> emplLoanInfo = new ArrayList<>();
    private int totalPage;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    /**
     * The row touched last, by a row click or a detail tap.
     */
    private EmplLoanInfoListBean.ListBean emplLoanInfoList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_empl_loan_info;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("选择员工借款信息");
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("确定");
        // getExtras() is expected to be non-null; this userId goes into every request URL.
        userId = getIntent().getExtras().getString("userId");
        left_bar_ll.setOnClickListener(this);
        common_double_top_ll.setVisibility(View.GONE);
        keyName_et.setHint("借款序列号");
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new TargetListAdapter();
        // Looks the swipe layout up again by the same id through viewHelper, replacing the
        // reference ButterKnife bound.
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();//设置动画效果
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the swipe layout for its layout params but not attached; the adapter
        // shows it when its data is empty.
        emptyView =getLayoutInflater().inflate(R.layout.view_empty,mSwipeRefreshLayout,false);
        tvEmpty = (TextView) UIUtils.getView(emptyView,R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView,R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() ->{
            onRefreshData();
        });
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // Plain row taps go to onItemClickListener; taps on registered child views go to
        // onItemChildClick.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.item_share_phone_tv://具体详情
                        // The 详情 text opens the detail screen with loanType "2" and the row's ID,
                        // leaving the selection untouched.
                        emplLoanInfoList = (EmplLoanInfoListBean.ListBean) adapter.getData().get(position);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("loanType","2");
                        bundle1.putString("id",emplLoanInfoList.getID());
                        startActivity(ApproveFormBorrowMoneyDetial.class,bundle1);
                        break;
                }
            }
        });
        // With the default isRefreshEveryTime of true the first load is left to onResume, so only
        // one request starts on launch.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    protected String getUrl() {
        // searchText is URL-encoded with Uri.encode, while token and userId are appended as they
        // are; the page comes from mPage at the time of the call.
        return HttpManager.get_LC_selectBorrowListByUserId + "?token=" + token
                +"&searchText=" + Uri.encode(title)+"&userId="+userId +"&page=" + mPage;
    }

    /**
     * 点击条目事件
     */
    protected void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        TextView textView = (TextView) view.findViewById(R.id.item_top_title_tv_data);
          emplLoanInfoList = (EmplLoanInfoListBean.ListBean) baseQuickAdapter.getData().get(i);
          // 实现单选
          for (int j = 0; j < emplLoanInfo.size(); j++) {
              if (emplLoanInfo.get(j).isSelect() && !emplLoanInfo.get(j).getID().equals(emplLoanInfoList.getID()))
                  emplLoanInfo.get(j).setSelect(false);
          }

          // A second tap on the selected row empties the stored pick, so confirming afterwards
          // shows the toast.
          if (emplLoanInfoList.isSelect()) {
              serialNum = "";
              payBackPrice = "";
              ID = "";
              emplLoanInfoList.setSelect(false);
          } else {
              ID = emplLoanInfoList.getID();
              serialNum = emplLoanInfoList.getSerialNum();
              payBackPrice = emplLoanInfoList.getPayBackPrice();
              emplLoanInfoList.setSelect(true);
          }
          // Redraws every row so each checkmark follows its flag, including the row just
          // deselected by the loop.
          mAdapter.notifyDataSetChanged();
    }
    /**
     * 条目适配器
     */
    public class TargetListAdapter extends BaseQuickAdapter<EmplLoanInfoListBean.ListBean, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_share_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, EmplLoanInfoListBean.ListBean item) {
            // Each row shows the serial number, a blue 详情 label and the amount to repay.
            helper.setText(R.id.item_share_name_tv, item.getSerialNum()).
                    setText(R.id.item_share_phone_tv, "详情").
                    setTextColor(R.id.item_share_phone_tv, getResources().getColor(R.color.blue_text));
            helper.setVisible(R.id.item_share_right_iv,false);
            helper.setVisible(R.id.item_share_dept_tv,true).setText(R.id.item_share_dept_tv,"应还款金额:"+item.getPayBackPrice());
            // Registering the child click is what routes taps on 详情 to onItemChildClick.
            helper.addOnClickListener(R.id.item_share_phone_tv);
            // The icon mirrors the isSelect flag, so changing flags needs a redraw to show.
            if(item.isSelect()) {
                helper.setImageResource(R.id.item_share_select_iv, R.mipmap.selected);
            }else{
                helper.setImageResource(R.id.item_share_select_iv, R.mipmap.select_pre_icon);
            }
        }
    }
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                selectedTarget();
                break;
            case R.id.common_double_bottom_search_tv:
                // Whitespace-only input clears the filter; either way the list reloads from page
                // 1.
                if (!keyName_et.getText().toString().trim().equals(""))
                    title = keyName_et.getText().toString().trim();
                else
                    title = "";
                onRefreshData();
                break;
        }
    }

    /*** 选择目标 */
    private void selectedTarget() {
        if (!ID.equals("")) {
            // Posts a new bean carrying only ID, serial number and payback amount, not the row
            // object, to the default EventBus; subscribers to that type receive it before this
            // screen closes.
            EmplLoanInfoListBean.ListBean emplLoanInfoList = new EmplLoanInfoListBean.ListBean();
            emplLoanInfoList.setID(ID);
            emplLoanInfoList.setSerialNum(serialNum);
            emplLoanInfoList.setPayBackPrice(payBackPrice);
            EventBus.getDefault().post(emplLoanInfoList);
            finish();
        } else {
            UIUtils.showToast("请选择一条员工借款信息");
        }
    }


    @Override
    protected void onResponse(BaseResponse baseResponse, int tag) {
        List<?> mList = new ArrayList<>();
        switch (tag) {
            // Tag 1 is a refresh: the parsed page replaces the whole list.
            case 1:
                if (baseResponse.getCode() == 200) {
                    String data = baseResponse.getData();
                    mList = parseList(baseResponse.getData());
                    emplLoanInfo = (List<EmplLoanInfoListBean.ListBean>) mList;
                    if (mList != null && mList.size() > 0) {
                        // A non-empty page moves mPage from 1 to 2; an empty one clears the list
                        // so the empty view shows and mPage stays 1.
                        mPage++;
                        mAdapter.setNewData(mList);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // Code 103 shows the server's message, closes every collected activity and
                    // opens the login screen.
                    if (baseResponse.getCode()==103) {
                        UIUtils.showToast(baseResponse.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh started while this load-more was in flight, so this page belongs to
                // the replaced list and is dropped.
                if (mLoadMoreStale) {
                    break;
                }
                if (baseResponse.getCode() == 200) {
                    mList = parseList(baseResponse.getData());
                    totalPage = getTotalPage(baseResponse.getData());
                    // An empty page ends load-more for good, while a full one re-arms the footer
                    // for the next page.
                    if (mList != null && mList.size() > 0) {
                        mAdapter.addData(mList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // A failed footer lets the user tap to retry; code 103 shows a fixed message
                    // and sends the user to log in.
                    mAdapter.loadMoreFail();
                    if (baseResponse.getCode() == 103) {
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
    protected void onError(Call call, Exception e, int tag) {
        super.onError(call, e, tag);
        switch (tag) {
            case 2:
                // Only load-more errors flip the footer to failed here; refresh errors get just
                // the base handling.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner left showing when no request can be sent.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int tag) {
        super.onAfter(tag);
        switch (tag) {
            case 1:
                // End of a refresh: stop the spinner and re-enable the load-more that
                // onRefreshData switched off.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // End of a load-more: clear the stale mark and allow pull-to-refresh again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // Reset before checkUrl because getUrl reads mPage.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl()))
            return;
        // The reloaded list has nothing selected, so the stored pick is emptied as well.
        ID = "";
        serialNum = "";
        payBackPrice = "";
        // The layout is disabled only between onLoadMoreRequested and its onAfter, so a disabled
        // layout means a load-more is in flight.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Keeps the adapter from requesting another page while page 1 is reloading.
        mAdapter.setEnableLoadMore(false);
        // Posting defers the spinner to the view's message queue, so it also shows when called
        // from initView before layout.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
        });
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String response) {
        // Parses the response JSON as EmplLoanInfoListBean and returns its list of rows.
        return GsonTools.changeGsonToBean(response, EmplLoanInfoListBean.class).getList();
    }


    @Override
    public void onLoadMoreRequested() {
        // A rejected URL marks the footer failed so the user can retry.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull both blocks refresh gestures and signals to onRefreshData that a
        // load-more is in flight.
        mSwipeRefreshLayout.setEnabled(false);
        // The URL uses the mPage already advanced past the last loaded page.
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String response) {
        // Reads the total count through VehicleListBean and divides it by NetHelper.PAGE_SIZE with
        // integer division, dropping any remainder.
        return GsonTools.changeGsonToBean(response, VehicleListBean.class).getTotalNum() / NetHelper.PAGE_SIZE;
    }

    protected String getParameter() {
        // No parameters are sent beyond those already in the URL.
        return null;
    }

    /**
     * 禁止侧滑返回
     *
     * @return
     */
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // By default every return to this screen, including from the detail screen, reloads page 1
        // and clears the pick.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected boolean isRefreshEveryTime() {
        // Subclasses can return false to load once from initView instead of on each resume.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes key handling to the base class unchanged.
        return super.onKeyDown(keyCode, event);
    }
}
