/*
 * Lists suggestion-box entries page by page and opens SuggestionDetailActivityOA for the entry
 * that is tapped. onRefreshData resets mPage to 1 and sends request code 1, whose result replaces
 * the adapter's data. Scrolling to the end calls onLoadMoreRequested, which sends request code 2
 * for page mPage and appends the result. Each successful non-empty page advances mPage, and
 * totalPage, recomputed from every successful response, decides when load-more stops. The date
 * text views and keyName feed getUrl, so a changed filter takes effect on the next request, and
 * onAfter restores the refresh and load-more controls that the two request paths switch off.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.Suggestion;
import com.dalvoto.manage.model.bean.OA.SuggestionBean;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 意见箱：列表界面
 */
public class SuggestionListActivityOA extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    /**
     * Next page to request: 1 before the first load, then one past the last page that returned
     * items.
     */
    protected int mPage = 1;

    private TextView title_tv, right_tv;
    private LinearLayout left_bar_ll, right_bar_ll;

    private LinearLayout check_top_left_ll, check_top_right_ll;
    private TextView check_top_left_tv, check_top_right_tv;// 左右筛选

    private LinearLayout check_bottom_ll, bottom_bar_ll;// 下面筛选
    private EditText keyName_et;
    private TextView search_keyname_tv;

    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout item_center_ll;

    /**
     * Set from refresh and load-more responses. While it is 0, onLoadMoreRequested ends loading without
     * sending a request.
     */
    private int totalPage;
    /**
     * starttime and endtime are overwritten from the date text views on every getUrl call, while
     * keyName changes only when the search button is pressed.
     */
    private String starttime = "", endtime = "", keyName = "";
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_list;
    }

    /**
     * While this returns false, the list loads once from initView; a subclass that returns true
     * moves the load into onResume, so the list reloads on every return.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("意见箱");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);


        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);//开始时间
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);

        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("结束时间");

        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("意见箱标题");

        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();              //打开加载动画
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated with attachToRoot false, so it is not added to the refresh layout here and is
        // handed to the adapter as its empty view.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks the adapter to trigger load-more once scrolling comes within one item of the end of
        // the list.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);

        //添加Item点击事件
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);//点击的时候进行跳转详情内容
            }
        });
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        // The adapter holds Suggestion items, so the cast matches; the ID is passed under "id",
        // the key that SuggestionDetailActivityOA reads.
        Suggestion resultBean = (Suggestion) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", resultBean.getSuggestionID());
        startActivity(SuggestionDetailActivityOA.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /************************ 左右两栏进行筛选 开始************************************/
            case R.id.common_double_top_left_ll:
                // showShiftSelect is given the start text view, which getUrl reads on the next
                // request; this case itself sends no request.
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showShiftSelect(this, check_top_right_tv);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input clears the title filter; for example, "  "
                // becomes "" and the refresh sends an empty title parameter.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            /************************ 左右两栏进行筛选 结束************************************/

        }
    }


    private List<DiaLogBean> getDiaLog() {

        List<DiaLogBean> list = new ArrayList<>();
        // Index 0 is a placeholder that the loop skips; entry 1 gets an empty key and every other
        // entry uses its index as its key, so the label at index 2 gets key "2".
        String[] key_type = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int i = 1; i < key_type.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            if (i == 1) {
                bean.setKey("");
            } else {
                bean.setKey(i + "");
            }
            bean.setValue(key_type[i]);
            list.add(bean);
        }
        return list;
    }

    // 请求成功之后进入的方法
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> data = parseList(response.getData());
                    // totalPage is taken from each successful refresh, so a later filter change
                    // can raise or lower the load-more limit.
                    totalPage = getTotalPage(response.getData());
                    if (data != null && data.size() > 0) {
                        // After a non-empty first page, mPage becomes 2, the page that the first
                        // load-more will request.
                        mPage++;
                        mAdapter.setNewData(data);
                    } else {
                        // An empty result still replaces the old rows so the empty view shows, and
                        // mPage stays at 1.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List<?> date = parseList(response.getData());

                    totalPage = getTotalPage(response.getData());
                    if (date != null && date.size() > 0) {
                        // Appends instead of replacing and then advances mPage; for example, after
                        // page 2 arrives mPage becomes 3.
                        mAdapter.addData(date);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page marks the list as fully loaded without advancing mPage.
                        mAdapter.loadMoreEnd();
                    }

                } else {
                    // mPage is left unchanged on failure, so the next load-more asks for the same
                    // page again.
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

    // 请求失败后进入
    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:                    // 上拉加载
                // A network error during load-more ends the loading state without advancing mPage,
                // so the next scroll to the end requests the same page.
                mAdapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a refresh spinner left running when the base class reports that there is no
        // network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:                //下拉刷新
                mSwipeRefreshLayout.setRefreshing(false);
                // Re-enables load-more, which onRefreshData switched off so that a page request
                // cannot overlap the refresh.
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:                //上拉加载
                // Re-enables pull-to-refresh, which onLoadMoreRequested disabled while the page
                // was loading.
                mSwipeRefreshLayout.setEnabled(true);
                break;

        }
    }


    /**********************
     * 请求数据开始
     ********************************************************/

    // 刷新的时候进入的方法
    @Override
    public void onRefreshData() {//下拉刷新

        mPage = 1;
        // mPage is reset before the check because getUrl reads it; if the URL is rejected, the
        // spinner is not started and no request is made.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);

        // Posted so that setRefreshing runs from the view's message queue, after any pending
        // layout work.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        endtime = check_top_right_tv.getText().toString();
        starttime = check_top_left_tv.getText().toString().trim();
        // Only the title is URL-encoded; token, dates and page are appended as they are, so page 2
        // with no filters gives ?token=T&startTime=&page=2&endTime=&title=.
        String Url = HttpManager.GET_Suggestion_List + "?token=" + token + "&startTime=" + starttime + "&page="
                + mPage + "&endTime=" + endtime + "&title=" + Uri.encode(keyName);//get查询
        return Url;
    }

    // 解析返回的数据
    protected List<?> parseList(String dataJson) {
        // Parses the response data object and returns its list field; getTotalPage parses the same
        // JSON again on its own.
        SuggestionBean suggestionBean = GsonTools.changeGsonToBean(dataJson, SuggestionBean.class);
        List<Suggestion> listBean = suggestionBean.getList();
        return listBean;
    }

    // 刷新往下加载的方法
    @Override
    public void onLoadMoreRequested() {

        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Stops when no page count is known yet or the next page is past the last one; for
        // example, with totalPage 2, page 2 is fetched, mPage becomes 3, and the next call ends
        // loading.
        if (totalPage == 0 || mPage > totalPage) {// 若总页数小于当前页数，则不应该进行访问
            mAdapter.loadMoreEnd(true);
            return;
        }
        // Disables pull-to-refresh during the request; onAfter for code 2 turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2,getUrl(), getParameter(), null);
    }

    // 获取总页数
    protected int getTotalPage(String dataJson) {
        SuggestionBean suggestionBean = GsonTools.changeGsonToBean(dataJson, SuggestionBean.class);
        // Integer division after adding one truncates the result; with a page size of 10, a total
        // of 19 gives 20/10 = 2 pages and a total of 25 gives 26/10 = 2.
        return (suggestionBean.getTotal() + 1) / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }


    /**
     * Binds each Suggestion to the shared list-item layout, hiding its middle row and showing only
     * the title, submitter and creation time.
     */
    public class TargetListAdapter extends BaseQuickAdapter<Suggestion, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Suggestion resultBean) {
            helper.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));
            String emp = resultBean.getEmplName();//在这个地方进行了判断 是否为匿名
            // An empty employee name is shown as the anonymous label; two trailing spaces separate
            // the name from the time beside it.
            if (!emp.equals("")) {
                emp = resultBean.getEmplName();
            } else {
                emp = "匿名";
            }
            helper.setVisible(R.id.item_center_ll, false)//中间不显示
                    .setText(R.id.item_top_title_tv_data, resultBean.getSuggestionTitle())
                    .setText(R.id.item_bottom_left_tv, emp + "  ")
                    .setText(R.id.item_bottom_right_tv, resultBean.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
        }
    }
}
