/*
 * A dialog with one confirm view, whose taps go to the onConfirmClickListener given when the
 * dialog is built; init centres the window. It can be made with the public constructor, which uses
 * the default theme, or through Builder, the only way to pass a theme resource id to the private
 * constructor.
 */
package com.dalvoto.manage.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvoto.manage.R;

public class NoMoreFoucsDialog extends Dialog {
    /**
     * Final and fixed at construction with no setter, so the listener cannot be replaced later.
     */
    private final onConfirmClickListener ONCONFIRMCLICKLISTENER;
    /**
     * 上下文
     */
    private Context context;

    /**
     * 有参构造
     *
     * @param context        上下文对象
     */
    public NoMoreFoucsDialog(Context context, onConfirmClickListener onConfirmClickListener) {
        super(context);
        this.context = context;
        this.ONCONFIRMCLICKLISTENER = onConfirmClickListener;
    }

    private NoMoreFoucsDialog(Context context, int themeResId, onConfirmClickListener onConfirmClickListener) {
        super(context, themeResId);
        this.context = context;
        this.ONCONFIRMCLICKLISTENER = onConfirmClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_appuser_dialog);
        // Must follow setContentView so that init can find buttonPositive.
        init();
    }

    /**
     * Public, yet it relies on the layout that onCreate inflates.
     */
    public void init() {
        TextView button = (TextView) findViewById(R.id.buttonPositive);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only gravity changes; width, height and the other window attributes keep the theme's
        // values.
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        // A null listener makes a tap throw NullPointerException; the dialog never dismisses
        // itself on a tap.
        button.setOnClickListener(v -> {
            if (ONCONFIRMCLICKLISTENER != null) {
                ONCONFIRMCLICKLISTENER.onClick(v);
            } else {
                throw new NullPointerException("clicklistener is not null");
            }
        });


    }

    /**
     * Static method with the same name as the nested class; Builder's constructor is private, so
     * this is how callers get one.
     */
    public static Builder Builder(Context context, int themeResId) {
        return new Builder(context, themeResId);
    }

    public NoMoreFoucsDialog shown() {
        this.show();
        return this;
    }

    public static class Builder {

        private Context mContext;
        private onConfirmClickListener mOnConfirmClickListener;
        /**
         * Passed to Dialog's theme constructor; the public constructor uses the default theme
         * instead.
         */
        private int mThemeResId;

        private Builder(Context context, int themeResId) {
            mContext = context;
            mThemeResId = themeResId;
        }

        public Builder setOnConfirmClickListener(onConfirmClickListener onConfirmClickListener) {
            mOnConfirmClickListener = onConfirmClickListener;
            return this;
        }

        public NoMoreFoucsDialog build() {
            return new NoMoreFoucsDialog(mContext, mThemeResId, mOnConfirmClickListener);
        }

    }


    public interface onConfirmClickListener {
        void onClick(View view);
    }


}
