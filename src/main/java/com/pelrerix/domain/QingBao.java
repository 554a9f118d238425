/*
 * Plain holder of six strings. It reuses the field names GNID, TPMC and GNMC found in GongNeng.
 */
package com.pelrerix.domain;

public class QingBao {
	
	private String QBID;//情报ID
	
	private String QBMC;
	
	private String GNID;
	
	private String TPMC;
	
	private String GNMC;
	
	/**
	 * Like every field here, a String with no format check, so any parsing of CJSJ is left to the
	 * caller.
	 */
	private String CJSJ;

	public String getQBID() {
		return QBID;
	}

	public void setQBID(String qBID) {
		QBID = qBID;
	}

	public String getQBMC() {
		return QBMC;
	}

	public void setQBMC(String qBMC) {
		QBMC = qBMC;
	}

	public String getGNID() {
		return GNID;
	}

	public void setGNID(String gNID) {
		GNID = gNID;
	}

	public String getTPMC() {
		return TPMC;
	}

	public void setTPMC(String tPMC) {
		TPMC = tPMC;
	}

	public String getGNMC() {
		return GNMC;
	}

	public void setGNMC(String gNMC) {
		GNMC = gNMC;
	}

	public String getCJSJ() {
		return CJSJ;
	}

	public void setCJSJ(String cJSJ) {
		CJSJ = cJSJ;
	}
	
	
	
	

}
