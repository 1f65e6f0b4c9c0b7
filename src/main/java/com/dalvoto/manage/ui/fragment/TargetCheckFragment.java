/*
 * Shows a paged, filterable list of target-check records for one list type, and opens a record's
 * detail screen when it is tapped. Request id 1 loads or reloads page one and replaces the list.
 * Request id 2 appends the next page. Both requests build their query in getUrl from the current
 * page, the two filter labels, the search keyword and the list type. mPage is shared by both
 * paths: a refresh resets it to 1 and each non-empty page advances it. Swipe-refresh is disabled
 * while a load-more is in flight, and mLoadMoreStale lets a refresh started in that window discard
 * the late page.
 */
package com.dalvoto.manage.ui.fragment;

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
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckDetial_new;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseFragment;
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

/**
 * 目标考核列表
 */
public class TargetCheckFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout common_double_top_ll;
    private LinearLayout check_top_left_ll;
    private TextView check_top_left_tv;
    private LinearLayout check_top_right_ll;
    private TextView check_top_right_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    private LinearLayout check_bottom_ll;


    private String typeName = "";
    private String ListType = "";//列表请求类型
    private String starttime = "";
    private String endtime = "";
    /**
     * Trimmed search text, set by the search button; empty means no keyword filter.
     */
    private String keyName = "";

    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;
    protected BaseQuickAdapter mAdapter;
    /**
     * Page number that the next request will ask for. After page 1 arrives with rows it becomes 2,
     * so the first load-more fetches page 2.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;


    private RecyclerView mRecyclerView;

    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    @Override
    public void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
    }

    /**
     * 创建实例并传入参数
     */
    public static TargetCheckFragment newInstance(String agrs1, String type) {
        TargetCheckFragment fragment = new TargetCheckFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", agrs1);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        Bundle b = getArguments();
        b.getString("agrs1");
        // Selects the list kind; requests are sent only when this is "0" or "1".
        ListType = b.getString("type");
        getActivity().getIntent();
        common_double_top_ll = viewHelper.getView(R.id.common_double_top_ll);
        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);
        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);

        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll.setOnClickListener(this);

        check_bottom_ll.setVisibility(View.VISIBLE);

        check_top_left_tv.setHint("考核类型");
        check_top_right_tv.setHint("考核状态");

        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("请输入考核标题");

        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        mAdapter = new TargetListAdapter();
        mAdapter.openLoadAnimation();
        // Load-more goes to onLoadMoreRequested, which uses request id 2.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Sets how near the end of the list scrolling must come before a load-more fires.
        mAdapter.setAutoLoadMoreSize(1);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // The first load uses mPage 1 and request id 1, so it shares the refresh response path.
        getData();
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view,
                                       int position) {
        Bundle b = new Bundle();
        // The position indexes the adapter's data, whose items are TargetCheck, the adapter's item
        // type; the list type goes along with the id.
        b.putString("id", ((TargetCheck) adapter.getData().get(position)).getId());
        b.putString("type", ListType);
        startActivity(TargetCheckDetial_new.class, b);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approve;
    }


    public void getData() {
        // If checkUrl rejects the built URL, nothing is sent.
        if (!netHelper.checkUrl(getUrl())) return;
        // Both branches send the same id-1 request; any other list type sends none.
        if (ListType.equals("0")) {
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
        if (ListType.equals("1")) {
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
    }


    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(getActivity(), mRecyclerView);
    }

    @Override
    public void onRefreshData() {
        // Swipe-refresh is disabled only while a load-more runs (see onLoadMoreRequested). This
        // marks that pending page as stale for the id-2 branch of onResponse.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Reset before getUrl is called, so the URL asks for page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) return;
        // Blocks load-more during the reload so no id-2 request overlaps the new first page;
        // onAfter(1) turns it back on.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue, so the spinner state is set after the current UI pass.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        if (ListType.equals("0")) {
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
        if (ListType.equals("1")) {
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll://返回
                getActivity().finish();
                break;
            case R.id.common_double_top_left_ll://考核类型
                // getUrl reads this view's hint as the checkType filter. While the hint is still
                // the default label, the filter is sent empty.
                UIUtils.showSelectDialog(getActivity(), UIUtils.customDiaLog(new String[]{"个人目标", "部门目标"}), check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll://考核状态
                UIUtils.showSelectDialog(getActivity(), UIUtils.customDiaLog(new String[]{"待评分", "自评阶段", "领导评分", "发布阶段", "发布完成"}), check_top_right_tv);
                break;
            // Blank or whitespace-only input clears the keyword, then the list reloads from page
            // 1.
            case R.id.common_double_bottom_search_tv:
                keyName = "";
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                }
                onRefreshData();
                break;
        }
    }

    /**
     * 考核状态列表
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] data1 = {"待评分", "自评阶段", "领导评分", "发布阶段", "发布完成"};
        for (int i = 1; i < data1.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(i + "");
            bean.setValue(data1[i]);
            list.add(bean);
        }
        return list;
    }

    //考核类型列表
    private List<DiaLogBean> getDiaLog1() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] data1 = {"个人目标", "部门目标"};
        for (int i = 0; i < data1.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(i + "");
            bean.setValue(data1[i]);
            list.add(bean);
        }
        return list;
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> mData = parseList(response.getData());
                    if (mRecyclerView.getItemDecorationCount() > 0)
                        mRecyclerView.removeItemDecorationAt(0);
                    if (mData != null && mData.size() > 0) {
                        // mPage advances only when rows came back. For example, a refresh sets it
                        // to 1, and a filled page 1 makes it 2.
                        mPage++;
                        mAdapter.setNewData(mData);
                    } else {
                        // An empty list lets the adapter show emptyView.
                        mAdapter.setNewData(new ArrayList());
                    }
                    mRecyclerView.setAdapter(mAdapter);
                    setRecyclerViewManager();
                } else {
                    isNotTwohundred(response);
                    // Code 103 ends the session: every collected activity is destroyed and the
                    // login screen opens.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        getActivity().finish();
                    }
                }
                break;
            case 2:
                // A refresh started while this page was loading has already replaced the list, so
                // this page is dropped. onAfter(2) then clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> mData = parseList(response.getData());
                    // For a non-empty page, the rows are appended, the footer is reset so more
                    // pages can load, and mPage advances. An empty page marks the end, so no
                    // further load-more fires.
                    if (mData != null && mData.size() > 0) {
                        mAdapter.addData(mData);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // mPage is left unchanged, so a retry asks for the same page.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                }
                break;
        }
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        //考核类型
        String title = "";
        // The hint doubles as the selected value: the default label means no filter, and any other
        // hint is sent as checkType.
        if (!check_top_left_tv.getHint().equals("考核类型")) {
            title = check_top_left_tv.getHint().toString();
        }
        String stateName = "";
        if (!check_top_right_tv.getHint().equals("考核状态")) {
            stateName = check_top_right_tv.getHint().toString();
        }

        // keyName goes through Uri.encode so spaces and non-ASCII text survive the query string.
        // page is read from mPage at call time.
        return HttpManager.target_wait_list + "?token=" + token + "&page=" + mPage + "&state=" + stateName + "&checkType="
                + title + "&keyName=" + Uri.encode(keyName) + "&type=" + ListType;
    }

    //获取中的更新url
    protected String getUrl2(String fid) {
        String token = SPUtils.getString("token", "");
        return HttpManager.updateConsult + "?token=" + token + "&FKID=" + fid;
    }

    /**
     * No request body is sent; every parameter travels in the URL from getUrl.
     */
    protected String getParameter() {
        return null;
    }

    protected List<?> parseList(String data) {
        // Returns the parsed list, which may be null; onResponse treats null the same as empty.
        TargetCheckBean checkBean = GsonTools.changeGsonToBean(data, TargetCheckBean.class);
        return checkBean.getList();
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                // A load-more error resets the footer instead of leaving it in the loading state.
                mAdapter.loadMoreComplete();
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
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // For id 1 this undoes onRefreshData's setup: the spinner stops and load-more is
                // enabled again.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // For id 2 this closes the load-more window: the stale flag is cleared and
                // swipe-refresh, disabled in onLoadMoreRequested, is enabled again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // Marking the load as failed stops the footer spinning when no request is sent.
            mAdapter.loadMoreFail();
            return;
        }
        // onRefreshData reads this disabled state to detect an overlapping load-more; onAfter(2)
        // re-enables it.
        mSwipeRefreshLayout.setEnabled(false);
        if (ListType.equals("0")) {
            netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
        }
        if (ListType.equals("1")) {
            netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
        }
    }

    protected int getTotalPage(String data) {
        TargetCheckBean checkBean = GsonTools.changeGsonToBean(data, TargetCheckBean.class);
        return checkBean.getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * Binds each TargetCheck to the shared row layout: title, approval state, year-month,
     * assessment and document states, and creation time, with the centre row hidden.
     */
    private class TargetListAdapter extends BaseQuickAdapter<TargetCheck, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TargetCheck item) {
            //标题
            helper.setTextColor(R.id.item_top_title_tv_data, getActivity().getResources().getColor(R.color.black));
            helper.setText(R.id.item_top_title_tv_data, "标题: " + item.getTitle());
            // The colour is chosen from the item's state, while the text shown is its approval
            // state name.
            helper.setTextColor(R.id.item_three_left_tv_data, UIUtils.getStateColor(getActivity(), item.getState()));
            helper.setText(R.id.item_center_title_tv, "公司名称: ");

            //第三行
            helper.setVisible(R.id.item_three_ll, true).setVisible(R.id.item_top_bottom_ll, true)
                    .setText(R.id.item_three_left_tv, "审批状态:").setText(R.id.item_three_left_tv_data, item.getApprovalStateName())
                    .setText(R.id.item_three_right_tv, "  年月:").setText(R.id.item_three_right_tv_data, item.getYearMonth());
            //第四行
            helper.setText(R.id.item_bottom_left_tv, "");
            helper.setText(R.id.item_top_title_tv_right, "考核状态:" + item.getKhState());
            helper.setText(R.id.item_top_title_tv_right_data, "单据状态:" + item.getTransmitStateName());
            //底部时间
            helper.setText(R.id.item_bottom_right_tv, item.getCreateTime()).setTextColor(R.id.item_bottom_right_tv,
                    TargetCheckFragment.this.getResources().getColor(R.color.list_bottom));
            helper.setVisible(R.id.item_center_ll, false);
        }
    }
}
