/*
 * Shows a sign-in address and a remark field. The positive button publishes the typed remark on
 * the default EventBus as a CameraEvb and then closes the dialog. The cancel button tells the
 * optional OnCloseListener with false and closes. The setters only store values and return the
 * dialog for chaining, so call them before the dialog is first shown: initView copies them into
 * the views once, from onCreate. An empty or null setter value leaves the layout's own text in
 * place.
 */
package com.dalvoto.manage.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.evenbusBean.CameraEvb;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class CommomSetSiginAddressDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnCloseListener listener;
    private String positiveName;
    private String negativeName;
    private String title;
    private String emplName;// 考勤人
    private String workType;// 考勤类型
    private String addressName;// 签到地址

    private TextView titleTv;
    private TextView addressTv;// 签到地址
    private TextView cancelTv;
    private TextView positiveTv;
    private String remark="";
    private String imgPath="";
    private EditText remarkEt;
    /**
     * Read from SPUtils once, when the dialog object is built, with an empty string as the
     * default.
     */
    private String clockPhoto =SPUtils.getString("clockPhoto","");

    public CommomSetSiginAddressDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommomSetSiginAddressDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * The only constructor that sets listener; with the other three it stays null and cancel just
     * dismisses.
     */
    public CommomSetSiginAddressDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
    }

    protected CommomSetSiginAddressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Overloads Dialog.setTitle with a String parameter, so it is picked for String arguments; it
     * only stores the text for the layout's title view and never calls the platform title method.
     */
    public CommomSetSiginAddressDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomSetSiginAddressDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomSetSiginAddressDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }
    public CommomSetSiginAddressDialog setAddress(String addressName){
        this.addressName=addressName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_sigin_address_layout);
        // Only a touch outside the dialog is blocked; this setting does not affect the back key.
        setCanceledOnTouchOutside(false);
        // Must follow setContentView, because findViewById looks in the inflated layout.
        initView();
    }

    private void initView() {

        titleTv= (TextView) findViewById(R.id.common_sign_title);
        addressTv= (TextView) findViewById(R.id.common_sign_address);
        cancelTv= (TextView) findViewById(R.id.cancel);
        positiveTv= (TextView) findViewById(R.id.positive);
        remarkEt= (EditText) findViewById(R.id.common_sign_remark);
        cancelTv.setOnClickListener(this);
        positiveTv.setOnClickListener(this);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(addressName)) {
            addressTv.setText(addressName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTv.setText(negativeName);
        }
        if (!TextUtils.isEmpty(positiveName)) {
            positiveTv.setText(positiveName);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    // Only this branch calls the listener, so the listener only ever receives
                    // confirm = false.
                    listener.onClick(this, false);
                }
                this.dismiss();
                break;
            case R.id.positive:
                sendData();
                break;
        }
    }

    /**
     * 发送数据
     */
    private void sendData() {
        clockPhoto();
    }

    /**
     * 将输入的考勤地点名称通过 EventBus 发送出去
     */
    private void clockPhoto() {
        String address=addressTv.getText().toString();
        String remark=remarkEt.getText().toString();
        // Posting requires non-empty remark text; whitespace-only text still counts as non-empty.
        // On empty text the dialog stays open and a toast is shown instead.
        if(!remark.equals("")){
            /**
             * 添加备注
             */
            CameraEvb cameraEvb=new CameraEvb();
            cameraEvb.setText(remark);
            EventBus.getDefault().post(cameraEvb);
            // Dismissal happens only after the event has been posted.
            dismiss();
        }else{
            UIUtils.showToast("考勤地点名称不能为空");
        }


    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
