/*
 * Holds a GN_ID and GN_MC string pair, with a plain getter and setter for each.
 */
package com.pelrerix.model;

public class IntelligenceType {
	public String GN_ID;//功能ID
	public String GN_MC;//功能名称

	public String getGN_ID() {
		return GN_ID;
	}

	public void setGN_ID(String gN_ID) {
		GN_ID = gN_ID;
	}

	public String getGN_MC() {
		return GN_MC;
	}

	public void setGN_MC(String gN_MC) {
		GN_MC = gN_MC;
	}

}
