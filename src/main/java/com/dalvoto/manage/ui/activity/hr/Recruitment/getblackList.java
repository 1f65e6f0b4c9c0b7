/*
 * Shows a paged, pull-to-refresh list of résumés fetched with a fixed state of "2", and opens a
 * résumé's detail screen when a row is tapped. initView wires the views and adapter. onResume
 * calls onRefreshData, which resets mPage to 1 and sends a REFRESH_LOAD_MODE request. Scrolling
 * near the end calls onLoadMoreRequested, which sends MORE_LOAD_MODE requests. The base class
 * reports results through onResponse, onError and onAfter, keyed by that mode. mPage and totalPage
 * are shared between the two paths. The activity is registered with EventBus from initView until
 * onDestroy.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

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

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.Recruitment.Resum;
import com.dalvoto.manage.model.bean.hr.Recruitment.ResumBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own load-more listener and click listener, so the adapter and the header views both
 * call back into this activity.
 */
public class getblackList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener {





    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout left_bar_ll,right_bar_ll;
    private TextView bar_right_tv;
    protected TextView search_tv;
    private EditText key_et;

    private LinearLayout check_top_left_ll,check_top_right_ll,check_top_center_ll,check_bottom_ll;
    private TextView check_top_left_tv,check_top_center_tv,check_top_right_tv;

    private LinearLayout common_double_top_ll;
    private LinearLayout bg_bar_ll;
    private EditText keyName_et;
    private TextView search_keyname_tv;


    private LinearLayout state_ll,dept_ll;
    protected TextView state_tv,dept_tv;

    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Holds the next page to request. It is 1 after a refresh starts and goes up by one after each
     * non-empty page that arrives.
     */
    protected int mPage = 1;
    private String starttime="",endtime="";
    /**
     * Read once when the field is initialised, so a token saved later is not picked up until a new
     * instance is created.
     */
    private String token= SPUtils.getString("token","");
    /**
     * Set on every successful response from getTotalPage. onLoadMoreRequested treats 0 as "no
     * further pages".
     */
    private int totalPage;

    /**
     * Only keyName reaches the request URL. It is set from the search box when the bottom search
     * button is pressed.
     */
    private String state="",Invitestate="",keyName="";

    @Override
    protected void initView() {
        // Saves "0" under the key humanBean through SPUtils every time the view is built.
        SPUtils.saveString("humanBean","0");

        // Must stay paired with the unregister in onDestroy, or DeptEvb events would keep reaching
        // a destroyed activity.
        EventBus.getDefault().register(this);
        ((TextView)viewHelper.getView(R.id.title_tv)).setText("黑名单列表");
        left_bar_ll = (LinearLayout)viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout)viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        bg_bar_ll = (LinearLayout)viewHelper.getView(R.id.title_radio_bg_ll);


        bar_right_tv = (TextView)viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);

        common_double_top_ll = (LinearLayout)viewHelper.getView(R.id.common_double_top_ll);
        // Hides the container that holds the date and status pickers. Their listeners are still
        // attached below, but the pickers cannot be tapped while it is gone.
        common_double_top_ll.setVisibility(View.GONE);
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        //日期选择
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("邀请状态");
        check_top_center_tv.setHint("结束时间");


        keyName_et = (EditText)viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint(R.string.interview_search);
        search_keyname_tv = (TextView)viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);


        // The adapter holds Resum items. onResponse replaces its data with setNewData on refresh
        // and appends with addData on load more.
        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks the adapter to trigger load more when the list is scrolled to within one item of
        // its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh goes through the same onRefreshData path as the search button and
        // onResume.
        mSwipeRefreshLayout.setOnRefreshListener(()->onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                getblackList.this.onItemClickListener(adapter, view, position);
            }
        });


        // isRefreshEveryTime returns true, so no request is sent from here. The first load comes
        // from onResume, which runs after creation.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }


    /**
     * Passes the tapped résumé's ID and TJCount to getResumeDetial, along with the fixed values
     * "2" for type and "3" for candidateSource.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle=new Bundle();
        // The position comes from the adapter's own data list, so the cast matches the Resum type
        // the adapter is declared with.
        Resum resum=(Resum) adapter.getData().get(position);
        bundle.putString("ID",resum.getID());
        bundle.putString("type","2");
        bundle.putString("tjCount",resum.getTJCount());
        bundle.putString("candidateSource","3");
        startActivity(getResumeDetial.class,bundle);
    }

    protected void setRecyclerViewManager() {

        UIUtils.setRecyclerViewManager(this, this.mRecyclerView);
    }


    @Override
    public void onClick(View view) {
        Bundle bundle;
        // Dispatches on the clicked view's id. Only ids whose views got this listener in initView
        // can reach a case.
        switch (view.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.empl_list_dept_ll:
                bundle=new Bundle();
                bundle.putString("role","all");
                startActivity(SelectDeptListActivity.class,bundle);
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showDateSelect(this,check_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showDateSelect(this,check_top_left_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // An empty or blank entry clears keyName, so the next request returns an
                // unfiltered list. Otherwise the trimmed text is used. The refresh that follows
                // restarts from page 1.
                if(!keyName_et.getText().toString().trim().equals("")){
                    keyName=keyName_et.getText().toString().trim();
                }else {
                    keyName="";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_right_ll:
                // The dialog entries come from getDiaLog, and the chosen entry is shown in
                // check_top_right_tv.
                UIUtils.showSelectDialog(this,getDiaLog(),check_top_right_tv);
                break;

            default:
                break;
        }
    }

    //dialog
    private List<DiaLogBean> getDiaLog(){
        // Builds three fixed key/value entries, keys "0", "1" and "2", in the order they appear in
        // the dialog. A new list is created on each call.
        List<DiaLogBean> mList=new ArrayList<>();
        DiaLogBean bean=new DiaLogBean();
        bean.setKey("0");
        bean.setValue("未处理");
        mList.add(bean);
        bean=new DiaLogBean();
        bean.setKey("1");
        bean.setValue("已接受");
        mList.add(bean);
        bean=new DiaLogBean();
        bean.setKey("2");
        bean.setValue("已拒绝");
        mList.add(bean);
        return  mList;
    }








    /**
     * 搜索按钮
     */
    private void searchList(){
        onRefreshData();
    }



    /**
     * Binds each Resum to the shared item layout. Several of that layout's rows are hidden and
     * others are relabelled for résumé fields.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<Resum,AutoBaseViewHolder>{
       private Context mContext;
        public EmployeeListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext=context;
        }


        @Override
        protected void convert(AutoBaseViewHolder holder, Resum t) {
            // tagState is compared against "0" to "11". "0" and any other value show an empty
            // label, and each of "1" to "11" maps to its own status text.
            String tagState = t.getTagState();
            holder.setVisible(R.id.item_three_ll,false)
                    .setText(R.id.item_two_left_tv,"应聘者:"+t.getFullName())
                    .setText(R.id.item_three_left_tv,"应聘职位:"+t.getApplyPosition())
                    .setText(R.id.item_four_left_tv,"性别:"+t.getSex())
                    .setText(R.id.approve_state_title_tv,"工作年限:"+t.getWorkYears())
                    .setText(R.id.meeting_state_title_tv,"邀请状态:")
                    .setText(R.id.driver_tv,t.getTJCount().equals("0")?"未邀请":"已邀请")
                    .setTextColor(R.id.driver_tv,t.getTJCount().equals("0")?getResources().getColor(R.color.list_cell_keyword_red_color) : getResources().getColor(R.color.list_cell_keyword_blue_color))
                    .setText(R.id.item_seven_left_tv,"标签状态:")
                    .setText(R.id.car_nature_tv,tagState.equals("0")?"":tagState.equals("1")?"待定":tagState.equals("2")?"初选合格":
                            tagState.equals("3")?"淘汰":tagState.equals("4")?"邀约面试":tagState.equals("5")?"接受面试":tagState.equals("6")
                                    ?"已拒面试":tagState.equals("7")?"面试通过":tagState.equals("8")?"已发offer":tagState.equals("9")
                                    ?"接受offer":tagState.equals("10")?"已拒offer":tagState.equals("11")?"已入职":"")
                    .setVisible(R.id.item_bottom_one_ll,false)
                    .setVisible(R.id.item_bottom_two_ll,false);

        }
    }
    /**
     * These two values tag each request, so onResponse, onError and onAfter can tell a refresh
     * from a load-more result.
     */
    static final int REFRESH_LOAD_MODE = 1;
    static final int MORE_LOAD_MODE = 2;
    /**
     * Returning true moves the automatic load from initView to onResume. The list is then reloaded
     * every time the screen comes back to the foreground.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }
    @Override
    protected void onResponse(BaseResponse response, int what) {
        switch (what) {
            case REFRESH_LOAD_MODE:
                if(response.getCode()==200){
                    // Both the list and the total are parsed from the same data string as a
                    // ResumBean.
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        // On a non-empty first page mPage moves from 1 to 2, so the next load more
                        // asks for page 2.
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        // An empty result still replaces the old rows, so the empty view is shown
                        // instead of stale data.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                }else {
                    isNotTwohundred(response);
                    // Code 103 closes every activity tracked by ActivityCollector and opens
                    // LoginActivity before finishing this one.
                    if (response.getCode() == 103) { //身份过期
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case MORE_LOAD_MODE:
                if(response.getCode()==200){
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        // Incremented after appending, so a failed page leaves mPage
                        // unchanged and the same page is requested again.
                        mPage++;
                        mAdapter.loadMoreComplete();
                    } else {
                        // An empty page ends load more, while mPage stays where it was.
                        mAdapter.loadMoreEnd();
                    }
                }else {
                    isNotTwohundred(response);
                    // loadMoreFail is called for any non-200 code, so the adapter leaves the
                    // loading state even when the login redirect follows.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) { //身份过期
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    protected int getTotalPage(String data) {
        // Integer division truncates. A total smaller than NetHelper.PAGE_SIZE gives 0, and a
        // total of 2.5 pages gives 2.
        return   GsonTools.changeGsonToBean(data,ResumBean.class).getTotal()/NetHelper.PAGE_SIZE;
    }

    protected List<?> parseList(String data) {
        return  GsonTools.changeGsonToBean(data,ResumBean.class).getList();
    }

    @Override
    protected void onError(Call call, Exception e, int what) {
        super.onError(call, e, what);
        // Only load-more errors need the adapter reset here. A failed refresh has its spinner
        // cleared in onAfter.
        if (what == MORE_LOAD_MODE) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Clears a spinner that is already showing when the base class reports that there is no
        // network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int what) {
        super.onAfter(what);
        switch (what) {
            case REFRESH_LOAD_MODE:
                // Runs after every refresh request ends. It stops the spinner and re-enables the
                // load more that onRefreshData turned off.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case MORE_LOAD_MODE:
                // Re-enables pull-to-refresh, which onLoadMoreRequested turned off while its
                // request was running.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The page is reset before getUrl is called, so the URL that is checked and requested
        // carries page=1.
        mPage = 1;
        // If the URL is rejected, the method returns before load more is disabled or the spinner
        // starts, so the UI is left as it was.
        if (!netHelper.checkUrl(getUrl())) return;
        mAdapter.setEnableLoadMore(false);
        // setRefreshing is posted to the layout instead of being called directly, so it runs on
        // the view's message queue.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(REFRESH_LOAD_MODE, getUrl(), getParameter(), null);
    }
    /**
     * Builds the request from the current mPage and keyName at each call, so the refresh and
     * load-more paths always ask for the current page.
     */
    protected  String getUrl() {

        // The query carries only token, page, keyName and a fixed state of "2". keyName is
        // URL encoded before it is appended.
        return HttpManager.getResumeMangeList+"?token="+token+
                "&page="+mPage+
                "&title="+Uri.encode(keyName)+
                "&state="+"2";

    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // totalPage is 0 after a response whose total is below one full page, so load more ends
        // without sending a request. Any non-zero value still lets a request go out.
        if(totalPage==0){
            mAdapter.loadMoreEnd(true);
            return;
        }
        // Pull-to-refresh is disabled during load more, so a refresh cannot reset mPage while a
        // later page is being fetched. onAfter turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(MORE_LOAD_MODE, getUrl(), getParameter(), null);
    }
    /**
     * Returns null because every query value is already in the URL from getUrl.
     */
    protected String getParameter() {
        return null;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This is the only place that calls onRefreshData automatically while isRefreshEveryTime
        // returns true.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销订阅者
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void getEventBus(DeptEvb deptEvb){
        // For events of type "1", the department name is shown as text in check_top_right_tv and
        // the department id is stored as its hint.
        if(deptEvb.getType().equals("1")){//选择部门

            check_top_right_tv.setText(deptEvb.getDeptName());
            check_top_right_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===","选择部门"+deptEvb.getDeptId());
        }
    }
}
