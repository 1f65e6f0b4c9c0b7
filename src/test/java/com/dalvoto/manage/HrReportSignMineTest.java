package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.ui.activity.hr.sign.SignOfMonthActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The HR reports, the attendance screens and the "me" pages, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h1600dp")
public class HrReportSignMineTest {

    private final AppDriver d = new AppDriver();

    @Before
    public void logIn() {
        d.login();
    }

    /** Closes the test's screens, so that none of them (subscribed to EventBus) answers the next test's events. */
    @After
    public void closeScreens() {
        for (int i = 0; i < 30 && d.current() != null; i++) {
            d.current().finish();
            d.settle(20);
        }
    }

    @Test
    public void aMonthOfClockingShowsTheDayPickedAndMarksTheAbnormalDays() {
        d.open(new Intent(d.current(), SignOfMonthActivity.class).putExtra("titleName", "考勤月历")
                .putExtra("employeeID", "1").putExtra("employeeName", "张明").putExtra("picturePath", "")
                .putExtra("attendanceDate", "2024-05-07"));
        assertTrue(d.waitFor(() -> "考勤组：总部考勤组人员打卡".equals(d.text("statistic_haveheader_phone_tv"))));
        assertEquals("13800000001", d.text("statistic_haveheader_des_tv"));
        assertTrue(d.waitFor(() -> shown("迟到") && shown("缺卡")));
        CalendarView calendar = (CalendarView) d.view("calendarView");
        // The 8th left early too, but a make-up card covers it.
        assertTrue(d.waitFor(() -> marked(calendar).keySet().equals(java.util.Collections.singleton(day(2024, 5, 7).toString()))));
        ((CalendarView.OnCalendarSelectListener) d.current()).onCalendarSelect(day(2024, 5, 6), true);
        assertTrue(d.waitFor(() -> "2024-05-06".equals(d.text("statistic_haveheader_date_tv")) && shown("打卡时间08:52") && !shown("迟到")));
        ((CalendarView.OnCalendarSelectListener) d.current()).onCalendarSelect(day(2024, 5, 11), true);
        assertTrue(d.waitFor(() -> shown("今日休息，无需打卡") && !shown("上班时间09:00")));
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private static Map<String, Calendar> marked(CalendarView calendar) {
        return ReflectionHelpers.getField(calendar, "schemes");
    }

    /** Whether a shown view of the current screen holds the text. */
    private boolean shown(String text) {
        return d.shownOrNull(text) != null;
    }
}
