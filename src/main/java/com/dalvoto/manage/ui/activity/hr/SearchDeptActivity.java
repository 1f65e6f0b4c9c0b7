/*
 * Shows a paged, pull-to-refresh list of employees fetched over HTTP and filtered by keyword, time
 * range and department, and opens a detail screen for a tapped row. Request id 1 loads page one
 * and replaces the list, and request id 2 appends the next page; onResponse, onError and onAfter
 * branch on that id. mPage and totalPage are shared by both paths, and getUrl reads the filter
 * views each time it builds a request. A chosen department arrives over EventBus as a DeptEvb
 * whose name and id are stored in a text view's text and hint. The bus registration in initView is
 * paired with the unregister in onDestroy.
 */
package com.dalvoto.manage.ui.activity.hr;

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
import com.dalvoto.manage.model.bean.hr.empl.EmployeeWillEnter;
import com.dalvoto.manage.model.bean.hr.empl.EmployeeWillEnterBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.empl.humanmanger.BlackListDetial;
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

public class SearchDeptActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    /**
     * Next page to request; reset to 1 on refresh and advanced only after a non-empty page
     * arrives.
     */
    protected int mPage = 1;
    /**
     * Total record count divided by NetHelper.PAGE_SIZE; onLoadMoreRequested checks only whether
     * it is zero.
     */
    private int totalPage;

    private LinearLayout left_bar_ll, right_bar_ll, bg_bar_ll, common_double_top_ll;
    private TextView bar_right_tv, search_keyname_tv;

    protected TextView state_tv, dept_tv, search_tv;
    private LinearLayout state_ll, dept_ll;

    private TextView check_top_right_tv, check_top_left_tv, check_top_center_tv;
    private LinearLayout check_top_right_ll, check_top_left_ll, check_top_center_ll;
    private LinearLayout check_bottom_ll;

    private EditText keyName_et, key_et;
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity is created, so a token saved later is not seen by this screen.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    /**
     * Set by getUrl from the department view's hint, not directly by the event handler.
     */
    private String deptId = "";
    private String keyName = "";

    private String id = "", deptName = "", role = "";

    @Override
    protected void initView() {
        // Stores "0" under "humanBean" in shared preferences every time the view is built.
        SPUtils.saveString("humanBean", "0");
        // Must run before any DeptEvb is posted, or getEventBus misses the department choice.
        EventBus.getDefault().register(this);

        TextView title_textView = viewHelper.getView(R.id.title_tv);
        title_textView.setText("部门列表");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bg_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        //右侧内容：
        bar_right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.GONE);
        bar_right_tv.setText("确认");
        bar_right_tv.setOnClickListener(this);
        //占页面中间的筛选
        common_double_top_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_ll);
        common_double_top_ll.setVisibility(View.GONE);
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);

        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);


        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the refresh layout for its layout params but not attached, because the
        // adapter shows it when the list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);

        //下拉刷新进度条颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                onItemClickListener(adapter, view, i);
            }
        });

        // isRefreshEveryTime returns true here, so the first load happens in onResume instead;
        // this check stops page one being requested twice on start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Passes the tapped row's ID and a fixed "id" value of "111" to the detail screen.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int i) {//详情
        Bundle bundle = new Bundle();
        bundle.putString("ID", ((EmployeeWillEnter) adapter.getData().get(i)).getID());
        bundle.putString("id", "111");
        startActivity(BlackListDetial.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_right_ll:
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                // Opens the department picker; a DeptEvb of type "1" posted on the bus is then
                // applied by getEventBus.
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only entry clears the keyword, so the refresh lists
                // everyone again.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                // A new keyword restarts from page one instead of appending to the current pages.
                onRefreshData();
                break;
            case R.id.empl_list_dept_ll:
                Bundle bundle2 = new Bundle();
                bundle2.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle2);
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.right_bar_ll:
                selectedDept();
                break;
        }
    }

    /**
     * Posts the chosen department only when deptName is non-empty; the event type is "1", "2" or
     * "3" for role "all", "manage" or "all1", and other roles leave the type unset.
     */
    private void selectedDept() {
        //检测是否选了部门
        if (!deptName.equals("")) {
            //选择了部门
            //发送EvB
            DeptEvb deptEvb = new DeptEvb();
            deptEvb.setDeptId(id);
            deptEvb.setDeptName(deptName);
            if (role.equals("all")) {
                deptEvb.setType("1");
            }
            if (role.equals("manage")) {
                deptEvb.setType("2");
            }
            if (role.equals("all1")) {
                deptEvb.setType("3");
            }
            EventBus.getDefault().post(deptEvb);
        } else {
            UIUtils.showToast("请选择至少一个部门");
        }
    }

    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int id) {
        switch (id) {
            case 1:
                if (baseResponse.getCode() == 200) {
                    // The same data string is parsed twice, once for the rows and once for the
                    // total count.
                    List<?> mDatas = parseList(baseResponse.getData());
                    totalPage = getTotalPage(baseResponse.getData());
                    // A non-empty first page replaces the list and moves mPage from 1 to 2, so the
                    // next load-more asks for page 2.
                    if (mDatas != null && mDatas.size() > 0) {
                        mPage++;
                        mAdapter.setNewData((List) mDatas);
                    } else {
                        // An empty result clears old rows, which lets the adapter show the empty
                        // view.
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // Code 103 closes every tracked activity and returns to the login screen.
                    if (baseResponse.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        this.finish();
                    }
                }
                break;

            case 2:
                if (baseResponse.getCode() == 200) {
                    List<?> mDatas = parseList(baseResponse.getData());
                    totalPage = getTotalPage(baseResponse.getData());
                    if (mDatas != null && mDatas.size() > 0) {
                        mAdapter.addData((List) mDatas);
                        mPage++;
                    } else {
                        // An empty page means the server has no more rows, so the end-of-list
                        // footer is shown.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    // Marks the load-more attempt as failed so the footer lets the user try again.
                    mAdapter.loadMoreFail();
                    isNotTwohundred(baseResponse);
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        this.finish();

                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        // Only load-more failures are handled here; refresh failures are left to the base class.
        if (id == 2) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without this the refresh spinner would keep spinning when no request was sent.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Stops the spinner and re-enables load-more, which onRefreshData turned off so a
                // page-two request cannot overlap a refresh.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Re-enables pull-to-refresh once a load-more request has finished.
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        mPage = 1;
        // Returns before touching the spinner or load-more, so a rejected URL leaves the list as
        // it is.
        if (!netHelper.checkUrl(getUrl())) return;
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner also shows when this runs before the layout has been laid out, as
        // in onResume.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    protected String getUrl() {
        // Has side effects: copies the filter views into starttime, endtime and deptId before the
        // URL is built.
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // The department filter is empty if no name is shown or the hint still holds the "部门"
        // placeholder instead of an id.
        if (check_top_right_tv.getText().equals("") || check_top_right_tv.getHint().equals("部门")) {
            deptId = "";
        } else {
            deptId = check_top_right_tv.getHint().toString();
        }
        // emplState is always 1. keyName is URL-encoded; the time fields are appended as they are.
        return HttpManager.get_EmployeeWill_list + "?token=" + token + "&page=" + mPage + "&nameOrNo=" + Uri.encode(keyName) + "&emplState=1" + "&deptId=" + deptId + "&startTime=" + starttime + "&endTime=" + endtime;
    }

    protected String getParameter() {
        return null;
    }


    @Override
    public void onLoadMoreRequested() {
        // checkUrl failing marks load-more as failed rather than silently doing nothing.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // With integer division, a total smaller than PAGE_SIZE gives 0 here; the footer is then
        // hidden and no page-two request is sent.
        if (totalPage == 0) {
            mAdapter.loadMoreEnd(true);
            return;
        }
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, EmployeeWillEnterBean.class).getList();
    }

    protected int getTotalPage(String data) {
        // Integer division drops the remainder; if PAGE_SIZE were 10, a total of 25 would give 2.
        return GsonTools.changeGsonToBean(data, EmployeeWillEnterBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading page one on each resume also picks up a department chosen on the picker
        // screen, since getUrl reads the hint when it runs.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    /**
     * Subclasses may return false to load only once, from initView.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the destroyed activity no longer gets
        // events.
        EventBus.getDefault().unregister(this);
    }


    /////////////////////////////////////////////////////////////接收部门信息
    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Events of type "2" or "3" are ignored by this screen.
        if (deptEvb.getType().equals("1")) {
            check_top_right_tv.setText(deptEvb.getDeptName());
            // The hint holds the department id, which getUrl reads back as the deptId filter while
            // the text shows the name.
            check_top_right_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }


    /**
     * Binds each EmployeeWillEnter row to item_comment_list: phone, department, name, creation
     * time, state and a round avatar.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<EmployeeWillEnter, AutoBaseViewHolder> {

        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, EmployeeWillEnter data) {
            // The avatar view is read first because the branch below either loads it with Glide or
            // sets the default icon.
            ImageView item_left_img_iv = (ImageView) holder.getView(R.id.item_left_img_iv);
            holder.setText(R.id.item_top_title_tv, "电话: ")
                    .setText(R.id.item_top_title_tv_data, data.getMobilePhone())

                    .setText(R.id.item_center_title_tv_data, "部门:" + data.getDepartName())
                    .setTextColor(R.id.item_center_title_tv_data, getResources().getColor(R.color.black))

                    .setText(R.id.item_bottom_left_tv, data.getEmplName())

                    .setText(R.id.item_bottom_right_tv, data.getcreateTime())

                    .setText(R.id.item_center_title_tv, data.getState())
                    .setTextColor(R.id.item_center_title_tv, getResources().getColor(R.color.text_feedback));

            // A null or empty picture path shows the default icon instead of loading an image.
            if (data.getPicturePath() != null && !data.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, data.getPicturePath(), item_left_img_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            } else {
                item_left_img_iv.setImageResource(R.mipmap.head_img_icon);
            }
        }
    }
}
