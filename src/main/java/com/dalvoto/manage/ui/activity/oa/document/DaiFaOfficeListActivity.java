/*
 * Shows a paged, filterable list of pending outgoing documents and opens a detail screen when a
 * row is tapped. getUrl reads the filter views (start date, end date, document type and search
 * text) each time it builds a request. Requests go through netHelper with a request type: 1
 * reloads page one, 2 appends the next page, and 3 fetches the document type list for a selection
 * dialog. Results come back through onResponse, onError and onAfter, keyed by that same type, and
 * mPage moves forward only after a non-empty page arrives. A refresh and a load-more can overlap,
 * so the swipe layout's enabled flag and mLoadMoreStale keep a late load-more page out of a
 * freshly reloaded list.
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
import com.dalvoto.manage.model.bean.OA.document.NiWenManagementListBean;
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

public class DaiFaOfficeListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;
    @BindView(R.id.common_double_top_center_ll)
    LinearLayout common_double_top_center_ll;
    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;
    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;
    @BindView(R.id.common_double_top_center_tv)
    TextView common_double_top_center_tv;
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
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected BaseQuickAdapter mAdapter;
    protected TextView tvEmpty;
    /**
     * Next page to request. It starts at 1, every refresh resets it to 1, and each non-empty page
     * increments it, so after page 1 loads it is 2 and the next load-more asks for page=2.
     */
    protected int mPage = 1; // 分页，默认是第一页
    /**
     * token is read from SPUtils once, when the activity is constructed; the other strings hold
     * the last filter values and start empty.
     */
    private String starttime = "", endtime = "", token = SPUtils.getString("token", ""), state = "", deptId = "", keyName = "";
    private List<NiWenManagementListBean.ListBean> niWenManagementListBean;
    private int totalPage;

    @Override
    protected void initView() {
        // Views must be bound before the listeners and hints below use them.
        ButterKnife.bind(this);
        title_tv.setText("待发公文");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);

        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("公文类型");
        common_double_bottom_key_et.setHint("请输入公文标题/发文字号...");

        common_double_bottom_search_tv.setOnClickListener(this);
        // Load-more, the empty view and the load-more footer are all attached to the adapter
        // before mRecyclerView receives it.
        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated with the refresh layout as parent only for layout params, without attaching it;
        // the adapter shows it whenever its data list is empty, such as after an empty first page.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                DaiFaOfficeListActivity.this.onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so this load is skipped and the first load comes
        // from onResume; a subclass returning false would load once here and never on resume.
        if (!isRefreshEveryTime()) onRefreshData();
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes the adapter's data list, which holds ListBean items because setNewData
        // and addData both receive lists produced by parseList.
        NiWenManagementListBean.ListBean bean = (NiWenManagementListBean.ListBean) adapter.getData().get(position);
        // documentType "1" and the row's id are the only extras passed to
        // OfficialDocumentsDetailActivity.
        bundle.putString("documentType", "1");
        bundle.putString("sendDocID", bean.getId());
        startActivity(OfficialDocumentsDetailActivity.class,bundle);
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
            case R.id.common_double_top_left_ll:        //时间选择
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:      //时间选择
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:       //选择公文类型
                // Type 3 fetches the document types; onResponse hands them to showSelect, which
                // opens a dialog targeting common_double_top_right_tv.
                netHelper.getOrPostRequest(3, getOfficeDocType(), getParameter(), null);
                break;
            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input clears keyName, so the search runs without a text
                // filter; in both cases the list reloads from page one.
                if (!common_double_bottom_key_et.getText().toString().trim().equals(""))
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                else keyName = "";
                onRefreshData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        switch (requestType) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // Replaces the list instead of appending, because type 1 always asks for page
                    // one; after a non-empty result mPage goes from 1 to 2.
                    niWenManagementListBean = (List<NiWenManagementListBean.ListBean>) this.parseList(response.getData());
                    if (niWenManagementListBean != null && niWenManagementListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(niWenManagementListBean);
                    } else {
                        // An empty result clears the old rows so the empty view shows, and mPage
                        // stays at 1.
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    // Code 103 is handled as an expired login: every activity is closed and the
                    // login screen is opened.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A load-more sent before a refresh would append an old page to the new list, so
                // its reply is dropped here and onAfter clears the flag. For example, with mPage 3
                // a load-more asks for page 3, then the user searches: onRefreshData sets the flag
                // and reloads page 1, and the page 3 reply is skipped instead of landing after the
                // new first page.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> moreValue = this.parseList(response.getData());
                    if (moreValue != null && moreValue.size() > 0) {
                        // addData appends after the existing rows and loadMoreComplete lets the
                        // adapter request the next page; an empty page instead calls loadMoreEnd,
                        // which marks the list as fully loaded.
                        mAdapter.addData(moreValue);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // mPage is not advanced on failure, so retrying from the footer requests the
                    // same page again.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            case 3:
                // Any failure of the type request closes this screen; code 103 also closes every
                // other activity and opens the login screen.
                if (response.getCode() == 200) {
                    this.showSelect(UIUtils.parseList(response.getData()));
                } else {
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(response.getDes());
                        finish();
                    }
                }
                break;
        }

    }

    @Override
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        // Only a failed load-more gets extra handling here: the footer is marked failed so the
        // user can retry the same page.
        switch (requestType) {
            case 2:
                mAdapter.loadMoreFail();
                break;
            case 3:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Clears the refresh spinner, but only if it is still showing.
        if (mSwipeRefreshLayout.isRefreshing() == true) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestType) {
        super.onAfter(requestType);
        switch (requestType) {
            case 1:
                // Ends a refresh: the spinner stops and load-more, which onRefreshData switched
                // off, is allowed again.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Ends a load-more: clears the stale flag set by any overlapping refresh and
                // re-enables pull-to-refresh, which onLoadMoreRequested disabled.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
            case 3:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is in flight, because onLoadMoreRequested
        // disables it until onAfter type 2 runs, so that load-more's reply is marked stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // mPage is already 1 when getUrl runs, so both the check and the request ask for page one;
        // if checkUrl rejects the URL, no request is sent and the spinner never starts.
        if (!netHelper.checkUrl(getUrl())) return;
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue, so the spinner starts on a later pass of the main thread
        // rather than inside this call.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Reads the filter views on every call and puts the current mPage in the query, so each
     * request uses whatever the user last chose. The search text is URL-encoded.
     */
    protected String getUrl() {
        // Both dates come from the text the date pickers write into these views; empty text sends
        // empty startTime and endTime.
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        // The type is read from the hint, not the text; while the hint is still the placeholder,
        // state keeps its previous value, which is empty at first.
        if (!common_double_top_right_tv.getHint().toString().equals("公文类型")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        return HttpManager.get_FaWen_DaiFaOfficeList + "?token=" + token + "&searchText=" + Uri.encode(keyName) + "&state=" + state + "&startTime=" + starttime + "&endTime=" + endtime + "&page=" + mPage;
    }

    public String getOfficeDocType() {//公文类型接口
        return HttpManager.getOfficeDocTypeList + "?token=" + token;
    }

    @Override
    public void onLoadMoreRequested() {
        // getUrl runs twice here, once for the check and once for the request, and each call reads
        // the current filters and mPage.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling the swipe layout blocks pull-to-refresh during the load-more and also tells
        // onRefreshData that a load-more is in flight.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Returning true moves the list load from initView to every onResume, so the list reloads from
     * page one each time the screen comes back to the foreground, for example after the detail
     * screen closes.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    /**
     * Every request built here passes null as its parameter; all filters travel in the URL query
     * instead.
     */
    protected String getParameter() {
        return null;
    }

    protected List<?> parseList(String data) {
        // Parses the response data into NiWenManagementListBean and returns its list; the type 1
        // and type 2 branches both treat a null or empty list as no rows.
        return GsonTools.changeGsonToBean(data, NiWenManagementListBean.class).getList();
    }

    public void showSelect(List<?> dataList) {
        // getDiaLog turns the type list into dialog data, and the dialog receives
        // common_double_top_right_tv as its target view.
        UIUtils.showSelectDialog(this, UIUtils.getDiaLog(dataList), common_double_top_right_tv);
    }

    public class OfficialDocumentListAdapter extends BaseQuickAdapter<NiWenManagementListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context ctx) {
            // Every row uses the same item layout; convert hides item_three_ll and
            // item_bottom_two_ll and fills the other text views with labelled fields from the
            // ListBean.
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = ctx;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, NiWenManagementListBean.ListBean item) {
            helper.setVisible(R.id.item_three_ll, false)
                    .setText(R.id.item_two_left_tv, "公文发文标题:" + item.getTitle())
                    .setText(R.id.item_three_left_tv, "公文发文类型:" + item.getSubjectWordsName())
                    .setText(R.id.item_four_left_tv, "拟稿类型:" + item.getTypeName())
                    .setText(R.id.approve_state_title_tv, "紧急程度:")
                    .setText(R.id.approve_state_tv, item.getUrgentName())
                    .setText(R.id.meeting_state_title_tv, "拟稿部门:" + item.getDepartName())
                    .setText(R.id.item_seven_left_tv, "拟稿人:" + item.getEmployeeName())
                    .setText(R.id.item_eight_left_tv, "拟文日期:" + item.getSendDocDate())
                    .setVisible(R.id.item_bottom_two_ll, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dai_fa_office_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only type "1" events are handled, and they are only logged with their dept id.
        if (evb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }
}
