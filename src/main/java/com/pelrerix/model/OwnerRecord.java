/*
 * Serializable bean holding one record as eleven String fields, each with a plain getter and
 * setter; no field is checked, derived from another or defaulted, so any field never set reads
 * null.
 */
package com.pelrerix.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape; adding,
 * removing or retyping a field changes it, and copies serialized before the change can no longer
 * be read.
 */
public class OwnerRecord implements Serializable{

	private String bbrxp;		//被报人照片
	private String cjrxm;		//创建人姓名
	private String cjsj;		//创建时间
	private String lxfs;		//联系方式
	/**
	 * uuid and xxid are stored exactly as received; nothing here makes either of them unique or
	 * non-null.
	 */
	private String uuid;
	private String xb;			//性别
	private String xm;			//姓名
	private String xp;			//宣传照片
	private String xxid;
	private String zfzt;		//找回状态
	private String zjhm;		//证件号码

	public String getBbrxp() {
		return bbrxp;
	}

	public String getCjrxm() {
		return cjrxm;
	}

	public String getCjsj() {
		return cjsj;
	}

	public String getLxfs() {
		return lxfs;
	}

	public String getUuid() {
		return uuid;
	}

	public String getXb() {
		return xb;
	}

	public String getXm() {
		return xm;
	}

	public String getXp() {
		return xp;
	}

	public String getXxid() {
		return xxid;
	}

	public String getZfzt() {
		return zfzt;
	}

	public String getZjhm() {
		return zjhm;
	}

	public void setBbrxp(String bbrxp) {
		this.bbrxp = bbrxp;
	}

	public void setCjrxm(String cjrxm) {
		this.cjrxm = cjrxm;
	}

	public void setCjsj(String cjsj) {
		this.cjsj = cjsj;
	}

	public void setLxfs(String lxfs) {
		this.lxfs = lxfs;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public void setXp(String xp) {
		this.xp = xp;
	}

	public void setXxid(String xxid) {
		this.xxid = xxid;
	}

	public void setZfzt(String zfzt) {
		this.zfzt = zfzt;
	}

	public void setZjhm(String zjhm) {
		this.zjhm = zjhm;
	}
	
	

}
