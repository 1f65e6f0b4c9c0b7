/*
 * Loads the scored evaluation results for one check and shows them as a list of evaluated people,
 * each row holding its own nested list of target names and scores. initView reads the check id
 * from the intent, sends a single request tagged action 1 and builds the title bar and outer list.
 * onResponse parses action 1 replies into EvaluateInfoResult items and fills the outer adapter, or
 * shows the no-data layout when the list is empty. A non-200 reply finishes the screen, and code
 * 103 also clears the other activities and opens login.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.performance.EvaluateInfoReaultBean;
import com.dalvoto.manage.model.bean.hr.performance.EvaluateInfoResult;
import com.dalvoto.manage.model.bean.hr.performance.IsEvaluateScore;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 评分列表
 */
public class EvalScoreTargetListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView list_recycler;
    private BaseQuickAdapter scoreTargetListAdapter;
    private LinearLayout left_bar_ll, right_bar_ll, bottom_bar_ll;
    private TextView right_tv;
    /**
     * Holds the last parsed result; it is set to an empty list when the reply has no items.
     */
    private List<EvaluateInfoResult> evaluateInfoResultList;
    /**
     * Both are read from intent extras in initView; checkId is appended to the request URL.
     */
    private String checkId="",isSelfEval="";
    @BindView(R.id.nodata_lay)
    AutoLinearLayout nodata_lay;//没有数据

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_list;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The intent must carry extras, because getExtras() is dereferenced without a check.
        checkId=getIntent().getExtras().getString("checkId");
        isSelfEval=getIntent().getExtras().getString("isSelfEval");
        // Runs before the list adapter is created below; onResponse relies on
        // scoreTargetListAdapter when the reply arrives.
        getData();

        ((TextView) viewHelper.getView(R.id.title_tv)).setText("评分列表");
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
        bottom_bar_ll.setVisibility(View.GONE);

        //列表
        list_recycler = (RecyclerView) viewHelper.getView(R.id.work_share_list_recycler);
        // One span makes the grid a single-column vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(EvalScoreTargetListActivity.this, 1);
        list_recycler.setLayoutManager(gridLayoutManager);
        scoreTargetListAdapter = new ScoreTargetListAdapter();
        list_recycler.setAdapter(scoreTargetListAdapter);
        // Touch-level item clicks are forwarded to onItemClickListener, which only shows a toast.
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
    }

    /**
     * item 点击事件
     */
    private void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        UIUtils.showToast("详情");
    }

    public void getData() {
        // If the URL fails the helper's check, no request is sent and the list stays empty.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Action 1 is the tag onResponse switches on; no body is sent because getParameter returns
        // null.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;//禁用滑动返回
    }


    @Override
    public void onClick(View view) {
        // Only the left bar closes the screen; clicks on the right bar reach default and do
        // nothing.
        switch (view.getId()) {

            case R.id.left_bar_ll:
                finish();
                break;
            default:
                return;
        }
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int action) {
        switch (action) {

            case 1:
                if (baseResponse.getCode() == 200) {
                   List<?> data=parseList(baseResponse.getData());
                   // Both a null list and an empty list take the no-data branch.
                   if(data!=null&&data.size()>0) {
                       // Unchecked cast: parseList returns the list typed as List<?>, which is
                       // assumed to hold EvaluateInfoResult items.
                       evaluateInfoResultList= (List<EvaluateInfoResult>) data;
                       scoreTargetListAdapter.setNewData(evaluateInfoResultList);
                       nodata_lay.setVisibility(View.GONE);
                   }else{
                       UIUtils.showToast("查无数据");
                       evaluateInfoResultList=new ArrayList<>();
                       nodata_lay.setVisibility(View.VISIBLE);
                   }


                } else {
                    // The shared non-200 handling runs first, and then this screen closes whatever
                    // the code.
                    isNotTwohundred(baseResponse);
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast(baseResponse.getDes());
                        // Code 103 closes every tracked activity before opening login, so the user
                        // cannot navigate back into the old screens.
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(baseResponse.getDes());
                        finish();
                    }
                }
                break;
            default:
                break;

        }

    }


    /**
     * Token and check id are joined without encoding, e.g. token "abc" and checkId "7" give the
     * base URL followed by "?token=abc&checkId=7".
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.GETPERFORPARENTDETAIL_URL
                + "?"
                + "token=" + token
                + "&"
                + "checkId=" + checkId;
    }

    protected List<?> parseList(String data) {

        EvaluateInfoReaultBean baseListBean = GsonTools.changeGsonToBean(data, EvaluateInfoReaultBean.class);
        // Throws if the data cannot be parsed into a bean, since the result is dereferenced
        // without a check.
        return baseListBean.getList();
    }

    protected String getParameter() {
        return null;
    }

    /**
     * 评分对象列表适配器
     */
    public class ScoreTargetListAdapter extends BaseQuickAdapter<EvaluateInfoResult, AutoBaseViewHolder> {


        public ScoreTargetListAdapter() {
            super(R.layout.item_comment_doublelist);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, EvaluateInfoResult bean) {

            //标题
            helper.setText(R.id.item_double_title_tv, bean.getWaitEmplName());
            //右侧备注
            helper.setVisible(R.id.item_double_title_tv_data,false);

            // Every bind builds a fresh TargetListAdapter and layout manager for the row's nested
            // list, so a recycled row never keeps the previous person's scores.
            RecyclerView list_recycler = (RecyclerView) helper.getView(R.id.item_comment_doublelist_recycler);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(EvalScoreTargetListActivity.this, 1);
            list_recycler.setLayoutManager(gridLayoutManager);
            BaseQuickAdapter  adapter=new  TargetListAdapter();
            // Each item is one IsEvaluateScore from this person's evaluation score list.
            adapter.setNewData(bean.getEvalScoreList());
            list_recycler.setAdapter(adapter);
             }
    }


    /**
     * 评分项适配器
     */
    public class TargetListAdapter extends BaseQuickAdapter<IsEvaluateScore, AutoBaseViewHolder> {


        public TargetListAdapter() {
            super(R.layout.item_comment_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, IsEvaluateScore bean) {

            //隐藏顶部
            helper.setVisible(R.id.item_top_ll,false);
            //指标名称  分数
            helper.setText(R.id.item_center_title_tv, bean.getTargetName())
                    .setText(R.id.item_center_title_tv_data, bean.getScore());
            //备注
            helper.setVisible(R.id.item_bottom_ll,false);


            helper.setVisible(R.id.item_left_img_ll,false);
            helper.setVisible(R.id.item_right_insert_iv,false);
        }
    }
}
