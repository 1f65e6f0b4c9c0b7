/*
 * Lets the user view and edit one employee's profile and send the changes to the server. The
 * employee is chosen by the "id" extra. initView builds the form and starts the detail request,
 * and onResponse fills the form through initData when that request succeeds. The index field
 * records which request is pending: 1 for the detail load, 2 for a submit, 0 when idle. onResponse
 * and onError both read index and then reset it. A header picture picked through the popup and
 * TestActivity lands in mAlbumFiles, which turns the submit into an image upload; a successful
 * upload posts a refresh event before the screen closes.
 */
package com.dalvoto.manage.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.MyInforEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the title bar buttons and the header row through onClick; the nation, marriage and
 * birthday rows get their own anonymous listeners in initView.
 */
public class UpdateMyInforActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout left_bar_ll, right_bar_ll;
    private TextView right_tv;
    /**
     * Read from the "id" extra in initView; it goes into both the detail URL and the submitted map
     * as emplId.
     */
    private String emplId = "";

    private ImageView header_iv;//头像
    private LinearLayout select_header_ll;//更换头像
    private LinearLayout user_phone_ll, user_phone_ll_bottom;//姓名和电话（可点击编辑）
    private ImageView user_iv, phone_iv; // 姓名和电话图标
    private TextView user_tv, phone_tv;
    private EditText user_et, phone_et;

    private LinearLayout youbian_email_ll, youbian_email_ll_bottom;//QQ和邮箱 可点击
    private ImageView youbian_iv, email_iv; // QQ和邮箱图标
    private TextView youbian_tv, email_tv;
    private EditText youbian_et, email_et;

    private LinearLayout address_yuanji_ll, address_yuanji_ll_bottom;//地址和籍贯 可点击
    private ImageView address_iv, yuanji_iv; // 地址和籍贯图标
    private TextView address_tv, yuanji_tv;
    private EditText address_et, yuanji_et;

    private LinearLayout minzu_hunyin_ll, minzu_hunyin_ll_bottom;//民族和婚姻
    private LinearLayout minzu_ll, hunyin_ll;
    private ImageView minzu_right_iv, hunyin_right_iv;
    private TextView minzu_tv, minzu_right_tv;
    private TextView hunyin_tv, hunyin_right_tv;

    private LinearLayout birth_ll; // 生日
    private ImageView birth_right_iv;
    private TextView birth_tv, birth_right_tv;

    private TextView remark_tv;
    private EditText remark_et;
    private ImageView remark_iv;

    /**
     * Stays null until a detail response with code 200 arrives; initData leaves the form untouched
     * while it is null.
     */
    private Employee employee = null;

    private LoadingDialog loadingDialog;
    /**
     * Request state: getDetailUrl sets it to 1, submitUpdateInfor sets it to 2 just before
     * sending, and onResponse and onError put it back to 0.
     */
    private int index = 0;
    /**
     * Local paths of the picked header pictures. A non-empty list switches submit to the image
     * upload endpoint. Each pick replaces the previously stored paths.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    /**
     * Holds the list last returned by TestActivity; only its original paths are kept, in
     * mAlbumFiles.
     */
    private ArrayList<TImage> images;
    /**
     * Set only when the submit goes through the image upload; a later successful response then
     * posts MyInforEvb with refresh true.
     */
    private boolean refresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myinfor_update;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The "id" extra is required here, because emplId is used unchanged in every request.
        emplId = bundle.getString("id");

        TextView titleTv = (TextView) viewHelper.getView(R.id.title_tv);
        titleTv.setText("个人信息设置");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);

        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv.setVisibility(View.VISIBLE);

        right_tv.setText("确认");

        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setOnClickListener(this);

        header_iv = (ImageView) viewHelper.getView(R.id.infor_header_img_iv);
        select_header_ll = (LinearLayout) viewHelper.getView(R.id.infor_select_header_ll);
        select_header_ll.setOnClickListener(this);

        //姓名和电话（可点击编辑）
        user_phone_ll = (LinearLayout) findViewById(R.id.infor_user_phone_lay).findViewById(R.id.common_input_two_ll);
        user_phone_ll.setOnClickListener(this);
        user_phone_ll.setVisibility(View.VISIBLE);
        // Each row pair is an include of the same layout, so views are found inside the include's
        // container; otherwise the shared child ids would clash.
        user_iv = (ImageView) findViewById(R.id.infor_user_phone_lay).findViewById(R.id.common_input_two_top_iv);
        user_iv.setImageResource(R.mipmap.revise_name);
        // Hides the single-row part of the include, so only the two-row part shows.
        user_phone_ll_bottom = (LinearLayout) findViewById(R.id.infor_user_phone_lay).findViewById(R.id.common_input_ll);
        user_phone_ll_bottom.setVisibility(View.GONE);
        phone_iv = (ImageView) findViewById(R.id.infor_user_phone_lay).findViewById(R.id.common_input_two_bottom_iv);
        phone_iv.setImageResource(R.mipmap.revise_tele);
        user_tv = (TextView) findViewById(R.id.infor_user_phone_lay).findViewById(R.id.common_input_two_top_tv);
        user_tv.setText("用户名");
        phone_tv = (TextView) findViewById(R.id.infor_user_phone_lay).findViewById(R.id.common_input_two_bottom_tv);
        phone_tv.setText("联系电话");
        user_et = (EditText) findViewById(R.id.infor_user_phone_lay).findViewById(R.id.common_input_two_top_right_tv);
        // The name field is filled by initData but disabled, so it cannot be typed into; submit
        // still sends whatever text it holds.
        UIUtils.setStrNum(this, 100, user_et);
        user_et.setEnabled(false);
        phone_et = (EditText) findViewById(R.id.infor_user_phone_lay).findViewById(R.id.common_input_two_bottom_right_tv);
        // Restricts the phone field to a numeric keyboard.
        phone_et.setInputType(InputType.TYPE_CLASS_NUMBER);

        //QQ和邮箱 可点击
        youbian_email_ll = (LinearLayout) findViewById(R.id.infor_youbian_email_lay).findViewById(R.id.common_input_two_ll);
        youbian_email_ll.setOnClickListener(this);
        youbian_email_ll.setVisibility(View.VISIBLE);
        youbian_iv = (ImageView) findViewById(R.id.infor_youbian_email_lay).findViewById(R.id.common_input_two_top_iv);
        youbian_iv.setImageResource(R.mipmap.revise_qq);
        youbian_email_ll_bottom = (LinearLayout) findViewById(R.id.infor_youbian_email_lay).findViewById(R.id.common_input_ll);
        youbian_email_ll_bottom.setVisibility(View.GONE);
        email_iv = (ImageView) findViewById(R.id.infor_youbian_email_lay).findViewById(R.id.common_input_two_bottom_iv);
        email_iv.setImageResource(R.mipmap.revise_email);
        youbian_tv = (TextView) findViewById(R.id.infor_youbian_email_lay).findViewById(R.id.common_input_two_top_tv);
        youbian_tv.setText("QQ");
        email_tv = (TextView) findViewById(R.id.infor_youbian_email_lay).findViewById(R.id.common_input_two_bottom_tv);
        email_tv.setText("邮箱");
        youbian_et = (EditText) findViewById(R.id.infor_youbian_email_lay).findViewById(R.id.common_input_two_top_right_tv);
        UIUtils.setStrNum(this, 100, youbian_et);
        email_et = (EditText) findViewById(R.id.infor_youbian_email_lay).findViewById(R.id.common_input_two_bottom_right_tv);
        email_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        //地址和籍贯
        address_yuanji_ll = (LinearLayout) findViewById(R.id.infor_address_yuanji_lay).findViewById(R.id.common_input_two_ll);
        address_yuanji_ll.setOnClickListener(this);
        address_yuanji_ll.setVisibility(View.VISIBLE);
        address_iv = (ImageView) findViewById(R.id.infor_address_yuanji_lay).findViewById(R.id.common_input_two_top_iv);
        address_iv.setImageResource(R.mipmap.revise_address);
        address_yuanji_ll_bottom = (LinearLayout) findViewById(R.id.infor_address_yuanji_lay).findViewById(R.id.common_input_ll);
        address_yuanji_ll_bottom.setVisibility(View.GONE);
        yuanji_iv = (ImageView) findViewById(R.id.infor_address_yuanji_lay).findViewById(R.id.common_input_two_bottom_iv);
        yuanji_iv.setImageResource(R.mipmap.revise_birthplace);
        address_tv = (TextView) findViewById(R.id.infor_address_yuanji_lay).findViewById(R.id.common_input_two_top_tv);
        address_tv.setText("地址");
        yuanji_tv = (TextView) findViewById(R.id.infor_address_yuanji_lay).findViewById(R.id.common_input_two_bottom_tv);
        yuanji_tv.setText("籍贯");
        address_et = (EditText) findViewById(R.id.infor_address_yuanji_lay).findViewById(R.id.common_input_two_top_right_tv);
        UIUtils.setStrNum(this, 100, address_et);
        yuanji_et = (EditText) findViewById(R.id.infor_address_yuanji_lay).findViewById(R.id.common_input_two_bottom_right_tv);


        //民族和婚姻状况
        minzu_hunyin_ll = (LinearLayout) findViewById(R.id.infor_minzu_hunyin_lay).findViewById(R.id.common_select_two_ll);
        minzu_hunyin_ll.setOnClickListener(this);
        minzu_hunyin_ll_bottom = (LinearLayout) findViewById(R.id.infor_minzu_hunyin_lay).findViewById(R.id.common_select_ll);
        minzu_hunyin_ll_bottom.setVisibility(View.GONE);
        minzu_hunyin_ll.setVisibility(View.VISIBLE);
        minzu_right_iv = (ImageView) findViewById(R.id.infor_minzu_hunyin_lay).findViewById(R.id.common_select_two_bottom_iv);
        minzu_right_iv.setImageResource(R.mipmap.revise_nation);
        hunyin_right_iv = (ImageView) findViewById(R.id.infor_minzu_hunyin_lay).findViewById(R.id.common_select_two_top_iv);
        hunyin_right_iv.setImageResource(R.mipmap.revise_marriage);
        minzu_tv = (TextView) findViewById(R.id.infor_minzu_hunyin_lay).findViewById(R.id.common_select_two_top_tv);
        minzu_tv.setText("民族");
        minzu_right_tv = (TextView) findViewById(R.id.infor_minzu_hunyin_lay).findViewById(R.id.common_select_two_top_right_tv);
        hunyin_tv = (TextView) findViewById(R.id.infor_minzu_hunyin_lay).findViewById(R.id.common_select_two_bottom_tv);
        hunyin_tv.setText("婚姻");
        hunyin_right_tv = (TextView) findViewById(R.id.infor_minzu_hunyin_lay).findViewById(R.id.common_select_two_bottom_right_tv);
        //民族和婚姻状况数据
        final List<DiaLogBean> marriageList = new ArrayList<>();
        for (int i = 1; i < 3; i++) {
            DiaLogBean dialogBean = new DiaLogBean();
            if (i == 1) {
                dialogBean.setKey(i + "");
                dialogBean.setValue("已婚");
                dialogBean.setCount("");
            } else {
                dialogBean.setKey(i + "");
                dialogBean.setValue("未婚");
                dialogBean.setCount("");
            }

            marriageList.add(dialogBean);
        }

        final List<DiaLogBean> nationList = new ArrayList<>();
        String content = "汉族、蒙古族、回族、藏族、维吾尔族、苗族、彝族、壮族、布依族、朝鲜族、满族、侗族、瑶族、白族、土家族、哈尼族、哈萨克族、傣族、黎族、僳僳族、佤族、畲族、高山族、拉祜族、水族、东乡族、纳西族、景颇族、柯尔克孜族、土族、达斡尔族、仫佬族、羌族、布朗族、撒拉族、毛南族、仡佬族、锡伯族、阿昌族、普米族、塔吉克族、怒族、乌孜别克族、俄罗斯族、鄂温克族、德昂族、保安族、裕固族、京族、塔塔尔族、独龙族、鄂伦春族、赫哲族、门巴族、珞巴族、基诺族";
        String[] strArray = null;
        // Splitting on the enumeration comma gives one list entry per name.
        if (content.contains("、")) {
            strArray = content.split("、");
        } else {
            strArray = new String[]{"汉族、蒙古族、回族、藏族、维吾尔族、苗族、彝族、壮族、布依族、朝鲜族、满族、侗族、瑶族、白族、土家族、哈尼族、哈萨克族、傣族、黎族、僳僳族、佤族、畲族、高山族、拉祜族、水族、东乡族、纳西族、景颇族、柯尔克孜族、土族、达斡尔族、仫佬族、羌族、布朗族、撒拉族、毛南族、仡佬族、锡伯族、阿昌族、普米族、塔吉克族、怒族、乌孜别克族、俄罗斯族、鄂温克族、德昂族、保安族、裕固族、京族、塔塔尔族、独龙族、鄂伦春族、赫哲族、门巴族、珞巴族、基诺族"
            };
        }

        // Keys are list positions starting at 0, so the first name gets "0" and the next gets "1".
        // Submit does not use these keys; it sends the chosen text shown in minzu_right_tv.
        for (int i = 0; i < strArray.length; i++) {

            DiaLogBean dialogNation = new DiaLogBean();
            dialogNation.setKey(i + "");
            dialogNation.setValue(strArray[i]);
            dialogNation.setCount("");

            nationList.add(dialogNation);

        }

        minzu_ll = (LinearLayout) findViewById(R.id.infor_minzu_hunyin_lay).findViewById(R.id.common_select_two_top_ll);
        minzu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // minzu_right_tv is passed as the dialog's target view; submitUpdateInfor later
                // reads that view's text as the nation.
                UIUtils.showSelectDialog(UpdateMyInforActivity.this, nationList, minzu_right_tv);
            }
        });
        hunyin_ll = (LinearLayout) findViewById(R.id.infor_minzu_hunyin_lay).findViewById(R.id.common_select_two_bottom_ll);
        hunyin_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options come from UIUtils.getMarryDiaLog(). The marriage value submitted is
                // read from hunyin_right_tv's hint, not from its text.
                UIUtils.showSelectDialog(UpdateMyInforActivity.this, UIUtils.getMarryDiaLog(), hunyin_right_tv);
            }
        });

        birth_ll = (LinearLayout) findViewById(R.id.infor_birth_lay).findViewById(R.id.common_select_ll);
        birth_tv = (TextView) findViewById(R.id.infor_birth_lay).findViewById(R.id.common_select_tv);
        birth_tv.setText("生日");
        birth_right_iv = (ImageView) findViewById(R.id.infor_birth_lay).findViewById(R.id.common_select_iv);
        birth_right_iv.setImageResource(R.mipmap.revise_birthday);
        birth_right_tv = (TextView) findViewById(R.id.infor_birth_lay).findViewById(R.id.common_select_right_tv);
        birth_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writes into birth_right_tv, whose text is required: submitUpdateInfor stops with
                // a toast while it is empty.
                UIUtils.showShiftSelect(UpdateMyInforActivity.this, birth_right_tv);
            }
        });

        remark_tv = (TextView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_title_tv);
        remark_tv.setText("备注");
        remark_et = (EditText) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_et);
        remark_et.setHint("请输入备注...");
        remark_iv = (ImageView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_left_iv);
        remark_iv.setImageResource(R.mipmap.revise_remark);

        loadingDialog = new LoadingDialog(this).setMessage("正在提交");
        // The detail load starts last, once every view that initData fills has been looked up.
        getDetailData();
    }

    /**
     * Copies the loaded employee into the form. For marriage, the text shows getMarriage() and the
     * hint holds getMarriageCode(). Because submit reads the hint, the code, not the display text,
     * is what goes back to the server.
     */
    private void initData() {


        if (employee != null) {
            user_et.setText(employee.getEmplName());
            phone_et.setText(employee.getMobilePhone());

            youbian_et.setText(employee.getQq());
            email_et.setText(employee.getEmail());

            address_et.setText(employee.getAddress());
            minzu_right_tv.setText(employee.getNation());

            yuanji_et.setText(employee.getNativePlace());
            birth_right_tv.setText(employee.getBirthday());

            minzu_right_tv.setHint(employee.getNation()); // 保存到hint中，
            hunyin_right_tv.setText(employee.getMarriage());

            hunyin_right_tv.setHint(employee.getMarriageCode());
            remark_et.setText(employee.getRemark());
            // Loads the picture as a circle, with the default head icon used both as placeholder
            // and on failure.
            GlideUtils.getInstance().LoadContextCircleBitmap(this, employee.getPicturePath(), header_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
        }

    }

    @Override
    public void onClick(View v) {
        // The PopupWindows constructor shows the popup itself, so the variable is never read after
        // it is assigned.
        PopupWindows popupWindows;
        switch (v.getId()) {
            case R.id.left_bar_ll:
                this.finish();
                break;
            case R.id.right_bar_ll:
                submitUpdateInfor();
                break;

            case R.id.infor_select_header_ll:
                popupWindows = new PopupWindows(this, header_iv);
                break;
            default:
                break;
        }
    }

    /**
     * A full-screen popup with camera, album and cancel buttons. Constructing it is enough to show
     * it, because the constructor ends its setup by calling showAtLocation.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            // The whole view fades in while the inner ll_popup panel animates in from the bottom.
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            // parent only supplies the window to attach to; the content is placed with bottom
            // gravity and no offset.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            // Camera leads to takePhoto (request code 2) and album to photo (request code 1);
            // every button dismisses the popup.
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

    //GetEmpl    1/Get
    public void getDetailData() {
        // Each getDetailUrl call sets index to 1, and this method calls it twice. When checkUrl
        // rejects the URL, index is put back to 0 so submit is not blocked.
        if (!netHelper.checkUrl(getDetailUrl())) {
            index = 0;
            return;
        }
        //传入参数
        String parameter = getParameter();


        // Request id 1 is passed, but onResponse tells the detail load and the submit apart by
        // index, not by this id.
        netHelper.getOrPostRequest(1, getDetailUrl(), parameter, null);

    }

    /**
     * Returns null, so the detail request carries everything in its URL.
     */
    protected String getParameter() {
        return null;
    }

    protected String getDetailUrl() {

        index = 1;
        String token = SPUtils.getString("token", "");
        // With token "abc" and emplId "7", the result is GETEMPL_URL followed by
        // "?token=abc&id=7". The values are appended without encoding.
        String url = HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + emplId;
        return url;
    }

    private void submitUpdateInfor() {
        // Refuses to submit while the detail load is pending, so the form cannot be sent before
        // the server values are in it.
        if (index == 1) {
            return;
        }
        String userName = user_et.getText().toString();
        String phone = phone_et.getText().toString();

        String youbian = youbian_et.getText().toString();
        // Address, native place, email, birthday, nation and remark are trimmed; name, phone and
        // QQ are sent exactly as typed.
        String address = address_et.getText().toString().trim();

        String yuanji = yuanji_et.getText().toString().trim();
        String email = email_et.getText().toString().trim();

        String birth = birth_right_tv.getText().toString().trim();
        String minzu = minzu_right_tv.getText().toString().trim();

        String hunyin = hunyin_right_tv.getHint().toString().trim();
        String remark = remark_et.getText().toString().trim();

        // An empty birthday shows a toast and sends nothing; index stays as it was.
        if (birth.equals("")) {
            UIUtils.showToast("生日不能为空");
            return;
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", SPUtils.getString("token", ""));
            map.put("emplId", emplId);
            map.put("emplName", userName);
            map.put("birthday", birth);
            map.put("nativePlace", yuanji);
            map.put("nation", minzu);
            map.put("marriage", hunyin);
            map.put("mobilePhone", phone);
            map.put("email", email);
            map.put("address", address);
            map.put("qq", youbian);
            map.put("remark", remark);
            // Set before sending so that onError knows a failed call was a submit and shows
            // "提交失败".
            index = 2;
            // Any picked picture sends the whole form to the image endpoint together with the file
            // paths; otherwise the form alone is posted.
            if (mAlbumFiles.size()>0){
                refresh = true;
                netHelper.upLoadImageToServer(HttpManager.UPDATEEMPLIMG_URL, map, mAlbumFiles);
            }else {
                netHelper.postRequest(1, HttpManager.UPDATEEMPL_URL, map, null);
            }

            // Shown after the request is dispatched; onResponse and onError both dismiss it.
            loadingDialog.show();
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        loadingDialog.dismiss();
        // Keeps the pending kind before index is reset, so the branch below still knows whether
        // this answers the detail load or a submit.
        int current = index;
        index = 0;
        if (response.getCode() == 200) {
            if (current == 1) {
                // A detail response fills the form. Any other successful response counts as a
                // finished submit and closes the screen.
                employee = response.getDataBean(Employee.class);
                initData();
            } else {
                // Only the image upload path sets refresh, so a plain form update finishes without
                // posting the event.
                if (refresh){
                    MyInforEvb myInforEvb = new MyInforEvb();
                    myInforEvb.setRefresh(true);
                    EventBus.getDefault().post(myInforEvb);
                }

                UIUtils.showToast("修改成功");
                finish();
            }

        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            // Any other code only shows the message; index is already 0, so the user can submit
            // again.
            UIUtils.showToast(response.getDes());
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        // A failed detail load is only logged and leaves the form unfilled; only a failed submit
        // (index 2) shows a toast. index ends at 0 in both cases.
        super.onError(call, e, id);
        Log.e("update", "失败！");
        loadingDialog.dismiss();
        if (index == 2) {
            UIUtils.showToast("提交失败");
        }
        index = 0;
    }


    /**
     * 本地相册选择上传图片
     */
    public void photo() {

        Intent intent = new Intent(this, TestActivity.class);
        // flags 1 goes with request code 1, which onActivityResult handles as an album pick.
        intent.putExtra("flags", 1);

        startActivityForResult(intent, 1);
    }


    public void takePhoto() {
        Intent intent = new Intent(this, TestActivity.class);
        // flags 2 goes with request code 2, the camera button's path.
        intent.putExtra("flags", 2);

        startActivityForResult(intent, 2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1:
                if (data != null) {


                    images = (ArrayList<TImage>) data.getSerializableExtra("images");

                    if (images != null && images.size() > 0) {

                        // Clearing first makes a new pick replace the earlier paths rather than
                        // add to them; each returned image adds its original path.
                        mAlbumFiles.clear();
                        for (int i = 0; i < images.size(); i++) {
                            mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                        }
                        updateImage();

                    } else {
                        // Opening the album and returning with no images keeps this screen as it
                        // was.
                    }

                }
                break;

            case 2:

                // Missing data gives null images, which leaves mAlbumFiles and the header picture
                // as they were.
                images = data == null ? null : (ArrayList<TImage>) data.getSerializableExtra("images");
                if (images != null && images.size() > 0) {
                    mAlbumFiles.clear();
                    for (int i = 0; i < images.size(); i++) {
                        mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                    }
                    updateImage();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Shows the first picked path as the circular header. Callers reach it only after adding at
     * least one path, so get(0) has an element.
     */
    private void updateImage(){
        GlideUtils.getInstance().LoadContextCircleBitmap(this, mAlbumFiles.get(0), header_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
    }

}
