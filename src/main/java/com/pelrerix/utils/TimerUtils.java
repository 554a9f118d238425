package com.pelrerix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期工具
 */
public class TimerUtils {

    /**
     * 把 yyyy-MM-dd 格式的日期换成毫秒数，无法解析时为0
     */
    public static long dataOne(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
