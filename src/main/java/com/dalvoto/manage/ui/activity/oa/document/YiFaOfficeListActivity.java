/*
 * Shows a paged, searchable list of sent official documents, with start-date, end-date and type
 * filters. onRefreshData sends request 1 and onLoadMoreRequested sends request 2. Both build their
 * query in getUrl from the filter views and mPage, and the replies come back to onResponse,
 * onError and onAfter keyed by that request code. A refresh turns off load-more, a load-more turns
 * off pull-to-refresh, and mLoadMoreStale drops a load-more page that arrives after a refresh
 * began. Request 3 fetches the document types for the type filter, and tapping a row opens
 * OfficialDocumentsDetailActivity.
 */
package com.dalvoto.manage.ui.activity.oa.document;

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
import com.dalvoto.manage.model.bean.OA.document.NiWenManagementListBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class YiFaOfficeListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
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
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    // 空白界面
    protected View emptyView;
    // 空白界面
    protected TextView tvEmpty;
    // 缺座空白图片
    protected ImageView ivEmpty;
    protected BaseQuickAdapter mAdapter;
    //页数
    protected int mPage = 1;
    private List<NiWenManagementListBean.ListBean> niWenManagementListBean;
    //开始时间
    private String starttime = "";
    //结束时间
    private String endtime = "";
    /**
     * Read once when the activity object is created. Every URL built afterwards uses this copy.
     */
    private String token = SPUtils.getString("token","");
    /**
     * Sent as the state query value. getUrl fills it from the type view's hint once that hint
     * differs from the default.
     */
    private String  state = "";
    private String deptId="";
    /**
     * Changed only by the search button, so typing in the box alone does not alter the query that
     * refresh or load-more sends.
     */
    private String keyName="";
    private int totalPage;
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("已发公文");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("公文类型");
        common_double_bottom_key_et.setHint("请输入公文标题/发文字号...");
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        // Registers this activity as the load-more callback for mRecyclerView. onLoadMoreRequested
        // then fires when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // The adapter shows emptyView in place of rows whenever its data is empty, for example
        // after request 1 returns no items.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull-down gesture runs the same full reload as the search button, starting again from
        // page 1.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener( adapter,  view,  position);
            }
        });
        // isRefreshEveryTime returns true here, so the first load is left to onResume, which runs
        // after creation. This avoids loading twice.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    /**
    * item点击事件（重写）
    */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
            // The row's bean comes from the adapter's current data at the tapped position. Its id
            // is sent as sendDocID, together with documentType "2", to the detail screen.
            Bundle bundle = new Bundle();
            NiWenManagementListBean.ListBean bean = (NiWenManagementListBean.ListBean) adapter.getData().get(position);
            bundle.putString("documentType","2");
            bundle.putString("sendDocID",bean.getId());
            startActivity(OfficialDocumentsDetailActivity.class,bundle);
    }
    /**
     * An overridable hook that lets UIUtils give mRecyclerView its layout manager before the
     * adapter is attached in initView.
     */
    protected void setRecyclerViewManager() {
        UIUtils. setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                this.finish();
                break;
            case R.id.common_double_top_left_ll://开始日期
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll://结束日期
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll://公文类型
                // Sends request 3 for the type list. Its reply in onResponse opens the selection
                // dialog on common_double_top_right_tv.
                netHelper.getOrPostRequest(3, getOfficeDocType(),getParameter(), null);
                break;
            case R.id.common_double_bottom_search_tv://搜索按钮
                // keyName becomes the trimmed box text, or an empty string when the box is blank.
                // The list then reloads from page 1 with that search text.
                if(!common_double_bottom_key_et.getText().toString().trim().equals("")){
                    keyName = common_double_bottom_key_et.getText().toString().trim();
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
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // The refreshed page replaces the whole adapter list, so rows from earlier
                    // pages are dropped.
                    niWenManagementListBean = (List<NiWenManagementListBean.ListBean>) parseList(response.getData());
                    if (niWenManagementListBean==null|| niWenManagementListBean.size()<=0){
                        mAdapter. setNewData(new ArrayList<>());
                    }else{
                        // mPage advances only when page 1 had items. For example, a refresh
                        // requests page=1, gets 10 rows and sets mPage to 2, and the next
                        // load-more asks for page=2. An empty reply leaves mPage at 1.
                        mPage++;
                        mAdapter. setNewData(niWenManagementListBean);
                    }
                }else {
                    isNotTwohundred(response);
                    // On code 103 every collected activity is closed, the login screen is started
                    // and this one finishes.
                    if (response.getCode() == 103){
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // The page came from a query made before the refresh started, so adding it would
                // mix old rows into the new list. onAfter clears the flag afterwards.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    if (list==null||list.size()<=0){
                        // An empty page ends paging, so the adapter stops asking for more until
                        // load-more is turned on again by the next refresh's onAfter.
                        mAdapter.loadMoreEnd();
                    }else{
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        // mPage advances only after rows were appended, so a failed or empty page
                        // is asked for again with the same number.
                        mPage++;
                    }
                }else {
                    isNotTwohundred(response);
                    // Marks the load-more as failed, so the adapter's load-more view can let the
                    // user try the same page again.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103){
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            case 3://公文类型
                if (response.getCode() == 200) {
                    // UIUtils.getDiaLog turns the parsed type list into the dialog's entries, and
                    // showSelect shows them on the type filter view.
                    showSelect(UIUtils.parseList(response.getData()));
                }else if (response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else{
                    // Any other failure of the type request shows the server's message and closes
                    // this screen.
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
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
     * Builds the list query from the current filter views, keyName and mPage. Only keyName is
     * URL-encoded, while the dates are sent exactly as the date views show them.
     */
    protected String getUrl() {
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        // The type dialog writes its choice into the hint, so a hint other than the default text
        // "公文类型" counts as a chosen type.
        if (!common_double_top_right_tv.getHint().toString().equals("公文类型")){
            state = common_double_top_right_tv.getHint().toString();
        }
        // For example, with keyName "a b", no type chosen, empty dates and mPage 2, the query is
        // ?token=…&searchText=a%20b&state=&startTime=&endTime=&page=2.
        String url = HttpManager.get_FaWen_YiFaOfficeList
                +"?token=" +token
                +"&searchText=" +Uri.encode(keyName)
                +"&state=" + state
                +"&startTime=" + starttime
                +"&endTime=" + endtime
                +"&page="+mPage;
        return url;
    }

    /**
     * URL for request 3, the list of document types. It carries only the token.
     */
    public String getOfficeDocType(){
        String url = HttpManager.getOfficeDocTypeList
                +"?token="+token;
        return url;
    }

    protected  String getParameter(){
        // Every request in this class passes this null as its parameter argument to netHelper.
        return null;
    }
    @Override
    public void onRefreshData() {
        // Pull-to-refresh is off only while a load-more is in flight, because onLoadMoreRequested
        // turns it off. Here that means the coming page 2 reply must be ignored.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // If netHelper.checkUrl rejects the URL, nothing is sent and load-more stays enabled.
        // mPage has already been reset to 1.
        if (!netHelper.checkUrl(getUrl()))return;
        mAdapter.setEnableLoadMore(false);
        // Posting the call defers the spinner until the layout's message queue runs, which also
        // works while the view is not yet laid out.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(),getParameter(), null);
    }
    @Override
    public void onLoadMoreRequested() {
        if(!netHelper.checkUrl(getUrl())){
            mAdapter.loadMoreFail();
                return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(),getParameter(), null);
    }

    protected List<?> parseList(String response) {
        // Requests 1 and 2 both read their rows through this method, from the list inside a
        // NiWenManagementListBean.
        NiWenManagementListBean niWenListBean = GsonTools.changeGsonToBean(response, NiWenManagementListBean.class);
        return niWenListBean.getList();
    }
    public void showSelect(List<?> lists){
        UIUtils.showSelectDialog(this,UIUtils.getDiaLog(lists), common_double_top_right_tv);
    }
    /**
     * Binds each NiWenManagementListBean.ListBean into the shared list-item layout. mContext keeps
     * the context passed in, but convert reads colours through the outer activity.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<NiWenManagementListBean.ListBean,AutoBaseViewHolder>{
        private Context mContext;
        public OfficialDocumentListAdapter(Context mContext){
            super(R.layout.item_dispatch_car_management_list);
            this.mContext=mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, NiWenManagementListBean.ListBean item) {
            // The third row and the second bottom row are hidden. The filing status turns read_ff
            // when getIsPlaceFile is "0" and blue_text otherwise, and its text comes from
            // getIsPlaceFileText.
            helper.setVisible(R.id.item_three_ll,false)
                    .setText(R.id.item_two_left_tv,"公文发文标题:" +item.getTitle())
                    .setText(R.id.item_three_left_tv,"公文发文类型:" +item.getSubjectWordsName())
                    .setText(R.id.item_four_left_tv,"拟稿类型:" +item.getTypeName())
                    .setText(R.id.approve_state_title_tv,"归档状态:")
                    .setTextColor(R.id.approve_state_tv,item.getIsPlaceFile().equals("0")?getResources().getColor(R.color.read_ff):getResources().getColor(R.color.blue_text))
                    .setText(R.id.approve_state_tv,item.getIsPlaceFileText())
                    .setText(R.id.meeting_state_title_tv,"拟稿部门:" +item.getDepartName())
                    .setText(R.id.item_seven_left_tv,"拟稿人:" +item.getEmployeeName())
                    .setText(R.id.item_eight_left_tv,"拟文日期:" +item.getSendDocDate())
                    .setVisible(R.id.item_bottom_two_ll,false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yi_fa_office_list;
    }
    /**
     * When this returns true, the list reloads on every onResume instead of once in initView.
     * Subclasses can override it.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }
    @Override
    protected void onResume() {
        // This runs after initView on first start and again on every return to the screen, so the
        // list reloads each time and applies the current filters.
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void getEventBus(DeptEvb eventBeanString){
        switch (eventBeanString.getType()){
            case "1":
                Log.e("选择部门===","选择部门"+eventBeanString.getDeptId());
                break;
        }
    }
}
