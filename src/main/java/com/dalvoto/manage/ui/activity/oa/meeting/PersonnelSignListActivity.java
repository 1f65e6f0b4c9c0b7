/*
 * Shows a paged, searchable list of employees for one meeting, fetched from a statistics endpoint
 * keyed by the type and meetingID passed in the launching Intent. Requests go through netHelper
 * with code 1 for a fresh first page (pull-to-refresh, search, resume) and code 2 for the next
 * page. Replies come back through onResponse, onError and onAfter under those codes. Both paths
 * share mPage, which a refresh resets to 1 and each non-empty page advances. A load-more in flight
 * disables pull-to-refresh, and mLoadMoreStale makes its late reply be dropped if a refresh starts
 * anyway.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.dalvoto.manage.model.bean.OA.meeting.PersonnelSignBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.empl.humanmanger.EmplDetial;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PersonnelSignListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.common_double_top_ll)
    LinearLayout common_double_top_ll;
    @BindView(R.id.common_double_bottom_key_et)
    EditText keyName_et;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Next page to request, read by getUrl when a request is built; after a refresh that returns
     * rows it is 2, so load-more asks for page 2, then 3, and so on.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    private int totalPage;
    /**
     * Read once when the activity object is created, so a token saved later is not seen by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Current name filter, where empty means no filter; only the search button sets it.
     */
    private String title = "";
    private String pageTitle = "";
    private String type = "";
    private String meetingID = "";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Expects the Intent to carry extras with pageTitle, type and meetingID; type and
        // meetingID go into every request URL.
        pageTitle = intent.getExtras().getString("pageTitle");
        type = intent.getExtras().getString("type");
        meetingID = intent.getExtras().getString("meetingID");
        title_tv.setText(pageTitle);
        left_bar_ll.setOnClickListener(this);
        common_double_top_ll.setVisibility(View.GONE);
        keyName_et.setHint("请输入员工姓名...");
        common_double_bottom_search_tv.setOnClickListener(this);


        mAdapter = new PersonnelListAdapter(this);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();

        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the swipe layout only for its layout params, then handed to the
        // adapter, which shows it while the data list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView()); // 加载更多时的样式

        // With a size of 1 the adapter calls onLoadMoreRequested once the last row comes into
        // view.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // 点击监听
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PersonnelSignListActivity.this.onItemClickListener(adapter, view, position);
            }
        });

        // isRefreshEveryTime returns true here, so this first load is skipped and onResume does it
        // instead; a subclass returning false would load once here and not on resume.
        if (!this.isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * 列表每项点击事件
     *
     * @param position
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Rows are read from the adapter's own data, so position must index the list now
        // displayed; EmplDetial gets the employee id under ID and report set to 1.
        bundle.putString("ID", ((PersonnelSignBean.ListBean) adapter.getData().get(position)).getEmplID());
        bundle.putString("report", "1");
        startActivity(EmplDetial.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_bottom_search_tv:
                // Trimmed input becomes the filter, and blank input clears it; either way the list
                // restarts from page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    title = keyName_et.getText().toString().trim();
                } else {
                    title = "";
                }
                onRefreshData();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            // Reply to a refresh: non-empty rows replace the list and move mPage from 1 to 2,
            // while an empty reply swaps in an empty list, which brings up the empty view.
            case 1:
                if (response.getCode() == 200) {
                    String result = response.getData();
                    List datas = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (datas != null && datas.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(datas);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // 103 is treated as an expired login: every activity tracked by
                    // ActivityCollector is closed and the login screen opens.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh that started while this page loaded has already reset mPage and will
                // replace the list, so appending this page would mix old rows into the new list.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List datas = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (datas != null && datas.size() > 0) {
                        mAdapter.addData(datas);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page ends paging, so the adapter stops asking for more.
                        mAdapter.loadMoreEnd();// 显示已经加载全部数据
                    }
                } else {
                    isNotTwohundred(response);
                    // The footer offers a retry, and since mPage was not advanced the retry asks
                    // for the same page.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:
                // Returns the load-more footer to idle so a later scroll can request the page
                // again.
                mAdapter.loadMoreComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a refresh spinner still showing when the network is reported missing.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // A refresh has finished: the spinner stops and load-more, which onRefreshData
                // turned off, is allowed again.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Ends the cycle begun in onLoadMoreRequested: the stale flag is cleared whether
                // or not the reply was dropped, and pull-to-refresh works again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personnel_sign_list;
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    public void onRefreshData() {
        // Pull-to-refresh is disabled only while a load-more request is out, so that request's
        // reply is marked to be ignored.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // On a failed check nothing is sent and the list stays as it was, though mPage is already
        // back at 1.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner is set after any pending layout pass of the swipe layout.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // title is URL-encoded because it holds free text typed by the user; mPage is read now, so
        // the page requested is the value it holds when the request is built.
        return HttpManager.getMeetingStatisticsPersonnelList + "?token=" + token + "&type=" + type + "&meetingID=" + meetingID + "&title=" + Uri.encode(title) + "&page=" + mPage;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull-to-refresh marks a load-more as in flight; onAfter with code 2 enables it
        // again, and onRefreshData checks it to detect overlap.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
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
        EventBus.getDefault().unregister(this);
    }

    protected List parseList(String json) {
        PersonnelSignBean resultMap = GsonTools.changeGsonToBean(json, PersonnelSignBean.class);
        // Parses the reply's data JSON into PersonnelSignBean and returns its rows.
        return resultMap.getList();
    }

    protected int getTotalPage(String json) {
        PersonnelSignBean resultMap = GsonTools.changeGsonToBean(json, PersonnelSignBean.class);
        // Integer division drops any partial last page; for example, 45 rows at 20 per page gives
        // 2.
        return resultMap.getTotalNum() / NetHelper.PAGE_SIZE;
    }

    public class PersonnelListAdapter extends BaseQuickAdapter<PersonnelSignBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public PersonnelListAdapter(Context context) {
            super(R.layout.item_comment_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, PersonnelSignBean.ListBean itemBean) {
            ImageView imageView = helper.getView(R.id.item_left_img_iv);
            // Each row shows the employee name, state text, department and mobile phone.
            helper.setText(R.id.item_top_title_tv, itemBean.getEmployeeName())
                    .setText(R.id.item_center_title_tv, itemBean.getEmployeeStateText())
                    .setText(R.id.item_center_title_tv_data, itemBean.getDepartName())
                    .setText(R.id.item_bottom_left_tv, itemBean.getMobilePhone());
        }
    }
}
