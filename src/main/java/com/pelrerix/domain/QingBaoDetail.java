/*
 * Plain holder of six strings whose getters and setters store and return values unchanged, with
 * null until set.
 */
package com.pelrerix.domain;

public class QingBaoDetail {
	
	private String HFID;
	
	private String HFNR;
	
	private String HFSJ;
	
	private String HFR_XM;
	
	private String HFR_SJHM;
	
	private String TBMC;

	/**
	 * The getter and setter pairs follow a different order from the fields. This does not affect
	 * behaviour, so search by name when editing.
	 */
	public String getHFID() {
		return HFID;
	}

	public void setHFID(String hFID) {
		HFID = hFID;
	}

	public String getHFR_SJHM() {
		return HFR_SJHM;
	}

	public void setHFR_SJHM(String hFR_SJHM) {
		HFR_SJHM = hFR_SJHM;
	}

	public String getHFR_XM() {
		return HFR_XM;
	}

	public void setHFR_XM(String hFR_XM) {
		HFR_XM = hFR_XM;
	}

	public String getHFSJ() {
		return HFSJ;
	}

	public void setHFSJ(String hFSJ) {
		HFSJ = hFSJ;
	}

	public String getHFNR() {
		return HFNR;
	}

	public void setHFNR(String hFNR) {
		HFNR = hFNR;
	}

	public String getTBMC() {
		return TBMC;
	}

	public void setTBMC(String tBMC) {
		TBMC = tBMC;
	}
	
	

}
