/*
 * Serializable bean for one reservation: thirteen String fields, each with a getter and setter
 * that store or return the value unchanged, so even the fields commented as a date, a time or a
 * day count stay text and are never parsed or range-checked.
 */
package com.pelrerix.model;

import java.io.Serializable;

public class Reservation implements Serializable{

	/**
	 * A fixed version id lets copies serialized earlier still load after compatible changes such
	 * as adding or removing a field; added fields then read null, and values for removed ones are
	 * dropped.
	 */
	private static final long serialVersionUID = 1L;
	
	private String PHONE;		//预约人电话
	private String SFZH;		//预约人身份证
	private String YYBMSZ;		//预约部门索引
	private String YYDWBH;		//预约单位索引
	private String YYDWMC;		//预约单位名称
	private String YYH;			//预约号
	private String YYID;		//预约ID
	private String YYR;			//预约人
	private String YYRQ;		//预约日期
	private String YYSJ;		//预约时间
	/**
	 * Held as a String, so callers must parse it themselves and handle null or non-numeric text.
	 */
	private String YYTS;		//预约天数
	private String YYYWLX;		//预约业务类型
	private String YYZT;		//预约状态
	
	public String getPHONE() {
		return PHONE;
	}
	public String getSFZH() {
		return SFZH;
	}
	public String getYYBMSZ() {
		return YYBMSZ;
	}
	public String getYYDWBH() {
		return YYDWBH;
	}
	public String getYYDWMC() {
		return YYDWMC;
	}
	public String getYYH() {
		return YYH;
	}
	public String getYYID() {
		return YYID;
	}
	public String getYYR() {
		return YYR;
	}
	public String getYYRQ() {
		return YYRQ;
	}
	public String getYYSJ() {
		return YYSJ;
	}
	public String getYYTS() {
		return YYTS;
	}
	public String getYYYWLX() {
		return YYYWLX;
	}
	public String getYYZT() {
		return YYZT;
	}
	public void setPHONE(String pHONE) {
		PHONE = pHONE;
	}
	public void setSFZH(String sFZH) {
		SFZH = sFZH;
	}
	public void setYYBMSZ(String yYBMSZ) {
		YYBMSZ = yYBMSZ;
	}
	public void setYYDWBH(String yYDWBH) {
		YYDWBH = yYDWBH;
	}
	public void setYYDWMC(String yYDWMC) {
		YYDWMC = yYDWMC;
	}
	public void setYYH(String yYH) {
		YYH = yYH;
	}
	public void setYYID(String yYID) {
		YYID = yYID;
	}
	public void setYYR(String yYR) {
		YYR = yYR;
	}
	public void setYYRQ(String yYRQ) {
		YYRQ = yYRQ;
	}
	public void setYYSJ(String yYSJ) {
		YYSJ = yYSJ;
	}
	public void setYYTS(String yYTS) {
		YYTS = yYTS;
	}
	public void setYYYWLX(String yYYWLX) {
		YYYWLX = yYYWLX;
	}
	public void setYYZT(String yYZT) {
		YYZT = yYZT;
	}
	
	
	
}
