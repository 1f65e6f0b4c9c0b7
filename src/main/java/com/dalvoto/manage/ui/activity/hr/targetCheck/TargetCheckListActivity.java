/*
 * Shows a paged, filterable list of personal target checks and opens detail or add screens from
 * it. initView wires the header bar, the filter row (year-month picker, state dialog, keyword
 * search) and a RecyclerView adapter. onRefreshData (request 1) and onLoadMoreRequested (request
 * 2) both build their GET URL in getUrl from the filter views and the shared mPage counter.
 * onResponse, onError and onAfter then branch on that request code to replace or append rows and
 * restore the refresh and load-more controls. Because isRefreshEveryTime returns true, the list is
 * reloaded on every onResume.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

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
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheck;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TargetCheckListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        View.OnClickListener {
    /**
     * Page number the next request will ask for; reset to 1 by onRefreshData and advanced only
     * after a request returns a non-empty page.
     */
    protected  int mPage = 1;

    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;

    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout check_bottom_ll;

    private EditText search_keyname_et;
    private TextView search_keyname_tv;

    private TextView title_tv;

    private TextView right_tv;

    private LinearLayout bottom_bar_ll;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;
    private EditText keyName_et;

    /**
     * Filter values rebuilt by getUrl on every request; keyName alone is set elsewhere, by the
     * search button in onClick.
     */
    private String yearMonth = "";
    private String state = "";
    private String keyName = "";
    /**
     * Page count from the last load-more response, total divided by NetHelper.PAGE_SIZE with the
     * remainder dropped.
     */
    private int totalPage;

    @Override
    protected void initView() {
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("个人目标查询");

        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("新增");

        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        bottom_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);

        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("考核年月");
        check_top_right_tv.setHint("考核状态");

        // keyName_et and search_keyname_et look up the same view id, so the hint set below appears
        // in the field that onClick reads the keyword from.
        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        search_keyname_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_et.setHint("请输入考核标题");

        mAdapter = new TargetListAdapter();
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        //加载动画
        mAdapter.openLoadAnimation();
        //分页加载
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the swipe layout without attaching, so it gets layout params before the
        // adapter shows it in place of an empty list.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        //设置占位图
        mAdapter.setEmptyView(emptyView);
        //加载更多布局
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        //自动加载的数量
        mAdapter.setAutoLoadMoreSize(1);
        //设置刷新加载的颜色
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

        //初次进入是否需要获取数据
        if (!isRefreshEveryTime()) {
            // isRefreshEveryTime returns true here, so this is skipped and the first load comes
            // from onResume instead.
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle mBundle = new Bundle();
        TargetCheck mData = (TargetCheck) adapter.getData().get(position);
        mBundle.putString("id", mData.getId());
        // Edit or delete is allowed ("1") only when transmitState is "0" and state is "1" or "2";
        // any other combination opens the detail read-only.
        if (mData.getTransmitState().equals("0") && (mData.getState().equals("1") || mData.getState().equals("2"))) {
            mBundle.putString("isupdateOrdelete", "1");
        } else {
            mBundle.putString("isupdateOrdelete", "0");
        }
        startActivity(TargetCheckTargetDetial_new.class, mBundle);
    }


    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    //-------------------------------分页加载-----
    protected boolean isRefreshEveryTime() {
        return true;
    }

    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    //--------------------------------头部条部分------------------------------------------------
    @Override
    public void onClick(View v) {

        // Dispatches on the id of the clicked view; the two filter pickers only change their
        // TextViews, and the list is requeried only by the search button or the next refresh.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                Bundle mBundle = new Bundle();
                // Passes type "0" and isupdata "0" to the add form; the list updates when onResume
                // runs after that form closes.
                mBundle.putString("type", "0");
                mBundle.putString("isupdata", "0");
                startActivity(TargetApproveFormTargetCheckAdd.class, mBundle);

                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showYearMonthSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv, "1");
                break;
            case R.id.common_double_bottom_search_tv:
                // The keyword is stored trimmed, and an all-blank entry becomes "" so the query
                // carries no keyword filter; refreshing then restarts from page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
        }
    }

    private List<DiaLogBean> getDiaLog() {
        // Index 0 is skipped, so the dialog gets six entries: "全部" with key "" (no state filter),
        // then "已下达" key "2" through "审核不通过" key "6".
        List<DiaLogBean> mDiaLogBeanList = new ArrayList<>();
        String[] dilog = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int i = 1; i < dilog.length; i++) {
            DiaLogBean mDiaLogBean = new DiaLogBean();
            if (i == 1) {
                mDiaLogBean.setKey("");
            } else {
                mDiaLogBean.setKey(i + "");
            }
            mDiaLogBean.setValue(dilog[i]);
            mDiaLogBeanList.add(mDiaLogBean);
        }
        return mDiaLogBeanList;
    }


    @Override
    protected void onResponse(BaseResponse bean, int requestCode) {
        switch (requestCode) {
            // Request 1 is a refresh: rows replace the list, and mPage goes from 1 to 2 so the
            // next load-more asks for page 2.
            case 1:
                if (bean.getCode() == 200) {
                    List<?> mDatas = parseList(bean.getData());
                    if (mDatas != null && mDatas.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(mDatas);
                    } else {
                        // An empty result still replaces the data, so stale rows vanish and the
                        // empty view shows.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(bean);
                    // Code 103 forces a new login: every tracked activity is closed before
                    // LoginActivity starts.
                    if (bean.getCode() == 103) {
                        UIUtils.showToast(bean.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            // Request 2 is load-more: rows are appended; an empty page ends paging, and a non-200
            // code marks the footer as failed.
            case 2:
                if (bean.getCode() == 200) {
                    List<?> mDatas = parseList(bean.getData());
                    totalPage = getTotalPage(bean.getData());
                    if (mDatas != null && mDatas.size() > 0) {
                        mAdapter.addData(mDatas);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(bean);
                    mAdapter.loadMoreFail();
                    if (bean.getCode() == 103) {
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
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 1:
                break;
            case 2:
                // Marks the load-more footer as failed so the user can retry; a failed refresh
                // needs nothing here, because onAfter stops the spinner.
                mAdapter.loadMoreFail();
                break;
            default:
                break;
        }
    }


    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without a request in flight onAfter will not run, so the spinner is stopped here.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Stops the spinner and turns load-more back on after onRefreshData turned it off.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Turns pull-to-refresh back on after onLoadMoreRequested turned it off, so
                // refresh and load-more never run at the same time.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefreshData() {
        // Page reset comes before getUrl, so both the URL check and the request use page=1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }

        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner is set from the view's message queue, after the current layout
        // pass, not in the middle of it.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * 获取doHttp地址
     *
     * @return 请求地址
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // The state filter comes from the hint of the state view; while the hint is still the
        // placeholder set in initView, the filter is sent empty.
        state = check_top_right_tv.getHint().toString();
        if (state.equals("考核状态")) {
            state = "";
        }
        yearMonth = check_top_left_tv.getText().toString().trim();
        // Only keyName is URL-encoded; yearMonth and state go into the query as they stand, and
        // transmitState is always sent empty.
        return HttpManager.GETTARGETCHECKLISTBYTOKEN_URL
                + "?token=" + token
                + "&checkType=0"
                + "&yearMonth=" + yearMonth
                + "&page=" + mPage
                + "&state=" + state
                + "&keyName=" + Uri.encode(keyName)
                + "&transmitState=";
    }

    /**
     * 获取doHttp参数信息
     */
    protected String getParameter() {
        // All filters travel in the query string from getUrl, so the request carries no extra
        // parameters.
        return null;
    }

    /**
     * Parses the response data as a TargetCheckBean and returns its list; refresh and load-more
     * both use it for their rows.
     */
    protected List<?> parseList(String data) {
        TargetCheckBean result = GsonTools.changeGsonToBean(data, TargetCheckBean.class);
        return result.getList();
    }

    //-------------------------分页加载------------------------------------------------------
    @Override
    public void onLoadMoreRequested() {
        // If the URL check fails, the footer is marked failed at once so it does not stay in the
        // loading state.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh is disabled for the length of the load-more request, and onAfter request
        // 2 enables it again.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }


    protected int getTotalPage(String data) {
        TargetCheckBean result = GsonTools.changeGsonToBean(data, TargetCheckBean.class);
        // Integer division: a total of 25 with a page size of 10 would give 2, dropping the final
        // partial page.
        return result.getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume shows edits or additions made in the detail and add screens
        // opened from this list.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfor_list;
    }

    /**
     * Binds one TargetCheck per row into a shared list-item layout, showing its three-column row
     * and top-bottom row and hiding the center block.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TargetCheck, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TargetCheck item) {
            //上头
            helper.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));
            helper.setText(R.id.item_top_title_tv_data, "标题: " + item.getTitle());
            //中间部分
            helper.setTextColor(R.id.item_three_left_tv_data, UIUtils.getStateColor(TargetCheckListActivity.this, item.getApprovalState()));
            helper.setText(R.id.item_center_title_tv, "公司名称: ")
                    .setVisible(R.id.item_three_ll, true)
                    .setVisible(R.id.item_top_bottom_ll, true)
                    .setText(R.id.item_three_left_tv, "审批状态:")
                    .setText(R.id.item_three_left_tv_data, item.getApprovalStateName())
                    .setText(R.id.item_three_right_tv, "年月:")
                    .setText(R.id.item_three_right_tv_data, item.getYearMonth())
                    .setText(R.id.item_bottom_left_tv, item.getAssessedPersonName() + "  ")
                    .setText(R.id.item_top_title_tv_right, "考核状态:" + item.getKhState())
                    .setText(R.id.item_top_title_tv_right_data, "单据状态:" + item.getTransmitStateName())
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
            helper.setVisible(R.id.item_center_ll, false);
        }
    }
}
