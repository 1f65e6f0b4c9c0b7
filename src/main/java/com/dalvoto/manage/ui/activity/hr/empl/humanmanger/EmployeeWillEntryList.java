/*
 * Shows a paged, filterable list of pre-entry employee records fetched from the server, opens a
 * record's detail screen on tap, and opens an add screen from the title bar. initView wires the
 * filter bar, adapter and swipe layout. Because isRefreshEveryTime returns true, each onResume
 * calls onRefreshData, which resets mPage to 1 and sends request tag 1. Scrolling to the end sends
 * tag 2 for the current mPage. onResponse, onAfter and onError branch on that tag. The department
 * filter arrives as an EventBus event, and getUrl reads all filters back from the filter views
 * when building a page-1 URL.
 */
package com.dalvoto.manage.ui.activity.hr.empl.humanmanger;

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
import com.dalvoto.manage.model.bean.hr.empl.EmployeeWillEnter;
import com.dalvoto.manage.model.bean.hr.empl.EmployeeWillEnterBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GlideUtils;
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

public class EmployeeWillEntryList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    protected RecyclerView mRecyclerView;

    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;


    protected BaseQuickAdapter mAdapter;

    protected int mPage = 1;


    protected TextView search_tv,dept_tv,state_tv;
    private TextView bar_right_tv;
    private LinearLayout dept_ll,state_ll,left_bar_ll,right_bar_ll;
    protected View emptyView;

    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    private LinearLayout bg_bar_ll,check_top_left_ll,check_top_right_ll,check_bottom_ll;
    private TextView check_top_left_tv,check_top_right_tv;
    private LinearLayout check_top_center_ll;
    private TextView check_top_center_tv;
    private TextView search_keyname_tv;
    private EditText keyName_et,key_et;
    private String starttime = "",endtime="",token= SPUtils.getString("token","");
    private String state = "",deptId="",keyName="";
    private int totalPage;


    @Override
    protected void initView() {
        // Stores "0" under the "humanBean" key in shared preferences each time the view is built.
        SPUtils.saveString("humanBean","0");
        // Paired with the unregister in onDestroy; without it getEventBus never receives the
        // department chosen on the selection screen.
        EventBus.getDefault().register(this);
        ((TextView)viewHelper.getView(R.id.title_tv)).setText("预入职人员查询");
        left_bar_ll =(LinearLayout)viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll =(LinearLayout)viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bg_bar_ll=(LinearLayout)viewHelper.getView(R.id.title_radio_bg_ll);
        bar_right_tv=(TextView)viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("新增");
        bar_right_tv.setOnClickListener(this);
        //筛选布局
        check_top_left_ll =(LinearLayout)viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll =(LinearLayout)viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_center_ll =(LinearLayout)viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll =(LinearLayout)viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);//显示隐藏的姓名搜索
        check_top_left_tv =(TextView)viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv =(TextView)viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv =(TextView)viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("部门");
        check_top_center_tv.setHint("结束时间");
        keyName_et = (EditText)viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("姓名/电话");
        search_keyname_tv = (TextView)viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        // The adapter must exist before setOnLoadMoreListener, which binds it to the RecyclerView
        // so scrolling can trigger onLoadMoreRequested.
        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView =(RecyclerView)viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout)viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // With a size of 1, load-more is asked for only when about the last row is shown, rather
        // than several rows earlier.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down always restarts from page 1 with the filters currently shown.
        mSwipeRefreshLayout.setOnRefreshListener(() ->{
            onRefreshData();
        });
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // This item-touch listener turns taps on rows into onSimpleItemClick calls, carrying the
        // tapped position.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true, so this load is skipped and the onResume that follows
        // creation does the first load, avoiding a duplicate request.
        if (!isRefreshEveryTime()) onRefreshData();
    }


    /**
     * position indexes the adapter's data, which holds only EmployeeWillEnter rows, so the cast
     * holds; the detail screen gets the row's ID plus the fixed "id" value.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("ID",((EmployeeWillEnter)adapter.getData().get(position)).getID());
        bundle.putString("id","111");//传给详情界面的默认值
        startActivity(EmoliyeeWillEntryDetail.class,bundle);
    }

    /**
     * Overridable hook, so a subclass can pick another layout manager.
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }
    @Override
    public void onClick(View view) {
        // Each case matches a view id; the filter taps only change filter views, and nothing is
        // fetched until a refresh.
        switch (view.getId()){
            case R.id.left_bar_ll://返回页面
                finish();
                break;
            case R.id.bar_right_tv://新增
                startActivity(EmplyeeWillEntryAdd.class);
                break;
            case R.id.main_search_tv://搜索按钮
                searchList();
                break;
            case R.id.common_double_top_left_ll:
                // The keyboard is hidden before the picker opens; the start-time view is handed to
                // it, and getUrl reads its text as startTime.
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this,check_top_left_tv); //选择时间弹窗
                break;
            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(this);
                // Same as the start time, but getUrl reads this view's text as endTime.
                UIUtils.showShiftSelect(this,check_top_center_tv); //自定义时间选择弹窗
                break;
            case R.id.common_double_top_right_ll:
                // The selection screen reports its choice back through EventBus to getEventBus,
                // not as an activity result.
                Bundle bundle1 = new Bundle();
                bundle1.putString("role", "all");
                startActivity(SelectDeptListActivity.class,bundle1);
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank entry clears the previous keyword, so searching with an empty box drops
                // the name/phone filter; the keyword only changes when this button is tapped.
                if (!keyName_et.getText().toString().trim().equals("")){//输入为空时清空关键字
                    keyName = keyName_et.getText().toString().trim();
                }else{
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.empl_list_dept_ll://选择部门
                Bundle bundle = new Bundle();
                bundle.putString("role","all");
                startActivity(SelectDeptListActivity.class,bundle);
                break;
        }
    }

    /**
     * Builds two options, key "0" for regular employees and key "1" for employees on probation,
     * and hands them to a select dialog tied to state_tv.
     */
    private void showSelect() {
        List<DiaLogBean> rankList = new ArrayList<>();
        DiaLogBean dep = new DiaLogBean();
        dep.setKey("0");
        dep.setValue("正式员工");
        rankList.add(dep);
        DiaLogBean state = new DiaLogBean();
        state.setKey("1");
        state.setValue("试用期员工");
        rankList.add(state);
        UIUtils.showSelectDialog(EmployeeWillEntryList.this, rankList, state_tv);

    }

    private void searchList() {
        onRefreshData();
    }


    /**
     * Returning null means requests carry no body parameters; every filter travels in the query
     * string built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int mTag) {
        // Tag 1 is a refresh and tag 2 is a load-more, matching the tags passed to
        // getOrPostRequest.
        switch (mTag) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        // mPage advances only after a non-empty page, so after a refresh returning
                        // rows it is 2 and the next load-more asks for page 2.
                        ++mPage;
                        mAdapter.setNewData(list);
                    } else {
                        // An empty result replaces the rows with an empty list so the empty view
                        // shows; mPage stays 1.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    // Code 103 is handled as an expired token: all activities are closed and the
                    // login screen is opened.
                    isNotTwohundred(response);
                    if(response.getCode()==103){
                        //token过期直接去登录页
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();//结束当前页面
                    }
                }

                break;
            case 2:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        // The new rows are appended, and mPage moves on only after success; after
                        // page 2 fills, mPage becomes 3.
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        ++mPage;
                    } else {
                        // An empty page ends load-more, so the footer shows its end state and no
                        // further pages are requested.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // mPage is left unchanged, so a retry from the failed footer asks for the same
                    // page again.
                    mAdapter.loadMoreFail();
                    if(response.getCode()==103){
                        //token过期直接去登录页
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(EmployeeWillEntryList.this, LoginActivity.class));
                        finish();//结束当前页面
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int tag) {
        super.onError(call, e, tag);
        switch (tag) {
            case 2:
                // Only a load-more error is handled here; a failed refresh has no case of its own.
                mAdapter.loadMoreFail();
                break;
        }
    }


    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData started, since no response will come to stop it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected int getLayoutId() {
        // Reuses a shared list layout; the recycler and swipe-layout ids used in initView come
        // from it.
        return R.layout.activity_task_list;
    }

    @Override
    protected void onAfter(int mTag) {
        super.onAfter(mTag);
        switch (mTag) {
            case 1:
                // Load-more was disabled for the refresh in onRefreshData and is turned back on
                // only here, once the refresh has finished.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Re-enables the swipe layout after each load-more request finishes.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }

    }



    @Override
    public void onRefreshData() {
        // Set before getUrl, which reads the filter views only when mPage is 1.
        mPage = 1;
        String url = getUrl();
        // Returns before disabling load-more or starting the spinner, so a rejected URL leaves the
        // list's controls as they were.
        if (!netHelper.checkUrl(url)) {
            return;
        }
        // Blocks load-more while the refresh runs, so a page-N request with an old mPage cannot
        // mix with the new page 1.
        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's queue so the spinner is shown even when called while initView or
        // onResume is still setting up the screen.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        String parameter = getParameter();
        netHelper.getOrPostRequest(1, url, parameter, null);
    }

    protected String getUrl() {
        // Unselected pickers give empty text, so those filters are sent as empty parameters rather
        // than left out. They are read for page 1 only, so later pages keep the refresh's filters.
        if (mPage == 1) {
            starttime =check_top_left_tv.getText().toString();
            endtime =check_top_center_tv.getText().toString();
            // A chosen department leaves its name as the text and its ID as the hint; a department
            // is sent only when there is text and the hint is no longer the "部门" placeholder,
            // otherwise deptId is cleared.
            if(!check_top_right_tv.getText().equals("")&&!check_top_right_tv.getHint().equals("部门")){//已选部门时提示文字存放部门ID
                deptId =check_top_right_tv.getHint().toString();
            }else {
                deptId="";
            }
        }

        // Only the keyword is percent-encoded, so spaces or non-ASCII letters survive; emplState
        // is fixed at 0, and the page number comes from mPage.
        return HttpManager.get_EmployeeWill_list + "?token="+token+"&page="+mPage+"&nameOrNo="+Uri.encode(keyName)+"&emplState=0&deptId="+deptId+"&startTime="+starttime +"&endTime="+endtime;
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the mPage that onResponse already advanced, so after a refresh returning rows this
        // asks for page 2.
        String url = getUrl();
        if (!netHelper.checkUrl(url)) {
            // Marking the load as failed stops the footer from waiting on a request that was never
            // sent.
            mAdapter.loadMoreFail();
            return;
        }
        String parameter = getParameter();
        netHelper.getOrPostRequest(2, url, parameter, null);
    }


    protected List<?> parseList(String data) {
        // The response's data string is parsed into the bean, and its list holds the page's rows.
        EmployeeWillEnterBean bean = GsonTools.changeGsonToBean(data, EmployeeWillEnterBean.class);
        List<EmployeeWillEnter> list = bean.getList();
        return list;
    }

    protected int getTotalPage(String data) {
        // Integer division drops any part page: a total of 25 with PAGE_SIZE 10 gives 2.
        return GsonTools.changeGsonToBean(data, EmployeeWillEnterBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * Returning true makes each return to this screen, for example from the add or detail screen,
     * reload from page 1.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start as well, which is why initView skips its own load.
        if (isRefreshEveryTime()) onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity from EventBus so events stop reaching it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    //部门选择事件
    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        /**
         * 选择部门赋值
         */
        if (deptEvb.getType().equals("1")) {
            // Only type "1" events change the filter; the name is shown as text and the ID is kept
            // in the hint for getUrl to read on the next page-1 load.
            check_top_right_tv.setText(deptEvb.getDeptName());
            check_top_right_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===","选择部门"+deptEvb.getDeptId());
        }
    }
    /**
     * An inner, non-static class, so convert can call the activity's getResources for row colours.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<EmployeeWillEnter, AutoBaseViewHolder> {
        private Context mContext;
        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            mContext=context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, final EmployeeWillEnter item) {
            // Each row shows name, phone, creation time, state and department; the top title is
            // cleared each time a row is bound, since rows are recycled.
            ImageView iconIv = helper.getView(R.id.item_left_img_iv);
            helper
                    .setText(R.id.item_top_title_tv, "")
                    .setText(R.id.item_top_title_tv_data, item.getEmplName())
                    .setText(R.id.item_bottom_left_tv, item.getMobilePhone()+"  ")
                    .setText(R.id.item_bottom_right_tv, item.getcreateTime())
                    .setTextColor(R.id.item_bottom_left_tv,getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv,getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_center_title_tv, item.getState())
                    .setTextColor(R.id.item_center_title_tv,getResources().getColor(R.color.text_feedback))
                    .setText(R.id.item_center_title_tv_data, "    "+item.getDepartName())
                    .setTextColor(R.id.item_center_title_tv_data,getResources().getColor(R.color.black));

            // No image is requested for a null or empty path; the default head is shown instead.
            if(item.getPicturePath()!=null&&!item.getPicturePath().equals("")){
                // Loads the picture cropped to a circle, with the default head as the placeholder
                // and error image.
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext,item.getPicturePath(),iconIv,R.mipmap.head_img_icon,R.mipmap.head_img_icon);
            }else{
                iconIv.setImageResource(R.mipmap.head_img_icon);
            }
        }
    }
}
