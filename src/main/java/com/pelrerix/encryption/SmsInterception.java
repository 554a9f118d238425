package com.pelrerix.encryption;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间与时间戳互转（情报的录入时间 lrsj 与删除时间 scsj 都是 yyyy-MM-dd HH:mm:ss）。
 */
public class SmsInterception {

	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	// 时间转为毫秒时间戳
	public static long dateToStamp(String date) throws ParseException {
		return new SimpleDateFormat(PATTERN).parse(date).getTime();
	}

	// 毫秒时间戳转为时间
	public static String stampToDate(String stamp) {
		return new SimpleDateFormat(PATTERN).format(new Date(Long.parseLong(stamp)));
	}
}
