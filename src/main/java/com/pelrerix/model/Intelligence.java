package com.pelrerix.model;

/**
 * A stored intelligence report: one row of the local table "intelligence" (PersonDao).
 */
public class Intelligence {
	public String QBID;
	public String FKID;
	public String QBZL;
	public String SJH;
	public String QBNR;
	public String LRSJ;
	public String SCSJ;
	public String JD;
	public String WD;

	public String getQBID() {
		return QBID;
	}

	public void setQBID(String qbid) {
		QBID = qbid;
	}

	public String getFKID() {
		return FKID;
	}

	public void setFKID(String fkid) {
		FKID = fkid;
	}

	public String getQBZL() {
		return QBZL;
	}

	public void setQBZL(String qbzl) {
		QBZL = qbzl;
	}

	public String getSJH() {
		return SJH;
	}

	public void setSJH(String sjh) {
		SJH = sjh;
	}

	public String getQBNR() {
		return QBNR;
	}

	public void setQBNR(String qbnr) {
		QBNR = qbnr;
	}

	public String getLRSJ() {
		return LRSJ;
	}

	public void setLRSJ(String lrsj) {
		LRSJ = lrsj;
	}

	public String getSCSJ() {
		return SCSJ;
	}

	public void setSCSJ(String scsj) {
		SCSJ = scsj;
	}

	public String getJD() {
		return JD;
	}

	public void setJD(String jd) {
		JD = jd;
	}

	public String getWD() {
		return WD;
	}

	public void setWD(String wd) {
		WD = wd;
	}
}
