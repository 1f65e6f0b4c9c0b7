/*
 * Shows a paged, searchable list of performance score summaries, and each row opens a detail
 * screen when tapped. initView wires the title bar, two date pickers, a keyword box and a
 * BaseQuickAdapter inside a swipe-refresh layout. Refreshing or searching calls onRefreshData,
 * which sends page 1 as request type 1, and reaching the list end sends the next page as type 2.
 * Replies come back through onResponse, onError and onAfter, where the type decides whether the
 * list is replaced or extended. Both paths share mPage, and two counters drop load-mores sent
 * before a refresh.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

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

public class PerforMyScoreSumListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener
    ,View.OnClickListener{

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;

    private LinearLayout bottom_bar_ll;

    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;

    private EditText keyName_et;
    private TextView search_tv;

    private List<PerforCheckInfo> perforList;
    private int totalPage;

    /**************************************自定义适配器********************************************/
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to request. onRefreshData resets it to 1 and each non-empty page adds one, so
     * after a refresh and one load-more it is 3.
     */
    protected int mPage = 1;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;

    private String startTime = "";
    private String endTime = "";
    // 关键字
    private String keyName = "";
    // Load-more requests sent and not yet finished, and how many of them were sent before the
    // latest refresh.
    private int pendingLoadMore = 0;
    /**
     * Example: with two load-mores in flight, pendingLoadMore is 2, and a refresh sets
     * staleLoadMore to 2. Each of them lowers both counters in onAfter, and until staleLoadMore is
     * back at 0, type 2 results and failures are ignored.
     */
    private int staleLoadMore = 0;

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void initView() {
        //标题栏
        TextView tv = (TextView)viewHelper.getView(R.id.title_tv);
        tv.setText("我的成绩");
        left_bar_ll = (LinearLayout)viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout)viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        right_tv = (TextView)viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");

        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        //条件栏
        bottom_bar_ll = (LinearLayout)viewHelper.getView(R.id.title_radio_bg_ll);
        check_top_left_ll = (LinearLayout)viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout)viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);

        check_top_left_tv = (TextView)viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");

        keyName_et = (EditText)viewHelper.getView(R.id.common_double_bottom_key_et);
        search_tv = (TextView)viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_tv.setOnClickListener(this);
        keyName_et.setHint("考核名称");


        mAdapter = new PerforListAdapter();
        mRecyclerView = (RecyclerView)viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout)viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        // Inflated against the refresh layout without attaching, so its layout params resolve
        // while the adapter owns the view.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty,
                mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks for the next page once the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads page 1 with the current dates and keyword.
        mSwipeRefreshLayout.setOnRefreshListener(()-> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter,view,position);
            }
        });

        // When isRefreshEveryTime is true, onResume does the first load instead, so the list is
        // not requested twice on start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position){
        Bundle bundle =  new Bundle();
        // The detail screen receives the tapped row's checkId and the stored emplId as waitEmplId;
        // position indexes the adapter's current data.
        bundle.putString("checkId",((PerforCheckInfo)adapter.getData().get(position)).getCheckId());
        bundle.putString("waitEmplId", SPUtils.getString("emplId",""));

        startActivity(PerforScoreSumDetailByWaitIdActivity.class,bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;

            case R.id.common_double_top_left_ll:{
                // The picker writes the chosen value into the label, and getUrl reads it back on
                // the next refresh, so changing a date alone does not reload the list.
                UIUtils.showShiftSelect(this,check_top_left_tv);
                break;
            }
            case R.id.common_double_top_right_ll:{
                UIUtils.showShiftSelect(this,check_top_right_tv);
                break;
            }
            case R.id.common_double_bottom_search_tv:{
                searchList();
                break;
            }
        }
    }

    private void searchList(){
        // A blank box clears keyName, so the unfiltered list is shown.
        if (!keyName_et.getText().toString().trim().equals("")){
            keyName = keyName_et.getText().toString().trim();
        } else {
            keyName = "";
        }
        onRefreshData();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfor_list;
    }

    /*******************************************************************************************
     * 自定义适配器的方法
     ******************************************************************************************/
    @Override
    protected void onResponse(BaseResponse baseResponse, int type) {
        // Type 1 replaces the whole list with page 1, and type 2 appends one more page to it.
        switch (type) {
            case 1:
                if (baseResponse.getCode() == 200) {
                    List<?> data = parseList(baseResponse.getData());
                    if (data != null && data.size() > 0) {
                        // A non-empty first page moves mPage to 2, so the next load-more asks for
                        // page 2. An empty one leaves mPage at 1 and clears the old rows, so the
                        // empty view shows.
                        mPage++;
                        mAdapter.setNewData(data);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // On server code 103 the message is shown, every activity tracked by
                    // ActivityCollector is destroyed, and the login screen is opened.
                    if (baseResponse.getCode() == 103){
                        UIUtils.showToast(baseResponse.getDes());
                        //跳转到登陆界面
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;

            case 2:
                // A load-more sent before the latest refresh belongs to the old list.
                if (staleLoadMore > 0) break;
                if (baseResponse.getCode() == 200) {
                    List<?> data = parseList(baseResponse.getData());
                    totalPage = getTotalPage(baseResponse.getData());
                    if (data != null && data.size() > 0) {
                        mAdapter.addData( data);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page marks the end with loadMoreEnd instead of advancing mPage.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    if (baseResponse.getCode() == 103){
                        UIUtils.showToast(baseResponse.getDes());
                        //跳转到登陆界面
                        ActivityCollector.onDestroyAll();
                        startActivity( new Intent(this,  LoginActivity.class));
                        finish();
                    }else {
                        UIUtils.showToast(baseResponse.getDes());
                        this.finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int type) {
        // The base handler runs first. Here only a current load-more needs its footer switched to
        // the failed state, and that is skipped while older load-mores are still being discarded.
        super.onError(call, e, type);
        switch (type) {
            case 1:
                break;

            case 2:
                if (staleLoadMore == 0) mAdapter.loadMoreFail();
                break;
            default:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the refresh spinner if it is running.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int type) {
        super.onAfter(type);
        switch (type) {
            case 1:
                // Refresh finished: the spinner stops and load-more, which onRefreshData turned
                // off, is turned back on.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Each finished load-more lowers pendingLoadMore so it counts only those still in
                // flight. Swipe refresh, blocked in onLoadMoreRequested, is allowed again.
                pendingLoadMore--;
                if (staleLoadMore > 0) staleLoadMore--;
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // mPage is set to 1 before checkUrl because getUrl embeds it. If the URL is rejected, the
        // old page number is restored and nothing else changes.
        int lastPage = mPage;
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            mPage = lastPage;
            return;
        }
        // Load-more stays off until onAfter handles type 1, so a next-page request cannot overlap
        // the page 1 reload.
        mAdapter.setEnableLoadMore (false);
        // Every load-more still in flight at this point belongs to the old list.
        staleLoadMore = pendingLoadMore;
        // Posted to the view's queue so it runs after the current layout pass, since this can be
        // called from initView before the view is laid out.
        mSwipeRefreshLayout.post(() ->mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(),null);
    }

    /**
     * Returns no parameter string, because all query values are carried in the URL from getUrl.
     */
    protected String getParameter() {
        return null;
    }

    // 请求数据的url
    protected String getUrl() {
        // The token is read from stored preferences, and a missing one gives an empty token value.
        String token = SPUtils.getString("token", "");
        String startTime = check_top_left_tv.getText().toString();
        if (check_top_left_tv.getText().equals("开始时间")){
            startTime = "";
        }
        String endTime = check_top_right_tv.getText().toString();
        if (check_top_right_tv.getText().equals("结束时间")){
            endTime = "";
        }
        // The keyword is URL-encoded. With no dates and no keyword, page 2 ends in
        // "&startTime=&endTime=&page=2&state=1&keyName=". state is always 1.
        return HttpManager.GETPSCORESUMMARY_URL+ "?token="+token + "&startTime="+startTime+ "&endTime="+endTime+
                "&page=" + mPage + "&state="+"1"+"&keyName="+Uri.encode(keyName);
    }


    /**
     * data is the JSON body, and its list field holds the PerforCheckInfo rows.
     */
    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data,PerforCheckInfoBean.class).getList();
    }


    @Override
    public void onLoadMoreRequested() {
        // Same URL check as for a refresh. On failure the footer shows the failed state and no
        // counter is raised, so nothing is left for onAfter to decrement.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Swipe refresh is blocked while the page loads and allowed again in onAfter.
        mSwipeRefreshLayout.setEnabled(false);
        pendingLoadMore++;
        netHelper.getOrPostRequest(2,getUrl(),getParameter(), null);
    }

    // 由 total 计算总页数（除以2）
    protected int getTotalPage(String date){
        // Integer division of total by PAGE_SIZE: a total of 25 with a page size of 10 gives 2.
        return  GsonTools.changeGsonToBean(date,PerforCheckInfoBean.class).getTotal()/NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            // activity显示后刷新msg
            onRefreshData();
        }
    }

    // 重写此方法，实现每次显示后（onResume）都刷新一次
    protected boolean isRefreshEveryTime() {
        return false;
    }


    /**
     * Row adapter over PerforCheckInfo. Each row uses item_comment_list with its top and bottom
     * block shown and its left image hidden. It fills label and value pairs for name, state and
     * period, then puts the getFqR value and the creation time in the footer.
     */
    public class PerforListAdapter extends BaseQuickAdapter<PerforCheckInfo, AutoBaseViewHolder> {

        public PerforListAdapter() {
            super(R.layout.item_comment_list);
        }

        @Override
        protected void convert(final AutoBaseViewHolder holder, PerforCheckInfo item) {

            holder.setVisible(R.id.item_top_bottom_ll, true);
            holder.setVisible(R.id.item_left_img_ll, false);

        holder.setText(R.id.item_top_title_tv, "考核名称:").setText(R.id.item_top_title_tv_data, item.getCheckName())

                    .setText(R.id.item_top_title_tv_right, "考核状态:").setText(R.id.item_top_title_tv_right_data, item.getkHState())

                    .setText(R.id.item_center_title_tv, "考核时间:").setText(R.id.item_center_title_tv_data, item.getStartTime() + "~" + item.getEndTime())

                    .setText(R.id.item_bottom_left_tv,item.getFqR() + "  " )
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())

                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));

            // Only the state value is drawn in the red text color, after the shared footer colors
            // are set.
            holder .setTextColor(R.id.item_top_title_tv_right_data, getResources().getColor(R.color.redd_text));
        }

    }


}
