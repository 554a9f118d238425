/*
 * Plain holder for one CLCJ record with six String fields. Each field is exposed directly and
 * through a getter and setter that check nothing.
 */
package com.pelrerix.model;

public class VehicleAcquisition {
	/**
	 * VehiclePicture has a field with the same name, CLCJ_ID.
	 */
	public String CLCJ_ID;// 采集表ID
	public String CLCJ_CPH;// 车牌号
	public String CLCJ_CJH;// 车架号
	/**
	 * CLCJ_JD and CLCJ_WD are kept as text; nothing here checks their format.
	 */
	public String CLCJ_JD;// 经度
	public String CLCJ_WD;// 纬度
	public String CLCJ_DMC;

	public String getCLCJ_ID() {
		return CLCJ_ID;
	}

	public void setCLCJ_ID(String cLCJ_ID) {
		CLCJ_ID = cLCJ_ID;
	}

	public String getCLCJ_CPH() {
		return CLCJ_CPH;
	}

	public void setCLCJ_CPH(String cLCJ_CPH) {
		CLCJ_CPH = cLCJ_CPH;
	}

	public String getCLCJ_CJH() {
		return CLCJ_CJH;
	}

	public void setCLCJ_CJH(String cLCJ_CJH) {
		CLCJ_CJH = cLCJ_CJH;
	}

	public String getCLCJ_JD() {
		return CLCJ_JD;
	}

	public void setCLCJ_JD(String cLCJ_JD) {
		CLCJ_JD = cLCJ_JD;
	}

	public String getCLCJ_WD() {
		return CLCJ_WD;
	}

	public void setCLCJ_WD(String cLCJ_WD) {
		CLCJ_WD = cLCJ_WD;
	}

	public String getCLCJ_DMC() {
		return CLCJ_DMC;
	}

	public void setCLCJ_DMC(String cLCJ_DMC) {
		CLCJ_DMC = cLCJ_DMC;
	}

}
