/*
 * Builds a call-confirmation dialog from values that a chain of Builder setters collects. build
 * copies them into final fields. The texts and listeners are applied to the inflated layout only
 * in onCreate, which the framework runs on the first show. Each button either runs its listener
 * or, when none is set, closes the dialog itself.
 */
package com.dalvoto.manage.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvoto.manage.R;

/**
 * 拨打电话的提示框：标题、号码和两个按钮，只通过 Builder 创建，
 * 用法 PhoneDialogger.Builder(ctx).setTitle(..).setMessage(..).setOnConfirmClickListener(..).build().shown()。
 * 它自己不关闭，按钮的回调里调 dismiss()。
 */
public class PhoneDialogger extends Dialog {
    /**
     * Set once by the constructor; a null listener means its button just closes the dialog.
     */
    private final String TITLE;
    private final String MESSAGE;
    private final String CONFIRMTEXT;
    private final String CANCELTEXT;
    private final onConfirmClickListener ONCONFIRMCLICKLISTENER;
    private final onCancelClickListener ONCANCELCLICKLISTENER;

    private PhoneDialogger(@NonNull Context context, String title, String message, String confirmText, String cancelText, onConfirmClickListener onConfirmClickListener, onCancelClickListener onCancelClickListener) {
        super(context, R.style.MyCreateUserDialog);
        this.TITLE = title;
        this.MESSAGE = message;
        this.CONFIRMTEXT = confirmText;
        this.CANCELTEXT = cancelText;
        this.ONCONFIRMCLICKLISTENER = onConfirmClickListener;
        this.ONCANCELCLICKLISTENER = onCancelClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_dialog);
        // Tapping outside does not cancel the dialog; the back key keeps the Dialog default.
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * A static factory named like the class, so callers write PhoneDialogger.Builder(ctx) without
     * new; the Builder's constructor is private.
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_message = (TextView) findViewById(R.id.tv_message);
        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        // A text left unset keeps the layout's own.
        if (TITLE != null) tv_title.setText(TITLE);
        if (MESSAGE != null) tv_message.setText(MESSAGE);
        if (CONFIRMTEXT != null) btn_confirm.setText(CONFIRMTEXT);
        if (CANCELTEXT != null) btn_cancel.setText(CANCELTEXT);
        // A listener replaces the default close, so a listener that wants the dialog gone must
        // call dismiss() itself.
        btn_confirm.setOnClickListener(v -> {
            if (ONCONFIRMCLICKLISTENER != null) {
                ONCONFIRMCLICKLISTENER.onClick(v);
            } else {
                dismiss();
            }
        });
        btn_cancel.setOnClickListener(v -> {
            if (ONCANCELCLICKLISTENER != null) {
                ONCANCELCLICKLISTENER.onClick(v);
            } else {
                dismiss();
            }
        });
    }

    /**
     * Wraps show() so that build().shown() yields the dialog, which the caller keeps for a later
     * dismiss().
     */
    public PhoneDialogger shown() {
        this.show();
        return this;
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mMessage;
        private String mConfirmText;
        private String mCancelText;
        private onConfirmClickListener mOnConfirmClickListener;
        private onCancelClickListener mOnCancelClickListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        /**
         * Text and listener are set together, and a second call overwrites both; a null text keeps
         * the layout's label while the listener is still set.
         */
        public Builder setOnConfirmClickListener(String text, onConfirmClickListener onConfirmClickListener) {
            mConfirmText = text;
            mOnConfirmClickListener = onConfirmClickListener;
            return this;
        }

        public Builder setOnCancelClickListener(String text, onCancelClickListener onCancelClickListener) {
            mCancelText = text;
            mOnCancelClickListener = onCancelClickListener;
            return this;
        }

        /**
         * Each call makes a new dialog from the current values, so one Builder can produce
         * several.
         */
        public PhoneDialogger build() {
            return new PhoneDialogger(mContext, mTitle, mMessage, mConfirmText, mCancelText, mOnConfirmClickListener, mOnCancelClickListener);
        }
    }

    /**
     * Both interfaces have the same single method, so one lambda fits either, but they remain
     * separate types.
     */
    public interface onConfirmClickListener {
        void onClick(View view);
    }

    public interface onCancelClickListener {
        void onClick(View view);
    }
}
