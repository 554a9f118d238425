/*
 * Plain data holder for one RYCJ record. It has ten public String fields, each with a getter and
 * setter that read or replace the field directly. Nothing is checked, so null or empty values pass
 * through unchanged.
 */
package com.pelrerix.model;

public class ResearchersCollected {
	/**
	 * ResearchersPicture carries a field with the same name, RYCJ_ID.
	 */
	public String RYCJ_ID;// 采集ID
	public String RYCJ_SFZHM;// 身份证号码
	public String RYCJ_XM;// 姓名
	public String RYCJ_XJD;
	public String RYCJ_GZDW;// 工作单位
	public String RYCJ_SM;
	public String RYCJ_TXBS;
	/**
	 * RYCJ_JD and RYCJ_WD are kept as text, not numbers; nothing here checks their format.
	 */
	public String RYCJ_JD;// 经度
	public String RYCJ_WD;// 纬度
	public String RYCJ_DMC;

	public String getRYCJ_ID() {
		return RYCJ_ID;
	}

	public void setRYCJ_ID(String rYCJ_ID) {
		RYCJ_ID = rYCJ_ID;
	}

	public String getRYCJ_SFZHM() {
		return RYCJ_SFZHM;
	}

	public void setRYCJ_SFZHM(String rYCJ_SFZHM) {
		RYCJ_SFZHM = rYCJ_SFZHM;
	}

	public String getRYCJ_XM() {
		return RYCJ_XM;
	}

	public void setRYCJ_XM(String rYCJ_XM) {
		RYCJ_XM = rYCJ_XM;
	}

	public String getRYCJ_XJD() {
		return RYCJ_XJD;
	}

	public void setRYCJ_XJD(String rYCJ_XJD) {
		RYCJ_XJD = rYCJ_XJD;
	}

	public String getRYCJ_GZDW() {
		return RYCJ_GZDW;
	}

	public void setRYCJ_GZDW(String rYCJ_GZDW) {
		RYCJ_GZDW = rYCJ_GZDW;
	}

	public String getRYCJ_SM() {
		return RYCJ_SM;
	}

	public void setRYCJ_SM(String rYCJ_SM) {
		RYCJ_SM = rYCJ_SM;
	}

	public String getRYCJ_TXBS() {
		return RYCJ_TXBS;
	}

	public void setRYCJ_TXBS(String rYCJ_TXBS) {
		RYCJ_TXBS = rYCJ_TXBS;
	}

	public String getRYCJ_JD() {
		return RYCJ_JD;
	}

	public void setRYCJ_JD(String rYCJ_JD) {
		RYCJ_JD = rYCJ_JD;
	}

	public String getRYCJ_WD() {
		return RYCJ_WD;
	}

	public void setRYCJ_WD(String rYCJ_WD) {
		RYCJ_WD = rYCJ_WD;
	}

	public String getRYCJ_DMC() {
		return RYCJ_DMC;
	}

	public void setRYCJ_DMC(String rYCJ_DMC) {
		RYCJ_DMC = rYCJ_DMC;
	}

}
