/*
 * Shows a paged, searchable list of votes from the server and opens a vote's detail screen when a
 * row is tapped. A refresh (swipe, the search button or first view setup) resets mPage to 1 and
 * sends request type 1, whose result replaces the list. Scrolling near the end sends request type
 * 2 for the next page, whose result is appended. Both requests build their URL from the current
 * page, the two date selector texts and the encoded title keyword. While a load-more is in flight
 * the swipe gesture is disabled, and a refresh started in that window marks the pending page as
 * stale so it is dropped.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**投票查询
 */

public class VoteAllListActivityOA extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener{
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    /**
     * Next page to request. It is reset to 1 when a refresh starts, and each non-empty response
     * moves it one ahead.
     */
    protected int mPage = 1;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    private TextView title_tv,right_tv;
    private LinearLayout left_bar_ll,right_bar_ll,
            check_bottom_ll,bottom_bar_ll,
            check_top_left_ll,check_top_right_ll;
    private TextView check_top_left_tv,check_top_right_tv,search_keyname_tv;
    private EditText keyName_et;
    private int totalPage;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    /**
     * Filled from the date selector texts each time getUrl runs, not when the user picks a date.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Title keyword sent in the URL. Only the search button changes it, so typing without pressing
     * search does not affect requests.
     */
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }

    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("投票查询");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv=(TextView)viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll=(LinearLayout)viewHelper.getView(R.id.title_radio_bg_ll);
        check_top_left_ll=(LinearLayout)viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll=(LinearLayout)viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_bottom_ll=(LinearLayout)viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv=(TextView)viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv=(TextView)viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");
        keyName_et=(EditText)viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv=(TextView)viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("投票标题");
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();

        // Registers this activity as the load-more callback, so scrolling near the end runs
        // onLoadMoreRequested with request type 2.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is triggered once the list scrolls to within one item of its end.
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
        // With the default isRefreshEveryTime of false, the first page is loaded here once; when
        // it returns true, onResume does the loading instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    /**
     * Passes the tapped vote's ID under the key "id", which the detail screen reads from its
     * intent extras.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id",((vote) adapter.getData().get(position)).getVoteID());
        startActivity(VoteDetialActivityOA.class,bundle);
    }
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // The keyboard opened by the title field is closed before the picker shows. The picker
            // writes the chosen value into the text view, which getUrl reads on the next request.
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this,check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this,check_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // Blank or all-space input clears the keyword. Either way the search starts a
                // fresh page-1 load.
                if(!keyName_et.getText().toString().trim().equals("")){
                    keyName=keyName_et.getText().toString().trim();
                }else {
                    keyName="";
                }
                onRefreshData();
                break;
            case R.id.left_bar_ll:
                finish();
                break;

        }
    }

    /**
     * Builds key/value options from the state labels, skipping the empty slot at index 0. The
     * first label gets key "" and each other label gets its index as key; for example, "驳回" at
     * index 3 gets key "3".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> beanList=new ArrayList<>();
        String[] state={"","全部","已下达","驳回","反馈提交","评分提交","审核不通过"};
        for (int i=1;i<state.length;i++){
            DiaLogBean beans=new DiaLogBean();
            if (i==1){
                beans.setKey("");
            }else {
                beans.setKey(i+"");
            }
            beans.setValue(state[i]);
            beanList.add(beans);
        }
        return beanList;
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int reqType) {
        List<?> list;
        switch (reqType) {
            // Refresh result: replaces the whole list, and an empty or missing list shows the
            // empty view. Only a non-empty page advances mPage, so after page 1 arrives the next
            // load-more asks for page 2.
            case 1:
                if (baseResponse.getCode() == 200) {
                    list = parseList(baseResponse.getData());
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // Code 103 shows the server message, clears every activity in the collector
                    // and restarts at the login screen.
                    if (baseResponse.getCode()==103){
                        UIUtils.showToast(baseResponse.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh started while this page was loading, so the page belongs to the
                // replaced list and is dropped. onAfter clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (baseResponse.getCode() == 200) {
                    list = parseList(baseResponse.getData());
                    totalPage = getTotalPage(baseResponse.getData());
                    // A non-empty page is appended and advances mPage. An empty one ends load-more
                    // in the adapter, so no further page is requested.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // On a non-200 code the load-more is marked failed in the adapter before any
                    // login redirect.
                    mAdapter.loadMoreFail();
                    if (baseResponse.getCode()==103){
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
    protected void onError(Call call, Exception e, int reqType) {
        super.onError(call, e, reqType);
        switch (reqType) {
            // A network error on load-more sets the load-more state to complete rather than
            // failed.
            case 2:
                mAdapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without a network the refresh spinner would otherwise stay on, since no response arrives
        // to turn it off.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int reqType) {
        super.onAfter(reqType);
        switch (reqType) {
            // Refresh finished: stop the spinner and turn load-more back on. onRefreshData
            // switched it off when the refresh was sent.
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Load-more finished: clear the stale mark and give the swipe gesture back. This
                // is the only place the flag set in onRefreshData is reset.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only while a load-more is in flight, so this detects a
        // refresh, for example from the search button, that overlaps it.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // mPage is back at 1 even when checkUrl then rejects the URL and nothing is sent.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's message queue, so the spinner is switched on after the current UI
        // pass rather than inside it.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Builds the list query from the current mPage, the date texts and the encoded keyword, with
     * state fixed at 1. Because it reads mPage, the page must be set before it is called.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        endtime=check_top_right_tv.getText().toString();
        starttime=check_top_left_tv.getText().toString().trim();
        // encode the search text so characters like & or # stay inside the title parameter
        String title;
        // UTF-8 is a charset every Java platform must support, so the raw-keyword fallback is not
        // expected to run. For example, "A&B" becomes "A%26B".
        try {
            title = URLEncoder.encode(keyName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            title = keyName;
        }
        return HttpManager.GET_Vote_List + "?token=" + token+"&startTime="+starttime+"&page="+mPage+"&endTime="+endtime+"&title="+title+"&state="+1;
    }

    /**
     * No body parameters; all query data travels in the URL from getUrl.
     */
    protected String getParameter() {return null;
    }

    /**
     * Parses the data JSON as a VoteBean and returns its list, which may be null; both response
     * branches check for that.
     */
    protected List<?> parseList(String data){
        return GsonTools.changeGsonToBean(data, VoteBean.class).getList();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disables the swipe gesture while the page loads. onAfter re-enables it, and
        // onRefreshData uses this state to spot an overlapping refresh.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Integer division of the total by NetHelper.PAGE_SIZE. For example, with a page size of 10, a
     * total of 25 gives 2.
     */
    protected int getTotalPage(String data){
        return GsonTools.changeGsonToBean(data, VoteBean.class).getTotal()/NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only when isRefreshEveryTime returns true, so by default coming back to this screen
        // keeps the current list.
        if(isRefreshEveryTime()){
            onRefreshData();
        }
    }

    /**
     * Hook that decides whether the list reloads on every resume. Returning false means it loads
     * once, from initView.
     */
    protected boolean isRefreshEveryTime(){
        return false;
    }

    /**
     * Binds each vote row: title in black, a fixed type label with the vote's type text, and the
     * creator's name and creation time in the list's bottom color.
     */
    public class TargetListAdapter extends BaseQuickAdapter<vote, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }
        @Override
        protected void convert(AutoBaseViewHolder helper, vote item) {
            helper.setTextColor(R.id.item_top_title_tv_data,getResources().getColor(R.color.black));
            helper.setText(R.id.item_top_title_tv_data, item.getVoteTitle())
                    .setText(R.id.item_center_title_tv, "投票类型: ")
                    .setText(R.id.item_center_title_tv_data, item.getVoteTypeText())
                    .setText(R.id.item_bottom_left_tv, item.getEmployeeName())
                    .setText(R.id.item_bottom_right_tv, item.getcreateTime())
                    .setTextColor(R.id.item_bottom_left_tv,getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv,getResources().getColor(R.color.list_bottom));
        }
    }
    /**
     * Returns false to the base activity's swipe-back check for this screen.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
