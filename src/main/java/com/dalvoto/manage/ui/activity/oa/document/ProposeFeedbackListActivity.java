/*
 * Lists the feedback entries for one received document and one charge employee, and opens the
 * detail screen for a tapped entry. initView reads the ids and the task text from the extras, sets
 * up the RecyclerView with the inner adapter and requests the list once. onResponse parses the
 * reply with Gson into ListBean items, and initData hands them to the adapter. Tapping an item
 * passes that item's id as feedBackID to ProposeFeedbackDetailActivity. onResume does not refresh,
 * so returning to this screen keeps the list already loaded.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.document.ProposeFeedbackListBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ProposeFeedbackListActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;
    @BindView(R.id.deal_with_content_tv)
    TextView deal_with_content_tv;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;     //列表RecyclerView

    private int mPage = 1;
    private int totalPage;
    private String receiveDocID = "";
    private String chargeEmplID = "";
    private String dealWithContent = "";
    private String token = SPUtils.getString("token","");
    /**
     * Holds the last parsed list; it stays null until the first reply with code 200.
     */
    private List<ProposeFeedbackListBean.ListBean> proposeFeedbackListBean;

    //适配器
    protected BaseQuickAdapter mAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_propose_feedback_list;
    }
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getExtras() must be non-null; a missing key yields null, which later appears as "null"
        // in the request query.
        receiveDocID = intent.getExtras().getString("receiveDocID");
        chargeEmplID = intent.getExtras().getString("chargeEmplID");
        dealWithContent = intent.getExtras().getString("dealWithContent");
        deal_with_content_tv.setText(dealWithContent);
        title_tv.setText("收文反馈列表详情");
        left_bar_ll.setOnClickListener(this);
        mAdapter = new OfficialDocumentListAdapter(this);
        mRecyclerView.setHasFixedSize(true);
        // Turning off nested scrolling stops the RecyclerView from taking part in nested scrolls
        // with a scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        //RecyclerView Item点击
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        //请求数据
        getData();

    }
    /**
     * item点击事件处理
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes adapter.getData(), so it matches the list last given to setNewData.
        // Each entry is cast to ListBean to read its id.
        bundle.putString("feedBackID",((ProposeFeedbackListBean.ListBean) adapter.getData().get(position)).getId());
        startActivity(ProposeFeedbackDetailActivity.class,bundle);
    }

    //刷新数据
    private void initData() {
        // An empty reply does not replace the adapter data: a list shown earlier stays visible,
        // and a first empty reply leaves the list blank.
        if(proposeFeedbackListBean.size()!=0){
            mAdapter.setNewData(proposeFeedbackListBean);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_bar_ll: //返回键
                finish();
                break;
        }
    }
    @Override
    protected void onResponse(BaseResponse response, int id) {
        // Only request id 1 is handled; getData sends that id.
        switch (id){
            case 1:
                if(response.getCode() == 200){
                    response.getData();
                    // parseList parses the raw data string, and the cast assumes the parsed list
                    // holds ListBean items.
                    proposeFeedbackListBean =(List<ProposeFeedbackListBean.ListBean>)parseList(response.getData());
                    initData();
                }else {
                    // Every non-200 code goes to isNotTwohundred first; code 103 then also clears
                    // the tracked activities, opens login, shows a re-login toast and finishes.
                    isNotTwohundred(response);
                    if(response.getCode() == 103){
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Reuses item_official_document_list. convert fills three lines with labelled feedback
     * content, person and time, and hides four sections of that layout that this list does not
     * use.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<ProposeFeedbackListBean.ListBean, AutoBaseViewHolder> {

        private Context mContext;

        public OfficialDocumentListAdapter(Context mContext) {
            super(R.layout.item_official_document_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, ProposeFeedbackListBean.ListBean bean) {
            holder.setText(R.id.item_one_left_tv, "反馈内容:"+bean.getDealWithContent())
                    .setText(R.id.item_two_left_tv,"反馈人:"+bean.getEmployeeName())
                    .setText(R.id.item_three_left_tv,"反馈时间:"+bean.getFeedBackTime())
                    .setVisible(R.id.item_top_bottom_ll,false)
                    .setVisible(R.id.item_two_bottom_ll,false)
                    .setVisible(R.id.item_bottom_one_ll,false)
                    .setVisible(R.id.item_bottom_two_ll,false);

        }
    }
    //总数据的json
    protected List<?> parseList(String json) {
        // Parses the whole JSON as a ProposeFeedbackListBean and returns only its list.
        return GsonTools.changeGsonToBean(json, ProposeFeedbackListBean.class).getList();
    }
    //绑定要传递的参数
    protected String getParameter() {
        return null;
    }
    //绑定要请求的接口地址
    protected String getUrl() {
        // For example, token "abc", receiveDocID "7" and chargeEmplID "9" append
        // "?token=abc&receiveDocID=7&chargeEmplID=9" to the base address.
        return HttpManager.get_SW_ProposeFeedbackList + "?token=" + token + "&receiveDocID=" + receiveDocID + "&chargeEmplID=" + chargeEmplID;
    }
    //获取总数据
    public void getData() {
        // When netHelper rejects the URL, nothing is requested and the adapter keeps its current
        // rows.
        if(!netHelper.checkUrl(getUrl())){
            return;
        }
        netHelper.getOrPostRequest(1,getUrl(),getParameter(),null);
    }
}
