/*
 * Shows the self-evaluation records of one check as a list and opens a record's score detail when
 * it is tapped. initView binds views with ButterKnife and wires up the list. It then sends one GET
 * request whose query carries the token, plus checkId and isSelfEval taken from the intent.
 * onResponse either fills the adapter or shows the empty-state layout. A 103 code sends the user
 * back to login, and any other error closes the screen.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

import android.content.Intent;
import android.os.Bundle;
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
import com.dalvoto.manage.model.bean.hr.performance.EvaluateInfo;
import com.dalvoto.manage.model.bean.hr.performance.EvaluateInfoBean;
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
 * 描述：我的绩效/我的自评/ 列表界面
 */
public class EvalScoreListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll, bottom_bar_ll;
    private RecyclerView list_recycler;
    private BaseQuickAdapter evalInfoListAdapter;
    private String checkId = "";
    private String isSelfEval = "";
    private List<EvaluateInfo> evaluateInfoList;
    /**
     * ButterKnife.bind in initView fills this field before getData runs; onResponse switches it
     * between the list and the empty state.
     */
    @BindView(R.id.nodata_lay)
    AutoLinearLayout nodata_lay;
    private TextView right_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        checkId = intent.getExtras().getString("checkId");
        // isSelfEval is not read here; it is passed unchanged into the list URL.
        isSelfEval = intent.getExtras().getString("isSelfEval");

        ((TextView) viewHelper.getView(R.id.title_tv)).setText("自评列表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        // The shared layout's radio-tab bar is hidden on this screen.
        bottom_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        bottom_bar_ll.setVisibility(View.GONE);

        list_recycler = viewHelper.getView(R.id.work_share_list_recycler);
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        evalInfoListAdapter = new EvalInfoListAdapter();
        list_recycler.setAdapter(evalInfoListAdapter);

        // Row taps are caught by a touch listener on the RecyclerView and open the tapped record's
        // detail.
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });


        getData();
    }

    private void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Only the evaluateId of the record at the tapped position is passed on.
        bundle.putString("evaluateId", ((EvaluateInfo) adapter.getData().get(position)).getEvaluateId());

        startActivity(PerforScoreDetailActivity.class, bundle);
    }

    public void getData() {
        if (!netHelper.checkUrl(getUrl())) return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    public void onClick(View v) {
        // Only the back bar has a case; other clicks fall through with no action.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int type) {
        // Only type 1 replies are handled.
        if (type == 1) {
            if (response.getCode() == 200) {
                List list = parseList(response.getData());
                // A null or empty list shows a toast and reveals nodata_lay in place of rows.
                if (list != null && list.size() > 0) {
                    evaluateInfoList = list;
                    evalInfoListAdapter.setNewData(evaluateInfoList);
                    nodata_lay.setVisibility(View.GONE);
                } else {
                    UIUtils.showToast("查无数据");
                    evaluateInfoList = new ArrayList<>();
                    nodata_lay.setVisibility(View.VISIBLE);
                }
            } else {
                isNotTwohundred(response);
                // Code 103 closes every activity and opens login; any other error shows the server
                // message and closes this list.
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
            }
        }
    }

    public class EvalInfoListAdapter extends BaseQuickAdapter<EvaluateInfo, AutoBaseViewHolder> {

        public EvalInfoListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, EvaluateInfo item) {
            // Each row shows the employee name with the department in 【】, the self-evaluation
            // score and the phone number. The layout's bottom, status and top areas are hidden.
            helper.setText(R.id.item_one_tv_data, item.getWaitEmplName() + "【" + item.getDeptName() + "】")
                    .setText(R.id.item_two_tv_data, "自评得分:" + item.getRatingScore())
                    .setText(R.id.item_three_left_tv, "电话:").setText(R.id.item_three_left_tv_data, item.getPhone());

            helper.setVisible(R.id.item_bottom_left_tv, false).setVisible(R.id.item_bottom_ll, false)
                    .setVisible(R.id.item_status_ll, false)
                    .setVisible(R.id.item_three_top_ll, false);
        }
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // All parameters go in the query string, so getParameter returns null.
        return HttpManager.PERFORSCOREList_URL + "?token=" + token + "&checkId=" + checkId + "&isSelfEval=" + isSelfEval;
    }

    protected String getParameter() {
        return null;
    }

    protected List parseList(String response) {
        // Pulls the record list out of the response JSON via EvaluateInfoBean.
        return GsonTools.changeGsonToBean(response, EvaluateInfoBean.class).getList();
    }


}
