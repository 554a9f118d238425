/*
 * Holds a DXID and its DXZT as strings, with plain accessors and no validation.
 */
package com.pelrerix.model;

public class State {
	public String DXID;// 短信ID
	public String DXZT;// 短信状态

	public String getDXID() {
		return DXID;
	}

	public void setDXID(String dXID) {
		DXID = dXID;
	}

	public String getDXZT() {
		return DXZT;
	}

	public void setDXZT(String dXZT) {
		DXZT = dXZT;
	}

}
