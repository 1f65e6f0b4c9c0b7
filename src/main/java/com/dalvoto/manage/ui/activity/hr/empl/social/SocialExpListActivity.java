/*
 * Shows one employee's family-relationship records in a pull-to-refresh list, fetched from a
 * server list endpoint and filtered by a typed keyword. initView reads the intent extras, wires
 * the title bar, search button and adapter, then sends the first request with code 1. onResponse
 * parses that reply into SocialExp items and either swaps the adapter data or shows the no-data
 * layout, and onAfter stops the spinner. onResume refreshes on every return to the screen. Tapping
 * a row opens the detail screen with that row's id, the add button opens the add screen with the
 * employee id, and a 103 reply sends the user to login.
 */
package com.dalvoto.manage.ui.activity.hr.empl.social;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.SocialExp;
import com.dalvoto.manage.model.bean.hr.empl.SocialExpBean;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

//查询
public class SocialExpListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the last parsed result and is the same list handed to the adapter, replaced whole on
     * every code-1 reply.
     */
    private List<SocialExp> socialExpList;//列表
    private RecyclerView list_recycler;//列表
    private LinearLayout left_bar_ll, right_bar_ll;
    private BaseQuickAdapter socialExpListAdapter;
    /**
     * These start empty but are overwritten in initView with the intent extras; id is the employee
     * id sent as emplId.
     */
    private String id="",type="",isFile="";
    private TextView right_tv,search_tv;
    private EditText name_et;
    @BindView(R.id.nodata_lay)
    AutoLinearLayout nodata_lay;//无数据提示

    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;


    protected int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent=getIntent();
        // The launching intent must carry extras. id and type feed getUrl and are passed on to the
        // add and detail screens, while isFile goes only to the detail screen.
        id =intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile=intent.getExtras().getString("isFile");

        ((TextView) viewHelper.getView(R.id.title_tv)).setText("家庭关系查询");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);//返回
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv=(TextView)viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("新增");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        // An isFile of "0" hides the add button; INVISIBLE keeps its space in the title bar,
        // unlike GONE.
        if(isFile.equals("0")){
            right_bar_ll.setVisibility(View.INVISIBLE);
        }
        name_et = (EditText) viewHelper.getView(R.id.share_name_et);
        search_tv = (TextView) viewHelper.getView(R.id.share_search_tv);//查询按钮
        search_tv.setClickable(true);
        search_tv.setOnClickListener(this);
        list_recycler = (RecyclerView) viewHelper.getView(R.id.work_share_list_recycler);//列表
        // One span makes the grid a single-column list.
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));

        socialExpListAdapter= new SocialExpListAdapter();
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        // Inflated with attachToRoot false so the adapter, not the refresh layout, becomes its
        // parent when it is shown for an empty list.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        socialExpListAdapter.setEmptyView(emptyView);
        socialExpListAdapter.setLoadMoreView(new CustomLoadMoreView());
        socialExpListAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull-down goes through onRefreshData, which shows the spinner and reissues the same
        // code-1 request.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();

        getData();
        list_recycler.setAdapter(socialExpListAdapter);
        // Row taps are caught by a touch listener on the RecyclerView and forwarded with the
        // adapter position.
        list_recycler.addOnItemTouchListener(new OnItemClickListener(){
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                onItemClickListener(adapter,view,position);
            }
        });



    }
    //跳到详情
    private void onItemClickListener(BaseQuickAdapter adapter, View view, int position){
        Bundle bundle=new Bundle();
        // The position indexes adapter.getData(), the list last set by onResponse; only the row
        // id, not the whole item, is passed on.
        bundle.putString("id", ((SocialExp)adapter.getData().get(position)).getId());
        bundle.putString("type", type);
        bundle.putString("isFile",isFile);
        startActivity(SocialExpDetailActivity.class,bundle);
    }

    /**
     * 获取列表数据
     */
    public void getData() {
        // Nothing is sent when netHelper rejects the built URL; the screen then keeps its current
        // list.
        if(!netHelper.checkUrl(getUrl())){
            return;
        }
        // Request code 1 is what onResponse and onAfter switch on to recognise this list query.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, list_recycler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("type", type);
                // The add screen gets the employee id and type with an empty socialId.
                bundle.putString("socialId","");
                startActivity(SocialExpAddActivity.class,bundle);
                break;
            case R.id.share_search_tv:
                // A blank keyword only shows a toast. Otherwise getUrl picks up the typed text, so
                // the new request replaces the list with matching rows when its reply arrives.
                if (name_et.getText().toString().equals("")){
                    UIUtils.showToast("请输入关键字");
                }else {
                       getData();
                    socialExpListAdapter.notifyDataSetChanged();
                }
                break;
                default:
                    break;
        }
    }
    @Override
    protected void onResponse(BaseResponse response, int code) {
        // Replies with any other request code are ignored here.
        if (code == 1) {
            if (response.getCode() == 200) {
                List<?> items = parseList(response.getData());
                // On an empty result the adapter is cleared along with socialExpList and
                // nodata_lay shown.
                if (items != null && items.size() > 0) {
                    // parseList returns the list held by SocialExpBean, taken here as SocialExp
                    // items.
                    socialExpList = (List<SocialExp>) items;
                    socialExpListAdapter.setNewData(socialExpList);
                    nodata_lay.setVisibility(View.GONE);
                } else {
                    UIUtils.showToast("查无数据");
                    socialExpList = new ArrayList<>();
                    socialExpListAdapter.setNewData(socialExpList);
                    nodata_lay.setVisibility(View.VISIBLE);
                }
            } else {
                // Non-200 codes go to the base handler first. Code 103 also shows the server's
                // message, closes every collected activity and opens the login screen.
                isNotTwohundred(response);
                if(response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        }

    }

    protected String getUrl() {
        // The saved token, or an empty string when none is stored, is sent as the token query
        // value.
        String sporgId = SPUtils.getString("token", "");

        // Token, employee id and type are concatenated without URL encoding, so they must already
        // be URL-safe; the typed keyword is encoded.
        String queryUrl= HttpManager.EMPLSOCIALLIST_URL + "?token=" + sporgId+"&title="+Uri.encode(name_et.getText().toString())+"&emplId="+id+"&type="+type;
        return queryUrl;
    }

    protected String getParameter() {
        // No body parameters: every filter travels in the URL query.
        return null;
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without network no reply arrives, so a running pull-to-refresh spinner is stopped here.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    protected List<?> parseList(String items) {
        // The data field is JSON for a SocialExpBean; its list becomes the adapter content.
        SocialExpBean bean = GsonTools.changeGsonToBean(items, SocialExpBean.class);
        return bean.getList();
    }

    @Override
    protected void onAfter(int code) {
        super.onAfter(code);
        switch (code) {
            case 1:
                // Undoes what onRefreshData did before sending: the spinner stops and load-more is
                // enabled again.
                mSwipeRefreshLayout.setRefreshing(false);
                socialExpListAdapter.setEnableLoadMore(true);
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
        mPage = 1;
        if(!netHelper.checkUrl(getUrl())){
            return;
        }
        socialExpListAdapter.setEnableLoadMore(false);
        // Posting defers setRefreshing until the layout has run, since a SwipeRefreshLayout that
        // has not been laid out may not draw its spinner.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    protected void onResume() {//刷新
        super.onResume();
        // Refreshing on each resume makes records added or changed on the add or detail screens
        // appear on return.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    protected boolean isRefreshEveryTime() {
        return true;
    }


    /**
     * Renders each SocialExp into a multi-row card: audit status, name, work unit, phone,
     * relation, creator and creation time.
     */
    public class SocialExpListAdapter extends BaseQuickAdapter<SocialExp, AutoBaseViewHolder> {

        public SocialExpListAdapter() {
            super(R.layout.item_comment_list_mult);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, SocialExp item) {
            // This local type is the status label and shadows the activity's type field.
            String type="";
            // An isAudit of "0" reads as not submitted in red and "1" as awaiting approval in
            // orange. Any other value, including an unexpected one, is shown as approved in blue.
            if(item.getIsAudit().equals("0")) {
                type="未提交";
                helper.setTextColor(R.id.item_four_left_tv_data,SocialExpListActivity.this.getResources().getColor(R.color.red_dark));
            }else if(item.getIsAudit().equals("1")){
                type="待审批";
                helper.setTextColor(R.id.item_four_left_tv_data,SocialExpListActivity.this.getResources().getColor(R.color.orange_text));
            }else {
                type="已审批";
                helper.setTextColor(R.id.item_four_left_tv_data,SocialExpListActivity.this.getResources().getColor(R.color.blue_text));
            }
            // Row four carries only the status on its left; its right-hand pair is set to empty
            // text.
            helper.setVisible(R.id.item_four_ll,true)
                    .setText(R.id.item_four_left_tv,"审批状态:")
                    .setText(R.id.item_four_left_tv_data,type)
                    .setText(R.id.item_four_right_tv,"")
                    .setText(R.id.item_four_right_tv_data,"");
            helper.setText(R.id.item_one_tv_data,"姓名:"+item.getName())
                    .setText(R.id.item_two_tv_data,"工作单位:"+item.getWorkUnit())
                    .setText(R.id.item_three_left_tv,"联系电话:"+item.getLinkTel())
                    .setText(R.id.item_three_right_tv,"关系:"+item.getRelWithMe())
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setText(R.id.item_bottom_left_tv,item.getEmplName()+"  ")
                    .setTextColor(R.id.item_bottom_left_tv,SocialExpListActivity.this.getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv,SocialExpListActivity.this.getResources().getColor(R.color.list_bottom));
            // The layout's left image block is not used for this list.
            helper.getView(R.id.item_left_img_ll).setVisibility(View.GONE);
        }

    }
}
