package com.pelrerix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具：日期一律是 yyyy-MM-dd 文本
 */
public class TimeUtils {

	private static SimpleDateFormat dayFormat() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	}

	/** 从今天起连续 days 天的日期 */
	public static List<String> test(int days) {
		List<String> list = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		for (int i = 0; i < days; i++) {
			list.add(dayFormat().format(calendar.getTime()));
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		return list;
	}

	/** 星期几：星期一为 1，星期日为 7 */
	public static int dayForWeek(String date) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dayFormat().parse(date));
		int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return day == 0 ? 7 : day;
	}

	/** 日期的 月-日 部分，如 2024-03-05 得 03-05 */
	public static String getMonthByDate(String date) {
		return date.length() > 5 ? date.substring(5) : date;
	}
}
