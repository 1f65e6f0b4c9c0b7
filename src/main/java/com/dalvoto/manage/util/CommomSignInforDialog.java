/*
 * Clock-in dialog that shows the time, the location, a remark field and an optional photo, and
 * hands the result to the rest of the app through EventBus. onCreate registers the instance with
 * the default EventBus and dismiss unregisters it, so the photo subscriber is active only between
 * those two calls. Tapping the photo opens the camera screen. A returning CameraEvb of type "0"
 * fills the thumbnail and records imgPath. Submitting posts a CameraEvb of type "1" with that path
 * and the remark, then closes. Whether a photo is required depends on the stored clockPhoto
 * setting.
 */
package com.dalvoto.manage.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.evenbusBean.CameraEvb;
import com.dalvoto.manage.ui.activity.hr.sign.MyCameraActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 考勤打卡弹窗
 */
public class CommomSignInforDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView cancelTv;
    private TextView positiveTv;
    private TextView timeTv;
    private TextView titleTv;
    private TextView addressTv;
    private EditText remarkEt;
    private ImageView imageView;
    private String title;
    private String positiveName;
    private String negativeName;
    private String addressName;//当前所在位置

    private OnCloseListener listener;
    private String remark="";
    /**
     * Stays "" until a photo event arrives, and sendData treats "" as no photo taken.
     */
    private String imgPath="";//拍照照片路径

    /**
     * Read once when the dialog object is constructed, so a later change to the stored setting
     * affects only dialogs created afterwards; the value "1" makes a photo mandatory.
     */
    private String clockPhoto = SPUtils.getString("clockPhoto", "");

    private String emplName;//登录人名字
    private String workType;//考勤类型
    public CommomSignInforDialog(Context context) {
        super(context);
        this.mContext = context;
    }
    public CommomSignInforDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }
    public CommomSignInforDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
    }
    protected CommomSignInforDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }
    /**
     * 设置标题
     */
    public CommomSignInforDialog setTitle(String title){
        this.title = title;
        return this;
    }
    /**
     * 确定按钮上的文字
     */
    public CommomSignInforDialog setPositiveButton(String name){
        this.positiveName = name;
        return this;
    }
    /**
     * 取消按钮上的文字
     */
    public CommomSignInforDialog setNegativeButton(String name){
        this.negativeName = name;
        return this;
    }
    /**
     * 当前所在位置
     */
    public CommomSignInforDialog setAddress(String address){
        this.addressName = address;
        return this;
    }
    /**
     * 当前考勤类型
     */
    public CommomSignInforDialog setWorkType(String workType){
        this.workType = workType;
        return this;
    }
    /**
     * 当前登陆人
     */
    public CommomSignInforDialog setEmplName(String emplName){
        this.emplName = emplName;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_signinfor_layout);
        setCanceledOnTouchOutside(false);
        // Paired with the unregister in dismiss; getEventBus receives photo events only while this
        // registration is in place.
        EventBus.getDefault().register(this);
        initView();

    }
    /**
     * Reads the setter fields once, so title, address, button texts and emplName must be set
     * before the first show.
     */
    private void initView() {
        timeTv = (TextView) findViewById(R.id.common_sign_time);
        titleTv = (TextView)findViewById(R.id.common_sign_title);
        addressTv = (TextView)findViewById(R.id.common_sign_address);
        cancelTv = (TextView) findViewById(R.id.cancel);
        positiveTv = (TextView) findViewById(R.id.positive);
        remarkEt = (EditText) findViewById(R.id.common_sign_remark);
        imageView = (ImageView)findViewById(R.id.common_sign_iv);
        imageView.setOnClickListener(this);
        //设置点击事件
        cancelTv.setOnClickListener(this);
        positiveTv.setOnClickListener(this);

        // Shows the time the dialog was built in 24-hour form, for example 08:59.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String time = format.format(new Date(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(time))
            timeTv.setText(time);
        // Each text replaces the layout's default only when it is non-empty, so null or "" keeps
        // the text from the layout.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(addressName)) {
            addressTv.setText(addressName);
        }
        if (!TextUtils.isEmpty(negativeName)){
            cancelTv.setText(negativeName);
        }
        if (!TextUtils.isEmpty(positiveName)){
            positiveTv.setText(positiveName);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only cancel notifies the listener, always with false; submitting never calls it and
            // reports only through EventBus.
            case R.id.cancel:
                if (listener != null)
                    listener.onClick(this,false);
                this.dismiss();
                break;
            case R.id.positive://提交
                sendData();
                break;
            // The dialog stays open and registered while the camera screen runs, so the photo
            // event it posts back can reach getEventBus.
            case R.id.common_sign_iv://拍照
                Bundle bundle1 = new Bundle();
                bundle1.putString("address",addressName);
                bundle1.putString("emplName",emplName);
                bundle1.putString("pathType","0");
                mContext.startActivity(new Intent(mContext, MyCameraActivity.class).putExtras(bundle1));
                break;
        }

    }


    /**
     * Example: with clockPhoto "1" and imgPath still "", submit only shows a toast and the dialog
     * stays open; with any other setting, submission goes ahead and may send an empty path.
     */
    private void sendData(){
        if (clockPhoto.equals("1")){
            if (!imgPath.equals("")) {
                clockPhoto();
            }else{
                UIUtils.showToast("请拍照打卡");
            }
        }else {
            clockPhoto();
        }
    }

    /**
     * Builds the event from the current view state: the photo path (possibly ""), type "1" and the
     * remark as typed (possibly empty). This dialog's own subscriber accepts only type "0", so the
     * post does not loop back into updateImageView.
     */
    private void clockPhoto() {
        String time = timeTv.getText().toString();
        String address = addressTv.getText().toString();
        String sendRemark = remarkEt.getText().toString();
        CameraEvb cameraEvb = new CameraEvb();
        cameraEvb.setPath(imgPath);
        cameraEvb.setType("1");
        cameraEvb.setText(sendRemark);
        EventBus.getDefault().post(cameraEvb);

        this.dismiss();
    }

    public interface OnCloseListener{
        void onClick(Dialog dialog, boolean confirm);
    }


    @Override
    public void dismiss() {
        // Every close path, cancel and submit alike, passes through here, so the EventBus
        // registration ends whichever way the dialog closes.
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 接收拍照结果EventBus,更新照片
     * Subscribe 表示订阅者
     */
    @Subscribe
    public void getEventBus(final CameraEvb event){

        // Only events that have a path and type "0" update the photo; type "1" submissions are
        // ignored here.
        if (event.getPath() != null && event.getType().equals("0")){
            updateImageView(event.getPath());
        }
    }

    /**
     * 加载拍照照片
     * @param imgPath 照片路径
     */
    private void updateImageView(String imgPath) {
        // The path is recorded only alongside the Glide load, and it is the value that sendData
        // checks and clockPhoto posts; a later photo replaces the earlier path.
        File file = new File(imgPath);
        Glide.with(mContext).load(file).into(imageView);
        this.imgPath = imgPath;
    }
}
