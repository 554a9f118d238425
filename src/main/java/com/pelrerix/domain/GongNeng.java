/*
 * Plain holder of four strings with a getter and setter each. Fields start as null, and setters
 * store their argument without checks, so null stays a possible value.
 */
package com.pelrerix.domain;

public class GongNeng {
    private String GNID;
	
    private String GNMC;
	
    
    private String TPMC;
    
    private String GNTM;
    


	public String getGNID() {
		return GNID;
	}

	public void setGNID(String gNID) {
		GNID = gNID;
	}

	public String getGNMC() {
		return GNMC;
	}

	public void setGNMC(String gNMC) {
		GNMC = gNMC;
	}

	public String getTPMC() {
		return TPMC;
	}

	public void setTPMC(String tPMC) {
		TPMC = tPMC;
	}

	public String getGNTM() {
		return GNTM;
	}

	public void setGNTM(String gNTM) {
		GNTM = gNTM;
	}
	
    
    
}
