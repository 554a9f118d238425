/*
 * Serializable bean for one member: four String fields and one boolean flag, each exposed through
 * a getter and setter that store or return the value unchanged.
 */
package com.pelrerix.model;

import java.io.Serializable;

public class MemberInfo implements Serializable {

	private String head_url;
	private String name;
	private String phone_number;
	/**
	 * A primitive boolean, so it reads false until setPower is called; its getter follows the isX
	 * naming used for booleans.
	 */
	private boolean power;
	private String remarks_name;
	public String getHead_url() {
		return head_url;
	}
	public String getName() {
		return name;
	}
	public String getPhone_number() {
		return phone_number;
	}
	public String getRemarks_name() {
		return remarks_name;
	}
	public boolean isPower() {
		return power;
	}
	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}
	public void setPower(boolean power) {
		this.power = power;
	}
	public void setRemarks_name(String remarks_name) {
		this.remarks_name = remarks_name;
	}
	
	
}
