/*
 * Shows a paged, searchable list of seal archive records, and lets the user open one, add one, or
 * filter by start date, end date, archive type and seal name. onRefreshData reads the filters,
 * resets to page 1 and sends request 1, whose response replaces the adapter's data. Reaching the
 * end of the list calls onLoadMoreRequested, which sends request 2 for the next page and appends
 * the result. Both requests share mPage and the filter fields through getUrl, and onAfter restores
 * the refresh and load-more controls when each request ends. mLoadMoreStale drops a next-page
 * response that arrives after a refresh has begun replacing the list.
 */
package com.dalvoto.manage.ui.activity.oa.seal;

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
import com.dalvoto.manage.model.bean.OA.seal.GetSignetRecordListBean;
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
 * 印章存档记录列表
 */

public class GetSignetRecordListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener{

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;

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
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to request: set to 1 when a refresh starts, and incremented only when a response
     * brings a non-empty page. Example: a refresh sends page=1, rows arrive, mPage becomes 2, so
     * the first load-more asks for page=2.
     */
    protected  int mPage = 1;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Holds the last list parsed from a refresh response; load-more pages are appended to the
     * adapter but not stored here.
     */
    private List<GetSignetRecordListBean.ListBean> getSignetRecordListBean;
    private  int totalPage;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    /**
     * Filter values copied into the URL by getUrl; an empty string sends the parameter with no
     * value.
     */
    private String starttime="";
    private String endtime="";
    /**
     * Read once, when the activity instance is created, so a token saved later is not used by this
     * instance.
     */
    private String token= SPUtils.getString("token", "");
    private String state="";
    private String deptId="";
    /**
     * Changed only by the search button, so later load-more requests keep paging on the term of
     * the last search.
     */
    private String keyName="";
    @Override
    protected void initView() {
        // Must run first: every view field used below is null until ButterKnife assigns it.
        ButterKnife.bind(this);
        title_tv.setText("印章存档记录列表");
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("新增");
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("存档类型");
        common_double_bottom_key_et.setHint("请输入印章名称...");
        common_double_bottom_search_tv.setOnClickListener(this);

        // The empty view is inflated against mSwipeRefreshLayout only to get its layout params and
        // is not attached there; the adapter shows it when the data is empty.
        mAdapter = new SignetRecordListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        emptyView = this.getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView,R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView,R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh takes the same path as search and resume.
        mSwipeRefreshLayout.setOnRefreshListener(()->onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // isRefreshEveryTime returns true here, so the first load happens in onResume instead; a
        // subclass returning false would load once here and not on later resumes.
        if(!isRefreshEveryTime()){
            onRefreshData();
        }
    }
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position){
        Bundle bundle=new Bundle();
        // The detail screen receives the tapped record's ID together with signetRecordType "0".
        GetSignetRecordListBean.ListBean item= (GetSignetRecordListBean.ListBean) adapter.getData().get(position);
        bundle.putString("signetRecordType","0");
        bundle.putString("ID",item.getID());
        startActivity(GetSignetRecordDetailActivity.class,bundle);
    }
    protected void setRecyclerViewManager(){
        UIUtils.setRecyclerViewManager(this,mRecyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_signet_record_list;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                startActivity(SaveSignetRecordActivity.class);
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(this,common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(this,common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                // onRefreshData takes the archive-type filter from this view's hint, not from its
                // text.
                UIUtils.showSelectDialog(this, UIUtils.customDiaLog(new String[]{"公司内使用", "印章外借使用"}), common_double_top_right_tv, "1");
                break;
            case R.id.common_double_bottom_search_tv:
                // A box that is empty or holds only spaces clears the search term; the new term
                // applies from the refresh started below onward.
                if(!common_double_bottom_key_et.getText().toString().trim().equals("")){
                    keyName=common_double_bottom_key_et.getText().toString().trim();
                }else{
                    keyName="";
                }
                onRefreshData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        // requestType 1 is the refresh and 2 is load-more; both parse the body through parseList.
        switch (requestType){
            case 1:
                if(response.getCode()==200){
                    response.getData();
                    // A refresh replaces the whole list. An empty result installs an empty list so
                    // the empty view applies, and mPage stays at 1.
                    getSignetRecordListBean = (List<GetSignetRecordListBean.ListBean>)  parseList(response.getData());
                    if(getSignetRecordListBean!=null&&getSignetRecordListBean.size()>0){
                        mPage++;
                        mAdapter.setNewData(getSignetRecordListBean);
                    }else{
                        mAdapter.setNewData(new ArrayList<GetSignetRecordListBean.ListBean>());
                    }
                }else{
                    isNotTwohundred(response);
                    // Code 103 is handled as an expired session: every activity tracked by
                    // ActivityCollector is closed, the login screen is opened and this one
                    // finishes.
                    if(response.getCode()==103){
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh has started since this page was requested, so appending it would mix
                // an old page into the new list; onAfter(2) clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if(response.getCode()==200){
                    List<GetSignetRecordListBean.ListBean> data = (List<GetSignetRecordListBean.ListBean>) parseList(response.getData());
                    // A non-empty page is appended and advances the page counter; an empty page is
                    // treated as the end of the list.
                    if(data!=null&&data.size()>0){
                        mAdapter.addData(data);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    }else{
                        mAdapter.loadMoreEnd();
                    }
                }else{
                    isNotTwohundred(response);
                    // Marks the load-more footer as failed for any non-200 code, including the
                    // expired-session case below.
                    mAdapter.loadMoreFail();
                    if(response.getCode()==103){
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
        // Only the load-more request gets extra handling here: its footer is marked failed.
        switch (id){
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the refresh spinner if it is still showing when the network is reported
        // unavailable.
        if( mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        // Handled per request id. When a refresh ends, the spinner stops and load-more is turned
        // back on. When a load-more ends, the stale flag clears and pull-to-refresh, disabled by
        // onLoadMoreRequested, is re-enabled.
        switch (id){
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

    /**
     * 刷新数据
     */
    @Override
    public void onRefreshData() {
        // Reset before checkUrl, so the URL being checked already asks for page 1.
        mPage = 1;
        if(!netHelper.checkUrl(getUrl())){
            return;
        }
        // In this class the swipe layout is disabled only between onLoadMoreRequested and
        // onAfter(2), so a disabled layout here means a load-more is in flight and its response
        // must be dropped.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // The filter views are read here, so load-more keeps the filters of the list it appends
        // to.
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        // The archive type is taken from the right view's hint and left unchanged while the hint
        // still shows its default text.
        if (common_double_top_right_tv.getHint().toString().equals("存档类型")) {

        } else {
            state = common_double_top_right_tv.getHint().toString();
        }
        // Load-more stays off while the refresh is pending, so no next page is requested against
        // the list being replaced; onAfter(1) turns it back on.
        mAdapter.setEnableLoadMore(false);
        // setRefreshing is posted to the view's message queue instead of being called directly.
        mSwipeRefreshLayout.post(()-> mSwipeRefreshLayout.setRefreshing(true));
        // Request id 1 sends the response to the refresh branches of onResponse and onAfter.
        netHelper.getOrPostRequest(1,getUrl(),getParameter(),null);
    }
    protected String getUrl(){
        // Builds the GET URL from the current fields; only the search text is URL-encoded, while
        // the dates and type are inserted as they are. Example: keyName "A B", mPage 2 and all
        // other filters empty give a query ending
        // &searchText=A%20B&saveFileType=&startTime=&endTime=&page=2.
        return HttpManager.getSignetRecordList+"?token="+token+"&searchText="+Uri.encode(keyName)+"&saveFileType="+state+"&startTime="+starttime+"&endTime="+endtime+"&page="+ mPage;
    }
    @Override
    public void onLoadMoreRequested() {
        // If the URL is rejected, the footer is marked failed at once, because no request will be
        // sent to end the load-more.
        if(!netHelper.checkUrl(getUrl())){
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull-to-refresh tells onRefreshData that a load-more is in flight; request id
        // 2 sends the response to the append branch.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2,getUrl(),getParameter(),null);
    }
    protected String getParameter(){
        // Returns null; every filter travels in the URL built by getUrl.
        return null;
    }

    protected  boolean isRefreshEveryTime(){
        return true;
    }
    /**
     * Parses the response data into GetSignetRecordListBean and returns its list, which both
     * response branches cast to ListBean rows.
     */
    protected  List<?> parseList(String msg){
        GetSignetRecordListBean bean= GsonTools.changeGsonToBean(msg,GetSignetRecordListBean.class);
        return bean.getList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning from the add or detail screen reloads the list
        // from page 1.
        if(isRefreshEveryTime()){
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    public class SignetRecordListAdapter extends BaseQuickAdapter<GetSignetRecordListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public SignetRecordListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }
        @Override
        protected void convert(AutoBaseViewHolder helper, GetSignetRecordListBean.ListBean item) {
            // Rows reuse the dispatch-car list item layout: labels fill its slots and
            // item_two_bottom_ll is hidden. A saveFileType of "0" shows the first option of the
            // type dialog, and any other value shows the second.
            helper.setText(R.id.item_one_left_tv, "印章名称:" + item.getSignetName())
                    .setText(R.id.item_two_left_tv, "印章编号:" + item.getSignetNo())
                    .setText(R.id.item_three_left_tv, "印章类型:" + item.getTypeName())
                    .setText(R.id.item_four_left_tv, "领取人:" + item.getReceiveEmplName())
                    .setText(R.id.approve_state_title_tv, "经办人:")
                    .setText(R.id.approve_state_tv, item.getOperatorEmplName())
                    .setVisible(R.id.item_two_bottom_ll,false)
                    .setText(R.id.item_eight_left_tv, "领取日期:" + item.getReceiveDate())
                    .setText(R.id.item_nine_left_tv,"存档类型:")
                    .setText(R.id.return_car_time_tv,item.getSaveFileType().equals("0")?"公司内使用":"印章外借使用");
        }
    }

    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only events of type "1" are handled, and they are only logged with their department id.
        if (evb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + evb.getDeptId());

        }
    }
}
