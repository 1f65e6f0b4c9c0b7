/*
 * Shows a paged list of sent job offers with filters for start time, end time, offer state and a
 * keyword, all sent to the server in the query string that getUrl builds. onRefreshData resets to
 * page 1 and sends request id 1, whose reply replaces the list; onLoadMoreRequested sends id 2,
 * whose reply is appended, and onAfter undoes the UI locks each of the two set. The mPage counter
 * is shared by both paths and only moves forward after a non-empty page. A reply with code 103
 * closes every activity and opens the login screen.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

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
import com.dalvoto.manage.model.bean.hr.Recruitment.InterView;
import com.dalvoto.manage.model.bean.hr.Recruitment.InterViewBaen;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Desc: 招聘管理-已发offer列表页面
 */
public class getInterviewMangeSendOfferList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    /**
     * Next page to request: set to 1 by each refresh and raised by one after every non-empty
     * reply, so after two successful pages it holds 3.
     */
    protected int mPage = 1;
    private LinearLayout left_bar_ll, right_bar_ll;
    private LinearLayout bg_bar_ll;
    private TextView bar_right_tv;

    //上面的选择tv,开始时间,结束时间,状态
    private LinearLayout check_top_left_ll, check_top_right_ll, check_top_center_ll, check_bottom_ll;
    private TextView check_top_left_tv, check_top_right_tv, check_top_center_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    /**
     * Date filters last copied from their text views; kept between calls so later pages reuse
     * them.
     */
    private String starttime = "", endtime = "";
    /**
     * Read once when the activity is constructed and added to every request URL.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    /**
     * Offer state id sent to the server; stays "" until getEventBus stores an id in the state
     * view's hint.
     */
    private String offerState = "";
    /**
     * Trimmed search text, updated only when the search button is pressed, not while typing.
     */
    private String keyName = "";

    private int totalPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        SPUtils.saveString("humanBean", "0");
        // Registration is needed for getEventBus to receive selections; onDestroy undoes it.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("已发offer列表");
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
        // Shows the keyword search row under the three filter cells.
        check_bottom_ll.setVisibility(View.VISIBLE);

        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("offer状态");
        check_top_center_tv.setHint("结束时间");

        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("请输入应聘者姓名/应聘部门/应聘职位...");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);


        //获取实例
        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Attaching to the RecyclerView lets the adapter call onLoadMoreRequested as the user
        // scrolls.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);


        //无数据的占位图
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks for the next page once the list is scrolled within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh goes through the same page-1 reload as the search button.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());


        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                getInterviewMangeSendOfferList.this.onItemClickListener(adapter, view, position);
            }
        });

        // isRefreshEveryTime returns true here, so the first load comes from onResume, and
        // skipping it here avoids a duplicate page-1 request.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }


    }

    //item跳转
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", ((InterView) adapter.getData().get(position)).getID());
        bundle.putString("type", "1");
        startActivity(getInterviewMangeWaitOfferDetial.class, bundle);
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

            //查询开始时间
            case R.id.common_double_top_left_ll:
                // The chosen time is written into the text view itself, which getUrl reads on the
                // next page-1 request.
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;

            //查询结束时间
            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;

            //选择状态
            case R.id.common_double_top_right_ll:
                // The offer state cell relies on its hint, not its text, as the value that getUrl
                // sends.
                UIUtils.showSelectDialog(this, UIUtils.getCustomDiaLog(new String[]{"未入职", "已入职"}), check_top_right_tv, "1");
                break;

            //查询
            case R.id.common_double_bottom_search_tv:
                // Empty or whitespace-only input clears the keyword filter rather than searching
                // for blanks.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                // Restarts at page 1 so the new keyword also re-reads the date filters.
                onRefreshData();
                break;


            case R.id.empl_list_dept_ll:
                Bundle deptbundle = new Bundle();
                deptbundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, deptbundle);
                break;

            case R.id.main_search_tv:
                searchList();
                break;
        }

    }


    //获取状态列表
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> dialogList = new ArrayList<>();
        DiaLogBean bean2 = new DiaLogBean();
        bean2.setKey("2");
        bean2.setValue("未入职");
        dialogList.add(bean2);

        DiaLogBean bean3 = new DiaLogBean();
        bean3.setKey("3");
        bean3.setValue("已入职");
        dialogList.add(bean3);
        return dialogList;
    }

    private void searchList() {
        onRefreshData();
    }


    @Override
    protected void onResponse(BaseResponse response, int method) {
        switch (method) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> beans = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // A non-empty first page moves mPage to 2 so the next load-more asks for the
                    // following page; an empty one clears the list, which shows the empty view.
                    if (beans != null && beans.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(beans);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 means the login has expired: all activities are closed and the
                    // login screen opened so the user must sign in again.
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
                    List<?> request = parseList(response.getData());
                    // An empty page tells the adapter the list has ended, so no further load-more
                    // is requested until the next refresh.
                    if (request != null && request.size() > 0) {
                        mAdapter.addData(request);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks the footer as failed before the possible logout.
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
    protected void onError(Call call, Exception e, int method) {
        super.onError(call, e, method);
        // Only a failed load-more needs the adapter told, so its footer leaves the loading state.
        switch (method) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Clears the spinner that onRefreshData may have started, since no reply will arrive to
        // stop it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        // Each id undoes the lock its request set: a refresh disabled load-more, and a load-more
        // disabled pull-to-refresh, so the two never run at once and a refresh cannot reset mPage
        // mid-load.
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
        // Reset before getUrl is called so the URL asks for page 1 and re-reads the date views.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Blocks load-more while page 1 loads; onAfter for id 1 turns it back on.
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner shows even when this runs before the layout has been measured.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));

        netHelper.getOrPostRequest(1, getUrl(), this.getParameter(), null);
    }

    protected String getParameter() {
        // No parameters: every filter is carried in the query string from getUrl.
        return null;
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    /**
     * While the hint still holds the placeholder "offer状态", offerState keeps its previous value;
     * the keyword alone is URL-encoded, so "a b" is sent as "a%20b", and state is fixed at 1.
     */
    protected String getUrl() {
        // The dates are read from their views only when page 1 is requested, so later pages keep
        // the dates of the list they extend; the state is read on every call.
        if (mPage == 1) {
            starttime = check_top_left_tv.getText().toString();
            endtime = check_top_center_tv.getText().toString();
        }
        if (!check_top_right_tv.getHint().toString().equals("offer状态")) {
            offerState = check_top_right_tv.getHint().toString();
        }
        return HttpManager.getInterviewMangeWaitOfferList + "?token=" + token + "&page=" + mPage + "&title=" + Uri.encode(keyName) + "&startTime=" + starttime + "&endTime=" + endtime + "&state=1&offerState=" + offerState;

    }


    @Override
    public void onLoadMoreRequested() {
        // Runs with mPage above 1, so the URL reuses the stored dates and asks for the next page.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disables pull-to-refresh until onAfter for id 2 re-enables it.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), this.getParameter(), null);


    }


    protected List<?> parseList(String result) {
        // The response data is JSON for InterViewBaen; only its list of InterView rows is
        // returned.
        return GsonTools.changeGsonToBean(result, InterViewBaen.class).getList();
    }

    protected int getTotalPage(String result) {
        // Integer division drops a partial page: with a page size of 10, a total of 25 gives 2.
        return GsonTools.changeGsonToBean(result, InterViewBaen.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns to the foreground, such as after the
        // detail screen closes, so the list reflects any change made there.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    /**
     * Binds each InterView to the shared list row layout, hiding its left image and showing the
     * two extra label rows.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<InterView, AutoBaseViewHolder> {

        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            this.mContext = context;
        }


        @Override
        protected void convert(AutoBaseViewHolder holder, InterView item) {

            // The row layout serves other lists, so each part is shown or hidden here explicitly.
            holder.setVisible(R.id.item_left_img_ll, false);
            holder.setVisible(R.id.item_top_bottom_ll, true);

            holder.setVisible(R.id.one_ll, true);
            holder.setVisible(R.id.two_ll, true);

            holder.setText(R.id.item_top_title_tv, "应聘者: ");
            holder.setText(R.id.item_top_title_tv_right, "得分: ");
            holder.setText(R.id.item_center_title_tv, "应聘职位: ");
            holder.setText(R.id.item_bottom_left_tv, "应聘部门: ");


            holder.setText(R.id.item_one_bottom_left_tv, "入职状态: ");
            holder.setText(R.id.item_two_bottom_left_tv, "发送时间: " + item.getCreateTime());


            holder.setText(R.id.item_top_title_tv_data, item.getFullName());
            holder.setText(R.id.item_top_title_tv_right_data, item.getInterviewScore());
            holder.setText(R.id.item_center_title_tv_data, item.getPositionName());
            // Maps offerState "0" to 待发offer and "1" to 未入职; any other value shows 已入职.
            BaseViewHolder baseViewHolder = holder.setText(R.id.item_bottom_right_tv, item.getDepartName())
                    //offerState发放状态(待发offer，未入职，已入职)
                    .setText(R.id.item_one_bottom_right_tv, item.getOfferState().equals("0") ? "待发offer" : item.getOfferState().equals("1") ? "未入职" : "已入职");
            // Uses the same three-way test as the label so each state has its own colour: blue,
            // orange, then green.
            if (item.getOfferState().equals("0")) {
                baseViewHolder.setTextColor(R.id.item_one_bottom_right_tv, getResources().getColor(R.color.list_cell_keyword_blue_color));
            } else if (item.getOfferState().equals("1")) {
                baseViewHolder.setTextColor(R.id.item_one_bottom_right_tv, getResources().getColor(R.color.list_cell_keyword_orange_color));
            } else {
                baseViewHolder.setTextColor(R.id.item_one_bottom_right_tv, getResources().getColor(R.color.list_cell_keyword_green_color));
            }

        }
    }

    /**
     * Views of the empty placeholder, found in initView.
     */
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only events of type "1" are handled: the display name goes into the text and the id into
        // the hint, which getUrl then sends as offerState on the next request.
        if (evb.getType().equals("1")) {
            check_top_right_tv.setText(evb.getDeptName());
            check_top_right_tv.setHint(evb.getDeptId());
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initView, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
