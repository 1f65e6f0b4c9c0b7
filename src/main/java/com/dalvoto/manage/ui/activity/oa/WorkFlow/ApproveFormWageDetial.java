/*
 * Shows one wage record as a read-only list of label/value rows, with the employee's name, wage
 * period and avatar above it. initView reads the record id and header values from the Intent
 * extras, subscribes to EventBus, builds the adapter and sends request tag 1 to the detail URL.
 * The base class delivers results to onResponse and then to onAfter. Tag 1 replaces the rows and
 * tag 2 (load more) appends them. The EventBus registration made in initView is paired with the
 * unregister in onDestroy.
 */
package com.dalvoto.manage.ui.activity.oa.WorkFlow;

import android.content.Context;
import android.content.Intent;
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
import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every row is bound from a CountBean's text and value, and the value field is made non-focusable
 * so nothing can be edited.
 */
public class ApproveFormWageDetial extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Reset to 1 by onRefreshData, and incremented only when a tag-2 response returns a non-empty
     * list.
     */
    protected int mPage = 1;
    protected TextView state_tv;
    protected TextView dept_tv;
    protected TextView search_tv;
    private TextView bar_right_tv;
    private LinearLayout left_bar_ll, right_bar_ll, bg_bar_ll, state_ll
            , dept_ll, check_bottom_ll, check_top_left_ll, check_top_right_ll, check_top_center_ll;
    private TextView check_top_left_tv, check_top_right_tv, check_top_center_tv
            , search_keyname_tv;
    private EditText key_et, keyName_et;
    /**
     * Set here only from tag-2 responses. While it is 0, onLoadMoreRequested ends paging without
     * sending a request.
     */
    private int totalPage;
    private String starttime = "";
    private String endtime = "";
    /**
     * Read from SPUtils once, when the activity instance is constructed. It is sent as the token
     * query parameter in getUrl.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";//状态
    private String deptId = "";
    private String keyName = "";
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    /**
     * Filled from the "ID" extra (upper-case key) and appended as the id query parameter.
     */
    private String ID = "";
    private String wageyears = "";
    private String EmplName = "";
    private String picture = "";
    protected TextView wages_detail_emplname_tv;
    protected TextView wages_detail_year_tv;
    private ImageView he_iv;//头像

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_formwagedetial;
    }

    @Override
    protected void initView() {
        // getExtras() is dereferenced directly, so the launching Intent must carry a Bundle. A
        // missing key leaves the field null.
        Intent mIntent = getIntent();
        ID = mIntent.getExtras().getString("ID");
        wageyears = mIntent.getExtras().getString("wageyears");
        EmplName = mIntent.getExtras().getString("EmplName");
        picture = mIntent.getExtras().getString("picture");
        SPUtils.saveString("humanBean", "0");
        // Registered here and unregistered in onDestroy, so DeptEvb events reach getEventBus only
        // while this activity exists.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("工资详情(2021/2/3废弃)");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bg_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        bg_bar_ll.setVisibility(View.GONE);
        bar_right_tv = viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(ApproveFormWageDetial.this);

        he_iv = viewHelper.getView(R.id.wages_detail_img_iv);
        wages_detail_emplname_tv = viewHelper.getView(R.id.wages_detail_emplname_tv);
        wages_detail_year_tv = viewHelper.getView(R.id.wages_detail_year_tv);
        // The adapter is attached before getData, so the tag-1 response always has a list to fill.
        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = viewHelper.getView(R.id.wage_list);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        getData();
    }

    /**
     * Tag 1 marks a full replace in onResponse. getParameter returns null, so every argument
     * travels in the URL.
     */
    private void getData() {
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Called only after a non-empty tag-1 response, so the header stays unfilled when the record
     * has no rows.
     */
    private void initData() {
        wages_detail_emplname_tv.setText(EmplName);
        wages_detail_year_tv.setText(wageyears);
        //加载圆形头像
        if (picture != null && !picture.equals("")) {
            GlideUtils.getInstance().LoadContextCircleBitmap(this, picture, he_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
        }
    }



    @Override
    public void onClick(View v) {
        // Only the left bar is handled. bar_right_tv also routes clicks here but has no case, so
        // tapping it does nothing.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;

        }
    }

    @Override
    protected void onResponse(BaseResponse _data, int tag) {
        switch (tag) {
            case 1:
                if (_data.getCode() == 200) {
                    List<?> mlist = parseList(_data.getData());
                    if (mlist != null && mlist.size() > 0) {
                        mAdapter.setNewData(mlist);
                        initData();
                    } else {
                        // A null or empty list clears the earlier rows instead of leaving them on
                        // screen.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else if (_data.getCode() == 103) {
                    isNotTwohundred(_data);
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    UIUtils.showToast("身份过期，请重新登录");
                    finish();
                } else {
                    isNotTwohundred(_data);
                }
                break;
            case 2:
                if (_data.getCode() == 200) {
                    List<?> mlist = parseList(_data.getData());
                    // totalPage is recomputed before the emptiness check, so an empty page still
                    // updates it.
                    totalPage = getTotalPage(_data.getData());
                    if (mlist != null && mlist.size() > 0) {
                        mAdapter.addData(mlist);
                        // The page advances only when rows were actually added.
                        mPage++;
                    }
                } else if (_data.getCode() == 103) {
                    isNotTwohundred(_data);
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                } else {
                    isNotTwohundred(_data);
                }
                break;

        }
    }

    @Override
    protected void onError(Call call, Exception e, int tag) {
        super.onError(call, e, tag);
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // The null check lets this run when no swipe layout is set.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestType) {
        super.onAfter(requestType);
        switch (requestType) {
            case 1:
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The page resets before the URL check, so it is 1 even when the refresh request is
        // skipped.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // post queues setRefreshing onto the view's message queue instead of calling it inline.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Values are concatenated without URL encoding, so token and ID go into the query string
        // as they are.
        return HttpManager.getWagesApproveDetial + "?token=" + token + "&id=" + ID;
    }

    protected String getParameter() {
        return null;
    }

    /**
     * The order of steps matters. A rejected URL reports loadMoreFail, and a zero totalPage calls
     * loadMoreEnd(true). Only after both checks is swipe refresh disabled and tag 2 sent, so a
     * refresh and a load-more never run together.
     */
    @Override
    public void onLoadMoreRequested() {
        //必须要先判断一次
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        if (totalPage == 0) {
            //totalPage赋值失败
            mAdapter.loadMoreEnd(true);
            return;
        }
        //禁用下拉刷新
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * 解析list，子类可覆写
     */
    protected List<?> parseList(String var) {
        CountBeanList mLists = GsonTools.changeGsonToBean(var, CountBeanList.class);
        // Each element is a CountBean that the adapter binds as one label/value row.
        return mLists.getList();
    }

    /**
     * 解析total，子类可覆写
     */
    protected int getTotalPage(String var) {
        CountBeanList mList = GsonTools.changeGsonToBean(var, CountBeanList.class);
        // Integer division drops a partial last page. With a PAGE_SIZE of 10, a total of 25 gives
        // 2 and a total of 9 gives 0, which onLoadMoreRequested treats as nothing more to load.
        return mList.getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * 是否在每次onResume时刷新数据
     */
    protected boolean isRefreshEveryTime() {
        // False keeps onResume from reloading. A subclass may return true to refresh each time the
        // screen resumes.
        return false;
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

    @Subscribe
    public void getEventBus(DeptEvb mData) {
        // Only type "1" events are handled, so getType must be non-null. The department name
        // becomes the text and its id becomes the hint.
        if (mData.getType().equals("1")) {
            check_top_right_tv.setText(mData.getDeptName());
            check_top_right_tv.setHint(mData.getDeptId());
            Log.e("选择部门===", "选择部门" + mData.getDeptId());
        }
    }

    /**
     * Binds each CountBean into the item_common_top_radius layout.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<CountBean, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_common_top_radius);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, CountBean item) {
            helper.setText(R.id.common_input_top_r_tv, item.getText());
            helper.setText(R.id.common_input_top_r_right_et, item.getValue());
            // The value sits in an editable field's view, and focus is turned off so it cannot be
            // edited.
            helper.setFocusable(R.id.common_input_top_r_right_et, false);
        }
    }
}
