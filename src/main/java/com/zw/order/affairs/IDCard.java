package com.zw.order.affairs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号码校验：合法时返回空串 ""（调用方以 == "" 判断），否则返回错误提示
 */
public class IDCard {
	private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK = "10X98765432";

	public static String IDCardValidate(String IDStr) {
		if (IDStr.length() != 18) {
			return "身份证号码长度应该为18位。";
		}
		if (!IDStr.matches("\\d{17}[\\dXx]")) {
			return "身份证号码前17位应都为数字。";
		}
		int area = Integer.parseInt(IDStr.substring(0, 2));
		if (area < 11 || area > 82) {
			return "身份证地区编码错误。";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		sdf.setLenient(false);
		try {
			Date birth = sdf.parse(IDStr.substring(6, 14));
			if (birth.after(new Date())) {
				return "身份证生日不在有效范围。";
			}
		} catch (ParseException e) {
			return "身份证生日无效。";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (IDStr.charAt(i) - '0') * WEIGHT[i];
		}
		if (CHECK.charAt(sum % 11) != Character.toUpperCase(IDStr.charAt(17))) {
			return "身份证无效，不是合法的身份证号码";
		}
		return "";
	}
}
