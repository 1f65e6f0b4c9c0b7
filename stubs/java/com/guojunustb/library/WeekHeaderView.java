// Stand-in for the week view library's WeekHeaderView (com.guojunustb.library), which no registry
// serves: the seven days of the selected day's week (Sunday first), weekday over day of the month. A tap
// selects a day; a horizontal fling moves a week on or back, and the selected day with it.
package com.guojunustb.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class WeekHeaderView extends View {

    public interface DateSelectedChangeListener {
        void onDateSelectedChange(Calendar nowDate, Calendar calendar);
    }

    public interface ScrollListener {
        void onFirstVisibleDayChanged(Calendar date, Calendar originalDate);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private final String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
    private final GestureDetector gestures;
    private Calendar selectedDay = startOfDay(Calendar.getInstance());
    private DateSelectedChangeListener dateSelectedChangeListener;
    private ScrollListener scrollListener;

    public WeekHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar day = firstDay();
                day.add(Calendar.DATE, Math.min(6, (int) (e.getX() / (getWidth() / 7f))));
                Calendar old = selectedDay;
                selectedDay = day;
                invalidate();
                if (dateSelectedChangeListener != null) {
                    dateSelectedChangeListener.onDateSelectedChange(old, (Calendar) day.clone());
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                Calendar oldFirst = firstDay();
                selectedDay.add(Calendar.DATE, velocityX < 0 ? 7 : -7);
                invalidate();
                if (scrollListener != null) {
                    scrollListener.onFirstVisibleDayChanged(firstDay(), oldFirst);
                }
                return true;
            }
        });
    }

    static Calendar startOfDay(Calendar day) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    private Calendar firstDay() {
        Calendar first = (Calendar) selectedDay.clone();
        first.add(Calendar.DATE, Calendar.SUNDAY - first.get(Calendar.DAY_OF_WEEK));
        return first;
    }

    public void setDateSelectedChangeListener(DateSelectedChangeListener listener) {
        dateSelectedChangeListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public Calendar getSelectedDay() {
        return (Calendar) selectedDay.clone();
    }

    /** Shows the day's week with the day selected; tells no listener. */
    public void setSelectedDay(Calendar day) {
        selectedDay = startOfDay(day);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(Math.round(56 * density), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(13 * density);
        Calendar day = firstDay();
        for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) {
            float cx = (i + 0.5f) * cellWidth;
            boolean selected = day.equals(selectedDay);
            if (selected) {
                paint.setColor(Color.parseColor("#1E88E5"));
                canvas.drawCircle(cx, getHeight() * 0.68f, Math.min(cellWidth, getHeight() / 2f) * 0.4f, paint);
            }
            paint.setColor(Color.GRAY);
            canvas.drawText(weekdays[day.get(Calendar.DAY_OF_WEEK)], cx, getHeight() * 0.3f, paint);
            paint.setColor(selected ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cx, getHeight() * 0.68f + paint.getTextSize() / 3, paint);
        }
    }
}
