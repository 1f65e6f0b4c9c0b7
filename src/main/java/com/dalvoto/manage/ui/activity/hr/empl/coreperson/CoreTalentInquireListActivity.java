/*
 * Shows a paged, filterable list of core talent records and opens an employee's detail when a row
 * is tapped. Filters come from three places: the left header's hint (talent state), the right
 * header's hint (department id, written by getEventBus) and the search box (keyword); getUrl
 * copies them into fields and buildUrl turns them plus mPage into a GET URL. Request id 1 is a
 * refresh that replaces the list from page 1, and request id 2 is a load-more that appends the
 * next page. mPage advances only after a non-empty page, and mLoadMorePending with mLoadMoreStale
 * let a refresh discard a load-more reply that was still in flight. A reply code of 103 clears all
 * activities and returns to login.
 */
package com.dalvoto.manage.ui.activity.hr.empl.coreperson;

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
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.empl.coreperson.CoreTalentInquireListBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.humanmanger.EmplDetial;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GlideUtils;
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
 * 核心人才查询
 */
public class CoreTalentInquireListActivity extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    // 头部
    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;
    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;
    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;
    @BindView(R.id.common_double_top_right_tv)
    TextView common_double_top_right_tv;
    // 底部
    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;

    protected BaseQuickAdapter mAdapter;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    /**
     * Pages start at 1; after a non-empty page this holds the number of the page to ask for next.
     */
    private int totalPage;
    protected int mPage = 1;
    private String token = SPUtils.getString("token", "");
    private List<CoreTalentInquireListBean.ListBean> coreTalentInquireListBean;

    private String state = "";
    private String deptId = "";
    private String keyName = "";
    /**
     * True while a load-more request is in flight; onRefreshData copies it into mLoadMoreStale so
     * the old reply is dropped.
     */
    private boolean mLoadMorePending;
    private boolean mLoadMoreStale;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_core_talent_inquire_list;
    }

    @Override
    protected void initView() {
        // Views must be bound before the listeners and hints below touch them, and registering
        // here pairs with the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        getIntent();//获取Intent
        title_tv.setText(R.string.core_talent_inquire_title);
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint(R.string.talent_state);
        common_double_bottom_key_et.setHint(R.string.core_talent_inquire_search);
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new CoreTalentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);//设置空布局
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Lets the adapter fire onLoadMoreRequested as the user nears the end of the list instead
        // of waiting for a manual trigger.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);//设置刷新时的转圈颜色
        mSwipeRefreshLayout.setOnRefreshListener(() -> {//刷新监听事件
            onRefreshData();
        });
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // Screens that reload on every onResume skip this first load, since onResume runs right
        // after creation and would otherwise send the same refresh twice.
        if (!isRefreshEveryTime())
            onRefreshData();
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The tapped row's ID and a report flag of "1" are handed to the detail screen in the
        // bundle.
        bundle.putString("ID", ((CoreTalentInquireListBean.ListBean) adapter.getData().get(position)).getID());
        bundle.putString("report", "1");
        startActivity(EmplDetial.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);//设置布局，默认垂直滑动
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                // Offers the two talent categories as choices; the selected header view and the
                // "1" are passed on to UIUtils.
                UIUtils.showSelectDialog(this, UIUtils.customDiaLog(new String[]{"重要核心人才","普通人才"}), common_double_top_left_tv, "1");
                break;
            case R.id.common_double_top_right_ll:
                Bundle bundle = new Bundle();
                // Opens department selection with role "all"; the header only changes when
                // getEventBus receives a matching DeptEvb.
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only keyword clears the keyword filter; either way the
                // list restarts from page 1 with the current filters.
                if (!common_double_bottom_key_et.getText().toString().trim().equals(""))
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                else {
                    keyName = "";
                }
                onRefreshData();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        switch (requestId) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // A null or empty list still resets the adapter with an empty list, so the
                    // empty view replaces any stale rows and mPage stays at 1.
                    coreTalentInquireListBean = (List<CoreTalentInquireListBean.ListBean>) parseList(response.getData());
                    if (coreTalentInquireListBean != null && coreTalentInquireListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(coreTalentInquireListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 means the session is no longer valid: every open activity is closed
                    // and the login screen is started.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh started while this page was loading, so appending it would mix
                // old-page rows into the new list; the reply is ignored.
                if (mLoadMoreStale)
                    break;
                if (response.getCode() == 200) {
                    List beans = parseList(response.getData());
                    // Example: refresh loads page 1 and sets mPage to 2, this request asks for
                    // page 2 and a non-empty reply moves mPage to 3; an empty reply instead marks
                    // the end and leaves mPage unchanged.
                    if (beans != null && beans.size() > 0) {
                        mAdapter.addData(beans);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        CoreTalentInquireListActivity.this.finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
        switch (requestId) {
            case 2:
                // Only load-more failures need handling here, so the adapter shows its retry state
                // instead of a stuck loading footer.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestId) {
        super.onAfter(requestId);
        switch (requestId) {
            case 1:
                // Load-more was disabled when the refresh began and is turned back on once the
                // refresh request completes, whatever its outcome.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Pull-to-refresh was disabled while the page loaded; both flags are cleared so
                // the next refresh no longer treats a load as pending.
                mSwipeRefreshLayout.setEnabled(true);
                mLoadMorePending = false;
                mLoadMoreStale = false;
                break;
        }
    }

    protected String getParameter() {
        return null;
    }

    @Override
    public void onRefreshData() {
        // The page resets before the URL is built so the refresh always requests page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl()))
            return;
        mAdapter.setEnableLoadMore(false);
        // If a load-more is still running, its reply is marked stale so case 2 in onResponse drops
        // it.
        mLoadMoreStale = mLoadMorePending;
        // Posting defers the spinner to a later turn of the main loop, so it also works when
        // called from initView before the view is shown.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {

        // Only a hint other than the placeholder text replaces state, so state keeps its last
        // value while the placeholder is shown.
        if (!common_double_top_left_tv.getHint().toString().equals("人才状态")) {
            state = common_double_top_left_tv.getHint().toString();
        }
        // The department filter is empty when no name is shown or the hint is still the
        // placeholder; otherwise the hint carries the id set by getEventBus.
        if (common_double_top_right_tv.getText().equals("")||
                common_double_top_right_tv.getHint().equals("部门")) {
            deptId = "";
        } else {
            deptId = common_double_top_right_tv.getHint().toString();


        }

        return buildUrl();

    }

    private String buildUrl() {
        // Only the keyword is URL-encoded. Load-more calls this directly with the filters last
        // copied by getUrl, so header edits made after a refresh take effect only at the next
        // refresh.
        return HttpManager.getCoreTalentList+"?token="+token+"&searchText="+Uri.encode(keyName)+"&deptID="+deptId+
                "&liscoretalent="+state+"&page="+mPage;
    }

    @Override
    public void onLoadMoreRequested() {
        // A rejected URL fails the load-more at once so the footer does not keep spinning with no
        // request sent.
        if (!netHelper.checkUrl(buildUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        mLoadMorePending = true;
        netHelper.getOrPostRequest(2, buildUrl(), getParameter(), null);
    }

    protected List<?> parseList(String data) {
        // The reply body is read as one CoreTalentInquireListBean and only its inner list is
        // returned to onResponse.
        List<CoreTalentInquireListBean.ListBean> lists = (GsonTools.changeGsonToBean(data,
                CoreTalentInquireListBean.class).getList());
        return lists;
    }

    /**
     * Returns false here, so the list loads once in initView; returning true moves loading to
     * every onResume.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime())
            onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb dept) {
        // Only type "1" events update this screen; the name is shown as text and the id is kept in
        // the hint for getUrl to read.
        if (dept.getType().equals("1")) {
            common_double_top_right_tv.setText(dept.getDeptName());
            common_double_top_right_tv.setHint(dept.getDeptId());
            Log.e("选择部门===", "选择部门" + dept.getDeptId());
        }
    }

    /**
     * Fills the shared comment-list row layout with one talent record per row, showing the core
     * section that the layout otherwise hides.
     */
    public class CoreTalentListAdapter extends BaseQuickAdapter<CoreTalentInquireListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public CoreTalentListAdapter(Context mContext) {
            super(R.layout.item_comment_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, CoreTalentInquireListBean.ListBean item) {
            helper
                    .setText(R.id.item_top_title_tv, item.getEmployeeName())
                    .setVisible(R.id.core_ll, true)
                    .setText(R.id.core_left_tv, item.getDepartName())
                    .setText(R.id.core_right_tv, item.getTotalCoreValue())
                    .setText(R.id.item_center_title_tv, "核心人才说明:")
                    .setText(R.id.item_center_title_tv_data, item.getTotalCoreText())
                    .setText(R.id.item_bottom_left_tv, item.getMobilePhone())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom));
            // The default head icon is also set explicitly when there is no picture, so a recycled
            // row never keeps a previous person's photo.
            if (item.getPicturePath() != null && !item.getPicturePath().equals(""))
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getPicturePath(), (ImageView) helper.getView(R.id.item_left_img_iv), R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            else
                helper.setImageResource(R.id.item_left_img_iv, R.mipmap.head_img_icon);
        }
    }
}
