/*
 * Shows a paged, searchable list of supervision records for one document and opens a detail screen
 * for a tapped row. The document's id arrives in the launching intent. Requests go through
 * netHelper with tag 1 for a full refresh and tag 2 for the next page, and onResponse, onError and
 * onAfter branch on that tag. Both requests share mPage, which getUrl puts into the query. They
 * also share the swipe layout's enabled flag, which marks a load-more in flight so that a refresh
 * started meanwhile can discard the older page. The inner adapter renders each row.
 */
package com.dalvoto.manage.ui.activity.oa.document;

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
import com.dalvoto.manage.model.bean.OA.document.OfficeDocSuperviseListBean;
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

/*公文督办信息*/
public class OfficeDocSuperviseListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    //题目下方的大的父布局
    @BindView(R.id.common_double_top_ll)
    LinearLayout common_double_top_ll;
    //下方的输入框
    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;
    //搜索按钮
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;

    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to request. Each refresh resets it to 1, and it advances only after a non-empty
     * page arrives, so after the first page loads it is 2 and the next load-more asks for page=2.
     */
    protected int mPage = 1;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    private List<OfficeDocSuperviseListBean.ListBean> officeDocSuperviseListBean;
    private int totalPage;


    private String sendDocID = "";//公文的id
    /**
     * Read once when the activity is constructed and reused in every URL.
     */
    private String token = SPUtils.getString("token", "");
    private String keyName = "";//搜索的关键字

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_doc_supervise_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Requires the launching intent to carry extras; this id is sent as sendDocID in every
        // list request.
        sendDocID = getIntent().getExtras().getString("sendDocID");
        title_tv.setText("公文督办信息列表");
        left_bar_ll.setOnClickListener(this);
        // The upper filter row is hidden, which leaves only the keyword box and the search button.
        common_double_top_ll.setVisibility(View.GONE);
        common_double_bottom_key_et.setHint("请输入公文标题...");
        common_double_bottom_search_tv.setOnClickListener(this);

        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Sets the adapter's load-more threshold to one item.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OfficeDocSuperviseListActivity.this.onItemClickListener(adapter, view, position);
            }
        });

        // isRefreshEveryTime returns true here, so the first load comes from onResume instead, and
        // the list also reloads each time the screen returns to the foreground.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The row's bean supplies the ids the detail screen needs; documentType is fixed at 3 for
        // this list.
        OfficeDocSuperviseListBean.ListBean bean = (OfficeDocSuperviseListBean.ListBean) adapter.getData().get(position);
        bundle.putString("documentType", "3");
        bundle.putString("sendDocID", bean.getSendDocID());
        bundle.putString("sendDoc_rangeID", bean.getId());
        bundle.putString("isSupervise",bean.getIsSupervise());
        startActivity(OfficialDocumentsDetailActivity.class,bundle);//点击进去公文的详细信息
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    protected String getParameter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                OfficeDocSuperviseListActivity.this.finish();
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only entry clears the keyword, so searching with an empty
                // box reloads the unfiltered list from page 1.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
        }

    }

    @Override
    protected void onResponse(BaseResponse response, int tag) {
        switch (tag) {
            case 1:
                // A refresh replaces the whole list. An empty or missing result sets an empty list
                // so the empty view shows, and mPage moves past 1 only when rows came back.
                if (response.getCode() == 200) {
                    response.getData();
                    officeDocSuperviseListBean = (List<OfficeDocSuperviseListBean.ListBean>) parseList(response.getData());
                    if (officeDocSuperviseListBean != null && officeDocSuperviseListBean.size() > 0) {
                        mPage += 1;
                        mAdapter.setNewData(officeDocSuperviseListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 ends the session: every collected activity is destroyed and the
                    // login screen is started.
                    if (response.getCode() == 103) {
                        //重新登录
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh began while this page was in flight, so its rows belong to the old
                // list and are dropped; onAfter then clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    // An empty page means the end was reached, so load-more stops instead of
                    // advancing mPage.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage += 1;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Any non-200 code marks the load as failed, so the adapter leaves its loading
                    // state.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103){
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
    protected void onError(Call call, Exception e, int tag) {
        super.onError(call, e, tag);
        switch (tag) {
            // Only a load-more needs its own failure state here; a failed refresh is left to the
            // base handling.
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without this, the refresh spinner could keep spinning after a request that never went
        // out.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int tag) {
        super.onAfter(tag);
        switch (tag) {
            case 1:
                // Re-enables load-more, which onRefreshData turned off so that no page request
                // starts during a refresh.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Ends the load-more window: the stale flag resets and pull-to-refresh is allowed
                // again, which undoes what onLoadMoreRequested set.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is still pending, so its result is marked
        // stale before the page resets. For example, tapping search while page 3 loads sets the
        // flag, and the page-3 rows are ignored when they return.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // If the URL check fails, nothing is sent, and the spinner and load-more state are left as
        // they were.
        if (!netHelper.checkUrl(getUrl()))
            return;
        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's queue so the spinner also shows when this runs before the view is
        // laid out.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    protected String getUrl() {
        // The keyword is percent-encoded so spaces or symbols in a title search don't break the
        // query string; token and sendDocID are appended as stored.
        return HttpManager.get_FaWen_OfficeDocSuperviseList + "?token=" + token + "&searchText=" + Uri.encode(keyName) + "&sendDocID="
                + sendDocID+ "&page=" + mPage;//关联的界面传过来的公文主键id
    }


    public String getOfficeDocType() {
        return HttpManager.getOfficeDocTypeList + "?token=" + token;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull-to-refresh marks a load-more as in flight. onRefreshData reads this flag,
        // and onAfter for tag 2 restores it.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String data) {
        // The response body is parsed into the list bean, and only its list of rows is returned.
        return GsonTools.changeGsonToBean(data, OfficeDocSuperviseListBean.class).getList();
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

    /*公文督办列表适配器*/
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeDocSuperviseListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeDocSuperviseListBean.ListBean item) {
            // The supervision badge shows only when isSupervise is exactly 1.
            helper.setVisible(R.id.supervise_one_tv, item.getIsSupervise().equals("1") ? true : false);//是否有督办的信息
            helper.setText(R.id.item_one_left_tv, "公文标题:" + item.getTitle())
                    .setText(R.id.item_two_left_tv, "收文部门:" + item.getText())
                    .setText(R.id.item_three_left_tv, "办理状态:")
                    .setText(R.id.car_user_tv, item.getSignStateText())//签收状态
                    .setTextColor(R.id.car_user_tv, item.getSignState().equals("0") ? getResources().getColor(R.color.blue_text) :
                            item.getSignState().equals("1") ? getResources().getColor(R.color.orange_text) :
                                    item.getSignState().equals("2") ? getResources().getColor(R.color.green_text) :
                                            getResources().getColor(R.color.redd_text))
                    .setText(R.id.item_eight_left_tv, "签收时间:" + item.getSignTime())//签收时间
                    .setVisible(R.id.item_top_bottom_ll, false)
                    .setVisible(R.id.item_two_bottom_ll, false)

                    .setText(R.id.item_nine_left_tv, "签收人:" + item.getSignEmplName());//签收人

        }
    }


    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only type 1 events are handled, and they are only logged with the department id.
        if (deptEvb.getType().equals("1")) {//选择部门
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }
}
