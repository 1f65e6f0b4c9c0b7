// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), which no registry serves:
// a dialog with a wheel for each shown field (year, month, day, hour, minute, second), starting at
// now, that hands the picked date to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final NumberPicker[] fieldWheels = new NumberPicker[FIELDS.length];
    private final Calendar date = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        super(builder.context, builder.options);
        this.listener = builder.listener;
        int year = date.get(Calendar.YEAR);
        // The year wheel spans 100 years either side of the current year in this stub, unlike
        // Android-PickerView, whose default year range runs from 1900 to 2100.
        int[][] ranges = {{year - 100, year + 100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.type[i]) {
                if (i >= 3) { // hidden time fields count from the start of the day
                    date.set(FIELDS[i], 0);
                }
                continue;
            }
            fieldWheels[i] = addWheel(ranges[i][0], ranges[i][1], LABELS[i], null);
            fieldWheels[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            fieldWheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fitDays();
                }
            });
        }
        date.set(Calendar.MILLISECOND, 0);
        fitDays();
    }

    /** Keeps the day wheel within the picked month. */
    private void fitDays() {
        if (fieldWheels[2] == null) {
            return;
        }
        Calendar month = (Calendar) date.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        readWheels(month, 2);
        fieldWheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void readWheels(Calendar calendar, int count) {
        for (int i = 0; i < count; i++) {
            if (fieldWheels[i] != null) {
                calendar.set(FIELDS[i], fieldWheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
    }

    @Override
    void onSubmit(View submitView) {
        Calendar picked = (Calendar) date.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        readWheels(picked, FIELDS.length);
        if (fieldWheels[2] == null) {
            picked.set(Calendar.DAY_OF_MONTH, Math.min(date.get(Calendar.DAY_OF_MONTH), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (listener != null) {
            listener.onTimeSelect(picked.getTime(), submitView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final Options options = new Options();
        private boolean[] type = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute and second have a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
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

        public Builder setContentSize(int sizeSp) {
            options.contentSizeSp = sizeSp;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            options.outSideCancelable = cancelable;
            return this;
        }

        /** True: each label stands once beside its wheel; false: it follows every value. */
        public Builder isCenterLabel(boolean centerLabel) {
            options.centerLabel = centerLabel;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
