package com.zw.order.affairs;

import java.io.Serializable;

/**
 * 预约参数：随页面传递（街道、事项、预约时间、预约人），提交时拼入请求
 */
public class OrderParam implements Serializable {
	private static final long serialVersionUID = 1L;

	private String AffairCode;
	private String AffairName;
	private String StreetCode;
	private String StreetName;
	private String OrderTime;
	private String UserName;
	private String Sex = "男";
	private String IDNumber;
	private String Phone;

	public String getAffairCode() { return AffairCode; }
	public void setAffairCode(String affairCode) { AffairCode = affairCode; }
	public String getAffairName() { return AffairName; }
	public void setAffairName(String affairName) { AffairName = affairName; }
	public String getStreetCode() { return StreetCode; }
	public void setStreetCode(String streetCode) { StreetCode = streetCode; }
	public String getStreetName() { return StreetName; }
	public void setStreetName(String streetName) { StreetName = streetName; }
	public String getOrderTime() { return OrderTime; }
	public void setOrderTime(String orderTime) { OrderTime = orderTime; }
	public String getUserName() { return UserName; }
	public void setUserName(String userName) { UserName = userName; }
	public String getSex() { return Sex; }
	public void setSex(String sex) { Sex = sex; }
	public String getIDNumber() { return IDNumber; }
	public void setIDNumber(String iDNumber) { IDNumber = iDNumber; }
	public String getPhone() { return Phone; }
	public void setPhone(String phone) { Phone = phone; }
}
