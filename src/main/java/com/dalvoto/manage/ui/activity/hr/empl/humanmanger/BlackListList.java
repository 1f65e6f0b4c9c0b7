/*
 * Shows a paged, pull-to-refresh list of employee records for the blacklist query, filtered by
 * start time, end time, department and a name/phone/number keyword. Every request URL is rebuilt
 * by getUrl from the filter views and the current page. It is sent through netHelper with request
 * id 1 for a fresh first page or 2 for the next page, and onResponse, onError and onAfter branch
 * on that id to replace or append adapter rows and reset the refresh and load-more states. The
 * department filter arrives asynchronously: the selector activity posts a DeptEvb on EventBus,
 * which this activity stores in the department text view. mPage is the shared paging cursor, reset
 * by each refresh and advanced only after a non-empty page arrives.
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

/**
 * Acts as its own load-more listener for the adapter and as the click listener for the back
 * button, the filter cells and the search button.
 */
public class BlackListList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected TextView search_tv, dept_tv, state_tv;
    /**
     * Next page to request, starting at 1; onRefreshData resets it to 1, and it is incremented
     * only after a page with at least one row is received.
     */
    protected int mPage = 1;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout left_bar_ll, right_bar_ll, bg_bar_ll, check_top_right_ll, dept_ll, check_top_left_ll, check_top_center_ll, check_bottom_ll, state_ll;
    private TextView bar_right_tv, check_top_left_tv, check_top_right_tv, check_top_center_tv, search_keyname_tv;
    private EditText key_et, keyName_et;
    private String starttime = "";
    private String endtime = "";
    private int totalPage; // 总页数
    /**
     * Read once when the activity instance is created, so every request from this screen carries
     * the token saved at that moment.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    /**
     * Rebuilt by getUrl before every request from the department text view; an empty value means
     * no department filter.
     */
    private String deptId = "";
    /**
     * Holds the trimmed keyword from the last press of the search button; typing alone does not
     * change it, so later load-more pages keep using this value.
     */
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        SPUtils.saveString("humanBean", "0");
        // Registration must happen before the department selector can post its DeptEvb; it is
        // balanced by unregister in onDestroy.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("黑名单人员查询");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        left_bar_ll.setOnClickListener(this);

        bg_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        bar_right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);

        //起始时间
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        //部门
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        // 结束时间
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
        keyName_et.setHint("姓名/电话/员工编号");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Binds load-more to this activity's onLoadMoreRequested; onRefreshData turns it off
        // during a refresh and onAfter turns it back on.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // The adapter shows this view whenever its data is empty, e.g. after a first page with no
        // rows.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks for the next page once scrolling comes within one item of the end of the list.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true, so this branch is skipped and the first load comes from
        // onResume, which runs after initView; returning false would load once here and never in
        // onResume.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }


    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The cast holds because the adapter is typed to EmployeeWillEnter; the row's ID goes
        // under key "ID", and a fixed "111" goes under the separate key "id".
        bundle.putString("ID", ((EmployeeWillEnter) adapter.getData().get(position)).getID());
        bundle.putString("id","111");
        startActivity(BlackListDetial.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        // Filter cells only change their text views; the list reloads when search is pressed or
        // the activity resumes, because getUrl reads the views at request time.
        switch (v.getId()) {
            // 返回
            case R.id.left_bar_ll:
                finish();
                break;
            // 选择部门
            case R.id.empl_list_dept_ll:
            case R.id.common_double_top_right_ll:
                Bundle bundles = new Bundle();
                bundles.putString("role", "all");
                // The chosen department comes back through getEventBus, and the reload happens in
                // onResume when this activity returns to the front.
                startActivity(SelectDeptListActivity.class, bundles);
                break;
            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input clears the keyword filter; e.g. "  " becomes "",
                // and the next request has an empty nameOrNo.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            // 搜索
            case R.id.main_search_tv:
                searchList();
                break;
            // 选择开始时间
            case R.id.common_double_top_left_ll:
                // The keyboard is hidden first; the picker is handed the text view that getUrl
                // later reads as startTime.
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            // 选择结束时间
            case R.id.common_double_top_center_ll:
                // Same as the start time, but this text view is read as endTime.
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
        }
    }

    private void showSelect() {
        List<DiaLogBean> li = new ArrayList<>();
        DiaLogBean db = new DiaLogBean();
        db.setKey("0");
        db.setValue("正式员工");
        li.add(db);
        DiaLogBean dbb = new DiaLogBean();
        dbb.setKey("1");
        dbb.setValue("试用期员工");
        li.add(dbb);
        UIUtils.showSelectDialog(this, li, state_tv);

    }

    /**
     * Reloads page 1 without touching keyName, so it keeps the keyword from the last search-button
     * press.
     */
    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        // Request id 1 is a first-page refresh and id 2 is a next-page load; both parse the same
        // response shape.
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> model = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // A non-empty first page moves mPage to 2, so the next load-more asks for page
                    // 2; an empty one replaces the list with an empty one so the empty view shows,
                    // and mPage stays 1.
                    if (model != null && model.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(model);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 is treated as an expired session after the shared non-200 handling:
                    // every collected activity is closed and the login screen is opened.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // Rows are appended and the cursor advances; an empty page calls loadMoreEnd,
                    // which tells the adapter there is nothing more, so it stops requesting.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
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
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                // Only a failed next-page request is handled here, taking the adapter out of its
                // loading state and showing a failed footer.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData may have started, so it is not left spinning when
        // no request goes out.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Ends the refresh spinner and turns paging back on; onRefreshData switched it off
                // so a next-page load cannot run while page 1 is loading.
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
        // The reset must come before getUrl, which puts mPage into the URL; e.g. after three
        // loaded pages mPage is 4 and is set back to 1 here.
        mPage = 1;
        // If netHelper rejects the URL, nothing is sent and load-more is left as it was.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // Sends request id 1; getParameter returns null here, so all filters travel in the URL
        // query.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // Times are taken from the picker text views as they are, while only the keyword is passed
        // through Uri.encode.
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // the selected department id is kept in the hint
        if (check_top_right_tv.getText().equals("") || check_top_right_tv.getHint().equals("部门")) {
            // With no department text, or with the hint still set to the placeholder from
            // initView, no department filter is sent.
            deptId = "";
        } else {
            // After a DeptEvb, the text holds the department name and the hint holds its id, so
            // the id is sent.
            deptId = check_top_right_tv.getHint().toString();
        }
        // emplState is always "1" on this screen; e.g. page 2 with keyword "li" and no other
        // filters gives the token, then
        // page=2&nameOrNo=li&emplState=1&deptId=&startTime=&endTime=.
        return HttpManager.get_EmployeeWill_list + "?token=" + token + "&page=" + (mPage) + "&nameOrNo=" + Uri.encode(keyName) + "&emplState=" + "1" + "&deptId=" + deptId + "&startTime=" + starttime + "&endTime=" + endtime;
    }

    @Override
    public void onLoadMoreRequested() {
        // mPage already points past the last received page, so no increment is needed; a rejected
        // URL marks load-more as failed so the footer does not keep spinning.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Request id 2 routes the response to the append branch of onResponse.
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String data) {
        // Parses the response data as an EmployeeWillEnterBean and returns its row list, which
        // onResponse both size-checks and hands to the adapter.
        List<EmployeeWillEnter> list = GsonTools.changeGsonToBean(data, EmployeeWillEnterBean.class).getList();
        return list;
    }

    protected int getTotalPage(String data) {
        int total = GsonTools.changeGsonToBean(data, EmployeeWillEnterBean.class).getTotal();
        // Integer division drops any partial page; e.g. a total of 25 with a page size of 10 gives
        // 2.
        return total / NetHelper.PAGE_SIZE;
    }

    protected boolean isRefreshEveryTime() {
        // Returning true makes onResume reload page 1 each time the screen comes back, including
        // after the department picker closes; initView then skips its own load.
        return true;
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
        // Balances the register call in initView so the bus no longer delivers DeptEvb events to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only events of type "1" are applied; the name goes into the text for display and the id
        // into the hint, where getUrl reads it.
        if (deptEvb.getType().equals("1")) {
            check_top_right_tv.setText(deptEvb.getDeptName());
            check_top_right_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }

    /**
     * Binds each EmployeeWillEnter row into the shared list item layout; mContext is kept for the
     * Glide image load.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<EmployeeWillEnter, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, EmployeeWillEnter item) {
            ImageView iv = helper.getView(R.id.item_left_img_iv);
            // The top title is blanked and the name is shown in its data view; the phone gets two
            // trailing spaces and sits beside the create time.
            helper.setText(R.id.item_top_title_tv, "")
                    .setText(R.id.item_top_title_tv_data, item.getEmplName())
                    .setText(R.id.item_bottom_left_tv, item.getMobilePhone() + "  ")
                    .setText(R.id.item_bottom_right_tv, item.getcreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, BlackListList.this.getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, BlackListList.this.getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_center_title_tv, item.getState())
                    .setTextColor(R.id.item_center_title_tv, BlackListList.this.getResources().getColor(R.color.text_feedback))
                    .setText(R.id.item_center_title_tv_data, "部门:" + item.getDepartName())
                    .setTextColor(R.id.item_center_title_tv_data, BlackListList.this.getResources().getColor(R.color.black));

            // The picture is loaded as a circle only for a non-null, non-empty path, with the
            // default head icon as both placeholder and error image.
            if (item.getPicturePath() != null && !item.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getPicturePath(),
                        iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }
}
