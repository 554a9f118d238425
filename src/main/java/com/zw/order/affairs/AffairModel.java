package com.zw.order.affairs;

/**
 * 办事事项（编码、名称），供事项列表搜索过滤
 */
public class AffairModel {
	private String AffairCode;
	private String AffairName;

	public String getAffairCode() { return AffairCode; }
	public void setAffairCode(String affairCode) { AffairCode = affairCode; }
	public String getAffairName() { return AffairName; }
	public void setAffairName(String affairName) { AffairName = affairName; }
}
