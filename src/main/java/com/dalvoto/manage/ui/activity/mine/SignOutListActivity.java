/*
 * Shows a paged, filterable list of sign-in and sign-out records fetched from the server, with
 * each row's attached images in a small nested grid. initView wires the views and adapters.
 * onRefreshData sends request code 1 for the first page, and onLoadMoreRequested sends code 2 for
 * the next page. onResponse, onError and onAfter route on those codes. The shared counter mPage is
 * reset to 1 on refresh, read by getUrl when each request is built, and advanced after every
 * non-empty page. Tapping a row opens SignListDetailActivity with that record, and tapping a
 * thumbnail opens ImageBrowseActivity.
 */
package com.dalvoto.manage.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.FileMsg;
import com.dalvoto.manage.model.bean.hr.sign.SignOut;
import com.dalvoto.manage.model.bean.hr.sign.SignOutBean;
import com.dalvoto.manage.ui.activity.ImageBrowseActivity;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.sign.SignListDetailActivity;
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

/**
 * Registers itself as the adapter's load-more listener and as the click listener for the title
 * bar, filter and search views.
 */
public class SignOutListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private TextView title_tv;//标题

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;

    private LinearLayout check_top_left_ll;
    private TextView check_top_left_tv;
    private LinearLayout check_top_right_ll;
    private TextView check_top_right_tv;

    private LinearLayout check_bottom_ll;

    private LinearLayout bottom_bar_ll;

    private EditText keyName_et;

    private TextView search_keyname_tv;

    /**
     * Sent as the emplName query parameter and only overwritten by a non-empty search, so clearing
     * the field and searching again keeps the previous keyword.
     */
    private String keyName = "";
    private String startDate="";
    private String endDate="";

    private  RecyclerView.OnItemTouchListener Linesr;

    /**
     * 列表展示
     */
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    /**
     * Replaced with a fresh adapter each time a row with attachments is bound, so it holds the
     * adapter of the most recently bound such row.
     */
    protected BaseQuickAdapter attachListAdapter;
    /**
     * 下拉刷新
     */
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 分页数据
     */
    protected int mPage = 1;
    private int totalPage;

    /**
     * 空数据时填充
     */
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;


    protected View common_double_top_view;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfor_list;
    }


    @Override
    protected void initView() {
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("足迹列表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        // 有筛选按钮
        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);

        check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setVisibility(View.VISIBLE);
        check_top_right_ll.setOnClickListener(this);

        common_double_top_view = viewHelper.getView(R.id.common_double_top_view);
        common_double_top_view.setVisibility(View.VISIBLE);
        //下方筛选框
        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        // The hints show while no date is chosen; getUrl sends whatever text these views hold, so
        // an unchosen date goes out as an empty value.
        check_top_left_tv.setHint("开始日期");
        check_top_right_tv.setHint("结束日期");
        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("签到事项");


        mAdapter = new SignInListAdapter();

        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        /**
         * 设置Adapter的加载动画
         */
        mAdapter.openLoadAnimation();
        /**
         * 上拉加载更多
         */
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        /**
         *  添加空的占位视图
         */
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        // The empty view is inflated against the swipe layout without attaching it, so it gets
        // proper layout params and the adapter shows it when the data is empty.
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull-down reloads from page 1 with the current filters.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        // 设置适配器
        mRecyclerView.setAdapter(mAdapter);
        // 设置列表item, 点击事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // When this is false, as here, the first load happens once, here; when a subclass returns
        // true, onResume does it instead, so the list is not fetched twice.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The cast relies on the adapter data being the SignOut objects produced by parseList, and
        // the position indexing that same list.
        SignOut signOut = (SignOut) adapter.getData().get(position);
        bundle.putSerializable("signOut",signOut);
        startActivity(SignListDetailActivity.class,bundle);
    }

    protected void setRecyclerViewManager() {
        // Called again after every first-page response, because onResponse also resets the adapter
        // on the RecyclerView.
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 筛选
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                // The view passed here is the one getUrl reads as the start date, so a new choice
                // only takes effect on the next refresh, from the search button or a pull.
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_right_tv);
                break;
            // 搜索
            case R.id.common_double_bottom_search_tv:
                // Trims the input, so "  Li " becomes "Li"; a blank field leaves keyName
                // unchanged.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                }
                // Every search restarts from page 1 with the current date texts and keyword.
                onRefreshData();
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // Code 1 is the first-page request from onRefreshData, and code 2 is the next-page request
        // from onLoadMoreRequested.
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    List del = parseList(response.getData());
                    if (del != null && del.size() > 0) {
                        // Advanced only when the first page has rows, so the next load-more asks
                        // for page 2.
                        mPage++;
                        mAdapter.setNewData(del);
                        mRecyclerView.setAdapter(mAdapter);
                        setRecyclerViewManager();
                    } else {
                        // An empty result clears the old rows, which makes the adapter show the
                        // empty view.
                        mAdapter.setNewData(new ArrayList());
                        mRecyclerView.setAdapter(mAdapter);
                        setRecyclerViewManager();
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every activity held by ActivityCollector and opens the login
                    // screen; any other code only shows the server's message.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(response.getDes());
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List del = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (del != null && del.size() > 0) {
                        // Appends to the rows already shown and ends the loading footer; the page
                        // counter moves on only when rows arrived.
                        mAdapter.addData(del);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page marks the end of the data, so the adapter stops asking for
                        // more.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks the footer as failed so the user can trigger another load-more for the
                    // same page.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(SignOutListActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        UIUtils.showToast(response.getDes());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        // Only the load-more footer needs resetting here; the refresh spinner for code 1 is
        // switched off in onAfter.
        switch (requestCode) {
            case 2:
                mAdapter.loadMoreFail();
                break;
            default:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without this, a pull with no network would leave the spinner running.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        // Undoes what each request disabled: code 1 re-enables load-more, which onRefreshData
        // switched off, and code 2 re-enables pull-to-refresh, which onLoadMoreRequested switched
        // off.
        switch (requestCode) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefreshData() {
        // Reset before getUrl runs, so the request carries page=1; it stays 1 even when checkUrl
        // rejects the URL below.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Blocks load-more while the first page is in flight, so the two requests cannot both move
        // mPage.
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner is set after the layout is ready, which also works when this is
        // called from initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // All filters travel in the query string, and the body parameter is null.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Token from shared preferences, or an empty string when none is stored.
        String token = SPUtils.getString("token", "");
        String start=check_top_left_tv.getText().toString();
        String end=check_top_right_tv.getText().toString();
        // Only the keyword is URL-encoded; the date texts go in as displayed. For example, page 2
        // with keyword "Li" gives "&page=2&emplName=Li&instruction=&deptId=&type=0".
        return HttpManager.GETSIGNINLIST_URL + "?token=" + token + "&startDate=" + start +"&endDate=" + end+"&page=" + mPage + "&emplName=" + Uri.encode(keyName) + "&instruction=&deptId=&type=0";
    }

    protected String getParameter() {
        // Returns null here; being protected, it lets a subclass supply a request body.
        return null;
    }

    protected List<?> parseList(String data) {
        // Parses the response data into SignOutBean and returns its record list, which onResponse
        // treats as the rows.
        return GsonTools.changeGsonToBean(data, SignOutBean.class).getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // A rejected URL fails the footer right away instead of leaving it loading.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays off until onAfter for code 2, so a refresh cannot reset mPage
        // mid-load.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String data) {
        // Integer division truncates: a total of 25 with a page size of 10 gives 2.
        return GsonTools.changeGsonToBean(data, SignOutBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only subclasses that return true reload on every resume.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * 每次显示界面都刷新..
     */
    protected boolean isRefreshEveryTime() {
        // False here, so the list loads once, in initView.
        return false;
    }

    /**
     * Binds one SignOut record to a row, showing its name, avatar, state, time, Wi-Fi or address,
     * remark and attachment grid.
     */
    public class SignInListAdapter extends BaseQuickAdapter<SignOut, AutoBaseViewHolder> {


        public SignInListAdapter() {
            super(R.layout.item_bigdata_late);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, SignOut item) {
            ImageView hearIv;
            hearIv = helper.getView(R.id.head_iv);
            helper.setText(R.id.naem_tv, item.getEmplName());
            // A state of "0" is shown as sign-in in blue; any other value is shown as sign-out in
            // orange.
            if(item.getAttSignState().equals("0")){
                helper.setText(R.id.state_tv, "签到");
                helper.setTextColor(R.id.state_tv, getResources().getColor(R.color.blue_text));
            }else{
                helper.setText(R.id.state_tv, "签退");
                helper.setTextColor(R.id.state_tv, getResources().getColor(R.color.orange_text));
            }
            // Loads the avatar as a circle, using the default head icon while loading and on
            // failure.
            GlideUtils.getInstance().LoadContextCircleBitmap(mContext,item.getPicturePath(),hearIv,R.mipmap.head_img_icon,R.mipmap.head_img_icon);
            helper.setText(R.id.time_tv, item.getSignInTime());
            // An isWifi value of "1" shows the Wi-Fi icon and name; otherwise the location icon
            // and sign-in address are shown.
            if(item.getIsWifi().equals("1")){
                helper.setImageResource(R.id.wifioradress_iv, R.mipmap.wifi);
                helper.setText(R.id.wifioradress_tv, item.getWifiName());
            }else{
                helper.setImageResource(R.id.wifioradress_iv, R.mipmap.location);
                helper.setText(R.id.wifioradress_tv, item.getSignInAddr());
            }
            // The remark row is hidden when the instruction is empty.
            if(item.getInstruction().equals("")){
                helper.setVisible(R.id.remark_ll,false);
            }else{
                helper.setVisible(R.id.remark_ll,true);
                helper.setText(R.id.remark_tv, item.getInstruction());
            }
            RecyclerView attachRecycler = helper.getView(R.id.item_list_recycler);
            // Rows are recycled, so the listener left in the tag by a previous binding is removed
            // first; otherwise listeners would pile up and taps would open the earlier record's
            // images.
            RecyclerView.OnItemTouchListener oldListener = (RecyclerView.OnItemTouchListener) attachRecycler.getTag(R.id.item_list_recycler);
            if (oldListener != null) {
                attachRecycler.removeOnItemTouchListener(oldListener);
                attachRecycler.setTag(R.id.item_list_recycler, null);
            }
            if(item.getFileList().size()!=0){
                // Columns equal the file count, up to 3: 1 file gives 1 column, 2 give 2, and 5
                // give 3 columns over 2 rows.
                if(item.getFileList().size()<3){
                    attachRecycler.setLayoutManager(new GridLayoutManager(SignOutListActivity.this, item.getFileList().size()));
                }else{
                    attachRecycler.setLayoutManager(new GridLayoutManager(SignOutListActivity.this, 3));
                }
                attachListAdapter=new AttachListAdapter();
                attachListAdapter.setNewData(item.getFileList());
                attachRecycler.setAdapter(attachListAdapter);
                RecyclerView.OnItemTouchListener attachListener = new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(SignOutListActivity.this, ImageBrowseActivity.class);
                        intent.putExtra("position", position);
                        // Passes the row's whole file list as JSON together with the tapped index,
                        // so the browser opens at that image.
                        intent.putExtra("imgs",GsonTools.createGsonString(item.getFileList()));
                        startActivity(intent);
                    }
                };
                attachRecycler.addOnItemTouchListener(attachListener);
                // Stored so the next binding of this recycled view can remove it.
                attachRecycler.setTag(R.id.item_list_recycler, attachListener);
            } else {
                // Without files the adapter is cleared, so a recycled row shows none of the
                // previous row's images; its listener was already removed above.
                attachRecycler.setAdapter(null);
            }
        }
    }
    /**
     * Shows each attachment as a thumbnail cell in a row's nested grid.
     */
    public class AttachListAdapter extends BaseQuickAdapter<FileMsg, AutoBaseViewHolder> {
        public AttachListAdapter() {
            super(R.layout.item_attach_pic);
        }
        @Override
        protected void convert(AutoBaseViewHolder helper, FileMsg item) {
            ImageView itemIv;
            itemIv = helper.getView(R.id.item_attach_iv);
            // Loads the file path with Glide, showing the error icon both while loading and when
            // the load fails.
            Glide.with(SignOutListActivity.this).load(item.getFilePath()).placeholder(R.mipmap.menu_error_icon).error(R.mipmap.menu_error_icon).into(itemIv);

        }
    }

}
