/*
 * Shows a paged, filterable list of department target checks and opens the detail or add screens
 * from it. initView wires the title bar, the year-month and state pickers, the keyword field and a
 * RecyclerView with pull-to-refresh and load-more. onRefreshData (request tag 1) and
 * onLoadMoreRequested (tag 2) both build their query in getUrl from the current filters and mPage.
 * onResponse, onError and onAfter then replace or append rows and advance mPage. Each path
 * disables the other (refresh turns off load-more, load-more turns off pull-to-refresh) until
 * onAfter turns it back on.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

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
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheck;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 部门目标考核 LIST */
public class TargetCheckDeptListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private TextView title_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout bottom_bar_ll;
    private LinearLayout check_bottom_ll;
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    private EditText search_keyname_et;
    private TextView right_tv;
    /**
     * Created in initView as a TargetListAdapter, so its rows are TargetCheck objects;
     * onItemClickListener casts them back on that basis.
     */
    protected BaseQuickAdapter mAdapter;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    /**
     * Next page to request: reset to 1 by onRefreshData and increased only after a successful
     * response that has rows.
     */
    protected int mPage = 1;

    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set from each load-more response as total divided by NetHelper.PAGE_SIZE with integer
     * division, so a partial last page is not counted.
     */
    private int totalPage;
    private String yearMonth="";//考核年月
    private String state="";//考核状态
    private String keyName="";//关键字

    @Override
    protected void initView() {
        // Views come from viewHelper, so this runs after the base class has set the layout from
        // getLayoutId.
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("部门目标查询");

        left_bar_ll =(LinearLayout) viewHelper.getView(R.id.left_bar_ll) ;
        right_bar_ll =(LinearLayout) viewHelper.getView(R.id.right_bar_ll) ;
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv= (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("新增");

        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        bottom_bar_ll =(LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll) ;

        check_top_left_ll =(LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll) ;
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll =(LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll) ;
        check_top_right_ll.setOnClickListener(this);

        check_bottom_ll =(LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll) ;
        check_bottom_ll.setVisibility(View.VISIBLE);

        check_top_left_tv =(TextView) viewHelper.getView(R.id.common_double_top_left_tv) ;
        check_top_right_tv =(TextView) viewHelper.getView(R.id.common_double_top_right_tv) ;
        check_top_left_tv.setHint("考核年月");
        check_top_right_tv.setHint("考核状态");

        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et) ;
        search_keyname_tv =(TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        // Same view id as keyName_et, so this hint appears on the field that the search button
        // reads.
        search_keyname_et=(EditText)  viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_et.setHint("请输入考核标题");

        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView)  viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout)  viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        // Load-more is bound to mRecyclerView here; onRefreshData and onAfter switch it off and on
        // around each refresh.
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //设置没有数据注意
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        // The empty view shows when the adapter's data is empty, including after a refresh that
        // returns no rows.
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // With a threshold of 1, load-more fires once the list scrolls to within one item of its
        // end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh goes through the same onRefreshData as the search button, so it also
        // restarts at page 1 with the current filters.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });


        // isRefreshEveryTime returns true here, so the first load comes from onResume instead; a
        // subclass returning false loads once here.
        if (!isRefreshEveryTime())
            onRefreshData();


    }

    // =====================重写类===========================
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, final int position) {
        Bundle bundle = new Bundle();
        // The cast relies on the adapter holding TargetCheck rows.
        TargetCheck targetCheck= (TargetCheck) adapter.getData().get(position);
        bundle.putString("id",targetCheck.getId());
        // Update/delete is offered ("1") only when transmitState is "0" and state is "1" or "2";
        // for example, state "3" with transmitState "0" gives "0".
        if(targetCheck.getTransmitState().equals("0") && (targetCheck.getState().equals("1") || targetCheck.getState().equals("2"))){
            bundle.putString("isupdateOrdelete","1");
        }else{
            bundle.putString("isupdateOrdelete","0");
        }

        startActivity(TargetCheckTargetDetial_new.class, bundle);
    }
    protected void setRecyclerViewManager() {
        // Kept as a hook so a subclass can supply a different layout manager.
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * 进入Activity是否要进行刷新
     */
    protected boolean isRefreshEveryTime() {
        // True means the list is reloaded on every onResume, so edits made on the detail or add
        // screen show up on return.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfor_list;
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // Opens the add form with type "1" and isupdata "0", flags that
            // TargetApproveFormTargetCheckAdd reads from the bundle.
            case R.id.right_bar_ll:
                Bundle bundle=new Bundle();
                bundle.putString("type", "1");
                bundle.putString("isupdata","0");
                startActivity(TargetApproveFormTargetCheckAdd.class,bundle);
                break;
            case R.id.common_double_top_left_ll:
                // The chosen year-month is written into check_top_left_tv, and getUrl reads it
                // from there on the next request.
                UIUtils.showYearMonthSelect(TargetCheckDeptListActivity.this,check_top_left_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank keyword clears keyName; the search runs from page 1 with the
                // current filters.
                keyName=keyName_et.getText().toString().trim();
                onRefreshData();
                break;
            case R.id.common_double_top_right_ll:
                // The state picker writes into check_top_right_tv; getUrl reads the state from
                // that view's hint.
                UIUtils.showSelectDialog(TargetCheckDeptListActivity.this, getDiaLog(), check_top_right_tv,
                        "1");
                break;
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

     /**
      * Builds the six state options for the picker; index 0 of words is skipped.
      */
     private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> dialogLists = new ArrayList<>();
        String[] words = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
         for (int i = 1; i < words.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            // "全部" (all) gets an empty key so no state filter is sent; the others use their index
            // as key, e.g. "已下达" is "2" and "审核不通过" is "6", so no option has key "1".
            if (i == 1)
                diaLogBean.setKey("");
            else
                diaLogBean.setKey(i + "");
            diaLogBean.setValue(words[i]);
            dialogLists.add(diaLogBean);
        }
        return dialogLists;
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int tag) {
        switch (tag) {
            case 1:
                // Tag 1 is a refresh: rows replace the list rather than being added to it.
                if (baseResponse.getCode() == 200) {
                    List<?> list = parseList(baseResponse.getData());
                    if (null != list && list.size() > 0) {
                        // After page 1 loads, mPage becomes 2, so the next load-more asks for page
                        // 2; an empty result leaves mPage at 1.
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {//没数据
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(baseResponse);
                     // Code 103 closes every activity through ActivityCollector and returns to
                     // login, using the server's message as the toast.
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
                    List<?> list = parseList(baseResponse.getData());
                    // totalPage is updated here and nowhere else in this class.
                    totalPage = getTotalPage(baseResponse.getData());
                    if (null != list && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        // Page advances only when rows arrived, e.g. page 3 with rows sets mPage
                        // to 4.
                        mPage++;
                    } else {//没数据
                        // An empty page ends load-more, so the footer stops asking for more pages.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    mAdapter.loadMoreFail();
                    // Same return-to-login path as tag 1, but with a fixed expired-session
                    // message.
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

    /**
     * Only a failed load-more needs extra handling here; the footer is put into its failed state
     * so it does not stay loading.
     */
    @Override
    protected void onError(Call call, Exception e, int tag) {
        super.onError(call, e, tag);
        switch (tag) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without this, a refresh started with no network would leave the spinner running.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Ends the spinner and re-enables the load-more that onRefreshData disabled.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Re-enables the pull-to-refresh that onLoadMoreRequested disabled.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {

        mPage = 1;//设置刷新时联网再次为第一页
        // mPage is reset before building the URL, so the request always asks for page=1; if the
        // URL check fails, nothing else changes.
        if(!netHelper.checkUrl(getUrl()))
            return;
        // Stops load-more from firing against the old list while the refresh is running.
        mAdapter.setEnableLoadMore(false);
        // Posted to the layout so the spinner also shows when the refresh runs before the view is
        // laid out.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));

        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    // =====================为继承重写  可无操作===========================


    protected String getParameter() {
        // Null means no extra body is passed to getOrPostRequest; subclasses may override this.
        return null;
    }

    /**
     * Recomputes the state and yearMonth fields from the filter views on every call, so each
     * request uses what is shown at that moment.
     */
    protected String getUrl() {
        String mUserToken = SPUtils.getString("token", "");
        state = ( check_top_right_tv.getHint()).toString();
        // The placeholder hint means no state was chosen, so an empty state is sent.
        if(state.equals("考核状态"))
            state = "";
        yearMonth = check_top_left_tv.getText().toString().trim();
        // Only keyName is URL-encoded; checkType is fixed at 1 and transmitState is always sent
        // empty.
        return HttpManager.GETTARGETCHECKLISTBYTOKEN_URL + "?token=" + mUserToken + "&checkType=1&yearMonth=" + yearMonth + "&page=" + mPage + "&state=" + state + "&keyName=" + Uri.encode(keyName)+"&transmitState=";
    }

    protected List<?> parseList(String data) {
        // Reads the list field of a TargetCheckBean parsed from the response data.
        return GsonTools.changeGsonToBean(data, TargetCheckBean.class).getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // A rejected URL marks load-more as failed so the footer shows that instead of waiting.
        if(!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Blocks pull-to-refresh while a page is being added; onAfter tag 2 turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }
    protected int getTotalPage( String data) {
        return GsonTools.changeGsonToBean(data, TargetCheckBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        // Runs after the first onCreate as well, which is how the list first loads when
        // isRefreshEveryTime is true.
        super.onResume();
        if (isRefreshEveryTime())
            onRefreshData();
    }
    /**
     * Binds each TargetCheck to the shared item_comment_list_luo row layout.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TargetCheck, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(final AutoBaseViewHolder helper, TargetCheck item) {
            helper.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));
            helper.setText(R.id.item_top_title_tv_data,"标题: "+item.getTitle());
            // Approval state text color comes from UIUtils.getStateColor for the item's approval
            // state.
            helper.setTextColor(R.id.item_three_left_tv_data ,  UIUtils.getStateColor(TargetCheckDeptListActivity.this, item.getApprovalState()));
            Boolean isShowCenter = false;
            helper.setText(R.id.item_center_title_tv,"公司名称: ").setVisible(R.id.item_three_ll, true)
                    .setVisible(R.id.item_top_bottom_ll,true)
                    .setText(R.id.item_three_left_tv, "审批状态:").setText(R.id.item_three_left_tv_data, item.getApprovalStateName())
                    .setText(R.id.item_three_right_tv,"  年月:").setText(R.id.item_three_right_tv_data,item.getYearMonth())
                    .setText(R.id.item_bottom_left_tv,item.getAssessedPersonName()+"  ").setText(R.id.item_top_title_tv_right,"考核状态:"+item.getKhState())
                    .setText(R.id.item_top_title_tv_right_data,"单据状态:"+item.getTransmitStateName()).setText(R.id.item_bottom_right_tv,item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom)).setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
            // isShowCenter is never set to true, so the company-name row is hidden on every item.
            helper.setVisible(R.id.item_center_ll, isShowCenter);
        }
    }
}
