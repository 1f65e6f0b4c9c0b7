/*
 * Shows one employee's work-performance detail. initView binds views, reads EmplID, startTime,
 * EndTime and score from the launching intent, then getData sends one request built by getUrl.
 * onResponse stores the parsed BigDataModel and initData copies it into the views; other result
 * codes send the user to login or close the screen. Tapping one of the three count rows opens a
 * list screen for the same employee and date range. ButterKnife fills position_tv, while every
 * other view is fetched by id through viewHelper.
 */
package com.dalvoto.manage.ui.activity.hr.BigData;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.Bigdata.BigDataModel;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import okhttp3.Call;

//工作表现分析详情
public class BigDataWorkExpressDetial extends BaseActivity implements View.OnClickListener {

    private ImageView head_iv;
    private TextView name_tv, name_tv_data, depart_data, perforinfo_title_tv, targetType, targetTitle, no_data,email_data;
    private TextView Date_rate,Date_chidao,Date_zaotui;
    private TextView Score_data, targetIsadult, targetTransmit, AB_text_tv, isself_eval_tv, isself_eval_data_tv;
    private TextView leader_tv, perfor_text_tv, perfor_text_data_tv, perfor_sendName_tv,perfor_isSelf_tv;
    private TextView sex_data, task_tv, task_tv_data, waitcheck_tv, waitcheck_tv_data, targetState, right_tv,AB_text_tv_date;
    private TextView perfor_perNum_tv, perfor_perNum_tv_data,perfor_isSelf_tv_data, perfor_sendName_tv_data, perfor_checkName_tv, perfor_checkName_tv_data, perfor_tempName_tv, perfor_tempName_tv_data, perfor_typeName_tv, perfor_typeName_tv_data;
    private TextView perfor_startTime_tv, perfor_startTime_tv_data, perfor_endTime_tv, perfor_endTime_tv_data, perfor_aim_tv, perfor_aim_tv_data, phone_data, Date_leave, State_data, Date_score, chidao_tv,  zaotui_tv,  rate_tv;
    private LinearLayout head_four_double_ll, head_five_double_ll, checkschedule_ll, self_ll, eval_ll, isself_eval_ll, leader_ll, leave_ll, three_list_ll, head_two_ll, attach_ll;
    private LinearLayout left_bar_ll, right_bar_ll;
    private TextView eval_data_tv,attach_tv;
    /**
     * EmplID, startTime and endTime come from the intent and are reused by getUrl and by every
     * bundle built in onClick.
     */
    private String WaitCheckUserName = "", startTime = "", endTime = "",EmplID = "",score = "",turnStartActivity = "";
    private String isAddandUpdate = "";
    private String isSearchSelf = "0";
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    private BigDataModel bigDataModel = null;
    /**
     * Read once, when the activity object is constructed; a token saved after that is not seen by
     * this instance.
     */
    private String token = SPUtils.getString("token", "");
    private LinearLayout rate_ll,chidao_ll, jixiao_ll,zaotui_ll;
    private ImageView eval_iv, isself_iv, rate_iv;
    private TextView eval_tv;
    private TextView self_tv;
    /**
     * Package-visible and annotated so the generated binder can assign it during ButterKnife.bind.
     */
    @BindView(R.id.position_tv)
    TextView position_tv;
    private int index = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bigdata_exoress_detial;
    }

    @Override
    protected void initView() {

        // Must run before initData, which writes to position_tv.
        ButterKnife.bind(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("工作表现分析详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        Intent intent       = getIntent();
        // getExtras must be non-null; the end time is read from the key "EndTime", unlike the
        // lower camel case keys around it.
        EmplID              = intent.getExtras().getString("EmplID");
        startTime           = intent.getExtras().getString("startTime");
        endTime             = intent.getExtras().getString("EndTime");
        score               = intent.getExtras().getString("score");

        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);

        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);


        no_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        Score_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_add_data);

        email_data = (TextView) viewHelper.getView(R.id.item_perinfo_two_left_tv_data);   //公司

        depart_data = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_left_tv_data);  //部门

        sex_data = (TextView) viewHelper.getView(R.id.item_perinfo_four_double_right_tv_data);   //性别

        phone_data = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_left_tv_data);     //电话

        State_data = (TextView) viewHelper.getView(R.id.item_perinfo_five_double_right_tv_data);

        Date_rate = (TextView) viewHelper.getView(R.id.Date_rate);
        Date_chidao = (TextView) viewHelper.getView(R.id.Date_chidao);
        Date_zaotui = (TextView) viewHelper.getView(R.id.Date_zaotui);



        rate_ll = (LinearLayout) viewHelper.getView(R.id.rate_ll);
        rate_ll.setOnClickListener(this);
        chidao_ll = (LinearLayout) viewHelper.getView(R.id.chidao_ll);
        chidao_ll.setOnClickListener(this);
        zaotui_ll = (LinearLayout) viewHelper.getView(R.id.zaotui_ll);
        zaotui_ll.setOnClickListener(this);
        rate_tv=(TextView)viewHelper.getView(R.id.rate_tv);
        rate_tv.setOnClickListener(this);
        chidao_tv=(TextView)viewHelper.getView(R.id.chidao_tv);
        chidao_tv.setOnClickListener(this);
        zaotui_tv=(TextView)viewHelper.getView(R.id.zaotui_tv);
        zaotui_tv.setOnClickListener(this);

        // The request is sent only after every view is looked up, so initData, run later from
        // onResponse, finds them all set.
        getData();

    }

    /**
     * Does nothing while bigDataModel is null; it is called from onResponse right after a 200
     * result sets the model.
     */
    public void initData() {
        if (bigDataModel != null) {
            name_tv_data.setText(bigDataModel.getEmplName());
            no_data.setText(bigDataModel.getEmplNo());
            Score_data.setText(bigDataModel.getExpression());
            email_data.setText(bigDataModel.getCompanyName());
            depart_data.setText(bigDataModel.getDeptName());
            // getSex must return non-null: "0" shows 男, any other value shows 女.
            sex_data.setText(bigDataModel.getSex().equals("0") ? "男" : "女");
            position_tv.setText("职位:" +bigDataModel.getPositionName());
            phone_data.setText(bigDataModel.getMobliePhone());
            State_data.setText(bigDataModel.getState());
            // Each count gets the suffix 次, so a JLCSCOUNT of 3 shows "3次"; the rate, chidao and
            // zaotui views show JLCS, CFCS and JBCS counts in that order.
            Date_rate.setText(bigDataModel.getJLCSCOUNT() + "次");
            Date_chidao.setText(bigDataModel.getCFCSCOUNT() + "次");
            Date_zaotui.setText(bigDataModel.getJBCSCOUNT() + "次");

        // The avatar is loaded only for a non-null, non-empty path; otherwise head_iv keeps the
        // image from the layout. The same icon is used while loading and on error.
        if(bigDataModel.getPicturePath()!=null&&!bigDataModel.getPicturePath().equals("")){
            GlideUtils.getInstance().LoadContextCircleBitmap(BigDataWorkExpressDetial.this, bigDataModel.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
        }


        }


    }



    @Override
    public void onClick(View view) {
        {
            switch (view.getId()) {
                case R.id.left_bar_ll:  //返回上一层
                    finish();
                    break;

                // Label and row share one case, so tapping either opens the same list; type "0"
                // here and "1" below tell that list screen which records to show, and the end time
                // goes under "endTime".
                case R.id.rate_tv:
                case R.id.rate_ll:
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("EmplID", EmplID);
                    bundle1.putString("startTime", startTime);
                    bundle1.putString("endTime", endTime);
                    bundle1.putString("type", "0");
                    startActivity(BigDataWorkExpressJLCSList.class, bundle1);
                    break;

                case R.id.chidao_tv:
                case R.id.chidao_ll:

                    Bundle bundle2 = new Bundle();
                    bundle2.putString("EmplID", EmplID);
                    bundle2.putString("startTime", startTime);
                    bundle2.putString("endTime", endTime);
                    bundle2.putString("type", "1");
                    startActivity(BigDataWorkExpressJLCSList.class, bundle2);
                    break;

                // The overtime list takes no type and reads its end date from "EndTime", so this
                // bundle differs from the two above.
                case R.id.zaotui_tv:
                case R.id.zaotui_ll:
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("EmplID", EmplID);
                    bundle3.putString("startTime", startTime);
                    // BigDataWorkExpressJBList reads the end time from "EndTime"
                    bundle3.putString("EndTime", endTime);

                    startActivity(BigDataWorkExpressJBList.class, bundle3);
                    break;

            }
        }


    }


    public void getData() {
        // When checkUrl rejects the URL no request is sent and the views keep their layout
        // defaults.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request code 1 is what onResponse receives; the parameter is null because everything
        // travels in the query string.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Builds a GET query, e.g. token=abc, EmplID 12, dates 2020-01-01 and 2020-01-31 give
        // "...?token=abc&emplId=12&startTime=2020-01-01&endTime=2020-01-31".
        return HttpManager.getBigDataWorkExpressDetial + "?" + "token=" + token + "&emplId=" + EmplID + "&startTime=" + startTime + "&endTime=" + endTime;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        if (response.getCode() == 200) {
            bigDataModel = response.getDataBean(BigDataModel.class);
            initData();
        } else if(response.getCode() == 103){
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        }else {
            UIUtils.showToast(response.getDes());
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
    }
}
