package com.pelrerix.encryption;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts between "yyyy-MM-dd HH:mm:ss" times and millisecond stamps.
 */
public class SmsInterception {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static long dateToStamp(String time) throws ParseException {
        return new SimpleDateFormat(FORMAT).parse(time).getTime();
    }

    public static String stampToDate(String stamp) {
        return new SimpleDateFormat(FORMAT).format(new Date(Long.parseLong(stamp)));
    }
}
