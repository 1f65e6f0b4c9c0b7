// Stand-in for CalendarView (com.haibin.calendarview), which no registry serves: a month grid
// under a row of weekday names. A tap selects a day; a horizontal fling shows the month before or
// after and selects its first day; days in the scheme map get a dot in their scheme colour.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        /**
         * This stub never calls onCalendarOutOfRange because it has no selectable range, whereas
         * CalendarView calls it when a day outside the set range is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final int ROWS = 7; // the weekday names and up to six weeks

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
    private final float density = getResources().getDisplayMetrics().density;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener listener;
    private int year;
    private int month; // 1 to 12
    private int selectedDay;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        year = today.get(java.util.Calendar.YEAR);
        month = today.get(java.util.Calendar.MONTH) + 1;
        selectedDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int day = dayAt(e.getX(), e.getY());
                if (day > 0) {
                    select(day, true);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                int months = year * 12 + month - 1 + (velocityX < 0 ? 1 : -1);
                year = months / 12;
                month = months % 12 + 1;
                select(1, false);
                return true;
            }
        });
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the month of the day and selects it; month is 1 to 12. */
    public void scrollToCalendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        select(day, false);
    }

    /** The year of the month shown. */
    public int getCurYear() {
        return year;
    }

    /** The month shown, 1 to 12. */
    public int getCurMonth() {
        return month;
    }

    /** The days to mark, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        invalidate();
    }

    private void select(int day, boolean isClick) {
        selectedDay = Math.min(day, daysInMonth());
        invalidate();
        if (listener != null) {
            listener.onCalendarSelect(day(selectedDay), isClick);
        }
    }

    private Calendar day(int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private java.util.Calendar firstOfMonth() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        return first;
    }

    private int daysInMonth() {
        return firstOfMonth().getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Columns run Sunday to Saturday. */
    private int leadingBlanks() {
        return firstOfMonth().get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int dayAt(float x, float y) {
        int row = (int) (y / (getHeight() / (float) ROWS));
        int column = (int) (x / (getWidth() / 7f));
        int day = (row - 1) * 7 + column - leadingBlanks() + 1;
        return row >= 1 && column < 7 && day >= 1 && day <= daysInMonth() ? day : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(Math.round(ROWS * 44 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) ROWS;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * density);
        paint.setColor(Color.GRAY);
        for (int column = 0; column < 7; column++) {
            canvas.drawText(weekdays[column + 1], (column + 0.5f) * cellWidth, cellHeight * 0.6f, paint);
        }
        int blanks = leadingBlanks();
        for (int day = 1; day <= daysInMonth(); day++) {
            int cell = blanks + day - 1;
            float cx = (cell % 7 + 0.5f) * cellWidth;
            float cy = (cell / 7 + 1.5f) * cellHeight;
            if (day == selectedDay) {
                paint.setColor(Color.parseColor("#1E88E5"));
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, paint);
            }
            Calendar scheme = schemes.get(day(day).toString());
            if (scheme != null) {
                paint.setColor(scheme.getSchemeColor());
                canvas.drawCircle(cx, cy + cellHeight * 0.3f, 3 * density, paint);
            }
            paint.setColor(day == selectedDay ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(day), cx, cy + paint.getTextSize() / 3, paint);
        }
    }
}
