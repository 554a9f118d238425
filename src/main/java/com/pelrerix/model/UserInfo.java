/*
 * Plain bean holding eight String fields about a user, each with a getter and setter that store or
 * return the value exactly as given.
 */
package com.pelrerix.model;

/**
 * SFZHM : （需要脱敏处理）
 * TPMC : （用户头像地址）
 */
public class UserInfo {

	private String DLZH;
	private String DWMC;
	private String JH;
	/**
	 * Nothing in this class alters or masks this value, so getSFZHM returns whatever was last
	 * passed to setSFZHM.
	 */
	private String SFZHM;
	private String SJH;
	private String TPMC;
	private String XM;
	private String YHID;
	
	public String getDLZH() {
		return DLZH;
	}
	public String getDWMC() {
		return DWMC;
	}
	public String getJH() {
		return JH;
	}
	public String getSFZHM() {
		return SFZHM;
	}
	public String getSJH() {
		return SJH;
	}
	public String getTPMC() {
		return TPMC;
	}
	public String getXM() {
		return XM;
	}
	public String getYHID() {
		return YHID;
	}
	public void setDLZH(String dLZH) {
		DLZH = dLZH;
	}
	public void setDWMC(String dWMC) {
		DWMC = dWMC;
	}
	public void setJH(String jH) {
		JH = jH;
	}
	public void setSFZHM(String sFZHM) {
		SFZHM = sFZHM;
	}
	public void setSJH(String sJH) {
		SJH = sJH;
	}
	public void setTPMC(String tPMC) {
		TPMC = tPMC;
	}
	public void setXM(String xM) {
		XM = xM;
	}
	public void setYHID(String yHID) {
		YHID = yHID;
	}
	
	
	
	
}
