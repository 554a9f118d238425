package com.pelrerix.model;

import java.io.Serializable;

/**
 * 户政业务类型：名称、索引，以及上级业务的索引（一级业务为空）
 */
public class BMLX implements Serializable {
	private static final long serialVersionUID = 1L;
	private String bmmc;		//业务名称
	private String bmsz;		//业务索引
	private String sjbmsz;		//上级业务索引
	public String getBmmc() {
		return bmmc;
	}
	public String getBmsz() {
		return bmsz;
	}
	public String getSjbmsz() {
		return sjbmsz;
	}
	public void setBmmc(String bmmc) {
		this.bmmc = bmmc;
	}
	public void setBmsz(String bmsz) {
		this.bmsz = bmsz;
	}
	public void setSjbmsz(String sjbmsz) {
		this.sjbmsz = sjbmsz;
	}
}
