/*
 * The constructor inflates popup_string_picker, fills the NumberPicker with the given strings and
 * wires the three click targets. It then shows the popup over the whole activity window at once.
 * Confirm reports the selected index to the listener and closes the popup; cancel or a tap on the
 * shadow only close it. The listener can only be set after construction, so it must be in place
 * before the user taps confirm.
 */
package com.dalvoto.manage.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;

/**
 * 底部弹出的字符串选择框：滚动选择一项，点"确定"把下标交给 StringPickerListner。
 * 创建即显示；textColor 用于文字，shadowColor 是弹框后面的遮罩。
 */
public class StringPickerPopupdindow extends PopupWindow {
    private StringPickerListner stringPickerListener;

    public interface StringPickerListner {
        void confirm(int Index);
    }

    public StringPickerPopupdindow(Context context, Activity activity, String[] values, int textColor, int shadowColor) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_string_picker, null);
        final NumberPicker picker = (NumberPicker) view.findViewById(R.id.string_picker_np);
        TextView cancel_tv = (TextView) view.findViewById(R.id.string_picker_cancel_tv);
        TextView confirm_tv = (TextView) view.findViewById(R.id.string_picker_confirm_tv);
        // With null or no values the picker keeps its defaults, and confirm reports nothing.
        final boolean hasValues = values != null && values.length > 0;
        if (hasValues) {
            picker.setMinValue(0);
            // The picker's value is the index into values: three strings give the range 0 to 2.
            picker.setMaxValue(values.length - 1);
            picker.setDisplayedValues(values);
        }
        // Scrolling stops at the first and last entries instead of wrapping around.
        picker.setWrapSelectorWheel(false);
        // Blocks focus on the picker's inner text field, so the keyboard does not open and entries
        // cannot be typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextColor exists only from API 29; on older devices the entries keep the
        // theme's colour.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(textColor);
        }
        cancel_tv.setTextColor(textColor);
        confirm_tv.setTextColor(textColor);
        // The root view fills the screen, so its background is the shadow behind the panel.
        view.setBackgroundColor(shadowColor);
        // A tap on the shadow outside the panel closes the picker.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirm tap with no listener yet set, or no values, still closes the popup.
                if (hasValues && stringPickerListener != null) {
                    stringPickerListener.confirm(picker.getValue());
                }
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background, so the window itself adds nothing over shadowColor.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // Anchoring needs the activity's decor view, so the activity's window must exist when this
        // popup is created.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void setStringPickerListener(StringPickerListner stringPickerListener) {
        this.stringPickerListener = stringPickerListener;
    }
}
