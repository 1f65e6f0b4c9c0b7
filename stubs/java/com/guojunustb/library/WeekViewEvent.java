// Stand-in for the week view library's WeekViewEvent (com.guojunustb.library), which no registry
// serves: an event that WeekDayView draws in its day between start and end.
package com.guojunustb.library;

import java.util.Calendar;

public class WeekViewEvent {

    private final long id;
    private final String name;
    private final Calendar startTime;
    private final Calendar endTime;
    private int color;

    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime) {
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
