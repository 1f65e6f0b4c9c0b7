/*
 * Shows a paged, searchable list of people, lets the user pick at most one, and posts that pick
 * back over EventBus. onRefreshData uses request code 1 and onLoadMoreRequested uses code 2. Both
 * build the URL from token, emplId, the search text and mPage, and onResponse, onError and onAfter
 * finish each request by its code. Tapping a row toggles its select flag and records its text and
 * value, and the confirm button posts them and closes the screen. mPage and totalPage are shared
 * by refresh and load-more to decide when paging stops.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.meeting.MeetingRoomListBean;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckBean;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 选择被换班人
 */

public class SelectShiftedPersonActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected BaseQuickAdapter mAdapter;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The next page to request. It is reset to 1 on refresh and advances only after a response
     * returns a non-empty page, so it is 2 once refresh has loaded page 1.
     */
    protected int mPage = 1;
    /**
     * Set from every successful response. A value of 0 stops load-more from sending requests.
     */
    private int totalPage;
    /**
     * Read once when the activity object is created. A token saved after that is not seen until
     * the activity is recreated.
     */
    private String token = SPUtils.getString("token", "");
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.common_double_top_ll)
    LinearLayout common_double_top_ll;
    @BindView(R.id.common_double_bottom_key_et)
    EditText keyName_et;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;
    /**
     * Search text sent as searchText. An empty string sends no filter.
     */
    private String title = "";
    /**
     * text and value hold the current pick. An empty value means nothing is picked, which is what
     * selectedTarget checks.
     */
    private String text = "";
    private String value = "";
    /**
     * Items from the latest refresh response. They are used to clear other selections when a row
     * is tapped.
     */
    private List<MeetingRoomListBean.ListBean> meetingroom = new ArrayList<>();
    private MeetingRoomListBean.ListBean meetingRoomList;
    /**
     * Taken from the launching intent and sent with every request.
     */
    private String emplId = "";
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_shifted_person;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("选择被换班人");
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("确定");
        // The starting intent must carry extras. Without a bundle, getExtras returns null and this
        // line throws.
        emplId = getIntent().getExtras().getString("emplId");
        left_bar_ll.setOnClickListener(this);
        common_double_top_ll.setVisibility(View.GONE);
        keyName_et.setHint("请输入姓名...");
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new TargetListAdapter();
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated with the refresh layout as parent for its layout params but not attached. The
        // adapter shows it when its data is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Sets how near the end of the list the adapter triggers onLoadMoreRequested.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            onRefreshData();
        });
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true, so the first load comes from onResume, which runs right
        // after creation. This avoids loading twice.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Keeps the selection to a single row. It first clears the flag on every other selected item
     * in meetingroom, compared by value, then toggles the tapped item. Example: with A selected,
     * tapping B clears A, selects B and sets text and value to B's; tapping B again clears it and
     * resets both to empty. notifyDataSetChanged redraws the checkmarks from the flags.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        TextView view1 = view.findViewById(R.id.item_top_title_tv_data);
        meetingRoomList = (MeetingRoomListBean.ListBean) adapter.getData().get(position);
        for (int i = 0; i < meetingroom.size(); i++) {//每次点击都要变更集合选中状态
            if (meetingroom.get(i).isSelect() && !meetingroom.get(i).getValue().equals(meetingRoomList.getValue())) {
                meetingroom.get(i).setSelect(false);
            }
        }
        if (meetingRoomList.isSelect()) {
            text = "";
            value = "";
            meetingRoomList.setSelect(false);
        } else {
            text = meetingRoomList.getText();
            value = meetingRoomList.getValue();
            meetingRoomList.setSelect(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Binds each item to a row that shows only its name. The phone text and right icon are hidden,
     * and the checkmark image is chosen from isSelect.
     */
    public class TargetListAdapter extends BaseQuickAdapter<MeetingRoomListBean.ListBean, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_share_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, MeetingRoomListBean.ListBean item) {
            helper.setText(R.id.item_share_name_tv, item.getText()).setVisible(R.id.item_share_phone_tv, false)
                    .setVisible(R.id.item_share_right_iv, false);
            if (item.isSelect()) {
                helper.setImageResource(R.id.item_share_select_iv, R.mipmap.selected);
            } else {
                helper.setImageResource(R.id.item_share_select_iv, R.mipmap.select_pre_icon);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                selectedTarget();
                break;
            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input clears the filter. Either way the search restarts
                // from page 1 through onRefreshData.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    title = keyName_et.getText().toString().trim();
                } else {
                    title = "";
                }
                onRefreshData();
                break;
        }
    }

    /**
     * Posts a fresh ListBean holding only text and value, not the list item itself, on EventBus's
     * default bus.
     */
    private void selectedTarget() {
        if (!value.equals("")) {
            MeetingRoomListBean.ListBean chang = new MeetingRoomListBean.ListBean();
            chang.setText(text);
            chang.setValue(value);
            EventBus.getDefault().post(chang);
            finish();
        } else {
            UIUtils.showToast("请选择被换班人");
        }
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int requestCode) {
        List<?> list;
        switch (requestCode) {
            case 1:
                String getmeetingroomlist = "";
                if (baseResponse.getCode() == 200) {
                    getmeetingroomlist = baseResponse.getData();
                    list = parseList(baseResponse.getData());
                    totalPage = getTotalPage(baseResponse.getData());
                    meetingroom = (List<MeetingRoomListBean.ListBean>) list;
                    if (list != null && list.size() > 0) {
                        // mPage advances only when the page has items, so an empty result leaves
                        // it at 1.
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // Code 103 ends the session: every collected activity is destroyed and the
                    // login screen opens. This branch shows the server's message, while the
                    // load-more branch shows a fixed one.
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast(baseResponse.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                if (baseResponse.getCode() == 200) {
                    list = parseList(baseResponse.getData());
                    totalPage = getTotalPage(baseResponse.getData());
                    if (list != null && list.size() > 0) {
                        // loadMoreComplete lets the adapter ask for another page. An empty page
                        // calls loadMoreEnd instead, which stops further requests.
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    // A failed page puts the adapter in its retry state before any session
                    // handling runs.
                    mAdapter.loadMoreFail();
                    isNotTwohundred(baseResponse);
                    if (baseResponse.getCode() == 103) {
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
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:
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
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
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
        // The page is reset before the URL is built, so getUrl asks for page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's message queue, so the spinner is switched on in a later UI pass.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Example: with search text "a b" and mPage 2, the query ends in searchText=a%20b&page=2. Only
     * the search text goes through Uri.encode; token and emplId are appended unchanged.
     */
    protected String getUrl() {
        return HttpManager.getFormEmplShiftUserList + "?token=" + token + "&emplId=" + emplId + "&searchText=" + Uri.encode(title) + "&page=" + mPage;
    }

    /**
     * No body is sent, because every parameter travels in the URL.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Parses the response data as a MeetingRoomListBean and returns its list.
     */
    protected List<?> parseList(String data) {
        MeetingRoomListBean bean = GsonTools.changeGsonToBean(data, MeetingRoomListBean.class);
        List<?> list = bean.getList();
        return list;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        if (totalPage != 0 && mPage <= totalPage) {
            mSwipeRefreshLayout.setEnabled(false);
            netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    protected int getTotalPage(String data) {
        // Reads total from the same JSON through a different bean type. The page count depends on
        // NetHelper.PAGE_SIZE and integer division.
        TargetCheckBean bean = GsonTools.changeGsonToBean(data, TargetCheckBean.class);
        // Rounds up: a total of 7 gives 4 pages, and a total of 1 gives 1.
        int totalPage = (bean.getTotal() + 1) / NetHelper.PAGE_SIZE;
        return totalPage;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Subclasses can return false to load once from initView instead of on every resume.
     */
    protected boolean isRefreshEveryTime() {
        return true;//默认每次可见都刷新
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the activity comes to the front, keeping the current search
        // text.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
