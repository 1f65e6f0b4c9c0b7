/*
 * Shows a paged, filterable employee contact list and offers to call the number on any row that is
 * tapped. initView wires up the search box, the employee-type and department pickers and the
 * adapter, then onRefreshData requests page 1 with request id 1. Scrolling to the end calls
 * onLoadMoreRequested, which sends id 2 for the next page, and onResponse, onError and onAfter use
 * that id to tell the two kinds of request apart. Both kinds share mPage and the filter fields.
 * getUrl reads them each time it builds a URL.
 */
package com.dalvoto.manage.ui.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.model.bean.hr.empl.EmployeeBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.PhoneDialogger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 通讯录列表
 */
public class AddressListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * The next page to request. getUrl puts it in the URL, a refresh resets it to 1, and each
     * non-empty response moves it forward by one.
     */
    protected int mPage = 1;

    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    protected TextView search_tv;
    protected TextView state_tv;
    protected TextView dept_tv;
    /**
     * Overwritten from getTotalPage on every successful response of either kind.
     */
    private int totalPage;
    /**
     * Kept in a field so that the dialog's own button handlers can dismiss it after they run.
     */
    private PhoneDialogger dialog2 = null;
    /**
     * Read once when the activity is created, so a token saved later is only used after the screen
     * is opened again.
     */
    private String token = SPUtils.getString("token", "");
    private LinearLayout bg_bar_ll;
    private EditText key_et;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout state_ll;
    private LinearLayout dept_ll;
    /**
     * Sent as emplState and deptId. They stay empty until getUrl copies in a picker's hint, and
     * afterwards they keep their last value even if the hint is later left unchanged.
     */
    private String state = "";
    private String deptId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_employee_list;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void initView() {
        SPUtils.saveString("humanBean", "0");
        // Paired with the unregister in onDestroy; while registered, getEventBus receives DeptEvb
        // events that fill the department filter.
        EventBus.getDefault().register(this);
        TextView title = (TextView) viewHelper.getView(R.id.title_tv);
        title.setText("员工通讯录列表");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bg_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        key_et = (EditText) viewHelper.getView(R.id.main_key_et);
        key_et.setHint("姓名/电话/员工编号");
        search_tv = (TextView) viewHelper.getView(R.id.main_search_tv);
        search_tv.setOnClickListener(this);
        state_ll = (LinearLayout) viewHelper.getView(R.id.empl_list_state_ll);
        state_ll.setOnClickListener(this);
        state_tv = (TextView) viewHelper.getView(R.id.empl_list_state_tv);
        dept_ll = (LinearLayout) viewHelper.getView(R.id.empl_list_dept_ll);
        dept_ll.setOnClickListener(this);
        dept_tv = (TextView) viewHelper.getView(R.id.empl_list_dept_tv);

        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.employee_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.employee_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        // The adapter calls onLoadMoreRequested when the list scrolls near its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads from page 1 with the current filters.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // A screen that refreshes every time loads in onResume instead, so only one first request
        // is made; this class returns false, so the first load happens here.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter data directly, and the tapped row's mobile number goes
        // to the call dialog.
        Employee bean = (Employee) adapter.getData().get(position);
        gotoCall(bean.getMobilePhone());
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.empl_list_state_ll://员工类型
                showSelect();
                break;
            case R.id.empl_list_dept_ll://选择部门
                // The department screen opens with role "all"; a DeptEvb of type "1" then fills
                // dept_tv through getEventBus.
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
        }
    }

    /**
     * The keys "0" and "1" are the values meant for emplState; getUrl takes the filter from
     * state_tv's hint once it differs from the placeholder.
     */
    private void showSelect() {
        List<DiaLogBean> list = new ArrayList<>();
        DiaLogBean bean = new DiaLogBean();
        bean.setKey("0");
        bean.setValue("正式员工");
        bean.setCount("");
        list.add(bean);
        DiaLogBean bean2 = new DiaLogBean();
        bean2.setKey("1");
        bean2.setValue("试用期员工");
        bean2.setCount("");
        list.add(bean2);
        UIUtils.showSelectDialog(this, list, state_tv);
    }

    /**
     * Asks before dialling. Pressing call checks CALL_PHONE at that moment: without it, the code
     * only shows a toast and leaves the dialog open. With it, the code starts ACTION_CALL on a
     * tel: URI and then dismisses the dialog.
     */
    private void gotoCall(String phone) {
        dialog2 = PhoneDialogger.Builder(this)
                .setTitle("提示").setMessage(phone)
                .setOnConfirmClickListener("呼叫", (view) -> {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        UIUtils.showToast("请开启电话权限");
                        return;
                    }
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                })
                .setOnCancelClickListener("取消", (view) -> {
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                })
                .build()
                .shown();
    }

    //根据条件查询
    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());

                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        // Moved forward only when the page has rows, so after the first refresh
                        // the next load-more asks for page 2.
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        // An empty result still replaces the data, so old rows are cleared and the
                        // empty view shows.
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every activity tracked by ActivityCollector and opens the
                    // login screen.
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
                    List list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page ends loading, and the footer stops asking for more.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    // The footer is marked failed while mPage is unchanged, so a retry asks for
                    // the same page.
                    mAdapter.loadMoreFail();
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
    protected void onError(Call call, Exception e, int id) {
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
        // Stops a spinner that is still running when no network is available.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    protected void onAfter(int id) {
        // Each kind of request turned something off when it started: a refresh turned off
        // load-more, and a load-more turned off pull-to-refresh. Turning it back on here keeps the
        // two from running at once.
        super.onAfter(id);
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

    @Override
    public void onRefreshData() {

        // Reset before the URL is built, so getUrl asks for page 1.
        mPage = 1;
        // If the URL check fails, nothing is sent and the spinner is never shown.
        if (!netHelper.checkUrl(getUrl())) return;

        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue, so the spinner is switched on after any pending layout work.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));

        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    //列表请求
    protected String getUrl() {
        // Only the search text is encoded; after trimming it may be empty, which gives
        // "nameOrNo=".
        String key = Uri.encode(key_et.getText().toString().trim());

        // A hint other than the placeholder means a choice was made, and the hint then holds the
        // type key or the department id.
        if (!state_tv.getText().equals("") && !state_tv.getHint().equals("员工类型")) {
            state = state_tv.getHint().toString();
        }
        if (!dept_tv.getText().equals("") && !dept_tv.getHint().equals("部门")) {
            deptId = dept_tv.getHint().toString();
        }
        // The search text is URL-encoded; the other values are inserted as they are. For example,
        // page 1, key "张", type "0" and no department give
        // "?token=…&page=1&nameOrNo=%E5%BC%A0&phone=&emplState=0&deptId=".
        String httpUrl = HttpManager.getAddressBookList + "?token=" + token + "&page=" + mPage + "&nameOrNo=" + key + "&phone=" + "" + "&emplState=" + state+"&deptId="+deptId;
        return httpUrl;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {

        // A failed URL check marks the footer failed so the user can retry.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays off until onAfter(2), so a refresh cannot reset mPage while a page
        // is loading.
        mSwipeRefreshLayout.setEnabled(false);

        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }


    protected List<?> parseList(String str) {
        // The response data string is parsed as EmployeeBean, and its list is returned as the
        // page's rows.
        EmployeeBean baseJuChengResponse = GsonTools.changeGsonToBean(str, EmployeeBean.class);
        List<Employee> jucheng_1_List = baseJuChengResponse.getList();
        return jucheng_1_List;

    }

    // 根据返回的总条数判断有多少页
    protected int getTotalPage(String str) {
        // Divides the total row count by a page size of 2 using integer division: a total of 7
        // gives 3, and a total of 1 gives 0.
        EmployeeBean tempResponse = GsonTools.changeGsonToBean(str, EmployeeBean.class);
        int total = tempResponse.getTotal();
        int pageSize = 2;
        total = total / pageSize;
        return total;
    }

    /**
     * Binds each Employee to an item_comment_list row: name in black, mobile number, department, a
     * phone icon, and a round avatar loaded through GlideUtils with head_img_icon as both
     * placeholder and error image.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<Employee, AutoBaseViewHolder> {

        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, Employee bean) {

            ImageView imageView = ((ImageView) holder.getView(R.id.item_left_img_iv));

            // item_bottom_left_tv is cleared and then set again to the department name, so the
            // department is what shows.
            holder
                    .setText(R.id.item_top_title_tv, "")
                    .setText(R.id.item_top_title_tv_data, bean.getEmplName())
                    .setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black))
                    .setText(R.id.item_bottom_left_tv, "")
                    .setText(R.id.item_center_title_tv, bean.getMobilePhone())
                    .setText(R.id.item_bottom_left_tv, bean.getDepartName());
            holder.setImageResource(R.id.item_right_insert_iv, R.mipmap.phone);
            GlideUtils.getInstance().LoadContextCircleBitmap(mContext, bean.getPicturePath(), imageView, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only subclasses that return true from isRefreshEveryTime reload here; this class loads
        // once, in initView.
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
    public void getEventBus(DeptEvb deptEvb) {
        // Only type "1" events change the filter. The id is stored as dept_tv's hint, where getUrl
        // picks it up; nothing reloads until the next search or refresh.
        if (deptEvb.getType().equals("1")) {
            dept_tv.setText(deptEvb.getDeptName());
            dept_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }
}
