/*
 * Shows a modal notice dialog, built from dialog_common_layout, with a message, the current hour
 * and minute and one close control. Callers set the texts through the constructors or the chained
 * setters before the dialog is first shown, because onCreate copies them into the views only once.
 * Tapping the close area informs the optional OnCloseListener, dismisses the dialog and then sends
 * a local broadcast so other screens can react to the close.
 */
package com.dalvoto.manage.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.LocalBroadcastManager;
import com.dalvoto.manage.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 提示对话框
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so that closing the dialog can look up the local broadcast manager.
     */
    private Context mContext;
    private LinearLayout cancel_ll;
    private ImageView imageView;
    private TextView timeTxt;
    private TextView cancelTxt;
    private TextView contentTxt;
    /**
     * Message text, which stays null with the one-argument and cancel-listener constructors;
     * TextView shows a null text as empty.
     */
    private String content;
    /**
     * Title and positive text are stored by the chained setters, but initView reads neither, so
     * only content and negativeName reach the layout.
     */
    private String title;
    private String positiveName;
    private String negativeName;
    private OnCloseListener listener;

    public CommomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommomDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected CommomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * 设置标题
     */
    public CommomDialog setTitle(String title){
        this.title = title;
        return this;
    }

    /**
     * 确定按钮上的文字
     */
    public CommomDialog setPositiveButton(String name){
        this.positiveName = name;
        return this;
    }

    /**
     * 取消按钮上的文字
     */
    public CommomDialog setNegativeButton(String name){
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_layout);
        setCanceledOnTouchOutside(false);
        //按空白处不能取消
        initView();
    }

    /**
     * Runs once, from onCreate after setContentView, so the IDs must exist in
     * dialog_common_layout, and changing a field after this point does not refresh the views.
     */
    private void initView(){
        cancel_ll = (LinearLayout) findViewById(R.id.cancel_ll);
        contentTxt = (TextView) findViewById(R.id.dialog_content_tv);
        timeTxt = (TextView) findViewById(R.id.dialog_time_tv);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        imageView = (ImageView)findViewById(R.id.dialog_image_iv);

        //设置点击事件
        cancel_ll.setOnClickListener(this);
        contentTxt.setText(content);
        // Stamps the moment the dialog is built as 24-hour time, for example 14:05, not the moment
        // it is closed.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String time = format.format(new Date(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(time))
            timeTxt.setText(time);
        //如果设置了取消按钮的文字
        if (!TextUtils.isEmpty(negativeName)){
            cancelTxt.setText(negativeName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The listener runs before dismiss and the broadcast, and it always receives false
            // because this dialog has no confirm action.
            case R.id.cancel_ll:
                if (listener != null){
                    listener.onClick(this,false);
                }
                this.dismiss();
                //当前界面消失时，发送一个广播
                Intent intent= new Intent("android.intent.action.MEDICAL_BROADCAST");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                break;
        }

    }

    public interface OnCloseListener{
        //参数confirm:确定/取消
        void onClick(Dialog dialog , boolean confirm);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
