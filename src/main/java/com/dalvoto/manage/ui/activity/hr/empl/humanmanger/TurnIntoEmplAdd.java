/*
 * Collects a salary and deduction form for one employee and posts it to the server. The employee
 * is identified by the "ID" and "Name" extras of the starting intent. initView binds twelve
 * labelled input rows and the submit button, and onClick dispatches first on view id, then on an
 * integer tag. submitFeedBack packs the rows into a map and sends it as request 1, and onResponse
 * routes each reply by that request id. Picks made in other screens come back as EventBus events
 * while the activity is registered, and photo picks come back through onActivityResult into
 * mAlbumFiles.
 */
package com.dalvoto.manage.ui.activity.hr.empl.humanmanger;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Position;
import com.dalvoto.manage.model.bean.hr.empl.PositionBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.adapter.hr.DiaLogAdapter;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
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

/**
 * The activity supplies its layout through getLayoutId and finds its views in initView. It is also
 * the click listener for the back bar and the submit button, so both of those views need Integer
 * tags.
 */
public class TurnIntoEmplAdd extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll;
    private LinearLayout left_bar_ll, right_bar_ll;
    private TextView userpay_tv, name_tv, phone_tv, qq_tv, email_tv, IDcard_tv, tryMoney_tv, duty_tv, titl_tv, adress_tv, native_tv, nation_tv;
    private EditText userpay_tv_data, name_tv_data, phone_tv_data, qq_tv_data, email_tv_data, IDcard_tv_data, tryMoney_tv_data, duty_tv_data, titl_tv_data, adress_tv_data, native_tv_data, nation_tv_data;
    private Button submit_btn;
    private TextView tryStartDay_tv, tryEndDay_tv, leader_tv, state_tv, feedbackTime_tv, complete_tv;
    private EditText tryStartDay_tv_data, tryEndDay_tv_data, leader_tv_data, feedbackTime_tv_data, complete_tv_data;
    /**
     * Backs the state picker. selectState clears and refills it on every open, so the dialog
     * position passed to its click callback always indexes the same entries the adapter shows.
     */
    private List<DiaLogBean> list = new ArrayList<>();
    private ImageView leader_tv_data_iv, leader_iv, tryStartDay_iv, tryEndDay_iv, entryDay_iv, feedbackTime_iv, complete_iv, tryStartDay_tv_data_iv, tryEndDay_tv_data_iv, entryDay_tv_data_iv, graduate_iv;
    private TextView entryDay_tv;
    private EditText entryDay_tv_data;
    /**
     * Set only by the ShareUserEvb handler, to the id of the user picked in the multi-select
     * employee screen.
     */
    private String shareUserId = "";
    private String mttitle = "";
    private String mtschdule = "";
    /**
     * Read from SPUtils when the activity instance is created, with an empty default. It is sent
     * both in the getUrl query and as the "token" entry of the submit map.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Holds the positions parsed from reply 2. It is replaced on every successful fetch.
     */
    private List<Position> position = null;
    private LinearLayout common_select_ll;
    private TextView FullName;
    private View line_view;
    private TextView graduate_tv;
    private EditText graduate_tv_data;
    private TextView interviewDay_tv;
    private EditText interviewDay_tv_data;
    private ImageView interviewDay_tv_data_iv;
    private ImageView interviewDay_iv;
    private TextView position_tv;
    private EditText position_tv_data;
    private ImageView position_tv_data_iv;
    private ImageView position_iv;
    private TextView marry_tv;
    private EditText marry_tv_data;
    private ImageView marry_tv_data_iv;
    private TextView sex_tv;
    private EditText sex_tv_data;
    private ImageView sex_tv_data_iv;
    private TextView birthday_tv;
    private EditText birthday_tv_data;
    private ImageView birthday_tv_data_iv;
    private ImageView birthday_iv;
    private EditText rate_et;
    private EditText content_et;
    private TextView Title_tv;
    private EditText Title_tv_data;
    private ImageView Title_iv;
    private TextView education_tv;
    private EditText education_tv_data;
    private ImageView education_tv_data_iv;
    private ImageView education_iv;
    private TextView depart_tv;
    private EditText depart_tv_data;
    private ImageView depart_tv_data_iv;
    private TextView major_tv;
    private EditText major_tv_data;
    private ImageView common_add_left_iv;
    private TextView common_add_title_tv;
    private TextView common_add_et;
    private LinearLayout common_select_three_ll;
    private ImageView common_select_three_top_iv;
    private TextView common_select_three_top_tv;
    private TextView common_select_three_top_right_tv;
    private ImageView common_select_three_center_iv;
    private TextView common_select_three_center_tv;
    private TextView common_select_three_center_right_tv;
    private ImageView common_select_three_bottom_iv;
    private TextView common_select_three_bottom_tv;
    private TextView common_select_three_bottom_right_tv;
    private TextView must1;
    private TextView must2;
    private TextView must3;
    private TextView must4;
    private TextView must5;
    private TextView must6;
    private TextView must7;
    private ImageView header_iv, adress_iv, phone_iv, qq_iv, email_iv, IDcard_iv, native_iv, nation_iv, sex_iv, marry_iv, duty_iv, major_iv, titl_iv, depart_iv, name_iv, tryMoney_iv;
    private GridView images_gv;
    private ArrayList<TImage> images;
    private ImagesAdapter imagesAdapter;
    /**
     * Original image paths are appended on every photo pick and never removed in this class.
     * updateImage reads index 0, which is the first path ever added.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private String workId = "";
    private ImageView willTryDay_tv_data_iv;
    private ImageView willTryDay_iv;
    private TextView willTryDay_tv;
    private EditText willTryDay_tv_data;

    /**
     * Filled from the "ID" extra in initView and sent as the "ID" entry when submitting.
     */
    private String ID = "";
    /**
     * Filled from the "Name" extra and shown in the name_tv header.
     */
    private String name = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emplturnregual_add;
    }

    @Override
    protected void initView() {
        // This registration pairs with the unregister in onDestroy. In between, the two @Subscribe
        // methods receive department and share-user events.
        EventBus.getDefault().register(this); //eventbus注册
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("员工基数信息编辑");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        // onClick casts every tag to int, so this view needs an Integer tag. The value 20 matches
        // no case of the tag switch, so only the id switch acts on it.
        left_bar_ll.setTag(20);
        right_bar_ll.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // getExtras() must not be null, so the launcher has to attach extras. A missing "ID"
        // leaves ID null, and null is what gets submitted.
        ID = intent.getExtras().getString("ID");
        name = intent.getExtras().getString("Name");

        FullName = (TextView) viewHelper.getView(R.id.name_tv);
        FullName.setText(name);


        //转正申请
        userpay_tv_data =  findViewById(R.id.edit0).findViewById(R.id.common_input_top_r_right_et);         //基本工资
        // Each editN is an included copy of the same row layout, so common_input_top_r_right_et
        // appears twelve times. Searching inside the row view is what tells the rows apart. The
        // field names do not match their contents: name_tv_data holds pension and phone_tv_data
        // holds unemployment, as the trailing labels show.
        name_tv_data =  findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_right_et);         //养老保险
        phone_tv_data =  findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_right_et);         //失业保险
        qq_tv_data =  findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_right_et);            //大病保险
        email_tv_data =  findViewById(R.id.edit4).findViewById(R.id.common_input_top_r_right_et);         //工伤保险
        IDcard_tv_data =  findViewById(R.id.edit5).findViewById(R.id.common_input_top_r_right_et);        //医疗保险
        tryMoney_tv_data =  findViewById(R.id.edit6).findViewById(R.id.common_input_top_r_right_et);      //公积金
        duty_tv_data =  findViewById(R.id.edit7).findViewById(R.id.common_input_top_r_right_et);          //子女教育
        titl_tv_data =  findViewById(R.id.edit8).findViewById(R.id.common_input_top_r_right_et);          //赡养老人
        adress_tv_data =  findViewById(R.id.edit9).findViewById(R.id.common_input_top_r_right_et);        //住房贷款
        native_tv_data =  findViewById(R.id.edit10).findViewById(R.id.common_input_top_r_right_et);       //住房租金
        nation_tv_data =  findViewById(R.id.edit11).findViewById(R.id.common_input_top_r_right_et);       //继续教育


        // The label texts set here and the map keys in submitFeedBack are what define each row,
        // not the field names.
        userpay_tv =  findViewById(R.id.edit0).findViewById(R.id.common_input_top_r_tv);
        userpay_tv.setText("基本工资");
        // Hides the divider of the first row only; the other rows keep theirs.
        line_view =  findViewById(R.id.edit0).findViewById(R.id.line_view);
        line_view.setVisibility(View.GONE);
        name_tv =  findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_tv);
        name_tv .setText("养老保险");
        phone_tv =  findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_tv);
        phone_tv.setText("失业保险");
        qq_tv =  findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_tv);
        qq_tv     .setText("大病保险");
        email_tv =  findViewById(R.id.edit4).findViewById(R.id.common_input_top_r_tv);
        email_tv .setText("工伤保险");
        IDcard_tv =  findViewById(R.id.edit5).findViewById(R.id.common_input_top_r_tv);
        IDcard_tv.setText("医疗保险");
        tryMoney_tv =  findViewById(R.id.edit6).findViewById(R.id.common_input_top_r_tv);
        tryMoney_tv.setText("住房公积金");
        duty_tv =  findViewById(R.id.edit7).findViewById(R.id.common_input_top_r_tv);
        duty_tv.setText("子女教育");
        titl_tv =  findViewById(R.id.edit8).findViewById(R.id.common_input_top_r_tv);
        titl_tv .setText("赡养老人");
        adress_tv =  findViewById(R.id.edit9).findViewById(R.id.common_input_top_r_tv);
        adress_tv .setText("住房贷款");
        native_tv =  findViewById(R.id.edit10).findViewById(R.id.common_input_top_r_tv);
        native_tv .setText("住房租金");
        nation_tv =  findViewById(R.id.edit11).findViewById(R.id.common_input_top_r_tv);
        nation_tv .setText("继续教育");


        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);      //提交
        submit_btn.setOnClickListener(this);
        // Tag 20 lets the int cast in onClick succeed while staying outside cases 1 to 10. A
        // submit click therefore runs only submitFeedBack.
        submit_btn.setTag(20);

    }


    @Override
    public void onClick(View view) {
        // Unboxes the tag, so any view wired to this listener must carry an Integer tag; a view
        // with no tag would throw a NullPointerException here.
        int i = (int) view.getTag();
        // Two switches run in sequence for every click, first on view id and then on tag, so one
        // view can trigger one action from each. The back bar, for example, matches left_bar_ll
        // and finishes; its tag 20 then matches nothing.
        switch (view.getId()) {

            case R.id.common_select_three_bottom_right_tv://选择分享人
                showSharePoint("1");
                break;

            case R.id.common_select_three_center_right_tv:
                UIUtils.showDateSelect(this, common_select_three_center_right_tv);
                break;
            case R.id.common_select_three_top_right_tv:
                UIUtils.showDateSelect(this, common_select_three_top_right_tv);
                break;

            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.work_feedback_state_tv:
                selectState();//选择状态
                break;
            // Validation and sending happen inside submitFeedBack. The reply comes back as id 1 in
            // onResponse.
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
        }
        // Tag values are plain integers assigned to views. For example, a view tagged 6 opens the
        // department list with role "all", and its choice returns later as a DeptEvb event.
        switch (i) {
            case 1:
                UIUtils.showSelectDialog(this, UIUtils.getsexDiaLog(), sex_tv_data);
                break;
            case 2:
                showSharePoint("1");
                break;
            case 3:
                UIUtils.showDateSelect(this, tryStartDay_tv_data);
                break;
            case 4:
                UIUtils.showDateSelect(this, tryEndDay_tv_data);
                break;
            case 5:
                UIUtils.showDateSelect(this, entryDay_tv_data);
                break;
            case 6:
                // The "all" role is the only extra passed. The picked department is delivered by
                // EventBus, not by an activity result.
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case 7:
                // Fetches positions for the department whose id is stored in depart_tv_data's
                // hint, so a department must be picked first. The reply is handled as id 2 in
                // onResponse.
                netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
                break;
            case 8:
                UIUtils.showDateSelect(this, birthday_tv_data);
                break;
            case 9:
                UIUtils.showSelectDialog(this, UIUtils.getMarryDiaLog(), marry_tv_data);
                break;
            case 10:
                UIUtils.showSelectDialog(this, UIUtils.getEducationDiaLog(), education_tv_data);
                break;
        }
    }

    //拿到请求的路由地址
    protected String getUrl() {
        // Builds a GET query from the token and the hint set by the DeptEvb handler. If the hint
        // is null, string concatenation yields "deptId=null".
        return HttpManager.get_position_BydeptID + "?token=" + token + "&deptId=" + depart_tv_data.getHint();
    }

    //拿到请求的参数
    protected String getParameter() {
        // No request body is used for the position fetch, because every input rides in the URL
        // from getUrl.
        return null;
    }

    //拿到返回的集合
    protected List<Position> parseList(String response) {
        // Deserialises the reply's data string into a PositionBean with Gson and returns its list.
        return GsonTools.changeGsonToBean(response, PositionBean.class).getList();
    }

    //获取职位dialog
    private List<DiaLogBean> getDiaLog1(List<Position> depLists) {
        // Copies each Position's value into the key and its text into the value, keeping the
        // order. Dialog index i therefore refers to position i. An empty input gives an empty
        // list, which is why onResponse checks the size first.
        List<DiaLogBean> mList = new ArrayList<DiaLogBean>();

        for (int i = 0; i < depLists.size(); i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey(depLists.get(i).getValue());
            diaLogBean.setValue(depLists.get(i).getText());
            mList.add(diaLogBean);
        }
        return mList;
    }

    //工作分享人的选择
    private void showSharePoint(String Numbner) {
        // Opens the employee picker in multi-select mode and passes the caller's number string
        // through as "NUMBER". The chosen user returns as a ShareUserEvb event.
        Bundle mList = new Bundle();
        mList.putString("role", "all");
        mList.putBoolean("isMulitSelect", true);
        mList.putString("NUMBER", Numbner);
        startActivity(SelectMuiltEmplListActivity.class, mList);
    }


    //提交转正申请
    private void submitFeedBack() {
        // Looks up the eleven deduction fields again by the same row-scoped path used in initView.
        // userpay_tv_data keeps the reference set in initView.
        name_tv_data =  findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_right_et);         //养老保险
        phone_tv_data =  findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_right_et);         //失业保险
        qq_tv_data =  findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_right_et);            //大病保险
        email_tv_data =  findViewById(R.id.edit4).findViewById(R.id.common_input_top_r_right_et);         //工伤保险
        IDcard_tv_data =  findViewById(R.id.edit5).findViewById(R.id.common_input_top_r_right_et);        //医疗保险
        tryMoney_tv_data =  findViewById(R.id.edit6).findViewById(R.id.common_input_top_r_right_et);      //公积金
        duty_tv_data =  findViewById(R.id.edit7).findViewById(R.id.common_input_top_r_right_et);          //子女教育
        titl_tv_data =  findViewById(R.id.edit8).findViewById(R.id.common_input_top_r_right_et);          //赡养老人
        adress_tv_data =  findViewById(R.id.edit9).findViewById(R.id.common_input_top_r_right_et);        //住房贷款
        native_tv_data =  findViewById(R.id.edit10).findViewById(R.id.common_input_top_r_right_et);       //住房租金
        nation_tv_data =  findViewById(R.id.edit11).findViewById(R.id.common_input_top_r_right_et);       //继续教育

        // Basic salary is the only required field; the other rows may be blank and are sent as
        // empty strings. For example, a salary of "5000" with everything else blank gives a map of
        // token, ID, Userpay "5000" and eleven empty values.
        if (!userpay_tv_data.getText().toString().equals("")) {
            // The raw HashMap holds fourteen string entries: the token, ID and twelve form values.
            HashMap map = new HashMap();
            map.put("token", token);
            map.put("ID", ID);
            map.put("PensionInsurance", name_tv_data.getText().toString());              //养老保险
            map.put("UnemployInsurance", phone_tv_data.getText().toString());            //失业保险
            map.put("SurplusInsurance", qq_tv_data.getText().toString());             //大病保险
            map.put("InjuryInsurance", email_tv_data.getText().toString());            //工伤保险
            map.put("MedicalInsurance", IDcard_tv_data.getText().toString());             //医疗保险
            map.put("AccumulationFund", tryMoney_tv_data.getText().toString());           //公积金
            map.put("ChildrenEducation", duty_tv_data.getText().toString());             //子女教育
            map.put("SupportingElderly", titl_tv_data.getText().toString());              //赡养老人
            map.put("HousingLoan", adress_tv_data.getText().toString());                 //住房贷款
            map.put("HousingRent", native_tv_data.getText().toString());                 //住房租金
            map.put("ContEducation", nation_tv_data.getText().toString());               //继续教育
            map.put("Userpay", userpay_tv_data.getText().toString());                  //基本工资

            // Request id 1 routes the reply to case 1 of onResponse.
            netHelper.postRequest(1, HttpManager.TurnIntoReguarEmpl, map, null);

            // The loading dialog is shown after the request is handed to netHelper.
            new LoadingDialog(this).setMessage("正在提交").show();
        } else {
            // When the salary is empty, nothing is sent and only a toast is shown.
            UIUtils.showToast("基本工资不能为空");
        }
    }


    /***
     * 选择状态
     */

    private void selectState() {
        // Clearing first keeps repeated opens from appending a second set of ten entries.
        list.clear();
        DiaLogBean diaLogBean0 = new DiaLogBean();
        // Keys run from "0" to "9" in the same order the entries are added, so each key equals its
        // list index.
        diaLogBean0.setKey("0");
        diaLogBean0.setValue("无");

        DiaLogBean diaLogBean1 = new DiaLogBean();
        diaLogBean1.setKey("1");
        diaLogBean1.setValue("私人事务");

        DiaLogBean diaLogBean2 = new DiaLogBean();
        diaLogBean2.setKey("2");
        diaLogBean2.setValue("会议");

        DiaLogBean diaLogBean3 = new DiaLogBean();
        diaLogBean3.setKey("3");
        diaLogBean3.setValue("出差");

        DiaLogBean diaLogBean4 = new DiaLogBean();
        diaLogBean4.setKey("4");
        diaLogBean4.setValue("临时外出");

        DiaLogBean diaLogBean5 = new DiaLogBean();
        diaLogBean5.setKey("5");
        diaLogBean5.setValue("假期");

        DiaLogBean diaLogBean6 = new DiaLogBean();
        diaLogBean6.setKey("6");
        diaLogBean6.setValue("电话呼叫");

        DiaLogBean diaLogBean7 = new DiaLogBean();
        diaLogBean7.setKey("7");
        diaLogBean7.setValue("工作事项");

        DiaLogBean diaLogBean8 = new DiaLogBean();
        diaLogBean8.setKey("8");
        diaLogBean8.setValue("特殊");

        DiaLogBean diaLogBean9 = new DiaLogBean();
        diaLogBean9.setKey("9");
        diaLogBean9.setValue("其他");


        list.add(diaLogBean0);
        list.add(diaLogBean1);
        list.add(diaLogBean2);
        list.add(diaLogBean3);
        list.add(diaLogBean4);
        list.add(diaLogBean5);
        list.add(diaLogBean6);
        list.add(diaLogBean7);
        list.add(diaLogBean8);
        list.add(diaLogBean9);
        //  新建弹出录入
        DiaLogAdapter diaLogAdapter = new DiaLogAdapter(this, list);
        AlertDialog mDialog = new AlertDialog.Builder(this)
                .setTitle("请选择")
                .setAdapter(diaLogAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int witch) {
                        // The chosen label goes into the text and the index into the hint. Because
                        // keys equal indices here, the hint also equals the key; picking "会议"
                        // stores hint "2".
                        state_tv.setText(list.get(witch).getValue());
                        state_tv.setHint(witch + "");
                    }
                })
                .create();
        // A touch outside the dialog closes it without changing state_tv.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        // The base class handles the reply first, then this class branches on the request id
        // passed to netHelper.
        super.onResponse(response, id);
        new LoadingDialog(this).dismiss();

        switch (id) {
            case 0:
                // On code 200 the server's message is shown and the screen closes.
                if (response.getCode() == 200) {//提交成功
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    // Any other code also shows the message and closes this screen, so typed
                    // values are not kept.
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 1:
                if (response.getCode() == 200) {//提交成功
                    UIUtils.showToast(response.getDes());
                    Intent intent = new Intent();
                    // FLAG_ACTIVITY_CLEAR_TOP means that if an EmplTryList is already in the task,
                    // the activities above it are cleared and it comes to the front instead of a
                    // second copy.
                    intent.setClass(TurnIntoEmplAdd.this, EmplTryList.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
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
                if (response.getCode() == 200) {//获取成功
                    // Parses the position list for the department named in getUrl.
                    position = parseList(response.getData());
                    // An empty list shows a toast instead of opening an empty picker. A non-empty
                    // one fills position_tv_data through getDiaLog1.
                    if (position.size() != 0) {
                        UIUtils.showSelectDialog(this, getDiaLog1(position), position_tv_data);
                    } else {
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
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        // Only a fixed tag and message are logged here; the exception is passed to super but not
        // printed by this line.
        Log.e("FeedbackWorkPlan", "失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);//eventbus反注册
    }

    //eventbus接收分享人的数据
    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        // Events with a null user name are ignored. Otherwise the name is shown and the id is kept
        // in shareUserId.
        if (evb.getUserName() != null) {
            leader_tv_data.setText(evb.getUserName());
            shareUserId = evb.getUserId();
        }
    }

    /**
     * 从相册选择
     */
    public void photo() {
        // Flag 1 asks TestActivity for album selection. Request code 1 picks the matching branch
        // in onActivityResult.
        Intent intent = new Intent(TurnIntoEmplAdd.this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // Flag 2 asks TestActivity for the camera. Request code 2 picks the second branch in
        // onActivityResult.
        Intent intent = new Intent(TurnIntoEmplAdd.this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);
    }

    //拍照/图库的业务处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and the presence of images are checked; resultCode is not read. In
        // branch 1, an empty or missing image list finishes the activity, while branch 2 just
        // returns.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    images = (ArrayList<TImage>) data.getSerializableExtra("images");
                    //判断图片
                    if (images == null || images.size() <= 0) {
                        finish();
                        return;
                    }
                    for (int i = 0; i < images.size(); i++) {
                        // Each pick appends its original paths. With one earlier path and two new
                        // images, the list grows to three, but index 0 still holds the earliest
                        // path.
                        mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                    }
                    updateImage();
                }
                break;
            case 2:
                if (data == null)
                    return;
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                if (images == null || images.size() <= 0)
                    return;
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                updateImage();
                break;
        }
    }

    //选择照片后的数据刷新
    private void updateImage() {
        // Loads the path at index 0 as a circle, using the same icon for both placeholder and
        // error. Both callers add at least one path before calling, so index 0 exists.
        GlideUtils.getInstance().LoadContextCircleBitmap(this, mAlbumFiles.get(0), header_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
    }

    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only type "1" is handled, and getType() must not be null because equals is called on it.
        // The department id goes into the hint, which getUrl later reads.
        if (evb.getType().equals("1")) {
            depart_tv_data.setText(evb.getDeptName());
            depart_tv_data.setHint(evb.getDeptId());

            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }

    /**
     * Declared as an inner class so the button listeners can call the activity's takePhoto and
     * photo methods.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            // Fades in the whole view and slides the button panel in from the bottom.
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            // A full-screen size makes the popup cover the whole window above the parent.
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // A non-null background drawable together with focusability is what lets touches
            // outside and the back key dismiss a PopupWindow on older Android versions.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            // The popup is shown from inside the constructor, so creating one displays it at once.
            // The button listeners are attached just after.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            //点击拍照按钮
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            //点击相册
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            // Each button launches its picker first and then dismisses the popup. Cancel only
            // dismisses.
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }


}
