/*
 * Pairs an RYCJ_ID with an RYCJ_XP string; each can be used directly or through a plain getter and
 * setter.
 */
package com.pelrerix.model;

public class ResearchersPicture {

	public String RYCJ_ID;// 人员采集ID
	public String RYCJ_XP;// 人员采集照片

	public String getRYCJ_ID() {
		return RYCJ_ID;
	}

	public void setRYCJ_ID(String rYCJ_ID) {
		RYCJ_ID = rYCJ_ID;
	}

	public String getRYCJ_XP() {
		return RYCJ_XP;
	}

	public void setRYCJ_XP(String rYCJ_XP) {
		RYCJ_XP = rYCJ_XP;
	}

}
