/*
 * Shows the signed-in user's meeting summary notices as a paged list, with search by meeting title
 * and pull-to-refresh. onRefreshData resets mPage to 1 and sends request code 1, and
 * onLoadMoreRequested sends code 2 for the current mPage. getUrl builds both requests from token,
 * title and mPage. onResponse replaces the list for code 1 and appends to it for code 2, advancing
 * mPage after each non-empty page, and onAfter turns the spinner off or re-enables
 * pull-to-refresh. A disabled swipe layout marks a load-more in flight, and mLoadMoreStale drops
 * that page if a refresh starts meanwhile.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.content.Context;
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
import com.dalvoto.manage.model.bean.OA.meeting.MeetingSummaryListBean;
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

public class MySummaryNoticeListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener{
    protected BaseQuickAdapter mAdapter;//纪要通知列表的adapter
    @BindView(R.id.performance_list_recycler) RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout) AutoSwipeRefreshLayout mSwipeRefreshLayout;//上拉下拉
    @BindView(R.id.left_bar_ll) LinearLayout left_bar_ll;//返回按钮
    @BindView(R.id.right_bar_ll) LinearLayout right_bar_ll;//更多按钮
    @BindView(R.id.common_double_top_ll)  LinearLayout common_double_top_ll ;//标题栏
    @BindView(R.id.bar_right_tv) TextView bar_right_tv;//"更多"文本
    @BindView(R.id.title_tv) TextView title_tv;//中间标题文本
    @BindView(R.id.common_double_bottom_search_tv) TextView common_double_bottom_search_tv;//搜索按钮
    @BindView(R.id.common_double_bottom_key_et) EditText keyName_et;//关键字搜索

    protected View emptyView;
    protected int mPage = 1; //页码
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    private int totalPage;
    private String token= SPUtils.getString("token","");
    private String title="";
    private String text  = "";
    private String value  = "";
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    private  List<MeetingSummaryListBean.ListBean> meetingSummary=new ArrayList<>();//会议纪要列表数据

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_summary_notice_list;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("我的纪要通知");
        getIntent();

        left_bar_ll.setOnClickListener(this);
        common_double_top_ll.setVisibility(View.GONE);//隐藏标题栏的第一行的布局
        keyName_et.setHint("请输入会议名称...");
        common_double_bottom_search_tv.setOnClickListener(this);

        mAdapter = new MySummaryNoticeListActivity.TargetListAdapter(MySummaryNoticeListActivity.this);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Makes the adapter ask for the next page when the list is scrolled to within one item of
        // its end, which calls onLoadMoreRequested.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);//设置下拉刷新进度条
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            onRefreshData();
        });

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter,view,position);
            }
        });
        // This class returns true from isRefreshEveryTime, so the first load happens in onResume
        // instead of here. A subclass returning false loads once, here.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {//点击事件
        // The clicked row's bean supplies the title and ids that the detail screen reads from the
        // bundle.
        MeetingSummaryListBean.ListBean bean = (MeetingSummaryListBean.ListBean)adapter.getData().get(position);
        Bundle mBundle1 = new Bundle();
        mBundle1.putString("meetingTitle", bean.getTitle()); //会议标题
        mBundle1.putString("meetingID", bean.getMeetingID());//会议ID
        mBundle1.putString("summaryID", bean.getSummaryID());//会议纪要ID
        startActivity(MeetingSummaryDetialActivity.class,mBundle1);

    }

    protected void setRecyclerViewManager() {//设置显示方式
        UIUtils.setRecyclerViewManager(MySummaryNoticeListActivity.this, mRecyclerView);
    }

   @Override
    public void onClick(View view) {
       switch (view.getId()){
           case R.id.common_double_bottom_search_tv: //按会议名称搜索
               // Blank or whitespace-only input clears the filter. Either way the search restarts
               // from page 1 through onRefreshData.
               if (!keyName_et.getText().toString().trim().equals("")) {
                   title=keyName_et.getText().toString().trim();
               } else {
                   title="";
               }
               onRefreshData();
               break;
           case R.id.left_bar_ll:
               finish();
               break;
       }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    String data = response.getData();
                    List<MeetingSummaryListBean.ListBean> dataList=(List<MeetingSummaryListBean.ListBean>)parseList(response.getData());//解析纪要列表
                    // meetingSummary holds the parsed list as returned, which may be null or
                    // empty.
                    meetingSummary = dataList;
                    if (dataList != null && dataList.size() > 0) {//设置纪要列表的数据
                        // After a non-empty first page mPage goes from 1 to 2, so the next
                        // load-more asks for page 2.
                        mPage++;
                        mAdapter.setNewData(dataList);
                    } else {
                        // An empty list rather than keeping old rows, so the empty view set in
                        // initView is shown.
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 is treated as an expired login: every activity is closed and the
                    // login screen is opened.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }

                }
                break;
            case 2:
                // A page requested before a refresh belongs to the old list, so it is ignored
                // without touching the adapter. onAfter still clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<MeetingSummaryListBean.ListBean> dataList=(List<MeetingSummaryListBean.ListBean>)parseList(response.getData());//解析纪要列表
                    totalPage = getTotalPage(response.getData());
                    // A non-empty page is appended and mPage advances. For example, after page 2
                    // arrives mPage becomes 3.
                    if (dataList != null && dataList.size() > 0) {
                        mAdapter.addData(dataList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page means nothing is left, so the adapter shows its
                        // end-of-list state and stops asking.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(MySummaryNoticeListActivity.this, LoginActivity.class));
                        finish();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:
                // Only load-more failures are marked here, so the user can retry. Refresh errors
                // rely on the base class and on onAfter to stop the spinner.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without network no response arrives, so a spinner started by onRefreshData is turned off
        // here.
        if(mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                // Re-enables load-more, which onRefreshData switched off for the duration of the
                // refresh.
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Clears the stale flag and re-enables pull-to-refresh disabled in
                // onLoadMoreRequested. This runs for stale and fresh pages alike.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;

            default:
                break;
        }
    }


    /**
     * All query values are carried in the URL from getUrl, so no separate parameters are sent.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    public void onRefreshData() {
        // Only onLoadMoreRequested disables the layout and only onAfter for code 2 re-enables it,
        // so a disabled layout means a page request is still outstanding.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // When the URL check fails, mPage stays reset to 1 but load-more is left enabled and no
        // request is sent.
        if (!netHelper.checkUrl(getUrl())) return;//判断是否可以连接网络
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner is set even when this runs from initView or
        // onResume, before layout.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
        });
        netHelper.getOrPostRequest(1, getUrl(),getParameter(), null);
    }

    protected String getUrl() {
        // Example: with title "a b" and mPage 3 the query ends "&title=a%20b&page=3", because
        // Uri.encode escapes the space.
        return HttpManager.getMyMeetingSummaryList+"?token="+token+"&title="+Uri.encode(title)+"&page="+mPage;
    }

    protected List<?> parseList(String data) {
        // Parses the whole data string as a MeetingSummaryListBean and returns only its list.
        // Total counts are read separately by getTotalPage.
        return GsonTools.changeGsonToBean(data, MeetingSummaryListBean.class).getList();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {//判断地址是否能连接
            // Marking the failure stops the load-more footer from waiting and lets the user retry.
            mAdapter.loadMoreFail();
            return;
        }
        // Blocks pull-to-refresh while a page loads; a search or a return to this screen meanwhile
        // marks the page stale, so it is dropped.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(),getParameter(), null);
    }

    protected int getTotalPage(String data) {
        // Integer division truncates. For example, a total of 25 with a page size of 10 gives 2.
        return GsonTools.changeGsonToBean(data, MeetingSummaryListBean.class).getTotalNum() / NetHelper.PAGE_SIZE ;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen, including back from the detail view, reloads from page 1
        // with the current title filter.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 绑定列表的数据
     */
    public class TargetListAdapter extends BaseQuickAdapter<MeetingSummaryListBean.ListBean,AutoBaseViewHolder>{
        /**
         * Every row uses item_comment_list_luo. mContext is set to the activity passed in.
         */
        public TargetListAdapter(Context context ) {
            super(R.layout.item_comment_list_luo );
            this.mContext=context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, MeetingSummaryListBean.ListBean data) {
            // Fills each row with the meeting title, the summary title and the receive time, each
            // under a fixed label.
            helper.
                    setText(R.id.item_top_title_tv_data,"会议标题:"+data.getTitle()).
                    setText(R.id.item_center_title_tv,"会议纪要标题:").
                    setText(R.id.item_center_title_tv_data,  data.getSummaryTitle()).
                    setText(R.id.item_bottom_left_tv, "下达时间:").
                    setText(R.id.item_bottom_right_tv,data.getReceiveTime());
            ;
        }
    }
}
