/*
 * Holds one tree node as strings: JDID identifies the node and JDFID its parent, so a list of
 * these can be linked by matching one node's JDFID to another's JDID. GXSJ stays unparsed text.
 */
package com.pelrerix.model;

public class XSXZC {

	public String JDFID;// 父节点ID
	public String JDID;// 节点ID
	public String JDMC;// 节点名称
	public String GXSJ;// 节点更新时间

	public String getJDFID() {
		return JDFID;
	}

	public void setJDFID(String jDFID) {
		JDFID = jDFID;
	}

	public String getJDID() {
		return JDID;
	}

	public void setJDID(String jDID) {
		JDID = jDID;
	}

	public String getJDMC() {
		return JDMC;
	}

	public void setJDMC(String jDMC) {
		JDMC = jDMC;
	}

	public String getGXSJ() {
		return GXSJ;
	}

	public void setGXSJ(String gXSJ) {
		GXSJ = gXSJ;
	}

}
