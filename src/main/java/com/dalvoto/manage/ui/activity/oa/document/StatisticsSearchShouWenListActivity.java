/*
 * Shows a paged, searchable list of document rows, filtered by an id and a date range taken from
 * the launching intent. A refresh (request code 1) resets mPage to 1 and replaces the adapter's
 * data, and a load-more (request code 2) appends the next page. Both requests go through netHelper
 * with a URL rebuilt by getUrl from the current fields, and onResponse, onError and onAfter route
 * the result by that code. mLoadMoreStale and the swipe layout's enabled state keep a refresh and
 * a pending load-more from mixing their pages. The static BaseApplication.isShouWenSelectTime flag
 * is set when a date changes and cleared on leaving, and it decides whether getUrl reads the dates
 * from the text views or keeps the intent's values.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.dalvoto.manage.model.bean.OA.document.StatisticsSearchShouWenListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StatisticsSearchShouWenListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener{



    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;

    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;
    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;

    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;
    @BindView(R.id.common_double_top_right_tv)
    TextView common_double_top_right_tv;

    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;

    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page number to request; a refresh resets it to 1 and each non-empty page raises it by
     * one, so after the first page arrives it is 2.
     */
    protected int mPage = 1;
    private  int totalPage;

    //  收文统计的参数：id，开始时间，结束时间
    private  String type ="";
    private String id = "";
    /**
     * startTime and endTime start as the intent extras and are replaced in getUrl by the text-view
     * dates once isShouWenSelectTime is set.
     */
    private String startTime = "";
    private String  endTime = "";
    /**
     * Read once when the activity instance is created, so a token stored later is not seen by this
     * instance.
     */
    private String token = SPUtils.getString("token","");
    private String keyName = "";

    /**
     * Holds only the rows of the latest refresh page; load-more pages go straight into the
     * adapter.
     */
    private List<StatisticsSearchShouWenListBean.ListBean>statisticsSearchShouWenListBean;

    @Override
    protected void initView() {
        // Binding has to come first, because every view field used below stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        // 获取传入的参数

        Intent intent = getIntent();
        // getExtras is used without a null check, so the launcher has to pass an extras bundle; a
        // missing key leaves the field null, and it then appears as the text null in the URL.
        id = intent.getExtras().getString("id");
        startTime = intent.getExtras().getString("startTime");
        endTime = intent.getExtras().getString("endTime");

        title_tv.setText("收文列表详情");

        left_bar_ll.setOnClickListener(this);


        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);

        common_double_top_left_tv.setHint("开始日期");
        common_double_top_right_tv.setHint("结束日期");

        // Any text change, including one made by the date picker, sets the global flag, so getUrl
        // takes both dates from these views from then on.
        common_double_top_left_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                BaseApplication.isShouWenSelectTime = true;

            }
        });
        common_double_top_right_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                BaseApplication.isShouWenSelectTime = true;

            }
        });

        common_double_bottom_key_et.setHint("请输入公文标题...");
        common_double_bottom_search_tv.setOnClickListener(this);



        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh uses the same onRefreshData path as the search button and onResume.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // isRefreshEveryTime returns true here, so this first load is skipped and onResume
        // performs it instead.
        if (!isRefreshEveryTime())
            onRefreshData();
    }
    /**
     * item的点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle mBundle = new Bundle();

        // The position indexes the adapter's current data, which holds refresh rows and appended
        // load-more rows alike.
        StatisticsSearchShouWenListBean.ListBean bean =  ((StatisticsSearchShouWenListBean.ListBean) adapter.getData().get(position));
        // The detail screen receives a fixed documentType of 6 together with the row's ID.
        mBundle.putString("documentType", "6");
        mBundle.putString("receiveDocID", bean.getID());
        startActivity(ReceiveOfficeDetailActivity.class,mBundle);

    }
    /**
     * 设置recyclerView的manager
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }



    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_bar_ll:
                // Clearing the static flag before finishing means the next instance uses the
                // intent dates until a date is picked again.
                BaseApplication.isShouWenSelectTime = false;
                finish();
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showShiftSelect(this, common_double_top_right_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only keyword becomes an empty keyName, so an empty
                // searchText is sent; in both cases the list reloads from page 1.
                if(!common_double_bottom_key_et.getText().toString().trim().equals("")){
                    keyName =common_double_bottom_key_et.getText().toString().trim() ;
                }else{
                    keyName = "";
                }
                onRefreshData();
                break;
        }
    }

    /**
     * 数据返回
     *
     * @param response
     * @param requestCode
     */
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // parseList deserializes the whole payload and returns only its list part; the
                    // unchecked cast relies on that list holding ListBean rows.
                    statisticsSearchShouWenListBean = (List<StatisticsSearchShouWenListBean.ListBean>) parseList(response.getData());

                    if (statisticsSearchShouWenListBean != null && statisticsSearchShouWenListBean.size() > 0) {
                        // Page 1 has been used, so mPage moves to 2 for the next load-more; an
                        // empty result leaves mPage at 1, and setNewData with an empty list shows
                        // the empty view.
                        mPage++;
                        mAdapter.setNewData(statisticsSearchShouWenListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes all tracked activities and opens the login screen; other
                    // non-200 codes only go through isNotTwohundred.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh that started while this load-more was pending has already replaced the
                // list, so appending this page would mix old and new results; onAfter still clears
                // the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        // loadMoreComplete lets the adapter request again, while an empty page
                        // calls loadMoreEnd, which stops further load-more requests for this list.
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Failure is reported to the adapter for every non-200 code, 103 included,
                    // before the screen may close.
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
        // Request 1 needs nothing here; onAfter handles its spinner and turns load-more back on.
        switch (requestCode) {
            case 1:
                break;
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Only a refresh spinner is stopped here; a pending load-more footer is left as it is.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                // onRefreshData turned load-more off while the refresh ran, so it is turned back
                // on here whatever the outcome.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Ends the load-more cycle: it clears the stale mark and turns pull-to-refresh
                // back on, which onLoadMoreRequested had disabled.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is in flight, so its coming page is marked
        // stale before the list is reset.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // 刷新，页面重置
        mPage = 1;
        // When checkUrl rejects the built URL, the refresh stops here with mPage already reset to
        // 1 and load-more still enabled.
        if (!netHelper.checkUrl(getUrl()))
            return;
        mAdapter.setEnableLoadMore(false);
        // The spinner is switched on through post, so it turns on after the current message
        // instead of right away.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // getParameter returns null, so every filter travels in the URL that getUrl builds.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        //  收文列表详情的url

        if(BaseApplication.isShouWenSelectTime){

            // The dates come from the text views only after one of them has changed; otherwise the
            // intent's values are sent.
            startTime = common_double_top_left_tv.getText().toString();
            endTime = common_double_top_right_tv.getText().toString();

        }

        // 搜索关键字需编码后再拼入url
        String searchText = keyName;
        try {
            // Only the keyword is URL-encoded, so a keyword with a space is sent with a plus sign;
            // UTF-8 is a standard charset in Java, so the raw-keyword fallback is not expected to
            // run.
            searchText = URLEncoder.encode(keyName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            searchText = keyName;
        }

        // The current mPage goes into the URL, so with mPage at 2 the query ends in page=2
        // followed by the id parameter.
        return HttpManager.get_OfficeDoc_SW_StatisticsSearchList + "?token=" + token + "&searchText="+searchText+"&startTime=" + startTime + "&endTime=" + endTime + "&page=" + mPage + "&id=" + id ;


    }
    protected String getParameter() {
        return null;
    }


    /**
     * RecyclerView的上拉加载更多事件
     */
    @Override
    public void onLoadMoreRequested() {
        // getUrl reads the current mPage, so this request asks for the page after the last one
        // loaded.
        if (!netHelper.checkUrl(getUrl())){
            mAdapter.loadMoreFail();
            return;
        }else{
            // Disabling pull-to-refresh marks a load-more as in flight; onRefreshData reads that
            // state and onAfter restores it.
            mSwipeRefreshLayout.setEnabled(false);
            netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
        }



    }

    protected List<?> parseList(String jsonStr) {
        return GsonTools.changeGsonToBean(jsonStr, StatisticsSearchShouWenListBean.class).getList();
    }

    /**
     * 界面从不可见到可见时是否重新刷新数据
     * 默认为true,每次都刷新
     * 如果为false，则只在首次加载时刷新，再次显示则不在刷新
     *
     * @return
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }
    @Override
    protected int getLayoutId() {

        return R.layout.activity_statistics_search_shou_wen_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because isRefreshEveryTime returns true, every return to this screen reloads from page 1
        // and drops the pages loaded before.
        if (isRefreshEveryTime())
            onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The flag is also cleared on destroy, so leaving this screen by any route resets where
        // the next instance takes its dates from.
        BaseApplication.isShouWenSelectTime = false;

    }

    /**
     *
     * 点击物理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key clears the flag the same way the left bar does, then leaves the
        // key to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.isShouWenSelectTime = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //adapter配置的类
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<com.dalvoto.manage.model.bean.OA.document.StatisticsSearchShouWenListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, StatisticsSearchShouWenListBean.ListBean item) {
            String str = "";
                // applyState codes 0 to 6 choose the label and color of the right status text; any
                // other value leaves the label empty and does not set the color.
                if(item.getApplyState().equals("0")){

                    str = "未提交";
                    helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.yellow_text));

                }else if(item.getApplyState().equals("1")){

                    str = "提交";
                    helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.yellow_text));

                }else if(item.getApplyState().equals("2")){

                    str = "审批中";
                    helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.yellow_text));

                }else if(item.getApplyState().equals("3")){

                    str = "已审批";
                    helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.green_text));

                }else if(item.getApplyState().equals("4")){

                    str = "退回";
                    helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.orange_text));

                }else if(item.getApplyState().equals("5")){

                    str = "拒绝";
                    helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.read_ff));
                }else if(item.getApplyState().equals("6")){

                    str = "已撤销";
                    helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.blue_text));

                }

             // Rows reuse a shared item layout, hiding the third and bottom-two sections;
             // receiveDocType 0 or anything else picks one of two labels, isDealWith 0, 1 and 2
             // pick three labels with any other value taking the fourth, and isSend 0 or anything
             // else picks one of two labels.
             helper

                     .setVisible(R.id.item_three_ll,false)

                     .setText(R.id.item_two_left_tv, "公文标题:" + item.getSendDocTitle())
                     .setText(R.id.item_three_left_tv, "字号:" + item.getSendDocWordNum())
                     .setText(R.id.item_four_left_tv, "发文机关:" + item.getSendDocDepart())

                     .setText(R.id.approve_state_title_tv, "秘密等级:" + item.getSecretLevelName())
                     .setText(R.id.meeting_state_title_tv, "收文部门:" + item.getReceiveDepartName())
                     .setText(R.id.item_seven_left_tv, "收文人:" + item.getReceiveEmplName())

                     .setVisible(R.id.item_sw_top_ll,true)

                     .setText(R.id.item_sw_one_left_data_tv, item.getReceiveDocType().equals("0")?"系统签收":"线下签收")
                     .setTextColor(R.id.item_sw_one_left_data_tv, item.getReceiveDocType().equals("0")?getResources().getColor(R.color.blue_text):getResources().getColor(R.color.redd_text))
                     .setText(R.id.item_sw_one_right_data_tv, str)


                     .setVisible(R.id.item_sw_bottom_ll,true)

                     .setText(R.id.item_sw_two_left_data_tv,item.getIsDealWith()
                             .equals("0")?"未拟办":item
                             .getIsDealWith().equals("1")?"处理中":item.getIsDealWith().equals("2")?"完成":"撤销")

                     .setTextColor(R.id.item_sw_two_left_data_tv, item.getIsDealWith().equals("0")?getResources().getColor(R.color.blue_text):item.getIsDealWith().equals("1")?getResources().getColor(R.color.orange_text):item.getIsDealWith().equals("2")?getResources().getColor(R.color.green_text):getResources().getColor(R.color.redd_text))

                     .setText(R.id.item_sw_two_right_data_tv, item.getIsSend().equals("0")?"未下达":"已下达")

                     .setTextColor(R.id.item_sw_two_right_data_tv, item.getIsSend().equals("0")?getResources().getColor(R.color.blue_text):getResources().getColor(R.color.redd_text))
                     .setText(R.id.item_eight_left_tv, "发文日期:" + item.getSendDocDate())


                     .setVisible(R.id.item_bottom_two_ll,false);

        }
    }
    /**
     * EventBus的订阅者方法，接收部门选择事件
     * @param deptEvent 部门选择事件
     */
    @Subscribe
    public void  getEventBus(DeptEvb  deptEvent){
        // Only type 1 events are handled, and they are only logged; the list is not reloaded.
        if(deptEvent.getType().equals("1")){

            Log.e("选择部门===","选择部门"+deptEvent.getDeptId());

        }
    }
}
