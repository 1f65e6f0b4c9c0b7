/*
 * Lists notices in a paged, pull-to-refresh RecyclerView, filtered by a start time, an end time
 * and a title keyword. onRefreshData reloads page 1 as request 1, and onLoadMoreRequested appends
 * the next page as request 2. Both requests build their URL in getUrl from mPage and the filter
 * fields, and onResponse replaces or appends rows and advances mPage. The two requests keep out of
 * each other's way: a refresh turns off load-more until onAfter(1), a load-more disables the swipe
 * gesture until onAfter(2), and mLoadMoreStale drops a load-more reply that a refresh has
 * overtaken. Tapping a row opens the notice detail by its id.
 */
package com.dalvoto.manage.ui.activity.oa;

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
import com.dalvoto.manage.ui.activity.message.MessageNoticeDetial;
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

public class MsgNoticeListActivityOA extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener{

    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;

    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;

    /**
     * Next page to request. A refresh resets it to 1, and it rises only after a page returns rows.
     * For example, a refresh with rows makes it 2, a load-more with rows makes it 3, and an empty
     * load-more leaves it at 3.
     */
    protected int mPage = 1;
    private int totalPage;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    private TextView title_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;

    private LinearLayout bottom_bar_ll;                 //筛选栏
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout check_bottom_ll;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;

    /**
     * The two times are read from their text views on each refresh. keyName changes
     * only when search is tapped, so typing alone does not alter the next load-more.
     */
    private String starttime="",endtime="";
    private String keyName="";  //关键词


    @Override
    protected void initView() {


        title_tv=(TextView)viewHelper.getView(R.id.title_tv);
        title_tv.setText("公告管理");
        left_bar_ll=(LinearLayout)viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll=(LinearLayout)viewHelper.getView(R.id.right_bar_ll);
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
        search_keyname_tv= (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("公告标题");

        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated with the swipe layout's parameters but not attached to it; the adapter shows it
        // whenever its data is empty, such as after a refresh with no rows.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // With a size of 1, the adapter asks for the next page once the last row comes into view.
        mAdapter.setAutoLoadMoreSize(1);


        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture runs the same refresh that the search button triggers.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // Loads once at creation; subclasses that return true from isRefreshEveryTime load in
        // onResume instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Casts the row to NoticeMessage, which holds because parseList fills the adapter only
        // from NoticeMessageBean lists.
        bundle.putString("id", ((NoticeMessage) adapter.getData().get(position)).getNoticeID());

        startActivity(MessageNoticeDetial.class, bundle);
    }



    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.common_double_top_left_ll:
                // Hides the keyboard so the picker is not covered. The chosen time only fills the
                // text view and takes effect on the next refresh.
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this,check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this,check_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only keyword becomes "", which sends an empty title
                // filter. Either way the list reloads from page 1.
                if(!keyName_et.getText().toString().trim().equals("")){
                    keyName=keyName_et.getText().toString().trim();
                }else{
                    keyName="";
                }
                onRefreshData();
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Skips slot 0 of the label array and builds five options. The first has key "", and the rest
     * use their array index as the key, so the label at index 4 gets key "4".
     */
    private List<DiaLogBean> getDiaLog(){
        List<DiaLogBean> temp=new ArrayList<>();
        String[] temp1={"","全部","已下达","驳回","反馈提交","评分提交","审核不通过"};
        for(int i=1;i<temp1.length;i++){
            DiaLogBean diaLogBean=new DiaLogBean();
            if(i==1){
                diaLogBean.setKey("");
            }else{
                diaLogBean.setKey(i+"");
            }
            diaLogBean.setValue(temp1[i]);
            temp.add(diaLogBean);
        }

        return temp;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:    //刷新
                if (response.getCode() == 200) {
                    List<?> data = parseList(response.getData());
                    // A refresh with rows replaces the list and moves mPage from 1 to 2. A null or
                    // empty page installs an empty list, which shows the empty view, and mPage
                    // stays 1.
                    if (data!=null && data.size()>0) {
                        mPage++;
                        mAdapter.setNewData(data);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else{
                    // After the shared non-200 handling, code 103 also clears every activity and
                    // opens the login screen.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:    //加载更多
                // A stale reply belongs to the old filter and page count, so it is dropped without
                // touching the rows or mPage.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> data = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // An empty page marks the end, so the adapter stops asking for more until the
                    // next refresh re-enables load-more.
                    if (data!=null && data.size()>0) {
                        mAdapter.addData(data);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    // A failed load-more shows the retry footer; code 103 additionally forces a
                    // new login.
                    mAdapter.loadMoreFail();
                    isNotTwohundred(response);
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
        // Only a failed load-more resets its footer here; a failed refresh gets no handling beyond
        // the base class.
        switch (id) {
            case 2:
                mAdapter.loadMoreComplete();
                break;

        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without a network no request runs, so the spinner that refresh started is stopped here.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            // Request 1 stops the spinner and turns load-more back on after onRefreshData turned
            // it off. Request 2 re-enables the pull gesture that onLoadMoreRequested disabled.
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
        // A disabled swipe layout means a load-more is still running, so its reply is marked
        // stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // The page and times are set before getUrl reads them. If checkUrl rejects the URL, the
        // method returns with mPage already at 1, no request sent and load-more still enabled.
        mPage = 1;
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // setRefreshing is queued through post so it runs on the view's message queue rather than
        // during the current call.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String token= SPUtils.getString("token","");
        // Only the title is URL-encoded. For example, mPage 2, empty times and keyword "a b" give
        // ...&startTime=&page=2&endTime=&title=a%20b.
        return HttpManager.GET_Notice_LIST+"?token="+token+"&startTime="+starttime+"&page="+mPage+"&endTime="+endtime+"&title="+Uri.encode(keyName);
    }

    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, NoticeMessageBean.class).getList();

    }

    @Override
    public void onLoadMoreRequested() {
        // If checkUrl rejects the URL, the footer shows a failure and the swipe gesture stays
        // enabled because no request starts.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling the swipe keeps a pull from starting a refresh while this page loads.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        // Returns null because all filters travel in the URL query built by getUrl.
        return null;
    }

    protected int getTotalPage(String data) {
        // Integer division drops the remainder, so a total of 25 with a page size of 10 would give
        // 2.
        return GsonTools.changeGsonToBean(data, NoticeMessageBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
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


    public class TargetListAdapter extends BaseQuickAdapter<NoticeMessage, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, NoticeMessage item) {
            // Sets the black title, a state color taken from getNewsState, the author followed by
            // two spaces, and the creation time. Both state views are then hidden for every row,
            // so the state text and color are not shown.
            helper.setTextColor(R.id.item_top_title_tv_data,getResources().getColor(R.color.black)); //主标题
            helper.setTextColor(R.id.item_center_title_tv_data, UIUtils.getStateColor(MsgNoticeListActivityOA.this,item.getNewsState()));  //状态颜色显示控制
            helper.setText(R.id.item_top_title_tv_data, item.getNoticeTitle())                          //标题
                    .setText(R.id.item_center_title_tv_data,item.getNewsStateText())                         //状态
                    .setText(R.id.item_bottom_left_tv,item.getEmployeeName() + "  ")           //作者
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())                   //时间
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));

            helper.setVisible(R.id.item_center_title_tv_data,false);
            helper.setVisible(R.id.item_center_title_tv,false);

        }

    }
}
