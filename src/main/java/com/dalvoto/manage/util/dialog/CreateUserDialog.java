/*
 * A Builder-made dialog with a title, two tappable time fields and confirm and cancel buttons,
 * each tap passed to its own single-method listener. Builder gathers the texts and listeners, and
 * build() hands them to the private constructor. onCreate then binds them into the views. This
 * code never calls dismiss, so closing is left to the listeners. The two time TextViews are public
 * so callers can write into them, but they stay null until onCreate has run through show() or
 * shown().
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

public class CreateUserDialog extends Dialog {
    private final String TITLE;
    private final String CONFIRMTEXT;
    private final String CANCELTEXT;
    private final onFactRepairTimeClickListener ONFACTREPAIRTIMECLICKLISTENER;
    private final onPutInTimeClickListener ONPUTINTIMECLICKLISTENER;
    private final onConfirmClickListener ONCONFIRMCLICKLISTENER;
    private final onCancelClickListener ONCANCELCLICKLISTENER;

    public TextView factRepairTime;
    public TextView putInTime;


    /**
     * Private, so instances come only from Builder; the MyCreateUserDialog style is applied
     * whatever the builder holds.
     */
    private CreateUserDialog(@NonNull Context context, String title, String confirmText, String cancelText, onFactRepairTimeClickListener onFactRepairTimeClickListener, onPutInTimeClickListener onPutInTimeClickListener, onConfirmClickListener onConfirmClickListener, onCancelClickListener onCancelClickListener) {
        super(context, R.style.MyCreateUserDialog);
        this.TITLE = title;
        this.CONFIRMTEXT = confirmText;
        this.CANCELTEXT = cancelText;
        this.ONFACTREPAIRTIMECLICKLISTENER = onFactRepairTimeClickListener;
        this.ONPUTINTIMECLICKLISTENER = onPutInTimeClickListener;
        this.ONCONFIRMCLICKLISTENER = onConfirmClickListener;
        this.ONCANCELCLICKLISTENER = onCancelClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_user_dialog);
        setCanceledOnTouchOutside(false);
        initView();

    }

    /**
     * Static factory with the same name as the nested class; call
     * CreateUserDialog.Builder(context), since the Builder constructor is private.
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }


    private void initView() {
        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        factRepairTime = (TextView) findViewById(R.id.fact_repair_time_tv);
        putInTime = (TextView) findViewById(R.id.put_in_time_tv);


        // All three texts must be non-null, because isEmpty is called on them directly. If a
        // Builder never set the title, or the confirm or cancel text, this throws
        // NullPointerException when the dialog is first shown. An empty string keeps the layout's
        // default text.
        if (!TITLE.isEmpty()) tv_title.setText(TITLE);
        if (!CONFIRMTEXT.isEmpty()) btn_confirm.setText(CONFIRMTEXT);
        if (!CANCELTEXT.isEmpty()) btn_cancel.setText(CANCELTEXT);


        // Each handler throws NullPointerException when its listener was not supplied, so every
        // listener the Builder skips turns a tap on that view into an exception rather than a
        // no-op.
        factRepairTime.setOnClickListener(v -> {if (ONFACTREPAIRTIMECLICKLISTENER != null) { ONFACTREPAIRTIMECLICKLISTENER.onClick(v); } else { throw new NullPointerException("clicklistener is not null"); }
        });

        putInTime.setOnClickListener(v -> {if (ONPUTINTIMECLICKLISTENER != null) { ONPUTINTIMECLICKLISTENER.onClick(v); } else { throw new NullPointerException("clicklistener is not null"); }
        });

        btn_confirm.setOnClickListener(v -> {
            if (ONCONFIRMCLICKLISTENER != null) {
                ONCONFIRMCLICKLISTENER.onClick(v);
            } else {
                throw new NullPointerException("clicklistener is not null");
            }
        });

        btn_cancel.setOnClickListener(v -> {
            if (ONCANCELCLICKLISTENER != null) {
                ONCANCELCLICKLISTENER.onClick(v);
            } else {
                throw new NullPointerException("clicklistener is not null");
            }
        });

    }


    /**
     * Shows the dialog and returns it, so build().shown() gives a showing dialog in one chain;
     * show() runs onCreate first, so the public time views are bound by then.
     */
    public CreateUserDialog shown() {
        this.show();
        return this;
    }

    /**
     * A mutable holder whose setters all return the builder; each build() makes a new dialog from
     * the values held at that moment.
     */
    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mConfirmText;
        private String mCancelText;
        private onConfirmClickListener mOnConfirmClickListener;
        private onFactRepairTimeClickListener mOnFactRepairTimeClickListener;
        private onPutInTimeClickListener mOnPutInTimeClickListener;
        private onCancelClickListener mOnCcancelClickListener;


        private Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setOnFactRepairTimeClickListener(onFactRepairTimeClickListener onFactRepairTimeClickListener) {
            this.mOnFactRepairTimeClickListener = onFactRepairTimeClickListener;
            return this;
        }

        public Builder setOnPutInTimeClickListener(onPutInTimeClickListener onPutInTimeClickListener) {
            this.mOnPutInTimeClickListener = onPutInTimeClickListener;
            return this;
        }

        /**
         * Sets the button text and its listener together; passing null text leads to the isEmpty
         * failure in initView.
         */
        public Builder setOnConfirmClickListener(String text, onConfirmClickListener onConfirmClickListener) {
            mConfirmText = text;
            mOnConfirmClickListener = onConfirmClickListener;
            return this;
        }

        public Builder setOnCancelClickListener(String text, onCancelClickListener onCancelClickListener) {
            mCancelText = text;
            mOnCcancelClickListener = onCancelClickListener;
            return this;
        }


        public com.dalvoto.manage.util.dialog.CreateUserDialog build() {
            return new com.dalvoto.manage.util.dialog.CreateUserDialog(mContext, mTitle, mConfirmText, mCancelText, mOnFactRepairTimeClickListener, mOnPutInTimeClickListener, mOnConfirmClickListener, mOnCcancelClickListener);
        }

    }


    /**
     * Four separate interfaces of the same shape keep each callback's type distinct, so a listener
     * cannot be passed to the wrong setter by mistake.
     */
    public interface onFactRepairTimeClickListener {
        void onClick(View view);
    }


    public interface onPutInTimeClickListener {
        void onClick(View view);
    }


    public interface onConfirmClickListener {
        void onClick(View view);
    }

    public interface onCancelClickListener {
        void onClick(View view);
    }


}
