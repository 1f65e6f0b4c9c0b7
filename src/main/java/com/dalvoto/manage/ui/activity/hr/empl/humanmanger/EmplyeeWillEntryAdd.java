/*
 * Collects a new pre-entry employee's personal and job details on one form and uploads them, with
 * an optional header photo, to the save endpoint. initView wires reusable input rows, makes picker
 * rows non-focusable and gives each clickable view an Integer tag; onClick then dispatches first
 * on view id and then on that tag. Each picker field keeps its state in two places: the row text
 * shows the label and the row hint holds the key the server expects, and submitFeedBack reads the
 * hint back. Department choice and the shared user arrive through EventBus, photos arrive through
 * onActivityResult, and lookup lists arrive through onResponse under request ids 2, 3 or 4.
 */
package com.dalvoto.manage.ui.activity.hr.empl.humanmanger;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalvoto.manage.model.bean.hr.empl.EmployeeWillEnter;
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
import com.dalvoto.manage.util.IDCardValidate;
import com.dalvoto.manage.util.KeyboardUtils;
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
 * The activity is its own click listener, so every view it is set on must carry an Integer tag,
 * because onClick unboxes the tag before either switch runs. Tag 20 marks views handled only by
 * id, and tags 1 to 9 select a field-specific action.
 */
public class EmplyeeWillEntryAdd extends BaseActivity implements View.OnClickListener{
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private ImageView header_iv; //头像
    private GridView images_gv;
    private ImageView complete_iv;
    private TextView complete_tv;
    private EditText complete_tv_data;
    private TextView state_tv;//登记状态
    private ImageView Title_iv;
    private TextView Title_tv;
    private EditText Title_tv_data;
    private EditText rate_et;
    private TextView common_add_title_tv;
    private ImageView common_add_left_iv;
    private TextView common_add_et; //备注
    private LinearLayout ll ;
    private ArrayList<TImage> images;
    private ImagesAdapter imagesAdapter;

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
    private LinearLayout common_select_ll;
    private LinearLayout item_perinfo_one_bottom_add_ll;
    /**
     * Backing list for the status dialog built in selectState. It is cleared and refilled on each
     * call, so entries never pile up across openings.
     */
    private List<DiaLogBean> list = new ArrayList();
    /**
     * Local image paths from the latest header picture pick. The first one is displayed, and all of
     * them are uploaded on submit.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private Button submit_btn;
    private String workId = "" ;
    private String shareUserId = "" ;
    private String mttitle ="";
    private String mtschdule = "";
    private TextView titl_tv;
    private TextView name_tv;
    private EditText name_tv_data;
    private EditText adress_tv_data;
    private ImageView name_iv;
    private ImageView phone_iv;
    private ImageView interviewDay_iv;
    private ImageView adress_iv;
    private ImageView willTryDay_iv;
    private ImageView depart_iv;
    private ImageView position_iv;
    private ImageView birthday_iv;
    private ImageView marry_iv;
    private ImageView qq_iv;
    private ImageView email_iv;
    private ImageView IDcard_iv;
    private ImageView titl_iv;
    private ImageView native_iv;
    private ImageView nation_iv;
    private ImageView education_iv;
    private ImageView major_iv;
    private ImageView graduate_iv;
    private ImageView sex_iv;
    /**
     * Read once when the instance is created, so the lookup URLs built by getUrl, getUrl1 and
     * getUrl2 use this captured value. submitFeedBack reads the stored token again instead.
     */
    private String token = SPUtils.getString("token","");
    private TextView sex_tv;
    private EditText sex_tv_data;
    private ImageView sex_tv_data_iv;
    private TextView phone_tv;
    private EditText phone_tv_data;
    private TextView qq_tv;
    private EditText qq_tv_data;
    private TextView email_tv;
    private EditText email_tv_data;
    private TextView adress_tv;
    private TextView native_tv;
    private EditText  native_tv_data;
    private TextView nation_tv;
    private EditText nation_tv_data;
    private TextView IDcard_tv;
    private EditText IDcard_tv_data;
    private EditText titl_tv_data;
    private ImageView titl_tv_data_iv;
    private TextView education_tv;
    private EditText education_tv_data;
    private ImageView education_tv_data_iv;
    private TextView major_tv;  // 专业
    private EditText  major_tv_data;
    private TextView  graduate_tv; //毕业学校
    private EditText graduate_tv_data;  // 毕业学校
    private TextView interviewDay_tv;
    private EditText interviewDay_tv_data;
    private ImageView interviewDay_tv_data_iv;
    private TextView willTryDay_tv;
    private EditText willTryDay_tv_data;
    private ImageView willTryDay_tv_data_iv;
    private TextView depart_tv;
    private EditText depart_tv_data;
    private TextView position_tv;
    private EditText position_tv_data;
    private TextView birthday_tv;
    private EditText birthday_tv_data;
    private TextView marry_tv;
    private EditText marry_tv_data;
    private ImageView position_tv_data_iv;
    private ImageView depart_tv_data_iv;
    private ImageView marry_tv_data_iv;
    private ImageView birthday_tv_data_iv;
    private TextView must1,must2,must3,must4,must5,must6,must7;
    private String ID = "";
    private String must = "*";
    /**
     * Holds whichever list was parsed last from request 2, 3 or 4, so after a title or education
     * lookup it no longer contains positions.
     */
    private List<Position> position=null;
    private EmployeeWillEnter employeeWillEnter =null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_employeewillentry ;
    }

    /**
     * Passed as the parameter argument of every lookup request here. The query data for those
     * requests travels in the URL built by getUrl, getUrl1 or getUrl2.
     */
    protected String getParameter() {
       return null;
    }

    @Override
    protected void initView() {
        //使用eventbus接受
        EventBus.getDefault().register(this);
        // 获取Activity的标题的Textview控件
        TextView textView = (TextView) viewHelper.getView(R.id.title_tv);
        // The left bar closes the screen through the id switch in onClick. Its tag 20 matches no
        // case of the tag switch, so nothing else fires.
        left_bar_ll =(LinearLayout)viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll =(LinearLayout)viewHelper.getView(R.id.right_bar_ll);

            left_bar_ll.setVisibility(View.VISIBLE);
            left_bar_ll.setOnClickListener(this);
            left_bar_ll.setTag(20);
        right_bar_ll.setVisibility(View.VISIBLE);
//        popupwindow头像选择
        header_iv = (ImageView)viewHelper.getView(R.id.infor_header_img_iv);
        // The header row opens PopupWindows anchored on header_iv. Tag 20 gives the cast in
        // onClick an Integer and matches no tag case.
        ll  = (LinearLayout) viewHelper.getView(R.id.infor_select_header_ll);
        ll.setOnClickListener(this);
        ll.setTag(20);

        // Each included row (edit1 to edit12 for typed fields, select1 to select7 for picked ones)
        // reuses the same child ids. Every lookup therefore finds the row first and searches
        // inside it, because a lookup on the activity alone would return only the first matching
        // child in the tree.
        name_iv=(ImageView)findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_iv);
        name_iv.setImageResource(R.mipmap.midimage44);
        phone_iv=(ImageView)findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_iv);
        phone_iv.setImageResource(R.mipmap.revise_tele);
        qq_iv=(ImageView)findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_iv);
        qq_iv.setImageResource(R.mipmap.revise_qq);
        email_iv=(ImageView)findViewById(R.id.edit4).findViewById(R.id.common_input_top_r_iv);
        email_iv.setImageResource(R.mipmap.revise_email);
        IDcard_iv=(ImageView)findViewById(R.id.edit5).findViewById(R.id.common_input_top_r_iv);
        IDcard_iv.setImageResource(R.mipmap.midimage48);
        titl_iv=(ImageView)findViewById(R.id.edit6).findViewById(R.id.common_input_top_r_iv);
        titl_iv.setImageResource(R.mipmap.midimage52);
        adress_iv=(ImageView)findViewById(R.id.edit7).findViewById(R.id.common_input_top_r_iv);
        adress_iv.setImageResource(R.mipmap.revise_address);
        native_iv=(ImageView)findViewById(R.id.edit8).findViewById(R.id.common_input_top_r_iv);
        native_iv.setImageResource(R.mipmap.midimage63);
        nation_iv=(ImageView)findViewById(R.id.edit9).findViewById(R.id.common_input_top_r_iv);
        nation_iv.setImageResource(R.mipmap.revise_nation);
        education_iv=(ImageView)findViewById(R.id.edit10).findViewById(R.id.common_input_top_r_iv);
        education_iv.setImageResource(R.mipmap.midimage62);
        major_iv=(ImageView)findViewById(R.id.edit11).findViewById(R.id.common_input_top_r_iv);
        major_iv.setImageResource(R.mipmap.midimage35);
        graduate_iv=(ImageView)findViewById(R.id.edit12).findViewById(R.id.common_input_top_r_iv);
        graduate_iv.setImageResource(R.mipmap.midimage41);


        name_tv_data=(EditText)findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_right_et);
        phone_tv_data=(EditText)findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_right_et);
        // The numeric input type only limits the keyboard to digits. No length rule is applied
        // here, and submission only checks that the phone is not empty.
        phone_tv_data.setInputType(InputType.TYPE_CLASS_NUMBER);
        qq_tv_data=(EditText)findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_right_et);
        email_tv_data=(EditText)findViewById(R.id.edit4).findViewById(R.id.common_input_top_r_right_et);
        IDcard_tv_data=(EditText)findViewById(R.id.edit5).findViewById(R.id.common_input_top_r_right_et);
        titl_tv_data=(EditText)findViewById(R.id.edit6).findViewById(R.id.common_input_top_r_right_et);
        adress_tv_data=(EditText)findViewById(R.id.edit7).findViewById(R.id.common_input_top_r_right_et);
        native_tv_data=(EditText)findViewById(R.id.edit8).findViewById(R.id.common_input_top_r_right_et);
        nation_tv_data=(EditText)findViewById(R.id.edit9).findViewById(R.id.common_input_top_r_right_et);
        education_tv_data=(EditText)findViewById(R.id.edit10).findViewById(R.id.common_input_top_r_right_et);
        major_tv_data=(EditText)findViewById(R.id.edit11).findViewById(R.id.common_input_top_r_right_et);
        graduate_tv_data=(EditText)findViewById(R.id.edit12).findViewById(R.id.common_input_top_r_right_et);


        // Made non-focusable so a tap raises a click instead of the keyboard. Tag 8 sends that
        // click to the education lookup (request 4), whose result is written back into this field.
        education_tv_data.setFocusable(false);
        education_tv_data.setTag(8);
        education_tv_data.setOnClickListener(this);
        education_tv_data.setHint("请选择");

        // The seven markers shown here (name, phone, interview date, entry date, department, ID
        // card, birthday) match exactly the fields that submitFeedBack refuses to send while
        // empty.
        must1 =(TextView) findViewById(R.id.edit1).findViewById(R.id.must);
        must1.setVisibility(View.VISIBLE);
        must2 = (TextView) findViewById(R.id.edit2).findViewById(R.id.must);
        must2.setVisibility(View.VISIBLE);
        must3 = (TextView) findViewById(R.id.select2).findViewById(R.id.must);
        must3.setVisibility(View.VISIBLE);
        must4 = (TextView) findViewById(R.id.select3).findViewById(R.id.must);
        must4.setVisibility(View.VISIBLE);
        must5 = (TextView) findViewById(R.id.select4).findViewById(R.id.must);
        must5.setVisibility(View.VISIBLE);
        must6 = (TextView) findViewById(R.id.edit5).findViewById(R.id.must);
        must6.setVisibility(View.VISIBLE);
        must7 = (TextView) findViewById(R.id.select6).findViewById(R.id.must);
        must7.setVisibility(View.VISIBLE);



        // Labels are set in code because every row shares one layout, so the row id alone decides
        // what a row means. Keep these labels, the icons above and the data fields below pointing
        // at the same row ids.
        name_tv=(TextView)findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_tv);
        name_tv.setText("姓名");
        phone_tv=(TextView)findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_tv);
        phone_tv.setText("联系电话");
        qq_tv=(TextView)findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_tv);
        qq_tv.setText("QQ");
        email_tv=(TextView)findViewById(R.id.edit4).findViewById(R.id.common_input_top_r_tv);
        email_tv.setText("Email");
        IDcard_tv=(TextView)findViewById(R.id.edit5).findViewById(R.id.common_input_top_r_tv);
        IDcard_tv.setText("身份证");
        titl_tv=(TextView)findViewById(R.id.edit6).findViewById(R.id.common_input_top_r_tv);
        titl_tv.setText("职称");
        adress_tv=(TextView)findViewById(R.id.edit7).findViewById(R.id.common_input_top_r_tv);
        adress_tv.setText("地址");
        native_tv=(TextView)findViewById(R.id.edit8).findViewById(R.id.common_input_top_r_tv);
        native_tv.setText("籍贯");
        nation_tv=(TextView)findViewById(R.id.edit9).findViewById(R.id.common_input_top_r_tv);
        nation_tv.setText("民族");
        education_tv=(TextView)findViewById(R.id.edit10).findViewById(R.id.common_input_top_r_tv);
        education_tv.setText("学历");
        major_tv=(TextView)findViewById(R.id.edit11).findViewById(R.id.common_input_top_r_tv);
        major_tv.setText("专业");
        graduate_tv=(TextView)findViewById(R.id.edit12).findViewById(R.id.common_input_top_r_tv);
        graduate_tv.setText("毕业院校");



        sex_tv=(TextView)findViewById(R.id.select1).findViewById(R.id.common_input_top_r_tv);
        sex_tv.setText("性别");
        interviewDay_tv=(TextView)findViewById(R.id.select2).findViewById(R.id.common_input_top_r_tv);
        interviewDay_tv.setText("面试日期");
        willTryDay_tv=(TextView)findViewById(R.id.select3).findViewById(R.id.common_input_top_r_tv);
        willTryDay_tv.setText("预入职日期");
        depart_tv=(TextView)findViewById(R.id.select4).findViewById(R.id.common_input_top_r_tv);
        depart_tv.setText("所属部门");
        position_tv=(TextView)findViewById(R.id.select5).findViewById(R.id.common_input_top_r_tv);
        position_tv.setText("职位");
        birthday_tv=(TextView)findViewById(R.id.select6).findViewById(R.id.common_input_top_r_tv);
        birthday_tv.setText("出生日期");
        marry_tv=(TextView)findViewById(R.id.select7).findViewById(R.id.common_input_top_r_tv);
        marry_tv.setText("婚姻");


        sex_iv=(ImageView)findViewById(R.id.select1).findViewById(R.id.common_input_top_r_iv);
        sex_iv.setImageResource(R.mipmap.revise_marriage);
        interviewDay_iv=(ImageView)findViewById(R.id.select2).findViewById(R.id.common_input_top_r_iv);
        interviewDay_iv.setImageResource(R.mipmap.midimage55);
        willTryDay_iv=(ImageView)findViewById(R.id.select3).findViewById(R.id.common_input_top_r_iv);
        willTryDay_iv.setImageResource(R.mipmap.feed_time_icon);
        depart_iv=(ImageView)findViewById(R.id.select4).findViewById(R.id.common_input_top_r_iv);
        depart_iv.setImageResource(R.mipmap.midimage40);
        position_iv=(ImageView)findViewById(R.id.select5).findViewById(R.id.common_input_top_r_iv);
        position_iv.setImageResource(R.mipmap.midimage27);
        birthday_iv=(ImageView)findViewById(R.id.select6).findViewById(R.id.common_input_top_r_iv);
        birthday_iv.setImageResource(R.mipmap.midimage54);
        marry_iv=(ImageView)findViewById(R.id.select7).findViewById(R.id.common_input_top_r_iv);
        marry_iv.setImageResource(R.mipmap.revise_marriage);


        // Submission sends sex from the hint, not the text. The preset hint "1" paired with the
        // text "男" is therefore the value sent when the user never opens the sex dialog.
        sex_tv_data =(EditText)findViewById(R.id.select1).findViewById(R.id.common_input_top_r_right_et);
        sex_tv_data.setFocusable(false);
        sex_tv_data.setOnClickListener(this);
        sex_tv_data.setTag(1);
        sex_tv_data.setHint("1");
        sex_tv_data.setText("男");

        // Date rows are read-only pickers: showShiftSelect is handed the field, and submission
        // later sends the field text as the date string.
        interviewDay_tv_data =(EditText)findViewById(R.id.select2).findViewById(R.id.common_input_top_r_right_et);
        interviewDay_tv_data.setFocusable(false);
        interviewDay_tv_data.setOnClickListener(this);
        interviewDay_tv_data.setTag(2);
        interviewDay_tv_data.setHint("请选择");

        willTryDay_tv_data =(EditText)findViewById(R.id.select3).findViewById(R.id.common_input_top_r_right_et);
        willTryDay_tv_data.setFocusable(false);
        willTryDay_tv_data.setOnClickListener(this);
        willTryDay_tv_data.setTag(3);
        willTryDay_tv_data.setHint("请选择");

        // The department text comes from a DeptEvb event, which also replaces the placeholder hint
        // with the department id. Position lookups depend on that hint.
        depart_tv_data =(EditText)findViewById(R.id.select4).findViewById(R.id.common_input_top_r_right_et);
        depart_tv_data.setFocusable(false);
        depart_tv_data.setOnClickListener(this);
        depart_tv_data.setTag(4);
        depart_tv_data.setHint("请选择");

        // Position is optional: submission sends an empty positionID while the hint is still the
        // placeholder.
        position_tv_data =(EditText)findViewById(R.id.select5).findViewById(R.id.common_input_top_r_right_et);
        position_tv_data.setFocusable(false);
        position_tv_data.setOnClickListener(this);
        position_tv_data.setTag(5);
        position_tv_data.setHint("请选择");

        birthday_tv_data =(EditText)findViewById(R.id.select6).findViewById(R.id.common_input_top_r_right_et);
        birthday_tv_data.setFocusable(false);
        birthday_tv_data .setOnClickListener(this);
        birthday_tv_data .setTag(6);
        birthday_tv_data .setHint("请选择");

        // The title row is an edit row turned into a picker. Tag 9 triggers the job-title request
        // (3), and the dialog writes the chosen key into the hint that is sent as "professional".
        titl_tv_data.setFocusable(false);
        titl_tv_data.setOnClickListener(this);
        titl_tv_data.setTag(9);
        titl_tv_data.setHint("请选择");

        // Marriage, like title, position and education, is sent from its hint, and a hint still
        // equal to the placeholder is sent as an empty string.
        marry_tv_data =(EditText)findViewById(R.id.select7).findViewById(R.id.common_input_top_r_right_et);
        marry_tv_data.setFocusable(false);
        marry_tv_data.setOnClickListener(this);
        marry_tv_data.setTag(7);
        marry_tv_data.setHint("请选择");


//        具备编辑图标
         sex_tv_data_iv = (ImageView)findViewById(R.id.select1).findViewById(R.id.common_input_top_r_insert_tv);
         // These edit icons are made visible only on rows that open a picker, including the title
         // and education edit rows that were turned into pickers.
         sex_tv_data_iv.setVisibility(View.VISIBLE);
         interviewDay_tv_data_iv = (ImageView)findViewById(R.id.select2).findViewById(R.id.common_input_top_r_insert_tv);
         interviewDay_tv_data_iv.setVisibility(View.VISIBLE);
         willTryDay_tv_data_iv = (ImageView)findViewById(R.id.select3).findViewById(R.id.common_input_top_r_insert_tv);
         willTryDay_tv_data_iv.setVisibility(View.VISIBLE);
         depart_tv_data_iv = (ImageView)findViewById(R.id.select4).findViewById(R.id.common_input_top_r_insert_tv);
         depart_tv_data_iv.setVisibility(View.VISIBLE);
         position_tv_data_iv = (ImageView)findViewById(R.id.select5).findViewById(R.id.common_input_top_r_insert_tv);
         position_tv_data_iv.setVisibility(View.VISIBLE);
         birthday_tv_data_iv = (ImageView)findViewById(R.id.select6).findViewById(R.id.common_input_top_r_insert_tv);
         birthday_tv_data_iv.setVisibility(View.VISIBLE);
         marry_tv_data_iv = (ImageView)findViewById(R.id.select7).findViewById(R.id.common_input_top_r_insert_tv);
         marry_tv_data_iv.setVisibility(View.VISIBLE);
         titl_tv_data_iv = (ImageView)findViewById(R.id.edit6).findViewById(R.id.common_input_top_r_insert_tv);
         titl_tv_data_iv.setVisibility(View.VISIBLE);
         education_tv_data_iv = (ImageView)findViewById(R.id.edit10).findViewById(R.id.common_input_top_r_insert_tv);
         education_tv_data_iv.setVisibility(View.VISIBLE);

//         根据身份证号获取生日
        TextWatcher nameTextWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }
            // Only a value of exactly 18 characters triggers the fill. Characters 6 to 9 give the
            // year, 10 to 11 the month and 12 to 13 the day, so an ID reading "xxxxxx19900307xxxx"
            // sets the birthday to "1990-03-07". Input of any other length leaves the earlier
            // birthday untouched, and a hand-picked birthday is overwritten whenever the ID
            // reaches 18 characters again.
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length()==18) {
                    birthday_tv_data.setText(editable.toString().substring(6,10)+"-"+editable.toString().substring(10,12)+"-"+editable.toString().substring(12,14));
                }
            }
        };
        IDcard_tv_data.addTextChangedListener(nameTextWatcher);

        common_add_left_iv = (ImageView)viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView)viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("备注");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView)viewHelper.getView(R.id.common_add_et) ;
        // Submit carries tag 20 like the other id-routed views, so its click reaches
        // submitFeedBack through the id switch only.
        submit_btn = (Button)viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        submit_btn.setTag(20);

        textView.setText("新增预入职人员信息");
    }

    @Override
    public void onClick(View view) {
        // Every view given this listener must have an Integer tag set, because this unboxing cast
        // runs for every click before either switch.
        int tag = (int) view.getTag();
        // Two independent switches run one after the other: this one handles views known by id,
        // and the second handles picker fields by tag. A view passes through both, so the tag of
        // an id-routed view (20) must stay outside the range 1 to 9.
        switch (view.getId()){
//            弹出popuwindow
            case R.id.infor_select_header_ll:
                // The popup shows itself from its constructor, so creating it is all that is
                // needed.
                new PopupWindows(this, header_iv);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
            case  R.id.work_feedback_state_tv:
                selectState();
                break;
            case  R.id.common_select_three_top_right_tv:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(EmplyeeWillEntryAdd.this, common_select_three_top_right_tv);
                break;
            case  R.id.common_select_three_center_right_tv:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(EmplyeeWillEntryAdd.this,common_select_three_center_right_tv);
                break;
            case  R.id.common_select_three_bottom_right_tv:
                showSharePoint();
                break;

        }
        // Tags map to actions: 1 sex dialog, 2 interview date, 3 entry date, 4 department screen,
        // 5 positions of the chosen department, 6 birthday, 7 marriage dialog, 8 education list, 9
        // job titles. Requests 2, 3 and 4 are answered in onResponse, which opens the dialog once
        // the list arrives.
        switch (tag) {
            case 1:
                // The sex options come from UIUtils.getsexDiaLog, and the dialog is bound to
                // sex_tv_data, whose hint is what gets submitted.
                UIUtils.showSelectDialog(EmplyeeWillEntryAdd.this, UIUtils.getsexDiaLog(), sex_tv_data);
                break;
            case 2:
                UIUtils.showShiftSelect(EmplyeeWillEntryAdd.this, interviewDay_tv_data);
                break;
            case 3:
                UIUtils.showShiftSelect(EmplyeeWillEntryAdd.this, willTryDay_tv_data);
                break;
            case 4:
                // 选择部门
                Bundle bundle = new Bundle();
                // The department screen reports back through a DeptEvb event rather than an
                // activity result, and getEventBus(DeptEvb) handles that event.
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case 5:
                //选择当前部门下的所有职位
                if (depart_tv_data.getHint().toString().equals("请选择")) {
                    UIUtils.showToast("请选择所属部门");
                    break;
                }
                // Request id 2. onResponse parses the reply into positions and shows them against
                // position_tv_data, or shows a toast if the department has none.
                netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
                break;
            case 6:
                UIUtils.showShiftSelect(EmplyeeWillEntryAdd.this, birthday_tv_data);
                break;
            case 7:
                //选择婚姻状况
                UIUtils.showSelectDialog(EmplyeeWillEntryAdd.this, UIUtils.getMarryDiaLog(), marry_tv_data);
                break;
            case 8:
                // Request id 4 is the education list, shown against education_tv_data in
                // onResponse.
                netHelper.getOrPostRequest(4, getUrl2(), getParameter(), null);
                break;
            case 9:
                //选择职称
                netHelper.getOrPostRequest(3,getUrl1(),getParameter(),null);
                break;

        }
    }

    protected String getUrl() {
        // The department id is taken from the hint that getEventBus(DeptEvb) set, so for a
        // department with id 12 the query ends in "&deptId=12". The caller first checks that the
        // hint is no longer the placeholder.
        return HttpManager.get_position_BydeptID + "?token=" + token + "&deptId=" + depart_tv_data.getHint();
    }

    protected String getUrl1() {
        // Job titles need no department, so only the token goes in the query. getUrl2 follows the
        // same pattern for education.
        return HttpManager.getJobTitleList + "?token=" + token;
    }

    protected String getUrl2() {
        return HttpManager.getEducationList+ "?token="+token;
    }

    /**
     * Positions, job titles and education entries all come back in the same list shape, so this
     * one parser serves requests 2, 3 and 4.
     */
    protected List<Position> parseList(String response) {
        PositionBean positionBean =   GsonTools.changeGsonToBean(response, PositionBean.class);
        return positionBean.getList();
    }
    //    职位
    private List<DiaLogBean> getDiaLog1(List<Position> list) {
        List<DiaLogBean> listAll = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(list.get(i).getValue());
            bean.setValue(list.get(i).getText());
            bean.setCount("");
            listAll.add(bean);
        }
        return listAll;
    }

        //    选择共享人
    private void showSharePoint() {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("type","-1");
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }

    /**
     *  提交信息工作情况
     */
    private void submitFeedBack() {
            if(name_tv_data.getText().toString().equals("")){
                UIUtils.showToast("请输入姓名");
            }   else if(phone_tv_data.getText().toString().equals("")){
                UIUtils.showToast("请输入电话号码");
            }   else if(IDcard_tv_data.getText().toString().equals("") ){
                UIUtils.showToast("请输入身份证号");
            }else if (!IDCardValidate.validate_effective(IDcard_tv_data.getText().toString(),false).equals("true")){
                UIUtils.showToast("身份证格式验证错误");
            } else if(interviewDay_tv_data.getText().toString().equals("")) {
                UIUtils.showToast("请选择面试日期");
            } else if(willTryDay_tv_data.getText().toString().equals("")) {
                UIUtils.showToast("请选择预入职日期");
            } else if (depart_tv_data.getText().toString().equals("")){
                UIUtils.showToast("请选择所属部门");
            }  else if (birthday_tv_data.getText().toString().equals("")){
                UIUtils.showToast("请选择出生日期");
            }  else {

                    // Typed fields are sent from their text and picker fields (sex, marriage,
                    // department, title, position, education) from their hint, because the hint
                    // holds the key while the text holds the label.
                    Map<String, String> maps = new HashMap<String, String>();
                    // The token is read again from storage here rather than taken from the field
                    // captured at construction.
                    maps.put("token", SPUtils.getString("token", ""));
                    maps.put("emplName", name_tv_data.getText().toString());
                    maps.put("sex",sex_tv_data.getHint().toString());
                    maps.put("birthday",birthday_tv_data.getText().toString());
                    maps.put("nativePlace",native_tv_data.getText().toString());
                    maps.put("nation",nation_tv_data.getText().toString());
                    // A placeholder hint means nothing was chosen, so an empty string is sent
                    // instead of the placeholder text. The same rule is repeated for title,
                    // position and education.
                    if(marry_tv_data.getHint().toString().equals("请选择")){
                        maps.put("marriage","");
                    } else {
                        maps.put("marriage",marry_tv_data.getHint().toString());
                    }
                    maps.put("mobilePhone",phone_tv_data.getText().toString());
                    maps.put("email",email_tv_data.getText().toString());
                    // Department needs no placeholder check here. The empty-text check above
                    // already blocks submission until a department event has set both its text and
                    // its hint.
                    maps.put("departID",depart_tv_data.getHint().toString());
                    maps.put("major",major_tv_data.getText().toString());
                    maps.put("graduSchool",graduate_tv_data.getText().toString());
                    if(titl_tv_data.getHint().toString().equals("请选择")){
                        maps.put("professional","");
                    } else {
                        maps.put("professional",titl_tv_data.getHint().toString());
                    }
                    maps.put("idCard",IDcard_tv_data.getText().toString());
                    maps.put("interviewDate",interviewDay_tv_data.getText().toString());
                    if(position_tv_data.getHint().toString().equals("请选择")){
                        maps.put("positionID","");
                    } else {
                        maps.put("positionID",position_tv_data.getHint().toString());
                    }
                    maps.put("address",adress_tv_data.getText().toString());
                    maps.put("entryDate",willTryDay_tv_data.getText().toString());
                    maps.put("qq",qq_tv_data.getText().toString());
                    if(education_tv_data.getHint().toString().equals("请选择")){
                        maps.put("education","");
                    } else {
                        maps.put("education",education_tv_data.getHint().toString());
                    }
                    maps.put("remark",common_add_et.getText().toString());

                // Every path currently in mAlbumFiles goes with the form. If no header was picked,
                // the list is passed empty.
                netHelper.upLoadImageToServer(HttpManager.save_EmployeeWillEntry, maps, mAlbumFiles);
                // The loading dialog is shown after the upload call returns, and the reply arrives
                // later in onResponse or onError.
                LoadingDialog dialog = new LoadingDialog(EmplyeeWillEntryAdd.this);
                dialog.setMessage("正在提交").show();
            }
    }

    /*0 （登记状态）无
         1 （登记状态）私人事务
         2 （登记状态）会议
         3 （登记状态）出差
         4 （登记状态）临时外出
         5 （登记状态）假期
         6 （登记状态）电话呼叫
         7 （登记状态）工作事项
         8 （登记状态）特殊
         9 （登记状态）其他
    */
    private void selectState() {
        // The list is cleared first because it is a field reused across calls; without this, each
        // opening would append another ten entries.
        list.clear();
        // Keys "0" to "9" equal each entry's position in the list, so the dialog's index can stand
        // in for the key.
        DiaLogBean bean = new DiaLogBean();
        bean.setKey("0");
        bean.setValue("无");
        bean.setCount("");

        DiaLogBean  bean1 = new DiaLogBean();
        bean1.setKey("1");
        bean1.setValue("私人事务");
        bean1.setCount("");

        DiaLogBean bean2 = new DiaLogBean();
        bean2.setKey("2");
        bean2.setValue("会议");
        bean2.setCount("");

        DiaLogBean bean3 = new DiaLogBean();
        bean3.setKey("3");
        bean3.setValue("出差");
        bean3.setCount("");

        DiaLogBean bean4 = new DiaLogBean();
        bean4.setKey("4");
        bean4.setValue("临时外出");
        bean4.setCount("");

        DiaLogBean bean5 = new DiaLogBean();
        bean5.setKey("5");
        bean5.setValue("假期");
        bean5.setCount("");

        DiaLogBean bean6 = new DiaLogBean();
        bean6.setKey("6");
        bean6.setValue("电话呼叫");
        bean6.setCount("");

        DiaLogBean bean7 = new DiaLogBean();
        bean7.setKey("7");
        bean7.setValue("工作事项");
        bean7.setCount("");

        DiaLogBean bean8 = new DiaLogBean();
        bean8.setKey("8");
        bean8.setValue("特殊");
        bean8.setCount("");

        DiaLogBean bean9= new DiaLogBean();
        bean9.setKey("9");
        bean9.setValue("其他");
        bean9.setCount("");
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
        DiaLogAdapter adapter = new DiaLogAdapter(this, list);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("请选择")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            // state_tv gets the label as text and the index as hint, following the
                            // same text-and-hint convention as the other pickers. Because keys
                            // equal positions, the index is also the key.
                            state_tv.setText(list.get(which).getValue());
                            state_tv.setHint(which + "");
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int msgid) {
        // Base handling runs first, before any branch here can finish the activity.
        super.onResponse(baseResponse, msgid);
        LoadingDialog dialog = new LoadingDialog(EmplyeeWillEntryAdd.this);
        dialog.dismiss();
        switch (msgid) {
            case 0:
                // On success, the server message is shown before the screen closes.
                if(baseResponse.getCode()==200){
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }  else  if(baseResponse.getCode()==103){
                        UIUtils.showToast(baseResponse.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;
            case 1:
                if(baseResponse.getCode() == 200){
                    finish();
                    }  else if(baseResponse.getCode()==103){
                        UIUtils.showToast(baseResponse.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;
            case 2:
                if(baseResponse.getCode()==200){
                    // The reply is parsed and kept in position. A list with no entries shows a
                    // toast instead of an empty dialog.
                    position = parseList(baseResponse.getData());
                    if(position.size()!=0){
                        UIUtils.showSelectDialog(EmplyeeWillEntryAdd.this, getDiaLog1(position), position_tv_data);
                    } else {
                        UIUtils.showToast("当前部门没有职位");
                    }
                }else if(baseResponse.getCode()==103){
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;
            case 3:
                if(baseResponse.getCode()==200){
                    // Job titles reuse the position parser and field, and the chosen key ends up
                    // in the title hint that is sent as "professional".
                    position = parseList(baseResponse.getData());
                    UIUtils.showSelectDialog(EmplyeeWillEntryAdd.this,getDiaLog1(position),titl_tv_data);
                }else if(baseResponse.getCode()==103){
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;
            case 4:
                if(baseResponse.getCode()==200){
                    // Education entries go through the same parser, and the chosen key ends up in
                    // education_tv_data's hint, which is sent as "education".
                    position = parseList(baseResponse.getData());
                    UIUtils.showSelectDialog(EmplyeeWillEntryAdd.this,getDiaLog1(position),education_tv_data);
                }else if(baseResponse.getCode()==103){
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int msgid) {
        super.onError(call, e, msgid);
        new LoadingDialog(EmplyeeWillEntryAdd.this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the start of initView. Without it, EventBus would keep a
        // reference to this finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb){
        if(shareUserEvb.getUserName()!=null){
            common_select_three_bottom_right_tv.setText(shareUserEvb.getUserName());
            shareUserId = shareUserEvb.getUserId();
        }
    }
//    选择头像
    public void photo(){
        // Flag 1 with request code 1 selects the album path of the helper screen, and
        // onActivityResult handles codes 1 and 2 the same way.
        Intent openAlbumIntent = new Intent(this, TestActivity.class);
        openAlbumIntent.putExtra("flags",1);
        startActivityForResult(openAlbumIntent, 1);
    }

    public void takePhoto(){
        // Flag 2 with request code 2 selects the camera path of the same helper screen.
        Intent openCameraIntent = new Intent(this, TestActivity.class);
        openCameraIntent.putExtra("flags",2);
        startActivityForResult(openCameraIntent, 2);
    }

    /**
     * resultCode is not checked. A null Intent, or a missing or empty "images" list, keeps the
     * previous pick, while any non-empty list replaces it completely.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: {
                if (data != null) {
                    images = (ArrayList<TImage>) data.getSerializableExtra("images");
                    if (images != null && images.size() > 0) {
                        mAlbumFiles.clear();
                        for (int i = 0; i < images.size(); i++) {
                            // Earlier picks are dropped, so only the latest picture is shown and
                            // uploaded.
                            mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                        }
                        updateImage();
                    }
                }
                break;
            }
            case 2: {
                if (data != null) {
                    // The camera result is handled exactly like the album result: the path list is
                    // cleared, refilled from the returned images, and the first image is shown.
                    images = (ArrayList<TImage>) data.getSerializableExtra("images");
                    if (images != null && images.size() > 0) {
                        mAlbumFiles.clear();
                        for (int i = 0; i < images.size(); i++) {
                            mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                        }updateImage();
                    }
                }
                break;
            }
        }
    }


    /**
     * Shows only the first path as a circular image in header_iv, passing head_img_icon for both
     * trailing image arguments. Both callers run it only after adding at least one path, so get(0)
     * always finds an element.
     */
    private void updateImage() {
        GlideUtils.getInstance().LoadContextCircleBitmap(this,mAlbumFiles.get(0),header_iv,R.mipmap.head_img_icon,R.mipmap.head_img_icon);
    }

    /**
     * Only events of type "1" are applied. The department name becomes the text and its id becomes
     * the hint, which lifts the placeholder guard for the position request and is sent as departID
     * on submit.
     */
    @Subscribe
    public void getEventBus(DeptEvb deptEvb){
        if(deptEvb.getType().equals("1")){
            depart_tv_data.setText(deptEvb.getDeptName());
            depart_tv_data.setHint(deptEvb.getDeptId());
            Log.e("选择部门===",  "选择部门" + deptEvb.getDeptId());
        }
    }

   //  头像选择popup
    public class PopupWindows extends PopupWindow {

        /**
         * Builds and shows the picker sheet at the bottom of the screen from the constructor
         * itself, with the popup sized to fill the whole window.
         */
        public PopupWindows(Context mContext, View parent) {
            View view = View
                    .inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background together with setFocusable(true) is what lets a PopupWindow
            // close on the back key.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            // The popup is shown before the buttons get their listeners. Clicks are delivered on
            // the UI thread only after this constructor returns, so none can arrive before the
            // listeners exist.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            // Each choice starts the helper screen and then closes the popup. The picked image
            // returns to the activity's onActivityResult, not to this popup.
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
