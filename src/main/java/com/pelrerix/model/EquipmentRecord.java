/*
 * Serializable bean holding ten string fields, each with its own getter and setter and no
 * validation or defaults, so any field that is not set reads as null. Values are stored exactly as
 * given, with no parsing or trimming.
 */
package com.pelrerix.model;

import java.io.Serializable;

/**
 * 设备记录实体类
 *
 */
public class EquipmentRecord implements Serializable{

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and changing
     * fields or methods can break reading records serialized earlier.
     */
    private String imei ;
    private String xxid ;
    private String uuid ;
    private String cjsj ;
    private String bbr ;
    private String sbxh ;
    private String cjlx ;
    private String xm ;
    private String xp ;
    private String bbrxp ;

    public String getBbr() {
        return bbr;
    }

    public String getBbrxp() {
        return bbrxp;
    }

    public String getCjlx() {
        return cjlx;
    }

    public String getCjsj() {
        return cjsj;
    }

    /**
     * Returned exactly as set; no format check is made on the device identifier.
     */
    public String getImei() {
        return imei;
    }

    public String getSbxh() {
        return sbxh;
    }

    public String getUuid() {
        return uuid;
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

    public void setBbr(String bbr) {
        this.bbr = bbr;
    }

    public void setBbrxp(String bbrxp) {
        this.bbrxp = bbrxp;
    }

    public void setCjlx(String cjlx) {
        this.cjlx = cjlx;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSbxh(String sbxh) {
        this.sbxh = sbxh;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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
}
