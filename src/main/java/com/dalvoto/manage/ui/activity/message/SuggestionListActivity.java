/*
 * Shows a paged, pull-to-refresh list of suggestion-box entries, filtered by a start/end time and
 * a title keyword. Request id 1 reloads page one and replaces the list, and id 2 fetches the next
 * page and appends it. onRefreshData and onLoadMoreRequested each build the URL from the shared
 * filter fields and mPage, and each turns the other gesture off until onAfter turns it back on, so
 * their requests do not overlap. A response code of 103 closes every collected activity and opens
 * the login screen.
 */
package com.dalvoto.manage.ui.activity.message;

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
import com.dalvoto.manage.model.bean.OA.Suggestion;
import com.dalvoto.manage.model.bean.OA.SuggestionBean;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.SuggestionDetailActivityOA;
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

public class SuggestionListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView title_tv;
    private TextView right_tv;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    /**
     * Next page to request. onRefreshData resets it to 1, and each non-empty page bumps it: a
     * first load with items leaves 2, so the next load-more asks for page 2 and then leaves 3.
     */
    protected int mPage = 1;
    private int totalPage;
    /**
     * The time filters hold the picker text as captured by the last onRefreshData, not the live
     * picker text.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Set only when the search button is tapped; an input that is blank after trimming clears it
     * to "".
     */
    private String keyName = "";
    private LinearLayout item_center_ll;

    private LinearLayout bottom_bar_ll;
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout check_bottom_ll;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;


    @Override
    protected void initView() {

        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("我的意见箱");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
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

        //设置keyName
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("意见箱标题");


        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        // The empty view is attached to the adapter, so an empty page-one result shows it in place
        // of rows.
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // A load-more request fires when the list scrolls to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);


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
        // With isRefreshEveryTime true (as here), the first load comes from onResume instead,
        // which avoids loading twice on start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }


    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Reads the row from the adapter's current data, so the position must match what is
        // displayed; the detail screen gets the entry's ID under the key "id".
        Suggestion item = (Suggestion) adapter.getData().get(position);
        bundle.putString("id", item.getSuggestionID());
        startActivity(SuggestionDetailActivityOA.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    @Override
    public void onClick(View view) {
        // Each date picker writes its choice into its own TextView, and onRefreshData reads those
        // views later. The pickers alone do not reload the list; only the search button triggers a
        // refresh.
        switch (view.getId()) {
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showShiftSelect(this, check_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> mList = new ArrayList<>();
        String[] key = new String[]{"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int i = 1; i < key.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            if (i == 1) {
                bean.setKey("");
            } else {
                bean.setKey("" + i);
            }
            bean.setValue(key[i]);
            mList.add(bean);
        }
        return mList;
    }


    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        // Request id 1 is the page-one reload and id 2 is a load-more. Each handles the same
        // response codes in its own way.
        switch (requestId) {
            case 1:
                if (response.getCode() == 200) {
                    // Page one replaces all rows. An empty result sets an empty list, which shows
                    // the empty view and leaves mPage at 1.
                    List list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else
                    isNotTwohundred(response);
                // Code 103 is only reached after the non-200 branch. The app then shows the
                // server's message, closes all collected activities and goes to login.
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    // A page with items is appended and the footer is reset for the next load. An
                    // empty page marks the end, which stops further load-more calls.
                    List list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // The failed state lets the user retry the same mPage, because mPage is not
                    // advanced on failure.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(SuggestionListActivity.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
        // Only load-more needs its footer reset here; the refresh spinner is cleared in onAfter.
        switch (requestId) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData may have started, so it does not keep spinning
        // without a network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestId) {
        super.onAfter(requestId);
        // Undoes the lock set when each request started: a finished refresh re-enables load-more,
        // and a finished load-more re-enables pull-to-refresh.
        switch (requestId) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // mPage must be reset before getUrl builds the URL, so the reload always asks for page 1.
        mPage = 1;
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        // If the URL fails the check, no request is sent and nothing is locked, so onAfter has
        // nothing to undo.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off while page one loads, so an append cannot land on a list that is
        // about to be replaced.
        mAdapter.setEnableLoadMore(false);
        // Posting defers setRefreshing to the view's message queue, so the indicator also shows
        // when this runs from initView or onResume.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    /**
     * The time filters are read from the pickers by onRefreshData, so load-more keeps the dates
     * of the list it appends to. keyName is not read from the input, so only the value set by the
     * last search tap is sent.
     */
    protected String getUrl() {
        // A missing token is sent as an empty value. Example: with mPage 2, empty dates and
        // keyName "a b", the query is token=…&startTime=&page=2&endTime=&title=a%20b.
        String token = SPUtils.getString("token", "");

        return HttpManager.GET_Suggestion_About_List
                + "?token=" + token
                + "&startTime=" + starttime
                + "&page=" + mPage
                + "&endTime=" + endtime
                + "&title=" + Uri.encode(keyName);
    }

    protected List<?> parseList(String data) {
        // The response data is parsed as a SuggestionBean, and only its list is used for the rows.
        return GsonTools.changeGsonToBean(data, SuggestionBean.class).getList();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh is off until onAfter(2), so a refresh cannot reset mPage while this page
        // is still loading.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String data) {
        // Integer division rounds down, so a total of 25 with a page size of 10 gives 2.
        return GsonTools.changeGsonToBean(data, SuggestionBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page one on every return to this screen, for example after viewing a detail,
        // which discards any pages already appended.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }


    /**
     * Binds each Suggestion row: the title, the author (or "匿名" when the name is empty) and the
     * creation time.
     */
    public class TargetListAdapter extends BaseQuickAdapter<Suggestion, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, Suggestion item) {
            holder.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));
            String Name = item.getEmplName();
            if (Name.equals("")) {
                Name = "匿名";
            } else {
                Name = item.getEmplName();
            }
            holder.setVisible(R.id.item_center_ll, false)
                    .setText(R.id.item_top_title_tv_data, item.getSuggestionTitle())
                    .setText(R.id.item_bottom_left_tv, Name + "  ")
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
            // Both branches set the visibility because holders are reused. Without the else, a
            // recycled row could keep the unread marker from an earlier item with IsConsult "0".
            if (item.getIsConsult().equals("0")) {
                holder.setVisible(R.id.issee, true);
            } else {
                holder.setVisible(R.id.issee, false);
            }
        }


    }


    /**
     * Returns null here, so every filter is sent in the query string that getUrl builds.
     */
    protected String getParameter() {
        return null;
    }


    /**
     * Subclasses can return false so that the list loads once in initView instead of on each
     * resume.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }


}
