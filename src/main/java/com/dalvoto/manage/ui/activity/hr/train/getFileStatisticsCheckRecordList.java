/*
 * Shows a pull-to-refresh, paged list of training file view records for the employee and file ids
 * passed in the launching intent. initView wires the title bar, the date and keyword filter
 * widgets and the adapter; onRefreshData then requests page 1 under tag 1, while
 * onLoadMoreRequested requests the current mPage under tag 2. Replies come back through
 * onResponse, onError and onAfter, keyed by that tag: tag 1 replaces the list and tag 2 appends to
 * it. mPage, the swipe layout's enabled state and mLoadMoreStale are shared by these paths, so a
 * late load-more page is dropped when a refresh starts while that load-more is still pending.
 */
package com.dalvoto.manage.ui.activity.hr.train;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.train.TrainCheckFileRecord;
import com.dalvoto.manage.model.bean.hr.train.TrainCheckFileRecordBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
* 人力资源-培训-培训记录
*/
public class getFileStatisticsCheckRecordList extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener,
        View.OnClickListener {
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView title_tv;
    private TextView right_tv;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Page number the next request sends: a refresh resets it to 1, and each non-empty page adds
     * one.
     */
    protected int mPage = 1;
    private int totalPage;

    private LinearLayout bottom_bar_ll;
    /**
     * Assigned by the generated ViewBinder during ButterKnife.bind and made visible in initView.
     */
    @BindView(R.id.view)
    View view;
    private LinearLayout common_double_bottom_ll;
    private LinearLayout common_double_top_ll;

    private LinearLayout check_bottom_ll;
    private LinearLayout check_top_left_ll;
    private TextView check_top_left_tv;
    private LinearLayout check_top_right_ll;
    private TextView check_top_right_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;

    private String starttime = "";
    private String endtime = "";
    private String keyName = "";
    /**
     * Both ids come from the intent extras and go into every request url.
     */
    private String EmplID = "";
    private String fileID = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }

    @Override
    protected void initView() {
        // Must run before view is touched below, since view is only assigned by this call.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // this line would throw.
        EmplID = intent.getExtras().getString("EmplID");
        fileID = intent.getExtras().getString("fileID");

        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("培训查看记录详情");

        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        //筛选
        bottom_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        view.setVisibility(View.VISIBLE);
        common_double_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        common_double_bottom_ll.setVisibility(View.GONE);
        common_double_top_ll = viewHelper.getView(R.id.common_double_top_ll);
        common_double_top_ll.setVisibility(View.GONE);

        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.GONE);

        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");

        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("课程名称");
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        mAdapter = new TargetListAdapter();
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the swipe layout for its layout params but not attached, since the
        // adapter takes it as its empty view.
        emptyView =getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);

        //刷新颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //刷新方法，默认调用onRefreshData()
        mSwipeRefreshLayout.setOnRefreshListener(()->onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // When refreshing on every resume, onResume makes the first request instead, so the first
        // showing does not load twice.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override//无网络时停止刷新动画
    public void noNetWork() {
        super.noNetWork();
        // Otherwise the spinner started by onRefreshData would keep turning after the request was
        // abandoned.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            // The date pickers write the picked date straight into these text views, and getUrl
            // reads it back from them.
            case R.id.common_double_top_left_ll:
                UIUtils.showDateSelect(getFileStatisticsCheckRecordList.this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showDateSelect(getFileStatisticsCheckRecordList.this, check_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input resets keyName to empty before the list is
                // reloaded from page 1.
                if(!keyName_et.getText().toString().trim().equals("")){
                    keyName = keyName_et.getText().toString().trim();
                }else{
                    keyName = "";
                }
                onRefreshData();
                break;
            default:
                break;
        }
    }

    private List<DiaLogBean> getDiaLog(){
        List<DiaLogBean> list = new ArrayList<>();
        String[] status = {"","全部","已下达","驳回","反馈提交","评分提交","审核不通过"};
        // The loop starts at 1 to skip the leading empty string; the first entry gets an empty key
        // and the rest use their index, so 驳回 at index 3 gets key "3".
        for(int i=1;i<status.length;i++){
            DiaLogBean dialogBean = new DiaLogBean();
            if(i == 1){
                dialogBean.setKey("");
            }else{
                dialogBean.setKey(""+i);
            }
            dialogBean.setValue(status[i]);
            list.add(dialogBean);
        }
        return list;
    }

    //处理接口数据
    @Override
    protected void onResponse(BaseResponse response, int what) {
        switch (what) {
            case 1://第一次进入数据和刷新
                // Trace: a refresh sends page=1, and a non-empty reply moves mPage to 2, so the
                // next load-more asks for page 2.
                if(response.getCode() == 200){
                    List<?> list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mPage += 1;
                        mAdapter.setNewData(list);
                    } else {
                        // An empty reply clears the rows so the adapter shows emptyView.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                }else{
                    isNotTwohundred(response);
                    // Code 103 is treated as an expired login: every activity is closed and the
                    // user is sent to the login screen.
                    if(response.getCode() == 103){
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2://获取更多数据
                // A refresh began while this page was pending, so the page belongs to the replaced
                // list and is dropped without touching the adapter.
                if (mLoadMoreStale) {
                    break;
                }
                if(response.getCode() == 200){
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage += 1;
                    } else {
                        // An empty page means there is no more data, and loadMoreEnd stops further
                        // load-more calls.
                        mAdapter.loadMoreEnd();
                    }
                }else{
                    isNotTwohundred(response);
                    // loadMoreFail lets the footer offer a retry instead of spinning.
                    mAdapter.loadMoreFail();
                    if(response.getCode() == 103){
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int what) {
        super.onError(call, e, what);
        switch (what) {
            case 2:
                // A network failure on load-more must reset the footer the same way, or it would
                // stay in its loading state.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    protected void onAfter(int what) {
        super.onAfter(what);
        switch (what) {
            case 1:
                // Ends the spinner and turns load-more back on after onRefreshData disabled it for
                // the first page.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;

            case 2:
                // Clears the stale flag and re-enables pull-to-refresh, which onLoadMoreRequested
                // turned off while the page was pending.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    //刷新操作，网络请求的发起也在这里
    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only while a load-more is pending, so a refresh arriving
        // from the search button or onResume marks that page stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Must come before getUrl, which reads mPage into the page parameter.
        mPage = 1;
        // With no network it returns before load-more is disabled or the spinner is shown, so no
        // tag 1 onAfter is needed to undo them.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Keeps load-more from firing on the half-filled list until onAfter(1) re-enables it.
        mAdapter.setEnableLoadMore(false);//首次不加载
        // Posted so the spinner is set after the layout has been laid out.
        mSwipeRefreshLayout.post(()->mSwipeRefreshLayout.setRefreshing(true));
        //get请求，第一个参数标记
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    //get的params参数
    protected String getParameter() {
        // Null means no extra request parameters, because everything travels in the url from
        // getUrl.
        return null;
    }

    //根据实际情况调用
    protected boolean isRefreshEveryTime() {
        // False by default, so the list loads once from initView and not again on each onResume.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume follows initView, so by then the views this refresh uses already
        // exist.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    //get请求url
    protected String getUrl() {
        // The token falls back to an empty string when none is stored.
        String token = SPUtils.getString("token", "");

        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();

        // Sends the current mPage, so the caller must set mPage before building the url.
        return HttpManager.getFileStatisticsCheckRecordList
                + "?token=" + token
                + "&page=" + mPage
                + "&emplID=" + EmplID
                + "&fileID=" + fileID;
    }


    protected List<?> parseList(String result) {
        //解析为对应的bean，取其中的list
        TrainCheckFileRecordBean bean =
                GsonTools.changeGsonToBean(result, TrainCheckFileRecordBean.class);
        // Each item in the returned list is a TrainCheckFileRecord, the row type TargetListAdapter
        // binds.
        return bean.getList();
    }


    @Override
    public void onLoadMoreRequested() {
        // Failing here resets the footer, and the swipe layout stays enabled because the disable
        // step below is never reached.
        if (!netHelper.checkUrl(getUrl())) {//访问每个url前都要检验是否有网
            mAdapter.loadMoreFail();
            return;
        }
        // A disabled swipe layout marks a load-more as pending, which onRefreshData checks and
        // onAfter(2) undoes.
        mSwipeRefreshLayout.setEnabled(false);
        //get请求，第一个参数标记
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    //根据实际情况调用 bean.getTotal()
    protected int getTotalPage(String result) {
        TrainCheckFileRecordBean bean =
                GsonTools.changeGsonToBean(result, TrainCheckFileRecordBean.class);

        // Integer division truncates, so a total of 25 with a page size of 10 would give 2.
        return bean.getTotal() / NetHelper.PAGE_SIZE;
    }


    /**
     * Binds one TrainCheckFileRecord into each item_comment_list_luo row.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TrainCheckFileRecord, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TrainCheckFileRecord bean){

            // The row layout is shared with other lists, so the top and bottom block is shown and
            // the image is hidden each time a row is bound.
            helper.setVisible(R.id.item_top_bottom_ll,true);
            helper.setVisible(R.id.subordinate_image,false);

            helper.setText(R.id.item_top_title_tv_data,"培训主题: "+bean.getTrainActivityName());
            helper.setText(R.id.item_top_title_tv_right,"课件文件:"+bean.getFileName());
            helper.setText(R.id.item_center_title_tv,"查看时长: ");
            // The record's view time is shown with a minutes suffix.
            helper.setText(R.id.item_center_title_tv_data,bean.getTimeLen()+"分钟");
            helper.setText(R.id.item_bottom_left_tv,bean.getEmployeeName()+"  ");
            helper.setText(R.id.item_bottom_right_tv,bean.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv,getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv,getResources().getColor(R.color.list_bottom));
        }
    }

}
