/*
 * Shows a paged list of field sign-in and sign-out records fetched from the server, filtered by
 * start date, end date, department and a name/phone/employee-number keyword. Every filter is
 * placed in the query string built by getUrl, so onRefreshData (tag 1) and onLoadMoreRequested
 * (tag 2) share one URL builder and differ only in the page number held in mPage. Responses come
 * back through onResponse and onAfter, keyed by that tag: tag 1 replaces the list and tag 2
 * appends to it. The department choice arrives from SelectDeptListActivity as a DeptEvb event,
 * which is why the activity registers with EventBus in initView and unregisters in onDestroy. Each
 * row may hold a nested grid of attached pictures that opens a full-screen image browser.
 */
package com.dalvoto.manage.ui.activity.use;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.activity.hr.sign.SignListDetailActivity;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity acts as its own load-more listener and click listener. mPage is the next page to
 * request and starts at 1.
 */
public class SignOutList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected int mPage = 1;
    protected TextView dept_tv;
    protected TextView state_tv;
    protected TextView search_tv;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    private LinearLayout bg_bar_ll;
    private TextView bar_right_tv;
    private LinearLayout right_bar_ll;
    private LinearLayout left_bar_ll;
    private TextView search_keyname_tv;
    private EditText key_et;
    private EditText keyName_et;
    private LinearLayout check_top_left_ll, check_top_center_ll, check_top_right_ll, check_bottom_ll;
    private TextView check_top_left_tv, check_top_center_tv, check_top_right_tv;
    private int totalPage;
    private String starttime = "";
    private String endtime = "";
    private LinearLayout state_ll;
    /**
     * token is read once, when the activity is constructed, so a token saved later is not seen by
     * this instance.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    private String deptId = "";
    private LinearLayout dept_ll;
    private String keyName = "";
    /**
     * This is the item-click listener for the outer list. It is kept in a field so the page-one
     * handler can remove the previous listener before attaching a fresh one.
     */
    private RecyclerView.OnItemTouchListener Linesr;
    protected BaseQuickAdapter attachListAdapter;

    @Override
    protected void initView() {
        // This registration pairs with the unregister in onDestroy; getEventBus needs it to
        // receive the chosen department.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("外勤统计");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bg_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        bar_right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);

        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("部门");
        check_top_center_tv.setHint("结束时间");
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("姓名/电话/员工编号");

        mAdapter = new EmployeeListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Triggers a load-more request once the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            onRefreshData();
        });
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // Linesr is only assigned by the page-one response handler, so this attaches a listener
        // only if one already exists at this point.
        if (Linesr != null)
            mRecyclerView.addOnItemTouchListener(Linesr);
        // When isRefreshEveryTime returns true, the first load is left to onResume, so page one is
        // not requested twice on startup.
        if (!isRefreshEveryTime())
            onRefreshData();

    }

    /**
     * Rows are SignOut objects and are passed whole, as a Serializable under the key signOut, to
     * the detail screen.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("signOut", (SignOut) adapter.getData().get(position));
        startActivity(SignListDetailActivity.class, bundle);

    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_bottom_search_tv:
                // An all-blank keyword clears keyName, so the next request carries no name filter.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;

            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(this);
                // The date pickers write straight into these text views. getUrl reads them back,
                // so a new date only takes effect on the next search or refresh.
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                // The department picker answers through a DeptEvb event handled by getEventBus,
                // not through an activity result.
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;

            case R.id.left_bar_ll:
                finish();
                break;

            case R.id.main_search_tv:
                searchList();
                break;
            default:
                break;

        }
    }


    private void searchList() {
        //根据查询条件来查找列表数据
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int tag) {
        switch (tag) {
            case 1:
                // On success, page one replaces the whole list. mPage moves from 1 to 2 only if
                // rows arrived; an empty page leaves it at 1.
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list == null || list.size() <= 0) {
                        mAdapter.setNewData(new ArrayList<>());
                    } else {
                        mPage++;
                        mAdapter.setNewData(list);
                    }
                    // The adapter and layout manager are reattached and Linesr is swapped. The old
                    // listener is removed first, so a tap fires only one listener however many
                    // times the list has been refreshed.
                    mRecyclerView.setAdapter(mAdapter);
                    setRecyclerViewManager();
                    mRecyclerView.removeOnItemTouchListener(Linesr);
                    Linesr = new com.chad.library.adapter.base.listener.OnItemClickListener() {
                        @Override
                        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                            onItemClickListener(adapter, view, position);
                        }
                    };
                    mRecyclerView.addOnItemTouchListener(Linesr);
                } else {
                    isNotTwohundred(response);
                    // Code 103 is treated as an expired login: every activity tracked by
                    // ActivityCollector is closed and the login screen is opened.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // For load-more, an empty page ends paging through loadMoreEnd. Otherwise the rows
                // are appended and mPage advances, for example from 2 to 3.
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list == null || list.size() <= 0) {
                        mAdapter.loadMoreEnd();
                        return;
                    } else {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        ++mPage;
                    }
                } else {
                    isNotTwohundred(response);
                    // loadMoreFail leaves the footer in its failed state so the user can retry.
                    // mPage was not advanced, so the retry asks for the same page.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(SignOutList.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int tag) {
        super.onError(call, e, tag);
        // A failed load-more request marks the footer as failed so it can be retried.
        if (tag == 2) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the pull-to-refresh spinner when no request could be sent for lack of network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int tag) {
        super.onAfter(tag);
        // Each case undoes the block set before its request. Refresh turned off load-more in
        // onRefreshData, and load-more turned off pull-to-refresh in onLoadMoreRequested, so
        // neither request can run over the other.
        switch (tag) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // mPage must be reset before getUrl is called, because getUrl builds the page number into
        // the query.
        mPage = 1;
        String url = getUrl();
        // If the URL fails netHelper's check, nothing is sent and the spinner and load-more state
        // stay as they were.
        if (!netHelper.checkUrl(url)) return;
        mAdapter.setEnableLoadMore(false);
        // Posting defers the spinner until layout has run, because calling setRefreshing on a
        // SwipeRefreshLayout that is not yet laid out may not show it.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, url, getParameter(), null);
    }

    protected String getUrl() {
        // Filters are read fresh from the views on every call, so load-more pages use whatever
        // filters are on screen at that moment.
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // getEventBus stores the department id in this text view's hint. The hint still reads 部门
        // until a department is chosen, so deptId stays empty until then.
        if (!check_top_right_tv.getText().equals("") && !check_top_right_tv.getHint().equals("部门")) {
            deptId = check_top_right_tv.getHint().toString();
        }
        // Only keyName is URL-encoded, so spaces or Chinese characters in the keyword survive in
        // the query. type=1 is sent with every request.
        String url = HttpManager.GETSIGNINLIST_URL + "?token=" + token + "&page=" + mPage + "&emplName=" + Uri.encode(keyName) + "&instruction=&" +
                "deptId=" + deptId + "&" + "startDate=" + starttime + "&endDate=" + endtime + "&type=1";
        return url;
    }

    @Override
    public void onLoadMoreRequested() {
        String url = getUrl();
        if (!netHelper.checkUrl(url)) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh is disabled while load-more runs, so a refresh cannot reset mPage
        // mid-request; onAfter with tag 2 turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        String parameter = getParameter();
        netHelper.getOrPostRequest(2, url, parameter, null);
    }

    /**
     * Returns null, so every filter travels in the URL query built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * This is a hook for subclasses. Returning true moves loading into onResume, so the list
     * refreshes each time the screen comes back.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    /**
     * Parses the data string as a SignOutBean and returns its rows, which are SignOut items for
     * EmployeeListAdapter.
     */
    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, SignOutBean.class).getList();
    }

    /**
     * Integer division rounds down: with a total of 25 and a PAGE_SIZE of 10, this returns 2.
     */
    protected int getTotalPage(String data) {
        SignOutBean signOutBean = GsonTools.changeGsonToBean(data, SignOutBean.class);
        int total = signOutBean.getTotal();
        return total / NetHelper.PAGE_SIZE;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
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
        EventBus.getDefault().unregister(this);
    }

    //成功获取到的组织结构
    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only events of type "1" are accepted. The name goes into the text and the id goes into
        // the hint, which is where getUrl looks for it.
        if (deptEvb.getType().equals("1")) {
            check_top_right_tv.setText(deptEvb.getDeptName());
            check_top_right_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }


    /**
     * Binds one SignOut record per row: name, state, avatar, time, Wi-Fi or address, an optional
     * remark, and a grid of attachments.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<SignOut, AutoBaseViewHolder> {
        public EmployeeListAdapter() {
            super(R.layout.item_bigdata_late);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, SignOut item) {
            ImageView head_iv = (ImageView) holder.getView(R.id.head_iv);
            holder.setText(R.id.naem_tv, item.getEmplName());
            // An attSignState of "0" shows sign-in in blue; any other value shows sign-out in
            // orange.
            if (item.getAttSignState().equals("0")) {
                holder.setText(R.id.state_tv, "签到");
                holder.setTextColor(R.id.state_tv, getResources().getColor(R.color.blue_text));
            } else {
                holder.setText(R.id.state_tv, "签退");
                holder.setTextColor(R.id.state_tv, getResources().getColor(R.color.orange_text));
            }
            // The avatar is loaded as a circle, with the same default head image used as both
            // placeholder and error image.
            GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            holder.setText(R.id.time_tv, item.getSignInTime());
            // An isWifi value of "1" shows the Wi-Fi name with a Wi-Fi icon; any other value shows
            // the sign-in address with a location icon.
            if (item.getIsWifi().equals("1")) {//是否是wifi
                holder.setImageResource(R.id.wifioradress_iv, R.mipmap.wifi);
                holder.setText(R.id.wifioradress_tv, item.getWifiName());
            } else {
                holder.setImageResource(R.id.wifioradress_iv, R.mipmap.location);
                holder.setText(R.id.wifioradress_tv, item.getSignInAddr());
            }
            // The remark row is hidden when instruction is empty and shown with its text
            // otherwise.
            if (item.getInstruction().equals("")) {
                holder.setVisible(R.id.remark_ll, false);
            } else {
                holder.setVisible(R.id.remark_ll, true);
                holder.setText(R.id.remark_tv, item.getInstruction());
            }
            RecyclerView item_list_recycler = (RecyclerView) holder.getView(R.id.item_list_recycler);
            // Column count is the file count capped at 3, e.g. 2 files give 2 columns and 5 give
            // 3; with no files the inner list is cleared.
            if (item.getFileList().size() != 0) {
                if (item.getFileList().size() < 3) {
                    item_list_recycler.setLayoutManager(new GridLayoutManager(SignOutList.this, item.getFileList().size()));
                } else {
                    item_list_recycler.setLayoutManager(new GridLayoutManager(SignOutList.this, 3));
                }
                // A new attachment adapter is built on each bind, so the attachListAdapter field
                // ends up holding the adapter of the row bound most recently.
                attachListAdapter = new AttachListAdapter();
                attachListAdapter.setNewData(item.getFileList());
                item_list_recycler.setAdapter(attachListAdapter);

                attachListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                        // Opens the image browser at the tapped index and passes the row's whole
                        // file list as a JSON string, so the viewer can page through every
                        // picture.
                        Intent intent = new Intent(SignOutList.this, ImageBrowseActivity.class);
                        intent.putExtra("position", i);
                        intent.putExtra("imgs", GsonTools.createGsonString(item.getFileList()));
                        startActivity(intent);
                    }
                });
            } else {
                // Clearing the adapter stops a recycled row from showing another record's
                // pictures.
                item_list_recycler.setAdapter(null);
            }
        }
    }

    public class AttachListAdapter extends BaseQuickAdapter<FileMsg, AutoBaseViewHolder> {
        public AttachListAdapter() {
            super(R.layout.item_attach_pic);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, FileMsg item) {
            ImageView imageView = (ImageView) helper.getView(R.id.item_attach_iv);
            // The same error icon is shown as the placeholder while loading and when the file path
            // fails to load.
            Glide.with(SignOutList.this).load(item.getFilePath()).placeholder(R.mipmap.menu_error_icon).error(R.mipmap.menu_error_icon).into(imageView);

        }
    }

}
