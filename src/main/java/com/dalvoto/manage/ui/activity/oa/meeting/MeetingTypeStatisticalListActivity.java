/*
 * Shows a paged, keyword-filtered list of meeting types with their meeting counts, fetched over
 * HTTP. Two request codes share the base activity's network callbacks: 1 is a refresh that
 * restarts at page 1 and replaces the list, and 2 is a load more that appends the page held in
 * mPage. Both build their URL through getUrl, and onResponse, onError and onAfter branch on that
 * code. mPage, the adapter's load-more switch, the swipe layout's enabled flag and mLoadMoreStale
 * together keep a refresh and a load more from mixing their pages. Tapping a row opens
 * MeetingListActivity for that meeting type.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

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
import com.dalvoto.manage.model.bean.OA.meeting.MeetingTypeStatisticalListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetingTypeStatisticalListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected BaseQuickAdapter mAdapter;
    protected TextView search_tv;
    protected RecyclerView mRecyclerView;

    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;

    private TextView bar_right_tv;
    private LinearLayout right_bar_ll;
    private LinearLayout left_bar_ll;
    private LinearLayout state_ll;
    private LinearLayout dept_ll;
    private LinearLayout bg_bar_ll;
    protected TextView state_tv;
    protected TextView dept_tv;
    /**
     * Next page to request: onRefreshData resets it to 1, and it advances only after a reply that
     * holds rows, so after a non-empty refresh the first load more asks for page 2.
     */
    protected int mPage = 1;
    /**
     * Filled from each successful reply by getTotalPage.
     */
    private int totalPage;


    private LinearLayout check_top_left_ll;//左边上
    private TextView check_top_left_tv;
    private LinearLayout check_top_center_ll;//中间上
    private TextView check_top_center_tv;
    private LinearLayout check_bottom_ll;//底部 下
    private LinearLayout check_top_right_ll;//右边上
    private TextView check_top_right_tv;
    //参数
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once, when the activity object is created; getUrl sends this same value on every
     * request.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    private String deptId = "";
    /**
     * Keyword sent as the title parameter; it changes only when the search button is tapped, so
     * typing alone does not alter the query.
     */
    private String keyName = "";
    // Set when a refresh starts while a load more is in flight, so that load more's reply is dropped.
    private boolean mLoadMoreStale;

    private EditText keyName_et;
    private TextView search_keyname_tv;

    @BindView(R.id.common_double_top_ll)
    LinearLayout common_double_top_ll;

    /**
     * Rows from the latest refresh reply; item clicks read IDs from this list by adapter position.
     */
    private List<MeetingTypeStatisticalListBean.ListBean> meetingTypeStatisticalList;

    @Override
    protected void initView() {
        // Binding must run before common_double_top_ll is used below, or that field is still null.
        ButterKnife.bind(this);//绑定controller黄油刀
        // Registration lets getEventBus receive department choices; onDestroy unregisters.
        EventBus.getDefault().register(this);

        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("会议类型统计");
        //设置标题
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        common_double_top_ll.setVisibility(View.GONE);
        //头部布局搜索条件一行的
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setVisibility(View.GONE);
        check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        //下边一行的按关键字搜索
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);


        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);

        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("请输入会议类型名称...");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        //模式设置为渐显
        mAdapter.openLoadAnimation();
        //设置加载事件
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);//列表为空时布局
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());//加载中没有动画的那个

        //一开始加载数据时自动加载多少个 0则是不自动加载 默认是1
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);//设置刷新
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());//刷新事件

        setRecyclerViewManager();

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // isRefreshEveryTime returns true here, so the first load comes from onResume and not from
        // this call, which avoids a duplicate request on start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    //item的点击事件
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        //跳转到详情
        Bundle bundle = new Bundle();
        // position indexes meetingTypeStatisticalList, which a successful refresh reply fills.
        bundle.putString("meetingTypeID", meetingTypeStatisticalList.get(position).getID());
        startActivity(MeetingListActivity.class, bundle);
    }

    /**
     * 设置recyclerView的
     * layoutManager
     * addItemDecoration
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_bottom_search_tv://按关键字搜索
                // A blank or all-space entry clears keyName, so the next refresh is unfiltered;
                // any other entry is stored trimmed.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                // A search restarts from page 1 through the normal refresh path.
                onRefreshData();
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            default:
                break;
        }
    }


    //链接网络的回调
    @Override
    protected void onResponse(BaseResponse t, int requestCode) {
        switch (requestCode) {
            case 1://刷新
                if (t.getCode() == 200) {
                    t.getData();
                    // The same data string is parsed twice, once here for the rows and once in
                    // getTotalPage for the total count.
                    meetingTypeStatisticalList = (List<MeetingTypeStatisticalListBean.ListBean>) parseList(t.getData());
                    totalPage = getTotalPage(t.getData());
                    if (meetingTypeStatisticalList != null && meetingTypeStatisticalList.size() > 0) {
                        // Page 1 is now shown, so mPage moves to 2 for the next load more.
                        mPage++;
                        //添加数据到适配器
                        mAdapter.setNewData(meetingTypeStatisticalList);//刷新数据
                    } else {//列表为空
                        // An empty list makes the adapter show emptyView.
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(t);
                    // Code 103 is the expired-session case: every tracked activity is closed and
                    // the login screen is opened.
                    if (t.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2://加载更多
                // A refresh began while this load more was in flight, and appending its page onto
                // the refreshed list would mix old and new data, so the reply is dropped;
                // onAfter(2) clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (t.getCode() == 200) {
                    List<?> list = parseList(t.getData());
                    totalPage = getTotalPage(t.getData());
                    // A non-empty page is appended and mPage advances; an empty page marks the
                    // end, so the adapter stops asking for more.
                    if (list != null && list.size() > 0) {
                        //添加数据到适配器
                        mAdapter.addData(list);//添加数据
                        mAdapter.loadMoreComplete(); //加载完成
                        mPage++;
                    } else {
                        //没有更多数据了
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(t);
                    // mPage is left unchanged, so a retry after this failure asks for the same
                    // page again.
                    mAdapter.loadMoreFail();
                    if (t.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        this.finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 1://刷新
                break;
            case 2://加载更多
                // Without this call the load-more footer would stay in its loading state.
                mAdapter.loadMoreFail();  //加载失败
                break;
        }
    }


    @Override
    public void noNetWork() {
        super.noNetWork();
        // Turns off the spinner that onRefreshData posted, if it is still showing.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1://刷新
                // Load more was switched off when the refresh started; enabling it only now keeps
                // it from firing before the refresh reply has set mPage.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2://加载更多
                // Re-enables the pull to refresh that onLoadMoreRequested disabled and clears any
                // stale mark, so the next load more's reply is handled normally.
                mSwipeRefreshLayout.setEnabled(true);
                mLoadMoreStale = false;
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // mPage is reset before getUrl runs, so the refresh always asks for page 1.
        mPage = 1;
        String url = getUrl();

        if (!netHelper.checkUrl(url)) {
            return;
        }
        // The swipe layout is disabled only between onLoadMoreRequested and onAfter(2), so this
        // condition detects a load more in flight.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mAdapter.setEnableLoadMore(false);//加载到末尾才允许加载更多
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // Request code 1 routes the reply to the refresh branches of onResponse, onError and
        // onAfter.
        netHelper.getOrPostRequest(1, url, getParameter(), null);


    }

    protected String getParameter() {
        // Returns null: every query parameter for this screen is carried in the URL from getUrl.
        return null;
    }

    protected String getUrl() {
        // After getEventBus runs, the hint holds the chosen department ID; while it still equals
        // the placeholder label, state keeps its previous value.
        if (!(check_top_right_tv.getHint().toString().equals("会议状态"))) {
            state = check_top_right_tv.getHint().toString();
        }
        // Example: keyName "a b" with mPage 2 gives ...?token=<token>&title=a%20b&page=2;
        // Uri.encode stops spaces and reserved characters from breaking the query.
        String url = HttpManager.getMeetingTypeStatisticsList + "?token=" + token + "&title=" + Uri.encode(keyName) + "&page=" + mPage;
        return url;
    }

    @Override
    public void onLoadMoreRequested() {

        // The URL uses the current mPage, which the last successful refresh or load more has
        // already advanced to the next page.
        String url = getUrl();
        if (!netHelper.checkUrl(url)) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull to refresh stays off until onAfter(2); any other refresh started meanwhile marks
        // this load more's reply as stale so it is dropped.
        mSwipeRefreshLayout.setEnabled(false);

        netHelper.getOrPostRequest(2, url, getParameter(), null);
    }


    /**
     * 加载URL之后,解析数据
     */
    protected List<?> parseList(String data) {
        // Parses data into MeetingTypeStatisticalListBean and returns only its list of rows.
        return GsonTools.changeGsonToBean(data, MeetingTypeStatisticalListBean.class).getList();
    }

    protected int getTotalPage(String data) {
        MeetingTypeStatisticalListBean list = GsonTools.changeGsonToBean(data, MeetingTypeStatisticalListBean.class);
        int totalNum = list.getTotalNum();
        // Integer division drops a partial last page: for example, totalNum 25 with a page size of
        // 10 gives 2.
        int tnum = totalNum / NetHelper.PAGE_SIZE;
        return tnum;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_type_statistical_list;
    }

    /**
     * 进入activity数否需要刷新数据
     */
    protected boolean isRefreshEveryTime() {
        // True means the list reloads from page 1 on each onResume.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from MeetingListActivity therefore reloads the list and keeps the current
        // keyword.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //接收到分发的对象
    @Subscribe
    public void getEventBus(DeptEvb users) {
        // Only events of type "1" are handled: the department name is shown as text, and its ID is
        // kept in the hint that getUrl reads.
        if (users.getType().equals("1")) {
            check_top_right_tv.setText(users.getDeptName());
            check_top_right_tv.setHint(users.getDeptId());
            Log.e("选择部门===", "选择部门" + users.getDeptId());
        }
    }

    /**
     * Binds one meeting type per row using item_comment_list_luo, and sets the label texts on each
     * bind along with the data.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<MeetingTypeStatisticalListBean.ListBean, AutoBaseViewHolder> {

        private Context mContext;

        public EmployeeListAdapter(Context ctx) {
            //参数为一个item布局View
            super(R.layout.item_comment_list_luo);
            mContext = ctx;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, MeetingTypeStatisticalListBean.ListBean m) {
            // A missing remark shows the literal text <null>, which avoids calling toString on
            // null.
            helper.setText(R.id.item_top_title_tv_data, "会议类型:" + m.getMeetingTypeName())
                    .setText(R.id.item_center_title_tv, "会议次数:")
                    .setText(R.id.item_center_title_tv_data, m.getMeetingCount())
                    .setText(R.id.item_bottom_left_tv, "备注:")
                    .setText(R.id.item_bottom_right_tv, m.getRemark() == null ? "<null>" : m.getRemark().toString());
        }

    }

}
