/*
 * Lists the files of one attachment group, named by the attachId extra, and lets the user open or
 * remove them. onRefreshData fetches the list as request 1, load-more appends rows as request 2,
 * and request 3 removes one file by its id and reloads the list on success. Refresh disables
 * load-more, and load-more disables pull-to-refresh; onAfter turns each back on when its reply
 * finishes. Tapping a row opens its file path in BigImageActivity.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.FIleMsgBean;
import com.dalvoto.manage.model.bean.FileMsg;
import com.dalvoto.manage.model.bean.OA.vehicle.VehicleListBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.photoView.BigImageActivity;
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

public class DeleteAnnexActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener{
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * Page counter. onRefreshData resets it to 1, and each non-empty list reply raises it.
     */
    protected int mPage = 1;
    /**
     * Set only from a request 2 reply. While it is 0, onLoadMoreRequested ends loading without
     * sending a request.
     */
    private int totalPage;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected BaseQuickAdapter mAdapter;
    /**
     * Row most recently tapped or chosen for removal.
     */
    private FileMsg fileMsg;
    /**
     * Read once when the activity object is created, and used by deleteAnnex. getUrl reads the
     * preference again on every call.
     */
    private String token = SPUtils.getString("token","");
    private String attachId  = "";
    private List<FileMsg> fileMsgList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_annex;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("删除附件");
        left_bar_ll.setOnClickListener(this);
        // Needs the launching intent to carry extras holding attachId. With no extras, getExtras()
        // returns null and this line throws.
        attachId = getIntent().getExtras().getString("attachId");

        mAdapter = new TargetListAdapter();
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // The empty view appears whenever the adapter holds no rows, for example after an empty
        // request 1 reply.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            onRefreshData();
        });
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);

                switch (view.getId()){
                    case R.id.item_share_right_iv:
                        fileMsg = (FileMsg) adapter.getData().get(position);
                        // A tap on the row's delete icon sends the removal request at once, with
                        // no confirmation step.
                        netHelper.getOrPostRequest(3, deleteAnnex(fileMsg.getId()), getParameter(), null);
                        break;
                }

            }
        });

        // Here isRefreshEveryTime returns true, so the first load comes from onResume instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        fileMsg = (FileMsg) adapter.getData().get(position);

        // A row with an empty path opens nothing. The path must not be null, since equals is
        // called on it.
        if(!fileMsg.getFilePath().equals("")){
            Bundle bundle =new Bundle();
            bundle.putString("signetImgPath", fileMsg.getFilePath());
            startActivity(BigImageActivity.class,bundle);
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    protected String getUrl() {
        String UID = SPUtils.getString("token", "");
        return HttpManager.LOOKATTACH_URL + "?token=" + UID + "&attachId="+attachId;
    }

    /**
     * Builds the removal URL from the cached token and the id of the file.
     */
    protected String deleteAnnex(String fileId){
        return HttpManager.removeAttachmentByID + "?token=" + token + "&ID="+fileId;
    }

    protected String getParameter() {

        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    protected List<?> parseList(String json) {
        return GsonTools.changeGsonToBean(json, FIleMsgBean.class).getFilelist();//实体类
    }

    @Override
    protected void onResponse(BaseResponse response, int what) {
        switch (what) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    List<FileMsg> list = (List<FileMsg>) parseList(response.getData());
                    // Holds the parsed list, which may be null.
                    this.fileMsgList = list;
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        // An empty reply clears the rows so that the empty view shows.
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
                    List<?> list = parseList(response.getData());
                    // totalPage is set on every successful request 2 reply, even when that reply
                    // has no rows.
                    totalPage = getTotalPage(response.getData());

                    if (list != null && list.size() > 0) {
                        // Appends the rows and lets the next load-more run; an empty reply ends
                        // load-more instead.
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }

                } else {
                    isNotTwohundred(response);

                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case 3:
                if (response.getCode() == 200) {

                    // After a successful removal the whole list is reloaded from page 1; the row
                    // is not removed locally.
                    UIUtils.showToast(response.getDes());
                    onRefreshData();
                } else {
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        // Any other failure shows the server message and closes the screen.
                        UIUtils.showToast(response.getDes());
                        finish();
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onError(Call call, Exception e, int what) {
        super.onError(call, e, what);

    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner left running by onRefreshData when there is no network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int what) {
        super.onAfter(what);
        switch (what) {
            case 1:
                // Request 1 ends the spinner and turns load-more back on after onRefreshData
                // turned it off. Request 2 turns pull-to-refresh back on after onLoadMoreRequested
                // turned it off.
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
        // The page resets even when checkUrl fails and no request is sent.
        mPage = 1;

        if (!netHelper.checkUrl(getUrl())) {
            return;
        }

        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's message queue, so the spinner is set there and not at once.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    public void onLoadMoreRequested() {

        if (!netHelper.checkUrl(getUrl())) {
            // Marks the load as failed instead of leaving it pending when the URL is rejected.
            mAdapter.loadMoreFail();
            return;
        }

        if(totalPage==0){
            mAdapter.loadMoreEnd(true);
            return;
        }

        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String json){
        VehicleListBean bean=  GsonTools.changeGsonToBean(json, VehicleListBean.class);
        // Integer division rounds down. For example, 25 items at a page size of 10 give 2, and any
        // total below one page gives 0.
        int totalPage = bean.getTotalNum()/NetHelper.PAGE_SIZE;
        return totalPage;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after closing BigImageActivity, so the
        // list is fetched again each time.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    public class TargetListAdapter extends BaseQuickAdapter<FileMsg, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_delete_annex_list);
        }

        protected void convert(final AutoBaseViewHolder helper, final FileMsg item) {

            helper.setText(R.id.item_share_name_tv, item.getFileName());
            // Registers the delete icon so that its taps reach onItemChildClick in initView.
            helper.addOnClickListener(R.id.item_share_right_iv);
        }
    }

}
