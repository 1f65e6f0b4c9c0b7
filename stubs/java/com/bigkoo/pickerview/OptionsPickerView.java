// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), which no registry
// serves: a dialog with one wheel of the given items that hands the picked index to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private NumberPicker wheel;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.options);
        this.listener = builder.listener;
    }

    public void setPicker(List<T> items) {
        wheels.removeAllViews();
        wheel = null;
        if (items == null || items.isEmpty()) {
            return;
        }
        String[] text = new String[items.size()];
        for (int i = 0; i < text.length; i++) {
            text[i] = String.valueOf(items.get(i));
        }
        wheel = addWheel(0, text.length - 1, "", text);
        wheel.setDisplayedValues(text); // the entries as its text: the wheel's input field shows digits alone otherwise
        wheel.setWrapSelectorWheel(false);
    }

    @Override
    void onSubmit(View submitView) {
        if (wheel != null && listener != null) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0, submitView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final Options options = new Options();

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelText(String text) {
            options.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            options.submitText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            options.titleText = text;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
