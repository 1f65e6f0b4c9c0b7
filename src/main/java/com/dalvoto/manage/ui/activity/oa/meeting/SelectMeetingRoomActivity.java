/*
 * Shows a searchable, paged list of meeting rooms in one of two modes chosen by the global flag
 * BaseApplication.isMeetingRoomViewPage: a pick mode where at most one room is marked and
 * confirmed, and a view mode where tapping a room opens its meetings. Refreshes (request code 1)
 * reset the page to 1 and replace the list, while load-more requests (code 2) append the next
 * page. Each kind of request disables the other's trigger until onAfter turns it back on. A
 * confirmed pick is posted on the EventBus as a new ListBean carrying its text and value.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.meeting.MeetingRoomListBean;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择会议室
 */
public class SelectMeetingRoomActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.common_double_top_ll)
    LinearLayout common_double_top_ll;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.common_double_bottom_key_et)
    EditText keyName_et;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    /**
     * Page that the next request asks for; getUrl reads it, onRefreshData resets it to 1, and
     * every non-empty response advances it.
     */
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;


    /**
     * Written from each load-more response as totalNum divided by PAGE_SIZE.
     */
    private int totalPage;
    protected View emptyView;
    protected TextView tvEmpty;
    /**
     * Read once when the activity object is created, then sent with every list request.
     */
    private String token = SPUtils.getString("token", "");
    protected ImageView ivEmpty;
    private MeetingRoomListBean.ListBean meetingRoomList;
    private String title = "";
    /**
     * text and value hold the current pick; an empty value means nothing is chosen, which
     * selectedTarget checks before confirming.
     */
    private String text = "";
    private String value = "";
    /**
     * Set to the list parsed from each refresh; the selection loop in onItemClickListener walks
     * it.
     */
    private List<MeetingRoomListBean.ListBean> meetingroom = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_meeting_room;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // The mode flag is read here and again when the adapter is built, so it must be set before
        // this screen starts.
        if (BaseApplication.isMeetingRoomViewPage) {
            title_tv.setText("选择会议室");
            right_bar_ll.setVisibility(View.VISIBLE);
            right_bar_ll.setOnClickListener(this);
            bar_right_tv.setVisibility(View.VISIBLE);
            bar_right_tv.setText("确定");
        } else {
            title_tv.setText("会议室查看");
        }
        Intent intent = getIntent();
        left_bar_ll.setOnClickListener(this);
        common_double_top_ll.setVisibility(View.GONE);
        keyName_et.setHint("请输入会议室...");

        common_double_bottom_search_tv.setOnClickListener(this);

        mAdapter = new TargetListAdapter();
        // Replaces the ButterKnife-bound reference with the view that viewHelper returns for the
        // same id.
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //emptyView
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        //剩余1项时触发自动加载更多
        mAdapter.setAutoLoadMoreSize(1);
        //swipeRefreshLayout
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // Row taps go to onItemClickListener; taps on the detail label in pick-mode rows open the
        // room's detail screen with its value as meetingRoomID.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.item_share_phone_tv:
                        meetingRoomList = (MeetingRoomListBean.ListBean) adapter.getData().get(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("meetingRoomID", meetingRoomList.getValue());
                        startActivity(MeetingRoomDetailActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
        //如果不会每次刷新, 就主动请求网络
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        TextView textView = (TextView) view.findViewById(R.id.item_top_title_tv_data);
        meetingRoomList = (MeetingRoomListBean.ListBean) adapter.getData().get(position);
        if (BaseApplication.isMeetingRoomViewPage) {
            // Unmarks every other marked room, leaving the tapped one for the toggle below, so at
            // most one room stays marked.
            for (int i = 0; i < meetingroom.size(); i++) {
                if (meetingroom.get(i).isSelect()) {
                    if (!meetingroom.get(i).getValue().equals(meetingRoomList.getValue())) {
                        meetingroom.get(i).setSelect(false);
                    }
                }
            }

            // Tapping the marked room unmarks it and clears text and value; otherwise it is marked
            // and recorded. Example: tap A, then B: the loop unmarks A, B becomes marked, and
            // value is B's value.
            if (meetingRoomList.isSelect()) {
                text = "";
                value = "";
                meetingRoomList.setSelect(false);
            } else {
                text = meetingRoomList.getText();
                value = meetingRoomList.getValue();
                meetingRoomList.setSelect(true);
            }
            // The whole list is redrawn because the loop may have changed the icon on any row.
            mAdapter.notifyDataSetChanged();
        } else {
            // The flag is set before MyMeetingActivity starts, and the room's text and value
            // travel as title and meetingRoomID.
            BaseApplication.isMyMeetingPage = true;
            Bundle bundle = new Bundle();
            bundle.putString("title", meetingRoomList.getText());
            bundle.putString("meetingRoomID", meetingRoomList.getValue());
            startActivity(MyMeetingActivity.class, bundle);
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                BaseApplication.isMeetingRoomViewPage = false;
                finish();
                break;
            case R.id.right_bar_ll:
                selectedTarget();
                break;
            case R.id.common_double_bottom_search_tv:
                // The search text is trimmed, and blank input sends an empty title; either way the
                // list reloads from page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    title = keyName_et.getText().toString().trim();
                } else {
                    title = "";
                }
                onRefreshData();
                break;
        }
    }


    private void selectedTarget() {
        // With nothing chosen, the screen stays open and shows a toast.
        if (!value.equals("")){
            MeetingRoomListBean.ListBean bean = new MeetingRoomListBean.ListBean();
            bean.setText(text);
            bean.setValue(value);
            // A fresh bean is posted, not the list item, so subscribers never hold an object the
            // adapter still draws.
            EventBus.getDefault().post(bean);
            BaseApplication.isMeetingRoomViewPage = false;
            finish();
        }else {
            UIUtils.showToast("请选择会议室");
        }

    }


    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    String data = response.getData();
                    List<?> list = parseList(response.getData());
                    // The parsed list is cast unchecked and kept for the selection loop.
                    meetingroom = (List<MeetingRoomListBean.ListBean>) list;
                    // The new rooms come unmarked, so the current choice is cleared with them.
                    text = "";
                    value = "";
                    if (list != null && list.size() > 0) {
                        // A non-empty first page moves mPage to 2, so the next load-more asks for
                        // page 2.
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        // An empty result leaves the adapter with no rows, so the empty view set
                        // in initView shows.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // On code 103, the server's message is shown, every collected activity is
                    // closed and the login screen opens.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                // The reply is dropped if a refresh started while it was in flight; onAfter still
                // clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page ends load-more, so the footer stops asking for more.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Failing the load-more lets the footer offer a retry instead of staying in
                    // its loading state.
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
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:
                // Only load-more needs a footer reset here; a failed refresh is finished by
                // onAfter.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without a network, no request runs, so the refresh spinner is stopped here.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    protected void onAfter(int requestCode) {
        // onAfter runs for each request: a refresh stops the spinner and re-enables load-more, and
        // a load-more clears the stale flag and re-enables pull-to-refresh.
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only while a load-more is in flight, so a refresh started
        // then, by search or onResume, marks that load-more reply stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // The page is reset before the URL check, so it is back at 1 even when no request is sent.
        mPage = 1;
        // If the check fails, the method returns before the spinner starts or load-more is
        // disabled.
        if (!netHelper.checkUrl(getUrl()))
            return;
        //刷新时候禁用加载更多, 刷新结束之后开启
        mAdapter.setEnableLoadMore(false);
        // Starting the spinner is queued on the view instead of being set directly.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    protected int getTotalPage(String data) {
        // Integer division drops the remainder: totalNum 45 with a PAGE_SIZE of 20 gives 2.
        return GsonTools.changeGsonToBean(data, MeetingRoomListBean.class).getTotalNum() / NetHelper.PAGE_SIZE;
    }

    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, MeetingRoomListBean.class).getList();
    }

    protected String getUrl() {
        // The title is percent-escaped with Uri.encode, so "A 1" is sent as "A%201"; the page
        // comes from mPage at call time.
        return HttpManager.getMeetingConditionList
                + "?token=" + token
                + "&title=" + Uri.encode(title)
                + "&page=" + mPage;
    }


    @Override
    public void onLoadMoreRequested() {
        // A failed URL check still ends the footer's loading state by marking the load as failed.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays off until onAfter handles request 2, and onRefreshData uses this
        // disabled state to detect an overlap.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected boolean isRefreshEveryTime() {
        // true makes every onResume, including the first one after initView, reload page 1.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果要求每次刷新, 就主动请求网络
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    public class TargetListAdapter extends BaseQuickAdapter<MeetingRoomListBean.ListBean, AutoBaseViewHolder> {

        public TargetListAdapter() {
            // The row layout is fixed when the adapter is built, from the flag's value at that
            // moment.
            super(BaseApplication.isMeetingRoomViewPage ? R.layout.item_share_list : R.layout.meeting_room_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, MeetingRoomListBean.ListBean meetingRoom) {
            // Pick-mode rows show the name, a blue detail label and an icon that follows isSelect.
            if (BaseApplication.isMeetingRoomViewPage) {
                helper.setText(R.id.item_share_name_tv, meetingRoom.getText())
                        .setText(R.id.item_share_phone_tv, "详情")
                        .setTextColor(R.id.item_share_phone_tv, getResources().getColor(R.color.blue_text));
                helper.setVisible(R.id.item_share_right_iv, false);
                // Registering the label routes its taps to onItemChildClick rather than to the row
                // click.
                helper.addOnClickListener(R.id.item_share_phone_tv);

                if (meetingRoom.isSelect()) {
                    helper.setImageResource(R.id.item_share_select_iv, R.mipmap.selected);
                } else {
                    helper.setImageResource(R.id.item_share_select_iv, R.mipmap.select_pre_icon);
                }

            } else {
                // View-mode rows show the room name and its count.
                helper.setText(R.id.meeting_room_title_tv, meetingRoom.getText())
                        .setText(R.id.meeting_count_tv, meetingRoom.getCount());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the mode flag, as the left bar does, and then the usual back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.isMeetingRoomViewPage = false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
