/*
 * Shows a health report form and posts it to the save-health endpoint as request 1. The form
 * collects a temperature, a measuring time that defaults to the current minute, a remark, and a
 * healthy or unhealthy choice with an optional explanation. initView wires the views to this
 * activity's onClick, which toggles the two status images and sets anonymityStatus. submitFeedBack
 * checks that status before it builds the parameters. onResponse handles the reply and closes the
 * screen whatever code comes back; code 103 also sends the user to the login screen.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class HealthyReportActivity extends BaseActivity implements View.OnClickListener{

    private TextView content_et;
    private Button submit_btn;
    private List<DiaLogBean> list=new ArrayList<>();

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;

    private LinearLayout common_select_ll;                              //分享点的相关内容
    private ImageView common_select_three_bottom_iv;
    private TextView common_select_three_bottom_tv;
    private TextView common_select_three_bottom_right_tv;
    private TextView common_select_three_center_right_tv;
    private TextView common_select_three_center_tv;
    private TextView common_select_right_tv;
    /**
     * Empty until one of the two status images is tapped, then "0" from imageView3 or "1" from
     * imageView4, sent as IsHealth; submitFeedBack refuses to send while it is still empty.
     */
    private String anonymityStatus="";
    private ImageView imageView3;
    private ImageView imageView4;
    private LinearLayout path_ll;
    /**
     * Sent as HealthExplain. Its row becomes visible only once status "1" is chosen, but whatever
     * text it holds is sent with either status.
     */
    private EditText path_et;

    /**
     * Sent as TptValue and checked only for being non-empty, so any text the field accepts is
     * submitted.
     */
    private EditText rate_et;                                      //体温
    private ImageView common_add_left_iv;
    private TextView common_add_title_tv;
    private TextView common_add_et;                                //备注
    private String shareUserId="";

    private TextView state_tv;
    private GridView images_gv;
    private ImagesAdapter imagesAdapter;
    private ArrayList<TImage> images;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_healthyempladd;
    }

    @Override
    protected void initView() {
        TextView title=(TextView)viewHelper.getView(R.id.title_tv);
        title.setText("健康上报");
        left_bar_ll=(LinearLayout)viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll=(LinearLayout)viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        // The measuring time starts as the current time to the minute, in the same string form
        // that is later sent as MeasureTptTime.
        Date date=new Date(System.currentTimeMillis());
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");


        rate_et=(EditText)viewHelper.getView(R.id.work_feedback_rate_et);
        content_et=(TextView) viewHelper.getView(R.id.work_feedback_state_tv);
        // Tapping the time opens a date-time picker that writes its choice back into this same
        // view, so submitFeedBack always reads the time from here.
        content_et.setOnClickListener(this);
        content_et.setText(sdf.format(date));

        path_ll=(LinearLayout)viewHelper.getView(R.id.path_ll);
        path_et=(EditText)viewHelper.getView(R.id.path_et);

        common_add_left_iv=(ImageView)viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv=(TextView)viewHelper.getView(R.id.common_add_title_tv);

        common_add_title_tv.setText("备注");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);

        common_add_et=(TextView)viewHelper.getView(R.id.common_add_et);
        submit_btn=(Button)viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);

        imageView3=(ImageView)viewHelper.getView(R.id.imageView3);
        imageView3.setOnClickListener(this);
        imageView4=(ImageView)viewHelper.getView(R.id.imageView4);
        imageView4.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.common_select_right_tv:                                   //同事
                showSharePoint();
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
            case R.id.work_feedback_state_tv:
                UIUtils.showDateTimeSelect(HealthyReportActivity.this,content_et);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            // The two status images act as a pair: choosing one shows it as selected, resets the
            // other and sets the status; tapping the same one again just re-applies the same
            // state.
            case R.id.imageView3:
                imageView3.setImageResource(R.mipmap.select_after_icon);
                imageView4.setImageResource(R.mipmap.select_pre_icon);
                anonymityStatus="0";
                path_ll.setVisibility(View.GONE);
                break;
            case R.id.imageView4:
                imageView4.setImageResource(R.mipmap.select_after_icon);
                imageView3.setImageResource(R.mipmap.select_pre_icon);
                anonymityStatus="1";
                path_ll.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }
    /**
     * Opens the multi-select employee list with role "all" and multi-select turned on.
     */
    private void showSharePoint() {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", true);
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }

    /**
     * Checks status, then temperature, then time; the first empty one shows its own toast and
     * nothing is sent. Remark and explanation may be empty.
     */
    private void submitFeedBack(){
        String originTime=rate_et.getText().toString();
        String date=content_et.getText().toString();
        String remarks=common_add_et.getText().toString();
        String path=path_et.getText().toString();
        if (!anonymityStatus.equals("")) {
            if (!originTime.equals("")){
                if (!date.equals("")){
                    HashMap<String,String> parameter=new HashMap<>();
                    // The token comes from shared preferences and is an empty string if none is
                    // stored.
                    parameter.put("token",SPUtils.getString("token",""));
                    parameter.put("TptValue",originTime);
                    parameter.put("MeasureTptTime",date);
                    // TptState is always sent as "0" from this form.
                    parameter.put("TptState","0");
                    parameter.put("Remark",remarks);
                    parameter.put("IsHealth",anonymityStatus);
                    parameter.put("HealthExplain",path);
                    // Request code 1 is used, but onResponse here handles every reply the same way
                    // regardless of code.
                    netHelper.postRequest(1, HttpManager.SaveHealth,parameter,null);
                    LoadingDialog loadingDialog=new LoadingDialog(this);
                    loadingDialog.setMessage("正在提交").show();
                }else{UIUtils.showToast("请填写测量时间");}
            }else{UIUtils.showToast("请填写温度");}
        } else {
            UIUtils.showToast("请选择健康状态");}
    }


    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // Code 200 closes the form. Code 103 clears every activity through ActivityCollector and
        // opens the login screen. Any other code shows the server's description and still closes
        // the form, so a rejected report is not kept for a retry.
        super.onResponse(response, requestCode);
        LoadingDialog loadingDialog=new LoadingDialog(this);
        loadingDialog.dismiss();
        if (response.getCode() == 200) {
            finish();
        }else if(response.getCode()==103){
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
     * A network failure closes the loading dialog and logs, so the form stays open and can be submitted again.
     */
    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan","失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
