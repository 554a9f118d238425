package com.pelrerix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Dates as the screens show and send them (yyyy-MM-dd).
 */
public class TimeUtils {

    private static SimpleDateFormat dayFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    /** Today. */
    public static String getcurrentDate() {
        return dayFormat().format(Calendar.getInstance().getTime());
    }

    /** The day the given number of days before today. */
    public static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -past);
        return dayFormat().format(calendar.getTime());
    }

    /** The given number of days from today on (the appointment calendar's week). */
    public static List<String> test(int days) {
        List<String> list = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < days; i++) {
            list.add(dayFormat().format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** Day of the week: Monday 1 ... Sunday 7. */
    public static int dayForWeek(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dayFormat().parse(date));
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return day == 0 ? 7 : day;
    }

    /** The month-day part, e.g. 03-05 of 2024-03-05. */
    public static String getMonthByDate(String date) {
        return date.length() > 5 ? date.substring(5) : date;
    }
}
