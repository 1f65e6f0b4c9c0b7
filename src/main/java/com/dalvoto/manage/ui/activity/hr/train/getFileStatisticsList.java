/*
 * Shows a paged list of training courseware with viewing statistics, searchable by resource name.
 * initView wires the header, the keyword row, pull-to-refresh and load-more, then loads once
 * through onRefreshData. A refresh requests page 1 as id 1 and replaces the list. Load-more
 * requests the current mPage as id 2 and appends, and each non-empty page advances mPage. onAfter
 * restores the swipe and load-more switches that each request turned off. mLoadMoreStale makes a
 * load-more page that arrives after a refresh has started get dropped. Tapping a file that has
 * viewing records opens getFileStatisticsInforDetail with its id.
 */
package com.dalvoto.manage.ui.activity.hr.train;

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
import com.dalvoto.manage.model.bean.hr.train.TrainFile;
import com.dalvoto.manage.model.bean.hr.train.TrainFileBean;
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

public class getFileStatisticsList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private TextView title_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;


    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Next page to request: onRefreshData resets it to 1, and each non-empty page adds one. A
     * refresh that gets page 1 sets it to 2, so the first load-more asks for page 2 and then sets
     * it to 3.
     */
    protected int mPage = 1;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    private LinearLayout bottom_bar_ll;
    private LinearLayout check_top_left_ll, check_top_right_ll;
    private TextView check_top_left_tv, check_top_right_tv;
    private EditText keyName_et;
    private LinearLayout common_double_top_ll, check_bottom_ll;
    private TextView search_keyname_tv;
    private int totalPage;

    private String starttime = "";
    private String endtime = "";
    /**
     * Keyword sent as the title filter; only the search button changes it, so typing without
     * pressing search has no effect.
     */
    private String keyName = "";
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;


    protected int getLayoutId() {

        // Reuses the notice-list layout, whose ids (performance_list_recycler and others) are
        // looked up in initView.
        return R.layout.activity_msg_notice_list;
    }


    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-back is turned off for this screen.
        return false;
    }


    @Override
    protected void initView() {
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("课件统计列表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        //搜索框区域
        bottom_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        common_double_top_ll = viewHelper.getView(R.id.common_double_top_ll);
        // The top date row is hidden, so only the bottom keyword row with its search button is
        // visible.
        common_double_top_ll.setVisibility(View.GONE);
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");

        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("资源名称");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);


        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Registers this activity as the load-more listener, so onLoadMoreRequested runs when the
        // list scrolls to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Preload distance of one item: load-more fires once the list reaches its last item.
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            onRefreshData();
        });
        setRecyclerViewManager();
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // isRefreshEveryTime returns false here, so the first load happens only in initView; when
        // it returns true, onResume loads instead and a double request is avoided.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        TrainFile trainFile=((TrainFile)adapter.getData().get(position));

        // getFileCount is compared as text, and exactly "0" means no viewing records, so a toast
        // is shown instead of opening the detail screen.
        if (trainFile.getFileCount().equals("0")){ UIUtils.showToast("此培训暂无查看时长，无法查看详情");}else {
            bundle.putString("id",trainFile.getid());
            startActivity(getFileStatisticsInforDetail.class,bundle); }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only entry clears the filter to "". Either way the search
                // restarts from page 1 through onRefreshData.
                if (!(keyName_et.getText().toString().trim()).equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;

            case R.id.common_double_top_left_ll:
                // The date picker writes the chosen date into the tapped text view.
                UIUtils.showDateSelect(this, check_top_left_tv);
                break;

            case R.id.common_double_top_right_ll:
                UIUtils.showDateSelect(this, check_top_right_tv);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    /**
     * Builds dialog options from the labels, skipping the empty slot at index 0. The first label
     * "全部" gets key "", and each later label gets its array index as its key, so i = 2 gives key
     * "2" with value "已下达".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] temp = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};

        for (int i = 1; i < temp.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            if (i == 1) {
                diaLogBean.setKey("");
            } else {
                diaLogBean.setKey(i + "");
            }
            diaLogBean.setValue(temp[i]);
            list.add(diaLogBean);
        }

        return list;
    }


    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1: //刷新
                if (response.getCode() == 200) {
                    List<?> lists = parseList(response.getData());
                    if (lists != null && lists.size() > 0) {
                        // The first page is in, so mPage becomes 2 for the next load-more. An
                        // empty result still sets an empty list so the empty view appears.
                        mPage++;
                        mAdapter.setNewData(lists);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    // Non-200 codes go to the base isNotTwohundred handler first; code 103 then
                    // also sends the user back to login.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2: //加载更多
                // A refresh has already reset mPage and replaced the data, so appending this older
                // page would mix the two lists; onAfter clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> lists = parseList(response.getData());

                    totalPage = getTotalPage(response.getData());
                    if (lists != null && lists.size() > 0) {
                        // loadMoreComplete re-arms the footer for the next page, and mPage
                        // advances only when rows actually arrived.
                        mAdapter.addData(lists);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page marks the end, and the footer stops asking for more.
                        mAdapter.loadMoreEnd();

                    }
                } else {
                    isNotTwohundred(response);
                    // loadMoreFail leaves the footer in its failed state instead of loading.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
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
        // Only a failed load-more needs footer cleanup here; for id 1, only the base error
        // handling runs.
        switch (id) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }

    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner shown by onRefreshData when the request cannot go out.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        // Each case undoes the switch its request turned off: a refresh disabled load-more, and a
        // load-more disabled swipe and may have set the stale flag.
        switch (id) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only while a load-more is in flight (onLoadMoreRequested
        // turns it off, and onAfter for id 2 turns it back on), so that reply must be ignored.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // mPage must be reset before getUrl, because getUrl reads it at the moment it builds the
        // URL.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more is paused so no next-page request starts while page 1 is loading; onAfter for
        // id 1 turns it back on.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner still shows when this runs during initView,
        // before layout.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    protected String getUrl() {
        // The token is read again on every request.
        String token = SPUtils.getString("token", "");
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        // Example: with mPage 3 and keyName "安全", the URL ends "&page=3&title=%E5%AE%89%E5%85%A8",
        // because Uri.encode percent-encodes the UTF-8 bytes.
        return HttpManager.getFileStatisticsList + "?token=" + token + "&page=" + mPage + "&title=" + Uri.encode(keyName);
    }


    /**
     * Parses the response JSON with Gson into TrainFileBean and returns its list; the adapter
     * treats that list as TrainFile items.
     */
    protected List<?> parseList(String data) {
        TrainFileBean trainFileBean = GsonTools.changeGsonToBean(data, TrainFileBean.class);
        return trainFileBean.getList();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // A rejected URL marks the load as failed, so the footer does not stay stuck in its
            // loading state.
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling swipe both blocks pull-to-refresh and signals onRefreshData that a load-more
        // is pending.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }


    /**
     * 获取页数
     */
    protected int getTotalPage(String data) {
        TrainFileBean trainFileBean = GsonTools.changeGsonToBean(data, TrainFileBean.class);
        int total=trainFileBean.getTotal();
         return (total/NetHelper.PAGE_SIZE);
    }

    /**
     * The default false means the list loads once on creation; returning true moves loading to
     * every onResume.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }


    /**
     * No body parameters; paging and filtering all travel in the URL.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }


    /**
     * Binds each TrainFile to item_list_train_file as four label-prefixed lines.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TrainFile, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_list_train_file);

        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TrainFile item) {
            helper.setText(R.id.item_top_title_tv_data, "课件名称: "+item.getFileName());
            helper.setText(R.id.item_two_title_tv_data, "课件介绍: "+item.getFileIntroduction());
            helper.setText(R.id.item_three_title_tv_data, "资源浏览数: "+item.getFileCount());
            // For getZTimeLen "120", the line reads "浏览总时长: 120分钟" (minutes).
            helper.setText(R.id.item_four_title_tv_data, "浏览总时长: "+item.getZTimeLen()+"分钟");


        }
    }

}
