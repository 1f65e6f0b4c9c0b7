/*
 * Shows the registration service agreement: initView titles the screen, wires the back bar and
 * loads a bundled HTML page into a WebView with JavaScript on. The other members make up an
 * interview-invitation form flow. Pickers store the chosen id in a view's hint, submitFeedBack
 * validates and posts the form, selectState shows a fixed list of states, a position lookup is
 * parsed and shown as a picker, and EventBus delivers a chosen sharer. onResponse routes server
 * replies by request code. Code 103 closes every collected activity and opens the login screen;
 * most other outcomes close this screen.
 */
package com.dalvoto.manage.ui.activity;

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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityAboutRegist extends BaseActivity implements  View.OnClickListener{
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_detial;
    }

    @Override
    protected void initView() {
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("注册服务协议");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        // onClick unboxes the view tag to an int before switching on the id, so any view using
        // this listener needs an Integer tag; without one the cast throws.
        left_bar_ll.setTag(20);
        right_bar_ll.setVisibility(View.VISIBLE);


         webView = (WebView) viewHelper.getView(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // Loads from the app's assets folder, so the agreement text ships with the APK and needs
        // no network.
        webView.loadUrl("file:///android_asset/registerAgreement.html");
    }




    /*各个控件*/
    private TextView common_add_et;
    private EditText common_add_et_two;
    private ImageView common_add_left_iv;
    private ImageView common_add_left_iv_two;
    private TextView common_add_title_tv;
    private TextView common_add_title_tv_two;
    private LinearLayout common_select_ll;
    private ImageView common_select_three_bottom_iv;
    private TextView common_select_three_bottom_right_tv;
    private TextView common_select_three_bottom_tv;
    private ImageView common_select_three_center_iv;
    private TextView common_select_three_center_right_tv;
    private TextView common_select_three_center_tv;
    private LinearLayout common_select_three_ll;
    private ImageView common_select_three_top_iv;
    private TextView common_select_three_top_right_tv;
    private TextView common_select_three_top_tv;
    private Button submit_btn;

    private EditText content_et;
    private EditText rate_et;
    private ImageView header_iv;
    private TextView name_tv;
    private ImageView sex_iv;
    private TextView sex_tv;
    private ImageView nation_iv;
    private TextView nation_tv;
    private ImageView native_iv;
    private TextView native_tv;
    private ImageView phone_iv;
    private TextView phone_tv;
    private ImageView IDcard_iv;
    private TextView IDcard_tv;
    private ImageView depart_iv;
    private TextView depart_tv;
    private ImageView titl_iv;
    private TextView titl_tv;
    private ImageView position_iv;
    private TextView position_tv;
    private ImageView qq_iv;
    private TextView qq_tv;
    private ImageView email_iv;
    private TextView email_tv;
    private ImageView marry_iv;
    private TextView marry_tv;
    private ImageView adress_iv;
    private TextView adress_tv;
    private ImageView education_iv;
    private TextView education_tv;
    private ImageView birthday_iv;
    private TextView birthday_tv;
    private ImageView graduate_iv;
    private TextView graduate_tv;
    private ImageView major_iv;
    private TextView major_tv;
    private ImageView complete_iv;
    private TextView complete_tv;
    private ImageView interviewDay_iv;
    private TextView interviewDay_tv;
    private ImageView willTryDay_iv;
    private TextView willTryDay_tv;
    private ImageView feedbackTime_iv;
    private TextView feedbackTime_tv;
    private ImageView interviewDay_tv_data_iv;
    private ImageView willTryDay_tv_data_iv;
    private EditText interviewDay_tv_data;
    private EditText willTryDay_tv_data;
    private ImageView sex_tv_data_iv;
    private ImageView education_tv_data_iv;
    private ImageView birthday_tv_data_iv;
    private ImageView depart_tv_data_iv;
    private ImageView position_tv_data_iv;
    private ImageView marry_tv_data_iv;
    private ImageView Title_iv;
    private ImageView name_iv;
    private TextView Title_tv;
    private EditText Title_tv_data;
    private EditText name_tv_data;
    private EditText sex_tv_data;
    private EditText nation_tv_data;
    private EditText native_tv_data;
    private EditText phone_tv_data;
    private EditText IDcard_tv_data;
    private EditText depart_tv_data;
    private EditText titl_tv_data;
    private EditText position_tv_data;
    private EditText qq_tv_data;
    private EditText email_tv_data;
    private EditText marry_tv_data;
    private EditText adress_tv_data;
    private EditText education_tv_data;
    private EditText birthday_tv_data;
    private EditText graduate_tv_data;
    private EditText major_tv_data;
    private EditText complete_tv_data;
    private EditText feedbackTime_tv_data;
    private TextView must1;
    private TextView must2;
    private TextView must3;
    private TextView must4;
    private TextView must5;
    private TextView must6;
    private LinearLayout ll;
    private TextView versionname;
    private TextView state_tv;
    private GridView images_gv;
    private ImagesAdapter imagesAdapter;
    private ArrayList<TImage> images;
    /*数据*/
    private List<DiaLogBean> list = new ArrayList<>(); //记录各种对话框的内容
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private String workId = "";
    /**
     * Set from the EventBus event in getEventBus when a sharer is picked in
     * SelectMuiltEmplListActivity.
     */
    private String shareUserId = ""; //分享人

    private String mttitle = "";
    private String mtschdule = "";
    /**
     * Read once when the activity object is built; submitFeedBack reads the stored token again
     * itself, while getUrl uses this copy.
     */
    private String token = SPUtils.getString("token", "");//请求的时候需要用到的token
    private String ID = "";
    private String name = "";
    private String phone = "";
    private String must = "*";
    private List<Position> position=null;

    @Override
    public void onClick(View v) {
        // The tag switch only has a default branch, but the cast still runs first and needs an
        // Integer tag, such as the 20 set on left_bar_ll.
        switch ((int) v.getTag()) {
            default:
                break;
        }

        switch (v.getId()) {
            /*头部*/
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_select_three_center_right_tv:
                // The picker writes the chosen date straight into the passed TextView.
                UIUtils.showDateSelect(this, common_select_three_center_right_tv);
                break;
            case R.id.common_select_three_top_right_tv:
                UIUtils.showDateSelect(this, common_select_three_top_right_tv);
                break;
            case R.id.common_select_three_bottom_right_tv:
                showSharePoint();
                break;
            case R.id.work_feedback_state_tv:
                selectState();
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;

        }

    }





    protected String getUrl() {
        // The department id is taken from the hint of depart_tv_data, where the picker stores the
        // chosen id; the visible text holds only the label.
        return HttpManager.get_position_BydeptID+"?token="+token+"&deptId="+depart_tv_data.getHint();
    }

    protected List<Position> parseList(String string) {
        // The JSON is parsed as a PositionBean and its list returned. The result is used for
        // request code 2 in onResponse.
        List<Position> list = GsonTools.changeGsonToBean(string, PositionBean.class).getList();
        return list;
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Maps each Position to a dialog entry, its value becoming the key and its text the label
     * shown, so the picker can store the key in a hint.
     */
    private List<DiaLogBean> getDiaLog1(List<Position> list){
        List<DiaLogBean> list1 = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            DiaLogBean dlb = new DiaLogBean();
            dlb.setKey(list.get(i).getValue());
            dlb.setValue(list.get(i).getText());
            list1.add(dlb);
        }
        return list1;
    }
    /**
     * Builds the two interview-type entries, with keys equal to their index: "0" for 线下面试 and "1"
     * for 线上面试.
     */
    public static List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] values = {"线下面试","线上面试"};
        for (int i = 0; i < values.length; i++) {
            DiaLogBean dlb = new DiaLogBean();
            if(i==2){
                dlb.setKey("");
            }else {
                dlb.setKey(i + "");
            }
            dlb.setValue(values[i]);
            list.add(dlb);
        }
        return list;
    }
    /*弹出分享人框*/
    private void showSharePoint() {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        // The picked employee comes back through EventBus to getEventBus, not through an activity
        // result.
        bundle.putBoolean("isMulitSelect", true); //用来传递多选的消息
        startActivity(SelectMuiltEmplListActivity.class, bundle);

    }
    /*提交面试邀请*/
    private void submitFeedBack() {

        String markStr = common_add_et_two.getText().toString();
         String conStr = common_add_et.getText().toString();
        // The checks run in a fixed order and stop at the first failure with a toast. 请选择 is the
        // placeholder hint left when nothing was picked.
        if (depart_tv_data.getHint().toString().equals("请选择")){
            UIUtils.showToast("面试部门不能为空");
            return;
        }
        if (position_tv_data.getHint().toString().equals("请选择")){
            UIUtils.showToast("面试职位不能为空");
            return;
        }
        // The interview time is validated from the text rather than the hint, as the date picker
        // fills in the text.
        if (birthday_tv_data.getText().toString().equals("")){
            UIUtils.showToast("面试时间不能为空");
            return;
        }
        if (marry_tv_data.getHint().toString().equals("请选择")){
            UIUtils.showToast("面试类型不能为空");
            return;
        }
        if (markStr.equals("")) {
            UIUtils.showToast("面试要求不能为空");
            return;
        }
        if (conStr.equals("")) {
            UIUtils.showToast("面试地址不能为空");
            return;
        }
        // The hints carry the ids chosen by the pickers, so DepartID, PositionID and InterviewType
        // are sent as ids, not as display labels.
        HashMap map = new HashMap<>();
        map.put("token", SPUtils.getString("token", ""));
        map.put("CandidateSource", "3");
        map.put("ID", ID);
        map.put("FullName", name);
        map.put("DepartID", depart_tv_data.getHint().toString());
        map.put("PositionID", position_tv_data.getHint().toString());
        map.put("InterviewTime", birthday_tv_data.getText().toString());
        map.put("InterviewType", marry_tv_data.getHint().toString());
        map.put("InterviewAddr", conStr);
        map.put("InterviewRequire", markStr);

        // Request code 1 routes the reply to case 1 of onResponse.
        netHelper.postRequest(1, HttpManager.InterViewInviteAdd,map , null);
        new LoadingDialog(this).setMessage("正在提交").show();
    }
    /*弹出对话框模块*/
    private void selectState() {
        list.clear();
        DiaLogBean dlb1 = new DiaLogBean();
        // Keys run "0" to "9" in the same order as the entries are added, so each key equals its
        // list index.
        dlb1.setKey("0");
        dlb1.setValue("无");
        DiaLogBean dlb2 = new DiaLogBean();
        dlb2.setKey("1");
        dlb2.setValue("私人事务");
        DiaLogBean dlb3 = new DiaLogBean();
        dlb3.setKey("2");
        dlb3.setValue("会议");
        DiaLogBean dlb4 = new DiaLogBean();
        dlb4.setKey("3");
        dlb4.setValue("出差");
        DiaLogBean dlb5 = new DiaLogBean();
        dlb5.setKey("4");
        dlb5.setValue("临时外出");
        DiaLogBean dlb6 = new DiaLogBean();
        dlb6.setKey("5");
        dlb6.setValue("假期");
        DiaLogBean dlb7 = new DiaLogBean();
        dlb7.setKey("6");
        dlb7.setValue("电话呼叫");
        DiaLogBean dlb8 = new DiaLogBean();
        dlb8.setKey("7");
        dlb8.setValue("工作事项");
        DiaLogBean dlb9 = new DiaLogBean();
        dlb9.setKey("8");
        dlb9.setValue("特殊");
        DiaLogBean dlb10 = new DiaLogBean();
        dlb10.setKey("9");
        dlb10.setValue("其他");
        list.add(dlb1);
        list.add(dlb2);
        list.add(dlb3);
        list.add(dlb4);
        list.add(dlb5);
        list.add(dlb6);
        list.add(dlb7);
        list.add(dlb8);
        list.add(dlb9);
        list.add(dlb10);
        DiaLogAdapter selectAdapter = new DiaLogAdapter(this, list);
        AlertDialog alert11 = new AlertDialog.Builder(this)
                .setTitle("请选择")
                .setAdapter(selectAdapter, new DialogInterface.OnClickListener() {//add the adapter

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        state_tv.setText(list.get(i).getValue());
                        // The list index is stored as the hint; because each key equals its index,
                        // the hint also equals the chosen entry's key.
                        state_tv.setHint("" + i);

                    }
                })

                .create();

        // Tapping outside the list closes the dialog without changing state_tv.
        alert11.setCanceledOnTouchOutside(true);
        alert11.show();

    }
    /*各项网络请求，序列化，反序列化模块*/
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        // A fresh LoadingDialog instance is created here and dismissed.
        new LoadingDialog(this).dismiss();
        switch (requestCode) {
            case 0:
                // Request code 0: on 200 the description is shown and the screen closes.
                if (response.getCode() == 200) {

                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 1:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());

                    finish();
                } else if (response.getCode() == 101) {
                    UIUtils.showToast(response.getDes());
                    finish();

                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                     // Request code 2 carries the positions of the department named in getUrl.
                     position = parseList(response.getData());
                    // An empty list keeps the screen open with a toast, while a non-200, non-103
                    // reply closes it.
                    if(position.size()!=0) {
                        UIUtils.showSelectDialog(this, getDiaLog1(position), position_tv_data);
                    }else {
                        UIUtils.showToast("当前部门没有职位");
                    }
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        // Only a fixed tag is logged; the exception itself is passed to the base class.
        Log.e("FeedbackWorkPlan", "失败！");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus so events stop reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        // An event with a null user name is ignored, leaving the previous selection and
        // shareUserId unchanged.
        if (evb.getUserName() != null) {
            common_select_three_bottom_right_tv.setText(evb.getUserName());
            shareUserId = evb.getUserId();
        }
    }


}
