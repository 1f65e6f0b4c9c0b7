/*
 * Shows one employee's evaluation detail. It reads an evaluation id and a self-evaluation flag
 * from the launching intent, requests the record with the stored token, and keeps the parsed
 * PerforCheckInfo in a field. initView binds the header, info, chart, list and remark views and
 * uses the flag to reveal the bar chart and evaluation list. onResponse parses the result on a 200
 * code and hands off to initData. A 103 code returns the user to login, and other codes only show
 * the server message.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfo;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;

import okhttp3.Call;

public class PerforScoreCountDetailActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout bottom_bar_ll;
    private TextView name_tv;
    private TextView perfor_dept_tv;
    private TextView perfor_phone_tv;
    private TextView perfor_email_tv;
    private LinearLayout evel_ll;
    private TextView perfor_level_tv;
    private TextView perfor_summscore_tv;
    private ImageView head_iv;
    private RecyclerView scoredetail_list_recycler;
    private BaseQuickAdapter scoreDetailListAdapter;
    private RecyclerView evaldetail_list_recycler;
    private BaseQuickAdapter evalDetailListAdapter;
    private LinearLayout remark_ll;
    private TextView remark_tv;
    private EditText remark_et;
    private ImageView remark_iv;
    /**
     * Set from the "evaluateId" extra and sent as a query parameter.
     */
    private String evaluateId = "";
    /**
     * Holds the "isSelfEval" extra; only the value "1" changes what initView shows.
     */
    private String isSeft = "";
    private PerforCheckInfo perforCheckInfo = null;
    private BarChart barChart;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfor_score_detail;
    }

    @Override
    protected void initView() {
        //标题部分
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("自评详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout)viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = (LinearLayout)viewHelper.getView(R.id.title_radio_bg_ll);


         Intent intent = getIntent();
         evaluateId = intent.getExtras().getString("evaluateId");
         // Both extras are required: a missing bundle fails here, and a missing "isSelfEval"
         // leaves null, which makes the equals checks below throw.
         isSeft = intent.getExtras().getString("isSelfEval");
        // Sent before the remaining views are bound; the reply comes back later through
        // onResponse.
        getData();

        //考核人信息部分控件
        name_tv = (TextView)viewHelper.getView(R.id.perfor_scored_name_tv);
        perfor_dept_tv = (TextView)viewHelper.getView(R.id.perfor_scored_dept_tv);
        perfor_phone_tv = (TextView)viewHelper.getView(R.id.perfor_scored_phone_tv);
        perfor_email_tv = (TextView)viewHelper.getView(R.id.perfor_scored_email_tv);
        evel_ll = (LinearLayout)viewHelper.getView(R.id.perfor_scored_level_ll);
        perfor_level_tv = (TextView)viewHelper.getView(R.id.perfor_scored_level_tv);
        perfor_summscore_tv = (TextView)viewHelper.getView(R.id.perfor_scored_sumscore_tv);
        head_iv = (ImageView)viewHelper.getView(R.id.perfor_scored_head_iv);


        barChart = (BarChart) viewHelper.getView(R.id.perfor_scored_barchart);
        // The chart and the evaluation list are shown only for "1"; for other values they keep the
        // visibility set in the layout.
        if(isSeft.equals("1")){
            barChart.setVisibility(View.VISIBLE);
        }

        scoredetail_list_recycler = (RecyclerView)viewHelper.getView(R.id.scoredetail_list_recycler);

        evaldetail_list_recycler = (RecyclerView)viewHelper.getView(R.id.evaldetail_list_recycler);
        if(isSeft.equals("1")){
            evaldetail_list_recycler.setVisibility(View.VISIBLE);
        }



        // The remark block is an included layout whose inner ids are shared, so each child is
        // looked up inside the container found by perfor_scored_remark_ll.
        remark_tv = (TextView)findViewById(R.id.perfor_scored_remark_ll).findViewById(R.id.common_add_title_tv);
        remark_tv.setText("自我评价");
        remark_et = (EditText)findViewById(R.id.perfor_scored_remark_ll).findViewById(R.id.common_add_et);
        // Clears any hint the shared layout sets.
        remark_et.setHint("");
        remark_iv = (ImageView)findViewById(R.id.perfor_scored_remark_ll).findViewById(R.id.common_add_left_iv);
        remark_iv.setImageResource(R.mipmap.midimage24);

    }


    public void initData(){



    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;


        }
    }
    public void getData() {
        // Nothing is requested when checkUrl rejects the URL.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1,getUrl(),getParameter(),null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token","");
        // Token from shared preferences, empty if none is stored, followed by the evaluation id.
        return HttpManager.PERFORDETAIL_URL+"?token="+token+"&evaluateId="+evaluateId;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int id) {
        super.onResponse(baseResponse, id);

        if (baseResponse.getCode() == 200){
            // The parsed bean is kept in the field before initData is called.
            perforCheckInfo = baseResponse.getDataBean(PerforCheckInfo.class);
            initData();

        }else if (baseResponse.getCode() == 103){
            // Code 103 shows a fixed expired-login message instead of the server text, then closes
            // every tracked activity and opens login.
            UIUtils.showToast("身份过期，请重新登录");
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        }else{
            // Other failures show the server text and leave this screen open.
            UIUtils.showToast(baseResponse.getDes());
        }

    }
    @Override
    protected void onError(Call call, Exception e, int id) {
        // Network errors go to the base class only.
        super.onError(call, e, id);
    }

}
