/*
 * Shows a paged, pull-to-refresh list of late or early-leave sign records for one employee in a
 * time range, loaded from a server endpoint. initView reads the employee id, start and end times
 * and type from the intent, then builds the list adapter. onRefreshData sends request 1 for page 1
 * and replaces the list, and onLoadMoreRequested sends request 2 and appends the next page.
 * onResponse, onError and onAfter act according to that request id. All requests share mPage, and
 * an EventBus subscription held from initView until onDestroy can set a new department and reload.
 */
package com.dalvoto.manage.ui.activity.hr.BigData;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.FileMsg;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.sign.SignOut;
import com.dalvoto.manage.model.bean.hr.sign.SignOutBean;
import com.dalvoto.manage.ui.activity.ImageBrowseActivity;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BigDatalateList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener{

    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    protected BaseQuickAdapter attachListAdapter;
    private LinearLayout title_radio_bg_ll;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;
    /**
     * Next page to request; starts at 1 and is reset by onRefreshData. It only advances after a
     * non-empty page arrives, so getUrl asks for the page after the last one loaded.
     */
    protected int mPage=1;
    private String EmplID="";
    private String startTime="";
    private String endTime="";
    private String title="";
    private String deptId="";
    /**
     * Read once from shared preferences when the activity is created and placed in every request
     * URL.
     */
    private String token =SPUtils.getString("token",""); ;
    /**
     * Sent to the server as-is; "2" switches the title to early leave, and in rows "1" shows late
     * while any other value shows early leave.
     */
    private String type="";
    private LinearLayout dept_ll,startTime_ll,endTime_ll;
    private TextView dept_tv,startTime_tv,endTime_tv;
    private TextView search_tv;
    private EditText key_et;
    private LinearLayout left_bar_ll,right_bar_ll;
    private int totalPage;


    @Override
    protected void initView() {

        // Paired with the unregister in onDestroy; while registered, getEventBus receives DeptEvb
        // posts.
        EventBus.getDefault().register(this);

        TextView  title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("迟到列表");
        left_bar_ll=(LinearLayout)viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll=(LinearLayout)viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        title_radio_bg_ll=(LinearLayout)viewHelper.getView(R.id.title_radio_bg_ll);

        Intent intent=getIntent();
        // The caller must supply these extras; with no extras bundle, or no type, the getString or
        // equals calls below throw.
        EmplID=intent.getExtras().getString("EmplID");
        startTime=intent.getExtras().getString("startTime");
        endTime=intent.getExtras().getString("endTime");
        type=intent.getExtras().getString("type");
        if (type.equals("2")){
            title_tv.setText("早退列表");
        }

        mAdapter = new WorkListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.work_plan_count_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.work_plan_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty= (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // Shown by the adapter whenever its data is empty, for example after a first page with no
        // records.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down always restarts from page 1 through onRefreshData.
        mSwipeRefreshLayout.setOnRefreshListener(() -> BigDatalateList.this.onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);


        // When refreshing on every resume, onResume makes the first load, so loading here too
        // would send two requests.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this,mRecyclerView);
    }


    private void searchList() {
        onRefreshData();
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }


    @Override
    protected void onResponse(BaseResponse response, int actionId) {
        // actionId is the id passed to getOrPostRequest: 1 for refresh, 2 for load more.
        switch (actionId) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> resultList = parseList(response.getData());
                    totalPage=getTotalPage(response.getData());
                    // An empty first page clears the list so the empty view appears, and mPage
                    // stays at 1.
                    if (resultList == null || resultList.size() <= 0) {
                        mAdapter.setNewData(new ArrayList<>());
                    } else {
                        // After page 1 is shown, mPage becomes 2, so the next load-more URL
                        // carries page=2.
                        mPage++;
                        mAdapter.setNewData(resultList);
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 means the token has expired, so the user is sent to login and this
                    // screen closes.
                    if (response.getCode()==103) {     //token过期处理
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;

            case 2:
                if (response.getCode() == 200) {
                    List<?> resultList = parseList(response.getData());
                    totalPage=getTotalPage(response.getData());
                    if (resultList == null || resultList.size() <= 0) {
                        // An empty page ends paging, so load more stops firing and mPage is not
                        // advanced.
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.addData(resultList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    }
                } else {

                    isNotTwohundred(response);
                    // Marking the load as failed lets the user retry; since mPage was not
                    // advanced, the retry asks for the same page.
                    mAdapter.loadMoreFail();
                    if (response.getCode()==103) {  //token失效
                        UIUtils.showToast("身份过期，请重新登录");
                        // In the load-more case, all tracked activities are closed before login
                        // opens.
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
        }
    }


    @Override
    protected void onError(Call call, Exception e, int id) {
        // Only load-more errors need handling here; the refresh spinner is stopped in onAfter.
        super.onError(call, e, id);
        switch (id) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner started in onRefreshData when no request is sent.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        // Request 1 stops the spinner and turns load more back on after onRefreshData turned it
        // off; request 2 turns pull-to-refresh back on after onLoadMoreRequested turned it off.
        switch (id) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;

            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * Binds one attachment thumbnail per cell; Glide shows the error icon while loading and when
     * loading fails.
     */
    public class AttachListAdapter extends BaseQuickAdapter<FileMsg, AutoBaseViewHolder> {

        public AttachListAdapter() {
            super(R.layout.item_attach_pic);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, FileMsg item) {

            Glide.with(BigDatalateList.this)
                    .load(item.getFilePath())
                    .placeholder(R.mipmap.menu_error_icon)
                    .error(R.mipmap.menu_error_icon)
                    .into((ImageView) helper.getView(R.id.item_attach_iv));
        }
    }

    /**
     * 迟到/早退列表
     * */
    public class WorkListAdapter extends BaseQuickAdapter<SignOut, AutoBaseViewHolder> {

        public WorkListAdapter() {

            super(R.layout.item_bigdata_late);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, SignOut item) {


            ImageView headImg= (ImageView) helper.getView(R.id.head_iv);
            helper.setText(R.id.naem_tv,item.getEmplName());
            helper.setText(R.id.time_tv,item.getCreateTime());
            // Rows are recycled, so the default avatar is set first; otherwise a row with no
            // picture would keep the previous row's photo.
            headImg.setImageResource(R.mipmap.head_img_icon);
            // A remote avatar is loaded only for a non-null, non-empty path.
            if (item.getPicturePath()!=null){
                if (!item.getPicturePath().equals("")){
                    GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getPicturePath(), headImg,R.mipmap.head_img_icon,R.mipmap.head_img_icon);
                }
            }

            if (type.equals("1")){
                helper.setText(R.id.state_tv,"迟到");
                helper.setTextColor(R.id.state_tv,getResources().getColor(R.color.list_cell_keyword_green_color));
            }else {
                helper.setText(R.id.state_tv,"早退");
                helper.setTextColor(R.id.state_tv,getResources().getColor(R.color.list_cell_keyword_orange_color));
            }


            // isWifi "1" shows the Wi-Fi icon and network name; any other value shows the location
            // icon and sign-in address. getIsWifi, getInstruction and getFileList must not return
            // null, or the calls below throw.
            if (item.getIsWifi().equals("1")){

                helper.setImageResource(R.id.wifioradress_iv,R.mipmap.wifi);
                helper.setText(R.id.wifioradress_tv,item.getWifiName());
            }else {

                helper.setImageResource(R.id.wifioradress_iv,R.mipmap.dingwei);
                helper.setText(R.id.wifioradress_tv,item.getSignInAddr());
            }

            // The remark row is hidden when the instruction is empty.
            if (item.getInstruction().equals("")){
                helper.setVisible(R.id.remark_ll,false);
            }else {
                helper.setVisible(R.id.remark_ll,true);
                helper.setText(R.id.remark_tv,item.getInstruction());
            }

            RecyclerView item_list_recycler = (RecyclerView) helper.getView(R.id.item_list_recycler);
            // With no files, the adapter is cleared so a recycled row shows none of the previous
            // row's images.
            if (item.getFileList().size()==0){
                item_list_recycler.setAdapter(null);
                return;
            }else {

                // Columns equal the file count, up to 3: 1 file gives 1 column, 2 give 2, and 5
                // give 3 columns over two rows.
                if (item.getFileList().size()<3){
                    item_list_recycler.setLayoutManager(new GridLayoutManager(BigDatalateList.this,item.getFileList().size()));
                }else {
                    item_list_recycler.setLayoutManager(new GridLayoutManager(BigDatalateList.this,3));
                }

                // Each bound row gets its own adapter; the field keeps only the one created last.
                attachListAdapter = new AttachListAdapter();
                attachListAdapter.setNewData(item.getFileList());
                item_list_recycler.setAdapter(attachListAdapter);

                // The tapped index and the whole file list, as JSON, are passed so the browser
                // opens at that image.
                attachListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        Intent intent=new Intent(BigDatalateList.this, ImageBrowseActivity.class);
                        intent.putExtra("position",position);//定位
                        intent.putExtra("imgs", GsonTools.createGsonString(item.getFileList()));
                        startActivity(intent);
                    }
                });
            }
        }
    }


    @Override
    public void onRefreshData() {
        // Reset before getUrl is called, so the URL checked and sent carries page=1.
        mPage = 1;

        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load more is turned off during a refresh so that an append cannot interleave with the
        // reset list.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's message queue so the spinner starts even when called from initView,
        // before the first layout.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(),null);
    }

    protected String getUrl() {

        // All filters travel in the query string with no URL encoding, for example page=3 and
        // type=1 after the token, times and employee id.
        return HttpManager.getBigDataWorkExpressCDList+"?token="+token+"&page="+mPage+"&startTime="+startTime+"&endTime="+endTime+"&emplId="+EmplID+"&type="+type;
    }

    @Override
    public void onLoadMoreRequested() {
        // If the URL is rejected, load more is marked failed so the footer offers a retry.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh is turned off so it cannot reset mPage while this page loads.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(),null);
    }

    protected String getParameter() {
        // Null means nothing is sent beyond what getUrl builds.
        return null;
    }

    protected List<?> parseList(String data) {
        SignOutBean listBean = GsonTools.changeGsonToBean(data, SignOutBean.class);
        // The caller treats a null list the same as an empty one.
        List<?> resultList = listBean.getList();
        return resultList;
    }

    protected int getTotalPage(String data) {
        SignOutBean listBean = GsonTools.changeGsonToBean(data, SignOutBean.class);
        // Integer division rounds down: a total of 45 with a page size of 20 gives 2.
        return listBean.getTotal()/NetHelper.PAGE_SIZE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bigdata_leave_list;
    }


    /**
     * 是否需要每次onResume时刷新
     */
    protected boolean isRefreshEveryTime() {
        // Returning false means the data loads once in initView and not on each resume.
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
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering here matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {

        // Only type "2" events apply: the department name label is updated if it exists, deptId is
        // stored, and the list reloads from page 1.
        if (deptEvb.getType().equals("2")) {
            //重新顾虑数据显示
            if (dept_tv != null) {
                dept_tv.setText(deptEvb.getDeptName());
            }
            deptId=deptEvb.getDeptId();
            onRefreshData();
        }
    }

}
