/*
 * Shows a paged list of the user's votes, filtered by a start date, an end date and a title
 * keyword. onRefreshData resets mPage to 1, copies the date fields and sends request type 1. The
 * adapter's load-more callback sends type 2 with the same URL for the next page. onResponse,
 * onError and onAfter branch on that type to replace or append rows, settle the load-more footer
 * and re-enable whichever of swipe refresh or load-more was switched off. A 103 code in types 1, 2
 * and 3 closes the collected activities and opens login. Tapping a row opens the vote detail
 * screen.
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
import com.dalvoto.manage.model.bean.OA.VoteBean;
import com.dalvoto.manage.model.bean.OA.vote;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.activity_feed_vote_datail;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MsgMyVoteList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * Page number put into the URL: reset to 1 by each refresh and raised only after a non-empty
     * page arrives, so after the first page loads it holds 2, the page the next load-more asks
     * for.
     */
    protected int mPage = 1;
    private LinearLayout bottom_bar_ll, check_top_left_ll, check_top_right_ll, check_bottom_ll, left_bar_ll, right_bar_ll;
    private TextView title_tv, check_top_left_tv, check_top_right_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    private TextView right_tv;
    /**
     * Empty until onRefreshData copies the date text views, so an early URL carries empty
     * startTime and endTime values.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Changed only when search is tapped; blank input sets it back to "", which drops the title
     * filter.
     */
    private String keyName = "";
    private int totalPage;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }
    @Override
    protected void initView() {
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("投票");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");
        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("投票标题");
        mAdapter = new TargetListAdapter();
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Binding the listener together with the RecyclerView lets the adapter call
        // onLoadMoreRequested when the list is scrolled near its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // A size of 1 asks for the next page once the last row is reached.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh uses the same path as the search button, so it also re-reads the date
        // fields and restarts at page 1.
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                onItemClickListener(adapter, view, i);
            }
        });
        // isRefreshEveryTime returns true here, so the first load comes from onResume rather than
        // here, and the list is fetched again each time the screen comes back to the foreground; a
        // subclass returning false loads once here instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }


    /**
     * Casts the tapped row to vote and passes its id, state and isok values under the keys "id",
     * "type" and "isOk" to the detail activity.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int i) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        vote bean = (vote) adapter.getData().get(i);
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getVoteID());
        bundle.putString("type", bean.getVoteState());
        bundle.putString("isOk", bean.getIsok());
        startActivity(activity_feed_vote_datail.class, bundle);

    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;

            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(MsgMyVoteList.this);
                // The picked value stays in the text view and is read only by onRefreshData, so it
                // takes effect on the next refresh or search.
                UIUtils.showShiftSelect(MsgMyVoteList.this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(MsgMyVoteList.this);
                UIUtils.showShiftSelect(MsgMyVoteList.this, check_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // Uses the trimmed text as the title filter; any search, even with blank input,
                // refreshes from page 1 and re-reads both dates.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                }else keyName="";
                onRefreshData();
                break;
        }
    }
    /**
     * Skips index 0 of the array: "全部" at index 1 gets an empty key and every later entry gets its
     * index as the key, so "驳回" at index 3 gets key "3".
     */
    private List<DiaLogBean> getDiaLog() {

        List<DiaLogBean> beans = new ArrayList<>();
        String status[] = {"", "全部","已下达", "驳回","反馈提交","评分提交","审核不通过"};
        for (int i = 1; i < status.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            if (i==1){
                bean.setKey("");
            }else
                bean.setKey(i+"");
            bean.setValue(status[i]);
            beans.add(bean);
        }
        return beans;
    }


    /**
     * Builds the type 3 request URL from the saved token (default "") and the vote id passed as
     * FKID.
     */
    protected String getUrl2(String FKID) {
        String token = SPUtils.getString("token", "");
        return HttpManager.updateConsult+"?token="+token+"&FKID="+FKID;
    }
    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        switch (requestType) {
            case 1:
                // A refresh replaces the rows. mPage advances only when rows come back: ten rows
                // move it from 1 to 2, while an empty result clears the list so the empty view
                // shows and leaves mPage at 1.
                if (response.getCode() == 200) {
                    response.getData();
                    List<?> list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    // Any non-200 code goes to isNotTwohundred first; 103 then also shows the
                    // response message, destroys the collected activities, opens login and
                    // finishes this screen.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                    return;
                }
                break;
            // A load-more appends rows and calls loadMoreComplete so the footer can fire again. An
            // empty page calls loadMoreEnd, which stops further requests until the next refresh
            // re-enables load-more.
            case 2:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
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
                    // The footer is marked failed before the 103 check, so tapping it retries the
                    // same page unless the screen is closed for login.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent in = new Intent(MsgMyVoteList.this, LoginActivity.class);
                        startActivity(in);
                        finish();
                    }
                    return;
                }

                break;
            // Success of the per-row request changes nothing on screen; any other failure shows
            // the message and closes this screen.
            case 3:
                if (response.getCode() == 200) {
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

                    return;
                }
                break;

        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        switch (requestType) {
            case 2:
                // Marks the footer failed after a failed load-more so a tap tries again; mPage
                // is unchanged, so the same page is asked for.
                mAdapter.loadMoreFail();
                break;
            // Nothing extra for a failed refresh; onAfter still stops the spinner.
            case 1:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner that onRefreshData may already have started.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestType) {
        super.onAfter(requestType);
        switch (requestType) {
            // Clears the spinner and turns load-more back on after onRefreshData turned it off, so
            // a load-more cannot append to a list that is still being replaced.
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Turns pull-to-refresh back on after onLoadMoreRequested turned it off, so a
                // refresh cannot start while a page is still loading.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // mPage is reset before getUrl runs, so the request always asks for page 1.
        mPage = 1;
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posting the call lets the spinner show even when onRefreshData runs before the layout
        // has been drawn.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    /**
     * Binds each vote to a row, choosing the status label and colour from the vote's state and
     * isok values.
     */
    public class TargetListAdapter extends BaseQuickAdapter<vote, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, vote item) {
            helper.setVisible(R.id.item_center_ll,false);

            helper.setVisible(R.id.item_three_ll,true);
            // The issee badge is hidden first because rows are recycled; only the branch below can
            // turn it back on.
            helper.setVisible(R.id.issee,false);
            // If state is "0" and isok is "0", the row shows a red "未投[已过期]" label and sends a
            // type 3 request each time it is bound. If state is "0" and isok is anything else, the
            // label is brown "未投" and the badge shows when isConsult is "0". Any other state shows
            // a blue "已投".
            if(item.getVoteState().equals("0")){
                if(item.getIsok().equals("0")){ //已过期
                    helper.setText(R.id.item_three_right_tv,"未投"+ "[已过期]");
                    helper.setTextColor(R.id.item_three_right_tv,getResources().getColor(R.color.red_dark));
                    //修改为已读
                    netHelper.getOrPostRequest(3, getUrl2(item.getVoteID()), getParameter(), null);
                }else {
                    helper.setText(R.id.item_three_right_tv,"未投");
                    helper.setTextColor(R.id.item_three_right_tv,getResources().getColor(R.color.brown_text));
                    if(item.getIsConsult().equals("0")){
                        helper.setVisible(R.id.issee,true);
                    }else helper.setVisible(R.id.issee,false);
                }

            }else{
                helper.setText(R.id.item_three_right_tv,"已投");
                helper.setTextColor(R.id.item_three_right_tv,getResources().getColor(R.color.blue_text));
            }

            // These fields are set for every row regardless of state; each setter returns the
            // helper, which lets the calls be chained.
            helper.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));
            helper.setText(R.id.item_top_title_tv_data, item.getVoteTitle()).
                    setText(R.id.item_three_left_tv_data, item.getVoteTypeText()).
                    setText(R.id.item_bottom_left_tv, item.getEmployeeName() + "  ").
                    setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom)).
                    setText(R.id.item_three_left_tv, "投票类型: ").
                    setText(R.id.item_bottom_right_tv, item.getcreateTime()).
                    setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));

        }

    }

    @Override
    public void onLoadMoreRequested() {
        // If checkUrl rejects the URL, the footer is marked failed rather than left loading, and
        // no request is sent.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays off until onAfter handles request type 2.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Builds the one URL used for both refresh and load-more. The page comes from mPage, and the
     * title is the only value passed through Uri.encode.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // The start and end dates are read from the text views by onRefreshData, so load-more
        // keeps the dates of the list it appends to. Only the start date is trimmed.
        return HttpManager.GET_Myvote_List + "?token=" + token +"&startTime="+starttime+ "&page=" + mPage +"&endTime="+endtime+"&title="+Uri.encode(keyName);
    }



    protected int getTotalPage(String response) {
        // Parses the body as VoteBean and divides its total by NetHelper.PAGE_SIZE using integer
        // division, so any remainder is dropped.
        return GsonTools.changeGsonToBean(response, VoteBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * Parses the whole response body as VoteBean each time it is called and returns only its list.
     */
    protected List<?> parseList(String response) {
        return GsonTools.changeGsonToBean(response, VoteBean.class).getList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the hook below returns true, every resume reloads the list from page 1 with the
        // current filters.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }

    }
    /**
     * Subclasses can override this to choose between a single load in initView and a reload on
     * each resume.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    /**
     * Each request type passes this null value to getOrPostRequest as its parameter argument, with
     * every filter carried in the URL.
     */
    protected String getParameter() {
        return null;
    }
}
