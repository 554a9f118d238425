/*
 * Plain bean of five Strings and one boolean, with getters and setters that store values
 * unchanged; unset Strings read null.
 */
package com.pelrerix.model;

public class TabList {

	private String dwbh;	//单位编号
	/**
	 * Its getter is isRight() and its setter setRight(), so bean-based tools see the property as
	 * right; it reads false until set.
	 */
	private boolean isRight;
	private String jws;		//街道
	private String leftTitle;
	private String number;	//数量
	/**
	 * The accessors keep this exact spelling, getRightTile and setRightTile, so callers must use
	 * it as it stands.
	 */
	private String rightTile;
	public String getDwbh() {
		return dwbh;
	}
	public String getJws() {
		return jws;
	}
	public String getLeftTitle() {
		return leftTitle;
	}
	public String getNumber() {
		return number;
	}
	public String getRightTile() {
		return rightTile;
	}
	public boolean isRight() {
		return isRight;
	}
	public void setDwbh(String dwbh) {
		this.dwbh = dwbh;
	}
	public void setJws(String jws) {
		this.jws = jws;
	}
	public void setLeftTitle(String leftTitle) {
		this.leftTitle = leftTitle;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setRight(boolean isRight) {
		this.isRight = isRight;
	}
	public void setRightTile(String rightTile) {
		this.rightTile = rightTile;
	}
	
	
	
}
