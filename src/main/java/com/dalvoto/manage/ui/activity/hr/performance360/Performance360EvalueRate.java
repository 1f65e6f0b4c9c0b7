/*
 * Shows the progress of a 360 assessment plan: who has or has not self-evaluated, and who has or
 * has not been scored. initView reads the "id" and "checkType" extras, starts the request, looks
 * up the count and name views and hides one_ll. On code 200, onResponse parses an EvaluateRate and
 * initData reveals one_ll and fills four rows. Counts of people still pending are derived by
 * subtracting done counts from totals. Code 103 returns to login; any other code shows the message
 * and closes.
 */
package com.dalvoto.manage.ui.activity.hr.performance360;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.performance.EvaluateRate;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import okhttp3.Call;

public class Performance360EvalueRate extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll, right_bar_ll,bottom_bar_ll,self_ll;

    private TextView selfScore_name_tv,selfScore_rate_tv,selfScore_num_tv,parentScore_name_tv,parentScore_rate_tv,parentScore_num_tv;
    private TextView noselfScore_name_tv,noselfScore_rate_tv,noselfScore_num_tv,noparentScore_name_tv,noparentScore_rate_tv,noparentScore_num_tv;

    /**
     * Bound by ButterKnife.bind in initView and kept hidden until initData has data to show.
     */
    @BindView(R.id.one_ll)
    LinearLayout one_ll;
   private  String checkType = "";//考核计划类型
    private String checkId = "";//考核id

    private EvaluateRate evaluateRate = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perforrate_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        TextView title_text = (TextView) viewHelper.getView(R.id.title_tv);
        title_text.setText("考核进度详情");
        left_bar_ll =  (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout)  viewHelper.getView(R.id.right_bar_ll);

        //设置返回按钮可见
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        bottom_bar_ll.setVisibility(View.GONE);

        Intent intent = getIntent();
        // checkId goes into the request URL, while checkType is only compared in initData to
        // decide whether self_ll is shown.
        checkId = intent.getExtras().getString("id");
        checkType = intent.getExtras().getString("checkType");

        getData();

        selfScore_num_tv = (TextView) viewHelper.getView(R.id.scorerate_selfempl_num_tv);
        selfScore_name_tv = (TextView) viewHelper.getView(R.id.scorerate_selfempl_name_tv);
        selfScore_rate_tv = (TextView) viewHelper.getView(R.id.scorerate_selfempl_rate_tv);
        parentScore_num_tv = (TextView) viewHelper.getView(R.id.scorerate_partent_num_tv);
        parentScore_name_tv = (TextView) viewHelper.getView(R.id.scorerate_partent_name_tv);
        parentScore_rate_tv = (TextView) viewHelper.getView(R.id.scorerate_partent_rate_tv);

        noselfScore_num_tv = (TextView) viewHelper.getView(R.id.scorerate_noselfempl_num_tv);
        noselfScore_name_tv = (TextView) viewHelper.getView(R.id.scorerate_noselfempl_name_tv);
        noselfScore_rate_tv = (TextView) viewHelper.getView(R.id.scorerate_noselfempl_rate_tv);
        noparentScore_num_tv = (TextView) viewHelper.getView(R.id.scorerate_nopartent_num_tv);
        noparentScore_name_tv = (TextView) viewHelper.getView(R.id.scorerate_nopartent_name_tv);
        noparentScore_rate_tv = (TextView) viewHelper.getView(R.id.scorerate_nopartent_rate_tv);

        self_ll = (LinearLayout) viewHelper.getView(R.id.self_ll);
        // Hidden so the panel stays empty-free until a successful response makes it visible.
        one_ll.setVisibility(View.GONE);
    }

    public void initData() {
        // Nothing changes while evaluateRate is null, so the panel stays hidden after initView.
        if(evaluateRate !=null){
            one_ll.setVisibility(View.VISIBLE);
            // Plan type "1" hides self_ll; every other type leaves it visible.
            if(checkType.equals("1")){
                self_ll.setVisibility(View.GONE);
            }
            // Pending counts are totals minus done counts: with getWaitNumTotal 10 and getWaitNum
            // 7, noSelfNum is 3; with getParentNumTotal 4 and getParentNum 4, noParentNum is 0.
            int  noSelfNum = evaluateRate.getWaitNumTotal() - evaluateRate.getWaitNum();
            int  noParentNum  = evaluateRate.getParentNumTotal() - evaluateRate.getParentNum();
            evaluateRate.getWaitNum();
            evaluateRate.getWaitNumTotal();
            evaluateRate.getParentNum();
            evaluateRate.getParentNumTotal();
            Float.parseFloat("1");
            Float.parseFloat("1");
            // Each row pairs a count label with the matching name string from the response, in the
            // order done-self, done-scored, pending-self, pending-scored.
            selfScore_num_tv.setText("已自评("+evaluateRate.getWaitNum()+")人:");
            selfScore_name_tv.setText(evaluateRate.getWaitNameStr());

            parentScore_num_tv.setText("已评分("+evaluateRate.getParentNum()+")人:");
            parentScore_name_tv.setText(evaluateRate.getParentNameStr());

            noselfScore_num_tv.setText("未自评("+noSelfNum+")人:");
            noselfScore_name_tv.setText(evaluateRate.getNoWaitNameStr());

            noparentScore_num_tv.setText("未评分("+noParentNum+")人:");
            noparentScore_name_tv.setText(evaluateRate.getNoParentNameStr());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                //结束
                finish();
                break;
        }
    }

    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // Reads the stored token on each call; with checkId "5", the URL ends in ?token=<stored
        // token>&checkPlanID=5.
        String token = SPUtils.getString("token", "");
        String url = HttpManager.get_360EvalueRate + "?token=" + token+"&checkPlanID="+checkId;
        return url;
    }

    //获取数据
    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        super.onResponse(response, requestId);
        // The 200 branch is the only one that fills the screen. Code 103 also closes every tracked
        // activity before opening LoginActivity.
        if (response.getCode() == 200) {
            evaluateRate = response.getDataBean(EvaluateRate.class);
            initData();
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(response.getDes());
            finish();
        }
    }


    /**
     * Adds nothing to the BaseActivity error handling, so on failure one_ll stays hidden.
     */
    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
    }
}
