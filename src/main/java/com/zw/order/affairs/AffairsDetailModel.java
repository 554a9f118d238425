package com.zw.order.affairs;

/**
 * 预约详情：预约单号、预约人、事项与办理窗口
 */
public class AffairsDetailModel {
	private String OrdNumber = "";
	private String OrderTime = "";
	private String Name = "";
	private String Sex = "";
	private String IDNumber = "";
	private String Phone = "";
	private String AffairName = "";
	private String WindowName = "";
	private String AbbreviationName = "";
	private String Address = "";
	private String ServiceTime = "";
	private String Material = "";

	public String getOrdNumber() { return OrdNumber; }
	public void setOrdNumber(String ordNumber) { OrdNumber = ordNumber; }
	public String getOrderTime() { return OrderTime; }
	public void setOrderTime(String orderTime) { OrderTime = orderTime; }
	public String getName() { return Name; }
	public void setName(String name) { Name = name; }
	public void setSex(String sex) { Sex = sex; }
	public String getIDNumber() { return IDNumber; }
	public void setIDNumber(String iDNumber) { IDNumber = iDNumber; }
	public String getPhone() { return Phone; }
	public void setPhone(String phone) { Phone = phone; }
	public String getAffairName() { return AffairName; }
	public void setAffairName(String affairName) { AffairName = affairName; }
	public String getWindowName() { return WindowName; }
	public void setWindowName(String windowName) { WindowName = windowName; }
	public String getAbbreviationName() { return AbbreviationName; }
	public void setAbbreviationName(String abbreviationName) { AbbreviationName = abbreviationName; }
	public String getAddress() { return Address; }
	public void setAddress(String address) { Address = address; }
	public String getServiceTime() { return ServiceTime; }
	public void setServiceTime(String serviceTime) { ServiceTime = serviceTime; }
	public String getMaterial() { return Material; }
	public void setMaterial(String material) { Material = material; }
}
