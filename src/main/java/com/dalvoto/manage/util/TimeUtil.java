package com.dalvoto.manage.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates and times of the sign-in screens, from the device clock. */
public class TimeUtil {

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return format("yyyy-MM-dd", calendar.getTime());
    }

    /** Now, as yyyy-MM-dd HH:mm. */
    public static String StringData() {
        return format("yyyy-MM-dd HH:mm", new Date());
    }

    public static String getCurrentYearDay() {
        return day(0);
    }

    public static String getTomorrowDay() {
        return day(1);
    }

    public static String getYesterDay() {
        return day(-1);
    }

    public static String getcurrentYearMonth() {
        return format("yyyy-MM", new Date());
    }

    /** Now, as yyyy-MM-dd HH:mm:ss. */
    public static String getNetTime(int type) {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** Compares two times of day (HH:mm): below 0, 0 or above 0 as the first is earlier, equal or later. */
    public static int twoTimeCompare(String first, String second) {
        return compare("HH:mm", first, second);
    }

    /** Compares two moments (yyyy-MM-dd HH:mm:ss) the same way. */
    public static int twoTimeCompare2(String first, String second) {
        return compare("yyyy-MM-dd HH:mm:ss", first, second);
    }

    private static int compare(String pattern, String first, String second) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            return format.parse(first).compareTo(format.parse(second));
        } catch (ParseException e) {
            return 0;
        }
    }
}
