/*
 * Shows the signed-in user's own performance checks as a paged list with pull-to-refresh, date and
 * keyword filters, and load-more. Every filter is sent in the query string built by getUrl.
 * Request id 1 fetches the first page and replaces the adapter data, and id 2 fetches the next
 * page and appends it. mPage is advanced after each non-empty page. While a load-more is pending,
 * swipe refresh is disabled, so a refresh started in that window sets mLoadMoreStale and the late
 * page is dropped. Code 103 sends the user to login, and any other non-200 code closes the host
 * activity.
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
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfo;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.performance.PerforMyDetailActivity;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PerforMyListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private RecyclerView.OnItemTouchListener Linesr;

    private LinearLayout common_double_top_ll, check_top_left_ll, check_top_right_ll, check_bottom_ll;

    private boolean isPrepared;

    private boolean mHasLoadedOnce;

    private EditText keyName_et;
    private TextView check_top_left_tv, check_top_right_tv, search_keyname_tv;
    private RecyclerView mRecyclerView;
    /**
     * SwipeRefreshLayout
     */
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;

    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected BaseQuickAdapter mAdapter;
    private int totalPage;
    private String typeName = "";
    private String ListType = "";
    private String starttime = "";
    private String endtime = "";
    /**
     * Keyword typed into keyName_et, saved only when the search button is pressed and URL-encoded
     * in getUrl.
     */
    private String keyName = "";
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    @Override
    public void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
    }

    /**
     * The "type" argument becomes ListType, which is sent as the state query parameter.
     */
    public static PerforMyListFragment newInstance(String arg1, String type) {
        PerforMyListFragment fragment = new PerforMyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", arg1);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Page number sent in the next request: 1 after a refresh, 2 after a non-empty first page, 3
     * after one successful load-more, and so on.
     */
    protected int mPage = 1;

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        String isNew = bundle.getString("agrs1");
        ListType = bundle.getString("type");
        final Intent intent = getActivity().getIntent();

        common_double_top_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_ll);
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll.setOnClickListener(this);
        // Shows the bottom row holding the keyword box and its search button.
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("考核名称");

        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        mAdapter = new PerforListAdapter();
        mAdapter.openLoadAnimation();
        // The adapter calls onLoadMoreRequested when the list scrolls near its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // Shown when the adapter has no items, such as after a first page that comes back empty.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // Loads the first page straight away with id 1, without showing the refresh spinner or
        // disabling load-more first.
        getData();
    }


    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Assumes every adapter item is a PerforCheckInfo. Its checkId and the "my" marker go to
        // the detail screen.
        PerforCheckInfo info = (PerforCheckInfo) adapter.getData().get(position);
        String checkId = info.getCheckId();
        bundle.putString("checkId", checkId);
        bundle.putString("summary", "my");
        startActivity(PerforMyDetailActivity.class, bundle);
    }

    public void getData() {
        // If netHelper.checkUrl rejects the URL, no request is made.
        if (!netHelper.checkUrl(getUrl())) {

        } else {
            // Id 1 routes the reply to the first-page branches of onResponse and onAfter.
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(getActivity(), mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_top_left_ll:
                // The picked value is later read back from this text view in getUrl. A new date
                // only takes effect on the next refresh or search.
                UIUtils.showShiftSelect(getActivity(), check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showShiftSelect(getActivity(), check_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or all-space entry clears the keyword filter. Either way the list then
                // reloads from page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.left_bar_ll:
                getActivity().finish();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                // The first page replaces the whole list. A non-empty page moves mPage from 1 to
                // 2, while an empty page leaves it at 1 and shows the empty view.
                if (response.getCode() == 200) {

                    List<?> items = parseList(response.getData());
                    if (items != null && items.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(items);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    // Code 103 clears every activity and opens login. Any other failure code shows
                    // its message and closes the host activity.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        getActivity().finish();
                    } else {
                        UIUtils.showToast(response.getDes());
                        getActivity().finish();
                    }
                }
                break;
            case 2:
                // The refresh has already reset mPage and replaced the list, so appending this
                // older page would mix old and new results. onAfter still runs for id 2 and clears
                // the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> items = parseList(response.getData());
                    // The total is stored in totalPage, but whether to keep loading is decided
                    // below by whether the page is empty.
                    totalPage = getTotalPage(response.getData());

                    if (items != null && items.size() > 0) {
                        // loadMoreComplete lets the adapter ask for the next page. An empty page
                        // calls loadMoreEnd, which stops further requests.
                        mAdapter.addData(items);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    } else {
                        UIUtils.showToast(response.getDes());
                        getActivity().finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // Swipe refresh is disabled only between onLoadMoreRequested and onAfter for id 2. A
        // disabled layout here therefore means a load-more is still pending, for example when the
        // search button is tapped mid-load.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {

        } else {
            // Load-more stays off until onAfter for id 1 turns it back on, so a next-page request
            // cannot overlap the refresh.
            mAdapter.setEnableLoadMore(false);
            // Posted so the spinner is set once the layout is ready to draw it.
            mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // A date field still holding its placeholder text sends an empty date.
        String start = check_top_left_tv.getText().toString();
        if (check_top_left_tv.getText().equals("开始时间")) {
            start = "";
        }
        String end = check_top_right_tv.getText().toString();
        if (check_top_right_tv.getText().equals("结束时间")) {
            end = "";
        }
        // The token comes from SPUtils. Only the keyword is URL-encoded, and the dates and state
        // are added as they are.
        return HttpManager.PERFORLIST_URL + "?token=" + token + "&startTime=" + start + "&endTime=" + end + "&page=" + mPage + "&state=" + ListType + "&keyName=" + Uri.encode(keyName);
    }

    /**
     * Parses the response data as PerforCheckInfoBean with Gson and returns its item list.
     */
    protected List<?> parseList(String data) {
        PerforCheckInfoBean info =
                GsonTools.changeGsonToBean(data, PerforCheckInfoBean.class);
        return info.getList();
    }


    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                // Returns the footer from its loading state after a failed page fetch. mPage is
                // unchanged, so the same page is asked for next time.
                mAdapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner that a refresh may have started before the network turned out to be
        // unavailable.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Runs after every first-page reply, success or not, so the spinner always stops
                // and load-more is re-enabled.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Ends the load-more window that onRefreshData checks, and allows pull-to-refresh
                // again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approve;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
        } else {
            // Disabling swipe refresh both blocks pulls during the fetch and marks the fetch as
            // pending for onRefreshData.
            mSwipeRefreshLayout.setEnabled(false);
            netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
        }
    }

    /**
     * Requests carry no body or extra parameters, since everything travels in getUrl's query
     * string.
     */
    protected String getParameter() {
        return null;
    }

    protected int getTotalPage(String data) {
        PerforCheckInfoBean info =
                GsonTools.changeGsonToBean(data, PerforCheckInfoBean.class);
        int total = info.getTotal();
        // Integer division drops any partial page. With a page size of 10, a total of 25 gives 2.
        return total / NetHelper.PAGE_SIZE;
    }


    /**
     * Binds each check to an item_comment_list row. Each row shows its name, state, time range,
     * initiator and creation time, with the image column hidden.
     */
    public class PerforListAdapter extends BaseQuickAdapter<PerforCheckInfo, AutoBaseViewHolder> {


        public PerforListAdapter() {
            super(R.layout.item_comment_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, PerforCheckInfo item) {
            helper.setVisible(R.id.item_top_bottom_ll, true);
            helper.setVisible(R.id.item_left_img_ll, false);

            helper.setText(R.id.item_top_title_tv, "考核名称:").setText(R.id.item_top_title_tv_data, item.getCheckName())
                    .setText(R.id.item_top_title_tv_right, "考核状态:").setText(R.id.item_top_title_tv_right_data, item.getkHState())
                    .setText(R.id.item_center_title_tv, "考核时间:").setText(R.id.item_center_title_tv_data, item.getStartTime() + "~" + item.getEndTime())
                    .setText(R.id.item_bottom_left_tv, item.getFqR() + "  ").setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
            // Colours the state value differently from the other row text.
            helper.setTextColor(R.id.item_top_title_tv_right_data, getResources().getColor(R.color.redd_text));
        }
    }


}
