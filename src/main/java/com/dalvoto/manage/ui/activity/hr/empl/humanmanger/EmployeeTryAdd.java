/*
 * Runs the form for adding an employee on probation. It collects typed fields, choices from
 * pickers and a photo, and sends them to the server. initView takes labelled rows from one shared
 * row layout. It gives each picker field an integer tag, and onClick sends clicks first by tag,
 * then by view id. Choices come back through dialogs, through network responses with flags 2 to 4,
 * and through EventBus events handled by the getEventBus overloads. Several chosen IDs are kept in
 * EditText hints, not in fields. submitFeedBack checks the required fields in a fixed order before
 * one upload. onResponse then handles codes 200 and 103. EventBus registration in initView is
 * paired with unregistration in onDestroy.
 */
package com.dalvoto.manage.ui.activity.hr.empl.humanmanger;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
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
import com.dalvoto.manage.model.bean.hr.DiaLogPositionBean;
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
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:新增试用期员工界面
 */
public class EmployeeTryAdd extends BaseActivity implements View.OnClickListener {

    private TextView name_tv;//员工姓名
    private TextView phone_tv;//员工电话
    private TextView qq_tv;//员工qq号
    private TextView email_tv;//员工email
    private TextView tryMoney_tv;//试用期工资
    private TextView duty_tv;//员工职务
    private TextView titl_tv;//员工职称
    private TextView adress_tv;//员工地址
    private TextView native_tv;//员工籍贯
    private TextView nation_tv;//员工民族
    private TextView education_tv;//员工学历
    private TextView major_tv;//员工专业
    private TextView graduate_tv;//毕业院校
    private TextView IDcard_tv;//身份证号
    private TextView Title_tv;

    private TextView sex_tv;//员工性别
    private TextView leader_tv;//员工直属领导姓名
    private TextView tryStartDay_tv;//试用期开始时间
    private TextView tryEndDay_tv;//试用期结束时间
    private TextView entryDay_tv;//员工入职日期
    private TextView depart_tv;//员工所属部门
    private TextView position_tv;//员工岗位
    private TextView birthday_tv;//员工出生日期
    private TextView marry_tv;//员工婚姻状况

    /**
     * Input boxes of each row. On picker rows the visible text is the chosen label. For sex,
     * department, position, title, education and marriage, submitFeedBack reads the value it sends
     * from the hint instead.
     */
    private EditText name_tv_data;
    private EditText phone_tv_data;
    private EditText qq_tv_data;
    private EditText email_tv_data;
    private EditText tryMoney_tv_data;
    private EditText duty_tv_data;//职务
    private EditText titl_tv_data;//职称 11

    private EditText adress_tv_data;//地址

    private EditText native_tv_data;//籍贯
    private EditText nation_tv_data;//民族
    private EditText education_tv_data;//学历 10
    private EditText major_tv_data;//专业
    private EditText graduate_tv_data;//毕业院校
    private EditText IDcard_tv_data;//身份证号
    private EditText Title_tv_data;

    private EditText sex_tv_data;
    private EditText leader_tv_data;
    private EditText tryStartDay_tv_data;
    private EditText tryEndDay_tv_data;
    private EditText entryDay_tv_data;
    private EditText depart_tv_data;
    private EditText position_tv_data;
    private EditText birthday_tv_data;
    private EditText marry_tv_data;

    private EditText complete_tv_data;//试用期完成情况
    private EditText feedbackTime_tv_data;//反馈时间
    private EditText willTryDay_tv_data;//建议试用期天数
    private EditText interviewDay_tv_data;//面试日期

    private ImageView name_iv;//员工姓名
    private ImageView phone_iv;//员工电话
    private ImageView qq_iv;//员工qq号
    private ImageView email_iv;//员工email
    private ImageView tryMoney_iv;//试用期工资
    private ImageView duty_iv;//职务

    private ImageView titl_iv;//职称
    private ImageView adress_iv;//地址

    private ImageView native_iv;
    private ImageView nation_iv;//民族
    private ImageView education_iv;//学历
    private ImageView major_iv;
    private ImageView graduate_iv;//毕业院校
    private ImageView IDcard_iv;
    private ImageView Title_iv;
    private ImageView complete_iv;
    private ImageView feedbackTime_iv;
    private ImageView willTryDay_iv;
    private ImageView interviewDay_iv;
    private ImageView common_insert_tv;


    private ImageView sex_iv;
    private ImageView leader_iv;
    private ImageView tryStartDay_iv;
    private ImageView tryEndDay_iv;
    private ImageView entryDay_iv;
    private ImageView depart_iv;
    private ImageView position_iv;
    private ImageView birthday_iv;
    private ImageView marry_iv;

    /**
     * End-of-row icons on the picker rows, each made visible in initView.
     */
    private ImageView sex_tv_data_iv;
    private ImageView leader_tv_data_iv;
    private ImageView tryStartDay_tv_data_iv;
    private ImageView tryEndDay_tv_data_iv;
    private ImageView entryDay_tv_data_iv;
    private ImageView depart_tv_data_iv;
    private ImageView position_tv_data_iv;
    private ImageView birthday_tv_data_iv;
    private ImageView marry_tv_data_iv;
    private ImageView titl_tv_data_iv;
    private ImageView education_tv_data_iv;
    private ImageView willTryDay_tv_data_iv;
    private ImageView interviewDay_tv_data_iv;

    private TextView state_tv;
    private TextView complete_tv;

    private TextView feedbackTime_tv;
    private TextView willTryDay_tv;
    private TextView interviewDay_tv;

    /**
     * Required-field markers on seven rows. They match the checks in submitFeedBack, which also
     * requires a birthday, though that row has no marker.
     */
    private TextView must1;
    private TextView must2;
    private TextView must3;
    private TextView must4;
    private TextView must5;
    private TextView must6;
    private TextView must7;

    private EditText content_et;
    private EditText rate_et;


    private Button submit_btn;
    /**
     * Option list reused by selectState, which clears and refills it each time, so it never holds
     * options from an earlier dialog.
     */
    private List<DiaLogBean> list = new ArrayList<>();


    private LinearLayout common_select_three_ll;

    private LinearLayout common_select_ll;


    private TextView common_select_three_top_tv;
    private ImageView common_select_three_top_iv;
    private TextView common_select_three_top_right_tv;

    private TextView common_select_three_center_tv;
    private ImageView common_select_three_center_iv;
    private TextView common_select_three_center_right_tv;

    private TextView common_select_three_bottom_tv;
    private ImageView common_select_three_bottom_iv;
    private TextView common_select_three_bottom_right_tv;

    private TextView common_add_et;
    private TextView common_add_title_tv;
    private ImageView common_add_left_iv;
    /*
     *照相，相册相关变量
     */
    private ArrayList<TImage> images;
    private ImageView header_iv;
    private ImagesAdapter imagesAdapter;
    private GridView images_gv;
    /**
     * Local paths of the latest photo result. onActivityResult replaces them, and submitFeedBack
     * uploads them with the form.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();

    private String workId = "";
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout ll;

    //成员ID
    private String shareUserId = "";
    private String mttitle = "";
    private String mtschdule = "";

    /**
     * Read once when the activity object is created. The three getUrl methods use this copy, while
     * submitFeedBack reads the token again when it builds its map.
     */
    private String token = SPUtils.getString("token", "");
    private String ID = "";

    /**
     * Finds every row child, sets labels, icons and hints, and gives each clickable field an
     * integer tag for onClick. Every view given this activity as click listener also gets a tag
     * here, which the cast in onClick needs.
     */
    @Override
    protected void initView() {
        // Needed for the two getEventBus handlers to receive leader and department choices;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("新增试用期人员信息");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        // onClick's tag switch has no case for 20, so the back bar, header area and submit button
        // are handled only by the view-id switch.
        left_bar_ll.setTag(20);
        right_bar_ll.setVisibility(View.VISIBLE);

        /**
         *修改头像相关变量及方法
         */
        header_iv = viewHelper.getView(R.id.infor_header_img_iv);
        // Opens the camera or album popup through the infor_select_header_ll case in onClick.
        ll = viewHelper.getView(R.id.infor_select_header_ll);
        ll.setOnClickListener(this);
        ll.setTag(20);

        //姓名
        name_iv = (ImageView) findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_iv);
        name_iv.setImageResource(R.mipmap.midimage44);
        //电话及iv
        phone_iv = (ImageView) findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_iv);
        phone_iv.setImageResource(R.mipmap.revise_tele);
        //qq iv
        qq_iv = (ImageView) findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_iv);
        qq_iv.setImageResource(R.mipmap.revise_qq);
        //email iv
        email_iv = (ImageView) findViewById(R.id.edit4).findViewById(R.id.common_input_top_r_iv);
        email_iv.setImageResource(R.mipmap.revise_email);
        //id iv
        IDcard_iv = (ImageView) findViewById(R.id.edit5).findViewById(R.id.common_input_top_r_iv);
        IDcard_iv.setImageResource(R.mipmap.midimage48);
        //试用 iv
        tryMoney_iv = (ImageView) findViewById(R.id.edit6).findViewById(R.id.common_input_top_r_iv);
        tryMoney_iv.setImageResource(R.mipmap.midimage49);

        //职务 iv
        duty_iv = (ImageView) findViewById(R.id.edit7).findViewById(R.id.common_input_top_r_iv);
        duty_iv.setImageResource(R.mipmap.midimage30);
        //职称 iv
        titl_iv = (ImageView) findViewById(R.id.edit8).findViewById(R.id.common_input_top_r_iv);
        titl_iv.setImageResource(R.mipmap.midimage52);
        //地址iv
        adress_iv = (ImageView) findViewById(R.id.edit9).findViewById(R.id.common_input_top_r_iv);
        adress_iv.setImageResource(R.mipmap.revise_address);
        //籍贯 
        native_iv = (ImageView) findViewById(R.id.edit10).findViewById(R.id.common_input_top_r_iv);
        native_iv.setImageResource(R.mipmap.midimage63);
        //民族 
        nation_iv = (ImageView) findViewById(R.id.edit11).findViewById(R.id.common_input_top_r_iv);
        nation_iv.setImageResource(R.mipmap.revise_nation);
        //学历 
        common_insert_tv = (ImageView) findViewById(R.id.edit12).findViewById(R.id.common_input_top_r_iv);
        // On the education row the common_input_top_r_iv view is shown instead of getting an icon.
        // The insert view found next gets the icon, and it is the same view later held as
        // education_tv_data_iv.
        common_insert_tv.setVisibility(View.VISIBLE);
        education_iv = (ImageView) findViewById(R.id.edit12).findViewById(R.id.common_input_top_r_insert_tv);
        education_iv.setImageResource(R.mipmap.midimage62);
        //专业 
        major_iv = (ImageView) findViewById(R.id.edit13).findViewById(R.id.common_input_top_r_iv);
        major_iv.setImageResource(R.mipmap.midimage35);
        //毕业院校
        graduate_iv = (ImageView) findViewById(R.id.edit14).findViewById(R.id.common_input_top_r_iv);
        graduate_iv.setImageResource(R.mipmap.midimage41);

        //姓名
        name_tv_data = (EditText) findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_right_et);
        //电话及iv
        phone_tv_data = (EditText) findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_right_et);
        //qq iv
        qq_tv_data = (EditText) findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_right_et);
        //email iv
        email_tv_data = (EditText) findViewById(R.id.edit4).findViewById(R.id.common_input_top_r_right_et);
        //id iv
        IDcard_tv_data = (EditText) findViewById(R.id.edit5).findViewById(R.id.common_input_top_r_right_et);
        //试用 iv
        tryMoney_tv_data = (EditText) findViewById(R.id.edit6).findViewById(R.id.common_input_top_r_right_et);

        //职务 iv
        duty_tv_data = (EditText) findViewById(R.id.edit7).findViewById(R.id.common_input_top_r_right_et);
        // Duty cannot be typed. It is filled only by the position picker (flag 2 response) and
        // cleared when the department changes.
        duty_tv_data.setEnabled(false);
        duty_tv_data.setHint("");
        //职称 iv
        titl_tv_data = (EditText) findViewById(R.id.edit8).findViewById(R.id.common_input_top_r_right_et);
        //地址iv
        adress_tv_data = (EditText) findViewById(R.id.edit9).findViewById(R.id.common_input_top_r_right_et);
        //籍贯 
        native_tv_data = (EditText) findViewById(R.id.edit10).findViewById(R.id.common_input_top_r_right_et);
        //民族 
        nation_tv_data = (EditText) findViewById(R.id.edit11).findViewById(R.id.common_input_top_r_right_et);
        //学历 
        education_tv_data = (EditText) findViewById(R.id.edit12).findViewById(R.id.common_input_top_r_right_et);
        //专业 
        major_tv_data = (EditText) findViewById(R.id.edit13).findViewById(R.id.common_input_top_r_right_et);
        //毕业院校
        graduate_tv_data = (EditText) findViewById(R.id.edit14).findViewById(R.id.common_input_top_r_right_et);
        // Education is picked, not typed: tag 10 requests the list, and onResponse flag 4 shows it
        // in a dialog.
        education_tv_data.setFocusable(false);
        education_tv_data.setTag(10);
        education_tv_data.setOnClickListener(this);
        education_tv_data.setHint("请选择");

        must1 = (TextView) findViewById(R.id.edit1).findViewById(R.id.must);
        must1.setVisibility(View.VISIBLE);
        must2 = (TextView) findViewById(R.id.edit2).findViewById(R.id.must);
        must2.setVisibility(View.VISIBLE);
        must3 = (TextView) findViewById(R.id.select6).findViewById(R.id.must);
        must3.setVisibility(View.VISIBLE);
        must4 = (TextView) findViewById(R.id.select3).findViewById(R.id.must);
        must4.setVisibility(View.VISIBLE);
        must5 = (TextView) findViewById(R.id.select4).findViewById(R.id.must);
        must5.setVisibility(View.VISIBLE);
        must6 = (TextView) findViewById(R.id.edit5).findViewById(R.id.must);
        must6.setVisibility(View.VISIBLE);
        must7 = (TextView) findViewById(R.id.edit6).findViewById(R.id.must);
        must7.setVisibility(View.VISIBLE);


        //姓名
        name_tv = (TextView) findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_tv);
        name_tv.setText("姓名");
        //电话及iv
        phone_tv = (TextView) findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_tv);
        phone_tv.setText("联系电话");
        //qq tv
        qq_tv = (TextView) findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_tv);
        qq_tv.setText("QQ");
        //email tv
        email_tv = (TextView) findViewById(R.id.edit4).findViewById(R.id.common_input_top_r_tv);
        email_tv.setText("Email");
        //id tv
        IDcard_tv = (TextView) findViewById(R.id.edit5).findViewById(R.id.common_input_top_r_tv);
        IDcard_tv.setText("身份证");
        //试用 tv
        tryMoney_tv = (TextView) findViewById(R.id.edit6).findViewById(R.id.common_input_top_r_tv);
        tryMoney_tv.setText("试用期工资");

        //职务 tv
        duty_tv = (TextView) findViewById(R.id.edit7).findViewById(R.id.common_input_top_r_tv);
        duty_tv.setText("职务");
        //职称 tv
        titl_tv = (TextView) findViewById(R.id.edit8).findViewById(R.id.common_input_top_r_tv);
        titl_tv.setText("职称");
        //地址 tv
        adress_tv = (TextView) findViewById(R.id.edit9).findViewById(R.id.common_input_top_r_tv);
        adress_tv.setText("地址");
        //籍贯 tv
        native_tv = (TextView) findViewById(R.id.edit10).findViewById(R.id.common_input_top_r_tv);
        native_tv.setText("籍贯");
        //民族 tv
        nation_tv = (TextView) findViewById(R.id.edit11).findViewById(R.id.common_input_top_r_tv);
        nation_tv.setText("民族");

        //学历 tv
        education_tv = (TextView) findViewById(R.id.edit12).findViewById(R.id.common_input_top_r_tv);
        education_tv.setText("学历");
        //专业 tv
        major_tv = (TextView) findViewById(R.id.edit13).findViewById(R.id.common_input_top_r_tv);
        major_tv.setText("专业");
        //毕业院校 tv
        graduate_tv = (TextView) findViewById(R.id.edit14).findViewById(R.id.common_input_top_r_tv);
        graduate_tv.setText("毕业院校");
//======================================================

        //性别 tv
        sex_tv = (TextView) findViewById(R.id.select1).findViewById(R.id.common_input_top_r_tv);
        sex_tv.setText("性别");
        //直属领导 tv
        leader_tv = (TextView) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_tv);
        leader_tv.setText("直属领导");
        //试用期开始时间 tv
        tryStartDay_tv = (TextView) findViewById(R.id.select3).findViewById(R.id.common_input_top_r_tv);
        tryStartDay_tv.setText("试用期开始日期");
        //试用期结束时间 tv
        tryEndDay_tv = (TextView) findViewById(R.id.select4).findViewById(R.id.common_input_top_r_tv);
        tryEndDay_tv.setText("试用期结束日期");
        //员工入职日期 tv
        entryDay_tv = (TextView) findViewById(R.id.select5).findViewById(R.id.common_input_top_r_tv);
        entryDay_tv.setText("入职日期");
        //所属部门 tv
        depart_tv = (TextView) findViewById(R.id.select6).findViewById(R.id.common_input_top_r_tv);
        depart_tv.setText("所属部门");
        //员工职位 tv
        position_tv = (TextView) findViewById(R.id.select7).findViewById(R.id.common_input_top_r_tv);
        position_tv.setText("职位");
        //员工出生日期 tv
        birthday_tv = (TextView) findViewById(R.id.select8).findViewById(R.id.common_input_top_r_tv);
        birthday_tv.setText("出生日期");
        //婚姻状况 tv
        marry_tv = (TextView) findViewById(R.id.select9).findViewById(R.id.common_input_top_r_tv);
        marry_tv.setText("婚姻");

//======================================================

        //性别 iv
        sex_iv = (ImageView) findViewById(R.id.select1).findViewById(R.id.common_input_top_r_iv);
        sex_iv.setImageResource(R.mipmap.revise_marriage);
        //直属领导 iv
        leader_iv = (ImageView) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_iv);
        leader_iv.setImageResource(R.mipmap.midimage44);
        //试用期开始时间 iv
        tryStartDay_iv = (ImageView) findViewById(R.id.select3).findViewById(R.id.common_input_top_r_iv);
        tryStartDay_iv.setImageResource(R.mipmap.feed_time_icon);
        //试用期结束时间 iv
        tryEndDay_iv = (ImageView) findViewById(R.id.select4).findViewById(R.id.common_input_top_r_iv);
        tryEndDay_iv.setImageResource(R.mipmap.midimage1);
        //员工入职日期 iv
        entryDay_iv = (ImageView) findViewById(R.id.select5).findViewById(R.id.common_input_top_r_iv);
        entryDay_iv.setImageResource(R.mipmap.midimage27);
        //所属部门 iv
        depart_iv = (ImageView) findViewById(R.id.select6).findViewById(R.id.common_input_top_r_iv);
        depart_iv.setImageResource(R.mipmap.midimage40);
        //员工职位 iv
        position_iv = (ImageView) findViewById(R.id.select7).findViewById(R.id.common_input_top_r_iv);
        position_iv.setImageResource(R.mipmap.midimage27);
        //员工出生日期 iv
        birthday_iv = (ImageView) findViewById(R.id.select8).findViewById(R.id.common_input_top_r_iv);
        birthday_iv.setImageResource(R.mipmap.midimage54);
        //婚姻状况 iv
        marry_iv = (ImageView) findViewById(R.id.select9).findViewById(R.id.common_input_top_r_iv);
        marry_iv.setImageResource(R.mipmap.revise_marriage);

        //性别 et
        sex_tv_data = (EditText) findViewById(R.id.select1).findViewById(R.id.common_input_top_r_right_et);
        sex_tv_data.setFocusable(false);
        sex_tv_data.setOnClickListener(this);
        sex_tv_data.setTag(1);
        // The hint is the key submitFeedBack sends as sex, so the default shown text "男" is sent
        // as "0" unless the dialog changes the hint.
        sex_tv_data.setHint("0");
        sex_tv_data.setText("男");
        //试用期开始时间 et
        tryStartDay_tv_data = (EditText) findViewById(R.id.select3).findViewById(R.id.common_input_top_r_right_et);
        tryStartDay_tv_data.setFocusable(false);
        tryStartDay_tv_data.setOnClickListener(this);
        tryStartDay_tv_data.setTag(3);
        tryStartDay_tv_data.setHint("请选择");
        //试用期结束时间   et
        tryEndDay_tv_data = (EditText) findViewById(R.id.select4).findViewById(R.id.common_input_top_r_right_et);
        tryEndDay_tv_data.setFocusable(false);
        tryEndDay_tv_data.setOnClickListener(this);
        tryEndDay_tv_data.setTag(4);
        tryEndDay_tv_data.setHint("请选择");
        //员工入职日期   et
        entryDay_tv_data = (EditText) findViewById(R.id.select5).findViewById(R.id.common_input_top_r_right_et);
        entryDay_tv_data.setFocusable(false);
        entryDay_tv_data.setOnClickListener(this);
        entryDay_tv_data.setTag(5);
        entryDay_tv_data.setHint("请选择");

        //直属领导 et
        leader_tv_data = (EditText) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_right_et);
        leader_tv_data.setFocusable(false);
        leader_tv_data.setOnClickListener(this);
        leader_tv_data.setTag(2);
        leader_tv_data.setHint("请选择");
        //所属部门 et
        depart_tv_data = (EditText) findViewById(R.id.select6).findViewById(R.id.common_input_top_r_right_et);
        depart_tv_data.setFocusable(false);
        depart_tv_data.setOnClickListener(this);
        depart_tv_data.setTag(6);
        depart_tv_data.setHint("请选择");
        //员工职位    et
        position_tv_data = (EditText) findViewById(R.id.select7).findViewById(R.id.common_input_top_r_right_et);
        position_tv_data.setFocusable(false);
        position_tv_data.setOnClickListener(this);
        position_tv_data.setTag(7);
        position_tv_data.setHint("请选择");
        //员工出生日期   et
        birthday_tv_data = (EditText) findViewById(R.id.select8).findViewById(R.id.common_input_top_r_right_et);
        birthday_tv_data.setFocusable(false);
        birthday_tv_data.setOnClickListener(this);
        birthday_tv_data.setTag(8);
        birthday_tv_data.setHint("请选择");
        //婚姻状况   et
        marry_tv_data = (EditText) findViewById(R.id.select9).findViewById(R.id.common_input_top_r_right_et);
        marry_tv_data.setFocusable(false);
        marry_tv_data.setOnClickListener(this);
        marry_tv_data.setTag(9);
        marry_tv_data.setHint("请选择");

        // The title row was set up as a typed row above and is made a picker here. Tag 11 fetches
        // the job title list (flag 3).
        titl_tv_data.setFocusable(false);
        titl_tv_data.setOnClickListener(this);
        titl_tv_data.setTag(11);
        titl_tv_data.setHint("请选择");


        // These insert icons are only made visible. The icon named for each field comes from the
        // row with the next select number, so start date comes from select2 and so on up to
        // select5.
        sex_tv_data_iv = (ImageView) findViewById(R.id.select1).findViewById(R.id.common_input_top_r_insert_tv);
        sex_tv_data_iv.setVisibility(View.VISIBLE);

        tryStartDay_tv_data_iv = (ImageView) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_insert_tv);
        tryStartDay_tv_data_iv.setVisibility(View.VISIBLE);

        tryEndDay_tv_data_iv = (ImageView) findViewById(R.id.select3).findViewById(R.id.common_input_top_r_insert_tv);
        tryEndDay_tv_data_iv.setVisibility(View.VISIBLE);

        entryDay_tv_data_iv = (ImageView) findViewById(R.id.select4).findViewById(R.id.common_input_top_r_insert_tv);
        entryDay_tv_data_iv.setVisibility(View.VISIBLE);

        leader_tv_data_iv = (ImageView) findViewById(R.id.select5).findViewById(R.id.common_input_top_r_insert_tv);
        leader_tv_data_iv.setVisibility(View.VISIBLE);

        //所属部门 iv
        depart_tv_data_iv = (ImageView) findViewById(R.id.select6).findViewById(R.id.common_input_top_r_insert_tv);
        depart_tv_data_iv.setVisibility(View.VISIBLE);

        //员工职位 iv
        position_tv_data_iv = (ImageView) findViewById(R.id.select7).findViewById(R.id.common_input_top_r_insert_tv);
        position_tv_data_iv.setVisibility(View.VISIBLE);

        //员工出生日期 iv
        birthday_tv_data_iv = (ImageView) findViewById(R.id.select8).findViewById(R.id.common_input_top_r_insert_tv);
        birthday_tv_data_iv.setVisibility(View.VISIBLE);

        //婚姻状况 iv
        marry_tv_data_iv = (ImageView) findViewById(R.id.select9).findViewById(R.id.common_input_top_r_insert_tv);
        marry_tv_data_iv.setVisibility(View.VISIBLE);

        titl_tv_data_iv = (ImageView) findViewById(R.id.edit8).findViewById(R.id.common_input_top_r_insert_tv);
        titl_tv_data_iv.setVisibility(View.VISIBLE);

        education_tv_data_iv = (ImageView) findViewById(R.id.edit12).findViewById(R.id.common_input_top_r_insert_tv);
        education_tv_data_iv.setVisibility(View.VISIBLE);

        //根据身份证号计算生日
        TextWatcher idCardWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an 18-character value fills the birthday: characters 7–10, 11–12 and 13–14
                // become year, month and day. For example, if characters 7–14 are "19900307", the
                // result is "1990-03-07". Any other length leaves the birthday unchanged.
                if (s.toString().length() == 18) {
                    birthday_tv_data.setText(s.toString().substring(6, 10) + "-" + s.toString().substring(10, 12) + "-" + s.toString().substring(12, 14));
                }
            }
        };
        // The watcher is attached only while the ID field has focus, through the helper below.
        addTextChangedListener(IDcard_tv_data, idCardWatcher);


        common_add_left_iv = viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("备注");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = viewHelper.getView(R.id.common_add_et);
        // The submit button is reached through its view id, work_feedback_submit_btn, in the
        // second switch of onClick.
        submit_btn = viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        submit_btn.setTag(20);
    }

    /**
     * Sets the field's focus listener so that the watcher is added when the field gains focus and
     * removed when it loses it. The watcher therefore reacts only to typing while focused, not to
     * setText calls made elsewhere. setOnFocusChangeListener replaces any focus listener set
     * earlier on that field.
     */
    private void addTextChangedListener(EditText editText, TextWatcher watcher) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    editText.addTextChangedListener(watcher);
                else
                    editText.removeTextChangedListener(watcher);

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_employeetry;
    }

    @Override
    public void onClick(View v) {
        // Casting the tag to int means each view routed here must carry an Integer tag; initView
        // sets one for each.
        int tag = (int) v.getTag();
        // Tags 1–11 map to the picker fields set up in initView. Tags 3, 4, 5 and 8 are date
        // pickers, and 7, 10 and 11 start network requests whose results come back in onResponse
        // with flags 2, 4 and 3.
        switch (tag) {
            case 1:
                //点击选择性别
                UIUtils.showSelectDialog(this, UIUtils.getsexDiaLog(), sex_tv_data);
                break;
            case 2:
                //选择直属领导
                showSharePoint("1");
                break;
            case 3:
                UIUtils.showShiftSelect(this, tryStartDay_tv_data);
                break;
            case 4:
                UIUtils.showShiftSelect(this, tryEndDay_tv_data);
                break;
            case 5:
                UIUtils.showShiftSelect(this, entryDay_tv_data);
                break;
            case 6:
                //选择所属部门
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case 7:
                //根据部门ID查询所属职位
                netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
                break;
            case 8:
                UIUtils.showShiftSelect(this, birthday_tv_data);
                break;
            case 9:
                //显示婚姻状况
                UIUtils.showSelectDialog(this, UIUtils.getMarryDiaLog(), marry_tv_data);
                break;
            case 10:
                //获取学历列表
                netHelper.getOrPostRequest(4, getUrl2(), getParameter(), null);
                break;
            case 11:
                // Flag 3 means the job title branch of onResponse, which fills titl_tv_data.
                netHelper.getOrPostRequest(3, getUrl1(), getParameter(), null);
                break;
        }
        // Runs for every click after the tag switch. Views tagged 20 match only here, by id. The
        // tagged picker fields have ids not listed here, so for them only the tag switch acts.
        switch (v.getId()) {
            case R.id.common_select_three_bottom_right_tv:
                showSharePoint("1");
                break;
            // Sending the form starts only from here; validation and upload are both inside
            // submitFeedBack.
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
            case R.id.common_select_three_center_right_tv:
                UIUtils.showShiftSelect(this, common_select_three_center_right_tv);
                break;
            case R.id.common_select_three_top_right_tv:
                UIUtils.showShiftSelect(this, common_select_three_top_right_tv);
                break;
            case R.id.work_feedback_state_tv:
                selectState();
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            // The popup shows itself inside its constructor, so creating it is enough.
            case R.id.infor_select_header_ll:
                new PopupWindows(this, header_iv);
                break;

        }
    }

    protected String getUrl() {
        // Example: with token "abc" and department hint "12", the result is get_position_BydeptID
        // + "?token=abc&deptId=12". The department hint must already hold an ID from
        // getEventBus(DeptEvb).
        String url = HttpManager.get_position_BydeptID + "?token=" + token + "&deptId=" + depart_tv_data.getHint();
        return url;
    }

    protected String getUrl1() {
        // Only the token is sent; the list is not filtered by anything on this form.
        String url = HttpManager.getJobTitleList + "?token=" + token;
        return url;
    }

    protected String getUrl2() {
        String url = HttpManager.getEducationList + "?token=" + token;
        return url;
    }

    /**
     * Returns null, so the three picker requests send their data only in the query string built by
     * the getUrl methods.
     */
    protected String getParameter() {
        return null;
    }

    protected List<Position> parseList(String response) {
        // Positions, job titles and education entries are all parsed as a PositionBean list of
        // Position items, so all three responses are expected to have that shape.
        PositionBean baseResponse = GsonTools.changeGsonToBean(response, PositionBean.class);
        return baseResponse.getList();
    }

    /**
     * Turns each Position into a dialog option: its value becomes the key, its text becomes the
     * shown value, and count is empty. Used for job titles and education.
     */
    private List<DiaLogBean> getDiaLog(List<Position> datas) {
        List<DiaLogBean> diaLogBeen = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(datas.get(i).getValue());
            bean.setValue(datas.get(i).getText());
            bean.setCount("");
            diaLogBeen.add(bean);
        }
        return diaLogBeen;
    }

    /**
     * Like getDiaLog, but also copies dutyName. showSelectEmplDialog receives both the position
     * and duty fields, so picking a position can fill the duty row too.
     */
    private List<DiaLogPositionBean> getDiaLog1(List<Position> datas) {
        List<DiaLogPositionBean> diaLogBeen = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            DiaLogPositionBean bean = new DiaLogPositionBean();
            bean.setKey(datas.get(i).getValue());
            bean.setValue(datas.get(i).getText());
            bean.setDutyName(datas.get(i).getDutyName());
            bean.setCount("");
            diaLogBeen.add(bean);
        }
        return diaLogBeen;
    }
    /**
     * Last parsed list. The position, title and education responses each overwrite it.
     */
    private List<Position>position=null;

    /**
     * Opens the employee selector for a single choice (isMulitSelect false) with role "all" and
     * type "-1".
     */
    private void showSharePoint(String number) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("NUMBER", number);
        bundle.putString("type", "-1");
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }

    /**
     * Returns the key kept in the hint, or an empty string while the hint is still the "请选择"
     * placeholder. For example, a hint of "3" gives "3", and "请选择" gives "".
     */
    private String hintKey(EditText editText) {
        String key = editText.getHint().toString();
        return key.equals("请选择") ? "" : key;
    }

    /**
     * Checks the form in a fixed order: name, phone, ID number present, ID number valid, probation
     * pay, start date, end date, date order, department and birthday. Only the first failing check
     * shows a toast, and nothing is sent. When all pass, it builds the field map and uploads it
     * with the photo paths in one call, then shows a loading dialog.
     */
    private void submitFeedBack() {
        try {
            if (name_tv_data.getText().toString().equals("")) {
                UIUtils.showToast("请输入姓名");
            } else {
                if (phone_tv_data.getText().toString().equals("")) {
                    UIUtils.showToast("请输入联系电话");
                } else {
                    if (IDcard_tv_data.getText().toString().equals("")) {
                        UIUtils.showToast("请输入身份证号");
                    } else {
                        // The validator reports success as the string "true"; any other returned
                        // string counts as invalid.
                        String IdCardTest = IDCardValidate.validate_effective(IDcard_tv_data.getText().toString(), false);
                        if (IdCardTest.equals("true")) {
                            if (tryMoney_tv_data.getText().toString().equals("")) {
                                UIUtils.showToast("请输入试用期工资");
                            } else {
                                if (tryStartDay_tv_data.getText().toString().equals("")) {
                                    UIUtils.showToast("请选择试用期开始日期");
                                } else {
                                    if (tryEndDay_tv_data.getText().toString().equals("")) {
                                        UIUtils.showToast("请选择试用期结束日期");
                                    } else {
                                        // comparetoTime also returns a string, and only "true"
                                        // goes on; other results show the end-before-start toast.
                                        // A ParseException from it jumps to the catch at the end
                                        // of this method.
                                        if (UIUtils.comparetoTime(tryStartDay_tv_data.getText().toString(), tryEndDay_tv_data.getText().toString()).equals("true")) {
                                            if (depart_tv_data.getText().toString().equals("")) {
                                                UIUtils.showToast("请选择所属部门");
                                            } else {
                                                if (birthday_tv_data.getText().toString().equals("")) {
                                                    UIUtils.showToast("请选择出生日期");
                                                } else {
                                                    /**
                                                     *姓名    emplName
                                                     性别	sex
                                                     出生日期	birthday
                                                     籍贯	nativePlace
                                                     民族	nation
                                                     婚姻	marriage
                                                     联系电话	mobilePhone
                                                     Email	email
                                                     所属部门	departID
                                                     专业	major
                                                     毕业院校	graduSchool
                                                     职称	professional
                                                     身份证	idCard
                                                     地址	address
                                                     入职日期	entryDate
                                                     QQ	qq
                                                     试用期开始日期 tryStartDate
                                                     试用期结束日期 tryEndDate
                                                     */
                                                    HashMap<String, String> map = new HashMap<>();
                                                    // The token is read again from preferences here, not
                                                    // taken from the token field.
                                                    map.put("token", SPUtils.getString("token", ""));
                                                    map.put("emplName", name_tv_data.getText().toString());
                                                    // Sex comes from the hint and is replaced by an
                                                    // empty string only while the hint is the
                                                    // placeholder. This is the same rule hintKey
                                                    // applies.
                                                    if (!sex_tv_data.getHint().toString().equals("请选择")) {
                                                        map.put("sex", sex_tv_data.getHint().toString());
                                                    } else {
                                                        map.put("sex", "");
                                                    }
                                                    map.put("birthday", birthday_tv_data.getText().toString());
                                                    map.put("nativePlace", native_tv_data.getText().toString());
                                                    map.put("nation", nation_tv_data.getText().toString());
                                                    map.put("marriage", hintKey(marry_tv_data));
                                                    map.put("mobilePhone", phone_tv_data.getText().toString());
                                                    map.put("email", email_tv_data.getText().toString());
                                                    // departID is taken straight from the hint. This is
                                                    // safe to rely on only because the department check
                                                    // above ensures a department name was set, and the
                                                    // department event sets name and hint together.
                                                    map.put("departID", depart_tv_data.getHint().toString());
                                                    map.put("major", major_tv_data.getText().toString());
                                                    map.put("graduSchool", graduate_tv_data.getText().toString());
                                                    map.put("professional", hintKey(titl_tv_data));
                                                    map.put("idCard", IDcard_tv_data.getText().toString());
                                                    map.put("positionID", hintKey(position_tv_data));
                                                    map.put("address", adress_tv_data.getText().toString());
                                                    map.put("entryDate", entryDay_tv_data.getText().toString());
                                                    map.put("qq", qq_tv_data.getText().toString());
                                                    map.put("tryStartDate", tryStartDay_tv_data.getText().toString());
                                                    map.put("tryEndDate", tryEndDay_tv_data.getText().toString());
                                                    // Empty when no leader was picked, because
                                                    // shareUserId starts as "" and changes only in
                                                    // getEventBus(ShareUserEvb).
                                                    map.put("leaderID", shareUserId);
                                                    // Fixed values: employee state "1" and regular wages
                                                    // "0"; only the probation pay comes from the form.
                                                    map.put("emplState", "1");
                                                    map.put("education", hintKey(education_tv_data));
                                                    map.put("userWages", "0");
                                                    map.put("probationWages", tryMoney_tv_data.getText().toString());
                                                    map.put("remark", common_add_et.getText().toString());

                                                    // The picked photo is uploaded with the form fields
                                                    // in one request.
                                                    netHelper.upLoadImageToServer(HttpManager.save_ProbationEmployee, map, mAlbumFiles);

                                                    //弹出loading
                                                    new LoadingDialog(this).setMessage("正在提交").show();
                                                }
                                            }
                                        } else {
                                            // Reached when comparetoTime returns anything other
                                            // than "true" for the two dates.
                                            UIUtils.showToast("试用期结束日期小于试用期开始日期");
                                        }
                                    }
                                }
                            }
                        } else {
                            UIUtils.showToast("身份证格式验证错误");
                        }
                    }
                }
            }
        } catch (ParseException e) {
            // Covers a ParseException from comparing dates that are empty or not in the expected
            // format.
            UIUtils.showToast("未填写试用期的结束时间或开始时间");
            e.printStackTrace();
        }
    }

    /**
     * Fills list with ten fixed states, keys "0" to "9" in the same order as their positions. The
     * dialog's position index therefore equals the key: choosing "会议" at index 2 sets the hint to
     * "2".
     */
    private void selectState() {
        list.clear();
        DiaLogBean bean0 = new DiaLogBean();
        bean0.setKey("0");
        bean0.setValue("无");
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
        list.add(bean0);
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);
        list.add(bean7);
        list.add(bean8);
        list.add(bean9);
        DiaLogAdapter diaLogAdapter = new DiaLogAdapter(this, list);
        AlertDialog alertDialog = new AlertDialog.Builder(this).
                setTitle("请选择")
                .setAdapter(diaLogAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The shown text takes the option's label and the hint takes its index,
                        // which is also its key because of the order above.
                        state_tv.setText(list.get(which).getValue());
                        state_tv.setHint(which + "");
                    }
                }).create();
        // Lets a tap outside close the dialog without changing the state field.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Sends each reply by the request flag. In every branch, code 103 shows the message, closes
     * all activities through ActivityCollector and opens the login screen. Flags 0 and 1 close
     * this screen for any result. Flags 2 to 4 only show the message on other error codes, so the
     * user can try again.
     */
    @Override
    protected void onResponse(BaseResponse baseResponse, int flag) {
        super.onResponse(baseResponse, flag);
        // Runs before the flag switch, so the loading dialog dismiss is attempted for every flag,
        // not only after a submit.
        new LoadingDialog(this).dismiss();
        switch (flag) {
            case 0:
                // Flag 0 toasts the server message and closes the form whether the code is 200 or
                // an ordinary failure.
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;
            // Flag 1 closes quietly on 200 and toasts the message on other codes before closing.
            case 1:
                if (baseResponse.getCode() == 200) {
                    finish();
                } else if (baseResponse.getCode() == 103) {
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
                // On success the positions are parsed, and showSelectEmplDialog receives both the
                // position and duty fields.
                if (baseResponse.getCode() == 200) {
                    position = parseList(baseResponse.getData());
                    // An empty list gives a toast instead of an empty dialog, and the position
                    // field keeps its current value.
                    if (position.size() != 0) {
                        UIUtils.showSelectEmplDialog(this, getDiaLog1(position), position_tv_data, duty_tv_data);
                    } else {
                        UIUtils.showToast("当前部门没有职位");
                    }
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                }
                break;
            case 3:
                // Job titles fill titl_tv_data; an empty list still opens the dialog.
                if (baseResponse.getCode() == 200) {
                    position = parseList(baseResponse.getData());
                    UIUtils.showSelectDialog(this, getDiaLog(position), titl_tv_data);
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                }
                break;
            case 4:
                // Education entries fill education_tv_data, parsed the same way as job titles.
                if (baseResponse.getCode() == 200) {
                    position = parseList(baseResponse.getData());
                    UIUtils.showSelectDialog(this, getDiaLog(position), education_tv_data);
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int flag) {
        super.onError(call, e, flag);
        // Every failed request, including pickers and submit, logs the same message and tries to
        // dismiss the loading dialog.
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the leader picked in the person selector. The name goes to the leader field, and
     * the id goes to shareUserId, which is sent as leaderID.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        // An event without a user name changes nothing, so the previous leader and id are kept.
        if (evb.getUserName() != null) {
            leader_tv_data.setText(evb.getUserName());
            shareUserId = evb.getUserId();
        }
    }

    /*
     *头像获取
     */
    public void photo() {
        // Request code 1 with flags 1. onActivityResult reads the images extra for this code.
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }

    /**
     * Request code 2 with flags 2. onActivityResult handles it the same way as code 1.
     */
    public void takePhoto() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes expect an ArrayList of TImage under the images extra. resultCode is not
        // checked, so any non-null data with images is used.
        switch (requestCode) {
            case 1://返回的为ArrayList<TImage>
                // Without data or with no images, the earlier photo list and header image stay as
                // they were.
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
            case 2://返回的为ArrayList<TImage>
                // Same flow as code 1, written with an early break when no data comes back.
                if (data == null) {
                    break;
                }
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                if (images != null && images.size() > 0) {
                    mAlbumFiles.clear();
                    for (int i = 0; i < images.size(); i++) {
                        mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                    }
                    updateImage();
                }
                break;
        }
    }

    /**
     * Shows the first path as a round image in the header, with head_img_icon as placeholder and
     * error image. Callers only call it after adding at least one path, so index 0 exists.
     */
    private void updateImage() {
        // The header shows the latest pick.
        GlideUtils.getInstance().LoadContextCircleBitmap(this, mAlbumFiles.get(0), header_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
    }

    /**
     * Bottom sheet with camera, album and cancel buttons, anchored at the bottom of the given
     * parent view. It uses the outer activity's takePhoto and photo methods.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {
            final View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            // Shown as soon as it is built, full screen with focus, so it has to be created only
            // from a click on the header area.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button item_popupwindows_camera = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button item_popupwindows_Photo = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button item_popupwindows_cancel = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            // Each button starts its action first and then dismisses the popup; cancel only
            // dismisses.
            item_popupwindows_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            item_popupwindows_Photo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Receives the department choice. Only events of type "1" are applied: the name goes into the
     * text and the ID into the hint, where getUrl and submitFeedBack read it.
     */
    @Subscribe
    public void getEventBus(DeptEvb evb) {
        if (evb.getType().equals("1")) {
            depart_tv_data.setText(evb.getDeptName());
            depart_tv_data.setHint(evb.getDeptId());
            // Positions depend on the department, so the chosen position goes back to the
            // placeholder hint (which hintKey sends as "") and the duty is cleared.
            position_tv_data.setText("");
            position_tv_data.setHint("请选择");
            duty_tv_data.setText("");
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }
}
