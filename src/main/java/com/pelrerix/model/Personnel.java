/*
 * Plain bean of four String fields, each set and read through a matching accessor that stores or
 * returns the value unchanged.
 */
package com.pelrerix.model;

public class Personnel {

	/**
	 * Kept as a String rather than a date type, so no format is parsed or checked here.
	 */
	private String bindingTime;		//绑定时间
	private String personnelHead;	//人员头像URL
	private String personnelName;	//人员名称
	private String personnelPhone;	//人员电话
	
	
	public String getBindingTime() {
		return bindingTime;
	}
	public String getPersonnelHead() {
		return personnelHead;
	}
	public String getPersonnelName() {
		return personnelName;
	}
	public String getPersonnelPhone() {
		return personnelPhone;
	}
	public void setBindingTime(String bindingTime) {
		this.bindingTime = bindingTime;
	}
	public void setPersonnelHead(String personnelHead) {
		this.personnelHead = personnelHead;
	}
	public void setPersonnelName(String personnelName) {
		this.personnelName = personnelName;
	}
	public void setPersonnelPhone(String personnelPhone) {
		this.personnelPhone = personnelPhone;
	}
	

}
