/*
 * Shows a paged list of employee operation records requested with emplState fixed to 3, filtered
 * by a start and end date and a name or phone keyword. A refresh (request id 1) resets mPage to 1
 * and replaces the adapter data. Load-more (request id 2) appends rows, and it shares mPage with
 * refresh, which moves forward only after a page that returned rows. Response code 103 closes
 * every tracked activity and opens the login screen. The EventBus subscription is registered in
 * initView and dropped in onDestroy; while it is live, a DeptEvb event of type "1" writes a name
 * and id into the status filter view.
 */
package com.dalvoto.manage.ui.activity.hr.empl.retiredmanagement;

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
import com.dalvoto.manage.model.bean.hr.empl.EmployeeOperationRecord;
import com.dalvoto.manage.model.bean.hr.empl.EmployeeOperationRecordBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.empl.humanmanger.EmployeeQuitandLeaveDetial;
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
 * 离退休管理
 */

@SuppressWarnings("ALL")
public class RetirementEmplManagementActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Next page to request, embedded in the URL by getUrl; after a successful first refresh it
     * holds 2, so the next load-more asks for page 2.
     */
    protected int mPage = 1;
    /**
     * Set from getTotalPage, which divides the total by NetHelper.PAGE_SIZE with integer division;
     * if the page size were 10, a total of 25 would give 2.
     */
    private int totalPage;
    private LinearLayout left_bar_ll, right_bar_ll, state_ll, dept_ll, bg_bar_ll;
    private TextView search_tv, dept_tv, state_tv, bar_right_tv, search_keyname_tv;
    private LinearLayout check_top_left_ll, check_top_right_ll, check_top_center_ll, check_bottom_ll;
    private TextView check_top_left_tv, check_top_center_tv, check_top_right_tv;
    private EditText key_et, keyName_et;
    /**
     * Overwritten from the two date text views on every getUrl call and placed in the query
     * without encoding.
     */
    private String starttime = "", endtime = "";
    /**
     * Read once when the activity object is created, so a token saved later is not seen by this
     * instance; it goes into every list URL.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * keyName changes only when the bottom search button is pressed, so text typed but not
     * submitted has no effect on refresh or load-more; deptId is rewritten by getUrl from the
     * status view's hint.
     */
    private String state = "", deptId = "", keyName = "";

    @Override
    protected void initView() {
        SPUtils.saveString("humanBean", "0");
        // Paired with the unregister in onDestroy, so getEventBus receives DeptEvb events only
        // between these two points.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("退休员工管理");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bg_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        bar_right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        // The status cell starts hidden, but its click is still routed to showSelect.
        check_top_right_ll.setVisibility(View.GONE);
        check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);

        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("员工状态");
        check_top_center_tv.setHint("结束时间");
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("姓名/电话");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Binds the load-more callback to this RecyclerView; scrolling near the end calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Sets the preload threshold to one item, so the next page is requested only as the list
        // nears its last row.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh goes through onRefreshData, so it always restarts from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                onItemClickListener(baseQuickAdapter, view, i);
            }
        });


        // isRefreshEveryTime returns false here, so the first load happens once in initView; when
        // it returns true, onResume does the loading and this call is skipped to avoid a second
        // request.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Opens the detail screen for the tapped row, passing its id, its employee status as type,
        // and report fixed to "0"; i indexes the adapter's data list.
        Bundle bundle = new Bundle();
        EmployeeOperationRecord item = (EmployeeOperationRecord) baseQuickAdapter.getData().get(i);
        bundle.putString("ID", item.getId());
        bundle.putString("type", item.getEmployeeStatus());
        bundle.putString("report", "0");
        startActivity(EmployeeQuitandLeaveDetial.class, bundle);

    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            // This search id and the bottom search button both end in onRefreshData, which
            // restarts from page 1.
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.common_double_top_left_ll:
                // Hides the soft keyboard before the picker opens; the picked value lands in the
                // text view that getUrl reads as the start time.
                KeyboardUtils.hideKeyboard(RetirementEmplManagementActivity.this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                showSelect();
                break;
            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(RetirementEmplManagementActivity.this);
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input clears the keyword; otherwise the trimmed text is
                // kept, e.g. "  138 " becomes "138", and a refresh from page 1 follows.
                if (keyName_et.getText().toString().trim().equals("")) {
                    keyName = "";
                } else {
                    keyName = keyName_et.getText().toString().trim();
                }
                onRefreshData();
                break;
        }
    }

    /**
     * 显示选择状态
     */
    private void showSelect() {
        // Builds three fixed options, keys 2, 3 and 7 with their labels, for the dialog that
        // writes the choice into the status text view.
        List<DiaLogBean> list = new ArrayList();
        DiaLogBean diaLogBean = new DiaLogBean();
        diaLogBean.setKey("2");
        diaLogBean.setValue("离职");
        list.add(diaLogBean);
        DiaLogBean diaLogBean1 = new DiaLogBean();
        diaLogBean1.setKey("3");
        diaLogBean1.setValue("退休");
        list.add(diaLogBean1);
        DiaLogBean diaLogBean2 = new DiaLogBean();
        diaLogBean2.setKey("7");
        diaLogBean2.setValue("辞退");
        list.add(diaLogBean2);
        UIUtils.showSelectDialog(this, list, check_top_right_tv, "1");
    }

    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int responseCode) {
        // responseCode is the request id given to getOrPostRequest: 1 for refresh, 2 for
        // load-more.
        switch (responseCode) {
            // 刷新
            case 1:
                if (response.getCode() == 200) {
                    List<?> datas = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (datas != null && datas.size() > 0) {
                        // Incremented only when rows came back; an empty result leaves mPage at 1.
                        mPage++;
                        mAdapter.setNewData(datas);
                    } else {
                        // Replaces the rows with an empty list so the empty view shows instead of
                        // stale rows.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes all tracked activities and opens login; other non-200 codes
                    // are only passed to isNotTwohundred.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            // 加载更多
            case 2:
                if (response.getCode() == 200) {
                    List<?> datas = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (datas != null && datas.size() > 0) {
                        // Rows are appended and the footer reset before mPage advances, so a
                        // failed page is requested again with the same number.
                        mAdapter.addData(datas);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page ends paging: the footer shows its end state until the next
                        // refresh.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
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
        // Only load-more failures reset the footer here.
        if (id == 2) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner when there is no network so it does not keep spinning.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            // After a refresh the spinner stops and load-more is turned back on, undoing the
            // disable in onRefreshData.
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
        // Reset before the URL is built, since getUrl embeds mPage.
        mPage = 1;
        // When checkUrl rejects the URL, nothing is sent and the adapter and spinner are left as
        // they were.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more is off while refreshing so a scroll cannot send a page request while mPage is
        // being reset; onAfter(1) turns it back on.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner is set after layout rather than during
        // initView.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
        });
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Filters are read from the views on every call, so each request reflects the current date
        // text.
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // The status view's hint holds the selected id, which getEventBus stores there; while the
        // hint is still the placeholder, or the text is empty, deptId is empty.
        if (check_top_right_tv.getText().equals("") || check_top_right_tv.getHint().equals("员工状态")) {
            deptId = "";
        } else {
            deptId = check_top_right_tv.getHint().toString();
        }
        // Only the keyword is URL-encoded; emplState is fixed to 3 and value is empty. With mPage
        // 2, keyword "138" and no dates, the query ends in
        // &page=2&nameOrNo=138&emplState=3&value=&startTime=&endTime=.
        return HttpManager.getSeparationRetirementList + "?token=" + token + "&page=" + mPage +
                "&nameOrNo=" + Uri.encode(keyName) + "&emplState=" + "3" + "&value=" + "" + "&startTime=" + starttime
                + "&endTime=" + endtime ;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // On a rejected URL the footer is set to the fail state instead of staying in loading.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }


    protected List<?> parseList(String data) {
        // Parses the data JSON into EmployeeOperationRecordBean and returns its list; getTotalPage
        // parses the same string again.
        EmployeeOperationRecordBean response = GsonTools.changeGsonToBean(data, EmployeeOperationRecordBean.class);
        return response.getList();
    }

    protected int getTotalPage(String data) {
        EmployeeOperationRecordBean response = GsonTools.changeGsonToBean(data, EmployeeOperationRecordBean.class);
        // Integer division drops the remainder, so a total smaller than one page gives 0.
        return response.getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When isRefreshEveryTime is true, the list reloads each time the screen comes back to the
        // front, and that also covers the first load.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    /**
     * 员工列表适配器
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<EmployeeOperationRecord, AutoBaseViewHolder> {
        /**
         * Context used by Glide to load avatars.
         */
        private Context mContext;

        public EmployeeListAdapter(Context mContext) {
            super(R.layout.item_comment_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, EmployeeOperationRecord item) {
            ImageView img = (ImageView) helper.getView(R.id.item_left_img_iv);
            // The top title label is blanked and the name goes into its data view; the phone gets
            // two trailing spaces as a gap before the create time.
            helper.setText(R.id.item_top_title_tv, "")
                    .setText(R.id.item_top_title_tv_data, item.getEmplName())
                    .setText(R.id.item_bottom_left_tv, item.getMobilePhone() + "  ")
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_center_title_tv, "当前状态:")
                    .setText(R.id.item_center_title_tv_data, item.getEmployeeStateName())
                    .setTextColor(R.id.item_center_title_tv_data,
                            item.getEmployeeState().equals("0") ? getResources().getColor(R.color.blue_text) :
                                    item.getEmployeeState().equals("1") ? getResources().getColor(R.color.redd_text) :
                                            item.getEmployeeState().equals("2") ? getResources().getColor(R.color.green_text) :
                                                    item.getEmployeeState().equals("3") ? getResources().getColor(R.color.redd_text) :
                                                            getResources().getColor(R.color.orange_text));

            // Only a non-empty picture path is loaded, as a circle, with head_img_icon as both
            // placeholder and error image.
            if (item.getPicturePath() != null && !item.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getPicturePath(), img, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }

        }
    }

    protected boolean isRefreshEveryTime() {
        // Hook that a subclass can override to true to move loading from initView to every
        // onResume.
        return false;
    }

    @Subscribe
    public void getEventBus(DeptEvb bean) {
        // Only type "1" events apply: the name becomes the visible text and the id is kept in the
        // hint, which getUrl reads back.
        if (bean.getType().equals("1")) {
            check_top_right_tv.setText(bean.getDeptName());
            check_top_right_tv.setHint(bean.getDeptId());
            Log.e("选择部门===", "选择部门" + bean.getDeptId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, ending the registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
