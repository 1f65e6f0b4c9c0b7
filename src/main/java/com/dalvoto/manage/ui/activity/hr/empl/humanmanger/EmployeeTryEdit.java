/*
 * Edits a probation-period employee: it loads the record named by the "ID" extra, fills a long
 * form, lets the user change fields through pickers, and posts the form together with an optional
 * new photo. initView binds every row and then calls getdata, whose type 1 reply stores employee
 * and runs initData. Picker rows are non-focusable EditTexts whose Integer tag chooses the action
 * in onClick; a chosen code is kept in the row's hint while the readable text sits in its text.
 * submitFeedBack sends that hint unless it still reads "请选择", in which case it falls back to the
 * loaded employee's code. Department and leader picks come back from other screens as EventBus
 * events, and photos come back through onActivityResult into mAlbumFiles.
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
import com.dalvoto.manage.model.bean.hr.empl.Employee;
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
 * 修改试用期员工信息
 */
public class EmployeeTryEdit extends BaseActivity implements View.OnClickListener {
    /**
     * Backing list for the status dialog built in selectState; it is cleared and refilled on each
     * call, and the dialog's click handler reads entries from it by position.
     */
    private List<DiaLogBean> list = new ArrayList<>();
    private LinearLayout left_bar_ll, right_bar_ll;
    private ImageView complete_iv;
    private TextView complete_tv, state_tv;
    private EditText complete_tv_data;
    private ImageView name_iv;
    private TextView name_tv;
    private EditText name_tv_data;
    private ImageView nation_iv;
    private TextView nation_tv;
    private EditText nation_tv_data;
    private ImageView leader_iv;
    private TextView leader_tv;
    private EditText leader_tv_data;
    private ImageView major_iv;
    private TextView major_tv;
    private EditText major_tv_data;
    private ImageView education_iv;
    private TextView education_tv;
    private EditText education_tv_data;
    private ImageView common_add_left_iv;
    private TextView common_add_title_tv;
    private TextView common_add_et;
    private LinearLayout common_select_ll;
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
    private EditText content_et;
    private EditText rate_et, feedbackTime_tv_data;
    private ImageView feedbackTime_iv;
    private TextView feedbackTime_tv;
    private ImageView phone_iv, education_tv_data_iv;
    private TextView phone_tv;
    private EditText phone_tv_data;
    private ImageView willTryDay_iv;
    private TextView willTryDay_tv;
    private EditText willTryDay_tv_data;
    /**
     * Required-field markers, made visible on nine rows in initView; submitFeedBack checks eight
     * of those rows for empty text, while 所属部门 is not checked and instead falls back to the loaded
     * departID.
     */
    private TextView must_one_tv, must_two_tv, must_three_tv, must_four_tv, must_five_tv, must_six_tv, must_seven_tv, must_eight_tv, must_nine_tv;
    private ImageView interviewDay_iv;
    private TextView interviewDay_tv;
    private EditText interviewDay_tv_data;
    private ImageView tryStartDay_iv;
    private TextView tryStartDay_tv;
    private EditText tryStartDay_tv_data;
    private ImageView qq_iv;
    private TextView qq_tv;
    private EditText qq_tv_data;
    private ImageView tryEndDay_iv;
    private TextView tryEndDay_tv;
    private EditText tryEndDay_tv_data;
    private ImageView entryDay_iv;
    private TextView entryDay_tv;
    private EditText entryDay_tv_data;
    private ImageView marry_iv;
    private TextView marry_tv;
    private EditText marry_tv_data;
    private ImageView email_iv;
    private TextView email_tv;
    private EditText email_tv_data;
    private ImageView depart_iv;
    private TextView depart_tv;
    private EditText depart_tv_data;
    private ImageView position_iv;
    private TextView position_tv;
    private EditText position_tv_data;
    private ImageView sex_iv;
    private TextView sex_tv;
    private EditText sex_tv_data;
    private ImageView birthday_iv;
    private TextView birthday_tv;
    private EditText birthday_tv_data;
    private ImageView IDcard_iv;
    private TextView IDcard_tv;
    private EditText IDcard_tv_data;
    /**
     * Arrow icons that mark a row as a picker rather than free text; initView makes the arrow
     * visible in each of select1 to select9 and in the education row edit12.
     */
    private ImageView tryStartDay_tv_data_iv;
    private ImageView tryEndDay_tv_data_iv;
    private ImageView willTryDay_tv_data_iv;
    private ImageView entryDay_tv_data_iv;
    private ImageView marry_tv_data_iv;
    private ImageView depart_tv_data_iv;
    private ImageView leader_tv_data_iv;
    private ImageView position_tv_data_iv;
    private ImageView birthday_tv_data_iv;
    private ImageView adress_iv;
    private TextView adress_tv;
    private EditText adress_tv_data;
    private ImageView native_iv;
    private TextView native_tv;
    private EditText native_tv_data;
    private ImageView sex_tv_data_iv, interviewDay_tv_data_iv;
    private ImageView graduate_iv;
    private TextView graduate_tv;
    private EditText graduate_tv_data;
    private ImageView Title_iv;
    private TextView Title_tv;
    private EditText Title_tv_data;
    private ImageView tryMoney_iv;
    private TextView tryMoney_tv;
    private EditText tryMoney_tv_data;
    private ImageView duty_iv;
    private TextView duty_tv;
    private EditText duty_tv_data;
    private ImageView titl_iv;
    private TextView titl_tv;
    private EditText titl_tv_data;
    // 获取照相机图片
    static final int REQUEST_IMAGE_CAPTURE = 2;
    //获取图片
    static final int REQUEST_TAKE_PHOTO = 1;
    private GridView images_gv;
    private ImageView header_iv;
    private Button submit_btn;
    /**
     * Last list returned by the picture screen; onActivityResult copies each entry's original path
     * into mAlbumFiles.
     */
    private ArrayList<TImage> images;
    private ImagesAdapter imagesAdapter;

    /**
     * Local paths of the photo to upload; it is emptied before each new pick and passed whole to
     * upLoadImageToServer, so when nothing was picked it stays empty.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private String workId = "";
    private String shareUserId = "";
    private String mttitle = "";
    private String mtschdule = "";
    /**
     * Read from SPUtils once, when the activity object is built, and reused by every getUrl
     * method; submitFeedBack reads the stored token again instead of using this field.
     */
    private String token = SPUtils.getString("token", "");
    private LinearLayout ll;
    /**
     * Employee id taken from the launching intent; both the load URL and the submitted "id"
     * parameter use it.
     */
    private String ID = "";

    /**
     * Most recent option list parsed from a type 2, 3 or 4 reply; each picker reply overwrites it.
     */
    private List<Position> position = null;
    /**
     * Null until the type 1 reply arrives; initData does nothing while it is null, and
     * submitFeedBack reads codes from it for any picker whose hint still reads "请选择".
     */
    private Employee employee = null;

    /**
     * Each row in this layout (edit1 to edit14, select1 to select9) holds the same child ids, so
     * initView finds the row first and then the child inside it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_employeetry;
    }


    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy; both getEventBus handlers depend on this
        // to receive the department and leader picks.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("编辑试用期人员信息");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        // onClick casts every tag to int, so each view given this listener needs an Integer tag;
        // 20 is the no-op case in the tag switch and leaves all the work to the id switch.
        left_bar_ll.setTag(20);
        right_bar_ll.setVisibility(View.VISIBLE);
        header_iv = (ImageView) viewHelper.getView(R.id.infor_header_img_iv);
        ll = (LinearLayout) viewHelper.getView(R.id.infor_select_header_ll);
        ll.setOnClickListener(this);
        ll.setTag(20);

        //接收员工id
        Bundle bundle = getIntent().getExtras();
        // getExtras is read with no null check, so the launching intent must carry a bundle
        // holding the "ID" string.
        ID = bundle.getString("ID");
        // Each view is found inside its own row by the shared child id; looking up the child id
        // from the activity alone would return the first matching row's view.
        name_iv = (ImageView) findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_iv);
        name_iv.setImageResource(R.mipmap.midimage44);//姓名
        phone_iv = (ImageView) findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_iv);
        phone_iv.setImageResource(R.mipmap.revise_tele);//电话
        qq_iv = (ImageView) findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_iv);
        qq_iv.setImageResource(R.mipmap.revise_qq);//QQ
        email_iv = (ImageView) findViewById(R.id.edit4).findViewById(R.id.common_input_top_r_iv);
        email_iv.setImageResource(R.mipmap.revise_email);//邮箱
        IDcard_iv = (ImageView) findViewById(R.id.edit5).findViewById(R.id.common_input_top_r_iv);
        IDcard_iv.setImageResource(R.mipmap.midimage48);//身份证
        tryMoney_iv = (ImageView) findViewById(R.id.edit6).findViewById(R.id.common_input_top_r_iv);
        tryMoney_iv.setImageResource(R.mipmap.midimage49);//试用期工资
        duty_iv = (ImageView) findViewById(R.id.edit7).findViewById(R.id.common_input_top_r_iv);
        duty_iv.setImageResource(R.mipmap.midimage30);//职务
        titl_iv = (ImageView) findViewById(R.id.edit8).findViewById(R.id.common_input_top_r_iv);
        titl_iv.setImageResource(R.mipmap.midimage52);//职称
        adress_iv = (ImageView) findViewById(R.id.edit9).findViewById(R.id.common_input_top_r_iv);
        adress_iv.setImageResource(R.mipmap.revise_address);//地址
        native_iv = (ImageView) findViewById(R.id.edit10).findViewById(R.id.common_input_top_r_iv);
        native_iv.setImageResource(R.mipmap.midimage63);//籍贯
        nation_iv = (ImageView) findViewById(R.id.edit11).findViewById(R.id.common_input_top_r_iv);
        nation_iv.setImageResource(R.mipmap.revise_nation);//民族
        education_iv = (ImageView) findViewById(R.id.edit12).findViewById(R.id.common_input_top_r_iv);
        education_iv.setImageResource(R.mipmap.midimage62);//学历
        major_iv = (ImageView) findViewById(R.id.edit13).findViewById(R.id.common_input_top_r_iv);
        major_iv.setImageResource(R.mipmap.midimage35);//专业
        graduate_iv = (ImageView) findViewById(R.id.edit14).findViewById(R.id.common_input_top_r_iv);
        graduate_iv.setImageResource(R.mipmap.midimage41);//毕业院校
        name_tv_data = (EditText) findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_right_et);
        phone_tv_data = (EditText) findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_right_et);
        qq_tv_data = (EditText) findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_right_et);
        email_tv_data = (EditText) findViewById(R.id.edit4).findViewById(R.id.common_input_top_r_right_et);
        IDcard_tv_data = (EditText) findViewById(R.id.edit5).findViewById(R.id.common_input_top_r_right_et);
        tryMoney_tv_data = (EditText) findViewById(R.id.edit6).findViewById(R.id.common_input_top_r_right_et);
        duty_tv_data = (EditText) findViewById(R.id.edit7).findViewById(R.id.common_input_top_r_right_et);
        titl_tv_data = (EditText) findViewById(R.id.edit8).findViewById(R.id.common_input_top_r_right_et);
        adress_tv_data = (EditText) findViewById(R.id.edit9).findViewById(R.id.common_input_top_r_right_et);
        native_tv_data = (EditText) findViewById(R.id.edit10).findViewById(R.id.common_input_top_r_right_et);
        nation_tv_data = (EditText) findViewById(R.id.edit11).findViewById(R.id.common_input_top_r_right_et);
        education_tv_data = (EditText) findViewById(R.id.edit12).findViewById(R.id.common_input_top_r_right_et);
        major_tv_data = (EditText) findViewById(R.id.edit13).findViewById(R.id.common_input_top_r_right_et);
        graduate_tv_data = (EditText) findViewById(R.id.edit14).findViewById(R.id.common_input_top_r_right_et);
        // The education row becomes a picker: it is not focusable, so a tap goes to onClick with
        // tag 10 instead of opening the keyboard.
        education_tv_data.setFocusable(false);
        education_tv_data.setTag(10);
        education_tv_data.setOnClickListener(this);
        education_tv_data.setHint("请选择");

        name_tv = (TextView) findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_tv);
        name_tv.setText("姓名");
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
        tryMoney_tv = (TextView) findViewById(R.id.edit6).findViewById(R.id.common_input_top_r_tv);
        tryMoney_tv.setText("试用期工资");
        must_four_tv = (TextView) findViewById(R.id.edit6).findViewById(R.id.must);
        must_four_tv.setVisibility(View.VISIBLE);
        duty_tv = (TextView) findViewById(R.id.edit7).findViewById(R.id.common_input_top_r_tv);
        duty_tv.setText("职务");
        titl_tv = (TextView) findViewById(R.id.edit8).findViewById(R.id.common_input_top_r_tv);
        titl_tv.setText("职称");
        adress_tv = (TextView) findViewById(R.id.edit9).findViewById(R.id.common_input_top_r_tv);
        adress_tv.setText("地址");
        native_tv = (TextView) findViewById(R.id.edit10).findViewById(R.id.common_input_top_r_tv);
        native_tv.setText("籍贯");
        nation_tv = (TextView) findViewById(R.id.edit11).findViewById(R.id.common_input_top_r_tv);
        nation_tv.setText("民族");
        education_tv = (TextView) findViewById(R.id.edit12).findViewById(R.id.common_input_top_r_tv);
        education_tv.setText("学历");
        major_tv = (TextView) findViewById(R.id.edit13).findViewById(R.id.common_input_top_r_tv);
        major_tv.setText("专业");
        graduate_tv = (TextView) findViewById(R.id.edit14).findViewById(R.id.common_input_top_r_tv);
        graduate_tv.setText("毕业院校");
        sex_tv = (TextView) findViewById(R.id.select1).findViewById(R.id.common_input_top_r_tv);
        sex_tv.setText("性别");
        leader_tv = (TextView) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_tv);
        leader_tv.setText("直属领导");
        tryStartDay_tv = (TextView) findViewById(R.id.select3).findViewById(R.id.common_input_top_r_tv);
        tryStartDay_tv.setText("试用期开始日期");
        must_five_tv = (TextView) findViewById(R.id.select3).findViewById(R.id.must);
        must_five_tv.setVisibility(View.VISIBLE);
        tryEndDay_tv = (TextView) findViewById(R.id.select4).findViewById(R.id.common_input_top_r_tv);
        tryEndDay_tv.setText("试用期结束日期");
        must_six_tv = (TextView) findViewById(R.id.select4).findViewById(R.id.must);
        must_six_tv.setVisibility(View.VISIBLE);
        entryDay_tv = (TextView) findViewById(R.id.select5).findViewById(R.id.common_input_top_r_tv);
        entryDay_tv.setText("入职日期");
        must_seven_tv = (TextView) findViewById(R.id.select5).findViewById(R.id.must);
        must_seven_tv.setVisibility(View.VISIBLE);
        depart_tv = (TextView) findViewById(R.id.select6).findViewById(R.id.common_input_top_r_tv);
        depart_tv.setText("所属部门");
        must_eight_tv = (TextView) findViewById(R.id.select6).findViewById(R.id.must);
        must_eight_tv.setVisibility(View.VISIBLE);
        position_tv = (TextView) findViewById(R.id.select7).findViewById(R.id.common_input_top_r_tv);
        position_tv.setText("职位");
        birthday_tv = (TextView) findViewById(R.id.select8).findViewById(R.id.common_input_top_r_tv);
        birthday_tv.setText("出生日期");
        must_nine_tv = (TextView) findViewById(R.id.select8).findViewById(R.id.must);
        must_nine_tv.setVisibility(View.VISIBLE);
        marry_tv = (TextView) findViewById(R.id.select9).findViewById(R.id.common_input_top_r_tv);
        marry_tv.setText("婚姻");

        sex_iv = (ImageView) findViewById(R.id.select1).findViewById(R.id.common_input_top_r_iv);
        sex_iv.setImageResource(R.mipmap.revise_marriage);
        leader_iv = (ImageView) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_iv);
        leader_iv.setImageResource(R.mipmap.midimage44);
        tryStartDay_iv = (ImageView) findViewById(R.id.select3).findViewById(R.id.common_input_top_r_iv);
        tryStartDay_iv.setImageResource(R.mipmap.feed_time_icon);
        tryEndDay_iv = (ImageView) findViewById(R.id.select4).findViewById(R.id.common_input_top_r_iv);
        tryEndDay_iv.setImageResource(R.mipmap.midimage1);
        entryDay_iv = (ImageView) findViewById(R.id.select5).findViewById(R.id.common_input_top_r_iv);
        entryDay_iv.setImageResource(R.mipmap.midimage27);
        depart_iv = (ImageView) findViewById(R.id.select6).findViewById(R.id.common_input_top_r_iv);
        depart_iv.setImageResource(R.mipmap.midimage40);
        position_iv = (ImageView) findViewById(R.id.select7).findViewById(R.id.common_input_top_r_iv);
        position_iv.setImageResource(R.mipmap.midimage27);
        birthday_iv = (ImageView) findViewById(R.id.select8).findViewById(R.id.common_input_top_r_iv);
        birthday_iv.setImageResource(R.mipmap.midimage54);
        marry_iv = (ImageView) findViewById(R.id.select9).findViewById(R.id.common_input_top_r_iv);
        marry_iv.setImageResource(R.mipmap.revise_marriage);

        // The hint also serves as storage: "请选择" marks a picker that has not been set, and
        // initData replaces it with the loaded code, which submitFeedBack then sends.
        sex_tv_data = (EditText) findViewById(R.id.select1).findViewById(R.id.common_input_top_r_right_et);
        sex_tv_data.setFocusable(false);
        sex_tv_data.setOnClickListener(this);
        sex_tv_data.setTag(1);
        sex_tv_data.setHint("请选择");
        tryStartDay_tv_data = (EditText) findViewById(R.id.select3).findViewById(R.id.common_input_top_r_right_et);
        tryStartDay_tv_data.setFocusable(false);
        tryStartDay_tv_data.setOnClickListener(this);
        tryStartDay_tv_data.setTag(3);
        tryStartDay_tv_data.setHint("请选择");
        tryEndDay_tv_data = (EditText) findViewById(R.id.select4).findViewById(R.id.common_input_top_r_right_et);
        tryEndDay_tv_data.setFocusable(false);
        tryEndDay_tv_data.setOnClickListener(this);
        tryEndDay_tv_data.setTag(4);
        tryEndDay_tv_data.setHint("请选择");
        entryDay_tv_data = (EditText) findViewById(R.id.select5).findViewById(R.id.common_input_top_r_right_et);
        entryDay_tv_data.setFocusable(false);
        entryDay_tv_data.setOnClickListener(this);
        entryDay_tv_data.setTag(5);
        entryDay_tv_data.setHint("请选择");
        leader_tv_data = (EditText) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_right_et);
        leader_tv_data.setFocusable(false);
        leader_tv_data.setOnClickListener(this);
        leader_tv_data.setTag(2);
        leader_tv_data.setHint("请选择");
        depart_tv_data = (EditText) findViewById(R.id.select6).findViewById(R.id.common_input_top_r_right_et);
        depart_tv_data.setFocusable(false);
        depart_tv_data.setOnClickListener(this);
        depart_tv_data.setTag(6);
        depart_tv_data.setHint("请选择");
        position_tv_data = (EditText) findViewById(R.id.select7).findViewById(R.id.common_input_top_r_right_et);
        position_tv_data.setFocusable(false);
        position_tv_data.setOnClickListener(this);
        position_tv_data.setTag(7);
        position_tv_data.setHint("请选择");
        birthday_tv_data = (EditText) findViewById(R.id.select8).findViewById(R.id.common_input_top_r_right_et);
        birthday_tv_data.setFocusable(false);
        birthday_tv_data.setOnClickListener(this);
        birthday_tv_data.setTag(8);
        birthday_tv_data.setHint("请选择");
        marry_tv_data = (EditText) findViewById(R.id.select9).findViewById(R.id.common_input_top_r_right_et);
        marry_tv_data.setFocusable(false);
        marry_tv_data.setOnClickListener(this);
        marry_tv_data.setTag(9);
        marry_tv_data.setHint("请选择");
        // The title row (edit8) is turned into a picker the same way; tag 11 makes onClick fetch
        // the title list.
        titl_tv_data.setFocusable(false);
        titl_tv_data.setOnClickListener(this);
        titl_tv_data.setTag(11);
        titl_tv_data.setHint("请选择");
        //下拉箭头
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
        depart_tv_data_iv = (ImageView) findViewById(R.id.select6).findViewById(R.id.common_input_top_r_insert_tv);
        depart_tv_data_iv.setVisibility(View.VISIBLE);
        position_tv_data_iv = (ImageView) findViewById(R.id.select7).findViewById(R.id.common_input_top_r_insert_tv);
        position_tv_data_iv.setVisibility(View.VISIBLE);
        birthday_tv_data_iv = (ImageView) findViewById(R.id.select8).findViewById(R.id.common_input_top_r_insert_tv);
        birthday_tv_data_iv.setVisibility(View.VISIBLE);
        marry_tv_data_iv = (ImageView) findViewById(R.id.select9).findViewById(R.id.common_input_top_r_insert_tv);
        marry_tv_data_iv.setVisibility(View.VISIBLE);
        education_tv_data_iv = (ImageView) findViewById(R.id.edit12).findViewById(R.id.common_input_top_r_insert_tv);
        education_tv_data_iv.setVisibility(View.VISIBLE);

        // 身份证号满18位时自动填充出生日期
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 18) {
                    // Characters 6 to 9 give the year, 10 and 11 the month, 12 and 13 the day: a
                    // middle section of "19900307" becomes "1990-03-07".
                    birthday_tv_data.setText("" + s.toString().substring(6, 10) + "-" + s.toString().substring(10, 12) + "-" + s.toString().substring(12, 14));
                }

            }
        };
        IDcard_tv_data.addTextChangedListener(watcher);

        // The remark area at the bottom of the form; initData fills it and submitFeedBack sends
        // its text as "remark".
        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("备注");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);

        // Tag 20 lets the tag switch ignore the button, so only its id case in onClick calls
        // submitFeedBack.
        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        submit_btn.setTag(20);

        // Loading starts only after every view is bound, because the reply fills them through
        // initData.
        getdata();
    }

    /**
     * Request type 1 routes the reply to the employee branch of onResponse; getParameter returns
     * null, so the request carries only the URL's query.
     */
    public void getdata() {
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }

    /**
     * Copies the loaded record into the form. Sex, department, leader and marriage get readable
     * text plus the code in the hint. Position, education and title get only text, so their hints
     * stay "请选择" and submit falls back to the record for position.
     */
    public void initData() {
        if (employee != null) {
            name_tv_data.setText(employee.getEmplName());
            sex_tv_data.setText(employee.getSexText());
            sex_tv_data.setHint(employee.getSex());
            depart_tv_data.setText(employee.getDepartName());
            depart_tv_data.setHint(employee.getDepartID());
            qq_tv_data.setText(employee.getQq());
            phone_tv_data.setText(employee.getMobilePhone());//电话
            position_tv_data.setText(employee.getPositionName());
            entryDay_tv_data.setText(employee.getEntryDate());
            tryStartDay_tv_data.setText(employee.getTryStartDate());
            tryEndDay_tv_data.setText(employee.getTryEndDate());
            tryMoney_tv_data.setText(employee.getProbationWages());
            leader_tv_data.setText(employee.getleaderName());
            leader_tv_data.setHint(employee.getLeaderID());
            birthday_tv_data.setText(employee.getBirthday());
            native_tv_data.setText(employee.getNativePlace());
            nation_tv_data.setText(employee.getNation());
            education_tv_data.setText(employee.getEducationName());
            major_tv_data.setText(employee.getMajor());
            graduate_tv_data.setText(employee.getGraduSchool());
            titl_tv_data.setText(employee.getProfessionalName());
            marry_tv_data.setText(employee.getMarriageText());
            marry_tv_data.setHint(employee.getMarriageCode());
            IDcard_tv_data.setText(employee.getIdCard());
            email_tv_data.setText(employee.getEmail());
            adress_tv_data.setText(employee.getAddress());
            common_add_et.setText(employee.getRemark());
            duty_tv_data.setText(employee.getDutyName());
            // The header photo is loaded only for a non-empty path; otherwise the image set by the
            // layout stays.
            if (employee.getPicturePath() != null && !employee.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, employee.getPicturePath(), header_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }

    /**
     * Both switches run on every click: the first by view id, the second by the Integer tag, so a
     * view can act in one switch and be ignored by the other.
     */
    @Override
    public void onClick(View v) {
        int i = (int) v.getTag();
        switch (v.getId()) {
            case R.id.work_feedback_state_tv:
                selectState();
                break;
            case R.id.common_select_three_center_right_tv://弹出时间选择框
                UIUtils.showShiftSelect(EmployeeTryEdit.this, common_select_three_center_right_tv);
                break;
            case R.id.common_select_three_bottom_right_tv:
                showSharePoint();
                break;
            case R.id.common_select_three_top_right_tv:
                UIUtils.showShiftSelect(EmployeeTryEdit.this, common_select_three_top_right_tv);
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
            case R.id.infor_select_header_ll://选择图片
                new PopupWindows(this, header_iv);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
        }
        // Tags 1 to 11 are the picker rows set up in initView; 20 is the tag of the back bar,
        // header row and submit button, which the id switch already handled.
        switch (i) {
            case 20:
                break;
            case 1://性别
                UIUtils.showSelectDialog(this, UIUtils.getsexDiaLog(), sex_tv_data);
                break;
            case 2://直属领导
                showSharePoint();
                break;
            case 3://试用期开始日期
                UIUtils.showShiftSelect(this, tryStartDay_tv_data);
                break;
            case 4://试用期结束日期
                UIUtils.showShiftSelect(this, tryEndDay_tv_data);
                break;
            case 5://入职日期
                UIUtils.showShiftSelect(this, entryDay_tv_data);
                break;
            case 6://部门
                // The department list answers through a DeptEvb event rather than an activity
                // result; getEventBus(DeptEvb) writes the name and id into this row.
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case 7://职位
                // The position list depends on the department: getUrl sends the department row's
                // hint, so after a new department is chosen the list is that department's. The
                // reply returns as type 2.
                netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
                break;
            case 8://出生日期
                UIUtils.showShiftSelect(this, birthday_tv_data);
                break;
            case 9://婚姻
                UIUtils.showSelectDialog(this, UIUtils.getMarryDiaLog(), marry_tv_data);
                break;
            case 10://学历
                // Education options come back as type 4 and title options as type 3; both are
                // shown by the matching onResponse branch.
                netHelper.getOrPostRequest(4, getUrl2(), getParameter(), null);
                break;
            case 11://职称
                netHelper.getOrPostRequest(3, getUrl3(), getParameter(), null);
                break;
        }
    }

    //自己获取接口地址
    protected String getUrl() {
        // Uses the department hint as the id: with token "abc" and hint "12" this yields the
        // position URL followed by "?token=abc&deptId=12". If the hint still reads "请选择", that
        // text is sent as the id.
        return HttpManager.get_position_BydeptID + "?token=" + token + "&deptId=" + depart_tv_data.getHint();
    }

    protected String getUrl1() {
        // Load URL for the single employee named by ID, sent as the type 1 request.
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
    }

    protected String getUrl2() {
        return HttpManager.getEducationList + "?token=" + token;
    }

    protected String getUrl3() {
        return HttpManager.getJobTitleList + "?token=" + token;
    }

    protected String getParameter() {
        // All GET requests here put their arguments in the URL, so there is no body or parameter
        // string.
        return null;
    }

    //解析列表数据
    protected List<Position> parseList(String json) {
        // All three picker endpoints are parsed as PositionBean, so the education and title
        // replies must share its list shape of value and text entries.
        return GsonTools.changeGsonToBean(json, PositionBean.class).getList();
    }

    /**
     * Maps each option to a dialog entry: value becomes the key (the code), text becomes the shown
     * value, and count is blank. An empty input gives an empty list. The title and education
     * replies use it.
     */
    private List<DiaLogBean> getDiaLog(List<Position> px) {
        List<DiaLogBean> list = new ArrayList<>();
        for (int i = 0; i < px.size(); i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(px.get(i).getValue());
            bean.setValue(px.get(i).getText());
            bean.setCount("");
            list.add(bean);
        }
        return list;
    }

    /**
     * Same value-to-key and text-to-value mapping as getDiaLog, used only for the position reply.
     */
    private List<DiaLogBean> getDiaLog1(List<Position> px) {
        List<DiaLogBean> list = new ArrayList<>();
        for (int i = 0; i < px.size(); i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(px.get(i).getValue());
            bean.setValue(px.get(i).getText());
            bean.setCount("");
            list.add(bean);
        }
        return list;
    }

    //选择分享用户
    private void showSharePoint() {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("type", "-1");
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }

    /**
     * 提交数据
     */
    private void submitFeedBack() {
        try {
            if (!name_tv_data.getText().toString().equals("")) {
                if (!phone_tv_data.getText().toString().equals("")) {
                    if (!IDcard_tv_data.getText().toString().equals("")) {
                        // validate_effective returns a String; only the exact text "true" lets the
                        // form continue.
                        if (IDCardValidate.validate_effective(IDcard_tv_data.getText().toString(), false).equals("true")) {
                            if (!tryMoney_tv_data.getText().toString().equals("")) {
                                if (!tryStartDay_tv_data.getText().toString().equals("")) {
                                    if (!tryEndDay_tv_data.getText().toString().equals("")) {
                                        // comparetoTime's String result must be exactly "true" to
                                        // continue; a ParseException thrown by it lands in the
                                        // catch at the end of this method.
                                        if (UIUtils.comparetoTime(tryStartDay_tv_data.getText().toString(), tryEndDay_tv_data.getText().toString()).equals("true")) {
                                            if (!entryDay_tv_data.getText().toString().equals("")) {
                                                if (!birthday_tv_data.getText().toString().equals("")) {
                                                    HashMap<String, String> parmaMap = new HashMap<String, String>();
                                                    parmaMap.put("id", ID);
                                                    // The token is read from storage again here, not
                                                    // taken from the field captured when the activity
                                                    // was built.
                                                    parmaMap.put("token", SPUtils.getString("token", ""));
                                                    parmaMap.put("emplName", name_tv_data.getText().toString());
                                                    // For each picker, a hint other than "请选择" holds a
                                                    // code set on this screen or by initData; otherwise
                                                    // the loaded record's value is sent, so an unchanged
                                                    // field keeps its stored code.
                                                    if (!sex_tv_data.getHint().toString().equals("请选择")) {
                                                        parmaMap.put("sex", sex_tv_data.getHint().toString());
                                                    } else {
                                                        parmaMap.put("sex", employee.getSex());
                                                    }
                                                    parmaMap.put("birthday", birthday_tv_data.getText().toString());
                                                    parmaMap.put("nativePlace", native_tv_data.getText().toString());
                                                    parmaMap.put("nation", nation_tv_data.getText().toString());
                                                    if (!marry_tv_data.getHint().toString().equals("请选择")) {
                                                        parmaMap.put("marriage", marry_tv_data.getHint().toString());
                                                    } else {
                                                        parmaMap.put("marriage", employee.getMarriageCode());
                                                    }

                                                    parmaMap.put("mobilePhone", phone_tv_data.getText().toString());
                                                    parmaMap.put("email", email_tv_data.getText().toString());
                                                    if (!depart_tv_data.getHint().toString().equals("请选择")) {
                                                        parmaMap.put("departID", depart_tv_data.getHint().toString());
                                                    } else {
                                                        parmaMap.put("departID", employee.getDepartID());
                                                    }
                                                    parmaMap.put("major", major_tv_data.getText().toString());
                                                    parmaMap.put("graduSchool", graduate_tv_data.getText().toString());
                                                    // Title and education go out as the displayed text,
                                                    // since initData stores no code for these two rows.
                                                    parmaMap.put("professional", titl_tv_data.getText().toString());
                                                    parmaMap.put("idCard", IDcard_tv_data.getText().toString());
                                                    parmaMap.put("entryDate", entryDay_tv_data.getText().toString());
                                                    // The leader is sent from shareUserId, which only
                                                    // the ShareUserEvb handler sets. If no leader was
                                                    // picked on this screen, the loaded LeaderID is sent.
                                                    if (!shareUserId.equals("")) {
                                                        parmaMap.put("leaderID", shareUserId);
                                                    } else {
                                                        parmaMap.put("leaderID", employee.getLeaderID());
                                                    }
                                                    if (!position_tv_data.getHint().toString().equals("请选择")) {
                                                        parmaMap.put("positionID", position_tv_data.getHint().toString());
                                                    } else {
                                                        parmaMap.put("positionID", employee.getPositionID());
                                                    }
                                                    parmaMap.put("tryStartDate", tryStartDay_tv_data.getText().toString());
                                                    parmaMap.put("tryEndDate", tryEndDay_tv_data.getText().toString());
                                                    parmaMap.put("address", adress_tv_data.getText().toString());
                                                    parmaMap.put("qq", qq_tv_data.getText().toString());
                                                    parmaMap.put("education", education_tv_data.getText().toString());
                                                    parmaMap.put("remark", common_add_et.getText().toString());
                                                    // The pre-tax wage is always sent empty on this
                                                    // screen; only the probation wage comes from the
                                                    // form.
                                                    parmaMap.put("userWages", "");//税前工资
                                                    parmaMap.put("probationWages", tryMoney_tv_data.getText().toString());//试用期工资
                                                    // The picked image is uploaded with the form
                                                    // fields.
                                                    netHelper.upLoadImageToServer(HttpManager.Employeetry_try_edit, parmaMap, mAlbumFiles);
                                                    // The progress dialog is shown after the upload call
                                                    // returns, and it stays up until onResponse runs.
                                                    new LoadingDialog(EmployeeTryEdit.this).setMessage("正在提交").show();
                                                } else {
                                                    UIUtils.showToast("请选择出生日期");
                                                }
                                            } else {
                                                UIUtils.showToast("请选择入职日期");
                                            }
                                        } else {
                                            UIUtils.showToast("试用期结束日期小于试用期开始日期");
                                        }
                                    } else {
                                        UIUtils.showToast("请选择试用期结束日期");
                                    }
                                } else {
                                    UIUtils.showToast("请选择试用期开始日期");
                                }
                            } else {
                                UIUtils.showToast("请输入试用期工资");
                            }
                        } else {
                            UIUtils.showToast("身份证格式验证错误");
                        }
                    } else {
                        UIUtils.showToast("请输入身份证号");
                    }
                } else {
                    UIUtils.showToast("请输入联系电话");
                }
            } else {
                UIUtils.showToast("请输入姓名");
            }
        } catch (ParseException e) {
            UIUtils.showToast("未填写试用期的结束时间或开始时间");
            e.printStackTrace();
        }

    }

    /**
     * 选择状态
     */
    private void selectState() {
        list.clear();
        DiaLogBean bean1 = new DiaLogBean();
        bean1.setKey("0");
        bean1.setValue("无");
        DiaLogBean bean2 = new DiaLogBean();
        bean2.setKey("1");
        bean2.setValue("私人事务");
        DiaLogBean bean3 = new DiaLogBean();
        bean3.setKey("2");
        bean3.setValue("会议");
        DiaLogBean bean4 = new DiaLogBean();
        bean4.setKey("3");
        bean4.setValue("出差");
        DiaLogBean bean5 = new DiaLogBean();
        bean5.setKey("4");
        bean5.setValue("临时外出");
        DiaLogBean bean6 = new DiaLogBean();
        bean6.setKey("5");
        bean6.setValue("假期");
        DiaLogBean bean7 = new DiaLogBean();
        bean7.setKey("6");
        bean7.setValue("电话呼叫");
        DiaLogBean bean8 = new DiaLogBean();
        bean8.setKey("7");
        bean8.setValue("工作事项");
        DiaLogBean bean9 = new DiaLogBean();
        bean9.setKey("8");
        bean9.setValue("特殊");
        DiaLogBean bean10 = new DiaLogBean();
        bean10.setKey("9");
        bean10.setValue("其他");
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);
        list.add(bean7);
        list.add(bean8);
        list.add(bean9);
        list.add(bean10);
        DiaLogAdapter Adapter = new DiaLogAdapter(this, list);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("请选择").setAdapter(Adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Text and hint come from the tapped row: tapping row 3 gives the text
                        // "出差" and the hint "3", which is also that entry's key.
                        state_tv.setText(list.get(which).getValue());
                        state_tv.setHint(which + "");
                    }
                }).create();
        // Tapping outside the dialog closes it without changing the state text.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onResponse(BaseResponse response, int type) {
        // Every reply first runs the base class handler, and then a new LoadingDialog's dismiss is
        // called.
        super.onResponse(response, type);
        new LoadingDialog(EmployeeTryEdit.this).dismiss();
        switch (type) {
            // Types 1 to 4 match the getOrPostRequest calls in this class; type 0 is treated as a
            // finished save, and the screen closes whatever the code.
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
            case 1:
                if (response.getCode() == 200) {
                    // The record must be stored before initData runs, because initData reads only
                    // the field.
                    employee = response.getDataBean(Employee.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    // Any code other than 200 or 103 closes the screen, even when only a picker
                    // list failed to load.
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    position = parseList(response.getData());
                    // An empty position list shows "当前部门没有职位" instead of an empty dialog; the
                    // title and education branches below show their dialog without this check.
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
            case 3:
                if (response.getCode() == 200) {
                    position = parseList(response.getData());
                    UIUtils.showSelectDialog(this, getDiaLog(position), titl_tv_data);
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
                    position = parseList(response.getData());
                    UIUtils.showSelectDialog(this, getDiaLog(position), education_tv_data);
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
    protected void onError(Call call, Exception e, int type) {
        // A failed request is only logged here with the base class run first; the progress dialog
        // shown by submit is not touched in this method.
        super.onError(call, e, type);
        Log.e("FeedbackWorkPlan", "失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the handlers stop receiving events once the
        // screen is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The leader pick: a null user name is ignored, so leader_tv_data and shareUserId change only
     * together, for a real selection.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb) {
        if (shareUserEvb.getUserName() != null) {
            leader_tv_data.setText(shareUserEvb.getUserName());
            shareUserId = shareUserEvb.getUserId();
        }
    }

    /**
     * A full-screen bottom sheet offering camera, album or cancel; building it also shows it, so
     * callers only construct it.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A PopupWindow needs a background drawable before outside touches and the back key
            // can close it; focusable lets it take those events.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            // Shown at the bottom of the parent's window; the header view only supplies the window
            // token.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            // Each choice starts its picture screen first and then closes the sheet; the photo
            // result arrives later in onActivityResult.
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
     * Flag 1 with request code REQUEST_TAKE_PHOTO; takePhoto below differs only by flag 2 and
     * REQUEST_IMAGE_CAPTURE, and both are handled the same way on return.
     */
    public void photo() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public void takePhoto() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    /**
     * Both request codes share one path, and resultCode is not inspected: only a null intent or an
     * empty or missing "images" list leaves the current photo and mAlbumFiles as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (data != null) {
                    images = (ArrayList<TImage>) data.getSerializableExtra("images");
                    if (null != images && images.size() > 0) {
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
            case REQUEST_IMAGE_CAPTURE:
                if (data != null) {
                    images = (ArrayList<TImage>) data.getSerializableExtra("images");
                    if (null != images && images.size() > 0) {
                        mAlbumFiles.clear();
                        for (int i = 0; i < images.size(); i++) {
                            mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                        }
                        updateImage();
                    }
                }
                break;
        }
    }

    /**
     * mAlbumFiles must hold at least one path here; both callers add at least one before they call
     * this.
     */
    private void updateImage() {
        // Shows the latest pick.
        GlideUtils.getInstance().LoadContextCircleBitmap(this, mAlbumFiles.get(0), header_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
    }

    /**
     * 选择部门
     */
    @org.greenrobot.eventbus.Subscribe
    public void getEventBus(DeptEvb event) {
        if (event.getType().equals("1")) {
            depart_tv_data.setText(event.getDeptName());
            depart_tv_data.setHint(event.getDeptId());
            Log.e("选择部门===", "选择部门" + event.getDeptId());
        }
    }

}
