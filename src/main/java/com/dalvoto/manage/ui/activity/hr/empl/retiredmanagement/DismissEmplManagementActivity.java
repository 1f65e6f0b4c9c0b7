/*
 * Shows a paged, pull-to-refresh list of employee records requested with emplState=7, which the
 * code's own comment marks as dismissed, filtered by a start time, an end time and a name-or-phone
 * keyword. initView wires the header, the filter fields and the adapter, then loads page one.
 * Requests go through netHelper with flag 1 for a refresh and flag 2 for a load-more, and
 * onResponse, onError and onAfter branch on that flag to replace or append rows and settle the
 * spinner and footer. mPage is the shared cursor: it is reset to 1 on refresh, raised after each
 * non-empty page and read by getUrl whenever a URL is built. Tapping a row opens a detail screen,
 * and a DeptEvb event writes a name and an id into the right-hand header field.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DismissEmplManagementActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener
{


    /********************************************************标题工具栏********************************************************************************************/
    private TextView bar_right_tv;
    private LinearLayout bg_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout left_bar_ll;

    /************************************************************中间布局********************************************************************************************/
    private TextView check_top_left_tv;
    private TextView check_top_center_tv;
    private TextView check_top_right_tv;

    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_center_ll;
    private LinearLayout check_top_right_ll;


    private LinearLayout dept_ll;
    protected TextView dept_tv;

    private LinearLayout state_ll;
    protected TextView state_tv;

    protected TextView search_tv;
    private TextView search_keyname_tv;
    private LinearLayout check_bottom_ll;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /************************************************************底部********************************************************************************************/
    private EditText key_et;
    private EditText keyName_et;


    /************************************************************内容********************************************************************************************/
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;


    /**
     * Page number sent in the next request. Only a response that brings rows raises it, so an
     * empty or failed load-more asks for the same page again.
     */
    protected int mPage = 1;
    private String starttime = "";
    private String endtime = "";
    private int totalPage;
    /**
     * Read once when the activity is constructed; a token saved later is not seen by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    private String deptId = "";
    /**
     * Set only by the search button, and kept empty when the box is blank after trimming; getUrl
     * URL-encodes it into nameOrNo.
     */
    private String keyName = "";


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_task_list;
    }


    @Override
    protected void initView()
    {

        // Stores "0" under the "humanBean" key every time this screen builds its views.
        SPUtils.saveString("humanBean", "0");
        //注册eventbus
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("辞退员工管理");
        //管理工具栏部分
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
        // The status field stays hidden, so a GONE view gets no taps and its onClick case cannot
        // run from the screen.
        check_top_right_ll.setVisibility(View.GONE);

        check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);

        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);

        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);

        // These hints matter beyond display: getEventBus stores a chosen id in the right field's
        // hint, and getUrl compares that hint with "员工状态" to tell whether anything was chosen.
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
        // 动画效果
        mAdapter.openLoadAnimation();
        // Binds onLoadMoreRequested to scrolling this RecyclerView.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // Shown whenever the adapter holds no rows, for example after a refresh sets an empty
        // list.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The next page is requested once the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        final DismissEmplManagementActivity mcontext = this;
        mSwipeRefreshLayout.setOnRefreshListener(() -> mcontext.onRefreshData());

        setRecyclerViewManager();
        // 设置adapter
        mRecyclerView.setAdapter(mAdapter);
        // Item taps are routed to the overridable onItemClickListener below.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener()
        {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adpater, View view, int position)
            {
                DismissEmplManagementActivity.this.onItemClickListener(adpater, view, position);
            }
        });
        // With isRefreshEveryTime false the first load happens here. If it returned true,
        // onResume, which also runs after startup, would do it, and skipping this call avoids
        // sending the first request twice.
        if (!isRefreshEveryTime())
        {
            onRefreshData();
        }
    }

    /**
     * Reads the record at the tapped position from the adapter's data. It passes its id, its
     * employee status as "type" and report "0" to the detail screen.
     */
    protected void onItemClickListener(BaseQuickAdapter adpater, View view, int position)
    {
        Bundle bundle = new Bundle();
        EmployeeOperationRecord beans = (EmployeeOperationRecord) adpater.getData().get(position);
        bundle.putString("ID", beans.getId());
        bundle.putString("type", beans.getEmployeeStatus());
        bundle.putString("report","0");
        startActivity(EmployeeQuitandLeaveDetial.class, bundle);
    }


    /**
     * Returning true would move loading from initView to every onResume.
     */
    protected boolean isRefreshEveryTime()
    {
        return false;
    }

    protected void setRecyclerViewManager()
    {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Query values travel in the URL built by getUrl; this hook only supplies the third argument
     * of getOrPostRequest.
     */
    protected String getParameter()
    {
        return null;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                // The keyboard is hidden before the selector bound to the start-time field opens;
                // getUrl later reads that field's text as startTime.
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                showSelect();
                break;
            case R.id.common_double_bottom_search_tv:
                // The trimmed keyword is stored and the list reloads from page 1. A blank box
                // sends an empty nameOrNo.
                if (!keyName_et.getText().toString().trim().equals(""))
                {
                    keyName = keyName_et.getText().toString().trim();
                }
                else
                {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.main_search_tv:
                searchList();
                break;
        }
    }

    /**
     * Builds three options keyed "2" (resigned), "3" (retired) and "7" (dismissed) for a dialog
     * tied to the status field.
     */
    private void showSelect()
    {
        List<DiaLogBean> list = new ArrayList<>();
        DiaLogBean diaBean = new DiaLogBean();
        diaBean.setKey("2");
        diaBean.setValue("离职");
        list.add(diaBean);
        DiaLogBean diaBean1 = new DiaLogBean();
        diaBean1.setKey("3");
        diaBean1.setValue("退休");
        list.add(diaBean1);
        DiaLogBean diaBean2 = new DiaLogBean();
        diaBean2.setKey("7");
        diaBean2.setValue("辞退");
        list.add(diaBean2);
        UIUtils.showSelectDialog(this, list, check_top_right_tv, "1");
    }

    private void searchList()
    {
        onRefreshData();
    }


    /**
     * The flag is the request id passed to getOrPostRequest: 1 for a refresh, 2 for a load-more.
     */
    @Override
    protected void onResponse(BaseResponse baseResponse, int flag)
    {
        switch (flag)
        {
            case 1:
                if (baseResponse.getCode() == 200)
                {
                    // On a refresh with rows, the data is replaced and mPage goes from 1 to 2, so
                    // the first load-more asks for page 2. With no rows an empty list is set, and
                    // the empty view appears.
                    List list = parseList(baseResponse.getData());
                    totalPage = getTotalPage(baseResponse.getData());
                    if (list != null && list.size() > 0)
                    {
                        mPage++;
                        mAdapter.setNewData(list);
                    }
                    else
                    {
                        mAdapter.setNewData(new ArrayList());
                    }
                }
                else
                {
                    isNotTwohundred(baseResponse);
                    // Code 103 clears every collected activity and opens the login screen. It also
                    // shows "identity expired, please log in again" and closes this screen.
                    if (baseResponse.getCode() == 103)
                    {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            // On a load-more, rows are appended and the footer is reset before mPage advances. An
            // empty page calls loadMoreEnd, which stops further load-more calls for this list.
            case 2:
                if (baseResponse.getCode() == 200)
                {
                    List list = parseList(baseResponse.getData());
                    totalPage = getTotalPage(baseResponse.getData());
                    if (list != null && list.size() > 0)
                    {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    }
                    else
                    {
                        mAdapter.loadMoreEnd();
                    }
                }
                else
                {
                    isNotTwohundred(baseResponse);
                    // A non-200 load-more puts the footer into its failed state so it does not
                    // stay in loading.
                    mAdapter.loadMoreFail();
                    if (baseResponse.getCode() == 103)
                    {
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
    protected void onError(Call call, Exception e, int flag)
    {
        super.onError(call, e, flag);
        // Only a load-more (flag 2) moves the footer into its failed state here; refresh state is
        // reset in onAfter.
        if (flag == 2)
        {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void noNetWork()
    {
        super.noNetWork();
        // Stops a spinner that onRefreshData may have started.
        if (mSwipeRefreshLayout.isRefreshing())
        {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id)
    {
        super.onAfter(id);
        switch (id)
        {
            // Ends the refresh and turns load-more back on. onRefreshData turned it off so
            // scrolling could not ask for another page while page 1 was in flight.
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
    public void onRefreshData()
    {
        // Reset before getUrl runs so the URL carries page=1. If checkUrl rejects the URL, nothing
        // else changes.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl()))
            return;
        mAdapter.setEnableLoadMore(false);
        final DismissEmplManagementActivity mBase = this;
        // setRefreshing is posted to the layout's queue so it runs after the view has been laid
        // out.
        mSwipeRefreshLayout.post(() -> mBase.mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Rebuilt from the current views on every call, so filter changes apply to the next request.
     * For example, with mPage 2 and keyName "Li Lei", the URL holds page=2 and nameOrNo=Li%20Lei,
     * and emplState is always 7.
     */
    protected String getUrl()
    {
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        if (check_top_right_tv.getText().equals("") || check_top_right_tv.getHint().equals("员工状态"))
        {
            deptId = "";
        }
        else
        {
            deptId = check_top_right_tv.getHint().toString();
        }

        //辞退员工状态为7
        return HttpManager.getSeparationRetirementList + "?token=" + token + "&page=" + mPage + "&nameOrNo=" + Uri.encode(keyName) + "&emplState=7" + "&value=" + "&startTime=" + starttime + "&endTime=" + endtime;
    }

    /**
     * Uses mPage as left by the last successful page. A rejected URL fails the footer at once
     * instead of leaving it loading.
     */
    @Override
    public void onLoadMoreRequested()
    {
        if (!netHelper.checkUrl(getUrl()))
        {
            mAdapter.loadMoreFail();
            return;
        }
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Parses the response JSON as an EmployeeOperationRecordBean and returns its list of records.
     */
    protected List<?> parseList(String data)
    {
        return GsonTools.changeGsonToBean(data, EmployeeOperationRecordBean.class).getList();
    }

    /**
     * Integer division drops any remainder. For example, a total of 25 with a page size of 10
     * gives 2.
     */
    protected int getTotalPage(String data)
    {
        return GsonTools.changeGsonToBean(data, EmployeeOperationRecordBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        if (isRefreshEveryTime())
        {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * eventbus 获取值
     *
     * @param deptEvb
     */
    @Subscribe
    public void getEventBus(DeptEvb deptEvb)
    {
        // Only type "1" events are used: the name goes into the status field's text and the id
        // into its hint.
        if (deptEvb.getType().equals("1"))
        {
            check_top_right_tv.setText(deptEvb.getDeptName());
            check_top_right_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }


    /**
     * Declared as an inner class so convert can call the activity's getResources.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<EmployeeOperationRecord, AutoBaseViewHolder>
    {

        private Context mContext;

        public EmployeeListAdapter(Context context)
        {
            super(R.layout.item_comment_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, EmployeeOperationRecord item)
        {

            // Each row shows the name, the phone and the creation time. The state name is colored
            // by state code: "0" blue, "1" and "3" red, "2" green and any other orange.
            ImageView iv = helper.getView(R.id.item_left_img_iv);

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
            // The avatar is loaded as a circle only for a non-null, non-empty path, with
            // head_img_icon used both while loading and on error.
            if (item.getPicturePath() != null)
            {
                if (!item.getPicturePath().equals(""))
                {
                    GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getPicturePath(), iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
                }
            }
        }
    }

}
