/*
 * Plain bean of six String fields with matching getters and setters; values are kept exactly as
 * set, and any field never set reads null.
 */
package com.pelrerix.model;

public class Record {
    private String cjsj;
    /**
     * All six fields are Strings, imei included, so leading zeros or any other text survive
     * unchanged, and nothing here parses or validates them.
     */
    private String imei;
    private String lx;
    private String sbxh;
    private String sbzp1;
    private String uuid;

    public String getCjsj() {
        return cjsj;
    }

    public String getImei() {
        return imei;
    }

    public String getLx() {
        return lx;
    }

    public String getSbxh() {
        return sbxh;
    }

    public String getSbzp1() {
        return sbzp1;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public void setSbxh(String sbxh) {
        this.sbxh = sbxh;
    }

    public void setSbzp1(String sbzp1) {
        this.sbzp1 = sbzp1;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
