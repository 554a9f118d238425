/*
 * Holds a CLCJ_ID, CLCJ_LX and CLCJ_XP as strings with plain getters and setters;
 * VehicleAcquisition uses the same CLCJ_ID field name.
 */
package com.pelrerix.model;

public class VehiclePicture {

	public String CLCJ_ID;// 采集表ID
	public String CLCJ_LX;// 类型
	public String CLCJ_XP;// 车辆采集照片

	public String getCLCJ_ID() {
		return CLCJ_ID;
	}

	public void setCLCJ_ID(String cLCJ_ID) {
		CLCJ_ID = cLCJ_ID;
	}

	public String getCLCJ_LX() {
		return CLCJ_LX;
	}

	public void setCLCJ_LX(String cLCJ_LX) {
		CLCJ_LX = cLCJ_LX;
	}

	public String getCLCJ_XP() {
		return CLCJ_XP;
	}

	public void setCLCJ_XP(String cLCJ_XP) {
		CLCJ_XP = cLCJ_XP;
	}

}
