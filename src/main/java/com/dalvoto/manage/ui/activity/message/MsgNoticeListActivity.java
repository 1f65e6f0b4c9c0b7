/*
 * Shows a paged list of notices that can be filtered by a start date, an end date and a title
 * keyword. A swipe or the search button calls onRefreshData, which resets mPage to 1 and sends
 * request type 1. Scrolling near the end calls onLoadMoreRequested, which sends type 2 with the
 * current mPage. Both replies come back through onResponse, which replaces or appends the adapter
 * data and advances mPage. onAfter and onError then restore the swipe and load-more controls that
 * the request methods switched off.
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
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.message.NoticeMessage;
import com.dalvoto.manage.model.bean.hr.message.NoticeMessageBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MsgNoticeListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * Builds the GET URL from the saved token, the current page and the filter fields; each
     * refresh or load-more calls it twice, once for checkUrl and once for the request, and both
     * calls see the same state.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // Dates are read from the two picker text views on each refresh, so load-more keeps the
        // dates of the list it appends to. The title filter changes only when search is tapped.
        // Only the title is URL-encoded.
        return HttpManager.GET_Notice_ABOUTMY_LIST + "?token=" + token + "&startTime=" + starttime + "&page=" + mPage + "&endTime=" + endtime + "&title=" + Uri.encode(keyName);

    }

    private LinearLayout bottom_bar_ll;
    private TextView title_tv;
    private LinearLayout left_bar_ll, right_bar_ll;
    private TextView right_tv;
    /**
     * The two top boxes open date pickers tied to check_top_left_tv and check_top_right_tv; the
     * bottom box holds the title field and its search button.
     */
    private LinearLayout check_top_left_ll, check_top_right_ll, check_bottom_ll;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;

    /**
     * The adapter must exist before setOnLoadMoreListener and setAdapter use it, and the list and
     * refresh layout must be set up before the first refresh at the end, which uses both.
     */
    @Override
    protected void initView() {
        //title

        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("我的公告");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        //bottom_bar
        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        //top_left_type
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        //top_right_type
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("公告标题");
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the refresh layout only for its layout params, without attaching; the
        // adapter shows it while its data is empty, such as after a refresh that returns no rows.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // With a size of 1, the adapter asks for the next page once the list is scrolled to within
        // one item of its end.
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

        // Either this call or onResume does the first load, depending on isRefreshEveryTime, so
        // start-up loads the list in only one place.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }


    //item点击事件
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        // The clicked row's notice id goes to the detail screen under the key "id"; the cast holds
        // because the adapter is typed to NoticeMessage rows.
        Bundle bundle = new Bundle();
        bundle.putString("id", ((NoticeMessage) adapter.getData().get(position)).getNoticeID());
        startActivity(MessageNoticeDetial.class, bundle);
    }


    //列表控件
    protected int mPage = 1;
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    /**
     * Set from each load-more reply by getTotalPage.
     */
    private int totalPage;


    /**
     * Returning true moves loading from initView to every onResume.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    /**
     * 获取布局id
     *
     * @return res id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }


    /*--------------------------------- 分割线，中间是上面TopMenu的内容 ---------------------------------*/


    private String starttime = "";
    private String endtime = "";
    private String keyName = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                //时间选择
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                //时间选择
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // Trimmed input becomes the title filter and blank input clears it; the refresh
                // also reads both date views, so search applies any new dates too.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }

                onRefreshData();
                break;
        }
    }


    /*--------------------------------- 分割线，中间是列表内容 ---------------------------------*/


    /**
     * 列表适配器
     */
    public class TargetListAdapter extends BaseQuickAdapter<NoticeMessage, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, NoticeMessage item) {
            helper.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));
            helper.setTextColor(R.id.item_center_title_tv_data, UIUtils.getStateColor(MsgNoticeListActivity.this, item.getNewsState()));
            helper.setText(R.id.item_top_title_tv_data, item.getNoticeTitle())
                    .setText(R.id.item_center_title_tv_data, item.getNewsStateText())
                    .setText(R.id.item_bottom_left_tv, item.getEmployeeName() + "  ").setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime()).setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
            helper.setVisible(R.id.item_center_title_tv_data, false);
            helper.setVisible(R.id.item_center_title_tv, false);

            // recycled rows must not keep the unread marker of a previous item
            helper.setVisible(R.id.issee, "0".equals(item.getIsConsult()));
        }
    }

    //筛选按钮展示样式


    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> diaLogBeans = new ArrayList<>();
        String[] strings = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int i = 1; i < strings.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            if (i == 1) {
                diaLogBean.setKey("");
            } else {
                diaLogBean.setKey(i + "");
            }
            diaLogBean.setValue(strings[i]);
            diaLogBeans.add(diaLogBean);
        }

        return diaLogBeans;
    }

    /**
     * Type 1 replies replace the list and type 2 replies append to it; code 200 means success, and
     * code 103 shows a toast, calls ActivityCollector.onDestroyAll and opens the login screen.
     */
    @Override
    protected void onResponse(BaseResponse response, int type) {
        switch (type) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> ll = parseList(response.getData());
                    // Only a non-empty first page advances mPage; an empty one sets an empty list
                    // so the empty view shows and mPage stays 1.
                    if (ll != null && ll.size() > 0) {
                        mPage++;
                        mAdapter.setNewData((List<NoticeMessage>) ll);
                    } else {
                        mAdapter.setNewData(new ArrayList<NoticeMessage>());
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List<?> ll = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // Rows are appended and the footer is reset for the next page; an empty page
                    // calls loadMoreEnd, which stops further page requests until the next refresh
                    // turns load-more back on in onAfter.
                    if (ll != null && ll.size() > 0) {
                        mAdapter.addData((List<NoticeMessage>) ll);
                        mAdapter.loadMoreComplete();
                        mPage++;

                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // The footer is marked failed before any redirect so tapping it retries the
                    // same page, since mPage was not raised.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(MsgNoticeListActivity.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception ex, int type) {
        super.onError(call, ex, type);
        switch (type) {
            case 2:
                // Marks the load-more footer failed after a failed page request, so a tap tries
                // it again.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();

        // Stops the refresh spinner in case onRefreshData started it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int type) {
        super.onAfter(type);
        switch (type) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }


    /*--------------------------------- 分割线，下面是怎么请求数据 ---------------------------------*/

    @Override
    public void onRefreshData() {
        // Starting again from page 1 lets the type 1 reply replace the list rather than append;
        // the date views are copied into the filter here, with only the start date trimmed.
        mPage = 1;
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        if (netHelper.checkUrl(getUrl())) {
            // Load-more stays off until onAfter handles type 1, so no page request runs while the
            // page number is being reset; the spinner is set through post so it is applied from
            // the view's message queue, which also covers the call from initView.
            mAdapter.setEnableLoadMore(false);
            mSwipeRefreshLayout.post(() -> {
                mSwipeRefreshLayout.setRefreshing(true);
            });
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        } else {
            return;
        }

    }

    protected String getParameter() {
        return null;
    }


    /**
     * 解析返回的Json数据，并返回List结果
     *
     * @param json
     * @return
     */
    protected List<?> parseList(String json) {
        // Both parsers read the same NoticeMessageBean wrapper; parseList returns its list field
        // as it is.
        NoticeMessageBean noticeMessageBean = GsonTools.changeGsonToBean(json, NoticeMessageBean.class);
        return noticeMessageBean.getList();
    }

    protected int getTotalPage(String json) {
        NoticeMessageBean noticeMessageBean = GsonTools.changeGsonToBean(json, NoticeMessageBean.class);
        // Integer division, so a total of 45 with a page size of 20 would give 2, dropping the
        // remainder.
        return noticeMessageBean.getTotal() / NetHelper.PAGE_SIZE;

    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    @Override
    public void onLoadMoreRequested() {
        // Requests page mPage with the current filters and turns off swipe refresh until onAfter
        // handles type 2, so a swipe cannot reset mPage mid-load; if checkUrl rejects the URL, the
        // footer is marked failed instead.
        if (netHelper.checkUrl(getUrl())) {
            mSwipeRefreshLayout.setEnabled(false);
            netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
        } else {
            mAdapter.loadMoreFail();
            return;
        }

    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In this case initView skipped its own load, so this call does the first load and every
        // later reload.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

}
