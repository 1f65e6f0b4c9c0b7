/*
 * Loads one pre-entry employee record from the server by the "ID" extra, fills a form of text and
 * picker fields with it, and sends the edited form back with an optional portrait photo. Picker
 * fields are not typed into: clicks are routed by an Integer tag to local dialogs, other
 * activities, or lookup requests. Each lookup has a numbered request type, and its reply comes
 * back through onResponse, which opens a choice dialog. Many picker fields show a label as text
 * and keep the chosen code in their hint, and submitFeedBack reads those hints back. Department
 * and shared-user choices arrive as EventBus events, so the registration in initView and its
 * removal in onDestroy must stay paired.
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
 * 预入职人员编辑
 */

public class EmployeeWillEntryEditor extends BaseActivity implements View.OnClickListener {

    /**
     * Read once when the activity object is created and appended to every lookup URL; the submit
     * map reads the stored token again instead of using this copy.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Null until request type 1 succeeds; initData fills the form from it, and submitFeedBack
     * falls back to its codes for picker fields whose hint was never changed.
     */
    private EmployeeWillEnter employeeWillEnter=null;

    /* 左边结构 */
    private LinearLayout left_bar_ll; // 左边结构ll
    // 右边结构
    private LinearLayout right_bar_ll; // 右边结构ll


    /**
     * 标签
     */
    private TextView name_tv;
    private TextView phone_tv;
    private TextView qq_tv;
    private TextView email_tv;
    private TextView IDcard_tv;
    private TextView sex_tv;
    private TextView interviewDay_tv;
    private TextView willTryDay_tv;
    private TextView depart_tv;
    private TextView position_tv;
    private TextView nation_tv;
    private TextView birthday_tv;
    private TextView adress_tv;
    private TextView native_tv;
    private TextView marry_tv;
    private TextView education_tv;
    private TextView major_tv;
    private TextView graduate_tv;

    /**
     * 内容EditText
     */
    private EditText name_tv_data;
    private EditText phone_tv_data;
    private EditText qq_tv_data;
    private EditText email_tv_data;
    private EditText IDcard_tv_data;
    private EditText sex_tv_data;
    private EditText interviewDay_tv_data;
    private EditText willTryDay_tv_data;
    private EditText depart_tv_data;
    private EditText position_tv_data;
    private EditText nation_tv_data;
    private EditText birthday_tv_data;
    private EditText adress_tv_data;
    private EditText native_tv_data;
    private EditText marry_tv_data;
    private EditText education_tv_data;
    private EditText major_tv_data;
    private EditText graduate_tv_data;

    /**
     * 背景
     */

    private ImageView name_iv;
    private ImageView phone_iv;
    private ImageView qq_iv;
    private ImageView email_iv;
    private ImageView IDcard_iv;
    private ImageView sex_iv;
    private ImageView interviewDay_iv;
    private ImageView willTryDay_iv;
    private ImageView depart_iv;
    private ImageView position_iv;
    private ImageView nation_iv;
    private ImageView birthday_iv;
    private ImageView adress_iv;
    private ImageView native_iv;
    private ImageView marry_iv;
    private ImageView education_iv;
    private ImageView major_iv;
    private ImageView graduate_iv;
    /**
     * 必填标记
     */
    private TextView must_one_tv;
    private TextView must_two_tv;
    private TextView must_three_tv;
    private TextView must_four_tv;
    private TextView must_five_tv;
    private TextView must_six_tv;
    private TextView must_seven_tv;

    /**
     * 状态
     */
    private TextView state_tv;
    /**
     * 内容
     */
    private EditText content_et;

    private Button submit_btn;
    /**
     * 比率
     */
    private EditText rate_et;

    /* 图片凭证列表 */
    private GridView images_gv;
    private ImagesAdapter imagesAdapter;
    /**
     * Reused by selectState, which clears it and refills it with ten fixed entries before each
     * dialog; the dialog callback indexes into this same list.
     */
    private List<DiaLogBean> list = new ArrayList<DiaLogBean>();
    /**
     * Local paths of the photo chosen in onActivityResult; each new pick clears it first, and the
     * whole list goes with the submit upload.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<String>();
    private String workId = "";
    /**
     * Set by the ShareUserEvb subscriber from the selected user's id.
     */
    private String shareUserId = "";
    private String mttitle = "";
    private String mtschdule = "";

    private ImageView complete_iv;     /// 办理完成
    private TextView complete_tv;
    private EditText complete_tv_data;
    private ImageView Title_iv;    ///  反馈结果
    private TextView Title_tv;
    private EditText Title_tv_data;
    private ImageView feedbackTime_iv;    //  处理时间
    private TextView feedbackTime_tv;
    private EditText feedbackTime_tv_data;
    private ImageView header_iv;       //  头像
    private ImageView sex_tv_data_iv;  //性别
    private ImageView interviewDay_tv_data_iv;     //面试日期
    private ImageView willTryDay_tv_data_iv;   //   预入职日期
    private ImageView depart_tv_data_iv;       //部门
    private ImageView position_tv_data_iv;     //职位
    private ImageView birthday_tv_data_iv;         // 出生日期
    private ImageView marry_tv_data_iv;            //婚姻
    private ImageView education_tv_data_iv;
    private EditText titl_tv_data;
    private TextView titl_tv;
    private ImageView titl_iv;
    /**
     * Record key taken from the launching intent; it is used both to fetch the detail and as the
     * "id" field of the update.
     */
    private String ID="";
    /**
     * Holds the last list parsed by onResponse for request types 2, 3 and 4, so it contains
     * positions, job titles or education levels depending on which reply arrived last.
     */
    private  List<Position> position=null;
    /* 公共结构 */
    private LinearLayout common_select_ll; // 转交给TextView
    private LinearLayout common_select_three_ll; // 三联

    private ImageView common_select_three_top_iv;
    private ImageView common_select_three_center_iv;
    private ImageView common_select_three_bottom_iv;

    private TextView common_select_three_top_tv;
    private TextView common_select_three_center_tv;
    private TextView common_select_three_bottom_tv;
    private TextView common_select_three_top_right_tv;
    private TextView common_select_three_center_right_tv;
    private TextView common_select_three_bottom_right_tv;

    /* 主体结构 */
    private ImageView common_add_left_iv; // 左背景Iv
    private TextView common_add_title_tv; // 标题Tv
    private TextView common_add_et; // 备注

    /**
     * Layout inflated by BaseActivity; the edit1 to edit12 and select1 to select7 rows looked up
     * in initView must exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_employeewillentry;
    }

    /**
     * Binds every field, sets labels, icons and tags, then starts the detail request. The EventBus
     * registration at the start must happen before DeptEvb or ShareUserEvb events can reach the
     * subscriber methods.
     */
    @Override
    protected void initView() {
        /* 注册eventBus */
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("编辑预入职人员信息");
        /* 处理左边样式 */
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        // Tag 20 matches no case in the tag switch of onClick, so this view is handled only by its
        // id.
        left_bar_ll.setTag(20);

        right_bar_ll.setVisibility(View.VISIBLE);
        // Requires the launching intent to carry extras with an "ID" string; without any extras,
        // getExtras() returns null and this line throws.
        ID=getIntent().getExtras().getString("ID");
        /*头像*/
        header_iv=viewHelper.getView(R.id.infor_header_img_iv);
        // The header row opens the photo popup; its tag 20 again keeps the tag switch in onClick
        // from acting on it.
        ll=viewHelper.getView(R.id.infor_select_header_ll);
        ll.setOnClickListener(this);
        ll.setTag(20);

        /**
         * 背景
         */
        name_iv=(ImageView) findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_iv);
        name_iv.setImageResource(R.mipmap.midimage44);
        phone_iv=(ImageView) findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_iv);
        phone_iv.setImageResource(R.mipmap.revise_tele);
        qq_iv=(ImageView) findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_iv);
        qq_iv.setImageResource(R.mipmap.revise_qq);
        email_iv=(ImageView) findViewById(R.id.edit4).findViewById(R.id.common_input_top_r_iv);
        email_iv.setImageResource(R.mipmap.revise_email);
        IDcard_iv=(ImageView) findViewById(R.id.edit5).findViewById(R.id.common_input_top_r_iv);
        IDcard_iv.setImageResource(R.mipmap.midimage48);
        titl_iv=(ImageView) findViewById(R.id.edit6).findViewById(R.id.common_input_top_r_iv);
        titl_iv.setImageResource(R.mipmap.midimage52);
        adress_iv=(ImageView) findViewById(R.id.edit7).findViewById(R.id.common_input_top_r_iv);
        adress_iv.setImageResource(R.mipmap.revise_address);
        native_iv=(ImageView) findViewById(R.id.edit8).findViewById(R.id.common_input_top_r_iv);
        native_iv.setImageResource(R.mipmap.midimage63);
        nation_iv=(ImageView) findViewById(R.id.edit9).findViewById(R.id.common_input_top_r_iv);
        nation_iv.setImageResource(R.mipmap.revise_nation);
        education_iv=(ImageView) findViewById(R.id.edit10).findViewById(R.id.common_input_top_r_iv);
        education_iv.setImageResource(R.mipmap.midimage62);
        major_iv=(ImageView) findViewById(R.id.edit11).findViewById(R.id.common_input_top_r_iv);
        major_iv.setImageResource(R.mipmap.midimage35);
        graduate_iv=(ImageView) findViewById(R.id.edit12).findViewById(R.id.common_input_top_r_iv);
        graduate_iv.setImageResource(R.mipmap.midimage41);

        // Each row reuses one included layout, so the same child ids are looked up under a
        // different parent row; the parent id alone decides which field is meant.
        name_tv_data=(EditText) findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_right_et);
        phone_tv_data=(EditText) findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_right_et);
        qq_tv_data=(EditText) findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_right_et);
        email_tv_data=(EditText) findViewById(R.id.edit4).findViewById(R.id.common_input_top_r_right_et);
        IDcard_tv_data=(EditText) findViewById(R.id.edit5).findViewById(R.id.common_input_top_r_right_et);
        titl_tv_data=(EditText) findViewById(R.id.edit6).findViewById(R.id.common_input_top_r_right_et);
        adress_tv_data=(EditText) findViewById(R.id.edit7).findViewById(R.id.common_input_top_r_right_et);
        native_tv_data=(EditText)  findViewById(R.id.edit8).findViewById(R.id.common_input_top_r_right_et);
        nation_tv_data=(EditText)  findViewById(R.id.edit9).findViewById(R.id.common_input_top_r_right_et);
        education_tv_data=(EditText) findViewById(R.id.edit10).findViewById(R.id.common_input_top_r_right_et);
        major_tv_data=(EditText) findViewById(R.id.edit11).findViewById(R.id.common_input_top_r_right_et);
        graduate_tv_data=(EditText) findViewById(R.id.edit12).findViewById(R.id.common_input_top_r_right_et);
        // Education is picked from a server list rather than typed: the field is not focusable,
        // carries tag 8, and its hint later holds the chosen code.
        education_tv_data.setFocusable(false);
        education_tv_data.setTag(8);
        education_tv_data.setOnClickListener(this);
        education_tv_data.setHint("请选择");
        /**
         * 标签
         */
        name_tv = (TextView) findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_tv);
        name_tv.setText("姓名");
        // The visible required markers are only cosmetic. submitFeedBack runs its own checks on
        // name, phone, ID card, interview date, entry date and department.
        must_one_tv = (TextView) findViewById(R.id.edit1).findViewById(R.id.must);
        must_one_tv.setVisibility(View.VISIBLE);
        phone_tv = (TextView) findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_tv);
        phone_tv.setText("联系电话");
        must_two_tv = (TextView) findViewById(R.id.edit2).findViewById(R.id.must);
        must_two_tv.setVisibility(View.VISIBLE);
        qq_tv = (TextView) findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_tv);
        qq_tv.setText("QQ");
        email_tv = (TextView) findViewById(R.id.edit4).findViewById(R.id.common_input_top_r_tv);
        email_tv.setText("Email");
        IDcard_tv = (TextView) findViewById(R.id.edit5).findViewById(R.id.common_input_top_r_tv);
        IDcard_tv.setText("身份证");
        must_three_tv = (TextView) findViewById(R.id.edit5).findViewById(R.id.must);
        must_three_tv.setVisibility(View.VISIBLE);
        titl_tv = (TextView) findViewById(R.id.edit6).findViewById(R.id.common_input_top_r_tv);
        titl_tv.setText("职称");
        adress_tv = (TextView) findViewById(R.id.edit7).findViewById(R.id.common_input_top_r_tv);
        adress_tv.setText("地址");
        native_tv = (TextView) findViewById(R.id.edit8).findViewById(R.id.common_input_top_r_tv);
        native_tv.setText("籍贯");
        nation_tv = (TextView)  findViewById(R.id.edit9).findViewById(R.id.common_input_top_r_tv);
        nation_tv.setText("民族");
        education_tv = (TextView) findViewById(R.id.edit10).findViewById(R.id.common_input_top_r_tv);
        education_tv.setText("学历");
        major_tv = (TextView) findViewById(R.id.edit11).findViewById(R.id.common_input_top_r_tv);
        major_tv.setText("专业");
        graduate_tv = (TextView) findViewById(R.id.edit12).findViewById(R.id.common_input_top_r_tv);
        graduate_tv.setText("毕业院校");


        sex_tv = (TextView) findViewById(R.id.select1).findViewById(R.id.common_input_top_r_tv);
        sex_tv.setText("性别");
        interviewDay_tv = (TextView) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_tv);
        interviewDay_tv.setText("面试日期");
        must_four_tv = (TextView) findViewById(R.id.select2).findViewById(R.id.must);
        must_four_tv.setVisibility(View.VISIBLE);
        willTryDay_tv = (TextView) findViewById(R.id.select3).findViewById(R.id.common_input_top_r_tv);
        willTryDay_tv.setText("预入职日期");
        must_five_tv = (TextView) findViewById(R.id.select3).findViewById(R.id.must);
        must_five_tv.setVisibility(View.VISIBLE);
        depart_tv = (TextView) findViewById(R.id.select4).findViewById(R.id.common_input_top_r_tv);
        depart_tv.setText("所属部门");
        must_six_tv = (TextView) findViewById(R.id.select4).findViewById(R.id.must);
        must_six_tv.setVisibility(View.VISIBLE);
        position_tv = (TextView) findViewById(R.id.select5).findViewById(R.id.common_input_top_r_tv);
        position_tv.setText("职位");
        birthday_tv = (TextView) findViewById(R.id.select6).findViewById(R.id.common_input_top_r_tv);
        birthday_tv.setText("出生日期");
        must_seven_tv = (TextView) findViewById(R.id.select6).findViewById(R.id.must);
        must_seven_tv.setVisibility(View.VISIBLE);
        marry_tv = (TextView) findViewById(R.id.select7).findViewById(R.id.common_input_top_r_tv);
        marry_tv.setText("婚姻");

        sex_iv=(ImageView) findViewById(R.id.select1).findViewById(R.id.common_input_top_r_iv);
        sex_iv.setImageResource(R.mipmap.revise_marriage);
        interviewDay_iv=(ImageView) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_iv);
        interviewDay_iv.setImageResource(R.mipmap.midimage55);
        willTryDay_iv=(ImageView) findViewById(R.id.select3).findViewById(R.id.common_input_top_r_iv);
        willTryDay_iv.setImageResource(R.mipmap.feed_time_icon);
        depart_iv=(ImageView) findViewById(R.id.select4).findViewById(R.id.common_input_top_r_iv);
        depart_iv.setImageResource(R.mipmap.midimage40);
        position_iv=(ImageView) findViewById(R.id.select5).findViewById(R.id.common_input_top_r_iv);
        position_iv.setImageResource(R.mipmap.midimage27);
        birthday_iv=(ImageView) findViewById(R.id.select6).findViewById(R.id.common_input_top_r_iv);
        birthday_iv.setImageResource(R.mipmap.midimage54);
        marry_iv=(ImageView) findViewById(R.id.select7).findViewById(R.id.common_input_top_r_iv);
        marry_iv.setImageResource(R.mipmap.revise_marriage);

        // Every picker row follows the same pattern. It is not focusable, so no keyboard opens,
        // and it gets a click listener and a tag from 1 to 9 that onClick switches on. Its hint
        // starts as "请选择", which submitFeedBack compares against to tell whether a code was put in
        // the field.
        sex_tv_data = (EditText) findViewById(R.id.select1).findViewById(R.id.common_input_top_r_right_et);
        sex_tv_data.setFocusable(false);
        sex_tv_data.setOnClickListener(this);
        sex_tv_data.setTag(1);
        sex_tv_data.setHint("请选择");
        /**
         * 面试日期
         */

        interviewDay_tv_data = (EditText) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_right_et);
        interviewDay_tv_data.setFocusable(false);
        interviewDay_tv_data.setOnClickListener(this);
        interviewDay_tv_data.setTag(2);
        interviewDay_tv_data.setHint("请选择");

        willTryDay_tv_data = (EditText) findViewById(R.id.select3).findViewById(R.id.common_input_top_r_right_et);
        willTryDay_tv_data.setFocusable(false);
        willTryDay_tv_data.setOnClickListener(this);
        willTryDay_tv_data.setTag(3);
        willTryDay_tv_data.setHint("请选择");

        //部门
        depart_tv_data = (EditText) findViewById(R.id.select4).findViewById(R.id.common_input_top_r_right_et);
        depart_tv_data.setFocusable(false);
        depart_tv_data.setOnClickListener(this);
        depart_tv_data.setTag(4);
        depart_tv_data.setHint("请选择");
        /**
         * 职位
         */
        position_tv_data = (EditText) findViewById(R.id.select5).findViewById(R.id.common_input_top_r_right_et);
        position_tv_data.setFocusable(false);
        position_tv_data.setOnClickListener(this);
        position_tv_data.setTag(5);
        position_tv_data.setHint("请选择");
        /**
         * 出生日期
         */
        birthday_tv_data = (EditText) findViewById(R.id.select6).findViewById(R.id.common_input_top_r_right_et);
        birthday_tv_data.setFocusable(false);
        birthday_tv_data.setOnClickListener(this);
        birthday_tv_data.setTag(6);
        birthday_tv_data.setHint("请选择");

        marry_tv_data= (EditText) findViewById(R.id.select7).findViewById(R.id.common_input_top_r_right_et);
        marry_tv_data.setFocusable(false);
        marry_tv_data.setOnClickListener(this);
        marry_tv_data.setTag(7);
        marry_tv_data.setHint("请选择");

        // The title field sits in a text row but behaves as a picker with tag 9, filled from the
        // job-title list.
        titl_tv_data.setFocusable(false);
        titl_tv_data.setOnClickListener(this);
        titl_tv_data.setTag(9);
        titl_tv_data.setHint("请选择");

        // Shows the arrow image on each picker row, including the education row further down.
        sex_tv_data_iv = (ImageView) findViewById(R.id.select1).findViewById(R.id.common_input_top_r_insert_tv);
        sex_tv_data_iv.setVisibility(View.VISIBLE);

        interviewDay_tv_data_iv = (ImageView) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_insert_tv);
        interviewDay_tv_data_iv.setVisibility(View.VISIBLE);

        willTryDay_tv_data_iv = (ImageView) findViewById(R.id.select3).findViewById(R.id.common_input_top_r_insert_tv);
        willTryDay_tv_data_iv.setVisibility(View.VISIBLE);

        depart_tv_data_iv = (ImageView) findViewById(R.id.select4).findViewById(R.id.common_input_top_r_insert_tv);
        depart_tv_data_iv.setVisibility(View.VISIBLE);

        position_tv_data_iv = (ImageView) findViewById(R.id.select5).findViewById(R.id.common_input_top_r_insert_tv);
        position_tv_data_iv.setVisibility(View.VISIBLE);

        birthday_tv_data_iv = (ImageView) findViewById(R.id.select6).findViewById(R.id.common_input_top_r_insert_tv);
        birthday_tv_data_iv.setVisibility(View.VISIBLE);

        marry_tv_data_iv = (ImageView) findViewById(R.id.select7).findViewById(R.id.common_input_top_r_insert_tv);
        marry_tv_data_iv.setVisibility(View.VISIBLE);

        education_tv_data_iv=(ImageView) findViewById(R.id.edit10).findViewById(R.id.common_input_top_r_insert_tv);
        education_tv_data_iv.setVisibility(View.VISIBLE);

        /**
         * 输入18位身份证号后自动填写出生日期
         */
        TextWatcher watcher = new TextWatcher() {
            // Only afterTextChanged does any work; the other two callbacks are left empty.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including the setText from initData, so an 18-character ID
                // number loaded after the birthday overwrites the birthday field.
                if (s.toString().length() == 18) {
                    // Takes characters 6 to 13 (zero-based) of the 18-character ID, where this
                    // format stores the birth date, and writes them as yyyy-MM-dd. For example, if
                    // those eight characters are "19900515", the field becomes "1990-05-15". Input
                    // of any other length leaves the birthday alone.
                    birthday_tv_data.setText(s.toString().substring(6, 10) + "-" + s.toString().substring(10, 12) + "-" + s.toString().substring(12, 14));
                }

            }
        };
        // Attached before getdata runs, so the number loaded from the server also passes through
        // the watcher.
        IDcard_tv_data.addTextChangedListener(watcher);
        /* 描述情况 */
        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("备注");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        // Remark text; it is loaded from the record's remark and sent back under the "remark" key.
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);
        submit_btn = viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        // Tag 20, so only the id switch in onClick acts on this button and calls submitFeedBack.
        submit_btn.setTag(20);

        // Request type 1; its reply is handled in onResponse case 1, which stores the record and
        // calls initData.
        getdata();
    }

    public void getdata() {
        // All query values are in the URL built by getUrl1, since getParameter returns null.
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }
    /**
     * Copies the loaded record into the form, and does nothing while the record is still null.
     */
    public void initData(){
        if (employeeWillEnter!=null){
            name_tv_data.setText(employeeWillEnter.getEmplName());
            sex_tv_data.setText(employeeWillEnter.getSexText());
            depart_tv_data.setText(employeeWillEnter.getDepartName());
            // The department id is kept in the hint. getUrl reads it for the position lookup, and
            // submitFeedBack sends it as "departID".
            depart_tv_data.setHint(employeeWillEnter.getDepartID());
            qq_tv_data.setText(employeeWillEnter.getqq());
            phone_tv_data.setText(employeeWillEnter.getMobilePhone());
            position_tv_data.setText(employeeWillEnter.getPositionName());
            // Position, education and title use the same split: the label is shown as text, and
            // the code is kept in the hint for submit.
            position_tv_data.setHint(employeeWillEnter.getPositionID());
            willTryDay_tv_data.setText(employeeWillEnter.getEntryDate());
            interviewDay_tv_data.setText(employeeWillEnter.getInterviewDate());
            birthday_tv_data.setText(employeeWillEnter.getBirthday());
            native_tv_data.setText(employeeWillEnter.getNativePlace());
            nation_tv_data.setText(employeeWillEnter.getNation());
            education_tv_data.setText(employeeWillEnter.getEducationName());
            education_tv_data.setHint(employeeWillEnter.getEducation());
            major_tv_data.setText(employeeWillEnter.getMajor());
            graduate_tv_data.setText(employeeWillEnter.getgraduSchool());
            titl_tv_data.setText(employeeWillEnter.getProfessionalName());
            titl_tv_data.setHint(employeeWillEnter.getProfessional());
            marry_tv_data.setText(employeeWillEnter.getMarriageText());
            // Set after the birthday, so the ID-card watcher can replace the birthday just set
            // when the number has 18 characters.
            IDcard_tv_data.setText(employeeWillEnter.getidCard());
            email_tv_data.setText(employeeWillEnter.getEmail());
            adress_tv_data.setText(employeeWillEnter.getAddress());
            common_add_et.setText(employeeWillEnter.getRemark());

            // The portrait is loaded as a circle only when a non-empty path is present; otherwise
            // the layout's default image stays.
            if (employeeWillEnter.getPicturePath()!=null&&!employeeWillEnter.getPicturePath().equals("")){
                GlideUtils.getInstance().LoadContextCircleBitmap(EmployeeWillEntryEditor.this,employeeWillEnter.getPicturePath(),header_iv, R.mipmap.head_img_icon,R.mipmap.head_img_icon);
            }
        }

    }

    /**
     * Dispatches in two passes. The first goes by view id for the back bar, submit button, header
     * row and other fixed views, and the second goes by the Integer tag for picker fields. A view
     * can match both passes, but tag 20 matches nothing in the second.
     */
    @Override
    public void onClick(View view) {
        // Unboxing the tag means every view given this listener must carry an Integer tag;
        // otherwise this line throws before either switch runs.
        int tag = (int) view.getTag();
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_select_three_top_right_tv:
                UIUtils.showShiftSelect(EmployeeWillEntryEditor.this, common_select_three_top_right_tv);
                break;
            case R.id.common_select_three_center_right_tv:
                UIUtils.showShiftSelect(EmployeeWillEntryEditor.this, common_select_three_center_right_tv);
                break;
            case R.id.common_select_three_bottom_right_tv:
                showSharePoint();
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
            case R.id.work_feedback_state_tv:
                selectState();
                break;
            case R.id.infor_select_header_ll:
                // Constructing PopupWindows is enough to show it, anchored to the portrait image.
                new PopupWindows(EmployeeWillEntryEditor.this, header_iv);
                break;
        }
        switch (tag) {
            case 1:
                // Sex and marriage use fixed option lists from UIUtils, and UIUtils writes the
                // chosen option into the given field.
                UIUtils.showSelectDialog(EmployeeWillEntryEditor.this, UIUtils.getsexDiaLog(), sex_tv_data);
                break;
            case 2:
                // The interview, entry and birth dates are all picked through
                // UIUtils.showShiftSelect into the given field, whose text is later sent
                // unchanged.
                UIUtils.showShiftSelect(EmployeeWillEntryEditor.this,interviewDay_tv_data);
                break;
            case 3:
                UIUtils.showShiftSelect(EmployeeWillEntryEditor.this,willTryDay_tv_data);
                break;
            case 4:
                // Opens the department list with role "all"; the choice comes back as a DeptEvb
                // event, not as an activity result.
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case 5:
                // Request type 2 fetches positions for the department whose id sits in the
                // department field's hint, so a department must be set before the list matches it.
                netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
                break;
            //出生日期
            case 6:
                UIUtils.showShiftSelect(EmployeeWillEntryEditor.this, birthday_tv_data);
                break;
            //婚姻
            case 7:
                UIUtils.showSelectDialog(EmployeeWillEntryEditor.this, UIUtils.getMarryDiaLog(), marry_tv_data);
                break;
            case 8:
                // Request type 4 loads education levels and type 3 loads job titles; both replies
                // are parsed by parseList and shown through getDiaLog1.
                netHelper.getOrPostRequest(4, getUrl2(), getParameter(), null);
                break;
            //职称
            case 9:
                netHelper.getOrPostRequest(3, getUrl3(), getParameter(), null);
                break;
        }
    }

    /**
     * Returning null means no extra body or parameters are sent; every request here carries its
     * data in the URL.
     */
    protected String getParameter() {
        return null;
    }
    /**
     * Builds the position lookup URL. The department field's current hint is appended as it
     * stands, as the deptId value.
     */
    protected String getUrl() {
        String url =HttpManager.get_position_BydeptID+"?token=" + token +"&deptId="+depart_tv_data.getHint();
        return url;
    }
    /**
     * Detail URL for request type 1, keyed by the "ID" extra.
     */
    protected String getUrl1() {
        String url = HttpManager.get_EmployeeWill_Detial +"?token=" + token+"&ID="+ID;
        return url;
    }
    /**
     * Job-title list for request type 3; it takes no parameter besides the token.
     */
    protected String getUrl3() {
        String url = HttpManager.getJobTitleList +"?token=" + token;
        return url;
    }
    /**
     * Education list for request type 4; it also takes only the token.
     */
    protected String getUrl2() {
        String url = HttpManager.getEducationList +"?token=" + token;
        return url;
    }
    /**
     * Parses the reply as a PositionBean and returns its list. Positions, job titles and education
     * levels are all read in this one shape.
     */
    protected List<Position>parseList(String json) {
        PositionBean positionBean = GsonTools.changeGsonToBean(json, PositionBean.class);
        List<Position> positions = positionBean.getList();
        return positions;
    }

    /**
     * Opens the multi-select employee list; the result comes back through the ShareUserEvb
     * subscriber.
     */
    private void showSharePoint() {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", true);
        bundle.putString("type","-1");
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }


    /**
     * Checks required fields in a fixed order and stops at the first failure with a toast. For
     * example, a filled name with an empty phone shows "请输入电话号码" and sends nothing. Only when
     * every check passes is the map built and the upload started.
     */
    private void submitFeedBack() {
        if (!name_tv_data.getText().toString().equals("")) {
            if (!phone_tv_data.getText().toString().equals("")) {
                if (!IDcard_tv_data.getText().toString().equals("")) {
                    // The validator returns a String. Only the exact value "true" passes, and any
                    // other returned text counts as a format error.
                    if(IDCardValidate.validate_effective(IDcard_tv_data.getText().toString(),false).equals("true")){
                        if(!interviewDay_tv_data.getText().toString().equals("")){
                            if(!willTryDay_tv_data.getText().toString().equals("")){
                                if(!depart_tv_data.getText().toString().equals("")){
                                    // Keys are the server's field names. Values come from a
                                    // field's text, or from its hint where the field holds a code.
                                    HashMap<String, String> hashMap = new HashMap<String, String>();
                                    hashMap.put("id", ID);
                                    hashMap.put("token",SPUtils.getString("token",""));
                                    hashMap.put("emplName",name_tv_data.getText().toString());
                                    // A hint still equal to "请选择" means no code was put in the
                                    // field during this session, so the loaded record's value is
                                    // sent instead. Marriage, department and position follow the
                                    // same rule.
                                    if (!sex_tv_data.getHint().toString().equals("请选择")){
                                        hashMap.put("sex",sex_tv_data.getHint().toString());
                                    }else {
                                        hashMap.put("sex",employeeWillEnter.getSex());
                                    }
                                    hashMap.put("birthday",birthday_tv_data.getText().toString());
                                    hashMap.put("nativePlace",native_tv_data.getText().toString());
                                    hashMap.put("nation",nation_tv_data.getText().toString());
                                    if(!marry_tv_data.getHint().toString().equals("请选择")){
                                        hashMap.put("marriage",marry_tv_data.getHint().toString());
                                    }else {
                                        hashMap.put("marriage",employeeWillEnter.getMarriage());
                                    }
                                    hashMap.put("mobilePhone",phone_tv_data.getText().toString());
                                    hashMap.put("email",email_tv_data.getText().toString());
                                    if(!depart_tv_data.getHint().toString().equals("请选择")){
                                        hashMap.put("departID",depart_tv_data.getHint().toString());
                                    }else {
                                        hashMap.put("departID",employeeWillEnter.getDepartID());
                                    }

                                    hashMap.put("major",major_tv_data.getText().toString());
                                    hashMap.put("graduSchool",graduate_tv_data.getText().toString());
                                    // Title and education send their hint, and a null hint is sent
                                    // as an empty string.
                                    hashMap.put("professional",titl_tv_data.getHint() == null ? "" : titl_tv_data.getHint().toString());
                                    hashMap.put("idCard",IDcard_tv_data.getText().toString());

                                    hashMap.put("interviewDate",interviewDay_tv_data.getText().toString());

                                    if(!position_tv_data.getHint().toString().equals("请选择")){
                                        hashMap.put("positionID",position_tv_data.getHint().toString());
                                    }else {
                                        hashMap.put("positionID",employeeWillEnter.getPositionID());
                                    }
                                    hashMap.put("address",adress_tv_data.getText().toString());
                                    hashMap.put("entryDate",willTryDay_tv_data.getText().toString());
                                    hashMap.put("qq",qq_tv_data.getText().toString());
                                    hashMap.put("remark", common_add_et.getText().toString());
                                    hashMap.put("education",education_tv_data.getHint() == null ? "" : education_tv_data.getHint().toString());
                                    // The form fields and the picked image are sent together
                                    // in one call.
                                    netHelper.upLoadImageToServer(HttpManager.Update_EmployeeWillEntry, hashMap, mAlbumFiles);
                                    // Shown after the upload has been started; onResponse
                                    // dismisses a loading dialog when any reply arrives.
                                    new LoadingDialog(this).setMessage("正在提交").show();

                                }else{
                                    UIUtils.showToast("请选择所属部门");
                                }
                            }else {
                                UIUtils.showToast("请选择预入职日期");
                            }

                        }else{
                            UIUtils.showToast("请选择面试日期");
                        }
                    }else{
                        UIUtils.showToast("身份证格式验证错误");
                    }

                } else {
                    UIUtils.showToast("请输入身份证号");
                }
            } else {
                UIUtils.showToast("请输入电话号码");
            }
        } else {
            UIUtils.showToast("请输入姓名");
        }

    }

    /**
     * Builds a ten-entry status list with keys "0" to "9" and shows it in a dialog; the chosen
     * label fills state_tv.
     */
    private void selectState() {

        // Cleared first, so repeated calls do not stack duplicate entries.
        list.clear();

        DiaLogBean diaLogBean0 = new DiaLogBean();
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

        // The order of these adds sets the dialog order and the match between index and key that
        // the callback relies on.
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

        // The adapter renders the same list object that the callback reads, so the list must not
        // change while the dialog is open.
        DiaLogAdapter diaLogAdapter = new DiaLogAdapter(this, list);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("请选择")
                .setAdapter(diaLogAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, final int position) {
                        state_tv.setText(
                                list.get(position).getValue());
                        // Stores the list index as the code. Because the keys were added in order
                        // from 0 to 9, the index equals the key; for example, picking "出差" stores
                        // "3".
                        state_tv.setHint(position + "");


                    }
                }).create();
        // Tapping outside closes the dialog and leaves the state field unchanged.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * One callback serves all requests, told apart by requestType: 1 is the detail, 2 positions, 3
     * job titles, 4 education, and 0 is handled as a final reply. For the typed cases, code 103
     * shows the message, closes every activity through ActivityCollector and opens LoginActivity.
     * Any code other than 200 or 103 shows the message and finishes this screen.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        super.onResponse(response, requestType);
        new LoadingDialog(this).dismiss();
        switch (requestType) {
            // For type 0 the screen finishes on every code, after showing the server's message.
            case 0:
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
            // Detail reply: on success the record is stored and the form filled; any other code
            // closes this screen.
            case  1:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    // The record must be stored before initData runs, since initData reads this
                    // field.
                    employeeWillEnter=response.getDataBean(EmployeeWillEnter.class);
                    initData();
                    UIUtils.showToast(response.getDes());
                }
                else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }

                break;
            // Position reply for the department in the hint; a code other than 200 or 103 finishes
            // the whole editor, not just the lookup.
            case 2:
                if (response.getCode() == 200) {
                    position = parseList(response.getData());
                    // An empty position list shows a toast instead of an empty dialog.
                    if (position.size()!=0){
                        UIUtils.showSelectDialog(EmployeeWillEntryEditor.this, getDiaLog1(position), position_tv_data);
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
            case 3:
                if (response.getCode() == 200) {
                    // The job-title reply is parsed as a position list and offered for the title
                    // field; unlike case 2, there is no empty-list check here.
                    position = parseList(response.getData());
                    UIUtils.showSelectDialog(EmployeeWillEntryEditor.this, getDiaLog1(position), titl_tv_data);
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
            case 4:
                if (response.getCode() == 200) {
                    // The education reply is parsed the same way and offered for the education
                    // field.
                    position = parseList(response.getData());
                    UIUtils.showSelectDialog(EmployeeWillEntryEditor.this, getDiaLog1(position), education_tv_data);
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

    /**
     * Converts parsed items into dialog rows: each item's value becomes the key, its text becomes
     * the label, and the count is empty. An empty input gives an empty list.
     */
    private List<DiaLogBean> getDiaLog1(List<Position> position) {
        List<DiaLogBean> list = new ArrayList<>();
        for (int i = 0; i < position.size(); i++) {
            DiaLogBean tmpBean = new DiaLogBean();
            tmpBean.setKey(position.get(i).getValue());
            tmpBean.setValue(position.get(i).getText());
            tmpBean.setCount("");
            list.add(tmpBean);
        }
        return list;
    }

    /**
     * Undoes the registration made in initView; without it, the bus keeps a reference to the
     * finished activity and keeps delivering events to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only logs the failure; the form stays as it is.
     */
    @Override
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        Log.e("FeedbackWorkPlan", "失败！");
    }

    /**
     * A null user name leaves both the label and shareUserId unchanged.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        if (evb.getUserName() != null) {
            common_select_three_bottom_right_tv.setText(evb.getUserName());
            shareUserId = evb.getUserId();
        }
    }

    /**
     * Full-screen popup whose button panel rises from the bottom, with camera, album and cancel
     * choices. It shows itself from the constructor.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            // The whole view fades in while the button panel slides up from the bottom.
            view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            // Placed at the bottom of the window that holds parent, with zero offsets.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            // Each choice starts its activity first and then closes the popup.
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

    /**
     * Opens TestActivity with flags 1 and request code 1; onActivityResult case 1 reads its
     * "images" extra.
     */
    public void photo(){
        Intent openAlbumIntent = new Intent(this,TestActivity.class);
        openAlbumIntent.putExtra("flags",1);
        startActivityForResult(openAlbumIntent,1);
    }

    /**
     * Opens TestActivity with flags 2 and request code 2, which onActivityResult handles in case
     * 2.
     */
    public void takePhoto(){
        Intent openCameraInten = new Intent(this,TestActivity.class);
        openCameraInten.putExtra("flags",2);
        startActivityForResult(openCameraInten,2);
    }

    /**
     * Header row view; clicking it opens the photo popup.
     */
    private LinearLayout ll;
    /**
     * Last image list taken from a result intent; each item's original path is copied into
     * mAlbumFiles.
     */
    private ArrayList<TImage> images ;
    /**
     * The result code is not checked. Only a non-null intent whose "images" list is non-empty
     * replaces the current pick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 1:
                if (data !=null){
                    images = (ArrayList)data.getSerializableExtra("images");
                    if (images != null && images.size()> 0){
                        mAlbumFiles.clear();
                        for (int i=0; i<images.size(); i++){
                            // A new pick replaces the earlier ones.
                            mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                        }
                        updateImage();
                    }else {
                        // For request 1, a returned intent with no images finishes this screen.
                        // For request 2 the same case leaves the screen open and keeps the
                        // previous pick.
                        finish();
                    }
                }
                break;
            case 2 :
                if (data != null){
                    images = (ArrayList)data.getSerializableExtra("images");
                    if (images != null && images.size() >0){
                        mAlbumFiles.clear();
                        for (int i=0; i<images.size(); i++){
                            mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                        }
                        updateImage();
                    }
                }
                break;
        }
    }

    /**
     * Needs a non-empty mAlbumFiles; both callers reach it only after adding at least one path.
     */
    private void updateImage(){
        // This shows the latest pick, the one that is uploaded.
        GlideUtils.getInstance().LoadContextCircleBitmap(EmployeeWillEntryEditor.this,mAlbumFiles.get(0),header_iv,R.mipmap.head_img_icon,R.mipmap.head_img_icon);
    }

    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only events of type "1" are applied. The department name goes to the text and the id to
        // the hint, which getUrl and submitFeedBack read.
        if (evb.getType().equals("1")) {
            depart_tv_data.setText(evb.getDeptName());
            depart_tv_data.setHint(evb.getDeptId());
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }

}
