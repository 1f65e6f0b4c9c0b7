/*
 * Shows a paged, searchable list of employee records and opens a detail screen for a tapped row.
 * Filters come from the title bar widgets: two date fields, a status picker and a keyword box, and
 * getUrl1 turns them, the token and the current page into the request URL. A pull-to-refresh sends
 * request type 1 for page 1 and replaces the list, while scrolling to the end sends type 2 for
 * mPage and appends. onResponse, onError and onAfter route results by that type. mPage advances
 * only after a non-empty page arrives, and each kind of request disables the other gesture until
 * onAfter re-enables it.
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
 * Serves as the adapter's load-more listener and handles the bar and filter clicks itself; several
 * hooks are protected so a subclass can change the URL, parameters, parsing, layout manager or
 * refresh timing.
 */
public class EmployeeListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener{
    /**
     * Next page to request; reset to 1 by each refresh and incremented after each non-empty
     * response, so after a first page and two appended pages it is 4.
     */
    protected int mPage = 1;
    /**
     * Trimmed search text, set only when the search button is pressed, so edits in the box have no
     * effect on requests until then.
     */
    private String keyName = "";
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity object is constructed, then sent with every request.
     */
    private String token = SPUtils.getString("token", "");
    private int totalPage;
    private String state = "";  //员工状态
    private String deptId = "";//部门id

    protected View emptyView;
    protected ImageView ivEmpty;

    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected TextView tvEmpty;
    private LinearLayout bg_bar_ll;  //导航条
    private LinearLayout left_bar_ll;  //导航条
    private LinearLayout right_bar_ll;  //导航条
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_center_ll;
    private LinearLayout check_bottom_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout state_ll;
    private LinearLayout dept_ll;
    private EditText keyName_et;
    private EditText key_et;
    private TextView check_top_left_tv;
    private TextView check_top_center_tv;
    private TextView check_top_right_tv;
    protected TextView state_tv;
    protected TextView search_tv;
    private TextView bar_right_tv;
    private TextView search_keyname_tv;
    protected TextView dept_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_employee_lists;
    }

    @Override
    protected void initView() {
        SPUtils.saveString("humanBean", "0");
        // Paired with the unregister in onDestroy; DeptEvb posts reach getEventBus only between
        // the two.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("人事档案查询");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bg_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_center_ll = viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("员工状态");
        check_top_center_tv.setHint("结束时间");
        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("姓名/电话/员工编号");
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        // The adapter is an inner class, so it can use this activity's resources when binding
        // rows.
        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = (RecyclerView) this.viewHelper.getView(R.id.employee_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) this.viewHelper.getView(R.id.employee_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();//开启默认的动画效果
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the refresh layout without attaching, so its layout params fit that
        // parent; the adapter shows it whenever its data list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, this.mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());//加载更多View
        // Triggers the load-more request once the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A swipe always restarts from page 1 through onRefreshData.
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // When isRefreshEveryTime is true, onResume already covers the first display, so
        // refreshing here too would send two page-1 requests.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Extra parameters passed to netHelper with both request types; null here, and a subclass may
     * override this to supply them.
     */
    protected String getParameter() {
        return null;
    }
    /**
     * Reads the tapped row's employee id from the adapter's data by position and passes it to the
     * detail screen.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", ((Employee) adapter.getData().get(position)).getId());
        bundle.putString("isFile", "0");
        startActivity(EmplInfoDetailActivity.class, bundle);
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
            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input clears the keyword, so the next request has no
                // name or phone filter; either way the list reloads from page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_left_ll:
                // The keyboard is hidden before the picker opens; getUrl1 later sends this view's
                // text as startTime.
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(this);
                // getUrl1 later sends this view's text as endTime.
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                showSelect();
                break;
        }
    }

    /**
     * Builds the status choices as key/value pairs and opens the picker bound to the status view;
     * getUrl1 reads that view's hint as the status code.
     */
    private void showSelect() {
        List<DiaLogBean> list = new ArrayList<>();
        DiaLogBean bean = new DiaLogBean();   //正式员工
        bean.setKey("0");
        bean.setValue("正式员工");
        list.add(bean);
        DiaLogBean bean1 = new DiaLogBean();   //试用期员工
        bean1.setKey("1");
        bean1.setValue("试用期员工");
        list.add(bean1);
        DiaLogBean bean2 = new DiaLogBean();   //离职员工
        bean2.setKey("2");
        bean2.setValue("离职员工");
        list.add(bean2);
        DiaLogBean bean3 = new DiaLogBean();   //退休员工
        bean3.setKey("3");
        bean3.setValue("退休员工");
        list.add(bean3);
        DiaLogBean bean4 = new DiaLogBean();   //返聘员工
        bean4.setKey("4");
        bean4.setValue("返聘员工");
        list.add(bean4);
        DiaLogBean bean5 = new DiaLogBean();   //辞职员工
        bean5.setKey("7");
        bean5.setValue("辞职员工");
        list.add(bean5);
        DiaLogBean bean6 = new DiaLogBean();   //调动员工
        bean6.setKey("8");
        bean6.setValue("调动员工");
        list.add(bean6);
        UIUtils.showSelectDialog(this, list, check_top_right_tv, "1");
    }

    private void searchList() {
        onRefreshData();
    }

    /**
     * Request type 1 is a refresh and type 2 a load-more; in both, code 200 is success and 103
     * leads to the login screen.
     */
    @Override
    protected void onResponse(BaseResponse baseResponse, int requestType) {
        switch (requestType) {
            case 1:
                if (baseResponse.getCode() == 200) {
                    List<?> temp = this.parseList(baseResponse.getData());
                    totalPage = this.getTotalPage(baseResponse.getData());
                    // A non-empty first page moves mPage to 2 for the next load-more; an empty
                    // result sets an empty list so the empty view appears, and mPage stays 1.
                    if (temp != null && temp.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(temp);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    this.isNotTwohundred(baseResponse);
                    // Runs after the shared non-200 handling: all tracked activities are closed
                    // and the login screen is opened with a notice.
                    if (baseResponse.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                if (baseResponse.getCode() == 200) {
                    List temp2 = this.parseList(baseResponse.getData());
                    totalPage = this.getTotalPage(baseResponse.getData());
                    if (temp2 != null && temp2.size() > 0) {
                        // New rows are appended after earlier pages, and the footer is told this
                        // load finished.
                        mAdapter.addData(temp2);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page is taken as the end of the data: the footer switches to
                        // its end state and no further load-more is requested.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    this.isNotTwohundred(baseResponse);
                    // mPage is left unchanged on failure, so a retried load-more asks for the same
                    // page again.
                    mAdapter.loadMoreFail();
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        this.finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception ex, int requestType) {
        super.onError(call, ex, requestType);
        switch (requestType) {
            case 2:
                // Transport errors on a load-more put the footer into its failed state; a refresh
                // gets only the base handling here.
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
    protected void onAfter(int requestType) {
        super.onAfter(requestType);
        switch (requestType) {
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
        mPage = 1;
        // checkUrl gates the request; when it fails mPage is still reset to 1, but no spinner or
        // request starts.
        if (!this.netHelper.checkUrl(this.getUrl1())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner is set through the view's queue, which also works for the first
        // call made from initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        this.netHelper.getOrPostRequest(1, this.getUrl1(), this.getParameter(), null);
    }
    /**
     * Rebuilds the whole query from the current widgets on every call; onRefreshData and
     * onLoadMoreRequested each call it twice and get the same result.
     */
    protected String getUrl1() {
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // A status counts as chosen only when the view has text and its hint is no longer the
        // placeholder; that hint is then sent as emplState, otherwise 10 is sent.
        if (!check_top_right_tv.getText().equals("") && !check_top_right_tv.getHint().equals("员工状态")) {
            state = check_top_right_tv.getHint().toString();
        } else {
            state = "10";
        }
        // A purely numeric keyword is sent as phone, anything else as URL-encoded nameOrNo:
        // "12345" gives nameOrNo=&phone=12345, while "Li" gives nameOrNo=Li&phone=. Dates and
        // deptId are appended as they are.
        if (keyName.equals("") || !IDCardValidate.isNumeric(keyName)) {
            return HttpManager.GETEMPLEELIST_URL + "?token=" + token + "&page=" + mPage + "&nameOrNo=" + Uri.encode(keyName) +
                    "&phone=&emplState=" + state + "&deptId=" + deptId + "&startTime=" + starttime + "&endTime=" + endtime;
        } else {
            return HttpManager.GETEMPLEELIST_URL + "?token=" + token + "&page=" + mPage + "&nameOrNo=&phone=" + keyName +
                    "&emplState=" + state + "&deptId=" + deptId + "&startTime=" + starttime + "&endTime=" + endtime;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // If the URL check fails, the footer is set to failed rather than left loading.
        if (!this.netHelper.checkUrl(this.getUrl1())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Swipe refresh stays off until onAfter for type 2, so a swipe cannot reset mPage while a
        // page is being appended.
        mSwipeRefreshLayout.setEnabled(false);
        this.netHelper.getOrPostRequest(2, this.getUrl1(), this.getParameter(), null);
    }

    /**
     * Parses the response's data string as an EmployeeBean and returns its list; protected so a
     * subclass can parse a different bean.
     */
    protected List<?> parseList(String temp) {
        return GsonTools.changeGsonToBean(temp, EmployeeBean.class).getList();
    }
    protected int getTotalPage(String response) {
        // Integer division drops a partial last page: if PAGE_SIZE were 20, a total of 45 would
        // give 2.
        return GsonTools.changeGsonToBean(response, EmployeeBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.isRefreshEveryTime()) {
            this.onRefreshData();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //跟新部门
    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only type "1" events update the department view, when it is bound. Its hint carries the
        // department id.
        if (evb.getType().equals("1") && dept_tv != null) {
            dept_tv.setText(evb.getDeptName());
            dept_tv.setHint(evb.getDeptId());
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }

    // 为 true 时每次 onResume 都刷新数据，否则只在 initView 中刷新一次
    protected boolean isRefreshEveryTime() {
        return false;
    }


    /**
     * Binds each Employee to the item_comment_list row layout, hiding its top title and filling in
     * name, phone, creation time, status and department.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<Employee, AutoBaseViewHolder> {
        private Context mContext;
        public EmployeeListAdapter(Context mContext) {
            super(R.layout.item_comment_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Employee item) {
            ImageView item_left_img_iv = helper.getView(R.id.item_left_img_iv);
            helper.setVisible(R.id.item_top_title_tv, false);
            // The trailing spaces after phone and status separate them from the neighbouring text
            // in the row.
            helper.setText(R.id.item_top_title_tv_data, item.getEmplName())
                    .setText(R.id.item_bottom_left_tv, item.getMobilePhone() + "  ")
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_center_title_tv, item.getState() + "    ")
                    .setTextColor(R.id.item_center_title_tv, getResources().getColor(R.color.text_feedback))
                    .setText(R.id.item_center_title_tv_data, item.getDepartName())
                    .setTextColor(R.id.item_center_title_tv_data, getResources().getColor(R.color.black));

            // Rows without a picture path get the default icon set explicitly, because a recycled
            // view holder would otherwise keep the previous employee's photo; with a path, the
            // Glide helper loads it as a circular image and is given the default icon as well.
            if (item.getPicturePath() != null && !item.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getPicturePath(),
                        item_left_img_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            } else {
                item_left_img_iv.setImageResource(R.mipmap.head_img_icon);
            }
        }
    }
}
