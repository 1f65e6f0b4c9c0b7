/*
 * Shows an about screen: a title, a back bar that closes the screen, and a local HTML asset in a
 * WebView with JavaScript enabled. The class also holds an interview-invitation form flow. onClick
 * dispatches by view id to a state picker, date pickers, an employee picker and submitFeedBack,
 * which checks the fields in order and posts them with request code 1. onResponse then branches on
 * the request code (0, 1 or 2) and the server status. It closes the screen, sends the user to
 * login on 103, or fills the position picker from parsed JSON. Chosen ids travel in view hints
 * rather than view text.
 */
package com.dalvoto.manage.ui.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Position;
import com.dalvoto.manage.model.bean.hr.empl.PositionBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.adapter.hr.DiaLogAdapter;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener, so onClick can dispatch on the id of every widget registered
 * with it.
 */
public class ActivityAbout extends BaseActivity implements View.OnClickListener{
    private LinearLayout left_bar_ll,right_bar_ll,ll;
    private GridView images_gv;
    private EditText content_et,rate_et,common_add_et_two;
    private TextView common_add_title_tv,common_add_title_tv_two;
    private TextView common_add_et;
    private ImageView common_add_left_iv,common_add_left_iv_two;
    private LinearLayout common_select_ll,common_select_three_ll;
    private ImageView common_select_three_top_iv,common_select_three_center_iv,common_select_three_bottom_iv;
    private TextView common_select_three_top_tv,common_select_three_center_tv,common_select_three_bottom_tv;
    private TextView common_select_three_top_right_tv,common_select_three_center_right_tv,common_select_three_bottom_right_tv;
    private ImageView complete_iv;
    private TextView complete_tv;
    private ImageView name_iv;
    private TextView name_tv;
    private EditText name_tv_data;
    private ImageView  sex_iv,sex_tv_data_iv;
    private TextView sex_tv;
    private EditText sex_tv_data;
    private ImageView birthday_iv,birthday_tv_data_iv;
    private TextView birthday_tv;
    private EditText birthday_tv_data;

    private ImageView marry_iv,marry_tv_data_iv;
    private TextView marry_tv;
    private EditText marry_tv_data;
    private ImageView nation_iv;
    private TextView nation_tv;
    private EditText nation_tv_data;
    private ImageView IDcard_iv;
    private TextView IDcard_tv;
    private EditText IDcard_tv_data;
    private EditText complete_tv_data;
    private ImageView Title_iv;
    private TextView Title_tv;
    private EditText Title_tv_data;
    private ImageView titl_iv;
    private TextView titl_tv;
    private EditText titl_tv_data;
    private ImageView interviewDay_iv,interviewDay_tv_data_iv;
    private TextView interviewDay_tv;
    private EditText interviewDay_tv_data;
    private ImageView willTryDay_iv,willTryDay_tv_data_iv;
    private TextView willTryDay_tv;
    private EditText willTryDay_tv_data;
    private ImageView education_iv,education_tv_data_iv;
    private TextView education_tv;
    private EditText education_tv_data;
    private ImageView graduate_iv;
    private TextView graduate_tv;
    private EditText graduate_tv_data;
    private ImageView major_iv;
    private TextView major_tv;
    private EditText major_tv_data;
    private ImageView depart_iv,depart_tv_data_iv;
    private TextView depart_tv;
    private EditText depart_tv_data;
    private ImageView position_iv,position_tv_data_iv;
    private TextView position_tv;
    private EditText position_tv_data;
    private TextView must1,must2,must3,must4,must5,must6;
    private Button submit_btn;
    /**
     * Backing rows for the state dialog. selectState clears and refills it on each call, and the
     * dialog's click handler reads it by position, so its order must match what the dialog shows.
     */
    private List<DiaLogBean> list = new ArrayList<>();
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private ImagesAdapter imagesAdapter;
    private ImageView adress_iv;
    private TextView adress_tv;
    private EditText adress_tv_data;
    private ImageView email_iv;
    private TextView email_tv;
    private EditText email_tv_data;
    private ImageView phone_iv;
    private TextView phone_tv;
    private EditText phone_tv_data;
    private ImageView qq_iv;
    private TextView qq_tv;
    private EditText qq_tv_data;
    private ImageView header_iv;
    private ImageView feedbackTime_iv;
    private TextView feedbackTime_tv;
    private EditText feedbackTime_tv_data;
    private ImageView native_iv;
    private TextView native_tv;
    private EditText native_tv_data;
    private TextView state_tv;
    private String workId = "";
    /**
     * Holds the user id from the last ShareUserEvb that carried a user name.
     */
    private String shareUserId = "";
    private String mttitle = "" ;
    private String mtschdule = "";
    private TextView versionname ;
    /**
     * Read once when the activity object is constructed, so getUrl uses the token stored at that
     * moment; submitFeedBack reads the stored token afresh instead.
     */
    private String token = SPUtils.getString("token","");
    private ArrayList<TImage> images;
    private String ID = "";
    private String name = "";
    private String phone = "";
    private WebView webView;
    private String must = "*";

    /**
     * Stays null until a request-code-2 response with status 200 is parsed.
     */
    private List<Position> position= null;

    @Override
    protected void initView() {
        ((TextView)viewHelper.getView(R.id.title_tv)).setText("关于示例应用");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        // Only the left bar gets this activity as its listener. Its tag 20 is what onClick casts
        // to int before the id switch.
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        left_bar_ll.setTag(20);
        // The right bar is made visible but gets no listener here.
        right_bar_ll.setVisibility(View.VISIBLE);
        webView = (WebView) viewHelper.getView(R.id.webview);
        // Lets scripts inside the asset page run.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // Loads from the APK's assets folder, so the page needs no network.
        webView.loadUrl("file:///android_asset/agreement.html");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_detial;
    }

    @Override
    public void onClick(View v) {
        // Every view routed here needs an Integer tag, because the cast runs before the switch,
        // even for branches that never use the tag.
        int tag = (int) v.getTag();
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.work_feedback_state_tv:
                selectState();
                break;
            case R.id.common_select_three_top_right_tv:
                // The date picker writes the chosen date back into the same text view that was
                // tapped.
                UIUtils.showDateSelect(this,common_select_three_top_right_tv);
                break;
            case R.id.common_select_three_center_right_tv:
                UIUtils.showDateSelect(this,common_select_three_center_right_tv);
                break;
            case R.id.common_select_three_bottom_right_tv:
                // getEventBus later writes the picked user's name into this same view when a
                // ShareUserEvb arrives.
                showSharePoint();
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
        }
    }

    /**
     * Returns null, so no body parameters are supplied through this hook.
     */
    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // The department id lives in the hint of depart_tv_data, not its text. With a hint of 12,
        // the URL ends in &deptId=12.
        return HttpManager.get_position_BydeptID+"?token="+token+"&deptId="+depart_tv_data.getHint();
    }
    protected List<Position> parseList(String result) {
        // Maps the response JSON onto PositionBean and returns its list, which case 2 of
        // onResponse checks for size.
        return   GsonTools.changeGsonToBean(result, PositionBean.class).getList();
    }

    /**
     * Turns positions into dialog rows in the same order. Each Position's value becomes the row
     * key and its text the row label, and an empty input gives an empty result.
     */
    private List<DiaLogBean> getDiaLog1(List<Position> list){
        List<DiaLogBean> list1 = new ArrayList<>();
        for(int i = 0;i<list.size();i++){
            DiaLogBean d = new DiaLogBean();
            d.setKey(list.get(i).getValue());
            d.setValue(list.get(i).getText());
            list1.add(d);
        }
        return  list1;
    }

    public static List<DiaLogBean> getDiaLog(){
        List<DiaLogBean> list = new ArrayList<>();
        String[] clientArr = {"线下面试","线上面试"};
        for(int i = 0;i<clientArr.length;i++){
            DiaLogBean d = new DiaLogBean();
            if(i ==2){
                d.setKey("");
            }else{
                // Keys are the array indices as strings, so the first label gets key "0" and the
                // second gets "1".
                d.setKey(i+"");
            }
            d.setValue(clientArr[i]);
            list.add(d);
        }
        return  list;
    }
    private void showSharePoint(){
        Bundle bundle = new Bundle();
        // Asks the picker for multi-selection across all roles.
        bundle.putString("role","all");
        bundle.putBoolean("isMulitSelect",true);
        startActivity(SelectMuiltEmplListActivity.class,bundle);

    }
    private void submitFeedBack(){
        // The interview requirement and address are read as free text and count as missing only
        // when exactly empty.
        String context = common_add_et_two.getText().toString();
        String adress = common_add_et.getText().toString();
        // Checks run in a fixed order: department, position, time, type, requirement, then
        // address. Only the first gap is reported. Selector-backed fields count as empty while
        // their hint is still the placeholder 请选择, because the chosen id replaces it in the hint.
        if( !depart_tv_data.getHint().toString().equals("请选择")){//部门
            if(!position_tv_data.getHint().toString().equals("请选择")){//职位
                if(!birthday_tv_data.getText().toString().equals("")){//面试时间
                    if(!marry_tv_data.getHint().toString().equals("请选择")){//面试类型
                        if(!context.equals("")){//面试要求
                            if(!adress.equals("")){//面试地址
                                Map<String, String> parameter = new HashMap<>();
                                parameter.put("token", SPUtils.getString("token",""));
                                parameter.put("CandidateSource","3");
                                // ID and name come from the fields of the same names, which start
                                // as empty strings.
                                parameter.put("ID",ID);
                                parameter.put("FullName",name);
                                parameter.put("DepartID",depart_tv_data.getHint().toString());
                                parameter.put("PositionID",position_tv_data.getHint().toString());
                                parameter.put("InterviewTime",birthday_tv_data.getText().toString());
                                parameter.put("InterviewType",marry_tv_data.getHint().toString());
                                parameter.put("InterviewAddr",adress);
                                parameter.put("InterviewRequire",context);
                                // Request code 1 routes the server reply to case 1 of onResponse.
                                netHelper.postRequest(1, HttpManager.InterViewInviteAdd, parameter, null);
                                // The loading dialog is shown after the request is queued.
                                new LoadingDialog(this).setMessage("正在提交").show();
                            }else{
                                UIUtils.showToast("面试地址不能为空");
                            }
                        }else{
                            UIUtils.showToast("面试要求不能为空");
                        }
                    }else{
                        UIUtils.showToast("面试类型不能为空");
                    }
                }else{
                    UIUtils.showToast("面试时间不能为空");
                }
            }else{
                UIUtils.showToast("面试职位不能为空");
            }
        }else{
            UIUtils.showToast("面试部门不能为空");
        }
    }
    private void selectState(){
        // Cleared first so that repeated openings do not stack duplicate rows.
        list.clear();
        DiaLogBean bean = new DiaLogBean();
        bean.setKey("0");
        bean.setValue("无");
        DiaLogBean bean1 = new DiaLogBean();
        bean1.setKey("1");
        bean1.setValue("私人事务");
        DiaLogBean bean2 = new DiaLogBean();
        bean2.setKey("2");
        bean2.setValue("会议");
        DiaLogBean bean3 = new DiaLogBean();
        bean3.setKey("3");
        bean3.setValue("出差");
        DiaLogBean bean4 = new DiaLogBean();
        bean4.setKey("4");
        bean4.setValue("临时外出");
        DiaLogBean bean5 = new DiaLogBean();
        bean5.setKey("5");
        bean5.setValue("假期");
        DiaLogBean bean6 = new DiaLogBean();
        bean6.setKey("6");
        bean6.setValue("电话呼叫");
        DiaLogBean bean7 = new DiaLogBean();
        bean7.setKey("7");
        bean7.setValue("工作事项");
        DiaLogBean bean8 = new DiaLogBean();
        bean8.setKey("8");
        bean8.setValue("特殊");
        DiaLogBean bean9 = new DiaLogBean();
        bean9.setKey("9");
        bean9.setValue("其他");
        // Rows are added in key order, so a row's position in the dialog equals its numeric key.
        list.add(bean);
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);
        list.add(bean7);
        list.add(bean8);
        list.add(bean9);

        DiaLogAdapter adapter = new DiaLogAdapter(this,list);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("请选择")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Shows the label as text and keeps the row index in the hint. Because
                        // keys match positions, picking 出差 (which = 3) leaves the hint "3", the
                        // same as that row's key.
                        state_tv.setText(list.get(which).getValue());
                        state_tv.setHint(which+"");
                    }
                }).create();
        // Tapping outside dismisses the dialog without changing state_tv.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    @Override
    protected void onResponse(BaseResponse response, int what) {
        // The base handler runs first, before this screen reacts to the request code.
        super.onResponse(response, what);


        new LoadingDialog(this).dismiss();
        switch (what){
            case 0:

                // For request code 0, both status 200 and unknown statuses toast the server
                // message and close the screen.
                if(response.getCode() == 200){
                    UIUtils.showToast(response.getDes()  );
                    finish();
                }else if(response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else{
                    UIUtils.showToast(response.getDes());
                    finish();
                }

                break;
            // Reply to the invitation posted by submitFeedBack.
            case 1:
                if(response.getCode() == 200){
                    UIUtils.showToast(response.getDes()  );
                    finish();
                }else if(response.getCode() == 101){
                    UIUtils.showToast(response.getDes());
                    finish();
                }else if(response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else{
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;

            // Reply carrying the position list for the department id that getUrl sends.
            case 2:

                if(response.getCode() == 200){

                    // The parsed list is kept in the position field as well as shown.
                    position =  parseList(response.getData());
                    if(position.size() != 0){
                        // UIUtils shows the rows built by getDiaLog1 and writes the choice into
                        // position_tv_data.
                        UIUtils.showSelectDialog(this,getDiaLog1(position),position_tv_data);
                    }else{
                        // An empty list only shows a toast; the screen stays open so another
                        // department can be chosen.
                        UIUtils.showToast("当前部门没有职位");
                    }

                }else if(response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else{
                    UIUtils.showToast(response.getDes());
                    // Any other status closes the screen even though no position was picked.
                    finish();
                }

                break;
        }

    }


    @Override
        protected void onError(Call call, Exception e, int what) {
            super.onError(call, e, what);
            // Logs a fixed message under the tag FeedbackWorkPlan. The exception itself is not
            // passed to the log.
            Log.e("FeedbackWorkPlan", "失败！");
        }

       @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops the bus from delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void getEventBus(ShareUserEvb evb){
        // Events without a user name are ignored, leaving both the view and shareUserId as they
        // were.
        if(evb.getUserName()!= null){
            common_select_three_bottom_right_tv.setText(evb.getUserName());
            shareUserId = evb.getUserId();
        }

    }
}
