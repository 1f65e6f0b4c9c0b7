/*
 * Shows the approval detail of one workflow. The activity reads a workflowid from its launching
 * Intent, requests the detail through a URL that carries the token, and lists the returned node
 * records in a RecyclerView through TargetListAdapter. Request code 1 is the full refresh and
 * replaces the list, while code 2 is load-more and appends to it. onResponse stores the parsed
 * detail in nodeApproved and then colours the overall state label, and response code 103 sends the
 * user back to login.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.workForm.NodeApproved;
import com.dalvoto.manage.model.bean.OA.workForm.NodeRecord;
import com.dalvoto.manage.model.bean.OA.workForm.NodeRecordBean;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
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

public class ApproveDetial extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private LinearLayout left_bar_ll;
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    /**
     * Page counter; onRefreshData resets it to 1, and a load-more response raises it only when
     * that page returned records.
     */
    protected int mPage = 1;
    private int totalPage;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private NodeRecord nodeRecord;
    private LinearLayout check_top_left_ll;
    private TextView search_keyname_tv;
    private LinearLayout check_top_right_ll;
    private TextView title_tv;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;
    private LinearLayout check_bottom_ll;
    private EditText keyName_et;
    /**
     * Last parsed detail, written by both response paths; initData reads it, so it stays null
     * until the first response with code 200.
     */
    private NodeApproved nodeApproved;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    private LinearLayout bottom_bar_ll;
    private String starttime = "";
    private String endtime = "";
    protected TextView workflow_state_tv;
    private String keyName = "";
    private String workflowid = "";
    protected View emptyView;
    protected ImageView ivEmpty; // 空页面图片
    protected TextView tvEmpty;  // 空页面文字


    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_detial;
    }
    @Override
    protected void initView() {
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        workflow_state_tv = (TextView) viewHelper.getView(R.id.workflow_state_tv);
        // getExtras() must not be null here, so the caller has to put a "workflowid" extra in the
        // Intent.
        workflowid = getIntent().getExtras().getString("workflowid");
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView)viewHelper.getView(R.id.list);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        onRefreshData(); // 首先获取数据
        // When isRefreshEveryTime returns false, as it does here, onRefreshData is called a second
        // time right after the call above; when it returns true, onResume does the refreshing
        // instead.
        if(!isRefreshEveryTime())
            // 加载需要的数据，只有create的时候调用一次
            onRefreshData(); // 首先获取数据
    }

    protected void setRecyclerViewManager(){
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    /**
     * Maps applyState codes to a label and a colour, e.g. "4" becomes 退回 in orange; any other
     * code, such as "1", leaves the text view as it was. nodeApproved and its applyState must not
     * be null.
     */
    public void initData(){
        if(nodeApproved.getApplyState().equals("3")){
            workflow_state_tv.setText("通过");
            workflow_state_tv.setTextColor(getResources().getColor(R.color.green_text));
        }else if(nodeApproved.getApplyState().equals("4")){
            workflow_state_tv.setText("退回");
            workflow_state_tv.setTextColor(getResources().getColor(R.color.orange_text));
        }else if(nodeApproved.getApplyState().equals("5")){
            workflow_state_tv.setText("拒绝");
            workflow_state_tv.setTextColor(getResources().getColor(R.color.read_ff));
        }else if(nodeApproved.getApplyState().equals("2")){
            workflow_state_tv.setText("审批中");
            workflow_state_tv.setTextColor(getResources().getColor(R.color.yellow_text));
        }else if(nodeApproved.getApplyState().equals("6")){
            workflow_state_tv.setText("已撤销");
            workflow_state_tv.setTextColor(getResources().getColor(R.color.blue_text));
        }
    }


    /**
     * Builds six options from the array and skips its empty first slot; 全部 at index 1 gets an
     * empty key, and every other entry's key is its index as a string, so 驳回 gets "3".
     */
    private List<DiaLogBean> getDiaLog(){
        List<DiaLogBean> list = new ArrayList<>();
        String str[] = {"", "全部","已下达","驳回","反馈提交","评分提交","审核不通过"};
        for(int i=1;i<str.length;i++){
            DiaLogBean diaLogBean = new DiaLogBean();
            if(i == 1){
                diaLogBean.setKey("");
            }else{
                diaLogBean.setKey(i+"");
            }
            diaLogBean.setValue(str[i]);
            list.add(diaLogBean);
        }
        return list;
    }
    @Override
    protected void onResponse(BaseResponse response, int what) {
        switch (what){
            case 1:
                if(response.getCode() == 200){
                    nodeApproved = response.getDataBean(NodeApproved.class);
                    List<NodeRecord> nodeRecordlist = nodeApproved.getNodeRecordlist();
                    // A missing or empty record list still calls setNewData with an empty list, so
                    // rows left from an earlier refresh are cleared.
                    if(nodeRecordlist!=null&&nodeRecordlist.size()>0) {
                        mAdapter.setNewData(nodeRecordlist);
                    }else{
                        mAdapter.setNewData(new ArrayList<>());
                    }
                    initData();
                }else {
                    isNotTwohundred(response);
                    // After isNotTwohundred has handled the response, code 103 shows the message,
                    // closes every activity through ActivityCollector and opens LoginActivity.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                if(response.getCode() == 200){
                    nodeApproved = response.getDataBean(NodeApproved.class);
                    List<NodeRecord> nodeRecordlist = nodeApproved.getNodeRecordlist();
                    if(nodeRecordlist!=null&&nodeRecordlist.size()>0) {
                        mAdapter.addData(nodeRecordlist);
                        mAdapter.loadMoreComplete();
                        // mPage advances only when records arrived, so an empty page ends
                        // load-more and leaves the counter unchanged.
                        mPage++;
                    }else{
                        mAdapter.loadMoreEnd();
                    }
                }else {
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
    protected void onError(Call call, Exception e, int what) {
        super.onError(call, e, what);
        switch (what){
            case 2:
                // A failed load-more resets the footer with loadMoreComplete rather than ending
                // it, so scrolling to the bottom can ask again.
                mAdapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
    }
    @Override
    protected void onAfter(int what) {
        super.onAfter(what);
        // onRefreshData turns load-more off while a refresh is running, and it comes back on here
        // once the base class reports that request 1 has finished.
        if(what==1) {
            mAdapter.setEnableLoadMore(true);
        }
    }
    @Override
    public void onRefreshData() {
        mPage = 1;
        // When the URL check fails, the method returns before it turns load-more off, so the
        // adapter's load-more state stays as it was.
        if (!netHelper.checkUrl(getUrl()))
            return;
        mAdapter.setEnableLoadMore(false); // 这里的作用是防止下拉刷新的时候还可以上拉加载

        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // The token comes from SPUtils under "token" and defaults to empty. getParameter returns
        // null, so the token and the workflow id in this query string are the only inputs the
        // request carries.
        return HttpManager.approveDetial + "?token=" + token + "&workFlowId=" + workflowid;
    }
    protected String getParameter(){
        return null;
    }
    protected List<?> parseList(String response){

        return GsonTools.changeGsonToBean(response,NodeRecordBean.class).getList();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())){
            mAdapter.loadMoreFail();
            return;
        }
        // A totalPage of 0, or an mPage past totalPage, ends load-more through loadMoreEnd(true)
        // without sending a request; otherwise request 2 goes out with the same URL that the
        // refresh uses.
        if(totalPage==0 || mPage > totalPage){ // 如果加载完毕则不在调用网络请求
            mAdapter.loadMoreEnd(true);
            return;
        }

        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Integer division truncates: with a page size of 10, a total of 25 gives 2, so a trailing
     * partial page is not counted.
     */
    protected int getTotalPage(String response) {
        NodeRecordBean totalPage = GsonTools.changeGsonToBean(response, NodeRecordBean.class);
        return totalPage.getTotal()/NetHelper.PAGE_SIZE;
    }

    public class TargetListAdapter extends BaseQuickAdapter<NodeRecord, AutoBaseViewHolder>{

        public TargetListAdapter() {
            super(R.layout.item_common_approve_detial);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, NodeRecord item) {
            // A record whose state text is 未审批 hides the approval row and its time and shows only
            // the state. supervise_tv is visible only when supervisestate is "1". equals is called
            // on both getters, so they must not return null.
            boolean pending = item.getAppStateText().equals("未审批");
            helper.setVisible(R.id.app_ll, !pending);
            helper.setVisible(R.id.textView6, !pending);
            helper.setVisible(R.id.supervise_tv, item.getSupervisestate().equals("1"));
            helper.setTextColor(R.id.app_state, UIUtils.getStateColor(ApproveDetial.this,item.getAppState()));
            helper.setText(R.id.app_state,item.getAppStateText())
                    .setText(R.id.app_content, item.getAppOpinion())
                    .setText(R.id.app_user, item.getAppUserName())
                    .setText(R.id.textView6, item.getTime());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A subclass that overrides isRefreshEveryTime to return true reloads on every resume,
        // including the first one after creation.
        if(isRefreshEveryTime()){
            onRefreshData();
        }
    }

    protected boolean isRefreshEveryTime(){
        return false;
    }
}
