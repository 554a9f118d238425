/*
 * Plain bean holding one query result as six String fields, each with its own getter and setter;
 * no field is defaulted or derived, so every field reads null until set.
 */
package com.pelrerix.model;

public class IDQueryResult {

	private String JMSFZH;		//加密身份证号
	private String LQDD;		//领取地点
	private String LQSJ;		//领取时间
	private String SFZH;		//身份证号
	private String XM;			//姓名
	private String ZJLX;		//证件类型
	
	public String getJMSFZH() {
		return JMSFZH;
	}
	public String getLQDD() {
		return LQDD;
	}
	public String getLQSJ() {
		return LQSJ;
	}
	public String getSFZH() {
		return SFZH;
	}
	public String getXM() {
		return XM;
	}
	public String getZJLX() {
		return ZJLX;
	}
	/**
	 * Setters store the argument as given, so null or empty text is kept without any check.
	 */
	public void setJMSFZH(String jMSFZH) {
		JMSFZH = jMSFZH;
	}
	public void setLQDD(String lQDD) {
		LQDD = lQDD;
	}
	public void setLQSJ(String lQSJ) {
		LQSJ = lQSJ;
	}
	public void setSFZH(String sFZH) {
		SFZH = sFZH;
	}
	public void setXM(String xM) {
		XM = xM;
	}
	public void setZJLX(String zJLX) {
		ZJLX = zJLX;
	}
	
	
	
	
}
