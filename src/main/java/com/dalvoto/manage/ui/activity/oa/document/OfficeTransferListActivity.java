/*
 * Shows a paged list of transferred official documents with date-range, document-type and keyword
 * filters, loaded over HTTP by request id. Request 1 reloads page one and replaces the list,
 * request 2 appends the next page, and request 3 fetches document types for a picker. mPage, the
 * swipe layout's enabled state and mLoadMoreStale together keep a refresh and a load-more from
 * mixing their pages. getUrl rebuilds the query from the filter views on every call, and tapping a
 * row opens the document detail screen.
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
import com.dalvoto.manage.model.bean.OA.document.OfficeTransferListBean;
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
 * Function: 传送
 */
public class OfficeTransferListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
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
     * Next page to request: reset to 1 by each refresh and raised only after a non-empty page
     * arrives, so a first page with items leaves it at 2 and the next load-more asks for page 2.
     */
    protected int mPage = 1;

    protected BaseQuickAdapter mAdapter;

    private String starttime = "", endtime = "";
    /**
     * Read once when the activity is created; every URL built here carries this value.
     */
    private String token = SPUtils.getString("token", "");
    private String state = ""; //公文类型
    private String deptId = "";
    private String keyName = "";//关键字
    private int totalPage; //总页数

    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    /**
     * Last first-page list set into the adapter by request 1.
     */
    private List<OfficeTransferListBean.ListBean> officeTransferListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_transfer_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("我的传送");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("公文类型");


        common_double_bottom_key_et.setHint("请输入公文标题/发文字号...");
        common_double_bottom_search_tv.setOnClickListener(this);
        // The inner adapter needs this activity instance, since it reads colours through the
        // activity's resources.
        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        /**
         * EmptyView
         */
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is triggered when the list nears its last item, which calls
        // onLoadMoreRequested.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            onRefreshData();
        });

        setRecyclerViewManager();
        /*
         * item点击事件
         */
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so this first load is skipped and onResume does
        // the loading, including on the first resume.
        if (!isRefreshEveryTime())
            onRefreshData();
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The adapter holds ListBean items, so this cast matches what request 1 and request 2 put
        // into it.
        OfficeTransferListBean.ListBean midBean = ((OfficeTransferListBean.ListBean) adapter.getData().get(position));
        // Tells the detail screen which kind of document to show; the id passed next is the item's
        // sendDocID.
        bundle.putString("documentType", "5");
        bundle.putString("sendDocID", midBean.getSendDocID());
        startActivity(OfficialDocumentsDetailActivity.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, this.mRecyclerView);
    }

    /**
     * 监听事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_double_top_left_ll://开始日期
                UIUtils.showShiftSelect(OfficeTransferListActivity.this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll://结束日期
                UIUtils.showShiftSelect(OfficeTransferListActivity.this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll://公文类型
                // Request 3 fetches the type list; its reply opens the picker in showSelect.
                netHelper.getOrPostRequest(3, getOfficeDocType(), getParameter(), null);
                break;
            case R.id.left_bar_ll://返回
                finish();
                break;
            case R.id.common_double_bottom_search_tv://搜索
                // An empty or blank field clears the keyword, so searching with nothing typed
                // drops the text filter and reloads page one.
                if (!common_double_bottom_key_et.getText().toString().trim().equals(""))
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                else
                    keyName = "";
                onRefreshData();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse data, int id) {
        // Reply ids match the ones passed to getOrPostRequest: 1 refresh, 2 load-more, 3 document
        // types.
        switch (id) {
            case 1:
                if (data.getCode() == 200) {
                    data.getData();
                    officeTransferListBean = (List<OfficeTransferListBean.ListBean>) parseList(data.getData());
                    // An empty or null first page replaces the list with an empty one, so the
                    // empty view shows, and mPage stays at 1.
                    if (officeTransferListBean != null && officeTransferListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(officeTransferListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(data);
                    // Code 103 closes every activity held by ActivityCollector and returns to the
                    // login screen.
                    if (data.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh started while this load-more was running, so its page belongs to the
                // old list and is dropped; onAfter clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (data.getCode() == 200) {
                    List<?> mOfficeTransferListBean = parseList(data.getData());
                    if (mOfficeTransferListBean != null && mOfficeTransferListBean.size() > 0) {
                        mAdapter.addData(mOfficeTransferListBean);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page marks the end of the list without raising mPage.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(data);
                    mAdapter.loadMoreFail();
                    if (data.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(OfficeTransferListActivity.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            case 3:
                if (data.getCode() == 200) {
                    showSelect(UIUtils.parseList(data.getData()));
                } else if (data.getCode() == 103) {
                    UIUtils.showToast(data.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(data.getDes());
                    // Any other failure in loading document types closes this screen, not only the
                    // picker.
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        // Only load-more needs its footer reset here; refresh cleanup is done in onAfter for id 1.
        if (id == 2) {
            mAdapter.loadMoreFail();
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
    protected void onAfter(int id) {
        super.onAfter(id);
        // Ends the spinner and turns load-more back on, since onRefreshData switched it off so no
        // page could be appended during a reload.
        if (id == 1) {
            mSwipeRefreshLayout.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else if (id == 2) {
            mLoadMoreStale = false;
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is in flight; its reply will be ignored
        // because mPage is reset below.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // If the URL fails the check, mPage stays reset to 1 and the stale flag stays set, but no
        // request is sent.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner starts after the layout has been measured.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    /*
     * startTime 开始时间
     * endTime 结束时间
     * searchText 输入的关键字
     */
    protected String getUrl() {
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        // The type filter comes from the right view's hint, not its text, and is updated only when
        // the hint differs from the default label; otherwise state keeps its earlier value.
        if (!common_double_top_right_tv.getHint().toString().equals("公文类型")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        // Only keyName passes through Uri.encode; the dates and state are appended as read. For
        // example, a refresh sends page=1 and the following load-more sends page=2.
        String url = HttpManager.get_FaWen_OfficeTransferList + "?token=" + this.token + "&searchText=" + Uri.encode(keyName) + "&state=" + state + "&startTime=" + starttime + "&endTime=" + endtime + "&page=" + this.mPage;
        return url;
    }

    protected String getParameter() {
        return null;
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull-to-refresh is the marker onRefreshData checks to detect an overlapping
        // load-more.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * 公文类型
     *
     * @return
     */
    public String getOfficeDocType() {
        return HttpManager.getOfficeDocTypeList + "?token=" + this.token;
    }

    /**
     * 解析
     *
     * @param data
     */
    protected List<?> parseList(String data) {
        // Both refresh and load-more replies go through this, so the response must be JSON for
        // OfficeTransferListBean with its list inside.
        return GsonTools.changeGsonToBean(data, OfficeTransferListBean.class).getList();
    }

    public void showSelect(List<?> list) {
        // The picker writes its choice into the right-hand view, which getUrl later reads through
        // its hint.
        UIUtils.showSelectDialog(this, UIUtils.getDiaLog(list), common_double_top_right_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With isRefreshEveryTime true, each return to this screen reloads page one with the
        // current filters.
        if (isRefreshEveryTime())
            onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 监听事件
     *
     * @param evb
     */
    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only events of type "1" are handled, and they are only logged; deptId is not updated
        // here.
        if (evb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }

    /**
     * Inner, not static, so convert can use the activity's getResources.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeTransferListBean.ListBean, AutoBaseViewHolder> {

        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeTransferListBean.ListBean item) {
            // The third row and the bottom row of the shared item layout are hidden; the remaining
            // rows show title, subject words, draft type, department, drafter and date.
            helper.setVisible(R.id.item_three_ll, false)//没有用
                    .setText(R.id.item_two_left_tv, "公文发文标题:" + item.getTitle())
                    .setText(R.id.item_three_left_tv, "公文发文类型:" + item.getSubjectWordsName())
                    .setText(R.id.item_four_left_tv, "拟稿类型:" + item.getTypeName())

                    .setText(R.id.approve_state_title_tv, "类型:")
                    .setText(R.id.approve_state_tv, item.getSendDocType().equals("0") ? "主送" : "抄送")
                    .setTextColor(R.id.approve_state_tv, item.getSendDocType().equals("0") ? getResources().getColor(R.color.read_ff) : getResources().getColor(R.color.blue_text))

                    .setText(R.id.meeting_state_title_tv, "拟稿部门:" + item.getDepartName())

                    .setText(R.id.item_seven_left_tv, "拟稿人:" + item.getEmployeeName())

                    .setText(R.id.item_eight_left_tv, "拟文日期:" + item.getSendDocDate())
                    .setVisible(R.id.item_bottom_two_ll, false);
        }
    }
}
