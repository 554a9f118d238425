package com.zw.express.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Times shown beside chat-style replies: a time of today as "HH:mm", an earlier one as
 * "MM-dd HH:mm". A text that is not "yyyy-MM-dd HH:mm:ss" is shown as it is.
 */
public class DataUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    public static String getReplyTime(String time) {
        if (time == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(FULL).parse(time);
            String day = new SimpleDateFormat("yyyy-MM-dd").format(date);
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            return new SimpleDateFormat(day.equals(today) ? "HH:mm" : "MM-dd HH:mm").format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /** The time of a reply being sent now, in the same form. */
    public static String getSubmit() {
        return getReplyTime(new SimpleDateFormat(FULL).format(new Date()));
    }
}
