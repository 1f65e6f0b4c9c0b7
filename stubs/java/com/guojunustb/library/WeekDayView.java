// Stand-in for the week view library's WeekDayView (com.guojunustb.library), which no registry serves:
// one day as a column of hours (scrolled up and down) with that day's events, which it asks of the
// MonthChangeListener a month at a time. A tap or long press on an event tells the listeners; a
// horizontal fling shows the day before or after.
package com.guojunustb.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Draws one day as a title, 24 hour rows and that day's events clipped to it. Events are fetched a
 * month at a time through MonthChangeListener and cached by month until a new listener is set.
 * Vertical drags scroll the hours within the content height. A mostly horizontal fling moves one
 * day through goToDate, which tells the scroll listener. Taps and long presses go to the last
 * matching event in the list, which is drawn on top.
 */
public class WeekDayView extends View {

    public interface MonthChangeListener {
        /** The events of the month; month is 1 to 12. */
        List<WeekViewEvent> onMonthChange(int newYear, int newMonth);
    }

    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    public interface EventLongPressListener {
        void onEventLongPress(WeekViewEvent event, RectF eventRect);
    }

    public interface EmptyViewClickListener {
        void onEmptyViewClicked(Calendar time);
    }

    public interface EmptyViewLongPressListener {
        void onEmptyViewLongPress(Calendar time);
    }

    public interface ScrollListener {
        void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay);

        void onSelectedDaeChange(Calendar selectedTime);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private final float hourHeight = 60 * density;
    private final float titleHeight = 32 * density;
    private final float timeColumnWidth = 56 * density;
    private final GestureDetector gestures;
    /** The events of each month asked for so far, by year * 12 + month - 1. */
    private final SparseArray<List<WeekViewEvent>> monthEvents = new SparseArray<>();
    private Calendar day = WeekHeaderView.startOfDay(Calendar.getInstance());
    private MonthChangeListener monthChangeListener;
    private EventClickListener eventClickListener;
    private EventLongPressListener eventLongPressListener;
    private ScrollListener scrollListener;
    private DateTimeInterpreter interpreter = new DateTimeInterpreter() {
        @Override
        public String interpretDate(Calendar date) {
            return String.valueOf(date.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public String interpretTime(int hour) {
            return String.format(Locale.US, "%02d:00", hour);
        }

        @Override
        public String interpretWeek(int dayOfWeek) {
            return "";
        }
    };

    public WeekDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                WeekViewEvent event = eventAt(e);
                if (event != null && eventClickListener != null) {
                    eventClickListener.onEventClick(event, rectOf(event));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                WeekViewEvent event = eventAt(e);
                if (event != null && eventLongPressListener != null) {
                    eventLongPressListener.onEventLongPress(event, rectOf(event));
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float maxScroll = Math.max(0, titleHeight + 24 * hourHeight - getHeight());
                setScrollY((int) Math.max(0, Math.min(maxScroll, getScrollY() + distanceY)));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                Calendar next = (Calendar) day.clone();
                next.add(Calendar.DATE, velocityX < 0 ? 1 : -1);
                goToDate(next);
                return true;
            }
        });
    }

    public void setMonthChangeListener(MonthChangeListener listener) {
        monthChangeListener = listener;
        monthEvents.clear();
        invalidate();
    }

    public void setOnEventClickListener(EventClickListener listener) {
        eventClickListener = listener;
    }

    public void setEventLongPressListener(EventLongPressListener listener) {
        eventLongPressListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setDateTimeInterpreter(DateTimeInterpreter interpreter) {
        this.interpreter = interpreter;
        invalidate();
    }

    /** Shows the day and tells the scroll listener when it is another day than the one shown. */
    public void goToDate(Calendar date) {
        Calendar old = day;
        day = WeekHeaderView.startOfDay(date);
        invalidate();
        if (scrollListener != null && !day.equals(old)) {
            scrollListener.onFirstVisibleDayChanged((Calendar) day.clone(), old);
            scrollListener.onSelectedDaeChange((Calendar) day.clone());
        }
    }

    private List<WeekViewEvent> eventsOfDay() {
        int key = day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH);
        List<WeekViewEvent> month = monthEvents.get(key);
        if (month == null) {
            month = monthChangeListener == null ? null
                    : monthChangeListener.onMonthChange(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1);
            month = month == null ? new ArrayList<WeekViewEvent>() : month;
            monthEvents.put(key, month);
        }
        List<WeekViewEvent> events = new ArrayList<>();
        Calendar end = (Calendar) day.clone();
        end.add(Calendar.DATE, 1);
        for (WeekViewEvent event : month) {
            if (event.getStartTime().before(end) && event.getEndTime().after(day)) {
                events.add(event);
            }
        }
        return events;
    }

    /** The event's place in the view's content, clipped to the day shown. */
    private RectF rectOf(WeekViewEvent event) {
        float top = titleHeight + hoursIntoDay(event.getStartTime()) * hourHeight;
        float bottom = titleHeight + hoursIntoDay(event.getEndTime()) * hourHeight;
        return new RectF(timeColumnWidth, top, getWidth(), Math.max(bottom, top + density));
    }

    private float hoursIntoDay(Calendar time) {
        float hours = (time.getTimeInMillis() - day.getTimeInMillis()) / 3600000f;
        return Math.max(0, Math.min(24, hours));
    }

    private WeekViewEvent eventAt(MotionEvent e) {
        List<WeekViewEvent> events = eventsOfDay();
        for (int i = events.size() - 1; i >= 0; i--) {
            if (rectOf(events.get(i)).contains(e.getX(), e.getY() + getScrollY())) {
                return events.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(12 * density);
        paint.setColor(Color.BLACK);
        String title = interpreter.interpretWeek(day.get(Calendar.DAY_OF_WEEK));
        canvas.drawText((title == null ? "" : title + " ") + interpreter.interpretDate(day), timeColumnWidth, titleHeight * 0.65f, paint);
        for (int hour = 0; hour < 24; hour++) {
            float y = titleHeight + hour * hourHeight;
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(timeColumnWidth, y, getWidth(), y, paint);
            paint.setColor(Color.GRAY);
            canvas.drawText(interpreter.interpretTime(hour), 4 * density, y + paint.getTextSize(), paint);
        }
        for (WeekViewEvent event : eventsOfDay()) {
            RectF rect = rectOf(event);
            paint.setColor(event.getColor() == 0 ? Color.parseColor("#1E88E5") : event.getColor());
            canvas.drawRect(rect, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(event.getName(), rect.left + 4 * density, rect.top + paint.getTextSize(), paint);
        }
    }
}
