/*
 * Shows the paged list of feedback entries for one training activity, whose ID comes from the
 * launching intent, with the activity's name and a comma-joined list of names above the list. A
 * refresh (request id 1) resets to page 1 and replaces the adapter data. A load-more (request id
 * 2) fetches page mPage and appends it. The two block each other: a refresh turns off load-more
 * until its onAfter, and a load-more disables the swipe layout, which onRefreshData reads to mark
 * the page in flight as stale. Tapping an entry opens its detail screen, and a 103 response code
 * returns the user to the login screen.
 */
package com.dalvoto.manage.ui.activity.hr.train;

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
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.train.TrainActivityBean;
import com.dalvoto.manage.model.bean.hr.train.TrainFeedback;
import com.dalvoto.manage.model.bean.hr.train.feedandname;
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

public class getFeedbackEmplInforList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private String ID="";

    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected RecyclerView mRecyclerView;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Next page number to request. Every refresh resets it to 1, and it advances only after a
     * non-empty page arrives, so a failed or empty page is requested again with the same number.
     */
    protected int mPage = 1;

    private TextView title_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    private LinearLayout item_two_ll;
    private LinearLayout bottom_bar_ll;
    private LinearLayout check_bottom_ll;
    private TextView Empllist;
    protected TextView Name_tv;

    private LinearLayout check_top_center_ll;
    private TextView check_top_center_tv;
    private String starttime = "";
    private String endtime = "";

    private LinearLayout check_top_left_ll;
    private TextView check_top_left_tv;
    private String state = "";//状态

    private LinearLayout check_top_right_ll;
    private TextView check_top_right_tv;
    private TextView search_keyname_tv;
    private EditText keyName_et;
    private String keyName = "";
    @Override
    protected int getLayoutId() {

        return R.layout.activity_train_feedbackempl;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }




    @Override
    protected void initView() {
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("反馈信息列表");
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
        // The launching intent must carry extras. This "id" goes into every request URL and is
        // passed on to the detail screen.
        ID = getIntent().getExtras().getString("id");
        Empllist = viewHelper.getView(R.id.Empllist);
        Name_tv = viewHelper.getView(R.id.Name_tv);
        mAdapter = new getFeedbackEmplInforList.TargetListAdapter();

        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Makes the adapter ask for the next page once scrolling comes within one item of the
        // list's end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                onItemClickListener(baseQuickAdapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so the first load comes from onResume instead, and
        // the screen does not send two page-1 requests on start.
        if (!isRefreshEveryTime())
            onRefreshData();



    }

    /**
     * Opens the detail screen for the tapped entry. It passes the training ID, a fixed type "1",
     * the entry's FeedBackEmplID, and the entry's own ID as FeedBackID.
     */
    protected void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        TrainFeedback trainFeedback = (TrainFeedback) baseQuickAdapter.getData().get(position);
        bundle.putString("id",ID);
        bundle.putString("type","1");
        bundle.putString("FeedBackEmplID", trainFeedback.getFeedBackEmplID());
        bundle.putString("FeedBackID", trainFeedback.getID());
        startActivity(TeainFeedbackDetial.class, bundle);
    }
    /**
     * Holds the last parsed response, from either a refresh or a load-more page. initData reads
     * its name fields, so it must be set before initData is called.
     */
    private feedandname list=null;
    /**
     * Runs only after a successful refresh. It fills the header only when the activity name is
     * non-empty, and it joins the names with commas: ["A","B","C"] becomes "A,B,C". An empty name
     * list leaves the previous text in place.
     */
    public void initData(){
        if(!list.getTrainActivityName().equals("")){
            Name_tv.setText(list.getTrainActivityName());
            if(list.getNameList().size() >0){
                String name = list.getNameList().get(0)+"";
                for (int i=1;i<list.getNameList().size();i++){
                    name += ","+list.getNameList().get(i);
                }
                Empllist.setText(name);
            }


        }

    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_bottom_search_tv:

                //搜索
                if(!keyName_et.getText().toString().trim().equals("")){
                    keyName = keyName_et.getText().toString().trim();
                }else{
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_center_ll:

                //时间选择
                UIUtils.showDateSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:

                //时间选择
                UIUtils.showDateSelect(this, check_top_left_tv);

                break;
            case R.id.common_double_top_right_ll:
                //状态
                UIUtils.showSelectDialog(this,getDiaLog(), check_top_right_tv);
                break;
            // Among the views given this listener in initView, only the left bar matches a case,
            // and it closes the screen.
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    /**
     * 获取缺省的DiaLog列表
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> dialogList = new ArrayList<>();
        String[] valueString = new String[]{"内部", "外部"};
        for (int i = 0; i < valueString.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(i + "");
            bean.setValue(valueString[i]);
            dialogList.add(bean);
        }
        return dialogList;
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    list = response.getDataBean(feedandname.class);
                    initData();
                    // mPage moves past 1 only when page 1 has entries, so the next load-more asks
                    // for page 2.
                    if(list.getFeedBackList() !=null && list.getFeedBackList().size() >0){
                        mPage++;
                        mAdapter.setNewData(list.getFeedBackList());
                    }else{

                        // An empty list makes the adapter show the empty view set up in initView.
                        mAdapter.setNewData(new ArrayList<>());
                    }

                } else {
                    isNotTwohundred(response);
                    // Code 103 clears every open activity and goes to the login screen, so the
                    // user cannot navigate back into stale screens.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh started while this page was loading has already reset mPage and
                // replaced the data. Appending this page would mix old results into the new list.
                // onAfter still clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if(response.getCode()== 200){
                    list = response.getDataBean(feedandname.class);
                    totalPage = getTotalPage(response.getData());
                    if(list.getFeedBackList() !=null && list.getFeedBackList().size() >0){
                        mAdapter.addData(list.getFeedBackList());
                        mAdapter.loadMoreComplete();
                        mPage ++;
                    }else{

                        // An empty page means the server has no more entries, so the footer
                        // switches to its end state and stops asking.
                        mAdapter.loadMoreEnd();
                    }
                }else{

                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        finish();

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set from each successful load-more page as the server's total divided by the page size.
     */
    private int totalPage; //总页数

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                // A failed page marks the footer failed, so no request repeats on its own; a tap on
                // it retries the same page, as mPage was not advanced.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData started, since no response will arrive to stop it.
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Turns load-more back on after onRefreshData switched it off, whether the refresh
                // succeeded or not.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Re-enables swipe-to-refresh after onLoadMoreRequested disabled it, and clears
                // any stale mark for the page that just finished.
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
        // A disabled swipe layout here means a load-more request is still running. Its result must
        // then be dropped when it arrives.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // If the URL check fails, mPage is still reset, but no spinner is shown and no request is
        // sent.
        if (!netHelper.checkUrl(getUrl()))
            return;
        // Prevents a load-more from starting while page 1 is being replaced.
        mAdapter.setEnableLoadMore(false);
        // Posting defers the indicator change until the view processes its message queue, which
        // also covers calls made from onResume.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * 获取GET跟POST的url
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.getFeedbackInforList + "?token=" + token + "&page=" + mPage+"&ID="+ID;
    }

    /**
     * 获取GET跟POST的参数
     */
    protected String getParameter() {
        return null;
    }
    /**
     * 转换为对应的实列
     *
     * @param str json字符串
     * @return 对应的实列
     */
    protected List<?> parseList(String str) {
        TrainActivityBean basePageBean = GsonTools.changeGsonToBean(str, TrainActivityBean.class);
        return basePageBean.getList();
    }
    public class TargetListAdapter extends BaseQuickAdapter<TrainFeedback, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder viewHolder, TrainFeedback item) {

            viewHolder.setVisible(R.id.item_one_ll,false);

            viewHolder.setVisible(R.id.item_three_top_ll,false);
            viewHolder.setText(R.id.item_two_tv_data,"建议: "+ item.getOpinionsContent());
            viewHolder.setText(R.id.item_three_left_tv, "课程的分: ");
            viewHolder.setText(R.id.item_three_left_tv_data,item.getTrainCourseScore()+"分");
            viewHolder.setText(R.id.item_three_right_tv,"讲师得分: ");
            viewHolder.setText(R.id.item_three_right_tv_data, item.getTrainLecturerScore()+"分");
            viewHolder.setText(R.id.item_bottom_left_tv, item.getAnonymousName());
            viewHolder.setText(R.id.item_bottom_right_tv, item.getFeedBackTime());


        }
    }
    @Override
    public void onLoadMoreRequested() {

        if (!netHelper.checkUrl(getUrl())) {
            // Marks the footer failed when the URL check fails, so the user can tap it to retry.
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling the swipe layout both blocks a manual refresh and signals to onRefreshData
        // that a page is in flight.
        mSwipeRefreshLayout.setEnabled(false);

        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen comes back, for example after returning from
        // the detail screen.
        if (isRefreshEveryTime())
            onRefreshData();
    }
    /**
     * 获取总页数
     *
     * @param str json字符串
     */
    protected int getTotalPage(String str) {
        TrainActivityBean basePageBean = GsonTools.changeGsonToBean(str, TrainActivityBean.class);
        // Integer division drops any partial last page: a total of 25 with a page size of 10 gives
        // 2.
        return basePageBean.getTotal() / NetHelper.PAGE_SIZE;
    }
}
