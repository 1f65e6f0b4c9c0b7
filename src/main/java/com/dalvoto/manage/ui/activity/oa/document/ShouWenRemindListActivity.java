/*
 * Shows a paged list of incoming documents for the saved token, filtered by start date, end date,
 * a document type chosen from a server list, and search text. Each request goes through netHelper
 * with an id. Id 1 loads the first page and replaces the rows, id 2 appends the next page, and id
 * 3 fetches the type choices; onResponse and onAfter branch on that id. A refresh and a load-more
 * share the swipe layout's enabled flag and mLoadMoreStale, so a page from before a refresh is not
 * appended to the new list. Because isRefreshEveryTime returns true, the first load and every
 * reload come from onResume.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 收文提醒
 */
public class ShouWenRemindListActivity extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in initView and are null before that call.
     */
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
    /**
     * Holds the rows: id 1 replaces them all, and id 2 appends a page to them.
     */
    protected BaseQuickAdapter mAdapter;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    /**
     * Next page to request. A refresh resets it to 1, and it rises only after a page returns rows;
     * a refresh that returns rows leaves it at 2 for the first load-more.
     */
    protected int mPage = 1;
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once, when the activity object is built.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Sent as the state filter. It stays empty until getUrl sees a type hint other than the
     * default.
     */
    private String state = "";
    private String deptId = "";
    private String keyName = "";
    private int totalPage;
    private List<NiWenManagementListBean.ListBean> niWenManagementListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shou_wen_remind_list;
    }

    @Override
    protected void initView() {
        // Must come first, since every later line here uses the bound views.
        ButterKnife.bind(this);
        title_tv.setText("收文提醒");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);

        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("公文类型");
        common_double_bottom_key_et.setHint("请输入公文标题/发文字号...");
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is asked for only when the list reaches its last item.
        mAdapter.setAutoLoadMoreSize(1);
        //为SwipeRefreshLayout设置颜色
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
        // This is skipped while isRefreshEveryTime is true, which leaves the first load to
        // onResume.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The cast holds because the adapter is typed to ListBean rows only.
        NiWenManagementListBean.ListBean listBean = (NiWenManagementListBean.ListBean) adapter.getData().get(position);
        bundle.putString("documentType", "6");
        // Passes the fixed documentType "6" with the row's id and rangeID to the detail screen.
        bundle.putString("sendDocID", listBean.getId());
        bundle.putString("rangeID", listBean.getRangeID());
        startActivity(OfficialDocumentsDetailActivity.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_bottom_search_tv:
                // Blank or space-only input clears the search text, so a search with an empty box
                // reloads without a text filter.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_center_ll:
                // The date picker writes into this TextView, and getUrl later reads it as the end
                // time.
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                // Request id 3 fetches the type list, which onResponse passes to showSelect.
                netHelper.getOrPostRequest(3, getOfficeDocType(), getParameter(), null);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    niWenManagementListBean = (List<NiWenManagementListBean.ListBean>) parseList(response.getData());
                    // A null or empty result shows the empty view and leaves mPage at 1.
                    if (niWenManagementListBean != null && niWenManagementListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(niWenManagementListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every tracked activity and opens login, because the token is
                    // no longer accepted.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;

            case 2:
                // A refresh started while this page was loading, so the page belongs to the old
                // list and is dropped. onAfter(2) still clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> more = parseList(response.getData());
                    // An empty page calls loadMoreEnd, which stops further load-more requests
                    // until a refresh turns loading back on.
                    if (more != null && more.size() > 0) {
                        mAdapter.addData(more);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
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
                if (response.getCode() == 200) {
                    // On success the type list fills the picker for common_double_top_right_tv.
                    showSelect(UIUtils.parseList(response.getData()));
                } else {
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(response.getDes());
                        // Any other failure shows the server message and closes this screen.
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
            case 2:
                // loadMoreFail leaves the footer in a failed state so the user can retry the same
                // mPage.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // The spinner turned on by onRefreshData would otherwise keep spinning with no request to
        // end it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // This turns load-more back on after onRefreshData disabled it, so paging resumes
                // only once the first page has finished.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // The load-more is over, so refresh is allowed again and no page counts as stale.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only from onLoadMoreRequested until onAfter(2), so a
        // disabled layout means a load-more is still in flight.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // If the URL check fails, the method returns with mPage already 1 and both spinner and
        // load-more left as they were.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posting delays setRefreshing until the layout has run, so the spinner also shows when
        // refresh is called during setup.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Returns null, so every filter travels in the query string built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    /**
     * Reads the filters from the views each time. For example, a search for "a b" on page 2 adds
     * searchText=a%20b and page=2, while the dates are sent as the TextViews show them.
     */
    protected String getUrl() {
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        // The type picker writes its choice as the hint. While the hint is still the default,
        // state keeps its previous value.
        if (!common_double_top_right_tv.getHint().toString().equals("公文类型")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        return HttpManager.get_SW_ShouWenRemindList
                + "?token=" + token
                + "&searchText=" + Uri.encode(keyName)
                + "&state=" + state
                + "&startTime=" + starttime
                + "&endTime=" + endtime
                + "&page=" + mPage;
    }

    public String getOfficeDocType() {
        return HttpManager.getOfficeDocTypeList
                + "?token=" + token;
    }

    @Override
    public void onLoadMoreRequested() {
        // If the URL check fails, marking the load as failed stops the footer from spinning
        // forever.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull-to-refresh marks a load-more as in flight, and onRefreshData checks this
        // flag.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }


    /**
     * The response data is a JSON object whose list field holds the rows; Gson maps it onto
     * NiWenManagementListBean.
     */
    protected List<?> parseList(String data) {
        NiWenManagementListBean niWenManagementListBean = GsonTools.changeGsonToBean(data, NiWenManagementListBean.class);
        return niWenManagementListBean.getList();
    }

    /**
     * 公文管理适配器
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<NiWenManagementListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            // Reuses the list-item layout from another screen. The unused second bottom block is
            // hidden in convert.
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, final NiWenManagementListBean.ListBean item) {
            // The supervise badge shows only when isSupervise is "1". Secret years of "0" read as
            // not secret, and any other value is shown as given.
            helper.setVisible(R.id.supervise_one_tv, item.getIsSupervise().equals("1"))
                    .setText(R.id.item_one_left_tv, "公文标题:" + item.getTitle())
                    .setText(R.id.item_two_left_tv, "公文主题词:" + item.getSubjectWordsName())
                    .setText(R.id.item_three_left_tv, "字号:" + item.getSendNumText())
                    .setText(R.id.item_four_left_tv, "拟稿类型:" + item.getTypeName())
                    .setText(R.id.approve_state_title_tv, "秘密等级:")
                    .setText(R.id.approve_state_tv, item.getSecretLevelName())
                    .setText(R.id.meeting_state_title_tv, "紧急程度:" + item.getUrgentName())
                    .setText(R.id.item_seven_left_tv, item.getSecretYears().equals("0") ? "保密年限:不保密" : "保密年限:" + item.getSecretYears())
                    .setText(R.id.item_eight_left_tv, "发文日期:" + item.getSendDocDate())
                    .setVisible(R.id.item_bottom_two_ll, false);
        }
    }

    /**
     * 弹出选择框
     *
     * @param list 填写内容的 list
     */
    public void showSelect(List<?> list) {
        // The dialog writes the chosen type into common_double_top_right_tv, where getUrl reads
        // it.
        UIUtils.showSelectDialog(this, UIUtils.getDiaLog(list), common_double_top_right_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on each resume, so changes made on the detail screen appear on
        // return.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only type "1" department events are handled, and they are just logged.
        if (evb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }
}
