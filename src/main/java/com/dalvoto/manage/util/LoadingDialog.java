package com.dalvoto.manage.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dalvoto.manage.R;

/**
 * A modal "working" dialog with a spinner and a message. Screens show one and later close it
 * through another instance (new LoadingDialog(this).dismiss()), so dismiss also closes the one
 * that is showing.
 */
public class LoadingDialog extends Dialog {

    private static LoadingDialog showing;
    private final TextView message;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.base_loading_dialog);
        setCanceledOnTouchOutside(false);
        message = findViewById(R.id.base_loading_message);
    }

    public LoadingDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    @Override
    public void show() {
        super.show();
        showing = this;
    }

    @Override
    public void dismiss() {
        LoadingDialog shown = showing;
        showing = null;
        if (shown != null && shown != this && shown.isShowing()) {
            shown.dismiss();
        }
        if (isShowing()) {
            super.dismiss();
        }
    }
}
