/*
 * Shows a review's progress for one check. It reads the check id from the launching intent and
 * requests the progress record with the stored login token. On success it fills counts, name lists
 * and percentages for those who have and have not self-evaluated and been scored. initView binds
 * the title bar and starts the request; onResponse stores the parsed EvaluateRate in a field and
 * calls initData, which reads that field and writes the text views. A 103 code sends the user back
 * to the login screen, and any other non-200 code closes the screen.
 */
package com.dalvoto.manage.ui.activity.hr.performance;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class PerforRateDetailActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout bottom_bar_ll;

    private LinearLayout self_ll;
    private TextView selfScore_num_tv;
    private TextView selfScore_name_tv;
    private TextView selfScore_rate_tv;
    private TextView parentScore_num_tv;
    private TextView parentScore_name_tv;
    private TextView parentScore_rate_tv;
    private TextView noselfScore_num_tv;
    private TextView noselfScore_name_tv;
    private TextView noselfScore_rate_tv;
    private TextView noparentScore_num_tv;
    private TextView noparentScore_name_tv;
    private TextView noparentScore_rate_tv;
    /**
     * Filled from the intent extras in initView and appended to the request URL; it stays empty
     * until then.
     */
    private String checkId = "";
    /**
     * Stays null until a 200 response is parsed, so initData does nothing before that.
     */
    private EvaluateRate evaluateRate = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perforrate_detail;
    }

    @Override
    protected void initView() {
        //标题部分
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("考核进度详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout)viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = (LinearLayout)viewHelper.getView(R.id.title_radio_bg_ll);
        // The radio tab strip of the shared title layout is hidden on this screen.
        bottom_bar_ll.setVisibility(View.GONE);

        self_ll =(LinearLayout)viewHelper.getView(R.id.self_ll);
        Intent intent = getIntent();
        // The launching intent must carry an extras bundle; if getExtras returns null this line
        // throws before any request is sent.
        checkId = intent.getExtras().getString("checkId");
        // The request only starts here; its result arrives later through onResponse, whose handler
        // fills the text views bound below.
        getData();

        selfScore_num_tv = (TextView)viewHelper.getView(R.id.scorerate_selfempl_num_tv);
        selfScore_name_tv = (TextView)viewHelper.getView(R.id.scorerate_selfempl_name_tv);
        selfScore_rate_tv = (TextView)viewHelper.getView(R.id.scorerate_selfempl_rate_tv);

        parentScore_num_tv = (TextView)viewHelper.getView(R.id.scorerate_partent_num_tv);
        parentScore_name_tv = (TextView)viewHelper.getView(R.id.scorerate_partent_name_tv);
        parentScore_rate_tv = (TextView)viewHelper.getView(R.id.scorerate_partent_rate_tv);

        noselfScore_num_tv = (TextView)viewHelper.getView(R.id.scorerate_noselfempl_num_tv);
        noselfScore_name_tv = (TextView)viewHelper.getView(R.id.scorerate_noselfempl_name_tv);
        noselfScore_rate_tv = (TextView)viewHelper.getView(R.id.scorerate_noselfempl_rate_tv);

        noparentScore_num_tv = (TextView)viewHelper.getView(R.id.scorerate_nopartent_num_tv);
        noparentScore_name_tv = (TextView)viewHelper.getView(R.id.scorerate_nopartent_name_tv);
        noparentScore_rate_tv = (TextView)viewHelper.getView(R.id.scorerate_nopartent_rate_tv);
    }
    public void initData(){
        // Called from onResponse after a successful parse; a null record leaves every view
        // unchanged.
        if(evaluateRate!=null){

            // The count still outstanding is the total minus the done count, e.g. a total of 4
            // with 3 done gives 1 left.
            int noselfNumTotal = evaluateRate.getWaitNumTotal()-evaluateRate.getWaitNum();
            int nopodNumTotal = evaluateRate.getParentNumTotal()-evaluateRate.getParentNum();

            // Casting to float avoids integer division; with 3 of 4 done f1 is 0.75 and the text
            // becomes "75.0%". A total of 0 gives NaN or Infinity, which is printed as is.
            float f1=evaluateRate.getWaitNum()/(float)evaluateRate.getWaitNumTotal();
            float f2=evaluateRate.getParentNum()/(float)evaluateRate.getParentNumTotal();
            // The remaining share is the complement, so 0.75 done gives 0.25, shown as "25.0%".
            float f3=Float.parseFloat("1")-f1;
            float f4=Float.parseFloat("1")-f2;

            // A value of "1" hides the whole self-evaluation block; getIsSelfEvaluate must not
            // return null or the equals call throws.
            if(evaluateRate.getIsSelfEvaluate().equals("1")){
                self_ll.setVisibility(View.GONE);
            }else{
                selfScore_num_tv.setText("已自评（"+evaluateRate.getWaitNum()+")人:");
                selfScore_name_tv.setText(evaluateRate.getWaitNameStr());
                selfScore_rate_tv.setText(f1*100+"%");
                parentScore_rate_tv.setText(f2*100+"%");
                noselfScore_num_tv.setText("未自评（"+noselfNumTotal+")人:");
                noselfScore_name_tv.setText(evaluateRate.getNoWaitNameStr());
            }
            // These scoring rows are written in both branches.
            noselfScore_rate_tv.setText(f3*100+"%");
            noparentScore_num_tv.setText("未评分（"+nopodNumTotal+")人:");
            noparentScore_name_tv.setText(evaluateRate.getNoParentNameStr());
            parentScore_num_tv.setText("已评分（"+evaluateRate.getParentNum()+")人:");
            parentScore_name_tv.setText(evaluateRate.getParentNameStr());
            noparentScore_rate_tv.setText(f4*100+"%");
        }
    }


    @Override
    public void onClick(View v) {
        // Only the back bar has this listener, so it is the only id handled.
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;


        }
    }
    public void getData() {
        // If checkUrl rejects the URL no request is made and the screen keeps the layout's
        // placeholder text.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request id 1 is passed back to onResponse and onError; this screen does not branch on
        // it.
        netHelper.getOrPostRequest(1,getUrl(),getParameter(),null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token","");
        // The token is read from shared preferences with an empty default, so a missing token is
        // sent as "token=".
        return HttpManager.GETPERFORRATEDETAIL_URL+"?token="+token+"&checkId="+checkId;
    }

    protected String getParameter() {
        // Returns null, so nothing beyond the query string is sent.
        return null;
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int id) {
        // The base class handles the response first, then the code decides what this screen does.
        super.onResponse(baseResponse, id);

        if (baseResponse.getCode() == 200){
            evaluateRate = baseResponse.getDataBean(EvaluateRate.class);
            initData();

        }else if (baseResponse.getCode() == 103){
            UIUtils.showToast(baseResponse.getDes());
            // Code 103 closes every tracked activity before opening login, so back does not return
            // to this screen.
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        }else{
            UIUtils.showToast(baseResponse.getDes());
            finish();
        }

    }
    @Override
    protected void onError(Call call, Exception e, int id) {
        // Errors are left entirely to the base class; no view is updated.
        super.onError(call, e, id);
    }

}
