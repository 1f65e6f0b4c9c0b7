/*
 * Shows a searchable, paged list of office supplies from the server and lets the user pick one.
 * The pick is posted as a bean on EventBus and the screen closes. onRefreshData fetches page 1 as
 * request 1, and onLoadMoreRequested fetches later pages as request 2. Both build the URL from the
 * token, the search text and mPage, and onResponse and onAfter branch on those request IDs. The
 * two paths share mPage, mLoadMoreStale and the enabled state of the refresh layout, while a tap
 * on a row toggles one selection that the confirm button reads.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupBaseInfoListBean;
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

import org.greenrobot.eventbus.EventBus;

public class SelectOfficeSupBaseInfoListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.common_double_top_ll)
    LinearLayout common_double_top_ll;//隐藏标题
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.common_double_bottom_key_et)
    EditText keyName_et;//关键词搜索

    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;//搜索
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to request. onRefreshData resets it to 1 and each non-empty page advances it, so
     * after a successful refresh it is 2 and the next load-more asks for page=2.
     */
    protected int mPage = 1;
    private int totalPage;

    /**
     * Read once when the activity is constructed, so a token saved later is not used until the
     * activity is recreated.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Sent as searchText. Only the search button sets it, so typing without tapping that button
     * leaves the query unchanged.
     */
    private String title = "";//关键词
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    /**
     * text and value stay empty until a row is selected, and selectedTarget treats an empty value
     * as no selection.
     */
    private String text = "";//名称
    private String value = "";//Id

    /**
     * Taken from the NUMBER extra and returned unchanged as the position of the posted bean.
     */
    private String NUMBER = "";//位置
    private OfficeSupBaseInfoListBean.ListBean OfficeSupBaseInfoList;//单次选中的对象
    /**
     * Holds the rows from the latest refresh response. Load-more pages go into the adapter but are
     * not added to this list.
     */
    private List<OfficeSupBaseInfoListBean.ListBean> OfficeSupBaseInfo = new ArrayList<>();//办公用品列表

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_office_sup_base_info_list;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("选择办公用品");
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("确定");
        NUMBER = getIntent().getExtras().getString("NUMBER");
        left_bar_ll.setOnClickListener(this);
        common_double_top_ll.setVisibility(View.GONE);//隐藏标题
        keyName_et.setHint("请输入编号/名称/助记码...");
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new TargetListAdapter();
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Makes this activity the load-more listener, tied to scrolling of mRecyclerView.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);

        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);

        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    // Only the detail link is handled. It opens the detail screen for that row's
                    // ID with type "2" and leaves the selection unchanged.
                    case R.id.detail_tv:
                        OfficeSupBaseInfoListBean.ListBean bean = (OfficeSupBaseInfoListBean.ListBean) adapter.getData().get(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("ID", bean.getID());
                        bundle.putString("type", "2");
                        startActivity(OfficeSupBaseInfoDetailActivity.class, bundle);
                        break;
                }
            }
        });
        // Because isRefreshEveryTime returns false by default, the first load happens here; a
        // subclass that returns true loads in onResume instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Keeps at most one row selected and lets a tap toggle it. Every other selected row in
     * OfficeSupBaseInfo whose ID differs is cleared, then the tapped row flips. Example: with A
     * selected, tapping B turns A off and B on, and text/value become B's; tapping B again turns
     * it off and empties text/value.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        TextView item_top_title_tv_data = (TextView) view.findViewById(R.id.item_top_title_tv_data);
        OfficeSupBaseInfoList = (OfficeSupBaseInfoListBean.ListBean) adapter.getData().get(position);
        for (int i = 0; i < OfficeSupBaseInfo.size(); i++) {
            if (OfficeSupBaseInfo.get(i).isSelect() && !OfficeSupBaseInfo.get(i).getID().equals(OfficeSupBaseInfoList.getID())) {
                OfficeSupBaseInfo.get(i).setSelect(false);
            }
        }
        if (OfficeSupBaseInfoList.isSelect()) {
            text = "";
            value = "";
            OfficeSupBaseInfoList.setSelect(false);
        } else {
            text = OfficeSupBaseInfoList.getName();
            value = OfficeSupBaseInfoList.getID();
            OfficeSupBaseInfoList.setSelect(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置RecyclerView布局特性
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                selectedTarget();
                break;
            case R.id.common_double_bottom_search_tv:
                // Input is trimmed first, and blank or whitespace-only input clears the filter so
                // that the refresh lists everything.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    title = keyName_et.getText().toString().trim();
                } else {
                    title = "";
                }
                onRefreshData();
                break;
        }
    }

    /**
     * Posts a new bean that carries only the name, ID and position, not the list row itself, then
     * closes. With nothing selected it shows a toast and the screen stays open.
     */
    private void selectedTarget() {
        if (!value.equals("")) {
            OfficeSupBaseInfoListBean.ListBean bean = new OfficeSupBaseInfoListBean.ListBean();
            bean.setName(text);
            bean.setID(value);
            bean.setPosition(NUMBER);
            EventBus.getDefault().post(bean);
            finish();
        } else {
            UIUtils.showToast("请选择办公用品");
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        switch (requestId) {
            case 1:
                // A non-empty page replaces the adapter data and advances mPage to 2. An empty
                // result sets an empty list, which brings up the empty view, and mPage stays 1.
                if (response.getCode() == 200) {
                    response.getData();
                    List<?> list = parseList(response.getData());
                    OfficeSupBaseInfo = (List<OfficeSupBaseInfoListBean.ListBean>) list;
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 ends the session: every activity collected by ActivityCollector is
                    // destroyed and the login screen opens.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                // Drops a page that was requested before a refresh replaced the list, so it is not
                // appended to the new data. onAfter clears the flag for request 2.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // A non-empty page is appended and mPage advances, for example from 2 to 3. An
                    // empty page ends load-more, so the footer stops requesting.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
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
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
        switch (requestId) {
            // Only load-more needs handling here, so its footer is marked as failed.
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the refresh spinner if one is showing.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestId) {
        super.onAfter(requestId);
        switch (requestId) {
            case 1:
                // Reverses onRefreshData: hides the spinner and turns load-more back on.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Reverses onLoadMoreRequested: pull-to-refresh is allowed again and the stale
                // flag resets for the next load-more.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // onLoadMoreRequested disables the layout, so a disabled layout means a load-more is in
        // flight, and its page is marked stale before the list is replaced.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Reset before getUrl so that the request asks for page=1.
        mPage = 1;
        if (netHelper.checkUrl(getUrl())) {
            // Load-more stays off until onAfter runs for request 1, so the two requests do not
            // overlap from the list side.
            mAdapter.setEnableLoadMore(false);
            mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
    }

    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // Example: with title "pen" and mPage 2, the query ends in searchText=pen&page=2.
        // Uri.encode escapes spaces and reserved characters in the search text.
        return HttpManager.get_SelectOfficeSupBaseInfoList + "?" + "token=" + token + "&searchText=" + Uri.encode(title) + "&page=" + mPage;
    }

    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, OfficeSupBaseInfoListBean.class).getList();
    }

    @Override
    public void onLoadMoreRequested() {
        if (netHelper.checkUrl(getUrl())) {
            // Disabling pull-to-refresh is the signal that onRefreshData checks to mark this page
            // stale.
            mSwipeRefreshLayout.setEnabled(false);
            netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
        } else {
            // If the URL check fails, the footer shows failure instead of waiting.
            mAdapter.loadMoreFail();
        }
    }

    protected int getTotalPage(String data) {
        // Integer division rounds down, so a final partial page is not counted.
        return GsonTools.changeGsonToBean(data, OfficeSupBaseInfoListBean.class).getTotalNum() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public class TargetListAdapter extends BaseQuickAdapter<OfficeSupBaseInfoListBean.ListBean, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_share_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupBaseInfoListBean.ListBean bean) {
            // Each row shows its serial number, name and stock. The detail link is shown and the
            // phone field is hidden.
            helper.setVisible(R.id.item_right_one_ll, true).setVisible(R.id.item_right_two_ll, true);
            helper.setText(R.id.item_share_name_tv, bean.getSerialNumber()).setText(R.id.name_tv, "名称:" + bean.getName()).setText(R.id.stock_tv, "库存:" + bean.getNumber()).setVisible(R.id.detail_tv, true).setVisible(R.id.item_share_phone_tv, false);
            // This registration routes taps on detail_tv to onItemChildClick.
            helper.addOnClickListener(R.id.detail_tv);
            helper.setVisible(R.id.item_share_right_iv, false);
            helper.addOnClickListener(R.id.item_share_phone_tv);
            // The icon follows the bean's select flag, which onItemClickListener toggles before it
            // calls notifyDataSetChanged.
            if (bean.isSelect()) {
                helper.setImageResource(R.id.item_share_select_iv, R.mipmap.selected);
            } else {
                helper.setImageResource(R.id.item_share_select_iv, R.mipmap.select_pre_icon);
            }
        }
    }

}
