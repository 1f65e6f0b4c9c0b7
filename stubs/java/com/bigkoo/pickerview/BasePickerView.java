// Stand-in for Android-PickerView's dialog (com.bigkoo.pickerview), which no registry serves: a dialog
// at the bottom of the screen with a bar (cancel, title, submit) over one or more wheels (NumberPickers).
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

abstract class BasePickerView {

    /** What the builders of both pickers set. */
    static final class Options {
        String cancelText = "取消";
        String submitText = "确定";
        String titleText = "";
        int contentSizeSp = 18;
        boolean outSideCancelable = true;
        boolean centerLabel = true;
    }

    final Context context;
    final Options options;
    final LinearLayout wheels;
    private final Dialog dialog;

    BasePickerView(Context context, Options options) {
        this.context = context;
        this.options = options;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancel = barText(options.cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title = barText(options.titleText);
        title.setTextColor(Color.BLACK);
        TextView submit = barText(options.submitText);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit(v);
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);

        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.setBackgroundColor(Color.WHITE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(wheels);
        dialog.setContentView(root);
    }

    private TextView barText(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#057DFF"));
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** Adds a wheel with the values min..max shown by {@code text}; the label follows each value or stands beside the wheel. */
    NumberPicker addWheel(int min, int max, final String label, final String[] text) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentSizeSp,
                context.getResources().getDisplayMetrics()));
        final boolean labelOnEachValue = !options.centerLabel && !label.isEmpty();
        wheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                String shown = text != null ? text[value] : String.valueOf(value);
                return labelOnEachValue ? shown + label : shown;
            }
        });
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (options.centerLabel && !label.isEmpty()) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            wheels.addView(labelView);
        }
        return wheel;
    }

    abstract void onSubmit(View submitView);

    /**
     * The picker appears at once with no slide-in animation, unlike Android-PickerView, whose
     * picker slides up from the bottom by default.
     */
    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
