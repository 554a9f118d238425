/*
 * Booking logic for the submit screen: it builds and sends the add-booking request, checks mobile
 * numbers, passes ID-card checks to IDCard, and converts the picker's compact date text into the
 * format the request sends. orderSubmit passes the calling OrderSubmitActivity as the callback, so
 * the reply lands in that activity's onRequestComplete.
 */
package com.zw.order.affairs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 *  Order业务处理类
 */
public class OrderBusiness {

	
	public void orderSubmit(OrderParam orderParam,OrderSubmitActivity context){
		String fullPath = OrderConfig.AddOrderAffairURL+"&AffairCode=" +  orderParam.getAffairCode()+ "&Name=" + orderParam.getUserName() + "&Sex=" + orderParam.getSex()+ 
		 		"&IDNumber=" + orderParam.getIDNumber() + "&Phone=" + orderParam.getPhone() + "&StreetCode=" + orderParam.getStreetCode() + 
		 		"&OrderTime=" + orderParam.getOrderTime()+"&code=00031010400000" ;
		
		String paramString = "";
		try {
			// Only the name and the order time go through URLEncoder, so for example the space in
			// the getDate output becomes "+"; the other values are appended verbatim. If the
			// encoding threw, paramString would stay empty and only the base URL would be
			// requested.
			paramString = "api=AddOrderAffair&AffairCode=" +  orderParam.getAffairCode()+ "&Name=" + URLEncoder.encode(orderParam.getUserName(), "UTF-8") + "&Sex=" + orderParam.getSex()+ 
			 		"&IDNumber=" + orderParam.getIDNumber() + "&Phone=" + orderParam.getPhone() + "&StreetCode=" + orderParam.getStreetCode() + 
			 		"&OrderTime=" + URLEncoder.encode(orderParam.getOrderTime(), "UTF-8")+"&code=00031010400000" ;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String path = OrderConfig.AddOrderAffairURL+paramString;
		HttpRequest.startHttpAsyn(path, null, context, 0);
	}

	// 验证手机号码合法性
	public static boolean isMobile(String mobile) {
		boolean flag = false;
		// Accepts exactly 11 digits that start with 1 and whose second digit is 3, 4, 5, 7, 8 or
		// 9: "13812345678" passes, while "12812345678" and any 10-digit input fail.
		Pattern p = Pattern.compile("^[1][345789][0-9]{9}$"); // 验证手机号
		Matcher m = p.matcher(mobile);
		flag = m.matches();
		return flag;
	}

	public static String IDCardValidate(String IDStr) {
		return IDCard.IDCardValidate(IDStr);
	}

	//获取预约日期时间
	public String getDate(String strDate) {
		// Stays empty, and is returned that way, when strDate does not match the pattern.
		String now = "";
		try {

			// 创建SimpleDateFormat对象实例并定义好转换格式
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");

			// 将字符串转为date类型
			Date date = sdf.parse(strDate);

			long nowtime = date.getTime();
			// 最后再转回字符串
			now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(nowtime);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return now;
	}
}
