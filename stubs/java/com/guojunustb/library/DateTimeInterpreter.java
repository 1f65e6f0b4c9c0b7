// Stand-in for the week view library's DateTimeInterpreter (com.guojunustb.library), which no registry
// serves: the texts WeekDayView shows for a date, an hour and a weekday (Calendar.SUNDAY to SATURDAY).
package com.guojunustb.library;

import java.util.Calendar;

public interface DateTimeInterpreter {
    String interpretDate(Calendar date);

    String interpretTime(int hour);

    String interpretWeek(int dayOfWeek);
}
