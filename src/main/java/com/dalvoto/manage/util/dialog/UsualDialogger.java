/*
 * Wraps a plain Dialog that shows a fixed layout. The Builder only stores texts and listeners. The
 * private constructor inflates the layout and fills every view at once, so the views are ready
 * before shown(). shown, dismiss and isShowing forward to the wrapped dialog, which callers cannot
 * reach directly.
 */
package com.dalvoto.manage.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvoto.manage.R;

/**
 * A question dialog with a title, a message, a confirm and a cancel button, built through
 * UsualDialogger.Builder(context). A button runs its listener only; the listener closes the dialog
 * when it wants to.
 */
public class UsualDialogger {

    /** A button's listener; screens also pass plain View.OnClickListeners. */
    public interface OnClickListener extends View.OnClickListener {
    }

    /**
     * Created in the constructor and, being final, never replaced; every public method acts on it.
     */
    private final Dialog dialog;

    /**
     * An unset title or message is passed to setText as null and leaves that view empty.
     */
    private UsualDialogger(Builder builder) {
        dialog = new Dialog(builder.context);
        dialog.setContentView(R.layout.base_usual_dialog);
        ((TextView) dialog.findViewById(R.id.base_usual_title)).setText(builder.title);
        ((TextView) dialog.findViewById(R.id.base_usual_message)).setText(builder.message);
        // bind hides a button only when both its text and its listener are unset, so setting just
        // the confirm pair leaves the dialog with no cancel button.
        bind((Button) dialog.findViewById(R.id.base_usual_confirm), builder.confirmText, builder.confirm);
        bind((Button) dialog.findViewById(R.id.base_usual_cancel), builder.cancelText, builder.cancel);
    }

    private static void bind(Button button, String text, View.OnClickListener listener) {
        if (text == null && listener == null) {
            button.setVisibility(View.GONE);
            return;
        }
        // With a listener but a null text the button shows blank; with a text but no listener it
        // shows and nothing happens on a tap.
        button.setText(text);
        button.setOnClickListener(listener);
    }

    /**
     * A static factory named like the class, so callers write UsualDialogger.Builder(context)
     * without new.
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    public UsualDialogger shown() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String confirmText;
        private String cancelText;
        private View.OnClickListener confirm;
        private View.OnClickListener cancel;

        private Builder(Context context) {
            this.context = context;
        }

        /** The confirm button's listener as EducateDetailActivity writes it. */
        public interface OnConfirmClickLintener extends View.OnClickListener {
            /**
             * Implementing onConfirmClick alone is enough, because the default onClick passes the
             * tapped view to it; so a lambda fits wherever a View.OnClickListener is taken.
             */
            void onConfirmClick(View confirmView);

            default void onClick(View v) {
                onConfirmClick(v);
            }
        }

        /** The cancel button's listener as EducateDetailActivity writes it. */
        public interface OnCancelClickLintener extends View.OnClickListener {
            void onCancelClick(View cancelView);

            default void onClick(View v) {
                onCancelClick(v);
            }
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Takes any View.OnClickListener, including this file's OnClickListener and the Builder's
         * two listener interfaces.
         */
        public Builder setOnConfirmClickListener(String text, View.OnClickListener listener) {
            confirmText = text;
            confirm = listener;
            return this;
        }

        public Builder setOnCancelClickListener(String text, View.OnClickListener listener) {
            cancelText = text;
            cancel = listener;
            return this;
        }

        /**
         * Builds and fills a new dialog on each call; nothing appears until shown().
         */
        public UsualDialogger build() {
            return new UsualDialogger(this);
        }
    }
}
