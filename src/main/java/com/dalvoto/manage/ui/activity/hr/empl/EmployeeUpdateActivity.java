/*
 * Shows a paged, searchable list of employee records and opens a record's detail screen when a row
 * is tapped. A refresh or load-more request is built by getUrl from the current filter views and
 * keyword, then sent through netHelper with request id 1 (refresh) or 2 (load more). onResponse,
 * onError and onAfter use that id to decide whether to replace or append rows and which of
 * swipe-refresh and load-more to turn back on. mPage is shared by every request: a refresh resets
 * it to 1, and each non-empty successful page moves it forward by one. A response code of 103
 * closes every activity and returns to the login screen.
 */
package com.dalvoto.manage.ui.activity.hr.empl;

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
import com.dalvoto.manage.model.bean.hr.WorkPlanBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.model.bean.hr.empl.EmployeeBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.IDCardValidate;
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
 * 人事档案查询
 */

public class EmployeeUpdateActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to request. Each successful non-empty response increments it, so after page 1
     * loads it is 2, and the next load-more asks for page 2.
     */
    protected int mPage = 1;

    protected ImageView ivEmpty;
    protected View emptyView;
    protected TextView tvEmpty;

    /**
     * 总页数
     **/
    private int totalPage;

    private LinearLayout right_bar_ll;
    private LinearLayout left_bar_ll;
    protected TextView search_tv;
    private TextView bar_right_tv;
    protected TextView dept_tv;
    protected TextView state_tv;
    private LinearLayout state_ll;
    private LinearLayout dept_ll;

    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;

    private LinearLayout check_top_center_ll;
    private TextView check_top_center_tv;


    private EditText key_et;
    private EditText keyName_et;
    private TextView search_keyname_tv;


    private LinearLayout bg_bar_ll;
    private LinearLayout check_bottom_ll;


    /**
     * Search keyword. It changes only when the bottom search button is pressed, while the time and
     * state filters are read again from their views on every request.
     */
    private String keyName = "";
    private String starttime = "";
    private String endtime = "";
    /**
     * Read from SPUtils once, when the activity is created, and appended to every request URL.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Employee-state filter sent as emplState. getUrl recomputes it before every request; "11" is
     * used when no specific state applies.
     */
    private String state = "";
    /**
     * Sent as the deptId filter. The code shown in this class never assigns it, so it stays "".
     */
    private String deptId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_employee_lists;
    }

    @Override
    protected void initView() {

        // Stores the flag "1" under the key "humanBean" before any view setup.
        SPUtils.saveString("humanBean", "1");
        // Registers for DeptEvb events delivered to getEventBus. onDestroy unregisters it, so the
        // two calls must stay paired.
        EventBus.getDefault().register(this);


        TextView title = (TextView) viewHelper.getView(R.id.title_tv);
        title.setText("人事档案查询");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        left_bar_ll.setOnClickListener(this);





        bg_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);

        //选择时间
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        //选择员工状态
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);

        check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);



        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);


        // Makes the bottom keyword row visible; the layout is shared, so the row has to be
        // switched on here.
        check_bottom_ll.setVisibility(View.VISIBLE);

        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("员工状态");
        check_top_center_tv.setHint("结束时间");


        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("姓名/电话/员工编号");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);


        mAdapter = new EmployeeUpdateActivity.EmployeeListAdapter(EmployeeUpdateActivity.this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.employee_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.employee_mSwipeRefreshLayout);


        //加载动画
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        //加载更多样式
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks the adapter to request the next page when the list is scrolled to within one item
        // of its end.
        mAdapter.setAutoLoadMoreSize(1);


        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // Pulling down calls onRefreshData, which restarts from page 1 and replaces the list.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // When isRefreshEveryTime is false, the first load happens once here. When it is true,
        // onResume does it instead, so the list is not loaded twice.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Passes the tapped row's Employee id and the flag isFile="1" to EmplInfoDetailActivity. The
     * cast assumes the adapter holds Employee items.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        /**
         * 跳转到详情
         */

        Bundle bundle = new Bundle();
        //传入详情id
        bundle.putString("id", ((Employee) adapter.getData().get(position)).getId());
        bundle.putString("isFile","1");
        startActivity(EmplInfoDetailActivity.class, bundle);

    }


    /**
     * Hook for subclasses; by default UIUtils sets the layout manager.
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_top_left_ll://开始
                KeyboardUtils.hideKeyboard(this);
                // Hides the keyboard first so the picker is not covered. The picker writes the
                // chosen start time into check_top_left_tv, and getUrl reads it from there.
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_center_ll://结束
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_right_ll://选择员工的状态
                KeyboardUtils.hideKeyboard(this);
                showSelect();
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only entry clears keyName, so the next request searches
                // without a keyword. Either way the list is reloaded from page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the four state choices, each with a numeric key, and shows them in a dialog bound to
     * check_top_right_tv. getUrl later reads the state from that view's hint, not from this list.
     */
    private void showSelect() {
        List<DiaLogBean> objects = new ArrayList<>();

        DiaLogBean diaLogBean1 = new DiaLogBean();
        diaLogBean1.setKey(0 + "");
        diaLogBean1.setValue("正式员工");
        objects.add(diaLogBean1);

        DiaLogBean diaLogBean2 = new DiaLogBean();
        diaLogBean2.setKey(1 + "");
        diaLogBean2.setValue("试用期员工");
        objects.add(diaLogBean2);

        DiaLogBean diaLogBean3 = new DiaLogBean();
        diaLogBean3.setKey(4 + "");
        diaLogBean3.setValue("返聘员工");
        objects.add(diaLogBean3);

        DiaLogBean diaLogBean4 = new DiaLogBean();
        diaLogBean4.setKey(8 + "");
        diaLogBean4.setValue("调动员工");
        objects.add(diaLogBean4);


        UIUtils.showSelectDialog(EmployeeUpdateActivity.this, objects, check_top_right_tv, "1");


    }


    private void searchList() {
        onRefreshData();
    }

    /**
     * Request id 1 (refresh) replaces the adapter data, and id 2 (load more) appends to it. For
     * both, an empty page is not treated as an error.
     */
    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1://刷新
                if (response.getCode() == 200) {
                    List<?> datas = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());

                    // An empty first page clears the list so the empty view shows. mPage stays at
                    // 1 and is not advanced.
                    if (datas == null || datas.size() <= 0) {
                        mAdapter.setNewData(new ArrayList<>());
                        return;
                    } else {
                        // Moves to the next page before the next load-more is requested.
                        mPage++;
                        mAdapter.setNewData((List<Employee>) datas);

                    }
                } else {
                    // The base class handles non-200 codes first. Code 103 then closes every
                    // activity and opens LoginActivity.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2://加载更多
                if (response.getCode() == 200) {
                    List<?> datas = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // An empty page marks the end of the data, so the adapter stops asking for
                    // more.
                    if (datas == null || datas.size() <= 0) {
                        mAdapter.loadMoreEnd();
                        return;
                    } else {
                        mAdapter.addData((List<Employee>) datas);
                        // Calls loadMoreComplete, then advances mPage, so the following scroll
                        // requests the next page number.
                        mAdapter.loadMoreComplete();
                        mPage++;
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks load-more as failed so the footer shows a failure state instead of
                    // staying in loading.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(EmployeeUpdateActivity.this, LoginActivity.class));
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
            // A failed refresh is left to the base class and to onAfter. Only load-more needs its
            // footer switched to failed here.
            case 2://加载更多
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the refresh spinner when there is no network, since no request completes to clear
        // it through onAfter.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        // Each request turns off the opposite gesture while it runs, and onAfter turns it back on
        // here. After a refresh, load-more is re-enabled; after a load-more, swipe refresh is
        // re-enabled.
        switch (id) {
            case 1://刷新
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2://加载更多
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // Resets to page 1 before getUrl builds the request, so a refresh always fetches the first
        // page.
        mPage = 1;

        //检验URL
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        //禁止加载更多
        mAdapter.setEnableLoadMore(false);
        //开启刷新
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Hook for subclasses; the null result is passed as the request parameter.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Rebuilds the query from the current view contents on every call, and also updates starttime,
     * endtime and state as a side effect.
     */
    protected String getUrl() {
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // While the state view is empty or still has its initial hint "员工状态", state is "11". "全部"
        // also maps to "11". Any other text uses the view's hint as the state value.
        if (check_top_right_tv.getText().equals("") || check_top_right_tv.getHint().equals("员工状态")) {
            state = "11";

        } else {
            if (check_top_right_tv.getText().equals("全部")) {
                state = "11";

            } else {
                state = check_top_right_tv.getHint().toString();

            }
        }
        // An all-numeric keyword is sent as phone with an empty nameOrNo; any other keyword goes
        // into nameOrNo. For example, 13800000000 is sent as phone and 张三 as nameOrNo. Only the
        // keyword is URI-encoded.
        if (!keyName.equals("") && IDCardValidate.isNumeric(keyName)) {
            return HttpManager.GETEMPLEELIST_URL + "?token=" + token + "&page=" + mPage
                    + "&nameOrNo=" + "" + "&phone=" + Uri.encode(keyName) + "&emplState=" + state
                    + "&deptId=" + deptId + "&startTime=" + starttime + "&endTime=" + endtime;
        } else {
            return HttpManager.GETEMPLEELIST_URL + "?token=" + token + "&page=" + mPage
                    + "&nameOrNo=" + Uri.encode(keyName) + "&phone=" + ("") + "&emplState=" + state
                    + "&deptId=" + deptId + "&startTime=" + starttime + "&endTime=" + endtime;
        }

    }


    @Override
    public void onLoadMoreRequested() {
        // If netHelper rejects the URL, the adapter is marked as failed right away so the footer
        // does not keep showing loading.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        //禁止手指滑动刷新
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);

    }

    /**
     * Subclasses can return true to reload on every onResume instead of only once in initView.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }


    /**
     * Reads the list field of the response data as an EmployeeBean. The result is null when the
     * bean holds no list, and the callers treat that the same as an empty page.
     */
    protected List<?> parseList(String json) {
        List<Employee> datas = null;
        EmployeeBean bean = GsonTools.changeGsonToBean(json, EmployeeBean.class);
        datas = bean.getList();
        return datas;
    }


    /**
     * Parses the same data as a WorkPlanBean only to read its total. Integer division drops the
     * remainder: with a total of 25 and a page size of 10 the result would be 2.
     */
    protected int getTotalPage(String json) {
        WorkPlanBean bean = GsonTools.changeGsonToBean(json, WorkPlanBean.class);
        return bean.getTotal() / NetHelper.PAGE_SIZE;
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

    /**
     * Handles department picks of type "1". Both calls are skipped while dept_tv is null, and the
     * id is kept in dept_tv's hint.
     */
    @Subscribe
    public void getEventBus(DeptEvb evb) {
        if (evb.getType().equals("1")) {
            if (dept_tv != null) {
                dept_tv.setText(evb.getDeptName());
                dept_tv.setHint(evb.getDeptId());
            }
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }

    }


    /**
     * Binds one Employee to a row of the item_comment_list layout. Inner (non-static) class so it
     * can use the activity's getResources for text colors.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<Employee, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Employee item) {
            // 头像控件
            ImageView imgView = helper.getView(R.id.item_left_img_iv);
            // The top title view of the shared row layout is hidden; the name goes into
            // item_top_title_tv_data instead.
            helper.setVisible(R.id.item_top_title_tv, false);
            helper.setText(R.id.item_top_title_tv_data, item.getEmplName())
                    .setText(R.id.item_bottom_left_tv, item.getMobilePhone() + "  ")
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom))

                    .setText(R.id.item_center_title_tv, "状态:" + item.getState())
                    .setTextColor(R.id.item_center_title_tv, getResources().getColor(R.color.text_feedback))
                    .setText(R.id.item_center_title_tv_data, "部门:" + item.getDepartName())
                    .setTextColor(R.id.item_center_title_tv_data, getResources().getColor(R.color.black));
            //用户头像
            if (item.getPicturePath() != null && !item.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getPicturePath(), imgView, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            } else {
                imgView.setImageResource(R.mipmap.head_img_icon);
            }


        }
    }

}
