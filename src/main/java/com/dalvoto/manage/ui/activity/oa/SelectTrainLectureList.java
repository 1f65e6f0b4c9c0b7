/*
 * Shows a searchable, paged list of training lecturers loaded from the server, lets the user pick
 * at most one, and posts the choice over EventBus when confirmed. initView wires the toolbar,
 * search box, swipe refresh and load-more adapter, then starts the first load through
 * onRefreshData. Requests are sent with code 1 for a refresh and code 2 for load-more, and
 * onResponse, onError and onAfter branch on that same code. Every request URL is rebuilt from the
 * stored token, the intent's type, mPage and the search text. The chosen lecture lives both in
 * each item's selected flag and in LectureID/LectureName, which the confirm button reads.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.ShareLectureEvb;
import com.dalvoto.manage.model.bean.hr.TrainLectureBean;
import com.dalvoto.manage.model.bean.hr.TrainLectureBeanList;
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

public class SelectTrainLectureList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected BaseQuickAdapter mAdapter;
    /**
     * One-based page sent in the URL; reset to 1 on refresh and raised after each non-empty page
     * so the next load-more asks for the following page.
     */
    protected int mPage = 1;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set on each successful load-more as total divided by NetHelper.PAGE_SIZE with integer
     * division, so a total of 25 with a page size of 10 gives 2.
     */
    private int totalPage;
    private TrainLectureBean Bean;
    private BaseQuickAdapter deptListAdapter,navigatListAdapter,emplListAdapter;
    private LinearLayout title_bg,left_bar_ll,right_bar_ll,select_all_ll,select_empls_ll,dept_navigation_ll;
    private TextView right_tv,selected_tv,search_tv;
    private Button submit_btn;
    private EditText key_et;
    private ImageView select_all_iv;
    /**
     * Search text sent as searchText, where an empty string means no filter; type comes from the
     * launching intent.
     */
    private String keyName = "",type;
    /**
     * Current selection; an empty LectureName means nothing is chosen, which selectedDept checks
     * before confirming.
     */
    private String LectureID = "";
    private String LectureName = "";

    private List<TrainLectureBean> LectureList              = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lectureselect_list;
    }

    @Override
    protected void initView() {

        // The launching intent must carry extras with "type", since getExtras() returns null when
        // none were put and this line would then throw.
        type=getIntent().getExtras().getString("type");

        ((TextView) viewHelper.getView(R.id.title_tv)).setText("讲师列表");
        left_bar_ll=(LinearLayout)viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll=(LinearLayout)viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv=(TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        // Both bars route to onClick, where the left one closes the screen and the right one
        // confirms the selection.
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setText("确认");
        //搜索框
       key_et=(EditText)viewHelper.getView(R.id.main_key_et);
        search_tv=(TextView)viewHelper.getView(R.id.main_search_tv);
        search_tv.setOnClickListener(this);
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks the adapter to request the next page once the list scrolls to within one item of
        // its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // Plain item clicks go to onItemClickListener, which does nothing here; selection is
        // handled by the row listener set in the adapter's convert.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // Initial load of page 1 as soon as the views are ready.
        onRefreshData();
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
               finish();
                break;
            case R.id.right_bar_ll:
                selectedDept();
                break;
            case R.id.main_search_tv:
                // The trimmed search text is used, and blank input becomes "", then the list
                // reloads from page 1 with the new filter.
                if(!key_et.getText().toString().trim().equals("")){
                    keyName=key_et.getText().toString().trim();
                }else {
                    keyName="";
                }
                onRefreshData();
                break;
        }
    }

    /**选择相关人员点击*/
 private void selectedDept(){
    // Confirm only works with a chosen lecturer: it posts a ShareLectureEvb with the ID and name
    // to EventBus subscribers and closes; otherwise it asks the user to pick one.
    if(!LectureName.equals("")){
    ShareLectureEvb Empl =new ShareLectureEvb();
    Empl.setLectureID(LectureID);
    Empl.setLectureName(LectureName);
    EventBus.getDefault().post(Empl);
    finish();
    }else {
    UIUtils.showToast("请您选择一名讲师");
    }
}


    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
           case 1:
                if (response.getCode() == 200) {
                     List<?> list = parseList(response.getData());
                    // A non-empty first page replaces the list and moves mPage from 1 to 2, while
                    // an empty result clears the list so the empty view shows.
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else{
                mAdapter.setNewData(new ArrayList<>());
            }
                } else {
                    isNotTwohundred(response);
                    // Code 103 is handled as an expired login by showing the message, closing all
                    // open activities and opening the login screen.
                    if(response.getCode()==103){
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;

            case 2:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    // Load-more success appends the page and advances mPage, and an empty page
                    // calls loadMoreEnd so the adapter stops asking.
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else{
                        mAdapter.loadMoreEnd();
                    }

                } else {
                    // loadMoreFail leaves the footer in its failed state so the user can retry the
                    // same page, because mPage is not advanced.
                    mAdapter.loadMoreFail();
                    isNotTwohundred(response);
                    if(response.getCode()==103){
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
                // Only load-more errors reset adapter state here; refresh errors rely on the base
                // class handler and on onAfter stopping the spinner.
                mAdapter.loadMoreComplete();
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
                // Undoes what onRefreshData set up by stopping the spinner and re-enabling the
                // load-more it disabled, so the two requests never overlap.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;

            case 2:
                // Re-enables pull-to-refresh, which onLoadMoreRequested turned off while a page
                // was loading.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }
    @Override
    public void onRefreshData() {
        // mPage must be reset before getUrl is called, because the URL embeds the current page.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) return;
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner is set after the layout is attached, which also covers the first
        // call from initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // With type "1", page 2 and search "a b" this builds
        // "...?token=T&type=1&page=2&searchText=a%20b"; only the search text is URL-encoded.
        return HttpManager.selectTrainLecturerList + "?token=" + token+ "&type="+type+"&page=" +mPage+"&searchText="+Uri.encode(keyName);
    }

    protected String getParameter() {
        return null;
    }

    protected List<?> parseList(String result) {
        // Turns the response data JSON into a TrainLectureBeanList and returns its items for the
        // adapter.
        return GsonTools.changeGsonToBean(result, TrainLectureBeanList.class).getList();
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays off until onAfter for code 2, so a refresh cannot reset mPage in
        // the middle of a page load.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
    }

    protected int getTotalPage(String result) {
        return GsonTools.changeGsonToBean(result, TrainLectureBeanList.class).getTotal()/NetHelper.PAGE_SIZE;
    }



    public class TargetListAdapter extends BaseQuickAdapter<TrainLectureBean, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_share_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, TrainLectureBean item) {
            // Each row shows the lecturer's text and phone, and its icon reflects the item's
            // selected flag.
            holder.setText(R.id.item_share_name_tv, item.getText()).
                    setText(R.id.item_share_phone_tv, item.getPhone());
            if(item.getSelectted()){
                holder.setImageResource(R.id.item_share_select_iv, R.mipmap.selected);
            }else{
                holder.setImageResource(R.id.item_share_select_iv, R.mipmap.select_pre_icon);
            }
            holder.setOnClickListener(R.id.item_share_ll, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping toggles the item. Selecting clears the other rows and stores its value
                    // and text as the chosen lecture, and deselecting clears both.
                    if(item.getSelectted()){
                        item.setSelectted(false);
                        LectureID = "";
                        LectureName = "";
                    }else{
                        for (TrainLectureBean other : getData()) {
                            other.setSelectted(false);
                        }
                        item.setSelectted(true);
                        LectureID = item.getValue();
                        LectureName = item.getText();
                    }
                    // The whole list is redrawn because selecting one row can clear the icon on
                    // any other row.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns false here, so coming back to the screen keeps the current list and selection
        // instead of reloading page 1.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
}
